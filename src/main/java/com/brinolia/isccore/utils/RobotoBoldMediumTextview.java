/*
 * TextView set up with the Roboto Medium font file from the app's assets and subpixel text
 * positioning. The same setup is repeated in all three constructors, so code-created and
 * XML-inflated views match.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoBoldMediumTextview extends TextView {

    public RobotoBoldMediumTextview(Context context){
        super(context);

        // Applied after the superclass has read XML attributes, so this font replaces any typeface
        // given there.
        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Medium.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public RobotoBoldMediumTextview(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Medium.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public RobotoBoldMediumTextview(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setTypeface(MyCustomTypeface.getTypeFace(context, "fonts/Roboto-Medium.ttf"));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
