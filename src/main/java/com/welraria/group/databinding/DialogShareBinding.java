/*
 * Inflates R.layout.dialog_share and binds two LinearLayouts, llPengyouquan and llWeixin, and the
 * tvCancel TextView to the LinearLayout root. bind resolves them by id in that order and stops at
 * the first id not found, throwing a NullPointerException that names it. Otherwise all fields of
 * the returned binding are non-null.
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

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPengyouquan;

  @NonNull
  public final LinearLayout llWeixin;

  @NonNull
  public final TextView tvCancel;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPengyouquan,
      @NonNull LinearLayout llWeixin, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llPengyouquan = llPengyouquan;
    this.llWeixin = llWeixin;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Both ll_ views are cast to LinearLayout at assignment, so a view under either id with a
      // different type fails with ClassCastException.
      id = R.id.ll_pengyouquan;
      LinearLayout llPengyouquan = rootView.findViewById(id);
      if (llPengyouquan == null) {
        break missingId;
      }

      id = R.id.ll_weixin;
      LinearLayout llWeixin = rootView.findViewById(id);
      if (llWeixin == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogShareBinding((LinearLayout) rootView, llPengyouquan, llWeixin, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
