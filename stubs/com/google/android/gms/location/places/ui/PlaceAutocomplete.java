/*
 * Stand-in for the places service's client library (PlaceAutocomplete): reads the place out of the
 * result intent of a place search screen. Extras: "place_name" (CharSequence) and "place_latlng"
 * (LatLng).
 */
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {
    private static final String EXTRA_NAME = "place_name";
    private static final String EXTRA_LATLNG = "place_latlng";

    private PlaceAutocomplete() {
    }

    public static Place getPlace(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        CharSequence name = intent.getCharSequenceExtra(EXTRA_NAME);
        LatLng latLng = intent.getParcelableExtra(EXTRA_LATLNG);
        if (name == null || latLng == null) {
            return null;
        }
        return new Place(name, latLng);
    }
}
