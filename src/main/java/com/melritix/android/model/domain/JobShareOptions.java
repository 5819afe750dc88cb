/*
 * Carries the share texts for a job, read by Gson from the keys web, fbMsg and twMsg, and passed
 * between components as a Parcelable. The three strings go into the parcel and come back out in
 * one fixed order, and only getters expose them.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JobShareOptions implements Parcelable {
	
	public static final Parcelable.Creator<JobShareOptions> CREATOR = new Parcelable.Creator<JobShareOptions>() {
		public JobShareOptions createFromParcel(Parcel parcel) {
			return new JobShareOptions(parcel);
		}

		public JobShareOptions[] newArray(int size) {
			return new JobShareOptions[size];
		}
	};
	
	@SerializedName("web")
	private String web;
	
	@SerializedName("fbMsg")
	private String facebookMessage;

	@SerializedName("twMsg")
	private String twitterMessage;
	
	public JobShareOptions() {
	}
	
	/**
	 * Reads web, then facebookMessage, then twitterMessage, matching writeToParcel. Swapping
	 * either side would mix the texts up without any error.
	 */
	public JobShareOptions(Parcel parcel) {
		this.web = parcel.readString();
		this.facebookMessage = parcel.readString();
		this.twitterMessage = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(web);
		dest.writeString(facebookMessage);
		dest.writeString(twitterMessage);
	}

	public String getWeb() {
		return web;
	}

	public String getFacebookMessage() {
		return facebookMessage;
	}

	public String getTwitterMessage() {
		return twitterMessage;
	}

}
