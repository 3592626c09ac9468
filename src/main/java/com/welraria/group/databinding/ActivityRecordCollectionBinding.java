/*
 * Binds the record-collection layout: a list, a refresh container and the root LinearLayout.
 * inflate creates the layout and passes its root to bind, which finds the two children by ID. The
 * root is kept as both rootView and collectionLl. A missing child stops bind with a
 * NullPointerException that names the missing ID, so a returned binding holds every field.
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

public final class ActivityRecordCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView collectRv;

  @NonNull
  public final LinearLayout collectionLl;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private ActivityRecordCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView collectRv, @NonNull LinearLayout collectionLl,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.collectRv = collectRv;
    this.collectionLl = collectionLl;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching is done separately, so
    // bind gets the inflated root.
    View root = inflater.inflate(R.layout.activity_record_collection, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordCollectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Stored in id before the search so the throw below can name it if the view is absent.
      id = R.id.collect_rv;
      AutoRecyclerView collectRv = (AutoRecyclerView) rootView.findViewById(id);
      if (collectRv == null) {
        break missingId;
      }

      // The container is the root itself, with no lookup, so it cannot be the missing view; the
      // cast fails with ClassCastException if the root is another class.
      LinearLayout collectionLl = (LinearLayout) rootView;

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      return new ActivityRecordCollectionBinding((LinearLayout) rootView, collectRv, collectionLl,
          smartRefresh);
    }
    // Reached only after a break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
