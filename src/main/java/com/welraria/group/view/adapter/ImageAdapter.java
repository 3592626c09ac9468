/*
 * Shows a list of stored images, one per name string. Each row asks ZBBitmapUtil for the original
 * image at a URL built from the URL-encoded name. The row's image view is tagged with its name,
 * and the callback applies a bitmap only while that tag still matches, so a recycled row ignores
 * results meant for its earlier item.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Points at the same list handed to the superclass; reassigning the adapter's data elsewhere
     * would leave this field on the old list.
     */
    List<String> data;
    public ImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_image, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        // The one-element array gives the anonymous callback a final holder for the view.
        final ImageView[] iv_image = {baseViewHolder.getView(R.id.iv_image)};
        // The tag is the name string, compared with equals in the callback, so a row rebound to
        // the same name still accepts the result.
        iv_image[0].setTag(R.id.iv_image, item);

        LinearLayout ll = baseViewHolder.getView(R.id.ll);


        try {
            // URLEncoder encodes the name as UTF-8 form encoding, so spaces become plus signs and
            // slashes become percent escapes before the suffix is added.
            ZBBitmapUtil.setBitmapToImageView("https://storage.example/"+URLEncoder.encode(item,"utf-8")+"_original",null, new ZBBitmapUtil.BitmapGetFinishInterface() {
                @Override
                public void onBitmapGetFinish(Bitmap bitmap) {
                    if (!item.equals(iv_image[0].getTag(R.id.iv_image))) {
                        return;
                    }
                    // A bitmap that does land also gets the border_red background behind it.
                    iv_image[0].setBackgroundResource(R.color.border_red);
                    iv_image[0].setImageBitmap(bitmap);
                    LogUtils.e("图片执行1111"+item);


                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // for that name.
            e.printStackTrace();
        }
    }
}
