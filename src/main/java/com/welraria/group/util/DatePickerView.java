package com.welraria.group.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One wheel (year, month, day, hour or minute) of CustomDatePicker; a LoopView.
 */
public class DatePickerView extends LoopView {

    public DatePickerView(Context context) {
        super(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
