/*
 * Exercises the event screens end to end against the server that Constant.HTTP points at. The
 * dashboard opens the list, a row's continue opens the details, and the details lead either to the
 * buy screen or to the demo registration form. The helpers chain these steps: events() builds the
 * list from the dashboard's intent and waits for its two rows, row() finds a row by title, and
 * details() opens that row's detail screen. Each test logs in afresh and clears the static
 * App.isType, which the push test sets to make the detail screen open on the form. Registration is
 * stored at the server, so lists built later reflect it.
 */
package com.brinolia.isccore.activity.event;

import static com.brinolia.isccore.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.model.EventModel;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The events from the dashboard: the list with artists and sessions, an event's details and
 * its purchase (unpaid), the free registration for a demo (also from a push), and joining a live
 * session or a demo.
 */
@RunWith(RobolectricTestRunner.class)
public class EventFlowTest {

    /**
     * These titles are how every helper finds a row, so they must match the event names the server
     * sends exactly.
     */
    private static final String PAID = "Exam stress workshop", DEMO = "Science quiz night (free demo)";

    private MySharedPref pref;

    @Before
    public void loggedIn() throws Exception {
        // logIn returns the preferences that TestUser.dashboard needs to build the home screen.
        pref = TestUser.logIn();
        // Cleared because a test that sets "event_register" would otherwise make later detail
        // screens open on the registration form.
        App.isType = "";
    }

    private EventListActivity events() throws InterruptedException {
        DashBoardActivity home = TestUser.dashboard(pref);
        // tap clicks the dashboard's events tile and returns the intent that click started.
        Intent open = TestUser.tap(home, R.string.dash_events);
        assertEquals(EventListActivity.class.getName(), open.getComponent().getClassName());
        EventListActivity list = Robolectric.buildActivity(EventListActivity.class, open).setup().get();
        // The list loads asynchronously, so this waits for exactly two rows; if the server returns
        // a different count, every test using this helper times out here.
        TestUser.await(() -> list.recyEvent.getChildCount() == 2, "the two events are listed");
        return list;
    }

    private static View row(EventListActivity list, String title) {
        // find matches a row inside the recycler by the text it shows; a missing title yields
        // null, which the assertion turns into a named failure.
        View row = TestUser.find(list.recyEvent, title);
        assertNotNull("no event " + title, row);
        return row;
    }

    private static EventDetailsActivity details(EventListActivity list, String title) {
        // The continue label opens the details. The started intent is consumed, so later calls to
        // getNextStartedActivity only see newer starts.
        row(list, title).findViewById(R.id.tv_continue).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(EventDetailsActivity.class, open).setup().get();
    }

    @Test
    public void eventsAreListedWithPricesArtistsAndDemos() throws Exception {
        EventListActivity list = events();
        View paid = row(list, PAID);
        assertEquals("By Meera Iyer, Karan Bose", text(paid, R.id.tv_event_by));
        TextView price = paid.findViewById(R.id.tv_price);
        assertEquals("₹ 999 /-", price.getText().toString());
        // The list price 999 is drawn struck through and the sale price 499 sits beside it in
        // tv_actul_price.
        assertTrue("the list price is struck through", (price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("₹ 499 /-", text(paid, R.id.tv_actul_price));
        // The play icon stays hidden until the event is bought; the demo row below keeps it hidden
        // until the student registers.
        assertEquals("not bought: no play", View.GONE, paid.findViewById(R.id.img_play).getVisibility());
        // Index 0 is taken to be the workshop, which relies on the order in which the server lists
        // the events.
        EventModel workshop = list.eventList.get(0);
        assertEquals(2, workshop.getArtists().size());
        assertEquals(2, workshop.getCourseDetails().size());
        // The date line is a range shaped dd-MM-yyyy - dd-MM-yyyy, for example "05-03-2024 -
        // 07-03-2024".
        assertTrue(text(paid, R.id.tv_date).matches("\\d\\d-\\d\\d-\\d{4} - \\d\\d-\\d\\d-\\d{4}"));

        View demo = row(list, DEMO);
        // A demo event shows the words DEMO and FREE where a paid event shows its two prices.
        assertEquals("DEMO", text(demo, R.id.tv_price));
        assertEquals("FREE", text(demo, R.id.tv_actul_price));
        assertEquals(View.GONE, demo.findViewById(R.id.img_play).getVisibility());
        assertEquals("Continue", text(demo, R.id.tv_continue));
    }

    @Test
    public void paidEventShowsItsDetailsAndTheBuyingAnswersUnpaid() throws Exception {
        EventListActivity list = events();
        EventDetailsActivity details = details(list, PAID);
        assertEquals(PAID, details.tvEventTitle.getText().toString());
        assertEquals("Watch On Online", details.tvEventWatch.getText().toString());
        assertEquals("BUY NOW", details.btnSubmit.getText().toString());
        assertEquals(View.VISIBLE, details.linBottom.getVisibility());
        assertEquals("₹ 499 /-", details.tvActulPrice.getText().toString());
        // Sessions and artists are two separate recyclers filled after setup, so both must reach
        // two rows before their text is searched.
        TestUser.await(() -> details.recyCourse.getChildCount() == 2 && details.recyArtise.getChildCount() == 2, "sessions and artists show");
        // Session rows are shown with a "> " prefix before the session title.
        assertNotNull(TestUser.find(details.recyCourse, "> Handling exam day"));
        assertNotNull(TestUser.find(details.recyArtise, "Karan Bose"));
        // One tap on the about icon collapses the description to GONE.
        details.img_about.performClick();
        assertEquals(View.GONE, details.tvEventAbout.getVisibility());

        details.btnSubmit.performClick();
        Intent buy = shadowOf(details).getNextStartedActivity();
        assertEquals(BuyNowEventPaymentConfirmActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen receives the event's ID and its sale price "499", not the struck list
        // price 999.
        assertEquals("1", buy.getStringExtra("EventID"));
        assertEquals("499", buy.getStringExtra("amount"));
        BuyNowEventPaymentConfirmActivity pay = Robolectric.buildActivity(BuyNowEventPaymentConfirmActivity.class, buy).setup().get();
        assertEquals("₹ 499 /-", pay.tv_amount.getText().toString());
        pay.btn_pay.performClick();
        // The payment's answer arrives asynchronously, so the test waits until any alert dialog
        // exists before reading its message.
        TestUser.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the payment answers");
        String answer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(answer, answer.startsWith("Payment not completed"));

        // still not bought: the list offers the price again
        EventListActivity again = Robolectric.buildActivity(EventListActivity.class).setup().get();
        // A fresh list built after the failed payment must still treat the event as unbought.
        TestUser.await(() -> again.recyEvent.getChildCount() == 2, "the events are listed again");
        // IsSubscribe "0" marks an unbought event; its row keeps the course info block visible.
        assertEquals("0", again.eventList.get(0).getIsSubscribe());
        assertEquals(View.VISIBLE, row(again, PAID).findViewById(R.id.lin_cour_info).getVisibility());
    }

    @Test
    public void studentRegistersForTheDemoWithMobileAndEmail() throws Exception {
        EventListActivity list = events();
        EventDetailsActivity details = details(list, DEMO);
        assertEquals("REGISTER", details.btnSubmit.getText().toString());
        assertEquals("DEMO", details.tvActulPrice.getText().toString());
        // For a demo, the details hide the session section, and the button reads REGISTER instead
        // of BUY NOW.
        assertEquals(View.GONE, details.lin_course_detl.getVisibility());

        details.btnSubmit.performClick();
        assertEquals(View.VISIBLE, details.mWithdraw.getVisibility());
        // The mobile field is prefilled with the logged-in student's number, so only the email has
        // to be typed.
        assertEquals("the login's mobile", "9000000001", details.etMobile.getText().toString());
        details.etEmail.setText("");
        // Each click validates the form again. The test breaks one field at a time to reach each
        // error: an empty email, an email without a domain, and a five-digit mobile number.
        details.btnWithdraw.performClick();
        assertEquals("Please Enter Email Id", details.etEmail.getError().toString());
        details.etEmail.setText("someone@");
        details.btnWithdraw.performClick();
        assertEquals("Enter appropriate Email ID", details.etEmail.getError().toString());
        details.etMobile.setText("90000");
        details.btnWithdraw.performClick();
        assertEquals("Enter appropriate mobile number.", details.etMobile.getError().toString());
        details.etMobile.setText("9000000001");
        details.etEmail.setText("demo.student@example.com");
        details.btnWithdraw.performClick();
        // A successful registration finishes the screen and toasts a message that names the
        // event's title.
        TestUser.await(details::isFinishing, "the registration is answered");
        assertEquals("You are registered for Science quiz night", ShadowToast.getTextOfLatestToast());

        // registered: the demo now offers to join
        EventListActivity again = Robolectric.buildActivity(EventListActivity.class).setup().get();
        TestUser.await(() -> again.recyEvent.getChildCount() == 2, "the events are listed again");
        // Once registered, the demo row shows play and drops its course info, which is the reverse
        // of the unregistered layout.
        assertEquals(View.VISIBLE, row(again, DEMO).findViewById(R.id.img_play).getVisibility());
        assertEquals(View.GONE, row(again, DEMO).findViewById(R.id.lin_cour_info).getVisibility());
    }

    @Test
    public void registerPushOpensTheFormOnceAndLaterDetailsShowTheirEvent() throws Exception {
        // The dashboard is built first, so the pushed detail screen opens with the logged-in state
        // already in place.
        TestUser.dashboard(pref);
        // what SplashActivity starts for an "event_register" push
        App.isType = "event_register";
        // The push intent names the event with the extra "Event_ID", a different key from the
        // "EventID" the buy screen receives.
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class).putExtra("Event_ID", "2");
        EventDetailsActivity form = Robolectric.buildActivity(EventDetailsActivity.class, pushed).setup().get();
        // Because App.isType is "event_register", the form is already open after setup, before any
        // tap.
        assertEquals(View.VISIBLE, form.mWithdraw.getVisibility());
        form.btnSubmit.performClick();
        assertEquals("the register button opens the same form", View.VISIBLE, form.mWithdraw.getVisibility());
        form.etEmail.setText("demo.student@example.com");
        form.btnWithdraw.performClick();
        // Opened from a push, a successful registration starts the event list rather than only
        // finishing. peek leaves the intent in place so TestUser.next can read it.
        TestUser.await(() -> shadowOf(form).peekNextStartedActivity() != null, "the registration is answered");
        assertEquals(EventListActivity.class.getName(), TestUser.next(form));
        assertEquals("You are registered for Science quiz night", ShadowToast.getTextOfLatestToast());

        // a later detail page opened from the list shows its event, not the form
        EventListActivity list = Robolectric.buildActivity(EventListActivity.class).setup().get();
        // App.isType is not reset here, so the detail screen opened from the list checks that the
        // form opens only for the pushed screen.
        TestUser.await(() -> list.recyEvent.getChildCount() == 2, "the events are listed");
        EventDetailsActivity details = details(list, PAID);
        assertEquals(PAID, details.tvEventTitle.getText().toString());
        assertEquals(View.GONE, details.mWithdraw.getVisibility());
        assertEquals("BUY NOW", details.btnSubmit.getText().toString());
    }

    @Test
    public void boughtEventsLiveSessionPlaysAndARegisteredDemoOpensItsLink() throws Exception {
        // The demo is registered at the server first, so its row offers join once the list loads.
        registered();
        EventListActivity list = events();
        // only test code sets a paid state: the workshop as if bought
        list.eventList.get(0).setIsSubscribe("1");
        list.recyEvent.getAdapter().notifyDataSetChanged();
        // Rebinding happens on the next layout, so the test waits until play becomes visible
        // instead of checking at once.
        TestUser.await(() -> row(list, PAID).findViewById(R.id.img_play).getVisibility() == View.VISIBLE, "the bought event offers play");
        View play = row(list, PAID).findViewById(R.id.img_play);
        assertFalse("no price once bought", row(list, PAID).findViewById(R.id.tv_actul_price).isShown());
        assertTrue("the dates stay", row(list, PAID).findViewById(R.id.tv_date).isShown());
        // A session dated today and within its hours gives the play icon a running animation.
        assertNotNull("today's session is live: play blinks", play.getAnimation());
        play.performClick();
        Intent session = shadowOf(list).getNextStartedActivity();
        assertEquals(EventVideoViewActivity.class.getName(), session.getComponent().getClassName());
        // The session's file address is built from Constant.HTTP plus the upload path and passed
        // as FILENAME.
        assertEquals(Constant.HTTP + "Uploads/event/session_1.mp4", session.getStringExtra("FILENAME"));
        EventVideoViewActivity video = Robolectric.buildActivity(EventVideoViewActivity.class, session).setup().get();
        // In tests, the player view's first child is a text showing "Playing: " followed by the
        // file it was given.
        assertEquals("Playing: " + Constant.HTTP + "Uploads/event/session_1.mp4",
                ((TextView) ((ViewGroup) video.bvp).getChildAt(0)).getText().toString());

        // a session of today outside its hours: the alert, nothing started
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        // Setting the first session's end to 12:00 AM today puts its end at the start of the day,
        // so the current time is past it. The tap then only shows the alert dialog.
        list.eventList.get(0).getCourseDetails().get(0).setEndDateTime(today + " 12:00 AM");
        play.performClick();
        // Null means the tap started no activity.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Alert! To view this Not In a Time",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // the registered demo opens its room in the browser
        row(list, DEMO).findViewById(R.id.img_play).performClick();
        Intent room = shadowOf(list).getNextStartedActivity();
        // A registered demo opens its room with ACTION_VIEW, which hands the link to the browser
        // instead of the app's video screen.
        assertEquals(Intent.ACTION_VIEW, room.getAction());
        assertEquals(Constant.HTTP + "Uploads/event/event_2_demo.html", room.getDataString());
    }

    /** The student's registration for the demo, made at the server beforehand. */
    private static void registered() throws Exception {
        // Posts a form-encoded registration straight to the EventRegister endpoint, bypassing the
        // app's screens.
        HttpURLConnection post = (HttpURLConnection) new URL(Constant.HTTP + "EventRegister").openConnection();
        post.setDoOutput(true);
        try (OutputStream body = post.getOutputStream()) {
            // "%40" is the URL-encoded at sign of the email address.
            body.write(("StudentID=" + TestUser.STUDENT_ID + "&MobileNo=9000000001&EmailID=demo.student%40example.com&EventID=2")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The registration must be accepted with HTTP 200, or the test fails before any screen is
        // built.
        assertEquals(200, post.getResponseCode());
        post.disconnect();
    }
}
