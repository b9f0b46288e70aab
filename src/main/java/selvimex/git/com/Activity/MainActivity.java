/*
 * Hosts a navigation drawer whose menu and item actions depend on a role code read from the
 * default SharedPreferences. Each menu item swaps a fragment into fl_container, and some items
 * first call a REST backend through Retrofit and choose the fragment from the response's status
 * flag. One shared progress dialog is shown before each request and dismissed in both callbacks.
 * Back presses pop the back stack, fall back to HomeFragment, or exit only after a second press
 * within two seconds. On launch from a notification, a NotificationHomeFragment is shown with the
 * notification's extras instead of the home screen.
 */
package selvimex.git.com.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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

import selvimex.git.com.Fragments.EmployeeReportFragment;
import selvimex.git.com.Fragments.EntryExitlogFragment;
import selvimex.git.com.Fragments.ExitEntryListFragment;
import selvimex.git.com.Fragments.HRLOgFragment1;
import selvimex.git.com.Fragments.HeadJourneyReportFragment;
import selvimex.git.com.Fragments.HeadLogReportFragment;
import selvimex.git.com.Fragments.HomeFragment;
import selvimex.git.com.Fragments.JourneyFragment1;
import selvimex.git.com.Fragments.JourneyHistoryFragment;
import selvimex.git.com.Fragments.JourneyHistoryFragment1;
import selvimex.git.com.Fragments.NotificationHomeFragment;
import selvimex.git.com.Fragments.ProfileViewFragment;
import selvimex.git.com.Fragments.RPMyLogFragment;
import selvimex.git.com.Fragments.ReportingPersonLogFragment;
import selvimex.git.com.Fragments.RouteFragment;
import selvimex.git.com.Fragments.VisitingFragment;
import selvimex.git.com.Fragments.VisitingReportFragment;
import selvimex.git.com.Interface.Interface;
import selvimex.git.com.Pojo.JourneyVerification;
import selvimex.git.com.Pojo.Logsentry;
import selvimex.git.com.R;
import selvimex.git.com.Service.GPSTracker;
import selvimex.git.com.Utils.AppPermission;

public class MainActivity extends AppCompatActivity {


    /**
     * Written by setValue and returned by getValue; nothing else in this class reads it.
     */
    public String variable;
    /**
     * drawerLayout, navigationView and image_menu are assigned in initialize_components, which
     * onCreate calls before any of them is used.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ImageView image_menu;
    private SharedPreferences prefs;
    /**
     * Read once in onCreate. Every menu branch compares userRole against string codes with equals,
     * so the stored role must be a string such as "6" for any branch to match.
     */
    private String userRole, name, userId;
    private TextView text_firstletter;
    /**
     * Created on first use by showProgressDialog and reused by all four request methods, so only
     * one loading dialog exists at a time.
     */
    private ProgressDialog pDialog;
    /**
     * Replaced in onCreate by the stored "code" value, which is null when that key is absent, so
     * the empty initializer never reaches logs_entry.
     */
    private String userCode ="";
 /**
  * Created in onCreate and read again in onResume, which Android always calls after onCreate, so
  * it is set by then.
  */
 private  GPSTracker gpsTracker;

    /**
     * Sent as the passcode argument of view_pendingrequest when a staff user (role "7") taps the
     * search item.
     */
    private String userMobile ="";
    /**
     * Set by the first back press on a root HomeFragment and cleared by a delayed task 2000 ms
     * later; a second press while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;


    /**
     * When the tracker's isFromSetting flag is true, the activity finishes and restarts with the
     * same intent, so onCreate runs again and repeats the location check and drawer setup. The
     * flag is reset afterwards so the next resume does not restart it again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(gpsTracker.isFromSetting){
            finish();
            startActivity(getIntent());
            gpsTracker.isFromSetting = false;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppPermission.checkPermission(this, "location");
        // Keys "role", "userid", "code" and "mobile" are read here. Logout clears all preferences,
        // so after a logout these reads return null until they are stored again.
        prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        userRole = prefs.getString("role", null);

        userId = prefs.getString("userid", null);
        userCode = prefs.getString("code", null);
        userMobile = prefs.getString("mobile", null);
         // The tracker and the views must exist before the location check below, the menu
         // inflation and the listener setup, which all dereference them.
         gpsTracker = new GPSTracker(this);
        initialize_components();


        // If the tracker reports that location is unavailable, its settings alert is shown. On
        // return from settings, onResume may restart the activity through isFromSetting.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
        }


        // The side menu depends on the user's role code
        if (userRole.equals("6")){
            // Each code inflates exactly one menu resource. A role outside "6", "3", "5", "4", "8"
            // and "7" inflates none, so the drawer then shows only its header.
            navigationView.inflateMenu(R.menu.sidemenu);
        }
        else if (userRole.equals("3")){
            navigationView.inflateMenu(R.menu.sidemenu_manager);
        }
        else if (userRole.equals("5")){
            navigationView.inflateMenu(R.menu.sidemenu_hr);
        }
        else if (userRole.equals("4")){
            navigationView.inflateMenu(R.menu.sidemenu_reporter2);
        }

        else if (userRole.equals("8")){
            navigationView.inflateMenu(R.menu.sidemenu_reporter);
        }
        else if (userRole.equals("7")){
            navigationView.inflateMenu(R.menu.sidemenu_staff);
        }


        // Header view 0 holds the name label and the single-letter badge filled in below.
        View navigationViewHeaderView = navigationView.getHeaderView(0);
        TextView tvName = navigationViewHeaderView.findViewById(R.id.tvName);
        text_firstletter = navigationViewHeaderView.findViewById(R.id.text_firstletter);

        prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        name = prefs.getString("name", null);

        tvName.setText(name);

        // The badge shows the first character of the stored name, so a name beginning with "S"
        // shows "S". This needs the "name" preference to be non-empty.
        char alphabet=name.charAt(0);
        text_firstletter.setText(String.valueOf(alphabet));

        if (getIntent().getExtras() != null) {
            // A launch whose "from" extra equals "notification" (case ignored) shows the
            // notification screen. An intent whose extras carry another "from" value adds no
            // fragment here, and the container stays empty until a menu item is chosen.
            if (getIntent().getExtras().getString("from").equalsIgnoreCase("notification")) {

                FragmentManager fm = getSupportFragmentManager();
                // popBackStack only queues a pop, so the entry count stays fixed during the loop
                // and one pop is queued per existing entry.
                for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }


                NotificationHomeFragment fragobj = new NotificationHomeFragment();

                Bundle bundle = new Bundle();

                // The six notification fields are copied one by one into the fragment's arguments
                // under the same keys.
                bundle.putString("type", getIntent().getExtras().getString("type"));
                bundle.putString("outId", getIntent().getExtras().getString("outId"));
                bundle.putString("to_office", getIntent().getExtras().getString("to_office"));
                bundle.putString("purpose", getIntent().getExtras().getString("purpose"));
                bundle.putString("from_office", getIntent().getExtras().getString("from_office"));
                bundle.putString("time", getIntent().getExtras().getString("time"));

                System.out.println("tooffice"+ getIntent().getExtras().getString("to_office"));
                System.out.println("purpose"+ getIntent().getExtras().getString("purpose"));
                System.out.println("from_office"+ getIntent().getExtras().getString("from_office"));



                fragobj.setArguments(bundle);
                // add is used because the container is empty at creation. No back-stack entry is
                // recorded, so onBackPressed sees this fragment as the root.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragobj).commit();


            }
        } else {
            // HomeFragment becomes the root without a back-stack entry; onBackPressed relies on
            // this for its double-press exit.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new HomeFragment()).commit();

        }



        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Flips the item's checked state before the drawer closes and the item is handled.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);
                drawerLayout.closeDrawers();

                // Most cases first queue pops for every back-stack entry and then replace with
                // addToBackStack(""). Pops run in order before the new transaction, so a back
                // press from the new screen returns to the root fragment.
                switch (menuItem.getItemId()) {

                    case R.id.profile:

                        FragmentManager fm = getSupportFragmentManager();
                        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                            fm.popBackStack();
                        }




                        // The profile item opens a different screen for each role. Role "4" and
                        // "8" pass "approved" under the "value" key, and role "5" passes "office"
                        // under "key". Role "7" opens nothing.
                        if(userRole.equals("6")){
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new VisitingReportFragment()).addToBackStack("").commit();
                        }else if(userRole.equals("3")){
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new ProfileViewFragment()).addToBackStack("").commit();
                        }
                        else if(userRole.equals("5")){
                            JourneyHistoryFragment1 journeyHistoryFragment1=new JourneyHistoryFragment1();
                            Bundle bundle = new Bundle();
                            bundle.putString("key","office");
                            journeyHistoryFragment1.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,journeyHistoryFragment1).addToBackStack("").commit();
                        }
                        else if(userRole.equals("4")){
                            Bundle bundle = new Bundle();
                            ReportingPersonLogFragment reportingPersonLogFragment=new ReportingPersonLogFragment();
                            bundle.putString("value","approved");
                            reportingPersonLogFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,reportingPersonLogFragment).addToBackStack("").commit();
                        }

                        else if(userRole.equals("8")){
                            Bundle bundle = new Bundle();
                           HeadLogReportFragment headLogReportFragment=new HeadLogReportFragment();
                            bundle.putString("value","approved");
                            headLogReportFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,headLogReportFragment).addToBackStack("").commit();
                        }
                        else if(userRole.equals("7")){

                        }

                        break;
                    case R.id.Home:

                        FragmentManager fm1 = getSupportFragmentManager();
                        for (int i = 0; i < fm1.getBackStackEntryCount(); ++i) {
                            fm1.popBackStack();
                        }


                        // Home replaces the container without a back-stack entry, so after the
                        // queued pops HomeFragment is the root again. Role "7" has no branch here,
                        // and a role "7" tap leaves the current content after the pops.
                        if(userRole.equals("6")){
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new HomeFragment()).commit();
                        }
                        else if(userRole.equals("3")){
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new HomeFragment()).commit();
                        }
                        else if(userRole.equals("5")){
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new HomeFragment()).commit();
                        }
                        else if(userRole.equals("4")){
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new HomeFragment()).commit();
                        }

                        else if(userRole.equals("8")){
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new HomeFragment()).commit();
                        }

                        break;
                    case R.id.searchitem:

                        FragmentManager fm4 = getSupportFragmentManager();
                        for (int i = 0; i < fm4.getBackStackEntryCount(); ++i) {
                            fm4.popBackStack();
                        }




                        if(userRole.equals("6")){
                            Bundle bundle_generate = new Bundle();
                            // Role "6" opens the entry/exit log in "entry" mode; the complaint
                            // item opens the same fragment with "exit".
                            EntryExitlogFragment fragment_generatecode=new EntryExitlogFragment();
                            bundle_generate.putString("from","entry");
                            fragment_generatecode.setArguments(bundle_generate);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,fragment_generatecode).addToBackStack("").commit();
                        }else if(userRole.equals("3")){
                            // The destination is chosen only when the journey check responds,
                            // after the pops queued above have run.
                            _funclaimtravelhistory();
                        }

                        else if(userRole.equals("4")){
                            Bundle bundle = new Bundle();
                            ReportingPersonLogFragment reportingPersonLogFragment=new ReportingPersonLogFragment();
                            // Role "4" and "8" pass "noclaim", whereas the complaint item passes
                            // "claim" and the rejected item passes "rejected" to the same
                            // fragments.
                            bundle.putString("value","noclaim");
                            reportingPersonLogFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,reportingPersonLogFragment).addToBackStack("").commit();
                        }

                        else if(userRole.equals("8")){
                            Bundle bundle = new Bundle();
                            HeadLogReportFragment headLogReportFragment=new HeadLogReportFragment();
                            bundle.putString("value","noclaim");
                            headLogReportFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,headLogReportFragment).addToBackStack("").commit();
                        }
                        else if(userRole.equals("7")){

                            // Opens the visiting form only when the backend reports no pending
                            // request for this mobile number.
                            view_pendingrequest(userMobile);
                        }



                        break;
                    case R.id.logout:
                        // A confirmation dialog guards logout; "No" only cancels the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Message");
                        builder.setMessage("Are you sure want to logout?");

                        builder.setPositiveButton(Html.fromHtml("<font color='#000'>Yes</font>"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        //Remove user data from preference
                                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().clear().apply();
                                        // LoginActivity is started and then this activity
                                        // finishes, so back from the login screen cannot return
                                        // here.
                                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                        builder.setNegativeButton(Html.fromHtml("<font color='#000'>No</font>"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        builder.show();

                        break;

                      case R.id.myreport:
                          // Replaces the content without clearing or recording a back-stack entry.
                          // A back press then reaches the root check in onBackPressed, which swaps
                          // in HomeFragment.
                          getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new RPMyLogFragment()).commit();


                      break;
                      case R.id.journey_report:

                          // The two checks are independent ifs, but a role holds one value, so at
                          // most one fires. Other roles open nothing.
                          if(userRole.equals("4")){

                              JourneyHistoryFragment1 journeyHistoryFragment1=new JourneyHistoryFragment1();

                              Bundle bundle = new Bundle();
                              bundle.putString("key","reporting_person");
                              journeyHistoryFragment1.setArguments(bundle);

                          getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,journeyHistoryFragment1).addToBackStack("").commit();
                          }
                        if(userRole.equals("8")){
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new HeadJourneyReportFragment()).addToBackStack("").commit();
                        }
                      break;
                    case R.id.complaint:

                        FragmentManager fm2 = getSupportFragmentManager();
                        for (int i = 0; i < fm2.getBackStackEntryCount(); ++i) {
                            fm2.popBackStack();
                        }




                        // Per role: "6" opens the exit log, "3" the journey history, "5" the HR
                        // log, "4" and "8" the "claim" lists, and "7" the employee report as
                        // "staff".
                        if(userRole.equals("6")){


                            Bundle bundle_generate = new Bundle();
                            EntryExitlogFragment fragment_generatecode=new EntryExitlogFragment();
                            bundle_generate.putString("from","exit");
                            fragment_generatecode.setArguments(bundle_generate);

                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,fragment_generatecode).addToBackStack("").commit();
                        }else if(userRole.equals("3")){

                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new JourneyHistoryFragment()).addToBackStack("").commit();

                        }
                        else if(userRole.equals("5")){
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new HRLOgFragment1()).addToBackStack("").commit();
                        }
                        else if(userRole.equals("4")){
                            Bundle bundle = new Bundle();
                            ReportingPersonLogFragment reportingPersonLogFragment=new ReportingPersonLogFragment();
                            bundle.putString("value","claim");
                            reportingPersonLogFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,reportingPersonLogFragment).addToBackStack("").commit();
                        }

                        else if(userRole.equals("8")){
                            Bundle bundle = new Bundle();
                            HeadLogReportFragment headLogReportFragment=new HeadLogReportFragment();
                            bundle.putString("value","claim");
                            headLogReportFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,headLogReportFragment).addToBackStack("").commit();
                        }
                        else if(userRole.equals("7")){
                            Bundle bundle = new Bundle();
                            EmployeeReportFragment employeeReportFragment=new EmployeeReportFragment();
                            bundle.putString("usertype","staff");
                            employeeReportFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,employeeReportFragment).addToBackStack("").commit();
                        }


                        break;


                    case R.id.enditem:

                        FragmentManager fm3 = getSupportFragmentManager();
                        for (int i = 0; i < fm3.getBackStackEntryCount(); ++i) {
                            fm3.popBackStack();
                        }


                        // The route screen opens only if the backend accepts the log entry for
                        // this user code.
                        logs_entry(userCode);


                        break;

                    case R.id.staff_report:

                        FragmentManager fm6 = getSupportFragmentManager();
                        for (int i = 0; i < fm6.getBackStackEntryCount(); ++i) {
                            fm6.popBackStack();
                        }

                        // This item is not gated by role; any menu that contains it opens the
                        // employee report as "reportingperson".
                        Bundle bundle = new Bundle();
                        EmployeeReportFragment employeeReportFragment=new EmployeeReportFragment();
                        bundle.putString("usertype","reportingperson");
                        employeeReportFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,employeeReportFragment).addToBackStack("").commit();


                        break;
                    case R.id.files:
                        // No pops are queued here, so repeated taps stack one more entry each
                        // time.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new ExitEntryListFragment()).addToBackStack("").commit();
                        break;
                    case R.id.rej_request:

                        // Role "8" and role "4" open their own log lists filtered by "rejected".
                        // Other roles open nothing.
                        if(userRole.equals("8")){

                            Bundle bundle1 = new Bundle();
                            HeadLogReportFragment headLogReportFragment=new HeadLogReportFragment();
                            bundle1.putString("value","rejected");
                            headLogReportFragment.setArguments(bundle1);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,headLogReportFragment).addToBackStack("").commit();
                        }
                        if(userRole.equals("4")){

                            Bundle bundle1 = new Bundle();
                            ReportingPersonLogFragment reportingPersonLogFragment=new ReportingPersonLogFragment();
                            bundle1.putString("value","rejected");
                            reportingPersonLogFragment.setArguments(bundle1);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,reportingPersonLogFragment).addToBackStack("").commit();
                        }
                        break;

                    default:



                        // Reached for any item id not listed above, including items from role
                        // menus with no matching case.
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();

                        return true;
                }

                // Returning true tells NavigationView the selection was handled, so the item is
                // shown as selected.
                return true;
            }
        });


        // The menu icon toggles the drawer through drawer().
        image_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer();
            }
        });
    }

    /**
     * Asks the backend for a pass by its code. On success it opens RouteFragment with type "pass"
     * and the whole response as serialized arguments; otherwise it shows the server's message.
     */
    private void view_pass(final String passcode) {


        // Month/day/year with 24-hour time. Locale.US keeps the digits and separators ASCII
        // whatever the device language.
        String currentDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());

        showProgressDialog();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        // A new OkHttp client and Retrofit instance are built on every call, with Gson converting
        // the JSON body to the response type.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        Interface service = retrofit.create(Interface.class);

        // The same timestamp is sent for both date parameters of the request.
        Call<Logsentry> call = service.view_pass(passcode,currentDate,currentDate);

        // enqueue runs the request off the main thread; Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views and fragments.
        call.enqueue(new Callback<Logsentry>() {
            @Override
            public void onResponse(Call<Logsentry> call, Response<Logsentry> response) {

                // The dialog is closed first in both callbacks, so it never stays up whatever the
                // outcome.
                dismissProgressDialog();

                // A non-2xx response only closes the dialog; no message is shown.
                if (response.isSuccessful()) {


                    // A true status means the pass was found, and the response object itself
                    // becomes the route details.
                    if (response.body().getStatus()){


                        Bundle bundle = new Bundle();
                        bundle.putString("type", "pass");
                        bundle.putSerializable("routedetails",response.body());
                        RouteFragment fragment = new RouteFragment();
                        fragment.setArguments(bundle);
                        // commitAllowingStateLoss keeps the transaction from throwing if the
                        // response arrives after the activity has saved its state.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commitAllowingStateLoss();

                    }

                    else {

                        Toast.makeText(MainActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<Logsentry> call, Throwable t) {
                // A network or conversion failure only closes the dialog.
                dismissProgressDialog();


            }
        });
    }

    /**
     * Checks whether this user already has a pending request. A true status blocks a new one with
     * a toast; false opens the visiting form.
     */
    private void view_pendingrequest(final String passcode) {


        System.out.println("passcode..."+passcode);

        showProgressDialog();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        Interface service = retrofit.create(Interface.class);

        Call<Logsentry> call = service.view_pendingrequest(passcode);

        call.enqueue(new Callback<Logsentry>() {
            @Override
            public void onResponse(Call<Logsentry> call, Response<Logsentry> response) {

                dismissProgressDialog();

                if (response.isSuccessful()) {


                    if (response.body().getStatus()){

                        Toast.makeText(MainActivity.this,"Request already existing",Toast.LENGTH_LONG).show();

                    }

                    else {


                        Bundle bundle = new Bundle();
                        // An empty passcode is passed to the visiting form.
                        bundle.putString("passcode", "");

                        VisitingFragment fragment=new VisitingFragment();
                        fragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commitAllowingStateLoss();

                    }

                }
            }

            @Override
            public void onFailure(Call<Logsentry> call, Throwable t) {
                dismissProgressDialog();


            }
        });
    }

    /**
     * Records a log entry for the user code with the current time, then shows the route screen or
     * the server's refusal message.
     */
    private void logs_entry(final String usercode) {


        String currentDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());

        showProgressDialog();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl("https://portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        Interface service = retrofit.create(Interface.class);

        Call<Logsentry> call = service.Logs_entry(usercode,currentDate,currentDate);

        call.enqueue(new Callback<Logsentry>() {
            @Override
            public void onResponse(Call<Logsentry> call, Response<Logsentry> response) {

                dismissProgressDialog();

                if (response.isSuccessful()) {


                        if (response.body().getStatus()) {



                            Bundle bundle = new Bundle();
                            // Unlike view_pass, no "type" argument is set, so RouteFragment
                            // receives only the route details.
                            bundle.putSerializable("routedetails",response.body());
                            RouteFragment fragment = new RouteFragment();
                            fragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commitAllowingStateLoss();
                        } else {

                            Toast.makeText(MainActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();


                        }

                    }
            }

            @Override
            public void onFailure(Call<Logsentry> call, Throwable t) {
                dismissProgressDialog();


            }
        });
    }

    /**
     * Checks the user's journey state by userId. A true status opens JourneyFragment1 with the
     * start details from the response; false opens it with no arguments.
     */
    private void _funclaimtravelhistory() {

        showProgressDialog();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit retrofit = new Retrofit.Builder()


                .baseUrl("https://portal.example/Api/")

                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        Interface service = retrofit.create(Interface.class);

        Call<JourneyVerification> call = service.GetjourneyVerification(userId);

        call.enqueue(new Callback<JourneyVerification>() {
            @Override
            public void onResponse(Call<JourneyVerification> call, Response<JourneyVerification> response) {

                dismissProgressDialog();

                if (response.isSuccessful()) {




                        if (response.body().getStatus()) {

                            // Location, date, latitude, longitude and journey id are copied as
                            // strings; the "lattitude" key spelling is what the fragment receives.
                            Bundle bundle = new Bundle();
                            bundle.putString("start", response.body().getStartLocation());
                            bundle.putString("date", response.body().getStartDate());
                            bundle.putString("lattitude", response.body().getStartLatitude());
                            bundle.putString("longitude", response.body().getStartLongitude());
                            bundle.putString("journeyid", response.body().getJourneyId());

                            JourneyFragment1 fragment = new JourneyFragment1();
                            fragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack("").commitAllowingStateLoss();

                        }

                         else {


                            // Without arguments the fragment gets no start location or journey id.
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new JourneyFragment1()).addToBackStack("").commitAllowingStateLoss();


                        }

                    }




            }

            @Override
            public void onFailure(Call<JourneyVerification> call, Throwable t) {
                // A failed request only closes the dialog and opens no journey screen.
                dismissProgressDialog();


            }
        });
    }

    /**
     * Looks up the drawer, its navigation view and the menu icon from activity_main; these must be
     * bound before onCreate inflates the role menu.
     */
    private void initialize_components() {
        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation_view);
        image_menu = findViewById(R.id.image_menu);

    }


    /**
     * Toggles the drawer on the start edge: closes it if open, otherwise opens it.
     */
    public void drawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();

        } else drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {



        // The visible fragment is captured before any pop, and the decision below uses this
        // captured fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

        // With any back-stack entry, one pop restores the previous screen and nothing else
        // happens.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            getSupportFragmentManager().popBackStack();

        } else {
            // At the root on HomeFragment, the first press only arms the flag and shows a hint.
            if (fragment instanceof HomeFragment && !doubleBackToExitPressedOnce) {

                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
                // The Handler posts to the main looper, so the reset runs on the UI thread 2000 ms
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            } else if (fragment instanceof HomeFragment) {
                // A second press on HomeFragment while the flag is still true falls through to the
                // default behaviour, which finishes the activity.
                super.onBackPressed();
            } else {
                // A root fragment other than HomeFragment is replaced by HomeFragment without a
                // back-stack entry, so the next presses follow the double-press exit.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new HomeFragment()).commit();
            }
        }



    }

    /**
     * Stores a value for getValue to return later.
     */
    public void setValue(String value) {
        this.variable = value;
    }

    public String getValue() {
        return variable;
    }

    /**
     * The null and isShowing checks make repeated calls harmless, and any exception from dismiss
     * is swallowed.
     */
    private void dismissProgressDialog() {
        try {
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * The dialog is built once and reused. It is non-cancelable, so the user cannot close it while
     * a request runs. Any exception from show is swallowed.
     */
    private void showProgressDialog() {
        try {
            if (pDialog == null) {
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Loading");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
            }
            pDialog.show();
        } catch (Exception e) {
        }
    }



}
