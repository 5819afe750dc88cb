/*
 * Card summary with an id, last four digits, expiry month and year, brand, funding type and a
 * primary flag, mapped by Gson from keys such as "last4" and "exp_month" and passed between
 * components as a Parcelable. Fields travel through the parcel in declaration order, and the
 * constructor reads them in the same order writeToParcel writes them.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StripeCard implements Parcelable {

    // Data
    @SerializedName("cardId")
    private String cardId;
    @SerializedName("last4")
    private String lastFour;
    @SerializedName("exp_month")
    private int expMonth;
    @SerializedName("exp_year")
    private int expYear;
    @SerializedName("brand")
    private String brand;
    @SerializedName("funding")
    private String funding;
    @SerializedName("isPrimary")
    private boolean isPrimary;

    // Construction
    public StripeCard() {
        super();
    }

    public StripeCard(final Parcel source) {
        this.cardId = source.readString();
        this.lastFour = source.readString();
        this.expMonth = source.readInt();
        this.expYear = source.readInt();
        this.brand = source.readString();
        this.funding = source.readString();
        // The primary flag travels as an int: writeToParcel writes 1 for true and 0 for false, and
        // here only 1 reads back as true, so any other int would become false.
        this.isPrimary = source.readInt() == 1;
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.cardId);
        dest.writeString(this.lastFour);
        // Month and year are written as plain ints with no range check, so whatever Gson or the
        // setters stored, including 0 when the JSON key was absent, round-trips unchanged.
        dest.writeInt(this.expMonth);
        dest.writeInt(this.expYear);
        dest.writeString(this.brand);
        dest.writeString(this.funding);
        dest.writeInt(this.isPrimary ? 1 : 0);
    }

    public static final Creator<StripeCard> CREATOR = new Creator<StripeCard>() {
        public StripeCard createFromParcel(final Parcel source) {
            return new StripeCard(source);
        }

        public StripeCard[] newArray(final int size) {
            return new StripeCard[size];
        }
    };

    // Getter and Setter
    public String getCardId() {
        return cardId;
    }

    /**
     * Setters store values as given; writeString and readString carry null strings through the
     * parcel, so a null card id stays null.
     */
    public void setCardId(String mCardId) {
        this.cardId = mCardId;
    }

    public String getLastFour() {
        return lastFour;
    }

    public void setLastFour(String mLastFour) {
        this.lastFour = mLastFour;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(int mExpMonth) {
        this.expMonth = mExpMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public void setExpYear(int mExpYear) {
        this.expYear = mExpYear;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String mBrand) {
        this.brand = mBrand;
    }

    public String getFunding() {
        return funding;
    }

    public void setFunding(String mFunding) {
        this.funding = mFunding;
    }

    public boolean isIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(boolean mIsPrimary) {
        this.isPrimary = mIsPrimary;
    }
}
