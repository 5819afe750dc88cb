package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.ShareJobCompletedFragment;

/**
 * Offers to share a completed job on Facebook or Twitter, with ShareJobCompletedFragment.
 */
public class ShareJobCompletedActivity extends BaseActivity {

    private static final String KEY_JOB = "key_job";

    public static Intent newIntent(Context context, VisorJob job) {
        Intent intent = new Intent(context, ShareJobCompletedActivity.class);
        intent.putExtra(KEY_JOB, job);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisorJob job = getIntent().getParcelableExtra(KEY_JOB);
        showInContainer(savedInstanceState, ShareJobCompletedFragment.newInstance(job));
        enableUp();
        setTitle(R.string.job_share);
    }

}
