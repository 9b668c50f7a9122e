/*
 * Loads events from the server and shows them in a scrolling list, reloading each time the screen
 * returns to the foreground and on pull-to-refresh. onCreate binds the views with ButterKnife and
 * attaches the refresh listener. onResume and the refresh listener each show the progress
 * indicator and send a GetEvents request through CallRequest, and the reply comes back through
 * onTaskCompleted. For the GetEvent flag, onTaskCompleted parses the JSON into EventModel objects,
 * each with nested artist and series lists, then replaces the contents of eventList and rebuilds
 * the RecyclerView through setupRecyclerView.
 */
package com.brinolia.isccore.activity.event;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinolia.isccore.R;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.ArtiseModel;
import com.brinolia.isccore.model.CourseModel;
import com.brinolia.isccore.model.EventModel;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.RobotoButton;
import com.brinolia.isccore.utils.RobotoTextView;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListActivity extends BaseActivity implements AsynchTaskListner {

    /**
     * Tag for the Log.d call that prints each raw events response.
     */
    private static final String TAG = "EventListActivity";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    RobotoTextView tvTitle;
    @BindView(R.id.btn_subscribe)
    RobotoButton btnSubscribe;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.recy_event)
    RecyclerView recyEvent;
    @BindView(R.id.swip_layout)
    SwipeRefreshLayout swipLayout;
    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    EventListAdpater eventListAdpater;
    /**
     * Holds the events on screen. It is cleared and refilled only after a whole response parses,
     * so a failed parse leaves the previous events showing.
     */
    public ArrayList<EventModel> eventList = new ArrayList<>();
    /**
     * Working instance reused by the parse loop, so after a load it refers to the last event in
     * the response.
     */
    public EventModel eventModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        // Must come before swipLayout is used below, since the bound fields are null until this
        // call.
        ButterKnife.bind(this);

        swipLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showProgress(true,false);
                new CallRequest(EventListActivity.this).GetEvents();
                // The swipe spinner is hidden as soon as the request is issued, so only the
                // showProgress indicator marks the pending load. Unlike onResume, this path does
                // not check Utils.isNetworkAvailable first.
                swipLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs on every return to the foreground, not only after onCreate. With no network,
        // nothing is requested and the current list stays as it is.
        if (Utils.isNetworkAvailable(EventListActivity.this)) {
            showProgress(true,false);
            new CallRequest(EventListActivity.this).GetEvents();

        }
    }

    /**
     * Both views are routed here, but only img_back has a branch, so a click on btn_subscribe does
     * nothing.
     */
    @OnClick({R.id.img_back, R.id.btn_subscribe})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }
    }


    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS flag) {

        // A null or empty result only turns the progress off.
        if (result != null && !result.isEmpty()) {

            switch (flag) {

                case GetEvent:
                    Log.d(TAG, "result: " + result);
                    // The progress indicator is hidden before parsing, so it also goes away when a
                    // JSONException ends the parse early.
                    showProgress(false,true);
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray jsonArray;
                        // getBoolean throws JSONException if "status" is missing. When status is
                        // false, the server's "message" is shown as a toast and the list is left
                        // unchanged.
                        if (object.getBoolean("status")) {
                            jsonArray = object.getJSONArray("data");
                            // An empty data array shows the message instead of clearing the list,
                            // so the events from the last load stay visible.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                ArrayList<EventModel> parsedList = new ArrayList<>();
                                // For example, three objects in data, each with two Artists and
                                // one Series entry, give three EventModels, each holding an artist
                                // list of two and a course list of one.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    eventModel = new EventModel();
                                    // Every field is read with getString, which throws when the
                                    // key is absent. One missing key in any event therefore
                                    // abandons the whole load.
                                    eventModel.setEventID(jsonObject.getString("EventID"));
                                    eventModel.setTitle(jsonObject.getString("Title"));
                                    eventModel.setBannerImage(jsonObject.getString("BannerImage"));
                                    eventModel.setStartDate(jsonObject.getString("StartDate"));
                                    eventModel.setEndDate(jsonObject.getString("EndDate"));
                                    eventModel.setActualPrice(jsonObject.getString("ActualPrice"));
                                    eventModel.setPrice(jsonObject.getString("Price"));
                                    eventModel.setIsDemo(jsonObject.getString("isDemo"));
                                    eventModel.setIsEventDemo(jsonObject.getString("isEventDemo"));
                                    eventModel.setIsRegister(jsonObject.getString("isRegister"));
                                    eventModel.setIsSubscribe(jsonObject.getString("isSubscribe"));
                                    eventModel.setDemoTitle(jsonObject.getString("DemoTitle"));
                                    eventModel.setDemoStartDateTime(jsonObject.getString("DemoStartDateTime"));
                                    eventModel.setDemoEndDateTime(jsonObject.getString("DemoEndDateTime"));
                                    eventModel.setDemoImage(jsonObject.getString("DemoImage"));
                                    eventModel.setDemoLink(jsonObject.getString("DemoLink"));
                                    eventModel.setWatchOn(jsonObject.getString("WatchOn"));
                                    eventModel.setDuration(jsonObject.getString("Duration"));
                                    eventModel.setLanguage(jsonObject.getString("Language"));
                                    eventModel.setAge(jsonObject.getString("Age"));
                                    eventModel.setText(jsonObject.getString("Text"));
                                    eventModel.setAbout(jsonObject.getString("About"));
                                    eventModel.setTerms(jsonObject.getString("Terms"));
                                    eventModel.setArtistName(jsonObject.getString("ArtistName"));
                                    eventModel.setInstruction(jsonObject.getString("Instruction"));
                                    eventModel.setType(jsonObject.getString("Type"));

                                    // "Artists" and "Series" must both be present as arrays. An
                                    // empty array gives the event an empty list rather than null.
                                    JSONArray artiseArray = jsonObject.getJSONArray("Artists");
                                    ArrayList<ArtiseModel> artiseModelArrayList = new ArrayList<>();
                                    for (int k = 0; k < artiseArray.length(); k++) {
                                        JSONObject artiseObject = artiseArray.getJSONObject(k);
                                        ArtiseModel artiseModel = new ArtiseModel();
                                        artiseModel.setArtistID(artiseObject.getString("ArtistID"));
                                        artiseModel.setArtistName(artiseObject.getString("ArtistName"));
                                        artiseModel.setImage(artiseObject.getString("Image"));
                                        artiseModelArrayList.add(artiseModel);

                                    }

                                    JSONArray courseArray = jsonObject.getJSONArray("Series");
                                    ArrayList<CourseModel> courseModelArrayList = new ArrayList<>();
                                    for (int n = 0; n < courseArray.length(); n++) {
                                        JSONObject courseObject = courseArray.getJSONObject(n);
                                        CourseModel courseModel = new CourseModel();
                                        courseModel.setEventSeriesID(courseObject.getString("EventSeriesID"));
                                        courseModel.setEventID(courseObject.getString("EventID"));
                                        courseModel.setTitle(courseObject.getString("Title"));
                                        courseModel.setStartDateTime(courseObject.getString("StartDateTime"));
                                        courseModel.setEndDateTime(courseObject.getString("EndDateTime"));
                                        courseModel.setDuration(courseObject.getString("Duration"));
                                        courseModel.setLink(courseObject.getString("Link"));
                                        courseModel.setPrice(courseObject.getString("Price"));
                                        courseModel.setClassHolderShare(courseObject.getString("ClassHolderShare"));
                                        courseModelArrayList.add(courseModel);
                                    }

                                    eventModel.setArtists(artiseModelArrayList);
                                    eventModel.setCourseDetails(courseModelArrayList);

                                    parsedList.add(eventModel);
                                }
                                // The shared list is swapped only here, after every event has
                                // parsed, so partial results never reach the adapter.
                                eventList.clear();
                                eventList.addAll(parsedList);
                                setupRecyclerView(eventList);
                            } else {
                                Utils.showToast(object.getString("message"), EventListActivity.this);
                            }
                        } else {
                            Utils.showToast(object.getString("message"), EventListActivity.this);
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed. The user gets no toast, and eventList
                        // keeps its previous contents.
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            showProgress(false,true);
        }
    }

    /**
     * Builds a fresh layout manager and adapter on each call instead of notifying the old adapter.
     * The adapter is given the eventList field itself, passed in through this parameter.
     */
    private void setupRecyclerView(ArrayList<EventModel> eventList) {
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        recyEvent.setLayoutAnimation(controller);
        // Queues the slide-from-right animation so the rows animate in again on every reload.
        recyEvent.scheduleLayoutAnimation();
        recyEvent.setLayoutManager(new LinearLayoutManager(this));
        eventListAdpater = new EventListAdpater(this, eventList);
        recyEvent.setAdapter(eventListAdpater);
    }


}
