// Stand-in for Google Play services (not served here): an in-memory map keeping markers, camera and listeners; camera changes are reported from the main Looper.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private static final int DEFAULT_SIZE = 256;

    final Handler handler = new Handler(Looper.getMainLooper());
    View view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int nextMarkerId;
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build();
    private boolean cameraChangePending;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, width(), height());
        if (!cameraChangePending) {
            cameraChangePending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraChangePending = false;
                    if (onCameraChangeListener != null) {
                        onCameraChangeListener.onCameraChange(camera);
                    }
                }
            });
        }
    }

    /**
     * Moves at once with no animation; the real animateCamera moves the camera gradually.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Ignored here; the real map shows the user's location layer when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Ignored here, so fits and projections use the whole view. The real map insets its controls
     * and the camera center by this padding.
     */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    /**
     * Stored but never called here, and the same goes for the marker and info-window listeners.
     * The real map calls them on taps.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    /**
     * Falls back to 256 pixels before layout. The real map throws IllegalStateException when
     * newLatLngBounds with padding is applied before layout.
     */
    private int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : DEFAULT_SIZE;
    }

    private int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : DEFAULT_SIZE;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
