/*
 * Adds nothing to TextView; with only the attribute constructor it can be inflated from layout
 * XML.
 */
package com.app.incroyable.do_not_touch_my_phone.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

//TextView of the clock card's message
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
