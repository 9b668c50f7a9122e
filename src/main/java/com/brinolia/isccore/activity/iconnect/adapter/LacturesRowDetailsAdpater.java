/*
 * Lists lecture sessions, one row per LaturesDataModel, showing teacher, board, medium, standard,
 * subject, title, date, time and a formatted duration. The join icon appears only for live
 * sessions, and it blinks while the current time is between the parsed start and end times.
 * Tapping it reports a start timestamp through the AddPaperStartTime callback and then opens the
 * join URL with an ACTION_VIEW intent. The context passed in must implement both
 * GenerateOnlineClassURL and AddPaperStartTime.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.AddPaperStartTime;
import com.brinolia.isccore.activity.iconnect.LaturesDataModel;
import com.brinolia.isccore.custominterface.GenerateOnlineClassURL;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.utils.RobotoBoldTextview;
import com.brinolia.isccore.utils.RobotoTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LacturesRowDetailsAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<LaturesDataModel> dataList;
    Context context;
    GenerateOnlineClassURL generateOnlineClassURL;
    AddPaperStartTime addPaperStartTime;

    private static final String TAG = "OrderDetailsAdpater";
    String tittle;


    public LacturesRowDetailsAdpater(Context context, List<LaturesDataModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        // Throws ClassCastException at construction if the context does not implement both
        // callback interfaces.
        this.generateOnlineClassURL = (GenerateOnlineClassURL) context;
        this.addPaperStartTime = (AddPaperStartTime) context;
        Log.d(TAG, "DashboardRowDetailsAdpater: " + dataList.size());
        Log.d(TAG, "ttttt: " + tittle);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LacturesRowDetailsAdpater.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_raw_data, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;

        // Each call reads the model from the shared list at this position, and the click listener
        // below captures this same model.
        LaturesDataModel model = dataList.get(position);
        itemHolder.name.setText(model.getTeacherName());
        itemHolder.tvBoard.setText(model.getBoardName());
        itemHolder.tvMedium.setText(model.getMediumName());
        itemHolder.tvStdanderd.setText(model.getStandardName());
        itemHolder.tvSubject.setText(model.getSubjectName());
        itemHolder.tv_class_name.setText(model.getTitle());
        itemHolder.tvSubmissionDt.setText(model.getPaperDate());
        itemHolder.tv_time.setText(model.getTime());
        // Duration is a whole number of minutes, turned into hours:minutes. For example, "90"
        // gives 1 hour 30 minutes, shown as "1:30". A non-numeric string throws
        // NumberFormatException here, because nothing catches it.
        String duration = model.getDuration();
        int h = Integer.parseInt(duration);
        int hours = h / 60;
        int minutes = h - (60 * (hours));
        // Hours above 12 drop by 12: "800" minutes is 13 h 20 min, shown as "1:20".
        if (hours > 12) {
            hours = hours - 12;
        }

        String time;
        // Minutes are padded to two digits: "120" gives "2:00" and "125" gives "2:05".
        if (minutes == 0) {
            time = hours + ":" + "00";

        } else if (minutes < 10) {
            time = hours + ":" + "0" + minutes;

        } else {
             time = hours + ":" +  minutes;

        }
        itemHolder.tv_hours.setText(time);

        if (model.getIsLive().equalsIgnoreCase("1")) {
            itemHolder.img_right.setVisibility(View.VISIBLE);
        } else {
            itemHolder.img_right.setVisibility(View.GONE);
        }


        // Start and end times are parsed as day/month/year with 12-hour clock and AM/PM, in
        // English so the AM/PM markers parse the same on every device locale.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date startDate;
        Date endDate;
        // Recycled holders may still carry the blinking animation from another row, so it is
        // stopped before deciding again.
        itemHolder.img_right.clearAnimation();
        try {
            startDate = df.parse(model.getStartTime());
            endDate = df.parse(model.getEndTime());
            long current = new Date().getTime();
            long startmilli = startDate.getTime();
            long Endmilli = endDate.getTime();
            Log.d(TAG, "startmilli: " + startmilli);
            Log.d(TAG, "Endmilli: " + Endmilli);
            Log.d(TAG, "currentmilli: " + current);
            // Both bounds are exclusive. Alpha fades from 1 to 0 over 1000 ms and then reverses,
            // so one blink cycle lasts 2 seconds and repeats until cleared.
            if (current > startmilli && current < Endmilli) {
                Animation myFadeInAnimation = new AlphaAnimation(1.0f, 0.0f);
                myFadeInAnimation.setDuration(1000);
                myFadeInAnimation.setInterpolator(new LinearInterpolator());
                myFadeInAnimation.setRepeatCount(Animation.INFINITE); //Repeat animation indefinitely
                myFadeInAnimation.setRepeatMode(Animation.REVERSE);
                itemHolder.img_right.startAnimation(myFadeInAnimation); //to start animation
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The start time is recorded through the callback before the join URL is opened in an
        // external app. If no app can handle the URL, nothing opens.
        itemHolder.img_right.setOnClickListener(view -> {

            // The reported timestamp uses a 24-hour year-month-day pattern with the device's
            // default locale, unlike the 12-hour pattern used for parsing.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String todate = (dateFormat.format(date));

            // Passes the student ID, the session's planner ID, an empty third argument and the
            // timestamp.
            addPaperStartTime.onPaperStartTime(MainUser.getStudentId(), model.getClassLessonPlannerID(), "", todate);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("" + model.getJoinURL()));
            try {
                // If no installed app can handle the URL, the exception is printed and nothing
                // opens.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Static, with package-visible fields so the generated binding class can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;


        @BindView(R.id.img_right)
        ImageView img_right;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tv_board)
        RobotoBoldTextview tvBoard;
        @BindView(R.id.tv_medium)
        RobotoTextView tvMedium;
        @BindView(R.id.tv_stdanderd)
        RobotoBoldTextview tvStdanderd;
        @BindView(R.id.tv_subject)
        RobotoTextView tvSubject;
        @BindView(R.id.tv_submission_dt)
        RobotoBoldTextview tvSubmissionDt;

        @BindView(R.id.tv_time)
        RobotoBoldTextview tv_time;
        @BindView(R.id.tv_hours)
        RobotoBoldTextview tv_hours;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated
            // LacturesRowDetailsAdpater$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

}
