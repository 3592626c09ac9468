package com.welraria.group.util.view.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.welraria.group.util.LoopView;
import com.welraria.group.util.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom picker of a date with year, month and day wheels. 确定 hands the date to the
 * OnYearMonthDayPickListener as texts: year "2024", month and day with two digits ("03", "09").
 */
public class DatePicker extends WheelPicker {

    private int mStartYear = 1900;
    private int mEndYear = 2100;
    private int mYear, mMonth, mDay;
    private OnYearMonthDayPickListener mListener;
    private LoopView mYearWheel, mMonthWheel, mDayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 可选的年份范围
     */
    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    /**
     * @param month 1-12
     */
    public void setSelectedItem(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    @Override
    protected View makeCenterView() {
        mYear = Math.max(mStartYear, Math.min(mEndYear, mYear));
        LinearLayout row = makeWheelRow();
        mYearWheel = makeWheel(row);
        makeLabel(row, "年");
        mMonthWheel = makeWheel(row);
        makeLabel(row, "月");
        mDayWheel = makeWheel(row);
        makeLabel(row, "日");

        List<String> years = new ArrayList<>();
        for (int i = mStartYear; i <= mEndYear; i++) {
            years.add(String.valueOf(i));
        }
        mYearWheel.setItems(years);
        mYearWheel.setInitPosition(mYear - mStartYear);
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(twoDigits(i));
        }
        mMonthWheel.setItems(months);
        mMonthWheel.setInitPosition(mMonth - 1);
        fillDays();

        mYearWheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mYear = mStartYear + index;
                fillDays();
            }
        });
        mMonthWheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mMonth = index + 1;
                fillDays();
            }
        });
        mDayWheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mDay = index + 1;
            }
        });
        return row;
    }

    /**
     * 按年月刷新天数
     */
    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay = Math.max(1, Math.min(max, mDay));
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            days.add(twoDigits(i));
        }
        mDayWheel.setItems(days);
        mDayWheel.setInitPosition(mDay - 1);
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onSubmit() {
        if (mListener != null) {
            mListener.onDatePicked(String.valueOf(mStartYear + mYearWheel.getSelectedItem()),
                    twoDigits(mMonthWheel.getSelectedItem() + 1),
                    twoDigits(mDayWheel.getSelectedItem() + 1));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
