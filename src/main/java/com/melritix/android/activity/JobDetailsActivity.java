package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.callback.ActivityJobUpdatesCallback;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.CreatedJob;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.JobDetailsFragment;
import com.melritix.android.ui.fragments.JobSubmittedDetailsFragment;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ErrorUtils;

import javax.inject.Inject;

/**
 * One request. Its creator and its claimer follow it in the private chat once a response has been
 * sent; otherwise it shows the public details. Opened with only an id (from a notification), the
 * job is loaded first.
 */
public class JobDetailsActivity extends BaseActivity implements NetworkComponent,
        CreateRequestDialog.CreateRequestCallback, ActivityJobUpdatesCallback {

    private static final String KEY_JOB = "key_job";
    private static final String KEY_JOB_ID = "key_job_id";
    private static final String KEY_SCROLL_TO_COMMENTS = "key_scroll_to_comments";

    @Inject
    UserManager userManager;

    private VisorJob job;

    public static Intent newIntent(Context context, VisorJob job) {
        Intent intent = new Intent(context, JobDetailsActivity.class);
        intent.putExtra(KEY_JOB, job);
        return intent;
    }

    /**
     * @param scrollToComments opens the public details scrolled down to the comments
     */
    public static Intent newIntent(Context context, String jobId, boolean scrollToComments) {
        Intent intent = new Intent(context, JobDetailsActivity.class);
        intent.putExtra(KEY_JOB_ID, jobId);
        intent.putExtra(KEY_SCROLL_TO_COMMENTS, scrollToComments);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // JobSubmittedDetailsFragment shows its progress in the action bar.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        enableUpAsBack();

        if (savedInstanceState != null) {
            job = savedInstanceState.getParcelable(KEY_JOB);
        } else {
            job = getIntent().getParcelableExtra(KEY_JOB);
            if (job != null) {
                showJob();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (job == null) {
            getRequestQueue().add(new ApiRequest<>(Request.Method.GET,
                    Urls.getJobById(getIntent().getStringExtra(KEY_JOB_ID), true),
                    new JobLoadedListener(), new Parser<>(VisorJob.class)).withAuth());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_JOB, job);
    }

    private void showJob() {
        Fragment fragment;
        if (isFollowedInChat(job)) {
            fragment = JobSubmittedDetailsFragment.newInstance(job);
        } else {
            fragment = JobDetailsFragment.newInstance(job, getIntent().getBooleanExtra(KEY_SCROLL_TO_COMMENTS, false));
        }
        replaceInContainer(fragment);
    }

    private boolean isFollowedInChat(VisorJob job) {
        return job.getResponses() != null && job.hasPrivateMessages()
                && (userManager.isJobMine(job) || userManager.isClaimedByMe(job));
    }

    @Override
    public void onJobUpdated(VisorJob updatedJob) {
        job = updatedJob;
    }

    /**
     * The photo screen closes; a response now exists, so the public details give way to the chat.
     */
    @Override
    public void onPhotoSubmitted() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate();
        if (fragmentManager.findFragmentById(R.id.container) instanceof JobDetailsFragment) {
            replaceInContainer(JobSubmittedDetailsFragment.newInstance(job));
        }
    }

    /**
     * The request was renewed: this screen shows the renewed one.
     */
    @Override
    public void onRequestCreated(CreatedJob created) {
        job = created.getJob();
        TabActivity2.showCreatedRequest(this, created);
        // Called from onLoadFinished, where no fragment transaction is allowed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showJob();
            }
        });
    }

    private class JobLoadedListener implements RequestListener<VisorJob> {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(JobDetailsActivity.this, error);
            finish();
        }

        @Override
        public void onResponse(VisorJob response) {
            job = response;
            showJob();
        }
    }
}
