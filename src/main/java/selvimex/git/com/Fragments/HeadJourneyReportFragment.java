/*
 * Shows a journey report for one employee over a date range, loaded from a REST service through
 * Retrofit into a RecyclerView. The user first picks an office from a dialog filled by the server,
 * which at once fetches that office's employees and opens a second dialog. Picking an employee, or
 * changing either date once an employee is chosen, reloads the report, but only when the stored
 * role is "8". The dialogs report a list position back through listeners, and that position
 * indexes into the office or employee list kept from the last fetch. The date fields keep two
 * strings each: a readable label on screen and a US-format value that is sent to the server.
 */
package selvimex.git.com.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Adapter.JourneyHistorytAdapter;
import selvimex.git.com.Dialog.EmployeeDialog;
import selvimex.git.com.Dialog.OfficeDialog;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.Pojo.JourneyHistorymain;
import selvimex.git.com.Pojo.Office;
import selvimex.git.com.Pojo.Officemain;
import selvimex.git.com.R;

/**
 * Acts as the click listener for all four picker rows, so onClick tells them apart by view id.
 */
public class HeadJourneyReportFragment extends Fragment implements View.OnClickListener {
    private LinearLayout linear_fromdate, linear_todate, linear_office, linear_employee;
    private TextView fromDate, endDate, txtoffice, txtemployee;
    private OfficeDialog.officeSubmitListener officeListener;
    private EmployeeDialog.employeeSubmitListener mListener;
    private SharedPreferences prefs;
    /**
     * Holds the employees from the most recent fetchEmployees response; the position from the
     * employee dialog indexes into this list.
     */
    private List<Employee> employeeObj;
    /**
     * Holds the offices from the most recent fetchOffice response; the position from the office
     * dialog indexes into this list.
     */
    private List<Office> officeObj;
    private OfficeDialog officeDialog;
    /**
     * Backs the from-date picker, while myCalendar1 backs the to-date picker; both start at the
     * current time, not at the default range shown in the labels.
     */
    private Calendar myCalendar;
    private DatePickerDialog.OnDateSetListener fromdate, enddate;
    private Calendar myCalendar1;
    private RecyclerView rv_visiting;
    private EmployeeDialog employeeDialog;
    /**
     * These are the MM/dd/yyyy strings passed to journeyReport, kept apart from the "d MMM yyyy"
     * text in the labels; empty means the bound has never been set.
     */
    private String fromdateVal = "", todateVal = "";
    private String argumentpassing;
    private String userRole,userId,officeId;
    /**
     * Stays empty until an office is chosen, and is cleared again when that office turns out to
     * have no employees.
     */
    private String selectetOfficeId = "";
    /**
     * Holds the id of the chosen employee; while it is empty, date changes show a toast instead of
     * loading the report.
     */
    private String travelemp = "";
    public HeadJourneyReportFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.journey_report_layout, container, false);

        if (getArguments() != null) {
            argumentpassing = getArguments().getString("value");
         }
        linear_fromdate = myFragmentView.findViewById(R.id.linear_fromdate);
        linear_todate = myFragmentView.findViewById(R.id.linear_todate);
        fromDate = myFragmentView.findViewById(R.id.fromDate);
        endDate = myFragmentView.findViewById(R.id.endDate);

        linear_office = myFragmentView.findViewById(R.id.linear_office);
        linear_employee = myFragmentView.findViewById(R.id.linear_employee);
        txtoffice = myFragmentView.findViewById(R.id.txtoffice);
        txtemployee = myFragmentView.findViewById(R.id.txtemployee);
        rv_visiting = myFragmentView.findViewById(R.id.rv_visiting);
        // Gives the list its vertical layout before any adapter is attached.
        rv_visiting.setLayoutManager(new LinearLayoutManager(getActivity()));

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Each value is null when the key is missing; userRole decides whether the report is
        // loaded after each selection.
        userRole = prefs.getString("role", null);
        userId = prefs.getString("userid", null);
        officeId = prefs.getString("office_id", null);

        linear_fromdate.setOnClickListener(this);
        linear_todate.setOnClickListener(this);
        linear_employee.setOnClickListener(this);
        linear_office.setOnClickListener(this);

        // Shows the chosen office, records its id and goes straight on to that office's employees,
        // so the employee dialog follows the office dialog with no extra tap.
        officeListener = new OfficeDialog.officeSubmitListener() {
            @Override
            public void officeSubmit(int position) {

                // Guards against a callback arriving before any office list is loaded or when the
                // list is empty.
                if (officeObj != null && officeObj.size() > 0) {
                    txtoffice.setText(officeObj.get(position).getOffice());

                    selectetOfficeId = officeObj.get(position).getId();
                    fetchEmployees(selectetOfficeId);

                }
            }
        };

        // Shows the chosen employee as "name (code)" and stores their id, which is the person
        // whose journeys are requested.
        mListener = new EmployeeDialog.employeeSubmitListener() {
            @Override
            public void employeeSubmit(int position) {

                if (employeeObj != null && employeeObj.size() > 0) {

                    txtemployee.setText(employeeObj.get(position).getName() + " (" + employeeObj.get(position).getCode() + ")");
                    travelemp = employeeObj.get(position).getId();

                    // The report loads right away only for role "8"; for other roles the selection
                    // is stored and nothing is fetched.
                    if(userRole.equals("8")){
                        getReport();
                    }

                }
            }
        };


        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        Date date = (Calendar.getInstance()).getTime();
        System.out.println("Current time => " + date);

        // The label format uses the device's default locale for the month name, while the value
        // format is fixed to US so the server always gets digits; a single-digit day shows as "5"
        // but is sent as "05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        String formattedDate = simpleDateFormat.format(date);
        String formattedDate1 = simpleDateFormat1.format(date);


        Calendar cal = Calendar.getInstance();

        // Start from the current date and go back one week
        cal.setTime(date);
        // Calendar.add carries the change across month and year boundaries, so going back seven
        // days from the 3rd lands in the previous month.
        cal.add(Calendar.DATE, -7);

        Date Last7Days = cal.getTime();
        String lastweekdate = simpleDateFormat.format(Last7Days);
        String lastweekdate1 = simpleDateFormat1.format(Last7Days);

        // The default range runs from one week ago to today, set both as sent values and as
        // labels, so both bounds are non-empty before any picker is used.
        fromdateVal = lastweekdate1;
        todateVal = formattedDate1;
        fromDate.setText(lastweekdate);
        endDate.setText(formattedDate);

        // DatePicker reports a zero-based month, which matches Calendar.MONTH, so the values are
        // copied straight into the calendar.
        fromdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updatefromLabel();
            }

        };

        enddate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updatetoLabel();
            }

        };

        return myFragmentView;
    }

    /**
     * Rewrites the from label and value from myCalendar, then reloads only when the to value
     * exists, an employee is chosen and the role is "8"; with no employee it asks for one instead.
     */
    private void updatefromLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String myFormat1 = "d MMM yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);

        fromDate.setText(sdf1.format(myCalendar.getTime()));
        fromdateVal = sdf.format(myCalendar.getTime());
        // Since onCreateView already fills todateVal, this check passes from the first pick
        // onward.
        if(todateVal != ""  && todateVal.length() > 0){
            if(travelemp.length() != 0){
                if(userRole.equals("8")){
                    getReport();
                }
            }else{
                Toast.makeText(getActivity(),"Select Employee",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does the same as updatefromLabel for the end of the range, using myCalendar1 and checking
     * that the from value exists.
     */
    private void updatetoLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String myFormat1 = "d MMM yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);

        endDate.setText(sdf1.format(myCalendar1.getTime()));
        todateVal = sdf.format(myCalendar1.getTime());

        if(fromdateVal != "" && fromdateVal.length() > 0){
            if(travelemp.length() != 0){
                if(userRole.equals("8")){
                    getReport();
                }
            }else{
                Toast.makeText(getActivity(),"Select Employee",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears the list first, so old rows vanish while the new request runs and stay gone if it
     * fails or returns nothing. A fresh Retrofit client is built on every call.
     */
    private void getReport() {
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()" + fromDate.getText().toString());
        System.out.println("endDate.getText().toString()" + endDate.getText().toString());
        System.out.println("officeId" + fromdateVal);
        System.out.println("officeId" + todateVal);
        System.out.println("travelemp" + travelemp);
        System.out.println("officeId" + userId);

        OkHttpClient.Builder okHttpClientbuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://employee.example/Api/").addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientbuilder.build()).build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

        // The request runs in the background; Retrofit on Android delivers these callbacks on the
        // main thread, so they can touch views directly.
        retrofitInterface.journeyReport( fromdateVal, todateVal, travelemp).enqueue(new Callback<JourneyHistorymain>() {
            @Override
            public void onResponse(Call<JourneyHistorymain> call, Response<JourneyHistorymain> response) {

                // Any error from dismissing, for example when the window has gone, is swallowed so
                // the response is still handled.
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }

                // A failed HTTP status, a false status flag or an empty report all leave the list
                // empty, because the adapter was already cleared.
                if (response.isSuccessful()) {

                    if (response.body().getStatus()) {

                        if (response.body().getReport().size() > 0) {

                            // The fragment may have been detached while the request ran; without
                            // an activity no adapter is built.
                            if (getActivity() != null) {
                                JourneyHistorytAdapter historyAdapter = new JourneyHistorytAdapter(response.body(), getActivity());
                                rv_visiting.setAdapter(historyAdapter);
                            }
                        }
                    } else {
                        rv_visiting.setAdapter(null);
                    }

                }

            }

            // A network failure only removes the progress dialog; the list stays empty and no
            // message is shown.
            @Override
            public void onFailure(Call<JourneyHistorymain> call, Throwable t) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });

    }
    @Override
    public void onClick(View view) {
        // Each date picker opens at the date held in its own calendar, not at the text in the
        // label.
        switch (view.getId()) {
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
            case R.id.linear_office:
                // Choosing a new office empties the current report before the office list is
                // loaded.
                rv_visiting.setAdapter(null);
                fetchOffice();
                break;
            case R.id.linear_employee:
                // An office must be chosen first; the employee list is fetched again for the
                // stored office id each time the row is tapped.
                if(txtoffice.getText().length() != 0){
                    fetchEmployees(selectetOfficeId);
                }else{
                    Toast.makeText(getActivity(),"Select Office",Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;

        }


    }


    /**
     * Loads the office list, keeps it for the selection listener and hands the whole response to
     * OfficeDialog as a Serializable argument, which is why Officemain must be Serializable.
     */
    private void fetchOffice() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder okHttpClientbuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://employee.example/Api/").addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientbuilder.build()).build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

        retrofitInterface.office().enqueue(new Callback<Officemain>() {
            @Override
            public void onResponse(Call<Officemain> call, Response<Officemain> response) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }

                // A body is required before its status is read; a non-successful response leaves
                // body() null and is ignored here.
                if (response != null && response.body() != null) {

                    if (response.body().getStatus()) {
                        if (getActivity() != null) {
                            try {

                                officeObj = response.body().getOffice();
                                Bundle bundle = new Bundle();
                                // The bundle key "employeeObj" is the one this fragment passes to
                                // OfficeDialog, even though it holds offices.
                                bundle.putSerializable("employeeObj", response.body());
                                officeDialog = new OfficeDialog();
                                officeDialog.setofficeSubmitListener(officeListener);
                                officeDialog.setArguments(bundle);
                                // Errors while showing the dialog, such as after the fragment's
                                // state is saved, are swallowed, so the user simply sees no
                                // dialog.
                                officeDialog.show(getFragmentManager(), "carrer");
                            } catch (Exception e) {


                            }
                        }
                    }


                }


            }

            @Override
            public void onFailure(Call<Officemain> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Fetches the employees of the given office, with "office" sent as the second argument, and
     * opens EmployeeDialog on them in the same way offices are shown.
     */
    private void fetchEmployees(String id) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("office id...." + id);
        OkHttpClient.Builder okHttpClientbuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://employee.example/Api/").addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientbuilder.build()).build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        // Both the office listener and the employee row call this, so each office choice and each
        // tap on the employee row makes a new request.
        retrofitInterface.GetReportEmployee(id, "office").enqueue(new Callback<Employeesmain>() {
            @Override
            public void onResponse(Call<Employeesmain> call, Response<Employeesmain> response) {
                System.out.println("response 1....");
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                if (response != null && response.body() != null) {

                    // A false status means the office has no registered employees, so the branch
                    // below resets the selection.
                    if (response.body().getStatus()) {
                        System.out.println("response 2....");
                        if (getActivity() != null) {
                            try {
                                employeeObj = response.body().getEmployee();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("employeeObj", response.body());
                                employeeDialog = new EmployeeDialog();
                                employeeDialog.setemployeeSubmitListener(mListener);
                                employeeDialog.setArguments(bundle);
                                employeeDialog.show(getFragmentManager(), "carrer");
                            } catch (Exception e) {


                            }
                        }
                    } else {
                        // Clearing the label and the office id means the next tap on the employee
                        // row asks for an office again, since it checks txtoffice.
                        txtemployee.setText("");
                        selectetOfficeId = "";
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Employees Are Not Registered In This Office", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            // A network failure only removes the progress dialog; the earlier employee choice
            // stays unchanged.
            @Override
            public void onFailure(Call<Employeesmain> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }


}
