/*
 * Turns an inflated item_book_type view tree into an object with direct references to its six
 * required children: two FrameLayouts, three ImageViews and one TextView, all under a
 * ConstraintLayout root. The inflate overloads inflate the layout and forward to bind. bind
 * resolves each id in turn and returns the binding only if none is missing, and otherwise it
 * raises a NullPointerException with the name of the first missing id.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemBookTypeBinding implements ViewBinding {
  /**
   * Private and final, so getRoot is the only accessor and it yields the same object on every
   * call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout checkFl;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final FrameLayout noteFl;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final TextView pageNumTv;

  @NonNull
  public final ImageView strokeIv;

  private ItemBookTypeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout checkFl,
      @NonNull ImageView checkIv, @NonNull FrameLayout noteFl, @NonNull ImageView noteIv,
      @NonNull TextView pageNumTv, @NonNull ImageView strokeIv) {
    this.rootView = rootView;
    this.checkFl = checkFl;
    this.checkIv = checkIv;
    this.noteFl = noteFl;
    this.noteIv = noteIv;
    this.pageNumTv = pageNumTv;
    this.strokeIv = strokeIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_type, parent, false);
    if (attachToParent) {
      // The root is added here after inflation instead of passing true to the inflater, so the
      // method returns the inflated root itself whichever way attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_fl;
      FrameLayout checkFl = (FrameLayout) rootView.findViewById(id);
      if (checkFl == null) {
        break missingId;
      }

      id = R.id.check_iv;
      ImageView checkIv = (ImageView) rootView.findViewById(id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.note_fl;
      FrameLayout noteFl = (FrameLayout) rootView.findViewById(id);
      if (noteFl == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = (ImageView) rootView.findViewById(id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.page_num_tv;
      TextView pageNumTv = (TextView) rootView.findViewById(id);
      if (pageNumTv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = (ImageView) rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      return new ItemBookTypeBinding((ConstraintLayout) rootView, checkFl, checkIv, noteFl, noteIv,
          pageNumTv, strokeIv);
    }
    // The lookup order check_fl, check_iv, note_fl, note_iv, page_num_tv, stroke_iv decides which
    // name appears when several views are missing, because only the first one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
