/*
 * Checks phone-number strings against a fixed pattern and attaches input filters to EditText
 * fields that drop typed special punctuation or a lone space or line break. Each filter is
 * appended after the field's existing filters rather than replacing them.
 */
package com.welraria.control;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入校验与输入过滤
 */
public class ZBInputUtil {

    /**
     * Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more; a number whose second
     * digit is 2, or one of 10 or 12 digits, does not match.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * One character class covering ASCII punctuation and common full-width Chinese punctuation; a
     * single occurrence anywhere in the inserted text is enough.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘’；：“”。，、？]");

    /**
     * 是否为 11 位大陆手机号
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 禁止输入特殊字符
     */
    public static void setNoSpecialChar(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                // The whole inserted chunk is dropped when any listed character is in it, so
                // pasting "ab!c" inserts nothing rather than "abc"; returning null accepts the
                // text unchanged.
                if (SPECIAL_CHAR.matcher(source.subSequence(start, end)).find()) {
                    return "";
                }
                return null;
            }
        });
    }

    /**
     * 禁止输入空格（单独键入的空格或换行被丢弃，整段替换的文本不受影响）
     */
    public static void setNoSpaceChar(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                // Only an insertion that is exactly one space or one newline is rejected; pasting
                // "a b" keeps its space.
                if (input.equals(" ") || input.equals("\n")) {
                    return "";
                }
                return null;
            }
        });
    }

    /**
     * 追加过滤器，保留控件已有的过滤器（如长度限制）
     */
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        // The copy keeps the existing filters in order, so a length limit already on the field
        // still runs first; calling a setter twice adds the filter twice.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
