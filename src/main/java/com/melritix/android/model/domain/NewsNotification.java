/*
 * Models one notification: a typed message from a GeneralUser that can refer to a job or a post,
 * parsed by Gson and passed as a Parcelable. The type field holds a NewsStatus code. The two
 * static lists sort those codes into job codes, 1 to 24, and feed codes, 101 to 105, and
 * isFeedNotification checks the second list. The Parcel constructor and writeToParcel handle all
 * ten fields in the same order, mixing plain strings and ints with nested parcelables and the
 * ParcelableUtils boolean and date helpers.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NewsNotification implements Parcelable {
	
	/**
	 * Holds all 24 job codes, NEW through DISPUTED_RESOLVED. Arrays.asList gives a fixed-size
	 * list, so add or remove on it throws UnsupportedOperationException.
	 */
	public static final List<Integer> JOB_NOTIFICATIONS = Arrays.asList(
			NewsStatus.NEW, NewsStatus.RENEWED, NewsStatus.CLAIMED_1, NewsStatus.CLAIMED_2,
			NewsStatus.NEW_RESPONSE, NewsStatus.WAITING_1, 
			NewsStatus.CORRECTION_REQUESTED_1, NewsStatus.WAITING_2, NewsStatus.COMPLETED_1, 
			NewsStatus.COMPLETED_2, NewsStatus.COMPLETED_3, NewsStatus.SUBMITTED_FOR_REVIEW_1,
			NewsStatus.SUBMITTED_FOR_REVIEW_2, 
			NewsStatus.UNCLAIMED_1, NewsStatus.UNCLAIMED_2, NewsStatus.CLAIMER_TIMED_OUT,
			NewsStatus.NEW_MESSAGE_1, NewsStatus.NEW_MESSAGE_2, NewsStatus.CANCELLED,
			NewsStatus.REQUEST_CANCELLED, NewsStatus.EXPIRED, NewsStatus.TIME_IS_UP,
			NewsStatus.CLAIMER_TIMED_OUT_2, NewsStatus.DISPUTED_RESOLVED);
	
	/**
	 * Holds all five feed codes, 101 to 105, in the same fixed-size kind of list.
	 */
	public static final List<Integer> FEED_NOTIFICATIONS = Arrays.asList(
			NewsStatus.FOLLOWING, NewsStatus.COMMENT_RECEIVED, NewsStatus.LIKE_RECEIVED,
			NewsStatus.NEW_FRIEND, NewsStatus.DIRECT_POST);

	public static final Parcelable.Creator<NewsNotification> CREATOR = new Parcelable.Creator<NewsNotification>() {
		public NewsNotification createFromParcel(Parcel in) {
			return new NewsNotification(in);
		}

		public NewsNotification[] newArray(int size) {
			return new NewsNotification[size];
		}
	};
	
	@SerializedName("_id")
	private String id;
	 
	@SerializedName("to")
    private String to;
	
	@SerializedName("from")
	private GeneralUser from;
	 
	@SerializedName("isRead")
    private boolean isRead;
    
    @SerializedName("post")
    private String post;
    
	@SerializedName("job")
	private VisorJob job;
	 
	@SerializedName("msg")
    private String message;
	 
    @SerializedName("type")
    private int type;
    
    @SerializedName("ts")
    private Date timeStamp;
    
    @SerializedName("virtual")
    private ActivityVirtuals virtuals;
    
    public NewsNotification() {
    	
    }
    
    /**
     * Reads fields in the order writeToParcel writes them. Each nested parcelable uses its own
     * class's loader so its CREATOR can be found.
     */
    public NewsNotification(Parcel in) {
    	this.id = in.readString();
    	this.to = in.readString();
    	this.from = in.readParcelable(GeneralUser.class.getClassLoader());
    	this.isRead = ParcelableUtils.readBoolean(in);
    	this.post = in.readString();
    	this.job = in.readParcelable(VisorJob.class.getClassLoader());
    	this.message = in.readString();
    	this.type = in.readInt();
    	this.timeStamp = ParcelableUtils.getDateFromParcel(in);
    	this.virtuals = in.readParcelable(ActivityVirtuals.class.getClassLoader());
    }

	@Override
	public int describeContents() {
		return 0;
	}

	public VisorJob getJob() {
		return job;
	}

	public void setJob(VisorJob job) {
		this.job = job;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(to);
		dest.writeParcelable(from, flags);
		ParcelableUtils.writeBoolean(dest, isRead);
		dest.writeString(post);
		dest.writeParcelable(job, flags);
		dest.writeString(message);
		dest.writeInt(type);
		ParcelableUtils.setDateToParcel(dest, timeStamp);
		dest.writeParcelable(virtuals, flags);
	}
	
	/**
	 * The int type is boxed to Integer for contains, which compares by value. For example, type
	 * 103 returns true and type 5 returns false. An unset type of 0 falls in neither list.
	 */
	public boolean isFeedNotification() {
		return FEED_NOTIFICATIONS.contains(type);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}
	
	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public GeneralUser getFrom() {
		return from;
	}

	public void setFrom(GeneralUser from) {
		this.from = from;
	}
	
	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public ActivityVirtuals getVirtuals() {
		return virtuals;
	}
	
	/**
	 * Requires virtuals to be non-null; it is filled from the JSON key virtual or from the parcel.
	 */
	public String getThumbUrl(){
		return virtuals.getThumbUrl();
	}

	/**
	 * Job codes run 1 to 24 and feed codes 101 to 105. A new code is sorted into a group only once
	 * it is added to one of the two lists above.
	 */
	public interface NewsStatus {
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
		int FOLLOWING = 101;
		int COMMENT_RECEIVED = 102;
		int LIKE_RECEIVED = 103;
	    int NEW_FRIEND = 104;
	    int DIRECT_POST = 105;
	}

}
