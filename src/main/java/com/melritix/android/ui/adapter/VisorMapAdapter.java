/*
 * Keeps the Google Map markers for jobs and venues in step with each batch of API data.
 * displayPins gathers the keys in the new data, removes displayed markers and cancels pending
 * venue-image tasks whose keys are gone, then adds markers for keys not yet shown. Job markers are
 * built and placed at once, while each venue marker waits for its thumbnail download on a thread
 * pool in DisplayLocationMarkerTask, whose onPostExecute places the marker and drops the task from
 * pendingTasks. displayedMarkers and pendingTasks are shared between these paths and carry no
 * locking, so the methods that touch them are meant for the UI thread.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.stripe.android.compat.AsyncTask;
import com.melritix.android.R;
import com.melritix.android.http.Urls;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.MapVenue;
import com.melritix.android.model.domain.MarkerKey;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.VisorMapFragment;
import com.melritix.android.util.MarkerGenerator;
import com.melritix.android.util.VisorMapMarkerIdUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class VisorMapAdapter {

    private Context context;
    private GoogleMap map;
    private UserManager userManager;
    private MarkerGenerator markerGenerator;

    // To run heavy works on the background
    Executor generateMarkersExecutor = Executors.newScheduledThreadPool(10);

    /**
     * Venue-image tasks that have started but not finished. addLocationMarker adds to it and
     * checks it for duplicates, and cancelPendingDownloadTasks and onPostExecute remove from it.
     */
    Set<DisplayLocationMarkerTask> pendingTasks = new HashSet<>();

    // Markers on the map, keyed by job or venue so that new API data
    // can be matched against the markers already displayed.
    Map<MarkerKey, Marker> displayedMarkers = new HashMap<>();

    /**
     * The caller's map becomes displayedMarkers itself, so every marker this adapter adds or
     * removes also shows up in that map.
     */
    public VisorMapAdapter(Context context,
                           GoogleMap map,
                           UserManager userManager,
                           MarkerGenerator markerGenerator,
                           Map<MarkerKey, Marker> marksMap) {
        this.context = context;
        this.map = map;
        this.userManager = userManager;
        this.markerGenerator = markerGenerator;
        this.displayedMarkers = marksMap;
    }

    public VisorMapAdapter(Context context,
                           GoogleMap map,
                           UserManager userManager,
                           MarkerGenerator markerGenerator) {
        this(context,
                map,
                userManager,
                markerGenerator,
                new HashMap<MarkerKey, Marker>());
    }

    /**
     * Returns the live map, so changes made through it change what clearMarkers and the add
     * methods see.
     */
    public Map<MarkerKey, Marker> getDisplayedMarkers() {
        return this.displayedMarkers;
    }

    private GoogleMap getMap() {
        return this.map;
    }

    /* Must be run in the UI thread! */
    public void displayPins(VisorMapFragment.ApiData data) {

        // Holds one key per job and per venue in the new data, and a repeated job or venue adds
        // only one key. Anything displayed or pending outside this set is dropped below.
        Set<MarkerKey> keys = new HashSet<>();

        for(VisorJob job : data.jobs) {
            MarkerKey key = MarkerKey.of(job);
            keys.add(key);
        }

        for(MapVenue venue : data.locations) {
            MarkerKey key = MarkerKey.of(venue);
            keys.add(key);
        }

        //Remove not-necessary markers
        this.clearMarkers(keys);
        // Clearing happens before adding, so a key that is still present keeps its existing
        // marker: addJobMarker and addLocationMarker return early for keys already in
        // displayedMarkers and do not redraw them.
        this.cancelPendingDownloadTasks(keys);

        //Add or update necessary markers
        for(VisorJob job : data.jobs) {
            addJobMarker(job);
        }

        for(MapVenue venue : data.locations) {
            addLocationMarker(venue);
        }
    }

    public void cancelPendingDownloadTasks(Set<MarkerKey> markerKeys) {
        Iterator<DisplayLocationMarkerTask> iterator = pendingTasks.iterator();

        while (iterator.hasNext()) {
            DisplayLocationMarkerTask task = iterator.next();
            // A task is matched by its venue's key, and any task whose venue is missing from the
            // new data is cancelled with interruption and taken out of the set.
            MarkerKey key = MarkerKey.of(task.venue);
            if(!markerKeys.contains(key)) {
                task.cancel(true);
                iterator.remove();
            }
        }

        // Cancelled tasks leave the set here; tasks still wanted stay in it.
    }

    public void hideAllInfoWindows() {
        for (Map.Entry<MarkerKey, Marker> entry : displayedMarkers.entrySet()) {
            Marker marker = entry.getValue();
            // Only info windows that are open on visible markers are hidden.
            if (marker.isInfoWindowShown() && marker.isVisible()) {
                marker.hideInfoWindow();
            }
        }
    }

    public void addLocationMarker(MapVenue venue) {
        MarkerKey key = MarkerKey.of(venue);

        if (displayedMarkers.containsKey(key)) {
            return;
        }
        // Linear scan that keeps a second download from starting for a venue whose image is
        // already being fetched.
        for (DisplayLocationMarkerTask pending : pendingTasks) {
            if (MarkerKey.of(pending.venue).equals(key)) {
                return;
            }
        }
        DisplayLocationMarkerTask task = new DisplayLocationMarkerTask(venue);
        // Runs on the 10-thread pool, so several venue thumbnails can download at the same time.
        task.executeOnExecutor(generateMarkersExecutor);
        // When this is called on the UI thread, as displayPins requires, onPostExecute also runs
        // on that thread, so its removal from pendingTasks comes after this add.
        pendingTasks.add(task);
    }

    /* Executed in background threads! */
    private class DisplayLocationMarkerTask extends AsyncTask<Void, Void, Bitmap> {

        MapVenue venue;

        DisplayLocationMarkerTask(MapVenue venue) {
            this.venue = venue;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Bitmap bmp = null;
            // A venue with no thumbnail URL skips the download, and an IOException from Picasso is
            // printed. Both cases return null, and onPostExecute then uses the default pin.
            // Picasso's blocking get() is allowed here because this runs off the UI thread.
            if(venue.getLastPostThumbUrl() != null) {
                try {
                    String url = Urls.imageUrl(venue.getLastPostThumbUrl());
                    Picasso picasso = Picasso.with(context);
                    bmp = picasso.load(url).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bmp;
        }

        /* This executes on the UI thread */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The task leaves pendingTasks before its marker is added, so the venue is then
            // tracked only by displayedMarkers.
            pendingTasks.remove(this);

            MarkerOptions opt = new MarkerOptions()
                    .position(venue.getCoordinates().getLatLng())
                    .title(venue.getGooglePlaceId());

            // A downloaded bitmap is turned into a custom venue marker. A null bitmap, from a
            // missing URL or a failed load, falls back to the no_photo_location_pin drawable.
            if (bitmap != null) {
                opt.icon(BitmapDescriptorFactory.fromBitmap(markerGenerator.newVenueMarker(context, venue, bitmap)));
            } else {
                opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.no_photo_location_pin));
            }
            VisorMapMarkerIdUtils.setMarkerData(opt, venue);
            displayMarker(MarkerKey.of(venue), opt);
        }
    }

    public void addJobMarker(VisorJob job) {
        MarkerKey key = MarkerKey.of(job);

        if (displayedMarkers.containsKey(key)) {
            return;
        }

        // The position is taken from the job's venue coordinates, and the icon varies with whether
        // the current user owns the job.
        MarkerOptions opt = new MarkerOptions()
                .position(new LatLng(job.getVenue().getCoordinates().getLatitude(), job.getVenue().getCoordinates().getLongitude()))
                .title(job.getId())
                .icon(BitmapDescriptorFactory.fromBitmap(markerGenerator.newJobMarker(context, job, userManager.isJobMine(job))));
        VisorMapMarkerIdUtils.setMarkerData(opt, job);
        displayMarker(key, opt);
    }

    public void displayMarker(MarkerKey key, MarkerOptions options) {
        // GoogleMap.addMarker has to run on the UI thread, which is why both add paths reach this
        // method only from the UI thread.
        Marker marker = this.getMap().addMarker(options);
        this.displayedMarkers.put(key, marker);
    }

    public void clearMarkers(Set<MarkerKey> markerKeys) {
        Iterator<Map.Entry<MarkerKey, Marker>> iterator = displayedMarkers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<MarkerKey, Marker> entry = iterator.next();
            // A job marker whose key is gone is always removed. A venue marker whose key is gone
            // stays, and stays in displayedMarkers, while its info window is open on a visible
            // marker. For example, a tapped venue that drops out of the data keeps its open window
            // until a later call finds the window closed.
            if (!markerKeys.contains(entry.getKey())) {
                Marker m = entry.getValue();
                if(VisorMapMarkerIdUtils.isJobMarker(m)) {
                    m.remove();
                    iterator.remove();
                } else if (!m.isInfoWindowShown() || !m.isVisible()) {
                    m.remove();
                    iterator.remove();
                }
            }
        }
    }
}
