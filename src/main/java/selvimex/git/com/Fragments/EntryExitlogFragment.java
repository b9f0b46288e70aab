/*
 * Logs an entry or an exit for a passcode, typed or scanned, and moves to the next screen from the
 * server's answer. The "from" argument picks the mode: "exit" sends the code to
 * passcode_verification and "entry" to logs_entry. Scanning swaps the container to
 * ScannerGooglevisionFragment on a back-stack entry named "scannew"; its callback stores the code
 * in searchBarcode and pops back, and onResume then dispatches it. Both network calls show a
 * progress dialog and, on the matching status, replace the container with VisitingFragment or
 * RouteFragment on the back stack.
 */
package selvimex.git.com.Fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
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

public class EntryExitlogFragment extends Fragment implements View.OnClickListener {
    private TextView btn_scan,btn_submit;
    /**
     * Callback handed to the scanner; created in onCreateView and reused for every scan.
     */
    private ScannerGooglevisionFragment.scannedData scannedDataObj;
    /**
     * Carries a scanned code from the scanner callback to the next onResume; reset to empty once
     * dispatched so it is sent only once.
     */
    private String searchBarcode;
    private EditText edt_passcode;
    private SharedPreferences prefs;
    private TextView txt_name,txt_email;
    /**
     * fromVal is expected to be "exit" or "entry"; any other value makes both scan and submit send
     * nothing.
     */
    private String fromVal,userEmail,userName;

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the scanner is popped and this fragment returns; the code is cleared after the
        // call so a later resume does not resend it.
        if (searchBarcode!=null && searchBarcode!= "")
        {
            if (fromVal.equals("exit"))
                passcode_verification(searchBarcode);
            else if (fromVal.equals("entry"))
                logs_entry(searchBarcode);
            searchBarcode ="";
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_logexit_new, container, false);
        Initialize_Components(rootView);

        // reinitalize the edit text
        edt_passcode.setText("");

        Setup_Listeners();

        // onResume and onClick rely on fromVal read here.
        if(getArguments()!=null) {
            fromVal = getArguments().getString("from");
        }

        scannedDataObj = new ScannerGooglevisionFragment.scannedData() {
            @Override
            public void onScanneddata(String scandata) {
                    // A null scan leaves the scanner on screen.
                    if (scandata!=null) {
                        searchBarcode = scandata;
                        // The inclusive pop removes the scanner entry named
                        // "scannew" itself and brings this fragment back to trigger onResume.
                        getFragmentManager().popBackStack("scannew", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
            }
        };

        return rootView;
    }

    private void Setup_Listeners()
    {
        btn_scan.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }
    private void Initialize_Components(View view){
        btn_scan = view.findViewById(R.id.btn_scan);
        btn_submit = view.findViewById(R.id.btn_submit);
        edt_passcode = view.findViewById(R.id.edt_passcode);

        // The name and email shown come from default shared preferences under "name" and "email".
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        userEmail = prefs.getString("email", null);
        userName = prefs.getString("name", null);
        txt_name = view.findViewById(R.id.txt_name);
        txt_email = view.findViewById(R.id.txt_email);

        txt_email.setText(userEmail);
        txt_name.setText(userName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_scan:
                // The scanner opens only if AppPermission reports the camera permission; otherwise
                // the tap does nothing here.
                if(AppPermission.checkPermission(getActivity(),"camera")) {
                    ScannerGooglevisionFragment scanFragment = new ScannerGooglevisionFragment();
                    scanFragment.setScannedData(scannedDataObj);
                    // The "scannew" name is what the scanner callback pops back to, inclusively.
                    getFragmentManager().beginTransaction().replace(R.id.fl_container,scanFragment).addToBackStack("scannew").commit();
                }
                break;
            case R.id.btn_submit:
                // An empty passcode gets an inline error and no request; whitespace alone counts
                // as non-empty.
                if(edt_passcode.getText().toString().length()==0)
                {
                    edt_passcode.setError("Please enter passcode");
                }
                else {
                    if (fromVal.equals("exit"))
                        passcode_verification(edt_passcode.getText().toString());
                    else if (fromVal.equals("entry"))
                        logs_entry(edt_passcode.getText().toString());
                }
                break;
        }
    }

    private void passcode_verification(final String passcode){
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading..");
        dialog.show();

        // okhttp object
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.staffportal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        final Interface RI = retrofit.create(Interface.class);

        // A true status only shows the server message; a false status opens VisitingFragment with
        // the passcode for the next step.
        Call<Passcodeverification> call = RI.Passcodeverification(passcode);
        call.enqueue(new Callback<Passcodeverification>() {
            @Override
            public void onResponse(Call<Passcodeverification> call, Response<Passcodeverification> response) {

                try {
                    dialog.dismiss();
                }catch (Exception e)
                {

                }
                // Stops if the fragment was detached during the call, since the toast and the
                // fragment manager need the activity.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        Toast.makeText(getActivity(),response.body().getMessage(),Toast.LENGTH_LONG).show();
                    }else{
                        Bundle b = new Bundle();
                        b.putString("passcode",passcode);
                        VisitingFragment visitingFragment = new VisitingFragment();
                        visitingFragment.setArguments(b);
                        // commitAllowingStateLoss lets the replace go through even if state was
                        // saved while the call ran, where commit would throw.
                        getFragmentManager().beginTransaction().replace(R.id.fl_container, visitingFragment).addToBackStack("").commitAllowingStateLoss();
                        // Clearing the field means coming back here with Back shows an empty
                        // passcode.
                        edt_passcode.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<Passcodeverification> call, Throwable t) {
                // Dismiss and toast share one try, so an exception while dismissing also skips the
                // toast.
                try {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "please check internet connection ", Toast.LENGTH_SHORT).show();
                }catch (Exception e)
                {

                }
            }
        });
    }

    private void logs_entry(String passcode) {
        // One MM/dd/yyyy HH:mm:ss string in the device's local time is sent as both the date and
        // the time arguments.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        Date date = new Date();
        final String currentdate = dateFormat.format(date);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading..");
        dialog.show();
        System.out.println("passcode" + passcode);
        System.out.println("date" + currentdate);
        System.out.println("time" + currentdate);
        // okhttp object
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.staffportal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        final Interface RI = retrofit.create(Interface.class);

        Call<Logsentry> call = RI.Logs_entry(passcode, currentdate, currentdate);
        call.enqueue(new Callback<Logsentry>() {
            @Override
            public void onResponse(Call<Logsentry> call, Response<Logsentry> response) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // On success the full Logsentry body goes to RouteFragment under
                    // "routedetails", so it must be Serializable; otherwise the server message is
                    // toasted.
                    if (response.body().getStatus()) {
                        Bundle b = new Bundle();
                        b.putSerializable("routedetails",response.body());
                        RouteFragment rFragment = new RouteFragment();
                        rFragment.setArguments(b);
                        getFragmentManager().beginTransaction().replace(R.id.fl_container, rFragment).addToBackStack("").commitAllowingStateLoss();
                        edt_passcode.setText("");
                    }else{
                        Toast.makeText(getActivity(), response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<Logsentry> call, Throwable t) {
                try {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "please check internet connection ", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        });
    }
}
