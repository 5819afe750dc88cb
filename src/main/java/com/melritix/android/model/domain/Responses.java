/*
 * List of JobResponse entries with an overall status code from Status, filled by Gson and
 * Parcelable, plus helpers that build image URLs for the photo responses and find a photo's
 * position among them.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.http.Urls;

import java.util.ArrayList;
import java.util.List;

public class Responses implements Parcelable {
    // constants
    public interface Status {
        int WAITING = 1;
        int ACCEPTED = 2;
        int REJECTED = 3;
        int DISPUTED = 4;
    }

    // data
    @SerializedName("status")
    private int status;
    @SerializedName("arr")
    private List<JobResponse> arr = new ArrayList<>();

    // construction
    public Responses() {
    }

    public Responses(final Parcel source) {
        this.status = source.readInt();

        // Appends into the list made by the field initializer, and must follow the status int to
        // mirror writeToParcel.
        source.readTypedList(arr, JobResponse.CREATOR);
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.status);

        dest.writeTypedList(this.arr);
    }

    public static final Creator<Responses> CREATOR = new Creator<Responses>() {
        public Responses createFromParcel(final Parcel source) {
            return new Responses(source);
        }

        public Responses[] newArray(final int size) {
            return new Responses[size];
        }
    };

    // getter and setter
    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public List<JobResponse> getArr() {
        return arr;
    }

    /**
     * Keeps response order, so index i in the result is the i-th type-1 response that has a photo;
     * responses of other types or without a photo are skipped.
     */
    public List<String> getResponsePhotos() {
        List<String> photoUrls = new ArrayList<>();
        for (JobResponse response : arr) {
            // type 1 marks a media response
            if (response.getType() == 1) {
                if (response.hasPhoto()) {
                    photoUrls.add(Urls.imageUrl(response.getPhoto()));
                }
            }
        }
        return photoUrls;
    }

    public int getPhotoPositionInGallery(String prePhotoUrl) {
        List<String> photoUrls = getResponsePhotos();
        // The argument passes through the same Urls.imageUrl conversion as the list entries so
        // both compare in one form; indexOf gives -1 when no photo matches and the first position
        // when several match.
        return photoUrls.indexOf(Urls.imageUrl(prePhotoUrl));
    }
}
