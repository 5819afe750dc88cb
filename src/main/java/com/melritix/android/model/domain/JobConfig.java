/*
 * Job settings from the server: a list of suggested rewards and a maximum reward, filled by Gson
 * and parcelled as the list followed by the int.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JobConfig implements Parcelable {

	@SerializedName("suggestedReward")
	private List<SuggestedReward> suggestedRewards;

	@SerializedName("maxReward")
	private int maxReward;

	
	public JobConfig() {
		suggestedRewards = new ArrayList<SuggestedReward>();
	}

	public JobConfig(Parcel in) {
		// Ensures suggestedRewards is a list before readTypedList fills it.
		this();
		in.readTypedList(suggestedRewards, SuggestedReward.CREATOR);
		maxReward = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The list goes first and maxReward second, and the Parcel constructor reads them back in
		// that order.
		dest.writeTypedList(suggestedRewards);
		dest.writeInt(maxReward);
	}

	public List<SuggestedReward> getSuggestedRewards() {
		return suggestedRewards;
	}

	public void setSuggestedRewards(List<SuggestedReward> suggestedRewards) {
		this.suggestedRewards = suggestedRewards;
	}

	public int getMaxReward() {
		return maxReward;
	}

	public void setMaxReward(int maxReward) {
		this.maxReward = maxReward;
	}

	public static final Creator<JobConfig> CREATOR = new Creator<JobConfig>() {

		@Override
		public JobConfig createFromParcel(Parcel source) {
			return new JobConfig(source);
		}

		@Override
		public JobConfig[] newArray(int size) {
			return new JobConfig[size];
		}
	};
}
