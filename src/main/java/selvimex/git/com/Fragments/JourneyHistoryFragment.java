/*
 * Shows the journey history of the logged-in user, whose id is read from the "userid" default
 * preference, for a from/to date range. When the view is created, both dates default to a
 * seven-day window ending today and the report is requested at once. Picking either date in a
 * DatePickerDialog updates that date's label and request value, then requests the report again.
 * Each date is held twice: as "d MMM yyyy" text in a TextView for display, and as an "MM/dd/yyyy"
 * string in fromdateVal or todateVal for the server. getReport sends the range through Retrofit's
 * journeyReport and either fills the RecyclerView with a JourneyHistorytAdapter or clears it.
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
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Adapter.JourneyHistorytAdapter;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.JourneyHistorymain;
import selvimex.git.com.R;

public class JourneyHistoryFragment extends Fragment implements View.OnClickListener {
    private TextView endDate, fromDate;
    private LinearLayout linear_fromdate, linear_todate;
    /**
     * myCalendar backs the from picker and myCalendar1 backs the to picker, so reopening a picker
     * starts at its last picked date. Both start at the current time, so the from picker first
     * opens on today even though the default from date is seven days earlier.
     */
    private Calendar myCalendar, myCalendar1;
    private DatePickerDialog.OnDateSetListener fromdate, enddate;
    /**
     * Request-format dates; an empty value means that bound is unset, and each update method
     * fetches only when the other bound is set.
     */
    private String fromdateVal = "", todateVal = "";
    private RecyclerView rv_visiting;
    private SharedPreferences prefs;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.fragment_journey_history, container, false);
        linear_fromdate = returnView.findViewById(R.id.linear_fromdate);
        linear_todate = returnView.findViewById(R.id.linear_todate);
        fromDate = returnView.findViewById(R.id.fromDate);
        endDate = returnView.findViewById(R.id.endDate);
        linear_fromdate.setOnClickListener(this);
        linear_todate.setOnClickListener(this);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        rv_visiting=returnView.findViewById(R.id.rv_visiting);
        rv_visiting.setLayoutManager(new LinearLayoutManager(getActivity()));
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The result is null when no "userid" is stored, and it is passed to the request as it is.
        userId = prefs.
                getString("userid", null);
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // df has no explicit locale, so the first labels use the device's default locale, while
        // labels written after a pick use Locale.US.
        SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat monthDayYearFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String formattedDate1 = df.format(c);
        String formattedDate2 = monthDayYearFormat.format(c);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(c);
        // Calendar.add carries across month and year boundaries. For example, if today is day 3 of
        // January, the from date becomes day 27 of the previous December.
        c1.add(Calendar.DAY_OF_YEAR, -7);
        Date previousDate = c1.getTime();
        String formattedDate = df.format(previousDate);
        String formattedDate11 = monthDayYearFormat.format(previousDate);
        fromdateVal = formattedDate11;
        todateVal = formattedDate2;
        fromDate.setText(formattedDate);
        endDate.setText(formattedDate1);
        // Both values were just given formatted strings, so the first report loads as soon as the
        // view is created.
        if (fromdateVal!="" && todateVal!="")
        {

            getReport();
        }
        // The listeners are built here, before any click can reach onClick, which passes them to
        // the pickers.
        fromdate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker reports months from 0, as Calendar.MONTH expects, so monthOfYear is
                // stored unchanged.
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


        return returnView;
    }

    /**
     * Writes the display label and the request value from myCalendar, then refetches with the
     * current to date.
     */
    private void updatefromLabel() {
        String myFormat = "MM/dd/yyyy";
        String myFormat1 = "d MMM yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
        fromDate.setText(sdf1.format(myCalendar.getTime()));
        fromdateVal = sdf.format(myCalendar.getTime());
        if (todateVal != "" && todateVal.length() > 0) {
            getReport();
        }

    }

    /**
     * Mirror of updatefromLabel for the end of the range, reading myCalendar1 and refetching with
     * the current from date.
     */
    private void updatetoLabel() {
        String myFormat = "MM/dd/yyyy";
        String myFormat1 = "d MMM yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
        endDate.setText(sdf1.format(myCalendar1.getTime()));
        todateVal = sdf.format(myCalendar1.getTime());
        if (fromdateVal != "" && fromdateVal.length() > 0) {

            getReport();
        }

    }

    /**
     * Each call shows its own progress dialog and builds a new OkHttp client and Retrofit
     * instance. If calls overlap, whichever response arrives last sets the list.
     */
    private void getReport() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("fromDate.getText().toString()" + fromDate.getText().toString());
        System.out.println("endDate.getText().toString()" + endDate.getText().toString());
        System.out.println("officeId" + fromdateVal);
        System.out.println("officeId" + todateVal);
        System.out.println("officeId" + userId);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        //------------------------------------Create Retrofit Builder and Add requests----------------------------------------
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://mobile-backend.example/Api/")
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.client(client.build()).build();
        // Arguments go in the order from date, to date, user id.
        Call<JourneyHistorymain> historyMainCall = retrofit.create(RetrofitInterface.class).journeyReport(fromdateVal, todateVal, userId);
        historyMainCall.enqueue(new Callback<JourneyHistorymain>() {
            @Override
            public void onResponse(Call<JourneyHistorymain> call, Response<JourneyHistorymain> response) {

                // Dismiss errors are swallowed, since the fragment's activity may have gone while
                // the request ran.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // A non-2xx response leaves the current list as it is and shows no message.
                if (
                        response.isSuccessful()) {
                    // A false status flag in the body clears the list, the same as an empty
                    // report.
                    if (response.body().getStatus()) {

                        // Clearing the adapter on an empty report stops results for an earlier
                        // range from staying on screen.
                        if(response.body().getReport().size()>0)
                        {
                            JourneyHistorytAdapter historytAdapter=new JourneyHistorytAdapter(response.body(),getActivity());
                            rv_visiting.setAdapter(historytAdapter);
                        }
                        else {
                            rv_visiting.setAdapter(null);
                        }
                    }


                    else {
                        rv_visiting.setAdapter(null);
                    }
                }

            }

            @Override
            public void onFailure(Call<JourneyHistorymain> call, Throwable t) {

                try {

                    dialog.dismiss();

                } catch (Exception e) {

                }
                // The toast is shown only while the fragment is still attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each picker opens on its own calendar's date and reports back through the matching
        // listener.
        switch (v.getId()) {
            case R.id.linear_fromdate:
                new DatePickerDialog(getActivity(), fromdate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.linear_todate:
                new DatePickerDialog(getActivity(), enddate, myCalendar1.get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

}
