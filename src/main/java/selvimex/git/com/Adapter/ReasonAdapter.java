/*
 * Shows travel reasons as single-choice radio rows and reports the one picked. Rows come from the
 * getTravelReason() list of the Traval passed in, and the adapter keeps one selected position
 * across all rows. Clicking a row's radio button stores that position, redraws the list so only
 * that row stays checked, and passes the reason's id and text to the listener set through
 * setreasonSubmitListener, which must be set before any click.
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

import selvimex.git.com.Pojo.Traval;
import selvimex.git.com.Pojo.TravelReason;
import selvimex.git.com.R;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder>{

    private final Context context;
    /**
     * Read on every bind and by getItemCount, so changes to its list show only after the adapter
     * is notified.
     */
    private final Traval reasonObj;
    /**
     * NO_POSITION means nothing chosen yet; no position matches it, so every row starts unchecked.
     */
    private int lastSelectedPosition = RecyclerView.NO_POSITION;
    /**
     * Null until setreasonSubmitListener is called; the click handler calls it without a check.
     */
    private reasonSubmitListener mListener;
    public ReasonAdapter(Traval reasonObj, Context context){
        this.reasonObj = reasonObj;
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_reason_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.text_reason.setText(reasonObj.getTravelReason().get(position).getReason());

        // Recomputed on every bind because rows are reused; without it a recycled row would keep
        // the check state of its previous item.
        holder.rb_reason.setChecked(lastSelectedPosition == position);
        holder.rb_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the position before notifyDataSetChanged lets every visible row rebind
                // against it: picking row 3 after row 1 unchecks row 1 and checks row 3.
                lastSelectedPosition = position;
                notifyDataSetChanged();
                mListener.reasonSubmit(reasonObj.getTravelReason().get(position).getId(),reasonObj.getTravelReason().get(position).getReason());
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasonObj.getTravelReason().size();
    }
    public void setreasonSubmitListener(reasonSubmitListener mListener){
        this.mListener = mListener;
    }
    /**
     * Callback through which the host receives the chosen reason's id and text.
     */
    public interface reasonSubmitListener{
        void reasonSubmit(String id,String reason);

    }
    class ViewHolder extends RecyclerView.ViewHolder{

        private final RadioButton rb_reason;
        private final TextView text_reason;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rb_reason =itemView.findViewById(R.id.rb_reason);
            text_reason=itemView.findViewById(R.id.text_reason);
        }
    }
}
