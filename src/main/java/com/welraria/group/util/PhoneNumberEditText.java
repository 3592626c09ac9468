/*
 * Reformats the field after each edit. afterTextChanged strips non-digits, keeps at most 11 and
 * inserts spaces before the 4th and 8th digits. It replaces the text only if the result differs,
 * then puts the cursor back after the same number of digits. mFormatting guards the nested
 * callbacks caused by that replace, so the optional listener sees user edits only.
 */
package com.welraria.group.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number field that shows the digits grouped 3-4-4, e.g. "138 1234 5678" (at most 11
 * digits). getText() therefore holds spaces; callers remove them (LoginActivity.filterPhone).
 */
public class PhoneNumberEditText extends AppCompatEditText {

    private PhoneNumberEditTextListen mListener;
    /**
     * True only while the watcher replaces the text itself; the nested callbacks check it and
     * return early, so formatting never recurses.
     */
    private boolean mFormatting;

    public PhoneNumberEditText(Context context) {
        super(context);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!mFormatting && mListener != null) {
                    mListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                // For example, pasting "+86 138-1234" leaves "861381234".
                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > 11) {
                    digits = digits.substring(0, 11);
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    //第3位和第7位后加空格
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                // Once the text already matches its formatted form, nothing is replaced, which
                // ends the cycle.
                if (!formatted.equals(s.toString())) {
                    // 按光标前的数字个数把光标放回原处
                    int selection = getSelectionEnd();
                    // Counts the digits left of the cursor in the unformatted text, with the
                    // cursor clamped to 0..length.
                    int digitsBefore = s.subSequence(0, Math.max(0, Math.min(selection, s.length()))).toString().replaceAll("[^0-9]", "").length();
                    mFormatting = true;
                    s.replace(0, s.length(), formatted);
                    mFormatting = false;
                    int pos = 0;
                    int count = 0;
                    // Walks the formatted text until that many digits are passed. For example,
                    // typing 5 at the end of "138 1234" gives "138 1234 5" and 8 digits before the
                    // cursor, so pos is 10, the end.
                    while (pos < formatted.length() && count < digitsBefore) {
                        if (formatted.charAt(pos) != ' ') {
                            count++;
                        }
                        pos++;
                    }
                    setSelection(pos);
                }
                if (mListener != null) {
                    mListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setListener(PhoneNumberEditTextListen listener) {
        mListener = listener;
    }

    public interface PhoneNumberEditTextListen {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void afterTextChanged(Editable editable);
    }
}
