/*
 * Holds invitation and phone-validation flags plus a phone code for a user, and is marked
 * deprecated. It has no Gson annotations. User fills it from database columns, writes it back as 0
 * or 1 integers plus the code string, and carries it inside its parcel.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.melritix.android.util.ParcelableUtils;

@Deprecated
public class UserValidation implements Parcelable {

    private boolean invitationCompleted;
    private boolean phoneValidated;
    private String phoneCode;

    public UserValidation(){

    }

    /**
     * Reads invitationCompleted, phoneValidated, then phoneCode, matching writeToParcel.
     * Reordering one side breaks the other.
     */
    public UserValidation(Parcel in){
        invitationCompleted = ParcelableUtils.readBoolean(in);
        phoneValidated = ParcelableUtils.readBoolean(in);
        phoneCode = in.readString();
    }

    public boolean isInvitationCompleted() {
        return invitationCompleted;
    }

    public boolean isPhoneValidated() {
        return phoneValidated;
    }

    public void setInvitationCompleted(boolean invitationCompleted) {
        this.invitationCompleted = invitationCompleted;
    }

    public void setPhoneValidated(boolean phoneValidated) {
        this.phoneValidated = phoneValidated;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeBoolean(dest, invitationCompleted);
        ParcelableUtils.writeBoolean(dest, phoneValidated);
        dest.writeString(phoneCode);
    }

    public static final Creator<UserValidation> CREATOR = new Creator<UserValidation>() {
        @Override
        public UserValidation createFromParcel(Parcel source) {
            return new UserValidation(source);
        }

        @Override
        public UserValidation[] newArray(int size) {
            return new UserValidation[size];
        }
    };
}
