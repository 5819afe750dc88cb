/*
 * Represents a nearby place with an id, a display name and a Geometry location. It can be built
 * from Gson JSON, from another Place plus its GeoDetails, from a parcel or from a database Cursor.
 * toContentValues writes the same four columns that the Cursor constructor reads (id, name,
 * latitude, longitude), so a row saved by one can be loaded by the other. The parcel form carries
 * the id only.
 */
package com.melritix.android.model.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.http.parser.Geometry;

public class NearbyGooglePlace implements Place {
	
	public static final Parcelable.Creator<NearbyGooglePlace> CREATOR = new Parcelable.Creator<NearbyGooglePlace>() {
		public NearbyGooglePlace createFromParcel(Parcel in) {
			return new NearbyGooglePlace(in);
		}
		
		public NearbyGooglePlace[] newArray(int size) {
			return new NearbyGooglePlace[size];
		}
	};
	
	@SerializedName("place_id")
	private String id;
	
	@SerializedName("name")
	private String placeName;

	private Geometry geometry;
	
	public NearbyGooglePlace() {
		super();
	}
	
	public NearbyGooglePlace(Place place, GeoDetails geoDetails) {
		super();
		this.id = place.getId();
		this.placeName = place.getDisplayName();
		// Takes only the coordinates from geoDetails; the other Place's id and display name become
		// this place's own.
		this.geometry = new Geometry(geoDetails.getLocation().getLatLng().latitude,
				geoDetails.getLocation().getLatLng().longitude);
	}
	
	public NearbyGooglePlace(Parcel in) {
		this.id = in.readString();
	}

	public NearbyGooglePlace(Cursor cursor) {
		// getColumnIndex returns -1 for a missing column, so the query behind this cursor must
		// select all four names.
		int idxId = cursor.getColumnIndex("id");
		int idxName = cursor.getColumnIndex("name");
		int idxLat = cursor.getColumnIndex("latitude");
		int idxLn = cursor.getColumnIndex("longitude");

		id = cursor.getString(idxId);
		placeName = cursor.getString(idxName);
		// Coordinates are read as floats, so a value stored as a double keeps only float precision
		// here.
		geometry = new Geometry(cursor.getFloat(idxLat), cursor.getFloat(idxLn));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	@Override
	public String getDisplayName() {
		return placeName;
	}
	
	public Location getLocation() {
		return this.geometry.location;
	}
	
	@Override
	public String toString() {
		return placeName;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("name", placeName);
		cv.put("latitude", geometry.location.getLatitude());
		cv.put("longitude", geometry.location.getLongitude());
		return cv;
	}
}
