/*
 * TextView that renders in the Roboto Regular font from the app's assets with subpixel text
 * positioning. Each of the three standard view constructors applies the same two settings.
 */
package com.brinolia.isccore.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Suppresses lint's warning about extending the platform TextView instead of its AppCompat
 * version.
 */
@SuppressLint("AppCompatCustomView")
public class RobotoTextView extends TextView {

    public RobotoTextView(Context context){
        super(context);

        // Called after super() so the layout's typeface attribute, if present, is replaced.
        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Regular.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public RobotoTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Regular.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Regular.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
