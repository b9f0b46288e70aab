/*
 * Stand-in for the places service's client library (PlaceAutocompleteFragment): a search field
 * where the user types a place and confirms (the keyboard's search action or the SEARCH button).
 * The place handed to the listener carries the typed text as its name and the position that
 * android.location.Geocoder finds for that text; when no position is found the listener's onError
 * gets a Status saying why.
 */
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {
    private EditText edtSearch;
    private AutocompleteFilter filter;
    private PlaceSelectionListener listener;

    // Geocoder results are addresses, which is all TYPE_FILTER_ADDRESS asks for.
    public void setFilter(AutocompleteFilter filter) {
        // The filter is stored but never read by search. The library's fragment uses its filter to
        // narrow the predictions it offers.
        this.filter = filter;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // The user types into this inline field. The library's fragment instead opens its own
        // autocomplete screen when tapped, and lists predictions there as the user types.
        edtSearch = new EditText(getActivity());
        edtSearch.setHint("Search");
        edtSearch.setSingleLine(true);
        edtSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        edtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        layout.addView(edtSearch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button btnSearch = new Button(getActivity());
        btnSearch.setText("SEARCH");
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        layout.addView(btnSearch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void search() {
        String name = edtSearch.getText().toString().trim();
        if (name.length() == 0 || listener == null) {
            return;
        }
        List<Address> addresses;
        try {
            addresses = new Geocoder(getActivity()).getFromLocationName(name, 1);
        } catch (IOException e) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, "Geocoder failed: " + e.getMessage()));
            return;
        }
        if (addresses == null || addresses.isEmpty()
                || !addresses.get(0).hasLatitude() || !addresses.get(0).hasLongitude()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + name));
            return;
        }
        Address address = addresses.get(0);
        listener.onPlaceSelected(new Place(name, new LatLng(address.getLatitude(), address.getLongitude())));
    }
}
