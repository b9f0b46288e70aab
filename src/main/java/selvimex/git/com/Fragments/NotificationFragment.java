/*
 * Shows the open logs returned by the server, filtered by a Personal/Official radio choice and
 * scoped by the user role stored in the default shared preferences. onCreateView reads the role,
 * user id and office id, wires the listeners, and then checks one radio button. Because the change
 * listener is already attached, that check fires it and starts the first getLogsopen load. For
 * role "8" the load waits for an office: tapping the office row runs fetchOffice, which fills
 * officeObj and opens OfficeDialog, and the dialog's submit callback stores the chosen id and
 * reloads.
 */
package selvimex.git.com.Fragments;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Adapter.OpenlogsAdapter;
import selvimex.git.com.Dialog.OfficeDialog;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.HRLog;
import selvimex.git.com.Pojo.Office;
import selvimex.git.com.Pojo.Officemain;
import selvimex.git.com.R;

public class NotificationFragment extends Fragment {


    private RecyclerView _rv_open;
    private RadioButton rb_personal,rb_official;
    /**
     * status is recomputed from the radio buttons on each load; type comes only from the "type"
     * argument and picks the initial radio.
     */
    private String status="",type,userRole,userId,officeId;
    private TextView txtoffice;
    private RadioGroup sptype;
    private OfficeDialog officeDialog;
    private OfficeDialog.officeSubmitListener officeListener;
    private LinearLayout linear_office,llRadio;
    /**
     * Stays empty until an office is picked in the dialog; role "8" loads are skipped while it is
     * empty.
     */
    private String selectetOfficeId="";
    /**
     * Filled by fetchOffice; the dialog callback indexes into it with the position the user chose.
     */
    private List<Office> officeObj;
    private SharedPreferences prefs;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);


        _rv_open = view.findViewById(R.id.rv_open);
        _rv_open.setLayoutManager(new LinearLayoutManager(getActivity()));

        rb_personal =view.findViewById(R.id.rb_personal);
        rb_official =view.findViewById(R.id.rb_official);
        linear_office =view.findViewById(R.id.linear_office);
        txtoffice =view.findViewById(R.id.txtoffice);
        sptype =view.findViewById(R.id.sptype);
        llRadio =view.findViewById(R.id.llRadio);

        // Any of these keys may be missing, which leaves the value null; userRole is compared with
        // equals below, so a role must be stored before this screen opens.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userRole=prefs.getString("role",null);
        userId=prefs.getString("userid",null);
        officeId=prefs.getString("office_id",null);



        // Runs after the dialog submits a position into officeObj; the null and size guard makes a
        // submit before any office list has loaded do nothing.
        officeListener = new OfficeDialog.officeSubmitListener() {
            @Override
            public void officeSubmit(int officePos) {

                if(officeObj!=null && officeObj.size()>0) {
                    txtoffice.setText(officeObj.get(officePos).getOffice());
                    selectetOfficeId=officeObj.get(officePos).getId();
                    getLogsopen();
                }
            }
        };




        linear_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchOffice();
            }
        });



        // Each radio change reloads the list with the new status; both branches apply the same
        // office check for role "8".
        sptype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_official){
                    if(userRole.equals("8")){
                        if(selectetOfficeId!="")
                            getLogsopen();
                    }else{
                        getLogsopen();
                    }

                }else if(checkedId==R.id.rb_personal){
                    if(userRole.equals("8")){
                        if(selectetOfficeId!="")
                            getLogsopen();
                    }else{
                        getLogsopen();
                    }
                }
            }
        });

        // Arguments choose the initial tab via "type" ("personal" or "official", any case); any
        // other value leaves both buttons unchecked, so no load starts.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // Role "8" gets both the radio row and the office picker, but its first load only
            // happens after an office is chosen.
            if(userRole.equals("8")){
                llRadio.setVisibility(View.VISIBLE);
                linear_office.setVisibility(View.VISIBLE);
                if(type.equalsIgnoreCase("personal")){
                    rb_personal.setChecked(true);
                }else if(type.equalsIgnoreCase("official")){
                    rb_official.setChecked(true);
                }

            }else if(userRole.equals("5")){
                // Role "5" cannot switch tabs: the row is hidden and Official is forced.
                llRadio.setVisibility(View.GONE);
                rb_official.setChecked(true);
            }else {
                llRadio.setVisibility(View.VISIBLE);
                if(type.equalsIgnoreCase("personal")){
                    rb_personal.setChecked(true);
                }else if(type.equalsIgnoreCase("official")){
                    rb_official.setChecked(true);
                }
            }



        }else {

            // With no arguments, Personal is the default for every role except "5".
            if(userRole.equals("8")){
                llRadio.setVisibility(View.VISIBLE);
                linear_office.setVisibility(View.VISIBLE);
                rb_personal.setChecked(true);

            }else if(userRole.equals("5")){
                llRadio.setVisibility(View.GONE);
                rb_official.setChecked(true);
            }else{
                llRadio.setVisibility(View.VISIBLE);
                rb_personal.setChecked(true);
            }

        }



        return view;
    }



    /**
     * Fetches the office list and hands the whole response to OfficeDialog; the selection comes
     * back through officeListener.
     */
    private void fetchOffice() {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://staff-api.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()).build();
        RetrofitInterface retroInterface = retrofit.create(RetrofitInterface.class);
        Call<Officemain> call = retroInterface.office();

        call.enqueue(new Callback<Officemain>() {
            @Override
            public void onResponse(Call<Officemain> call, Response<Officemain> response) {
                // Dismiss is wrapped so a dialog whose window is already gone does not crash the
                // callback.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                if (response != null && response.body() != null) {
                    if (response.body().getStatus()) {
                        // A null activity means the fragment is detached, so no dialog is shown.
                        if(getActivity() != null) {

                            try {
                                officeObj=response.body().getOffice();
                                Bundle bundle = new Bundle();
                                // The full Officemain response is passed under the key
                                // "employeeObj", so it must be Serializable.
                                bundle.putSerializable("employeeObj", response.body());
                                officeDialog = new OfficeDialog();
                                officeDialog.setofficeSubmitListener(officeListener);
                                officeDialog.setArguments(bundle);
                                officeDialog.show(getFragmentManager(), "carrer");
                            }catch (Exception e){}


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
     * Builds the open-logs query from the current radio state and the role. For example, role "5"
     * with Official checked sends ("HR", officeId, "Official").
     */
    private void getLogsopen() {

        if(rb_personal.isChecked()){
            status="Personal";
        }else if(rb_official.isChecked()){
            status="Official";
        }

        // Clearing the adapter first means an empty or failed reply leaves a blank list rather
        // than stale rows.
        _rv_open.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://staff-api.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()).build();
        RetrofitInterface retroInterface = retrofit.create(RetrofitInterface.class);
        // This default query is kept for roles other than "4", "5" and "8"; it matches the role
        // "4" query.
        Call<HRLog> call = retroInterface.GetOpenlogs("reporting_person",userId,status);

        System.out.println("officeId....."+officeId);

        // The query scope depends on the user's role
        if(userRole.equals("4")){
            call = retroInterface.GetOpenlogs("reporting_person",userId,status);
        }else if(userRole.equals("5")){
            // Role "5" is scoped by the office id saved in preferences, and role "8" by the office
            // picked in the dialog.
            call = retroInterface.GetOpenlogs("HR",officeId,status);
        }else if(userRole.equals("8")){
            call = retroInterface.GetOpenlogs("Head",selectetOfficeId,status);
        }
            call.enqueue(new Callback<HRLog>() {
                @Override
                public void onResponse(Call<HRLog> call, final Response<HRLog> response) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    if (response.isSuccessful()) {
                        if (response.body().getStatus()) {
                            if (getActivity() != null) {
                                // An empty report list sets no adapter, so the list stays blank.
                                if (response.body().getReport().size() > 0) {
                                    OpenlogsAdapter openlogsAdapter = new OpenlogsAdapter(response.body(), getActivity(), "noclaim", userId);
                                    _rv_open.setAdapter(openlogsAdapter);
                                }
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
                }
            });

    }




}
