/*
 * Binds the fragment_group_notice layout: a LinearLayout root holding the AutoRecyclerView msgRv
 * and a SmartRefreshLayout. The inflate overloads inflate that layout and pass its root to bind.
 * bind looks up msg_rv and then smart_refresh, and throws a NullPointerException naming the first
 * one that is missing.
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

public final class FragmentGroupNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView msgRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentGroupNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView msgRv, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.msgRv = msgRv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root comes back; attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.msg_rv;
      AutoRecyclerView msgRv = rootView.findViewById(id);
      if (msgRv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the cast throws a ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new FragmentGroupNoticeBinding((LinearLayout) rootView, msgRv, smartRefresh);
    }
    // id still holds the lookup that failed, so a missing smart_refresh is reported by that name
    // even though msg_rv was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
