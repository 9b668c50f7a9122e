package com.brinolia.isccore.observscroll;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's TouchInterceptionFrameLayout under this package's name: a FrameLayout that asks its
 * TouchInterceptionListener whether to take over a touch from its children.
 */
public class TouchInterceptionFrameLayout extends com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout {

    public interface TouchInterceptionListener
            extends com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout.TouchInterceptionListener {
    }

    public TouchInterceptionFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
