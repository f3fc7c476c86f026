// Stand-in for GoogleDirection's Bound: the box around a route.
package com.akexorcist.googledirection.model;

/**
 * Holds the two corners passed to its constructor.
 */
public final class Bound {
    private final Coordination southwest;
    private final Coordination northeast;

    public Bound(Coordination southwest, Coordination northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public Coordination getSouthwestCoordination() {
        return southwest;
    }

    public Coordination getNortheastCoordination() {
        return northeast;
    }
}
