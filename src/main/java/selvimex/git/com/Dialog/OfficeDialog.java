/*
 * Shows office names from a serialized Officemain in a title-less list dialog, reusing the
 * employee popup layout and an OfficeList adapter, and reports the tapped row's index to a
 * listener before dismissing itself. The Officemain is read from the fragment arguments under the
 * key "employeeObj", so the caller has to store it under that key.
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
import selvimex.git.com.Pojo.Officemain;
import selvimex.git.com.R;

public class OfficeDialog extends DialogFragment {
    /**
     * Position is the zero-based row index into the Officemain office list.
     */
    public interface officeSubmitListener {
        void officeSubmit(int position);
    }
    ListView listItems;
    ArrayList<String> searcheditems = new ArrayList<String>();
    private CustomList customlist;
    private OfficeList officelist;
    private officeSubmitListener mListener;
    private Officemain officeObj;
    private Employeesmain employeeObj;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.popup_employee_fragment, container, false);


        listItems = view.findViewById(R.id.rvSearchlist);




        // Missing arguments, a null Officemain or a null office list leave the ListView without an
        // adapter, so nothing is listed.
        if (getArguments() != null) {
            officeObj = (Officemain) getArguments().getSerializable("employeeObj");
            if (officeObj != null) {
                if(officeObj.getOffice() != null) {
                    officelist = new OfficeList(getActivity(),officeObj.getOffice());
                    listItems.setAdapter(officelist);
                }
            }
        }

        listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // mListener must be set through setofficeSubmitListener before a row is tapped,
                // since it is called directly.
                mListener.officeSubmit(position);
                dismiss();
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setofficeSubmitListener(officeSubmitListener listener) {
        mListener = listener;
    }
}
