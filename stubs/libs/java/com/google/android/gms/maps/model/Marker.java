// Stand-in for Google Maps' Marker: a marker kept by the stand-in GoogleMap until removed.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private boolean removed;

    /** Made by GoogleMap.addMarker; the map drops it once it is removed. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    /** Takes the marker off its map; removing it again does nothing. */
    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
