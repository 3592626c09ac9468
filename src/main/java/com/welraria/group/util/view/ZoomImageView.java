/*
 * Adds a GestureDetector for taps on top of TouchImageView: each event reaches it before the zoom
 * and drag handling in the superclass, and a confirmed single tap calls the listener if one is
 * set.
 */
package com.welraria.group.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Zoomable image (see TouchImageView) that also reports a single tap to its ImageSelectListener.
 */
public class ZoomImageView extends TouchImageView {

    private ImageSelectListener mListener;
    private GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Distinct from TouchImageView's private init, which still runs from the superclass
     * constructor.
     */
    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onImageClick();
                }
                return true;
            }
        });
    }

    public void setOnImageSelectListener(ImageSelectListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public interface ImageSelectListener {
        void onImageClick();
    }
}
