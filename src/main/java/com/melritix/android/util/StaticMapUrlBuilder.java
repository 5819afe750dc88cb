/*
 * Assembles a static map image URL from a base URL and a key held in string resources. with()
 * creates the builder and the setters store center, size, zoom and scale. build() then limits each
 * side to 640 pixels while keeping the aspect ratio and appends the query. The center must be set
 * before build, because locationAsUrlParam reads its fields.
 */
package com.melritix.android.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.model.domain.Location;

/**
 * Builder for static map thumbnail URLs, clipping sizes above the maximum map size.
 */
public class StaticMapUrlBuilder {

  private StringBuilder builder;
  private final Context context;
  private LatLng center;
  private int zoom = 14;

  /**
   * If the setters are not called, the request is 80 by 80 pixels at scale 2 and zoom 14.
   */
  private int width = 80;
  private int height = 80;
  private int scale = 2;

  private static final int MAXIMUM_MAP_SIZE = 640;

  private StaticMapUrlBuilder(Context context) {
    this.context = context;
    this.builder = new StringBuilder(context.getString(R.string.google_api_base_url) + "/maps/api/staticmap");
  }

  public static StaticMapUrlBuilder with(Context context) {
    return new StaticMapUrlBuilder(context);
  }

  private static String locationAsUrlParam(LatLng latLng) {
    // Produces "lat,lng" using Java's default double-to-string conversion.
    return latLng.latitude + "," + latLng.longitude;
  }

  public StaticMapUrlBuilder center(Location location) {
    this.center = new LatLng(location.getLatitude(), location.getLongitude());
    return this;
  }

  public StaticMapUrlBuilder center(LatLng location) {
    this.center = location;
    return this;
  }

  /**
   * The size of the desired image.
   */
  public StaticMapUrlBuilder size(int w, int h) {
    this.width = w;
    this.height = h;
    return this;
  }

  public StaticMapUrlBuilder zoom(int zoom) {
    this.zoom = zoom;
    return this;
  }

  public StaticMapUrlBuilder scale(int scale) {
    this.scale = scale;
    return this;
  }

  public String build() {

    int mapThumbWidthPx;
    int mapThumbHeightPx;

    // Logic to clip the width/height deemed to be too big.
    float aspectRatio = width * 1f / height;

    // Only sides above 640 are limited: 800 by 400 goes through the width branch and becomes 640
    // by 320, and 400 by 800 goes through the height branch and becomes 320 by 640.
    if (width <= MAXIMUM_MAP_SIZE && height <= MAXIMUM_MAP_SIZE) {
      // Do nothing.
      mapThumbHeightPx = height;
      mapThumbWidthPx = width;
    } else if (width > MAXIMUM_MAP_SIZE && height > MAXIMUM_MAP_SIZE) {
      // When both sides are too big, the longer side is set to 640: 700 by 650 gives an aspect of
      // 1.077, so the height is 640 / 1.077, truncated to 594. Equal sides take the else branch
      // and both end at 640.
      if (width > height) {
        mapThumbWidthPx = MAXIMUM_MAP_SIZE;
        mapThumbHeightPx = (int) (mapThumbWidthPx / aspectRatio);
      } else {
        mapThumbHeightPx = MAXIMUM_MAP_SIZE;
        mapThumbWidthPx = (int) (mapThumbHeightPx * aspectRatio);
      }
    } else if (width > MAXIMUM_MAP_SIZE) {
      mapThumbWidthPx = MAXIMUM_MAP_SIZE;
      mapThumbHeightPx = (int) (mapThumbWidthPx / aspectRatio);
    } else {
      mapThumbHeightPx = MAXIMUM_MAP_SIZE;
      mapThumbWidthPx = (int) (mapThumbHeightPx * aspectRatio);
    }

    String url = builder.append("?center=")
                        .append(locationAsUrlParam(center))
                        .append("&size=")
                        .append(mapThumbWidthPx)
                        .append("x")
                        .append(mapThumbHeightPx)
                        .append("&zoom=")
                        .append(zoom)
                        .append("&scale=")
                        .append(scale)
                        .append("&key=")
                        .append(context.getString(R.string.google_api_browser_key))
                        .toString();

    return url;
  }
}
