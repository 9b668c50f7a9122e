// Stand-in for the old android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView (not on Maven Central): a view in the player's place that shows the video id it was given instead of playing it.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout {

    private final TextView label;
    private final YouTubePlayer player = new YouTubePlayer(this);

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setPadding(16, 16, 16, 16);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hands the player to the listener at once; handleNetworkEvents has no effect here. */
    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        listener.onInitSuccess(player);
    }

    public void release() {
        player.videoId = null;
        showState();
    }

    void showState() {
        label.setText(player.videoId == null ? "" : "YouTube video: " + player.videoId);
    }
}
