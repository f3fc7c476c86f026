// Stand-in for Play services' LocationServices: the fused location and settings APIs, answered
// from Android's own LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.PlatformLocationFeed;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers Play services' fused location and settings calls from the platform LocationManager,
 * using the client only for its context and connection state.
 */
public final class LocationServices {
    public static final Api<Void> API = new Api<Void>();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocation();
    public static final SettingsApi SettingsApi = new LocationSettings();

    private LocationServices() {
    }

    /**
     * Each listener gets every platform fix (no interval throttling), starting with the newest
     * cached one, on the main thread, while its client stays connected.
     */
    private static final class FusedLocation implements FusedLocationProviderApi {
        private final Map<LocationListener, PlatformLocationFeed> feeds = new HashMap<LocationListener, PlatformLocationFeed>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return PlatformLocationFeed.newestLastKnown(client.getContext());
        }

        /**
         * The LocationRequest is ignored, so its priority, intervals and update count change
         * nothing, unlike Play services, which honours them; the returned status is always
         * SUCCESS.
         */
        @Override
        public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                                            final LocationListener listener) {
            stopFeed(listener);
            final PlatformLocationFeed[] self = new PlatformLocationFeed[1];
            self[0] = new PlatformLocationFeed(client.getContext(), new PlatformLocationFeed.Sink() {
                @Override
                public void onLocation(Location location) {
                    if (!client.isConnected()) {
                        // a disconnected client's updates end, as with Play services
                        if (feeds.get(listener) == self[0]) {
                            stopFeed(listener);
                        } else {
                            self[0].stop();
                        }
                        return;
                    }
                    listener.onLocationChanged(location);
                }
            });
            feeds.put(listener, self[0]);
            self[0].start(true);
            return new PendingResult<Status>(new Status(CommonStatusCodes.SUCCESS));
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            stopFeed(listener);
            return new PendingResult<Status>(new Status(CommonStatusCodes.SUCCESS));
        }

        private void stopFeed(LocationListener listener) {
            PlatformLocationFeed old = feeds.remove(listener);
            if (old != null) {
                old.stop();
            }
        }
    }

    /** SUCCESS when the GPS or network provider is on; otherwise the settings screen resolves it. */
    private static final class LocationSettings implements SettingsApi {
        /**
         * The request is ignored: one enabled provider of either kind passes, whereas Play
         * services checks the providers that the request's priority needs.
         */
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                           LocationSettingsRequest request) {
            LocationManager manager = PlatformLocationFeed.locationManager(client.getContext());
            Status status;
            if (PlatformLocationFeed.anyProviderEnabled(manager)) {
                status = new Status(LocationSettingsStatusCodes.SUCCESS);
            } else if (!PlatformLocationFeed.providers(manager).isEmpty()) {
                Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is switched off", settings);
            } else {
                status = new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "No location provider on this device");
            }
            return new PendingResult<LocationSettingsResult>(new LocationSettingsResult(status));
        }
    }
}
