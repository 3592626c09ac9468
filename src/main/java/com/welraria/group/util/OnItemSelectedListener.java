package com.welraria.group.util;

/**
 * Told by LoopView which entry the wheel stopped on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
