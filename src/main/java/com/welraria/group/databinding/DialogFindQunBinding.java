/*
 * Binds the seven child views of dialog_find_qun under a LinearLayout root: one ImageView, two
 * LinearLayouts and four TextViews. inflate builds the tree and calls bind. bind checks each
 * required id in turn and stops at the first missing one with an exception; otherwise it returns
 * an instance whose getRoot is the bound root.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class DialogFindQunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQun;

  @NonNull
  public final LinearLayout llCancle;

  @NonNull
  public final LinearLayout llQueding;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvQueding;

  @NonNull
  public final TextView tvQunName;

  @NonNull
  public final TextView tvQuxiao;

  private DialogFindQunBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQun,
      @NonNull LinearLayout llCancle, @NonNull LinearLayout llQueding,
      @NonNull TextView tvGroupName, @NonNull TextView tvQueding, @NonNull TextView tvQunName,
      @NonNull TextView tvQuxiao) {
    this.rootView = rootView;
    this.ivQun = ivQun;
    this.llCancle = llCancle;
    this.llQueding = llQueding;
    this.tvGroupName = tvGroupName;
    this.tvQueding = tvQueding;
    this.tvQunName = tvQunName;
    this.tvQuxiao = tvQuxiao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFindQunBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached, with no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindQunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not the parent, is returned because attachToRoot is false; addView below attaches
    // only when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_find_qun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindQunBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Seven lookups in field order. If tv_groupName and tv_qunName are both missing, the message
    // names tv_groupName because it is checked first.
    missingId: {
      id = R.id.iv_qun;
      ImageView ivQun = rootView.findViewById(id);
      if (ivQun == null) {
        break missingId;
      }

      id = R.id.ll_cancle;
      // findViewById searches the root and all its descendants. If two views share ll_cancle, the
      // one the search meets first is bound.
      LinearLayout llCancle = rootView.findViewById(id);
      if (llCancle == null) {
        break missingId;
      }

      id = R.id.ll_queding;
      LinearLayout llQueding = rootView.findViewById(id);
      if (llQueding == null) {
        break missingId;
      }

      id = R.id.tv_groupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_queding;
      TextView tvQueding = rootView.findViewById(id);
      if (tvQueding == null) {
        break missingId;
      }

      id = R.id.tv_qunName;
      TextView tvQunName = rootView.findViewById(id);
      if (tvQunName == null) {
        break missingId;
      }

      id = R.id.tv_quxiao;
      TextView tvQuxiao = rootView.findViewById(id);
      if (tvQuxiao == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogFindQunBinding((LinearLayout) rootView, ivQun, llCancle, llQueding,
          tvGroupName, tvQueding, tvQunName, tvQuxiao);
    }
    // Resolves the int id to its package:type/entry name so the exception text says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
