/*
 * Collects and submits an exit or visit request: a journey type (personal or official), a date and
 * time, the employee it is for, and then either a visiting office with vehicle and purpose or a
 * personal reason with a travel time. onCreateView binds the views, reads the session values from
 * the default SharedPreferences and wires every listener. Each picker (office, employee, vehicle)
 * fetches a list through Retrofit, stores it in a field and opens a dialog whose callback indexes
 * that stored list by the tapped position. Visiting offices and personal reasons load into
 * RecyclerViews with an appended "Other" row whose id is empty, and choosing that row reveals
 * extra inputs. submitValues runs Valid and then picks one of four endpoints from the journey type
 * and the empty-id marker held in toOfficeId or toReasonId.
 */
package selvimex.git.com.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Adapter.OfficeAdapter;
import selvimex.git.com.Adapter.ReasonAdapter;
import selvimex.git.com.Dialog.EmployeeDialog;
import selvimex.git.com.Dialog.OfficeDialog;
import selvimex.git.com.Dialog.VehicleDialog;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.Pojo.Logsexit;
import selvimex.git.com.Pojo.Office;
import selvimex.git.com.Pojo.Officemain;
import selvimex.git.com.Pojo.Traval;
import selvimex.git.com.Pojo.Travel;
import selvimex.git.com.Pojo.TravelReason;
import selvimex.git.com.Pojo.TravelType;
import selvimex.git.com.R;

/**
 * Serves as its own click listener for the submit button and the four picker text views; the
 * switch in onClick routes each view id to its action.
 */
public class VisitingFragment extends Fragment implements View.OnClickListener {

    /**
     * The same tag is used to look up an existing date-time dialog and to show it, so a recreated
     * view reuses the dialog the fragment manager already holds.
     */
    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";
    private Button btnSubmit;
    private LinearLayout llEmpname, llEmpoffice, llPasscode;
    private TextView txt_employee, txt_vehicle, txt_date, txt_passcode, txt_office;
    private EmployeeDialog.employeeSubmitListener mListener;
    private OfficeDialog.officeSubmitListener officeListener;
    private VehicleDialog.vehicleSubmitListener mvehicleListener;
    private SwitchDateTimeDialogFragment dateTimeFragment;
    /**
     * empId starts as the logged-in user id but is replaced by reportingId for role "7"; travelemp
     * and travelemp_name hold the employee the request is for; travelId is the chosen vehicle id.
     * passnumber and travelId default to empty strings because they are sent as they are.
     */
    private String passnumber = "", travelemp_name, travelemp, travelId = "", empId, selectetOfficeId = "", userName, userRole = "", officeId, reportingId = "";
    private String journeytype;

    private EmployeeDialog employeeDialog;
    private VehicleDialog vehicleDialog;
    private SharedPreferences prefs;
    private LinearLayout llvehicle, llvisitingoffice, ll_reason, llothername, llothertime, llotherkm;
    /**
     * Filled by fetchEmployees; EmployeeDialog callbacks read it by position, so it must hold the
     * same list the dialog was built from.
     */
    private List<Employee> employeeObj;
    private OfficeAdapter.officeSubmitListener mOfficeListener;
    private ReasonAdapter.reasonSubmitListener mReasonListener;
    /**
     * Filled by fetchOffice and read by position in officeListener.
     */
    private List<Office> officeObj;
    /**
     * Filled by fetchVehicle and read by position in mvehicleListener.
     */
    private List<Travel> travelObj;
    private OfficeDialog officeDialog;
    private RecyclerView recycle_office, recycle_reason;
    private EditText edit_specify_other;

    private TextView edit_select_time;
    private RadioButton rb_personel, rb_official;

    private EditText edit_purpose, edit_km_other, edt_reason, edt_kilometer;
    /**
     * Machine format MM/dd/yyyy HH:mm:ss in the US locale, sent to the server; txt_date holds only
     * the human-readable form of the same moment.
     */
    private String selectedDate;
    private String claimChecked;
    /**
     * Stays null until a visiting-office row is tapped; an empty string is the id given to the
     * appended "Other" row. Valid and submitValues tell these two states apart.
     */
    private String toOfficeId;
    private String toOfficename;
    /**
     * Same states as toOfficeId for the personal reason list: null means nothing chosen, empty
     * means the "Other" row.
     */
    private String toReasonId;
    private String reasonname;
    private static final String STATE_TEXTVIEW = "STATE_TEXTVIEW";
    private static final String TAG = "Sample";
    private CheckBox cbClaim;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the returned view is attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_visiting, null);
        // Must run before Setup_Listeners and the radio listeners below, which use the fields it
        // assigns.
        Initialize_Components(view);
        Setup_Listeners();
        // Personal mode hides the vehicle, visiting office, purpose and "Other" office inputs and
        // the claim box, shows the reason list and the minutes field edt_kilometer, then reloads
        // reasons.
        rb_personel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llvehicle.setVisibility(View.GONE);
                ll_reason.setVisibility(View.VISIBLE);
                edit_purpose.setVisibility(View.GONE);
                llvisitingoffice.setVisibility(View.GONE);
                llothername.setVisibility(View.GONE);
                llothertime.setVisibility(View.GONE);
                llotherkm.setVisibility(View.GONE);
                edt_kilometer.setVisibility(View.VISIBLE);
                cbClaim.setVisibility(View.GONE);

                getReason();
            }
        });
        // Official mode shows the vehicle, purpose, visiting office and claim inputs and hides the
        // reason text and minutes field. The vehicle text is reset to "Select", which Valid treats
        // as no vehicle chosen, and the visiting office list is reloaded.
        rb_official.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llvehicle.setVisibility(View.VISIBLE);
                ll_reason.setVisibility(View.GONE);
                edit_purpose.setVisibility(View.VISIBLE);
                llvisitingoffice.setVisibility(View.VISIBLE);
                edt_reason.setVisibility(View.GONE);
                edt_kilometer.setVisibility(View.GONE);
                cbClaim.setVisibility(View.VISIBLE);
                txt_vehicle.setText("Select");
                getOffice();
            }
        });

        // Session values come from the default SharedPreferences; getString yields null for any
        // key that was never stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        officeId = prefs.getString("office_id", null);
        empId = prefs.getString("userid", null);
        userName = prefs.getString("name", null);
        userRole = prefs.getString("role", null);
        reportingId = prefs.getString("reportingid", null);


        // The passcode is an optional argument; with a non-empty value it is shown, otherwise its
        // row is hidden. Its presence also decides the wording of the success dialog after submit.
        if (getArguments() != null) {
            passnumber = getArguments().getString("passcode");
            if (passnumber != null && passnumber != "" && passnumber.length() > 0) {
                txt_passcode.setText(passnumber);
            } else {
                llPasscode.setVisibility(View.GONE);
            }

        }
        // For role "7" the office and employee pickers are hidden and the request is made for the
        // user: travelemp takes the user's own id and empId becomes reportingId, so the value
        // later sent as empId is the reporting id. Every other role preloads the visiting office
        // list.
        if (userRole.equals("7")) {
            llEmpoffice.setVisibility(View.GONE);
            llEmpname.setVisibility(View.GONE);
            txt_employee.setText(userName);
            travelemp = empId;
            travelemp_name = userName;
            empId = reportingId;
        } else {
            getOffice();
        }


        // Called with the position tapped in EmployeeDialog. Example: position 2 shows
        // employeeObj.get(2) as "Name (Code)" and stores that employee's id in travelemp. The null
        // and size guard skips the update when no list has been loaded.
        mListener = new EmployeeDialog.employeeSubmitListener() {
            @Override
            public void employeeSubmit(int position) {
                if (employeeObj != null && employeeObj.size() > 0) {
                    txt_employee.setText(employeeObj.get(position).getName() + " (" + employeeObj.get(position).getCode() + ")");
                    travelemp_name = employeeObj.get(position).getName();

                    travelemp = employeeObj.get(position).getId();

                }
            }
        };
        // Picking an office stores its id and at once calls fetchEmployees for it, so the employee
        // dialog opens right after the office dialog.
        officeListener = new OfficeDialog.officeSubmitListener() {
            @Override
            public void officeSubmit(int position) {
                if (officeObj != null && officeObj.size() > 0) {
                    txt_office.setText(officeObj.get(position).getOffice());

                    selectetOfficeId = officeObj.get(position).getId();
                    fetchEmployees(selectetOfficeId);
                }
            }
        };
        // Shows the chosen vehicle type and stores its id in travelId for the official submit
        // calls.
        mvehicleListener = new VehicleDialog.vehicleSubmitListener() {
            @Override
            public void vehicleSubmit(int position) {
                if (travelObj != null && travelObj.size() > 0) {
                    txt_vehicle.setText(travelObj.get(position).getType());
                    travelId = travelObj.get(position).getId();

                }
            }

        };
        // Receives a tapped visiting-office row from OfficeAdapter. The empty id of the appended
        // "Other" row shows the name, time and km inputs; any other row hides them.
        mOfficeListener = new OfficeAdapter.officeSubmitListener() {
            @Override
            public void officeSubmit(String id, String officename) {
                toOfficeId = id;
                toOfficename = officename;
                if (toOfficeId == "") {
                    llothername.setVisibility(View.VISIBLE);
                    llothertime.setVisibility(View.VISIBLE);
                    llotherkm.setVisibility(View.VISIBLE);
                } else {
                    llothername.setVisibility(View.GONE);
                    llothertime.setVisibility(View.GONE);
                    llotherkm.setVisibility(View.GONE);
                }
            }

        };
        // Receives a tapped reason row; the empty id of the "Other" row shows the free-text reason
        // field, any other id hides it.
        mReasonListener = new ReasonAdapter.reasonSubmitListener() {
            @Override
            public void reasonSubmit(String id, String reason) {
                toReasonId = id;
                reasonname = reason;
                if (toReasonId == "") {
                    edt_reason.setVisibility(View.VISIBLE);
                } else {
                    edt_reason.setVisibility(View.GONE);
                }
            }

        };


        return view;
    }

    /**
     * Loads visiting offices into recycle_office. The adapter is cleared first, so rows from an
     * earlier load cannot be tapped while the new one runs. Each call builds its own Retrofit
     * client.
     */
    private void getOffice() {
        recycle_office.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<Officemain> call = retrofitInterface.office();
        call.enqueue(new Callback<Officemain>() {
            @Override
            public void onResponse(Call<Officemain> call, Response<Officemain> response) {

                try {
                    // Dismissal is wrapped because the fragment may have left the screen while the
                    // call was running; the dismiss is repeated in onFailure so the dialog closes
                    // on both outcomes.
                    dialog.dismiss();
                } catch (Exception e) {

                }
                // The list is bound only when the body reports success and the fragment is still
                // attached; otherwise it stays empty with no message.
                if (response != null && response.body() != null) {
                    if (response.body().getStatus()) {
                        if (getActivity() != null) {
                            // An extra "Other" office with an empty id is appended to the server
                            // list; that empty id is what mOfficeListener, Valid and submitValues
                            // test for.
                            Office office = new Office();
                            office.setId("");
                            office.setOffice("Other");
                            response.body().getOffice().add(office);

                            OfficeAdapter officeAdapter = new OfficeAdapter(response.body(), getActivity());
                            officeAdapter.setofficeSubmitListener(mOfficeListener);
                            recycle_office.setAdapter(officeAdapter);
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
     * Same flow as getOffice but for personal reasons: clear the list, fetch, append an "Other"
     * row with an empty id and bind it with mReasonListener.
     */
    private void getReason() {
        recycle_reason.setAdapter(null);
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<Traval> call = retrofitInterface.reason();
        call.enqueue(new Callback<Traval>() {
            @Override
            public void onResponse(Call<Traval> call, Response<Traval> response) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                if (response != null && response.body() != null) {
                    if (response.body().getStatus()) {
                        if (getActivity() != null) {
                            TravelReason reason = new TravelReason();
                            reason.setId("");
                            reason.setReason("Other");
                            response.body().getTravelReason().add(reason);

                            ReasonAdapter reasonAdapter = new ReasonAdapter(response.body(), getActivity());
                            reasonAdapter.setreasonSubmitListener(mReasonListener);
                            recycle_reason.setAdapter(reasonAdapter);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<Traval> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }

            }
        });
    }


    /**
     * Routes the submit button and the employee, vehicle, office and date views to onClick.
     */
    private void Setup_Listeners() {
        btnSubmit.setOnClickListener(this);
        txt_employee.setOnClickListener(this);
        txt_vehicle.setOnClickListener(this);
        txt_office.setOnClickListener(this);
        txt_date.setOnClickListener(this);
    }

    /**
     * Binds every view, sets the initial date to now and configures the date-time dialog. It uses
     * getFragmentManager, so the fragment must already be attached.
     */
    private void Initialize_Components(View view) {
        llEmpname = view.findViewById(R.id.llEmpname);
        llEmpoffice = view.findViewById(R.id.llEmpoffice);
        llPasscode = view.findViewById(R.id.llPasscode);
        txt_passcode = view.findViewById(R.id.txt_passcode);
        txt_date = view.findViewById(R.id.txt_date);
        recycle_office = view.findViewById(R.id.recycle_office);
        txt_employee = view.findViewById(R.id.txt_employee);
        txt_vehicle = view.findViewById(R.id.txt_vehicle);
        edit_specify_other = view.findViewById(R.id.edit_specify_other);
        edit_select_time = view.findViewById(R.id.edit_select_time);
        edit_purpose = view.findViewById(R.id.edit_purpose);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        llothername = view.findViewById(R.id.llothername);
        llothertime = view.findViewById(R.id.llothertime);
        llotherkm = view.findViewById(R.id.llotherkm);
        edit_km_other = view.findViewById(R.id.edit_km_other);
        rb_personel = view.findViewById(R.id.rb_personel);
        rb_official = view.findViewById(R.id.rb_official);
        txt_office = view.findViewById(R.id.txt_office);
        llvehicle = view.findViewById(R.id.llvehicle);
        ll_reason = view.findViewById(R.id.ll_reason);
        recycle_reason = view.findViewById(R.id.recycle_reason);
        // recycle_reason gets its layout manager here, since getReason only sets the adapter.
        recycle_reason.setLayoutManager(new LinearLayoutManager(getActivity()));
        edt_reason = view.findViewById(R.id.edt_reason);
        llvisitingoffice = view.findViewById(R.id.llvisitingoffice);
        edt_kilometer = view.findViewById(R.id.edt_kilometer);
        cbClaim = view.findViewById(R.id.cbClaim);
        // Two formats for the same moment: the US-locale pattern is stored in selectedDate for the
        // server, the default-locale pattern is shown in txt_date.
        SimpleDateFormat myDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy  hh:mm aaa");
        String date = myDateFormat.format(new Date());
        String dateTime = format.format(new Date());
        selectedDate = date;
        txt_date.setText(dateTime);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycle_office.setLayoutManager(layoutManager);

        // Reuses a date-time dialog still held by the fragment manager under this tag, for example
        // after a rotation, and creates one only when none exists.
        dateTimeFragment = (SwitchDateTimeDialogFragment) getFragmentManager().findFragmentByTag(TAG_DATETIME_FRAGMENT);

        if (dateTimeFragment == null) {
            dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(
                    getString(R.string.label_datetime_dialog),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                    getString(R.string.clean)
            );
        }


        dateTimeFragment.setTimeZone(TimeZone.getDefault());

        // Init format
        final SimpleDateFormat myDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

        // The picker runs in 12-hour mode and accepts only dates between the fixed minimum and
        // maximum set below.
        dateTimeFragment.set24HoursMode(false);
        dateTimeFragment.setHighlightAMPMSelection(false);
        dateTimeFragment.setMinimumDateTime(new GregorianCalendar(2015, Calendar.JANUARY, 1).getTime());
        dateTimeFragment.setMaximumDateTime(new GregorianCalendar(2025, Calendar.DECEMBER, 31).getTime());

        // The library can reject the month-and-day pattern with its own exception; it is only
        // logged, and the dialog keeps its default format.
        try {
            dateTimeFragment.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("MMMM dd", Locale.getDefault()));
        } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
            Log.e(TAG, e.getMessage());
        }


        // The positive button updates both the shown text and selectedDate. The neutral button
        // clears only the shown text, so Valid then rejects the form with "Select date" even
        // though selectedDate keeps its last value.
        dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonWithNeutralClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {
                // Date is get on positive button click
                SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy  hh:mm aaa");
                String dateTime = format.format(date);
                txt_date.setText(dateTime);
                selectedDate = myDateFormat1.format(date);
            }

            @Override
            public void onNegativeButtonClick(Date date) {
                // Date is get on negative button click
            }

            @Override
            public void onNeutralButtonClick(Date date) {
                txt_date.setText("");
            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                submitValues();
                break;
            case R.id.txt_date:
                // Each opening starts on the calendar view with a fixed default date-time, not the
                // value in txt_date.
                dateTimeFragment.startAtCalendarView();
                dateTimeFragment.setDefaultDateTime(new GregorianCalendar(2018, Calendar.MARCH, 4, 15, 20).getTime());
                dateTimeFragment.show(getFragmentManager(), TAG_DATETIME_FRAGMENT);
                break;
            case R.id.txt_employee:
                // The employee list needs an office; the check is on the office text, and the
                // fetch uses the id stored by officeListener.
                if (txt_office.getText().length() != 0) {
                    fetchEmployees(selectetOfficeId);
                } else {
                    Toast.makeText(getActivity(), "Select Office", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.txt_office:
                // Opens the office picker for the employee's office, which is separate from the
                // visiting office list in recycle_office.
                fetchOffice();
                break;
            case R.id.txt_vehicle:
                fetchVehicle();
                break;


        }
    }

    /**
     * Fetches offices and shows them in OfficeDialog. Unlike getOffice it adds no "Other" row and
     * stores the list in officeObj so officeListener can index it. The bundle key "employeeObj" is
     * the one used here; OfficeDialog reads its arguments by that key.
     */
    private void fetchOffice() {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<Officemain> call = retrofitInterface.office();
        call.enqueue(new Callback<Officemain>() {
            @Override
            public void onResponse(Call<Officemain> call, Response<Officemain> response) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                if (response != null && response.body() != null) {
                    if (response.body().getStatus()) {
                        if (getActivity() != null) {
                            // Failures while building or showing the dialog, such as the fragment
                            // manager being gone, are swallowed, so no dialog appears.
                            try {
                                officeObj = response.body().getOffice();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("employeeObj", response.body());
                                officeDialog = new OfficeDialog();
                                officeDialog.setofficeSubmitListener(officeListener);
                                officeDialog.setArguments(bundle);
                                officeDialog.show(getFragmentManager(), "carrer");
                            } catch (Exception e) {

                            }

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


    // Converts a number of minutes to H:MM
    public String formatHoursAndMinutes(int totalMinutes) {
        // Whole hours come from integer division and the remainder is padded to two digits.
        // Example: 135 gives "2:15", 5 gives "0:05", 60 gives "1:00".
        String minutes = Integer.toString(totalMinutes % 60);
        minutes = minutes.length() == 1 ? "0" + minutes : minutes;
        return (totalMinutes / 60) + ":" + minutes;
    }


    /**
     * Builds and sends the request. Nothing is sent unless Valid passes; Valid shows its own
     * message for the first field that fails.
     */
    private void submitValues() {

        if (Valid()) {
            // The journey type string sent to the server is taken from the radio buttons; Valid
            // has already made sure one of them is checked.
            if (rb_personel.isChecked()) {
                journeytype = "Personal";
            } else {
                journeytype = "Official";
            }
            // The same selectedDate value is passed twice to each of the four endpoints.
            String datetime = selectedDate;
            System.out.println(datetime + ".....datetime");

            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading...");
            dialog.show();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://employee.portal.example/Api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
            RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
            Call<Logsexit> call;

            System.out.println("passnumber" + passnumber);
            System.out.println("empId" + empId);
            System.out.println("date" + datetime);
            System.out.println(" edit_purpose.getText().toString()" + edit_purpose.getText().toString());
            System.out.println(" officeId" + officeId);
            System.out.println(" toOfficeId" + toOfficeId);
            System.out.println(" edit_specify_other.getText().toString()" + edit_specify_other.getText().toString());
            System.out.println(" edit_select_time.getText().toString()" + edit_select_time.getText().toString());
            System.out.println(" edit_km_other.getText().toString()" + edit_km_other.getText().toString());
            System.out.println(" travelId" + travelId);
            // The claim flag is read even in personal mode, where the checkbox is hidden but keeps
            // whatever state it had.
            if (cbClaim.isChecked()) {
                claimChecked = "Requested";
            } else {
                claimChecked = "Noclaim";
            }
            System.out.println(" claimChecked" + claimChecked);
            // Official trip to the "Other" office: the typed minutes become H:MM and are sent with
            // the free-text office name and km. Example: 90 in edit_select_time is sent as "1:30".
            if (toOfficeId == "" && rb_official.isChecked()) {
                System.out.println("111.......passnumber.." + passnumber);
                System.out.println("111.......empId.." + empId);
                System.out.println("111.......edit_purpose..)" + edit_purpose.getText().toString());
                System.out.println("111.......officeId.." + officeId);
                System.out.println("111.......toOfficeId.." + toOfficeId);
                System.out.println("111.......travelemp.." + travelemp);
                System.out.println("111.......journeytype.." + journeytype);
                System.out.println("111.......travelemp_name.." + travelemp_name);
                System.out.println("111.......empId.." + empId);
                System.out.println("111.......empId.." + empId);
                Integer data = Integer.parseInt(edit_select_time.getText().toString());
                String formattedTime = formatHoursAndMinutes(data);
                call = retrofitInterface.Send(passnumber, empId, datetime, datetime, edit_purpose.getText().toString(), officeId, toOfficeId,
                        edit_specify_other.getText().toString(), formattedTime, edit_km_other.getText().toString(), travelId, claimChecked, travelemp, journeytype, travelemp_name);

            } else if (toOfficeId != "" && rb_official.isChecked()) {
                System.out.println("222.......passnumber.." + passnumber);
                System.out.println("222.......empId.." + empId);
                System.out.println("222.......edit_purpose.." + edit_purpose.getText().toString());
                System.out.println("222.......officeId.." + officeId);
                System.out.println("222.......toOfficeId.." + toOfficeId);
                System.out.println("222.......travelemp.." + travelemp);
                System.out.println("222.......journeytype.." + journeytype);
                System.out.println("222.......travelemp_name.." + travelemp_name);
                System.out.println("222.......travelId.." + travelId);
                System.out.println("222.......claimChecked.." + claimChecked);
                call = retrofitInterface.Sendwothoutother(passnumber, empId, datetime, datetime, edit_purpose.getText().toString(), officeId, toOfficeId, travelId, claimChecked, travelemp, journeytype, travelemp_name);

            } else if (toReasonId == "" && rb_personel.isChecked()) {
                Integer data = Integer.parseInt(edt_kilometer.getText().toString());
                String travellingTime = formatHoursAndMinutes(data);
                call = retrofitInterface.sendPersonal(passnumber, empId, datetime, datetime, edt_reason.getText().toString(), officeId,travellingTime, claimChecked, travelemp, journeytype, travelemp_name);
                System.out.println("passnumber1" + passnumber);
                System.out.println("empId1" + empId);
                System.out.println("datetime1" + datetime);
                System.out.println("datetime1" + datetime);
                System.out.println("reasonname1" + reasonname);
                System.out.println("officeId1" + officeId);
                System.out.println("travellingTime1" + travellingTime);
                System.out.println("claimChecked1" + claimChecked);
                System.out.println("travelemp1" + travelemp);
                System.out.println("journeytype1" + journeytype);
                System.out.println("travelemp_name1" + travelemp_name);

            } else {
                Integer data = Integer.parseInt(edt_kilometer.getText().toString());
                String travellingTime = formatHoursAndMinutes(data);
                call = retrofitInterface.SendPersonalwothoutother(passnumber, empId, datetime, datetime, reasonname, officeId, travellingTime, claimChecked, travelemp, journeytype, travelemp_name);
                System.out.println("passnumber" + passnumber);
                System.out.println("empId" + empId);
                System.out.println("datetime" + datetime);
                System.out.println("datetime" + datetime);
                System.out.println("reasonname" + reasonname);
                System.out.println("officeId" + officeId);
                System.out.println("travellingTime" + travellingTime);
                System.out.println("claimChecked" + claimChecked);
                System.out.println("travelemp" + travelemp);
                System.out.println("journeytype" + journeytype);
                System.out.println("travelemp_name" + travelemp_name);

            }


            // Result of the submit: the progress dialog is closed first, then nothing more happens
            // if the fragment has left its activity.
            call.enqueue(new Callback<Logsexit>() {
                @Override
                public void onResponse(Call<Logsexit> call, Response<Logsexit> response) {
                    dialog.dismiss();
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // A false status shows the server message in a toast and leaves the form
                        // open for another attempt.
                        if (response.body().getStatus()) {
                            // This confirmation dialog shares its name with the progress dialog
                            // above; inside this block, dismiss refers to the confirmation only.
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.alert_dialog_logs_entry);


                            TextView txtdialog_ok = dialog.findViewById(R.id.text_ok);
                            TextView dialog_exit = dialog.findViewById(R.id.text_exitpass);
                            TextView dialog_name = dialog.findViewById(R.id.text_name);
                            // With a passcode the dialog says an exit pass was issued, otherwise
                            // that a request was submitted; both show the text from txt_employee.
                            if (passnumber != null && passnumber != "" && passnumber.length() > 0) {
                                dialog_exit.setText("EXIT PASS ISSUED FOR");
                                dialog_name.setText(txt_employee.getText().toString());
                            } else {
                                dialog_exit.setText("EXIT REQUEST SUBMITTED");
                                dialog_name.setText(txt_employee.getText().toString());
                            }

                            txtdialog_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // After the user confirms, the fragment is popped off the back
                                    // stack and the screen returns to the previous one.
                                    getFragmentManager().popBackStackImmediate();
                                }
                            });
                            dialog.show();


                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A non-2xx response only prints to standard output; the user sees no
                        // message.
                        System.out.println("no success");
                    }
                }

                @Override
                public void onFailure(Call<Logsexit> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }

    }


    /**
     * Checks run in a fixed order and only the first failing one reports, by toast or field error,
     * before returning false. Office and employee checks are skipped for role "7", whose pickers
     * are hidden. After a journey type is chosen, only the checks for that mode apply.
     */
    private boolean Valid() {

        if (txt_date.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Select date", Toast.LENGTH_LONG).show();
        }
        else if (txt_office.getText().toString().length() == 0 && !userRole.equals("7")) {
            Toast.makeText(getActivity(), "Select Office", Toast.LENGTH_LONG).show();

        } else if (txt_employee.getText().toString().length() == 0 && !userRole.equals("7")) {
            Toast.makeText(getActivity(), "Select employee", Toast.LENGTH_LONG).show();

        }else if (rb_official.isChecked()||rb_personel.isChecked()) {
            // A null toReasonId means no reason row was tapped; an empty one means "Other", which
            // then needs free text.
            if (rb_personel.isChecked()&&toReasonId == null) {
                Toast.makeText(getActivity(), "Select Reason", Toast.LENGTH_LONG).show();
            } else if (rb_personel.isChecked()&&(toReasonId == "" && edt_reason.getText().toString().length() == 0)) {
                Toast.makeText(getActivity(), "Specify the reason", Toast.LENGTH_LONG).show();

            } else if (rb_personel.isChecked()&&edt_kilometer.getText().toString().length() == 0) {
                // edt_kilometer holds minutes for personal trips, as its error text says;
                // submitValues turns the value into H:MM.
                edt_kilometer.setError("Enter time in minutes");
                edt_kilometer.requestFocus();

            } else if (rb_official.isChecked()&&toOfficeId == null) {
                Toast.makeText(getActivity(), "Select visiting office", Toast.LENGTH_LONG).show();

            } else if (rb_official.isChecked()&&(toOfficeId == "" && edit_specify_other.getText().toString().length() == 0)) {
                edit_specify_other.setError("Other office");


            } else if (rb_official.isChecked()&&(toOfficeId == "" && edit_select_time.getText().toString().length() == 0)) {
                edit_select_time.setError("Enter total time");


            } else if (rb_official.isChecked()&&(toOfficeId == "" && edit_km_other.getText().toString().length() == 0)) {
                edit_km_other.setError("Enter total km");

            }
            else if (rb_official.isChecked()&&txt_vehicle.getText().toString().equals("Select")) {
                Toast.makeText(getActivity(), "Select vehicle", Toast.LENGTH_LONG).show();

            } else if (rb_official.isChecked()&&edit_purpose.getText().toString().length() == 0) {
                edit_purpose.setError("Purpose of exit");


            } else {
                return true;
            }
        }
        else {

            Toast.makeText(getActivity(), "Please Select Journey Type", Toast.LENGTH_SHORT).show();
        }


        return false;
    }


    /**
     * Loads the employees of the given office and opens EmployeeDialog. The argument, not the
     * officeId field, is what is sent to the server.
     */
    private void fetchEmployees(final String officeid) {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("office id...." + officeId);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<Employeesmain> call = retrofitInterface.Getemployees(officeid);
        call.enqueue(new Callback<Employeesmain>() {
            @Override
            public void onResponse(Call<Employeesmain> call, Response<Employeesmain> response) {
                System.out.println("response 1....");
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                if (response != null && response.body() != null) {
                    // On success the list is kept in employeeObj so mListener can resolve the
                    // tapped position.
                    if (response.body().getStatus()) {
                        System.out.println("response 2....");
                        if (getActivity() != null) {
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
                        // A false status clears the employee text, travelemp and the chosen office
                        // id, so the employee picker and Valid both treat the office as unset
                        // until another one is picked.
                        txt_employee.setText("");
                        travelemp = "";
                        selectetOfficeId = "";
                        Toast.makeText(getActivity(), "Employees Are Not Registered In This Office", Toast.LENGTH_SHORT).show();
                    }
                }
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

    /**
     * Loads the vehicle types and opens VehicleDialog with its arguments under the key
     * "vehicleObj"; the list is kept in travelObj for mvehicleListener.
     */
    private void fetchVehicle() {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        System.out.println("office id...." + officeId);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<TravelType> call = retrofitInterface.Getvehicle();
        call.enqueue(new Callback<TravelType>() {
            @Override
            public void onResponse(Call<TravelType> call, Response<TravelType> response) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                if (response != null && response.body() != null) {
                    // As with the other pickers, a false status or a detached fragment shows
                    // nothing and leaves travelObj as it was.
                    if (response.body().getStatus()) {
                        if (getActivity() != null) {
                            try {
                                travelObj = response.body().getTravel();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("vehicleObj", response.body());
                                vehicleDialog = new VehicleDialog();
                                vehicleDialog.setvehicleSubmitListener(mvehicleListener);
                                vehicleDialog.setArguments(bundle);
                                vehicleDialog.show(getFragmentManager(), "carrer");
                            } catch (Exception e) {

                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelType> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

}
