// Stand-in for GoogleDirection's Coordination: one point of a route.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

public final class Coordination {
    private final LatLng coordination;

    public Coordination(LatLng coordination) {
        this.coordination = coordination;
    }

    public LatLng getCoordination() {
        return coordination;
    }
}
