/*
 * Wraps the inflated group notice layout, whose root is a LinearLayout, and exposes its recycler
 * view and refresh layout as typed fields. Both inflate methods end in bind, and bind can also be
 * called on a view inflated elsewhere. bind looks up each required child by id and stops at the
 * first one that is absent, throwing an exception that names it.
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

public final class ActivityGroupNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticeLl;

  @NonNull
  public final AutoRecyclerView noticeRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityGroupNoticeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noticeLl,
      @NonNull AutoRecyclerView noticeRv, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.noticeLl = noticeLl;
    this.noticeRv = noticeRv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent shape the root's layout parameters; adding
    // it to the parent is a separate step just below.
    View root = inflater.inflate(R.layout.activity_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupNoticeBinding bind(@NonNull View rootView) {
    LinearLayout root = (LinearLayout) rootView;
    int id;
    missingId: {
      // noticeLl is the root itself rather than a child, so it and getRoot refer to the same
      // LinearLayout.
      LinearLayout noticeLl = root;
      id = R.id.notice_rv;
      AutoRecyclerView noticeRv = (AutoRecyclerView) rootView.findViewById(id);
      if (noticeRv == null) {
        break missingId;
      }
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      return new ActivityGroupNoticeBinding((LinearLayout) rootView, noticeLl, noticeRv,
          smartRefresh);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
