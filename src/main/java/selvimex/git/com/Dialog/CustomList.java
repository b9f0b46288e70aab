/*
 * Turns a list of Employee objects into ListView rows, each showing one employee's name in the
 * text_employee_name view of list_single_employee; EmployeeDialog builds it from the list in its
 * arguments.
 */
package selvimex.git.com.Dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.R;

public class CustomList extends ArrayAdapter<Employee> {
    ViewHolder holder;
    private final Activity context;
    private final List<Employee> web;

    private LayoutInflater inflater;

    public CustomList(Activity context,
                      List<Employee> web) {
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

        holder.txtTitle.setText(web.get(position).getName());
        return listItem;
    }

    static class ViewHolder {
        TextView txtTitle;
    }
}
