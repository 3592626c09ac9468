/*
 * Declares what a drawable item supports: rotating, translating, scaling, reacting to touch events
 * and drawing itself with a given canvas and paint.
 */
package com.welraria.group.util.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public interface ISupportOperation {
    void rotate(float angle);

    void translate(float x, float y);

    void scale(float x, float y);

    void onTouch(MotionEvent event);

    void onDraw(Canvas canvas,Paint mPaint);
}
