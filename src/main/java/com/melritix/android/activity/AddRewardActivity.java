package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.callback.AddRewardCallbacks;
import com.melritix.android.callback.SuggestRewardCallbacks;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.AddRewardFragment;
import com.melritix.android.ui.fragments.SuggestRewardFragment;

/**
 * Suggests adding a reward to a request, then takes the reward and its payment. Returns RESULT_OK
 * once the reward is added.
 */
public class AddRewardActivity extends BaseActivity implements SuggestRewardCallbacks, AddRewardCallbacks {

    private static final String KEY_JOB = "key_job";
    private static final String KEY_MODE = "key_mode";

    /**
     * @param mode the wording of the suggestion, see SuggestRewardFragment.newInstance
     */
    public static Intent showAddReward(Context context, VisorJob job, int mode) {
        Intent intent = new Intent(context, AddRewardActivity.class);
        intent.putExtra(KEY_JOB, job);
        intent.putExtra(KEY_MODE, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisorJob job = getIntent().getParcelableExtra(KEY_JOB);
        showInContainer(savedInstanceState, SuggestRewardFragment.newInstance(job, getIntent().getIntExtra(KEY_MODE, 0)));
        enableUpAsBack();
        setTitle(R.string.job_add_reward);
    }

    @Override
    public void onAddRewardClicked() {
        VisorJob job = getIntent().getParcelableExtra(KEY_JOB);
        pushInContainer(AddRewardFragment.newInstance(job));
    }

    @Override
    public void onCancelAddRewardClicked() {
        finish();
    }

    @Override
    public void onRewardAddedSuccessfully(int count) {
        setResult(RESULT_OK);
        finish();
    }
}
