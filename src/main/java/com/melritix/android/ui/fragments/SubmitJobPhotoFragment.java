/*
 * Lets the user take a photo for a job, add a message and submit it, while the job's public
 * comments are shown. newInstance asks BasePhotoFragment to take a picture first, and the comments
 * are fetched on every start and kept across saved state. Submission runs through a loader with a
 * fixed id, so onResume can reconnect to a load still running after the fragment is recreated. The
 * result is posted to a handler; on success the photo upload is handed to JobUploadManager, the
 * new response is appended to the job, and the activity is notified.
 */
package com.melritix.android.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.async.loader.SubmitJobLoader;
import com.melritix.android.callback.ActivityJobUpdatesCallback;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.JobCommentsParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.JobUploadManager;
import com.melritix.android.model.domain.Comment;
import com.melritix.android.model.domain.DraftJobResponse;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.widgets.JobDataLayout;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.RoundedTransformation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SubmitJobPhotoFragment extends BasePhotoFragment implements NetworkComponent, InjectedComponent,
        LoaderManager.LoaderCallbacks<SubmitJobLoader.SubmitJobResult> {

    private static final String KEY_COMMENTS = "key_comments";

    /**
     * Starts empty and is replaced in onCreate by the saved list when state is restored.
     * CommentsLoadedListener refills it in place.
     */
    private List<Comment> publicComments = new ArrayList<>();

    private static final String KEY_JOB = "job_key";
    /**
     * A fixed id, so initLoader and getLoader always refer to the single submit loader.
     */
    private static final int SUBMIT_JOB_LOADER = 10;

    @InjectView(R.id.photo_view)
    ImageView photoView;

    @InjectView(R.id.photo_message)
    EditText photoMessage;

    @InjectView(R.id.photo_layout)
    RelativeLayout photoLayout;

    @InjectView(R.id.job_submit_data_layout)
    JobDataLayout jobSubmitDataLayout;

    @Inject
    JobUploadManager jobUploadManager;

    private VisorJob job;

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment.
     */
    private Handler mainHandler = new Handler();

    public static SubmitJobPhotoFragment newInstance(VisorJob job) {
        SubmitJobPhotoFragment frag = new SubmitJobPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_JOB, job);
        args.putBoolean("key_take_picture_first", true);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        job = getArguments().getParcelable(KEY_JOB);
        if (savedInstanceState != null) {
            publicComments = savedInstanceState.getParcelableArrayList(KEY_COMMENTS);
        }
    }

    @Override
    public void onStart() {
        // Shows the photo layout on later starts, once the first-run photo capture is done.
        if (!isFirstRun()) {
            photoLayout.setVisibility(View.VISIBLE);
        }
        super.onStart();
        // Runs on every start, so the comment list refreshes each time the fragment becomes
        // visible.
        fetchComments();
    }

    public void onResume() {
        super.onResume();

        reconnectSubmitJobLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.send_photo_title));
        return inflater.inflate(R.layout.photo_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the list into an ArrayList because putParcelableArrayList accepts only that type.
        outState.putParcelableArrayList(KEY_COMMENTS, new ArrayList<Comment>(publicComments));
    }

    /**
     * Called both when the view is created and whenever comments arrive, so the job, the comments
     * and any taken photo are shown again each time.
     */
    private void updateView() {
        jobSubmitDataLayout.setJob(job);
        jobSubmitDataLayout.setComments(publicComments);
        if (isPhotoReceivedFromCamera()) {
            loadPhotoIntoView(getTakenImageUri());
        }
    }

    private void fetchComments() {
        getRequestQueue().add(new ApiRequest<List<Comment>>(Request.Method.GET,
                Urls.getJobPublicComments(job.getId()),
                new CommentsLoadedListener(),
                new JobCommentsParser())
                .withAuth());
    }

    private void loadPhotoIntoView(Uri photoUri) {
        Picasso.with(getActivity())
                .load(photoUri)
                .placeholder(R.color.light_grey)
                .transform(new RoundedTransformation(getActivity().getResources()
                        .getDimensionPixelSize(R.dimen.main_picture_transformation_radius),
                        RoundedTransformation.Corners.ALL))
                .fit()
                .centerCrop()
                .into(photoView);
    }

    @Override
    protected void onPhotoFileReceived(Uri imageUri) {
        loadPhotoIntoView(imageUri);
    }

    @Override
    protected void onCancelTakePicture() {
        super.onCancelTakePicture();
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.photo_view)
    public void onPhotoClick() {
        dispatchTakePictureIntent();
    }

    @OnClick(R.id.submit_photo_button)
    public void sendPhotoToServer() {
        // A tap without a photo from the camera does nothing. initLoader reuses an existing loader
        // with this id, and if that loader already holds a result it delivers it again instead of
        // submitting again.
        if (isPhotoReceivedFromCamera()) {
            dismissKeyboardFor(photoMessage);
            showProgress();
            getLoaderManager().initLoader(SUBMIT_JOB_LOADER, null, this);
        }
    }

    private class CommentsLoadedListener implements RequestListener<List<Comment>> {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(List<Comment> response) {
            // Replaces the contents in place rather than assigning a new list, so publicComments
            // keeps referring to the same object.
            publicComments.clear();
            publicComments.addAll(response);
            jobSubmitDataLayout.dismissProgress();
            updateView();
        }
    }

    private void onDraftResponseCreated(DraftJobResponse draftJobResponse) {
        // Passes the same image URI that was taken to the upload, then appends the draft's
        // response to the job's local response list.
        jobUploadManager.uploadJobResponse(job, draftJobResponse, getTakenImageUri());
        job.getResponses().getArr().add(draftJobResponse.response);
        getTargetFragment();
        // A host that does not implement ActivityJobUpdatesCallback gets no notification, and only
        // a warning is logged.
        if (getActivity() instanceof ActivityJobUpdatesCallback) {
            ((ActivityJobUpdatesCallback) getActivity()).onPhotoSubmitted();
        } else {
            Log.w(SubmitJobPhotoFragment.class.getSimpleName(), "Hosting activity not instance of " + ActivityJobUpdatesCallback.class.getSimpleName());
        }
    }

    private void reconnectSubmitJobLoader() {
        // getLoader returns null when no submission has been started, so a plain resume does not
        // begin a new submit.
        Loader submitJobLoader = getLoaderManager().getLoader(SUBMIT_JOB_LOADER);
        if (submitJobLoader != null) {
            // Shows progress again only while the loader is still started, for example after the
            // fragment is recreated during an upload.
            if (submitJobLoader.isStarted()) {
                showProgress();
            }
            getLoaderManager().initLoader(SUBMIT_JOB_LOADER, null, this);
        }
    }

    @Override
    public Loader<SubmitJobLoader.SubmitJobResult> onCreateLoader(int id, Bundle args) {
        // Takes a snapshot of the job, the image URI and the current message text when the loader
        // is created, so edits made afterwards do not reach the submission.
        return new SubmitJobLoader(getActivity(), job, getTakenImageUri(), photoMessage.getText().toString());
    }

    @Override
    public void onLoadFinished(Loader<SubmitJobLoader.SubmitJobResult> loader, final SubmitJobLoader.SubmitJobResult data) {
        // Posting moves the work out of onLoadFinished, so dismissing progress, showing errors and
        // destroying the loader happen after the callback returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                if (data.success) {
                    onDraftResponseCreated(data.draftJob);
                } else {
                    ErrorUtils.showErrorMsg(getActivity(), data.exception);
                    // Destroying the loader on failure lets the next submit tap create a new
                    // loader. After a success the loader is kept, so initLoader returns the
                    // earlier result.
                    getLoaderManager().destroyLoader(SUBMIT_JOB_LOADER);
                }
            }
        });
    }

    /**
     * No reference to the loader's data is held, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<SubmitJobLoader.SubmitJobResult> loader) {

    }
}
