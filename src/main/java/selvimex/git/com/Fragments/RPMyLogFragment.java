/*
 * Shows one user's log report for a date range, filtered by exit type (official or personal) and
 * by claim status, one status per tab (Claim, Requested, Approved, Rejected). onCreateView wires
 * the views, defaults the range to the last seven days and installs listeners, so changing the
 * tab, the exit-type radio button or either date starts a fresh fetch. Each of the four fetch
 * methods sends the shared fromdateVal, todateVal, userId and exit_type along with its own status
 * string to ReportLog. On a matching response it replaces the RecyclerView adapter with a
 * ReportAdapter3. Tab positions 0 to 3 must stay in step with the positions checked inside each
 * fetch callback.
 */
package selvimex.git.com.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Adapter.ReportAdapter3;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.HRLog;
import selvimex.git.com.R;

/**
 * The fragment is itself the click listener for the two date rows, dispatching on view id in
 * onClick.
 */
public class RPMyLogFragment extends Fragment implements View.OnClickListener {

    private RecyclerView rv_visiting;
    private TextView fromDate, endDate;
    /**
     * Read once in initialise_components; userId is then reused by every fetch and handed to each
     * adapter.
     */
    private SharedPreferences prefs;
    private String userId;
    private LinearLayout linear_fromdate,linear_todate;
    /**
     * myCalendar backs the from-date picker and myCalendar1 the to-date picker; both start at the
     * current moment, not at the week-ago default shown in the from label.
     */
    private Calendar myCalendar,myCalendar1;
    private TabLayout _tab_menu;
    /**
     * Assigned near the end of onCreateView, which is still before any date row can be clicked, so
     * onClick never sees them null.
     */
    private DatePickerDialog.OnDateSetListener fromdate,enddate;
    private RadioButton rb_personal,rb_office;
    /**
     * An empty string means no radio button has been picked yet; the radio handlers set it to
     * "official" or "personal".
     */
    private String exit_type="";
    /**
     * Request-form dates in MM/dd/yyyy; the TextViews hold the display form, so these two fields,
     * not the labels, are what the server receives.
     */
    private String fromdateVal,todateVal;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_reporting_person_log, container, false);
        // Views must be looked up before setupListeners and tabs touch linear_fromdate,
        // linear_todate and _tab_menu.
        initialise_components(v);
        setupListeners();
        tabs();
        // Registered only after tabs() has added the tabs, so the automatic selection of the first
        // added tab does not fire a fetch during setup.
        _tab_menu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch first clears the list so rows from the previous tab never show under
                // the new one. The Claim and Requested tabs fetch only once an exit type has been
                // picked; the Approved and Rejected tabs fetch straight away with whatever
                // exit_type holds.
                if(tab.getPosition()==0) {
                    rv_visiting.setAdapter(null);
                    if(exit_type.length()>0)
                        getReportNoClaim();
                }
                if(tab.getPosition()==1){
                    rv_visiting.setAdapter(null);
                    if(exit_type.length()>0)
                        getReportClaimRequested();
                }
                if(tab.getPosition()==2){
                    rv_visiting.setAdapter(null);
                    getReportApprovedRequested();
                    }
                if(tab.getPosition()==3) {
                    rv_visiting.setAdapter(null);
                    getReportRejectedRequested();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // One timestamp feeds both the end-date default and the week-ago start, so the two stay
        // consistent.
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // This display format uses the device's default locale, while updatefromLabel and
        // updatetoLabel format with Locale.US, so month names shown before and after a pick can
        // differ on non-English devices.
        SimpleDateFormat toformat = new SimpleDateFormat("d MMM yyyy");
        // The send format pads month and day to two digits: a day of 5 becomes 05 here but stays 5
        // on screen under "d MMM yyyy".
        SimpleDateFormat tosendformat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        String toEnddate = toformat.format(c);
        String SendEnddate=tosendformat.format(c);
        Calendar cc =Calendar.getInstance();
        cc.setTime(c);
        // Subtracting 7 from DAY_OF_YEAR lets Calendar roll back across month and year boundaries,
        // so a start early in January lands in the previous December.
        cc.add(Calendar.DAY_OF_YEAR,-7);
        Date fromWeek = cc.getTime();
        String weekago = toformat.format(fromWeek);
        String sendweekago=tosendformat.format(fromWeek);
        // Only the seeded values are set here; no fetch runs until the user picks an exit type or
        // tab.
        fromdateVal=sendweekago;
        todateVal=SendEnddate;
        fromDate.setText(weekago);
        endDate.setText(toEnddate);

        // Picking an exit type stores it and reloads whichever tab is selected; if no tab is
        // selected, getSelectedTabPosition returns -1 and no branch runs.
        rb_office.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exit_type="official";
                        if(_tab_menu.getSelectedTabPosition()==0) {
                            getReportNoClaim();
                        }
                        else if(_tab_menu.getSelectedTabPosition()==1){
                            getReportClaimRequested();
                        }
                        else if(_tab_menu.getSelectedTabPosition()==2){
                            getReportApprovedRequested();
                        }
                        else if(_tab_menu.getSelectedTabPosition()==3){
                            getReportRejectedRequested();
                        }
                    }
                });

        // Same dispatch as the official button, with "personal" stored as the exit type before the
        // fetch reads it.
        rb_personal.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exit_type="personal";
                        if(_tab_menu.getSelectedTabPosition()==0) {
                            getReportNoClaim();
                        }
                        else if(_tab_menu.getSelectedTabPosition()==1){
                            getReportClaimRequested();
                        }
                        else if(_tab_menu.getSelectedTabPosition()==2){
                            getReportApprovedRequested();
                        }
                        else if(_tab_menu.getSelectedTabPosition()==3){
                            getReportRejectedRequested();
                        }
                    }
                });

        fromdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH (January is 0 in both), so
                // the value is copied across with no adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updatefromLabel();

            }
        };
        enddate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updatetoLabel();
            }
        };
        return v;
    }

    /**
     * Refreshes both forms of the end date from myCalendar1, then refetches the selected tab only
     * when a start date exists and an exit type has been picked.
     */
    private void updatetoLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        SimpleDateFormat showformart = new SimpleDateFormat("d MMM yyyy", Locale.US);
        endDate.setText(showformart.format(myCalendar1.getTime()));
        todateVal=sdf.format(myCalendar1.getTime());
        // Both conditions must hold before any request is sent, so a date change made before
        // choosing an exit type only updates the label.
        if (fromdateVal != "" && fromdateVal.length() > 0) {
            if(exit_type.length()>0) {
                if (_tab_menu.getSelectedTabPosition() == 0) {
                    getReportNoClaim();
                } else if (_tab_menu.getSelectedTabPosition() == 1) {
                    getReportClaimRequested();
                } else if (_tab_menu.getSelectedTabPosition() == 2) {
                    getReportApprovedRequested();
                } else if (_tab_menu.getSelectedTabPosition() == 3) {
                    getReportRejectedRequested();
                }
            }
        }
        }

    /**
     * Mirror of updatetoLabel for the start date: it writes the label and fromdateVal from
     * myCalendar, then refetches under the same two conditions.
     */
    private void updatefromLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat showformart = new SimpleDateFormat("d MMM yyyy", Locale.US);
        fromDate.setText(showformart.format(myCalendar.getTime()));
        fromdateVal=sdf.format(myCalendar.getTime());
        if (todateVal != "" && todateVal.length() > 0) {
            if(exit_type.length()>0) {
                if (_tab_menu.getSelectedTabPosition() == 0) {
                    getReportNoClaim();
                } else if (_tab_menu.getSelectedTabPosition() == 1) {
                    getReportClaimRequested();
                } else if (_tab_menu.getSelectedTabPosition() == 2) {
                    getReportApprovedRequested();
                } else if (_tab_menu.getSelectedTabPosition() == 3) {
                    getReportRejectedRequested();
                }
            }
        }
    }

    /**
     * The insertion order fixes the positions 0 to 3 that the tab listener, the radio and date
     * handlers, and each fetch callback compare against. Each tab gets an inflated custom TextView
     * instead of plain tab text.
     */
    private void tabs() {
        TextView claimtab = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        claimtab.setText("Claim");
        claimtab.setTextColor(getResources().getColor(R.color.colorWhite));
        // TabLayout selects the first tab added to an empty layout, so Claim starts out selected.
        _tab_menu.addTab(_tab_menu.newTab(), 0);
        _tab_menu.getTabAt(0).setCustomView(claimtab);

        TextView secondtab = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        secondtab.setText("Requested");
        secondtab.setTextColor(getResources().getColor(R.color.colorWhite));
        _tab_menu.addTab(_tab_menu.newTab(), 1);
        _tab_menu.getTabAt(1).setCustomView(secondtab);

        TextView approvedtab = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        approvedtab.setText("Approved");
        approvedtab.setTextColor(getResources().getColor(R.color.colorWhite));
        _tab_menu.addTab(_tab_menu.newTab(), 2);
        _tab_menu.getTabAt(2).setCustomView(approvedtab);

        TextView rejectedtab = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        rejectedtab.setText("Rejected");
        rejectedtab.setTextColor(getResources().getColor(R.color.colorWhite));
        _tab_menu.addTab(_tab_menu.newTab(), 3);
        _tab_menu.getTabAt(3).setCustomView(rejectedtab);
    }

    /**
     * Only the two date rows are routed to this fragment's onClick; the radio buttons get their
     * own anonymous listeners in onCreateView.
     */
    private void setupListeners() {
        linear_fromdate.setOnClickListener(this);
        linear_todate.setOnClickListener(this);
    }

    private void initialise_components(View v) {
        rv_visiting = v.findViewById(R.id.rv_visiting);
        rv_visiting.setLayoutManager(new LinearLayoutManager(getActivity()));
        fromDate = v.findViewById(R.id.fromDate);
        endDate = v.findViewById(R.id.endDate);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no stored "userid" this is null, and that null is passed unchanged to every request
        // and adapter.
        userId = prefs.getString("userid",null);
        linear_fromdate=v.findViewById(R.id.linear_fromdate);
        linear_todate=v.findViewById(R.id.linear_todate);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        _tab_menu = v.findViewById(R.id.tab_menu);
        rb_personal=v.findViewById(R.id.rb_personal);
        rb_office=v.findViewById(R.id.rb_office);
    }

    @Override
    public void onClick(View view) {
        // Each date row opens a picker seeded from its own calendar, so reopening a picker shows
        // the last date chosen in it.
        switch(view.getId()){
            case R.id.linear_fromdate:
                new DatePickerDialog(getActivity(), fromdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.linear_todate:
                new DatePickerDialog(getActivity(), enddate, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    /*get No Claim records*/
    private void getReportNoClaim() {
        // Clearing first means the list stays empty whenever the request fails, is rejected or
        // returns no rows.
        rv_visiting.setAdapter(null);
        // The dialog is shown before the request and dismissed in both onResponse and onFailure.
        final ProgressDialog pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.show();

        System.out.println("fromDate.getText().toString()"+fromdateVal);

        System.out.println("endDate.getText().toString()"+todateVal);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // A fresh Retrofit and OkHttp client are built on every call; nothing is cached between
        // fetches.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://hr-service.example/Api/").
                addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();
        RetrofitInterface api = retrofit.create(RetrofitInterface.class);
        // The fourth argument selects the status this tab lists; the other four come from the
        // shared fragment state.
        Call<HRLog> call = api.ReportLog(fromdateVal,todateVal,userId,"Noclaim",exit_type);
        // enqueue runs the request off the main thread and Retrofit delivers these callbacks on
        // the Android main thread, so views can be touched directly.
        call.enqueue(new Callback<HRLog>() {
            @Override
            public void onResponse(Call<HRLog> call, Response<HRLog> response) {
                System.out.println("in response ");
                try {
                    // The empty catch keeps any exception thrown while dismissing from stopping
                    // the rest of the response handling.
                    pd.dismiss();
                } catch (Exception e){}

                // A non-2xx response only dismisses the dialog and leaves the list empty, with no
                // message to the user.
                if(response.isSuccessful()){
                    System.out.println("in response successfull");
                    if(response.body().getStatus()){
                        // Responses arrive later, so a reply is applied only while the fragment is
                        // attached and the Claim tab is still selected; a late reply after a tab
                        // switch is dropped.
                        if(getActivity()!=null && _tab_menu.getSelectedTabPosition()==0) {
                            System.out.println("in response status is successfull");
                            // An empty report leaves the cleared list blank and shows no toast;
                            // the toast is reserved for a false status flag.
                            if (response.body().getReport().size() > 0) {
                                // The last argument is a lower-case status label, separate from
                                // the capitalised status string sent to the server.
                                ReportAdapter3 adapter = new ReportAdapter3(response.body(), getActivity(), userId,"noclaim");
                                rv_visiting.setAdapter(adapter);
                            }
                        }
                    }
                    else{
                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            // Network or parsing failures only dismiss the dialog and print the stack trace, so
            // the list stays empty.
            @Override
            public void onFailure(Call<HRLog> call, Throwable t) {
                try {
                    pd.dismiss();
                } catch (Exception e){}
                t.printStackTrace();
            }
        });
    }

    /*get Claim requested records*/
    private void getReportClaimRequested() {
        // Same flow as getReportNoClaim, but for the Requested status on tab position 1.
        rv_visiting.setAdapter(null);
        final ProgressDialog pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.show();

        System.out.println("fromDate.getText().toString()"+fromdateVal);

        System.out.println("endDate.getText().toString()"+todateVal);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://hr-service.example/Api/").
                addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();
        RetrofitInterface api = retrofit.create(RetrofitInterface.class);
        // "Requested" is the status sent here; the adapter below gets "requested".
        Call<HRLog> call = api.ReportLog(fromdateVal,todateVal,userId,"Requested",exit_type);
        call.enqueue(new Callback<HRLog>() {
            @Override
            public void onResponse(Call<HRLog> call, Response<HRLog> response) {
                System.out.println("in response ");
                try {
                    pd.dismiss();
                } catch (Exception e){}

                if(response.isSuccessful()){
                    System.out.println("in response successfull");
                    if(response.body().getStatus()){
                        // Only tab position 1 may receive this result, so a reply that arrives
                        // after the user leaves the tab is discarded.
                        if(getActivity()!=null && _tab_menu.getSelectedTabPosition()==1) {
                            System.out.println("in response status is successfull");
                            if (response.body().getReport().size() > 0) {
                                ReportAdapter3 adapter = new ReportAdapter3(response.body(), getActivity(), userId,"requested");
                                rv_visiting.setAdapter(adapter);
                            }
                        }
                    }
                    else{
                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<HRLog> call, Throwable t) {
                try {
                    pd.dismiss();
                } catch (Exception e){}
                t.printStackTrace();
            }
        });
    }

    /*get Claim approved records*/
    private void getReportApprovedRequested() {
        // Same flow as the other fetches, for the Approved status on tab position 2.
        rv_visiting.setAdapter(null);
        final ProgressDialog pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.show();

        System.out.println("fromDate.getText().toString()"+fromdateVal);

        System.out.println("endDate.getText().toString()"+todateVal);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://hr-service.example/Api/").
                addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();
        RetrofitInterface api = retrofit.create(RetrofitInterface.class);
        // "Approved" is sent; exit_type may still be empty here, because this tab does not wait
        // for an exit type.
        Call<HRLog> call = api.ReportLog(fromdateVal,todateVal,userId,"Approved",exit_type);
        call.enqueue(new Callback<HRLog>() {
            @Override
            public void onResponse(Call<HRLog> call, Response<HRLog> response) {
                System.out.println("in response ");
                try {
                    pd.dismiss();
                } catch (Exception e){}

                if(response.isSuccessful()){
                    System.out.println("in response successfull");
                    if(response.body().getStatus()){
                        // The result is applied only while tab position 2 is selected and the
                        // fragment is attached.
                        if(getActivity()!=null && _tab_menu.getSelectedTabPosition()==2) {
                            System.out.println("in response status is successfull");
                            if (response.body().getReport().size() > 0) {
                                ReportAdapter3 adapter = new ReportAdapter3(response.body(), getActivity(), userId,"approved");
                                rv_visiting.setAdapter(adapter);
                            }
                        }
                    }
                    else{
                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<HRLog> call, Throwable t) {
                try {
                    pd.dismiss();
                } catch (Exception e){}
                t.printStackTrace();
            }
        });
    }

    /*get Claim rejected records*/
    private void getReportRejectedRequested() {
        // Same flow as the other fetches, for the Rejected status on tab position 3.
        rv_visiting.setAdapter(null);
        final ProgressDialog pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.show();

        System.out.println("fromDate.getText().toString()"+fromdateVal);

        System.out.println("endDate.getText().toString()"+todateVal);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://hr-service.example/Api/").
                addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();
        RetrofitInterface api = retrofit.create(RetrofitInterface.class);
        // "Rejected" is sent with the shared dates, user and exit type.
        Call<HRLog> call = api.ReportLog(fromdateVal,todateVal,userId,"Rejected",exit_type);
        call.enqueue(new Callback<HRLog>() {
            @Override
            public void onResponse(Call<HRLog> call, Response<HRLog> response) {
                System.out.println("in response ");
                try {
                    pd.dismiss();
                } catch (Exception e){}

                if(response.isSuccessful()){
                    System.out.println("in response successfull");
                    if(response.body().getStatus()){
                        // The result is applied only while tab position 3 is selected and the
                        // fragment is attached.
                        if(getActivity()!=null && _tab_menu.getSelectedTabPosition()==3) {
                            System.out.println("in response status is successfull");
                            if (response.body().getReport().size() > 0) {
                                ReportAdapter3 adapter = new ReportAdapter3(response.body(), getActivity(), userId,"rejected");
                                rv_visiting.setAdapter(adapter);
                            }
                        }
                    }
                    else{
                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<HRLog> call, Throwable t) {
                // As in the other fetches, a failure only closes the dialog and prints the trace,
                // leaving the list empty.
                try {
                    pd.dismiss();
                } catch (Exception e){}
                t.printStackTrace();
            }
        });
    }
}
