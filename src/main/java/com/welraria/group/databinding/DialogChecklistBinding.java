/*
 * Binds the three TextViews of the dialog_checklist layout to fields under a LinearLayout root.
 * inflate creates the tree and delegates to bind. bind looks up each id beneath the root and
 * throws on the first missing one; otherwise it returns an instance holding those references.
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

public final class DialogChecklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPaizhao;

  @NonNull
  public final TextView tvXiangce;

  private DialogChecklistBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvPaizhao, @NonNull TextView tvXiangce) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvPaizhao = tvPaizhao;
    this.tvXiangce = tvXiangce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is inflated detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root and not the parent;
    // attachToParent then decides whether addView runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChecklistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is tv_cancel, tv_paizhao, tv_xiangce, so with tv_cancel present and both others
    // gone the exception names tv_paizhao.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_paizhao;
      TextView tvPaizhao = rootView.findViewById(id);
      if (tvPaizhao == null) {
        break missingId;
      }

      id = R.id.tv_xiangce;
      TextView tvXiangce = rootView.findViewById(id);
      if (tvXiangce == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new DialogChecklistBinding((LinearLayout) rootView, tvCancel, tvPaizhao, tvXiangce);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
