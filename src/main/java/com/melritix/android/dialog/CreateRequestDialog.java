/*
 * Lets the user write the question for a job and submit it, either as a new request for a venue or
 * as a renewal of an existing job. The two factories store either a job or a venue and label in
 * the arguments, and onCreate copies them into the shared JobBuilderManager. For a venue, onStart
 * fetches place details through PlacesAPI and the form stays behind a progress bar until
 * LoadGeoDetailsListener fills in the place name. Submit saves the question and starts a
 * CreateJobLoader under one of two ids. onLoadFinished destroys that loader, then either reports
 * the job to the host activity and dismisses, or shows the error and stays open.
 */
package com.melritix.android.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.async.loader.CreateJobLoader;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.http.RequestListener;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.domain.CreatedJob;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.PostVenue;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.BaseDialogFragment;
import com.melritix.android.util.ErrorUtils;

import javax.inject.Inject;

public class CreateRequestDialog extends BaseDialogFragment implements InjectedComponent,
        LoaderManager.LoaderCallbacks<CreateJobLoader.CreateJobResult> {

    private static final String KEY_ANALYTICS_LABEL = "key_analytics_label";
    private static final String KEY_JOB = "key_job";
    private static final String KEY_VENUE = "key_venue";

    /**
     * Distinct ids let reconnectJobLoader find a create request and a renew request independently
     * after the fragment is recreated.
     */
    private static final int CREATE_JOB_LOADER = 1;
    private static final int RENEW_JOB_LOADER = 2;

    public interface CreateRequestCallback {
        void onRequestCreated(CreatedJob job);
    }

    private CreateRequestCallback createCallbacks;

    @Inject
    JobBuilderManager jobBuilderManager;

    @Inject
    PlacesAPI placesAPI;

    @InjectView(R.id.create_request_location_name)
    TextView locationName;

    @InjectView(R.id.create_request_details_edit_text)
    EditText detailsEditText;

    @InjectView(R.id.create_request_layout)
    LinearLayout createRequestLayout;

    @InjectView(R.id.create_request_progress_bar)
    ProgressBar createRequestProgress;

    /**
     * Built in onCreate, so posted work runs on the thread that ran onCreate.
     */
    private Handler handler;

    private PostVenue venue;
    private VisorJob oldJob;
    private String analyticsLabel;

    /**
     * A dialog made here renews only when isJobForRenewal holds. Otherwise it creates a new job
     * and tracks a null analytics label, since no label is stored.
     */
    public static CreateRequestDialog newInstance(VisorJob job) {
        CreateRequestDialog frag = new CreateRequestDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_JOB, job);
        frag.setArguments(args);
        return frag;
    }

    /**
     * onCreate needs both keys present; it ignores the venue when the label key is missing.
     */
    public static CreateRequestDialog newInstance(PostVenue venue, String label) {
        CreateRequestDialog frag = new CreateRequestDialog();
        Bundle args = new Bundle();
        args.putString(KEY_ANALYTICS_LABEL, label);
        args.putParcelable(KEY_VENUE, venue);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CreateRequestCallback, or this cast throws
        // ClassCastException when the dialog attaches.
        createCallbacks = (CreateRequestCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        handler = new Handler();

        // The two factories store disjoint keys, so for a dialog made by either of them exactly
        // one of these branches runs.
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_JOB)) {
                oldJob = getArguments().getParcelable(KEY_JOB);
                jobBuilderManager.setJob(oldJob);
            }
            if (getArguments().containsKey(KEY_ANALYTICS_LABEL) &&
                    getArguments().containsKey(KEY_VENUE)) {
                analyticsLabel = getArguments().getString(KEY_ANALYTICS_LABEL);
                venue = getArguments().getParcelable(KEY_VENUE);
                jobBuilderManager.setVenue(venue);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reattaches to the create and renew loaders, so a request still running across a
        // recreation is picked up again here.
        reconnectJobLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        return inflater.inflate(R.layout.dialog_create_request, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefills the question from the builder, which onCreate may already have seeded with the
        // old job or the venue.
        detailsEditText.setText(jobBuilderManager.getQuestion());
        detailsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (detailsEditText.getText().toString().isEmpty()) {
                    if (hasFocus) {
                        detailsEditText.setHint("");
                    } else {
                        detailsEditText.setHint(getResources().getString(
                                R.string.create_request_dialog_hint));
                    }
                }
            }
        });

        // With a venue the form stays INVISIBLE, keeping its space, until
        // LoadGeoDetailsListener.onResponse shows it. Without a venue the place name is read from
        // the builder now and the form shows at once.
        if (hasVenue()) {
            createRequestLayout.setVisibility(View.INVISIBLE);
            createRequestProgress.setVisibility(View.VISIBLE);
        } else {
            locationName.setText(jobBuilderManager.getPlaceName());
            createRequestLayout.setVisibility(View.VISIBLE);
            createRequestProgress.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.create_request_submit_button)
    public void onSubmitNewRequest() {
        // The typed question goes into the builder before either loader starts. A renewal then
        // uses the renew loader with the fixed "JobDetails" label; anything else uses the create
        // loader with the stored label.
        jobBuilderManager.setQuestion(detailsEditText.getText().toString());
        if (isJobForRenewal()) {
            analytics.track("RequestPopup", "Submit", "JobDetails");
            startJobLoader(RENEW_JOB_LOADER);
        } else {
            analytics.track("RequestPopup", "Submit", analyticsLabel);
            startJobLoader(CREATE_JOB_LOADER);
        }
    }

    private void startJobLoader(int id) {
        showProgress();
        // initLoader reuses an existing loader with the same id instead of starting a new one,
        // which is why onLoadFinished destroys each loader before another submit.
        getLoaderManager().initLoader(id, null, this);
    }

    private void reconnectJobLoader() {
        // Only loaders that already exist are reattached, so no request starts here. A running
        // loader brings the progress view back; one that already finished hands its kept result to
        // onLoadFinished again.
        for (int id : new int[] {CREATE_JOB_LOADER, RENEW_JOB_LOADER}) {
            final Loader<CreateJobLoader.CreateJobResult> jobLoader =
                    getLoaderManager().getLoader(id);
            if (jobLoader != null) {
                if (jobLoader.isStarted()) {
                    showProgress();
                }
                getLoaderManager().initLoader(id, null, this);
            }
        }
    }

    @Override
    public Loader<CreateJobLoader.CreateJobResult> onCreateLoader(int id,
            Bundle args) {
        CreateJobLoader loader;
        // The literal arguments are passed as they stand. The renew case also reads oldJob's id,
        // so oldJob must be set for RENEW_JOB_LOADER; any other id returns null.
        switch (id) {
            case CREATE_JOB_LOADER:
                loader = new CreateJobLoader(getActivity(),
                        1,
                        false);
                break;
            case RENEW_JOB_LOADER:
                loader = new CreateJobLoader(getActivity(),
                        oldJob.getId(),
                        2,
                        false);
                break;
            default:
                loader = null;
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<CreateJobLoader.CreateJobResult> loader,
            final CreateJobLoader.CreateJobResult data) {
        // Progress is cleared first whatever the outcome, so after a failure the form is usable
        // for another submit.
        dismissProgress();
        int id = loader.getId();
        switch (id) {
            case CREATE_JOB_LOADER:
                // Destroying the loader first keeps a later initLoader, on submit or on reconnect,
                // from handing this same result back.
                getLoaderManager().destroyLoader(CREATE_JOB_LOADER);
                if (data.success) {
                    createCallbacks.onRequestCreated(data.job);

                    // dismiss commits a fragment transaction, which FragmentManager rejects while
                    // onLoadFinished is running, so the dismiss is posted to run after this
                    // callback returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CreateRequestDialog.this.dismiss();
                        }
                    });
                } else {
                    ErrorUtils.showErrorMsg(getActivity(), data.exception);
                }
                break;
            case RENEW_JOB_LOADER:
                // Handled exactly like the create case, with its own loader id destroyed.
                getLoaderManager().destroyLoader(RENEW_JOB_LOADER);
                if (data.success) {
                    createCallbacks.onRequestCreated(data.job);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CreateRequestDialog.this.dismiss();
                        }
                    });
                } else {
                    ErrorUtils.showErrorMsg(getActivity(), data.exception);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<CreateJobLoader.CreateJobResult> loader) { }

    @Override
    public void onStart() {
        super.onStart();
        // Place details are fetched on every start, pairing with onStop, which disconnects and
        // clears the builder; the reply goes to LoadGeoDetailsListener.
        if (hasVenue()) {
            placesAPI.connect();
            placesAPI.getPlaceDetailsAsync(venue.getGooglePlaceId(), new LoadGeoDetailsListener());
        }
        analytics.trackScreenView("JobCreate");
        // Start events use the same labels as submit: "JobDetails" for a renewal, otherwise the
        // stored label.
        if (isJobForRenewal()) {
            analytics.track("RequestPopup", "Start", "JobDetails");
        } else {
            analytics.track("RequestPopup", "Start", analyticsLabel);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hasVenue()) {
            placesAPI.disconnect();
        }
        // Clearing here releases the shared builder; submit reads the question from its field and
        // onStart loads the place again.
        jobBuilderManager.clear();
    }

    private boolean isJobForRenewal() {
        // A job is renewed only when its status equals 5; any other job, or no job at all, leads
        // to a create request.
        return oldJob != null && oldJob.getStatus() == 5;
    }

    private boolean hasVenue() {
        // True only for dialogs made by the venue factory with a non-null venue.
        return venue != null;
    }

    private class LoadGeoDetailsListener implements
            RequestListener<GeoDetails> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // getActivity() supplies the context for the error message shown before the dialog
            // closes.
            ErrorUtils.showErrorMsg(getActivity(), error);
            // The form needs the place details, so the dialog closes rather than spin on.
            dismiss();
        }

        @Override
        public void onResponse(GeoDetails response) {
            jobBuilderManager.setPlace(response);
            locationName.setText(jobBuilderManager.getPlaceName());
            // Reveals the form hidden in onViewCreated; GONE also drops the progress bar's space
            // from the layout.
            createRequestLayout.setVisibility(View.VISIBLE);
            createRequestProgress.setVisibility(View.GONE);
        }

    }
}
