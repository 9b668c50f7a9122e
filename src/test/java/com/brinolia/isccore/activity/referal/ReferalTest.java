/*
 * Opens the refer-and-earn screen for a logged-in student and waits until the share button is
 * enabled, the sign that the code has come from the server. It then checks the code shown and the
 * text of the share intent.
 */
package com.brinolia.isccore.activity.referal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Refer and earn shows the student's code from the server and shares an invitation with it. */
@RunWith(RobolectricTestRunner.class)
public class ReferalTest {

    @Test
    public void codeFromTheServerIsShared() throws Exception {
        TestUser.logIn();
        ReferalActivity refer = Robolectric.setupActivity(ReferalActivity.class);
        // Waiting on the button keeps the code view from being read before the server's reply is
        // shown.
        TestUser.await(() -> refer.btn_share.isEnabled(), "the code comes");
        assertEquals("ISC" + TestUser.STUDENT_ID, refer.tv_code.getText().toString());

        // Sharing goes through a chooser; the actual send intent is the chooser's EXTRA_INTENT,
        // and its text embeds the app name from resources and the same code shown on screen.
        refer.btn_share.performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join me on " + refer.getString(R.string.app_name) + " for MCQ tests, practice papers and"
                + " revision notes. My referral code is ISC" + TestUser.STUDENT_ID + ".", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
