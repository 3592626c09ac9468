/*
 * Binds the AutoRecyclerView and the title TextView of dialog_collect_move under a LinearLayout
 * root. inflate builds the views and calls bind. bind confirms both ids exist before building the
 * instance; otherwise it throws, naming the first id not found.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class DialogCollectMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView collectRv;

  @NonNull
  public final TextView dialogTitle;

  private DialogCollectMoveBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView collectRv, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.collectRv = collectRv;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_collect_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectMoveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only two checks. If collect_rv is missing, dialog_title is never looked up and only
    // collect_rv is named.
    missingId: {
      id = R.id.collect_rv;
      // Assigning the generic result to AutoRecyclerView casts it, so a view of another class with
      // this id throws ClassCastException.
      AutoRecyclerView collectRv = rootView.findViewById(id);
      if (collectRv == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogCollectMoveBinding((LinearLayout) rootView, collectRv, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
