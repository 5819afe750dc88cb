// Stand-in for Google Play services (not served here): the fused location API, handed on to Android's LocationManager (all enabled providers but passive, on the main Looper).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new LocationManagerApi();

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static final class LocationManagerApi implements FusedLocationProviderApi {
        private final Map<Object, Registration> registrations = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = locationManager(client);
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            return last;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            return register(client, request, listener);
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
            return register(client, request, callbackIntent);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            remove(listener);
            return PendingResults.immediatePendingResult(new Status(0));
        }

        /**
         * The connection is never checked here. The real API throws IllegalStateException when the
         * client is not connected yet.
         */
        private PendingResult<Status> register(GoogleApiClient client, LocationRequest request, Object target) {
            remove(target);
            LocationManager manager = locationManager(client);
            Registration registration = new Registration(client, manager, target, request.numUpdates);
            registrations.put(target, registration);
            for (String provider : manager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // Priority is ignored, and updates are requested at the smaller of interval
                    // and fastestInterval. In the real API, interval is the wanted rate and
                    // fastestInterval only caps how often locations arrive. Listener callbacks
                    // here always run on the main Looper, not on the caller's looper as in the
                    // real API.
                    manager.requestLocationUpdates(provider, Math.min(request.interval, request.fastestInterval), 0f,
                            registration, Looper.getMainLooper());
                }
            }
            return PendingResults.immediatePendingResult(new Status(0));
        }

        private void remove(Object target) {
            Registration registration = registrations.remove(target);
            if (registration != null) {
                registration.manager.removeUpdates(registration);
            }
        }

        /**
         * Forwards Android locations to a gms listener (while its client stays connected) or to a
         * PendingIntent (under KEY_LOCATION_CHANGED), up to the request's number of updates.
         */
        private final class Registration implements android.location.LocationListener {
            final GoogleApiClient client;
            final LocationManager manager;
            final Object target;
            int remainingUpdates;

            Registration(GoogleApiClient client, LocationManager manager, Object target, int numUpdates) {
                this.client = client;
                this.manager = manager;
                this.target = target;
                remainingUpdates = numUpdates;
            }

            @Override
            public void onLocationChanged(Location location) {
                if (registrations.get(target) != this) {
                    return;
                }
                boolean listener = target instanceof LocationListener;
                if (listener && !client.isConnected()) {
                    remove(target);
                    return;
                }
                if (--remainingUpdates <= 0) {
                    remove(target);
                }
                if (listener) {
                    ((LocationListener) target).onLocationChanged(location);
                } else {
                    try {
                        ((PendingIntent) target).send(client.getContext().getApplicationContext(), 0,
                                new Intent().putExtra(KEY_LOCATION_CHANGED, location));
                    } catch (PendingIntent.CanceledException e) {
                        remove(target);
                    }
                }
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        }
    }
}
