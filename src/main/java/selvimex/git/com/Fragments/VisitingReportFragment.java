/*
 * Shows a visiting report for the office stored under "office_id", filtered by a date range and an
 * exit type. Each date is kept twice: as "d MMM yyyy" text in a TextView and as a "yyyy-MM-dd"
 * string in fromdateVal or todateVal, which is what gets sent. The range starts as the seven days
 * up to today. The radio buttons set exit_type and load the report, and each date picker updates
 * its calendar, label and value, then reloads once the other date and an exit type are set.
 * getReport clears the list, calls visitingReport and fills a ReportAdapter when the status is
 * true and the report is non-empty.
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

import selvimex.git.com.Adapter.ReportAdapter;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.Reportmain;
import selvimex.git.com.R;

public class VisitingReportFragment extends Fragment implements View.OnClickListener {

    private LinearLayout linear_fromdate, linear_todate;
    private RecyclerView rv_visiting;
    private SharedPreferences prefs;
    /**
     * These back the from and to pickers; both start at the current time, so the from picker first
     * opens on today even though its label shows a week ago.
     */
    private Calendar myCalendar,myCalendar1;
    private DatePickerDialog.OnDateSetListener fromdate, enddate;
    private TextView fromDate, endDate;
    private String officeId;
    /**
     * An empty string means not chosen; exit_type stays empty until a radio button is clicked.
     */
    private String fromdateVal="",todateVal="",exit_type="";
    private RadioButton rb_personal,rb_office;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_visiting_log, container, false);

        rb_personal = mainView.findViewById(R.id.rb_personal);
        rb_office = mainView.findViewById(R.id.rb_office);
        linear_fromdate = mainView.findViewById(R.id.linear_fromdate);
        linear_todate = mainView.findViewById(R.id.linear_todate);
        fromDate = mainView.findViewById(R.id.fromDate);
        endDate = mainView.findViewById(R.id.endDate);
        linear_fromdate.setOnClickListener(this);
        linear_todate.setOnClickListener(this);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        rv_visiting = mainView.findViewById(R.id.rv_visiting);
        rv_visiting.setLayoutManager(new LinearLayoutManager(getActivity()));

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        officeId = prefs.getString("office_id", null);

        Date currentLocalTime = Calendar.getInstance().getTime();


        System.out.println("Current time => " + currentLocalTime);

        // The display format uses the device's default locale here, while later label updates use
        // Locale.US; the API format is always US-locale digits.
        SimpleDateFormat displayFormat = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String localTime = displayFormat.format(currentLocalTime);
        String localTime_date = apiFormat.format(currentLocalTime);

        // Default range: the last seven days up to today
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentLocalTime);
        // Calendar.add on DAY_OF_YEAR rolls back across month and year boundaries, so the default
        // start is correct at the beginning of a month or year.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date weekAgo = calendar.getTime();


        String localTime1 = displayFormat.format(weekAgo);
        String localTime_date1 = apiFormat.format(weekAgo);

        fromdateVal = localTime_date1;
        todateVal = localTime_date;

        fromDate.setText(localTime1);
        endDate.setText(localTime);

        // The default dates are already filled in, so clicking a radio button is what triggers the
        // first report load; later clicks reload with the new type.
        rb_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_type = "official";

                if (fromdateVal != "" && todateVal != "") {
                    getReport();
                }
            }
        });

        rb_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_type = "personal";
                if (fromdateVal != "" && todateVal != "") {
                    getReport();
                }
            }
        });

        if (fromdateVal != "" && todateVal != "" && exit_type.length() > 0) {
            getReport();
        }


        // The picker's month is zero-based, which is the same convention Calendar.MONTH uses, so
        // it is stored unchanged.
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

        return mainView;
    }

    /**
     * Formats the picked from date for both the label and the API value. The report reloads only
     * when the to date and an exit type are also set, so picking a date before choosing a type
     * just updates the label.
     */
    private void updatefromLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        String myFormat1 = "d MMM yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
        fromDate.setText(sdf1.format(myCalendar.getTime()));
        fromdateVal = sdf.format(myCalendar.getTime());

        if (todateVal != "" && todateVal.length() > 0 && exit_type.length() > 0) {

            getReport();

        }

    }

    /**
     * Mirror of updatefromLabel for the end date, requiring the from date and an exit type before
     * reloading.
     */
    private void updatetoLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        String myFormat1 = "d MMM yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
        endDate.setText(sdf1.format(myCalendar1.getTime()));
        todateVal = sdf.format(myCalendar1.getTime());

        if (fromdateVal != "" && fromdateVal.length() > 0 && exit_type.length() > 0) {

            getReport();

        }

    }


    /**
     * Clearing the adapter first means old rows disappear while loading and the list stays empty
     * if the request fails or returns no rows.
     */
    private void getReport() {

        rv_visiting.setAdapter(null);
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.show();
        System.out.println("fromDate.getText().toString()" + fromdateVal);
        System.out.println("endDate.getText().toString()" + todateVal);
        System.out.println("officeId" + officeId);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        RetrofitInterface retroInterface = retrofit.create(RetrofitInterface.class);


        // Arguments are sent in the order from date, to date, office id, exit type; officeId is
        // null when the preference was never stored.
        Call<Reportmain> caller = retroInterface.visitingReport(fromdateVal,todateVal,officeId,exit_type);
        caller.enqueue(new Callback<Reportmain>() {
            @Override
            public void onResponse(Call<Reportmain> call, Response<Reportmain> response) {
                System.out.println("in response ");
                try {
                    pd.dismiss();
                } catch (Exception e) {
                }

                if (response.isSuccessful()) {
                    System.out.println("in response successfull");
                    // Rows are shown only for a true status while still attached; an empty report
                    // leaves the list cleared.
                    if (response.body().getStatus() && getActivity() != null) {
                        System.out.println("in response status is successfull");

                        if (response.body().getReport().size() > 0) {

                            ReportAdapter reportAdapter = new ReportAdapter(response.body(), getActivity(), "", "");
                            rv_visiting.setAdapter(reportAdapter);

                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<Reportmain> call, Throwable t) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                }
                // A failure is only printed as a stack trace, with no message to the user, and the
                // list stays cleared.
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onClick(View view) {

        // Each picker opens on its calendar's current value, that is, the last date picked or
        // today.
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
        }
    }
}
