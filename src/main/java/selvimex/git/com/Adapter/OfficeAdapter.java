/*
 * Shows a list of offices as single-choice radio rows and reports the one picked. Rows come from
 * the getOffice() list of the Officemain passed in, and the adapter keeps one selected position
 * across all rows. A click on a row's radio button stores that position, redraws the list so only
 * that row stays checked, then passes the office's id and name to the listener given to
 * setofficeSubmitListener, which must be set before the first click.
 */
package selvimex.git.com.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import selvimex.git.com.Pojo.Office;
import selvimex.git.com.Pojo.Officemain;
import selvimex.git.com.R;

public class OfficeAdapter extends RecyclerView.Adapter<OfficeAdapter.ViewHolder>{

    private final Context context;
    /**
     * Read on every bind and by getItemCount, so changes to its list show only after the adapter
     * is notified.
     */
    private final Officemain officeObj;
    /**
     * NO_POSITION means nothing chosen yet; no position matches it, so every row starts unchecked.
     */
    private int lastSelectedPosition = RecyclerView.NO_POSITION;
    /**
     * Null until setofficeSubmitListener is called; the click handler calls it without a check.
     */
    private officeSubmitListener mListener;
    public OfficeAdapter(Officemain officeObj, Context context){
        this.officeObj = officeObj;
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params while leaving
        // RecyclerView to attach the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_office_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.text_office.setText(officeObj.getOffice().get(position).getOffice());

        // Set on every bind because row views are reused; without it a recycled row would keep the
        // check state of the item it showed before.
        holder.rb_office.setChecked(lastSelectedPosition == position);
        holder.rb_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before notifyDataSetChanged so every visible row rebinds
                // against it: picking row 2 after row 0 rebinds row 0 unchecked and row 2 checked.
                lastSelectedPosition = position;
                notifyDataSetChanged();
                mListener.officeSubmit(officeObj.getOffice().get(position).getId(),officeObj.getOffice().get(position).getOffice());
            }
        });
    }

    @Override
    public int getItemCount() {
        return officeObj.getOffice().size();
    }
    public void setofficeSubmitListener(officeSubmitListener mListener){
        this.mListener = mListener;
    }
    /**
     * Callback through which the host receives the chosen office's id and display name.
     */
    public interface officeSubmitListener{
        void officeSubmit(String id,String office);

    }
    class ViewHolder extends RecyclerView.ViewHolder{

        private final RadioButton rb_office;
        private final TextView text_office;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rb_office =itemView.findViewById(R.id.rb_office);
            text_office=itemView.findViewById(R.id.text_office);
        }
    }
}
