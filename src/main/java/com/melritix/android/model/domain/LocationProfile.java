/*
 * Wraps the SocialStats object found under the JSON key stats so it can be parsed by Gson and
 * passed as a Parcelable. The stats travel as a nested parcelable: written with writeParcelable
 * and read back using SocialStats's class loader.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LocationProfile implements Parcelable {
	
	public static final Parcelable.Creator<LocationProfile> CREATOR = new Parcelable.Creator<LocationProfile>() {
		public LocationProfile createFromParcel(Parcel in) {
			return new LocationProfile(in);
		}
		
		public LocationProfile[] newArray(int size) {
			return new LocationProfile[size];
		}
	};
	
	@SerializedName("stats")
	private SocialStats stats;
		
	public LocationProfile() {
		
	}
	
	public LocationProfile(Parcel in) {
		// The class loader lets the parcel find SocialStats's CREATOR. A null stats written out
		// comes back as null.
		this.stats = in.readParcelable(SocialStats.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(stats, flags);
	}

	public SocialStats getStats() {
		return stats;
	}

	public void setStats(SocialStats stats) {
		this.stats = stats;
	}

}
