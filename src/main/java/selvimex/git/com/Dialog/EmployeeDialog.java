/*
 * Shows the employees from a serialized Employeesmain in a title-less list dialog, reports the
 * tapped row's index to a listener and then dismisses itself. The Employeesmain arrives in the
 * fragment arguments under "employeeObj". Only the position is passed back, so the caller maps it
 * onto its own copy of the list.
 */
package selvimex.git.com.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.R;

public class EmployeeDialog extends DialogFragment {
    /**
     * Position is the zero-based row index, which matches the index in the Employeesmain employee
     * list shown.
     */
    public interface employeeSubmitListener {
        void employeeSubmit(int position);
    }
    ListView listItems;
    ArrayList<String> searcheditems = new ArrayList<String>();
    private CustomList customlist;
    private employeeSubmitListener mListener;
    private Employeesmain employeeObj;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.popup_employee_fragment, container, false);


        listItems = view.findViewById(R.id.rvSearchlist);




        // With no arguments, a null object or a null list, no adapter is set and the dialog shows
        // an empty list.
        if (getArguments() != null) {
            employeeObj = (Employeesmain) getArguments().getSerializable("employeeObj");
            if (employeeObj != null) {
                if(employeeObj.getEmployee() != null) {
                    customlist = new CustomList(getActivity(),employeeObj.getEmployee());
                    listItems.setAdapter(customlist);
                }
            }
        }

        listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
             // mListener must be set through setemployeeSubmitListener before any row is tapped,
             // since it is called directly.
             mListener.employeeSubmit(position);
             dismiss();
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setemployeeSubmitListener(employeeSubmitListener listener) {
        mListener = listener;
    }
}
