/*
 * Inflates R.layout.dialog_pen_authorize, whose root is a RelativeLayout, and binds nine views
 * from it. These are the et EditText, the ivConnecting ImageView, three LinearLayouts
 * (llAuthorInfo, llFail, llWait) and four TextViews. inflate optionally attaches the root and then
 * calls bind. bind walks the ids in a fixed order and either returns one object holding every view
 * or throws a NullPointerException naming the first id it could not find. findViewById searches
 * the whole subtree under the root, so these views may sit at any depth.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class DialogPenAuthorizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivConnecting;

  @NonNull
  public final LinearLayout llAuthorInfo;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final LinearLayout llWait;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvQuding;

  @NonNull
  public final TextView tvTryAgain;

  @NonNull
  public final TextView tvWait;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private DialogPenAuthorizeBinding(@NonNull RelativeLayout rootView, @NonNull EditText et,
      @NonNull ImageView ivConnecting, @NonNull LinearLayout llAuthorInfo,
      @NonNull LinearLayout llFail, @NonNull LinearLayout llWait, @NonNull TextView tvNumber,
      @NonNull TextView tvQuding, @NonNull TextView tvTryAgain, @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.et = et;
    this.ivConnecting = ivConnecting;
    this.llAuthorInfo = llAuthorInfo;
    this.llFail = llFail;
    this.llWait = llWait;
    this.tvNumber = tvNumber;
    this.tvQuding = tvQuding;
    this.tvTryAgain = tvTryAgain;
    this.tvWait = tvWait;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPenAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPenAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pen_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPenAuthorizeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error. If both ll_fail and tv_wait are absent, the checks stop
      // at ll_fail, and the message names ll_fail alone.
      id = R.id.et_;
      EditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.iv_connecting;
      ImageView ivConnecting = rootView.findViewById(id);
      if (ivConnecting == null) {
        break missingId;
      }

      id = R.id.ll_authorInfo;
      LinearLayout llAuthorInfo = rootView.findViewById(id);
      if (llAuthorInfo == null) {
        break missingId;
      }

      id = R.id.ll_fail;
      LinearLayout llFail = rootView.findViewById(id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.ll_wait;
      LinearLayout llWait = rootView.findViewById(id);
      if (llWait == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_quding;
      TextView tvQuding = rootView.findViewById(id);
      if (tvQuding == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      TextView tvTryAgain = rootView.findViewById(id);
      if (tvTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = rootView.findViewById(id);
      if (tvWait == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the inflated or supplied root is any
      // other type.
      return new DialogPenAuthorizeBinding((RelativeLayout) rootView, et, ivConnecting,
          llAuthorInfo, llFail, llWait, tvNumber, tvQuding, tvTryAgain, tvWait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
