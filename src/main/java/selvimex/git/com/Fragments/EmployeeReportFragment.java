/*
 * Shows a report of exit records for a date range and an exit type, fetched from the server and
 * listed in a RecyclerView. setupUI wires the views, reads office id, user id and role from
 * default shared preferences, seeds the range to the last seven days and installs the listeners.
 * Every change of range, exit type or chosen employee leads into getReport, which runs only once
 * an exit type has been picked. When usertype is "reportingperson" an employee row is shown;
 * tapping it runs fetchEmployees, whose dialog reports back through mListener and narrows
 * search_userId to that employee.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Adapter.ReportAdapter;
import selvimex.git.com.Dialog.EmployeeDialog;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.Pojo.Reportmain;
import selvimex.git.com.R;

public class EmployeeReportFragment  extends Fragment implements View.OnClickListener {
    private TextView fromDate,endDate,txtemployee;
    private RecyclerView rv_visiting;
    private RadioButton rb_personal,rb_office;
    /**
     * fromdateVal and todateVal hold the yyyy-MM-dd strings sent to the API; exit_type stays empty
     * until a radio button is tapped, and while empty it blocks every report request.
     */
    private String fromdateVal="",todateVal="",exit_type="",usertype="";
    /**
     * search_userId is the user the report is for: it starts as the logged-in userId and switches
     * to a chosen employee's id.
     */
    private String officeId,userId="",userRole,search_userId="";
    private SharedPreferences prefs;
    private LinearLayout linear_employee,linear_fromdate,linear_todate;
    /**
     * Holds the last employee list fetched; mListener indexes it by the position the dialog
     * returns.
     */
    private List<selvimex.git.com.Pojo.Employee> employeeObj;
    private EmployeeDialog employeeDialog;

    // calender object
    private Calendar myCalendar,myCalendar1;
    private DatePickerDialog.OnDateSetListener fromdate,enddate;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return setupUI(inflater,container);
    }

    private View setupUI(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_visiting_log, container, false);
        // usertype comes from the fragment arguments and is sent with every report request.
        if(getArguments()!=null)
        usertype = getArguments().getString("usertype");
        txtemployee=rootView.findViewById(R.id.txtemployee);
        linear_employee=rootView.findViewById(R.id.linear_employee);
        rb_personal=rootView.findViewById(R.id.rb_personal);
        rb_office=rootView.findViewById(R.id.rb_office);
        linear_fromdate=rootView.findViewById(R.id.linear_fromdate);
        linear_todate=rootView.findViewById(R.id.linear_todate);
        fromDate=rootView.findViewById(R.id.fromDate);
        endDate=rootView.findViewById(R.id.endDate);
        linear_fromdate.setOnClickListener(this);
        linear_todate.setOnClickListener(this);
        txtemployee.setOnClickListener(this);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();


        rv_visiting=rootView.findViewById(R.id.rv_visiting);
        rv_visiting.setLayoutManager(new LinearLayoutManager(getActivity()));

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        officeId = prefs.getString("office_id", null);
        userId = prefs.getString("userid", null);
        userRole = prefs.getString("role", null);

        // Reports default to the logged-in user until an employee is chosen.
        search_userId=userId;
        if(usertype.equalsIgnoreCase("reportingperson"))
        {
            linear_employee.setVisibility(View.VISIBLE);
        }


        // Assigned here but handed to EmployeeDialog only in fetchEmployees, so it exists before
        // any dialog can be shown.
        mListener=new EmployeeDialog.employeeSubmitListener() {
            @Override
            public void employeeSubmit(int position) {
                if (employeeObj != null && employeeObj.size() > 0) {
                    txtemployee.setText(employeeObj.get(position).getName()+" ("+employeeObj.get(position).getCode()+")");
                    search_userId = employeeObj.get(position).getId();
                    // After a pick the report is requested as "staff" for the chosen employee's id
                    // rather than the viewer's.
                    usertype = "staff";
                    // With no exit type yet there is no request; the next radio tap fetches for
                    // this employee.
                    if(exit_type .length()>0)
                        getReport();
                }
            }
        };

        java.util.Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);
        // df gives the visible label form, day without leading zero, short month name and
        // four-digit year; df_api gives the yyyy-MM-dd form the API takes.
        SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat df_api = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(date);
        String formattedDateApi=df_api.format(date);

        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(date); // sets calendar time/date
        // DAY_OF_YEAR with -7 carries across month and year borders, so a today of the 3rd gives a
        // day near the end of the previous month.
        cal.add(Calendar.DAY_OF_YEAR, -7); // subtract 7 days
        java.util.Date date2=cal.getTime();
        String formatPreviousDate = df.format(date2);
        String formatPreviousDateApi = df_api.format(date2);

        fromdateVal=formatPreviousDateApi;
        todateVal=formattedDateApi;
        fromDate.setText(formatPreviousDate);
        endDate.setText(formattedDate);

        // Tapping either radio button sets exit_type and reloads, since both dates are seeded
        // above.
        rb_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_type="official";
                if(fromdateVal!="" && todateVal!="") {
                    getReport();
                }
            }
        });
        rb_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_type="personal";
                if(fromdateVal!="" && todateVal!="") {
                    getReport();
                }
            }
        });
        // exit_type is still empty at this point, so the first load waits for a radio tap.
        if(fromdateVal!="" && todateVal!="" && exit_type.length()>0) {
            getReport();
        }
        // updatefromLabel derives both the label and the API string from myCalendar once the
        // picked date is set on it.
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

        // create an OnDateSetListener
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


        return  rootView;
    }
    private void updatefromLabel() {

        // The same Calendar is formatted twice, once for display and once as yyyy-MM-dd, so label
        // and API value stay in step; a reload happens only when a to-date and an exit type exist.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(myFormat, Locale.US);
        String myFormat2 = "d MMM yyyy";
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(myFormat2, Locale.US);
        fromDate.setText(dateFormat2.format(myCalendar.getTime()));
        fromdateVal = dateFormat1.format(myCalendar.getTime());
        if(todateVal!="" && todateVal.length()>0 && exit_type.length()>0) {
            getReport();
        }
    }
    private void updatetoLabel() {

        // Mirrors updatefromLabel for the end of the range, reloading only when a from-date and an
        // exit type exist.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(myFormat, Locale.US);
        String myFormat2 = "d MMM yyyy";
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(myFormat2, Locale.US);
        endDate.setText(dateFormat2.format(myCalendar1.getTime()));
        todateVal = dateFormat1.format(myCalendar1.getTime());
        if(fromdateVal!="" && fromdateVal.length()>0 && exit_type.length()>0) {
            getReport();
        }
    }
    private void getReport(){
        // Clearing the adapter first makes the old rows vanish while loading; if the new report is
        // empty or fails, the list stays empty.
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()"+fromdateVal);
        System.out.println("endDate.getText().toString()"+todateVal);
        System.out.println("officeId"+officeId);
        // okhttp object
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // A new Retrofit client is built for each request; nothing is kept between calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.staffportal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        final RetrofitInterface RI = retrofit.create(RetrofitInterface.class);

        // Arguments in order: start date, end date, user id, exit type, user type, all read from
        // the fields at the moment of the call.
        Call<Reportmain> call = RI.Reportemployee(fromdateVal, todateVal,search_userId,exit_type,usertype);
        call.enqueue(new Callback<Reportmain>() {
            @Override
            public void onResponse(Call<Reportmain> call, Response<Reportmain> response) {

                System.out.println("in response ");
                // Dismiss can throw if the window is gone after the fragment left the screen; the
                // empty catch lets the rest of the callback run.
                try {
                    dialog.dismiss();
                }catch (Exception e)
                {

                }
                if (response.isSuccessful()) {
                    System.out.println("in response successfull");
                    if (response.body().getStatus()) {
                        // Skips the update when the fragment was detached while the call was in
                        // flight, as the adapter needs a Context.
                        if(getActivity()!=null) {
                            System.out.println("in response status is successfull");
                            // With zero rows no adapter is set, so the list remains the empty one
                            // from the start of getReport.
                            if (response.body().getReport().size() > 0) {
                                ReportAdapter exit_entryAdapter = new ReportAdapter(response.body(), getActivity(),userId,userRole);
                                rv_visiting.setAdapter(exit_entryAdapter);
                            }

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Reportmain> call, Throwable t) {
                try {
                    dialog.dismiss();
                }catch (Exception e)
                {

                }
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.linear_fromdate:
                // The picker opens at myCalendar, which starts at the current date rather than the
                // seven-days-back value in the label, until a date is picked.
                new DatePickerDialog(getActivity(), fromdate, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.linear_todate:
                new DatePickerDialog(getActivity(), enddate, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
                break;

            // Each tap on the employee field fetches the list afresh.
            case R.id.txtemployee:
                fetchEmployees();
                break;
        }
    }
    private void fetchEmployees(){
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();

        // okhttp object
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.staffportal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        final RetrofitInterface RI = retrofit.create(RetrofitInterface.class);

        // Asks for the employees tied to the logged-in userId.
        Call<Employeesmain> call = RI.GetReportEmployee(userId);
        call.enqueue(new Callback<Employeesmain>() {
            @Override
            public void onResponse(Call<Employeesmain> call, Response<Employeesmain> response) {
                System.out.println("response 1....");
                try {
                    dialog.dismiss();
                }catch (Exception e)
                {

                }
                if(response!=null && response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        System.out.println("response 2....");
                        if(getActivity()!=null) {
                            try {
                                // Stored before the dialog opens so mListener can map the chosen
                                // position back to an employee.
                                employeeObj = response.body().getEmployee();

                                Bundle b = new Bundle();
                                // The whole response body goes to the dialog under "employeeObj",
                                // so Employeesmain must be Serializable.
                                b.putSerializable("employeeObj", response.body());

                                employeeDialog = new EmployeeDialog();
                                employeeDialog.setemployeeSubmitListener(mListener);
                                employeeDialog.setArguments(b);
                                // Exceptions while building or showing the dialog are printed and
                                // no dialog appears.
                                employeeDialog.show(getFragmentManager(), "carrer");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        // When the server reports a false status, the selection is cleared and
                        // reports fall back to the logged-in user.
                        txtemployee.setText("");
                        search_userId = userId;
                        if(getActivity()!=null)
                            Toast.makeText(getActivity(),"Employees Are Not Registered In This Office",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Employeesmain> call, Throwable t) {
                try {
                    dialog.dismiss();
                }catch (Exception e)
                {

                }

            }
        });
    }

    /**
     * Set in setupUI and kept as a field so fetchEmployees can pass it to each new EmployeeDialog.
     */
    private EmployeeDialog.employeeSubmitListener mListener;

}
