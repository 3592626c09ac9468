/*
 * Wraps the item_note_list layout, whose root is a ConstraintLayout, and keeps direct references
 * to its two FrameLayouts, three ImageViews and one TextView. Inflation goes through inflate,
 * which hands the new root to bind. bind alone checks the children and calls the private
 * constructor, so every instance holds six non-null views plus the root.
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

public final class ItemNoteListBinding implements ViewBinding {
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

  private ItemNoteListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout checkFl,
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
  public static ItemNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the root are not turned into layout params. Prefer the three-argument form for
    // items placed in a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block serves as the single error path: any null lookup breaks out with id still
    // set to that lookup's id, and only a full set of views reaches the return.
    missingId: {
      id = R.id.check_fl;
      FrameLayout checkFl = rootView.findViewById(id);
      if (checkFl == null) {
        break missingId;
      }

      id = R.id.check_iv;
      ImageView checkIv = rootView.findViewById(id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.note_fl;
      FrameLayout noteFl = rootView.findViewById(id);
      if (noteFl == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = rootView.findViewById(id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.page_num_tv;
      TextView pageNumTv = rootView.findViewById(id);
      if (pageNumTv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      return new ItemNoteListBinding((ConstraintLayout) rootView, checkFl, checkIv, noteFl, noteIv,
          pageNumTv, strokeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name from getResourceName in package:type/entry
    // form, such as one ending in id/check_fl when that child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
