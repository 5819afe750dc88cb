/*
 * Contact from the device, built from a contacts Cursor or copied from another contact, then given
 * emails and phone numbers through the add methods. It sorts by display name ignoring case, is
 * equal to any other PhoneContact with the same id, and carries an invited flag that is parcelled
 * with the rest. Parcel fields are read in the same order writeToParcel writes them.
 */
package com.melritix.android.model.domain;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.melritix.android.util.ParcelableUtils;

import java.util.ArrayList;
import java.util.List;

/*
A contact from the device. It includes private information and therefore it must be handled with care.
 */
public class PhoneContact implements Comparable<PhoneContact>, Parcelable {
    private String id;
    private String displayName;
    private String photoUrl;
    private List<String> emails = new ArrayList<>();
    private List<String> phones = new ArrayList<>();
    private boolean isInvited = false;

    // Constructor
    public PhoneContact(){
    }

    /**
     * The copy refers to the same email and phone list objects as other, so later addEmail or
     * addPhoneNumber calls on either show in both; isInvited is not copied and stays false.
     */
    public PhoneContact(PhoneContact other) {
        this.id = other.id;
        this.displayName = other.displayName;
        this.photoUrl = other.photoUrl;
        this.emails = other.emails;
        this.phones = other.phones;
    }

    // Reads the contact id, display name and photo thumbnail columns
    public PhoneContact(Cursor cursor){
        // Emails and phones stay empty here; callers fill them with addEmail and addPhoneNumber.
        this.id = cursor.getString(1);
        this.displayName = cursor.getString(5);
        this.photoUrl = cursor.getString(6);
    }

    // Parcelable Constructor
    public PhoneContact(final Parcel in) {
        this.id = in.readString();
        this.displayName = in.readString();
        this.photoUrl = in.readString();
        // readStringList appends into the lists made by the field initializers, which are still
        // empty at this point.
        in.readStringList(this.emails);
        in.readStringList(this.phones);
        this.isInvited = ParcelableUtils.readBoolean(in);
    }

    // Compare Implementation
    @Override
    public int compareTo(final PhoneContact another) {
        // A null display name on this side returns 0, treating the pair as equal; otherwise case
        // is ignored, so "alice" sorts before "Bob", where plain compareTo would put "Bob" first.
        return this.displayName  == null ? 0 : this.displayName.compareToIgnoreCase(another.displayName);
    }

    // Override Methods
    @Override
    public boolean equals(Object object) {
        // Equality depends on the id alone, not on name, emails or phones; objects of other types
        // fall back to identity comparison from Object.
        return (object instanceof PhoneContact) ? this.id.equals(((PhoneContact) object).id) : super.equals(object);
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setInvited(boolean invited) {
        isInvited = invited;
    }

    public String getId(){
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasPhoneNumber(){
        return phones.size() != 0;
    }

    public boolean hasMultiplePhoneNumbers(){
        return phones.size() > 1;
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.displayName);
        dest.writeString(this.photoUrl);
        dest.writeStringList(this.emails);
        dest.writeStringList(this.phones);
        ParcelableUtils.writeBoolean(dest, this.isInvited);
    }

    public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
        public PhoneContact createFromParcel(final Parcel source) {
            return new PhoneContact(source);
        }
        public PhoneContact[] newArray(final int size) {
            return new PhoneContact[size];
        }
    };

    // Getter and Setter
    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<String> getEmails() {
        return emails;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void addEmail(final String email) {
        this.emails.add(email);
    }

    public void addPhoneNumber(final String phoneNumber) {
        this.phones.add(phoneNumber);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }
}
