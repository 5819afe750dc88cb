/*
 * Supplies the Google Maps info window for nearby-request markers. Requests are indexed by job id
 * at construction, and each marker's title is used as the lookup key, so markers must be titled
 * with their job id. A new window is inflated per call and filled with a styled description of the
 * job, plus how many minutes ago it was created, with a clock icon whose color depends on that
 * age.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.melritix.android.R;
import com.melritix.android.model.domain.NearbyRequest;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.DateUtils;
import com.melritix.android.util.JobPrintUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisorJobsMapInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private Map<String, NearbyRequest> nearbyRequests = new HashMap<String, NearbyRequest>();
    private Context context;

    // Mapping for the Nearby Job id to full NearbyRequest reference
    public VisorJobsMapInfoAdapter(Context context, List<NearbyRequest> nearbyRequests) {
        super();
        this.context = context;
        // Keys are job ids; if two requests share an id, the later one replaces the earlier in the
        // map.
        for (NearbyRequest nearbyRequest : nearbyRequests) {
            this.nearbyRequests.put(nearbyRequest.getVisorJob().getId(), nearbyRequest);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Need to be able to access the VisorJob from here
        NearbyRequest nearbyRequest = nearbyRequests.get(marker.getTitle());

        // Inflate the row view
        View view = LayoutInflater.from(context).inflate(
                R.layout.marker_info_window, null);

        // A new holder is made per call and not kept, since the view is rebuilt each time.
        ViewHolder viewHolder = new ViewHolder();
        ButterKnife.inject(viewHolder, view);

        // nearbyRequest is null when the marker title is not a known job id, and this line then
        // throws.
        viewHolder.markerText.setText(getMarkerText(nearbyRequest.getVisorJob()));
        // The minutes value is followed directly by the minutes_ago string, with no separator
        // added here.
        viewHolder.markerTime.setText(DateUtils.getElapsedMinutesSince(nearbyRequest.getVisorJob()
                .getCreatedDate()) + context.getResources().getString(R.string.minutes_ago));
        // Only the top drawable is set; the zeros leave start, end and bottom empty.
        viewHolder.markerTime.setCompoundDrawablesWithIntrinsicBounds(0, getResourceId(
                DateUtils.getElapsedMinutesSince(nearbyRequest.getVisorJob().getCreatedDate())),
                0, 0);

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null works because getInfoWindow already supplies the whole window, and
        // GoogleMap asks getInfoWindow first.
        return null;
    }

    private int getResourceId(long timeElapsed) {

        int resId;
        // Jobs five minutes old or younger get the orange clock: 5 gives orange, 6 gives green.
        if (timeElapsed <= 5) {
            resId = R.drawable.icon_clock_orange;
        } else {
            resId = R.drawable.icon_clock_green;
        }

        return resId;
    }

    /**
     * Returns the text shown in the Marker "InfoWindow" Callout, meant the thing we display
     * when clicking on the nearby marker
     */
    private SpannableStringBuilder
    getMarkerText(VisorJob requestJob) {
        SpannableStringBuilder requestString = new SpannableStringBuilder();

        // Job Details , ex Coffee or Bathroom
        String jobDetails = JobPrintUtils.printDetails(context, requestJob);
        requestString.append(jobDetails);

        // The at string is padded with one space on each side.
        String info = " " + context.getText(R.string.at) + " ";

        requestString.append(info);

        // Marks where the job details and the separator end. Everything before it is bold and
        // white, and the location after it takes marker_text_color. Example: 6 characters of
        // details and a 4-character separator give 10, so the spans cover 0 to 10 and 10 to the
        // end.
        int endIndexBoldFont = requestString.length();

        // Get location details, Description, Specific location, etc
        String detailedLocation = JobPrintUtils.printDetailedLocation(requestJob);
        requestString.append(detailedLocation);

        // Bold Font for Job description and Location Description
        requestString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, endIndexBoldFont,
                0);

        // Pure white for everything up to the bold part
        final ForegroundColorSpan whiteForegroundColorSpan = new ForegroundColorSpan(context
                .getResources().getColor(R.color.text_white));

        requestString.setSpan(whiteForegroundColorSpan, 0, endIndexBoldFont,
                0);

        final ForegroundColorSpan textColorSpan = new ForegroundColorSpan(context
                .getResources().getColor(R.color.marker_text_color));

        // When the location text is empty, this span covers zero characters.
        requestString.setSpan(textColorSpan, endIndexBoldFont, requestString.length(),
                0);

        return requestString;
    }

    /**
     * ButterKnife.inject fills these fields through the annotated ids.
     */
    static class ViewHolder {
        @InjectView(R.id.marker_text)
        TextView markerText;

        @InjectView(R.id.marker_time_left)
        TextView markerTime;
    }
}
