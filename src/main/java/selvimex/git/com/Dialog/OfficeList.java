/*
 * Turns a list of Office objects into ListView rows using the same single-text-view layout as the
 * employee list, each row showing the value of getOffice; OfficeDialog builds it from its
 * Officemain.
 */
package selvimex.git.com.Dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import selvimex.git.com.Pojo.Office;
import selvimex.git.com.R;

public class OfficeList extends ArrayAdapter<Office> {
    ViewHolder holder;
    private final Activity context;
    private final List<Office> web;

    private LayoutInflater inflater;

    public OfficeList(Activity context,
                      List<Office> web) {
        // The list goes to ArrayAdapter, which sizes the ListView from it, and is also kept in web
        // for getView, so both read the same list.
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

        holder.txtTitle.setText(web.get(position).getOffice());
        return listItem;
    }

    static class ViewHolder {
        TextView txtTitle;
    }
}
