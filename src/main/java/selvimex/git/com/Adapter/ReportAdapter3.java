/*
 * Shows HR visit log rows from an HRLog as expandable RecyclerView cards and lets the user change
 * a row's claim state. Each bind fills in the route, date, distance, entry and exit times,
 * purpose, name, travel type, an open or closed lock icon and a delay summary built from an h:m:s
 * string. Whether a card's detail section shows is decided by the visible flag on each HRLogReport
 * row, not by the view, so the arrow click rewrites those flags across the list and rebinds every
 * row. Tapping a card opens a popup chosen by the claim mode. Confirming it sends GetUpdateClaim
 * through Retrofit with the row's log id and the user id, and when the reply has a true status the
 * adapter removes that row from the list and refreshes.
 */
package selvimex.git.com.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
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
import selvimex.git.com.Pojo.HRLog;
import selvimex.git.com.Pojo.HRLogReport;
import selvimex.git.com.Pojo.Logsexit;
import selvimex.git.com.R;

/**
 * The adapter never caches the row list; every count, bind and click reads or changes rows through
 * reportObj.getReport() at the moment it runs.
 */
public class ReportAdapter3 extends RecyclerView.Adapter<ReportAdapter3.ViewHolder>
{
    /**
     * Single source of rows. Each row's visible flag doubles as the expand state, and confirmed
     * claim updates remove rows from this same list.
     */
    private final HRLog reportObj;
    private final Context context;
    private int lastSelectedPosition = RecyclerView.NO_POSITION;
    /**
     * claim selects the tap behaviour. "noclaim" opens the popup that sends "Requested", and
     * "requested" opens the popup that sends "Noclaim". Any other value only collapses the tapped
     * card. userId is sent with every update.
     */
    private String userId,claim;

    /**
     * The activity is kept as a Context because it is used later to build dialogs, show toasts and
     * load drawables for rows.
     */
    public ReportAdapter3(HRLog reportObj, FragmentActivity activity, String userId, String claim)
    {
        this.reportObj = reportObj;
        this.context = activity;
        this.userId= userId;
        this.claim=claim;
    }

    @NonNull
    @Override
    public ReportAdapter3.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hr_visiting_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position)
    {
        // Both branches set visibility because a recycled holder still carries the state of the
        // row it showed before. Reading the flag from the model keeps a row expanded after it is
        // scrolled away and rebound.
        if (reportObj.getReport().get(position).isVisible())
        {
            viewHolder.linear_more.setVisibility(View.VISIBLE);

        } else
        {
            viewHolder.linear_more.setVisibility(View.GONE);
        }

        viewHolder.text_from.setText(reportObj.getReport().get(position).getFromOffice());
        viewHolder.text_to.setText(reportObj.getReport().get(position).getToOffice());
        viewHolder.txt_date.setText(reportObj.getReport().get(position).getExitDate());
        // The distance is concatenated with a fixed suffix, so a kilometer value of 12 shows as
        // "12 Kilometer".
        viewHolder.txtkilometer.setText(reportObj.getReport().get(position).getKilometer() + " Kilometer");
        viewHolder.txt_type.setText(reportObj.getReport().get(position).getExitType());

        System.out.println(reportObj+"................ this is report object");
        System.out.println(reportObj.getReport()+".................. this is report object .getreport");
        System.out.println(reportObj.getReport().get(position).getEntryTime()+".................. this is Entry time");

        System.out.println(reportObj.getReport().get(position).getEntryTime() + "................entry time");
        // The entry text is the time, two spaces, then the entry date. A null or empty time clears
        // the field so a recycled view does not keep the previous row's value.
        if (reportObj.getReport().get(position).getEntryTime() != null && reportObj.getReport().get(position).getEntryTime().length() > 0)
        {
            String time = reportObj.getReport().get(position).getEntryTime() + "  " + reportObj.getReport().get(position).getEntryDate();
             viewHolder.text_from_time.setText(time);
        } else
        {
            viewHolder.text_from_time.setText("");
        }


         // The exit text is built the same way, with the exit time, two spaces and the exit date.
         // It is only written when the exit time is non-empty.
         if (reportObj.getReport().get(position).getExitTime().length() > 0)
         {
             String time = reportObj.getReport().get(position).getExitTime() + "  " + reportObj.getReport().get(position).getExitDate();
              viewHolder.text_to_time.setText(time);
         }
        // A non-empty purpose is shown; otherwise the field is set to empty text. The name and
        // travel type blocks below follow the same pattern.
        if (reportObj.getReport().get(position).getPurpose() != "" && reportObj.getReport().get(position).getPurpose().toString().length() > 0)
        {
            viewHolder.text_purpose.setText(reportObj.getReport().get(position).getPurpose());
        } else
        {
            viewHolder.text_purpose.setText("");
        }
        if (reportObj.getReport().get(position).getEmployeeName() != "" && reportObj.getReport().get(position).getEmployeeName().toString().length() > 0)
        {
            viewHolder.txt_name.setText(reportObj.getReport().get(position).getEmployeeName());
        } else
        {
            viewHolder.txt_name.setText("");
        }
        if (reportObj.getReport().get(position).getTraveltype() != "" && reportObj.getReport().get(position).getTraveltype().toString().length() > 0)
        {
            viewHolder.text_travelby.setText(reportObj.getReport().get(position).getTraveltype());
        } else
        {
            viewHolder.text_travelby.setText("");
        }
        // Only the exact string "Closed" gives the closed lock and label. Any other status,
        // including one that differs only in letter case, is shown as Open.
        if (reportObj.getReport().get(position).getStatus().equals("Closed"))
        {
            viewHolder.image_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_closed));
            viewHolder.text_status.setText("Closed");
        } else {
            viewHolder.image_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_open));
            viewHolder.text_status.setText("Open");
        }

        System.out.println("delayed time..."+reportObj.getReport().get(position).getDelayedTime());

        // There are three delay outcomes. A null or empty value hides all four delay views.
        // "00:00:00" shows the star icon and "No Delay" but no reason or title. Any other value
        // shows the warning icon, the reason, the title and a formatted duration.
        if (reportObj.getReport().get(position).getDelayedTime() != null)
        {
            if (reportObj.getReport().get(position).getDelayedTime().isEmpty())
            {
                viewHolder.image_delay.setVisibility(View.GONE);
                viewHolder.text_delay.setVisibility(View.GONE);
                viewHolder.text_reason.setVisibility(View.GONE);
                viewHolder.text_delay_title.setVisibility(View.GONE);
            } else if (reportObj.getReport().get(position).getDelayedTime().equals("00:00:00"))
            {
                viewHolder.image_delay.setVisibility(View.VISIBLE);
                viewHolder.text_reason.setVisibility(View.GONE);
                viewHolder.text_delay.setVisibility(View.VISIBLE);
                viewHolder.text_delay_title.setVisibility(View.GONE);
                // In the no-delay case the reason and title are hidden, so a recycled holder that
                // showed a real delay does not leak its reason text here.
                viewHolder.image_delay.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                viewHolder.text_delay.setText("No Delay");
                viewHolder.text_delay.setTextColor(Color.parseColor("#2AB538"));

            } else {
                // All four delay views are made visible again, because a holder last bound to a
                // hidden or no-delay row may have them set to GONE.
                viewHolder.image_delay.setVisibility(View.VISIBLE);
                viewHolder.text_reason.setVisibility(View.VISIBLE);
                viewHolder.text_delay.setVisibility(View.VISIBLE);
                viewHolder.text_delay_title.setVisibility(View.VISIBLE);
                viewHolder.text_reason.setText(reportObj.getReport().get(position).getDelayedReason());
                viewHolder.image_delay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_warning));

                String delay = reportObj.getReport().get(position).getDelayedTime();
                if (!delay.isEmpty())
                {
                    // delay as hours:minutes:seconds, zero parts are left out of the text
                    if(delay.contains(":"))
                    {
                        // The value is expected as three colon-separated parts. Each part is
                        // trimmed, parsed as a double and truncated to int, so " 5" and "05.0"
                        // both become 5.
                        String spiltTime[] = delay.split(":");

                        int hr = (int) Double.parseDouble(spiltTime[0].trim());
                        int min = (int) Double.parseDouble(spiltTime[1].trim());
                        int sec = (int) Double.parseDouble(spiltTime[2].trim());

                        // The branches drop zero parts from the text. Two zero parts leave only
                        // the remaining unit, one zero part leaves the other two, and no zeros
                        // shows all three. Example "01:00:30" gives hr=1, min=0, sec=30. The first
                        // four tests fail, min==0 matches, and the text is "1 Hr 30 sec Delay".
                        // Example "00:05:00" matches hr==0 && sec==0 and gives "5 Min Delay".
                        if (hr == 0 && min == 0)
                        {
                            viewHolder.text_delay.setText(sec + " Sec Delay");
                        }
                        else if (min == 0 && sec == 0)
                        {
                            viewHolder.text_delay.setText(hr + " Hr Delay");
                        }
                        else if (hr == 0 && sec == 0)
                        {
                            viewHolder.text_delay.setText(min + " Min Delay");
                        }
                        else if (hr == 0)
                        {
                            viewHolder.text_delay.setText(min + " Min " + sec + " sec Delay");
                        }
                        else if (min == 0)
                        {
                            viewHolder.text_delay.setText(hr + " Hr " + sec + " sec Delay");
                        }
                        else if (sec == 0)
                        {
                            viewHolder.text_delay.setText(hr + " Hr " + min + " Min Delay");
                        }
                        else
                        {
                            viewHolder.text_delay.setText(hr + " Hr  " + min + " Min  " + sec + " sec Delay");
                        }
                    }
                    else
                    {
                            // A delay without a colon is shown exactly as received, with no unit
                            // added.
                            viewHolder.text_delay.setText(delay);
                    }
                }
                // The colour is set on every real-delay bind so that it replaces the colour a
                // recycled holder kept from a "No Delay" row.
                viewHolder.text_delay.setTextColor(Color.parseColor("#EA2E2F"));
            }
        } else
        {
            // A null delay is treated like an empty one: all four delay views are hidden.
            viewHolder.image_delay.setVisibility(View.GONE);
            viewHolder.text_delay.setVisibility(View.GONE);
            viewHolder.text_reason.setVisibility(View.GONE);
            viewHolder.text_delay_title.setVisibility(View.GONE);
        }

        // The arrow works as an accordion. It clears the flag on every other row, toggles the
        // tapped row, then notifyDataSetChanged rebinds every row, so after a click at most the
        // tapped row is expanded. position is the value captured when this holder was bound.
        viewHolder.image_arrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Other rows are cleared before the tapped row is read, so the toggle below sees
                // only its own earlier state.
                for (int i = 0; i < reportObj.getReport().size(); i++)
                {
                    if (i != position)
                    {
                        reportObj.getReport().get(i).setVisible(false);
                    }
                }

                if (reportObj.getReport().get(position).isVisible())
                {
                    reportObj.getReport().get(position).setVisible(false);
                    ReportAdapter3.this.notifyDataSetChanged();
                } else
                {
                    reportObj.getReport().get(position).setVisible(true);

                    ReportAdapter3.this.notifyDataSetChanged();
                }
            }
        });

        viewHolder.cv_row.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The card tap hides this holder's detail section directly but leaves the row's
                // visible flag unchanged, so the next rebind of this row shows it expanded again.
                if (viewHolder.linear_more.getVisibility() == View.VISIBLE)
                {
                    viewHolder.linear_more.setVisibility(View.GONE);
                }

                // The claim mode is compared with equals, so the string must match exactly,
                // including case, to open a popup.
                if (claim.equals("noclaim"))
                {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.approve_reject_popup2);
                    ImageView like = dialog.findViewById(R.id.like);
                    like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // The choice popup is closed first, then a progress dialog stays on
                            // screen until one of the callbacks runs.
                            dialog.dismiss();
                            final ProgressDialog dialognew = new ProgressDialog(context);
                            dialognew.setMessage("Loading...");
                            dialognew.show();
                            OkHttpClient.Builder builder = new OkHttpClient.Builder();
                            // A new OkHttp client and Retrofit instance are built on every
                            // confirm, using the fixed base URL and a Gson converter for the
                            // Logsexit reply.
                            RetrofitInterface ri= new Retrofit.Builder().
                                    baseUrl("https://portal.example/Api/").
                                    addConverterFactory(GsonConverterFactory.create()).client(builder.build()).
                                    build().create(RetrofitInterface.class);
                            // The row object is captured now so the callback removes it by object
                            // rather than by index. This still targets the right entry if
                            // positions change while the request is pending.
                            final HRLogReport row = reportObj.getReport().get(position);
                            System.out.println(reportObj.getReport().get(position).getLogId()+"........rpt log id");
                            System.out.println(userId+"..................rpt userid");

                            // The request sends the row's log id, the user id and the new claim
                            // status "Requested".
                            ri.GetUpdateClaim(reportObj.getReport().get(position).getLogId(),userId,"Requested").
                                    enqueue(new Callback<Logsexit>()
                                    {
                                @Override
                                public void onResponse(Call<Logsexit> call,Response<Logsexit> response)
                                {
                                    try
                                    {
                                        // Any exception thrown by dismiss is swallowed, so the
                                        // response is still handled afterwards.
                                        dialognew.dismiss();
                                    }
                                    catch (Exception ex)
                                    {

                                    }

                                    // Only an HTTP success with a true status removes the row. A
                                    // false status just shows the server's message, and an HTTP
                                    // error response shows nothing.
                                    if (response.isSuccessful())
                                    {
                                        if (response.body().getStatus()==true)
                                        {
                                            // Removing the row shrinks getItemCount, and
                                            // notifyDataSetChanged then rebinds the remaining rows
                                            // at their new positions.
                                            reportObj.getReport().remove(row);
                                            ReportAdapter3.this.notifyDataSetChanged();
                                            Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<Logsexit> call,Throwable t) {
                                    try
                                    {
                                        dialognew.dismiss();
                                      }
                                    catch (Exception ex)
                                     {

                                     }
                                    // A transport failure leaves the row in place and shows a
                                    // generic retry message.
                                    Toast.makeText(context,"something went wrong try again later",Toast.LENGTH_SHORT).show();

                                    }
                                });
                        }
                    });
                    dialog.show();
                }
                else if (claim.equals("requested"))
                {
                    // The "requested" mode uses a different popup whose dislike button sends the
                    // claim back to "Noclaim".
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.approve_reject_popup3);
                    ImageView dislike = dialog.findViewById(R.id.dislike);
                    dislike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            final ProgressDialog dialognew = new ProgressDialog(context);
                            dialognew.setMessage("Loading...");
                            dialognew.show();
                            OkHttpClient.Builder builder = new OkHttpClient.Builder();
                            RetrofitInterface ri= new Retrofit.Builder().
                                    baseUrl("https://portal.example/Api/").
                                    addConverterFactory(GsonConverterFactory.create()).client(builder.build()).
                                    build().create(RetrofitInterface.class);
                            // As in the other branch, the row reference is kept so the callback
                            // removes the same object that was tapped.
                            final HRLogReport row = reportObj.getReport().get(position);

                            // The request sends the same log id and user id pair, this time with
                            // the status "Noclaim".
                            ri.GetUpdateClaim(reportObj.getReport().get(position).getLogId(),userId,"Noclaim").
                                    enqueue(new Callback<Logsexit>()
                                    {
                                @Override
                                public void onResponse(Call<Logsexit> call,Response<Logsexit> response)
                                {
                                    try
                                    {
                                        dialognew.dismiss();
                                    }
                                    catch (Exception ex)
                                    {

                                    }
                                    // Success handling matches the "Requested" branch. A true
                                    // status removes the row and shows the message, and a false
                                    // status only shows the message.
                                    if (response.isSuccessful())
                                    {
                                        if (response.body().getStatus()==true)
                                        {
                                            reportObj.getReport().remove(row);
                                            ReportAdapter3.this.notifyDataSetChanged();
                                            Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                @Override
                                public void onFailure(Call<Logsexit> call,Throwable t)
                                {
                                    // On failure this branch only closes the progress dialog and
                                    // shows no message, so the row stays as it was.
                                    try
                                    {
                                        dialognew.dismiss();
                                      }
                                    catch (Exception ex)
                                    {

                                    }
                                }
                            });
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // The count is read from the live list, so rows removed after a successful claim update
        // drop out on the next layout.
        return reportObj.getReport().size();
    }

    /**
     * Looks up each row widget once, when a view is inflated, so binds reuse the references
     * instead of searching the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {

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

        public ViewHolder(@NonNull View itemView)
        {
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
            // The distance text is written into the view with id txtvehicle, held here under the
            // name txtkilometer.
            txtkilometer = itemView.findViewById(R.id.txtvehicle);
            txt_name = itemView.findViewById(R.id.txt_name);
            // cv_row is the whole card. Its click listener drives the claim popup, while
            // image_arrow handles expand and collapse.
            cv_row= itemView.findViewById(R.id.cv_row);
        }
    }

}
