/*
 * Shows visit log records as expandable RecyclerView rows, each with offices, entry and exit
 * times, purpose, employee, travel type, open or closed status and delay. onBindViewHolder reads
 * the row at a position from the report list inside the shared Reportmain and decides which views
 * to show. getItemCount reads the same list, so a row that deleteRequest removes disappears on the
 * next refresh. The delete icon, shown only on some open rows, starts a Retrofit delete call with
 * a progress dialog; when the server answers with a true status, the row is dropped from the list
 * and all rows are redrawn.
 */
package selvimex.git.com.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import selvimex.git.com.Pojo.DocumentMain;
import selvimex.git.com.Pojo.Report;
import selvimex.git.com.Pojo.Reportmain;
import selvimex.git.com.R;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {
    /**
     * Holds the list that both binding and counting read. deleteRequest changes that list in
     * place, so any caller holding the same Reportmain also sees removed rows.
     */
    private final selvimex.git.com.Pojo.Reportmain reportObj;
    private final Context context;
    /**
     * A new dialog is made for each delete request and dismissed in whichever callback runs.
     * Because it is one field, a second delete started before the first finishes replaces the
     * reference.
     */
    private ProgressDialog dialog;
    private String userId="",userRole="";

    private int lastSelectedPosition = RecyclerView.NO_POSITION;
/**
 * Keeps the given Reportmain itself rather than a copy, so later changes to its list by either
 * side are seen by both.
 */
public ReportAdapter(Reportmain reportObj, Context context, String userid, String userRole) {
    this.reportObj=reportObj;
    this.context=context;
    this.userId=userid;
    this.userRole=userRole;
}

    @NonNull
    @Override
    public ReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches row views
        // itself.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.visiting_log_row, parent,false);
       return new ReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportAdapter.ViewHolder holder, int position) {
        holder.text_from.setText(reportObj.getReport().get(position).getFromOffice());
        holder.text_to.setText(reportObj.getReport().get(position).getToOffice());
        holder.txt_type.setText(reportObj.getReport().get(position).getExit_type());
        System.out.println(reportObj+"................ this is report object");
        System.out.println(reportObj.getReport()+".................. this is report object .getreport");
        System.out.println(reportObj.getReport().get(position).getEntryTime()+".................. this is Entry time");
        System.out.println(reportObj.getReport().get(position).getEntryTime()+"................entry time");
        // Entry text is the time, two spaces, then the date. For example, time "09:30" and date D
        // give "09:30  D". A null or empty entry time clears the field.
        if (reportObj.getReport().get(position).getEntryTime()!=null &&
                reportObj.getReport().get(position).getEntryTime().length() >0){
            String entry_date = reportObj.getReport().get(position).getEntryTime() + "  " + reportObj.getReport().get(position).getEntryDate();
            holder.text_from_time.setText(entry_date);
        } else {
            holder.text_from_time.setText("");
        }

        //to_time
        if (reportObj.getReport().get(position).getExitTime().length() >0) {
            String exit_date = reportObj.getReport().get(position).getExitTime() + "  " + reportObj.getReport().get(position).getExitDate();
            holder.text_to_time.setText(exit_date);
        }
        //purpose
        if (reportObj.getReport().get(position).getPurpose()!="" &&
                reportObj.getReport().get(position).getPurpose().toString().length() >0)
            holder.text_purpose.setText(reportObj.getReport().get(position).getPurpose());
        else
            holder.text_purpose.setText("");

        if (reportObj.getReport().get(position).getEmployeeName()!="" &&
                reportObj.getReport().get(position).getEmployeeName().toString().length() >0)
            holder.txt_name.setText(reportObj.getReport().get(position).getEmployeeName());
        else
            holder.txt_name.setText("");

        if (reportObj.getReport().get(position).getTraveltype()!="" &&
                reportObj.getReport().get(position).getTraveltype().toString().length() >0)
            holder.text_travelby.setText(reportObj.getReport().get(position).getTraveltype());
        else
            holder.text_travelby.setText("");

        // Only the exact status "Closed" shows the closed lock and hides delete. Any other status
        // value is shown as "Open".
        if (reportObj.getReport().get(position).getStatus().equals("Closed")) {
            holder.image_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_closed));
            holder.text_status.setText("Closed");
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            holder.image_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_open));
            holder.text_status.setText("Open");
            // Delete is shown only for role "7" on rows whose pass number is non-null and empty;
            // every other non-empty role hides it. If userRole is null or empty, this block does
            // not change the icon's visibility.
            if(userRole!=null &&userRole!="" && userRole.length() >0)
            {
                if (userRole.equals("7"))
                {
                    if ((reportObj.getReport().get(position).getPassnumber()!=null)&&(reportObj.getReport().get(position).getPassnumber().length()==0) )
                    {
                        holder.ivDelete.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.ivDelete.setVisibility(View.GONE);
                    }
                }else {
                    holder.ivDelete.setVisibility(View.GONE);
                }

            }

        }

        System.out.println("delayed time..."+reportObj.getReport().get(position).getDelayedTime());
        // Three delay cases: a null or empty delayed time hides all four delay views; exactly
        // "00:00:00" shows a star and a green "No Delay" with no title or reason; any other value
        // shows a warning icon, the reason and a red delay text.
        if (reportObj.getReport().get(position).getDelayedTime()!=null) {
            if (reportObj.getReport().get(position).getDelayedTime().isEmpty()) {
                holder.image_delay.setVisibility(View.GONE);
                holder.text_delay.setVisibility(View.GONE);

                holder.text_reason.setVisibility(View.GONE);
                holder.text_delay_title.setVisibility(View.GONE);
            } else {
                if (reportObj.getReport().get(position).getDelayedTime().equals("00:00:00")) {

                    holder.image_delay.setVisibility(View.VISIBLE);
                    holder.text_reason.setVisibility(View.GONE);
                    holder.text_delay.setVisibility(View.VISIBLE);
                    holder.text_delay_title.setVisibility(View.GONE);
                    holder.image_delay.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    holder.text_delay.setText("No Delay");
                    holder.text_delay.setTextColor(Color.parseColor("#2AB538"));
                }
                else
                {

                holder.image_delay.setVisibility(View.VISIBLE);
                holder.text_reason.setVisibility(View.VISIBLE);
                holder.text_delay.setVisibility(View.VISIBLE);
                holder.text_delay_title.setVisibility(View.VISIBLE);
                holder.text_reason.setText(reportObj.getReport().get(position).getDelayedReason());
                holder.image_delay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_warning));
                String string = reportObj.getReport().get(position).getDelayedTime();
                System.out.println("time......."+string);
                if(string!="")
                    {
                        if (string.contains(":") )
                        {
                        // Each of the three parts is parsed as a double and truncated to an int.
                        // The first matching branch wins. For example, "00:05:30" gives hr 0, min
                        // 5, sec 30, which reaches the hr == 0 branch and shows "5 Min 30 sec
                        // Delay". "02:00:00" shows "2 Hr Delay", and "0:00:00" gets past the exact
                        // "00:00:00" check and shows "0 Sec Delay".
                        String[] parts = string.split(":");
                        int hr = (int) Double.parseDouble(parts[0].trim());
                        int min = (int) Double.parseDouble(parts[1].trim());
                        int sec = (int) Double.parseDouble(parts[2].trim());
                        if (hr == 0 && min == 0) {
                            holder.text_delay.setText(sec + " Sec Delay");
                        } else if (min == 0 && sec == 0) {
                            holder.text_delay.setText(hr + " Hr Delay");
                        } else if (hr == 0 && sec == 0) {
                            holder.text_delay.setText(min + " Min Delay");
                        } else if (hr == 0) {
                            holder.text_delay.setText(min + " Min " + sec + " sec Delay");
                        } else if (min == 0) {
                            holder.text_delay.setText(hr + " Hr " + sec + " sec Delay");
                        } else if (sec == 0) {
                            holder.text_delay.setText(hr + " Hr " + min + " Min Delay");
                        } else {
                            holder.text_delay.setText(hr + " Hr  " + min + " Min  " + sec + " sec Delay");
                        }
                    }
                    else
                    {
                        // A delay value with no colon is shown as it is, with no formatting.
                        holder.text_delay.setText(string);
                    }
                    }

                holder.text_delay.setTextColor(Color.parseColor("#EA2E2F"));
                }
            }


        } else {
            holder.image_delay.setVisibility(View.GONE);
            holder.text_delay.setVisibility(View.GONE);
            holder.text_reason.setVisibility(View.GONE);
            holder.text_delay_title.setVisibility(View.GONE);
        }


        // A new listener is set on every bind. It captures the position from that bind and sends
        // that row's id along with it.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteRequest(reportObj.getReport().get(position).getId(),position);
            }
        });
        // Toggles the extra details section. Its open or closed state is kept only in the view,
        // not in the data.
        holder.image_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.linear_more.getVisibility() == View.VISIBLE) {
                    holder.linear_more.setVisibility(View.GONE);
                } else {
                    holder.linear_more.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Sends the delete request for one row. The list changes only in the response callback, after
     * a successful result.
     */
    private void deleteRequest(String id, final int position) {
        try {
            // Any exception while creating or showing the dialog is swallowed, so the request is
            // still sent.
            dialog = new ProgressDialog(context);
            dialog.setMessage("Loading...");
            dialog.show();
        }catch (Exception e){
        }
        System.out.println("id...."+id);
        // Keeps the row object itself so that the later removal targets this record by identity,
        // not by an index that could shift before the response arrives.
        final Report row = reportObj.getReport().get(position);


        // A fresh OkHttp client and Retrofit instance are built for each delete call.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://employee.portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build());
        Retrofit retrofit = builder.build();
        RetrofitInterface apiService = retrofit.create(RetrofitInterface.class);
        Call<DocumentMain> call = apiService.log_delete(id);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks back on the main thread, so touching views and the adapter here is allowed.
        call.enqueue(new Callback<DocumentMain>() {
            @Override
            public void onResponse(Call<DocumentMain> call, Response<DocumentMain> response) {
                System.out.println("in response "+response);
                try {
                    // The dialog is dismissed before the result is checked, so it closes whatever
                    // the outcome.
                    dialog.dismiss();
                } catch (Exception e) {
                }
                if (response.isSuccessful()) {
                    // The row is removed only when the HTTP response is successful and its status
                    // is true. A non-2xx response, a null status or a false status leaves the list
                    // unchanged and shows no message.
                    if (response.body().getStatus() != null && response.body().getStatus()) {
                        reportObj.getReport().remove(row);
                        // Rebinding every row also refreshes the positions captured by delete
                        // listeners, so they match the shorter list.
                        notifyDataSetChanged();
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DocumentMain> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                t.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the same list that binding reads, so removals in deleteRequest change the count.
        return reportObj.getReport().size();
    }
    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not search
     * the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_travelby;
        private final LinearLayout linear_more;
        private final LinearLayout linear_purpose;
        private final LinearLayout linear_delay;
        private final ImageView image_arrow;
        private final TextView text_purpose;
        private final TextView text_from;
        private final TextView text_to;
        private final TextView text_from_time;
        private final TextView text_to_time;
        private final TextView text_delay;
        private final TextView text_delay_title;
        private final TextView text_reason;
        private final ImageView image_status;
        private final TextView text_status;
        private final TextView txt_type;
        private final TextView txt_name;
        private final ImageView image_delay;
        private final ImageView ivDelete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_purpose= itemView.findViewById(R.id.text_purpose);
            text_delay= itemView.findViewById(R.id.text_delay);
            text_reason= itemView.findViewById(R.id.text_reason);
            text_from= itemView.findViewById(R.id.text_from);
            text_from_time= itemView.findViewById(R.id.text_from_time);
            text_to= itemView.findViewById(R.id.text_to);
            text_to_time= itemView.findViewById(R.id.text_to_time);
            image_arrow= itemView.findViewById(R.id.image_arrow);
            linear_more= itemView.findViewById(R.id.linear_more);
            linear_purpose= itemView.findViewById(R.id.linear_purpose);
            linear_delay= itemView.findViewById(R.id.linear_delay);
            image_delay= itemView.findViewById(R.id.image_delay);
            text_delay_title= itemView.findViewById(R.id.text_delay_title);
            image_status= itemView.findViewById(R.id.image_status);
            text_status= itemView.findViewById(R.id.text_status);
            text_travelby= itemView.findViewById(R.id.text_travelby);
            txt_type= itemView.findViewById(R.id.txt_type);
            txt_name= itemView.findViewById(R.id.txt_name);
            ivDelete= itemView.findViewById(R.id.ivDelete);

        }
    }
}
