/*
 * Binds five child views of dialog_group_select under a LinearLayout root: a CheckBox, an
 * ImageView, a Button, a TextView and an AutoRecyclerView. inflate builds the tree and defers to
 * bind. bind verifies each required id before creating the instance, and throws naming the first
 * id it cannot find.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class DialogGroupSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox allCb;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final Button confirmBt;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AutoRecyclerView groupRv;

  private DialogGroupSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox allCb,
      @NonNull ImageView closeIv, @NonNull Button confirmBt, @NonNull TextView dialogTitle,
      @NonNull AutoRecyclerView groupRv) {
    this.rootView = rootView;
    this.allCb = allCb;
    this.closeIv = closeIv;
    this.confirmBt = confirmBt;
    this.dialogTitle = dialogTitle;
    this.groupRv = groupRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned because attachToRoot is false. addView below attaches it only
    // when attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_group_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run all_cb, close_iv, confirm_bt, dialog_title, group_rv. If all_cb is absent nothing
    // else is looked up, and the message names all_cb.
    missingId: {
      id = R.id.all_cb;
      // The generic result is cast to CheckBox on assignment, so a plain Button or TextView under
      // all_cb throws ClassCastException instead of binding.
      CheckBox allCb = rootView.findViewById(id);
      if (allCb == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_bt;
      // CheckBox is itself a Button subclass, so a CheckBox with the confirm_bt id would pass this
      // cast.
      Button confirmBt = rootView.findViewById(id);
      if (confirmBt == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.group_rv;
      AutoRecyclerView groupRv = rootView.findViewById(id);
      if (groupRv == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException after all
      // five lookups succeeded.
      return new DialogGroupSelectBinding((LinearLayout) rootView, allCb, closeIv, confirmBt,
          dialogTitle, groupRv);
    }
    // Maps the int id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
