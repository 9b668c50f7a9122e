package com.brinolia.isccore.activity.event;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Utils;

import billing.PaymentService;

/**
 * Checkout of a paid event: shows the event, its artist, dates and price from the extras
 * EventName, EventID, StartDate, EndDate, Artist and amount, and pays through the payment service.
 * The event stays unsubscribed here; its isSubscribe flag comes from the server.
 */
public class BuyNowEventPaymentConfirmActivity extends BaseActivity {
    public ImageView img_back;
    public TextView tv_title, tv_event_name, tv_event_by, tv_event_date, tv_amount;
    public Button btn_pay;
    public String EventName, EventID, StartDate, EndDate, Artist, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now_event_payment_confirm);
        Utils.logUser();

        EventName = extra("EventName");
        EventID = extra("EventID");
        StartDate = extra("StartDate");
        EndDate = extra("EndDate");
        Artist = extra("Artist");
        amount = extra("amount");

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_event_name = findViewById(R.id.tv_event_name);
        tv_event_by = findViewById(R.id.tv_event_by);
        tv_event_date = findViewById(R.id.tv_event_date);
        tv_amount = findViewById(R.id.tv_amount);
        btn_pay = findViewById(R.id.btn_pay);

        tv_title.setText("Confirm Payment");
        // The event title is HTML, as in the event list.
        tv_event_name.setText(Html.fromHtml(EventName));
        tv_event_by.setText("By " + Artist);
        tv_event_date.setText(StartDate + " - " + EndDate);
        tv_amount.setText("\u20B9 " + amount + " /-");

        img_back.setOnClickListener(v -> onBackPressed());
        btn_pay.setOnClickListener(v -> {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast("No Internet, Please try again later", this);
                return;
            }
            showProgress(true, false);
            PaymentService.pay("event-" + EventID, Html.fromHtml(EventName).toString(), amount, (paid, message) -> {
                showProgress(false, true);
                Utils.showAlert(message, BuyNowEventPaymentConfirmActivity.this);
            });
        });
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }
}
