package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps API's coordinates.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Unlike the real LatLng, latitude isn't clamped and longitude isn't wrapped.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
