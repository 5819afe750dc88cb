/*
 * Encodes nullable dates and booleans as Parcel primitives. A null Date is written as -1 and any
 * non-positive long reads back as null, while true is written as 0 and read back from 0.
 */
package com.melritix.android.util;

import android.os.Parcel;

import java.util.Date;

public class ParcelableUtils {

    public static Date getDateFromParcel(Parcel in){
        Long parcelDate = in.readLong();
        return parcelDate > 0 ? new Date(parcelDate) : null;
    }

    public static void setDateToParcel(Parcel parcel, Date date){
        parcel.writeLong(date != null ? date.getTime() : -1);
    }

    public static void writeBoolean(Parcel parcel, boolean val){
        parcel.writeInt(val ? 0 : 1);
    }

    public static boolean readBoolean(Parcel parcel){
        return parcel.readInt() == 0;
    }
}
