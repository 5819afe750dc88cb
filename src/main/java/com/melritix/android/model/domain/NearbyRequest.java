/*
 * Pairs a VisorJob with a float distance so both can pass between components as a Parcelable. The
 * distance goes in first and the nested job second. The Parcel constructor reads them back in that
 * order, using VisorJob's class loader so its CREATOR can be found. Both fields are plain mutable
 * state set through setters.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class NearbyRequest implements Parcelable {

	public static final Parcelable.Creator<NearbyRequest> CREATOR = new Parcelable.Creator<NearbyRequest>() {
		
		@Override
		public NearbyRequest createFromParcel(Parcel parcel) {
			return new NearbyRequest(parcel);
		}
		
		@Override
		public NearbyRequest[] newArray(int size) {
			return new NearbyRequest[size];
		}
	};
	
	private float distance;
	
	private VisorJob visorJob;
	
	public NearbyRequest() {
		
	}
	
	public NearbyRequest(Parcel parcel) {
		this.distance = parcel.readFloat();
		this.visorJob = parcel.readParcelable(VisorJob.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(distance);
		dest.writeParcelable(visorJob, flags);
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public VisorJob getVisorJob() {
		return visorJob;
	}

	public void setVisorJob(VisorJob visorJob) {
		this.visorJob = visorJob;
	}

}
