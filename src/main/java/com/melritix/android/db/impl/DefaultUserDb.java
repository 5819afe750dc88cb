/*
 * Stores the current user in SQLite through DbHelper. createUser swaps the stored row, getUser
 * reads it back into a User, and deleteUser clears the table. TABLE comes from the UserDb
 * interface.
 */
package com.melritix.android.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melritix.android.db.DbHelper;
import com.melritix.android.db.UserDb;
import com.melritix.android.model.domain.User;

import javax.inject.Inject;

/**
 * Keeps the logged in user as the single row of the user table.
 */
public class DefaultUserDb implements UserDb {

	private final DbHelper dbHelper;

	@Inject
	public DefaultUserDb(DbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	@Override
	public void createUser(User user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The delete and the insert share one transaction. If insertOrThrow throws, the old row
		// stays.
		db.beginTransaction();
		try {
			db.delete(TABLE, null, null);
			db.insertOrThrow(TABLE, null, user.toContentValues());
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void deleteUser() {
		dbHelper.getWritableDatabase().delete(TABLE, null, null);
	}

	@Override
	public User getUser() {
		// The limit "1" reads at most one row. An empty table makes moveToFirst false, so getUser
		// returns null.
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, null, "1");
		try {
			return cursor.moveToFirst() ? new User(cursor) : null;
		} finally {
			cursor.close();
		}
	}
}
