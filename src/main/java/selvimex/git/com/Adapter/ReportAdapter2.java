/*
 * Shows one card per entry of an HRLog report list, with route, dates, kilometres, purpose,
 * traveller, status and a delay summary. The expanded or collapsed state of each card is kept in
 * each report item's visible flag, not in the holder, and the arrow button uses it so that only
 * one card is open at a time. When the adapter is built with claim set to "claim", tapping a card
 * starts a two-step dialog flow. The user first picks approve or reject, then types a remark that
 * is sent with the log id and userId through RetrofitInterface.GetRemark. On a true status the
 * item is removed from the same list that getItemCount reads, and the whole list is refreshed.
 */
package selvimex.git.com.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.HRLog;
import selvimex.git.com.Pojo.HRLogReport;
import selvimex.git.com.Pojo.Logsexit;
import selvimex.git.com.R;

public class ReportAdapter2 extends RecyclerView.Adapter<ReportAdapter2.ViewHolder> {
    /**
     * Single source of rows: getItemCount, every bind and the approve/reject callbacks all go
     * through reportObj.getReport(), and the callbacks remove items from that list, so it has to
     * support removal.
     */
    private final HRLog reportObj;
    private final Context context;
    private int lastSelectedPosition = RecyclerView.NO_POSITION;
    /**
     * Only the exact value "claim" makes a card tap open the approve/reject popup. With any other
     * value a tap just collapses the card's expanded panel.
     */
    private String claim;
    /**
     * Passed as the second argument of every GetRemark call, so the server gets the id of the user
     * approving or rejecting.
     */
    private String userId;

    /**
     * Keeps the given references as they are; the report list is read on every bind rather than
     * copied here.
     */
    public ReportAdapter2(HRLog reportObj, Context mcontext,String claim,String userId) {
        this.reportObj = reportObj;
        context = mcontext;
        this.claim = claim;
        this.userId = userId;
        System.out.println("claim......"+claim);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; passing parent
        // still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hr_visiting_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The expanded state is read from the model item on every bind, so a recycled holder shows
        // the state of its new row and not that of the row it last showed.
        if ((reportObj.getReport().get(position)).isVisible()) {

            holder.linear_more.setVisibility(View.VISIBLE);

        } else {
            holder.linear_more.setVisibility(View.GONE);

        }


        holder.text_from.setText(reportObj.getReport().get(position).getFromOffice());
        holder.text_to.setText(reportObj.getReport().get(position).getToOffice());
        holder.txt_date.setText(reportObj.getReport().get(position).getExitDate());
        // The kilometre value is shown with a unit suffix, e.g. 12 becomes "12 Kilometer".
        holder.txtkilometer.setText(reportObj.getReport().get(position).getKilometer()+" Kilometer");
        holder.txt_type.setText(reportObj.getReport().get(position).getExitType());

        System.out.println(reportObj+"................ this is report object");
        System.out.println(reportObj.getReport()+".................. this is report object .getreport");
        System.out.println((reportObj.getReport().get(position).getEntryTime())+".................. this is Entry time");
        System.out.println(reportObj.getReport().get(position).getEntryTime()+"................entry time");

        // Entry time and entry date are joined with two spaces, e.g. "09:30" and "12-03" give
        // "09:30  12-03". A null or empty time clears the field so a recycled holder does not keep
        // the previous row's text.
        if (reportObj.getReport().get(position).getEntryTime() != null && reportObj.getReport().get(position).getEntryTime().length() > 0) {

            String entry = reportObj.getReport().get(position).getEntryTime()+"  "+ reportObj.getReport().get(position).getEntryDate()  ;

            holder.text_from_time.setText(entry);

        } else {
            holder.text_from_time.setText("");
        }
        // When an exit time is present it is shown the same way as the entry, time first and then
        // the exit date after two spaces.
        if (reportObj.getReport().get(position).getExitTime().length() > 0) {
            String exit = reportObj.getReport().get(position).getExitTime() + "  " + reportObj.getReport().get(position).getExitDate();
            holder.text_to_time.setText(exit);
        }

        // Purpose, employee name and travel type each follow the same pattern: show the value when
        // it has length, otherwise set empty text so recycled views are cleared.
        if (reportObj.getReport().get(position).getPurpose() != "" && reportObj.getReport().get(position).getPurpose().toString().length() > 0) {

            holder.text_purpose.setText(reportObj.getReport().get(position).getPurpose());
        } else {
            holder.text_purpose.setText("");
        }
        if(reportObj.getReport().get(position).getEmployeeName() !="" && reportObj.getReport().get(position).getEmployeeName().toString().length() > 0)
        {
            holder.txt_name.setText(reportObj.getReport().get(position).getEmployeeName());
        } else {
            holder.txt_name.setText("");
        }
        if (reportObj.getReport().get(position).getTraveltype() != "" && reportObj.getReport().get(position).getTraveltype().toString().length() > 0) {

            holder.text_travelby.setText(reportObj.getReport().get(position).getTraveltype());

        } else {
            holder.text_travelby.setText("");
        }
        // Only the exact string "Closed" gets the closed-lock icon; every other status value,
        // including other capitalisations, is shown as "Open".
        if (reportObj.getReport().get(position).getStatus().equals("Closed")) {
            holder.image_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_closed));
            holder.text_status.setText("Closed");
        } else {
            holder.image_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_open));
            holder.text_status.setText("Open");

        }


        System.out.println("delayed time..."+reportObj.getReport().get(position).getDelayedTime());

        // The delay area has three outcomes. A null or empty delay hides all four delay views.
        // "00:00:00" shows the star and "No Delay" but hides the reason and its title. Any other
        // value shows the warning icon, the reason, its title and a formatted duration.
        if (reportObj.getReport().get(position).getDelayedTime() != null) {

                if (reportObj.getReport().get(position).getDelayedTime().isEmpty()) {

                    holder.image_delay.setVisibility(View.GONE);

                    holder.text_delay.setVisibility(View.GONE);

                    holder.text_reason.setVisibility(View.GONE);

                    holder.text_delay_title.setVisibility(View.GONE);

                } else {

                    System.out.println("yyyy......."+reportObj.getReport());
                    System.out.println("yyyy......."+reportObj.getReport().get(position));
                    System.out.println("yyyy......."+reportObj.getReport().get(position).getDelayedTime());

                    if (reportObj.getReport().get(position).getDelayedTime().equals("00:00:00")) {
                        holder.image_delay.setVisibility(View.VISIBLE);
                        holder.text_reason.setVisibility(View.GONE);
                        holder.text_delay.setVisibility(View.VISIBLE);
                        holder.text_delay_title.setVisibility(View.GONE);
                        holder.image_delay.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                        holder.text_delay.setText("No Delay");
                        // The no-delay text gets its own colour, different from the one set for
                        // real delays further down.
                        holder.text_delay.setTextColor(Color.parseColor("#2AB538"));
                    } else {

                        holder.image_delay.setVisibility(View.VISIBLE);
                        holder.text_reason.setVisibility(View.VISIBLE);
                        holder.text_delay.setVisibility(View.VISIBLE);
                        holder.text_delay_title.setVisibility(View.VISIBLE);
                        // The reason is only set in this branch; the empty and zero branches hide
                        // the reason view instead of clearing it.
                        holder.text_reason.setText(reportObj.getReport().get(position).getDelayedReason());
                        holder.image_delay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_warning));
                        String delayed = reportObj.getReport().get(position).getDelayedTime();
                        if (delayed != "") {
                            // delay is given as HH:MM:SS; only the non-zero parts are shown
                            if (delayed.contains(":")) {
                                // The split must give at least three parts, each readable by
                                // Double.parseDouble, and each part is truncated to an int, so
                                // "1.9" counts as 1. Fewer parts or non-numeric text throws an
                                // exception during binding.
                                String times[] = delayed.split(":");
                                int HH = (int) Double.parseDouble(times[0].trim());
                                int MM = (int) Double.parseDouble(times[1].trim());
                                int SS = (int) Double.parseDouble(times[2].trim());

                                // Examples: "00:00:45" gives "45 Sec Delay", "02:00:00" gives "2
                                // Hr Delay", "00:15:00" gives "15 Min Delay", "00:15:30" gives "15
                                // Min 30 sec Delay", and "01:20:05" gives "1 Hr  20 Min  5 sec
                                // Delay". A value such as "0:0:0" is not caught by the earlier
                                // string check, so it reaches the first case and shows "0 Sec
                                // Delay".
                                if (HH == 0 && MM == 0)
                                    holder.text_delay.setText(SS + " Sec Delay");
                                else if (MM == 0 && SS == 0)
                                    holder.text_delay.setText(HH + " Hr Delay");
                                else if (HH == 0 && SS == 0)
                                    holder.text_delay.setText(MM + " Min Delay");
                                else if (HH == 0)
                                    holder.text_delay.setText(MM + " Min " + SS + " sec Delay");
                                else if (MM == 0)
                                    holder.text_delay.setText(HH + " Hr " + SS + " sec Delay");
                                else if (SS == 0)
                                    holder.text_delay.setText(HH + " Hr " + MM + " Min Delay");
                                else
                                    holder.text_delay.setText(HH + " Hr  " + MM + " Min  " + SS + " sec Delay");
                            } else
                                holder.text_delay.setText(delayed);
                        }

                        // This colour is set after every non-zero branch, including a delay
                        // without colons, which is shown exactly as received.
                        holder.text_delay.setTextColor(Color.parseColor("#EA2E2F"));

                    }
                }


            } else {
                holder.image_delay.setVisibility(View.GONE);
                holder.text_delay.setVisibility(View.GONE);
                holder.text_reason.setVisibility(View.GONE);
                holder.text_delay_title.setVisibility(View.GONE);
            }


        // The arrow works like an accordion. It clears the flag on every other item, then flips
        // this item's flag. notifyDataSetChanged rebinds all rows, so at most one card is expanded
        // afterwards.
        holder.image_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < (reportObj.getReport()).size(); i++) {
                    if (i != position) {
                        (reportObj.getReport().get(i)).setVisible(false);
                    }
                }
                if ((reportObj.getReport().get(position)).isVisible()) {
                    (reportObj.getReport().get(position)).setVisible(false);
                    ReportAdapter2.this.notifyDataSetChanged();

                } else {
                    (reportObj.getReport().get(position)).setVisible(true);
                    ReportAdapter2.this.notifyDataSetChanged();
                }
            }
        });
        // This collapses only the holder's view. The item's visible flag is left unchanged, so the
        // next rebind of this row shows it expanded again.
        holder.cv_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.linear_more.getVisibility() == View.VISIBLE)
                    holder.linear_more.setVisibility(View.GONE);
                // Approval flow: the popup has like and dislike images. Each closes the popup and
                // opens a remark dialog whose button sends the decision.
                if(claim.equals("claim")){

                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.approve_reject_popup);
                    ImageView approve = dialog.findViewById(R.id.like);
                    ImageView reject =  dialog.findViewById(R.id.dislike);
                    approve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           try{
                               dialog.dismiss();
                           }catch (Exception e){}
                            // This local dialog hides the outer popup variable, so the remark
                            // button below dismisses the remark dialog and not the first popup.
                            final Dialog dialog = new Dialog(context);
                            dialog.setContentView(R.layout.claim_remark);
                            final EditText edt_remark = dialog.findViewById(R.id.edt_remark);
                            Button btn_remark = dialog.findViewById(R.id.btn_remark);
                            dialog.show();

                            btn_remark.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try{
                                        dialog.dismiss();
                                    }catch (Exception e){}
                                    // The progress dialog stays up until the call either responds
                                    // or fails; each callback dismisses it inside a try block.
                                    final ProgressDialog dialognew = new ProgressDialog(context);
                                    dialognew.setMessage("Loading...");
                                    dialognew.show();
                                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                                    // A new OkHttp client and Retrofit instance with a Gson
                                    // converter are built for every submission; nothing is shared
                                    // between calls.
                                    Retrofit retrofit = new Retrofit.Builder().
                                            baseUrl("https://employee.example/Api/").
                                            addConverterFactory(GsonConverterFactory.create()).
                                            client(builder.build()).
                                            build();
                                    final RetrofitInterface api = retrofit.create(RetrofitInterface.class);
                                    // The row object is captured before the asynchronous call so
                                    // that the callback removes that object by reference. An index
                                    // could point to a different row if the list changed while the
                                    // request was running.
                                    final HRLogReport row = reportObj.getReport().get(position);

                                    // Argument order is log id, user id, decision text and remark.
                                    // The remark is sent as typed, and may be an empty string.
                                    Call<Logsexit> call = api.GetRemark(reportObj.getReport().get(position).getLogId(), userId, "Approved", edt_remark.getText().toString());
                                    call.enqueue(new Callback<Logsexit>() {
                                        @Override
                                        public void onResponse(Call<Logsexit> call, Response<Logsexit> response) {
                                            try {
                                                dialognew.dismiss();
                                            } catch (Exception e) {
                                            }
                                            // An unsuccessful HTTP response, like onFailure, only
                                            // closes the progress dialog and shows no message.
                                            if (response.isSuccessful()) {
                                                // A true status removes the row and refreshes the
                                                // list, then shows the server's message. A false
                                                // status keeps the row and only shows the message.
                                                if (response.body().getStatus()) {
                                                    reportObj.getReport().remove(row);
                                                    ReportAdapter2.this.notifyDataSetChanged();
                                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Logsexit> call, Throwable t) {

                                            try {
                                                dialognew.dismiss();

                                            } catch (Exception e) {
                                            }

                                        }
                                    });
                                }
                            });

                        }
                    });


                    // Same flow as approve, but the decision sent to GetRemark is "Rejected".
                    reject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                dialog.dismiss();
                            }catch (Exception e){}
                            final Dialog dialog = new Dialog(context);
                            dialog.setContentView(R.layout.claim_remark);
                            final EditText edt_remark = dialog.findViewById(R.id.edt_remark);
                            Button btn_remark = dialog.findViewById(R.id.btn_remark);

                            dialog.show();

                            btn_remark.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try{
                                        dialog.dismiss();
                                    }catch (Exception e){}
                                    final ProgressDialog dialognew = new ProgressDialog(context);
                                    dialognew.setMessage("Loading...");
                                    dialognew.show();
                                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                                    Retrofit retrofit = new Retrofit.Builder().
                                            baseUrl("https://employee.example/Api/").
                                            addConverterFactory(GsonConverterFactory.create()).
                                            client(builder.build()).
                                            build();
                                    final RetrofitInterface api = retrofit.create(RetrofitInterface.class);
                                    final HRLogReport row = reportObj.getReport().get(position);

                                    // Same argument order as the approve call, with "Rejected" as
                                    // the decision text.
                                    Call<Logsexit> call = api.GetRemark(reportObj.getReport().get(position).getLogId(),userId, "Rejected",edt_remark.getText().toString());

                                    call.enqueue(new Callback<Logsexit>() {
                                        @Override
                                        public void onResponse(Call<Logsexit> call, Response<Logsexit> response) {
                                            try{
                                                dialognew.dismiss();
                                            }catch(Exception e){}

                                            if(response.isSuccessful()) {

                                                if (response.body().getStatus()) {

                                                    // Removal by object and a full refresh make the
                                                    // count, the positions and the remaining cards'
                                                    // expanded flags all come from the updated list.
                                                    reportObj.getReport().remove(row);
                                                    ReportAdapter2.this.notifyDataSetChanged();

                                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                                else
                                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<Logsexit> call, Throwable t) {
                                            try{
                                                dialognew.dismiss();

                                            }catch(Exception e){}

                                        }
                                    });

                                }
                            });
                        }
                    });

                    // Both image listeners are attached before the popup is shown, so a tap on
                    // either one is handled as soon as the dialog appears.
                    dialog.show();

                }

            }
        });
    }

    @Override
    public int getItemCount() {

        // The count follows the live list, so rows removed by the approval callbacks vanish after
        // their notifyDataSetChanged.
        return reportObj.getReport().size();
    }

    /**
     * Looks up every row view once when the holder is created, so each bind only sets values and
     * visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView text_purpose,text_delay,text_reason,text_from,text_from_time,text_to,text_to_time,text_travelby,txt_date,txt_name,txt_type,txtkilometer;
        private final ImageView image_delay, image_arrow,image_status;
        private final LinearLayout linear_more, linear_purpose, linear_delay;
        private final TextView text_delay_title,text_status;
        private final CardView cv_row;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            text_purpose = itemView.findViewById(R.id.text_purpose);
            text_delay = itemView.findViewById(R.id.text_delay);
            text_reason = itemView.findViewById(R.id.text_reason);
            txt_date = itemView.findViewById(R.id.txt_date);


            text_from = itemView.findViewById(R.id.text_from);
            text_from_time = itemView.findViewById(R.id.text_from_time);
            text_to = itemView.findViewById(R.id.text_to);
            text_to_time = itemView.findViewById(R.id.text_to_time);
            image_arrow = itemView.findViewById(R.id.image_arrow);
            linear_more = itemView.findViewById(R.id.linear_more);
            linear_purpose = itemView.findViewById(R.id.linear_purpose);
            linear_delay = itemView.findViewById(R.id.linear_delay);
            image_delay = itemView.findViewById(R.id.image_delay);
            text_delay_title = itemView.findViewById(R.id.text_delay_title);
            image_status = itemView.findViewById(R.id.image_status);
            text_status = itemView.findViewById(R.id.text_status);
            text_travelby = itemView.findViewById(R.id.text_travelby);
            txt_type = itemView.findViewById(R.id.txt_type);
            // The kilometre text is shown in the view with id txtvehicle, which is where the bind
            // writes the value with its "Kilometer" suffix.
            txtkilometer =  itemView.findViewById(R.id.txtvehicle);
            txt_name = itemView.findViewById(R.id.txt_name);
            // The card root receives the tap listener that collapses the panel and, in claim mode,
            // opens the approve/reject popup.
            cv_row = itemView.findViewById(R.id.cv_row);

        }
    }


}
