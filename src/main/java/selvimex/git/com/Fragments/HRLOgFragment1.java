/*
 * Shows a list of approved, closed HR exit log entries for one employee over a date range,
 * filtered by an official or personal exit type. onCreateView wires the views, reads the user and
 * office ids from default SharedPreferences and preloads a seven-day range. Tapping the employee
 * field runs fetchEmployees, which opens EmployeeDialog; its callback stores the chosen id in
 * travelemp. The radio buttons set exit_type, and date picks update fromdateVal and todateVal.
 * Each of these triggers then calls getReportApprovedRequested, but only once both an employee and
 * an exit type are set.
 */
package selvimex.git.com.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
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
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Adapter.ReportAdapter2;
import selvimex.git.com.Dialog.EmployeeDialog;
import selvimex.git.com.Dialog.OfficeDialog;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.Pojo.HRLog;
import selvimex.git.com.R;

/**
 * Acts as its own click listener for the two date rows and the employee field; the radio buttons
 * get separate anonymous listeners.
 */
public class HRLOgFragment1  extends Fragment implements View.OnClickListener {
    /**
     * Base URL shared by the Retrofit clients built in fetchEmployees and
     * getReportApprovedRequested.
     */
    private static final String BASE_URL1 = "https://employee.example/Api/";
    private LinearLayout linear_fromdate,linear_todate;
    private TextView fromDate,endDate;
    private Calendar myCalendar;
    private Calendar myCalendar1;
    /**
     * Built in onCreateView and handed to DatePickerDialog in onClick; fromdate writes myCalendar
     * and enddate writes myCalendar1.
     */
    private DatePickerDialog.OnDateSetListener fromdate, enddate;
    /**
     * API-format dates as MM/dd/yyyy in the US locale, sent unchanged to visitingHRReport; the
     * labels show a separate d MMM yyyy form.
     */
    private String fromdateVal="",todateVal="";
    private RecyclerView rv_visiting;
    private SharedPreferences prefs;
    /**
     * officeid comes from the "office_id" preference and is the only argument to Getemployees;
     * userId is passed on to ReportAdapter2.
     */
    private String officeid,userId,role,type;
    private RadioButton rb_office,rb_personal;
    private TextView txtoffice,txtemployee;
    private List<Employee> officeObj;
    private OfficeDialog officeDialog;
    private String selectetOfficeId;
    private EmployeeDialog employeeDialog;
    private List<Employee> employeeObj;
    /**
     * Id of the chosen employee; an empty string means none is chosen, and the radio, picker and
     * dialog triggers check its length before loading.
     */
    private String travelemp="";
    private String roletype;
    /**
     * Either "official" or "personal", set by the radio buttons and sent as the last argument of
     * the report call; empty until one is tapped.
     */
    private String exit_type="";

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View rootView = inflater.inflate(R.layout.fragment_journey_history1, container, false);
       linear_fromdate=rootView.findViewById(R.id.linear_fromdate);
       linear_todate=rootView.findViewById(R.id.linear_todate);
       fromDate=rootView.findViewById(R.id.fromDate);
       endDate=rootView.findViewById(R.id.endDate);
       rb_personal=rootView.findViewById(R.id.rb_personal);
       rb_office=rootView.findViewById(R.id.rb_office);
       txtemployee=rootView.findViewById(R.id.txtemployee);

       linear_fromdate.setOnClickListener(this);
       linear_todate.setOnClickListener(this);
       txtemployee.setOnClickListener(this);
       myCalendar= Calendar.getInstance();
       myCalendar1= Calendar.getInstance();
       rv_visiting=rootView.findViewById(R.id.rv_visiting);
       rv_visiting.setLayoutManager(new LinearLayoutManager(getActivity()));
       // getString returns null for any of these keys that is absent, so officeid can reach
       // Getemployees as null.
       prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
       userId=prefs.getString("userid", null);
       role=prefs.getString("role", null);
       officeid=prefs.getString("office_id", null);

       // The exit type is stored before the employee check, so a type chosen first is reused as
       // soon as an employee is picked.
       rb_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_type="official";
                if (travelemp.length()==0) {
                    Toast.makeText(getActivity(), "Select Employee", Toast.LENGTH_SHORT).show();

                } else {
                    getReportApprovedRequested();
                }
            }
        });
        rb_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_type="personal";
                if (travelemp.length()==0) {
                    Toast.makeText(getActivity(), "Select Employee", Toast.LENGTH_SHORT).show();
                } else {
                    getReportApprovedRequested();
                }
            }
        });
        // Receives the index the user picked in EmployeeDialog and reads it from employeeObj,
        // which fetchEmployees filled from the same response that built the dialog list. The label
        // shows "Name (Code)".
        mListener = new EmployeeDialog.employeeSubmitListener() {
            @Override
            public void employeeSubmit(int position) {
                if (employeeObj != null && employeeObj.size() > 0) {
                    txtemployee.setText(employeeObj.get(position).getName()+ " ("+employeeObj.get(position).getCode()+")");
                    travelemp=employeeObj.get(position).getId();
                    // If an exit type was already chosen, the report reloads at once; otherwise it
                    // waits for a radio tap.
                    if (exit_type.length()>0) {
                        getReportApprovedRequested();
                    }
                }
            }
        };
        // Default range: the last 7 days up to today
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // formatter uses the device default locale for the on-screen label, while formatter1 pins
        // the US locale so the API string keeps a fixed form.
        SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String endDate1 = formatter.format(currentTime);
        String endDate2 = formatter1.format(currentTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        // Subtracting 7 can leave DATE at zero or below, for example 3 - 7 = -4. The lenient
        // Calendar then rolls back into the previous month instead of failing.
        int calculatedDate = cal.get(Calendar.DATE) - 7;
        cal.set(Calendar.DATE, calculatedDate);
        Date newDate = cal.getTime();
        String fromDate1 = formatter.format(newDate);
        String fromDate2 = formatter1.format(newDate);
        fromdateVal = fromDate2;
        todateVal = endDate2;
        fromDate.setText(fromDate1);
        endDate.setText(endDate1);
        if (fromdateVal != "" && todateVal != "") {
            // Loads on open only when the employee label is filled and an exit type is already
            // set.
            if (txtemployee.getText().toString().length() != 0 && exit_type.length()>0) {
                getReportApprovedRequested();
            }
        }
        // Copying the picked day into myCalendar makes the next opening of this picker start on
        // that day. myCalendar starts at today, not at the seven-days-ago default.
        fromdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updatefromLabel();
            }
        };
        enddate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updatetoLabel();
            }
        };

        return rootView;
    }
    /**
     * Refreshes the label and the API value for the start date. It reloads only when the end date,
     * the employee and the exit type are all present.
     */
    private void updatefromLabel() {
        String myFormat1 = "MM/dd/yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
        String myFormat = "d MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        fromDate.setText(sdf.format(myCalendar.getTime()));
        fromdateVal = sdf1.format(myCalendar.getTime());
        if (todateVal != "" && todateVal.length()>0) {
            if (travelemp.length() != 0 && exit_type.length()>0) {
                getReportApprovedRequested();
            }
        }
    }
    /**
     * Mirror of updatefromLabel for the end date, reading myCalendar1 and checking fromdateVal
     * instead.
     */
    private void updatetoLabel() {
        String myFormat1 = "MM/dd/yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
        String myFormat = "d MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        endDate.setText(sdf.format( myCalendar1.getTime()));
        todateVal = sdf1.format( myCalendar1.getTime());
        if (fromdateVal != "" && fromdateVal.length()>0) {
            if (travelemp.length() != 0 && exit_type.length() > 0) {
                getReportApprovedRequested();
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_fromdate:
                new DatePickerDialog(getActivity(), fromdate, myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.linear_todate:
                new DatePickerDialog(getActivity(), enddate, myCalendar1.get(Calendar.YEAR),myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.txtemployee:
                fetchEmployees();
                break;
        }
    }
    /**
     * Shows a progress dialog and builds a fresh Retrofit client, then enqueues Getemployees for
     * the stored office id. Retrofit on Android delivers the callbacks on the main thread, so they
     * can touch the views directly.
     */
    private void fetchEmployees() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL1).addConverterFactory(GsonConverterFactory.create()).client(builder.build()).build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<Employeesmain> call = service.Getemployees(officeid);
        call.enqueue(new Callback<Employeesmain>() {
            @Override
            public void onResponse(Call<Employeesmain> call, final Response<Employeesmain> response) {
                System.out.println("response 1....");
                try {
                    // Any exception from dismiss is swallowed so that response handling still
                    // runs.
                    dialog.dismiss();
                } catch (Exception e) {}
                if (response != null && response.isSuccessful()) {
                    // Assumes a successful response always has a body; getStatus false means the
                    // office has no employees.
                    if (response.body().getStatus()) {
                        System.out.println("response 2....");
                        if (getActivity() != null) {
                            try {
                                employeeObj = response.body().getEmployee();
                                Bundle bundle = new Bundle();
                                // The whole response goes to the dialog as a Serializable, and the
                                // dialog builds its list from it. The submit listener must be set
                                // before show so the pick reaches mListener.
                                bundle.putSerializable("employeeObj", response.body());
                                employeeDialog = new EmployeeDialog();
                                employeeDialog.setemployeeSubmitListener(mListener);
                                employeeDialog.setArguments(bundle);
                                employeeDialog.show(getFragmentManager(), "carrer");

                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // On an empty office the label and selectetOfficeId are cleared; travelemp
                        // keeps any earlier choice.
                        txtemployee.setText("");
                        selectetOfficeId = "";
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Employees Are Not Registered In This Office", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // A network failure only closes the progress dialog and shows no message.
            @Override
            public void onFailure(Call<Employeesmain> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }
    private OfficeDialog.officeSubmitListener officeListener;
    /**
     * Assigned in onCreateView, before any tap can open the employee dialog that receives it.
     */
    private EmployeeDialog.employeeSubmitListener mListener;

    /**
     * Clearing the adapter first removes the old rows while the new request loads. The request
     * sends both dates, the employee id, the fixed filters "approved" and "closed", and the exit
     * type.
     */
    private void getReportApprovedRequested() {
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()"+fromdateVal);
        System.out.println("endDate.getText().toString()"+todateVal);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL1).addConverterFactory(GsonConverterFactory.create()).client(builder.build()).build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<HRLog> call = service.visitingHRReport(fromdateVal,todateVal,travelemp,"approved","closed",exit_type);
        call.enqueue(new Callback<HRLog>() {
            @Override
            public void onResponse(Call<HRLog> call, Response<HRLog> response) {
                System.out.println("in response ");
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                if (response.isSuccessful()) {
                    System.out.println("in response successfull");
                    // When the status is true but the report is empty, no adapter is set, so the
                    // list stays blank and no toast appears. A false status, or a detached
                    // fragment, shows the toast only if the activity still exists.
                    if (response.body().getStatus() && getActivity() != null) {
                        System.out.println("in response status is successfull");
                        if (response.body().getReport().size() > 0) {
                            // The adapter gets the whole response body plus the fixed "approved"
                            // mode and the logged-in user id.
                            ReportAdapter2 reportAdapter = new ReportAdapter2(response.body(), getActivity(), "approved", userId);
                            rv_visiting.setAdapter(reportAdapter);
                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // A failure closes the dialog and prints the stack trace; the list stays cleared from
            // the start of the call.
            @Override
            public void onFailure(Call<HRLog> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                t.printStackTrace();
            }
        });
    }

}
