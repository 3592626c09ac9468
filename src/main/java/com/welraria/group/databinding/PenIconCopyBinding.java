/*
 * Binds the pen_icon_copy layout to four child views, using the same IDs as pen_icon but without
 * iv_doubt, ll_penclor and v_pencolor. Inflating delegates to bind, which returns an instance only
 * when all four children are found under a LinearLayout root. Otherwise it throws naming the
 * missing ID.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

/**
 *
 * <p>公用笔迹情况icon</p>
 *
 */
public final class PenIconCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConnecting;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final RelativeLayout rlBgPenBorder;

  @NonNull
  public final RelativeLayout rlPenState;

  private PenIconCopyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConnecting,
      @NonNull ImageView ivPen, @NonNull RelativeLayout rlBgPenBorder,
      @NonNull RelativeLayout rlPenState) {
    this.rootView = rootView;
    this.ivConnecting = ivConnecting;
    this.ivPen = ivPen;
    this.rlBgPenBorder = rlBgPenBorder;
    this.rlPenState = rlPenState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PenIconCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PenIconCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating with attach false gives the root params suited to that
    // parent; attaching happens only through addView below.
    View root = inflater.inflate(R.layout.pen_icon_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PenIconCopyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the ID being looked up, so a null result breaks out with the failing ID still in
      // it.
      id = R.id.iv_connecting;
      ImageView ivConnecting = rootView.findViewById(id);
      if (ivConnecting == null) {
        break missingId;
      }

      id = R.id.iv_pen;
      ImageView ivPen = rootView.findViewById(id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.rl_bg_pen_border;
      RelativeLayout rlBgPenBorder = rootView.findViewById(id);
      if (rlBgPenBorder == null) {
        break missingId;
      }

      id = R.id.rl_pen_state;
      RelativeLayout rlPenState = rootView.findViewById(id);
      if (rlPenState == null) {
        break missingId;
      }

      return new PenIconCopyBinding((LinearLayout) rootView, ivConnecting, ivPen, rlBgPenBorder,
          rlPenState);
    }
    // The resource name turns a raw integer ID into readable text for the exception, for example a
    // name ending in id/rl_pen_state if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
