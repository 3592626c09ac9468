/*
 * Gives typed access to the views of the item_my_comment layout, a LinearLayout root holding three
 * ImageViews and four TextViews. Both inflate methods build the view tree and end in bind, and
 * bind can also take a root that was inflated elsewhere. Each child is looked up once, so callers
 * then read the public fields instead of searching the tree. A missing child stops construction
 * with an exception that names its id.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemMyCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avarIv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView likeIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final ImageView strokeIv;

  @NonNull
  public final TextView titleTv;

  private ItemMyCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avarIv,
      @NonNull TextView dateTv, @NonNull ImageView likeIv, @NonNull TextView nameTv,
      @NonNull ImageView noteIv, @NonNull ImageView strokeIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avarIv = avarIv;
    this.dateTv = dateTv;
    this.likeIv = likeIv;
    this.nameTv = nameTv;
    this.noteIv = noteIv;
    this.strokeIv = strokeIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from it yet
    // still return the layout's own root, not parent. attachToParent true therefore needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_my_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first child, in this order, that findViewById could not find in rootView or its
    // descendants.
    missingId: {
      id = R.id.avar_iv;
      ImageView avarIv = rootView.findViewById(id);
      if (avarIv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.like_iv;
      ImageView likeIv = rootView.findViewById(id);
      if (likeIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = rootView.findViewById(id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, even if every id
      // above was found.
      return new ItemMyCommentBinding((LinearLayout) rootView, avarIv, dateTv, likeIv, nameTv,
          noteIv, strokeIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
