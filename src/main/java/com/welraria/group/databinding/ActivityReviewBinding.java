/*
 * Gives typed access to the review screen's views: an agree area, a refuse area with its icon and
 * label, an operation bar and a pager. The root LinearLayout is also exposed as reviewLl. inflate
 * creates the layout and passes the root to bind. bind checks six children by ID in a fixed order
 * and throws a NullPointerException naming the first absent one; otherwise it builds the binding.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.PaintingViewPager;

public final class ActivityReviewBinding implements ViewBinding {
  /**
   * The same object as reviewLl, because both come from casting the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout agreeRl;

  @NonNull
  public final LinearLayout operateLl;

  @NonNull
  public final ImageView refuseIv;

  @NonNull
  public final RelativeLayout refuseRl;

  @NonNull
  public final TextView refuseTv;

  @NonNull
  public final LinearLayout reviewLl;

  @NonNull
  public final PaintingViewPager viewPager;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private ActivityReviewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout agreeRl,
      @NonNull LinearLayout operateLl, @NonNull ImageView refuseIv,
      @NonNull RelativeLayout refuseRl, @NonNull TextView refuseTv, @NonNull LinearLayout reviewLl,
      @NonNull PaintingViewPager viewPager) {
    this.rootView = rootView;
    this.agreeRl = agreeRl;
    this.operateLl = operateLl;
    this.refuseIv = refuseIv;
    this.refuseRl = refuseRl;
    this.refuseTv = refuseTv;
    this.reviewLl = reviewLl;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no container, so it is not attached and gets no parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: parent still supplies layout parameters, and the manual
    // addView below keeps root as the inflated view for bind.
    View root = inflater.inflate(R.layout.activity_review, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, otherwise
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each ID goes into id before its search, so after a break id names the failed lookup. If
    // refuse_iv and view_pager were both absent, only refuse_iv is reported.
    missingId: {
      id = R.id.agree_rl;
      // findViewById covers the whole subtree. A view with this ID that is not a RelativeLayout
      // throws ClassCastException instead of producing the missing-ID message.
      RelativeLayout agreeRl = (RelativeLayout) rootView.findViewById(id);
      if (agreeRl == null) {
        break missingId;
      }

      id = R.id.operate_ll;
      LinearLayout operateLl = (LinearLayout) rootView.findViewById(id);
      if (operateLl == null) {
        break missingId;
      }

      id = R.id.refuse_iv;
      ImageView refuseIv = (ImageView) rootView.findViewById(id);
      if (refuseIv == null) {
        break missingId;
      }

      id = R.id.refuse_rl;
      RelativeLayout refuseRl = (RelativeLayout) rootView.findViewById(id);
      if (refuseRl == null) {
        break missingId;
      }

      id = R.id.refuse_tv;
      TextView refuseTv = (TextView) rootView.findViewById(id);
      if (refuseTv == null) {
        break missingId;
      }

      // The review container is the root itself, so it is not searched or null-checked; a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout reviewLl = (LinearLayout) rootView;

      id = R.id.view_pager;
      PaintingViewPager viewPager = (PaintingViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityReviewBinding((LinearLayout) rootView, agreeRl, operateLl, refuseIv,
          refuseRl, refuseTv, reviewLl, viewPager);
    }
    // getResourceName yields package:type/entry, so a missing agree_rl gives a message ending in
    // id/agree_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
