/*
 * Holds typed references to the image and text views of the item_my_book layout, under a
 * LinearLayout root. inflate builds the tree without attaching, adds it to the parent only if
 * asked, and hands it to bind. bind throws a NullPointerException naming the first missing child.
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

public final class ItemMyBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookIv;

  @NonNull
  public final TextView myBookTv;

  private ItemMyBookBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookIv,
      @NonNull TextView myBookTv) {
    this.rootView = rootView;
    this.bookIv = bookIv;
    this.myBookTv = myBookTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. A true attachToParent requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_my_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // book_iv is checked before my_book_tv. If both are absent, book_iv is the one reported.
      id = R.id.book_iv;
      ImageView bookIv = (ImageView) rootView.findViewById(id);
      if (bookIv == null) {
        break missingId;
      }

      id = R.id.my_book_tv;
      TextView myBookTv = (TextView) rootView.findViewById(id);
      if (myBookTv == null) {
        break missingId;
      }

      // Reached only when both children exist. A root that is not a LinearLayout throws a
      // ClassCastException here.
      return new ItemMyBookBinding((LinearLayout) rootView, bookIv, myBookTv);
    }
    // getResourceName resolves the id that failed, so the message identifies the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
