/*
 * Turns the "data" array of jobs into NearbyRequest entries: each VisorJob is deserialized,
 * wrapped, and given its distance from the reference location passed to the constructor.
 */
package com.melritix.android.http.parser;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.NearbyRequest;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.DistanceUtils;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Parses response from the nearby API.
 *
 */
public class JobsWithinBoundsRequestParser extends BaseParser<ArrayList<NearbyRequest>> {

    /**
     * Origin for every distance computed in parseData; it is fixed per parser instance.
     */
    private final Location referenceLocation;

    public JobsWithinBoundsRequestParser(Location referenceLocation){
        this.referenceLocation = referenceLocation;
    }

    @Override
    public ArrayList<NearbyRequest> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        Type listType = new TypeToken<ArrayList<VisorJob>>() {}.getType();
        ArrayList<VisorJob> nearbyRequests = gson.fromJson(data, listType);
        // Presized to the job count because exactly one NearbyRequest is produced per job, in the
        // same order.
        ArrayList<NearbyRequest> resultList = new ArrayList<>(nearbyRequests.size());
        for (VisorJob job: nearbyRequests) {
            NearbyRequest  nearbyRequest = new NearbyRequest();
            nearbyRequest.setVisorJob(job);
            // DistanceUtils measures from the reference location to the job venue's coordinates,
            // so each job must carry a venue with coordinates.
            nearbyRequest.setDistance(DistanceUtils.distanceBetween(referenceLocation, job.getVenue().getCoordinates().getLatLng()));
            resultList.add(nearbyRequest);
        }
        return resultList;
    }
}
