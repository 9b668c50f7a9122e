/*
 * Shows a list of events in a RecyclerView. Each row is either a regular event or a demo, chosen
 * by the model's demo flag, and shows its title, dates, image, and either a price box or a play
 * button. For subscribed or registered rows, the play button blinks while the current time falls
 * inside a session that starts today. Tapping the image or the continue label opens
 * EventDetailsActivity with the model. Tapping the play button decides at click time between
 * opening a link, starting EventVideoViewActivity, or showing an alert. Every row reads from the
 * shared list and context held by the adapter.
 */
package com.brinolia.isccore.activity.event;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brinolia.isccore.R;
import com.brinolia.isccore.model.EventModel;
import com.brinolia.isccore.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventListAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for the debug log lines written while binding.
     */
    private final static String TAG = "MoreItemDashboardadpate";

    /**
     * Rows read this list by position, and getItemCount returns its size. Any change to its
     * contents needs an adapter notify call to show up.
     */
    List<EventModel> subCatList;
    /**
     * Used for Glide image loads, for building the alert dialog, and for starting every activity
     * launched from a row.
     */
    Context context;

    public EventListAdpater(Context context, List<EventModel> subCatList) {
        this.context = context;
        this.subCatList = subCatList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_row_item, parent, false);

        return new EventListAdpater.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds because onCreateViewHolder only creates this holder type.
        EventListAdpater.ViewHolder viewHolder = (EventListAdpater.ViewHolder) holder;
        EventModel listModel = subCatList.get(position);

        viewHolder.tvEventBy.setText("By " + listModel.getArtistName());
        // Rows are recycled, so a blink started for an earlier item would keep running. It is
        // cleared here and restarted only when the current item qualifies.
        viewHolder.imgPlay.clearAnimation();
        // "0" marks a regular event. Any other value takes the demo branch. The flag must not be
        // null, or equalsIgnoreCase throws.
        if (listModel.getIsEventDemo().equalsIgnoreCase("0")) {

            viewHolder.tvEventName.setText(Html.fromHtml(listModel.getTitle()));
            viewHolder.tvDate.setText(listModel.getStartDate() + " - " + listModel.getEndDate());

            // With no banner, any pending Glide request for this view is cleared first. This stops
            // a recycled row from later showing the previous item's image over the logo.
            if (!TextUtils.isEmpty(listModel.getBannerImage())) {
                Glide.with(context)
                        .load(listModel.getBannerImage())
                        .placeholder(R.drawable.iscore_final_logo)
                        .into(viewHolder.imgEvent);
            } else {
                Glide.with(context).clear(viewHolder.imgEvent);
                viewHolder.imgEvent.setImageResource(R.drawable.iscore_final_logo);
            }

            Log.d(TAG, "getIsSubscribe: " + listModel.getIsSubscribe());

            // A subscribed event hides the price box and shows the play button. Any other value
            // shows the price box instead.
            if (listModel.getIsSubscribe().equalsIgnoreCase("1")) {
                viewHolder.linCourInfo.setVisibility(View.GONE);
                viewHolder.imgPlay.setVisibility(View.VISIBLE);

                // Today's date is formatted as yyyy-MM-dd in the default time zone. A session
                // matches only if Utils.convertDate returns the same form for its start.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String todays_date = formatter.format(new Date());
                System.out.println(todays_date);

                // Every course session starting today is checked. If several pass, each starts a
                // new blink on the same button, and the last one replaces the others.
                for (int i = 0; i < listModel.getCourseDetails().size(); i++) {

                    String start_date = Utils.convertDate(listModel.getCourseDetails().get(i).getStartDateTime());

                    if (start_date.equals(todays_date)) {
                        // hh reads hours 1 to 12 and aa reads the AM/PM marker, so "02:30 PM"
                        // parses as 14:30. The English locale keeps the marker parsing the same on
                        // any device language.
                        DateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
                        Date startTime = null;
                        Date endTime = null;
                        try {
                            startTime = df.parse(listModel.getCourseDetails().get(i).getStartDateTime());
                            endTime = df.parse(listModel.getCourseDetails().get(i).getEndDateTime());

                            long currentmilli = new Date().getTime();
                            Date c = Calendar.getInstance().getTime();
                            System.out.println("Current time => " + c);

                            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                            String formattedDate = df2.format(c);
                            String Start_DATE = Utils.convertDate(listModel.getCourseDetails().get(i).getStartDateTime());

                            Log.d(TAG, "startmilli: " + startTime.getTime());
                            Log.d(TAG, "Endmilli: " + endTime.getTime());
                            Log.d(TAG, "currentmilli: " + currentmilli);
                            Log.d(TAG, "Start_DATE: " + Start_DATE);
                            Log.d(TAG, "CurrentDate: " + formattedDate);

                            if (formattedDate.equals(Start_DATE)) {
                                // The comparisons are strict, so the button does not blink at the
                                // exact start or end millisecond.
                                if (currentmilli > startTime.getTime() && currentmilli < endTime.getTime()) {
                                    // The alpha goes from 1 to 0 over 1000 ms, then REVERSE fades
                                    // it back. This gives a 2-second pulse that repeats until
                                    // clearAnimation runs on a later bind.
                                    Animation anim = new AlphaAnimation(1.0f, 0.0f);
                                    anim.setDuration(1000);
                                    anim.setInterpolator(new LinearInterpolator());
                                    anim.setRepeatCount(Animation.INFINITE);
                                    anim.setRepeatMode(Animation.REVERSE);
                                    viewHolder.imgPlay.startAnimation(anim);
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                // For an unsubscribed event, tvPrice shows getPrice struck through and
                // tvActulPrice shows getActualPrice plain. For example, a price of 999 displays as
                // "₹ 999 /-" with a line through it.
                viewHolder.linCourInfo.setVisibility(View.VISIBLE);
                viewHolder.imgPlay.setVisibility(View.GONE);
                viewHolder.tvPrice.setText("₹ " + listModel.getPrice() + " /-");
                // OR adds the strike flag to the existing paint flags. The demo branch removes it
                // again, because the same view may be reused by a different row.
                viewHolder.tvPrice.setPaintFlags(viewHolder.tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvActulPrice.setText("₹ " + listModel.getActualPrice() + " /-");
            }
        } else {
            // Demo rows take their title, image and timing from the demo fields. tvDate shows the
            // raw demo start string with no end date.
            viewHolder.tvEventName.setText(Html.fromHtml(listModel.getDemoTitle()));
            viewHolder.tvDate.setText(listModel.getDemoStartDateTime());

            if (!TextUtils.isEmpty(listModel.getDemoImage())) {
                Glide.with(context).load(listModel.getDemoImage()).centerCrop().placeholder(R.drawable.iscore_final_logo).into(viewHolder.imgEvent);
            } else {
                Glide.with(context).clear(viewHolder.imgEvent);
                viewHolder.imgEvent.setImageResource(R.drawable.iscore_final_logo);
            }

            // An unregistered demo shows the DEMO and FREE labels in the price box. A registered
            // demo shows the play button instead.
            if (listModel.getIsRegister().equalsIgnoreCase("0")) {
                viewHolder.linCourInfo.setVisibility(View.VISIBLE);
                viewHolder.imgPlay.setVisibility(View.GONE);
                viewHolder.tvPrice.setText("DEMO");
                // AND with the inverted flag removes any strike-through left by a paid row that
                // used this view before.
                viewHolder.tvPrice.setPaintFlags(viewHolder.tvPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvActulPrice.setText("FREE");
            } else {
                viewHolder.linCourInfo.setVisibility(View.GONE);
                viewHolder.imgPlay.setVisibility(View.VISIBLE);

                // This is the same-day, inside-the-window blink check used for course sessions,
                // applied to the demo's single start and end.
                DateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
                Date startTime = null;
                Date endTime = null;
                try {
                    startTime = df.parse(listModel.getDemoStartDateTime());
                    endTime = df.parse(listModel.getDemoEndDateTime());

                    long currentmilli = new Date().getTime();
                    Date c = Calendar.getInstance().getTime();
                    System.out.println("Current time => " + c);

                    SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = df2.format(c);
                    String Start_DATE = Utils.convertDate(listModel.getDemoStartDateTime());

                    Log.d(TAG, "startmilli: " + startTime.getTime());
                    Log.d(TAG, "Endmilli: " + endTime.getTime());
                    Log.d(TAG, "currentmilli: " + currentmilli);
                    Log.d(TAG, "Start_DATE: " + Start_DATE);
                    Log.d(TAG, "CurrentDate: " + formattedDate);

                    if (formattedDate.equals(Start_DATE)) {
                        if (currentmilli > startTime.getTime() && currentmilli < endTime.getTime()) {
                            Animation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(1000);
                            anim.setInterpolator(new LinearInterpolator());
                            anim.setRepeatCount(Animation.INFINITE);
                            anim.setRepeatMode(Animation.REVERSE);
                            viewHolder.imgPlay.startAnimation(anim);
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        }

        // Both the image and the continue label pass this bind's model as the "EventData" extra.
        // The listener is replaced on every bind, so a recycled row never opens an older item.
        viewHolder.imgEvent.setOnClickListener(view -> context.startActivity(new Intent(context, EventDetailsActivity.class).putExtra("EventData", listModel)));

        viewHolder.tvContinue.setOnClickListener(view -> context.startActivity(new Intent(context, EventDetailsActivity.class).putExtra("EventData", listModel)));

        // Times are evaluated again when tapped, not reused from the bind. A row bound before a
        // session began can still open the video once it is live.
        viewHolder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a regular event, only sessions whose start date equals today's are acted on.
                // Each matching session causes its own launch or alert.
                if (listModel.getIsEventDemo().equalsIgnoreCase("0")) {

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String todays_date = formatter.format(new Date());
                    System.out.println(todays_date);

                    for (int i = 0; i < listModel.getCourseDetails().size(); i++) {

                        String start_date = Utils.convertDate(listModel.getCourseDetails().get(i).getStartDateTime());
                        if (start_date.equals(todays_date)) {
                            String linkmain = listModel.getCourseDetails().get(i).getLink();
                            // The type is read from the event, not the session. When it is "url",
                            // every session starting today opens its link, without checking the
                            // time.
                            if (listModel.getType().equalsIgnoreCase("url")) {
                                // ACTION_VIEW lets the system choose an app for the link. If no
                                // app can handle it, startActivity throws
                                // ActivityNotFoundException.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkmain));
                                context.startActivity(intent);
                            } else {


                                DateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
                                Date startTime = null;
                                Date endTime = null;
                                try {
                                    startTime = df.parse(listModel.getCourseDetails().get(i).getStartDateTime());
                                    endTime = df.parse(listModel.getCourseDetails().get(i).getEndDateTime());

                                    long currentmilli = new Date().getTime();
                                    Date c = Calendar.getInstance().getTime();
                                    System.out.println("Current time => " + c);

                                    SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                                    String formattedDate = df2.format(c);
                                    String Start_DATE = Utils.convertDate(listModel.getCourseDetails().get(i).getStartDateTime());

                                    // The loop already limited this to today's sessions, so only
                                    // the strict start and end window is checked here.
                                    if (currentmilli > startTime.getTime() && currentmilli < endTime.getTime()) {

                                        // EventVideoViewActivity reads the "FILENAME" extra as the
                                        // path of the video it plays.
                                        Intent i1 = new Intent(context, EventVideoViewActivity.class);
                                        i1.putExtra("FILENAME", linkmain);
                                        context.startActivity(i1);

                                    } else {
                                        // Outside the session window, a cancelable alert is shown,
                                        // and its OK button just dismisses it.
                                        AlertDialog.Builder builder;
                                        builder = new AlertDialog.Builder(context);

                                        builder.setMessage("Alert! To view this Not In a Time");
                                        builder.setCancelable(true);
                                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                } else {
                    // For demos, the play button always opens the demo link, whatever the time or
                    // registration state.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(listModel.getDemoLink()));
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return subCatList.size();
    }

    /**
     * Holds the row views. ButterKnife fills the annotated fields by resource id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_event)
        ImageView imgEvent;
        @BindView(R.id.tv_event_name)
        TextView tvEventName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_event_by)
        TextView tvEventBy;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_actul_price)
        TextView tvActulPrice;
        @BindView(R.id.tv_continue)
        TextView tvContinue;
        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.lin_cour_info)
        LinearLayout linCourInfo;
        @BindView(R.id.lin_main_click)
        LinearLayout lin_main_click;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding happens in the constructor so every field is set before the first
            // onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

    public void data() {
    }


}
