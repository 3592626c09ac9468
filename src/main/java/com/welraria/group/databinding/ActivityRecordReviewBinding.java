/*
 * Binds the record-review layout: a list and a refresh container under a root LinearLayout, which
 * is kept as both rootView and reviewLl. The inflate overloads create the layout and pass the root
 * to bind. bind looks up review_rv first and then smart_refresh, and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityRecordReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reviewLl;

  @NonNull
  public final AutoRecyclerView reviewRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private ActivityRecordReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reviewLl, @NonNull AutoRecyclerView reviewRv,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.reviewLl = reviewLl;
    this.reviewRv = reviewRv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout parameters are built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose, so the inflater returns the new root rather than parent; parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_record_review, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordReviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The root itself is the review container, so it needs no ID; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout reviewLl = (LinearLayout) rootView;

      // Written before the search so that a break leaves id naming this view.
      id = R.id.review_rv;
      AutoRecyclerView reviewRv = (AutoRecyclerView) rootView.findViewById(id);
      if (reviewRv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      return new ActivityRecordReviewBinding((LinearLayout) rootView, reviewLl, reviewRv,
          smartRefresh);
    }
    // If both children are missing, only review_rv is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
