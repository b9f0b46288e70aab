/*
 * Shows the details of one notification taken entirely from the fragment arguments: purpose,
 * source and destination office, time, and whether it is Personal or Official. No network call is
 * made. The radio buttons are disabled, so they only display the type.
 */
package selvimex.git.com.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import selvimex.git.com.R;

public class NotificationHomeFragment extends Fragment {


    private RecyclerView rvNotification;
    private String type,to_office,purpose,from_office,time;
    private RadioButton rb_official,rb_personal;
    private String empId;
    private TextView tvPurpose,tvFrom,tvTo,tvTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The view is inflated with no parent.
        View view = inflater.inflate(R.layout.fragment_notification_home,null);

        rb_personal =view.findViewById(R.id.rb_personal);
        rb_official =view.findViewById(R.id.rb_official);

        tvPurpose=view.findViewById(R.id.tvPurpose);
        tvFrom=view.findViewById(R.id.tvFrom);
        tvTo=view.findViewById(R.id.tvTo);
        tvTime=view.findViewById(R.id.tvTime);

        rb_official.setEnabled(false);
        rb_personal.setEnabled(false);


        if (getArguments() != null) {
            type = getArguments().getString("type");
            // outId is read into empId and is not used elsewhere in this class.
            empId = getArguments().getString("outId");
            to_office = getArguments().getString("to_office");
            purpose = getArguments().getString("purpose");
            from_office = getArguments().getString("from_office");
            time = getArguments().getString("time");

            System.out.println("to_office"+to_office);
            System.out.println("purpose"+purpose);
            System.out.println("from_office"+from_office);


            // A null or empty purpose hides its row instead of showing an empty label.
            if (purpose!=null && purpose.length()>0)
                tvPurpose.setText("PURPOSE : "+purpose);
            else
                tvPurpose.setVisibility(View.GONE);

            // FROM is always shown; a missing from_office prints as "FROM : null".
            tvFrom.setText("FROM : "+from_office);

            if (to_office!=null && to_office.length()>0)
                tvTo.setText("TO : "+to_office);
            else
                tvTo.setVisibility(View.GONE);

            // With no time, tvTime keeps whatever text the layout gives it. A value of "15" shows
            // "TIME : 15 minutes".
            if(time!=null && time.length()>0)
                tvTime.setText("TIME : "+time+" minutes");

            // type is dereferenced without a check, so any arguments bundle must carry "type".
            if(type.equalsIgnoreCase("personal")){
                rb_personal.setChecked(true);
            }else if(type.equalsIgnoreCase("official")){
                rb_official.setChecked(true);
            }
        }

        return view;
    }
}
