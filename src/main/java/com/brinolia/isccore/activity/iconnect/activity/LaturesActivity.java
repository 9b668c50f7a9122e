/*
 * Shows a calendar of lecture dates for the logged-in student and, below it, the lectures on the
 * selected day. Opening the screen and each page change into a different month send getDates with
 * the month as MM/yyyy; that reply refills dates, which initMarkData turns into calendar marks.
 * Clicking a day goes through refreshClickDate, which sends getDataByDate with dd/MM/yyyy, and
 * that reply rebuilds laturesDataModels and the list adapter. Every server reply arrives in
 * onTaskCompleted and is routed by request code, including the replies to the requests sent from
 * ongnrtURL and onPaperStartTime.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.AddPaperStartTime;
import com.brinolia.isccore.activity.iconnect.LaturesDataModel;
import com.brinolia.isccore.activity.iconnect.adapter.LacturesRowDetailsAdpater;
import com.brinolia.isccore.calendar.Utils;
import com.brinolia.isccore.calendar.component.CalendarAttr;
import com.brinolia.isccore.calendar.component.CalendarViewAdapter;
import com.brinolia.isccore.calendar.interf.OnSelectDateListener;
import com.brinolia.isccore.calendar.model.CalendarDate;
import com.brinolia.isccore.calendar.model.PaperDates;
import com.brinolia.isccore.calendar.view.Calendar;
import com.brinolia.isccore.calendar.view.CustomDayView;
import com.brinolia.isccore.calendar.view.MonthPager;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.custominterface.GenerateOnlineClassURL;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.JsonParserUniversal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the CallRequest reply listener and both callback interfaces, so each request this
 * screen sends, and each callback it receives, ends in a method of this class.
 */
public class LaturesActivity extends BaseActivity implements AsynchTaskListner , GenerateOnlineClassURL , AddPaperStartTime {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.mPrev)
    ImageView mPrev;
    @BindView(R.id.mMonthName)
    TextView mMonthName;

    @BindView(R.id.tv_notfound)
    TextView tv_notfound;

    @BindView(R.id.mNext)
    ImageView mNext;
    @BindView(R.id.calendar_view)
    MonthPager monthPager;
    public App app;

    @BindView(R.id.mDataList)
    RecyclerView mDataList;
    @BindView(R.id.content)
    CoordinatorLayout content;
    private RecyclerView.LayoutManager layoutManager;

    private OnSelectDateListener onSelectDateListener;
    /**
     * Holds the last clicked date or the seed date of the last selected pager page, whichever came
     * later.
     */
    private CalendarDate currentDate;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Month number of the page last shown, kept as CalendarDate gives it (1-based, as the month-1
     * passed to java.util.Calendar shows); onPageSelected compares against it to decide whether a
     * new getDates request is needed.
     */
    private int selectedMonth = 0;
    private static final String TAG = "DashBoardFragment";

    public JsonParserUniversal jParser;
    /**
     * Replaced on each successful getDates reply and then read by initMarkData.
     */
    List<PaperDates> dates = new ArrayList<>();
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    LacturesRowDetailsAdpater lacturesRowDetailsAdpater;
    /**
     * Shared with the row adapter: the getDataByDate reply clears and refills this same list
     * before the adapter is notified or rebuilt.
     */
    List<LaturesDataModel> laturesDataModels = new ArrayList<>();
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.latures_list);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind (this);
        jParser = new JsonParserUniversal ();

        app = App.getInstance ();
        layoutManager = new LinearLayoutManager(this);
        mDataList.setLayoutManager(layoutManager);
        mDataList.setItemAnimator(new DefaultItemAnimator());

        // Converts 270 dp into pixels for the pager height.
        monthPager.setViewHeight(Utils.dpi2px(this, 270));
        initCurrentDate();
        initCalendarView();
        initToolbarClickListener();
        Utils.scrollTo(content, mDataList, monthPager.getCellHeight(), 200);
        // Collapses the calendar to the week holding the pager's current row.
        calendarAdapter.switchToWeek(monthPager.getRowIndex());

        tv_title.setText ("LECTURES");

        img_back.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                onBackPressed ();
            }
        });
    }

    /**
     * Starts from today's date: shows its month name and year, requests today's lectures through
     * refreshClickDate, then requests the marked dates for the whole month.
     */
    private void initCurrentDate() {
        currentDate = new CalendarDate();
        selectedMonth = currentDate.getMonth();
        mMonthName.setText(currentDate.getMonthName()+" "+currentDate.getYear());
        refreshClickDate(currentDate);

        java.util.Calendar cal = java.util.Calendar.getInstance();
        // Subtracts one because java.util.Calendar counts months from 0; month 3, day 5 formats
        // below as "03/" plus the four-digit year.
        cal.set(currentDate.getYear(), currentDate.getMonth()-1, currentDate.getDay());

        // Locale.US keeps ASCII digits in the month key whatever the device language is.
        String m_y = new SimpleDateFormat("MM/yyyy", Locale.US).format(cal.getTime());
        new CallRequest (LaturesActivity.this).getDates(false,MainUser.getStudentId(), m_y);
    }

    /**
     * Must run before the adapter is built in initCalendarView, because the listener created here
     * is passed to its constructor.
     */
    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                Log.d(TAG, "onSelectOtherMonth: 00 "+offset);
                Log.d(TAG, "onSelectOtherMonth: 11 "+monthPager.getRowIndex());
                monthPager.selectOtherMonth(offset);
            }
        };

    }

    private void initCalendarView() {
        initListener();
        CustomDayView customDayView = new CustomDayView (this, R.layout.custom_day);
        calendarAdapter = new CalendarViewAdapter(
                this,
                onSelectDateListener,
                CalendarAttr.WeekArrayType.Sunday, customDayView);
        initMonthPager();
    }

    private void initToolbarClickListener() {
        // Each arrow moves the pager one page; onPageSelected then updates the month title and
        // fetches dates when the month changed.
        mPrev.setOnClickListener(view -> {
            Log.d(TAG, "initToolbarClickListener: pre "+monthPager.getCurrentPosition());
            Log.d(TAG, "initToolbarClickListener: pre "+(monthPager.getCurrentPosition()-1));
            monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
        });

        mNext.setOnClickListener(view -> {
            Log.d(TAG, "initToolbarClickListener: next "+monthPager.getCurrentPosition());
            Log.d(TAG, "initToolbarClickListener: next "+(monthPager.getCurrentPosition()+1));
            monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
        });
    }

    /**
     * Builds the calendar marks: each reply date in yyyy-MM-dd form is rewritten as yyyy-M-dd, so
     * month 03 becomes 3 while day 07 stays 07, and is stored with the value "0". A date that does
     * not parse throws ParseException out of the loop, so no marks are set for that reply.
     */
    private void initMarkData() throws ParseException {
        HashMap<String, String> markData = new HashMap<>();

        for (int i=0;i<dates.size();i++) {
            String input = "yyyy-MM-dd";
            String outPut = "yyyy-M-dd";
            String cal = formateDateFromstring (input, outPut, dates.get (i).getDate ());
            // Repeated dates collapse into one key of the map.
            markData.put(cal, "0");

            Log.d (TAG, "initMarkData: "+dates.get (i).getDate ());
        }

        // Hands the whole map to the adapter, replacing the marks it held before.
        calendarAdapter.setMarkData(markData);
    }

    /**
     * Re-renders a date string from one pattern to another, read in the default locale and written
     * with Locale.US digits, as the calendar's dates are.
     * Throws ParseException when the input does not match inputFormat.
     */
    public static String formateDateFromstring (String inputFormat, String outputFormat, String inputDate) throws ParseException {
        Date parsed;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.US);
        parsed = df_input.parse(inputDate);
        outputDate = df_output.format(parsed);

        return outputDate;
    }

    /**
     * Starts the pager on the page for the current day and reacts to page changes.
     */
    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        // Fades pages by their offset: the centred page at 0 keeps alpha 1, a page half off screen
        // at 0.5 gets about 0.71, and one fully off at 1 gets 0.
        monthPager.setPageTransformer(false, (page, position) -> page.setAlpha((float) Math.sqrt(1 - Math.abs(position))));
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                int pos = position;
                // Re-reads the adapter's page calendars on each selection; the pager position is
                // mapped onto that list by remainder, so with 3 entries position 500 picks index
                // 2.
                currentCalendars = calendarAdapter.getPagers();

                if (currentCalendars.get(pos % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(pos % currentCalendars.size()).getSeedDate();
                    currentDate = date;

                    // A fresh getDates request goes out only when the new page's seed date falls
                    // in another month, so pages within the same month send none.
                    if (selectedMonth != date.getMonth()) {
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        cal.set(date.getYear(), date.getMonth()-1, date.getDay());


                        String m_y = new SimpleDateFormat("MM/yyyy", Locale.US).format(cal.getTime());
                        new CallRequest (LaturesActivity.this).getDates(false,MainUser.getStudentId(), m_y);
                    }
                    // Updated after the comparison above, so the next page change compares against
                    // this month.
                    selectedMonth = date.getMonth();
                    mMonthName.setText(date.getMonthName()+" "+date.getYear());
                }
            }
        });
    }

    /**
     * Makes the given date current and requests the lectures for that single day, formatted as
     * day/month/year.
     */
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(date.getYear(), date.getMonth()-1, date.getDay());

        String mDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(cal.getTime());
        new CallRequest (LaturesActivity.this).getDataByDate(true,mDate);
    }

    @Override
    public void onTaskCompleted (String response, Constant.REQUESTS request_code) {
        Log.d (TAG, "onTaskCompleted: "+response);
        if (response != null && !response.isEmpty ()) {
            switch (request_code) {
                case getDate:
                    try {
                        // Progress is hidden before parsing, so it is hidden for both a valid and
                        // a failed reply.
                        showProgress (false, true);
                        JSONObject json = new JSONObject (response);
                        // A false status leaves dates and the calendar marks as they were.
                        if (json.getBoolean ("status")) {
                            // Cleared before refilling so only the newly requested month's dates
                            // remain.
                            dates.clear ();
                            JSONArray jsonArray = json.getJSONArray ("Dates");
                            Log.d (TAG, "onTaskCompleteddatta: "+jsonArray.length ());
                            if (jsonArray.length () >0) {
                                for (int i = 0; i < jsonArray.length (); i++) {
                                    PaperDates d = new PaperDates ();
                                    d.setDate (jsonArray.getJSONObject (i).getString ("Date"));
                                    dates.add (d);
                                }
                            }

                            Log.d (TAG, "onTaskCompleteddate: "+dates.size ());

                            // initMarkData runs only when at least one date came back.
                            if (dates.size () > 0) {
                                initMarkData();
                            }
                        }
                    } catch (Exception e) {
                        showProgress (false, true);
                        e.printStackTrace ();
                    }
                    break;

                case getDataByDate:
                    try {
                        JSONObject json = new JSONObject (response);
                        if (json.getBoolean ("status")) {
                            Log.d (TAG, "onTaskCompleted: "+response);
                            // Every field below is read with getString, which throws JSONException
                            // for a missing key; one incomplete row therefore stops the loop, and
                            // the exception is caught and printed below.
                            JSONArray jsonArray = json.getJSONArray ("Data");
                            laturesDataModels.clear ();
                            if (jsonArray.length () >0) {
                                for (int i = 0; i < jsonArray.length (); i++) {
                                    LaturesDataModel d = new LaturesDataModel();
                                    d.setClassLessonPlannerID (jsonArray.getJSONObject (i).getString ("ClassLessonPlannerID"));
                                    d.setClassID (jsonArray.getJSONObject (i).getString ("ClassID"));
                                    d.setTitle (jsonArray.getJSONObject (i).getString ("Title"));
                                    d.setClassName (jsonArray.getJSONObject (i).getString ("ClassName"));
                                    d.setIsLive (jsonArray.getJSONObject (i).getString ("IsLive"));
                                    d.setLiveClassID (jsonArray.getJSONObject (i).getString ("LiveClassID"));
                                    d.setTeacherID (jsonArray.getJSONObject (i).getString ("TeacherID"));
                                    d.setSubjectID (jsonArray.getJSONObject (i).getString ("SubjectID"));
                                    d.setBranchID (jsonArray.getJSONObject (i).getString ("BranchID"));
                                    d.setBatchID (jsonArray.getJSONObject (i).getString ("BatchID"));
                                    d.setDuration (jsonArray.getJSONObject (i).getString ("Duration"));
                                    d.setStatus (jsonArray.getJSONObject (i).getString ("Status"));
                                    d.setPaperDate (jsonArray.getJSONObject (i).getString ("PaperDate"));
                                    d.setCreatedBy (jsonArray.getJSONObject (i).getString ("CreatedBy"));
                                    d.setCreatedOn (jsonArray.getJSONObject (i).getString ("CreatedOn"));
                                    d.setModifiedBy (jsonArray.getJSONObject (i).getString ("ModifiedBy"));
                                    d.setModifiedOn (jsonArray.getJSONObject (i).getString ("ModifiedOn"));
                                    d.setTeacherName (jsonArray.getJSONObject (i).getString ("TeacherName"));
                                    d.setTime (jsonArray.getJSONObject (i).getString ("Time"));
                                    d.setSubjectName (jsonArray.getJSONObject (i).getString ("SubjectName"));
                                    d.setBoardName (jsonArray.getJSONObject (i).getString ("BoardName"));
                                    d.setMediumName (jsonArray.getJSONObject (i).getString ("MediumName"));
                                    d.setStandardName (jsonArray.getJSONObject (i).getString ("StandardName"));
                                    d.setStartTime (jsonArray.getJSONObject (i).getString ("startTime"));
                                    d.setEndTime (jsonArray.getJSONObject (i).getString ("endTime"));
                                    d.setJoinURL (jsonArray.getJSONObject (i).getString ("JoinURL"));
                                    laturesDataModels.add(d);
                                }
                            }
                            // With no rows the shared list is already empty, so an existing
                            // adapter only needs a refresh; otherwise a new adapter is built over
                            // the refilled list.
                            if (jsonArray.length ()==0) {
                                if (lacturesRowDetailsAdpater != null) {
                                    lacturesRowDetailsAdpater.notifyDataSetChanged();
                                }
                                tv_notfound.setVisibility(View.VISIBLE);
                            } else {
                                tv_notfound.setVisibility(View.GONE);
                                mDataList.setVisibility(View.VISIBLE);
                                lacturesRowDetailsAdpater = new LacturesRowDetailsAdpater (this, laturesDataModels);
                                mDataList.setAdapter(lacturesRowDetailsAdpater);
                            }
                        } else {
                            // A false status hides the list and shows the fixed message in the
                            // not-found text.
                            tv_notfound.setVisibility(View.VISIBLE);
                            tv_notfound.setText("No assigned by institute");
                            mDataList.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace ();
                    }
                    break;

                // Here status is a string compared to "ok" ignoring case, not a boolean as in the
                // other replies; on success launchurl is opened with ACTION_VIEW, otherwise the
                // server's error text is shown as a toast.
                case getOnlineClassURL:
                    try {
                        showProgress (false, true);
                        JSONObject json = new JSONObject (response);
                        Log.d (TAG, "linkkk>>>>: "+response.toString ());
                        if (json.getString ("status").equalsIgnoreCase ("ok")) {
                            Intent i = new Intent (Intent.ACTION_VIEW);
                            i.setData (Uri.parse (""+json.getString ("launchurl")));
                            startActivity (i);

                        } else {
                            Toast.makeText (app, ""+json.getString ("error"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        showProgress (false, true);
                        e.printStackTrace ();
                    }
                    break;

                // Hides the progress indicator shown by onPaperStartTime; a reply that is not JSON
                // or has no status is only printed.
                case SendPaperEnterTime:
                    showProgress (false, true);
                    Log.d (TAG, "result: "+response);
                    try {
                        JSONObject jsonObject = new JSONObject (response);
                        jsonObject.getBoolean ("status");
                    } catch (JSONException e) {
                        showProgress (false, true);
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    @Override
    public void ongnrtURL (String PaperID, String paperStudentActiveInActiveID, String paperTitle, String paperDate) {
        Log.d (TAG, "ongnrtURL: "+PaperID+paperStudentActiveInActiveID+paperTitle+paperDate);
        showProgress (true, true);
        new CallRequest (LaturesActivity.this).getOnlineClassURL(PaperID, paperStudentActiveInActiveID, paperTitle, paperDate);
    }


    @Override
    public void onPaperStartTime (String PaperID, String paperStudentActiveInActiveID, String date, String time) {
        showProgress (true, false);
        new CallRequest (LaturesActivity.this).SendPaperStartTime(PaperID, paperStudentActiveInActiveID, time);
    }
}
