/*
 * Place type that is a DbEntity and Parcelable, with id and name.
 */
package com.melritix.android.model.domain;

import android.os.Parcelable;

import com.melritix.android.db.DbEntity;

public interface Place extends DbEntity,Parcelable {

    String getId();
    String getDisplayName();
}
