/*
 * Inflates R.layout.dialog_select_fav, whose root is a RelativeLayout, and binds the recycleview
 * MaxHeightRecyclerView plus the tvAdd and tvCancel TextViews. inflate hands the inflated root to
 * bind. bind looks up the three ids in order and throws a NullPointerException naming the first
 * one missing; otherwise it returns a binding with every field set.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.MaxHeightRecyclerView;

public final class DialogSelectFavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView recycleview;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCancel;

  private DialogSelectFavBinding(@NonNull RelativeLayout rootView,
      @NonNull MaxHeightRecyclerView recycleview, @NonNull TextView tvAdd,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.tvAdd = tvAdd;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectFavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_fav, parent, false);
    // Attaching after inflation keeps inflate's return value as the layout root. With
    // attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectFavBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.recycleview;
      MaxHeightRecyclerView recycleview = rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a view of any other type passed to bind throws
      // ClassCastException here, even when all three children exist.
      return new DialogSelectFavBinding((RelativeLayout) rootView, recycleview, tvAdd, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
