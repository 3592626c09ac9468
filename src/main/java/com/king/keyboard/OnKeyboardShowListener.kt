package com.king.keyboard

import android.widget.EditText

/**
 * Callbacks for keyboard visibility; each passes the EditText that was clicked or lost focus.
 */
interface OnKeyboardShowListener {

    /**
     * 键盘显示
     * @param editText 获得点击事件的EditTextView
     */
    fun onKeyBoardShow(editText: EditText)

    /**
     * 键盘隐藏
     * @param editText 失去焦点的EditTextView
     */
    fun onKeyBoardHide(editText: EditText)
}
