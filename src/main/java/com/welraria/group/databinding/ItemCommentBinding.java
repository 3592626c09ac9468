/*
 * Binds the item_comment layout, whose ConstraintLayout root holds an AutoRecyclerView, an
 * ImageView and three TextViews, to final fields. inflate creates the tree from the layout and
 * passes it to bind. bind checks the five ids in a fixed order and either returns a fully
 * populated binding or throws, naming the first absent view. Callers keep the binding and use
 * getRoot for the view they attach or return.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoRecyclerView childRv;

  @NonNull
  public final ImageView commentAvar;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView timeTv;

  private ItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoRecyclerView childRv, @NonNull ImageView commentAvar,
      @NonNull TextView contentTv, @NonNull TextView nameTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.childRv = childRv;
    this.commentAvar = commentAvar;
    this.contentTv = contentTv;
    this.nameTv = nameTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.child_rv;
      // findViewById takes its type from the assignment, so a child_rv view that is not an
      // AutoRecyclerView throws a ClassCastException here instead of counting as missing.
      AutoRecyclerView childRv = rootView.findViewById(id);
      if (childRv == null) {
        break missingId;
      }

      id = R.id.comment_avar;
      ImageView commentAvar = rootView.findViewById(id);
      if (commentAvar == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      // name_tv is one id across the app, but the search covers only rootView and its descendants,
      // so a name_tv in another layout is never picked up.
      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      return new ItemCommentBinding((ConstraintLayout) rootView, childRv, commentAvar, contentTv,
          nameTv, timeTv);
    }
    // This line is reached only through a break. When several views are absent, the lookup order
    // decides which one the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
