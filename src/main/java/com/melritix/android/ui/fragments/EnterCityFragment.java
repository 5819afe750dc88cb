/*
 * Lets the user choose a city, either by picking an autocomplete suggestion or from a single
 * location fix, and then posts that city to the user-update endpoint. onCreate builds a location
 * client, onStart connects it together with placesAPI, and onStop disconnects both. onConnected
 * asks for one location update, and onLocationChanged reverse-geocodes it through placesAPI. A
 * suggestion tap instead fetches place details. Both paths write selectedLocation, fill the input
 * and enable the submit button. The submit click sends the input text, and UpdateUserCityListener
 * stores the returned user and notifies the host activity.
 */
package com.melritix.android.ui.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.callback.AccountValidateCallbacks;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.location.GeoDecodedLocation;
import com.melritix.android.ui.adapter.AutoCompleteAdapter;
import com.melritix.android.util.CityUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.KeyboardUtils;

import java.util.ArrayList;

import javax.inject.Inject;

@Deprecated
public class EnterCityFragment extends BaseFragment implements NetworkComponent,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Both fields are set by the inject adapter. placesAPI serves suggestion details, reverse
     * geocoding and the adapter's constructor.
     */
    @Inject UserManager userManager;
    @Inject PlacesAPI placesAPI;
    @InjectView(R.id.validate_city_btn) Button submitLocationBtn;
    @InjectView(R.id.validate_city_input) AutoCompleteTextView cityInput;
    @InjectView(R.id.ecf_ll_root) View rootView;

    /**
     * Written by both the place-details callback and the reverse-geocode callback, so whichever
     * response arrives last wins.
     */
    private String selectedLocation;
    /**
     * Built in onCreate and connected and disconnected in onStart and onStop, so onConnected can
     * only fire while the fragment is started.
     */
    private GoogleApiClient locationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, inflate returns the layout's root without attaching it; the fragment
        // manager attaches the returned view.
        return inflater.inflate(R.layout.enter_city_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is final and starts with an empty list so the click handler below can read
        // the tapped Place by its position.
        final AutoCompleteAdapter adapter = new AutoCompleteAdapter(
                getActivity(), new ArrayList<Place>(), placesAPI);
        cityInput.setAdapter(adapter);
        cityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The input is cleared before the details request. On error the callback does
                // nothing, so the field stays empty and the button is left as it was.
                cityInput.setText("");
                Place selected = (Place) adapter.getItem(i);
                KeyboardUtils.dismissFromView(getActivity(), rootView);
                placesAPI.getPlaceDetailsAsync(selected.getId(), new RequestListener<GeoDetails>() {
                    @Override
                    public void onResponse(GeoDetails response) {
                        // For example, a tapped suggestion whose details resolve to a locality
                        // puts that string both in selectedLocation and in the input.
                        selectedLocation = CityUtils.buildLocalityString(response);
                        cityInput.setText(selectedLocation);
                        // Moving focus to the root takes it off the input after the text is set
                        // programmatically.
                        rootView.requestFocus();
                        submitLocationBtn.setEnabled(true);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both connections are paired with the disconnects in onStop, so every start reconnects
        // and every stop releases them.
        locationClient.connect();
        placesAPI.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        locationClient.disconnect();
        placesAPI.disconnect();
        // Hides the keyboard from the input whenever the fragment stops.
        KeyboardUtils.dismissFromView(getActivity(), cityInput);
    }

    @OnClick(R.id.validate_city_btn)
    public void onClickSubmitCity() {
        // showProgress is matched by dismissProgress in both branches of UpdateUserCityListener.
        showProgress();
        // The city parameter is read from the input text at click time, not from selectedLocation,
        // so any edit made after a suggestion fills the field is what gets sent.
        getRequestQueue().add(new ApiRequest<>(
                Request.Method.POST, Urls.updateUser(), new UpdateUserCityListener(), new Parser(User.class))
                .withParam("city", cityInput.getText().toString())
                .withAuth());
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Asking for a single update with a zero interval requests one fix as soon as possible.
        // The request then expires on its own, so no matching removal call appears in onStop.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setNumUpdates(1);
        locationRequest.setInterval(0);

        LocationServices.FusedLocationApi.requestLocationUpdates(
                locationClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

    @Override
    public void onLocationChanged(Location location) {
        placesAPI.getGeoDecodedLocationAsync(new LatLng(
                location.getLatitude(), location.getLongitude()),
                new RequestListener<GeoDecodedLocation>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}

                    @Override
                    public void onResponse(GeoDecodedLocation response) {
                        // A null response or a null component list leaves the input,
                        // selectedLocation and the button untouched.
                        if (response != null && response.addressComponentsList != null) {
                            selectedLocation = CityUtils.buildLocalityString(response.addressComponentsList);
                            cityInput.setText(selectedLocation);
                            rootView.requestFocus();
                            submitLocationBtn.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * An inner class, so it reads the fragment's current activity and userManager when the
     * response arrives.
     */
    private class UpdateUserCityListener implements RequestListener<User> {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(User response) {
            // Progress is dismissed first, and the user is stored before the host is notified; the
            // cast on the next line requires the host activity to implement
            // AccountValidateCallbacks.
            dismissProgress();
            userManager.updateUserData(response);
            ((AccountValidateCallbacks) getActivity()).onCityAdded();
        }
    }
}
