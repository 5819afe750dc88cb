/*
 * Renders NearbyRequest entries as list rows. Each row shows the job details with a bold location
 * suffix, the reward in a coloured circle, a label when the job belongs to the current user, and
 * elapsed minutes with distance. getView recycles rows through a ViewHolder kept in the view tag
 * and reads jobs from the list given to the constructor. It depends on the UserManager that is
 * injected during construction.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.NearbyRequest;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.DateUtils;
import com.melritix.android.util.DistanceUtils;
import com.melritix.android.util.JobPrintUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class NearbyRequestsAdapter extends ArrayAdapter<NearbyRequest> {

    /**
     * Read in getView to toggle the "yours" label; it is only ever assigned by injection, never by
     * this class.
     */
    @Inject UserManager userManager;

    /**
     * Holds the same list instance the ArrayAdapter superclass keeps, so getView can index it
     * directly. The initial empty list is replaced in the constructor.
     */
    private ArrayList<NearbyRequest> nearbyRequests = new ArrayList<>();
    private Location location;
    private Context context;

    public NearbyRequestsAdapter(final Context context, final ArrayList<NearbyRequest> objects) {
        super(context, R.layout.nearby_request_item, objects);
        this.context = context;
        this.nearbyRequests = objects;
        // Injection runs after super and the field setup; userManager stays null until this call
        // returns.
        VisorApp.staticInject(this);
    }

    private void setUserPosition(final Location location) {
        this.location = location;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.nearby_request_item, null);
            viewHolder = new ViewHolder();
            // Binds the holder's four fields once per new row; recycled rows take the same holder
            // from the tag instead of looking the views up again.
            ButterKnife.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NearbyRequest nearbyRequest = nearbyRequests.get(position);
        VisorJob visorJob = nearbyRequest.getVisorJob();
        viewHolder.requestDetails.setText(getRequestText(visorJob));
        viewHolder.requestAmount.setText(JobPrintUtils.getRewardForPin(context, visorJob));
        viewHolder.yoursLabel.setVisibility(userManager.isJobMine(visorJob) ? View.VISIBLE : View.GONE);
        String secondsText = DateUtils.getElapsedMinutesSince(visorJob.getCreatedDate()) + " " + context.getResources().getString(R.string.minutes_left);
        String distanceText = DistanceUtils.format(getContext(), nearbyRequest.getDistance());
        viewHolder.timeLeft.setText(secondsText + ", " + distanceText);
        // Elapsed minutes are computed again for the icon: 5 or fewer gives the orange clock, 6 or
        // more the green one. A minute boundary can pass between this call and the text above.
        viewHolder.timeLeft.setCompoundDrawablesWithIntrinsicBounds(DateUtils.getElapsedMinutesSince(visorJob.getCreatedDate()) <= 5 ? R.drawable.icon_clock_orange : R.drawable.icon_clock_green, 0, 0, 0);
        // A total reward of exactly 0 gets the purple circle; any other value gets the green one.
        viewHolder.requestAmount.setBackgroundResource(visorJob.getTotalReward() == 0 ? R.drawable.circle_purple : R.drawable.circle_green);
        return convertView;
    }

    /**
     * Builds "details at location". Everything before the location, including " at ", is bold
     * text_black, and the location is text_black_light. For example, details of 5 chars plus " at
     * " puts start at 9.
     */
    private SpannableStringBuilder getRequestText(VisorJob visorJob) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String details = JobPrintUtils.printDetails(context, visorJob);
        spannableStringBuilder.append(details);
        spannableStringBuilder.append(" " + context.getText(R.string.at) + " ");
        int start = spannableStringBuilder.length();
        String location = JobPrintUtils.printDetailedLocation(visorJob);
        spannableStringBuilder.append(location);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableStringBuilder.setSpan(styleSpan, 0, start, 0);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_black)), 0, start, 0);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_black_light)), start, spannableStringBuilder.length(), 0);
        return spannableStringBuilder;
    }

    /**
     * Row views looked up once per inflated row and kept in the row's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.nearby_request_details) TextView requestDetails;
        @InjectView(R.id.nearby_request_amount) TextView requestAmount;
        @InjectView(R.id.nearby_request_yours_label) View yoursLabel;
        @InjectView(R.id.nearby_request_time_left) TextView timeLeft;
    }
}
