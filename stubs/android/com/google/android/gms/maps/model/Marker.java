/*
 * The Maps Marker can move and be removed; this stub only reads its options.
 */
package com.google.android.gms.maps.model;

/**
 * Stand-in for a marker on the stand-in map.
 */
public class Marker {

    private final String id;
    private final MarkerOptions options;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
