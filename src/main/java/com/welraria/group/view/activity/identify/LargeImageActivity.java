/*
 * Shows one recognized item full-screen as a bitmap drawn by PageStrokeUtil, and a tap on the
 * image closes the screen. The item arrives as JSON in the "item" extra. A non-table item is sized
 * and rendered at once from its own dimensions. A table item first needs its TableModel, which is
 * fetched on a worker thread; it is then sized and rendered on the UI thread over the item's
 * base64 image. Both paths size the view from the source aspect ratio and set the bitmap in the
 * asynchronous callback.
 */
package com.welraria.group.view.activity.identify;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.IdentifyManager;
import com.welraria.group.databinding.ActivityLargeImgBinding;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.model.TableModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BitmapUtils;
import com.welraria.group.util.view.ZoomImageView;
import com.welraria.group.view.activity.AActivityBase2;
import com.welraria.group.view.window.StatusBarUtil;

public class LargeImageActivity extends AActivityBase2<ActivityLargeImgBinding> {
    private IdentifyModel mIdentifyModel;

    @Override
    protected ActivityLargeImgBinding getViewBinding() {
        return ActivityLargeImgBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void initView() {
        // The black status bar matches the full-screen image background.
        StatusBarUtil.setColor(LargeImageActivity.this, ContextCompat.getColor(getTopActivity(), R.color.black));
        mIdentifyModel = JSONObject.parseObject(getIntent().getExtras().getString("item"), IdentifyModel.class);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.bgIv.getLayoutParams();
        float height;
        float strokeWidth;
        if (mIdentifyModel.getIsTable() == 0) {
            // A wide item fills the screen width and keeps its aspect ratio; for example, a
            // 400×100 item on a 1080-pixel screen gets a height of 100 × 1080 / 400 = 270.
            if (mIdentifyModel.getWidth() > mIdentifyModel.getHeight()) {
                height = (float) (mIdentifyModel.getHeight() * AppUtils.getWidth(LargeImageActivity.this) / mIdentifyModel.getWidth());
                layoutParams.width = AppUtils.getWidth(LargeImageActivity.this);
            } else {
                // A tall or square item is drawn at 30% of the screen width; for example, a
                // 100×400 item on 1080 pixels gets width 324 and height 400 × 1080 × 0.3 / 100 =
                // 1296.
                height = (float) (mIdentifyModel.getHeight() * AppUtils.getWidth(LargeImageActivity.this) * 0.3 / mIdentifyModel.getWidth());
                layoutParams.width = (int) (AppUtils.getWidth(LargeImageActivity.this) * 0.3);
            }
            // The stroke width follows the view-to-source scale, divided by 8 and multiplied by
            // 0.3, so strokes thicken as the image is enlarged.
            strokeWidth = (float) (layoutParams.width / mIdentifyModel.getWidth() / 8.0 * 0.3);
            Log.e("---scale", "initView: =" + strokeWidth);
            PageStrokeUtil.getIdentifyPageImage(mIdentifyModel, layoutParams.width, height,
                    0.3f, strokeWidth, new ZBBitmapUtil.BitmapGetFinishInterface() {
                        @Override
                        public void onBitmapGetFinish(Bitmap bitmap) {
                            mBinding.bgIv.setImageBitmap(bitmap);
                        }
                    });
        } else {
            new ThreadTaskObject() {
                @Override
                public void run() {
                    // The network call runs here because it must stay off the UI thread.
                    TableModel dataModel = IdentifyManager.tableInfo(mIdentifyModel.getPage(), mIdentifyModel.getDesignId(),
                            mIdentifyModel.getNum(), mIdentifyModel.getRecordId());
                    // If no table info comes back, nothing is drawn and the image view stays
                    // empty.
                    if (dataModel == null) {
                        return;
                    }
                    // Sizing and drawing move back to the UI thread because they touch the view's
                    // layout params and its bitmap.
                    LargeImageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            float height;
                            if (dataModel.getWidth() > dataModel.getHeight()) {
                                height = (float) (dataModel.getHeight() * AppUtils.getWidth(LargeImageActivity.this) / dataModel.getWidth());
                                layoutParams.width = AppUtils.getWidth(LargeImageActivity.this);
                            } else {
                                // Tall tables use the screen width minus 24 dp instead of the 30%
                                // used for plain items, and the height is scaled from that width.
                                float width = AppUtils.getWidth(LargeImageActivity.this) - AppUtils.dip2px(LargeImageActivity.this, 24);
                                layoutParams.width = (int) width;
                                height = (float) (dataModel.getHeight() * width / dataModel.getWidth());
                            }
                            float strokeWidth = (float) (layoutParams.width / dataModel.getWidth() / 8.0 * 0.3);
                            Log.e("---scale", "initView: =" + strokeWidth);
                            // The item's base64 image is decoded here, and this call passes 0.2f
                            // where the plain-item call passes 0.3f.
                            PageStrokeUtil.getIdentifyPageImage(BitmapUtils.base64ToBitmap(mIdentifyModel.getImg()), dataModel, layoutParams.width, height, 0.2f, strokeWidth,
                                    new ZBBitmapUtil.BitmapGetFinishInterface() {
                                        @Override
                                        public void onBitmapGetFinish(Bitmap bitmap) {
                                            mBinding.bgIv.setImageBitmap(bitmap);
                                        }
                                    });
                        }
                    });
                }
            }.start();
        }

        // The image view reports a click through its own listener, which closes the screen.
        mBinding.bgIv.setOnImageSelectListener(new ZoomImageView.ImageSelectListener() {
            @Override
            public void onImageClick() {
                finish();
            }
        });
    }
}
