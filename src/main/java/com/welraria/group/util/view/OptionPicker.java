/*
 * One-wheel picker built on WheelPicker: the options are fixed at construction, makeCenterView
 * fills a LoopView with them and preselects the value from setSelectedItem, and onSubmit maps the
 * wheel's selected index back to an option for the listener.
 */
package com.welraria.group.util.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.welraria.group.util.LoopView;
import com.welraria.group.util.view.wheel.WheelPicker;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom picker with one wheel of options; 确定 hands the chosen option to the
 * OnOptionPickListener.
 */
public class OptionPicker extends WheelPicker {

    private final List<String> mOptions;
    private String mSelected;
    private OnOptionPickListener mListener;
    private LoopView mWheel;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        mOptions = Arrays.asList(options);
    }

    public void setSelectedItem(String option) {
        mSelected = option;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeWheelRow();
        mWheel = makeWheel(row);
        mWheel.setItems(mOptions);
        // indexOf gives -1 for a null or unknown selection, which Math.max turns into the first
        // option; setSelectedItem has effect only if called before this view is made.
        int index = mOptions.indexOf(mSelected);
        mWheel.setInitPosition(Math.max(0, index));
        return row;
    }

    @Override
    protected void onSubmit() {
        // No callback when the center view was never made or there are no options.
        if (mListener != null && mWheel != null && !mOptions.isEmpty()) {
            mListener.onOptionPicked(mOptions.get(mWheel.getSelectedItem()));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
