/*
 * A phone contact extended with a selection flag, an app user id, and a contact data string, used
 * as a post recipient. It can be built from a Cursor, another PhoneContact, or a Parcel. It can
 * also be filled from a Friend or User, copying id, photo, name, phone and email into the
 * inherited contact fields. Holding a user id is what marks it as an app user.
 */
package com.melritix.android.model.domain;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.melritix.android.util.ParcelableUtils;

public class DirectPostFriend extends PhoneContact implements Parcelable {

    /**
     * Starts unselected. It is kept across parceling so a selection survives being passed between
     * components.
     */
    private boolean isSelected = false;
    private String userId;
    private String contactData;

    public DirectPostFriend() {}

    public DirectPostFriend(Cursor cursor) {
        super(cursor);
    }

    public DirectPostFriend(PhoneContact contact) {
        super(contact);
    }

    /**
     * The superclass reads its own fields first, then these three follow in the order
     * writeToParcel writes them.
     */
    public DirectPostFriend(Parcel in) {
        super(in);
        isSelected = ParcelableUtils.readBoolean(in);
        userId = in.readString();
        contactData = in.readString();
    }

    /**
     * Sets both userId and the inherited id to the friend's id, so isVisorUser returns true
     * afterwards.
     */
    public void setFriend(Friend friend) {
        userId = friend.getId();
        setId(friend.getId());
        setPhotoUrl(friend.getProfile().getPicture());
        setDisplayName(friend.getName());
        addPhoneNumber(friend.getProfile().getPhone());
        addEmail(friend.getEmail());
    }

    public void setUser(User user) {
        userId = user.getId();
        setId(user.getId());
        setPhotoUrl(user.getProfilePicURL());
        setDisplayName(user.getName());
        addPhoneNumber(user.getPhone());
        addEmail(user.getEmail());
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * True whenever userId is non-null, whether it came from setFriend, setUser, setUserId or the
     * Parcel.
     */
    public boolean isVisorUser() {
        return userId != null;
    }

    public String getContactData() {
        return contactData;
    }

    public boolean hasContactData() {
        return contactData != null;
    }

    public void setContactData(String contactData) {
        this.contactData = contactData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The superclass must write first, since the Parcel constructor calls super(in) before
        // reading these fields.
        super.writeToParcel(parcel, i);
        ParcelableUtils.writeBoolean(parcel, isSelected);
        parcel.writeString(userId);
        parcel.writeString(contactData);
    }

    public static final Parcelable.Creator<DirectPostFriend> CREATOR = new Parcelable.Creator<DirectPostFriend>() {

        @Override
        public DirectPostFriend createFromParcel(Parcel in) {
            return new DirectPostFriend(in);
        }

        @Override
        public DirectPostFriend[] newArray(int size) {
            return new DirectPostFriend[size];
        }
    };
}
