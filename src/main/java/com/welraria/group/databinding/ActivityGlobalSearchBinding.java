/*
 * Binds the activity_global_search layout to fields for a search bar, a history section and a
 * result section. The history and result sections each pair a LinearLayout with an
 * AutoRecyclerView. Either inflate overload inflates the layout and delegates to bind, which
 * resolves nine children by ID in field order and reuses the root as searchLl. A missing child
 * stops the binding with a NullPointerException that names that child's resource.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityGlobalSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearContentIv;

  @NonNull
  public final ImageView clearHisIv;

  @NonNull
  public final LinearLayout historyLl;

  @NonNull
  public final AutoRecyclerView historyRv;

  @NonNull
  public final LinearLayout resultLl;

  @NonNull
  public final AutoRecyclerView resultRv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ImageView searchIv;

  /**
   * This is the root view itself, not a nested container, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final TextView searchTv;

  private ActivityGlobalSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearContentIv, @NonNull ImageView clearHisIv,
      @NonNull LinearLayout historyLl, @NonNull AutoRecyclerView historyRv,
      @NonNull LinearLayout resultLl, @NonNull AutoRecyclerView resultRv,
      @NonNull EditText searchEt, @NonNull ImageView searchIv, @NonNull LinearLayout searchLl,
      @NonNull TextView searchTv) {
    this.rootView = rootView;
    this.clearContentIv = clearContentIv;
    this.clearHisIv = clearHisIv;
    this.historyLl = historyLl;
    this.historyRv = historyRv;
    this.resultLl = resultLl;
    this.resultRv = resultRv;
    this.searchEt = searchEt;
    this.searchIv = searchIv;
    this.searchLl = searchLl;
    this.searchTv = searchTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. This suits callers that will place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent but never attaches to it, so root is always the layout's
    // own top view. With attachToParent set to true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlobalSearchBinding bind(@NonNull View rootView) {
    int id;
    // Every break in this block happens right after a failed lookup whose ID is still in id. The
    // code after the block can therefore name exactly that view.
    missingId: {
      // The order matters for reporting. If clear_content_iv and search_tv are both absent, only
      // clear_content_iv appears in the exception.
      id = R.id.clear_content_iv;
      ImageView clearContentIv = rootView.findViewById(id);
      if (clearContentIv == null) {
        break missingId;
      }

      id = R.id.clear_his_iv;
      ImageView clearHisIv = rootView.findViewById(id);
      if (clearHisIv == null) {
        break missingId;
      }

      id = R.id.history_ll;
      LinearLayout historyLl = rootView.findViewById(id);
      if (historyLl == null) {
        break missingId;
      }

      id = R.id.history_rv;
      AutoRecyclerView historyRv = rootView.findViewById(id);
      if (historyRv == null) {
        break missingId;
      }

      id = R.id.result_ll;
      LinearLayout resultLl = rootView.findViewById(id);
      if (resultLl == null) {
        break missingId;
      }

      id = R.id.result_rv;
      AutoRecyclerView resultRv = rootView.findViewById(id);
      if (resultRv == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps search_iv. A root of another type fails with
      // ClassCastException, not the missing-view message.
      LinearLayout searchLl = (LinearLayout) rootView;

      id = R.id.search_tv;
      TextView searchTv = rootView.findViewById(id);
      if (searchTv == null) {
        break missingId;
      }

      // The root is supplied both as the private root and as searchLl.
      return new ActivityGlobalSearchBinding((LinearLayout) rootView, clearContentIv, clearHisIv,
          historyLl, historyRv, resultLl, resultRv, searchEt, searchIv, searchLl, searchTv);
    }
    // Converts the stored ID into its resource name, e.g. com.welraria.group:id/result_rv, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
