/*
 * Binds the fragment_my_collect layout to typed references to its LinearLayout root, three
 * LinearLayouts, a RelativeLayout, three TextViews and an AutoRecyclerView. inflate builds the
 * tree and hands it to bind; bind, also callable directly on an existing tree, looks up each ID in
 * order and throws naming the first missing one, so every field of a returned instance is
 * non-null.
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

public final class FragmentMyCollectBinding implements ViewBinding {
  /**
   * Returned by getRoot; no other field here points to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addLl;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final LinearLayout cancelLl;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final RelativeLayout editRl;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final AutoRecyclerView myCollectRv;

  private FragmentMyCollectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addLl,
      @NonNull TextView addTv, @NonNull LinearLayout cancelLl, @NonNull TextView cancelTv,
      @NonNull LinearLayout editLl, @NonNull RelativeLayout editRl, @NonNull TextView editTv,
      @NonNull AutoRecyclerView myCollectRv) {
    this.rootView = rootView;
    this.addLl = addLl;
    this.addTv = addTv;
    this.cancelLl = cancelLl;
    this.cancelTv = cancelTv;
    this.editLl = editLl;
    this.editRl = editRl;
    this.editTv = editTv;
    this.myCollectRv = myCollectRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but the inflater never attaches; the addView below attaches
    // only on request and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCollectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    // Each step records its ID in id before searching rootView and its descendants, so a break
    // leaves id at the missing view; a found view of the wrong class throws ClassCastException at
    // the assignment instead.
    missingId: {
      id = R.id.add_ll;
      LinearLayout addLl = rootView.findViewById(id);
      if (addLl == null) {
        break missingId;
      }

      id = R.id.add_tv;
      TextView addTv = rootView.findViewById(id);
      if (addTv == null) {
        break missingId;
      }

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

      id = R.id.edit_ll;
      LinearLayout editLl = rootView.findViewById(id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.edit_rl;
      RelativeLayout editRl = rootView.findViewById(id);
      if (editRl == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.my_collect_rv;
      AutoRecyclerView myCollectRv = rootView.findViewById(id);
      if (myCollectRv == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new FragmentMyCollectBinding((LinearLayout) rootView, addLl, addTv, cancelLl, cancelTv,
          editLl, editRl, editTv, myCollectRv);
    }
    // For example, a tree lacking edit_rl stops there with id equal to R.id.edit_rl, so the
    // message names edit_rl even if edit_tv is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
