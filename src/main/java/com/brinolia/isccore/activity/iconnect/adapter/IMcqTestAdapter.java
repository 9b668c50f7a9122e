/*
 * Lists MCQ papers, one row per EMcqPaper, showing the subject name, a day and month badge taken
 * from the modified date, an expiry date, and one action button. With isType "1" the button reads
 * "TAKE TEST" and opens CctTestActivity with the paper ID. When the paper's publish type is "1",
 * this only works inside its start and end time window. Any other isType makes the button "VIEW
 * REPORT": it opens CctTestResultActivity for a taken test, or shows a missed-exam dialog
 * otherwise. The context passed in supplies resources and also starts activities and builds
 * dialogs, so it must be able to do both.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.EMcqPaper;
import com.brinolia.isccore.activity.iconnect.activity.CctTestActivity;
import com.brinolia.isccore.activity.iconnect.activity.CctTestResultActivity;
import com.brinolia.isccore.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IMcqTestAdapter extends RecyclerView.Adapter<IMcqTestAdapter.MyViewHolder> {

    private static final String TAG = "IMcqTestAdapter";
    private List<EMcqPaper> paperTypeList;
    public int SubjectID;
    public String SubjectName;
    public Context context;
    /**
     * Selects the row mode; compared with "1" on every bind, so it must not be null.
     */
    String isType;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_subject_name, tv_month,tv_expdate, tv_date, tv_take_test,lbl_exp,tv_start_date,tv_end_date;

        LinearLayout lin_time;

        public MyViewHolder(View view) {
            super(view);
            tv_subject_name = view.findViewById(R.id.tv_subject_name);
            tv_month = view.findViewById(R.id.tv_month);
            tv_expdate = view.findViewById(R.id.tv_expdate);
            tv_date = view.findViewById(R.id.tv_date);
            tv_take_test = view.findViewById(R.id.tv_take_test);
            lbl_exp=view.findViewById(R.id.lbl_exp);
            tv_start_date=view.findViewById(R.id.tv_start_date);
            tv_end_date=view.findViewById(R.id.tv_end_date);
            lin_time=view.findViewById(R.id.lin_time);

        }
    }


    public IMcqTestAdapter(List<EMcqPaper> paperTypeList, Context context,String isType) {
        this.paperTypeList = paperTypeList;
        this.context = context;
        this.isType = isType;

    }

    @Override
    public IMcqTestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_serach_imcq_raw, parent, false);

        return new IMcqTestAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final IMcqTestAdapter.MyViewHolder holder, int position) {
        final EMcqPaper cons = paperTypeList.get(position);
        holder.tv_subject_name.setText(cons.getSubjectName());

        Log.d(TAG, "onBindViewHolder: "+cons.getModifiedOn());
        Log.d(TAG, "onBindViewHolder: "+cons.getExpiryDate());

        // Empty defaults apply only if the getters throw before any assignment. If a value is null
        // or shorter than ten characters, the exception is printed and the variable keeps whatever
        // was last assigned to it.
        String datetime= "";
        String expirydatetime = "";
        try {
            datetime= cons.getModifiedOn();
            // Only the first ten characters, the date part of the timestamp, are kept for
            // formatting.
            datetime = datetime.substring(0,10);

            expirydatetime = cons.getExpiryDate();
            expirydatetime = expirydatetime.substring(0,10);

        }catch (Exception e){
            e.printStackTrace();
        }

        // Characters 0–1 of the formatted date go to the date view and characters 3–5 to the month
        // view. A result shorter than six characters throws here, outside the try.
        String formattedDate = Utils.changeDateToMMDDYYYY(datetime);
        holder.tv_month.setText(formattedDate.substring(3,6));
        holder.tv_date.setText(formattedDate.substring(0,2));
        holder.tv_expdate.setText(Utils.changeDateToMMDDYYYY(expirydatetime));

                if (isType.equalsIgnoreCase("1")) {
                    holder.lbl_exp.setText("Paper Date :");
                    holder.tv_take_test.setText("TAKE TEST");
                    holder.tv_take_test.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                    // Papers with publish type "1" also show their start and end times.
                    if (cons.getPublishType().equalsIgnoreCase("1")){
                        holder.lin_time.setVisibility(View.VISIBLE);
                        holder.tv_start_date.setText("Start Date : " + cons.getStartTime());
                        holder.tv_end_date.setText("End Date   : " + cons.getEndTime());

                    }

                    holder.tv_take_test.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The publish type is checked again at tap time to decide whether the
                            // time window applies.
                            if (cons.getPublishType().equalsIgnoreCase("1"))
                            {

                                // The pattern uses a 12-hour clock with an AM/PM marker; the
                                // English locale lets that marker parse. If either time fails to
                                // parse, the trace is printed and nothing opens.
                                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.ENGLISH);

                                try {
                                    Date startdate = formatter.parse(cons.getStartTime());

                                    Date enddate = formatter.parse(cons.getEndTime());
                                    long currentmilli = new Date().getTime();


                                    Date c = Calendar.getInstance().getTime();
                                    System.out.println("Current time => " + c);

                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                    String formattedDate = df.format(c);

                                    Log.d(TAG, "startmilli: " + startdate.getTime());
                                    Log.d(TAG, "Endmilli: " + enddate.getTime());
                                    Log.d(TAG, "currentmilli: " + currentmilli);

                                    // Both bounds are strict: with a start of 1000 ms and an end
                                    // of 2000 ms, a current time of exactly 1000 or 2000 shows the
                                    // alert instead of opening the test.
                                    if (currentmilli > startdate.getTime() && currentmilli < enddate.getTime()) {
                                        Intent i = new Intent(context, CctTestActivity.class);
                                        // The test screen receives the paper ID under the "id"
                                        // key.
                                        i.putExtra("id", cons.getPaperID());
                                        context.startActivity(i);
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setMessage("Alert! To view this Not In a Time");
                                        builder.setCancelable(true);
                                        builder.setNegativeButton("OK",
                                                (dialog, id) -> dialog.cancel()
                                                );

                                        AlertDialog alert11 = builder.create();
                                        alert11.show();

                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            }
                            else {
                                // Papers without a time window open the test at any time.
                                Intent i = new Intent(context, CctTestActivity.class);
                                i.putExtra("id", cons.getPaperID());
                                context.startActivity(i);
                            }

                        }
                    });

                } else {

                    // This branch covers every isType other than "1".
                    holder.tv_take_test.setText("VIEW REPORT");
                    holder.tv_take_test.setTextColor(context.getResources().getColor(R.color.colorRed));
                    holder.tv_take_test.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A takenTest of "0" counts as a missed exam; any other value opens
                            // the result screen with type "1", the paper ID as taken_id, and the
                            // subject name.
                            if (!cons.getTakenTest().equalsIgnoreCase("0")) {

                                context.startActivity(new Intent(context, CctTestResultActivity.class)
                                        .putExtra("type", "1")
                                        .putExtra("taken_id", cons.getPaperID())
                                        .putExtra("subject_name", cons.getSubjectName()));

                            } else {

                                new AlertDialog.Builder(context)
                                        .setTitle("")
                                        .setMessage("You Missed Exam.")
                                        .setPositiveButton(android.R.string.yes, (dialog, which) -> dialog.dismiss()).setIcon(android.R.drawable.ic_dialog_alert).show();

                            }


                        }
                    });

                }
            }

    @Override
    public int getItemCount()

    {
        return paperTypeList.size();
    }
}
