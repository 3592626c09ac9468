/*
 * Gives the eight required children of the item_child_comment layout typed fields on a binding
 * whose root is a ConstraintLayout: an ImageView, six TextViews and a LinearLayout named replyLl.
 * Callers inflate through either inflate method, which ends in bind, or they call bind on a root
 * they already hold. bind performs the lookups in declaration order and returns a fully populated
 * binding, or it throws a NullPointerException naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemChildCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commentAvar;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView replyContentTv;

  @NonNull
  public final LinearLayout replyLl;

  @NonNull
  public final TextView replyNameTv;

  @NonNull
  public final TextView replyTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Reached only from bind after all eight lookups have succeeded, so none of the stored fields
   * can be null.
   */
  private ItemChildCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commentAvar, @NonNull TextView contentTv, @NonNull TextView nameTv,
      @NonNull TextView replyContentTv, @NonNull LinearLayout replyLl,
      @NonNull TextView replyNameTv, @NonNull TextView replyTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.commentAvar = commentAvar;
    this.contentTv = contentTv;
    this.nameTv = nameTv;
    this.replyContentTv = replyContentTv;
    this.replyLl = replyLl;
    this.replyNameTv = replyNameTv;
    this.replyTv = replyTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the null parent never reaches
   * addView.
   */
  @NonNull
  public static ItemChildCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to create layout params for the root.
    // attachToRoot stays false so that the value returned is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_child_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildCommentBinding bind(@NonNull View rootView) {
    int id;
    // missingId is a statement label here and a String variable after the block. Java keeps labels
    // and variables in separate namespaces, so the two do not clash.
    missingId: {
      id = R.id.comment_avar;
      ImageView commentAvar = (ImageView) rootView.findViewById(id);
      if (commentAvar == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.reply_content_tv;
      TextView replyContentTv = (TextView) rootView.findViewById(id);
      if (replyContentTv == null) {
        break missingId;
      }

      id = R.id.reply_ll;
      LinearLayout replyLl = (LinearLayout) rootView.findViewById(id);
      if (replyLl == null) {
        break missingId;
      }

      id = R.id.reply_name_tv;
      TextView replyNameTv = (TextView) rootView.findViewById(id);
      if (replyNameTv == null) {
        break missingId;
      }

      id = R.id.reply_tv;
      TextView replyTv = (TextView) rootView.findViewById(id);
      if (replyTv == null) {
        break missingId;
      }

      // time_tv is an id constant shared across the app's layouts, but findViewById searches only
      // under this root, so it finds the view in this item.
      id = R.id.time_tv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      return new ItemChildCommentBinding((ConstraintLayout) rootView, commentAvar, contentTv,
          nameTv, replyContentTv, replyLl, replyNameTv, replyTv, timeTv);
    }
    // For example, if every lookup through reply_tv succeeds but time_tv is absent, id still holds
    // R.id.time_tv, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
