/*
 * Loads a log report of one chosen employee's exits for a date range and shows it in a
 * RecyclerView. The "value" fragment argument fixes which kind of report is loaded. The user picks
 * an employee from a dialog filled by the server, taps official or personal, and may change the
 * from and to dates, which start as the last seven days. Each input writes shared fields
 * (travelemp, exit_type, fromdateVal, todateVal) and then runs the same dispatch on
 * argumentpassing to one of four report requests, but only when the other inputs are set and the
 * stored role is "4". Each request is an asynchronous Retrofit call that clears the list, shows a
 * progress dialog and fills the list from the response.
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
import android.widget.Spinner;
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

import selvimex.git.com.Adapter.ReportAdapter;
import selvimex.git.com.Adapter.ReportAdapter2;
import selvimex.git.com.Dialog.EmployeeDialog;
import selvimex.git.com.Dialog.OfficeDialog;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.Pojo.HRLog;
import selvimex.git.com.Pojo.Office;
import selvimex.git.com.Pojo.Officemain;
import selvimex.git.com.Pojo.Reportmain;
import selvimex.git.com.R;

/**
 * Implements View.OnClickListener so the date rows and the employee row share one onClick switch
 * keyed by view id. The two radio buttons use their own anonymous listeners instead.
 */
public class ReportingPersonLogFragment extends Fragment implements View.OnClickListener {
    private LinearLayout linear_fromdate, linear_todate, linear_office,linear_employee;
    private TextView fromDate, endDate,txtoffice,txtemployee;
    private RecyclerView rv_visiting;
    private Calendar myCalendar,myCalendar1;
    private DatePickerDialog.OnDateSetListener fromdate,enddate;
    /**
     * Request-format (MM/dd/yyyy) strings for the range sent to the server. The date handlers
     * treat an empty value as not yet chosen and then skip the reload.
     */
    private String fromdateVal = "", todateVal = "";
    private SharedPreferences prefs;
    /**
     * travelemp holds the id of the employee picked in the dialog, and exit_type becomes
     * "official" or "personal" after a radio tap. Both start empty, and the reload paths check
     * their length to decide whether enough has been chosen. userRole, userId and officeId come
     * from default shared preferences.
     */
    private String userRole,userId,officeId,travelemp="",exit_type="";
    private Spinner sptype;
    /**
     * Lists from the last office and employee responses, kept so that a dialog's position callback
     * can be turned back into an item here.
     */
    private List<Office> officeObj;
    private OfficeDialog.officeSubmitListener officeListener;
    private List<Employee> employeeObj;
    private EmployeeDialog.employeeSubmitListener mListener;
    private OfficeDialog officeDialog;
    /**
     * Office id set by the office picker; fetchEmployees clears it when the server reports no
     * employees.
     */
    private String selectetOfficeId="";
    private EmployeeDialog employeeDialog;
    private RadioButton rb_personal,rb_office;
    /**
     * Report kind taken from the "value" argument. The dispatch knows "noclaim", "rejected",
     * "approved" and "claim"; with any other string the selections are stored but no report is
     * requested.
     */
    private String argumentpassing;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hrvisiting_report1, container, false);
        if (getArguments() != null) {
            // Read before any listener is wired, since every reload path branches on this value.
            argumentpassing = getArguments().getString("value");
        }
        linear_fromdate = v.findViewById(R.id.linear_fromdate);
        linear_todate = v.findViewById(R.id.linear_todate);
        fromDate = v.findViewById(R.id.fromDate);
        endDate = v.findViewById(R.id.endDate);
        linear_office = v.findViewById(R.id.linear_office);
        linear_employee=v.findViewById(R.id.linear_employee);
        txtemployee=v.findViewById(R.id.txtemployee);
        rv_visiting = v.findViewById(R.id.rv_visiting);
        // A LinearLayoutManager gives a plain vertical list; the adapter itself is set later, once
        // per successful response.
        rv_visiting.setLayoutManager(new LinearLayoutManager(getActivity()));
        rb_personal = v.findViewById(R.id.rb_personal);
        rb_office = v.findViewById(R.id.rb_office);

        // Role, user id and office id are read once per view creation, so preference changes made
        // while this view is alive are not seen here.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userRole = prefs.getString("role", null);
        userId = prefs.getString("userid", null);
        officeId = prefs.getString("office_id", null);
        // The date rows and the employee row route through this fragment's onClick switch.
        linear_fromdate.setOnClickListener(this);
        linear_todate.setOnClickListener(this);

        linear_employee.setOnClickListener(this);
// Tapping official records the exit type and reloads only if an employee is already chosen;
// otherwise it asks for one with a toast. The same four-way dispatch is copied into five handlers
// here: both radio buttons, the employee callback and both date updaters. A new report kind has to
// be added to each copy.
rb_office.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        exit_type= "official";
        if (travelemp.length() != 0) {
            // Reports load only for role "4". For any other role the exit type is still stored,
            // but nothing is fetched and no message is shown.
            if (userRole.equals("4")) {

// "claim" goes to getReportClaimRequested, which asks the server for status "requested" while
// giving the adapter the mode "claim".
if (argumentpassing.equals("noclaim"))
{
    getReportNoClaim();
}
else if (argumentpassing.equals("rejected"))
{
    getReportRejectedRequested();
}
                else   if (argumentpassing.equals("approved"))
{
    getReportApprovedRequested();
}
else if (argumentpassing.equals("claim"))
{
    getReportClaimRequested();
}



            }


        } else {
            Toast.makeText(getActivity(), "Select Employee", Toast.LENGTH_SHORT).show();
        }
    }
});
        // Same flow as the official button, but exit_type is set to "personal"; the two handlers
        // must be changed together.
        rb_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_type= "personal";
                if (travelemp.length() != 0) {
                    if (userRole.equals("4")) {

                        if (argumentpassing.equals("noclaim"))
                        {
                            getReportNoClaim();
                        }
                        else if (argumentpassing.equals("rejected"))
                        {
                            getReportRejectedRequested();
                        }

                        else   if (argumentpassing.equals("approved"))
                        {
                            getReportApprovedRequested();
                        }
                        else if (argumentpassing.equals("claim"))
                        {
                            getReportClaimRequested();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Select Employee", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Receives the index chosen in OfficeDialog, shows that office, keeps its id and goes
        // straight on to loading the employee list. The null and size check ignores the callback
        // when no office list has been loaded.
        officeListener = new OfficeDialog.officeSubmitListener() {
            @Override
            public void officeSubmit(int position) {
                if (officeObj != null && officeObj.size() > 0) {
                    txtoffice.setText(officeObj.get(position).getOffice());
                    selectetOfficeId = officeObj.get(position).getId();
                    fetchEmployees();
                }
            }
        };
        // Runs when an employee is picked: it shows "name (code)", stores the id in travelemp and
        // reloads at once if an exit type is already chosen. For example, picking index 2 reads
        // employeeObj.get(2), which came from the same response body that was handed to the
        // dialog.
        mListener = new EmployeeDialog.employeeSubmitListener() {
            @Override
            public void employeeSubmit(int position) {
                if (employeeObj != null && employeeObj.size() > 0) {
                    txtemployee.setText(employeeObj.get(position).getName()+" ("+employeeObj.get(position).getCode()+")");
                    travelemp = employeeObj.get(position).getId();
                    // Unlike the radio handlers, no toast is shown here when exit_type is empty.
                    // The pick is only stored and is used when a radio button is tapped.
                    if (exit_type.length()>0) {

                        if (userRole.equals("4")) {

                            if (argumentpassing.equals("noclaim"))
                            {
                                getReportNoClaim();
                            }
                            else if (argumentpassing.equals("rejected"))
                            {
                                getReportRejectedRequested();
                            }

                            else   if (argumentpassing.equals("approved"))
                            {
                                getReportApprovedRequested();
                            }
                            else if (argumentpassing.equals("claim"))
                            {
                                getReportClaimRequested();
                            }
                        }


                    }

                }
            }
        };
        // Two separate calendars back the from and to pickers. Both start at the current moment,
        // so each picker opens on today until a date is chosen, even though the from label shows
        // the date a week ago.
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        Date today = Calendar.getInstance().getTime();
        System.out.println("Current time => " + today);
        // dateDisplayFormat builds the labels and dateAPiFormat the request strings. The display
        // format here uses the device default locale, while the label updaters below use
        // Locale.US.
        SimpleDateFormat dateDisplayFormat = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat dateAPiFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String todaydate = dateDisplayFormat.format(today);
        String todateVal1 = dateAPiFormat.format(today);

        // Default range: the last seven days
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // Subtracting 7 from DAY_OF_YEAR rolls across month and year boundaries. On the third day
        // of a month, for example, the from date lands in the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date weekago = calendar.getTime();
        String weekagondateText = dateDisplayFormat.format(weekago);
        String fromDateVal = dateAPiFormat.format(weekago);
        // Seeding both request strings lets a report load as soon as an employee and an exit type
        // are chosen, without touching either picker.
        fromdateVal=fromDateVal;
        todateVal=todateVal1;
        fromDate.setText(weekagondateText);
        endDate.setText(todaydate);
        fromdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker passes a zero-based month, the same scale Calendar.MONTH uses.
                // Picking March passes 2, and the request string then reads "03".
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
     * Writes the chosen from date into its label (d MMM yyyy) and into fromdateVal (MM/dd/yyyy).
     * It then reloads only when a to date, an employee, an exit type and role "4" are all present.
     */
    private void updatefromLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        String myFormat1 = "d MMM yyyy";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat1, Locale.US);

        fromDate.setText(sdf2.format(myCalendar.getTime()));
        fromdateVal = sdf.format(myCalendar.getTime());
        // The to date is seeded in onCreateView, so this check normally passes. It only blocks the
        // reload while todateVal is empty.
        if (todateVal != "" && todateVal.length() > 0) {

            if (travelemp.length() != 0) {
                // A missing exit type silently skips the reload, while a missing employee is
                // reported with the toast below.
                if (exit_type.length()>0)
                {
                    if (userRole.equals("4")) {

                        if (argumentpassing.equals("noclaim"))
                        {
                            getReportNoClaim();
                        }
                        else if (argumentpassing.equals("rejected"))
                        {
                            getReportRejectedRequested();
                        }

                        else   if (argumentpassing.equals("approved"))
                        {
                            getReportApprovedRequested();
                        }
                        else if (argumentpassing.equals("claim"))
                        {
                            getReportClaimRequested();
                        }
                    }
                }

            } else {
                Toast.makeText(getActivity(), "Select Employee", Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Mirror of updatefromLabel for the end date, using myCalendar1 and todateVal. The range goes
     * to the server exactly as chosen, even when the end comes before the start.
     */
    private void updatetoLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String myFormat1 = "d MMM yyyy";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat1, Locale.US);
        endDate.setText(sdf2.format(myCalendar1.getTime()));
        todateVal = sdf.format(myCalendar1.getTime());

        // The from date is seeded at creation as well, so this gate normally depends only on the
        // employee, exit type and role checks inside it.
        if (fromdateVal != "" && fromdateVal.length() > 0) {

            if (travelemp.length() != 0) {
                if (exit_type.length()>0)
                {

                    if (userRole.equals("4")) {

                        if (argumentpassing.equals("noclaim"))
                        {
                            getReportNoClaim();
                        }
                        else if (argumentpassing.equals("rejected"))
                        {
                            getReportRejectedRequested();
                        }

                        else   if (argumentpassing.equals("approved"))
                        {
                            getReportApprovedRequested();
                        }
                        else if (argumentpassing.equals("claim"))
                        {
                            getReportClaimRequested();
                        }
                    }
                }
            } else {
                Toast.makeText(getActivity(), "Select Employee", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Requests visitingReport for the current range and selectetOfficeId, with an empty fourth
     * argument. On success it shows the rows with ReportAdapter, which also receives the user's id
     * and role.
     */
    private void getReport1() {
        // Clearing the adapter first means a failed, unsuccessful or empty response leaves a blank
        // list rather than the previous rows.
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()" + fromdateVal);
        System.out.println("endDate.getText().toString()" + todateVal);
        System.out.println("officeId" + officeId);

        // A new OkHttp client and Retrofit instance are built for every request; nothing is shared
        // between calls.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build());

        Retrofit retrofit = builder1.build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<Reportmain> call = retrofitInterface.visitingReport(fromdateVal, todateVal, selectetOfficeId, "");
        call.enqueue(new Callback<Reportmain>() {
            @Override
            public void onResponse(Call<Reportmain> call, Response<Reportmain> response) {
                System.out.println("in response ");
                try {
                    // Dismiss is wrapped because the callback can arrive after the fragment has
                    // left the screen and its window is gone. The exception is dropped so the
                    // response is still handled.
                    dialog.dismiss();
                } catch (Exception e) {
                }

                if (response.isSuccessful()) {
                    System.out.println("in response successfull");
                    // getActivity() is null once the fragment is detached, so the adapter and
                    // toast are skipped in that case.
                    if (response.body().getStatus() && getActivity() != null) {
                        System.out.println("in response status is successfull");

                        // When the status is true but there are zero rows, the list stays empty
                        // and no toast is shown. "No Data Available" appears only for a false
                        // status.
                        if (response.body().getReport().size() > 0) {
                            ReportAdapter adapter = new ReportAdapter(response.body(), getActivity(), userId, userRole);
                            rv_visiting.setAdapter(adapter);

                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Reportmain> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                t.printStackTrace();

            }
        });

    }



    /**
     * Same request shape as the four dispatch targets, with server status "approved", but the rows
     * are shown in ReportAdapter2 with the mode "rejected".
     */
    private void getReport() {
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()" + fromdateVal);
        System.out.println("endDate.getText().toString()" + todateVal);
        System.out.println("officeId" + officeId);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build());

        Retrofit retrofit = builder1.build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

        // visitingHRReport takes from date, to date, employee id, a status, "closed" and the exit
        // type. Across the report methods below, only the status and the adapter mode change.
        Call<HRLog> call = retrofitInterface.visitingHRReport(fromdateVal, todateVal, travelemp,"approved","closed",exit_type);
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
                    if (response.body().getStatus() && getActivity() != null) {
                        System.out.println("in response status is successfull");

                        if (response.body().getReport().size() > 0) {
                            ReportAdapter2 adapter = new ReportAdapter2(response.body(), getActivity(),"rejected",userId);
                            rv_visiting.setAdapter(adapter);

                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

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



    /**
     * Target for "noclaim": it requests entries with status "noclaim" for the chosen employee,
     * range and exit type, and shows them in ReportAdapter2 in "noclaim" mode.
     */
    private void getReportNoClaim() {

        // Cleared before the call so the previous employee's or range's rows are not shown while
        // loading or after a failure.
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("vvv...fromDate.getText().toString()" + fromdateVal);
        System.out.println("vvv...endDate.getText().toString()" + todateVal);
        System.out.println("vvv...travelemp" + travelemp);
        System.out.println("vvv...travelemp" + exit_type);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build());

        Retrofit retrofit = builder1.build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

       // travelemp and exit_type are non-empty here only because every caller checks them before
       // dispatching.
       Call<HRLog> call = retrofitInterface.visitingHRReport(fromdateVal, todateVal, travelemp,"noclaim","closed",exit_type);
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
                    if (response.body().getStatus() && getActivity() != null) {
                        System.out.println("in response status is successfull");

                        if (response.body().getReport().size() > 0) {

                            // The third ReportAdapter2 argument names the report being shown; here
                            // it matches the argumentpassing value that led to this method.
                            ReportAdapter2 adapter = new ReportAdapter2(response.body(), getActivity(),"noclaim",userId);
                            rv_visiting.setAdapter(adapter);

                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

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



    /**
     * Target for "claim". The server status sent is "requested", but the adapter mode is "claim",
     * so the claim report lists requested entries. Keep both values in step if either changes.
     */
    private void getReportClaimRequested() {

        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("rrr...fromDate.getText().toString()" + fromdateVal);
        System.out.println("rrr...endDate.getText().toString()" + todateVal);
        System.out.println("rrr...travelemp" + travelemp);
        System.out.println("rrr...travelemp" + exit_type);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build());

        Retrofit retrofit = builder1.build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

        // Only the status argument differs from the other report calls; the range, employee,
        // "closed" and exit type are passed the same way.
        Call<HRLog> call = retrofitInterface.visitingHRReport(fromdateVal, todateVal, travelemp,"requested","closed",exit_type);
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
                    if (response.body().getStatus() && getActivity() != null) {
                        System.out.println("in response status is successfull");

                        if (response.body().getReport().size() > 0) {

                            // The adapter gets "claim", not the "requested" status that was sent,
                            // so the adapter sees the same name as the fragment argument.
                            ReportAdapter2 adapter = new ReportAdapter2(response.body(), getActivity(),"claim",userId);
                            rv_visiting.setAdapter(adapter);

                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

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







    /**
     * Target for "approved": it sends status "approved" and shows the rows in "approved" mode. It
     * also prints officeId, which is not part of the request.
     */
    private void getReportApprovedRequested() {
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()" + fromdateVal);
        System.out.println("endDate.getText().toString()" + todateVal);
        System.out.println("officeId" + officeId);
        System.out.println("ttt...travelemp" + travelemp);
        System.out.println("ttt...travelemp" + exit_type);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build());

        Retrofit retrofit = builder1.build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

        // Same call as getReport; the methods differ only in the adapter mode used on success.
        Call<HRLog> call = retrofitInterface.visitingHRReport(fromdateVal, todateVal, travelemp,"approved","closed",exit_type);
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
                    if (response.body().getStatus() && getActivity() != null) {
                        System.out.println("in response status is successfull");

                        if (response.body().getReport().size() > 0) {
                            // Mode "approved" here, while getReport gives ReportAdapter2
                            // "rejected" for the same request.
                            ReportAdapter2 adapter = new ReportAdapter2(response.body(), getActivity(),"approved",userId);
                            rv_visiting.setAdapter(adapter);

                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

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


    /**
     * Target for "rejected": it sends status "rejected" and shows the rows in "rejected" mode.
     */
    private void getReportRejectedRequested() {
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()" + fromdateVal);
        System.out.println("endDate.getText().toString()" + todateVal);
        System.out.println("officeId" + officeId);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build());

        Retrofit retrofit = builder1.build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

        // The employee and exit type come from the shared fields, so a reload after changing
        // either one reuses this same status.
        Call<HRLog> call = retrofitInterface.visitingHRReport(fromdateVal, todateVal, travelemp,"rejected","closed",exit_type);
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
                    if (response.body().getStatus() && getActivity() != null) {
                        System.out.println("in response status is successfull");

                        if (response.body().getReport().size() > 0) {
                            ReportAdapter2 adapter = new ReportAdapter2(response.body(), getActivity(),"rejected",userId);
                            rv_visiting.setAdapter(adapter);

                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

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

    @Override
    public void onClick(View v) {
        // Only views registered with this fragment as their listener reach this switch; each case
        // is matched by view id.
        switch (v.getId()) {


            case R.id.linear_office:

                // The office case clears the shown rows before loading offices, so no rows stay
                // visible while a new office is picked.
                rv_visiting.setAdapter(null);
                fetchOffice();
                break;

            case R.id.linear_fromdate:
                // Each picker opens on its own calendar's last chosen date, or on today if none
                // was chosen yet.
                new DatePickerDialog(getActivity(), fromdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.linear_todate:

                new DatePickerDialog(getActivity(), enddate, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.linear_employee:
                // Every tap fetches the employee list from the server again rather than reusing
                // employeeObj.
                fetchEmployees();
                break;

        }
    }


    /**
     * Loads all offices and stores them in officeObj. It opens OfficeDialog with the whole
     * response under the key "employeeObj", and the dialog reports back through officeListener.
     */
    private void fetchOffice()
    {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build());

        Retrofit retrofit = builder1.build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<Officemain> call = retrofitInterface.office();
        call.enqueue(new Callback<Officemain>() {
            @Override
            public void onResponse(Call<Officemain> call, Response<Officemain> response) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // An unsuccessful HTTP response or a false status does nothing beyond closing the
                // progress dialog.
                if (response != null && response.isSuccessful()) {

                    if (response.body().getStatus()) {

                        if (getActivity() != null) {
                            try {
                                // officeObj is set before the dialog opens, so officeSubmit can
                                // resolve the chosen index against this list.
                                officeObj = response.body().getOffice();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("employeeObj", response.body());
                                officeDialog = new OfficeDialog();
                                officeDialog.setofficeSubmitListener(officeListener);
                                officeDialog.setArguments(bundle);
                                // Exceptions while showing the dialog are swallowed, for example
                                // when the fragment manager can no longer show it. In that case no
                                // picker appears.
                                officeDialog.show(getFragmentManager(), "carrer");
                            } catch (Exception e) {
                            }
                        }
                    }  }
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
     * Calls GetReportEmployee with the logged-in user's id, not the selected office id. It stores
     * the list in employeeObj and opens EmployeeDialog, which reports back through mListener.
     */
    private void fetchEmployees()
    {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build());

        Retrofit retrofit = builder1.build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<Employeesmain> call = retrofitInterface.GetReportEmployee(userId);
        call.enqueue(new Callback<Employeesmain>() {
            @Override
            public void onResponse(Call<Employeesmain> call, Response<Employeesmain> response) {
                System.out.println("response 1....");

                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                if (response != null && response.isSuccessful()) {

                    if (response.body().getStatus()) {
                        System.out.println("response 2....");

                        if (getActivity() != null) {
                            try {
                                // Stored before the dialog opens so employeeSubmit can map the
                                // chosen position back to an Employee.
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
                    }
                    else
                    {
                        // On a false status the employee label and the selected office id are
                        // cleared, and the user is told no employees are registered.
                        txtemployee.setText("");
                        selectetOfficeId="";
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Employees Are Not Registered In This Office", Toast.LENGTH_SHORT).show();

                    }}
            }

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
