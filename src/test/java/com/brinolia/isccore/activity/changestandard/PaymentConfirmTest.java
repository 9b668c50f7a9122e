/*
 * Drives the subscription screens under Robolectric and checks what they show and what stays in
 * the shared preferences. The first test seeds the selection that MainUser holds statically and
 * the stored version. It then opens the payment screen directly with an amount extra, taps pay and
 * reads the newest alert dialog. The second test logs in through TestUser and walks from choose to
 * board, medium and standard. Each screen is built from the intent the one before it started, so
 * it depends on the static MainUser fields being set in that order.
 */
package com.brinolia.isccore.activity.changestandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.TestUser;

import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The subscription goes from the choice through board, medium and standard (with its price) to
 * the payment screen, which shows what is bought and pays through the payment stand-in. The payment
 * answers unpaid and the demo licence stays.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentConfirmTest {

    @Test
    public void paymentAnswersUnpaidAndTheLicenceStaysDemo() {
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        // Version "1" is the value read back at the end: after the payment answers, the stored
        // version must still be the same "1".
        pref.setVersion("1");
        MainUser.setBoardName("CBSE");
        MainUser.setMediumName("English");
        MainUser.setStandardID("10");
        MainUser.setStanderdName("10th");

        // The amount travels as the string "499"; the screen wraps it in the rupee sign and a "/-"
        // suffix, as the check on tv_amount expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentConfirmActivity.class).putExtra("amount", "499");
        PaymentConfirmActivity pay = Robolectric.buildActivity(PaymentConfirmActivity.class, intent).setup().get();
        assertEquals("CBSE", pay.tv_board.getText().toString());
        assertEquals("10th", pay.tv_standard.getText().toString());
        assertEquals("\u20B9 499 /-", pay.tv_amount.getText().toString());

        pay.btn_pay.performClick();
        // The click's result is posted to the main looper; idling runs that work so the dialog
        // exists before getLatestAlertDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(answer.isShowing());
        assertTrue(shadowOf(answer).getMessage().toString().contains("not been paid"));
        // A new MySharedPref reads the stored value afresh instead of relying on the object that
        // wrote it.
        assertEquals("still a demo licence", "1", new MySharedPref(RuntimeEnvironment.getApplication()).getVersion());
    }

    @Test
    public void buyingChoosesBoardMediumAndStandardWithItsPrice() throws Exception {
        // logIn sets up the user whose licence and current selection the choose screen shows.
        TestUser.logIn();
        ChooseOptionActivity choose = Robolectric.setupActivity(ChooseOptionActivity.class);
        assertEquals("Licence : Demo", choose.tv_licence.getText().toString());
        assertEquals("SSB / English / Standard 10 (SSB English)", choose.tv_current.getText().toString());
        choose.btn_buy.performClick();

        // getNextStartedActivity removes the intent the buy click started; building the board
        // screen from it carries over whatever extras that click set.
        BoardActivity board = Robolectric.buildActivity(BoardActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        pick(board.recycler_board, "SSB(State Secondary Board)");
        board.btn_next.performClick();
        // The picked row's ID must reach MainUser before the next screen starts, because the
        // following screens are built after it.
        assertEquals("1", MainUser.getBoardID());

        MedumActivity medium = Robolectric.buildActivity(MedumActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        pick(medium.recycler_board, "English");
        medium.btn_next.performClick();
        assertEquals("1", MainUser.getMediumID());

        StandardActivity standard = Robolectric.buildActivity(StandardActivity.class, shadowOf(medium).getNextStartedActivity()).setup().get();
        pick(standard.recycler_standard, "Standard 12 (SSB English)");
        standard.btn_next.performClick();
        Intent pay = shadowOf(standard).getNextStartedActivity();
        assertEquals(PaymentConfirmActivity.class.getName(), pay.getComponent().getClassName());
        // Picking a standard passes its price as the amount extra: "1999" for standard 12, even
        // though the login's current standard is 10.
        assertEquals("1999", pay.getStringExtra("amount"));
        assertEquals("Standard 12 (SSB English)", MainUser.getStanderdName());
    }

    /** Waits for the list from the server and taps the row showing text. */
    private static void pick(RecyclerView list, String text) throws InterruptedException {
        // The list is filled from the server asynchronously, so the row is awaited before it is
        // tapped; await fails with the given message if the row never appears.
        TestUser.await(() -> TestUser.find(list, text) != null, text + " is listed");
        View row = TestUser.find(list, text);
        row.performClick();
        // Idling runs the work the tap posted, so the choice is recorded before the caller presses
        // btn_next.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
