/*
 * Renders one map marker as a card, either a job with reward and request styling, or a location
 * with its latest photo thumbnail and photo count. Callers hand in data through setJob or
 * setVenue, and each of these re-renders through notifyDataChanged. While a job is set it takes
 * priority over the venue. Each render also replaces the click listeners on the action button and
 * the top row; every listener captures the job or venue that is current at that moment and reports
 * clicks to the OnMarkerDetailsInteractionListener.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.http.Urls;
import com.melritix.android.model.domain.MapVenue;
import com.melritix.android.model.domain.Venue;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.DateUtils;
import com.melritix.android.util.JobPrintUtils;
import com.melritix.android.util.RoundedTransformation;

import java.util.Date;

/**
 * Customizable layout to show the Marker details in a list
 */
public class MarkerDetailsLayout extends LinearLayout {

    // Activity
	private Context context;

    // Job details
	private VisorJob job;
    /**
     * Shown only while job is null, and it must be non-null then, since the location branch reads
     * it without checks.
     */
    private MapVenue venue;

    // Callback
    private OnMarkerDetailsInteractionListener callback;

    // UI
    @InjectView(R.id.marker_details_image) ImageView markerImage;
    /**
     * Each field is filled by ButterKnife.inject in init from the id in its annotation, and stays
     * null in edit mode.
     */
    @InjectView(R.id.marker_details_amount_text) TextView markerAmount;
    @InjectView(R.id.marker_details_third_layout) LinearLayout markerDetailsLastLine;
    @InjectView(R.id.marker_details_second_layout) LinearLayout markerDetailsSecondLine;
    @InjectView(R.id.marker_details_title) TextView markerDetailsTitle;
    @InjectView(R.id.marker_details_subtitle) TextView markerDetailsSubtitle;
    @InjectView(R.id.marker_details_time) TextView markerDetailsTime;
    @InjectView(R.id.marker_details_action_button) TextView markerDetailsButton;
    @InjectView(R.id.marker_details_top_layout) LinearLayout markerDetailsTopLayout;
    @InjectView(R.id.marker_photos_indicator) LinearLayout markerPhotosIndicator;
    @InjectView(R.id.marker_photos_number) TextView markerPhotosNumber;


    /**
     * Interface for callbacks
     */
    public interface OnMarkerDetailsInteractionListener {
        /**
         * Fired by both the action button and the top row while a job is shown.
         */
        void onViewJobDetails(VisorJob job);
        /**
         * Fired by the action button in location mode.
         */
        void onRequestRealTimePhoto(MapVenue venue);
        /**
         * Fired by the top row in location mode; it receives the MapVenue as a Venue.
         */
        void onViewLocationPreview(Venue venue);
    }

    public MarkerDetailsLayout(Context context) {
        super(context);
        init(context);
    }

    public MarkerDetailsLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public MarkerDetailsLayout(Context context, AttributeSet attr, int default_value) {
        super(context, attr, default_value);
        init(context);
    }

    private void init(Context context){
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.marker_details_layout, this, true);

        // In the layout editor preview, injection is skipped, so the view fields stay null there.
        if (!isInEditMode()) {
            // Using the layout as both target and source searches its own children, which exist
            // only after the inflate above.
            ButterKnife.inject(this, this);
            VisorApp.staticInject(this);
        }
    }

    /**
     * Must be set before any tap, since all three listener classes call it without a null check.
     */
    public void setMarkerDetailsCallback(OnMarkerDetailsInteractionListener markerDetailsCallback) {
        this.callback = markerDetailsCallback;
    }

    /**
     * The venue, if one is set, is kept but not shown while this job is non-null.
     */
    public void setJob(VisorJob job) {
        this.job = job;

        notifyDataChanged();
    }

    /**
     * Has no visible effect while a job is set. Clearing the job with setJob(null) re-renders at
     * once, so that call needs a non-null venue already in place.
     */
    public void setVenue(MapVenue venue) {
        this.venue = venue;

        notifyDataChanged();
    }

    /**
     * Rebuilds the card from job, or from venue when job is null. Both branches set the visibility
     * of each optional row, so the output does not depend on what the card showed before.
     */
    public void notifyDataChanged() {
        if (job != null) {
            // Set image according to status and reward (statuses 2 and 6 show the claimed indicator)
            if (job.getStatus() != 2
                    && job.getStatus() != 6) {
                // Open request: a positive reward picks the money icon, while zero or less picks
                // the plain one; for example, a reward of 5 shows money_request_indicator.
                markerImage.setImageResource((job.getRewardAmount() > 0) ?
                        R.drawable.money_request_indicator :
                        R.drawable.no_money_request_indicator);
                // The bold title is a colored label followed by the venue's job title; open
                // requests use green_button, and the claimed branch below uses inbox_orange.
                markerDetailsTitle.setText(Html.fromHtml("<b><font color='" +
                        context.getResources().getColor(R.color.green_button) +
                        "'>" + context.getString(R.string.request_marker_title) + "</font> " +
                        job.getVenue().getJobTitle() + "</b>"));

            } else {
                markerImage.setImageResource((job.getRewardAmount() > 0) ?
                        R.drawable.money_claimed_request_indicator :
                        R.drawable.no_money_claimed_request_indicator);
                markerDetailsTitle.setText(Html.fromHtml("<b><font color='" +
                        context.getResources().getColor(R.color.inbox_orange) +
                        "'>" + context.getString(R.string.request_marker_title) + "</font> " +
                        job.getVenue().getJobTitle() + "</b>"));

            }

            // Reward amount
            if (job.getTotalReward() > 0) {
                // Shown only for a total above zero, and keyed on getTotalReward rather than on
                // the getRewardAmount that chose the icon.
                markerAmount.setVisibility(View.VISIBLE);
                markerAmount.setText(Html.fromHtml("<b><font color='" +
                        context.getResources().getColor(R.color.white) + "'>" +
                        JobPrintUtils.printReward(context, job) + "</font></b>"));
            } else {
                markerAmount.setVisibility(View.GONE);
            }

            // Job details
            if (TextUtils.isEmpty(job.getVenue().getJobSubtitle())) {
                // isEmpty treats null and an empty string alike, so either one hides the whole
                // second row.
                markerDetailsSecondLine.setVisibility(View.GONE);
            } else {
                markerDetailsSecondLine.setVisibility(View.VISIBLE);
                // Set visible explicitly because the location branch can leave the subtitle GONE
                // on a reused card.
                markerDetailsSubtitle.setVisibility(View.VISIBLE);
                markerDetailsSubtitle.setText(job.getVenue().getJobSubtitle());
            }

            // Photos indicator
            markerPhotosIndicator.setVisibility(View.GONE);

            // Time since last update
            markerDetailsLastLine.setVisibility(View.VISIBLE);
            markerDetailsTime.setText(context.getResources().getString(
                    R.string.location_marker_photo_update) + " "  +
                    DateUtils.getElapsedTimeSince(context, job.getUpdatedDate(), true));

            // Job action button
            markerDetailsButton.setText(R.string.request_marker_button);
            // A new listener captures this job, so a later setJob replaces the listener instead of
            // changing what the old one reports.
            markerDetailsButton.setOnClickListener(new OnClickJobActionButton(job));
            // In job mode, the top row fires the same job callback as the button.
            markerDetailsTopLayout.setOnClickListener(new OnClickJobActionButton(job));

        } else {
            // A venue with no thumbnail URL gets the plain location icon, its name and address,
            // and no photo or time rows. Otherwise Picasso loads the thumbnail into markerImage
            // with a rounded placeholder, rounds all corners by
            // main_picture_transformation_radius, and center-crops it to the view size.
            if (TextUtils.isEmpty(venue.getLastPostThumbUrl())) {

                // Location data
                markerImage.setImageResource(R.drawable.no_photo_location_indicator);
                markerDetailsTitle.setText(Html.fromHtml("<b>" + venue.getName() + "</b>"));

                // Address data
                String formattedAddress = JobPrintUtils.printFormattedLocationAddress(venue);
                // An empty formatted address hides the whole second row.
                if (TextUtils.isEmpty(formattedAddress)) {
                    markerDetailsSecondLine.setVisibility(View.GONE);
                } else {
                    markerDetailsSecondLine.setVisibility(View.VISIBLE);
                    markerDetailsSubtitle.setVisibility(View.VISIBLE);
                    markerDetailsSubtitle.setText(JobPrintUtils.printFormattedLocationAddress(venue));
                }

                markerDetailsLastLine.setVisibility(View.GONE);

                // Photos indicator
                markerPhotosIndicator.setVisibility(View.GONE);

            } else {

                // Image media
                Picasso.with(context)
                        .load(Urls.imageUrl(venue.getLastPostThumbUrl()))
                        .placeholder(R.drawable.rounded_placeholder)
                        .noFade()
                        .transform(new RoundedTransformation(
                                        context.getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius),
                                        RoundedTransformation.Corners.ALL
                                )
                        )
                        .fit()
                        .centerCrop()
                        .into(markerImage);

                // This branch titles the card with getTitle, while the thumbnail-less branch uses
                // getName.
                markerDetailsTitle.setText(Html.fromHtml("<b>" + venue.getTitle() + "</b>"));

                // The row stays visible, and only a null subtitle hides the text view; an empty
                // string leaves it visible with no text.
                markerDetailsSecondLine.setVisibility(View.VISIBLE);
                if (venue.getSubtitle() != null) {
                    markerDetailsSubtitle.setVisibility(View.VISIBLE);
                    markerDetailsSubtitle.setText(venue.getSubtitle());
                } else {
                    markerDetailsSubtitle.setVisibility(View.GONE);
                }

                markerDetailsLastLine.setVisibility(View.VISIBLE);

                // Photos indicator
                markerPhotosIndicator.setVisibility(View.VISIBLE);
                // Appending an empty string turns the count into text, so setText gets a string
                // and not an int, which it would read as a resource id.
                markerPhotosNumber.setText(venue.getStats().getPublicPhotos() + "");

                // If recent
                if (venue.hasRecentPhoto()) {
                    // A recent photo shows the fixed timestamp string in green after the grey
                    // update label; otherwise the grey text ends with the elapsed time.
                    markerDetailsTime.setText(Html.fromHtml("<font color='" +
                            context.getResources().getColor(R.color.inbox_light_grey) + "'>" +
                            context.getResources().getString(R.string.location_marker_photo_update) + " </font><font color='" +
                            context.getResources().getColor(R.color.green_button) + "'>" +
                            context.getResources().getString(R.string.location_marker_photo_timestamp) + "</font>"));
                } else {
                    // getLastPostTs is passed to Date, which reads it as milliseconds since the
                    // epoch.
                    markerDetailsTime.setText(Html.fromHtml("<font color='" +
                            context.getResources().getColor(R.color.inbox_light_grey) + "'>" +
                            context.getResources().getString(R.string.location_marker_photo_update) + " " +
                            DateUtils.getElapsedTimeSince(context, new Date(venue.getStats().getLastPostTs()), true)
                            + "</font>"));
                }
            }
            // Job amount
            markerAmount.setVisibility(View.GONE);

            // Job action button
            markerDetailsButton.setText(R.string.location_marker_button);
            // In location mode the button asks for a real-time photo of this venue, and the top
            // row opens its location preview.
            markerDetailsButton.setOnClickListener(new OnClickLocationActionButton(venue));
            markerDetailsTopLayout.setOnClickListener(new OnClickLocationDetails(venue));
        }
    }

    /**
     * Holds the job from the render that created it, so a click reports that job.
     */
    private class OnClickJobActionButton implements OnClickListener {

        private VisorJob job;

        public OnClickJobActionButton(VisorJob job) {
            this.job = job;
        }

        @Override
        public void onClick(View v) {
            callback.onViewJobDetails(job);
        }
    }

    private class OnClickLocationActionButton implements OnClickListener {

        private MapVenue venue;

        public OnClickLocationActionButton(MapVenue venue) {
            this.venue = venue;
        }

        @Override
        public void onClick(View v) {
            callback.onRequestRealTimePhoto(venue);
        }
    }

    private class OnClickLocationDetails implements OnClickListener {

        /**
         * Typed as Venue because onViewLocationPreview takes a Venue; notifyDataChanged passes its
         * MapVenue in here.
         */
        private Venue venue;

        public OnClickLocationDetails(Venue venue) {
            this.venue = venue;
        }

        @Override
        public void onClick(View v) {
            callback.onViewLocationPreview(venue);
        }
    }
}
