/*
 * Binds the activity_login layout into a holder of its 23 child views plus the RelativeLayout
 * root. The inflate overloads create the tree, optionally attach it to a parent, and pass it to
 * bind. bind looks each view up by id, one at a time, and builds the holder only if all are found;
 * otherwise it throws a NullPointerException naming the first id it could not find. The field
 * loginRl is the root itself rather than a looked-up child.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.PhoneNumberEditText;

/**
 * Fields are final and set once by the private constructor; callers read them directly rather than
 * through findViewById.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreeCb;

  @NonNull
  public final ImageView byCodeIv;

  @NonNull
  public final RelativeLayout byCodeLl;

  @NonNull
  public final TextView byCodeTv;

  @NonNull
  public final ImageView byPwdIv;

  @NonNull
  public final RelativeLayout byPwdLl;

  @NonNull
  public final TextView byPwdTv;

  /**
   * codeEt and pwdEt are cast to EditText, so the views with those ids must be EditText or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final EditText codeEt;

  @NonNull
  public final ImageView eyesIv;

  @NonNull
  public final TextView forgetPwdTv;

  @NonNull
  public final TextView lableTv1;

  @NonNull
  public final TextView lableTv2;

  @NonNull
  public final Button loginBt;

  @NonNull
  public final RelativeLayout loginContentRl;

  @NonNull
  public final LinearLayout loginLl;

  /**
   * Points to the same object as getRoot, since bind takes it from the root and not by id.
   */
  @NonNull
  public final RelativeLayout loginRl;

  /**
   * The view with the phone_et id must be a PhoneNumberEditText, or a subclass of it, for the cast
   * in bind to succeed.
   */
  @NonNull
  public final PhoneNumberEditText phoneEt;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final Button registerLoginBt;

  @NonNull
  public final TextView sendCodeTv;

  @NonNull
  public final TextView swProtocol;

  @NonNull
  public final LinearLayout wxLl;

  /**
   * Called only from bind after every lookup has succeeded, so every field of a holder is
   * non-null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox agreeCb,
      @NonNull ImageView byCodeIv, @NonNull RelativeLayout byCodeLl, @NonNull TextView byCodeTv,
      @NonNull ImageView byPwdIv, @NonNull RelativeLayout byPwdLl, @NonNull TextView byPwdTv,
      @NonNull EditText codeEt, @NonNull ImageView eyesIv, @NonNull TextView forgetPwdTv,
      @NonNull TextView lableTv1, @NonNull TextView lableTv2, @NonNull Button loginBt,
      @NonNull RelativeLayout loginContentRl, @NonNull LinearLayout loginLl,
      @NonNull RelativeLayout loginRl, @NonNull PhoneNumberEditText phoneEt,
      @NonNull TextView privacyTv, @NonNull EditText pwdEt, @NonNull Button registerLoginBt,
      @NonNull TextView sendCodeTv, @NonNull TextView swProtocol, @NonNull LinearLayout wxLl) {
    this.rootView = rootView;
    this.agreeCb = agreeCb;
    this.byCodeIv = byCodeIv;
    this.byCodeLl = byCodeLl;
    this.byCodeTv = byCodeTv;
    this.byPwdIv = byPwdIv;
    this.byPwdLl = byPwdLl;
    this.byPwdTv = byPwdTv;
    this.codeEt = codeEt;
    this.eyesIv = eyesIv;
    this.forgetPwdTv = forgetPwdTv;
    this.lableTv1 = lableTv1;
    this.lableTv2 = lableTv2;
    this.loginBt = loginBt;
    this.loginContentRl = loginContentRl;
    this.loginLl = loginLl;
    this.loginRl = loginRl;
    this.phoneEt = phoneEt;
    this.privacyTv = privacyTv;
    this.pwdEt = pwdEt;
    this.registerLoginBt = registerLoginBt;
    this.sendCodeTv = sendCodeTv;
    this.swProtocol = swProtocol;
    this.wxLl = wxLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with no parent, suitable for setContentView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so a caller asking for attachment
   * must supply the parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get layout parameters matched to
    // parent while the add is done explicitly below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a RelativeLayout containing all the looked-up ids; findViewById
   * also matches the root itself.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the return and reaches the throw, with id naming the
    // lookup that failed.
    missingId: {
      id = R.id.agree_cb;
      CheckBox agreeCb = (CheckBox) rootView.findViewById(id);
      if (agreeCb == null) {
        break missingId;
      }

      id = R.id.by_code_iv;
      ImageView byCodeIv = (ImageView) rootView.findViewById(id);
      if (byCodeIv == null) {
        break missingId;
      }

      id = R.id.by_code_ll;
      RelativeLayout byCodeLl = (RelativeLayout) rootView.findViewById(id);
      if (byCodeLl == null) {
        break missingId;
      }

      id = R.id.by_code_tv;
      TextView byCodeTv = (TextView) rootView.findViewById(id);
      if (byCodeTv == null) {
        break missingId;
      }

      id = R.id.by_pwd_iv;
      ImageView byPwdIv = (ImageView) rootView.findViewById(id);
      if (byPwdIv == null) {
        break missingId;
      }

      id = R.id.by_pwd_ll;
      RelativeLayout byPwdLl = (RelativeLayout) rootView.findViewById(id);
      if (byPwdLl == null) {
        break missingId;
      }

      id = R.id.by_pwd_tv;
      TextView byPwdTv = (TextView) rootView.findViewById(id);
      if (byPwdTv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = (EditText) rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.eyes_iv;
      ImageView eyesIv = (ImageView) rootView.findViewById(id);
      if (eyesIv == null) {
        break missingId;
      }

      id = R.id.forget_pwd_tv;
      TextView forgetPwdTv = (TextView) rootView.findViewById(id);
      if (forgetPwdTv == null) {
        break missingId;
      }

      id = R.id.lable_tv1;
      TextView lableTv1 = (TextView) rootView.findViewById(id);
      if (lableTv1 == null) {
        break missingId;
      }

      id = R.id.lable_tv2;
      TextView lableTv2 = (TextView) rootView.findViewById(id);
      if (lableTv2 == null) {
        break missingId;
      }

      id = R.id.login_bt;
      Button loginBt = (Button) rootView.findViewById(id);
      if (loginBt == null) {
        break missingId;
      }

      id = R.id.login_content_rl;
      RelativeLayout loginContentRl = (RelativeLayout) rootView.findViewById(id);
      if (loginContentRl == null) {
        break missingId;
      }

      id = R.id.login_ll;
      LinearLayout loginLl = (LinearLayout) rootView.findViewById(id);
      if (loginLl == null) {
        break missingId;
      }

      // This step assigns no id, so if the next lookup fails, id is already set to phone_et and
      // the message names that view, not the root.
      RelativeLayout loginRl = (RelativeLayout) rootView;

      id = R.id.phone_et;
      PhoneNumberEditText phoneEt = (PhoneNumberEditText) rootView.findViewById(id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = (TextView) rootView.findViewById(id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.pwd_et;
      EditText pwdEt = (EditText) rootView.findViewById(id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.register_login_bt;
      Button registerLoginBt = (Button) rootView.findViewById(id);
      if (registerLoginBt == null) {
        break missingId;
      }

      id = R.id.send_code_tv;
      TextView sendCodeTv = (TextView) rootView.findViewById(id);
      if (sendCodeTv == null) {
        break missingId;
      }

      id = R.id.sw_protocol;
      TextView swProtocol = (TextView) rootView.findViewById(id);
      if (swProtocol == null) {
        break missingId;
      }

      id = R.id.wx_ll;
      LinearLayout wxLl = (LinearLayout) rootView.findViewById(id);
      if (wxLl == null) {
        break missingId;
      }

      // The root is cast twice, once for loginRl and once for rootView, so both fields hold the
      // same view.
      return new ActivityLoginBinding((RelativeLayout) rootView, agreeCb, byCodeIv, byCodeLl,
          byCodeTv, byPwdIv, byPwdLl, byPwdTv, codeEt, eyesIv, forgetPwdTv, lableTv1, lableTv2,
          loginBt, loginContentRl, loginLl, loginRl, phoneEt, privacyTv, pwdEt, registerLoginBt,
          sendCodeTv, swProtocol, wxLl);
    }
    // Only the first absent id in lookup order is named; for example, with no forget_pwd_tv, the
    // nine lookups before it succeed and the message names forget_pwd_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
