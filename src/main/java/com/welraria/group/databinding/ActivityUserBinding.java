/*
 * Binds the activity_user layout to typed fields, so callers reach its image, button, rows and
 * text views without doing their own lookups. inflate builds the view tree and hands it to bind.
 * bind finds each child by ID in a fixed order and stops at the first one that is absent. The
 * root, cast to LinearLayout, fills both getRoot and userLl, so the two refer to the same view. A
 * complete set of lookups yields one binding with final fields; a failed one throws instead of
 * returning partial fields.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final Button loginOutBt;

  @NonNull
  public final RelativeLayout rlCancelAccount;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlNicheng;

  @NonNull
  public final RelativeLayout rlNumber;

  @NonNull
  public final RelativeLayout rlQianming;

  @NonNull
  public final RelativeLayout rlWeixin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final LinearLayout userLl;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is null.
   */
  private ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull Button loginOutBt, @NonNull RelativeLayout rlCancelAccount,
      @NonNull RelativeLayout rlHead, @NonNull RelativeLayout rlNicheng,
      @NonNull RelativeLayout rlNumber, @NonNull RelativeLayout rlQianming,
      @NonNull RelativeLayout rlWeixin, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvPhone, @NonNull TextView tvSign, @NonNull TextView tvWechat,
      @NonNull LinearLayout userLl) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.loginOutBt = loginOutBt;
    this.rlCancelAccount = rlCancelAccount;
    this.rlHead = rlHead;
    this.rlNicheng = rlNicheng;
    this.rlNumber = rlNumber;
    this.rlQianming = rlQianming;
    this.rlWeixin = rlWeixin;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPhone = tvPhone;
    this.tvSign = tvSign;
    this.tvWechat = tvWechat;
    this.userLl = userLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is unattached and no container supplies layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and addView does the attaching, so bind
    // receives the same tree either way. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break it names the view that was
    // missing. If several views are absent, only the first in this order, starting at iv_head, is
    // reported.
    int id;
    missingId: {
      id = R.id.iv_head;
      // findViewById searches rootView and its descendants. A view with this ID but a different
      // type throws ClassCastException here rather than reaching the missing-ID path.
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.login_out_bt;
      Button loginOutBt = (Button) rootView.findViewById(id);
      if (loginOutBt == null) {
        break missingId;
      }

      id = R.id.rl_cancel_account;
      RelativeLayout rlCancelAccount = (RelativeLayout) rootView.findViewById(id);
      if (rlCancelAccount == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = (RelativeLayout) rootView.findViewById(id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_nicheng;
      RelativeLayout rlNicheng = (RelativeLayout) rootView.findViewById(id);
      if (rlNicheng == null) {
        break missingId;
      }

      id = R.id.rl_number;
      RelativeLayout rlNumber = (RelativeLayout) rootView.findViewById(id);
      if (rlNumber == null) {
        break missingId;
      }

      id = R.id.rl_qianming;
      RelativeLayout rlQianming = (RelativeLayout) rootView.findViewById(id);
      if (rlQianming == null) {
        break missingId;
      }

      id = R.id.rl_weixin;
      RelativeLayout rlWeixin = (RelativeLayout) rootView.findViewById(id);
      if (rlWeixin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = (TextView) rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = (TextView) rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = (TextView) rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      // userLl is the root view itself, so it needs no lookup or null check, and id is left at
      // tv_wechat.
      LinearLayout userLl = (LinearLayout) rootView;

      // The root was already cast once for userLl. A root that is not a LinearLayout fails at that
      // earlier cast, before this constructor call.
      return new ActivityUserBinding((LinearLayout) rootView, ivHead, loginOutBt, rlCancelAccount,
          rlHead, rlNicheng, rlNumber, rlQianming, rlWeixin, tvName, tvNumber, tvPhone, tvSign,
          tvWechat, userLl);
    }
    // Converts the numeric ID to its resource name in package:type/entry form, such as
    // com.welraria.group:id/tv_name. The exception then names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
