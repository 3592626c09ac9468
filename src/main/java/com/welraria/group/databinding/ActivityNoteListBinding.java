/*
 * Binds the activity_note_list layout: a LinearLayout root holding a Button (confirm_bt) and an
 * AutoRecyclerView (note_rv). inflate builds the view tree and passes its root to bind. bind looks
 * up each child in a fixed order, and the private constructor only stores what bind found. If any
 * child is missing, no binding is made at all.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

/**
 * 笔记列表界面布局ViewBinding类
 */
public final class ActivityNoteListBinding implements ViewBinding {
    /**
     * Same object as noteLl.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button confirmBt; // 确认按钮
    @NonNull
    public final LinearLayout noteLl; // 根布局
    @NonNull
    public final AutoRecyclerView noteRv; // 笔记recycleview

    private ActivityNoteListBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBt,
                                    @NonNull LinearLayout noteLl, @NonNull AutoRecyclerView noteRv) {
        this.rootView = rootView;
        this.confirmBt = confirmBt;
        this.noteLl = noteLl;
        this.noteRv = noteRv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoteListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToParent is false here, so the returned view is the layout root, not the parent.
        // Adding it by hand keeps that true. When attaching, parent must not be null.
        View root = inflater.inflate(R.layout.activity_note_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoteListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // Lookups run confirm_bt first, then note_rv. If both are missing, only confirm_bt is
            // reported, because the first miss leaves the block.
            Button confirmBt = rootView.findViewById(R.id.confirm_bt);
            if (confirmBt == null) {
                id = R.id.confirm_bt;
                break missingId;
            }

            // Taken from the root without a search; a root of another type throws
            // ClassCastException.
            LinearLayout noteLl = (LinearLayout) rootView;

            AutoRecyclerView noteRv = rootView.findViewById(R.id.note_rv);
            if (noteRv == null) {
                id = R.id.note_rv;
                break missingId;
            }

            return new ActivityNoteListBinding((LinearLayout) rootView, confirmBt, noteLl, noteRv);
        }
        // Turns the stored integer into a name such as com.welraria.group:id/note_rv, so the
        // message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
