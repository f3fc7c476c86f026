// Stand-in for GoogleDirection (Google Directions API client). The directions server cannot be
// reached, so the route is computed locally: the straight great-circle line between the two
// points (haversine distance), a duration from an assumed speed for the transport mode, and the
// two points' bounding box. Texts are in the Indonesian form: "850 m", "12,5 km", "25 mnt",
// "1 jam 5 mnt". The answer is posted to the main thread, never given inside execute().
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Bound;
import com.akexorcist.googledirection.model.Coordination;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Info;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleDirection {
    private static final double EARTH_RADIUS_M = 6371008.8;

    private GoogleDirection() {
    }

    /**
     * The server key is ignored in this stub, unlike the library, which sends it as the key
     * parameter of every Directions API request.
     */
    public static Request withServerKey(String serverKey) {
        return new Request();
    }

    public static final class Request {
        private LatLng origin;
        private LatLng destination;
        private String transportMode = "driving";

        public Request from(LatLng origin) {
            this.origin = origin;
            return this;
        }

        public Request to(LatLng destination) {
            this.destination = destination;
            return this;
        }

        public Request transportMode(String transportMode) {
            this.transportMode = transportMode;
            return this;
        }

        /** Kept; texts are always Indonesian. */
        public Request language(String language) {
            return this;
        }

        /** Kept; a two-point route has no waypoints to reorder. */
        public Request optimizeWaypoints(boolean optimize) {
            return this;
        }

        /** Kept; the straight line avoids nothing. */
        public Request avoid(String avoid) {
            return this;
        }

        public void execute(final DirectionCallback callback) {
            final LatLng from = origin;
            final LatLng to = destination;
            final String mode = transportMode;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (from == null || to == null) {
                        callback.onDirectionFailure(new IllegalArgumentException("Origin and destination are required"));
                        return;
                    }
                    Object[] result;
                    try {
                        result = plan(from, to, mode);
                    } catch (JSONException e) {
                        callback.onDirectionFailure(e);
                        return;
                    }
                    callback.onDirectionSuccess((Direction) result[0], (String) result[1]);
                }
            });
        }
    }

    /** The direction and its JSON text. */
    private static Object[] plan(LatLng from, LatLng to, String mode) throws JSONException {
        double metres = haversineMetres(from, to);
        long wholeMetres = Math.round(metres);
        // Travel time comes out in whole minutes, at least one: 12,500 m driving is 12.5 / 30 * 60
        // = 25 minutes, so 1500 s and "25 mnt"; the Directions API instead reports a time in
        // seconds from its road data.
        long seconds = Math.max(1L, Math.round(metres / 1000.0 / speedKmh(mode) * 60.0)) * 60L;
        String distanceText = distanceText(metres);
        String durationText = durationText(seconds / 60L);

        LatLng southwest = new LatLng(Math.min(from.latitude, to.latitude), Math.min(from.longitude, to.longitude));
        LatLng northeast = new LatLng(Math.max(from.latitude, to.latitude), Math.max(from.longitude, to.longitude));
        ArrayList<LatLng> path = new ArrayList<LatLng>();
        path.add(from);
        path.add(to);

        Leg leg = new Leg(new Info(distanceText), new Info(durationText), path);
        Route route = new Route(Collections.singletonList(leg),
                new Bound(new Coordination(southwest), new Coordination(northeast)));
        List<Route> routes = Collections.singletonList(route);
        Direction direction = new Direction(Direction.STATUS_OK, null, routes);

        JSONObject legJson = new JSONObject()
                .put("distance", new JSONObject().put("text", distanceText).put("value", wholeMetres))
                .put("duration", new JSONObject().put("text", durationText).put("value", seconds))
                .put("start_location", point(from))
                .put("end_location", point(to));
        JSONObject routeJson = new JSONObject()
                .put("bounds", new JSONObject().put("southwest", point(southwest)).put("northeast", point(northeast)))
                .put("legs", new JSONArray().put(legJson));
        // The raw body holds only status, bounds, distance, duration and the start and end
        // locations; a Directions API answer also carries fields such as overview_polyline and
        // each leg's steps.
        String raw = new JSONObject()
                .put("status", Direction.STATUS_OK)
                .put("routes", new JSONArray().put(routeJson))
                .toString();
        return new Object[]{direction, raw};
    }

    private static JSONObject point(LatLng latLng) throws JSONException {
        return new JSONObject().put("lat", latLng.latitude).put("lng", latLng.longitude);
    }

    static double haversineMetres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static double speedKmh(String mode) {
        if ("walking".equals(mode)) {
            return 5.0;
        }
        if ("bicycling".equals(mode)) {
            return 15.0;
        }
        return 30.0;
    }

    /** "850 m" below one kilometre, else "12,5 km" (thousands marked with '.', e.g. "1.234,5 km"). */
    static String distanceText(double metres) {
        long whole = Math.round(metres);
        if (whole < 1000) {
            return whole + " m";
        }
        long tenths = Math.round(metres / 100.0);
        return groupThousands(tenths / 10) + "," + (tenths % 10) + " km";
    }

    private static String groupThousands(long value) {
        String digits = Long.toString(value);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                out.append('.');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** "25 mnt", or "1 jam 5 mnt" / "2 jam" from an hour on. */
    static String durationText(long minutes) {
        if (minutes < 60) {
            return minutes + " mnt";
        }
        long hours = minutes / 60;
        long rest = minutes % 60;
        return rest == 0 ? hours + " jam" : hours + " jam " + rest + " mnt";
    }
}
