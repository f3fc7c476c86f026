// Helper for the Play services stand-ins (not a Play services class): follows Android's own
// LocationManager, GPS and network providers, and hands each fix to a sink on the main thread.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class PlatformLocationFeed implements LocationListener {

    public interface Sink {
        void onLocation(Location location);
    }

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager manager;
    private final Sink sink;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean running;

    public PlatformLocationFeed(Context context, Sink sink) {
        this.manager = locationManager(context);
        this.sink = sink;
    }

    public static LocationManager locationManager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The GPS and network providers this device has. */
    public static List<String> providers(LocationManager manager) {
        List<String> found = new ArrayList<String>();
        if (manager == null) {
            return found;
        }
        List<String> all = manager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (all != null && all.contains(provider)) {
                found.add(provider);
            }
        }
        return found;
    }

    public static boolean anyProviderEnabled(LocationManager manager) {
        for (String provider : providers(manager)) {
            if (manager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    /** The newest last-known fix of the GPS and network providers, or null. */
    public static Location newestLastKnown(Context context) {
        return newest(locationManager(context));
    }

    private static Location newest(LocationManager manager) {
        Location newest = null;
        for (String provider : providers(manager)) {
            Location candidate = manager.getLastKnownLocation(provider);
            if (candidate != null && (newest == null || isNewer(candidate, newest))) {
                newest = candidate;
            }
        }
        return newest;
    }

    private static boolean isNewer(Location a, Location b) {
        if (a.getElapsedRealtimeNanos() != 0 && b.getElapsedRealtimeNanos() != 0) {
            return a.getElapsedRealtimeNanos() > b.getElapsedRealtimeNanos();
        }
        return a.getTime() > b.getTime();
    }

    /**
     * Starts listening (no time or distance throttling). With sendLastKnown, the newest cached
     * fix, if any, is handed over first, as a fused provider would.
     */
    public void start(boolean sendLastKnown) {
        if (running || manager == null) {
            return;
        }
        running = true;
        try {
            for (String provider : providers(manager)) {
                manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
            }
            if (sendLastKnown) {
                final Location first = newest(manager);
                if (first != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (running) {
                                sink.onLocation(first);
                            }
                        }
                    });
                }
            }
        } catch (RuntimeException e) {
            stop();
            throw e;
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (running && location != null) {
            sink.onLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
