/*
 * Shows, hides or probes the soft keyboard through InputMethodManager. It works either on an
 * EditText's window or on an Activity's window or focused view.
 */
package com.welraria.group.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    public static boolean isKeyboardVisbility(Context context, EditText editText){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Probes by hiding: hideSoftInputFromWindow returns true only when it actually hid the
        // keyboard. The keyboard is then shown again, so the visible state is unchanged.
        boolean isOpen = inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (isOpen) {
            // 软键盘打开状态,
            inputMethodManager.showSoftInput(editText, 0);
            return true;
        }
        return false;
    }
    public static void openKeyboard(EditText editText,Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A plain show request can be ignored. The forced toggle that follows makes the keyboard
        // come up.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        //下面两行代码是为了强制打开键盘显示，防止无法唤醒软键盘
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 隐藏窗口的软键盘
     * */
    public static void openKerboard(Activity activity) {
        // Hides the keyboard, not opens it. It uses the decor view's window token, so no focused
        // view is needed.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    // 隐藏虚拟键盘
    public static void hideKeyboard(Activity activity) {
        //隐藏软键盘
        InputMethodManager imm =(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the manager is inactive or no view in the activity has focus.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
        }
    }

}
