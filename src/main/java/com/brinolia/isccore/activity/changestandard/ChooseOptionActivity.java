package com.brinolia.isccore.activity.changestandard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.QueryCallUsActivity;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Utils;

/**
 * Start of the subscription: shows the licence and the standard the student studies, and offers
 * buying the full version (board, medium, standard, then payment) or asking the institute first.
 */
public class ChooseOptionActivity extends BaseActivity {
    public ImageView img_back;
    public TextView tv_title, tv_licence, tv_current;
    public Button btn_buy, btn_query;
    public App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_option);
        Utils.logUser();
        app = App.getInstance();

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_licence = findViewById(R.id.tv_licence);
        tv_current = findViewById(R.id.tv_current);
        btn_buy = findViewById(R.id.btn_buy);
        btn_query = findViewById(R.id.btn_query);

        tv_title.setText("Subscribe");
        img_back.setOnClickListener(v -> onBackPressed());
        btn_buy.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(this)) {
                startActivity(new Intent(this, BoardActivity.class));
            } else {
                Utils.showToast(getString(R.string.no_internet_msg), this);
            }
        });
        btn_query.setOnClickListener(v -> startActivity(new Intent(this, QueryCallUsActivity.class)));
    }

    /**
     * The board, medium and standard screens keep their choice in MainUser, which also holds the
     * student's own standard for every request. Coming back here that choice was not bought, so
     * MainUser is read again from the login prefs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        App.mainUser = Utils.DataSherdToAppClass(app, mySharedPref);
        // "0" is the purchased version; every other value is the demo.
        tv_licence.setText(mySharedPref.getVersion().equals("0") ? "Licence : Purchased" : "Licence : Demo");
        tv_current.setText(MainUser.getBoardName() + " / " + MainUser.getMediumName() + " / " + MainUser.getStanderdName());
    }
}
