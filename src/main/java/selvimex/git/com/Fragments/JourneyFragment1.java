/*
 * Runs a journey log screen that starts a journey and later ends it, talking to a remote API
 * through Retrofit. With no fragment arguments, the screen is in the "notlogged" state. The user
 * picks a vehicle type from a server-fed dialog and a place from a LocationSelection dialog, then
 * taps ivend to send a start request. With arguments, or after a successful start, the state is
 * "logged". Tapping ivend then opens a purpose sheet and sends an end request carrying the
 * distance from the stored start coordinates to the current position. The fields logdetails,
 * start, date, journeyid, lattitudeone and longitudeone carry state between these steps and must
 * be filled before the end request runs.
 */
package selvimex.git.com.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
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

public class JourneyFragment1 extends Fragment implements View.OnClickListener {

    private ImageView _ivend,imageLoc;
    private TextView _txtDate, _txtPlace,txt_vehicle;
    private LinearLayout llvehicle;
    /**
     * Starts as the placeholder "location". It is replaced by the GPS address or by an address
     * picked in LocationSelection, and it is sent as the place name in both the start and end
     * requests.
     */
    private String location = "location";
    /**
     * Handed to every LocationSelection dialog this fragment opens, so the dialog can push the
     * picked place and journey state back into this fragment.
     */
    private LocationSelection.locationSend locationSendObj;
    /**
     * Given to VehicleDialog; the position it reports indexes travelObj.
     */
    private VehicleDialog.vehicleSubmitListener mvehicleListener;
    private GPSTracker gpsTracker;
    private double latitude;
    private double longitude;
    /**
     * Filled from the purpose sheet's text box just before sendLastLocation, and sent as the
     * purpose of the end request.
     */
    private String purpose_journey;
    /**
     * Start location text from the arguments or the start response; shown as the first place in
     * the end summary dialog.
     */
    private String start = "";
    /**
     * Either "logged" or "notlogged". onClick reads it to choose between the start flow and the
     * end flow, so any other value is treated as "logged".
     */
    private String logdetails;
    private String date = "";
    private String journeyid;
    /**
     * Empty until a vehicle is chosen; Validate blocks the start request while it is empty.
     */
    private String vehicleId="";
    /**
     * These selected* values are written only by the LocationSelection callback. A non-empty
     * selectedlocation makes sendLocation use the picked place instead of the GPS fix.
     */
    private String selectedlocation = "";
    private String selectedlogdetails = "";
    private String selectedstart = "";
    private String selecteddate = "";
    private String selectedjourneyid = "";
    LatLng latlong;
    /**
     * Start coordinates kept as text, from the arguments, LocationSelection or the start response.
     * sendLastLocation parses them with Double.parseDouble, so they must hold numbers before the
     * end flow runs, or parsing throws.
     */
    private String lattitudeone,longitudeone;
    /**
     * Distance in kilometres between the start point and the current point, set by
     * sendLastLocation and shown in the summary dialog.
     */
    private double distance;
    /**
     * Matched in onActivityResult to pick out Place Autocomplete results.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 12;

    /**
     * Boxed values: sendLocation unboxes them only when selectedlocation is non-empty, which
     * happens in the same callback that sets them.
     */
    private Double selectedlatitude;
    private Double selectedlongitude;
    /**
     * Vehicle list from the last successful vehicle request; it must be set before VehicleDialog
     * reports a position.
     */
    private List<Travel> travelObj;
    private VehicleDialog vehicleDialog;
    /**
     * User id read from default shared preferences under "userid"; it is null if none is stored,
     * and it is sent with the start request.
     */
    private String idVal;
    private SharedPreferences prefs;

    //popup
    private Button _btn_ok;
    private EditText _edt_purpose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Builds the view, reads the user id, binds widgets, then picks the start or end state
        // from the arguments before wiring click listeners.
        View rootView = inflater.inflate(R.layout.fragment_journey_end1, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        idVal = prefs.getString("userid", null);
        System.out.println(idVal+".......id");
        initialize(rootView);

        // Arguments mean a journey is already running: they supply the stored journey id, start
        // date, start place and start coordinates. The button then shows the end image and the
        // vehicle row is hidden, because a vehicle is only picked when starting.
        if(getArguments() != null){
            journeyid = getArguments().getString("journeyid");
            date = getArguments().getString("date");
            start = getArguments().getString("start");
            lattitudeone = getArguments().getString("lattitude");
            longitudeone = getArguments().getString("longitude");
            _ivend.setBackgroundDrawable(getResources().getDrawable(R.drawable.endbutton));
            System.out.println("location......"+location);
            logdetails = "logged";
            llvehicle.setVisibility(View.GONE);
        }else {
            logdetails = "notlogged";
            _ivend.setBackgroundDrawable(getResources().getDrawable(R.drawable.startbutton));
            llvehicle.setVisibility(View.VISIBLE);
        }

        setuplisteners();

        // Takes an initial position and address when gpsTracker reports it can get a location, so
        // _txtPlace is not empty. Otherwise it only calls showSettingsAlert and leaves the place
        // text unset, which later blocks the start and end actions.
        gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            location = gpsTracker.getAddressLine(getActivity());
            _txtPlace.setText(location);

        } else {
            gpsTracker.showSettingsAlert();
        }


        // Shows the chosen vehicle's type and keeps its id. The guard skips the update when no
        // vehicle list has loaded yet.
        mvehicleListener = new VehicleDialog.vehicleSubmitListener() {
            @Override
            public void vehicleSubmit(int position) {
                if(travelObj!=null && travelObj.size()>0){
                    txt_vehicle.setText(travelObj.get(position).getType());
                    vehicleId = travelObj.get(position).getId();
                }
            }
        };

        // Receives the place and journey state chosen in LocationSelection. The incoming state
        // overwrites the fragment's own, so the dialog must echo back the values it was given in
        // its arguments.
        locationSendObj = new LocationSelection.locationSend() {
            @Override
            public void locationInfo(Double lattitude, Double longitude, String address,String lattitude1,String longitude1,String logdetails,String start,String date,String journeyid) {
                selectedlatitude = lattitude;
                selectedlongitude = longitude;
                selectedlocation = address;
                // the selected* values keep the state from before this selection
                selectedlogdetails = JourneyFragment1.this.logdetails;
                selectedstart = JourneyFragment1.this.start;
                selecteddate = JourneyFragment1.this.date;
                selectedjourneyid = JourneyFragment1.this.journeyid;


                latitude = lattitude;
                JourneyFragment1.this.longitude = longitude;
                location = address;
                JourneyFragment1.this.logdetails = logdetails;
                JourneyFragment1.this.start = start;
                JourneyFragment1.this.date = date;
                JourneyFragment1.this.journeyid = journeyid;
                lattitudeone = lattitude1;
                longitudeone = longitude1;

                _txtPlace.setText(address);

                // The button and vehicle row change only when the fragment was already "logged"
                // before this callback ran; a "logged" value arriving from the dialog alone does
                // not switch them.
                if (selectedlogdetails.equals("logged")){
                    _ivend.setBackgroundDrawable(getResources().getDrawable(R.drawable.endbutton));
                    llvehicle.setVisibility(View.GONE);
                }
            }
        };

        return rootView;
    }

    /**
     * Returns true only when there is an active network that reports itself connected; no active
     * network gives false.
     */
    private boolean isInternetAvailable(FragmentActivity activity) {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    private void setuplisteners() {
        _ivend.setOnClickListener(this);
        imageLoc.setOnClickListener(this);
    }

    /**
     * Looks up every widget from the inflated layout. The vehicle text and place text get this
     * fragment as their click listener here, while ivend and imageLoc are wired later in
     * setuplisteners.
     */
    private void initialize(View rootView) {
        _txtDate = rootView.findViewById(R.id.txtDate);
        _txtPlace = rootView.findViewById(R.id.txtPlace);
        _ivend = rootView.findViewById(R.id.ivend);
        txt_vehicle = rootView.findViewById(R.id.txt_vehicle);
        llvehicle = rootView.findViewById(R.id.llvehicle);
        imageLoc = rootView.findViewById(R.id.imageLoc);
        txt_vehicle.setOnClickListener(this);
        _txtPlace.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles only results with request code 12 and RESULT_OK; the picked place's coordinates
        // are stored in latlong.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            System.out.println("onActivity works....");
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);

                latlong = place.getLatLng();

            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each case is chosen by the id of the tapped view.
        switch (v.getId()) {
            case R.id.ivend:

                // Both journey actions need the network; without it only a toast is shown.
                if (isInternetAvailable(getActivity())) {
                    // In the start state the place text must be non-empty before sendLocation
                    // runs. In any other state the purpose sheet opens, and that sheet leads to
                    // the end request.
                    if (logdetails.equals("notlogged")) {
                        if (_txtPlace.getText().toString().length() == 0) {
                            Toast.makeText(getActivity(), "Please click location icon to select location", Toast.LENGTH_SHORT).show();
                        } else {
                            sendLocation();
                        }
                    } else {
                        popupwindow();
                    }
                }else {
                    Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.txt_vehicle:
                getvehicle();
                break;

            // Refreshes the GPS position and then opens LocationSelection. It passes the current
            // fix plus the whole journey state, because the dialog's callback writes that state
            // back.
            case R.id.imageLoc:
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
                location = gpsTracker.getAddressLine(getActivity());
                LocationSelection locationDialog = new LocationSelection();
                Bundle bundle = new Bundle();
                bundle.putDouble("currentlatitude",latitude);
                bundle.putDouble("currentlongitude",longitude);
                bundle.putString("currentlocation",location);

                bundle.putString("lattitudeone",lattitudeone);
                bundle.putString("longitudeone",longitudeone);
                bundle.putString("logdetails",logdetails);
                bundle.putString("start",start);
                bundle.putString("date",date);
                bundle.putString("journeyid",journeyid);
                locationDialog.setLocVar(locationSendObj);
                locationDialog.setArguments(bundle);
                locationDialog.show(getFragmentManager(), "carrer");
                break;

            // Same flow as tapping the location icon, so a tap on the place text also opens the
            // picker.
            case R.id.txtPlace:
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
                location = gpsTracker.getAddressLine(getActivity());
                LocationSelection locationSelection = new LocationSelection();
                Bundle bundle1 = new Bundle();
                bundle1.putDouble("currentlatitude",latitude);
                bundle1.putDouble("currentlongitude",longitude);
                bundle1.putString("currentlocation",location);

                bundle1.putString("lattitudeone",lattitudeone);
                bundle1.putString("longitudeone",longitudeone);
                bundle1.putString("logdetails",logdetails);
                bundle1.putString("start",start);
                bundle1.putString("date",date);
                bundle1.putString("journeyid",journeyid);
                locationSelection.setLocVar(locationSendObj);
                locationSelection.setArguments(bundle1);
                locationSelection.show(getFragmentManager(), "carrer");
                break;


        }
    }

    /**
     * Fetches the vehicle types, then opens VehicleDialog with the whole response. A loading
     * dialog stays up until the response or a failure arrives.
     */
    private void getvehicle() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.server.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);

        Call<TravelType> call = service.Getvehicle();
        call.enqueue(new Callback<TravelType>() {
            @Override
            public void onResponse(Call<TravelType> call, Response<TravelType> response) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {

                }
                // A null body returns early and leaves travelObj unchanged.
                if (response == null || response.body() == null) {
                    return;
                }

                if (response.body().getStatus()) {
                    // The callback runs asynchronously and can arrive after the fragment has
                    // detached, so it stops when there is no activity to host the dialog.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        // Stored before the dialog is shown, so the vehicle listener can index the
                        // same list the dialog displays.
                        travelObj = response.body().getTravel();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("vehicleObj", response.body());
                        vehicleDialog = new VehicleDialog();
                        vehicleDialog.setvehicleSubmitListener(mvehicleListener);
                        vehicleDialog.setArguments(bundle);
                        vehicleDialog.show(getFragmentManager(), "carrer");

                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelType> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Bottom sheet that asks for the journey purpose. Its OK button starts the end request and
     * closes the sheet.
     */
    private void popupwindow() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View bottomSheet = getLayoutInflater().inflate(R.layout.purpose_popup, null);
        dialog.setContentView(bottomSheet);

        //id
        _btn_ok = bottomSheet.findViewById(R.id.btn_ok);
        _edt_purpose = bottomSheet.findViewById(R.id.edt_journey_purpose);

        // Forces the sheet to the expanded state when it appears, so the purpose field and button
        // are fully visible.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(android.support.design.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        _btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //purpose assign
                purpose_journey = _edt_purpose.getText().toString();
                // The sheet is dismissed whether or not the request was sent; an empty place text
                // only produces a toast.
                if (_txtPlace.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "Please click location icon to select location", Toast.LENGTH_SHORT).show();
                } else {
                    sendLastLocation();
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Ends the journey: it measures from the stored start coordinates to the current latitude and
     * longitude, trims the distance, sends it, then shows a summary.
     */
    private void sendLastLocation() {

        double longitude1 = Double.parseDouble(lattitudeone);
        double lattitude1 = Double.parseDouble(longitudeone);

        Location loc1 = new Location("locationA");
        loc1.setLatitude(lattitude1);
        loc1.setLongitude(longitude1);
        Location loc2 = new Location("locationA");
        loc2.setLatitude(latitude);
        loc2.setLongitude(longitude);
        System.out.println("longitude1+" + longitude1);
        System.out.println("lattitude1+" + lattitude1);
        System.out.println("latitude+" + latitude);
        System.out.println("longitude+" + longitude);

        // Location.distanceTo gives metres; dividing by 1000 turns it into kilometres, so 12345.6
        // m becomes 12.3456 km.
        distance = loc1.distanceTo(loc2);

        distance = distance / 1000;

        // A spherical law of cosines estimate converted to statute miles (degrees × 60 × 1.1515);
        // it is only printed, and the request uses distance instead.
        double theta = longitude1 - longitude;
        double dist = Math.sin(deg2rad(lattitude1)) * Math.sin(deg2rad(latitude)) + Math.cos(deg2rad(lattitude1)) * Math.cos(deg2rad(latitude)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        System.out.println(dist+".................kk.................");
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.server.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        Interface service = retrofit.create(Interface.class);
        // Truncates the kilometres to at most two decimals without rounding. For example, 12.3456
        // becomes "12" plus ".34", giving "12.34". A value of 5.0 keeps "5.0", because its
        // fraction "0" is shorter than two digits.
        String temp=BigDecimal.valueOf(distance).toPlainString();
        String[] segments=temp.split("\\.");
        System.out.println("segments....."+segments.length);
        temp=segments[0];
        int extraDigits=2;

        if(segments[1].length()>extraDigits) temp+="."+segments[1].substring(0, extraDigits);
        else temp+="."+segments[1];
        System.out.println("dist.............."+temp);
        // Sends the current position as longitude then latitude, with the place name, purpose and
        // trimmed distance, against the stored journey id.
        Call<JourneyEnd> call = service.GetjourneyEnd(journeyid, "" + longitude, "" + latitude, location,purpose_journey,temp);

        System.out.println(journeyid+"xxx..........................journeyid");
        System.out.println(longitude+"xxx..........................longitude");
        System.out.println(latitude+"xxx..........................lattitude");
        System.out.println(location+"xxx..........................location");
        System.out.println(purpose_journey+"xxx..........................purpose");
        System.out.println(distance+"xxx..........................distance");

        call.enqueue(new Callback<JourneyEnd>() {
            @Override
            public void onResponse(Call<JourneyEnd> call, Response<JourneyEnd> response) {
                progressDialog.dismiss();
                // Only a successful HTTP response whose body reports status true shows the
                // summary; other responses just close the loading dialog.
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {

                        System.out.println("status...." + response.body().getStatus());
                        if (getActivity() == null) {
                            return;
                        }

                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.travel_details_popup);
                        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
                        TextView location1 = dialog.findViewById(R.id.location1);
                        TextView date1 = dialog.findViewById(R.id.date1);
                        TextView distance1 = dialog.findViewById(R.id.distance);
                        TextView location2 = dialog.findViewById(R.id.location2);
                        TextView date2 = dialog.findViewById(R.id.date2);
                        // The summary pairs the stored start place and date with the end place and
                        // date returned by the server. It shows the untrimmed kilometre value.
                        location1.setText(start);
                        date1.setText(date);
                        distance1.setText(distance+"");
                        location2.setText(response.body().getOffice().getEndLocation());
                        date2.setText(response.body().getOffice().getEndDate());

                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Closing the summary also pops this fragment off the back stack,
                                // so the screen is left once the journey ends.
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
                    progressDialog.dismiss();
                } catch (Exception ignored) {

                }
                // The failure toast is skipped when the fragment is no longer attached.
                if(getActivity()!=null)
                Toast.makeText(getActivity(),"something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /*::	This function converts decimal degrees to radians						 :*/
    private double deg2rad(double deg) {
        // For example, 180 degrees gives π and 90 degrees gives about 1.5708.
        return (deg * Math.PI / 180.0);
    }

    /*::	This function converts radians to decimal degrees						 :*/
    private double rad2deg(double rad) {
        // For example, π radians gives 180 degrees.
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Starts a journey once a vehicle is chosen. It sends the user id, position, place name and
     * vehicle id, and on success switches the fragment into the logged state.
     */
    private void sendLocation() {

        if (Validate()) {
            // A place picked in LocationSelection replaces the GPS fix read earlier; otherwise the
            // last GPS values are sent.
            if (selectedlocation != null && selectedlocation != "" && selectedlocation.length() > 0) {
                latitude = selectedlatitude;
                longitude = selectedlongitude;
                location = selectedlocation;
            }

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            // Not cancelable, so the user cannot dismiss the loading dialog and tap start again
            // while the request is in flight.
            progressDialog.setCancelable(false);
            progressDialog.show();

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://employee.server.example/Api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            Interface service = retrofit.create(Interface.class);

            Call<StartJourney> call = service.Getstarjourney(idVal, "" + latitude, "" + longitude, location,vehicleId);

            System.out.println("idVal" + idVal);
            System.out.println("idVal" + latitude);
            System.out.println("idVal" + longitude);
            System.out.println("idVal" + location);
            System.out.println("idVal" + vehicleId);

            call.enqueue(new Callback<StartJourney>() {
                @Override
                public void onResponse(Call<StartJourney> call, Response<StartJourney> response) {
                    System.out.println("response");

                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {

                    }
                    if (response.isSuccessful()) {
                        System.out.println("success response ");
                        if (response.body().getStatus()) {
                            System.out.println("status response  ");

                            // Storing the journey id, start date, start place and start
                            // coordinates is what the end flow needs later. sendLastLocation
                            // parses the stored start latitude and longitude.
                            logdetails = "logged";
                            date = response.body().getJourney().getStartDate();
                            start = response.body().getJourney().getStartLocation();

                            journeyid = response.body().getJourney().getId();
                            lattitudeone = response.body().getJourney().getStartLatitude();
                            longitudeone = response.body().getJourney().getStartLongitude();
                            // The state above is saved even when the fragment has detached; only
                            // the view changes below are skipped.
                            if (getActivity() == null) {
                                return;
                            }

                            _ivend.setBackgroundDrawable(getResources().getDrawable(R.drawable.endbutton));
                            llvehicle.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<StartJourney> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {

                    }
                    System.out.println("failure response ");
                }
            });
        }
    }

    /**
     * Returns false and shows a toast while no vehicle id has been chosen; true lets sendLocation
     * proceed.
     */
    private boolean Validate() {
        if (vehicleId == ""||vehicleId.length()==0) {
            Toast.makeText(getActivity(),"Select Vehicle Type",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
