/*
 * Stand-in for the places service's client library (PlaceSelectionListener): told the place the
 * user picked, or why no place could be found.
 */
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
