/*
 * Holds the stickers shown over one image and tracks them in stickerList alongside its child
 * views. addSticker wires each new sticker's click callback to this layout's
 * StickerLayoutInterface, so a click travels from the sticker to the layout and then to whoever
 * registered here. removeAllSticker clears the views and the list together.
 */
package com.welraria.group.util.sticker;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welraria.group.model.IdentifyModel;

import java.util.ArrayList;
import java.util.List;

public class NewStickerLayout extends RelativeLayout {

    private Context mContext;
    private Paint mPaint;
    private NewSticker mStick;

    List<NewSticker> stickerList = new ArrayList<>();//记录所有贴图
    NewSticker focusStick = null;//当前聚焦的贴图

    public NewStickerLayout(Context context) {
        super(context);
        init(context);
    }

    public NewStickerLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public NewStickerLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    StickerLayoutInterface stickerLayoutInterface;

    public void setStickerLayoutInterface(StickerLayoutInterface stickerLayoutInterface) {
        this.stickerLayoutInterface = stickerLayoutInterface;
    }

    public interface StickerLayoutInterface{
        void clickSticker(IdentifyModel identifyModel,TextView tv);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public void addSticker(NewSticker mStick){
        // A sticker already in the list is skipped, so its callback is wired only once.
        if (!stickerList.contains(mStick)) {
            stickerList.add(mStick);
            mStick.setStickerInterface(new NewSticker.StickerInterface() {
                @Override
                public void focusSticker(IdentifyModel identifyModel,TextView tv) {
                    // This is checked at click time, so a listener registered after the stickers
                    // were added still receives their clicks.
                    if (stickerLayoutInterface!=null){
                        stickerLayoutInterface.clickSticker(identifyModel,tv);
                    }
                }
            });
        }
        // This runs even when the sticker is already in the list, unless it is already a child here.
        if (mStick.getParent() != this) {
            addView(mStick);
        }
    }

    public void removeAllSticker(){
        // With an empty list nothing is removed, not even child views that were added by other
        // means.
        if (stickerList.size()>0){
            removeAllViews();
            stickerList.clear();;
        }
    }
}
