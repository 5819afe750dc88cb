/*
 * Data holder for a schedule of FulfilledItem entries plus a message, an odds string and a version
 * string, filled by Gson through the SerializedName keys and passed between Android components as
 * a Parcelable. The parcel constructor reads the four fields in exactly the order writeToParcel
 * writes them, so any new field must go at the same position in both methods.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OddsOfFulfillment implements Parcelable {
    // data
    @SerializedName("schedule")
    private List<FulfilledItem> schedule = new ArrayList<>();
    @SerializedName("msg")
    private String message;
    @SerializedName("odds")
    private String odds;
    /**
     * Gson fills this from the "__v" key; it is kept as a string and nothing here interprets it.
     */
    @SerializedName("__v")
    private String version;

    // construction
    public OddsOfFulfillment() {
    }

    public OddsOfFulfillment(final Parcel source) {
        // Reads into the list created by the field initializer, which has already run, so entries
        // are appended to an empty list instead of replacing a null one.
        source.readTypedList(schedule, FulfilledItem.CREATOR);
        message = source.readString();
        odds = source.readString();
        version = source.readString();
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(schedule);
        dest.writeString(message);
        dest.writeString(odds);
        dest.writeString(version);
    }

    public static final Creator<OddsOfFulfillment> CREATOR = new Creator<OddsOfFulfillment>() {
        public OddsOfFulfillment createFromParcel(Parcel source) {
            return new OddsOfFulfillment(source);
        }

        public OddsOfFulfillment[] newArray(int size) {
            return new OddsOfFulfillment[size];
        }
    };

    // Getter and Setter
    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public List<FulfilledItem> getSchedule() {
        return schedule;
    }

    public void setSchedule(final List<FulfilledItem> schedule) {
        this.schedule = schedule;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(final String odds) {
        this.odds = odds;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }
}
