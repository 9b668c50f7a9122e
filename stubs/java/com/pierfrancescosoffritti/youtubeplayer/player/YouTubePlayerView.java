// Stand-in for the old android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView (not on Maven Central): an empty view in the player's place.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
