/*
 * Holds one reply to a job. Gson fills it from JSON keys such as _id, msg and ts, and it travels
 * between Android components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so any new field must go into both at the same position. The
 * integers in type and rejectReasonType are compared against the nested int constants. Equality
 * rests on the id, paired with a constant hash code.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

import java.util.Date;

public class JobResponse implements Parcelable {
	
	/**
	 * Android calls createFromParcel to rebuild a response from a parcel; newArray only allocates
	 * an empty typed array.
	 */
	public static final Parcelable.Creator<JobResponse> CREATOR = new Parcelable.Creator<JobResponse>() {
		public JobResponse createFromParcel(Parcel in) {
			return new JobResponse(in);
		}

		public JobResponse[] newArray(int size) {
			return new JobResponse[size];
		}
	};
	
	@SerializedName("_id")
	private String id;
	
	@SerializedName("fromUser")
	private String fromUser;
	
	 @SerializedName("photo")
    private String photo;

	 @SerializedName("msg")
	 private String message;
	 
	 @SerializedName("rejectReasonType")
	 private int rejectReasonType;
	 
	 @SerializedName("type")
	 private int type;
	 
	 @SerializedName("ts")
	 private Date date;
	 
	 @SerializedName("pending")
	 private boolean pending;
	
	/**
	 * Leaves every field at its default: null strings and date, 0 for both ints, false for
	 * pending.
	 */
	public JobResponse() {
		
	}
	
	public JobResponse(Parcel in) {
		this.id = in.readString();
		this.fromUser = in.readString();
		this.photo = in.readString();
		this.message = in.readString();
		this.rejectReasonType = in.readInt();
		this.type = in.readInt();
		// The date and the boolean go through ParcelableUtils helpers, so writeToParcel must use
		// the matching helpers at the same two positions or every later read shifts.
		this.date = ParcelableUtils.getDateFromParcel(in);
		this.pending = ParcelableUtils.readBoolean(in);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(fromUser);
		dest.writeString(photo);
		dest.writeString(message);
		dest.writeInt(rejectReasonType);
		dest.writeInt(type);
		ParcelableUtils.setDateToParcel(dest, date);
		ParcelableUtils.writeBoolean(dest, pending);
	}

	public String getId() {
		return id;
	}

	public String getFromUser() {
		return fromUser;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public int getRejectReasonType() {
		return rejectReasonType;
	}
	
	public void setRejectReasonType(int rejectReasonType) {
		this.rejectReasonType = rejectReasonType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	
	public boolean isPending() {
		return pending;
	}
	
	public void setPending(boolean pending) {
		this.pending = pending;
	}

	/**
	 * Checks only for null, so any non-null photo string, empty included, counts as a photo.
	 */
	public boolean hasPhoto() {
		return photo != null;
	}

	/**
	 * Two responses are equal when their non-null ids match. A null id and non-JobResponse
	 * arguments fall back to identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof JobResponse) {
			return this.id != null ? this.id.equals(((JobResponse) obj).getId()) : this == obj;
		} else {
			return super.equals(obj);
		}
	}

	/**
	 * A constant hash means two equal responses, those with the same id, always hash alike. Hashed
	 * collections then decide each lookup by equals.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
	
	/**
	 * Reject codes 1 to 3, kept as plain int constants so they compare directly with int fields
	 * read from JSON.
	 */
	public interface RejectStatus {
		int PHOTO_NOT_CLEAR = 1;
		int PHOTO_NOT_RELEVANT = 2;
		int MESSAGE_NOT_ANSWER = 3;
	}
	
	/**
	 * Response codes 1 to 5, also plain ints so they compare directly with the type field.
	 */
	public interface ResponseStatus {
		int MESSAGE = 1;
		int REJECT = 2;
		int ACCEPT = 3;
		int DISPUTE = 4;
		int CHAT = 5;
	}
	
}
