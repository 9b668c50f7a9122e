// Stand-in for a payment service (no payment gateway is part of this build): every payment answers unpaid.
package billing;

import android.os.Handler;
import android.os.Looper;

public final class PaymentService {

    /** The payment's answer, delivered on the main thread. */
    public interface Callback {
        void onResult(boolean paid, String message);
    }

    private PaymentService() {
    }

    /** Asks to pay amount (rupees) for the item; nothing is charged and the answer is unpaid. */
    public static void pay(String itemId, String description, String amount, Callback callback) {
        String message = "Payment not completed: no payment service is available, so " + description
                + " (\u20B9 " + amount + ") has not been paid. Nothing was charged.";
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, message));
    }
}
