/*
 * Binds the activity_store_record layout to typed fields for a SmartRefreshLayout and an
 * AutoRecyclerView. Its LinearLayout root also serves as storeLl. Both inflate overloads inflate
 * the layout unattached, optionally add it to the parent, and hand the root to bind. bind looks up
 * each required child and throws if one is absent, so every field of a returned binding is set.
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

public final class ActivityStoreRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final LinearLayout storeLl;

  @NonNull
  public final AutoRecyclerView storeRv;

  private ActivityStoreRecordBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull LinearLayout storeLl,
      @NonNull AutoRecyclerView storeRv) {
    this.rootView = rootView;
    this.smartRefresh = smartRefresh;
    this.storeLl = storeLl;
    this.storeRv = storeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching waits for the explicit addView, so bind
    // always receives the inflated root itself and never the parent.
    View root = inflater.inflate(R.layout.activity_store_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run smart_refresh first, then store_rv; the first one that returns null ends the
    // block with id still set to it, so a layout lacking both views reports smart_refresh.
    missingId: {
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout storeLl = (LinearLayout) rootView;

      id = R.id.store_rv;
      AutoRecyclerView storeRv = rootView.findViewById(id);
      if (storeRv == null) {
        break missingId;
      }

      return new ActivityStoreRecordBinding((LinearLayout) rootView, smartRefresh, storeLl, storeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
