/*
 * Gives FeedPost a distinct subtype with no added fields, so both parcel paths defer wholly to
 * FeedPost and the parcel layout is the same.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeNewsNotification extends FeedPost {
	
	/**
	 * Having its own CREATOR makes a parcelled object come back as this subtype rather than as a
	 * plain FeedPost.
	 */
	public static final Parcelable.Creator<LikeNewsNotification> CREATOR = new Parcelable.Creator<LikeNewsNotification>() {
		public LikeNewsNotification createFromParcel(Parcel in) {
			return new LikeNewsNotification(in);
		}

		public LikeNewsNotification[] newArray(int size) {
			return new LikeNewsNotification[size];
		}
	};
	
	public LikeNewsNotification() {
		
	}
	
	public LikeNewsNotification(Parcel in) {
		super(in);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

}
