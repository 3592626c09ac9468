/*
 * Wraps an inflated dialog_tip layout: a RelativeLayout root holding two LinearLayouts and four
 * TextViews, exposed as public final fields. Both inflate overloads inflate dialog_tip and
 * delegate to bind, and bind can also be called directly on a view inflated elsewhere. All six
 * children must be present or bind throws, so a binding object never holds a null field.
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

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCancle;

  @NonNull
  public final LinearLayout llQveding;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvQuxiao;

  @NonNull
  public final TextView tvQveding;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogTipBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llCancle,
      @NonNull LinearLayout llQveding, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvQuxiao, @NonNull TextView tvQveding) {
    this.rootView = rootView;
    this.llCancle = llCancle;
    this.llQveding = llQveding;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvQuxiao = tvQuxiao;
    this.tvQveding = tvQveding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attaching off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true the root is added to
    // parent here, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The six lookups run in field order, each storing its id before searching, so the first one
    // that finds nothing stops the rest and leaves its id for the error. For example, a layout
    // lacking only tv_quxiao passes four lookups and breaks at the fifth.
    missingId: {
      id = R.id.ll_cancle;
      LinearLayout llCancle = rootView.findViewById(id);
      if (llCancle == null) {
        break missingId;
      }

      id = R.id.ll_qveding;
      LinearLayout llQveding = rootView.findViewById(id);
      if (llQveding == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_quxiao;
      TextView tvQuxiao = rootView.findViewById(id);
      if (tvQuxiao == null) {
        break missingId;
      }

      id = R.id.tv_qveding;
      TextView tvQveding = rootView.findViewById(id);
      if (tvQveding == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogTipBinding((RelativeLayout) rootView, llCancle, llQveding, tvDialogContent,
          tvDialogTitle, tvQuxiao, tvQveding);
    }
    // Converts the failing id to its resource name so the exception shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
