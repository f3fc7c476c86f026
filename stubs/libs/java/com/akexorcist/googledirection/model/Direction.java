// Stand-in for GoogleDirection's Direction: status ("OK" or an error code) and the routes found.
package com.akexorcist.googledirection.model;

import java.util.List;

/**
 * Holds status, error text and routes; isOK tests status against "OK".
 */
public final class Direction {
    public static final String STATUS_OK = "OK";

    private final String status;
    private final String errorMessage;
    private final List<Route> routeList;

    public Direction(String status, String errorMessage, List<Route> routeList) {
        this.status = status;
        this.errorMessage = errorMessage;
        this.routeList = routeList;
    }

    public boolean isOK() {
        return STATUS_OK.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Route> getRouteList() {
        return routeList;
    }
}
