/*
 * Gives typed access to the date_range_picker layout: two text labels used as actions, two
 * CalendarView widgets, a row of date texts, a TabLayout and a ViewFlipper. inflate builds the
 * tree and passes the root to bind. bind looks up each child by id and passes the results to the
 * private constructor. The root must be a LinearLayout. The resource ids keep mixed-case entry
 * names such as drp_btnNegative, and the field names follow them.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.welraria.group.R;

public final class DateRangePickerBinding implements ViewBinding {
    /**
     * Root of the layout, handed back by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as TextView, so any TextView subclass at drp_btnNegative satisfies the lookup. The
     * same holds for drpBtnPositive.
     */
    @NonNull
    public final TextView drpBtnNegative;

    @NonNull
    public final TextView drpBtnPositive;

    @NonNull
    public final CalendarView drpCalEndDate;

    @NonNull
    public final CalendarView drpCalStartDate;

    @NonNull
    public final LinearLayout drpLlDates;

    /**
     * The Material Components TabLayout type; the view at drp_tabLayout must be one.
     */
    @NonNull
    public final TabLayout drpTabLayout;

    @NonNull
    public final TextView drpTvEndDate;

    @NonNull
    public final TextView drpTvStartDate;

    @NonNull
    public final ViewFlipper drpViewFlipper;

    /**
     * Takes the nine children and the root already checked by bind, and stores them unchanged.
     */
    private DateRangePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView drpBtnNegative,
            @NonNull TextView drpBtnPositive, @NonNull CalendarView drpCalEndDate,
            @NonNull CalendarView drpCalStartDate, @NonNull LinearLayout drpLlDates,
            @NonNull TabLayout drpTabLayout, @NonNull TextView drpTvEndDate, @NonNull TextView drpTvStartDate,
            @NonNull ViewFlipper drpViewFlipper) {
        this.rootView = rootView;
        this.drpBtnNegative = drpBtnNegative;
        this.drpBtnPositive = drpBtnPositive;
        this.drpCalEndDate = drpCalEndDate;
        this.drpCalStartDate = drpCalStartDate;
        this.drpLlDates = drpLlDates;
        this.drpTabLayout = drpTabLayout;
        this.drpTvEndDate = drpTvEndDate;
        this.drpTvStartDate = drpTvStartDate;
        this.drpViewFlipper = drpViewFlipper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateRangePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches. The explicit addView below does it, so the tree is complete
        // before bind.
        View root = inflater.inflate(R.layout.date_range_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateRangePickerBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // findViewById is generic, so each result is cast to the variable's type at assignment. A
        // view of the wrong class throws ClassCastException, not the missing-view exception. id
        // always holds the current lookup's id, so a null result breaks out with that id. For
        // example, if drp_llDates is missing, the fifth check leaves id as R.id.drp_llDates.
        missingId: {
            id = R.id.drp_btnNegative;
            TextView drpBtnNegative = rootView.findViewById(id);
            if (drpBtnNegative == null) {
                break missingId;
            }

            id = R.id.drp_btnPositive;
            TextView drpBtnPositive = rootView.findViewById(id);
            if (drpBtnPositive == null) {
                break missingId;
            }

            id = R.id.drp_calEndDate;
            CalendarView drpCalEndDate = rootView.findViewById(id);
            if (drpCalEndDate == null) {
                break missingId;
            }

            id = R.id.drp_calStartDate;
            CalendarView drpCalStartDate = rootView.findViewById(id);
            if (drpCalStartDate == null) {
                break missingId;
            }

            id = R.id.drp_llDates;
            LinearLayout drpLlDates = rootView.findViewById(id);
            if (drpLlDates == null) {
                break missingId;
            }

            id = R.id.drp_tabLayout;
            TabLayout drpTabLayout = rootView.findViewById(id);
            if (drpTabLayout == null) {
                break missingId;
            }

            id = R.id.drp_tvEndDate;
            TextView drpTvEndDate = rootView.findViewById(id);
            if (drpTvEndDate == null) {
                break missingId;
            }

            id = R.id.drp_tvStartDate;
            TextView drpTvStartDate = rootView.findViewById(id);
            if (drpTvStartDate == null) {
                break missingId;
            }

            id = R.id.drp_viewFlipper;
            ViewFlipper drpViewFlipper = rootView.findViewById(id);
            if (drpViewFlipper == null) {
                break missingId;
            }

            // Only reached when all nine lookups found a view. The root is cast to LinearLayout
            // here.
            return new DateRangePickerBinding((LinearLayout) rootView, drpBtnNegative, drpBtnPositive, drpCalEndDate,
                    drpCalStartDate, drpLlDates, drpTabLayout, drpTvEndDate, drpTvStartDate, drpViewFlipper);
        }
        // Turns the numeric id into a package:id/entry resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in field order is reported, because the checks stop at the
        // first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
