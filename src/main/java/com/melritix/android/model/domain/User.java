/*
 * Holds one user's account data and moves it between four forms: JSON mapped by Gson through the
 * @SerializedName keys, a database row read through a Cursor, ContentValues for writing that row,
 * and an Android Parcel. The plain strings sit on User itself. Balance, profile fields, validation
 * flags and notification settings live in the nested Acc, UserProfile, UserValidation and
 * UserSettings objects, and many accessors here just delegate to them. The Cursor constructor and
 * toContentValues use the same 21 column names, so a row written by one reads back through the
 * other. writeToParcel and the Parcel constructor must likewise keep the same field order.
 */
package com.melritix.android.model.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Visor user
 */
public class User implements Parcelable {

    @SerializedName("_id")
    private String id;


    @SerializedName("email")
    private String email;

    @SerializedName("fName")
    private String firstName;

    @SerializedName("lName")
    private String lastName;

    @SerializedName("name")
    private String name;

    @SerializedName("userName")
    private String userName;

    /**
     * Nested objects start out non-null, so the delegating accessors below work on a User built
     * with the no-arg constructor before any data is set.
     */
    @SerializedName("_acc")
    private Acc acc = new Acc();

    @SerializedName("profile")
    private UserProfile profile = new UserProfile();

    private UserValidation validation = new UserValidation();

    @SerializedName("settings")
    private UserSettings settings = new UserSettings();

    public User(){}

    /**
     * Builds a user from the current row of a cursor over the user columns. The cursor must
     * already be positioned on a row and expose every column named below, because each index is
     * used without a check. Integer flags become booleans in two ways: validation flags count any
     * positive value as true, while settings flags count only 1. A stored 2 therefore gives a
     * validated phone but no auto recharge. toContentValues writes only 0 or 1, so its own rows
     * read back unchanged.
     */
    public User(Cursor getMeCursor) {
        int idIdx = getMeCursor.getColumnIndex("id");
        int emailIdx = getMeCursor.getColumnIndex("email");
        int firstNameIdx = getMeCursor.getColumnIndex("first_name");
        int lastNameIdx = getMeCursor.getColumnIndex("last_name");
        int nameIdx = getMeCursor.getColumnIndex("name");
        int accountIdx = getMeCursor.getColumnIndex("_acc_balance");
        int phoneIdx = getMeCursor.getColumnIndex("phone");
        int phoneCountryCodeIdx = getMeCursor.getColumnIndex("phoneCtryCode");
        int userNameIdx = getMeCursor.getColumnIndex("username");
        int websiteIdx = getMeCursor.getColumnIndex("website");
        int bioIdx = getMeCursor.getColumnIndex("bio");
        int cityIdx = getMeCursor.getColumnIndex("city");
        int phoneValidatedIdx = getMeCursor.getColumnIndex("phone_validated");
        int invitationCompleteIdx = getMeCursor.getColumnIndex("invitation_complete");
        int userAutoRechargeIdx = getMeCursor.getColumnIndex("auto_recharge");
        int pushCheckedIdx = getMeCursor.getColumnIndex("nearby_push_not");
        int smsCheckedIdx = getMeCursor.getColumnIndex("nearby_sms_not");
        int pushDistanceIdx = getMeCursor.getColumnIndex("push_distance");
        int smsDistanceIdx = getMeCursor.getColumnIndex("sms_distance");
        int pictureIdx = getMeCursor.getColumnIndex("photo_url");
        int phoneCodeIdx = getMeCursor.getColumnIndex("phone_code");

        this.id = getMeCursor.getString(idIdx);
        this.email = getMeCursor.getString(emailIdx);
        this.firstName = getMeCursor.getString(firstNameIdx);
        this.lastName = getMeCursor.getString(lastNameIdx);
        this.name = getMeCursor.getString(nameIdx);
        this.userName = getMeCursor.getString(userNameIdx);

        // New nested objects replace the instances from the field initializers. settings is the
        // exception: it keeps its initial object, which is filled in place below.
        this.acc = new Acc();
        this.acc.setBalance(getMeCursor.getInt(accountIdx));

        this.profile = new UserProfile();
        this.profile.setPhone(getMeCursor.getString(phoneIdx));
        this.profile.setWebsite(getMeCursor.getString(websiteIdx));
        this.profile.setBio(getMeCursor.getString(bioIdx));
        this.profile.setCity(getMeCursor.getString(cityIdx));
        this.profile.setPhoneCountryCode(getMeCursor.getString(phoneCountryCodeIdx));

        this.validation = new UserValidation();
        this.validation.setInvitationCompleted(getMeCursor.getInt(invitationCompleteIdx) > 0);
        this.validation.setPhoneValidated(getMeCursor.getInt(phoneValidatedIdx) > 0);
        this.validation.setPhoneCode(getMeCursor.getString(phoneCodeIdx));

        this.settings.setAutoRecharge(getMeCursor.getInt(userAutoRechargeIdx) == 1);
        this.settings.setPushChecked(getMeCursor.getInt(pushCheckedIdx) == 1);
        this.settings.setSmsChecked(getMeCursor.getInt(smsCheckedIdx) == 1);

        this.settings.setPushDistance(getMeCursor.getFloat(pushDistanceIdx));
        this.settings.setSmsDistance(getMeCursor.getFloat(smsDistanceIdx));

        this.profile.setPicture(getMeCursor.getString(pictureIdx));
    }


    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Acc getAcc() {
        return acc;
    }

    public String getPhone() {
        return profile.getPhone();
    }

    public String getPhoneCountryCode(){
        return profile.getPhoneCountryCode();
    }
    public String getBio() {
        return profile.getBio();
    }

    public String getWebsite() {
        return profile.getWebsite();
    }

    public String getCity() {
        return profile.getCity();
    }

    public String getProfilePicURL() {
        return profile.getPicture();
    }

    public boolean getAutoRecharge() {
        return settings.getAutoRecharge();
    }

    public void setAutoRecharge(boolean autoRecharge) {
        this.settings.setAutoRecharge(autoRecharge);
    }

    public boolean getSmsChecked() {
        return settings.getSmsChecked();
    }

    public void setSmsChecked(boolean smsChecked) {
        settings.setSmsChecked(smsChecked);
    }

    public boolean getPushChecked() {
        return settings.getPushChecked();
    }

    public void setPushChecked(boolean pushChecked) {
        this.settings.setPushChecked(pushChecked);
    }

    public float getSmsDistance() {
        return settings.getSmsDistance();
    }

    public void setSmsDistance(float smsDistance) {
        this.settings.setSmsDistance(smsDistance);
    }

    public float getPushDistance() {
        return settings.getPushDistance();
    }

    public void setPushDistance(float pushDistance) {
        this.settings.setPushDistance(pushDistance);
    }

    public UserProfile getProfile(){
        return this.profile;
    }

    /**
     * Flattens the user and its nested objects into exactly the columns the Cursor constructor
     * reads. Booleans are written as 1 or 0 and the balance as an int. profile, validation,
     * settings and acc must be non-null, since each is dereferenced.
     */
    public ContentValues toContentValues(){
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", this.id);
        contentValues.put("email", this.email);
        contentValues.put("first_name", this.firstName);
        contentValues.put("last_name", this.lastName);
        contentValues.put("name", this.name);
        contentValues.put("_acc_balance", this.acc.getBalance());
        contentValues.put("phone", this.profile.getPhone());
        contentValues.put("phoneCtryCode", this.profile.getPhoneCountryCode());
        contentValues.put("bio", this.profile.getBio());
        contentValues.put("city", this.profile.getCity());
        contentValues.put("website", this.profile.getWebsite());
        contentValues.put("username", this.userName);
        contentValues.put("phone_validated", this.validation.isPhoneValidated() ? 1 : 0);
        contentValues.put("invitation_complete", this.validation.isInvitationCompleted() ? 1 : 0);
        contentValues.put("phone_code", this.validation.getPhoneCode());
        contentValues.put("auto_recharge", this.settings.getAutoRecharge() ? 1 : 0);
        contentValues.put("nearby_push_not", this.settings.getPushChecked() ? 1 : 0);
        contentValues.put("nearby_sms_not", this.settings.getSmsChecked() ? 1 : 0);
        contentValues.put("push_distance", this.settings.getPushDistance());
        contentValues.put("sms_distance", this.settings.getSmsDistance());
        contentValues.put("photo_url", this.profile.getPicture());

        return contentValues;
    }

    public UserValidation getValidation() {
        return validation;
    }

    public void setPhone(String phone) {
        this.profile.setPhone(phone);
    }

    /**
     * Holds follower, following and post counts plus an isFollowing flag, as parsed from JSON.
     * User neither parcels nor stores these.
     */
    public static class Stats {
        @SerializedName("followers")
        private int followers;

        @SerializedName("posts")
        private int posts;

        @SerializedName("isFollowing")
        private boolean isFollowing;

        @SerializedName("following")
        private int following;

        public int getFollowing() {
            return following;
        }

        public int getFollowers() {
            return followers;
        }

        public void setFollowers(int followers) {
            this.followers = followers;
        }

        public int getPosts() {
            return posts;
        }

        public void setPosts(int posts) {
            this.posts = posts;
        }

        public boolean isFollowing() {
            return isFollowing;
        }

        /**
         * Overloaded on parameter type. This boolean version sets the isFollowing flag, while the
         * int version below sets the following count, so the argument type decides which field
         * changes.
         */
        public void setFollowing(boolean isFollowing) {
            this.isFollowing = isFollowing;
        }

        public void setFollowing(int following) {
            this.following = following;
        }
    }

    /**
     * Holds only the account balance as an int. It is stored under the _acc_balance column and
     * written last in the parcel.
     */
    public static class Acc {
        @SerializedName("balance")
        private int balance;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change on either side must be
     * mirrored on the other, or later fields read the wrong data. The balance arrives as a plain
     * int and is wrapped in a new Acc.
     */
    public User(Parcel parcel) {
        id = parcel.readString();
        email = parcel.readString();
        firstName = parcel.readString();
        lastName = parcel.readString();
        name = parcel.readString();
        profile = parcel.readParcelable(Profile.class.getClassLoader());
        userName = parcel.readString();
        validation = parcel.readParcelable(UserValidation.class.getClassLoader());
        settings = parcel.readParcelable(UserSettings.class.getClassLoader());
        acc = new Acc();
        acc.setBalance(parcel.readInt());
    }

    /**
     * Android calls this to rebuild User objects from a Parcel, through the Parcel constructor.
     */
    public static Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested parcelables are written with flags 0 whatever flags argument is passed. acc is
     * reduced to its balance int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(name);
        dest.writeParcelable(profile, 0);
        dest.writeString(userName);
        dest.writeParcelable(validation, 0);
        dest.writeParcelable(settings, 0);
        dest.writeInt(acc.getBalance());
    }
}
