/*
 * Shows a tooltip for one map marker, either a venue or a job, depending on which one was passed
 * to newInstance. The hosting activity must implement MarkerInteractionCallback; onAttach checks
 * this, and the activity is told to hide the tooltip before most navigation. onCreate restores the
 * venue and job from saved state or arguments, and onViewCreated pushes them into
 * MarkerDetailsLayout. In job mode a JobsUpdatedEvent reloads the job and refreshes the layout.
 * Taps inside the layout come back through OnMarkerDetailsInteractionListener.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;
import com.melritix.android.R;
import com.melritix.android.activity.LocationPreviewActivity;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.event.JobsUpdatedEvent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.MapVenue;
import com.melritix.android.model.domain.PostVenue;
import com.melritix.android.model.domain.Venue;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.widgets.MarkerDetailsLayout;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;

public class MarkerDetailsFragment extends BaseFragment implements NetworkComponent, RegisteredComponent, MarkerDetailsLayout.OnMarkerDetailsInteractionListener {

    private static final String KEY_VENUE = "key_venue";
    private static final String KEY_JOB = "key_job";

    /**
     * Each newInstance sets only one of these; a non-null venue selects venue mode through
     * showingVenueDetails.
     */
    private MapVenue venue;
    private VisorJob job;

    @InjectView(R.id.marker_status_layout)
    MarkerDetailsLayout markerDetailsLayout;

    private MarkerInteractionCallback markerInteractionCallback;

    public static MarkerDetailsFragment newInstance(MapVenue venue) {
        MarkerDetailsFragment frag = new MarkerDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_VENUE, venue);
        frag.setArguments(args);
        return frag;
    }

    public static MarkerDetailsFragment newInstance(VisorJob job) {
        MarkerDetailsFragment frag = new MarkerDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_JOB, job);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time if the host activity does not implement the callback.
        if (!(activity instanceof MarkerInteractionCallback)) {
            throw new IllegalStateException("You must implement MarkerInteractionCallback in the hosting Activity");
        }
        markerInteractionCallback = (MarkerInteractionCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a save, saved state takes precedence over arguments; onSaveInstanceState writes
        // both keys even when one is null, so the mode survives recreation.
        if (savedInstanceState == null) {
            venue = getArguments().getParcelable(KEY_VENUE);
            job = getArguments().getParcelable(KEY_JOB);
        } else {
            venue = savedInstanceState.getParcelable(KEY_VENUE);
            job = savedInstanceState.getParcelable(KEY_JOB);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container for layout params but not attached, as the fragment
        // manager adds it.
        return inflater.inflate(R.layout.marker_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback is set before the content so any interaction already reaches this fragment.
        markerDetailsLayout.setMarkerDetailsCallback(this);
        if (showingVenueDetails()) {
            markerDetailsLayout.setVenue(venue);
        } else {
            markerDetailsLayout.setJob(job);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(KEY_VENUE, venue);
        outState.putParcelable(KEY_JOB, job);
    }

    @Subscribe
    public void onEvent(JobsUpdatedEvent event) {
        // Only job tooltips refetch; venue tooltips ignore the event.
        if (!showingVenueDetails()) {
            fetchJob();
        }
    }

    @OnClick(R.id.overlay_layout)
    public void hideMarkerDetails() {
        markerInteractionCallback.onHideMarkerDetails();
    }

    @OnClick(R.id.overlay_circle)
    public void showLocationPreview() {
        analytics.track("RealTimeMap", "TooltipOpenLocation");
        // Hides the tooltip before leaving. Venue mode opens the location preview by Google place
        // id, and job mode opens the job details by id.
        markerInteractionCallback.onHideMarkerDetails();

        if (showingVenueDetails()) {
            startActivity(LocationPreviewActivity.newIntent(getActivity(), venue.getGooglePlaceId(), "LocationComingFromMap"));
        } else {
            ActivityNavUtils.viewJobDetails(getActivity(), job.getId());
        }
    }

    @Override
    public void onViewJobDetails(VisorJob job) {
        markerInteractionCallback.onHideMarkerDetails();
        analytics.track("RealTimeMap", "TooltipOpenRequestDetails");
        ActivityNavUtils.viewJobDetails(getActivity(), job.getId());
    }

    @Override
    public void onRequestRealTimePhoto(MapVenue venue) {
        analytics.track("RealTimeMap", "TooltipTapCreateRequestButton");
        // The MapVenue is wrapped in a PostVenue for the dialog, with "MapTooltip" as its
        // analytics label; unlike the other actions, the tooltip is not hidden here.
        CreateRequestDialog.newInstance(new PostVenue(venue), "MapTooltip")
                .show(getActivity().getSupportFragmentManager(), "dialog_create_new_request");
    }

    @Override
    public void onViewLocationPreview(Venue venue) {
        analytics.track("RealTimeMap", "TooltipOpenLocation");
        markerInteractionCallback.onHideMarkerDetails();
        getActivity().startActivity(LocationPreviewActivity.newIntent(getActivity(), venue.getGooglePlaceId(), "LocationComingFromMap"));
    }

    private boolean showingVenueDetails() {
        return venue != null;
    }

    private void fetchJob() {
        // Requests the job currently shown, and JobLoadedListener handles the reply.
        ApiRequest<VisorJob> request = new ApiRequest<>(Request.Method.GET, Urls.getJob(job, true), new JobLoadedListener(), new Parser<>(VisorJob.class));
        getRequestQueue().add(request.withAuth());
    }

    public interface MarkerInteractionCallback {
        public void onHideMarkerDetails();
    }

    private class JobLoadedListener implements RequestListener<VisorJob> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the layout keeps showing the previous job.
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(VisorJob response) {
            // Replaces the stored job, so later refetches and saves use the fresh copy.
            job = response;
            markerDetailsLayout.setJob(job);
        }
    }
}
