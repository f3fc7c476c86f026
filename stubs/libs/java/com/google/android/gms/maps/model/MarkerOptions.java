// Stand-in for Google Maps' MarkerOptions: the description GoogleMap.addMarker turns into a Marker.
package com.google.android.gms.maps.model;

/**
 * Keeps only the position; the Maps class also keeps the icon, anchor, title and snippet.
 */
public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
