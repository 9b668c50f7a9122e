/*
 * Renders a student's scheduled test papers as RecyclerView rows and uses the current time to
 * decide what each row offers. A blinking play icon appears while the paper is open, and a
 * blinking upload icon appears while the answer upload window is open. onBindViewHolder fills in
 * the date, marks and times, resets both icons, then parses the four schedule times and compares
 * them with now. Tapping play repeats the check, reports the start time through AddPaperStartTime
 * and opens the activity that matches the paper's type. Tapping upload opens
 * UploadPaperImagesActivity for the paper.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.AddPaperStartTime;
import com.brinolia.isccore.activity.iconnect.ITestPaper;
import com.brinolia.isccore.activity.iconnect.activity.IGeneratePaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.ISetPaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.PaperPDFPreviewActivity;
import com.brinolia.isccore.activity.iconnect.activity.UploadPaperImagesActivity;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.ProgressBarAnimation;
import com.brinolia.isccore.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestPaperAdapter extends RecyclerView.Adapter<TestPaperAdapter.MyViewHolder> {

    private static final String TAG = "TestPaperAdapter";
    public Context context;
    /**
     * The same object as context, cast in the constructor; it receives the start time when a paper
     * is opened.
     */
    AddPaperStartTime addPaperStartTime;
    public String SubjectName;
    public int SubjectID;
    private List<ITestPaper> paperTypeList;

    public TestPaperAdapter(List<ITestPaper> paperTypeList, Context context) {
        this.paperTypeList = paperTypeList;
        this.context = context;
        // The context must implement AddPaperStartTime, otherwise this cast throws
        // ClassCastException when the adapter is built.
        addPaperStartTime=(AddPaperStartTime)context;
    }

    @Override
    public TestPaperAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_serach_i_practies_raw, parent, false);
        return new TestPaperAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The click lambdas below capture this item, so each tap acts on the paper bound to this
        // holder at its last bind.
        ITestPaper iTestPaper=paperTypeList.get(position);
        holder.tv_subject_name.setText(iTestPaper.getSubjectName());
        String fDate = "", MONTH = "", DATE = "";

        try {
            fDate = iTestPaper.getPaperDate();
            // Keeps the first ten characters of the paper date. A shorter value makes substring
            // throw, and after the catch fDate still holds the full, unshortened string.
            fDate = fDate.substring(0,10);
            String date = iTestPaper.getPaperDate().substring(0,10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fDate=Utils.changeDateToMMDDYYYY(fDate);
        // Slices the reformatted text at fixed offsets: characters 3–5 become the month label and
        // 0–1 the day. The output of Utils.changeDateToMMDDYYYY must therefore have at least six
        // characters with those fields in those places, or substring throws here, outside any
        // catch.
        MONTH = fDate.substring(3, 6);
        DATE = fDate.substring(0, 2);

        holder.tv_month.setText(MONTH);
        holder.tv_date.setText(DATE);

        String isStudentMarkUploaded = iTestPaper.getIsStudentMarkUploaded();

        try {
            // Any value other than "0" or the empty string counts as marks uploaded and switches
            // the row to the progress view.
            if (!isStudentMarkUploaded.equals("0") && !isStudentMarkUploaded.equals("")) {

                holder.pbar_accuracy.setVisibility(View.VISIBLE);
                holder.rel_img.setVisibility(View.VISIBLE);
                // The bar's maximum is the total marks, and the animation runs from 0 to the
                // student's mark over one second. With 18 out of 25, it ends 72% full and the
                // label reads "18/25 Marks".
                holder.pbar_accuracy.setMax(Integer.parseInt(iTestPaper.getTotalMarks()));
                ProgressBarAnimation anim = new ProgressBarAnimation(holder.pbar_accuracy, 0, Float.parseFloat(iTestPaper.getStudentMark()));
                anim.setDuration(1000);
                holder.pbar_accuracy.startAnimation(anim);

                holder.tv_marks.setText(iTestPaper.getStudentMark() + "/" + iTestPaper.getTotalMarks() + " Marks");
            } else {
                holder.pbar_accuracy.setVisibility(View.GONE);
                holder.rel_img.setVisibility(View.GONE);

                holder.tv_marks.setText( iTestPaper.getTotalMarks() + " Marks");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The marks colour is set on every bind, whatever the upload state.
        holder.tv_marks.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        // tv_hours shows the end time as returned, not a duration.
        holder.tv_time.setText(iTestPaper.getOnlyStartTime());
        holder.tv_hours.setText(iTestPaper.getOnlyEndTime());

        // Both icons and the divider are cleared and hidden first because holders are recycled.
        // The checks below only ever turn them on, so without this reset a blinking icon from an
        // earlier row would carry over.
        holder.img_play.clearAnimation();
        holder.img_play.setVisibility(View.GONE);
        holder.img_upload.clearAnimation();
        holder.img_upload.setVisibility(View.GONE);
        holder.vieww.setVisibility(View.GONE);

        // All four schedule times must match this 12-hour pattern with an English AM/PM marker,
        // for example a time part of "10:30 AM". If any of them fails to parse, both checks are
        // skipped and neither icon shows.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.ENGLISH);
        try {
            Date startdate = sdf.parse(iTestPaper.getStartTime());
            Date enddate = sdf.parse(iTestPaper.getEndTime());
            Date uploadstartdate = sdf.parse(iTestPaper.getUploadStartTime());
            Date uploadenddate = sdf.parse(iTestPaper.getUploadEndTime());

            long startmilli = startdate.getTime();
            long Endmilli = enddate.getTime();
            long uploadstartmilli = uploadstartdate.getTime();
            long uploadEndmilli = uploadenddate.getTime();

            // The current time is read once per bind, so both window checks compare against the
            // same instant.
            long currentmilli = new Date().getTime();

            Calendar c = Calendar.getInstance();
            Date dd = c.getTime();
            System.out.println("Current time => " + dd);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // Today's date, in the default time zone and locale, is compared as a string with
            // getQuestionPaperDate. That value must be exactly in yyyy-MM-dd form for either icon
            // to appear.
            String formattedDate = df.format(dd);

            Log.d(TAG, "uploadstartmilli: "+uploadstartmilli);
            Log.d(TAG, "uploadEndmilli: "+uploadEndmilli);

            Log.d(TAG, "startmilli: "+startmilli);
            Log.d(TAG, "Endmilli: "+Endmilli);
            Log.d(TAG, "currentmilli: "+currentmilli);

            if(formattedDate.equals(iTestPaper.getQuestionPaperDate())) {

                // Both ends are exclusive: with a start of 10:00 AM and an end of 11:00 AM, the
                // play icon shows at 10:30 but not at exactly 10:00 or 11:00.
                if (currentmilli > startmilli && currentmilli < Endmilli) {
                    holder.img_play.setVisibility(View.VISIBLE);
                    holder.img_upload.setVisibility(View.GONE);
                    holder.vieww.setVisibility(View.VISIBLE);

                    final Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
                    animation.setDuration(1000); // duration - one second
                    animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                    animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
                    animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in

                    holder.img_play.startAnimation(animation);
                }
            }

            // This check runs after the play check, so if the upload window also contains the
            // current time, the upload icon wins and play is hidden again.
            if(formattedDate.equals(iTestPaper.getQuestionPaperDate())) {

                if (currentmilli > uploadstartmilli && currentmilli < uploadEndmilli) {
                    holder.img_upload.setVisibility(View.VISIBLE);
                    holder.img_play.setVisibility(View.GONE);
                    holder.vieww.setVisibility(View.VISIBLE);

                    final Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
                    animation.setDuration(1000); // duration - one second
                    animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                    animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
                    animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in

                    holder.img_upload.startAnimation(animation);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The window is checked again at tap time because a row can stay on screen after its
        // window closes; the icon's visibility was decided only at the last bind.
        holder.img_play.setOnClickListener(v -> {

            // The reported start time uses a 24-hour pattern in the default locale, unlike the
            // 12-hour schedule pattern above.
            SimpleDateFormat mdformat0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate0 = mdformat0.format(new Date());
            String strStudent0 = MainUser.getStudentId();
            String historyID0 = iTestPaper.getHistoryID();
            String TypeofPaper0 = iTestPaper.Type;
            String StartTime0 = strDate0;

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm aa",Locale.ENGLISH);
            try {
                Date startdate = sdf1.parse(iTestPaper.getStartTime());
                Date enddate = sdf1.parse(iTestPaper.getEndTime());

                long startmilli = startdate.getTime();
                long Endmilli = enddate.getTime();

                long currentmilli = new Date().getTime();

                Calendar c = Calendar.getInstance();
                Date dd = c.getTime();
                System.out.println("Current time => " + dd);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(dd);
                Log.d(TAG, "now: "+formattedDate);

                Log.d(TAG, "startmilli: "+startmilli);
                Log.d(TAG, "Endmilli: "+Endmilli);
                Log.d(TAG, "currentmilli: "+currentmilli);

                if (formattedDate.equals(iTestPaper.getQuestionPaperDate())) {

                    if (currentmilli > startmilli && currentmilli < Endmilli) {
                        // The start time is reported only for a paper that opens, before it opens.
                        addPaperStartTime.onPaperStartTime(strStudent0,historyID0,TypeofPaper0,StartTime0);
                        Intent intent;
                        // Papers of type "generate" open IGeneratePaperActivity when the type name
                        // is "Ready Paper" or "Prelim Paper", and ISetPaperActivity for any other
                        // name, all with the same extras. Every other type opens the PDF preview.
                        if (iTestPaper.getType().equalsIgnoreCase("generate")) {

                                if (iTestPaper.getPaperTypeName().equalsIgnoreCase("Ready Paper")) {
                                    intent = new Intent(context, IGeneratePaperActivity.class);
                                    intent.putExtra("id", iTestPaper.getPaperID());
                                    intent.putExtra(Constant.TYPE, "TESTPAPER");
                                    intent.putExtra(Constant.UPLOADSTARTTIME, iTestPaper.getUploadStartTime());
                                    intent.putExtra(Constant.UPLOADENDTIME, iTestPaper.getUploadEndTime());
                                    intent.putExtra(Constant.STARTTIME, iTestPaper.getStartTime());
                                    intent.putExtra(Constant.ENDTIME, iTestPaper.getEndTime());
                                    intent.putExtra(Constant.isOnlyQuestionPaper, iTestPaper.getIsOnlyQuestionPaper());
                                    // A null answer paper date is sent as an empty string, so the
                                    // receiving activity always gets a non-null extra.
                                    intent.putExtra(Constant.AnswerPaperDate, iTestPaper.getAnswerPaperDate()!=null?iTestPaper.getAnswerPaperDate():"");
                                    context.startActivity(intent);
                                } else if (iTestPaper.getPaperTypeName().equalsIgnoreCase("Prelim Paper")) {
                                    intent = new Intent(context, IGeneratePaperActivity.class);
                                    intent.putExtra("id", iTestPaper.getPaperID());
                                    intent.putExtra(Constant.TYPE, "TESTPAPER");
                                    intent.putExtra(Constant.UPLOADSTARTTIME, iTestPaper.getUploadStartTime());
                                    intent.putExtra(Constant.UPLOADENDTIME, iTestPaper.getUploadEndTime());
                                    intent.putExtra(Constant.STARTTIME, iTestPaper.getStartTime());
                                    intent.putExtra(Constant.ENDTIME, iTestPaper.getEndTime());
                                    intent.putExtra(Constant.isOnlyQuestionPaper, iTestPaper.getIsOnlyQuestionPaper());
                                    intent.putExtra(Constant.AnswerPaperDate, iTestPaper.getAnswerPaperDate()!=null?iTestPaper.getAnswerPaperDate():"");
                                    context.startActivity(intent);
                                } else {
                                    intent = new Intent(context, ISetPaperActivity.class);
                                    intent.putExtra("id", iTestPaper.getPaperID());
                                    intent.putExtra(Constant.TYPE, "TESTPAPER");
                                    intent.putExtra(Constant.UPLOADSTARTTIME, iTestPaper.getUploadStartTime());
                                    intent.putExtra(Constant.UPLOADENDTIME, iTestPaper.getUploadEndTime());
                                    intent.putExtra(Constant.STARTTIME, iTestPaper.getStartTime());
                                    intent.putExtra(Constant.ENDTIME, iTestPaper.getEndTime());
                                    intent.putExtra(Constant.isOnlyQuestionPaper, iTestPaper.getIsOnlyQuestionPaper());
                                    intent.putExtra(Constant.AnswerPaperDate, iTestPaper.getAnswerPaperDate()!=null?iTestPaper.getAnswerPaperDate():"");
                                    context.startActivity(intent);
                                }

                        } else {
                                // The PDF preview gets the paper name and question file link
                                // instead of the upload window times.
                                intent = new Intent(context, PaperPDFPreviewActivity.class);
                                intent.putExtra("id", iTestPaper.getPaperID());
                                intent.putExtra(Constant.PAPERNAME, iTestPaper.getSubjectName());
                                intent.putExtra(Constant.PAPERLINK, iTestPaper.getQuestionPaperFile());
                                intent.putExtra(Constant.STARTTIME, iTestPaper.getStartTime());
                                intent.putExtra(Constant.ENDTIME, iTestPaper.getEndTime());
                                intent.putExtra(Constant.isOnlyQuestionPaper, iTestPaper.getIsOnlyQuestionPaper());
                                intent.putExtra(Constant.AnswerPaperDate, iTestPaper.getAnswerPaperDate()!=null?iTestPaper.getAnswerPaperDate():"");
                                context.startActivity(intent);
                        }

                    } else {
                        // Shown when today is the paper date but the tap falls outside the
                        // start–end window.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Alert! To view this Not In a Time");
                        builder.setCancelable(true);

                        builder.setNegativeButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                }else{

                    // Shown when today's date does not equal the paper's question date.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Alert! Please Select Today Date...!");
                    builder.setCancelable(true);

                    builder.setNegativeButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        // Unlike play, this tap does not recheck the upload window. It passes the paper ID and
        // "GENRATE" for generate-type papers, or "UPLOAD" for all others.
        holder.img_upload.setOnClickListener(v -> context.startActivity(new Intent(context, UploadPaperImagesActivity.class)
                .putExtra(Constant.PAPERID, iTestPaper.getPaperID())
                .putExtra(Constant.TYPE, iTestPaper.getType().equalsIgnoreCase("generate") ? "GENRATE" : "UPLOAD")));

    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the caller must notify the adapter after changing
        // it.
        return paperTypeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_subject_name, tv_month,tv_date, tv_marks,tv_time,tv_hours;
        public ImageView img_watch,img_play,img_upload;
        public ProgressBar pbar_accuracy;
        public RelativeLayout rel_img;
        /**
         * Divider view, hidden on each bind and shown whenever either icon is shown.
         */
        View vieww;
        public MyViewHolder(View view) {
            super(view);
            tv_subject_name = (TextView) view.findViewById(R.id.tv_subject_name);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_marks = (TextView) view.findViewById(R.id.tv_marks);
            img_watch = (ImageView) view.findViewById(R.id.img_watch);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_hours = (TextView) view.findViewById(R.id.tv_hours);
            img_play = (ImageView) view.findViewById(R.id.img_play);
            img_upload = (ImageView) view.findViewById(R.id.img_upload);
            vieww=(View)view.findViewById(R.id.vieww);
            pbar_accuracy = (ProgressBar) view.findViewById(R.id.pbar_accuracy);
            rel_img = (RelativeLayout) view.findViewById(R.id.rel_img);
        }
    }
}
