/*
 * Wraps an inflated dialog_versions_update layout whose RelativeLayout root holds a LinearLayout,
 * a ProgressBar and four TextViews, giving typed access to each. Both inflate overloads inflate
 * the layout and call bind. bind finds every child and refuses to build the object if any is
 * absent, so every field is non-null once an instance exists.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class DialogVersionsUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCancle;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvQuding;

  @NonNull
  public final TextView tvQuxiao;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind creates instances, after all six views are found.
   */
  private DialogVersionsUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCancle, @NonNull ProgressBar pb, @NonNull TextView tvMsg,
      @NonNull TextView tvQuding, @NonNull TextView tvQuxiao, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llCancle = llCancle;
    this.pb = pb;
    this.tvMsg = tvMsg;
    this.tvQuding = tvQuding;
    this.tvQuxiao = tvQuxiao;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionsUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVersionsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params without attaching. The root is added below only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_versions_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionsUpdateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run ll_cancle, pb, tv_msg, tv_quding, tv_quxiao, tv_title. Each writes id first, so
    // the first miss breaks out with id still pointing at it.
    missingId: {
      id = R.id.ll_cancle;
      LinearLayout llCancle = rootView.findViewById(id);
      if (llCancle == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_quding;
      TextView tvQuding = rootView.findViewById(id);
      if (tvQuding == null) {
        break missingId;
      }

      id = R.id.tv_quxiao;
      TextView tvQuxiao = rootView.findViewById(id);
      if (tvQuxiao == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogVersionsUpdateBinding((RelativeLayout) rootView, llCancle, pb, tvMsg,
          tvQuding, tvQuxiao, tvTitle);
    }
    // Reached only by a break. The id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
