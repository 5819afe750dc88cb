/*
 * Feed entry model that Gson fills from JSON and that Android passes between components as a
 * Parcelable. An entry may carry a job, a post or neither, and the isFeedJob, isFeedPost and
 * hasVirtual checks report which parts are present. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so the two must change together.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

import java.util.Date;

public class FeedItem implements Parcelable {

	@SerializedName("_id")
	private String id;

	@SerializedName("job")
	private VisorJob job;

	@SerializedName("post")
	private FeedPost post;

	@SerializedName("user")
	private String user;

	@SerializedName("type")
	private int type;

	@SerializedName("ts")
	private Date timeStamp;

	@SerializedName("virtual")
	private FeedItemVirtual virtual;

	public FeedItem() {

	}

	/**
	 * Builds an entry around a post known locally. The id comes from the post and the user from
	 * its creator, so getCreator() must not return null; timeStamp is never set here and stays
	 * null.
	 */
	public FeedItem(FeedPost post) {
		id = post.getId();
		this.post = post;
		job = null;
		user = post.getCreator().getId();
		type = 0;
		virtual = null;
	}

	/**
	 * Read order must match writeToParcel field for field; a nested object written as null comes
	 * back as null.
	 */
	public FeedItem(Parcel in) {
		id = in.readString();
		job = in.readParcelable(VisorJob.class.getClassLoader());
		post = in.readParcelable(FeedPost.class.getClassLoader());
		user = in.readString();
		type = in.readInt();
		timeStamp = ParcelableUtils.getDateFromParcel(in);
		virtual = in.readParcelable(FeedItemVirtual.class.getClassLoader());
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeParcelable(job, flags);
		dest.writeParcelable(post, flags);
		dest.writeString(user);
		dest.writeInt(type);
		ParcelableUtils.setDateToParcel(dest, timeStamp);
		dest.writeParcelable(virtual, flags);
	}

	public String getId() {
		return id;
	}

	public VisorJob getJob() {
		return job;
	}

	public FeedPost getPost() {
		return post;
	}

	public String getUser() {
		return user;
	}

	public int getType() {
		return type;
	}

	public FeedItemVirtual getVirtual() {
		return virtual;
	}

	/**
	 * These are presence checks only; nothing in this class makes job and post exclusive.
	 */
	public boolean isFeedJob() {
		return job != null;
	}

	public boolean isFeedPost() {
		return post != null;
	}

	public boolean hasVirtual() {
		return virtual != null;
	}

	public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
		public FeedItem createFromParcel(Parcel source) {
			return new FeedItem(source);
		}

		public FeedItem[] newArray(int size) {
			return new FeedItem[size];
		}
	};

}
