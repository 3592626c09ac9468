/*
 * Holds the whiteboard stickers in a list and makes sure at most one of them is focused.
 * addSticker attaches a callback through which a sticker either deletes its model and removes
 * itself, or claims focus. Focus changes are passed on to an optional StickerLayoutInterface.
 */
package com.welraria.group.util.sticker;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welraria.group.pen.PageStrokeUtil;

import java.util.ArrayList;
import java.util.List;

public class StickerLayout extends RelativeLayout {
    private Paint mPaint;
    private Sticker mStick;
    private Context mContext;
    StickerLayoutInterface stickerLayoutInterface;
    /**
     * Stickers added through addSticker, in order; focus changes walk this list.
     */
    List<Sticker> stickerList = new ArrayList<>();
    /**
     * The last sticker that claimed focus, or null after clearAllFocus.
     */
    Sticker focusStick = null;

    public StickerLayout(Context context) {
        super(context);
        init(context);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context);

    }


    public void setStickerLayoutInterface(StickerLayoutInterface stickerLayoutInterface) {
        this.stickerLayoutInterface = stickerLayoutInterface;
    }

    private void init(Context context) {
        this.mContext = context;

    }

    /**
     * The callback is attached only the first time a sticker is added. Removal deletes the model
     * through PageStrokeUtil.deleteIllustration, then drops the sticker from the list and from the
     * view tree.
     */
    public void addSticker(Sticker sticker) {
        if (!stickerList.contains(sticker)) {
            stickerList.add(sticker);
            sticker.setStickerInterface(new Sticker.StickerInterface() {
                @Override
                public void removeSticker(Sticker sticker2) {
                    PageStrokeUtil.deleteIllustration(sticker2.illustrationModel);
                    stickerList.remove(sticker2);
                    removeView(sticker2);
                }

                @Override
                public void focusSticker(Sticker sticker2) {
                    setFocusSticker(sticker2);
                }
            });
        }
        addView(sticker);
    }

    /**
     * The focused sticker has already set itself as focused, so only the others are unfocused
     * here.
     */
    private void setFocusSticker(Sticker sticker) {
        focusStick = sticker;
        for (Sticker s : stickerList) {
            if (s != sticker)
                s.setFocus(false);
        }
        if (stickerLayoutInterface != null)
            stickerLayoutInterface.onSetFocus();
    }

    /**
     * Unfocuses every listed sticker, which hides all their controls, then tells the listener.
     */
    public void clearAllFocus() {
        focusStick = null;
        for (Sticker s : stickerList) {
            s.setFocus(false);
        }
        if (stickerLayoutInterface != null)
            stickerLayoutInterface.onClearAllFocus();
    }

    /**
     * Lets the host react when a sticker gains focus or when all focus is cleared.
     */
    public interface StickerLayoutInterface {

        void onSetFocus();

        void onClearAllFocus();
    }
}
