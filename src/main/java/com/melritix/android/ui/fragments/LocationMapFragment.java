/*
 * Shows one venue on a map with a custom pin. The venue travels as a parcelable in the arguments
 * and is read in onCreate. onCreateView uses it for the title and subtitle and wraps the map view
 * built by BaseMapFragment inside this fragment's own layout. onViewCreated then uses getMap to
 * turn on location controls, drop the marker and centre the camera on the venue.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melritix.android.R;
import com.melritix.android.model.domain.PostVenue;

public class LocationMapFragment extends BaseMapFragment {

    private static final String KEY_VENUE = "key_venue";
    /**
     * Zoom handed to moveMapToLocation when centring on the venue.
     */
    private static final int ZOOM_LEVEL = 15;

    private PostVenue venue;

    public static LocationMapFragment newInstance(PostVenue venue) {
        LocationMapFragment frag = new LocationMapFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_VENUE, venue);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        venue = (PostVenue) getArguments().getParcelable(KEY_VENUE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(venue.getPostTitle());
        setSubtitle(venue.getPostSubtitle());
        // The base class's map view is created first and then added into
        // location_map_layout_parent, so the outer layout can hold other views around the map.
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.location_map_fragment, null);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.location_map_layout_parent);
        viewGroup.addView(mapView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns on the my-location layer, its button and the zoom controls before the marker is
        // placed.
        getMap().setMyLocationEnabled(true);

        getMap().getUiSettings().setMyLocationButtonEnabled(true);
        getMap().getUiSettings().setZoomControlsEnabled(true);

        // add marker and move camera

        getMap().addMarker(new MarkerOptions()
                .position(venue.getCoordinates().getLatLng())
                .icon((BitmapDescriptorFactory.fromResource(R.drawable.center_pin))));

        // Centres on the same coordinates used for the marker.
        moveMapToLocation(venue.getCoordinates().getLatLng(), false, ZOOM_LEVEL);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current venue back into the arguments on save, so a recreated fragment reads
        // it again in onCreate.
        getArguments().remove(KEY_VENUE);
        getArguments().putParcelable(KEY_VENUE, venue);
    }
}
