/*
 * Binds the item_group_book layout, a LinearLayout root with twelve children: four ImageViews,
 * four TextViews, three LinearLayouts and one plain View. inflate creates the tree and passes its
 * root to bind. bind resolves the twelve ids in a fixed order and stores each view in a final
 * field, so callers can set text, images and listeners without searching the tree. The binding is
 * all or nothing: one absent id makes bind throw, and the private constructor is reached only
 * after every lookup has succeeded.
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

public final class ItemGroupBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView archiveIv;

  @NonNull
  public final LinearLayout archiveLl;

  @NonNull
  public final TextView archiveTv;

  @NonNull
  public final ImageView bookIv;

  @NonNull
  public final TextView createTimeTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView editIv;

  /**
   * This field is typed as View, so any view class with the line id satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout operateLl;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor takes the views in the same order bind finds them. Swapping two arguments of
   * the same type, such as two ImageViews, would still compile but would wire the wrong views to
   * the fields.
   */
  private ItemGroupBookBinding(@NonNull LinearLayout rootView, @NonNull ImageView archiveIv,
      @NonNull LinearLayout archiveLl, @NonNull TextView archiveTv, @NonNull ImageView bookIv,
      @NonNull TextView createTimeTv, @NonNull ImageView deleteIv, @NonNull LinearLayout deleteLl,
      @NonNull TextView deleteTv, @NonNull ImageView editIv, @NonNull View line,
      @NonNull LinearLayout operateLl, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.archiveIv = archiveIv;
    this.archiveLl = archiveLl;
    this.archiveTv = archiveTv;
    this.bookIv = bookIv;
    this.createTimeTv = createTimeTv;
    this.deleteIv = deleteIv;
    this.deleteLl = deleteLl;
    this.deleteTv = deleteTv;
    this.editIv = editIv;
    this.line = line;
    this.operateLl = operateLl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false during inflation so that bind gets this layout's root.
    // Requesting attachment with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_group_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.archive_iv;
      ImageView archiveIv = rootView.findViewById(id);
      if (archiveIv == null) {
        break missingId;
      }

      // findViewById searches rootView and its descendants depth first and returns the first
      // match, so if archive_ll appeared twice in this layout only the first would be bound.
      id = R.id.archive_ll;
      LinearLayout archiveLl = rootView.findViewById(id);
      if (archiveLl == null) {
        break missingId;
      }

      id = R.id.archive_tv;
      TextView archiveTv = rootView.findViewById(id);
      if (archiveTv == null) {
        break missingId;
      }

      id = R.id.book_iv;
      ImageView bookIv = rootView.findViewById(id);
      if (bookIv == null) {
        break missingId;
      }

      id = R.id.create_time_tv;
      TextView createTimeTv = rootView.findViewById(id);
      if (createTimeTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      // If delete_ll is missing, id stops at R.id.delete_ll and delete_tv is never searched, even
      // though delete_iv was already found.
      id = R.id.delete_ll;
      LinearLayout deleteLl = rootView.findViewById(id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.operate_ll;
      LinearLayout operateLl = rootView.findViewById(id);
      if (operateLl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemGroupBookBinding((LinearLayout) rootView, archiveIv, archiveLl, archiveTv,
          bookIv, createTimeTv, deleteIv, deleteLl, deleteTv, editIv, line, operateLl, tvTitle);
    }
    // With twelve ordered checks, the message names only the earliest absent id. Any later absent
    // views stay unreported until that one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
