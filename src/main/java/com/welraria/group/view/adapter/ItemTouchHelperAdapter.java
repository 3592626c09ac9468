/*
 * Defines two callbacks: onMove reports a move from an old to a new position, and onFinish marks
 * the end.
 */
package com.welraria.group.view.adapter;

public interface ItemTouchHelperAdapter {

    void onMove(int oldPosition, int newPosition);

    void onFinish();
}
