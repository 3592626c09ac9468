/*
 * Holds typed references to seven child views of the item_my_collect layout, whose root is a
 * RelativeLayout. inflate creates the tree unattached, optionally adds it to a parent, and passes
 * it to bind. bind resolves the children in alphabetical id order and returns a binding only when
 * all seven exist. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemMyCollectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final TextView dateTv;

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

  private ItemMyCollectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIv,
      @NonNull TextView dateTv, @NonNull TextView lableTv, @NonNull TextView nameTv,
      @NonNull ImageView noteIv, @NonNull TextView pageTv, @NonNull ImageView strokeIv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.dateTv = dateTv;
    this.lableTv = lableTv;
    this.nameTv = nameTv;
    this.noteIv = noteIv;
    this.pageTv = pageTv;
    this.strokeIv = strokeIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is RelativeLayout rather than View, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static ItemMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so addView below is the only attach path. That path requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_my_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCollectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The first null result leaves the labeled block. For example, with both name_tv and
      // stroke_iv absent, name_tv is reported and the lookups after it never run.
      id = R.id.check_iv;
      ImageView checkIv = (ImageView) rootView.findViewById(id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = (TextView) rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.lable_tv;
      TextView lableTv = (TextView) rootView.findViewById(id);
      if (lableTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.note_iv;
      // Each cast must match the layout's view class. An ImageView slot holding another type
      // throws a ClassCastException rather than the missing-view exception.
      ImageView noteIv = (ImageView) rootView.findViewById(id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.page_tv;
      TextView pageTv = (TextView) rootView.findViewById(id);
      if (pageTv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = (ImageView) rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeeded. The root must be a RelativeLayout,
      // or this cast throws a ClassCastException.
      return new ItemMyCollectBinding((RelativeLayout) rootView, checkIv, dateTv, lableTv, nameTv,
          noteIv, pageTv, strokeIv);
    }
    // id still holds the failed lookup's value, so getResourceName returns that view's entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
