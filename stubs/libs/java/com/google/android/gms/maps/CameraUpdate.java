// Stand-in for Google Maps' CameraUpdate: a change GoogleMap applies to its camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Holds one camera change, which applyTo works out itself: a whole position, a fit to bounds, or a
 * new target and zoom, with any zoom clamped to 2 to 21.
 */
public final class CameraUpdate {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** Width of the whole world at zoom 0, in dp, as on Google's web-mercator maps. */
    private static final double WORLD_DP = 256.0;

    private final LatLng target;
    private final Float zoom;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, CameraPosition position, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, given the current one and the map view's size in pixels. */
    CameraPosition applyTo(CameraPosition current, int widthPx, int heightPx, float density) {
        if (position != null) {
            return new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
        }
        if (bounds != null) {
            float fitted = current.zoom;
            // Before the view has a size the zoom stays as it was, whereas Google Maps throws
            // IllegalStateException for a bounds update made before layout.
            if (widthPx > 0 && heightPx > 0) {
                fitted = zoomToFit(widthPx, heightPx, density);
            }
            return new CameraPosition(bounds.getCenter(), fitted, current.tilt, current.bearing);
        }
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? clampZoom(zoom) : current.zoom;
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }

    private float zoomToFit(int widthPx, int heightPx, float density) {
        double scale = density > 0 ? density : 1f;
        double availableW = Math.max(1, widthPx - 2 * padding) / scale;
        double availableH = Math.max(1, heightPx - 2 * padding) / scale;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double fractionX = lngSpan / 360.0;
        double fractionY = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoomX = fractionX > 0 ? log2(availableW / WORLD_DP / fractionX) : MAX_ZOOM;
        double zoomY = fractionY > 0 ? log2(availableH / WORLD_DP / fractionY) : MAX_ZOOM;
        return clampZoom((float) Math.min(zoomX, zoomY));
    }

    private static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double rad = Math.toRadians(lat);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
