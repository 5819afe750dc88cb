/*
 * Shows a prompt offering to add a reward to a job, with its title, description, button labels and
 * icon chosen by an integer mode. newInstance stores the job and mode in the arguments bundle,
 * onCreate reads them back, and onViewCreated fills the injected views. Both button clicks are
 * forwarded to the hosting activity, which must implement SuggestRewardCallbacks or the cast
 * throws ClassCastException.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.callback.SuggestRewardCallbacks;
import com.melritix.android.model.domain.VisorJob;

public class SuggestRewardFragment extends BaseFragment {

    private static final String KEY_JOB = "key_job";
    private static final String KEY_MODE = "key_mode";

    @InjectView(R.id.suggest_reward_title)
    TextView title;
    @InjectView(R.id.suggest_reward_description)
    TextView description;
    @InjectView(R.id.suggest_reward_ok_button)
    TextView okButton;
    @InjectView(R.id.suggest_reward_cancel_button)
    TextView cancelButton;
    @InjectView(R.id.suggest_reward_icon)
    ImageView icon;
    private VisorJob job;
    private int mode;

    /**
     * Passing values through arguments lets them survive the framework recreating the fragment
     * with its no-argument constructor.
     */
    public static SuggestRewardFragment newInstance(VisorJob job, int mode) {
        SuggestRewardFragment fragment = new SuggestRewardFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_JOB, job);
        args.putInt(KEY_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments returns null if the fragment was not built through newInstance, so these
        // reads would then throw.
        job = getArguments().getParcelable(KEY_JOB);
        mode = getArguments().getInt(KEY_MODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.suggest_reward_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only modes 0 to 3 set any text. Any other value leaves the layout's default strings,
        // though the icon below is still set.
        if (mode == 2) {

            title.setText(R.string.add_reward_request_live_title);
            description.setText(R.string.add_reward_boost_odds_description);
            okButton.setText(R.string.add_reward_button);
            cancelButton.setText(R.string.add_reward_no_thanks_button);

        } else if (mode == 0) {

            title.setText(R.string.add_reward_status_update_title);
            // The job's title is formatted into the string resource and parsed as HTML, so markup
            // in the resource is rendered. Modes 0, 1 and 3 need job and its venue to be non-null,
            // while mode 2 never reads job.
            description.setText(Html.fromHtml(getString(R.string.add_reward_20_minutes_description, job.getVenue().getJobTitle())));
            okButton.setText(R.string.add_reward_button);
            cancelButton.setText(R.string.add_reward_keep_waiting_button);

        } else if (mode == 1) {

            title.setText(R.string.add_reward_renew_title);
            description.setText(Html.fromHtml(getString(R.string.add_reward_request_expired_description, job.getVenue().getJobTitle())));
            okButton.setText(R.string.add_reward_renew_with_reward);
            cancelButton.setText(R.string.add_reward_renew_without_reward);

        } else if (mode == 3) {

            title.setText(R.string.add_reward_offer_reward_title);
            // Mode 3 reuses mode 0's description but has its own title and OK label.
            description.setText(Html.fromHtml(getString(R.string.add_reward_20_minutes_description, job.getVenue().getJobTitle())));
            okButton.setText(R.string.add_reward_try_offer_button);
            cancelButton.setText(R.string.add_reward_keep_waiting_button);

        }

        // Only mode 0 gets the time-passed icon. Every other mode, including unknown values, gets
        // the reward illustration.
        icon.setImageResource(mode == 0
                ? R.drawable.icon_status_time_passed
                : R.drawable.reward_illustration);
    }

    /**
     * Each click handler only relays the event to the activity and decides nothing itself.
     */
    @OnClick(R.id.suggest_reward_ok_button)
    public void onClickAddReward() {
        ((SuggestRewardCallbacks) getActivity()).onAddRewardClicked();
    }

    @OnClick(R.id.suggest_reward_cancel_button)
    public void onClickCancelAddReward() {
        ((SuggestRewardCallbacks) getActivity()).onCancelAddRewardClicked();
    }
}
