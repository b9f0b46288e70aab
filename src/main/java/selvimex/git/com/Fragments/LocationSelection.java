/*
 * A full-screen dialog that lets the user choose a location, either by tapping the current
 * location passed in the arguments or by picking an address from a Places autocomplete fragment.
 * Either path sends the coordinates and name to the locationSend callback, with the journey fields
 * from the arguments returned unchanged, and then dismisses itself. setLocVar must be called
 * before the user can choose, because both paths call locVar directly. The autocomplete fragment
 * belongs to the activity's framework fragment manager, so this dialog removes it on destroy.
 */
package selvimex.git.com.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;

import selvimex.git.com.R;

public class LocationSelection extends DialogFragment {
    /**
     * Both selection paths call this callback without a null check, so it must be set before the
     * dialog is shown.
     */
    public locationSend locVar;
    private PlaceAutocompleteFragment autocompleteFragment;
    private LinearLayout llcurrent;

    // call back
    public void setLocVar(locationSend locVar) {
        this.locVar = locVar;
    }

    private double latitude, longitude, currentLat, currentLon;
    /**
     * location, latitude and longitude come from the autocomplete pick. The other strings come
     * from the arguments and go back to the callback unchanged.
     */
    private String location, lattitudeone, longitudeone, logdetails, start, date, journeyid;
    private String currentLoc;
    private TextView _txtPlace, tvCurrent, tvOr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog window is built, so that the
        // full-screen theme applies.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.fragment_location, null);
        _txtPlace = returnView.findViewById(R.id.txtPlace);
        llcurrent = returnView.findViewById(R.id.llcurrent);
        tvCurrent = returnView.findViewById(R.id.tvCurrent);
        tvOr = returnView.findViewById(R.id.tvOr);
        // Without arguments the current-location fields keep their defaults, and the hide check
        // below does not run.
        if (getArguments() != null) {
            currentLat = getArguments().getDouble("currentlatitude");
            currentLon = getArguments().getDouble("currentlongitude");
            currentLoc = getArguments().getString("currentlocation");
            longitudeone = getArguments().getString("longitudeone");
            lattitudeone = getArguments().getString("lattitudeone");
            logdetails = getArguments().getString("logdetails");
            start = getArguments().getString("start");
            date = getArguments().getString("date");
            journeyid = getArguments().getString("journeyid");
            _txtPlace.setText(currentLoc);
            // An empty or null current location hides the current-location row and the "or"
            // separator, leaving only the address search.
            if (_txtPlace.getText().toString().length() == 0) {
                llcurrent.setVisibility(View.GONE);
                tvCurrent.setVisibility(View.GONE);
                tvOr.setVisibility(View.GONE);

            }
        }
        // PlaceAutocompleteFragment is a framework fragment, so it is looked up in the activity's
        // android.app fragment manager rather than the support one.
        autocompleteFragment = (PlaceAutocompleteFragment) getActivity().getFragmentManager().findFragmentById(R.id.location_autocomplete_fragment);
        // TYPE_FILTER_ADDRESS limits suggestions to addresses.
        AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
                .build();
        autocompleteFragment.setFilter(autocompleteFilter);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                // The picked values are copied into fields first, and the progress dialog stays up
                // for a fixed delay before they are delivered.
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                location = place.getName().toString();
                // After 3000 ms the progress dialog closes, the callback gets the picked place
                // with the passed-through fields, and this dialog dismisses itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        locVar.locationInfo(latitude, longitude, location, lattitudeone, longitudeone,
                                logdetails, start, date, journeyid);
                        LocationSelection.this.dismiss();
                    }
                }, 3000);

            }

            @Override
            public void onError(Status status) {
                // Errors are only logged, and the dialog stays open for another try.
                Log.i("TAG", "An error occurred: " + status);
            }
        });
        _txtPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current-location path returns the argument coordinates and name immediately,
                // with no delay.
                locVar.locationInfo(currentLat, currentLon, currentLoc, lattitudeone, longitudeone,
                        logdetails, start, date, journeyid);
                LocationSelection.this.dismiss();
            }
        });
        return returnView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autocompleteFragment != null && getActivity() != null) {
            if (!getActivity().isFinishing()) {
                getActivity().getFragmentManager().beginTransaction()
                        .remove(autocompleteFragment).commit();

            }
        }
    }

    /**
     * Parameter order is latitude, longitude, location name, then the six pass-through strings in
     * the order they were read from the arguments.
     */
    public interface locationSend {
        public void locationInfo(Double latitude, Double longitude, String location, String lattitudeone,
                                 String longitudeone, String logdetails,
                                 String start, String date, String journeyid);
    }

}
