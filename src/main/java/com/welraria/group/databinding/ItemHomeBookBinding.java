/*
 * Gives typed access to the item_home_book layout: an about_fl FrameLayout, book_name_tv text, and
 * book_pic_iv and detail_iv images under a LinearLayout root. Inflation feeds the tree to bind,
 * which resolves the four ids in order and throws naming the first one missing.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemHomeBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aboutFl;

  @NonNull
  public final TextView bookNameTv;

  @NonNull
  public final ImageView bookPicIv;

  @NonNull
  public final ImageView detailIv;

  private ItemHomeBookBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout aboutFl,
      @NonNull TextView bookNameTv, @NonNull ImageView bookPicIv, @NonNull ImageView detailIv) {
    this.rootView = rootView;
    this.aboutFl = aboutFl;
    this.bookNameTv = bookNameTv;
    this.bookPicIv = bookPicIv;
    this.detailIv = detailIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets parent set layout params only; attachment happens below when
    // requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBookBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips straight to the error path with id already set to that check's
    // id; with about_fl and book_name_tv found but book_pic_iv absent, the message names
    // book_pic_iv.
    missingId: {
      id = R.id.about_fl;
      // The cast assumes the view under about_fl is a FrameLayout.
      FrameLayout aboutFl = (FrameLayout) rootView.findViewById(id);
      if (aboutFl == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      TextView bookNameTv = (TextView) rootView.findViewById(id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.book_pic_iv;
      ImageView bookPicIv = (ImageView) rootView.findViewById(id);
      if (bookPicIv == null) {
        break missingId;
      }

      id = R.id.detail_iv;
      ImageView detailIv = (ImageView) rootView.findViewById(id);
      if (detailIv == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of item_home_book.
      return new ItemHomeBookBinding((LinearLayout) rootView, aboutFl, bookNameTv, bookPicIv,
          detailIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
