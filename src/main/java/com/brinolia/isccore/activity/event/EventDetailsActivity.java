/*
 * Shows one event's details and lets the user either pay for it or register for it with a mobile
 * number and email. onCreate picks a mode once. Register mode opens the contact form straight
 * away. Otherwise the EventModel from the "EventData" extra fills the views, using a paid layout
 * when getIsEventDemo is "0" and a demo layout for any other value. The submit button either
 * starts BuyNowEventPaymentConfirmActivity or shows the contact form. The form's confirm button
 * validates the input and sends CallRequest.EventRegister, whose reply arrives in onTaskCompleted
 * and, on success, leads to the event list or back.
 */
package com.brinolia.isccore.activity.event;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.ArtiseModel;
import com.brinolia.isccore.model.CourseModel;
import com.brinolia.isccore.model.EventModel;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.RobotoBoldButton;
import com.brinolia.isccore.utils.RobotoButton;
import com.brinolia.isccore.utils.RobotoEditTextView;
import com.brinolia.isccore.utils.RobotoTextView;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailsActivity extends BaseActivity implements AsynchTaskListner {
    private static final String TAG = "EventDetailsActivity";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    RobotoTextView tvTitle;
    @BindView(R.id.btn_subscribe)
    RobotoButton btnSubscribe;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.img_event)
    ImageView imgEvent;
    @BindView(R.id.tv_event_title)
    TextView tvEventTitle;
    @BindView(R.id.tv_event_date)
    TextView tvEventDate;
    @BindView(R.id.tv_event_watch)
    TextView tvEventWatch;
    @BindView(R.id.tv_event_duration)
    TextView tvEventDuration;
    @BindView(R.id.tv_event_lang)
    TextView tvEventLang;
    @BindView(R.id.tv_event_age)
    TextView tvEventAge;
    @BindView(R.id.recy_artise)
    RecyclerView recyArtise;
    @BindView(R.id.tv_event_note)
    TextView tvEventNote;
    @BindView(R.id.tv_event_about)
    TextView tvEventAbout;
    @BindView(R.id.recy_course)
    RecyclerView recyCourse;
    @BindView(R.id.tv_event_tc)
    TextView tvEventTc;
    @BindView(R.id.tv_event_Instruction)
    TextView tvEventInstruction;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_actul_price)
    TextView tvActulPrice;
    @BindView(R.id.btn_submit)
    RobotoButton btnSubmit;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.lin_course_detl)
    LinearLayout lin_course_detl;
    @BindView(R.id.et_mobile)
    RobotoEditTextView etMobile;
    @BindView(R.id.lin_editbox)
    LinearLayout linEditbox;
    @BindView(R.id.et_email)
    RobotoEditTextView etEmail;
    @BindView(R.id.lin_editbox_email)
    LinearLayout linEditboxEmail;
    @BindView(R.id.btnCancel)
    RobotoBoldButton btnCancel;
    @BindView(R.id.btnWithdraw)
    RobotoBoldButton btnWithdraw;
    @BindView(R.id.mWithdraw)
    RelativeLayout mWithdraw;
    @BindView(R.id.img_about)
    ImageView img_about;
    @BindView(R.id.img_tc)
    ImageView img_tc;
    @BindView(R.id.img_course_dtl)
    ImageView img_course_dtl;
    @BindView(R.id.img_Instruction)
    ImageView imgInstruction;

    CourseListAdpater courseListAdpater;
    ArtiseListAdpater eventListAdpater;
    /**
     * Receives only the single event read from the intent in display mode.
     */
    public ArrayList<EventModel> eventList = new ArrayList<>();
    EventModel eventModel;
    /**
     * Set only in register mode, where it is sent as the event id instead of eventModel's id.
     */
    String E_ID;
    /**
     * Fixed in onCreate, then read by the submit button, the cancel button, the registration
     * request and the success handling.
     */
    boolean registerMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        // Must follow setContentView: binding looks the views up in the inflated layout, and every
        // @BindView field is null before this call.
        ButterKnife.bind(this);

        // Register mode sets only E_ID. None of the event fields or views below are filled in this
        // branch. The push's request is used once: App.isType is cleared, so a detail page opened
        // later from the list shows its event; a recreated page keeps its "Event_ID" extra.
        registerMode = App.isType.equalsIgnoreCase("event_register") || getIntent().hasExtra("Event_ID");
        if (registerMode){
            App.isType = "";
            btnSubmit.setText("REGISTER");
            E_ID = getIntent().getExtras().getString("Event_ID");
            Log.d(TAG, "Event_ID>>>: "+ E_ID);
            // Opens the contact form with no tap needed, because register mode has no event
            // content to show.
            showNumberDialog();
        }else {
            // Display mode needs a Serializable EventModel under "EventData"; the cast ties the
            // caller to that type.
            eventModel = (EventModel) getIntent().getSerializableExtra("EventData");
            eventList.add( eventModel);
            Log.d(TAG, "eventList: "+ eventList.size());

            tvEventDuration.setText(eventModel.getDuration());
            tvEventLang.setText(eventModel.getLanguage());
            tvEventAge.setText(eventModel.getAge());
            // Note, about, terms and instruction arrive as HTML markup, so they are rendered
            // through Html.fromHtml rather than set as plain text.
            tvEventNote.setText(Html.fromHtml(eventModel.getText()));
            tvEventAbout.setText(Html.fromHtml(eventModel.getAbout()));
            tvEventTc.setText(Html.fromHtml(eventModel.getTerms()));
            tvEventInstruction.setText(Html.fromHtml(eventModel.getInstruction()));

            // The artist list gets a layout manager and adapter only when it has entries; an empty
            // list leaves recyArtise without an adapter.
            if (eventModel.getArtists().size()!=0){
                setupArtiseRecyclerView(eventModel.getArtists());
            }
            if (eventModel.getIsEventDemo().equalsIgnoreCase("0")) {

                tvEventTitle.setText(Html.fromHtml(eventModel.getTitle()));
                tvEventDate.setText(eventModel.getStartDate() + " - " + eventModel.getEndDate());
                tvEventWatch.setText("Watch On " + eventModel.getWatchOn());
                if (!TextUtils.isEmpty(eventModel.getBannerImage())) {
                    Glide.with(this).load(eventModel.getBannerImage())
                            .placeholder(R.drawable.iscore_final_logo).into(imgEvent);
                }
                btnSubmit.setText("BUY NOW");
                // The list price is shown struck through and the actual price beside it, e.g.
                // price "999" and actual "499" give a crossed-out "₹ 999 /-" next to "₹ 499 /-".
                // Only the actual price is later sent to payment as "amount".
                tvPrice.setText("\u20B9 " + eventModel.getPrice() + " /-");
                // OR-ing the flag adds the strike-through and keeps whatever paint flags the view
                // already had.
                tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvActulPrice.setText("\u20B9 " + eventModel.getActualPrice() + " /-");
                lin_course_detl.setVisibility(View.VISIBLE);

                if (eventModel.getCourseDetails().size()!=0){
                    setupCourseRecyclerView(eventModel.getCourseDetails());
                }

                // A subscribed user ("1") gets no bottom bar and so no buy button; any other value
                // shows it.
                if (eventModel.getIsSubscribe().equalsIgnoreCase("1")){
                    linBottom.setVisibility(View.GONE);
                }else {
                    linBottom.setVisibility(View.VISIBLE);
                }

            }else {
                lin_course_detl.setVisibility(View.GONE);
                tvEventTitle.setText(Html.fromHtml(eventModel.getDemoTitle()));
                tvEventDate.setText(eventModel.getDemoStartDateTime());
                tvEventWatch.setText("Watch On " + eventModel.getWatchOn());
                btnSubmit.setText("REGISTER");
                tvActulPrice.setText("DEMO");
                if (!TextUtils.isEmpty(eventModel.getDemoImage())) {
                    // Unlike the paid banner, the demo image is center-cropped; both fall back to
                    // the app logo placeholder while loading.
                    Glide.with(this).load(eventModel.getDemoImage()).centerCrop()
                            .placeholder(R.drawable.iscore_final_logo).into(imgEvent);
                }

                // The register bar shows only while getIsRegister is "0", so an already registered
                // user cannot submit again from here.
                if (eventModel.getIsRegister().equalsIgnoreCase("0")){
                    linBottom.setVisibility(View.VISIBLE);
                }else {
                    linBottom.setVisibility(View.GONE);
                }
            }
        }

        imgBack.setOnClickListener(view -> onBackPressed());

        // Paid events go to payment, demo events open the registration form
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This repeats the display test above, so the action always matches the label set
                // on the button (register mode has no event and registers).
                if (!registerMode && eventModel.getIsEventDemo().equalsIgnoreCase("0")) {
                    // Without a network the user only gets a toast; with one, an "ADDPAYMENTINFO"
                    // analytics event with an empty Bundle is logged before payment starts.
                    if (Utils.isNetworkAvailable( EventDetailsActivity.this)){

                        Bundle b = new Bundle();
                        mFirebaseAnalytics.logEvent("ADDPAYMENTINFO", b);

                        // The payment screen gets the event's details as separate string extras,
                        // with getActualPrice passed as "amount".
                        startActivity(new Intent(EventDetailsActivity.this, BuyNowEventPaymentConfirmActivity.class)
                                .putExtra("EventName", eventModel.getTitle())
                                .putExtra("EventID", eventModel.getEventID())
                                .putExtra("StartDate", eventModel.getStartDate())
                                .putExtra("EndDate", eventModel.getEndDate())
                                .putExtra("Artist", eventModel.getArtistName())
                                .putExtra("amount", eventModel.getActualPrice()));
                    }else {
                        Utils.showToast("No Internet, Please try again later",EventDetailsActivity.this);
                    }

                }else {

                    showNumberDialog();
                }

            }
        });


    }

    /**
     * Toggles the about text: a visible section collapses and its arrow points down, a hidden one
     * opens with the arrow up. Its public (View) signature fits a layout's android:onClick
     * handler; this class never calls it.
     */
    public void abouthide(View view) {
        if (tvEventAbout.getVisibility()== View.VISIBLE){
            tvEventAbout.setVisibility(View.GONE);
            img_about.setImageResource(R.drawable.down_arrow);
        }else {
            tvEventAbout.setVisibility(View.VISIBLE);
            img_about.setImageResource(R.drawable.up_arrow);
        }
    }

    /**
     * Same toggle as abouthide, applied to the terms text and its arrow.
     */
    public void tchide(View view) {
        if (tvEventTc.getVisibility()== View.VISIBLE){
            tvEventTc.setVisibility(View.GONE);
            img_tc.setImageResource(R.drawable.down_arrow);
        }else {
            tvEventTc.setVisibility(View.VISIBLE);
            img_tc.setImageResource(R.drawable.up_arrow);
        }
    }

    /**
     * Same toggle for the course list, which is filled only for paid events with course details.
     */
    public void coursehide(View view) {
        if (recyCourse.getVisibility() == View.VISIBLE){
            recyCourse.setVisibility(View.GONE);
            img_course_dtl.setImageResource(R.drawable.down_arrow);
        }else {
            recyCourse.setVisibility(View.VISIBLE);
            img_course_dtl.setImageResource(R.drawable.up_arrow);

        }
    }


    /**
     * Same toggle for the instruction text and its arrow.
     */
    public void Instructionhide(View view) {
        if (tvEventInstruction.getVisibility() == View.VISIBLE){
            tvEventInstruction.setVisibility(View.GONE);
            imgInstruction.setImageResource(R.drawable.down_arrow);
        }else {
            tvEventInstruction.setVisibility(View.VISIBLE);
            imgInstruction.setImageResource(R.drawable.up_arrow);

        }
    }

    /**
     * Lays the artists out in a horizontal row and schedules the slide-from-right layout
     * animation, so the items animate on their first layout after the adapter is set.
     */
    private void setupArtiseRecyclerView(List<ArtiseModel> title) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyArtise.setLayoutManager(layoutManager);
        recyArtise.setLayoutAnimation(controller);
        recyArtise.scheduleLayoutAnimation();

        eventListAdpater = new ArtiseListAdpater(this, title);
        recyArtise.setAdapter(eventListAdpater);
    }

    /**
     * Vertical counterpart of setupArtiseRecyclerView for the course details, with the same layout
     * animation.
     */
    private void setupCourseRecyclerView(List<CourseModel> title) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyCourse.setLayoutManager(layoutManager);
        recyCourse.setLayoutAnimation(controller);
        recyCourse.scheduleLayoutAnimation();
        courseListAdpater = new CourseListAdpater(this, title);
        recyCourse.setAdapter(courseListAdpater);

    }

    /**
     * Shows the contact overlay, prefilled from MainUser where a value exists. Each call sets new
     * listeners on both buttons, replacing those set by an earlier call.
     */
    private void showNumberDialog() {

        mWithdraw.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(MainUser.getRegMobNo())) {
            etMobile.setText(MainUser.getRegMobNo());
        }
        if (!TextUtils.isEmpty(MainUser.getEmailID())) {
            etEmail.setText(MainUser.getEmailID());
        }

        // Cancel hides the keyboard and overlay and clears both fields. In display mode the user
        // stays on the details page.
        btnCancel.setOnClickListener(view -> {
            Utils.hideSoftKeyboard(this);
            mWithdraw.setVisibility(View.GONE);
            etMobile.setText("");
            etEmail.setText("");
            if (registerMode){
                // In register mode cancelling leaves this page. setFlags first replaces any
                // existing flags; CLEAR_TASK with NEW_TASK then empties the task and makes the
                // event list its only activity.
                startActivity(new Intent(this, EventListActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        btnWithdraw.setOnClickListener(view -> {
            Utils.hideSoftKeyboard(this);

            // termsText holds the mobile number and otherternsText the email, despite their names.
            String termsText = etMobile.getText().toString();
            String otherternsText = etEmail.getText().toString();
            // Checks stop at the first failing one, so only one field shows an error at a time and
            // the request is sent only when all four pass.
            if (TextUtils.isEmpty(termsText)) {
                etMobile.setError("Please Enter Mobile No.");
            } else if (!termsText.matches("^[0-9]{10}$")) {
                etMobile.setError("Enter appropriate mobile number.");
            }else if (TextUtils.isEmpty(otherternsText)){
                etEmail.setError("Please Enter Email Id");
            } else if (!otherternsText.matches("^(.+)@(.+)$")) {
                etEmail.setError("Enter appropriate Email ID");
            }else {
                // The overlay is hidden and progress shown before the request; the result comes
                // back through onTaskCompleted.
                mWithdraw.setVisibility(View.GONE);
                showProgress(true, false);
                new CallRequest(this).EventRegister(
                        termsText, otherternsText, registerMode ? E_ID :  eventModel.getEventID());
            }

        });
    }

    /**
     * A null or empty response turns the progress off and returns before any other handling.
     */
    @Override
    public void onTaskCompleted(String json, Constant.REQUESTS request) {
        if (json == null || json.isEmpty()) {
            showProgress(false,true);
            return;
        }
        // Only EventRegister replies are handled; any other request type is ignored.
        switch (request) {
            case EventRegister:
                // Progress is turned off before parsing, so it also ends when the JSON cannot be
                // read.
                showProgress(false,true);
                try {
                    JSONObject object = new JSONObject(json);
                    // A missing "status" or "message" throws JSONException, which is only printed:
                    // no toast appears and the page stays as it is.
                    if (object.getBoolean("status")) {

                        if (registerMode){
                            startActivity(new Intent(this, EventListActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }else {
                            // Outside register mode a successful registration closes this page and
                            // returns to the one before it.
                            onBackPressed();
                        }
                        // The server's message is shown after navigation starts, for success and
                        // failure alike.
                        Utils.showToast(object.getString("message") , this);


                    }else {
                        Utils.showToast(object.getString("message") , this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

}
