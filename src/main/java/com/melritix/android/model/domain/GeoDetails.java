package com.melritix.android.model.domain;

import android.os.Parcelable;

import java.util.Map;

public interface GeoDetails extends Parcelable {

    String getId();

    String getFormattedAddress();

    Location getLocation();

    String getName();
    /**
     * To generate a map for POSTing it to the server
     */
    Map<String, String> toPostParams();

    public Map<String,String> getComponents();
}
