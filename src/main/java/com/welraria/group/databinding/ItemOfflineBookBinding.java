/*
 * Binds the item_offline_book layout: a RelativeLayout root with one ImageView and one TextView.
 * inflate creates the tree and passes it to bind, which finds both children, casts the root and
 * returns the holder, or throws naming the first id it could not find.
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

public final class ItemOfflineBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvStrokeCount;

  private ItemOfflineBookBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvStrokeCount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvStrokeCount = tvStrokeCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only then added, so the value passed to bind is the item's
    // RelativeLayout and not parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_offline_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, iv_cover before tv_stroke_count, so if both are absent the error
    // names iv_cover.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_stroke_count;
      TextView tvStrokeCount = rootView.findViewById(id);
      if (tvStrokeCount == null) {
        break missingId;
      }

      return new ItemOfflineBookBinding((RelativeLayout) rootView, ivCover, tvStrokeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
