/*
 * Holds typed references to five child views of the item_menu layout, whose root is a
 * ConstraintLayout. inflate creates the tree unattached, adds it to the parent only on request,
 * and passes it to bind. bind resolves the children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRightIv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView menuTitleTv;

  /**
   * Typed as a plain View, so any view class under red_point matches. ItemMsgBinding looks up the
   * same id as an ImageView, but each bind searches only its own layout.
   */
  @NonNull
  public final View redPoint;

  private ItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowRightIv,
      @NonNull TextView countTv, @NonNull ImageView iconIv, @NonNull TextView menuTitleTv,
      @NonNull View redPoint) {
    this.rootView = rootView;
    this.arrowRightIv = arrowRightIv;
    this.countTv = countTv;
    this.iconIv = iconIv;
    this.menuTitleTv = menuTitleTv;
    this.redPoint = redPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. attachToParent true needs a non-null parent,
    // because the view is added by the addView call below.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The first null lookup ends the block. If both count_tv and red_point were absent, only
      // count_tv would be reported.
      id = R.id.arrow_right_iv;
      ImageView arrowRightIv = (ImageView) rootView.findViewById(id);
      if (arrowRightIv == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = (TextView) rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = (ImageView) rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.menu_title_tv;
      TextView menuTitleTv = (TextView) rootView.findViewById(id);
      if (menuTitleTv == null) {
        break missingId;
      }

      id = R.id.red_point;
      // No cast is needed here, matching the View-typed redPoint field.
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      // All five children were found at this point. The root cast throws a ClassCastException if
      // item_menu's root is not a ConstraintLayout.
      return new ItemMenuBinding((ConstraintLayout) rootView, arrowRightIv, countTv, iconIv,
          menuTitleTv, redPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
