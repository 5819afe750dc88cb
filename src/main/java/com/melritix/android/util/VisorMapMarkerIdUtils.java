/*
 * Stores a marker's kind in its snippet and its id in its title. Job markers carry the job id and
 * venue markers carry the Google place id, and the getters read both back from the Marker.
 */
package com.melritix.android.util;

import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melritix.android.model.domain.Venue;
import com.melritix.android.model.domain.VisorJob;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VisorMapMarkerIdUtils {

  private static final String JOB = "job";
  private static final String VENUE = "venue";

  public static void setMarkerData(@NonNull MarkerOptions markerOptions, @NonNull VisorJob visorJob) {
    markerOptions.snippet(JOB);
    markerOptions.title(visorJob.getId());
  }

  public static void setMarkerData(@NonNull MarkerOptions markerOptions, @NonNull Venue venue) {
    markerOptions.snippet(VENUE);
    markerOptions.title(venue.getGooglePlaceId());
  }

  @StringDef({JOB, VENUE})
  @Retention(RetentionPolicy.SOURCE)
  public @interface MarkerType {};

  /**
   * Returns the approximate type of marker. See {@code MarkerType} for the different options.
   */
  public static String getMarkerType(@NonNull Marker marker) {
    // Returns the snippet as stored, so a marker set up without setMarkerData can yield a value
    // other than JOB or VENUE, including null.
    return marker.getSnippet();
  }

  public static boolean isJobMarker(@NonNull Marker marker) {
    return JOB.equals(marker.getSnippet());
  }

  /**
   * Only a snippet equal to VENUE matches, so a null or other snippet gives false.
   */
  public static boolean isVenueMaker(@NonNull Marker marker) {
    return VENUE.equals(marker.getSnippet());
  }

  public static String getId(@NonNull Marker marker) {
    return marker.getTitle();
  }
}
