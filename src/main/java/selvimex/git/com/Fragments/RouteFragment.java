/*
 * Shows one route log passed in through the fragment arguments, with its offices, dates, employee,
 * purpose and delay status, and lets the user close that log through a Retrofit call. onCreateView
 * binds the views and the click listener, then fills them from the first office entry of the
 * serialized Logsentry stored under "routedetails". onClick checks that a reason was typed when
 * one is required, then sends the reason and log id. On a true status it shows a confirmation
 * dialog whose OK button pops the back stack; otherwise it toasts the server's message.
 */
package selvimex.git.com.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.Logsclosed;
import selvimex.git.com.Pojo.Logsentry;
import selvimex.git.com.R;

public class RouteFragment extends Fragment implements View.OnClickListener {

    private TextView txt_from_place,txt_from_date,txt_to_place,txt_to_date,txt_delay,txt_purpose,txt_mobile,txt_name;
    private ImageView image_delay;
    private EditText edt_reason;
    private Button btn_ok;
    /**
     * Set only when arguments exist, and read again in onClick for the log id, so without
     * arguments it stays null.
     */
    private Logsentry routedetails;
    private SharedPreferences prefs;
    private String userName,userMobile;
    /**
     * Kept in a field so the success dialog can still show the employee name after the
     * asynchronous request returns.
     */
    private String empName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_route_delay,null);
        // Views must be bound before the listener is attached and before the fields are filled
        // below.
        Initialize_Components(rootView);
        Setup_Listeners();

        // Without arguments every view keeps its layout defaults.
        if(getArguments()!=null){
            routedetails = (Logsentry) getArguments().getSerializable("routedetails");
            // Only the presence of a "type" argument matters, not its value; hiding OK turns the
            // screen into a read-only view of the log.
            if(getArguments().getString("type")!=null){

                btn_ok.setVisibility(View.GONE);
            }


            // Every field is read from element 0 of the office list, so that list must hold at
            // least one entry; the second date view is given the exit time.
            txt_from_place.setText(routedetails.getOffice().get(0).getFromOffice());
            txt_from_date.setText(routedetails.getOffice().get(0).getExitDate());
            txt_to_place.setText(routedetails.getOffice().get(0).getToOffice());
            txt_to_date.setText(routedetails.getOffice().get(0).getExitTime());
            empName=routedetails.getOffice().get(0).getEmployeeName();
            txt_name.setText(empName);
            txt_purpose.setText(routedetails.getOffice().get(0).getPurpose());
            // A delay of "00:00:00" shows the star, "No Delay" in #2AB538 and hides the reason
            // field. Any other value, such as "00:15:00", shows the warning icon and
            // "Delayed\n00:15:00" in #EA2E2F, and reveals the reason field that onClick then
            // requires.
            if(routedetails.getOffice().get(0).getDelayedtime().equals("00:00:00")){
                image_delay.setImageDrawable(getResources().getDrawable(R.drawable.star));
                txt_delay.setText("No Delay");
                txt_delay.setTextColor(Color.parseColor("#2AB538"));
                edt_reason.setVisibility(View.GONE);

            }else{
                image_delay.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                txt_delay.setText("Delayed\n"+routedetails.getOffice().get(0).getDelayedtime());
                txt_delay.setTextColor(Color.parseColor("#EA2E2F"));
                edt_reason.setVisibility(View.VISIBLE);

            }
        }


        return rootView;
    }

    private void Setup_Listeners() {
        btn_ok.setOnClickListener(this);
    }

    private void Initialize_Components(View rootView) {

        txt_from_place = rootView.findViewById(R.id.txt_from_place);
        txt_from_date = rootView.findViewById(R.id.txt_from_date);
        txt_to_place = rootView.findViewById(R.id.txt_to_place);
        txt_to_date = rootView.findViewById(R.id.txt_to_date);
        image_delay = rootView.findViewById(R.id.image_delay);
        txt_delay = rootView.findViewById(R.id.txt_delay);
        txt_purpose = rootView.findViewById(R.id.txt_purpose);
        edt_reason = rootView.findViewById(R.id.edt_reason);
        btn_ok = rootView.findViewById(R.id.btn_ok);
        txt_name = rootView.findViewById(R.id.txt_name);
        txt_mobile = rootView.findViewById(R.id.txt_mobile);


        // The default preferences are read while the fragment is attached, so getActivity is
        // non-null here.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userName=  prefs.getString("name",null);
        userMobile=  prefs.getString("mobile",null);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.btn_ok:

                // A reason is required only while the field is visible, that is, when there is a
                // delay; with no delay an empty reason is sent.
                if(edt_reason.getVisibility()==View.VISIBLE && edt_reason.getText().toString().length()==0){
                    edt_reason.setError("Enter reason");
                }else{
                    final ProgressDialog pd = new ProgressDialog(getActivity());
                    pd.setMessage("Loading...");
                    pd.show();
                    // Each click builds a fresh OkHttp client and Retrofit instance with a Gson
                    // converter.
                    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://portal.example/Api/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(httpClient.build())
                            .build();
                    RetrofitInterface retroInterface = retrofit.create(RetrofitInterface.class);

                    // The request carries the typed reason and the log id of the first office
                    // entry.
                    retroInterface.Logsclosed(edt_reason.getText().toString(),routedetails.getOffice().get(0).getLogId()).enqueue(new Callback<Logsclosed>() {
                        @Override
                        public void onResponse(Call<Logsclosed> call, Response<Logsclosed> response) {
                            // Dismissal is wrapped because the hosting window may already be gone
                            // when the callback arrives; the exception is ignored.
                            try{
                                pd.dismiss(); }catch (Exception e){}

                            // A non-2xx response only dismisses the progress dialog, with no
                            // message; on success the body is assumed non-null.
                            if(response.isSuccessful()){
                                if(response.body().getStatus()){
                                    // The fragment may have been detached while the request ran,
                                    // and the dialog needs an activity context.
                                    if(getActivity()==null){
                                        return;
                                    }
                                    final Dialog dialogLogsEntry= new Dialog(getActivity());
                                    dialogLogsEntry.setContentView(R.layout.alert_dialog_logs_entry);
                                    TextView txt_ok = dialogLogsEntry.findViewById(R.id.text_ok);
                                    TextView txt_title = dialogLogsEntry.findViewById(R.id.text_exitpass);
                                    TextView txt_title1 = dialogLogsEntry.findViewById(R.id.text_name);
                                    txt_title.setText("ENTRY UPDATED FOR");
                                    txt_title1.setText(empName);
                                    txt_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialogLogsEntry.dismiss();

                                            // Returns to the previous screen once the confirmation
                                            // has been acknowledged.
                                            getFragmentManager().popBackStackImmediate();
                                        }
                                    });

                                    dialogLogsEntry.show();
                                }
                                else
                                {
                                    // A false status shows the server's own message as a long
                                    // toast.
                                    if(getActivity()!=null){
                                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<Logsclosed> call, Throwable t) {
                            try {
                                pd.dismiss();
                            }catch (Exception e){}
                            // Network or conversion failures get a generic short toast, and only
                            // while the fragment is still attached.
                            if(getActivity()!=null){
                                Toast.makeText(getActivity(), "something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                }

                break;
        }
    }
}
