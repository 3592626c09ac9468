/*
 * Wraps the item_thumbnail layout, exposing pageNumTv, two ImageViews and the RelativeLayout
 * thumRl beneath a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * resolves the four ids in order and returns a binding only when every one is found; the first
 * absent id is reported in a NullPointerException.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageNumTv;

  @NonNull
  public final ImageView strokeIv;

  @NonNull
  public final RelativeLayout thumRl;

  @NonNull
  public final ImageView thumbnailIv;

  /**
   * Private, so instances come only from bind with all four children already checked non-null.
   */
  private ItemThumbnailBinding(@NonNull LinearLayout rootView, @NonNull TextView pageNumTv,
      @NonNull ImageView strokeIv, @NonNull RelativeLayout thumRl, @NonNull ImageView thumbnailIv) {
    this.rootView = rootView;
    this.pageNumTv = pageNumTv;
    this.strokeIv = strokeIv;
    this.thumRl = thumRl;
    this.thumbnailIv = thumbnailIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; use the three-argument form to add the root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Checked first, so a layout missing every child reports page_num_tv.
      id = R.id.page_num_tv;
      TextView pageNumTv = (TextView) rootView.findViewById(id);
      if (pageNumTv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = (ImageView) rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      id = R.id.thum_rl;
      RelativeLayout thumRl = (RelativeLayout) rootView.findViewById(id);
      if (thumRl == null) {
        break missingId;
      }

      id = R.id.thumbnail_iv;
      ImageView thumbnailIv = (ImageView) rootView.findViewById(id);
      if (thumbnailIv == null) {
        break missingId;
      }

      // The root cast comes after all four checks, so a missing child is reported before a wrong
      // root type would raise ClassCastException.
      return new ItemThumbnailBinding((LinearLayout) rootView, pageNumTv, strokeIv, thumRl,
          thumbnailIv);
    }
    // The message carries the resource name of the id that was being looked up when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
