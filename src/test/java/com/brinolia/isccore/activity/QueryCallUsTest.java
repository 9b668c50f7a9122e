/*
 * Logs in the seed student and works the query screen. An empty message is rejected with a toast.
 * A typed message is posted to the server, which records the student id, message and email; the
 * answer is shown in a dialog and the field is cleared. The call button starts a dial intent.
 */
package com.brinolia.isccore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.brinolia.isccore.TestUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A query typed and sent reaches the server replacement and its answer is shown; call opens the dialer. */
@RunWith(RobolectricTestRunner.class)
public class QueryCallUsTest {

    @Test
    public void queryReachesTheServerAndCallOpensTheDialer() throws Exception {
        TestUser.logIn();
        QueryCallUsActivity query = Robolectric.setupActivity(QueryCallUsActivity.class);
        query.btn_send.performClick();
        assertEquals("Please fill the message", ShadowToast.getTextOfLatestToast());

        query.et_message.setText("When is the next unit test?");
        query.btn_send.performClick();
        TestUser.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the answer is shown");
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(answer).getMessage().toString().startsWith("Thank you for contacting us"));
        assertEquals("", query.et_message.getText().toString());
        // logIn restarts the server, so the first stored query is the one this test sent.
        JsonObject stored = StubServer.queries().get(0);
        assertEquals(TestUser.STUDENT_ID, stored.get("StudentID").getAsString());
        assertEquals("When is the next unit test?", stored.get("Message").getAsString());
        assertEquals("demo.student@example.com", stored.get("EmailID").getAsString());

        query.img_callNow.performClick();
        Intent dial = shadowOf(query).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number; the scheme-specific part of the tel
        // URI is that number.
        assertEquals("+915550100123", dial.getData().getSchemeSpecificPart());
    }
}
