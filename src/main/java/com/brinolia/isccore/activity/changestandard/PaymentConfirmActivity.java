package com.brinolia.isccore.activity.changestandard;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Utils;

import billing.PaymentService;

/**
 * Last step of the subscription: shows the board, medium and standard chosen on the previous
 * screens (kept in MainUser) and the price passed as "amount", and pays through the payment
 * service. The licence is not changed here; it comes from the server with the login.
 */
public class PaymentConfirmActivity extends BaseActivity {
    public ImageView img_back;
    public TextView tv_title, tv_board, tv_medium, tv_standard, tv_amount;
    public Button btn_pay;
    public String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirm);
        Utils.logUser();

        amount = getIntent().getStringExtra("amount") == null ? "" : getIntent().getStringExtra("amount");

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_board = findViewById(R.id.tv_board);
        tv_medium = findViewById(R.id.tv_medium);
        tv_standard = findViewById(R.id.tv_standard);
        tv_amount = findViewById(R.id.tv_amount);
        btn_pay = findViewById(R.id.btn_pay);

        tv_title.setText("Confirm Payment");
        tv_board.setText(MainUser.getBoardName());
        tv_medium.setText(MainUser.getMediumName());
        tv_standard.setText(MainUser.getStanderdName());
        tv_amount.setText("\u20B9 " + amount + " /-");

        img_back.setOnClickListener(v -> onBackPressed());
        btn_pay.setOnClickListener(v -> {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast("No Internet, Please try again later", this);
                return;
            }
            showProgress(true, false);
            PaymentService.pay("standard-" + MainUser.StandardID, MainUser.getStanderdName(), amount, (paid, message) -> {
                showProgress(false, true);
                Utils.showAlert(message, PaymentConfirmActivity.this);
            });
        });
    }
}
