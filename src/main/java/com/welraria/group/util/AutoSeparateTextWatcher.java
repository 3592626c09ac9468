/*
 * Reformats an EditText's content on every edit so that its characters are grouped by RULES.
 * beforeTextChanged notes whether the edit removed exactly one separator. afterTextChanged then
 * also drops the character before that separator, strips all separators, and regroups the text
 * with format. It writes the result back and places the cursor after the same number of
 * non-separator characters as before the edit.
 */
package com.welraria.group.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时按规则分组插入分隔符，例如规则 {3, 4, 4}、分隔符 ' '：13812345678 显示为 "138 1234 5678"。
 * 由调用方 addTextChangedListener 添加。
 */
public class AutoSeparateTextWatcher implements TextWatcher {

    private final EditText mEditText;
    /**
     * Group sizes, where the last group is unbounded. With {3,4,4}, twelve digits come out as
     * groups of 3, 4 and 5.
     */
    private int[] RULES = new int[]{3, 4, 4};
    private char separator = ' ';
    /**
     * 正在改写文本时为 true，防止自身触发的改动再次处理
     */
    private boolean isFormatting = false;
    /**
     * 删除单个分隔符时记下其位置，随后连同它前面的字符一起删除；否则为 -1
     */
    private int deletedSeparatorAt = -1;

    public AutoSeparateTextWatcher(EditText editText) {
        mEditText = editText;
    }

    public void setRULES(int[] rules) {
        RULES = rules;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!isFormatting) {
            // Only a deletion of exactly one character that is the separator counts. start is that
            // separator's index in the old text.
            deletedSeparatorAt = count == 1 && after == 0 && s.charAt(start) == separator ? start : -1;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            return;
        }
        String text = s.toString();
        int selection = mEditText.getSelectionEnd();
        // Index 0 is excluded because no character precedes it. Example: deleting the space in
        // "138 1234" removes the 8 as well, giving "131 234" with the cursor after "13".
        if (deletedSeparatorAt > 0 && deletedSeparatorAt <= text.length()) {
            text = text.substring(0, deletedSeparatorAt - 1) + text.substring(deletedSeparatorAt);
            selection = deletedSeparatorAt - 1;
        }
        deletedSeparatorAt = -1;
        // All separators are removed before regrouping, so separators the user typed disappear
        // too.
        String formatted = format(text.replace(String.valueOf(separator), ""));
        // Leaves the field and the cursor untouched when the text is already formatted.
        if (formatted.equals(s.toString())) {
            return;
        }
        // 光标前的有效字符数不变，据此恢复光标位置
        int contentBefore = 0;
        for (int i = 0; i < Math.min(selection, text.length()); i++) {
            if (text.charAt(i) != separator) {
                contentBefore++;
            }
        }
        // The flag makes the nested watcher calls that replace triggers return at once.
        isFormatting = true;
        s.replace(0, s.length(), formatted);
        isFormatting = false;
        int newSelection = 0;
        int counted = 0;
        // Walks the formatted text until it has passed contentBefore non-separator characters. For
        // example, with 4 such characters before the cursor in "1381", the cursor lands after "138
        // 1", at index 5.
        while (newSelection < formatted.length() && counted < contentBefore) {
            if (formatted.charAt(newSelection) != separator) {
                counted++;
            }
            newSelection++;
        }
        // Clamped to the text length so that setSelection never receives an index past the end.
        mEditText.setSelection(Math.min(newSelection, mEditText.getText().length()));
    }

    /**
     * 按 RULES 分组，超出规则总长度的部分接在最后一组后
     */
    private String format(String content) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Stops as soon as the content runs out, so no trailing separator is added. Empty content
        // gives an empty string.
        for (int i = 0; i < RULES.length && index < content.length(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            int end = i == RULES.length - 1 ? content.length() : Math.min(index + RULES[i], content.length());
            builder.append(content, index, end);
            index = end;
        }
        return builder.toString();
    }
}
