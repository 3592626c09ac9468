/*
 * Wraps the inflated activity_my_moment layout, exposing the root LinearLayout as commentLl plus a
 * delete FrameLayout, an AutoRecyclerView and a row made of a time icon, container and text.
 * inflate passes the new view to bind, which casts the root and then resolves five ids in order.
 * bind either returns a fully populated binding or throws naming the first id it could not find.
 * Instances come only from bind through the private constructor.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityMyMomentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final FrameLayout deleteFl;

  @NonNull
  public final AutoRecyclerView momentRv;

  @NonNull
  public final ImageView timeIv;

  @NonNull
  public final LinearLayout timeLl;

  @NonNull
  public final TextView timeTv;

  /**
   * Called only from bind, after all five lookups have succeeded, so every field is non-null.
   */
  private ActivityMyMomentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout commentLl,
      @NonNull FrameLayout deleteFl, @NonNull AutoRecyclerView momentRv, @NonNull ImageView timeIv,
      @NonNull LinearLayout timeLl, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.commentLl = commentLl;
    this.deleteFl = deleteFl;
    this.momentRv = momentRv;
    this.timeIv = timeIv;
    this.timeLl = timeLl;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is attached only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_my_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMomentBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // The root is cast up front, so a non-LinearLayout root fails with ClassCastException before
      // any id lookup. Here commentLl is the root, not a nested view.
      LinearLayout commentLl = (LinearLayout) rootView;

      // Each id is assigned before its lookup. For example, if delete_fl and moment_rv exist but
      // time_iv does not, the break leaves id as R.id.time_iv, and the later views are never
      // checked.
      id = R.id.delete_fl;
      FrameLayout deleteFl = rootView.findViewById(id);
      if (deleteFl == null) {
        break missingId;
      }

      id = R.id.moment_rv;
      AutoRecyclerView momentRv = rootView.findViewById(id);
      if (momentRv == null) {
        break missingId;
      }

      id = R.id.time_iv;
      ImageView timeIv = rootView.findViewById(id);
      if (timeIv == null) {
        break missingId;
      }

      id = R.id.time_ll;
      LinearLayout timeLl = rootView.findViewById(id);
      if (timeLl == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      return new ActivityMyMomentBinding((LinearLayout) rootView, commentLl, deleteFl, momentRv,
          timeIv, timeLl, timeTv);
    }
    // The failing id is turned into its resource name for the message. This throws
    // NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
