/*
 * Glide wrappers that pass each url through ZBBitmapUtil.toBaseUrl before loading it into an
 * ImageView; the avatar variants show a default avatar drawable while loading and on failure.
 */
package com.welraria.group.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;

/**
 * Glide 加载图片
 */
public class GlideUtils {

    /**
     * 用户头像
     */
    public static void loadAvar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(ZBBitmapUtil.toBaseUrl(url))
                .placeholder(R.mipmap.avar)
                .error(R.mipmap.avar)
                .into(imageView);
    }

    /**
     * 群头像，占位图随主题
     */
    public static void loadGroupAvar(Context context, String url, ImageView imageView) {
        // AppUtils.getColorOrBg picks one of the two group avatar drawables, and the same one is
        // used while loading and on error.
        int avar = AppUtils.getColorOrBg(R.mipmap.group_avar, R.mipmap.group_avar_party);
        Glide.with(context).load(ZBBitmapUtil.toBaseUrl(url))
                .placeholder(avar)
                .error(avar)
                .into(imageView);
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        // No placeholder or error drawable is set here.
        Glide.with(context).load(ZBBitmapUtil.toBaseUrl(url)).into(imageView);
    }
}
