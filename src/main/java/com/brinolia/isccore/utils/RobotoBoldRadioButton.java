/*
 * RadioButton whose label uses the Roboto Bold asset font with subpixel text positioning. Each of
 * the three standard view constructors applies the same two settings, so inflated and code-built
 * buttons render identically.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RobotoBoldRadioButton extends RadioButton {

    public RobotoBoldRadioButton(Context context){
        super(context);

        // Comes after super() so it overrides a typeface from XML; the bitwise OR adds the
        // subpixel flag without clearing others.
        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Bold.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public RobotoBoldRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Bold.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public RobotoBoldRadioButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Bold.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }


}
