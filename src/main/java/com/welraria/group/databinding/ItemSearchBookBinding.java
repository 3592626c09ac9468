/*
 * Binds the item_search_book layout: one image and five text views, where belongTv and belongTv1
 * and likewise groupTv and groupTv1 are separate views with separate ids. The inflate overloads
 * build the tree and delegate to bind, which looks the views up in a fixed order and throws on the
 * first one missing. When every view is found, bind wraps them with the root cast to LinearLayout.
 * Each field is final, so a binding always points at the views it was built with.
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

public final class ItemSearchBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView belongTv;

  /**
   * Found under its own id, belong_tv1, so it is a different view from belongTv even though their
   * names are similar.
   */
  @NonNull
  public final TextView belongTv1;

  @NonNull
  public final ImageView bookIv;

  @NonNull
  public final TextView groupTv;

  /**
   * Resolved from group_tv1, separate from groupTv.
   */
  @NonNull
  public final TextView groupTv1;

  @NonNull
  public final TextView titleTv;

  private ItemSearchBookBinding(@NonNull LinearLayout rootView, @NonNull TextView belongTv,
      @NonNull TextView belongTv1, @NonNull ImageView bookIv, @NonNull TextView groupTv,
      @NonNull TextView groupTv1, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.belongTv = belongTv;
    this.belongTv1 = belongTv1;
    this.bookIv = bookIv;
    this.groupTv = groupTv;
    this.groupTv1 = groupTv1;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root receives no layout params from a container at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is applied through addView instead of through inflate, so passing true with
    // no parent throws at that call.
    View root = inflater.inflate(R.layout.item_search_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBookBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Because id is assigned before each lookup, the id left in it when the block breaks is the
    // one reported. If belong_tv1 is absent, the message names belong_tv1, not belong_tv.
    missingId: {
      id = R.id.belong_tv;
      TextView belongTv = rootView.findViewById(id);
      if (belongTv == null) {
        break missingId;
      }

      id = R.id.belong_tv1;
      TextView belongTv1 = rootView.findViewById(id);
      if (belongTv1 == null) {
        break missingId;
      }

      id = R.id.book_iv;
      ImageView bookIv = rootView.findViewById(id);
      if (bookIv == null) {
        break missingId;
      }

      id = R.id.group_tv;
      TextView groupTv = rootView.findViewById(id);
      if (groupTv == null) {
        break missingId;
      }

      id = R.id.group_tv1;
      TextView groupTv1 = rootView.findViewById(id);
      if (groupTv1 == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Cast of the root: a layout whose root is not a LinearLayout throws ClassCastException here
      // rather than the missing-view exception.
      return new ItemSearchBookBinding((LinearLayout) rootView, belongTv, belongTv1, bookIv,
          groupTv, groupTv1, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
