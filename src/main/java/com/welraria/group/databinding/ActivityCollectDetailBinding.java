/*
 * Binds the views of the activity_collect_detail layout to final fields: the root LinearLayout
 * plus its tab, list, edit-bar and action children. Callers get an instance from either inflate
 * overload, which inflates and then delegates to bind, or by calling bind on an existing root.
 * bind checks the nine ID-based children in declaration order and stops at the first one missing.
 * The root itself is reused as collectLl.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityCollectDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelLl;

  @NonNull
  public final TextView cancelTv;

  /**
   * This refers to the root view, not a separate child, so changes made through it affect the
   * whole layout.
   */
  @NonNull
  public final LinearLayout collectLl;

  @NonNull
  public final AutoRecyclerView collectRv;

  @NonNull
  public final RelativeLayout editRl;

  @NonNull
  public final LinearLayout moveLl;

  @NonNull
  public final TextView moveTv;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityCollectDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelLl, @NonNull TextView cancelTv, @NonNull LinearLayout collectLl,
      @NonNull AutoRecyclerView collectRv, @NonNull RelativeLayout editRl,
      @NonNull LinearLayout moveLl, @NonNull TextView moveTv, @NonNull LinearLayout shareLl,
      @NonNull TextView shareTv, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.cancelLl = cancelLl;
    this.cancelTv = cancelTv;
    this.collectLl = collectLl;
    this.collectRv = collectRv;
    this.editRl = editRl;
    this.moveLl = moveLl;
    this.moveTv = moveTv;
    this.shareLl = shareLl;
    this.shareTv = shareTv;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent. Because of that, no parent-derived layout params are created
    // for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below rather than by the inflater, so bind always receives the
    // inflated root itself. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_collect_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID gets reported. If both cancel_ll and move_tv are absent,
    // only cancel_ll is named, because the first break ends the search.
    missingId: {
      id = R.id.cancel_ll;
      LinearLayout cancelLl = rootView.findViewById(id);
      if (cancelLl == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id still holds cancel_tv here. A
      // non-LinearLayout root throws ClassCastException, not the missing-view error.
      LinearLayout collectLl = (LinearLayout) rootView;

      id = R.id.collect_rv;
      AutoRecyclerView collectRv = rootView.findViewById(id);
      if (collectRv == null) {
        break missingId;
      }

      id = R.id.edit_rl;
      RelativeLayout editRl = rootView.findViewById(id);
      if (editRl == null) {
        break missingId;
      }

      id = R.id.move_ll;
      LinearLayout moveLl = rootView.findViewById(id);
      if (moveLl == null) {
        break missingId;
      }

      id = R.id.move_tv;
      TextView moveTv = rootView.findViewById(id);
      if (moveTv == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = rootView.findViewById(id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root returned by getRoot and once as
      // collectLl.
      return new ActivityCollectDetailBinding((LinearLayout) rootView, cancelLl, cancelTv,
          collectLl, collectRv, editRl, moveLl, moveTv, shareLl, shareTv, tabLayout);
    }
    // This step is reached only through a break, so id is definitely assigned to the failed
    // lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
