/*
 * Binds the activity_note_img layout, whose root RelativeLayout holds one ZoomImageView found by
 * the bg_iv ID. Both inflate overloads end in bind, and a caller holding an already inflated root
 * can call bind directly. bind resolves the child, then the private constructor stores the
 * references, and getRoot hands back the same root view. If the view is absent, the lookup throws
 * instead of returning a half-filled binding.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.view.ZoomImageView;

/**
 * 笔记图片浏览界面布局ViewBinding类
 */
public final class ActivityNoteImgBinding implements ViewBinding {
    /**
     * Same object as ll, since bind casts the one root view for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ZoomImageView bgIv; // 缩放图片控件
    @NonNull
    public final RelativeLayout ll; // 根布局

    private ActivityNoteImgBinding(@NonNull RelativeLayout rootView, @NonNull ZoomImageView bgIv,
                                   @NonNull RelativeLayout ll) {
        this.rootView = rootView;
        this.bgIv = bgIv;
        this.ll = ll;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoteImgBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoteImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching
        // happens separately below, so bind always gets the layout root rather than the parent. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_note_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoteImgBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // findViewById also matches the root itself. On a miss, the ID is kept and the labeled
            // block is left for the throw below.
            ZoomImageView bgIv = rootView.findViewById(R.id.bg_iv);
            if (bgIv == null) {
                id = R.id.bg_iv;
                break missingId;
            }

            // The root is the ll view, so no lookup is needed. A root that is not a RelativeLayout
            // fails here with ClassCastException.
            RelativeLayout ll = (RelativeLayout) rootView;

            return new ActivityNoteImgBinding((RelativeLayout) rootView, bgIv, ll);
        }
        // The name has the form package:type/entry, for example com.welraria.group:id/bg_iv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
