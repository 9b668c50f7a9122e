/*
 * Button using the Roboto Regular asset font with subpixel text positioning. All three standard
 * view constructors apply the same two settings, so XML-inflated and code-created buttons match.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoButton extends Button {

    public RobotoButton(Context context){
    super(context);

    // Runs after super() so it overrides any typeface from XML; OR-ing keeps the flags already
    // set.
    setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Regular.ttf"));
    setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
}

    public RobotoButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Regular.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public RobotoButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Regular.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
