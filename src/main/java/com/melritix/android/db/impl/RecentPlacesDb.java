/*
 * Names the recent_places table, its columns and CREATE statement, and the store and read
 * operations that GoogleRecentPlacesDb implements; last_used holds a millisecond time.
 */
package com.melritix.android.db.impl;

import com.melritix.android.model.domain.Place;

import java.util.List;

public interface RecentPlacesDb {

	String TABLE = "recent_places";
	String ID = "id";
	String NAME = "name";
	String GEO_LAT = "latitude";
	String GEO_LNG = "longitude";
	String LAST_USED = "last_used";

	String CREATE = "create table if not exists " + TABLE +
			"(" +
			ID + " text primary key, " +
			NAME + " text, " +
			GEO_LAT + " real, " +
			GEO_LNG + " real," +
			LAST_USED + " integer);";

	void storeSelectedPlace(Place place);

	List<Place> getRecentPlaces(int max);

}
