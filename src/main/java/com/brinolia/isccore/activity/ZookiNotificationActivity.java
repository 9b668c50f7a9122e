/*
 * Fills its views from the "title", "created_on", "body" and "bigPicture" extras of the launching
 * Intent and loads the picture with Glide, or hides it when none is given. When App.isNoti is set,
 * back also starts a fresh dashboard after closing this screen.
 */
package com.brinolia.isccore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * One pushed "zooki" item, as SplashActivity hands it on: title, big picture, date and text.
 */
public class ZookiNotificationActivity extends BaseActivity {

    public ImageView img_back, img_zooki;
    public TextView tv_title, tv_date, tv_body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zooki_notification);
        img_back = findViewById(R.id.img_back);
        img_zooki = findViewById(R.id.img_zooki);
        tv_title = findViewById(R.id.tv_title);
        tv_date = findViewById(R.id.tv_date);
        tv_body = findViewById(R.id.tv_body);
        img_back.setOnClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        tv_date.setText(intent.getStringExtra("created_on"));
        tv_body.setText(intent.getStringExtra("body"));
        String bigPicture = intent.getStringExtra("bigPicture");
        // TextUtils.isEmpty covers both a missing extra and an empty string.
        if (TextUtils.isEmpty(bigPicture)) {
            img_zooki.setVisibility(View.GONE);
        } else {
            // The logo shows until the image is loaded.
            Glide.with(this).load(bigPicture).placeholder(R.drawable.iscore_final_logo).into(img_zooki);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the dashboard, when started, then replaces the whole
        // task.
        super.onBackPressed();
        // Opened from a notification: back goes to the dashboard, once.
        if (App.isNoti) {
            App.isNoti = false;
            Intent intent = new Intent(this, DashBoardActivity.class);
            // Clearing the task makes the new dashboard the only screen, so back from it leaves
            // the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
