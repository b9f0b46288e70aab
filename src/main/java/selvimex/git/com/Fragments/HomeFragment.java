/*
 * Builds the home screen, where the text, visibility and target of each button depend on the role
 * code stored in the default shared preferences. onCreateView inflates the layout and runs
 * Initialize_Component, which reads the stored user fields and styles the buttons. It then takes a
 * one-time GPS reading and wires every button to the single onClick handler. onClick dispatches on
 * the pressed view id and either swaps another fragment into fl_container or calls a server
 * endpoint through Retrofit, then navigates or shows a toast from the reply. The role, id, code
 * and mobile fields set during initialization are read later by onClick and by the network
 * helpers.
 */
package selvimex.git.com.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Interface.Interface;
import selvimex.git.com.Pojo.JourneyVerification;
import selvimex.git.com.Pojo.Logsentry;
import selvimex.git.com.R;
import selvimex.git.com.Service.GPSTracker;
import selvimex.git.com.Utils.AppPermission;

/**
 * Serves as the click listener for all ten buttons, so one onClick handles every tap and tells
 * buttons apart by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Initialize_Component assigns these buttons and sets their text and visibility per role.
     * Setup_Listeners registers each one, so both must run in that order before any tap.
     */
    private Button btn_logEntry, btn_logExit, btn_report, btn_claim, btn_approved, btn_reporter_log,btn_staff_exit;
    private Button btn_staffs, btn_staff_report;
    /**
     * selectedlocation holds the GPS address line when a fix is available and otherwise stays "".
     * userCode and userMobile are overwritten from preferences and become null if their keys are
     * missing.
     */
    private String selectedlocation = "", userCode = "", userMobile = "";
    /**
     * Created on the first showProgressDialog call and reused by searchMobile,
     * view_pendingrequest, logs_entry and view_pass. _funclaimtravelhistory builds its own local
     * dialog instead.
     */
    private ProgressDialog pDialog;
    private TextView txt_name, txt_email, text_firstletter;
    private String userName;
    private String userEmail, userRole, userId;
    private Button btn_openlog;
    private SharedPreferences prefs;
    /**
     * Set only once, in onCreateView, when the tracker reports that a location is available.
     * Otherwise they keep the default 0.0.
     */
    private double latitude, longitude;
    private GPSTracker gpsTracker;
    private LocationManager mLocationManager;
    private String location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // Attaching it here as well would add it to the container twice.
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Must run before Setup_Listeners, because it assigns the button fields that
        // Setup_Listeners registers. Calling setOnClickListener on an unassigned button would
        // throw a NullPointerException.
        Initialize_Component(view);

        // Location is read once, here, when the view is created. It is not refreshed later in this
        // class, except that the journey button checks canGetLocation again at tap time.
        gpsTracker = new GPSTracker(getActivity());
        AppPermission.checkPermission(getActivity(), "location");
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            // The address line is resolved with the activity as context, so this call needs the
            // fragment to be attached, which holds during onCreateView.
            selectedlocation = gpsTracker.getAddressLine(getActivity());
        } else {
            // Without a fix, the coordinates stay 0.0 and selectedlocation stays "". The screen
            // still finishes building and the listeners are still attached below.
            gpsTracker.showSettingsAlert();

        }

        // Listeners are attached last, so no tap can reach onClick before the role and user fields
        // are loaded.
        Setup_Listeners();
        return view;
    }

    /**
     * Registers the fragment on all ten buttons, including those Initialize_Component hides. A
     * GONE button cannot receive taps, so its onClick branch only runs for roles that make it
     * visible.
     */
    private void Setup_Listeners() {
        btn_logEntry.setOnClickListener(this);
        btn_logExit.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_approved.setOnClickListener(this);
        btn_claim.setOnClickListener(this);
        btn_reporter_log.setOnClickListener(this);
        btn_openlog.setOnClickListener(this);
        btn_staffs.setOnClickListener(this);
        btn_staff_report.setOnClickListener(this);
        btn_staff_exit.setOnClickListener(this);

    }

    /**
     * Binds the views, loads the signed-in user's stored fields, and then applies the
     * role-specific labels and visibility. onClick later relies on these same labels matching the
     * branches it takes.
     */
    private void Initialize_Component(View view) {
        txt_name = view.findViewById(R.id.txt_name);
        txt_email = view.findViewById(R.id.txt_email);
        btn_logEntry = view.findViewById(R.id.btn_logEntry);
        btn_logExit = view.findViewById(R.id.btn_logExit);
        btn_report = view.findViewById(R.id.btn_report);
        text_firstletter = view.findViewById(R.id.text_firstletter);
        btn_claim = view.findViewById(R.id.btn_claim);
        btn_approved = view.findViewById(R.id.btn_approved);
        btn_reporter_log = view.findViewById(R.id.btn_reporter_log);
        btn_openlog = view.findViewById(R.id.btn_openlog);
        btn_staffs = view.findViewById(R.id.btn_staffs);
        btn_staff_report = view.findViewById(R.id.btn_staff_report);
        btn_staff_exit = view.findViewById(R.id.btn_staff_exit);

        // Each key is read with a null default, so a missing key yields null. The equals calls
        // below and in onClick dereference userRole, so a stored role is required.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userRole = prefs.getString("role", null);
        userId = prefs.getString("userid", null);
        userCode = prefs.getString("code", null);
        userEmail = prefs.getString("email", null);
        userName = prefs.getString("name", null);
        userMobile = prefs.getString("mobile", null);


        System.out.println("email"+prefs.getString("email", null));
        System.out.println(userId + ".....kkkkkkkkk ....userid");

        txt_email.setText(userEmail);
        txt_name.setText(userName);
        // Shows the first character of the stored name as an avatar letter; for example, a name
        // "Xyz" shows "X". This expects a non-null, non-empty name.
        char firstletter = userName.charAt(0);
        text_firstletter.setText(String.valueOf(firstletter));
        System.out.println("email......" + userEmail);
        // Labels and visible buttons depend on the user's role code
        if (userRole.equals("6")) {
            btn_logEntry.setText("LOG ENTRY");
            btn_logExit.setText("LOG EXIT");
            btn_report.setText("REPORT");
            btn_staffs.setVisibility(View.GONE);
            btn_staffs.setVisibility(View.VISIBLE);
            btn_staff_exit.setVisibility(View.VISIBLE);
        } else if (userRole.equals("3")) {
            btn_logEntry.setText("MY JOURNEY");
            btn_logExit.setText("JOURNEY REPORT");
            btn_report.setText("PROFILE");
            btn_staffs.setVisibility(View.VISIBLE);

        } else if (userRole.equals("5")) {
            btn_openlog.setVisibility(View.VISIBLE);
            btn_logEntry.setText("LOG REPORT");
            btn_logExit.setText("JOURNEY REPORT");
            btn_report.setVisibility(View.GONE);
            btn_staffs.setVisibility(View.VISIBLE);

        } else if (userRole.equals("4")) {
            // Among these branches, only role "4" makes btn_reporter_log and btn_staff_report
            // visible. It also shows the claim, approved and open-log buttons.
            btn_claim.setVisibility(View.VISIBLE);
            btn_approved.setVisibility(View.VISIBLE);
            btn_reporter_log.setVisibility(View.VISIBLE);
            btn_openlog.setVisibility(View.VISIBLE);
            btn_logExit.setText("NO CLAIM REPORT");
            btn_claim.setText("CLAIM REQUEST");
            btn_approved.setText("APPROVED REQUESTS");
            btn_logEntry.setText("REJECTED REQUESTS");
            btn_report.setText("JOURNEY REPORT");
            btn_staffs.setVisibility(View.VISIBLE);
            btn_staff_report.setVisibility(View.VISIBLE);

        } else if (userRole.equals("8")) {
            // Role "8" gets the same labels as role "4". However, onClick sends its claim,
            // approved, rejected and no-claim taps to HeadLogReportFragment instead of
            // ReportingPersonLogFragment.
            btn_claim.setVisibility(View.VISIBLE);
            btn_approved.setVisibility(View.VISIBLE);
            btn_openlog.setVisibility(View.VISIBLE);
            btn_logExit.setText("NO CLAIM REPORT");
            btn_claim.setText("CLAIM REQUEST");
            btn_approved.setText("APPROVED REQUESTS");
            btn_logEntry.setText("REJECTED REQUESTS");
            btn_report.setText("JOURNEY REPORT");
            btn_staffs.setVisibility(View.GONE);

        } else if (userRole.equals("7")) {
            btn_logEntry.setVisibility(View.GONE);
            btn_logExit.setText("REQUEST JOURNEY");
            btn_report.setText("REPORT");
        }


    }

    /**
     * Dispatches by view id, then by role. Each role branch matches the label set in
     * Initialize_Component; for example, role "4" labels btn_logEntry "REJECTED REQUESTS", and
     * tapping it opens ReportingPersonLogFragment with value "rejected".
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_logEntry: {
                if (userRole.equals("6")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "entry");
                    Fragment fragment = new EntryExitlogFragment();
                    fragment.setArguments(bundle);
                    // replace swaps the home view out of fl_container, and addToBackStack lets
                    // Back restore this screen.
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();

                } else if (userRole.equals("3")) {

                    // Location is checked again at tap time rather than trusting the reading taken
                    // in onCreateView. If it is unavailable, the user is sent to the settings
                    // alert and no request is made.
                    if (gpsTracker.canGetLocation()) {
                        _funclaimtravelhistory();

                    } else {
                        gpsTracker.showSettingsAlert();
                    }
                } else if (userRole.equals("5")) {
                    // The "key" argument selects the variant the target fragment shows: "office"
                    // here, while role "4" passes "reporting_person" to JourneyHistoryFragment1.
                    Fragment mFragment = new HRLOgFragment1();
                    Bundle b = new Bundle();
                    b.putString("key", "office");
                    mFragment.setArguments(b);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).addToBackStack("").commit();

                } else if (userRole.equals("4")) {

                    Bundle bundle = new Bundle();
                    Fragment fragment = new ReportingPersonLogFragment();
                    bundle.putString("value", "rejected");
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();
                } else if (userRole.equals("8")) {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new HeadLogReportFragment();
                    bundle.putString("value", "rejected");
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();
                }
                else if (userRole.equals("7")) {
                    // For role "7", the stored user code is sent as the zone parameter of the log
                    // entry request.
                    logs_entry(userCode);

                }
                break;
            }
            case R.id.btn_logExit: {
                if (userRole.equals("6")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "exit");
                    Fragment fragment = new EntryExitlogFragment();
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();

                } else if (userRole.equals("3")) {
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, new JourneyHistoryFragment()).addToBackStack("").commit();
                } else if (userRole.equals("5")) {
                    Fragment mFragment = new JourneyHistoryFragment1();
                    Bundle b = new Bundle();
                    b.putString("key", "office");
                    mFragment.setArguments(b);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).addToBackStack("").commit();
                } else if (userRole.equals("4")) {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new ReportingPersonLogFragment();
                    bundle.putString("value", "noclaim");
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();
                } else if (userRole.equals("8")) {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new HeadLogReportFragment();
                    bundle.putString("value", "noclaim");
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();
                } else if (userRole.equals("7")) {
                    // For role "7", this button looks up pending requests by the stored mobile
                    // number before deciding whether to open the visiting form.
                    view_pendingrequest(userMobile);
                }
                break;
            }
            case R.id.btn_report: {
                if (userRole.equals("6")) {
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, new VisitingReportFragment()).addToBackStack("").commit();
                } else if (userRole.equals("3")) {

                    getFragmentManager().beginTransaction().replace(R.id.fl_container, new ProfileViewFragment()).addToBackStack("").commit();

                } else if (userRole.equals("4")) {

                    Fragment mFragment = new JourneyHistoryFragment1();
                    Bundle b = new Bundle();
                    b.putString("key", "reporting_person");
                    mFragment.setArguments(b);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).addToBackStack("").commit();
                } else if (userRole.equals("8")) {
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, new HeadJourneyReportFragment()).addToBackStack("").commit();
                } else if (userRole.equals("7")) {

                    Bundle bundleone = new Bundle();
                    Fragment fragments = new EmployeeReportFragment();
                    bundleone.putString("usertype", "staff");
                    fragments.setArguments(bundleone);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragments).addToBackStack("").commit();

                }

                break;
            }
            case R.id.btn_claim: {
                // The else branch covers every role other than "4". Initialize_Component makes
                // this button visible only for roles "4" and "8", so in practice it serves role
                // "8".
                if (userRole.equals("4")) {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new ReportingPersonLogFragment();
                    bundle.putString("value", "claim");
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();
                } else {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new HeadLogReportFragment();
                    bundle.putString("value", "claim");
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();
                }
                break;
            }
            case R.id.btn_approved: {
                // Like the claim button, the approved button sends role "4" to
                // ReportingPersonLogFragment and every other role to HeadLogReportFragment, with
                // value "approved".
                if (userRole.equals("4")) {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new ReportingPersonLogFragment();
                    bundle.putString("value", "approved");
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();
                } else {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new HeadLogReportFragment();
                    bundle.putString("value", "approved");
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();
                }
                break;
            }
            case R.id.btn_reporter_log: {
                // Unlike most navigations in this class, this replacement, and those for
                // btn_openlog and btn_staffs, adds no back-stack entry, so Back does not bring the
                // home screen back from them.
                getFragmentManager().beginTransaction().replace(R.id.fl_container, new RPMyLogFragment()).commit();
                break;
            }
            case R.id.btn_openlog: {
                getFragmentManager().beginTransaction().replace(R.id.fl_container, new NotificationFragment()).commit();
                break;
            }
            case R.id.btn_staffs: {

                getFragmentManager().beginTransaction().replace(R.id.fl_container, new StaffsUnderme()).commit();
                break;
            }
            case R.id.btn_staff_report: {

                // Passes usertype "reportingperson". The role "7" report button opens the same
                // EmployeeReportFragment with usertype "staff".
                Bundle bundle = new Bundle();
                Fragment fragment = new EmployeeReportFragment();
                bundle.putString("usertype", "reportingperson");
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commit();

                break;
            }
            case R.id.btn_staff_exit: {

                // Opens a dialog where a phone number is typed and searched. Any failure while
                // inflating or showing the dialog is printed and the tap is otherwise ignored.
                try {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    final View content1 = inflater.inflate(R.layout.dialog_assign_code, null);
                    Button btnSearch = content1.findViewById(R.id.btnSearch);
                    // etPhone is captured by the anonymous listener below. This compiles because
                    // it is never reassigned, which makes it effectively final.
                    EditText etPhone = content1.findViewById(R.id.etPhone);
                    final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setView(content1);
                    alert.setTitle("");
                    // show() returns the created dialog, and the search listener holds that
                    // reference so it can close the dialog.
                    final AlertDialog dialog = alert.show();
                    btnSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The search runs asynchronously, so the dialog closes at once.
                            // Progress is then shown by pDialog until the reply arrives.
                            searchMobile(etPhone.getText().toString());
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Sends the typed mobile number to the view_pendingrequest endpoint. When the reply status is
     * true, the whole Logsentry reply is passed to AssignPassFragment with type "pass"; otherwise
     * the server's message is shown as a toast. A non-2xx reply only dismisses the progress
     * dialog.
     */
    private void searchMobile(String mobile) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        String startTime = sdf.format(new Date());
        showProgressDialog();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // A new client is built on every call. The base URL ends with a slash, which Retrofit
        // requires for resolving relative endpoint paths.
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("https://staff-portal.example/Api/").
                addConverterFactory(GsonConverterFactory.create()).client(httpClient.build())
                .build();
        selvimex.git.com.Interface.Interface service = retrofit.create(Interface.class);
        Call<Logsentry> call = service.view_pendingrequest(mobile);
        // enqueue runs the request on a background thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so views and fragments can be touched here.
        call.enqueue(new Callback<Logsentry>() {
            @Override
            public void onResponse(Call<Logsentry> call, Response<Logsentry> response) {
                dismissProgressDialog();
                // The reply can arrive after the fragment has been detached. The dialog is
                // dismissed first so it never stays on screen, and navigation is skipped when
                // there is no activity.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful())

                {
                    if (response.body().getStatus())

                    {
                        Bundle bundle = new Bundle();

                        bundle.putString("type", "pass");
                        // putSerializable compiles only because Logsentry is Serializable. The
                        // receiving fragment reads the reply under the key "routedetails".
                        bundle.putSerializable("routedetails", response.body());
                        Fragment fragment = new AssignPassFragment();
                        fragment.setArguments(bundle);
                        // commitAllowingStateLoss is used because the reply may arrive after
                        // onSaveInstanceState, where a plain commit throws IllegalStateException.
                        getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commitAllowingStateLoss();


                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Logsentry> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "please check internet connection ", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Asks the server whether the user has a journey under way, keyed by userId. A true status
     * passes the journey's start location, date, coordinates and id to JourneyFragment1. A false
     * status opens JourneyFragment1 with no arguments, and a non-2xx reply only closes the dialog.
     */
    private void _funclaimtravelhistory() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("userId" + userId);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("https://staff-portal.example/Api/").
                addConverterFactory(GsonConverterFactory.create()).client(httpClient.build())
                .build();
        selvimex.git.com.Interface.Interface service = retrofit.create(Interface.class);
        Call<selvimex.git.com.Pojo.JourneyVerification> call = service.GetjourneyVerification(userId);
        call.enqueue(new Callback<JourneyVerification>() {
            @Override
            public void onResponse(Call<JourneyVerification> call, Response<selvimex.git.com.Pojo.JourneyVerification> response) {
                try {
                    // Dismissal is wrapped in a try block so that a dialog whose window is already
                    // gone cannot stop the reply from being handled.
                    dialog.dismiss();
                } catch (Exception d) {
                }
                if (getActivity() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        Bundle bundle = new Bundle();

                        bundle.putString("start", response.body().getStartLocation());
                        bundle.putString("date", response.body().getStartDate());
                        // The receiver must read the same "lattitude" spelling. All values are
                        // passed as the strings the server returned.
                        bundle.putString("lattitude", response.body().getStartLatitude());
                        bundle.putString("longitude", response.body().getStartLongitude());
                        bundle.putString("journeyid", response.body().getJourneyId());

                        System.out.println(response.body().getStartLocation() + ".........nnn...............location");
                        System.out.println(response.body().getStartDate() + ".........nnn...............start date");
                        System.out.println(response.body().getStartLatitude() + ".........nnn...............start lattitude");
                        System.out.println(response.body().getStartLongitude() + ".........nnn...............start longitude");

                        JourneyFragment1 fragment = new JourneyFragment1();
                        fragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commitAllowingStateLoss();

                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.fl_container, new JourneyFragment1()).addToBackStack("").commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onFailure(Call<JourneyVerification> call, Throwable t) {
                // Unlike the other failure callbacks, this one has no activity check. Any
                // exception from dismissing the dialog or showing the toast is swallowed.
                try {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "please check internet connection ", Toast.LENGTH_SHORT).show();
                } catch (Exception d) {
                }
            }
        });
    }
    /**
     * Checks by mobile number whether a request already exists. A true status means one does, and
     * only a toast is shown. A false status opens VisitingFragment so a new request can be made.
     */
    private void view_pendingrequest(String mobileno) {
        showProgressDialog();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("https://staff-portal.example/Api/").
                addConverterFactory(GsonConverterFactory.create()).client(httpClient.build())
                .build();
        Interface service = retrofit.create(selvimex.git.com.Interface.Interface.class);
        Call<Logsentry> call = service.view_pendingrequest(mobileno);
        call.enqueue(new Callback<Logsentry>() {
            @Override
            public void onResponse(Call<Logsentry> call, Response<Logsentry> response) {
                dismissProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        Toast.makeText(getActivity(), "Request already existing", Toast.LENGTH_LONG).show();

                    } else {
                        // The passcode argument is always "" on this path, so VisitingFragment
                        // always receives an empty passcode from here.
                        String passcode="";
                        Bundle bundle = new Bundle();
                        bundle.putString("passcode", passcode);
                        Fragment fragment = new VisitingFragment();
                        fragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commitAllowingStateLoss();
                    }
                }
            }
            @Override
            public void onFailure(Call<Logsentry> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "please check internet connection ", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    /**
     * Posts a log entry for the given zone, stamped with the current time. On a true status it
     * opens RouteFragment with the reply; otherwise it shows the server's message.
     */
    private void logs_entry(String zone) {

        // The pattern writes month first and uses a 24-hour clock. Locale.US keeps the digits and
        // separators the same whatever the device's language is.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        String startTime = sdf.format(new Date());
        showProgressDialog();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("https://staff-portal.example/Api/").
                addConverterFactory(GsonConverterFactory.create()).client(httpClient.build())
                .build();
        Interface service = retrofit.create(Interface.class);
        // The same formatted time is sent for both time parameters, so the entry carries identical
        // start and end stamps.
        Call<Logsentry> call = service.Logs_entry(zone,startTime,startTime);
        call.enqueue(new Callback<Logsentry>() {
            @Override
            public void onResponse(Call<Logsentry> call, Response<Logsentry> response) {
                dismissProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful())

                {
                    if (response.body().getStatus())

                    {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("routedetails", response.body());
                        Fragment fragment = new RouteFragment();
                        fragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commitAllowingStateLoss();

                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Logsentry> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "please check internet connection ", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Follows the same request-and-navigate flow as logs_entry, but sends the otp string in place
     * of a zone. On success the Logsentry reply also goes to RouteFragment under "routedetails".
     */
    private void view_pass(String otp) {

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        String startTime = sdf.format(new Date());
        showProgressDialog();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("https://staff-portal.example/Api/").
                addConverterFactory(GsonConverterFactory.create()).client(httpClient.build())
                .build();
        selvimex.git.com.Interface.Interface service = retrofit.create(Interface.class);
        Call<Logsentry> call = service.view_pass(otp, startTime,startTime);
        call.enqueue(new Callback<Logsentry>() {
            @Override
            public void onResponse(Call<Logsentry> call, Response<Logsentry> response) {
                dismissProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful())

                {
                    if (response.body().getStatus())

                    {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("routedetails", response.body());
                        Fragment fragment = new RouteFragment();
                        fragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commitAllowingStateLoss();

                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Logsentry> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "please check internet connection ", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    /**
     * The null and isShowing checks make repeated or early calls harmless. Any exception, for
     * example from a window that has already closed, is swallowed.
     */
    private void dismissProgressDialog() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The dialog is built once and reused by every call that shares pDialog. setCancelable(false)
     * means only dismissProgressDialog can close it, which is why every response and failure path
     * calls that method first.
     */
    private void showProgressDialog() {
        try {
            if (pDialog == null) {
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage("Loading");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
            }
            pDialog.show();
        } catch (Exception e) {
        }
    }


}
