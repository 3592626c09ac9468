/*
 * Gives typed access to the six child views of dialog_choose_record under a LinearLayout root,
 * including a MaxHeightRecyclerView. Creating views and binding them are split: inflate builds the
 * tree, and bind verifies each required id before constructing the instance. Fields are final and
 * set once, so an instance keeps pointing at the views that existed when bind ran.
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
import com.welraria.group.util.MaxHeightRecyclerView;

public final class DialogChooseRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancle;

  @NonNull
  public final LinearLayout llQueding;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvQueding;

  @NonNull
  public final TextView tvQuxiao;

  private DialogChooseRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCancle,
      @NonNull LinearLayout llQueding, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull TextView tvGroupName, @NonNull TextView tvQueding, @NonNull TextView tvQuxiao) {
    this.rootView = rootView;
    this.llCancle = llCancle;
    this.llQueding = llQueding;
    this.recyclerView = recyclerView;
    this.tvGroupName = tvGroupName;
    this.tvQueding = tvQueding;
    this.tvQuxiao = tvQuxiao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root. Attaching is left
    // to addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choose_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The six checks run from ll_cancle to tv_quxiao. The first absent id stops the search, so
    // later missing views are not reported in the same exception.
    missingId: {
      id = R.id.ll_cancle;
      LinearLayout llCancle = rootView.findViewById(id);
      if (llCancle == null) {
        break missingId;
      }

      id = R.id.ll_queding;
      LinearLayout llQueding = rootView.findViewById(id);
      if (llQueding == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findViewById is generic, so assigning to MaxHeightRecyclerView casts the result; a view of
      // another class under recycler_view throws ClassCastException here instead of reaching the
      // null check.
      MaxHeightRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      id = R.id.tv_quxiao;
      TextView tvQuxiao = rootView.findViewById(id);
      if (tvQuxiao == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogChooseRecordBinding((LinearLayout) rootView, llCancle, llQueding,
          recyclerView, tvGroupName, tvQueding, tvQuxiao);
    }
    // Resolves the int id to its resource name so the message names the view. For example, a
    // missing tv_groupName ends the text with id/tv_groupName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
