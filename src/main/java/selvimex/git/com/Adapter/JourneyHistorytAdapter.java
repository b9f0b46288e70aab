/*
 * Renders a JourneyHistorymain report as one row per journey, taking entries from its report list
 * by position. The ViewHolder caches the six TextViews of journey_history_row when the row is
 * created. onBindViewHolder then fills start place and date, end place and date, distance and
 * purpose from the JourneyReport at that position. Both getItemCount and onBindViewHolder
 * dereference the report list, so it must be non-null.
 */
package selvimex.git.com.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selvimex.git.com.Pojo.JourneyHistorymain;
import selvimex.git.com.Pojo.JourneyReport;
import selvimex.git.com.R;

/**
 * Journey report rows: where and when each journey started and ended, its distance and purpose.
 */
public class JourneyHistorytAdapter extends RecyclerView.Adapter<JourneyHistorytAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, and the rows index into the report list inside it.
     */
    private final JourneyHistorymain journeyObj;

    public JourneyHistorytAdapter(JourneyHistorymain journeyObj, Context context) {
        this.journeyObj = journeyObj;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.journey_history_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The RecyclerView supplies positions within 0..getItemCount() - 1, which matches the size
        // of the report list read here.
        JourneyReport journey = journeyObj.getReport().get(position);
        holder.text_start_place.setText(journey.getStartLocation());
        holder.text_start_date.setText(journey.getStartDate());
        holder.text_end_place.setText(journey.getEndLocation());
        holder.text_end_date.setText(journey.getEndDate());
        // The distance string is shown as received with the unit appended, so "12.5" becomes "12.5
        // Kilometer". No number parsing or rounding happens here.
        holder.text_distance.setText(journey.getDistance() + " Kilometer");
        holder.text_purpose.setText(journey.getPurpose());
    }

    @Override
    public int getItemCount() {
        return journeyObj.getReport().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView text_start_place;
        private final TextView text_start_date;
        private final TextView text_end_place;
        private final TextView text_end_date;
        private final TextView text_distance;
        private final TextView text_purpose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_start_place = itemView.findViewById(R.id.text_start_place);
            text_start_date = itemView.findViewById(R.id.text_start_date);
            text_end_place = itemView.findViewById(R.id.text_end_place);
            text_end_date = itemView.findViewById(R.id.text_end_date);
            text_distance = itemView.findViewById(R.id.text_distance);
            text_purpose = itemView.findViewById(R.id.text_purpose);
        }
    }
}
