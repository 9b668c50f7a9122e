package com.brinolia.isccore.observscroll;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import com.brinolia.isccore.App;
import com.brinolia.isccore.model.TableRecords;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;
import com.brinolia.isccore.utils.Prefs;
import com.brinolia.isccore.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.tonyodev.fetch2.Fetch;

/**
 * Base of every screen. onCreate gives each screen its preferences, Gson, analytics, a downloader
 * built from App.fetchConfiguration, and the per-table row counts that SplashActivity saved under
 * Constant.tableRecords (null until it has).
 */
public class BaseActivity extends AppCompatActivity {

    public MySharedPref mySharedPref;
    public Prefs prefs;
    public Gson gson;
    public FirebaseAnalytics mFirebaseAnalytics;
    public Fetch fetch;
    public TableRecords tableRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySharedPref = new MySharedPref(this);
        prefs = Prefs.with(this);
        gson = new Gson();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (App.fetchConfiguration != null) {
            fetch = Fetch.Impl.getInstance(App.fetchConfiguration);
        }
        tableRecords = gson.fromJson(prefs.getString(Constant.tableRecords, ""), TableRecords.class);
    }

    /**
     * Shows or hides the shared "Please Wait.." dialog of Utils (the one the requests also show).
     * cancelable lets Back close it. A dialog left by another screen is replaced by one of this
     * screen (Utils.showProgressDialog builds it anew for another screen).
     */
    public void showProgress(boolean show, boolean cancelable) {
        if (!show) {
            dropProgressDialog();
            return;
        }
        if (isFinishing()) {
            return;
        }
        Utils.showProgressDialog(this, "Please Wait..");
        if (Utils.dialog != null) {
            Utils.dialog.setCancelable(cancelable);
        }
    }

    /** True when Utils.dialog was built on this screen. */
    private boolean ownsProgressDialog() {
        Context context = Utils.dialog.getContext();
        while (context != this && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == this;
    }

    private static void dropProgressDialog() {
        if (Utils.dialog != null) {
            try {
                Utils.dialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Utils.dialog = null;
        }
    }

    /** Height of the theme's action bar in pixels, 0 when the theme has none. */
    public int getActionBarSize() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        if (Utils.dialog != null && ownsProgressDialog()) {
            dropProgressDialog();
        }
        if (fetch != null) {
            fetch.close();
        }
        super.onDestroy();
    }
}
