/*
 * A Venue shown on the map, adding social stats plus the creator and thumbnail of its last post,
 * all parsed by Gson and parcelled after the Venue fields. hasRecentPhoto checks the stats' last
 * post timestamp against the device clock to tell whether that post is under twenty minutes old.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class MapVenue extends Venue {

    public static final Parcelable.Creator<MapVenue> CREATOR = new Parcelable.Creator<MapVenue>() {
        public MapVenue createFromParcel(Parcel parcel) {
            return new MapVenue(parcel);
        }

        public MapVenue[] newArray(int size) {
            return new MapVenue[size];
        }
    };

    @SerializedName("stats")
    SocialStats stats;

    @SerializedName("lastPostCreator")
    String lastPostCreator;

    @SerializedName("lastPostThumb")
    String lastPostThumbUrl;

    public MapVenue() {

    }

    /**
     * Field order after the Venue part is stats, lastPostCreator, then lastPostThumbUrl, as in
     * writeToParcel.
     */
    public MapVenue(Parcel parcel) {
        super(parcel);
        this.stats = parcel.readParcelable(SocialStats.class.getClassLoader());
        this.lastPostCreator = parcel.readString();
        this.lastPostThumbUrl = parcel.readString();
    }

    public String getLastPostCreator() {
        return lastPostCreator;
    }

    public String getLastPostThumbUrl() {
        return lastPostThumbUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(stats, 0);
        dest.writeString(lastPostCreator);
        dest.writeString(lastPostThumbUrl);
    }

    @Nullable
    public SocialStats getStats() {
        return stats;
    }

    /**
     * Returns false when stats is null. Otherwise it takes the age in milliseconds and truncates
     * it to whole minutes. A post 19 minutes 59 seconds old gives 19 and counts as recent; one
     * exactly 20 minutes old gives 20 and does not. A timestamp in the future gives a negative
     * age, which also counts as recent.
     */
    public boolean hasRecentPhoto() {

        boolean isRecent = false;

        if (stats != null) {
            long timeAgoInMs = System.currentTimeMillis() - stats.getLastPostTs();
            isRecent = TimeUnit.MILLISECONDS.toMinutes(timeAgoInMs) < 20;
        }
        return isRecent;
    }

}
