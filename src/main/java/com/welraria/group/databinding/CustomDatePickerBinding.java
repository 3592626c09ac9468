/*
 * Gives typed access to the custom_date_picker layout: a close image, a confirm button, two text
 * labels, a title and five DatePickerView widgets. inflate builds the tree and passes its root to
 * bind. bind finds each child by id and hands them to the private constructor. The root must be a
 * LinearLayout. Unlike some layouts, no field here is the root itself, so every field comes from
 * an id lookup.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.DatePickerView;

public final class CustomDatePickerBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final Button confirmBt;

    /**
     * The five DatePickerView fields are found by id like any other view. The id's view must be a
     * DatePickerView, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final DatePickerView dayPv;

    @NonNull
    public final DatePickerView hourPv;

    @NonNull
    public final TextView hourText;

    @NonNull
    public final DatePickerView minutePv;

    @NonNull
    public final TextView minuteText;

    @NonNull
    public final DatePickerView monthPv;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final DatePickerView yearPv;

    /**
     * Only bind calls this constructor, after every lookup has returned a non-null view. It only
     * copies references.
     */
    private CustomDatePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
            @NonNull Button confirmBt, @NonNull DatePickerView dayPv, @NonNull DatePickerView hourPv,
            @NonNull TextView hourText, @NonNull DatePickerView minutePv, @NonNull TextView minuteText,
            @NonNull DatePickerView monthPv, @NonNull TextView tvTitle, @NonNull DatePickerView yearPv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.confirmBt = confirmBt;
        this.dayPv = dayPv;
        this.hourPv = hourPv;
        this.hourText = hourText;
        this.minutePv = minutePv;
        this.minuteText = minuteText;
        this.monthPv = monthPv;
        this.tvTitle = tvTitle;
        this.yearPv = yearPv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed to the inflater in every case. The parent is used only for layout
        // parameters, and the manual addView does the attaching.
        View root = inflater.inflate(R.layout.custom_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDatePickerBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // id is updated before each findViewById, so when a lookup returns null and breaks out, id
        // still names that view. For example, if hour_text is missing, the fifth check breaks with
        // id equal to R.id.hour_text. closeIv through hourPv were found but are dropped.
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.confirm_bt;
            Button confirmBt = rootView.findViewById(id);
            if (confirmBt == null) {
                break missingId;
            }

            id = R.id.day_pv;
            DatePickerView dayPv = rootView.findViewById(id);
            if (dayPv == null) {
                break missingId;
            }

            id = R.id.hour_pv;
            DatePickerView hourPv = rootView.findViewById(id);
            if (hourPv == null) {
                break missingId;
            }

            id = R.id.hour_text;
            TextView hourText = rootView.findViewById(id);
            if (hourText == null) {
                break missingId;
            }

            id = R.id.minute_pv;
            DatePickerView minutePv = rootView.findViewById(id);
            if (minutePv == null) {
                break missingId;
            }

            id = R.id.minute_text;
            TextView minuteText = rootView.findViewById(id);
            if (minuteText == null) {
                break missingId;
            }

            id = R.id.month_pv;
            DatePickerView monthPv = rootView.findViewById(id);
            if (monthPv == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.year_pv;
            DatePickerView yearPv = rootView.findViewById(id);
            if (yearPv == null) {
                break missingId;
            }

            // Every lookup succeeded if control gets here. A root that is not a LinearLayout
            // throws ClassCastException at this cast, after all ten children were found.
            return new CustomDatePickerBinding((LinearLayout) rootView, closeIv, confirmBt, dayPv, hourPv, hourText,
                    minutePv, minuteText, monthPv, tvTitle, yearPv);
        }
        // Converts the numeric id into its package:id/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Checks run in field order and stop at the first gap, so only one missing view is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
