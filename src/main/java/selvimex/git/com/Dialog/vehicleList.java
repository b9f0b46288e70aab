/*
 * Turns a list of Travel objects into ListView rows, each showing the value of getType in the text
 * view of list_single_employee; VehicleDialog builds it from its TravelType.
 */
package selvimex.git.com.Dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import selvimex.git.com.Pojo.Travel;
import selvimex.git.com.R;

public class vehicleList extends ArrayAdapter<Travel> {
    ViewHolder holder;
    private final Activity context;
    private final List<Travel> web;

    private LayoutInflater inflater;

    public vehicleList(Activity context,
                      List<Travel> web) {
        // ArrayAdapter gets the same list and sizes the ListView from it, while getView reads rows
        // from web, so position 0 shows the first Travel entry's type.
        super(context, R.layout.list_single_employee, web);
        this.context = context;
        this.web = web;
        this.inflater= LayoutInflater.from(context);

    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent)
    {
        holder=new ViewHolder();
        /* View for the ListView Row*/
        View listItem =  inflater.inflate(R.layout.list_single_employee,null);
        holder.txtTitle= listItem.findViewById(R.id.text_employee_name);

        holder.txtTitle.setText(web.get(position).getType());
        return listItem;
    }

    static class ViewHolder {
        TextView txtTitle;
    }
}
