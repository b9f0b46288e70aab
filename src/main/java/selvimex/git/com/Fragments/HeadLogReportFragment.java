/*
 * Builds a visiting report for one employee over a date range. Offices are fetched into a picker
 * dialog, and choosing one fetches that office's employees into a second dialog. Radio buttons set
 * an exit type, and the two date rows default to the past seven days and can be changed with
 * pickers. Once an employee and an exit type are set, every later change reloads the report, but
 * only for role "8". The "value" argument picks one of four report requests, and the result is
 * shown in a RecyclerView. The fields fromdateVal, todateVal, travelemp and exit_type carry the
 * selection between these callbacks, and each network call builds its own Retrofit client.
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
import selvimex.git.com.Pojo.Office;
import selvimex.git.com.Pojo.Officemain;
import selvimex.git.com.R;

/**
 * Acts as the click listener for the four LinearLayout rows (start date, end date, office,
 * employee). The two radio buttons get their own anonymous listeners in onCreateView.
 */
public class HeadLogReportFragment extends Fragment implements View.OnClickListener{

    private LinearLayout linear_fromdate,linear_todate,linear_office,linear_employee;
    private TextView fromDate, endDate;
    private RadioButton rb_personal,rb_office;

    private RecyclerView rv_visiting;
    private TextView txtemployee,txtoffice;
    private DatePickerDialog.OnDateSetListener fromdate,enddate;
    /**
     * fromdateVal and todateVal hold the range in the "MM/dd/yyyy" form sent to the server.
     * onCreateView fills them, so they are never empty after the view exists. officeId and
     * userRole are read from preferences.
     */
    private String fromdateVal="",todateVal="",officeId,userRole;
    private SharedPreferences prefs;
    private Calendar myCalendar;
    private Calendar myCalendar1;
    /**
     * argumentpassing comes from the "value" argument and selects the report variant. userId is
     * passed to every ReportAdapter2 that is built.
     */
    private String argumentpassing,userId;
    /**
     * Set when an office is chosen, and reset to "" when that office returns no employees.
     */
    private String selectetOfficeId="";
    private OfficeDialog officeDialog;
    private EmployeeDialog employeeDialog;
    /**
     * employeeObj and officeObj hold the last fetched lists. The dialogs report a position, and
     * the submit listeners resolve it against these lists.
     */
    private List<Employee> employeeObj;
    private List<Office>officeObj;
    /**
     * Id of the selected employee. Empty means no employee is chosen, and every path that loads a
     * report checks it first.
     */
    private String travelemp="";
    /**
     * Set to "official" or "personal" by the radio buttons. It stays empty until one of them is
     * tapped, and no report loads while it is empty.
     */
    private String exit_type="";
    private OfficeDialog.officeSubmitListener officeListener;
    private EmployeeDialog.employeeSubmitListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hrvisiting_report, container, false);
        // The expected values are "noclaim", "rejected", "approved" and "claim". Any other value
        // matches none of the dispatch branches, so no report is ever requested.
        if(getArguments() != null)
            argumentpassing = getArguments().getString("value");
        linear_fromdate=v.findViewById(R.id.linear_fromdate);
        linear_todate=v.findViewById(R.id.linear_todate);
        fromDate = v.findViewById(R.id.fromDate);
        endDate = v.findViewById(R.id.endDate);
        linear_office=v.findViewById(R.id.linear_office);
        linear_employee=v.findViewById(R.id.linear_employee);
        txtoffice = v.findViewById(R.id.txtoffice);
        txtemployee = v.findViewById(R.id.txtemployee);
        rv_visiting=v.findViewById(R.id.rv_visiting);
        // The RecyclerView needs a layout manager before an adapter can show rows.
        rv_visiting.setLayoutManager(new LinearLayoutManager(getActivity()));
        rb_personal=v.findViewById(R.id.rb_personal);
        rb_office=v.findViewById(R.id.rb_office);
        // Preferences are read once, when the view is created. A later change to role or user id
        // takes effect only when the view is rebuilt.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userRole = prefs.getString("role", null);
        userId=prefs.getString("userid",null);
        officeId = prefs.getString("office_id", null);
        linear_fromdate.setOnClickListener(this);
        linear_todate.setOnClickListener(this);
        linear_employee.setOnClickListener(this);
        linear_office.setOnClickListener(this);

        // Tapping this radio button sets the exit type and reloads at once if an employee is
        // chosen. Dates are not checked here because onCreateView has already given both of them
        // defaults.
        rb_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_type="official";
                if(travelemp.length()!=0) {
                    // The same dispatch appears in five places. "noclaim" goes to
                    // getReportNoClaim, "rejected" to getReportRejectedRequested, "approved" to
                    // getReportApprovedRequested and "claim" to getReportClaimRequested. For any
                    // role other than "8", nothing loads.
                    if(userRole.equals("8")) {
                        if (argumentpassing.equals("noclaim"))
                            getReportNoClaim();
                        else if (argumentpassing.equals("rejected"))
                            getReportRejectedRequested();
                        else if (argumentpassing.equals("approved"))
                            getReportApprovedRequested();
                        else if (argumentpassing.equals("claim"))
                            getReportClaimRequested();
                    }
                }else {
                    Toast.makeText(getActivity(),"Select Employee",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Mirrors the office radio button, but sets the exit type to "personal".
        rb_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_type="personal";
                if(travelemp.length()!=0) {
                    if (userRole.equals("8")) {
                        if (argumentpassing.equals("noclaim"))
                            getReportNoClaim();
                        else if (argumentpassing.equals("rejected"))
                            getReportRejectedRequested();
                        else if (argumentpassing.equals("approved"))
                            getReportApprovedRequested();
                        else if (argumentpassing.equals("claim"))
                            getReportClaimRequested();
                    }
                }else {
                    Toast.makeText(getActivity(),"Select Employee",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Receives the index chosen in OfficeDialog. It shows the office name, keeps its id, and
        // immediately fetches that office's employees, which opens the employee dialog next. The
        // size check skips the update when no office list has been loaded.
        officeListener = new OfficeDialog.officeSubmitListener() {
            @Override
            public void officeSubmit(int pos) {
                if (officeObj!=null && officeObj.size()>0) {
                    txtoffice.setText(officeObj.get(pos).getOffice());
                    selectetOfficeId = officeObj.get(pos).getId();
                    fetchEmployees(selectetOfficeId);
                }
            }
        };
        // Receives the index chosen in EmployeeDialog and labels it as name plus code in
        // parentheses, for example "<name> (E12)". The report loads only if an exit type was
        // already picked. Otherwise it waits for a radio tap.
        mListener = new EmployeeDialog.employeeSubmitListener() {

            @Override
            public void employeeSubmit(int pos) {
                if (employeeObj != null && employeeObj.size()>0) {
                    txtemployee.setText(employeeObj.get(pos).getName()+" ("+employeeObj.get(pos).getCode()+")");
                    travelemp=employeeObj.get(pos).getId();

                    if(exit_type.length()>0) {
                        if (userRole.equals("8")) {
                            if (argumentpassing.equals("noclaim"))
                                getReportNoClaim();
                            else if (argumentpassing.equals("rejected"))
                                getReportRejectedRequested();
                            else if (argumentpassing.equals("approved"))
                                getReportApprovedRequested();
                            else if (argumentpassing.equals("claim"))
                                getReportClaimRequested();
                        }
                    }
                }

            }
        };

        // These two calendars seed the start and end pickers and keep the last picked dates. Both
        // start at today, so the start picker first opens on today even though its label shows a
        // date seven days earlier.
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        Date todayDate  = Calendar.getInstance().getTime();
        System.out.println("Current time => " + todayDate);

        // The display format uses the default locale here, while the update methods use Locale.US.
        // The API format is always US, so the request dates do not depend on the device language.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat simpleDateApiFormat     = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String todayDateVal = simpleDateFormat.format(todayDate);
        String apiIntakedateVal = simpleDateApiFormat.format(todayDate);

        // Calendar.add moves across month and year boundaries. For example, a today of 3 January
        // gives 27 December of the previous year as the default start.
        Calendar cal = Calendar.getInstance();
        cal.setTime(todayDate);
        cal.add(Calendar.DAY_OF_YEAR, -7); // Subtract 7 days
        Date strDate = cal.getTime();
        String FromDate = simpleDateFormat.format(strDate);
        fromdateVal=simpleDateApiFormat.format(strDate);
        todateVal=apiIntakedateVal;
        fromDate.setText(FromDate);
        endDate.setText(todayDateVal);

        // monthOfYear is zero-based, the same as Calendar.MONTH, so the picker values are stored
        // unchanged before the labels and the request date are refreshed.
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


        // Same as the start listener, but it writes into myCalendar1 and refreshes the end date.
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
        return v;
    }

    /**
     * Shows the new start date and stores it for the request as "MM/dd/yyyy", for example
     * 03/05/2024. A report is only loaded when an end date, an employee and an exit type are all
     * present. With no employee selected it prompts for one instead.
     */
    private void updatefromLabel() {
        SimpleDateFormat simpleDateFormat1    = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat simpleDateFormat     = new SimpleDateFormat("d MMM yyyy", Locale.US);
        String intakefromdateVal = simpleDateFormat.format(myCalendar.getTime());
        fromDate.setText(intakefromdateVal);
        fromdateVal=simpleDateFormat1.format(myCalendar.getTime());


        if (todateVal != "" && todateVal.length() > 0) {
            if(travelemp.length()!=0) {
                if(exit_type.length()>0) {
                    if (userRole.equals("8")) {
                        if (argumentpassing.equals("noclaim"))
                            getReportNoClaim();
                        else if (argumentpassing.equals("rejected"))
                            getReportRejectedRequested();
                        else if (argumentpassing.equals("approved"))
                            getReportApprovedRequested();
                        else if (argumentpassing.equals("claim"))
                            getReportClaimRequested();
                    }
                }
            }else {
                Toast.makeText(getActivity(),"Select Employee",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Mirror of updatefromLabel for the end date. It shows the date in "d MMM yyyy" form and
     * stores the "MM/dd/yyyy" form in todateVal. It reloads only when a start date, an employee
     * and an exit type are all present, and prompts for an employee when none is chosen. Nothing
     * compares the end date with the start date.
     */
    private void updatetoLabel() {
        SimpleDateFormat simpleDateFormat1    = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat simpleDateFormat     = new SimpleDateFormat("d MMM yyyy", Locale.US);
        String intaketodateVal = simpleDateFormat.format(myCalendar1.getTime());
        endDate.setText(intaketodateVal);
        todateVal = simpleDateFormat1.format(myCalendar1.getTime());


        // fromdateVal already holds its default once the view is created, so in practice only the
        // employee and exit-type checks decide whether a report loads.
        if (fromdateVal != "" && fromdateVal.length() > 0) {
            if(travelemp.length()!=0) {
                if(exit_type.length()>0) {
                    if (userRole.equals("8")) {
                        if (argumentpassing.equals("noclaim"))
                            getReportNoClaim();
                        else if (argumentpassing.equals("rejected"))
                            getReportRejectedRequested();
                        else if (argumentpassing.equals("approved"))
                            getReportApprovedRequested();
                        else if (argumentpassing.equals("claim"))
                            getReportClaimRequested();
                    }
                }
            }else {
                Toast.makeText(getActivity(),"Select Employee",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests the "noclaim" variant. The four report methods differ only in the status string
     * sent as the fourth argument and the tag handed to ReportAdapter2. Each one clears the list,
     * shows a progress dialog, and builds a fresh Retrofit client with a Gson converter.
     */
    private void getReportNoClaim(){
        // The list is cleared first, so old rows never stay beside a new request. If the new
        // request fails or returns nothing, the list stays blank.
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()"+fromdateVal);
        System.out.println("endDate.getText().toString()"+todateVal);
        System.out.println("kk+...emp Id"+travelemp);
        System.out.println("kk+..ext"+exit_type);


        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://employee.example/Api/").addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();

        RetrofitInterface service = retrofit.create(RetrofitInterface.class);


        // The arguments are start date, end date, employee id, status "noclaim", the constant
        // "closed", and the exit type. Both dates are in "MM/dd/yyyy" form.
        Call<HRLog> call =service.visitingHRReport(fromdateVal,todateVal,travelemp,"noclaim","closed",exit_type);
        call.enqueue(new Callback<HRLog>() {
            @Override
            public void onResponse(Call<HRLog> call, Response<HRLog> response) {

                System.out.println("in response ");
                // An exception thrown while dismissing is caught and ignored, so the response is
                // still processed.
                try{
                    dialog.dismiss();
                }
                catch (Exception e){
                }
                // A non-2xx response falls through this check with no message. Only a successful
                // response whose status is false shows "No Data Available".
                if(response.isSuccessful()) {
                    System.out.println("in response successfull");
                    if(response.body().getStatus()) {
                        // The adapter needs an Activity context. If the fragment has no activity
                        // when the response arrives, the rows are not shown.
                        if (getActivity()!=null) {
                            System.out.println("in response status is successfull");
                            // An adapter is set only for a non-empty report. An empty report
                            // leaves the list cleared and shows no toast.
                            if (response.body().getReport().size()>0) {
                                // The "noclaim" tag and the stored userId go to the adapter along
                                // with the whole response body.
                                ReportAdapter2 reportAdapter = new ReportAdapter2(response.body(), getActivity(),"noclaim",userId);
                                rv_visiting.setAdapter(reportAdapter);
                            }
                        }
                    } else {
                        if (getActivity()!=null)
                            Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // A network or parse failure only closes the progress dialog and prints the stack
            // trace. The user sees no message, and the list stays empty.
            @Override
            public void onFailure(Call<HRLog> call, Throwable t) {
                try{
                    dialog.dismiss();
                }
                catch (Exception e){
                }
                t.printStackTrace();
            }
        });
    }
    /**
     * Same flow as getReportNoClaim, but it sends status "requested" and tags the adapter "claim".
     */
    private void getReportClaimRequested(){
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()"+fromdateVal);
        System.out.println("endDate.getText().toString()"+todateVal);
        System.out.println("officeId"+officeId);
        System.out.println("rrr....fromDate.getText().toString().."+fromdateVal);
        System.out.println("rrr...endDate.getText().toString().."+todateVal);
        System.out.println("rrr....travelemp..."+travelemp);
        System.out.println("rrr....exit_type...."+exit_type);

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://employee.example/Api/").addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();

        RetrofitInterface service = retrofit.create(RetrofitInterface.class);


        // The "requested" status is what makes this the claim-requested report. The other
        // arguments match the other variants.
        Call<HRLog> call =service.visitingHRReport(fromdateVal,todateVal,travelemp,"requested","closed",exit_type);
        call.enqueue(new Callback<HRLog>() {
            @Override
            public void onResponse(Call<HRLog> call, Response<HRLog> response) {

                System.out.println("in response ");
                try{
                    dialog.dismiss();
                }
                catch (Exception e){
                }
                if(response.isSuccessful()) {
                    System.out.println("in response successfull");
                    if(response.body().getStatus()) {
                        if (getActivity()!=null) {
                            System.out.println("in response status is successfull");
                            if (response.body().getReport().size()>0) {
                                ReportAdapter2 reportAdapter = new ReportAdapter2(response.body(), getActivity(),"claim",userId);
                                rv_visiting.setAdapter(reportAdapter);
                            }
                        }
                    } else {
                        if (getActivity()!=null)
                            Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<HRLog> call, Throwable t) {
                try{
                    dialog.dismiss();
                }
                catch (Exception e){
                }
                t.printStackTrace();
            }
        });
    }
    /**
     * Same flow as getReportNoClaim, but it sends status "approved" and tags the adapter
     * "approved".
     */
    private void getReportApprovedRequested(){
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();

        System.out.println("ooo....fromDate.getText().toString().."+fromdateVal);
        System.out.println("ooo...endDate.getText().toString().."+todateVal);
        System.out.println("ooo....travelemp..."+travelemp);
        System.out.println("ooo....exit_type...."+exit_type);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://employee.example/Api/").addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();

        RetrofitInterface service = retrofit.create(RetrofitInterface.class);


        // Only the status argument differs from the other report requests.
        Call<HRLog> call =service.visitingHRReport(fromdateVal,todateVal,travelemp,"approved","closed",exit_type);
        call.enqueue(new Callback<HRLog>() {
            @Override
            public void onResponse(Call<HRLog> call, Response<HRLog> response) {

                System.out.println("in response ");
                try{
                    dialog.dismiss();
                }
                catch (Exception e){
                }
                if(response.isSuccessful()) {
                    System.out.println("in response successfull");
                    if(response.body().getStatus()) {
                        if (getActivity()!=null) {
                            System.out.println("in response status is successfull");
                            if (response.body().getReport().size()>0) {
                                ReportAdapter2 reportAdapter = new ReportAdapter2(response.body(), getActivity(),"approved",userId);
                                rv_visiting.setAdapter(reportAdapter);
                            }
                        }
                    } else {
                        if (getActivity()!=null)
                            Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<HRLog> call, Throwable t) {
                try{
                    dialog.dismiss();
                }
                catch (Exception e){
                }
                t.printStackTrace();
            }
        });
    }
    /**
     * Same flow as getReportNoClaim, but it sends status "rejected" and tags the adapter
     * "rejected".
     */
    private void getReportRejectedRequested(){
        rv_visiting.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()"+fromdateVal);
        System.out.println("endDate.getText().toString()"+todateVal);
        System.out.println("officeId"+officeId);

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://employee.example/Api/").addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();

        RetrofitInterface service = retrofit.create(RetrofitInterface.class);


        // Only the status argument differs from the other report requests.
        Call<HRLog> call =service.visitingHRReport(fromdateVal,todateVal,travelemp,"rejected","closed",exit_type);
        call.enqueue(new Callback<HRLog>() {
            @Override
            public void onResponse(Call<HRLog> call, Response<HRLog> response) {

                System.out.println("in response ");
                try{
                    dialog.dismiss();
                }
                catch (Exception e){
                }
                if(response.isSuccessful()) {
                    System.out.println("in response successfull");
                    if(response.body().getStatus()) {
                        if (getActivity()!=null) {
                            System.out.println("in response status is successfull");
                            if (response.body().getReport().size()>0) {
                                ReportAdapter2 reportAdapter = new ReportAdapter2(response.body(), getActivity(),"rejected",userId);
                                rv_visiting.setAdapter(reportAdapter);
                            }
                        }
                    } else {
                        if (getActivity()!=null)
                            Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<HRLog> call, Throwable t) {
                try{
                    dialog.dismiss();
                }
                catch (Exception e){
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Dispatches taps on the four rows by view id. The date rows open pickers seeded from their
     * calendars, so a picker reopens on the last date chosen.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.linear_employee:
                // The office label is non-empty only after officeSubmit has run. The employee list
                // is fetched again on each tap, which reopens the employee dialog.
                if(txtoffice.getText().length()!=0){
                    fetchEmployees(selectetOfficeId);
                } else {
                    Toast.makeText(getActivity(),"Select Office",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_fromdate:
                new DatePickerDialog(getActivity(), fromdate,myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.linear_office:
                // Picking a new office starts by clearing the shown report. The employee and
                // exit-type selections are kept.
                rv_visiting.setAdapter(null);
                fetchOffice();

            break;
            case R.id.linear_todate:
                new DatePickerDialog(getActivity(), enddate,myCalendar1.get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    /**
     * Fetches the office list. On a true status with an attached activity, it stores the list in
     * officeObj and opens OfficeDialog with officeListener. A false status, a null body or a
     * failure only closes the progress dialog.
     */
    private void fetchOffice() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());

        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://employee.example/Api/").addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();

        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<Officemain> call = service.office();
        call.enqueue(new Callback<Officemain>() {
            @Override
            public void onResponse(Call<Officemain> call, Response<Officemain> response) {

                dialog.dismiss();
                // The response and its body are checked for null before the status is read.
                if (response!=null && response.body()!=null && response.body().getStatus()) {
                    if (getActivity()!=null) {
                        try {
                            officeObj = response.body().getOffice();
                            Bundle bundle = new Bundle();
                            // The whole response body is passed under the key "employeeObj". That
                            // key stands as written even though the data here is offices.
                            bundle.putSerializable("employeeObj", response.body());
                            officeDialog = new OfficeDialog();
                            officeDialog.setofficeSubmitListener(officeListener);
                            officeDialog.setArguments(bundle);
                            // The dialog is shown through the fragment manager under the tag
                            // "carrer". Any exception while building or showing it is caught and
                            // ignored.
                            officeDialog.show(getFragmentManager(), "carrer");
                        }catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Officemain> call, Throwable t) {
                try {
                    dialog.dismiss();
                }catch (Exception e) {
                }
            }
        });
    }


    /**
     * Fetches the employees of the given office. On a true status it stores the list in
     * employeeObj and opens EmployeeDialog with mListener. On a false status it clears the
     * employee selection instead.
     */
    private void fetchEmployees(final String selectedOfficeId){
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("office id...."+selectedOfficeId);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://employee.example/Api/").addConverterFactory(GsonConverterFactory.create()).client(okBuilder.build()).build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<Employeesmain> call = service.Getemployees(selectedOfficeId);
        call.enqueue(new Callback<Employeesmain>() {
            @Override
            public void onResponse(Call<Employeesmain> call, Response<Employeesmain> response) {
                System.out.println("response 1....");
                try {
                    dialog.dismiss();
                }catch (Exception e) {
                }
                // A null body produces neither a dialog nor a message. It only closes the progress
                // dialog.
                if (response!=null && response.body()!=null) {
                    if (response.body().getStatus()) {
                        System.out.println("response 2....");
                        if (getActivity()!=null) {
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
                        // Clearing travelemp blocks every report load until another employee is
                        // picked. The office label keeps its text, so the employee row still
                        // passes its check and calls this method with an empty id.
                        txtemployee.setText("");
                        travelemp = "";
                        selectetOfficeId = "";
                        Toast.makeText(getActivity(),"Employees Are Not Registered In This Office",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A failure only closes the progress dialog. The previous employee selection and label
            // are left unchanged.
            @Override
            public void onFailure(Call<Employeesmain> call, Throwable t) {
                try {
                    dialog.dismiss();
                }catch (Exception e) {
                }
            }
        });
    }


}
