/*
 * Holds the single relayed flag of a feed item, filled by Gson from "isRelayed" and carried
 * through a Parcel by the shared boolean helpers.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

public class FeedItemVirtual implements Parcelable {

	@SerializedName("isRelayed")
	private boolean isRelayed;

	public FeedItemVirtual() {
	}

	/**
	 * Reads with the ParcelableUtils helper that pairs with writeBoolean in writeToParcel, so both
	 * sides must keep using the same pair.
	 */
	public FeedItemVirtual(Parcel in) {
		isRelayed = ParcelableUtils.readBoolean(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelableUtils.writeBoolean(dest, isRelayed);
	}

	public boolean isRelayed() {
		return isRelayed;
	}

	public static final Creator<FeedItemVirtual> CREATOR = new Creator<FeedItemVirtual>() {

		@Override
		public FeedItemVirtual createFromParcel(Parcel source) {
			return new FeedItemVirtual(source);
		}

		@Override
		public FeedItemVirtual[] newArray(int size) {
			return new FeedItemVirtual[size];
		}
	};
}
