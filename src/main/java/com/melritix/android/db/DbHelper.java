/*
 * Abstracts where the app gets its SQLite databases; VisorDb implements it through
 * SQLiteOpenHelper.
 */
package com.melritix.android.db;

import android.database.sqlite.SQLiteDatabase;

public interface DbHelper {

	SQLiteDatabase getReadableDatabase();

	SQLiteDatabase getWritableDatabase();
}
