package com.brinolia.isccore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.brinolia.isccore.R;
import com.brinolia.isccore.observscroll.BaseActivity;

/**
 * Welcome screen before the login: one button to log in or register by mobile number.
 */
public class WelcomeActivity extends BaseActivity {

    public Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(v -> {
            startActivity(new Intent(this, MobiLoginActivity.class));
            finish();
        });
    }
}
