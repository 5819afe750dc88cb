/*
 * Lets the user pick a new location by panning a map: each camera change stores the map centre and
 * starts a background lookup that turns it into GeoDetails, shown as an address. The lookup asks
 * the places API for a decoded address and text-searches it near the centre; if that finds nothing
 * it searches the platform Geocoder's first address line instead, then fetches details for the
 * first hit. Pressing create checks that a name is entered and details have arrived, then hands
 * name, details and position to the target fragment's callback. The places API is connected in
 * onStart and disconnected in onStop, which also cancels a running lookup.
 */
package com.melritix.android.ui.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.ApiException;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.location.GeoDecodedLocation;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class CreateLocationFragment extends BaseMapFragment implements
		GoogleMap.OnCameraChangeListener, InjectedComponent {

	@InjectView(R.id.new_location_name)
	EditText newLocationName;
	@InjectView(R.id.location_address)
	TextView locationAddress;
	@InjectView(R.id.choose_location_progressbar)
	View loadingIndicator;
	@Inject
	PlacesAPI placesAPI;

	/**
	 * decodePosition cancels the previous task before replacing this reference, so only the newest
	 * lookup is tracked.
	 */
	private GeoDecodePosition geoDecodeTask;
	/**
	 * Cleared on each camera move and set again only when a lookup's onPostExecute receives a
	 * non-null result; inputIsValid refuses to create a location while it is null.
	 */
	private GeoDetails geoDetails;
	/**
	 * Map centre from the latest camera change; null until the first change, which also keeps
	 * onStart from starting a lookup.
	 */
	private LatLng position;

	/**
	 * Implemented by the target fragment to receive the new place; onClickCreateLocation throws
	 * IllegalStateException if the target doesn't implement it.
	 */
	public interface OnNewPlaceCreatedCallback {
		public void onNewPlaceCreated(String placeName, GeoDetails geoDetails,
				LatLng position);
	}

	public static CreateLocationFragment newInstance() {
		CreateLocationFragment frag = new CreateLocationFragment();
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mapView = super.onCreateView(inflater, container,
				savedInstanceState);
		// The map view from BaseMapFragment is nested in map_parent inside this layout, so the
		// returned view holds both the form and the map.
		View view = inflater.inflate(R.layout.create_location_fragment, null);
		ViewGroup mapParent = (ViewGroup) view.findViewById(R.id.map_parent);
		mapParent.addView(mapView);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initMapToLastLocation(false);
		getMap().setMyLocationEnabled(true);
		getMap().getUiSettings().setMyLocationButtonEnabled(true);
		getMap().getUiSettings().setZoomControlsEnabled(false);

		// Camera moves made before this line, such as any done by initMapToLastLocation, don't
		// reach onCameraChange.
		getMap().setOnCameraChangeListener(this);
	}

	@OnClick(R.id.create_location_btn)
	public void onClickCreateLocation() {
		// Invalid input only shows an error and returns; the exception below is reached only with
		// valid input and a missing or non-implementing target fragment.
		if (inputIsValid()) {
			// call the callback method if we have a valid state
			Fragment targetFrag = getTargetFragment();
			if (targetFrag instanceof OnNewPlaceCreatedCallback) {
				((OnNewPlaceCreatedCallback) targetFrag).onNewPlaceCreated(
						newLocationName.getText().toString(), geoDetails,
						position);
			} else
				throw new IllegalStateException(
						"must have a target Fragment that implements OnNewPlaceCreatedCallback");
		}
	}

	/**
	 * Checks the validation of user inputs. If any field has an invalid state,
	 * the appropriate error message is set in UI.
	 */
	public boolean inputIsValid() {
		// Checks stop at the first failure: an empty name sets an error on the field, otherwise
		// missing geoDetails shows a toast; for example a name of Cafe before any lookup finishes
		// yields the toast and false.
		boolean valid = false;
		if (TextUtils.isEmpty((newLocationName.getText())))
			newLocationName.setError(getString(R.string.error_name_empty));
		else if (geoDetails == null) {
			Toast.makeText(getActivity(), R.string.empty_location,
					Toast.LENGTH_SHORT).show();
		} else
			valid = true;
		return valid;
	}

	@Override
	public void onStart() {
		super.onStart();
		setTitle(R.string.create_new_location);
		// Connecting comes before the lookup below starts, pairing with disconnect in onStop.
		placesAPI.connect();
		// A lookup that onStop cancelled runs again for the same map centre.
		if (position != null && geoDetails == null) {
			decodePosition();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		placesAPI.disconnect();
		// Cancelling an unfinished lookup leaves geoDetails null, which is what lets onStart start
		// it again.
		cancelGeoDecodeIfRunning();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// centre of the map will produce the new location
		position = cameraPosition.target;
		// Clearing here blocks create until the new centre's lookup succeeds, so details for the
		// old centre can't be sent with the new position.
		geoDetails = null;
		decodePosition();
	}

	/**
	 * Cancels any running geo decode task and starts a new one. Used to show
	 * the address for the current camera location in the center of the map.
	 */
	private void decodePosition() {
		// A cancelled AsyncTask skips onPostExecute, so only the newest task can set geoDetails
		// and the address text.
		cancelGeoDecodeIfRunning();
		// The task keeps its own reference to the position, so later camera moves don't change
		// what it looks up.
		geoDecodeTask = new GeoDecodePosition(position);
		geoDecodeTask.execute();
	}

	private void cancelGeoDecodeIfRunning() {
		if (geoDecodeTask != null)
			geoDecodeTask.cancel(true);
	}

	/**
	 * Runs its lookup on a background thread using the fragment's placesAPI and activity, while
	 * onPreExecute and onPostExecute touch the fragment's views on the UI thread.
	 */
	private class GeoDecodePosition extends AsyncTask<Void, Void, GeoDetails> {
		// class to do geo-decoding of a location and set the results in the UI
		public LatLng position;

		public GeoDecodePosition(LatLng position) {
			this.position = position;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingIndicator.setVisibility(View.VISIBLE);
		}

		@Override
		protected GeoDetails doInBackground(Void... params) {
			GeoDetails details = null;
			try {
				GeoDecodedLocation geoDecodedLocation = placesAPI
						.getGeoDecodedLocation(position);
				// Without a formatted address there is nothing to search for, so the task returns
				// null.
				if (geoDecodedLocation != null
						&& geoDecodedLocation.getFormattedAddress() != null) {
					// Searches the decoded address within a radius of 1000 around the position and
					// takes the first hit's id for the details request.
					Pair<List<Place>, String> result = placesAPI.textSearch(
							position, geoDecodedLocation.getFormattedAddress(),
							null, null, 1000);
					if (!result.first.isEmpty()) {
						String placeId = result.first.get(0).getId();
						return placesAPI.getPlaceDetails(placeId);
					} else {
						// Fallback when the text search is empty: the first address line from the
						// Geocoder is searched the same way, and if it also finds nothing the
						// method falls through to return null.
						Geocoder geoCoder = new Geocoder(getActivity());
						List<Address> foundAddresses;

						foundAddresses = geoCoder.getFromLocation(
								position.latitude, position.longitude, 1);

						if (foundAddresses != null && foundAddresses.size() > 0) {
							Address address = foundAddresses.get(0);
							String formattedAddress = address.getAddressLine(0);

							Pair<List<Place>, String> geoCoderResult = placesAPI
									.textSearch(position, formattedAddress,
											null, null, 1000);
							if (!geoCoderResult.first.isEmpty()) {
								String placeId = geoCoderResult.first.get(0)
										.getId();
								return placesAPI
										.getPlaceDetails(placeId);
							}
						}
					}

				}

			} catch (ApiException e) {
				// API and I/O errors are only logged, and the task then returns null just like a
				// lookup that found nothing.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return details;
		}

		@Override
		protected void onPostExecute(GeoDetails result) {
			super.onPostExecute(result);
			// A null result leaves the previous address shown and geoDetails unset.
			loadingIndicator.setVisibility(View.INVISIBLE);
			if (result != null) {
				geoDetails = result;
				locationAddress.setText(result.getFormattedAddress());
			}
		}
	}

}
