/*
 * Gives typed access to the twelve named children of the item_group_notice layout plus its
 * LinearLayout root: title, content and date text, a notice icon, a line view, an operate_ll
 * layout, and edit and delete groups each made of a layout, an image and a text. Inflation feeds
 * the new tree to bind, which resolves all twelve ids once and fails on the first one absent.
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

public final class ItemGroupNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final TextView editTv;

  /**
   * Held as a plain View, so the layout may use any view type under the line id without breaking
   * bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final LinearLayout operateLl;

  @NonNull
  public final TextView titleTv;

  private ItemGroupNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView dateTv, @NonNull ImageView deleteIv, @NonNull LinearLayout deleteLl,
      @NonNull TextView deleteTv, @NonNull ImageView editIv, @NonNull LinearLayout editLl,
      @NonNull TextView editTv, @NonNull View line, @NonNull ImageView noticeIcon,
      @NonNull LinearLayout operateLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.dateTv = dateTv;
    this.deleteIv = deleteIv;
    this.deleteLl = deleteLl;
    this.deleteTv = deleteTv;
    this.editIv = editIv;
    this.editLl = editLl;
    this.editTv = editTv;
    this.line = line;
    this.noticeIcon = noticeIcon;
    this.operateLl = operateLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only lends layout params; attaching happens below, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown, from content_tv to title_tv, and id is updated before each
    // one, so the exception names whichever required id is found missing first; e.g. a layout
    // lacking both edit_ll and title_tv reports edit_ll.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = (TextView) rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = (ImageView) rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.delete_ll;
      LinearLayout deleteLl = (LinearLayout) rootView.findViewById(id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = (TextView) rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = (ImageView) rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.edit_ll;
      LinearLayout editLl = (LinearLayout) rootView.findViewById(id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = (TextView) rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast is needed because the field type is View, so this step can only fail when the id
      // is absent.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.notice_icon;
      ImageView noticeIcon = (ImageView) rootView.findViewById(id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.operate_ll;
      LinearLayout operateLl = (LinearLayout) rootView.findViewById(id);
      if (operateLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast requires item_group_notice to have a LinearLayout root; otherwise bind
      // throws ClassCastException after all lookups succeed.
      return new ItemGroupNoticeBinding((LinearLayout) rootView, contentTv, dateTv, deleteIv,
          deleteLl, deleteTv, editIv, editLl, editTv, line, noticeIcon, operateLl, titleTv);
    }
    // The name is resolved from the id of the lookup that failed, not from the last id in the
    // list, and that id must exist in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
