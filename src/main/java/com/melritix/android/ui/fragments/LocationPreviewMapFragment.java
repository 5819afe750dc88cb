/*
 * Builds a preview map for one PostVenue. newInstance stores the venue in the arguments and
 * onCreate reads it back. After the base class's onViewCreated, the map's gestures and controls
 * are turned off, a pin is placed at the venue and the camera moves there at zoom 15.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melritix.android.R;
import com.melritix.android.model.domain.PostVenue;

/**
 * Still map behind the location preview header, centred on the venue with a pin. Touches belong
 * to the list on top of it, so the map itself takes no gestures.
 */
public class LocationPreviewMapFragment extends BaseMapFragment {

    private static final String KEY_VENUE = "key_venue";
    private static final int ZOOM_LEVEL = 15;

    private PostVenue venue;

    public static LocationPreviewMapFragment newInstance(PostVenue venue) {
        LocationPreviewMapFragment frag = new LocationPreviewMapFragment();
        Bundle args = new Bundle();
        // Keeping the venue in the arguments rather than a field lets it survive the system
        // recreating the fragment.
        args.putParcelable(KEY_VENUE, venue);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the arguments set by newInstance; a fragment built with the bare constructor
        // has none.
        venue = (PostVenue) getArguments().getParcelable(KEY_VENUE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMap().getUiSettings().setScrollGesturesEnabled(false);
        getMap().getUiSettings().setZoomGesturesEnabled(false);
        getMap().getUiSettings().setZoomControlsEnabled(false);
        getMap().getUiSettings().setMyLocationButtonEnabled(false);
        getMap().getUiSettings().setMapToolbarEnabled(false);
        getMap().getUiSettings().setCompassEnabled(false);

        // The pin and the camera use the same coordinates, so the pin sits in the centre of the
        // preview.
        getMap().addMarker(new MarkerOptions()
                .position(venue.getCoordinates().getLatLng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.center_pin)));
        moveMapToLocation(venue.getCoordinates().getLatLng(), false, ZOOM_LEVEL);
    }
}
