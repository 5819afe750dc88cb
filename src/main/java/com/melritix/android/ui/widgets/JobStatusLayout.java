/*
 * Shows a status banner for one VisorJob. What it shows depends on how the current user relates to
 * the job and on the job's status code. setJob stores the job, hands it to the countdown timer and
 * calls notifyJobChanged. notifyJobChanged picks one of three branches through UserManager (the
 * job is mine, it is claimed by me, or anyone else), then switches on the status to set the title,
 * subtitle, timer, elapsing bar and knightRider view. Through setBlueTheme it also sets the title
 * colour and the claimer picture. Views and userManager are filled in init outside edit mode only.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.ImageUtils;

import javax.inject.Inject;

public class JobStatusLayout extends LinearLayout {

    @InjectView(R.id.job_status_title) FontTextView statusTitle;
    @InjectView(R.id.job_status_subtitle) FontTextView statusSubtitle;
    @InjectView(R.id.job_status_timer) CountDownTextView statusTimer;
    @InjectView(R.id.job_status_user_picture) CircularImageView userImageView;
    @InjectView(R.id.job_remaining_time_progress_bar) ElapsingProgressBar elapsingProgressBar;
    @InjectView(R.id.knight_rider) View knightRider;

    /**
     * Injected only after init's edit-mode check passes; notifyJobChanged calls it on every
     * refresh, so it must be non-null by then.
     */
    @Inject UserManager userManager;

    /**
     * Read by notifyJobChanged and setBlueTheme and assigned only in setJob, so neither of them
     * may run before setJob.
     */
    private VisorJob job;

    public JobStatusLayout(Context context) {
        super(context);
        init(context);
    }

    public JobStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobStatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.job_status_layout, this, true);
        // In the layout editor preview, view binding and injection are skipped. Every bound field
        // and userManager stay null there, and only the inflated layout is drawn.
        if (!isInEditMode()) {
            ButterKnife.inject(this, this);
            VisorApp.staticInject(this);
        }
    }

    public void setJob(VisorJob job) {
        // The field is assigned before notifyJobChanged because that method and setBlueTheme read
        // the field instead of taking a parameter.
        this.job = job;
        statusTimer.setJob(job);
        notifyJobChanged();
    }

    public void notifyJobChanged() {
        // Hidden at the start of every refresh, and only the owner's status 1 case shows it again.
        // A job that moves from status 1 to 2 therefore loses the knightRider view.
        knightRider.setVisibility(GONE);
        // Ownership is checked before claiming, so a job that is both mine and claimed by me takes
        // the owner branch. A status with no case here leaves the title, subtitle, timer and bar
        // as the previous call set them; only knightRider has been hidden.
        if (userManager.isJobMine(job)) {
            switch (job.getStatus()) {
                case 1:
                    setBlueTheme(false);
                    knightRider.setVisibility(VISIBLE);
                    // start() is called only when the background is an AnimationDrawable; any
                    // other background is shown as it is.
                    Drawable knightRiderBg = knightRider.getBackground();
                    if (knightRiderBg instanceof AnimationDrawable) {
                        ((AnimationDrawable) knightRiderBg).start();
                    }
                    statusTitle.setText(R.string.status_creator_new_title);
                    statusSubtitle.setText(R.string.status_creator_new_subtitle);
                    statusTimer.setVisibility(VISIBLE);
                    // For the owner of a status 1 job, the timer counts down to expiry but the
                    // elapsing bar stays hidden. The claimer and viewer branches show the bar
                    // against JOB_VALID_TIME_MIN.
                    statusTimer.setRemainingMinutes(job.getRemainingUntilJobExpires());
                    elapsingProgressBar.setVisibility(GONE);
                    break;
                case 2:
                    // The blue theme appears only in status 2, the case that also puts the
                    // claimer's user name in the title. Both steps need getClaimer() and its user
                    // to be non-null.
                    setBlueTheme(true);
                    statusTitle.setText(getContext().getString(R.string.status_creator_claim_title,
                            job.getClaimer().getUser().getUserName()));
                    statusSubtitle.setText(R.string.status_creator_claim_subtitle);
                    statusTimer.setVisibility(VISIBLE);
                    statusTimer.setRemainingMinutes(job.getRemainingTimeForSubmit());
                    elapsingProgressBar.setVisibility(VISIBLE);
                    // The second argument is the whole time of the phase whose remaining time is
                    // passed beside it.
                    elapsingProgressBar.setRemainingTime(job.getRemainingTimeForSubmit(),
                            VisorJob.RESPOND_TIME_MIN);
                    break;
                case 3:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_accepted_title);
                    statusSubtitle.setText(R.string.status_accepted_subtitle);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
                case 4:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_canceled_title);
                    statusSubtitle.setVisibility(GONE);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
                case 5:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_expired_title);
                    statusSubtitle.setText(R.string.status_creator_expired_subtitle);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
                case 6:
                    setBlueTheme(false);
                    // Status 6 branches again on the responses' own status. Response status 1
                    // counts down getRemainingTimeForAccept against ACCEPT_TIME_MIN, and response
                    // status 3 counts down getRemainingTimeForAddress against ADDRESS_TIME_MIN.
                    // For any other response status, only the theme changes. getResponses() must
                    // be non-null.
                    switch (job.getResponses().getStatus()) {
                        case 1:
                            statusTitle.setText(R.string.status_creator_waiting_title);
                            statusSubtitle.setText(R.string.status_creator_waiting_subtitle);
                            statusTimer.setVisibility(VISIBLE);
                            statusTimer.setRemainingMinutes(job.getRemainingTimeForAccept());
                            elapsingProgressBar.setVisibility(VISIBLE);
                            elapsingProgressBar.setRemainingTime(job.getRemainingTimeForAccept(),
                                    VisorJob.ACCEPT_TIME_MIN);
                            break;
                        case 3:
                            statusTitle.setText(R.string.status_creator_rejected_title);
                            statusSubtitle.setText(R.string.status_creator_rejected_subtitle);
                            statusTimer.setVisibility(VISIBLE);
                            statusTimer.setRemainingMinutes(job.getRemainingTimeForAddress());
                            elapsingProgressBar.setVisibility(VISIBLE);
                            elapsingProgressBar.setRemainingTime(job.getRemainingTimeForAddress(),
                                    VisorJob.ADDRESS_TIME_MIN);
                            break;
                    }
                    break;
                case 7:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_creator_disputed_title);
                    statusSubtitle.setText(R.string.status_creator_disputed_subtitle);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
                // Status 10 shows status_no_longer_active and hides the subtitle. Unlike the
                // claimer branch, the owner branch gives status 5 its own expired text.
                case 10:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_no_longer_active);
                    statusSubtitle.setVisibility(GONE);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
            }

        } else if (userManager.isClaimedByMe(job)) {
            switch (job.getStatus()) {
                case 1:
                    setBlueTheme(false);
                    // Concatenating getText's CharSequence with + produces a plain String, so any
                    // styling in the resource is dropped. For example, a resource text "Go to" and
                    // a venue title "Cafe" give "Go to Cafe".
                    statusTitle.setText(getContext().getText(R.string.status_claimer_new_title)
                            + " " + job.getVenue().getJobTitle());
                    statusSubtitle.setText(job.getVenue().getJobSubtitle());
                    statusTimer.setVisibility(VISIBLE);
                    statusTimer.setRemainingMinutes(job.getRemainingUntilJobExpires());
                    elapsingProgressBar.setVisibility(VISIBLE);
                    elapsingProgressBar.setRemainingTime(job.getRemainingUntilJobExpires(),
                            VisorJob.JOB_VALID_TIME_MIN);
                    break;
                case 2:
                    setBlueTheme(true);
                    statusTitle.setText(R.string.status_claimer_claim_title);
                    statusSubtitle.setText(R.string.status_claimer_claim_subtitle);
                    statusTimer.setVisibility(VISIBLE);
                    statusTimer.setRemainingMinutes(job.getRemainingTimeForSubmit());
                    elapsingProgressBar.setVisibility(VISIBLE);
                    elapsingProgressBar.setRemainingTime(job.getRemainingTimeForSubmit(),
                            VisorJob.RESPOND_TIME_MIN);
                    break;
                case 3:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_accepted_title);
                    statusSubtitle.setText(R.string.status_accepted_subtitle);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
                case 4:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_canceled_title);
                    statusSubtitle.setVisibility(GONE);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
                case 5:
                case 10:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_no_longer_active);
                    statusSubtitle.setVisibility(GONE);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
                case 6:
                    setBlueTheme(false);
                    // Uses the same split on response status as the owner's status 6, with claimer
                    // wording and the same two time limits.
                    switch (job.getResponses().getStatus()) {
                        case 1:
                            statusTitle.setText(R.string.status_claimer_waiting_title);
                            statusSubtitle.setText(R.string.status_claimer_waiting_subtitle);
                            statusTimer.setVisibility(VISIBLE);
                            statusTimer.setRemainingMinutes(job.getRemainingTimeForAccept());
                            elapsingProgressBar.setVisibility(VISIBLE);
                            elapsingProgressBar.setRemainingTime(job.getRemainingTimeForAccept(),
                                    VisorJob.ACCEPT_TIME_MIN);
                            break;
                        case 3:
                            statusTitle.setText(R.string.status_claimer_rejected_title);
                            statusSubtitle.setText(R.string.status_claimer_rejected_subtitle);
                            statusTimer.setVisibility(VISIBLE);
                            statusTimer.setRemainingMinutes(job.getRemainingTimeForAddress());
                            elapsingProgressBar.setVisibility(VISIBLE);
                            elapsingProgressBar.setRemainingTime(job.getRemainingTimeForAddress(),
                                    VisorJob.ADDRESS_TIME_MIN);
                            break;
                    }
                    break;
                case 7:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_claimer_disputed_title);
                    statusSubtitle.setText(R.string.status_claimer_disputed_subtitle);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
            }
        } else {
            // Anyone else sees a job either as open (status 1, displayed exactly as for the
            // claimer) or, for each other listed status, as no longer active.
            switch (job.getStatus()) {
                case 1:
                    setBlueTheme(false);
                    statusTitle.setText(getContext().getText(R.string.status_claimer_new_title)
                            + " " + job.getVenue().getJobTitle());
                    statusSubtitle.setText(job.getVenue().getJobSubtitle());
                    statusTimer.setVisibility(VISIBLE);
                    statusTimer.setRemainingMinutes(job.getRemainingUntilJobExpires());
                    elapsingProgressBar.setVisibility(VISIBLE);
                    elapsingProgressBar.setRemainingTime(job.getRemainingUntilJobExpires(),
                            VisorJob.JOB_VALID_TIME_MIN);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 10:
                    setBlueTheme(false);
                    statusTitle.setText(R.string.status_no_longer_active);
                    statusSubtitle.setVisibility(GONE);
                    statusTimer.setVisibility(GONE);
                    elapsingProgressBar.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * Blue sets a purple title, shows userImageView and loads the claimer's profile picture into
     * it; otherwise the title is white and the picture is hidden. The method reads the job field,
     * so setJob must have run first. Blue also needs a job whose claimer, user and profile are
     * non-null.
     */
    private void setBlueTheme(boolean blue) {
        if (blue) {
            statusTitle.setTextColor(getResources().getColor(R.color.purple));
            userImageView.setVisibility(VISIBLE);
            ImageUtils.loadProfilePicture(getContext(), job.getClaimer().getUser().getProfile()
                    .getPicture(), userImageView);
        } else {
            statusTitle.setTextColor(getResources().getColor(R.color.text_white));
            userImageView.setVisibility(GONE);
        }
    }
}
