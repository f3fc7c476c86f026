// Stand-in for Google Maps' Polyline: a line kept by the stand-in GoogleMap until removed.
package com.google.android.gms.maps.model;

public final class Polyline {
    private boolean removed;

    /** Made by GoogleMap.addPolyline; the map drops it once it is removed. */
    public Polyline() {
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
