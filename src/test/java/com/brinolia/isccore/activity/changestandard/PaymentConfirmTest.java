package com.brinolia.isccore.activity.changestandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * S7: the subscription ends at the payment screen, which shows what is bought and pays through the
 * payment stand-in. The payment answers unpaid and the demo licence stays.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentConfirmTest {

    @Test
    public void paymentAnswersUnpaidAndTheLicenceStaysDemo() {
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        pref.setVersion("1");
        MainUser.setBoardName("CBSE");
        MainUser.setMediumName("English");
        MainUser.setStandardID("10");
        MainUser.setStanderdName("10th");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentConfirmActivity.class).putExtra("amount", "499");
        PaymentConfirmActivity pay = Robolectric.buildActivity(PaymentConfirmActivity.class, intent).setup().get();
        assertEquals("CBSE", pay.tv_board.getText().toString());
        assertEquals("10th", pay.tv_standard.getText().toString());
        assertEquals("\u20B9 499 /-", pay.tv_amount.getText().toString());

        pay.btn_pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(answer.isShowing());
        assertTrue(shadowOf(answer).getMessage().toString().contains("not been paid"));
        assertEquals("still a demo licence", "1", new MySharedPref(RuntimeEnvironment.getApplication()).getVersion());
    }
}
