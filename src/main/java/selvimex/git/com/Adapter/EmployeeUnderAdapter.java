/*
 * Binds an Employeesmain response to a RecyclerView, with one row per entry in its employee list.
 * onCreateViewHolder inflates employee_under_row, and the ViewHolder looks up the row's four
 * TextViews once. Each later onBindViewHolder then only copies the name, code, mobile and
 * designation of the employee at that position. getItemCount and onBindViewHolder both read the
 * same list, so it must be non-null and must not change unless the adapter is notified.
 */
package selvimex.git.com.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.R;

/**
 * The staff under the signed-in reporting person: one row per employee with name, code, mobile
 * and designation.
 */
public class EmployeeUnderAdapter extends RecyclerView.Adapter<EmployeeUnderAdapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter keeps this reference and does not copy the list, so changes to the response's
     * employee list show up on the next bind.
     */
    private final Employeesmain employeeObj;

    public EmployeeUnderAdapter(Employeesmain employeeObj, Context context) {
        this.employeeObj = employeeObj;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while
        // parent still supplies the row's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.employee_under_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so this get stays inside the list that
        // getItemCount measured.
        Employee employee = employeeObj.getEmployee().get(position);
        holder.text_name.setText(employee.getName());
        holder.text_code.setText(employee.getCode());
        holder.text_mobile.setText(employee.getMobile());
        holder.text_designation.setText(employee.getDesignation());
    }

    @Override
    public int getItemCount() {
        return employeeObj.getEmployee().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView text_name;
        private final TextView text_code;
        private final TextView text_mobile;
        private final TextView text_designation;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            text_code = itemView.findViewById(R.id.text_code);
            text_mobile = itemView.findViewById(R.id.text_mobile);
            text_designation = itemView.findViewById(R.id.text_designation);
        }
    }
}
