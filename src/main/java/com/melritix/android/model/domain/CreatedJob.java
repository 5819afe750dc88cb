/*
 * Result of creating a job as read by Gson: the VisorJob, a share flag, an odds string from key
 * oofv2, and a flag for offering an add-reward option. Parceling writes job, odds, showAddReward,
 * then shareJob, which differs from declaration order. The Parcel constructor reads them back in
 * that written order.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

public class CreatedJob implements Parcelable {

    @SerializedName("job")
    private VisorJob job;

    @SerializedName("shareJob")
    private boolean shareJob;

    @SerializedName("oofv2")
    private String odds;

    @SerializedName("showAddReward")
    private boolean showAddReward;

    public CreatedJob() {}

    public CreatedJob(Parcel in) {
        job = in.readParcelable(VisorJob.class.getClassLoader());
        odds = in.readString();
        // The two booleans are positional in the Parcel. Swapping these reads would silently
        // exchange showAddReward and shareJob.
        showAddReward = ParcelableUtils.readBoolean(in);
        shareJob = ParcelableUtils.readBoolean(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(job, i);
        parcel.writeString(odds);
        ParcelableUtils.writeBoolean(parcel, showAddReward);
        ParcelableUtils.writeBoolean(parcel, shareJob);
    }

    public static final Parcelable.Creator<CreatedJob> CREATOR = new Parcelable.Creator<CreatedJob>() {

        @Override
        public CreatedJob createFromParcel(Parcel in) {
            return new CreatedJob(in);
        }

        @Override
        public CreatedJob[] newArray(int size) {
            return new CreatedJob[size];
        }
    };

    public VisorJob getJob() {
        return job;
    }

    public void setJob(VisorJob job) {
        this.job = job;
    }

    /**
     * No setter exists, so shareJob and showAddReward are set only by Gson or the Parcel
     * constructor.
     */
    public boolean shareJob() {
        return shareJob;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public boolean showAddReward() {
        return showAddReward;
    }
}
