/*
 * Binds the activity_offline_sync layout: a RelativeLayout root with two ImageViews (iv_loop,
 * iv_loop_green), a RelativeLayout (rl_loop) and two TextViews (text_hint, tv_progress_bar).
 * inflate builds the tree and passes its root to bind. bind looks up the five children in order
 * and throws on the first miss, so a returned binding holds five non-null children. Unlike the
 * other layouts, the root is exposed only through getRoot, with no separate alias field.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

/**
 * 离线同步界面布局ViewBinding类
 */
public final class ActivityOfflineSyncBinding implements ViewBinding {
    /**
     * Reachable only via getRoot, since no public field aliases it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLoop; // 刷新
    @NonNull
    public final ImageView ivLoopGreen; // 绿色
    @NonNull
    public final RelativeLayout rlLoop; // 刷新图标布局
    @NonNull
    public final TextView textHint; // 提示信息
    @NonNull
    public final TextView tvProgressBar; // 进度tv

    private ActivityOfflineSyncBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoop,
                                       @NonNull ImageView ivLoopGreen, @NonNull RelativeLayout rlLoop, @NonNull TextView textHint,
                                       @NonNull TextView tvProgressBar) {
        this.rootView = rootView;
        this.ivLoop = ivLoop;
        this.ivLoopGreen = ivLoopGreen;
        this.rlLoop = rlLoop;
        this.textHint = textHint;
        this.tvProgressBar = tvProgressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfflineSyncBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfflineSyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent serves only to create layout params. The root is added by hand afterwards, so
        // bind receives the layout root. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_offline_sync, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfflineSyncBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // Order is iv_loop, iv_loop_green, rl_loop, text_hint, tv_progress_bar. The first one
            // missing is the only one named in the error.
            ImageView ivLoop = rootView.findViewById(R.id.iv_loop);
            if (ivLoop == null) {
                id = R.id.iv_loop;
                break missingId;
            }

            ImageView ivLoopGreen = rootView.findViewById(R.id.iv_loop_green);
            if (ivLoopGreen == null) {
                id = R.id.iv_loop_green;
                break missingId;
            }

            RelativeLayout rlLoop = rootView.findViewById(R.id.rl_loop);
            if (rlLoop == null) {
                id = R.id.rl_loop;
                break missingId;
            }

            TextView textHint = rootView.findViewById(R.id.text_hint);
            if (textHint == null) {
                id = R.id.text_hint;
                break missingId;
            }

            TextView tvProgressBar = rootView.findViewById(R.id.tv_progress_bar);
            if (tvProgressBar == null) {
                id = R.id.tv_progress_bar;
                break missingId;
            }

            // The root is cast only here, after all five lookups succeed. A root of the wrong type
            // therefore throws ClassCastException only when every child exists.
            return new ActivityOfflineSyncBinding((RelativeLayout) rootView, ivLoop, ivLoopGreen, rlLoop, textHint,
                    tvProgressBar);
        }
        // Produces a name such as com.welraria.group:id/tv_progress_bar. If the integer has no
        // matching resource, Resources throws NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
