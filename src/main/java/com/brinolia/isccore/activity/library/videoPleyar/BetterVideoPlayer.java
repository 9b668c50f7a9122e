package com.brinolia.isccore.activity.library.videoPleyar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Plain stand-in for the video player view that BetterVideoCallback reports on. Nothing in the app
 * places or drives it (videos play in GiraffePlayer's VideoView), so it is an empty view.
 */
public class BetterVideoPlayer extends RelativeLayout {

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
