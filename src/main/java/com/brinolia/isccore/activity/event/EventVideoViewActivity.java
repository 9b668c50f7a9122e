/*
 * Full-screen player for one video whose path arrives in the "FILENAME" extra. Playback starts in
 * onCreate only when that path is non-empty. A handler hides the action bar 100 ms after creation.
 * Tapping the root layout toggles between hide() and show(), using mVisible to choose. show() sets
 * layout flags on the player and shows the action bar 300 ms later. hide() cancels that pending
 * show, and the back image simply calls onBackPressed.
 */
package com.brinolia.isccore.activity.event;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinolia.isccore.R;
import com.brinolia.isccore.observscroll.BaseActivity;

import tcking.github.com.giraffeplayer2.VideoView;

public class EventVideoViewActivity extends BaseActivity {

    @BindView(R.id.bvp)
    VideoView bvp;
    @BindView(R.id.mVideoWeb)
    WebView mVideoWeb;
    @BindView(R.id.rel_main)
    RelativeLayout relMain;
    @BindView(R.id.mBack)
    ImageView mBack;
    /**
     * Delay before the action bar is shown again.
     */
    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * A single handler posts both the delayed hide and the delayed show, so either can be
     * cancelled by removing its runnable.
     */
    private final Handler mHideHandler = new Handler();
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Records whether the UI is treated as shown, which decides what toggle() does. It starts
     * false and is set true only when a path was given.
     */
    private boolean mVisible;
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };

    public String FileNAME = "";
    public int pos = 0;

    private static final String TAG = "VideoViewActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);

        // A missing extra becomes an empty string, which skips playback but leaves the rest of the
        // screen working.
        FileNAME = getIntent().getStringExtra("FILENAME") == null ? "" : getIntent().getStringExtra("FILENAME");
        if (!TextUtils.isEmpty(FileNAME)) {

            mVisible = true;

            // setVideoPath returns the view itself, so its player can be started in the same
            // chain.
            bvp.setVideoPath(FileNAME).getPlayer().start();

        }

        relMain.setOnClickListener(view -> toggle());

        mBack.setOnClickListener(view -> onBackPressed());

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Trigger the initial hide() shortly after the activity has been
        // created.
        delayedHide(100);
    }

    private void toggle() {
        // Without a video, mVisible is still false, so the first tap calls show().
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }


    private void hide() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mVisible = false;

        // Cancel any pending display of UI elements
        mHideHandler.removeCallbacks(mShowPart2Runnable);
    }


    @SuppressLint("InlinedApi")
    private void show() {

        // Show the system bar
        bvp.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // The flag is set right away, so a second tap before the delay ends takes the hide path.
        mVisible = true;

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
    }


    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private void delayedHide(int delayMillis) {
        // Removing first leaves at most one hide pending. For example, calling delayedHide twice
        // runs hide() only once.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }
}
