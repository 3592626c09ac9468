/*
 * Maps the activity_forget_pwd layout to typed fields: phone, code and two password inputs, two
 * image toggles, a send-code text, a reset button and two LinearLayouts. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up the ID-based children in sequence
 * and builds the binding only if every one is present. forgetLl is the root itself rather than a
 * looked-up child.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final ImageView eyesIv;

  @NonNull
  public final ImageView eyesIv1;

  @NonNull
  public final LinearLayout forgetContentLl;

  /**
   * This refers to the root view, set by casting the root in bind, so it and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout forgetLl;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final EditText pwdEt2;

  @NonNull
  public final Button resetBt;

  @NonNull
  public final TextView sendCodeTv;

  private ActivityForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText codeEt,
      @NonNull ImageView eyesIv, @NonNull ImageView eyesIv1,
      @NonNull LinearLayout forgetContentLl, @NonNull LinearLayout forgetLl,
      @NonNull EditText phoneEt, @NonNull EditText pwdEt, @NonNull EditText pwdEt2,
      @NonNull Button resetBt, @NonNull TextView sendCodeTv) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.eyesIv = eyesIv;
    this.eyesIv1 = eyesIv1;
    this.forgetContentLl = forgetContentLl;
    this.forgetLl = forgetLl;
    this.phoneEt = phoneEt;
    this.pwdEt = pwdEt;
    this.pwdEt2 = pwdEt2;
    this.resetBt = resetBt;
    this.sendCodeTv = sendCodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. No parent layout params are applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false so that bind receives the layout root itself. Attaching
    // is done below only when asked, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    int id;
    // Before each findViewById, id records which view is being fetched. After a break it still
    // names the failed one, and the code past the block reports it.
    missingId: {
      id = R.id.code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.eyes_iv;
      ImageView eyesIv = rootView.findViewById(id);
      if (eyesIv == null) {
        break missingId;
      }

      id = R.id.eyes_iv1;
      ImageView eyesIv1 = rootView.findViewById(id);
      if (eyesIv1 == null) {
        break missingId;
      }

      id = R.id.forget_content_ll;
      LinearLayout forgetContentLl = rootView.findViewById(id);
      if (forgetContentLl == null) {
        break missingId;
      }

      // This cast comes after four successful lookups. A root that is not a LinearLayout throws
      // ClassCastException here, and the remaining fields are never looked up.
      LinearLayout forgetLl = (LinearLayout) rootView;

      id = R.id.phone_et;
      EditText phoneEt = rootView.findViewById(id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.pwd_et;
      EditText pwdEt = rootView.findViewById(id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.pwd_et2;
      EditText pwdEt2 = rootView.findViewById(id);
      if (pwdEt2 == null) {
        break missingId;
      }

      id = R.id.reset_bt;
      Button resetBt = rootView.findViewById(id);
      if (resetBt == null) {
        break missingId;
      }

      id = R.id.send_code_tv;
      TextView sendCodeTv = rootView.findViewById(id);
      if (sendCodeTv == null) {
        break missingId;
      }

      // The root appears twice in the arguments: as the private root and again as forgetLl.
      return new ActivityForgetPwdBinding((LinearLayout) rootView, codeEt, eyesIv, eyesIv1,
          forgetContentLl, forgetLl, phoneEt, pwdEt, pwdEt2, resetBt, sendCodeTv);
    }
    // Builds the full resource name for the missing view, for example
    // com.welraria.group:id/pwd_et2, and throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
