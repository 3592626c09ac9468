/*
 * Binds four children of dialog_floating_window under a RelativeLayout root: two LinearLayouts and
 * two TextViews. inflate creates the tree and passes the root to bind. bind confirms each required
 * id and throws on the first missing one; otherwise it returns an instance holding final
 * references to the found views.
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

public final class DialogFloatingWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final LinearLayout tvCancel;

  @NonNull
  public final TextView tvStart;

  private DialogFloatingWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llStart, @NonNull TextView messageTv, @NonNull LinearLayout tvCancel,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.llStart = llStart;
    this.messageTv = messageTv;
    this.tvCancel = tvCancel;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent. A true
    // attachToParent then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_floating_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatingWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is ll_start, message_tv, tv_cancel, tv_start. With only tv_start present, the
    // exception names ll_start.
    missingId: {
      id = R.id.ll_start;
      LinearLayout llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      // The view under tv_cancel is bound as a LinearLayout. If a view of another class carries
      // that id, the cast on assignment throws ClassCastException.
      LinearLayout tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new DialogFloatingWindowBinding((RelativeLayout) rootView, llStart, messageTv, tvCancel,
          tvStart);
    }
    // getResourceName gives the readable name of the id that stopped the checks; for example, a
    // missing message_tv yields text ending in id/message_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
