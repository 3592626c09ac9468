/*
 * Bottom-sheet style dialog for choosing a date range. Two tabs switch a flipper between a start
 * calendar and an end calendar. Each calendar writes its picked day into its own Calendar field,
 * and showDates refreshes both labels after every change. The positive button formats both dates,
 * closes the dialog and reports them earliest first. The window is placed at the bottom and
 * stretched to full width.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CalendarView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.welraria.group.R;
import com.welraria.group.databinding.DateRangePickerBinding;
import com.welraria.group.util.ZBTimelineUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dialog that picks a date range: two tabs (开始日期 / 结束日期) switch between a calendar for the
 * start and one for the end; both start on today. The positive button hands both dates, formatted
 * with ZBTimelineUtil.pattern ("yyyy年MM月dd日") and the earlier one first, to the
 * OnCalenderClickListener and closes the dialog; the negative button only closes it.
 */
public class DateRangePicker extends Dialog {

    /**
     * Generated binding for the layout. It is inflated in the constructor and used as the dialog's
     * content.
     */
    private final DateRangePickerBinding mBinding;
    private final OnCalenderClickListener mListener;
    /**
     * Both fields start at the moment of construction, which is the day both calendars show at
     * first.
     */
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();

    public DateRangePicker(Context context, OnCalenderClickListener listener) {
        super(context, R.style.dialog_style);
        mListener = listener;
        mBinding = DateRangePickerBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());

        // Adds the two tabs only when the layout declares none, so tabs already in the layout
        // aren't doubled.
        if (mBinding.drpTabLayout.getTabCount() == 0) {
            mBinding.drpTabLayout.addTab(mBinding.drpTabLayout.newTab().setText("开始日期"));
            mBinding.drpTabLayout.addTab(mBinding.drpTabLayout.newTab().setText("结束日期"));
        }
        mBinding.drpTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index is used directly as the flipper child index: 0 shows the start
                // calendar and 1 shows the end calendar.
                mBinding.drpViewFlipper.setDisplayedChild(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Puts each calendar on today so what it shows matches the field it writes to.
        mBinding.drpCalStartDate.setDate(mStart.getTimeInMillis());
        mBinding.drpCalEndDate.setDate(mEnd.getTimeInMillis());
        showDates();
        mBinding.drpCalStartDate.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // Calendar.set replaces only year, month and day. The month comes zero-based from
                // CalendarView, as Calendar expects, and the time of day from construction is
                // kept.
                mStart.set(year, month, dayOfMonth);
                showDates();
            }
        });
        mBinding.drpCalEndDate.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                mEnd.set(year, month, dayOfMonth);
                showDates();
            }
        });

        mBinding.drpBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.drpBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formats both dates before dismiss, from the same fields the labels show.
                SimpleDateFormat format = new SimpleDateFormat(ZBTimelineUtil.pattern);
                String start = format.format(mStart.getTime());
                String end = format.format(mEnd.getTime());
                dismiss();
                if (mListener != null) {
                    // Swaps the two dates when the start is later. A start of 5 May and an end of
                    // 1 May are reported as (1 May, 5 May). Equal days count as in order.
                    if (mStart.after(mEnd)) {
                        mListener.onDateSelected(end, start);
                    } else {
                        mListener.onDateSelected(start, end);
                    }
                }
            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clears the decor view's padding so that, with MATCH_PARENT width, the dialog reaches
        // both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Writes both current dates to the labels in the same pattern that the positive button
     * reports.
     */
    private void showDates() {
        SimpleDateFormat format = new SimpleDateFormat(ZBTimelineUtil.pattern);
        mBinding.drpTvStartDate.setText(format.format(mStart.getTime()));
        mBinding.drpTvEndDate.setText(format.format(mEnd.getTime()));
    }

    public interface OnCalenderClickListener {
        void onDateSelected(String startDate, String endDate);
    }
}
