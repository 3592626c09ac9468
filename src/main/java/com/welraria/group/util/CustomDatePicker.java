/*
 * Bottom-sheet dialog with five LoopView wheels for picking a date, and optionally a time, inside
 * the range given to the constructor. show(time) clamps the wanted time into that range, fills the
 * year wheel and starts a cascade of fillMonths, fillDays, fillHours and fillMinutes; each step
 * rebuilds its wheel from the fields set by the wheels above it. A wheel's selection listener
 * stores mMin* plus the index as that wheel's value and refills only the wheels below it. The
 * clear flags are read each time a wheel refills, and mShowTime only when confirm builds the
 * result string.
 */
package com.welraria.group.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welraria.group.R;
import com.welraria.group.databinding.CustomDatePickerBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog that picks a time between start and end ("yyyy-MM-dd HH:mm") on year, month, day
 * and, with showSpecificTime(true), hour and minute wheels. Confirm hands "yyyy-MM-dd HH:mm" (or
 * "yyyy-MM-dd" without the time wheels) to the ResultHandler.
 * The *Clear flags say what a wheel does when a wheel before it changes: true goes back to its
 * first value, false keeps its value (moved into the new range if needed).
 */
public class CustomDatePicker extends Dialog {

    /**
     * Pattern for both range bounds and for the time given to show(); the confirmed result uses
     * the same layout but is built by hand.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final CustomDatePickerBinding mBinding;
    private final ResultHandler mHandler;
    /**
     * Range bounds. If a bound fails to parse, its Calendar keeps the construction time, because
     * getInstance() starts at now and setTime is skipped; a failure on startTime also skips
     * parsing endTime.
     */
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private boolean mShowTime;
    private boolean mMonthClear, mDayClear, mHourClear, mMinClear;
    /**
     * Currently selected value of each wheel; mMonth is 1-12, not Calendar's 0-11.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Value shown at index 0 of each wheel, so index i of a wheel means mMin* + i; the fill
     * methods recompute these from the range.
     */
    private int mMinYear, mMinMonth, mMinDay, mMinHour, mMinMinute;

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startTime, String endTime) {
        super(context, R.style.dialog_style);
        mHandler = handler;
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            mStart.setTime(sdf.parse(startTime));
            mEnd.setTime(sdf.parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mBinding = CustomDatePickerBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        mBinding.tvTitle.setText(title);
        mBinding.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the fields rather than read back from the wheels; month, day, hour
                // and minute are padded, e.g. 2024, 3, 5 gives "2024-03-05".
                String time = mYear + "-" + twoDigits(mMonth) + "-" + twoDigits(mDay);
                if (mShowTime) {
                    time += " " + twoDigits(mHour) + ":" + twoDigits(mMinute);
                }
                mHandler.handle(time);
                dismiss();
            }
        });
        // Each listener turns the wheel index back into a value and refills only the wheels below
        // it with changed = true, so the clear flags apply; the minute wheel has nothing below it.
        mBinding.yearPv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mYear = mMinYear + index;
                fillMonths(true);
            }
        });
        mBinding.monthPv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mMonth = mMinMonth + index;
                fillDays(true);
            }
        });
        mBinding.dayPv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mDay = mMinDay + index;
                fillHours(true);
            }
        });
        mBinding.hourPv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mHour = mMinHour + index;
                fillMinutes(true);
            }
        });
        mBinding.minutePv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mMinute = mMinMinute + index;
            }
        });

        // Anchors the dialog to the bottom edge at full screen width, with no decor padding.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        mShowTime = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        mBinding.hourPv.setVisibility(visibility);
        mBinding.hourText.setVisibility(visibility);
        mBinding.minutePv.setVisibility(visibility);
        mBinding.minuteText.setVisibility(visibility);
    }

    /**
     * 滚轮是否循环（只能关闭）
     */
    public void setIsLoop(boolean loop) {
        if (!loop) {
            mBinding.yearPv.setNotLoop();
            mBinding.monthPv.setNotLoop();
            mBinding.dayPv.setNotLoop();
            mBinding.hourPv.setNotLoop();
            mBinding.minutePv.setNotLoop();
        }
    }

    public void setMonthClear(boolean clear) {
        mMonthClear = clear;
    }

    public void setDayClear(boolean clear) {
        mDayClear = clear;
    }

    public void setHourClear(boolean clear) {
        mHourClear = clear;
    }

    public void setMinClear(boolean clear) {
        mMinClear = clear;
    }

    /**
     * 显示，并选中time("yyyy-MM-dd HH:mm")，超出范围时选中最近的一端
     */
    public void show(String time) {
        // Starts at now, so an unparsable time falls back to the current moment before clamping.
        Calendar selected = Calendar.getInstance();
        try {
            Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
            selected.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Out-of-range selections snap to the nearer bound, e.g. 2020-01-01 00:00 with start
        // 2023-03-15 10:30 opens on 2023-03-15 10:30.
        if (selected.before(mStart)) {
            selected.setTime(mStart.getTime());
        } else if (selected.after(mEnd)) {
            selected.setTime(mEnd.getTime());
        }
        mYear = selected.get(Calendar.YEAR);
        mMonth = selected.get(Calendar.MONTH) + 1;
        mDay = selected.get(Calendar.DAY_OF_MONTH);
        mHour = selected.get(Calendar.HOUR_OF_DAY);
        mMinute = selected.get(Calendar.MINUTE);
        mMinYear = mStart.get(Calendar.YEAR);
        mBinding.yearPv.setItems(numbers(mMinYear, mEnd.get(Calendar.YEAR)));
        // The year wheel position is the offset from the first year; fillMonths(false) then keeps
        // every lower field and only clamps it into its range.
        mBinding.yearPv.setInitPosition(mYear - mMinYear);
        fillMonths(false);
        show();
    }

    /**
     * The start and end checks chain upward: a field counts as at its bound only when every larger
     * field also equals that bound. With start 2023-03-15 10:30, startDay() is true only on
     * 2023-03-15, and only then does the hour wheel begin at 10.
     */
    private boolean startYear() {
        return mYear == mStart.get(Calendar.YEAR);
    }

    private boolean endYear() {
        return mYear == mEnd.get(Calendar.YEAR);
    }

    private boolean startMonth() {
        return startYear() && mMonth == mStart.get(Calendar.MONTH) + 1;
    }

    private boolean endMonth() {
        return endYear() && mMonth == mEnd.get(Calendar.MONTH) + 1;
    }

    private boolean startDay() {
        return startMonth() && mDay == mStart.get(Calendar.DAY_OF_MONTH);
    }

    private boolean endDay() {
        return endMonth() && mDay == mEnd.get(Calendar.DAY_OF_MONTH);
    }

    private boolean startHour() {
        return startDay() && mHour == mStart.get(Calendar.HOUR_OF_DAY);
    }

    private boolean endHour() {
        return endDay() && mHour == mEnd.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 刷新月份及之后的滚轮；changed表示前面的滚轮刚改变
     */
    private void fillMonths(boolean changed) {
        // Months run 1-12, except that the start year begins at its month and the end year stops
        // at its month. With clear false the old month is clamped, e.g. month 1 becomes 3 when
        // moving into a start year that begins in March.
        boolean clear = changed && mMonthClear;
        mMinMonth = startYear() ? mStart.get(Calendar.MONTH) + 1 : 1;
        int max = endYear() ? mEnd.get(Calendar.MONTH) + 1 : 12;
        mMonth = clear ? mMinMonth : Math.max(mMinMonth, Math.min(max, mMonth));
        mBinding.monthPv.setItems(numbers(mMinMonth, max));
        mBinding.monthPv.setInitPosition(mMonth - mMinMonth);
        fillDays(changed);
    }

    private void fillDays(boolean changed) {
        boolean clear = changed && mDayClear;
        // clear() drops the time fields so the calendar is exactly the first of the selected
        // month, and getActualMaximum then gives the month's length, e.g. 29 for February 2024. A
        // day of 31 moved to April is clamped to 30 when clear is false.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        mMinDay = startMonth() ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
        int max = endMonth() ? mEnd.get(Calendar.DAY_OF_MONTH) : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay = clear ? mMinDay : Math.max(mMinDay, Math.min(max, mDay));
        mBinding.dayPv.setItems(numbers(mMinDay, max));
        mBinding.dayPv.setInitPosition(mDay - mMinDay);
        fillHours(changed);
    }

    private void fillHours(boolean changed) {
        boolean clear = changed && mHourClear;
        // Hours are 0-23 unless the selected day is the start or end day; the hour wheel is filled
        // even while hidden, so mHour stays in range.
        mMinHour = startDay() ? mStart.get(Calendar.HOUR_OF_DAY) : 0;
        int max = endDay() ? mEnd.get(Calendar.HOUR_OF_DAY) : 23;
        mHour = clear ? mMinHour : Math.max(mMinHour, Math.min(max, mHour));
        mBinding.hourPv.setItems(numbers(mMinHour, max));
        mBinding.hourPv.setInitPosition(mHour - mMinHour);
        fillMinutes(changed);
    }

    private void fillMinutes(boolean changed) {
        boolean clear = changed && mMinClear;
        // Minutes narrow only when the selected hour is the start or end hour, e.g. an end of
        // 18:45 gives 00-45 at hour 18.
        mMinMinute = startHour() ? mStart.get(Calendar.MINUTE) : 0;
        int max = endHour() ? mEnd.get(Calendar.MINUTE) : 59;
        mMinute = clear ? mMinMinute : Math.max(mMinMinute, Math.min(max, mMinute));
        mBinding.minutePv.setItems(numbers(mMinMinute, max));
        mBinding.minutePv.setInitPosition(mMinute - mMinMinute);
    }

    /**
     * Inclusive list of two-digit labels; from greater than to yields an empty list.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits(i));
        }
        return list;
    }

    private static String twoDigits(int value) {
        // Pads 0-9 to two characters, e.g. 7 gives "07"; larger values are unchanged.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Receives the confirmed string once per confirm, just before the dialog dismisses.
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
