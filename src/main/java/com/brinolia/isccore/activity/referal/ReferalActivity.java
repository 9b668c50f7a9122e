/*
 * Asks the server for the student's code when the screen opens, with the progress indicator shown,
 * and keeps the share button disabled until onTaskCompleted receives a true status. The code is
 * then stored in referralCode and shown in tv_code. Tapping share builds the invitation text from
 * referralCode at that moment and opens a chooser.
 */
package com.brinolia.isccore.activity.referal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refer and earn: shows the student's referral code and shares an invitation with it through any
 * app that takes text.
 */
public class ReferalActivity extends BaseActivity implements AsynchTaskListner {
    public ImageView img_back;
    public TextView tv_title, tv_code;
    public Button btn_share;
    /**
     * Stays "" until a successful answer; the share button is only enabled after that.
     */
    public String referralCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal);
        Utils.logUser();

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_code = findViewById(R.id.tv_code);
        btn_share = findViewById(R.id.btn_share);

        tv_title.setText("Refer & Earn");
        img_back.setOnClickListener(v -> onBackPressed());
        // Sharing needs the code, so the button waits for the answer.
        btn_share.setEnabled(false);
        btn_share.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, "Join me on " + getString(R.string.app_name)
                    + " for MCQ tests, practice papers and revision notes. My referral code is " + referralCode + ".");
            // createChooser makes the picker appear each time instead of reusing a default app.
            startActivity(Intent.createChooser(share, "Share via"));
        });

        showProgress(true, true);
        new CallRequest(this).get_referral();
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        showProgress(false, true);
        // An empty or missing answer is reported as no connection; the share button stays
        // disabled.
        if (response == null || response.isEmpty()) {
            Utils.showToast(getString(R.string.no_internet_msg), this);
            return;
        }
        // Answers to any other request are ignored.
        if (request == Constant.REQUESTS.get_referral) {
            try {
                JSONObject jo = new JSONObject(response);
                if (jo.getBoolean("status")) {
                    // getString throws when "ReferralCode" is absent; the catch only logs it, so
                    // the button stays disabled.
                    referralCode = jo.getString("ReferralCode");
                    tv_code.setText(referralCode);
                    btn_share.setEnabled(true);
                } else {
                    // On a false status the button stays disabled and the server message is shown.
                    Utils.showToast(jo.getString("message"), this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
