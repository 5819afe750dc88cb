/*
 * Hosts CreateJobFragment for either a new request in a category or a renewal of an existing
 * VisorJob. Which extra the intent carries decides between them. The fragment reports a created
 * request through onJobCreated, which posts JobsUpdatedEvent on the bus, opens the request's
 * details and finishes. The injected JobBuilderManager holds the draft and is cleared only when
 * this activity is really finishing.
 */
package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.event.JobsUpdatedEvent;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.domain.CreatedJob;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.CreateJobFragment;

import javax.inject.Inject;

/**
 * Former screen for a new request in a category, or for renewing a request. The created request
 * opens in its details.
 */
public class CreateJobActivity extends BaseActivity implements InjectedComponent,
        CreateJobFragment.JobCreateCallbacks {

    /**
     * Each factory sets only one of these keys; onCreate checks KEY_JOB first.
     */
    private static final String KEY_CATEGORY = "key_category";
    private static final String KEY_JOB = "key_job";

    @Inject
    JobBuilderManager jobBuilderManager;

    public static Intent newIntent(Context context, int category) {
        Intent intent = new Intent(context, CreateJobActivity.class);
        intent.putExtra(KEY_CATEGORY, category);
        return intent;
    }

    /**
     * Renews the given request.
     */
    public static Intent newIntent(Context context, VisorJob job) {
        Intent intent = new Intent(context, CreateJobActivity.class);
        intent.putExtra(KEY_JOB, job);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisorJob job = getIntent().getParcelableExtra(KEY_JOB);
        // A renewal intent carries a parcelable job. Otherwise the category int is read, and it is
        // 0 when the extra is absent.
        showInContainer(savedInstanceState, job != null ? CreateJobFragment.newInstance(job)
                : CreateJobFragment.newInstance(getIntent().getIntExtra(KEY_CATEGORY, 0)));
        enableUpAsBack();
        setTitle(job != null ? R.string.renew_job_title : R.string.create_new_job_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The draft ends with this screen, whether the request was sent or not.
        if (isFinishing()) {
            jobBuilderManager.clear();
        }
    }

    @Override
    public void onJobCreated(CreatedJob job) {
        // Tells bus subscribers the request list changed, then replaces this screen with the new
        // request's details.
        bus.post(new JobsUpdatedEvent());
        startActivity(JobDetailsActivity.newIntent(this, job.getJob()));
        finish();
    }
}
