/*
 * Shows the address of the location chosen in the shared JobBuilderManager and fills in its
 * geographic details when they are missing. notifyJobChanged is the entry point: it picks a hint
 * or the address name and, when details are absent, runs GeoDecodePosition off the main thread.
 * That task asks the Places API by place id or reverse-geocodes the coordinates, then writes the
 * result back into JobBuilderManager on the main thread and refreshes the text. A pending lookup
 * is cancelled when a new one starts or the view is detached.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.http.ApiException;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.util.GeocoderUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class ChooseLocationLayout extends LinearLayout {
  private static final String TAG = ChooseLocationLayout.class.getSimpleName();
  /**
   * One pool of four threads is shared by every instance, so several layouts can run lookups at
   * once without each creating threads.
   */
  private static final Executor LOOKUP_EXECUTOR = Executors.newFixedThreadPool(4);
  private TextView locationText;

  @Inject
  JobBuilderManager jobBuilderManager;

  @Inject
  PlacesAPI placesAPI;

  private Geocoder geocoder;
  private Executor executor;
  private GeoDecodePosition task;
  private ProgressBar loadingIndicator;

  public ChooseLocationLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // In the layout editor, injection, the geocoder and the executor are skipped so the view can
    // still be previewed; those fields stay null there.
    if (!isInEditMode()) {
      geocoder = new Geocoder(context);
      VisorApp.staticInject(this);
      executor = LOOKUP_EXECUTOR;
    }

    final LayoutInflater inflater = (LayoutInflater) context.getSystemService
        (Context
            .LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.choose_location_layout, this, true);

    locationText = (TextView) findViewById(R.id.selected_location_text);
    loadingIndicator = (ProgressBar) findViewById(R.id.choose_location_progressbar);
  }

  public void notifyJobChanged() {
    // With a formatted address already stored, none of the hint or lookup logic runs and the
    // stored name is shown directly.
    if (!jobBuilderManager.hasFormattedAddress()) {
      if (!jobBuilderManager.hasChosenLocation()) {
        locationText.setHint(R.string.select_a_location_hint);
        return;
      }
      locationText.setHint(R.string.select_a_location_searching);
      if (!jobBuilderManager.hasGeoDetails()) {
        // Only one lookup is kept: a running task is cancelled before its replacement starts. A
        // cancelled AsyncTask does not reach onPostExecute, so an older result cannot overwrite a
        // newer one.
        if (task != null) {
          task.cancel(true);
        }
        task = new GeoDecodePosition();
        task.executeOnExecutor(executor);
      }
    }
    displayJobAddress();
  }

  private void displayJobAddress() {
    if (jobBuilderManager.hasChosenLocation()) {
      locationText.setText(jobBuilderManager.getAddressDisplayedName());
    }
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    super.onRestoreInstanceState(state);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    return super.onSaveInstanceState();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (task != null) {
      task.cancel(true);
    }
  }

  /**
   * Returns the text only; while just a hint is showing this is an empty string.
   */
  public String getDisplayedText() {
    return locationText.getText().toString();
  }

  private class GeoDecodePosition extends AsyncTask<Void, Void, GeoDetails> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    protected GeoDetails doInBackground(Void... voids) {
      GeoDetails details;
      // A place id takes priority; coordinates are used only when no place id is set.
      if (jobBuilderManager.getGooglePlaceId() != null) {
        Log.d(TAG, "Loading google place details from API...");
        details = getGooglePlaceDetails(jobBuilderManager.getGooglePlaceId());
      } else {
        Log.d(TAG, "Starting a reverse geocode...");
        details = reverseGeocode(new LatLng(jobBuilderManager.getLatitude(),
            jobBuilderManager.getLongitude()));
      }

      return details;
    }

    private GeoDetails getGooglePlaceDetails(String placeId) {
      GeoDetails details;
      try {
        details = placesAPI.getPlaceDetails(placeId);
      } catch (ApiException e) {
        e.printStackTrace();
        details = null;
      }
      return details;
    }

    private GeoDetails reverseGeocode(LatLng latLng) {
      try {
        // Asks for at most one match and converts the first one; an empty result or an IOException
        // both yield null.
        final List<Address> addresses = geocoder
            .getFromLocation(latLng.latitude, latLng.longitude, 1);
        if (addresses.size() > 0) {
          return GeocoderUtils.getFromAddress(addresses.get(0), latLng);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

      return null;
    }

    @Override
    protected void onPostExecute(GeoDetails geoDetails) {
      super.onPostExecute(geoDetails);
      loadingIndicator.setVisibility(INVISIBLE);
      // A null result from either lookup leaves JobBuilderManager unchanged and is only logged as
      // a warning.
      if (geoDetails != null) {
        Log.d(TAG, "loaded geoDetails : " + geoDetails);
        jobBuilderManager.setGeoDetails(geoDetails);
        displayJobAddress();
      } else {
        Log.w(TAG, "could not get geoDetails");
      }
    }
  }
}
