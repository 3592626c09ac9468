/*
 * A movable, rotatable, resizable image view for a whiteboard that copies each geometry change
 * into its IllustrationModel, using imageScale to convert between model units and view pixels. The
 * constructor builds the view from the model and sets up touch handling. While unfocused, a double
 * tap of two downs focuses it. Once focused, one finger drags it inside the parent StickerLayout,
 * two fingers resize it while keeping the image aspect ratio, a double tap toggles between filling
 * the layout and half width, and the corner buttons delete or rotate it. Geometry goes through
 * changeLocation, changeSize and changeRotate so the view and the model stay in step, and the
 * StickerInterface set by the layout handles removal and single focus.
 */
package com.welraria.group.util.sticker;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.pen.PageStrokeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 白板贴纸控件
 *
 */

public class Sticker extends RelativeLayout {

    /**
     * Model behind this sticker; its x, y, width and height are in model units, so the view pixels
     * are these values times imageScale.
     */
    public IllustrationModel illustrationModel;
    /**
     * When false, the touch listener returns false at once and ignores every gesture, including
     * the double tap that focuses.
     */
    private boolean canOperate = true;
    /**
     * Parent container whose width and height bound the drag, the pinch size and the double-tap
     * fill size.
     */
    private StickerLayout stickerLayout;
    /**
     * Set by StickerLayout.addSticker; it may be null, so both callers check it before use.
     */
    StickerInterface stickerInterface;
    /**
     * Factor from model units to view pixels; changeLocation and changeSize divide by it, so it
     * must not be zero.
     */
    float imageScale;
    /**
     * ImageWidth/ImageHeight are bitmap pixels, or the model size when no bitmap is loaded, used
     * only for the aspect ratio.
     * StickerWidth/StickerHeight are the current view size and must change only through
     * changeSize, because the drag clamp and pinch scaling read them.
     */
    public int ImageWidth, ImageHeight, StickerWidth, StickerHeight;

    public void setStickerInterface(StickerInterface stickerInterface) {
        this.stickerInterface = stickerInterface;
    }

    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    /**
     * Builds the view from the model: size and translation are the model values times imageScale,
     * while rotation and z are copied as they are. The image is added first and the three controls
     * after it, so the controls are drawn above the image.
     */
    public Sticker(Context context, IllustrationModel illustrationModel, StickerLayout stickerLayout, float imageScale) {
        super(context);
        this.illustrationModel = illustrationModel;
        this.imageScale = imageScale;
        this.stickerLayout = stickerLayout;
        // Without a bitmap, the model size stands in for the aspect ratio, which pinch and double
        // tap read as ImageHeight / ImageWidth.
        if (illustrationModel.getImage() == null) {
            LogUtils.d("illustrationModel.getImage()==null");
            this.ImageWidth = illustrationModel.getWidth();
            this.ImageHeight = illustrationModel.getHeight();
        } else {
            this.ImageWidth = illustrationModel.getImage().getWidth();
            this.ImageHeight = illustrationModel.getImage().getHeight();
        }
        // Example: a model width of 300 with imageScale 1.5 gives a view width of 450; the cast
        // drops any fraction.
        this.StickerWidth = (int) (illustrationModel.getWidth() * imageScale);
        this.StickerHeight = (int) (illustrationModel.getHeight() * imageScale);
        setLayoutParams(new RelativeLayout.LayoutParams(StickerWidth, StickerHeight));
        setRotation(illustrationModel.getRotate());
        setTranslationX(illustrationModel.getX() * imageScale);
        setTranslationY(illustrationModel.getY() * imageScale);
        setTranslationZ(illustrationModel.getZ());
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the bitmap to whatever size changeSize sets, including the
        // non-proportional full-layout size from double tap.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(illustrationModel.getImage());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        addView(imageView);

        // The delete control sits at the top-right corner and stays hidden until setFocus(true).
        deleteImage = new ImageView(context);
        deleteImage.setImageResource(R.mipmap.icon_delete_image);
        deleteImage.setVisibility(GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(0, 10, 10, 0);
        deleteImage.setLayoutParams(lp);
        addView(deleteImage);
        // The clockwise control sits at the bottom-left; each tap adds 10 degrees through
        // changeRotate, which also stores the angle in the model.
        clockwiseImage = new ImageView(context);
        clockwiseImage.setImageResource(R.mipmap.icon_clockwise);
        clockwiseImage.setVisibility(GONE);
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(10, 0, 0, 10);
        clockwiseImage.setLayoutParams(lp);
        addView(clockwiseImage);

        // The anti-clockwise control sits at the bottom-right; each tap subtracts 10 degrees.
        anti_clockwiseImage = new ImageView(context);
        anti_clockwiseImage.setImageResource(R.mipmap.icon_anti_clockwise);
        anti_clockwiseImage.setVisibility(GONE);
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, 10, 10);
        anti_clockwiseImage.setLayoutParams(lp);
        addView(anti_clockwiseImage);

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerInterface != null)
                    stickerInterface.removeSticker(Sticker.this);
            }
        });

        clockwiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRotate(getRotation() + 10);
            }
        });
        anti_clockwiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRotate(getRotation() - 10);
            }
        });
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (canOperate) {
                    if (isFocus) {
                        // With focus, every event is consumed. ACTION_DOWN records the start
                        // point, and ACTION_POINTER_DOWN switches to pinch mode by keeping a copy
                        // of the two-pointer event.
                        switch (event.getAction() & event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN: {
                                onDownPoint = new PointF(event.getRawX(), event.getRawY());
                                lastPoint = onDownPoint;
                                lastEvent = null;
                            }
                            break;
                            case MotionEvent.ACTION_POINTER_DOWN: {
                                lastEvent = MotionEvent.obtain(event);
                            }
                            break;
                            case MotionEvent.ACTION_MOVE: {
                                // onDownPoint is null after a pointer up or a final up, so moves
                                // that follow a lifted finger are ignored until a new down instead
                                // of making the sticker jump.
                                if (onDownPoint != null) {
                                    if (lastEvent == null) {
                                        // Raw screen coordinates are used because the view itself
                                        // moves during the drag, which would shift view-local
                                        // coordinates under the finger.
                                        float xDiff = event.getRawX() - lastPoint.x;
                                        float yDiff = event.getRawY() - lastPoint.y;
                                        float translationX = getTranslationX() + xDiff;//此时贴纸左顶点坐标
                                        float translationY = getTranslationY() + yDiff;
                                        float middleX = translationX + getWidth() / 2;//此时贴纸中心坐标
                                        float middleY = translationY + getHeight() / 2;
                                        // Rotates the four corners of the unrotated frame about
                                        // its center to find the rotated outline.
                                        PointF p1 = getLeftTopPointRaw(middleX, middleY, translationX, translationY);
                                        PointF p2 = getLeftTopPointRaw(middleX, middleY, translationX + getWidth(), translationY);
                                        PointF p3 = getLeftTopPointRaw(middleX, middleY, translationX, translationY + getHeight());
                                        PointF p4 = getLeftTopPointRaw(middleX, middleY, translationX + getWidth(), translationY + getHeight());
                                        List<PointF> list = new ArrayList<>();
                                        list.add(p1);
                                        list.add(p2);
                                        list.add(p3);
                                        list.add(p4);
                                        p1 = getLeftPoint(list);
                                        p2 = getTopPoint(list);
                                        // leftWidth and topWidth are the gaps between the frame
                                        // and the leftmost and topmost corners of the rotated
                                        // outline. Rotation is about the center, so the outline
                                        // overhangs by the same amount on the opposite side, and
                                        // the same gap narrows the right and bottom limits.
                                        // Example: a 200×100 sticker at 90 degrees has leftWidth
                                        // -50, so translationX may range from -50 to layout width
                                        // - 200 + 50.
                                        float leftWidth = translationX - p1.x, topWidth = translationY - p2.y;//此时贴纸外层框框左顶点坐标
                                        float rightWidth = (stickerLayout.getWidth() - StickerWidth) - leftWidth;//此时贴纸外层框框右顶点坐标
                                        float bottomWidth = (stickerLayout.getHeight() - StickerHeight) - topWidth;//此时贴纸外层框框底顶点坐标
                                        translationX = Math.min(rightWidth, Math.max(leftWidth, translationX));//此时贴纸内层框框坐标
                                        translationY = Math.min(bottomWidth, Math.max(topWidth, translationY));
                                        changeLocation(translationX, translationY);
                                        lastPoint = new PointF(event.getRawX(), event.getRawY());
                                    } else {
                                        // Resizes by the ratio of the finger spacing now to the
                                        // spacing at the last event, so each move scales in small
                                        // steps. Example: StickerWidth 300 with spacing going from
                                        // 100 to 150 gives 450, which is then clamped between 60
                                        // dp and the layout width.
                                        float oldDist = getSpacing(lastEvent);
                                        float newDist = getSpacing(MotionEvent.obtain(event));
                                        int newWidth = Math.min(stickerLayout.getWidth(), Math.max(ZBDensityUtil.dip2px(getContext(), 60), (int) ((float) StickerWidth * newDist / oldDist)));
                                        // Height follows the image aspect ratio; with a 400×300
                                        // image, a width of 400 gives a height of 300. Height is
                                        // not clamped to the layout.
                                        int newHeight = (int) ((double) newWidth * 1 * ImageHeight / ImageWidth);
                                        // Shifts the sticker by half the size change before
                                        // resizing so its center stays put; growing from 300 to
                                        // 400 wide moves the left edge by -50.
                                        changeLocation((float) (getTranslationX() + (double) (StickerWidth - newWidth) / 2),
                                                (float) (getTranslationY() + (double) (StickerHeight - newHeight) / 2));
                                        changeSize(newWidth, newHeight);
                                        // The next move compares against this event, which keeps
                                        // each resize relative to the last step.
                                        lastEvent = MotionEvent.obtain(event);
                                    }
                                }
                            }
                            break;
                            case MotionEvent.ACTION_POINTER_UP: {
                                lastEvent = null;
                                onDownPoint = null;
                            }
                            break;
                            case MotionEvent.ACTION_UP: {
                                // detect double tap
                                // 判断双击事件
                                // 通过计算两次up事件发生的时间差，
                                // 以及两个up发生的点在坐标系上的差距来判断
                                if (mPreviousUpEvent != null
                                        && isConsideredDoubleTap(MotionEvent.obtain(event), mPreviousUpEvent,
                                        event)) {
                                    // If the sticker already fills the layout at the origin,
                                    // double tap shrinks it to half the layout width, keeping the
                                    // aspect ratio and centering it. Otherwise it fills the layout
                                    // exactly, ignoring the aspect ratio, and resets rotation.
                                    // Example: a 1000×800 layout with a 400×300 image gives
                                    // 500×375 at (250, 212), with the y offset truncated by
                                    // integer division.
                                    if (getTranslationX()==0&&getTranslationY()==0&&StickerWidth== stickerLayout.getWidth()&&StickerHeight== stickerLayout.getHeight()) {
                                        int newWidth = stickerLayout.getWidth() / 2;
                                        int newHeight = (int) ((double) newWidth * 1 * ImageHeight / ImageWidth);
                                        changeSize(newWidth, newHeight);
                                        changeLocation((float) ((stickerLayout.getWidth() - newWidth) / 2), (float) ((stickerLayout.getHeight() - newHeight) / 2));
                                    } else {
                                        changeLocation(0, 0);
                                        changeSize(stickerLayout.getWidth(), stickerLayout.getHeight());
                                        changeRotate(0);
                                    }
                                }
                                // Kept as the first tap of the next double tap. The drag and pinch
                                // state is cleared, and the final geometry goes to
                                // PageStrokeUtil.modifyIllustration once per gesture.
                                mPreviousUpEvent = MotionEvent.obtain(event);
                                onDownPoint = null;
                                lastPoint = null;
                                lastEvent = null;
                                PageStrokeUtil.modifyIllustration(illustrationModel);
                            }
                            break;
                        }
                        return true;
                    } else {
                        // Unfocused, only downs are checked: two downs within the time and
                        // distance limits focus the sticker. mPreviousUpEvent is then cleared so
                        // the next up cannot pair with this down.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (mPreviousUpEvent != null
                                    && isConsideredDoubleTap(MotionEvent.obtain(event), mPreviousUpEvent,
                                    event)) {
                                onDownPoint = null;
                                lastPoint = null;
                                lastEvent = null;
                                mPreviousUpEvent = null;
                                setFocus(true);
                                return true;
                            }
                            // A single down is remembered but not consumed, so it falls through to
                            // return false.
                            mPreviousUpEvent = MotionEvent.obtain(event);
                        }
                    }
                }

                return false;
            }
        });
    }

    private PointF onDownPoint, lastPoint;
    /**
     * lastEvent holds the previous two-pointer event in pinch mode, and null means drag mode;
     * mPreviousUpEvent holds the last up while focused, or the last down while unfocused.
     */
    private MotionEvent lastEvent, mPreviousUpEvent;
    // 双击的间隔时间
    private final int DOUBLE_TAP_TIMEOUT = 200;

    /**
     * Distance between the first two pointers; the event must hold at least two pointers.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Compares only the time between firstUp and secondDown and their view-local positions. They
     * must be at most 200 ms apart and less than 100 pixels apart, measured on truncated integer
     * coordinates.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown,
                                          MotionEvent firstUp, MotionEvent secondDown) {
        if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
            return false;
        }
        int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
        int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < 100 * 100);
    }

    /**
     * Rotates the point (x, y) about (x0, y0) by the view's rotation, converted from degrees to
     * radians; at zero rotation the point comes back unchanged.
     */
    private PointF getLeftTopPointRaw(float x0, float y0, float x, float y) {
        if (getRotation() != 0) {
            float x1 = x, y1 = y;
            float angleTan = (float) (getRotation() * (Math.PI / 180));
            x = (float) ((x1 - x0) * Math.cos(angleTan) - (y1 - y0) * Math.sin(angleTan) + x0);
            y = (float) ((x1 - x0) * Math.sin(angleTan) + (y1 - y0) * Math.cos(angleTan) + y0);
        }
        return new PointF(x, y);
    }

    /**
     * Returns the point with the smallest x, the first one on ties, or null for an empty list;
     * getTopPoint does the same for y.
     */
    private PointF getLeftPoint(List<PointF> list) {
        PointF point = null;
        for (PointF p : list) {
            if (point == null || p.x < point.x)
                point = p;
        }
        return point;
    }

    private PointF getTopPoint(List<PointF> list) {
        PointF point = null;
        for (PointF p : list) {
            if (point == null || p.y < point.y)
                point = p;
        }
        return point;
    }

    /**
     * Example: a translation of 150 with imageScale 2 stores a model x of 75. Fractions are
     * truncated, so the model can lag the view by less than one model unit.
     */
    public void changeLocation(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
        illustrationModel.setX((int) (x / imageScale));
        illustrationModel.setY((int) (y / imageScale));
    }


    /**
     * The only place that changes StickerWidth and StickerHeight; the new layout params trigger a
     * relayout, and the model gets the size divided by imageScale.
     */
    public void changeSize(int width, int height) {
        StickerWidth = width;
        StickerHeight = height;
        setLayoutParams(new RelativeLayout.LayoutParams(StickerWidth, StickerHeight));
        illustrationModel.setWidth((int) (width / imageScale));
        illustrationModel.setHeight((int) (height / imageScale));
    }

    /**
     * Unlike changeLocation and changeSize, this also passes the model to
     * PageStrokeUtil.modifyIllustration right away, and it stores the angle truncated to an int.
     */
    public void changeRotate(float rotate) {
        setRotation(rotate);
        illustrationModel.setRotate((int) rotate);
        PageStrokeUtil.modifyIllustration(illustrationModel);
    }

    private ImageView deleteImage, clockwiseImage, anti_clockwiseImage;
    private boolean isFocus = false;

    /**
     * Gaining focus shows the three controls and reports through stickerInterface, whose layout
     * then unfocuses the other stickers. Losing focus only hides the controls and reports nothing.
     */
    public void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
        if (isFocus) {
            deleteImage.setVisibility(VISIBLE);
            clockwiseImage.setVisibility(VISIBLE);
            anti_clockwiseImage.setVisibility(VISIBLE);
            if (stickerInterface != null)
                stickerInterface.focusSticker(this);
        } else {
            deleteImage.setVisibility(GONE);
            clockwiseImage.setVisibility(GONE);
            anti_clockwiseImage.setVisibility(GONE);
        }
    }

    /**
     * Implemented by StickerLayout so a sticker can ask to be removed or to become the single
     * focused sticker.
     */
    interface StickerInterface {
        void removeSticker(Sticker sticker);

        void focusSticker(Sticker sticker);
    }

}
