/*
 * Fixed set of job and chat actions, each tied to the string resource that labels it. The
 * constructor is private, so the static constants are the only instances ever made and callers can
 * compare actions with == as well as with equals.
 */
package com.melritix.android.model.domain;

import com.melritix.android.R;

public class JobAction {

	/**
	 * Each constant holds only its label resource, so what an action does is decided by callers
	 * matching against these instances.
	 */
	public static final JobAction CANCEL_CLAIM = new JobAction(
			R.string.job_cancel_claim);
	public static final JobAction CANCEL_JOB = new JobAction(
			R.string.job_cancel_request);
	public static final JobAction RENEW = new JobAction(R.string.job_renew);
	public static final JobAction COMMENT = new JobAction(
			R.string.leave_comment_button);
	public static final JobAction CREATE_NEW_JOB = new JobAction(
			R.string.job_create_new_request);
	public static final JobAction CLAIM = new JobAction(R.string.job_claim);
	public static final JobAction ADD_REWARD = new JobAction(
			R.string.job_add_reward);
	public static final JobAction SHOW_ODDS = new JobAction(
			R.string.job_show_odds);
	public static final JobAction SHARE = new JobAction(R.string.job_share);

	// Chat actions
	public static final JobAction CHAT_REQUEST_CORRECTION = new JobAction(
			R.string.job_request_a_correction);
	public static final JobAction CHAT_FLAG_JOB = new JobAction(
			R.string.job_flag_as_offensive);
	public static final JobAction CHAT_REJECT_PHOTO_NOT_CLEAR = new JobAction(
			R.string.job_reject_photo_not_clear);
	public static final JobAction CHAT_REJECT_PHOTO_NOT_RELEVANT = new JobAction(
			R.string.job_reject_photo_not_relevant);
	public static final JobAction CHAT_REJECT_MESSAGE_NO_ANSWER = new JobAction(
			R.string.job_reject_message_no_answer);
	public static final JobAction CHAT_WAITING_SEND_MESSAGE = new JobAction(
			R.string.job_waiting_send_message);
	public static final JobAction CHAT_WAITING_ACCEPT = new JobAction(
			R.string.job_waiting_change_to_accept);
	public static final JobAction CHAT_SUBMIT_MESSAGE = new JobAction(
			R.string.job_submit_message);
	public static final JobAction CHAT_SUBMIT_PHOTO = new JobAction(
			R.string.job_submit_photo);
	public static final JobAction CHAT_UNCLAIM = new JobAction(
			R.string.job_unclaim);
	public static final JobAction CHAT_DISPUTE = new JobAction(
			R.string.job_dispute);

	/**
	 * Android string resource id, resolved through a Context or Resources to get the label text
	 * shown for the action.
	 */
	private final int resId;

	private JobAction(int resId) {
		super();
		this.resId = resId;
	}

	public int getTextResId() {
		return resId;
	}

}
