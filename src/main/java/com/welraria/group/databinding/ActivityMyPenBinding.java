/*
 * Wraps the inflated activity_my_pen layout, whose root is a RelativeLayout, exposing fourteen
 * views: a connect button, several image views, text views, a FrameLayout, a nested
 * RelativeLayout, a LinearLayout and a CircleProgressView. inflate hands the new view to bind.
 * bind resolves every field by id, reusing none of them from the root, and throws naming the first
 * missing id. Only then does the private constructor run, so a returned binding has every view
 * set.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.CircleProgressView;

public final class ActivityMyPenBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a RelativeLayout, and it is stored
   * only in this field. It is not aliased by any public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button connectBt;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final ImageView elecIv;

  @NonNull
  public final TextView elecNumTv;

  @NonNull
  public final FrameLayout electricFl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView penBg;

  /**
   * penLl is looked up by id as a child of the root, so it is a different object from rootView
   * even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout penLl;

  @NonNull
  public final TextView penSerialTv;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final ImageView unbindIv;

  @NonNull
  public final LinearLayout unbindLl;

  @NonNull
  public final ImageView unconnectIv;

  @NonNull
  public final ImageView writeIv;

  /**
   * Reached only from bind after all fourteen lookups have returned non-null, so each final field
   * holds a view for the life of the instance.
   */
  private ActivityMyPenBinding(@NonNull RelativeLayout rootView, @NonNull Button connectBt,
      @NonNull ImageView editIv, @NonNull ImageView elecIv, @NonNull TextView elecNumTv,
      @NonNull FrameLayout electricFl, @NonNull TextView nameTv, @NonNull ImageView penBg,
      @NonNull RelativeLayout penLl, @NonNull TextView penSerialTv,
      @NonNull CircleProgressView progressView, @NonNull ImageView unbindIv,
      @NonNull LinearLayout unbindLl, @NonNull ImageView unconnectIv, @NonNull ImageView writeIv) {
    this.rootView = rootView;
    this.connectBt = connectBt;
    this.editIv = editIv;
    this.elecIv = elecIv;
    this.elecNumTv = elecNumTv;
    this.electricFl = electricFl;
    this.nameTv = nameTv;
    this.penBg = penBg;
    this.penLl = penLl;
    this.penSerialTv = penSerialTv;
    this.progressView = progressView;
    this.unbindIv = unbindIv;
    this.unbindLl = unbindLl;
    this.unconnectIv = unconnectIv;
    this.writeIv = writeIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only. Attaching is done below, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_pen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPenBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // The fourteen lookups run in field order, each setting id first. For example, if connect_bt
    // through name_tv are found but pen_bg is absent, the exception names pen_bg, and pen_ll
    // onward are never looked up.
    missingId: {
      id = R.id.connect_bt;
      Button connectBt = rootView.findViewById(id);
      if (connectBt == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.elec_iv;
      ImageView elecIv = rootView.findViewById(id);
      if (elecIv == null) {
        break missingId;
      }

      id = R.id.elec_num_tv;
      TextView elecNumTv = rootView.findViewById(id);
      if (elecNumTv == null) {
        break missingId;
      }

      id = R.id.electric_fl;
      FrameLayout electricFl = rootView.findViewById(id);
      if (electricFl == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pen_bg;
      ImageView penBg = rootView.findViewById(id);
      if (penBg == null) {
        break missingId;
      }

      // findViewById searches rootView and its descendants and returns the first match, so pen_ll
      // must resolve to a RelativeLayout. A differently typed view with that id fails with
      // ClassCastException rather than the missing-view exception.
      id = R.id.pen_ll;
      RelativeLayout penLl = rootView.findViewById(id);
      if (penLl == null) {
        break missingId;
      }

      id = R.id.pen_serial_tv;
      TextView penSerialTv = rootView.findViewById(id);
      if (penSerialTv == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // progressView is typed as CircleProgressView, so the view with id progress_view must be
      // that class or a subclass of it for the assignment cast to succeed.
      CircleProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.unbind_iv;
      ImageView unbindIv = rootView.findViewById(id);
      if (unbindIv == null) {
        break missingId;
      }

      id = R.id.unbind_ll;
      LinearLayout unbindLl = rootView.findViewById(id);
      if (unbindLl == null) {
        break missingId;
      }

      id = R.id.unconnect_iv;
      ImageView unconnectIv = rootView.findViewById(id);
      if (unconnectIv == null) {
        break missingId;
      }

      id = R.id.write_iv;
      ImageView writeIv = rootView.findViewById(id);
      if (writeIv == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup has passed, so a root of the
      // wrong type surfaces as ClassCastException here, at the last step.
      return new ActivityMyPenBinding((RelativeLayout) rootView, connectBt, editIv, elecIv,
          elecNumTv, electricFl, nameTv, penBg, penLl, penSerialTv, progressView, unbindIv,
          unbindLl, unconnectIv, writeIv);
    }
    // The failing id becomes a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
