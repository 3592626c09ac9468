/*
 * Binds the item_record_common layout, a LinearLayout root with two images and one text view. The
 * inflate overloads create the view tree and delegate to bind, which looks up note_iv, page_tv and
 * stroke_iv in that order. It throws on the first one that is missing; otherwise it passes them,
 * with the root cast to LinearLayout, to the private constructor.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemRecordCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final TextView pageTv;

  @NonNull
  public final ImageView strokeIv;

  private ItemRecordCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView noteIv,
      @NonNull TextView pageTv, @NonNull ImageView strokeIv) {
    this.rootView = rootView;
    this.noteIv = noteIv;
    this.pageTv = pageTv;
    this.strokeIv = strokeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so no layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate itself. It is handled by the addView call, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_record_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordCommonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If page_tv is absent, id is left at R.id.page_tv, and the message reports that name even
    // when stroke_iv is also missing.
    missingId: {
      id = R.id.note_iv;
      ImageView noteIv = rootView.findViewById(id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.page_tv;
      TextView pageTv = rootView.findViewById(id);
      if (pageTv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemRecordCommonBinding((LinearLayout) rootView, noteIv, pageTv, strokeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
