package com.welraria.group.util.view.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.welraria.group.util.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom picker of a 24-hour time with hour, minute and second wheels, starting at the current
 * time. 确定 hands the time to the OnTimePickListener as two-digit texts ("08", "05", "00").
 * The constructor's mode is always 0 in the app (24-hour with seconds), the only mode there is.
 */
public class TimePicker extends WheelPicker {

    private OnTimePickListener mListener;
    private LoopView mHourWheel, mMinuteWheel, mSecondWheel;

    public TimePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        mListener = listener;
    }

    @Override
    protected View makeCenterView() {
        Calendar calendar = Calendar.getInstance();
        LinearLayout row = makeWheelRow();
        mHourWheel = makeWheel(row);
        makeLabel(row, "时");
        mMinuteWheel = makeWheel(row);
        makeLabel(row, "分");
        mSecondWheel = makeWheel(row);
        makeLabel(row, "秒");
        mHourWheel.setItems(numbers(24));
        mHourWheel.setInitPosition(calendar.get(Calendar.HOUR_OF_DAY));
        mMinuteWheel.setItems(numbers(60));
        mMinuteWheel.setInitPosition(calendar.get(Calendar.MINUTE));
        mSecondWheel.setItems(numbers(60));
        mSecondWheel.setInitPosition(calendar.get(Calendar.SECOND));
        return row;
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    @Override
    protected void onSubmit() {
        if (mListener != null) {
            List<String> values = numbers(60);
            mListener.onTimePicked(values.get(mHourWheel.getSelectedItem()),
                    values.get(mMinuteWheel.getSelectedItem()),
                    values.get(mSecondWheel.getSelectedItem()));
        }
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute, String second);
    }
}
