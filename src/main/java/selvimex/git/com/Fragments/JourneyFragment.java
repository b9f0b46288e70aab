/*
 * Logs a two-step journey for the user whose id is kept in the default preferences under "userid":
 * the first tap on the image button records a start point, and the second records the end with a
 * purpose and a distance. The logdetails field picks the step; it becomes "logged" when journey
 * arguments arrive or a start request succeeds, and is "notlogged" otherwise. Each step reads the
 * GPS position and address into the shared latitude, longitude and location fields, lets the user
 * confirm them or type an address to geocode, then posts them through Retrofit. The start response
 * supplies journeyid and the start coordinates that the end request needs later. Tapping the
 * vehicle field loads vehicle types into a VehicleDialog, and the chosen type is written back to
 * that field.
 */
package selvimex.git.com.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Dialog.VehicleDialog;
import selvimex.git.com.Interface.Interface;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.JourneyEnd;
import selvimex.git.com.Pojo.StartJourney;
import selvimex.git.com.Pojo.Travel;
import selvimex.git.com.Pojo.TravelType;
import selvimex.git.com.R;
import selvimex.git.com.Service.GPSTracker;
import selvimex.git.com.Utils.AppPermission;

public class JourneyFragment extends Fragment implements View.OnClickListener {
    /**
     * _txtDate is given the start location and _txtPlace the start date, both here and in
     * sendLocation, so the names do not match what each view shows.
     */
    private TextView _txtDate, _txtPlace,txt_vehicle;
    private ImageView _ivend;
    private SharedPreferences prefs;
    private Button _btn_ok;
    /**
     * latitude, longitude and the location string below hold the point last chosen by
     * confirmLocation, confirmlastLocation, locationBox or lastlocationBox; sendLocation and
     * sendLastLocation read them. distance is in kilometres and is set only by sendLastLocation.
     */
    private double latitude, longitude,distance;
    private String purpose_journey, idVal;
    /**
     * lattitudeone and longitudeone hold the journey's start coordinates as text, from the
     * fragment arguments or the start response. sendLastLocation parses them, so they must hold
     * numbers before the end step runs.
     */
    private String start, date, logdetails, journeyid, lattitudeone, longitudeone;
    private EditText _edt_purpose;
    private GPSTracker gpsTracker;
    private VehicleDialog.vehicleSubmitListener mvehicleListener;
    private VehicleDialog vehicleDialog;
    private String location = "location";
    /**
     * Filled by getvehicle and indexed by the position that VehicleDialog reports back.
     */
    private List<Travel> travelObj;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_journey_end, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        idVal = prefs.getString("userid", null);
        System.out.println(idVal + ".......id");

        initialize(view);

        // Arguments mean a journey is already open, so the fragment starts in the end step with
        // the start details shown. With no arguments it starts in the start step.
        if (this.getArguments() != null) {
            journeyid = getArguments().getString("journeyid");
            date = getArguments().getString("date");
            start = getArguments().getString("start");
            lattitudeone = getArguments().getString("lattitude");
            longitudeone = getArguments().getString("longitude");
            System.out.println(lattitudeone + "..........................lattitude one ");
            System.out.println(longitudeone + ".............................longitude one");

            _txtDate.setText(start);
            _txtPlace.setText(date);
            _ivend.setBackgroundDrawable(getResources().getDrawable(R.drawable.endbutton));
            System.out.println("location......" + location);
            logdetails = "logged";

        } else {

            logdetails = "notlogged";
            _ivend.setBackgroundDrawable(getResources().getDrawable(R.drawable.startbutton));
        }

        setuplisteners();
        // The listener is created once here and passed to every VehicleDialog that getvehicle
        // shows. The size check leaves the field unchanged when no vehicle list has loaded yet.
        mvehicleListener = new VehicleDialog.vehicleSubmitListener() {
            @Override
            public void vehicleSubmit(int pos) {
                if ((travelObj != null) && (travelObj.size() > 0)) {
                    txt_vehicle.setText(travelObj.get(pos).getType());
                }
            }
        };
        // The tracker is built before any click can reach confirmLocation or confirmlastLocation,
        // which read its position and address.
        gpsTracker = new GPSTracker(getActivity());
        AppPermission.checkPermission(getActivity(), "location");

        // When the tracker reports that tracking is off, it shows its settings alert here, and the
        // view is still returned.
        if (!gpsTracker.getIsGPSTrackingEnabled()) {
            gpsTracker.showSettingsAlert();
        }

        // This only warns the user. The real gate is the same check in onClick, which blocks both
        // journey steps while offline.
        if (!isInternetAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Returns false when the system has no active network, because getActiveNetworkInfo then
     * returns null, and also when a network exists but is not connected.
     */
    private boolean isInternetAvailable(FragmentActivity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void setuplisteners() {
        _ivend.setOnClickListener(this);
        txt_vehicle.setOnClickListener(this);

    }

    private void initialize(View view) {
        _txtDate = view.findViewById(R.id.txtDate);
        _txtPlace = view.findViewById(R.id.txtPlace);
        _ivend = view.findViewById(R.id.ivend);
        txt_vehicle = view.findViewById(R.id.txt_vehicle);
    }

    /**
     * The button runs the start step or the end step depending on logdetails. The vehicle field
     * works offline too and only depends on the request's own result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivend:
                if (isInternetAvailable(getActivity())) {
                    if (logdetails.equals("notlogged")) {
                        confirmLocation();
                    } else {
                        popupwindow();
                    }
                } else {
                    Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txt_vehicle:
                getvehicle();
                break;

        }
    }

    /**
     * A progress dialog stays up until the request either answers or fails. The dismiss calls are
     * wrapped so that a dialog whose window is already gone does not break the callback.
     */
    private void getvehicle() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://staff-api.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(b.build())
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<TravelType> jsonCall = service.Getvehicle();
        jsonCall.enqueue(new Callback<TravelType>() {
            @Override
            public void onResponse(Call<TravelType> call, Response<TravelType> response) {
                try {
                    dialog.dismiss();
                } catch (Exception x) {

                }
                // The vehicle dialog opens only for a non-null body whose status is true, and only
                // while the fragment is still attached. Any other reply just closes the progress
                // dialog.
                if ((response != null) && (response.body() != null) && response.body().getStatus()) {
                    if (getActivity() != null) {
                        try {
                            // travelObj is replaced on every successful load, so the position sent
                            // back by the dialog indexes the same list that the dialog was given.
                            travelObj =  response.body().getTravel();
                            Bundle bundle = new Bundle();
                            // The whole TravelType body is passed under "vehicleObj", so it must
                            // stay Serializable.
                            bundle.putSerializable("vehicleObj", response.body());
                            vehicleDialog = new VehicleDialog();
                            vehicleDialog.setvehicleSubmitListener(mvehicleListener);
                            vehicleDialog.setArguments(bundle);
                            vehicleDialog.show(getFragmentManager(), "carrer");
                        } catch (Exception x) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelType> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception x) {

                }
            }
        });
    }

    /**
     * Opens the end step: a bottom sheet asks for the journey purpose. Its OK button stores the
     * text in purpose_journey before confirmlastLocation runs, so the end request always carries
     * the text entered here, which may be empty.
     */
    private void popupwindow() {


        final BottomSheetDialog taskDialog = new BottomSheetDialog(getActivity());

        View NextView = getLayoutInflater().inflate(R.layout.purpose_popup, null);
        taskDialog.setContentView(NextView);

        _btn_ok = NextView.findViewById(R.id.btn_ok);
        _edt_purpose = NextView.findViewById(R.id.edt_journey_purpose);

        taskDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialoginterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialoginterface;

                // The standard bottom sheet frame is set to expanded as soon as the sheet shows,
                // so the purpose field is not half hidden.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        _btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                purpose_journey = _edt_purpose.getText().toString();
                confirmlastLocation();
                taskDialog.dismiss();
            }
        });
        taskDialog.show();
    }

    /**
     * Ends the open journey. It measures the straight-line distance from the stored start point to
     * the current latitude and longitude, posts it with the purpose, and on success shows a
     * summary dialog.
     */
    private void sendLastLocation() {

        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
        double lat1 = Double.parseDouble(lattitudeone);
        double lon1 = Double.parseDouble(longitudeone);

        System.out.println(latitude + "..............ll......................");
        System.out.println(lon1 + "..............ll......................");
        System.out.println(longitude + "..............ll......................");
        System.out.println(lat1 + "..............ll......................");

        Location loc1 = new Location("locationA");
        loc1.setLatitude(lon1);
        loc1.setLongitude(lat1);
        Location loc2 = new Location("locationA");
        loc2.setLatitude(latitude);
        loc2.setLongitude(longitude);

        // distanceTo returns metres, so distance becomes kilometres; for example 2500 m gives 2.5.
        // This kilometre figure is the one sent to the server and shown in the summary.
        double meters = loc1.distanceTo(loc2);
        distance = meters / 1000;

        System.out.println(meters + "=distance 1.....................");
        System.out.println(distance + "=distance .......................");

        // great-circle distance by the spherical law of cosines, in miles
        double theta = lat1 - longitude;
        double dist = Math.sin(deg2rad(lon1)) * Math.sin(deg2rad(latitude)) + Math.cos(deg2rad(lon1))
                * Math.cos(deg2rad(latitude)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // 60 nautical miles per degree, times 1.1515 statute miles per nautical mile. This result
        // is only printed.
        dist = dist * 60 * 1.1515;
        System.out.println(dist + ".................kk.................");
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println(journeyid + "xxx..........................journeyid");
        System.out.println(longitude + "xxx..........................longitude");
        System.out.println(latitude + "xxx..........................lattitude");
        System.out.println(location + "xxx..........................location");
        System.out.println(purpose_journey + "xxx..........................purpose");
        System.out.println(distance + "xxx..........................distance");
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://staff-api.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(b.build())
                .build();
        Interface service = retrofit.create(Interface.class);
        // Every number is turned into a string by concatenation. Longitude goes before latitude
        // here, which is the reverse of the start request.
        Call<JourneyEnd> jsonCall = service.GetjourneyEnd(journeyid, longitude + "", latitude + "", location, purpose_journey, distance + "");
        jsonCall.enqueue(new Callback<JourneyEnd>() {
            @Override
            public void onResponse(Call<JourneyEnd> call, Response<JourneyEnd> response) {

                try {
                    dialog.dismiss();
                } catch (Exception x) {

                }
                // A summary appears only for a successful HTTP reply whose body status is true.
                // Other replies just close the progress dialog with no message.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == true) {
                        if (getActivity() == null) {
                            return;
                        }

                        // This local Dialog hides the outer ProgressDialog of the same name, so
                        // the dismiss in the OK handler closes the summary.
                        Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.travel_details_popup);
                        TextView _btnok = dialog.findViewById(R.id.btn_ok);
                        TextView _location_one = dialog.findViewById(R.id.location1);
                        TextView _date_one = dialog.findViewById(R.id.date1);
                        TextView _distance = dialog.findViewById(R.id.distance);
                        TextView _location_two = dialog.findViewById(R.id.location2);
                        TextView _date_two = dialog.findViewById(R.id.date2);

                        // The start place and date come from the arguments or from the earlier
                        // start response, and the end place and date come from this response's
                        // office object.
                        _location_one.setText(start);
                        _date_one.setText(date);
                        _distance.setText(distance+"");

                        _location_two.setText(response.body().getOffice().getEndLocation());
                        _date_two.setText(response.body().getOffice().getEndDate());
                        _btnok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // After the journey ends, the fragment leaves the screen by
                                // popping the back stack.
                                getFragmentManager().popBackStackImmediate();
                            }
                        });
                        dialog.show();

                    }
                }

            }

            @Override
            public void onFailure(Call<JourneyEnd> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception x) {

                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Takes a fresh GPS fix and address for the start step. "Ok" sends it unchanged, and "Change"
     * lets the user type an address instead.
     */
    private void confirmLocation() {
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        location = gpsTracker.getAddressLine(getActivity());

        new AlertDialog.Builder(getActivity())
                .setTitle("Confirm Location")
                .setMessage(location)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        sendLocation();
                    }
                })
                .setNegativeButton("Change", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        locationBox();
                    }
                })
                .show();
    }


    /**
     * Does the same as confirmLocation for the end step, but leads to sendLastLocation or
     * lastlocationBox.
     */
    private void confirmlastLocation() {
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        location = gpsTracker.getAddressLine(getActivity());

        new AlertDialog.Builder(getActivity())
                .setTitle("Confirm Location")
                .setMessage(location)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        sendLastLocation();

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        lastlocationBox();
                    }
                })
                .show();
    }


    /**
     * Lets the user type a start address. The dialog cannot be cancelled by touching outside it,
     * so only OK or Cancel close it.
     */
    private void locationBox() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.location_change, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setView(promptsView);

        final EditText userInput = promptsView
                .findViewById(R.id.et_location);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                LatLng latLng = getLocationFromAddress(getActivity(), userInput.getText().toString());
                                // keep the GPS coordinates when the address can't be resolved
                                if (latLng != null) {
                                    latitude = latLng.latitude;
                                    longitude = latLng.longitude;
                                }
                                location = userInput.getText().toString();

                                sendLocation();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }


    /**
     * Does the same as locationBox for the end step. Its OK leads to sendLastLocation, so the
     * distance is measured to the geocoded point when one is found.
     */
    private void lastlocationBox() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.location_change, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setView(promptsView);

        final EditText userInput = promptsView
                .findViewById(R.id.et_location);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                LatLng latLng = getLocationFromAddress(getActivity(), userInput.getText().toString());
                                // keep the GPS coordinates when the address can't be resolved
                                if (latLng != null) {
                                    latitude = latLng.latitude;
                                    longitude = latLng.longitude;
                                }
                                location = userInput.getText().toString();

                                sendLastLocation();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }


    /**
     * Asks the platform Geocoder for up to five matches and uses the first. It returns null when
     * there are no matches, and also after an IOException, because resLatLng is then still null.
     */
    public LatLng getLocationFromAddress(Context context, String inputtedAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng resLatLng = null;
        try {
            address = coder.getFromLocationName(inputtedAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }
            Address location = address.get(0);

            resLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return resLatLng;
    }


    /**
     * Starts a journey for idVal. On a true status it switches logdetails to "logged" and stores
     * the journey id, start date, start place and start coordinates, so the next button tap runs
     * the end step.
     */
    private void sendLocation() {

        System.out.println(idVal + "rrr..................id");
        System.out.println(latitude + "rrr..................lattitude");
        System.out.println(longitude + "rrr....................longitude");
        System.out.println(location + "rrr........................location");
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://staff-api.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(b.build())
                .build();
        Interface service = retrofit.create(Interface.class);
        // Latitude goes before longitude here, and the last argument is always an empty string.
        Call<StartJourney> jsonCall = service.Getstarjourney(idVal, latitude + "",longitude + "",location, "");
        jsonCall.enqueue(new Callback<StartJourney>() {
            @Override
            public void onResponse(Call<StartJourney> call, Response<StartJourney> response) {
                System.out.println("response");
                try {
                    dialog.dismiss();
                } catch (Exception x) {
                }
                if (response.isSuccessful()) {
                    System.out.println("success response ");
                    if (response.body().getStatus()) {
                        System.out.println("status response  ");
                        logdetails = "logged";
                        date = response.body().getJourney().getStartDate();
                        start = response.body().getJourney().getStartLocation();
                        journeyid = response.body().getJourney().getId();
                         lattitudeone = response.body().getJourney().getStartLatitude();
                         longitudeone = response.body().getJourney().getStartLongitude();
                        _txtPlace.setText(response.body().getJourney().getStartDate());
                        _txtDate.setText(response.body().getJourney().getStartLocation());
                        // The fields and text views above are updated even when the fragment is
                        // detached. Only the button image swap, which needs getResources, is
                        // skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        _ivend.setBackgroundDrawable(getResources().getDrawable(R.drawable.endbutton));
                    }
                }

            }

            @Override
            public void onFailure(Call<StartJourney> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception x) {

                }
                System.out.println("failure response ");
            }
        });
    }

    /**
     * Converts degrees to radians; for example 180 gives Math.PI.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Converts radians back to degrees; for example Math.PI gives 180.
     */
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

}
