/*
 * Alert state for a job: which message to show, whether it was read and seen, and a numeric state.
 * It is filled by Gson and parcelled in a fixed field order. The nested interfaces only group int
 * constants for message ids and priorities.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

public class JobAlert implements Parcelable {

	/**
	 * Message id values run from 1 to 24; the default constructor uses -1 for no message.
	 */
	public static interface JobAlertMessagesId {
		int NEW = 1;
		int RENEWED = 2;
		int CLAIMED_1 = 3;
		int CLAIMED_2 = 4;
		int NEW_RESPONSE = 5;
		int WAITING_1 = 6;
		int CORRECTION_REQUESTED_1 = 7;
		int WAITING_2 = 8;
		int COMPLETED_1 = 9;
		int COMPLETED_2 = 10;
		int COMPLETED_3 = 11;
		int SUBMITTED_FOR_REVIEW_1 = 12;
		int SUBMITTED_FOR_REVIEW_2 = 13;
		int UNCLAIMED_1 = 14;
		int UNCLAIMED_2 = 15;
		int CLAIMER_TIMED_OUT = 16;
		int NEW_MESSAGE_1 = 17;
		int NEW_MESSAGE_2 = 18;
		int CANCELLED = 19;
		int REQUEST_CANCELLED = 20;
		int EXPIRED = 21;
		int TIME_IS_UP = 22;
		int CLAIMER_TIMED_OUT_2 = 23;
		int DISPUTED_RESOLVED = 24;
	}

	/**
	 * Priority values step by 4: 0, 4 and 8.
	 */
	public interface JobAlertPriority {
		int HIGH_PRIORITY = 0;
		int ACTIVE = 4;
		int HISTORICAL = 8;
	}

	@SerializedName("msgIdx")
	private int messageId;

	@SerializedName("read")
	private boolean read;

	@SerializedName("seen")
	private boolean seen;

	@SerializedName("state")
	private int state;

	/**
	 * Defaults: no message (-1), already read and already seen, state 0.
	 */
	public JobAlert() {
		messageId = -1;
		read = true;
		seen = true;
		state = 0;
	}

	/**
	 * Reads in the same order that writeToParcel writes: message id, read, seen, state.
	 */
	public JobAlert(Parcel in) {
		messageId = in.readInt();
		read = ParcelableUtils.readBoolean(in);
		seen = ParcelableUtils.readBoolean(in);
		state = in.readInt();
	}

	public boolean isRead() {
		return read;
	}

	public boolean isSeen() {
		return seen;
	}

	public int getState() {
		return state;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(messageId);
		ParcelableUtils.writeBoolean(dest, read);
		ParcelableUtils.writeBoolean(dest, seen);
		dest.writeInt(state);
	}

	public static final Creator<JobAlert> CREATOR = new Creator<JobAlert>() {

		@Override
		public JobAlert createFromParcel(Parcel source) {
			return new JobAlert(source);
		}

		@Override
		public JobAlert[] newArray(int size) {
			return new JobAlert[size];
		}
	};
}
