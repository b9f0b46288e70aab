/*
 * Stand-in for the places service's client library (Place): a place the user picked, its name and
 * its position.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * The library's Place is an interface filled in by the service; this stub is a class anyone can
 * construct.
 */
public class Place {
    private final CharSequence name;
    private final LatLng latLng;

    public Place(CharSequence name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
