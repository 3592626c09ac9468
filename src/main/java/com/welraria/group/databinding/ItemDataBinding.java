/*
 * Binds the item_data layout, a LinearLayout root with two TextViews, and exposes them as
 * dataCountTv and dataTitleTv. inflate builds the views and bind collects the two children by id,
 * throwing when either is absent.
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

public final class ItemDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataCountTv;

  @NonNull
  public final TextView dataTitleTv;

  private ItemDataBinding(@NonNull LinearLayout rootView, @NonNull TextView dataCountTv,
      @NonNull TextView dataTitleTv) {
    this.rootView = rootView;
    this.dataCountTv = dataCountTv;
    this.dataTitleTv = dataTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the layout root's layout_ attributes into
    // layout params, so the caller must supply params when it attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.data_count_tv;
      TextView dataCountTv = rootView.findViewById(id);
      if (dataCountTv == null) {
        break missingId;
      }

      // This lookup runs only after data_count_tv was found. If both are absent, the message names
      // data_count_tv because it is checked first.
      id = R.id.data_title_tv;
      TextView dataTitleTv = rootView.findViewById(id);
      if (dataTitleTv == null) {
        break missingId;
      }

      return new ItemDataBinding((LinearLayout) rootView, dataCountTv, dataTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
