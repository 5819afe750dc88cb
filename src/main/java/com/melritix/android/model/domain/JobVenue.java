/*
 * Extends Venue with a job title and subtitle, filled by Gson from jobTitle and jobSubtitle and
 * carried as a Parcelable. The super calls write and read the Venue part first, then the two
 * strings follow, so the subclass fields always sit after the base fields in the parcel.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JobVenue extends Venue implements Parcelable {
	
	public static final Parcelable.Creator<JobVenue> CREATOR = new Parcelable.Creator<JobVenue>() {
		public JobVenue createFromParcel(Parcel parcel) {
			return new JobVenue(parcel);
		}

		public JobVenue[] newArray(int size) {
			return new JobVenue[size];
		}
	};
	
	@SerializedName("jobTitle")
	private String jobTitle;
	
	@SerializedName("jobSubtitle")
	private String jobSubtitle;
	
	public JobVenue() {
		super();
	}
	
	public JobVenue(Parcel parcel) {
		// super(parcel) runs first so that it consumes the Venue fields before the title strings
		// are read.
		super(parcel);
		this.jobTitle = parcel.readString();
		this.jobSubtitle = parcel.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(jobTitle);
		dest.writeString(jobSubtitle);
	}
	
	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getJobSubtitle() {
		return jobSubtitle;
	}

	public void setJobSubtitle(String jobSubtitle) {
		this.jobSubtitle = jobSubtitle;
	}

}
