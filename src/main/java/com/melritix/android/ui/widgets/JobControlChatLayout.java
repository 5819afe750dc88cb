/*
 * Compound view that inflates the chat control panel of a job screen and shows at most one of
 * three panels (send-details, single action button or response pending). It chooses the panel from
 * the job's status, its response status, any pending uploads and whether the current user owns the
 * job. setJob stores the job, builds a ChatDialog for it and reruns that choice, and the flags set
 * during the choice are read later by the click handlers. Button clicks and ChatDialog callbacks
 * are forwarded to the RequestCallback, so setRequestCallback and setJob must both be called
 * before the user can tap anything.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.dialog.ChatDialog;
import com.melritix.android.model.JobUploadManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.VisorJob;

import javax.inject.Inject;

public class JobControlChatLayout extends LinearLayout implements ChatDialog.ChatDialogCallback {

    /**
     * Null until setJob; notifyJobChanged and the click handlers dereference it.
     */
    private VisorJob job;

    @Inject
    UserManager userManager;

    @Inject
    JobUploadManager jobUploadManager;

    private Context context;
    private ChatDialog chatDialog;

    @InjectView(R.id.chat_more_options_button)
    ImageButton moreOptionsButton;

    @InjectView(R.id.job_send_details_layout)
    LinearLayout jobSendDetailsLayout;

    @InjectView(R.id.job_simple_layout)
    LinearLayout jobSimpleButtonLayout;

    @InjectView(R.id.job_new_response_pending_layout)
    LinearLayout jobResponsePending;

    @InjectView(R.id.response_pending_counter)
    PendingTextView pendingTextView;

    @InjectView(R.id.job_send_photo_button)
    ImageView sendPhotoButton;

    @InjectView(R.id.job_simple_action_button)
    Button simpleActionButton;

    private RequestCallback requestCallback;
    /**
     * Both flags are written only by notifyJobChanged, and each keeps its previous value when a
     * branch does not set it, as in the clearChat branch.
     */
    private boolean isForAccept; // if should show reject or accept dialog
    private boolean isPrivateComment; // If should show the private comment layout or public

    public JobControlChatLayout(Context context) {
        super(context);
        init(context);
    }

    public JobControlChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobControlChatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout is inflated with this view as parent and attached, so ButterKnife can then find
     * the children by id on this. Injection is skipped in edit mode, which leaves the view fields
     * and managers null in a layout preview.
     */
    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.job_control_chat_layout, this, true);
        this.context = context;
        if (!isInEditMode()) {
            ButterKnife.inject(this, this);
            VisorApp.staticInject(this);
        }
    }

    public void setJob(VisorJob job) {
        this.job = job;
        // A new ChatDialog is built for every job, so dialogs opened later use the latest job;
        // before the first setJob chatDialog is null and the more and action buttons cannot work.
        this.chatDialog = new ChatDialog(this, context, job);
        notifyJobChanged();
    }

    public void setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    /**
     * Worked cases: status 3 with no pending uploads selects the private send-details panel, and
     * status 1 with no uploads clears everything. With status 6, a response status of 3 shows the
     * pending panel on the user's own job and the action button with the new-submit label on
     * anyone else's. Pending uploads lead into the second branch even when the status is not 6.
     */
    public void notifyJobChanged() {
        // What should show in the chat area of the job details?
        boolean isJobSubmitted = job.getStatus() == 6;
        boolean isSendingJobNow = jobUploadManager.hasPendingUploads(job);
        boolean isJobRejected = job.getResponses().getStatus() == 3;

        // If isJobSubmited == false and  isSendingJobNow == false
        if (!isJobSubmitted && !isSendingJobNow) {
            if (job.getStatus() == 3) {
                isPrivateComment = true; // If should show private comment part
                showSendDetailsLayout(isPrivateComment);
            } else {
                clearChat();
            }
        } else {
            if (userManager.isJobMine(job)) {
                if (isJobRejected) {
                    // Show response pending
                    showResponsePendingLayout();
                } else {
                    // Show send accept reject
                    isForAccept = true; // This is for reject or accept
                    showSimpleLayout(isForAccept);
                }
            } else {
                if (isJobRejected) {
                    // Show submit new photo button
                    isForAccept = false;
                    showSimpleLayout(isForAccept);
                } else {
                    // Show send message and photo layout
                    isPrivateComment = false; // If should show private comment part
                    showSendDetailsLayout(isPrivateComment);
                }
            }
        }

    }

    public void clearChat() {
        jobSimpleButtonLayout.setVisibility(View.GONE);
        jobSendDetailsLayout.setVisibility(View.GONE);
        jobResponsePending.setVisibility(View.GONE);
        moreOptionsButton.setVisibility(View.GONE);
    }

    /**
     * startProgress is called again on every call, including repeated notifyJobChanged runs.
     */
    public void showResponsePendingLayout() {
        jobSimpleButtonLayout.setVisibility(View.GONE);
        jobSendDetailsLayout.setVisibility(View.GONE);
        jobResponsePending.setVisibility(View.VISIBLE);
        moreOptionsButton.setVisibility(View.VISIBLE);
        pendingTextView.startProgress();
    }

    public void showSimpleLayout(boolean isForAccept) {
        jobSendDetailsLayout.setVisibility(View.GONE);
        jobSimpleButtonLayout.setVisibility(View.VISIBLE);
        jobResponsePending.setVisibility(View.GONE);
        moreOptionsButton.setVisibility(View.VISIBLE);
        if (isForAccept) {
            simpleActionButton.setText(R.string.accept_job_button);
        } else {
            simpleActionButton.setText(R.string.job_new_submit_button);
        }
    }
    /**
     * The photo button is hidden only for a private comment on the user's own job; every other
     * case shows it.
     */
    public void showSendDetailsLayout(boolean isForSendPrivateComment) {
        jobSimpleButtonLayout.setVisibility(View.GONE);
        jobSendDetailsLayout.setVisibility(View.VISIBLE);
        moreOptionsButton.setVisibility(View.GONE);

        // If should change the send photo button visibility
        if (isForSendPrivateComment) {
            if (userManager.isJobMine(job)) {
                sendPhotoButton.setVisibility(View.GONE);
            } else {
                sendPhotoButton.setVisibility(View.VISIBLE);
            }
        } else {
            sendPhotoButton.setVisibility(View.VISIBLE);
        }

        jobResponsePending.setVisibility(View.GONE);
    }

    /**
     * Passes the isPrivateComment value from the last notifyJobChanged run, so the host learns
     * which kind of message to send.
     */
    @OnClick(R.id.job_send_message_button)
    public void sendPrivateComment() {
        requestCallback.sendMessage(isPrivateComment);
    }

    @OnClick(R.id.job_send_photo_button)
    public void submitNewPhoto() {
        requestCallback.submitPhoto();
    }

    @OnClick(R.id.chat_more_options_button)
    public void onMoreButtonClicked() {

        // Here I should show the more button dialog.
        chatDialog.createDialogForMoreButton().show();

    }

    /**
     * isForAccept comes from the last notifyJobChanged run: true opens ChatDialog's option dialog
     * with the accept texts and the value 3, and false opens its main-button dialog.
     */
    @OnClick(R.id.job_simple_action_button)
    public void onActionButtonClicked() {
        if (isForAccept) {
            chatDialog.createOptionDialog(R.string.accept_dialog_title, R.string.accept_dialog_message, R.string.accept_dialog_positive_button, 3).show();
        } else {
            chatDialog.createDialogForMainButton().show();
        }
    }

    /**
     * ChatDialog invokes these callbacks, and each one forwards to the RequestCallback, which must
     * already be set or the call throws.
     */
    @Override
    public void onSelectRejectReason(int reason, String message) {
        requestCallback.rejectResponse(reason, message);
    }

    @Override
    public void onChangeToAccept() {
        requestCallback.acceptResponse();
    }

    @Override
    public void onSubmitNewPhoto() {
        requestCallback.submitPhoto();
    }

    @Override
    public void onSubmitNewMessage(String newMessage) {
        // Empty text is dropped without calling the host, and a null message would throw a
        // NullPointerException here.
        if (!newMessage.isEmpty()) {
            requestCallback.submitNewMessage(newMessage);
        }
    }

    @Override
    public void onSubmitNewPrivateMessage(String newMessage) {
        // Same empty-text rule as onSubmitNewMessage, but routed to sendPrivateComment on the
        // host.
        if (!newMessage.isEmpty()) {
            requestCallback.sendPrivateComment(newMessage);
        }
    }

    @Override
    public void onCancelClaimJob() {
        requestCallback.unclaimJob();
    }

    @Override
    public void onDisputeJob() {
        requestCallback.disputeJob();
    }

    @Override
    public void onAcceptJob() {
        requestCallback.acceptResponse();
    }

    @Override
    public void onFlagJob() {
        requestCallback.flagJob();
    }


    /**
     * Implemented by the host screen; it receives every action from this panel and from its
     * ChatDialog, and sendMessage carries whether the private panel is active.
     */
    public interface RequestCallback {
        void rejectResponse(int reason, String message);
        void acceptResponse();
        void submitPhoto();
        void submitNewMessage(String message);
        void sendPrivateComment(String message);
        void unclaimJob();
        void disputeJob();
        void flagJob();
        void sendMessage(boolean isPrivate);
    }

}
