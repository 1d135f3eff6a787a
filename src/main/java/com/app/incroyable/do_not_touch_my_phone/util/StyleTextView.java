package com.app.incroyable.do_not_touch_my_phone.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

//TextView of the clock card's time, date, weekday and am/pm
public class StyleTextView extends TextView {

    public StyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
