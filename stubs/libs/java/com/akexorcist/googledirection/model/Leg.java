// Stand-in for GoogleDirection's Leg: distance, duration and path of one stretch of a route.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class Leg {
    private final Info distance;
    private final Info duration;
    private final ArrayList<LatLng> directionPoint;

    public Leg(Info distance, Info duration, ArrayList<LatLng> directionPoint) {
        this.distance = distance;
        this.duration = duration;
        this.directionPoint = directionPoint;
    }

    public Info getDistance() {
        return distance;
    }

    public Info getDuration() {
        return duration;
    }

    /** A copy of the path's points, first to last. */
    public ArrayList<LatLng> getDirectionPoint() {
        return new ArrayList<LatLng>(directionPoint);
    }
}
