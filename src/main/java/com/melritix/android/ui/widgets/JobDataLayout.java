/*
 * Shows the details of one VisorJob together with its public comments, and inflates and binds its
 * own child layout when it is constructed. setJob and setComments each store their argument and
 * then call notifyJobChanged. That method redraws every bound view through updateViewWithJob and
 * then shows the leave-comment button for status 1 only. Both setters read the stored job, so
 * setJob must run before setComments. dismissProgress stands apart and only hides the comments
 * spinner.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.model.domain.Comment;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.ImageUtils;
import com.melritix.android.util.JobPrintUtils;

import java.util.ArrayList;
import java.util.List;

public class JobDataLayout extends LinearLayout {

    @InjectView(R.id.request_location_text) TextView locationText;
    @InjectView(R.id.request_question_text) TextView questionText;
    @InjectView(R.id.request_reward_text) TextView rewardText;
    @InjectView(R.id.request_time_text) TextView timeText;
    @InjectView(R.id.request_user_picture) CircularImageView userPicture;
    @InjectView(R.id.comments_text_view) TextView commentsText;
    @InjectView(R.id.comments_layout) LinearLayout commentsList;
    @InjectView(R.id.leave_comment_button) TextView leaveCommentButton;
    @InjectView(R.id.loading_comments_progress_bar) ProgressBar commentsProgressBar;
    @InjectView(R.id.job_details_reward_layout) RelativeLayout rewardLayout;


    private VisorJob job;
    /**
     * Starts as an empty list rather than null, so the comment loop runs zero times until
     * setComments is called. A null list passed to setComments fails in that loop.
     */
    private List<Comment> publicComments = new ArrayList<>();

    public JobDataLayout(Context context) {
        super(context);
        init(context);
    }

    public JobDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobDataLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // inflate with a non-null root attaches the layout to this view and returns this view, so
        // the injection below searches this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.job_details_layout, this);
        ButterKnife.inject(this, view);
    }

    public void setJob(VisorJob job) {
        this.job = job;
        notifyJobChanged();
    }

    public void setComments(List<Comment> comments) {
        this.publicComments = comments;
        notifyJobChanged();
    }

    public void dismissProgress() {
        commentsProgressBar.setVisibility(View.GONE);
    }

    public void updateViewWithJob(VisorJob visorJob) {
        questionText.setText(JobPrintUtils.printQuestion(getContext(), visorJob));

        // This is an exact float comparison: a total reward of 0.0 hides the whole reward block,
        // while any other value, even 0.01, shows the block and fills the reward text.
        if (visorJob.getTotalReward() == 0f) {
            rewardLayout.setVisibility(GONE);
        } else {
            rewardLayout.setVisibility(VISIBLE);
            rewardText.setText(JobPrintUtils.printReward(getContext(), visorJob));
        }

        locationText.setText(JobPrintUtils.printDetailedLocation(visorJob));

        timeText.setText(JobPrintUtils.printSubmitterAndTime(getContext(), visorJob));
        // Walks creator, user and profile in a chain, so each of them must be non-null here.
        ImageUtils.loadProfilePicture(getContext(), visorJob.getCreator().getUser().getProfile().getPicture(),
                userPicture);
        commentsText.setText(JobPrintUtils.printPublicCommentsStatus(getContext(), publicComments));
        // Old comment rows are removed first. For example, a second refresh after setComments with
        // three comments leaves exactly three rows instead of six.
        commentsList.removeAllViews();
        for (Comment comment : publicComments) {
            CommentWidget commentView = new CommentWidget(getContext());
            commentsList.addView(commentView);
            commentView.displayComment(comment);
        }
    }

    public void notifyJobChanged() {
        // Runs the full refresh first and then sets the button: status 1 shows it, and every other
        // status hides it.
        updateViewWithJob(job);
        switch (job.getStatus()) {
            case 1:
                leaveCommentButton.setVisibility(VISIBLE);
                break;
            default:
                leaveCommentButton.setVisibility(GONE);
                break;
        }
    }

}
