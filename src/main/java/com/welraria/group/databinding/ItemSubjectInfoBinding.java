/*
 * Binds an item_subject_info row: a ConstraintLayout root with a RoundImageView, text fields for
 * name, content and time, and a reply section held in replyLl. inflate builds the layout and
 * passes it to bind. bind looks up each of the seven ids in order and throws, naming the first one
 * it cannot find. The fields are final, so showing or hiding the reply section means acting on
 * replyLl and its text views, not replacing them.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.RoundImageView;

public final class ItemSubjectInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundImageView from the app's util package, so the view with id comment_avar must be
   * that class or a subclass.
   */
  @NonNull
  public final RoundImageView commentAvar;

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
  public final TextView timeTv;

  private ItemSubjectInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView commentAvar, @NonNull TextView contentTv, @NonNull TextView nameTv,
      @NonNull TextView replyContentTv, @NonNull LinearLayout replyLl,
      @NonNull TextView replyNameTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.commentAvar = commentAvar;
    this.contentTv = contentTv;
    this.nameTv = nameTv;
    this.replyContentTv = replyContentTv;
    this.replyLl = replyLl;
    this.replyNameTv = replyNameTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding only on request avoids adding the row twice when a list
    // container attaches it itself.
    View root = inflater.inflate(R.layout.item_subject_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.comment_avar;
      // If comment_avar exists but is a plain ImageView or another type, the assignment throws
      // ClassCastException instead of the missing-view error.
      RoundImageView commentAvar = rootView.findViewById(id);
      if (commentAvar == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.reply_content_tv;
      TextView replyContentTv = rootView.findViewById(id);
      if (replyContentTv == null) {
        break missingId;
      }

      id = R.id.reply_ll;
      // The reply text views are found through the root, not through replyLl, so they only need to
      // sit somewhere in this row's subtree.
      LinearLayout replyLl = rootView.findViewById(id);
      if (replyLl == null) {
        break missingId;
      }

      id = R.id.reply_name_tv;
      TextView replyNameTv = rootView.findViewById(id);
      if (replyNameTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // Constructed only after all seven lookups succeed. The root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ItemSubjectInfoBinding((ConstraintLayout) rootView, commentAvar, contentTv, nameTv,
          replyContentTv, replyLl, replyNameTv, timeTv);
    }
    // getResourceName turns the integer id of the failed lookup into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
