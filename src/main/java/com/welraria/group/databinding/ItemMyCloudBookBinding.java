/*
 * Holds typed references to three text views and one image of the item_my_cloud_book layout, under
 * a LinearLayout root. inflate always inflates unattached, adds the view to a parent only on
 * request, and delegates to bind. bind resolves the children in alphabetical id order and throws a
 * NullPointerException naming the first one absent.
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

public final class ItemMyCloudBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookNameTv;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final ImageView myBookIv;

  @NonNull
  public final TextView remainTv;

  private ItemMyCloudBookBinding(@NonNull LinearLayout rootView, @NonNull TextView bookNameTv,
      @NonNull TextView groupNameTv, @NonNull ImageView myBookIv, @NonNull TextView remainTv) {
    this.rootView = rootView;
    this.bookNameTv = bookNameTv;
    this.groupNameTv = groupNameTv;
    this.myBookIv = myBookIv;
    this.remainTv = remainTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCloudBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCloudBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attaching happens separately. attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_cloud_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCloudBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go book_name_tv, group_name_tv, my_book_iv, remain_tv. If both group_name_tv and
      // remain_tv were missing, only group_name_tv would appear in the message.
      id = R.id.book_name_tv;
      TextView bookNameTv = (TextView) rootView.findViewById(id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = (TextView) rootView.findViewById(id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.my_book_iv;
      // my_book_iv must resolve to an ImageView here. Another view class throws a
      // ClassCastException instead of reaching the null check.
      ImageView myBookIv = (ImageView) rootView.findViewById(id);
      if (myBookIv == null) {
        break missingId;
      }

      id = R.id.remain_tv;
      TextView remainTv = (TextView) rootView.findViewById(id);
      if (remainTv == null) {
        break missingId;
      }

      // All four children were found. The root cast throws a ClassCastException if the layout's
      // root is not a LinearLayout.
      return new ItemMyCloudBookBinding((LinearLayout) rootView, bookNameTv, groupNameTv, myBookIv,
          remainTv);
    }
    // id still holds the value set before the failing lookup, so that view's resource name follows
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
