/*
 * Shows the route details of a Logsentry passed under the "routedetails" argument: the from and to
 * offices, the exit date and time, the employee name and the purpose, all taken from the first
 * office entry. It hides the reason section and labels the button "Assign Pass". Pressing the
 * button opens AssignExitcodeFragment with that entry's log id under "log_id", which that fragment
 * sends along with the passcode.
 */
package selvimex.git.com.Fragments;

import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import selvimex.git.com.Pojo.Logsentry;
import selvimex.git.com.R;

public class AssignPassFragment extends Fragment implements View.OnClickListener {

    private TextView txt_from_place,txt_from_date,txt_to_place,txt_to_date;
    private ImageView image_delay;
    private TextView txt_delay;
    private TextView txt_purpose;
    private LinearLayout llReason;
    private EditText edt_reason;
    private Button btn_ok;
    private TextView txt_name,txt_mobile;
    private SharedPreferences prefs;
    private Logsentry routedetails;
    private String officeId = "",userName,userMobile,empName;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so no layout params from the container are
        // applied to its root.
        View view = inflater.inflate(R.layout.fragment_route_delay,null);
        Initialize_Components(view);
        Setup_Listeners();

        // Without arguments, the labels keep their layout text and routedetails stays null.
        if(getArguments()!=null)
        {
            //get route details passed in the arguments
            routedetails = (Logsentry) getArguments().getSerializable("routedetails");
            // Only element 0 of getOffice() is read; an empty list throws
            // IndexOutOfBoundsException here.
            txt_from_place.setText(routedetails.getOffice().get(0).getFromOffice());
            txt_from_date.setText(routedetails.getOffice().get(0).getExitDate());
            txt_to_place.setText(routedetails.getOffice().get(0).getToOffice());
            // The "to date" label shows the exit time, not a date.
            txt_to_date.setText(routedetails.getOffice().get(0).getExitTime());
            empName=routedetails.getOffice().get(0).getEmployeeName();
            txt_name.setText(empName);
            txt_purpose.setText(routedetails.getOffice().get(0).getPurpose());
        }

        return  view;
    }

    private void Setup_Listeners()
    {

        btn_ok.setOnClickListener(this);

    }

    private void Initialize_Components(View view) {

        txt_from_place=view.findViewById(R.id.txt_from_place);
        txt_from_date=view.findViewById(R.id.txt_from_date);
        txt_to_place=view.findViewById(R.id.txt_to_place);
        txt_to_date=view.findViewById(R.id.txt_to_date);
        image_delay=view.findViewById(R.id.image_delay);
        txt_delay=view.findViewById(R.id.txt_delay);
        txt_purpose=view.findViewById(R.id.txt_purpose);
        llReason=view.findViewById(R.id.llReason);
        // The reason entry row is hidden on this screen, so no reason can be typed.
        llReason.setVisibility(View.GONE);
        edt_reason=view.findViewById(R.id.edt_reason);
        btn_ok=view.findViewById(R.id.btn_ok);
        // The button text is set in code, replacing whatever the layout defines.
        btn_ok.setText("Assign Pass");
        txt_name=view.findViewById(R.id.txt_name);
        txt_mobile=view.findViewById(R.id.txt_mobile);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userName = prefs.getString("name", null);
        userMobile = prefs.getString("mobile", null);
        officeId = prefs.getString("office_id", null);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();

        switch (id)
        {
            case R.id.btn_ok:


                Bundle bundle =new Bundle();
                // The key "log_id" matches the argument AssignExitcodeFragment reads in
                // onCreateView.
                bundle.putString("log_id",routedetails.getOffice().get(0).getLogId());

                AssignExitcodeFragment fragobj=new AssignExitcodeFragment();
                fragobj.setArguments(bundle);
                // Adding to the back stack lets Back return here from the passcode screen.
                getFragmentManager().beginTransaction().
                        replace(R.id.fl_container, fragobj).
                        addToBackStack("").commitAllowingStateLoss();

                break;

        }

    }


}
