/*
 * Binds the views of the fragment_ungroup_collect layout, a LinearLayout root holding eight
 * required children including an AutoRecyclerView, to public final fields. The inflate overloads
 * inflate that layout and pass the result to bind, and bind can also be called on a root inflated
 * elsewhere. Each lookup runs in declaration order, and the first one that returns null ends the
 * search with a NullPointerException naming that id, so a partly filled binding is never built.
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

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class FragmentUngroupCollectBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose return type is narrowed to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelLl;

  @NonNull
  public final TextView cancelTv;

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
  public final AutoRecyclerView ungroupedRv;

  /**
   * Every argument has already been checked for null in bind, and the constructor stores them
   * without further checks.
   */
  private FragmentUngroupCollectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelLl, @NonNull TextView cancelTv, @NonNull RelativeLayout editRl,
      @NonNull LinearLayout moveLl, @NonNull TextView moveTv, @NonNull LinearLayout shareLl,
      @NonNull TextView shareTv, @NonNull AutoRecyclerView ungroupedRv) {
    this.rootView = rootView;
    this.cancelLl = cancelLl;
    this.cancelTv = cancelTv;
    this.editRl = editRl;
    this.moveLl = moveLl;
    this.moveTv = moveTv;
    this.shareLl = shareLl;
    this.shareTv = shareTv;
    this.ungroupedRv = ungroupedRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUngroupCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUngroupCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ungroup_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUngroupCollectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each findViewById result is cast to the expected type, so a view with the right id but a
      // different class fails here with ClassCastException rather than the missing-view exception.
      id = R.id.cancel_ll;
      LinearLayout cancelLl = (LinearLayout) rootView.findViewById(id);
      if (cancelLl == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = (TextView) rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.edit_rl;
      RelativeLayout editRl = (RelativeLayout) rootView.findViewById(id);
      if (editRl == null) {
        break missingId;
      }

      id = R.id.move_ll;
      LinearLayout moveLl = (LinearLayout) rootView.findViewById(id);
      if (moveLl == null) {
        break missingId;
      }

      id = R.id.move_tv;
      TextView moveTv = (TextView) rootView.findViewById(id);
      if (moveTv == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = (LinearLayout) rootView.findViewById(id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = (TextView) rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.ungrouped_rv;
      AutoRecyclerView ungroupedRv = (AutoRecyclerView) rootView.findViewById(id);
      if (ungroupedRv == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root element is
      // any other type.
      return new FragmentUngroupCollectBinding((LinearLayout) rootView, cancelLl, cancelTv, editRl,
          moveLl, moveTv, shareLl, shareTv, ungroupedRv);
    }
    // Reached only through a break, when id is the last id tried: for example R.id.move_tv if the
    // first four lookups succeeded and move_tv was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
