/*
 * Wraps the item_teacher layout, exposing two ImageViews, two TextViews and an AutoRecyclerView
 * found by id under a LinearLayout root. inflate builds the tree, attaches it to a parent only on
 * request and passes the root to bind. bind returns a binding only after all five ids resolve and
 * otherwise throws, naming the first absent one.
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
import com.welraria.group.view.control.AutoRecyclerView;

public final class ItemTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avarIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView postTv;

  /**
   * Typed as AutoRecyclerView, so bind's cast fails for a stu_rv view of any class that is not
   * AutoRecyclerView or a subclass of it.
   */
  @NonNull
  public final AutoRecyclerView stuRv;

  private ItemTeacherBinding(@NonNull LinearLayout rootView, @NonNull ImageView avarIv,
      @NonNull ImageView deleteIv, @NonNull TextView nameTv, @NonNull TextView postTv,
      @NonNull AutoRecyclerView stuRv) {
    this.rootView = rootView;
    this.avarIv = avarIv;
    this.deleteIv = deleteIv;
    this.nameTv = nameTv;
    this.postTv = postTv;
    this.stuRv = stuRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root for bind; a non-null parent only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.item_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.avar_iv;
      ImageView avarIv = (ImageView) rootView.findViewById(id);
      if (avarIv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = (ImageView) rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.post_tv;
      TextView postTv = (TextView) rootView.findViewById(id);
      if (postTv == null) {
        break missingId;
      }

      id = R.id.stu_rv;
      // A view found under this id but of another type throws ClassCastException instead of taking
      // the missing-id path.
      AutoRecyclerView stuRv = (AutoRecyclerView) rootView.findViewById(id);
      if (stuRv == null) {
        break missingId;
      }

      return new ItemTeacherBinding((LinearLayout) rootView, avarIv, deleteIv, nameTv, postTv,
          stuRv);
    }
    // getResourceName yields a name of the form package:id/entry, so the message shows which id
    // was absent, e.g. ending in id/delete_iv when only delete_iv is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
