/*
 * Gives typed access to the six child views of the item_ungrouped_collect layout, whose root is a
 * RelativeLayout. The inflate overloads build the layout and pass its root to bind, which finds
 * each child by id and then either builds an instance through the private constructor or throws
 * naming the first id it could not find.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemUngroupedCollectBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final TextView lableTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final TextView pageTv;

  @NonNull
  public final ImageView strokeIv;

  /**
   * Only bind calls this, once all six lookups have returned non-null views.
   */
  private ItemUngroupedCollectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIv,
      @NonNull TextView lableTv, @NonNull TextView nameTv, @NonNull ImageView noteIv,
      @NonNull TextView pageTv, @NonNull ImageView strokeIv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.lableTv = lableTv;
    this.nameTv = nameTv;
    this.noteIv = noteIv;
    this.pageTv = pageTv;
    this.strokeIv = strokeIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUngroupedCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are made for the root and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUngroupedCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ungrouped_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUngroupedCollectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // A null lookup breaks to the throw below with id still set to the failed lookup; for example,
    // it is R.id.lable_tv when check_iv exists but lable_tv does not.
    missingId: {
      id = R.id.check_iv;
      ImageView checkIv = rootView.findViewById(id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.lable_tv;
      TextView lableTv = rootView.findViewById(id);
      if (lableTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemUngroupedCollectBinding((RelativeLayout) rootView, checkIv, lableTv, nameTv,
          noteIv, pageTv, strokeIv);
    }
    // Reports the id by its resource name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
