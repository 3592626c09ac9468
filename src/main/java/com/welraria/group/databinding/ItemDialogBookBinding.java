/*
 * Binds the item_dialog_book layout, a RelativeLayout root with a TextView, two FrameLayouts and
 * an ImageView, to final fields. inflate creates the views, and bind finds the four children by id
 * in the order book_name_tv, check_fl, note_fl, note_iv. It throws on the first one that is
 * absent.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemDialogBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookNameTv;

  @NonNull
  public final FrameLayout checkFl;

  @NonNull
  public final FrameLayout noteFl;

  @NonNull
  public final ImageView noteIv;

  private ItemDialogBookBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookNameTv,
      @NonNull FrameLayout checkFl, @NonNull FrameLayout noteFl, @NonNull ImageView noteIv) {
    this.rootView = rootView;
    this.bookNameTv = bookNameTv;
    this.checkFl = checkFl;
    this.noteFl = noteFl;
    this.noteIv = noteIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the returned view is this layout's root. With attachToParent
    // true and a null parent, addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_dialog_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_name_tv;
      TextView bookNameTv = rootView.findViewById(id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.check_fl;
      FrameLayout checkFl = rootView.findViewById(id);
      if (checkFl == null) {
        break missingId;
      }

      id = R.id.note_fl;
      FrameLayout noteFl = rootView.findViewById(id);
      if (noteFl == null) {
        break missingId;
      }

      // If note_fl is found but note_iv is missing, id ends as R.id.note_iv and the message names
      // it. The views already found are dropped with no binding returned.
      id = R.id.note_iv;
      ImageView noteIv = rootView.findViewById(id);
      if (noteIv == null) {
        break missingId;
      }

      return new ItemDialogBookBinding((RelativeLayout) rootView, bookNameTv, checkFl, noteFl,
          noteIv);
    }
    // The name comes from the view's resources, so the message shows a readable resource name
    // instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
