/*
 * Lets a user submit an exit passcode for a log entry, either typed or scanned, and sends it to a
 * remote service with the log id from the fragment arguments and the office id from shared
 * preferences. The scan button opens ScannerGooglevisionFragment under the back-stack name
 * "scannew". Its callback stores the scanned text in searchBarcode and pops back, and onResume
 * then submits that stored value and clears it. A true status shows a confirmation dialog whose OK
 * button unwinds the back stack, and a false status shows the server's message. logs_entry posts a
 * passcode with the current timestamp and opens RouteFragment with the response.
 */
package selvimex.git.com.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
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

import selvimex.git.com.Interface.Interface;
import selvimex.git.com.Pojo.Logsentry;
import selvimex.git.com.Pojo.Passcodeverification;
import selvimex.git.com.R;
import selvimex.git.com.Utils.AppPermission;

public class AssignExitcodeFragment extends Fragment implements View.OnClickListener {


    private TextView txt_name,txt_email,btn_scan,btn_submit;
    private EditText edt_passcode;
    private SharedPreferences prefs;
    private String userName,userEmail,officeId="";
    /**
     * searchBarcode carries the scanned code from the scanner callback to the next onResume;
     * log_id comes from the "log_id" argument.
     */
    private String fromVal,searchBarcode,log_id="";
    private ScannerGooglevisionFragment.scannedData scannedDataObj;

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the scanner resumes this fragment, so the scanned code is sent here.
        // Clearing it afterwards stops later resumes from sending it again.
        if(searchBarcode!=null && searchBarcode!="")
        {
            update_passcode(searchBarcode);
            searchBarcode="";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logexit_new, container, false);
        Initialize_Components(view);
        // The passcode field is cleared each time the view is rebuilt, including when returning
        // from the scanner.
        edt_passcode.setText("");
        Setup_Listeners();

        if (getArguments() != null) {
            // Bundle.getString returns null when "log_id" is absent, and that null is then passed
            // on to update_passcode.
            log_id = getArguments().getString("log_id");

        }
        // The scanner fragment calls this. It only stores the value and pops back. The pop is
        // inclusive, so the "scannew" entry itself is removed and this fragment
        // returns.
        scannedDataObj = new ScannerGooglevisionFragment.scannedData() {
            @Override
            public void onScanneddata(String data) {

                if(data!=null) {
                    searchBarcode = data;
                    // Popping "scannew" inclusively drops the scanner's own entry, so the replaced
                    // fragment in fl_container comes back and onResume runs.
                    getFragmentManager().popBackStack("scannew", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        };
        return view;
    }

    private void Setup_Listeners()
    {
        btn_scan.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void Initialize_Components(View view){

        btn_scan=view.findViewById(R.id.btn_scan);
        btn_submit=view.findViewById(R.id.btn_submit);
        edt_passcode=view.findViewById(R.id.edt_passcode);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Each preference read returns null if its key was never stored, so the labels and
        // officeId may be null.
        userEmail = prefs.getString("email", null);
        userName = prefs.getString("name", null);
        officeId = prefs.getString("office_id", null);
        txt_name=view.findViewById(R.id.txt_name);
        txt_email=view.findViewById(R.id.txt_email);
        txt_email.setText(userEmail);
        txt_name.setText(userName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_scan: {
                // If the camera permission check returns false, this click does nothing further
                // here.
                if(AppPermission.checkPermission(getActivity(),"camera"))
                {
                    ScannerGooglevisionFragment scannerFragment=new ScannerGooglevisionFragment();
                    scannerFragment.setScannedData(scannedDataObj);
                    // The name "scannew" must match the popBackStack call in the scanner callback,
                    // or the pop will not find this entry.
                    getFragmentManager().beginTransaction().replace(R.id.fl_container,scannerFragment).addToBackStack("scannew").commit();
                }
            }

            break;

            case R.id.btn_submit: {
                // Only an empty field is rejected, so a value made only of spaces is still sent.
                if (edt_passcode.getText().toString().length() ==0){
                    edt_passcode.setError("Please enter passcode");
                } else {
                    update_passcode(edt_passcode.getText().toString());
                }

            }

        }
    }

    private void update_passcode(String passcode) {

        // The progress dialog stays up until either onResponse or onFailure dismisses it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading..");
        dialog.show();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        Interface myInterface = retrofit.create(Interface.class);

        // The call arguments are the log id, the passcode (typed or scanned) and the office id, in
        // that order.
        Call<Passcodeverification> objectCall = myInterface.update_passcode(log_id,passcode, officeId);

        objectCall.enqueue(new Callback<Passcodeverification>() {
            @Override
            public void onResponse(Call<Passcodeverification> call, Response<Passcodeverification> response) {
                try {
                    // The dismiss is wrapped in a try so an exception, for example after the
                    // activity has gone, is ignored and handling continues.
                    dialog.dismiss();
                } catch (final Exception e) {
                }
                // A non-2xx response only dismisses the dialog; the user sees no message.
                if (response.isSuccessful()) {
                    try {

                        // A null body or a detached fragment throws here, and the outer catch
                        // swallows it silently.
                        if(response.body().getStatus()) {
                            final Dialog alertDialog = new Dialog(getActivity());
                            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDialog.setContentView(R.layout.alert_dialog_logs_entry);
                            TextView btn_ok = alertDialog.findViewById(R.id.text_ok);
                            final TextView exitPass =  alertDialog.findViewById(R.id.text_exitpass);
                            final TextView txt_name =  alertDialog.findViewById(R.id.text_name);
                            exitPass.setText("EXIT PASS ISSUED");
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    FragmentManager fm = getFragmentManager();
                                    // popBackStack is asynchronous, so the entry count stays fixed
                                    // while this loop runs. It queues one pop per entry present at
                                    // that moment, unwinding the whole stack.
                                    for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                                        fm.popBackStack();
                                    }
                                }
                            });
                            alertDialog.show();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (final Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<Passcodeverification> call, Throwable t) {
                try {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "please check internet connection ", Toast.LENGTH_SHORT).show();
                } catch (final Exception e) {
                }
            }
        });
    }


    private void logs_entry(String passcode) {

        // The timestamp uses a fixed US locale, so the digits and separators do not depend on
        // device settings.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        String TimeStamp= sdf.format(new Date());

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading..");
        dialog.show();
        System.out.println("date"+TimeStamp);
        System.out.println("time"+TimeStamp);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        Interface myInterface = retrofit.create(Interface.class);

        // The same full date-and-time string is sent as both the date and the time argument.
        Call<Logsentry> objectCall = myInterface.Logs_entry(passcode,TimeStamp,TimeStamp);

        objectCall.enqueue(new Callback<Logsentry>() {
            @Override
            public void onResponse(Call<Logsentry> call, Response<Logsentry> response) {
                try {
                    dialog.dismiss();
                } catch (final Exception e) {
                }
                // If the fragment is detached when the response arrives, it stops here, before it
                // uses getFragmentManager or Toast.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {

                        if(response.body().getStatus()) {


                            Bundle b=new Bundle();
                            // The whole response body is passed on under the key "routedetails".
                            b.putSerializable("routedetails",response.body());

                            RouteFragment fragobj=new RouteFragment();
                            fragobj.setArguments(b);
                            getFragmentManager().beginTransaction().
                                    replace(R.id.fl_container, fragobj).
                                    addToBackStack("").commitAllowingStateLoss();
                            edt_passcode.setText("");

                        }
                        else
                        {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                }
            }

            @Override
            public void onFailure(Call<Logsentry> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (final Exception e) {
                }
            }
        });
    }
}
