/*
 * Opens the app's SQLite file through SQLiteOpenHelper and creates the user and recent_places
 * tables. On any version upgrade it drops both tables and creates them again, so stored user and
 * place rows are discarded rather than migrated.
 */
package com.melritix.android.db.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melritix.android.db.DbHelper;
import com.melritix.android.db.UserDb;

public class VisorDb extends SQLiteOpenHelper implements DbHelper {

	private static final String DATABASE_NAME = "visor.db";
	/**
	 * Raising this number makes existing installs run onUpgrade, which wipes both tables.
	 */
	private static final int DATABASE_VERSION = 19;

	private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

	private static final String TAG = VisorDb.class.getSimpleName();

	private Context context;

	public VisorDb(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		createTables(sqLiteDatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// The drop must come first: CREATE uses if not exists, so without it an old table with
		// outdated columns would be kept.
		dropTables(sqLiteDatabase);
		createTables(sqLiteDatabase);
	}

	private void createTables(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(UserDb.CREATE);
		sqLiteDatabase.execSQL(RecentPlacesDb.CREATE);
	}

	private void dropTables(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(DROP_TABLE + UserDb.TABLE);
		sqLiteDatabase.execSQL(DROP_TABLE + RecentPlacesDb.TABLE);
	}
}
