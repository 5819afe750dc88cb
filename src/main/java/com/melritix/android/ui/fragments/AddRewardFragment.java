/*
 * Shows a dialog that lets the user add a money reward to a job, either one of three suggested
 * amounts or a custom amount no higher than a configured maximum. The job arrives as a parcelable
 * argument. On start the fragment fetches the job configuration, and only when it lists exactly
 * three suggested rewards are the suggestions filled in and the content shown. Every choice ends
 * in makeAddRewardRequest, which remembers the amount in chosenReward and posts it. Certain error
 * codes open a card picker or an add-card dialog, and their callbacks resend the same chosenReward
 * with a card id or a payment token.
 */
package com.melritix.android.ui.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.callback.AddCardCallbacks;
import com.melritix.android.callback.AddRewardCallbacks;
import com.melritix.android.dialog.AddCardDialog;
import com.melritix.android.dialog.PickCardDialog;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.JobConfig;
import com.melritix.android.model.domain.SuggestedReward;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.ErrorUtils;

import java.util.StringTokenizer;

public class AddRewardFragment extends BaseDialogFragment implements NetworkComponent, AddCardCallbacks {

    /**
     * Positions in the suggested-rewards list. initView and the three click handlers read the same
     * index, so each row's label and the amount it sends come from one entry.
     */
    private static final int FIRST_REWARD = 0;
    private static final int SECOND_REWARD = 1;
    private static final int THIRD_REWARD = 2;

    private static final String KEY_JOB = "key_job";

    private static final String TAG = AddRewardFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreate; its id selects the endpoint for the add-reward request.
     */
    private VisorJob job;
    /**
     * Null until JobConfigListener receives a response; the suggestion handlers, initView and the
     * amount watcher all read it.
     */
    private JobConfig jobConfig;
    /**
     * The last amount sent. It is kept so the card dialogs' callbacks can retry with it and the
     * success path can report it.
     */
    private int chosenReward;

    @InjectView(R.id.reward1_text)
    TextView reward1Text;
    @InjectView(R.id.reward2_text)
    TextView reward2Text;
    @InjectView(R.id.reward5_text)
    TextView reward5Text;
    @InjectView(R.id.coin1_text_view)
    TextView coin1Text;
    @InjectView(R.id.coin2_text_view)
    TextView coin2Text;
    @InjectView(R.id.coin5_text_view)
    TextView coin5Text;
    @InjectView(R.id.add_other_amount_layout)
    View addOtherAmountLayout;
    @InjectView(R.id.add_other_amount_input)
    EditText otherAmountInput;
    @InjectView(R.id.try_other_button)
    TextView otherAmountButton;
    @InjectView(R.id.add_reward_layout)
    LinearLayout addRewardLayout;
    @InjectView(R.id.add_reward_progress_bar)
    ProgressBar addRewardProgress;



    /**
     * The job goes into the arguments bundle as a parcelable, so onCreate can read it back,
     * including when the fragment is recreated.
     */
    public static AddRewardFragment newInstance(VisorJob job) {
        AddRewardFragment fragment = new AddRewardFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_JOB, job);
        fragment.setArguments(args);


       return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        job = getArguments().getParcelable(KEY_JOB);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_reward_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The config is requested on every start, and its response reaches the views through
        // JobConfigListener.
        getRequestQueue().add(new ApiRequest<>(Request.Method.GET, Urls.getJobConfig(),
                new JobConfigListener(), new Parser(JobConfig.class)).withAuth());
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // hide the default title for Dialog
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.add_1_reward)
    public void onClickAdd1Reward() {
        onRewardSelected(jobConfig.getSuggestedRewards().get(FIRST_REWARD).getReward());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.add_2_reward)
    public void onClickAdd2Reward() {
        onRewardSelected(jobConfig.getSuggestedRewards().get(SECOND_REWARD).getReward());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.add_5_reward)
    public void onClickAdd5Reward() {
        onRewardSelected(jobConfig.getSuggestedRewards().get(THIRD_REWARD).getReward());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.add_other_amount)
    public void onClickAddOtherAmount() {
        // Only reveals the custom-amount input; nothing is sent until try_other_button is tapped.
        addOtherAmountLayout.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.try_other_button)
    public void onSubmitAddOther() {
        // The typed text is parsed as an int and sent with no card or token. AddAmountListener
        // disables this button while the field is empty or holds more than the maximum.
        makeAddRewardRequest(Integer.parseInt(otherAmountInput.getText().toString()), null, null);
    }

    private void onRewardSelected(int amount) {
        makeAddRewardRequest(amount, null, null);
    }

    private void showPickCardDialog() {
        PickCardDialog pickCardDialog = new PickCardDialog();
        pickCardDialog.setTargetFragment(this, 0);

        pickCardDialog.show(getFragmentManager(), "pick_card_dialog");
    }

    private void showAddCardDialog() {
        AddCardDialog addCardDialog = AddCardDialog.newInstance(false);
        addCardDialog.setTargetFragment(this, 0);

        addCardDialog.show(getFragmentManager(), "add_card_dialog");
    }

    /**
     * The amount is recorded first because onCardSelected and onStripeTokenCreated resend
     * chosenReward rather than take a new value.
     */
    private void makeAddRewardRequest(int amount, @Nullable String cardId, @Nullable String stripeToken) {
        this.chosenReward = amount;

        // The progress shown here is dismissed by AddRewardListener on both success and error.
        showProgress();

        // Builds an authenticated POST to the job's add-reward endpoint with the amount as
        // "reward". cardId and stripeToken are added only when non-null, so a first attempt
        // carries neither.
        ApiRequest<VisorJob> request = new ApiRequest<>(Request.Method.POST, Urls.addReward(job.getId()),
                new AddRewardListener(), new Parser(VisorJob.class))
                .withParam("reward", amount)
                .withAuth();

        if (cardId != null) {
            request.withParam("cardId", cardId);
        }

        if (stripeToken != null) {
            request.withParam("stripeToken", stripeToken);
        }

        getRequestQueue().add(request);
    }

    @Override
    public void onCardSelected(String cardId) {
        // Called back by PickCardDialog with the chosen card; repeats the request for the same
        // chosenReward with that card id.
        makeAddRewardRequest(chosenReward, cardId, null);
    }

    @Override
    public void onStripeTokenCreated(String token) {
        // Called back by AddCardDialog with a payment token; repeats the request for the same
        // chosenReward with the token instead of a card id.
        makeAddRewardRequest(chosenReward, null, token);
    }

    private class JobConfigListener implements RequestListener<JobConfig> {

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(JobConfig response) {
            jobConfig = response;
            // With any other number of suggestions initView is not run, so the labels stay unset
            // and addRewardLayout is not made visible here.
            if (jobConfig.getSuggestedRewards().size() == 3) {
                initView();
            }
        }
    }

    private void initView() {
        reward1Text.setText(jobConfig.getSuggestedRewards().get(FIRST_REWARD).getMessage());
        reward2Text.setText(jobConfig.getSuggestedRewards().get(SECOND_REWARD).getMessage());
        reward5Text.setText(jobConfig.getSuggestedRewards().get(THIRD_REWARD).getMessage());

        // The coin labels put each suggestion's reward into the add_reward_value template, using
        // the same indices as the click handlers so the label beside a button matches the amount
        // it sends.
        coin1Text.setText(String.format(getResources().getString(R.string.add_reward_value), jobConfig.getSuggestedRewards().get(FIRST_REWARD).getReward()));
        coin2Text.setText(String.format(getResources().getString(R.string.add_reward_value), jobConfig.getSuggestedRewards().get(SECOND_REWARD).getReward()));
        coin5Text.setText(String.format(getResources().getString(R.string.add_reward_value), jobConfig.getSuggestedRewards().get(THIRD_REWARD).getReward()));

        otherAmountInput.addTextChangedListener(new AddAmountListener());
        // The hint fills the other_amount_hint template with the largest custom reward the watcher
        // will accept.
        otherAmountInput.setHint(String.format(getResources().getString(R.string.other_amount_hint), jobConfig.getMaxReward()));

        // The progress bar is swapped for the content only after every label is set.
        addRewardProgress.setVisibility(View.GONE);
        addRewardLayout.setVisibility(View.VISIBLE);
    }

    private class AddRewardListener implements RequestListener<VisorJob> {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            int errorCode = ErrorUtils.getErrorCode(error);
            // Code 3 opens the card picker and code 10 opens the add-card dialog. Both dialogs
            // target this fragment, so their callbacks retry with chosenReward. Any other error is
            // shown as a message.
            if (errorCode == 3) {
                showPickCardDialog();
            } else if (errorCode == 10) {
                showAddCardDialog();
            } else {
                ErrorUtils.showErrorMsg(getActivity(), error);
            }
        }

        @Override
        public void onResponse(VisorJob response) {
            dismissProgress();
            Toast.makeText(getActivity(), R.string.reward_added_message, Toast.LENGTH_SHORT).show();

            // The reward is reported to the host activity only if it implements
            // AddRewardCallbacks; otherwise a warning is logged.
            if (getActivity() instanceof AddRewardCallbacks) {
                ((AddRewardCallbacks) getActivity()).onRewardAddedSuccessfully(chosenReward);
            } else {
                Log.w(TAG, "Activity does not implement AddRewardCallbacks");
            }
        }
    }

    /**
     * Displays the part of the message before the first whitespace in a bigger text size
     * @param message The {@link SuggestedReward} message
     * @param rewardTextView The text view displaying the message
     */
    @Deprecated
    private void displayRewardMessage(String message, TextView rewardTextView) {
        SpannableStringBuilder rewardMsgSpan = new SpannableStringBuilder();
        // For "5 coins" indexOf finds the space at index 1, so the builder holds "5 " at this
        // point.
        rewardMsgSpan.append(message.substring(0, message.indexOf(" "))).append(" ");
        // Both spans cover only the text appended so far, so "coins", appended afterwards, keeps
        // the default style.
        rewardMsgSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, rewardMsgSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rewardMsgSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.BU5)), 0, rewardMsgSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rewardMsgSpan.append(message.substring((message.indexOf(" ") + 1)));

        rewardTextView.setText(rewardMsgSpan);
    }

    /**
     * Checks if each reward msg contains more than one word,
     * as each should have the format: {number} {word}
     * @param jobConfig the {@link JobConfig}
     */
    @Deprecated
    private boolean suggestedRewardsHasTheRightFormat(JobConfig jobConfig) {
        boolean rightForm = true;

        StringTokenizer tokenizer;
        for (SuggestedReward item : jobConfig.getSuggestedRewards()) {
            tokenizer = new StringTokenizer(item.getMessage(), " ");
            // A message with one token or none fails the check and ends the loop early; an empty
            // suggestion list leaves the result true.
            if (tokenizer.countTokens() <= 1) {
                rightForm = false;
                break;
            }
        }

        return rightForm;
    }

    private class AddAmountListener implements TextWatcher {


        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                // This local shadows the field, so typing does not change the amount used for card
                // retries. With a maximum of 100, typing 150 disables the button and turns the
                // text red, while 100 enables it with black text.
                int chosenReward = Integer.parseInt(otherAmountInput.getText().toString());
                if (chosenReward > jobConfig.getMaxReward()) {
                    otherAmountButton.setEnabled(false);
                    otherAmountInput.setTextColor(getResources().getColor(R.color.text_red));
                } else {
                    otherAmountButton.setEnabled(true);
                    otherAmountInput.setTextColor(getResources().getColor(R.color.text_black));
                }
            } else {
                // An empty field only disables the button and leaves the text color from the last
                // check.
                otherAmountButton.setEnabled(false);
            }
        }
    }
}
