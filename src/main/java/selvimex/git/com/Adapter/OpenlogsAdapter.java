/*
 * Binds HR travel log entries from the getReport() list of an HRLog into expandable cards. Each
 * bind fills the route, dates, entry and exit times, distance, exit type, purpose, employee name
 * and travel mode. It shows an open or closed lock from the status and turns the delayed time into
 * a readable duration with its reason. A tap on the card's arrow shows or hides its details
 * section.
 */
package selvimex.git.com.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selvimex.git.com.Pojo.HRLog;
import selvimex.git.com.Pojo.HRLogReport;
import selvimex.git.com.R;

public class OpenlogsAdapter extends RecyclerView.Adapter<OpenlogsAdapter.ViewHolder>{

    /**
     * The one data source: every bind reads the entry at its position from getReport(), and
     * getItemCount returns that list's size.
     */
    private final HRLog reportObj;
    private final Context context;
    private int lastSelectedPosition = RecyclerView.NO_POSITION;
    private String claim,userId;
    public OpenlogsAdapter(HRLog reportObj, Context context, String claim, String userId){
        this.reportObj =reportObj;
        this.context = context;
        this.claim =claim;
        this.userId =userId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with false gives the card the parent's layout params while leaving
        // RecyclerView to attach the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hr_visiting_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // The status block and the delay row are hidden, and the details collapsed, on every card,
        // whatever the data holds.
        viewHolder.rlstatus.setVisibility(View.GONE);
        viewHolder.linear_delay.setVisibility(View.GONE);
        viewHolder.linear_more.setVisibility(View.GONE);
        viewHolder.text_from.setText(reportObj.getReport().get(position).getFromOffice());
        viewHolder.text_to.setText(reportObj.getReport().get(position).getToOffice());
        viewHolder.txt_date.setText(reportObj.getReport().get(position).getExitDate());
        // The distance is shown with a fixed suffix, so a kilometer value of "12" reads "12
        // Kilometer".
        viewHolder.txtkilometer.setText(reportObj.getReport().get(position).getKilometer()+" Kilometer");
        viewHolder.txt_type.setText(reportObj.getReport().get(position).getExitType());

        // These print to standard output only and change no view.
        System.out.println(reportObj+"................ this is report object");
        System.out.println(reportObj.getReport()+".................. this is report object .getreport");


        System.out.println( reportObj.getReport()
                .get(position).getEntryTime()+".................. this is Entry time");

        System.out.println( reportObj.getReport()
                .get(position).getEntryTime()+"................entry time");

        // Null and empty entry times both clear the text. Clearing matters because a reused card
        // would otherwise keep the time of the entry it showed before. A present time is shown,
        // then two spaces, then the entry date.
        if(reportObj.getReport()
                .get(position).getEntryTime() != null){
            if(reportObj.getReport()
                    .get(position).getEntryTime().length() > 0) {
                String time = reportObj.getReport().get(position).getEntryTime()+"  "+ reportObj.getReport().get(position).getEntryDate();
                viewHolder.text_from_time.setText(time);
            }else {
                viewHolder.text_from_time.setText("");
            }
        }else {
            viewHolder.text_from_time.setText("");
        }
        // Exit time gets only a length check, so the entry is expected to carry a non-null exit
        // time.
        if(reportObj.getReport()
                .get(position).getExitTime().length() > 0){
            String time = reportObj.getReport().get(position).getExitTime()+"  "+ reportObj.getReport().get(position).getExitDate();
            viewHolder.text_to_time.setText(time);
        }else {
            viewHolder.text_to_time.setText("");
        }
        // Purpose, employee name and travel mode each fall back to empty text, so no card shows
        // values left over from a reused row.
        if (reportObj.getReport()
                .get(position).getPurpose() != "" && reportObj.getReport()
                .get(position).getPurpose().toString().length() > 0) {
            viewHolder.text_purpose.setText(reportObj.getReport().get(position).getPurpose());
        } else {
            viewHolder.text_purpose.setText("");
        }
        if (reportObj.getReport()
                .get(position).getEmployeeName()!=""&&reportObj.getReport()
                .get(position).getEmployeeName().toString().length() > 0) {
            viewHolder.txt_name.setText(reportObj.getReport().get(position).getEmployeeName());
        }
        else {
            viewHolder.txt_name.setText("");
        }

        if (reportObj.getReport()
                .get(position).getTraveltype()!="" && reportObj.getReport()
                .get(position).getTraveltype().toString().length() >0) {
            viewHolder.text_travelby.setText(reportObj.getReport().get(position).getTraveltype());
        } else {
            viewHolder.text_travelby.setText("");
        }
        // Only the exact, case-sensitive value "Closed" shows the closed lock and label; any other
        // status, such as "closed" or "Pending", shows Open. The status must be non-null because
        // equals is called on it.
        if(reportObj.getReport()
                .get(position).getStatus().equals("Closed")){
            viewHolder.image_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_closed)
            );
            viewHolder.text_status.setText("Closed");
        }else {
            viewHolder.image_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_open));
            viewHolder.text_status.setText("Open");
        }
        System.out.println("delayed time..."+reportObj.getReport()
                .get(position).getDelayedTime());

        // Four outcomes: a null delay skips this block; an empty one hides the icon, delay text,
        // reason and title; exactly "00:00:00" shows "No Delay"; any other value shows the warning
        // icon, the reason and a formatted duration.
        if(reportObj.getReport().
                get(position).getDelayedTime() != null) {
            if (reportObj.getReport().
                    get(position).getDelayedTime().isEmpty()) {
                viewHolder.image_delay.setVisibility(View.GONE);
                viewHolder.text_delay.setVisibility(View.GONE);
                viewHolder.text_reason.setVisibility(View.GONE);
                viewHolder.text_delay_title.setVisibility(View.GONE);

            } else if (reportObj.getReport().
                          get(position).getDelayedTime().equals("00:00:00")) {

                viewHolder.image_delay.setVisibility(View.VISIBLE);
                viewHolder.text_reason.setVisibility(View.GONE);
                viewHolder.text_delay.setVisibility(View.VISIBLE);
                viewHolder.text_delay_title.setVisibility(View.GONE);
                // This branch sets its own icon, text and colour, because a reused card may carry
                // the warning look from an earlier entry.
                viewHolder.image_delay.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                viewHolder.text_delay.setText("No Delay");
                viewHolder.text_delay.setTextColor(Color.parseColor("#2AB538"));
            } else {
                    viewHolder.image_delay.setVisibility(View.VISIBLE);
                    viewHolder.text_reason.setVisibility(View.VISIBLE);
                    viewHolder.text_delay.setVisibility(View.VISIBLE);
                    viewHolder.text_delay_title.setVisibility(View.VISIBLE);
                    viewHolder.text_reason.setText(reportObj.getReport().
                            get(position).getDelayedReason());
                    viewHolder.image_delay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_warning));

                    String delay = reportObj.getReport().
                            get(position).getDelayedTime();

                    if (delay != "") {

                        // A value without a colon is shown as given, for example "15 min".
                        if (delay.contains(":")) {

                            // The value is read as hours, minutes and seconds, so it needs three
                            // colon-separated fields. Each field is parsed as a double and then
                            // cut to an int, so "01.9" gives 1.
                            String parts[] = delay.split(":");
                            int h = (int) Double.parseDouble(parts[0].trim());
                            int m = (int) Double.parseDouble(parts[1].trim());
                            int s = (int) Double.parseDouble(parts[2].trim());
                            // The parts print as whole numbers: "01:05:00" shows "1 Hr 5 Min Delay".
                            if (h == 0 && m == 0) {
                                viewHolder.text_delay.setText(s + " Sec Delay");
                            } else if (m == 0 && s == 0) {
                                viewHolder.text_delay.setText(h + " Hr Delay");
                            } else if (h == 0 && s == 0) {
                                viewHolder.text_delay.setText(m + " Min Delay");
                            } else if (h == 0) {
                                viewHolder.text_delay.setText(m + " Min "+s+" sec Delay");
                            } else if (m == 0) {
                                viewHolder.text_delay.setText(h + " Hr "+s+" sec Delay");
                            }else if (s == 0) {
                                viewHolder.text_delay.setText(h + " Hr "+m+" Min Delay");
                            }else {
                                viewHolder.text_delay.setText(h + " Hr  "+m+" Min  "+s+" sec Delay");
                            }

                        } else {
                            viewHolder.text_delay.setText(delay);
                        }
                    }
                    // The colour is applied after the text in every non-zero delay case, including
                    // the no-colon case.
                    viewHolder.text_delay.setTextColor(Color.parseColor("#EA2E2F"));
                }
            }

      // The listener is set on every bind, replacing the one from the row's previous use; expanded
      // state lives only on the view, not per item, and each bind starts collapsed.
      viewHolder.image_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads and flips the visibility of this card's own view, so each card
                // expands on its own.
                if(viewHolder.linear_more.getVisibility() == View.VISIBLE){
                    viewHolder.linear_more.setVisibility(View.GONE);
                }else {
                    viewHolder.linear_more.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return reportObj.getReport().size();
    }
    /**
     * Looks up each card's views once, so binds reuse them instead of searching the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView text_purpose;
        private final TextView text_delay;
        private final TextView text_reason;
        private final TextView txt_date;
        private final TextView text_from;
        private final TextView text_from_time;
        private final TextView text_to;
        private final TextView text_to_time;
        private final ImageView image_arrow;
        private final LinearLayout linear_more;
        private final LinearLayout linear_purpose;
        private final LinearLayout linear_delay;
        private final ImageView image_delay;
        private final TextView text_delay_title;
        private final ImageView image_status;
        private final TextView text_status;
        private final TextView text_travelby;
        private final TextView txt_type;
        private final TextView txtkilometer;
        private final TextView txt_name;
        private final CardView cv_row;
        private final RelativeLayout rlstatus;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            text_purpose =itemView.findViewById(R.id.text_purpose);
            text_delay =itemView.findViewById(R.id.text_delay);
            text_reason =itemView.findViewById(R.id.text_reason);
            txt_date =itemView.findViewById(R.id.txt_date);
            text_from =itemView.findViewById(R.id.text_from);
            text_from_time =itemView.findViewById(R.id.text_from_time);
            text_to =itemView.findViewById(R.id.text_to);
            text_to_time =itemView.findViewById(R.id.text_to_time);
            image_arrow =itemView.findViewById(R.id.image_arrow);
            linear_more =itemView.findViewById(R.id.linear_more);
            linear_purpose =itemView.findViewById(R.id.linear_purpose);
            linear_delay =itemView.findViewById(R.id.linear_delay);
            image_delay =itemView.findViewById(R.id.image_delay);
            text_delay_title =itemView.findViewById(R.id.text_delay_title);
            image_status =itemView.findViewById(R.id.image_status);
            text_status =itemView.findViewById(R.id.text_status);
            text_travelby=itemView.findViewById(R.id.text_travelby);
            txt_type=itemView.findViewById(R.id.txt_type);
            // The distance text is taken from the view with id txtvehicle.
            txtkilometer=itemView.findViewById(R.id.txtvehicle);
            txt_name=itemView.findViewById(R.id.txt_name);

            cv_row =itemView.findViewById(R.id.cv_row);
            rlstatus=itemView.findViewById(R.id.rlstatus);
        }
    }
}
