/*
 * Holds typed references to the views of the item_image layout, a LinearLayout root with one
 * required ImageView. The inflate overloads build the view tree and pass it to bind. bind resolves
 * the child and throws if it is missing.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout ll;

  private ItemImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ll = ll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for it. attachToRoot is
    // always false, and attaching happens below, so the view is never added twice.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. Otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // ll is the root itself, so ll and getRoot() return the same LinearLayout. If the layout's
      // root is another class, the cast throws a ClassCastException.
      LinearLayout ll = (LinearLayout) rootView;

      return new ItemImageBinding((LinearLayout) rootView, ivImage, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
