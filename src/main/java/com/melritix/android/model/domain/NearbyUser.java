/*
 * Holds one nearby-user result as parsed by Gson, with the distance under dis and the user object
 * under obj, and passes both through a parcel. The float is written before the nested user, and
 * the Parcel constructor reads them back in the same order.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NearbyUser implements Parcelable {
	
	public static final Parcelable.Creator<NearbyUser> CREATOR = new Parcelable.Creator<NearbyUser>() {
		public NearbyUser createFromParcel(Parcel in) {
			return new NearbyUser(in);
		}

		public NearbyUser[] newArray(int size) {
			return new NearbyUser[size];
		}
	};
	
	@SerializedName("dis")
	private float distance;
	
	@SerializedName("obj")
	private GeneralNearbyUser nearbyUser;
	
	/**
	 * This is the only constructor, and it takes a parcel, so Java supplies no no-argument
	 * constructor for this class.
	 */
	public NearbyUser(Parcel in) {
		this.distance = in.readFloat();
		this.nearbyUser = in.readParcelable(GeneralUser.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(distance);
		dest.writeParcelable(nearbyUser, flags);
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public GeneralNearbyUser getNearbyUser() {
		return nearbyUser;
	}

	public void setNearbyUser(GeneralNearbyUser nearbyUser) {
		this.nearbyUser = nearbyUser;
	}

}
