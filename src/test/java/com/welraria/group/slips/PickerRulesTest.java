/*
 * Checks two input rules on a bare Activity: PhoneNumberEditText groups and caps the typed digits,
 * and LoginActivity.filterPhone strips the grouping spaces. It also checks that an OptionPicker
 * reports its preselected option when its confirm button is clicked. findText locates that button
 * by its text in the dialog's view tree.
 */
package com.welraria.group.slips;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welraria.group.util.PhoneNumberEditText;
import com.welraria.group.util.view.OptionPicker;
import com.welraria.group.view.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The phone field groups the digits and the number is read back without spaces; a picker hands its value to its listener. */
@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {

    @Test
    public void phoneFieldAndPickerRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PhoneNumberEditText phone = new PhoneNumberEditText(activity);
        phone.setText("1380000000199");
        // Thirteen digits go in but only eleven stay, grouped 3-4-4: "1380000000199" becomes "138
        // 0000 0001", and the trailing "99" is dropped.
        assertEquals("138 0000 0001", phone.getText().toString());
        assertEquals("13800000001", LoginActivity.filterPhone(phone.getText().toString()));

        // A one-element array lets the listener lambda store its value.
        final String[] picked = new String[1];
        OptionPicker picker = new OptionPicker(activity, new String[]{"A", "B", "C"});
        picker.setSelectedItem("B");
        picker.setOnOptionPickListener(option -> picked[0] = option);
        picker.show();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("B", picked[0]);
    }

    /**
     * Searches depth-first and returns the first view whose text equals text exactly, or null. The
     * caller dereferences the result, so a missing button fails as a NullPointerException.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
