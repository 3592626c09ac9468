/*
 * Holds direct references to the five child views of one item_search_tag row, so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree and hand it to bind. A
 * caller can also pass an already inflated row straight to bind. bind resolves every required
 * child under the root and throws at the first one that is absent. All fields are final and set
 * once in the private constructor, so a binding always points at the views of the root it was
 * built from.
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

public final class ItemSearchTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final TextView pageNumTv;

  @NonNull
  public final ImageView strokeIv;

  @NonNull
  public final TextView tagNameTv;

  private ItemSearchTagBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull ImageView noteIv, @NonNull TextView pageNumTv, @NonNull ImageView strokeIv,
      @NonNull TextView tagNameTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.noteIv = noteIv;
    this.pageNumTv = pageNumTv;
    this.strokeIv = strokeIv;
    this.tagNameTv = tagNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the row gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to work out layout
    // params. Attaching happens in the next step, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.page_num_tv;
      TextView pageNumTv = rootView.findViewById(id);
      if (pageNumTv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      id = R.id.tag_name_tv;
      TextView tagNameTv = rootView.findViewById(id);
      if (tagNameTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose top element is another type
      // throws ClassCastException even when all five children are found.
      return new ItemSearchTagBinding((LinearLayout) rootView, nameTv, noteIv, pageNumTv, strokeIv,
          tagNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
