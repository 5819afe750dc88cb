/*
 * Turns a job's list of responses into chat rows for a ListView, choosing one of six row layouts
 * per position. getCount and getItemViewType both consult needAdditionalMessage, which can append
 * one status row after the last response. getView then dispatches on the returned type to a
 * builder that reuses the recycled view when its type tag matches, or else inflates the layout and
 * caches a ButterKnife holder in a tag. The builders ask the injected UserManager whether the
 * viewer owns the job and ask JobUploadManager for upload progress, so injection in the
 * constructor must finish before the list asks for any row. Click listeners on photos and avatars
 * open the gallery, retry an upload or open a profile.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.http.Urls;
import com.melritix.android.model.JobUploadManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.JobResponse;
import com.melritix.android.model.domain.Responses;
import com.melritix.android.model.domain.UploadStatus;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.model.domain.VisorUser;
import com.melritix.android.ui.widgets.CountDownTextView;
import com.melritix.android.ui.widgets.ElapsingProgressBar;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.DateUtils;
import com.melritix.android.util.RoundedTransformation;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChatAdapter extends ArrayAdapter<JobResponse> {

    /**
     * Row type ids returned by getItemViewType; they are also stored under the
     * response_view_tag_type tag to check recycled views, and each must stay below TYPE_COUNT
     * because the list keeps its recycle pools by these ids.
     */
    public static final int PRIVATE_MESSAGE_SENT_VIEW = 0;
    public static final int PRIVATE_MESSAGE_RECEIVED_VIEW = 1;
    public static final int PRIVATE_MESSAGE_PHOTO_VIEW = 2;
    public static final int PRIVATE_MESSAGE_SYSTEM_VIEW_1 = 3;
    public static final int PRIVATE_MESSAGE_SYSTEM_VIEW_2 = 4;
    /**
     * Used only for the extra status row that getCount appends; it is drawn with the same layout
     * as SYSTEM_VIEW_1.
     */
    public static final int PRIVATE_MESSAGE_SYSTEM_VIEW_3 = 5;
    /**
     * Must equal the number of row type ids above, 0 to 5, since getViewTypeCount returns it.
     */
    public static final int TYPE_COUNT = 6;

    private Context context;
    /**
     * Job whose responses are shown; its status, ownership and remaining times decide which texts
     * and timers appear.
     */
    private VisorJob currentJob;
    /**
     * Taken once in the constructor and handed to profile listeners; setJob does not refresh it.
     */
    private VisorUser claimer;

    @Inject UserManager userManager;
    @Inject JobUploadManager jobUploadManager;
    /**
     * Holds whatever list getResponses().getArr() returns; the empty initial list is replaced in
     * the constructor before any row is read.
     */
    private ArrayList<JobResponse> privateMessages = new ArrayList<>();

    /**
     * The list passed to super only seeds ArrayAdapter; getCount and getView are overridden to
     * read privateMessages instead, so the rows follow that field.
     */
    public ChatAdapter(Context context, VisorJob currentJob) {
        super(context, R.layout.chat_list_item_received_message, currentJob.getResponses().getArr());
        // Fills userManager and jobUploadManager; getItemViewType and the row builders dereference
        // both, so this must run before the adapter is attached to a list.
        VisorApp.staticInject(this);
        this.context = context;
        this.currentJob = currentJob;
        this.claimer = currentJob.getClaimer();
        this.privateMessages = (ArrayList) currentJob.getResponses().getArr();
    }

    /**
     * Swaps in a new job and its response list. It does not call notifyDataSetChanged itself, and
     * claimer and the list given to super keep their old values.
     */
    public void setJob(VisorJob job) {
        this.currentJob = job;
        this.privateMessages = (ArrayList) currentJob.getResponses().getArr();
    }

    /**
     * Example: four responses, the last of type 1, on a job whose status is not 3 give five rows,
     * the fifth being the status row at position 4.
     */
    @Override
    public int getCount() {
        return needAdditionalMessage() ? privateMessages.size() + 1 : privateMessages.size();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Example: a type 2 response falls through to the final else and gets SYSTEM_VIEW_2, as does
     * any type other than 1, 3, 4 and 5.
     */
    @Override
    public int getItemViewType(int position) {
        // The status row sits exactly at privateMessages.size(), one past the last response, so it
        // is checked before the list is indexed.
        if ((needAdditionalMessage() && position == privateMessages.size())) {
            return PRIVATE_MESSAGE_SYSTEM_VIEW_3;
        }
        if (position < privateMessages.size()) {
            JobResponse response = privateMessages.get(position);
            if (response.getType() == 1 || response.getType() == 5) {
                // Types 1 and 5 with a photo or with a still-pending upload get the photo layout,
                // whatever their sender.
                if (response.hasPhoto() || response.isPending()) {
                    return PRIVATE_MESSAGE_PHOTO_VIEW;
                } else {
                    // A message whose sender matches the logged-in user's id is shown as sent, and
                    // any other sender, or none, as received.
                    return (response.getFromUser() != null
                            && response.getFromUser().equals(userManager.getUser().getId()))
                            ? PRIVATE_MESSAGE_SENT_VIEW
                            : PRIVATE_MESSAGE_RECEIVED_VIEW;
                }
            } else if (response.getType() == 3 || response.getType() == 4) {
                return PRIVATE_MESSAGE_SYSTEM_VIEW_1;
            } else {
                return PRIVATE_MESSAGE_SYSTEM_VIEW_2;
            }
        }
        // Only a position past the last row ends up here. getView
        // then returns null for it.
        return -1;
    }

    /**
     * Both SYSTEM_VIEW_1 and SYSTEM_VIEW_3 go to getSystemMessageOneView; the boolean tells it
     * whether a real response backs the row or it is the appended status row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        return (type == PRIVATE_MESSAGE_SENT_VIEW) ? getSentMessageView(convertView, position)
            : (type == PRIVATE_MESSAGE_RECEIVED_VIEW) ? getReceivedMessageView(convertView, position)
            : (type == PRIVATE_MESSAGE_PHOTO_VIEW) ? getPhotoMessageView(convertView, position)
            : (type == PRIVATE_MESSAGE_SYSTEM_VIEW_1) ? getSystemMessageOneView(convertView, position, true)
            : (type == PRIVATE_MESSAGE_SYSTEM_VIEW_2) ? getSystemMessageTwoView(convertView, position)
            : (type == PRIVATE_MESSAGE_SYSTEM_VIEW_3) ? getSystemMessageOneView(convertView, position, false)
            : null;
    }

    /**
     * True only when the list is non-empty, the job status is not 3 and the last response has type
     * 1. An empty list short-circuits before get(size - 1) could throw. Example: types [3, 1] on a
     * job with status 2 give true; types [1, 2] give false.
     */
    private boolean needAdditionalMessage() {
        return privateMessages.size() > 0
            ? (currentJob.getStatus() != 3) && privateMessages.get(privateMessages.size() - 1).getType() == 1
            : false;
    }

    /**
     * Recycles convertView only when its type tag says sent message. Otherwise it inflates the
     * layout, tags it and stores a freshly injected holder under its own tag key, so later binds
     * skip the view lookups.
     */
    private View getSentMessageView(View convertView, int position) {
        // The (int) cast unboxes the tag, so this relies on every view reaching here having been
        // tagged by one of the builders in this class.
        if (convertView == null || (int) convertView.getTag(R.id.response_view_tag_type) != PRIVATE_MESSAGE_SENT_VIEW) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item_sent_message, null);
            convertView.setTag(R.id.response_view_tag_type, PRIVATE_MESSAGE_SENT_VIEW);
            SentMessageHolder holder = new SentMessageHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(R.id.response_view_tag_sent_holder, holder);
        }
        SentMessageHolder holder = (SentMessageHolder) convertView.getTag(R.id.response_view_tag_sent_holder);
        JobResponse response = privateMessages.get(position);
        holder.sentMessage.setText(response.getMessage());
        // Shows the time elapsed since the response date, computed when the row is bound, so the
        // text only changes when the row is bound again.
        holder.sentMessageTime.setText(DateUtils.getElapsedTimeSince(context, response.getDate()));
        // Avatar of the sending user, looked up by id, fitted and center-cropped into the view,
        // with a placeholder while it loads.
        Picasso.with(context).load(Urls.getUserPicture(response.getFromUser()))
            .placeholder(R.drawable.image_placeholder)
            .noFade()
            .fit()
            .centerCrop()
            .into(holder.sentMessageSender);
        return convertView;
    }

    /**
     * Same recycle scheme as the sent row with its own tag key; the received row also makes the
     * avatar open the sender's profile.
     */
    private View getReceivedMessageView(View convertView, int position) {
        if (convertView == null || (int) convertView.getTag(R.id.response_view_tag_type) != PRIVATE_MESSAGE_RECEIVED_VIEW) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item_received_message, null);
            convertView.setTag(R.id.response_view_tag_type, PRIVATE_MESSAGE_RECEIVED_VIEW);
            ReceivedMessageHolder holder = new ReceivedMessageHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(R.id.response_view_tag_received_holder, holder);
        }
        ReceivedMessageHolder holder = (ReceivedMessageHolder) convertView.getTag(R.id.response_view_tag_received_holder);
        JobResponse response = privateMessages.get(position);
        holder.receivedMessage.setText(response.getMessage());
        holder.receivedMessageTime.setText(DateUtils.getElapsedTimeSince(context, response.getDate()));
        Picasso.with(context).load(Urls.getUserPicture(response.getFromUser()))
            .placeholder(R.drawable.image_placeholder)
            .noFade()
            .fit()
            .centerCrop()
            .into(holder.receivedSenderPhoto);
        // A new listener is set on each bind, so a recycled row never keeps the previous
        // response's sender.
        holder.receivedSenderPhoto.setOnClickListener(new SeeUserProfileListener(response, claimer));
        return convertView;
    }

    /**
     * Builds a photo row in two steps: first it picks the side of the bubble, then it sets the
     * photo state from the upload manager.
     */
    private View getPhotoMessageView(View convertView, int position) {
        if (convertView == null || (int) convertView.getTag(R.id.response_view_tag_type) != PRIVATE_MESSAGE_PHOTO_VIEW) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item_photo_message, null);
            convertView.setTag(R.id.response_view_tag_type, PRIVATE_MESSAGE_PHOTO_VIEW);
            PictureResponseHolder holder = new PictureResponseHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(R.id.response_view_tag_picture_holder, holder);
        }
        PictureResponseHolder holder = (PictureResponseHolder) convertView.getTag(R.id.response_view_tag_picture_holder);
        JobResponse response = privateMessages.get(position);
        // The job owner sees photos on the receiver side and everyone else on the sender side.
        // Views are only set GONE here, never back to VISIBLE, which keeps recycled rows
        // consistent as long as isJobMine gives the same answer for every row.
        if (userManager.isJobMine(currentJob)) {
            holder.messageSenderTxt.setVisibility(View.GONE);
            holder.messagePhotoSender.setVisibility(View.GONE);
            holder.senderCorner.setVisibility(View.GONE);
            holder.photoMessageSenderTimeTxt.setVisibility(View.GONE);
            holder.photoMessageReceivedTimeTxt.setText(DateUtils.getElapsedTimeSince(context, response.getDate()));
            holder.messageReceivedTxt.setText(response.getMessage());
            Picasso.with(context).load(Urls.getUserPicture(response.getFromUser()))
                .placeholder(R.drawable.image_placeholder)
                .noFade()
                .fit()
                .centerCrop()
                .into(holder.messagePhotoReceiver);
            holder.messagePhotoReceiver.setOnClickListener(new SeeUserProfileListener(response, claimer));

        } else {
            holder.messageReceivedTxt.setVisibility(View.GONE);
            holder.messagePhotoReceiver.setVisibility(View.GONE);
            holder.receiverCorner.setVisibility(View.GONE);
            holder.photoMessageReceivedTimeTxt.setVisibility(View.GONE);
            holder.photoMessageSenderTimeTxt.setText(DateUtils.getElapsedTimeSince(context, response.getDate()));
            holder.messageSenderTxt.setText(response.getMessage());
            Picasso.with(context).load(Urls.getUserPicture(response.getFromUser()))
                .placeholder(R.drawable.image_placeholder)
                .noFade()
                .fit()
                .centerCrop()
                .into(holder.messagePhotoSender);
        }
        // A response whose upload is still tracked shows the local file. Failed uploads show the
        // failure overlay and hide the progress bar; the others show progress, with the byte
        // counts narrowed to int.
        if (jobUploadManager.uploadIsPending(currentJob, response)) {
            UploadStatus status = jobUploadManager.getUploadStatus(currentJob, response);
            if (status.isFailed()) {
                holder.pendingOverlay.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.failedOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.failedOverlay.setVisibility(View.GONE);
                holder.pendingOverlay.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                // Max and progress come from the same status object, so the bar fills in
                // proportion; for example, 300 of 1200 shows a quarter.
                holder.progressBar.setMax((int) status.getUploadTotalSize());
                holder.progressBar.setProgress((int) status.getUploadedSoFar());
            }
            Uri uploadingUri = status.getUploadingFile();
            // Without a local uri the photo is cleared rather than left showing a recycled row's
            // image, and a warning names the response id.
            if (uploadingUri != null) {
                Picasso.with(context).load(uploadingUri)
                        .transform(new RoundedTransformation(
                           context.getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius),
                           RoundedTransformation.Corners.TOP))
                        .fit()
                        .centerCrop()
                        .into(holder.messagePhoto);
            } else {
                holder.messagePhoto.setImageDrawable(null);
                Log.w("ChatAdapter", "Uploading uri is null for job response : " + response.getId());
            }
            // Tapping asks the upload manager to retry this response, whether the upload failed or
            // is still in progress.
            holder.messagePhoto.setOnClickListener(new RetryUploadClickListener(currentJob, response));
        } else if (response.isPending()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.failedOverlay.setVisibility(View.GONE);
            holder.pendingOverlay.setVisibility(View.GONE);
            holder.messagePhoto.setOnClickListener(null);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.failedOverlay.setVisibility(View.GONE);
            holder.pendingOverlay.setVisibility(View.GONE);
            // Finished uploads load the server image with top-rounded corners, whose radius comes
            // from a dimension resource, and open the gallery at this photo.
            Picasso.with(context).load(Urls.jobResponseListImageUrl(response))
                    .transform(new RoundedTransformation(
                       context.getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius),
                       RoundedTransformation.Corners.TOP))
                    .fit()
                    .centerCrop()
                    .into(holder.messagePhoto);
            holder.messagePhoto.setOnClickListener(new OpenGalleryListener(currentJob.getResponses(), response));
        }
        return convertView;
    }

    /**
     * Serves two row kinds with one layout: real type 3 or 4 responses when isSystemMessage is
     * true, and the appended status row when it is false. Both are tagged SYSTEM_VIEW_1, so either
     * can reuse the other's view.
     */
    private View getSystemMessageOneView(View convertView, int position, boolean isSystemMessage) {
        if (convertView == null || (int) convertView.getTag(R.id.response_view_tag_type) != PRIVATE_MESSAGE_SYSTEM_VIEW_1) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item_system_one_message, null);
            convertView.setTag(R.id.response_view_tag_type, PRIVATE_MESSAGE_SYSTEM_VIEW_1);
            SystemOneMessageHolder holder = new SystemOneMessageHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(R.id.response_view_tag_system_one_holder, holder);
        }
        SystemOneMessageHolder holder = (SystemOneMessageHolder) convertView.getTag(R.id.response_view_tag_system_one_holder);

        if(isSystemMessage) {
            JobResponse response = privateMessages.get(position);
            // Real system messages never show the countdown.
            holder.systemMessageLayout.setVisibility(View.GONE);
            // Type 3 gets the accepted texts and a checkmark. Type 4, the only other type routed
            // here, gets disputed texts chosen by ownership and an hourglass.
            if (response.getType() == 3) {
                holder.systemMessageTitle.setText(context.getResources().getString(R.string.system_message_accepted_title));
                holder.systemMessageSubtitle.setText(context.getResources().getString(R.string.system_message_accepted_subtitle));
                Picasso.with(context).load(R.drawable.icon_system_checkmark).into(holder.systemMessagePicture);
            } else {
                if (userManager.isJobMine(currentJob)) {
                    holder.systemMessageTitle.setText(context.getResources().getString(R.string.system_message_disputed_creator_title));
                    holder.systemMessageSubtitle.setText(context.getResources().getString(R.string.system_message_disputed_creator_subtitle));
                }else {
                    holder.systemMessageTitle.setText(context.getResources().getString(R.string.system_message_disputed_claimer_title));
                    holder.systemMessageSubtitle.setText(context.getResources().getString(R.string.system_message_disputed_claimer_subtitle));
                }
                Picasso.with(context).load(R.drawable.icon_system_hourglass).into(holder.systemMessagePicture);
            }
        }else if(userManager.isJobMine(currentJob)){
            // Status row for the owner: a waiting message with a countdown of
            // getRemainingTimeForAccept, with the bar scaled against ACCEPT_TIME_MIN.
            holder.systemMessageTitle.setText(context.getResources().getString(R.string.system_message_waiting_creator_title));
            holder.systemMessageSubtitle.setText(context.getResources().getString(R.string.system_message_waiting_creator_subtitle));
            Picasso.with(context).load(R.drawable.icon_system_arrow_inbox).into(holder.systemMessagePicture);
            holder.systemMessageLayout.setVisibility(View.VISIBLE);
            holder.systemMessageTimer.setRemainingMinutes(currentJob.getRemainingTimeForAccept());
            holder.systemMessageProgressBar.setRemainingTime(currentJob.getRemainingTimeForAccept(), VisorJob.ACCEPT_TIME_MIN);
        }else {
            // The status row is at privateMessages.size(), so position - 1 is the last response,
            // which needAdditionalMessage guarantees is of type 1.
            JobResponse previousResponse = privateMessages.get(position - 1);
            // If that entry is null, nothing is set, and a recycled view keeps its earlier texts
            // and icon.
            if (previousResponse != null) {
                // While the claimer's last response is still uploading, the row says pending and
                // hides the countdown; once the upload is no longer tracked, it shows waiting with
                // the accept countdown.
                if (jobUploadManager.uploadIsPending(currentJob, previousResponse)) {
                    holder.systemMessageTitle.setText(context.getResources().getString(R.string.system_message_pending_claimer_title));
                    holder.systemMessageSubtitle.setText(context.getResources().getString(R.string.system_message_pending_claimer_subtitle));
                    holder.systemMessageLayout.setVisibility(View.GONE);
                } else {
                    holder.systemMessageTitle.setText(context.getResources().getString(R.string.system_message_waiting_claimer_title));
                    holder.systemMessageSubtitle.setText(context.getResources().getString(R.string.system_message_waiting_claimer_subtitle));
                    holder.systemMessageLayout.setVisibility(View.VISIBLE);
                    holder.systemMessageTimer.setRemainingMinutes(currentJob.getRemainingTimeForAccept());
                    holder.systemMessageProgressBar.setRemainingTime(currentJob.getRemainingTimeForAccept(), VisorJob.ACCEPT_TIME_MIN);
                }
                Picasso.with(context).load(R.drawable.icon_system_hourglass).into(holder.systemMessagePicture);
            }
        }
        return convertView;
    }

    /**
     * Fills content only for type 2 responses; any other type routed here gets the layout with
     * whatever a recycled view already held.
     */
    private View getSystemMessageTwoView(View convertView, int position) {
        if (convertView == null || (int) convertView.getTag(R.id.response_view_tag_type) != PRIVATE_MESSAGE_SYSTEM_VIEW_2) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item_system_two_message, null);
            convertView.setTag(R.id.response_view_tag_type, PRIVATE_MESSAGE_SYSTEM_VIEW_2);
            SystemTwoMessageHolder holder = new SystemTwoMessageHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(R.id.response_view_tag_system_two_holder, holder);
        }
        SystemTwoMessageHolder holder = (SystemTwoMessageHolder) convertView.getTag(R.id.response_view_tag_system_two_holder);
        JobResponse response = privateMessages.get(position);
        if (response.getType() == 2) {
            // Owner and claimer get different titles, subtitles and icons.
            if (userManager.isJobMine(currentJob)) {
                holder.rejectedTitle.setText(context.getResources().getString(R.string.system_message_rejected_creator_title));
                holder.rejectedSubtitle.setText(context.getResources().getString(R.string.system_message_rejected_creator_subtitle));
                Picasso.with(context).load(R.drawable.icon_system_hourglass).into(holder.rejectedPicture);
            } else {
                holder.rejectedTitle.setText(context.getResources().getString(R.string.system_message_rejected_claimer_title));
                holder.rejectedSubtitle.setText(context.getResources().getString(R.string.system_message_rejected_claimer_subtitle));
                Picasso.with(context).load(R.drawable.icon_system_arrows).into(holder.rejectedPicture);
            }

            // Reason types 1 to 3 each pick a format string that takes the quoted message; any
            // other value leaves rejectedMessage unchanged.
            switch (response.getRejectReasonType()) {
                case 1:
                    holder.rejectedMessage.setText(String.format(context.getResources().getString(R.string.system_message_reject_photo_not_clear), formatSystemMessage(response.getMessage())));
                    break;
                case 2:
                    holder.rejectedMessage.setText(String.format(context.getResources().getString(R.string.system_message_reject_photo_not_relevant), formatSystemMessage(response.getMessage())));
                    break;
                case 3:
                    holder.rejectedMessage.setText(String.format(context.getResources().getString(R.string.system_message_reject_message_not_answer), formatSystemMessage(response.getMessage())));
                    break;
            }

            // The countdown of getRemainingTimeForAddress, scaled by ADDRESS_TIME_MIN, appears
            // only on the correction that shouldDisplayProgressOnCorrectionMessage picks; other
            // rows hide it.
            if (shouldDisplayProgressOnCorrectionMessage(position)) {
                holder.rejectedLayout.setVisibility(View.VISIBLE);
                holder.rejectedTimer.setRemainingMinutes(currentJob.getRemainingTimeForAddress());
                holder.rejectedProgressBar.setRemainingTime(currentJob.getRemainingTimeForAddress(), VisorJob.ADDRESS_TIME_MIN);
            } else {
                holder.rejectedLayout.setVisibility(View.GONE);
            }

            // Photo of the user who sent the correction, loaded by id like the chat avatars.
            Picasso.with(context).load(Urls.getUserPicture(response.getFromUser()))
                .placeholder(R.drawable.image_placeholder)
                .noFade()
                .fit()
                .centerCrop()
                .into(holder.rejectedCreatorPhoto);

        }
        return convertView;
    }

    /**
     * Wraps non-empty text in double quotes for the reason format strings, so blurry becomes
     * "blurry". An empty string is returned as it is, and a null text throws at isEmpty.
     */
    private String formatSystemMessage(String text) {
        return !text.isEmpty() ? "\"" + text + "\"" : text;
    }

    /**
     * Because && binds before ||, this is true for the last response, or when the responses status
     * is 3 and no type 2 follows. Example: with size 5 and a correction at index 2 followed by
     * type 1 rows, it is true when the status is 3 and false otherwise.
     */
    private boolean shouldDisplayProgressOnCorrectionMessage(int position) {
        return position == privateMessages.size() - 1
            || currentJob.getResponses().getStatus() == 3 && isTheLastCorrectionMessage(position);
    }

    /**
     * Scans forward from position + 1 and stops at the first type 2. For the last position the
     * loop never runs, so the result is true.
     */
    private boolean isTheLastCorrectionMessage(int position) {
        boolean noMoreCorrectionMessages = true;
        for (int i = position + 1; i < privateMessages.size(); i++) {
            if ((privateMessages.get(i).getType() == 2)) {
                noMoreCorrectionMessages = false;
                break;
            }
        }
        return noMoreCorrectionMessages;
    }

    /**
     * Holders cache a row's looked-up views; their fields stay package-private so the ViewInjector
     * classes in this package can assign them.
     */
    static class SentMessageHolder {
        @InjectView(R.id.message_sent) TextView sentMessage;
        @InjectView(R.id.message_sent_time) TextView sentMessageTime;
        @InjectView(R.id.message_sent_sender) ImageView sentMessageSender;
    }

    static class ReceivedMessageHolder {
        @InjectView(R.id.received_message_text) TextView receivedMessage;
        @InjectView(R.id.received_message_sender) ImageView receivedSenderPhoto;
        @InjectView(R.id.received_message_time) TextView receivedMessageTime;
    }

    /**
     * Holds both the sender and receiver halves of a photo bubble plus the overlays;
     * getPhotoMessageView hides one half depending on job ownership.
     */
    static class PictureResponseHolder {
        @InjectView (R.id.message_photo) ImageView messagePhoto;
        @InjectView (R.id.photo_upload_progress) ProgressBar progressBar;
        @InjectView (R.id.response_upload_failed_overlay) View failedOverlay;
        @InjectView (R.id.message_photo_overlay) View pendingOverlay;
        @InjectView (R.id.message_photo_receiver) ImageView messagePhotoReceiver;
        @InjectView (R.id.message_photo_sender) ImageView messagePhotoSender;
        @InjectView (R.id.received_photo_message_text) TextView messageReceivedTxt;
        @InjectView (R.id.photo_message_receiver_time) TextView photoMessageReceivedTimeTxt;
        @InjectView (R.id.sender_photo_message_text) TextView messageSenderTxt;
        @InjectView (R.id.message_photo_receiver_corner) ImageView receiverCorner;
        @InjectView (R.id.message_photo_sender_corner) ImageView senderCorner;
        @InjectView (R.id.photo_message_sender_time) TextView photoMessageSenderTimeTxt;
    }

    /**
     * Shared by the accepted, disputed and status rows; the timer layout is shown only for the
     * status row.
     */
    static class SystemOneMessageHolder {
        @InjectView(R.id.message_system_picture) ImageView systemMessagePicture;
        @InjectView(R.id.message_system_title) TextView systemMessageTitle;
        @InjectView(R.id.message_system_subtitle) TextView systemMessageSubtitle;
        @InjectView(R.id.message_system_one_timer_layout) LinearLayout systemMessageLayout;
        @InjectView(R.id.message_system_timer) CountDownTextView systemMessageTimer;
        @InjectView(R.id.message_system_progress_bar) ElapsingProgressBar systemMessageProgressBar;
    }

    /**
     * Only type 2 rows are filled from these views.
     */
    static class SystemTwoMessageHolder {
        @InjectView(R.id.system_rejected_title) TextView rejectedTitle;
        @InjectView(R.id.system_rejected_subtitle) TextView rejectedSubtitle;
        @InjectView(R.id.system_rejected_icon) ImageView rejectedPicture;
        @InjectView(R.id.system_rejected_timer_layout) LinearLayout rejectedLayout;
        @InjectView(R.id.system_rejected_timer) CountDownTextView rejectedTimer;
        @InjectView(R.id.system_rejected_progress_bar) ElapsingProgressBar rejectedProgressBar;
        @InjectView(R.id.reject_user_message) TextView rejectedMessage;
        @InjectView(R.id.reject_user_photo) ImageView rejectedCreatorPhoto;
    }

    /**
     * The gallery position is looked up at click time from the Responses object passed in, by
     * matching this response's photo.
     */
    private class OpenGalleryListener implements View.OnClickListener {
        private Responses responses;
        private JobResponse message;

        public OpenGalleryListener(Responses responses, JobResponse response) {
            this.responses = responses;
            this.message = response;
        }

        @Override
        public void onClick(View view) {
            ActivityNavUtils.viewPhotoGallery(context, responses.getResponsePhotos(), responses.getPhotoPositionInGallery(message.getPhoto()));
        }
    }

    /**
     * Keeps the job and response from bind time, so a later tap retries that exact upload even
     * after setJob has replaced currentJob.
     */
    private class RetryUploadClickListener implements View.OnClickListener {
        VisorJob job;
        JobResponse response;

        public RetryUploadClickListener(VisorJob job, JobResponse response) {
            this.job = job;
            this.response = response;
        }

        @Override
        public void onClick(View view) {
            jobUploadManager.retryResponseUpload(job, response);
        }
    }

    /**
     * Opens the profile of the response's sender, using the adapter's own context from
     * getContext().
     */
    private class SeeUserProfileListener implements View.OnClickListener {
        private JobResponse response;
        private VisorUser claimer;

        public SeeUserProfileListener(JobResponse response, VisorUser claimer) {
            this.response = response;
            this.claimer = claimer;
        }

        @Override
        public void onClick(View view) {
            ActivityNavUtils.viewUser(getContext(), response.getFromUser());
        }
    }

}
