/*
 * Reads a serialized TravelType from the fragment arguments under "vehicleObj" and shows its
 * travel entries through a vehicleList adapter in the shared popup layout, with the title bar
 * removed. The caller registers a listener with setvehicleSubmitListener and resolves the returned
 * position against its own travel list.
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

import selvimex.git.com.Pojo.TravelType;
import selvimex.git.com.R;

/**
 * Dialog listing travel types; the tapped row index goes to the listener, then the dialog closes
 * itself.
 */
public class VehicleDialog extends DialogFragment {
    /**
     * Position is the zero-based index of the tapped row in the TravelType travel list.
     */
    public interface vehicleSubmitListener {
        void vehicleSubmit(int position);
    }
    ListView listItems;
    ArrayList<String> searcheditems = new ArrayList<String>();
    private vehicleList customlist;
    private vehicleSubmitListener mListener;
    private TravelType vehicleObj;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content view is set, so it comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.popup_employee_fragment, container, false);


        listItems = view.findViewById(R.id.rvSearchlist);




        // If there are no arguments, or the TravelType or its travel list is null, no adapter is
        // set and the list shows nothing.
        if (getArguments() != null) {
            vehicleObj = (TravelType) getArguments().getSerializable("vehicleObj");
            if (vehicleObj != null) {
                if(vehicleObj.getTravel() != null) {
                    customlist = new vehicleList(getActivity(), vehicleObj.getTravel());
                    listItems.setAdapter(customlist);
                }
            }
        }

        listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // mListener must already be set, as it is called without a check.
                mListener.vehicleSubmit(position);
                dismiss();
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setvehicleSubmitListener(vehicleSubmitListener listener) {
        mListener = listener;
    }
}
