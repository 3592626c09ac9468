/*
 * Turns the pen_icon layout into an object holding seven of its child views as public fields. The
 * inflate overloads build the tree and pass it to bind, which looks the children up in field order
 * and returns an instance only when every one is present. Otherwise it throws naming the first
 * absent ID. The root must be a LinearLayout, and vPencolor is declared as a plain View, so any
 * view type under that ID is accepted.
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

public final class PenIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConnecting;

  @NonNull
  public final ImageView ivDoubt;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final RelativeLayout llPenclor;

  @NonNull
  public final RelativeLayout rlBgPenBorder;

  @NonNull
  public final RelativeLayout rlPenState;

  @NonNull
  public final View vPencolor;

  private PenIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConnecting,
      @NonNull ImageView ivDoubt, @NonNull ImageView ivPen, @NonNull RelativeLayout llPenclor,
      @NonNull RelativeLayout rlBgPenBorder, @NonNull RelativeLayout rlPenState,
      @NonNull View vPencolor) {
    this.rootView = rootView;
    this.ivConnecting = ivConnecting;
    this.ivDoubt = ivDoubt;
    this.ivPen = ivPen;
    this.llPenclor = llPenclor;
    this.rlBgPenBorder = rlBgPenBorder;
    this.rlPenState = rlPenState;
    this.vPencolor = vPencolor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PenIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller adds getRoot() to a container itself
    // if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PenIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pen_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PenIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so if both iv_connecting and
      // iv_pen are absent the error names only iv_connecting.
      id = R.id.iv_connecting;
      ImageView ivConnecting = rootView.findViewById(id);
      if (ivConnecting == null) {
        break missingId;
      }

      id = R.id.iv_doubt;
      ImageView ivDoubt = rootView.findViewById(id);
      if (ivDoubt == null) {
        break missingId;
      }

      id = R.id.iv_pen;
      ImageView ivPen = rootView.findViewById(id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.ll_penclor;
      RelativeLayout llPenclor = rootView.findViewById(id);
      if (llPenclor == null) {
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

      id = R.id.v_pencolor;
      // Because the target type is View, this lookup cannot fail on the view's class, only on the
      // ID being absent.
      View vPencolor = rootView.findViewById(id);
      if (vPencolor == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if rootView is some other kind of view.
      return new PenIconBinding((LinearLayout) rootView, ivConnecting, ivDoubt, ivPen, llPenclor,
          rlBgPenBorder, rlPenState, vPencolor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
