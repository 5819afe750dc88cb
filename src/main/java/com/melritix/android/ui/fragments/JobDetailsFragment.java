/*
 * Shows one job: its status, controls, data and public comments, above a map that marks the job's
 * venue and either the claimer or nearby users. newInstance puts the job and a scroll flag in the
 * arguments. onStart fetches the job and its comments. Each response listener replaces shared
 * state (job, publicComments, nearbyUsers, claimer) and calls updateView, which pushes that state
 * into the three layouts and redraws the markers. updateMarkers also starts or stops a Timer that
 * polls the claimer's user record every 20 seconds while the job's status is 2. Callbacks from
 * JobControlLayout send claim, cancel and comment requests, and claiming and photo submission are
 * gated by distance to the venue.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;
import com.melritix.android.R;
import com.melritix.android.activity.AddRewardActivity;
import com.melritix.android.activity.WhereWeOperateActivity;
import com.melritix.android.callback.JobUpdatesCallback;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.dialog.CommentDialog;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.dialog.ShareNewJobDialog;
import com.melritix.android.event.JobElapsedTimeEvent;
import com.melritix.android.event.JobUpdatedEvent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.JobCommentsParser;
import com.melritix.android.http.parser.NearbyUserParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.Comment;
import com.melritix.android.model.domain.NearbyUser;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.model.domain.VisorUser;
import com.melritix.android.ui.widgets.DisablingScrollView;
import com.melritix.android.ui.widgets.JobControlLayout;
import com.melritix.android.ui.widgets.JobDataLayout;
import com.melritix.android.ui.widgets.JobStatusLayout;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.DistanceUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.MarkerGenerator;
import com.melritix.android.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Members used but not declared here, such as getMap, requestQueue, showProgress and
 * moveMapToLocation, come from BaseMapFragment or its supertypes.
 */
public class JobDetailsFragment extends BaseMapFragment
        implements RegisteredComponent, NetworkComponent, JobControlLayout.JobControlCallbacks, CommentDialog.CommentCallback {
    public static final String KEY_CANCELLED_JOB = "key_cancelled_job";
    /**
     * Sent as the distance parameter when nearby users are fetched around the current location.
     */
    private static final int DISTANCE_RADIUS = 20000;
    private static final String KEY_JOB = "key_job";
    /**
     * Key under which onSaveInstanceState stores the comments in the arguments bundle; onCreate
     * reads them back after recreation.
     */
    private static final String KEY_COMMENTS = "key_comments";
    private static final String KEY_SCROLL_TO_BOTTOM = "key_scroll_to_bottom";
    private static final int ZOOM_LEVEL = 15;
    private static final String TAG = JobDetailsFragment.class.getSimpleName();
    /**
     * Matched in onActivityResult, which refetches the job when AddRewardActivity returns
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_REWARD = 555;
    /**
     * Drives the close menu item in onPrepareOptionsMenu; showFullMap sets it true and hideFullMap
     * sets it false.
     */
    private boolean isCloseButtonVisible = false;
    @InjectView(R.id.job_status_layout)
    JobStatusLayout statusLayout;
    @InjectView(R.id.job_control_layout)
    JobControlLayout jobControlLayout;
    @InjectView(R.id.job_data_layout)
    JobDataLayout jobDataLayout;
    @InjectView(R.id.job_details_content_layout)
    DisablingScrollView contentLayout;
    @InjectView(R.id.job_map_layout)
    FrameLayout jobMapLayout;
    private VisorJob job;
    /**
     * Stays true only until the first successful comments response scrolls the content to the
     * bottom, which then clears it.
     */
    private boolean scrollToBottom;
    private ArrayList<NearbyUser> nearbyUsers = new ArrayList<>();
    /**
     * Non-null only while the claimer is followed; startFollowClaimer checks for null so it never
     * schedules a second timer.
     */
    private Timer updateTimer;
    private UpdateClaimerLocationTask updateClaimerTask;
    /**
     * Latest claimer record from polling; stopFollowClaimer clears it.
     */
    private VisorUser claimer;
    /**
     * Replaced by the saved list on recreation; otherwise CommentsLoadedListener refills it in
     * place and CommentAddedListener appends to it.
     */
    private List<Comment> publicComments = new ArrayList<>();
    @Inject
    UserManager userManager;

    /**
     * The job and flag go into the arguments rather than fields, so they survive when the
     * framework recreates the fragment with its empty constructor.
     */
    public static JobDetailsFragment newInstance(VisorJob job, boolean scrollToBottom) {
        JobDetailsFragment fragment = new JobDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(JobDetailsFragment.KEY_JOB, job);
        bundle.putBoolean(KEY_SCROLL_TO_BOTTOM, scrollToBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Read on every creation; after recreation this is the copy that onSaveInstanceState
        // wrote, not the one passed to newInstance.
        job = getArguments().getParcelable(KEY_JOB);
        // Only a fresh start reads the scroll flag; after recreation scrollToBottom stays false
        // and the saved comments are restored instead.
        if (savedInstanceState == null) {
            scrollToBottom = getArguments().getBoolean(KEY_SCROLL_TO_BOTTOM);
        } else {
            publicComments = getArguments().getParcelableArrayList(KEY_COMMENTS);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs again after each invalidateOptionsMenu call from showFullMap or hideFullMap.
        menu.findItem(R.id.menu_close_job_details).setVisible(isCloseButtonVisible);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_close, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close item leaves full-map mode; any other item returns false so other handlers can
        // take it.
        if (item.getItemId() == R.id.menu_close_job_details) {
            hideFullMap();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view holding the map is nested inside job_map_layout of this fragment's own
        // layout, so resizeMapLayout sets the map's height by resizing that container.
        View baseView = super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.job_details_fragment, container, false);

        ViewGroup mapParent = (ViewGroup) view.findViewById(R.id.job_map_layout);
        mapParent.addView(baseView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jobControlLayout.setJobControlCallbacks(this);
        getMap().getUiSettings().setZoomControlsEnabled(false);

        // Renders the argument job and any restored comments before the refresh started in onStart
        // returns.
        updateView();

        // Centers the map on the job's venue at ZOOM_LEVEL.
        moveMapToLocation(job.getVenue().getCoordinates().getLatLng(), false, ZOOM_LEVEL);

        // Any tap on the map expands it to full screen; the close menu item reverses this.
        getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                showFullMap();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics.trackScreenView("JobDetails");
        // Both are refetched on every start, so the screen shows changes made while the fragment
        // was stopped.
        fetchJob();
        fetchComments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_REWARD && resultCode == Activity.RESULT_OK) {
            fetchJob();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops while the fragment is stopped; the fetchJob in onStart leads back to
        // updateMarkers, which restarts polling if the status is still 2.
        stopFollowClaimer();
    }

    @Subscribe
    public void onEvent(JobUpdatedEvent event) {
        // Events for other jobs are ignored.
        if (job.getId().equals(event.getJobId())) {
            fetchJob();
            fetchComments();
        }
    }

    @Subscribe
    public void onEvent(JobElapsedTimeEvent event) {
        // Only the data layout is notified, so it can redraw elapsed time without a network call.
        jobDataLayout.notifyJobChanged();
    }

    private void fetchJob() {
        // JobLoadedListener ignores errors, so a failed refresh leaves the current job on screen.
        getRequestQueue().add(new ApiRequest<>(Request.Method.GET, Urls.getJob(job, true), new JobLoadedListener(), new Parser<>(VisorJob.class))
                .withAuth());
    }

    private void fetchComments() {
        getRequestQueue().add(new ApiRequest<>(
                Request.Method.GET,
                Urls.getJobPublicComments(job.getId()),
                new CommentsLoadedListener(),
                new JobCommentsParser()).withAuth());
    }

    private void fetchNearbyUsers(Location location) {
        // Posts the location with DISTANCE_RADIUS; GetNearbyUsersListener then replaces
        // nearbyUsers and redraws the markers.
        requestQueue.add(new ApiRequest<>(Request.Method.POST, Urls.nearbyUsers(),
                new GetNearbyUsersListener(), new NearbyUserParser()).withAuth()
                .withParam("longitude", location.getLongitude())
                .withParam("latitude", location.getLatitude())
                .withParam("distance", DISTANCE_RADIUS));
    }


    private void startFollowClaimer() {
        // Every updateMarkers call during status 2 lands here, including those triggered by the
        // poll itself, so this guard keeps it to a single timer.
        if (updateTimer == null) {
            Log.d(TAG, "Started following claimer...");
            updateTimer = new Timer();
            updateClaimerTask = new UpdateClaimerLocationTask();
            // A delay of 0 runs the first poll at once and then every 20000 ms, on the Timer's own
            // background thread.
            updateTimer.scheduleAtFixedRate(updateClaimerTask, 0, 20000L);
        }
    }

    private void stopFollowClaimer() {
        // updateTimer is set to null so that a later startFollowClaimer creates a fresh timer,
        // because a cancelled Timer cannot be scheduled again.
        if (updateTimer != null) updateTimer.cancel();
        Log.d(TAG, "Stopped following claimer.");
        updateTimer = null;
        // Clearing claimer stops updateMarkers from drawing a stale claimer marker when following
        // resumes.
        claimer = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes into the arguments bundle, not outState, because the framework keeps arguments
        // across recreation and onCreate reads from them. The comments are copied into an
        // ArrayList because putParcelableArrayList takes that type and publicComments is declared
        // as List.
        getArguments().remove(KEY_JOB);
        getArguments().putParcelable(KEY_JOB, job);
        getArguments().putParcelableArrayList(KEY_COMMENTS, new ArrayList<>(publicComments));
    }

    /**
     * The single refresh point after any job or comment change: it pushes the same job to all
     * three layouts and then redraws the map.
     */
    private void updateView() {
        Log.d(TAG, "updateView");
        statusLayout.setJob(job);
        jobControlLayout.setJob(job);
        jobDataLayout.setJob(job);
        jobDataLayout.setComments(publicComments);

        updateMarkers();
    }

    private void updateMarkers() {
        Log.d(TAG, "updateMarkers");

        // Each call clears the map first and redraws from scratch, so markers never pile up across
        // polls.
        getMap().clear();
        addJobMarker(job);

        // status 2: the job has a claimer whose position is followed
        if (job.getStatus() == 2) {
            startFollowClaimer();
            if (claimer != null && claimer.getGeo() != null) {
                addClaimerMarker();
                // Fits the camera around both the claimer and the venue after each poll result.
                animateToIncludePoints(Arrays.asList(claimer.getGeo().getLatLng(), job.getVenue().getCoordinates().getLatLng()));
            }
        } else {
            stopFollowClaimer();
            // When not following, markers come from the last nearby-users fetch, which may be
            // empty.
            addUserMarkers();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // Fetches on every location change unless the job has status 2 and isJobMine is true; for
        // example, another user's status-2 job still triggers a fetch.
        if (job.getStatus() != 2 || !userManager.isJobMine(job)) {
            fetchNearbyUsers(location);
        }
    }

    public Marker addJobMarker(VisorJob job) {
        MarkerGenerator markerGenerator = new MarkerGenerator();

        return getMap().addMarker(new MarkerOptions()
                .draggable(false)
                .position(job.getVenue().getCoordinates().getLatLng())
                .icon(BitmapDescriptorFactory.fromBitmap(markerGenerator.newJobMarker(getActivity(), job))));
    }

    public void addUserMarkers() {
        for (NearbyUser user : nearbyUsers) {
            // Skips the current user's own entry so it is not drawn as a nearby user.
            if (!userManager.getUser().getId().equals(user.getNearbyUser().getId())) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(user.getNearbyUser().getGeo().getLatitude(), user.getNearbyUser().getGeo().getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.user_pin));
                getMap().addMarker(markerOptions);
            }
        }
    }

    /**
     * Only updateMarkers calls this, after checking that claimer and its geo are non-null.
     */
    public void addClaimerMarker() {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(claimer.getGeo().getLatLng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.user_pin));
        getMap().addMarker(markerOptions);
    }

    private void showCommentInputDialog() {
        CommentDialog.newInstance(this).show(getFragmentManager(), null);
    }

    @SuppressWarnings("unused")
    @Override
    public void onClaimJob() {
        executeClaimJob();
    }

    /**
     * runIfInRange takes the job, a limit from DistanceUtils, a message for the out-of-range case
     * and an action; the claim request is built only inside that action.
     */
    private void executeClaimJob() {
        // Claiming allows a wider range than photo submission does.
        runIfInRange(job, DistanceUtils.MAX_BEFORE_CLAIM, getString(R.string.claim_not_in_range_message), new Runnable() {
            @Override
            public void run() {
                // Progress stays up until JobClaimListener dismisses it on success or on error.
                showProgress();
                getRequestQueue().add(new ApiRequest<>(
                        Request.Method.GET,
                        Urls.claimJob(job.getId()),
                        new JobClaimListener(),
                        new Parser<>(VisorJob.class)).withAuth());
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void onTakePhoto() {
        runIfInRange(job, DistanceUtils.MAX_BEFORE_SUBMIT, getString(R.string.submit_not_in_range_message), new Runnable() {
            @Override
            public void run() {
                // The photo fragment replaces the container and is added to the back stack, so
                // Back returns to these details.
                Fragment frag = SubmitJobPhotoFragment.newInstance(job);
                frag.setTargetFragment(JobDetailsFragment.this, 0);

                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, frag)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void onRenew() {
        CreateRequestDialog
                .newInstance(job)
                .show(getActivity().getSupportFragmentManager(), "dialog_create_new_request");
    }

    @SuppressWarnings("unused")
    @Override
    public void onCancelJob() {
        // Progress is shown until CancelJobListener dismisses it on either outcome.
        showProgress();

        getRequestQueue().add(new ApiRequest<>(
                Request.Method.GET,
                Urls.cancelJob(job.getId()),
                new CancelJobListener(),
                new Parser<>(VisorJob.class)).withAuth());
    }

    @SuppressWarnings("unused")
    @Override
    public void onCancelClaim() {
        // On error JobCancelClaimListener dismisses this progress; on success it finishes the
        // activity instead.
        showProgress();

        getRequestQueue().add(new ApiRequest<>(
                Request.Method.GET,
                Urls.cancelClaimJob(job.getId()),
                new JobCancelClaimListener(),
                new Parser<>(VisorJob.class)).withAuth());
    }

    @SuppressWarnings("unused")
    @Override
    public void onLeaveComment() {
        onLeaveCommentClicked();
    }

    @SuppressWarnings("unused")
    @Override
    public void onCreateNewJob() {
        // Starts the main screen and then finishes the current activity.
        ActivityNavUtils.startMain(getActivity());
        getActivity().finish();
    }

    @SuppressWarnings("unused")
    @Override
    public void onAddReward() {
        startAddRewardFlow();
    }

    @SuppressWarnings("unused")
    @Override
    public void onShowOdds() {
        startActivity(new Intent(getActivity(), WhereWeOperateActivity.class));
    }

    @SuppressWarnings("unused")
    @Override
    public void onShareJob(String jobId) {
        ShareNewJobDialog.newInstance(job.getId()).show(getActivity().getSupportFragmentManager(), "dialog_share_new_job");
    }

    private void startAddRewardFlow() {
        // The result comes back through onActivityResult with REQUEST_CODE_ADD_REWARD, which
        // refetches the job.
        startActivityForResult(AddRewardActivity.showAddReward(getActivity(), job, 4), REQUEST_CODE_ADD_REWARD);
    }

    /**
     * Reached both from the view injector's button listener and from the control layout's
     * onLeaveComment.
     */
    @OnClick(R.id.leave_comment_button)
    public void onLeaveCommentClicked() {
        showCommentInputDialog();
    }

    @SuppressWarnings("unused")
    @Override
    public void onCommentAdded(String commentText) {
        // The comment returned by the server is appended locally, and the comment list is not
        // refetched.
        getRequestQueue().add(
                new ApiRequest<>(
                        Request.Method.POST,
                        Urls.comment(job.getId()),
                        new CommentAddedListener(),
                        new Parser<>(Comment.class))
                        .withParam("message", commentText)
                        .withAuth()
        );
    }

    private void notifyActivityJobChanged(VisorJob job) {
        // Only an activity that implements JobUpdatesCallback is told; any other activity is left
        // alone.
        if (getActivity() instanceof JobUpdatesCallback) {
            ((JobUpdatesCallback) getActivity()).onJobUpdated(job);
        }
    }

    private void updateMapView() {
        // Opens the full map only when isJobMine is true and the status is 2, which is the state
        // in which the claimer is being followed.
        if (userManager.isJobMine(job) && job.getStatus() == 2) {
            showFullMap();
        }
    }

    public void hideFullMap() {
        // The controls return only if the control layout reports they should be visible; the data
        // layout always returns.
        jobControlLayout.setVisibility(jobControlLayout.isControlLayoutVisible() ? View.VISIBLE : View.GONE);
        jobDataLayout.setVisibility(View.VISIBLE);
        resizeMapLayout(getResources().getDimensionPixelSize(R.dimen.job_details_map_height));
        contentLayout.setScrollingEnabled(true);
        isCloseButtonVisible = false;
        // invalidateOptionsMenu triggers onPrepareOptionsMenu, which applies isCloseButtonVisible.
        getActivity().invalidateOptionsMenu();
    }

    public void showFullMap() {
        jobControlLayout.setVisibility(View.GONE);
        // Scrolls to the top before scrolling is disabled, so the enlarged map sits at the top of
        // the screen.
        scrollLayoutToTop();
        jobDataLayout.setVisibility(View.GONE);
        resizeMapLayout(getScreenHeight());
        contentLayout.setScrollingEnabled(false);
        isCloseButtonVisible = true;
        getActivity().invalidateOptionsMenu();
    }

    public void scrollLayoutToBottom() {
        // Posted so that the scroll runs after pending layout, when the new content height is
        // known.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                contentLayout.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void scrollLayoutToTop() {
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                contentLayout.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    private int getScreenHeight() {
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.job_details_action_bar_height);
        // The status layout's measured height is 0 until it has been measured, so the result is
        // correct only after layout.
        int statusBarHeight = statusLayout.getMeasuredHeight();

        // For example, a 1920 px screen with a 168 px action bar dimension and a 200 px status
        // layout gives a map height of 1552 px.
        return ScreenUtils.getScreenHeight(getActivity()) - actionBarHeight - statusBarHeight;
    }

    private void resizeMapLayout(int newHeight) {
        // The cast requires jobMapLayout's parent to be a LinearLayout; setLayoutParams then
        // requests a new layout at the changed height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) jobMapLayout.getLayoutParams();
        params.height = newHeight;
        jobMapLayout.setLayoutParams(params);
    }

    private class JobLoadedListener implements RequestListener<VisorJob> {
        @Override
        public void onErrorResponse(VolleyError error) {
            /* do nothing */
        }

        @Override
        public void onResponse(VisorJob response) {
            // Replaces the job, re-renders it, may open the full map, and then notifies the
            // activity.
            job = response;
            updateView();
            updateMapView();
            notifyActivityJobChanged(job);
        }
    }

    private class CommentsLoadedListener implements RequestListener<List<Comment>> {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
            // Dismisses the data layout's own progress indicator, which is separate from the
            // fragment-level one.
            jobDataLayout.dismissProgress();
        }

        @Override
        public void onResponse(List<Comment> response) {
            publicComments.clear();
            publicComments.addAll(response);
            jobDataLayout.dismissProgress();

            updateView();
            notifyActivityJobChanged(job);

            // The scroll happens only on the first successful load after a fresh start.
            if (scrollToBottom) {
                scrollLayoutToBottom();
                scrollToBottom = false;
            }
        }
    }

    private class CommentAddedListener implements RequestListener<Comment> {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w(TAG, "could not add comment " + error);
        }

        @Override
        public void onResponse(Comment response) {
            publicComments.add(response);
            updateView();
            notifyActivityJobChanged(job);
            scrollLayoutToBottom();
        }
    }

    private class JobClaimListener implements RequestListener<VisorJob> {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(VisorJob response) {
            dismissProgress();
            job = response;
            notifyActivityJobChanged(job);
            // Stops any following; updateView then reaches updateMarkers, which restarts the timer
            // if the new status is 2.
            stopFollowClaimer();
            updateView();
        }
    }

    private class JobCancelClaimListener implements RequestListener<VisorJob> {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(VisorJob response) {
            // Finishes the activity on success without setting a result, unlike CancelJobListener.
            getActivity().finish();
        }
    }

    private class CancelJobListener implements RequestListener<VisorJob> {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(VisorJob response) {
            dismissProgress();

            Intent data = new Intent();
            // Returns the job as it was before cancelling, not the response, under
            // KEY_CANCELLED_JOB with RESULT_OK.
            data.putExtra(KEY_CANCELLED_JOB, job);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    private class UpdateClaimerLocationTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only enqueues the request; the claimer id is read from
            // the current job each time.
            requestQueue.add(new ApiRequest<>(Request.Method.GET, Urls.getUserById(job.getClaimer().getUser().getId()),
                    new ClaimerLocationUpdatedListener(), new Parser<>(VisorUser.class)).withAuth());
        }

        private class ClaimerLocationUpdatedListener implements RequestListener<VisorUser> {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorUtils.showErrorMsg(getActivity(), error);
            }

            @Override
            public void onResponse(VisorUser response) {
                // Each successful poll replaces claimer and redraws all markers, which also
                // re-fits the camera.
                claimer = response;
                updateMarkers();
            }
        }
    }

    private class GetNearbyUsersListener implements RequestListener<ArrayList<NearbyUser>> {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(ArrayList<NearbyUser> users) {
            dismissProgress();
            // Replaces the list rather than merging it, so the markers show only the latest
            // response.
            nearbyUsers = users;
            updateMarkers();
        }
    }
}
