// Stand-in for the KingKeyboard in-app keyboard library (not served here): the keyboard types its callers
// register (number, decimal, ID card, letters, plate province/number, system input) shown in a container of the screen.
package com.king.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * In-app keyboard shown in a container of the screen (the parent given to the constructor) for the
 * EditTexts registered with it. Each EditText is registered with a keyboard type; the keyboard
 * appears when the EditText gets focus or is tapped (or on viewFocus) and goes away on hide() or
 * its 完成 key. KEYBOARD_SYSTEM uses the system input method instead of the in-app keys. The
 * OnKeyboardShowListener hears every show and hide together with the EditText concerned.
 */
public class KingKeyboard {

    //数字
    public static final int KEYBOARD_NUMBER = 0x301;
    //带小数点的数字
    public static final int KEYBOARD_NUMBER_DECIMAL = 0x302;
    //身份证号
    public static final int KEYBOARD_ID_CARD = 0x304;
    //字母
    public static final int KEYBOARD_LETTER = 0x011;
    //车牌省份
    public static final int KEYBOARD_LICENSE_PLATE_PROVINCE = 0x404;
    //车牌号码（字母和数字）
    public static final int KEYBOARD_LICENSE_PLATE_NUMBER = 0x405;
    //系统输入法
    public static final int KEYBOARD_SYSTEM = 0x500;

    public static final int KEYCODE_SHIFT = -1;
    //切换键盘，车牌省份 -> 车牌号码
    public static final int KEYCODE_MODE_CHANGE = -2;
    public static final int KEYCODE_DONE = -4;
    public static final int KEYCODE_DELETE = -5;
    //返回注册的键盘，车牌号码 -> 车牌省份
    public static final int KEYCODE_BACK = -102;

    private static final String[][] NUMBER_KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"0", "删除"}};
    private static final String[][] DECIMAL_KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "删除"}};
    private static final String[][] ID_CARD_KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"X", "0", "删除"}};
    private static final String[][] LETTER_KEYS = {{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
            {"a", "s", "d", "f", "g", "h", "j", "k", "l"}, {"⇧", "z", "x", "c", "v", "b", "n", "m", "删除"}};
    private static final String[][] PROVINCE_KEYS = {{"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘"},
            {"皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋"},
            {"蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁"}, {"琼", "ABC", "删除"}};
    private static final String[][] PLATE_NUMBER_KEYS = {{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"}, {"A", "S", "D", "F", "G", "H", "J", "K", "L"},
            {"省份", "Z", "X", "C", "V", "B", "N", "M", "删除"}};

    private final Activity mActivity;
    private final ViewGroup mParent;
    private final LinearLayout mPanel;
    private final LinearLayout mKeysLayout;
    private final Map<EditText, Integer> mTypes = new WeakHashMap<>();
    private EditText mCurrent;
    private int mKeyboardType;
    private boolean mShow;
    private boolean mUpperCase;
    private OnKeyboardShowListener mListener;

    public KingKeyboard(Activity activity, ViewGroup parent) {
        mActivity = activity;
        mParent = parent;
        mPanel = new LinearLayout(activity);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.parseColor("#D1D5DB"));
        //顶部的完成按钮
        TextView done = new TextView(activity);
        done.setText("完成");
        done.setTextSize(16);
        done.setTextColor(Color.parseColor("#697EFD"));
        done.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        int padding = dp(10);
        done.setPadding(padding, padding, dp(15), padding);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendKey(KEYCODE_DONE);
            }
        });
        mPanel.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mKeysLayout = new LinearLayout(activity);
        mKeysLayout.setOrientation(LinearLayout.VERTICAL);
        mKeysLayout.setPadding(dp(3), 0, dp(3), dp(3));
        mPanel.addView(mKeysLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPanel.setVisibility(View.GONE);
        mParent.addView(mPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnKeyShowHideListener(OnKeyboardShowListener listener) {
        mListener = listener;
    }

    /**
     * 注册输入框及其键盘类型；再次注册同一输入框时更换类型
     */
    public void register(final EditText editText, int keyboardType) {
        Integer oldType = mTypes.get(editText);
        mTypes.put(editText, keyboardType);
        editText.setShowSoftInputOnFocus(keyboardType == KEYBOARD_SYSTEM);
        if (oldType == null) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        show(editText, false);
                    } else if (editText == mCurrent && mShow) {
                        hide();
                    }
                }
            });
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && editText.isEnabled()) {
                        show(editText, false);
                    }
                    return false;
                }
            });
        }
        // 正在显示的输入框换了类型时换键盘
        if (editText == mCurrent && mShow && oldType != null && oldType != keyboardType) {
            show(editText, true);
        }
    }

    /**
     * 让输入框显示键盘
     */
    public void viewFocus(EditText editText) {
        show(editText, false);
    }

    public boolean isShow() {
        return mShow;
    }

    /**
     * 当前显示的键盘类型
     */
    public int getKeyboardType() {
        return mKeyboardType;
    }

    public void hide() {
        if (!mShow) {
            return;
        }
        mShow = false;
        mPanel.setVisibility(View.GONE);
        mParent.setVisibility(View.GONE);
        if (mCurrent != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mCurrent.getWindowToken(), 0);
        }
        if (mListener != null) {
            mListener.onKeyBoardHide(mCurrent);
        }
    }

    /**
     * 功能键（KEYCODE_*）
     */
    public void sendKey(int keyCode) {
        switch (keyCode) {
            case KEYCODE_DONE:
                hide();
                break;
            case KEYCODE_DELETE:
                delete();
                break;
            case KEYCODE_SHIFT:
                mUpperCase = !mUpperCase;
                buildKeys(mKeyboardType);
                break;
            case KEYCODE_MODE_CHANGE:
                if (mKeyboardType == KEYBOARD_LICENSE_PLATE_PROVINCE) {
                    switchKeys(KEYBOARD_LICENSE_PLATE_NUMBER);
                }
                break;
            case KEYCODE_BACK:
                if (mCurrent != null && mTypes.containsKey(mCurrent)) {
                    switchKeys(mTypes.get(mCurrent));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示输入框的键盘；已在显示且不强制时不重复显示
     */
    private void show(EditText editText, boolean force) {
        Integer type = mTypes.get(editText);
        if (type == null || (mShow && mCurrent == editText && !force)) {
            return;
        }
        if (mShow && mCurrent != null && mCurrent != editText) {
            hide();
        }
        mCurrent = editText;
        mShow = true;
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (type == KEYBOARD_SYSTEM) {
            mKeyboardType = type;
            mPanel.setVisibility(View.GONE);
            mParent.setVisibility(View.GONE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            switchKeys(type);
            mPanel.setVisibility(View.VISIBLE);
            mParent.setVisibility(View.VISIBLE);
        }
        if (mListener != null) {
            mListener.onKeyBoardShow(editText);
        }
    }

    private void switchKeys(int type) {
        mKeyboardType = type;
        mUpperCase = false;
        buildKeys(type);
    }

    /**
     * The keys are plain TextViews built from the fixed tables above, and any unknown type falls
     * back to letters; the library draws its keys with a KeyboardView from keyboard layouts, so
     * key look and size differ from it.
     */
    private void buildKeys(int type) {
        String[][] keys;
        switch (type) {
            case KEYBOARD_NUMBER:
                keys = NUMBER_KEYS;
                break;
            case KEYBOARD_NUMBER_DECIMAL:
                keys = DECIMAL_KEYS;
                break;
            case KEYBOARD_ID_CARD:
                keys = ID_CARD_KEYS;
                break;
            case KEYBOARD_LICENSE_PLATE_PROVINCE:
                keys = PROVINCE_KEYS;
                break;
            case KEYBOARD_LICENSE_PLATE_NUMBER:
                keys = PLATE_NUMBER_KEYS;
                break;
            default:
                keys = LETTER_KEYS;
                break;
        }
        mKeysLayout.removeAllViews();
        for (String[] row : keys) {
            LinearLayout rowLayout = new LinearLayout(mActivity);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            for (String label : row) {
                rowLayout.addView(makeKey(label));
            }
            mKeysLayout.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private View makeKey(final String label) {
        TextView key = new TextView(mActivity);
        final String text = mUpperCase && label.length() == 1 ? label.toUpperCase() : label;
        key.setText(text);
        key.setTextSize(18);
        key.setTextColor(Color.parseColor("#313131"));
        key.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        key.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(46), 1);
        lp.setMargins(dp(3), dp(3), dp(3), dp(3));
        key.setLayoutParams(lp);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (label) {
                    case "删除":
                        sendKey(KEYCODE_DELETE);
                        break;
                    case "⇧":
                        sendKey(KEYCODE_SHIFT);
                        break;
                    case "ABC":
                        sendKey(KEYCODE_MODE_CHANGE);
                        break;
                    case "省份":
                        sendKey(KEYCODE_BACK);
                        break;
                    default:
                        insert(text);
                        break;
                }
            }
        });
        return key;
    }

    private void insert(String text) {
        if (mCurrent == null) {
            return;
        }
        Editable editable = mCurrent.getText();
        int start = mCurrent.getSelectionStart();
        int end = mCurrent.getSelectionEnd();
        if (start < 0) {
            editable.append(text);
        } else {
            editable.replace(Math.min(start, end), Math.max(start, end), text);
        }
    }

    private void delete() {
        if (mCurrent == null) {
            return;
        }
        Editable editable = mCurrent.getText();
        int start = mCurrent.getSelectionStart();
        int end = mCurrent.getSelectionEnd();
        if (start != end && start >= 0) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    private int dp(float value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
