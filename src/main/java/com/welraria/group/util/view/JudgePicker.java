package com.welraria.group.util.view;

import android.app.Activity;

/**
 * Picker of a check (勾选) field: "Y" or "N".
 */
public class JudgePicker extends OptionPicker {

    public JudgePicker(Activity activity) {
        super(activity, new String[]{"Y", "N"});
    }
}
