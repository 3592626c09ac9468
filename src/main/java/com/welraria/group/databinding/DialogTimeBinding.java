/*
 * Wraps an inflated dialog_time layout: a LinearLayout root holding an ImageView, a Button, a
 * TextView and a LoopView, with typed references to each. Callers either use one of the inflate
 * overloads, both of which end in bind, or call bind on a view they already have. bind finds each
 * child once, so later code reads the public fields instead of searching the view tree again.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.LoopView;

public final class DialogTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final Button confirmBt;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LoopView wheel;

  private DialogTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull Button confirmBt, @NonNull TextView tvContent, @NonNull LoopView wheel) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmBt = confirmBt;
    this.tvContent = tvContent;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and leaves attaching off, so the root comes back detached and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is off, so the root's layout params are built for
    // that parent. Attaching is done by hand below, and a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup stores its id before searching, so a break from any step leaves id naming the
    // view that was not found. The four views are checked in field order.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_bt;
      Button confirmBt = rootView.findViewById(id);
      if (confirmBt == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.wheel;
      LoopView wheel = rootView.findViewById(id);
      if (wheel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new DialogTimeBinding((LinearLayout) rootView, closeIv, confirmBt, tvContent, wheel);
    }
    // Reached only after a break. The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
