/*
 * Contract for objects that turn themselves into a ContentValues row for SQLite writes.
 */
package com.melritix.android.db;

import android.content.ContentValues;

public interface DbEntity {

	ContentValues toContentValues();
}
