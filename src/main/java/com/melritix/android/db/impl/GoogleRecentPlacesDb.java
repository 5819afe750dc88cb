/*
 * Keeps a most-recently-used list of places in the recent_places table. storeSelectedPlace writes
 * a place with the current time as last_used, and getRecentPlaces reads the rows back newest
 * first, up to a limit. Each row becomes a NearbyGooglePlace or a SuggestedGooglePlace, depending
 * on its stored latitude.
 */
package com.melritix.android.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melritix.android.db.DbHelper;
import com.melritix.android.model.domain.NearbyGooglePlace;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.SuggestedGooglePlace;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GoogleRecentPlacesDb implements RecentPlacesDb {

	@Inject
	DbHelper dbHelper;

	@Override
	public void storeSelectedPlace(Place place) {
		ContentValues cv = place.toContentValues();
		cv.put(LAST_USED, System.currentTimeMillis());
		// CONFLICT_REPLACE on the id primary key keeps one row per place, so picking a place again
		// only refreshes its last_used time.
		dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public List<Place> getRecentPlaces(int max) {
		// max becomes the LIMIT string, so a max of 5 returns at most the five newest rows.
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, LAST_USED + " DESC", "" + max);
		List<Place> recentPlaces = new ArrayList<>();
		boolean hasLocationStored;
		while (cursor.moveToNext()) {
			int latIdx = cursor.getColumnIndex(GEO_LAT);
			hasLocationStored = false;

			try {
				// A latitude of exactly 0 counts as no location, so that row becomes a
				// SuggestedGooglePlace; a failed read also leaves the flag false.
				hasLocationStored = (cursor.getDouble(latIdx) != 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (hasLocationStored) {
				recentPlaces.add(new NearbyGooglePlace(cursor));
			} else {
				recentPlaces.add(new SuggestedGooglePlace(cursor));
			}
		}
		cursor.close();
		return recentPlaces;
	}
}
