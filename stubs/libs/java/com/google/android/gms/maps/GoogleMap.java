// Stand-in for Google Maps' GoogleMap: a renderer-less map. It keeps the camera, markers and
// polylines, reports camera moves to the registered listeners (idle after each move), and with
// the my-location layer on, reports LocationManager fixes to the OnMyLocationChangeListener.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.google.android.gms.common.internal.PlatformLocationFeed;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoogleMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View mapView;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdate.MIN_ZOOM, 0, 0);
    private boolean cameraEventPending;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();

    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;
    private OnMyLocationChangeListener myLocationListener;
    private PlatformLocationFeed myLocationFeed;

    GoogleMap(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The view the map "draws" in; its size is used to fit newLatLngBounds. */
    void attachView(View view) {
        this.mapView = view;
    }

    /** Called when the owning fragment goes away. */
    void release() {
        setMyLocationEnabled(false);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    /** Nothing is drawn, so the animation ends at once; listeners hear of it on the main thread. */
    public final void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    private void changeCamera(CameraUpdate update) {
        int width = mapView != null ? mapView.getWidth() : 0;
        int height = mapView != null ? mapView.getHeight() : 0;
        float density = context.getResources().getDisplayMetrics().density;
        camera = update.applyTo(camera, width, height, density);
        if (cameraEventPending) {
            return; // moves made before the listeners run are reported as one move
        }
        cameraEventPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraEventPending = false;
                if (moveStartedListener != null) {
                    moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                }
                if (moveListener != null) {
                    moveListener.onCameraMove();
                }
                if (idleListener != null) {
                    idleListener.onCameraIdle();
                }
            }
        });
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        this.moveStartedListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        this.moveListener = listener;
    }

    /** Kept; with no gestures or running animations there is never a move to cancel. */
    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.idleListener = listener;
    }

    /** Kept; nothing is drawn, so nothing can be tapped. */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationListener = listener;
    }

    /**
     * Turns the my-location layer on or off. On, it follows the GPS and network providers (the
     * newest cached fix first) and reports fixes on the main thread. Needs a location permission.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            if (myLocationFeed != null) {
                myLocationFeed.stop();
                myLocationFeed = null;
            }
            return;
        }
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        if (myLocationFeed == null) {
            myLocationFeed = new PlatformLocationFeed(context, new PlatformLocationFeed.Sink() {
                @Override
                public void onLocation(Location location) {
                    if (myLocationListener != null) {
                        myLocationListener.onMyLocationChange(location);
                    }
                }
            });
            myLocationFeed.start(true);
        }
    }


    private boolean hasPermission(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public final Marker addMarker(MarkerOptions options) {
        prune();
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        prune();
        Polyline polyline = new Polyline();
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and polyline. */
    public final void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    private void prune() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        for (Iterator<Polyline> it = polylines.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
    }
}
