/*
 * Binds the record-share layout: a list and a refresh container inside a root LinearLayout, which
 * is kept as both rootView and shareLl. inflate creates the layout and hands the root to bind.
 * bind checks share_rv and then smart_refresh, and either returns the filled binding or throws a
 * NullPointerException naming the first missing ID.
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

public final class ActivityRecordShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final AutoRecyclerView shareRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private ActivityRecordShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout shareLl,
      @NonNull AutoRecyclerView shareRv, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.shareLl = shareLl;
    this.shareRv = shareRv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching is manual so the inflated
    // root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_record_share, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordShareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Needs no lookup because it is the root; a root of another class fails this cast with
      // ClassCastException.
      LinearLayout shareLl = (LinearLayout) rootView;

      id = R.id.share_rv;
      AutoRecyclerView shareRv = (AutoRecyclerView) rootView.findViewById(id);
      if (shareRv == null) {
        break missingId;
      }

      // Reached only when share_rv was found, so id names smart_refresh if this lookup fails.
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      return new ActivityRecordShareBinding((LinearLayout) rootView, shareLl, shareRv,
          smartRefresh);
    }
    // Converts the stored ID into package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
