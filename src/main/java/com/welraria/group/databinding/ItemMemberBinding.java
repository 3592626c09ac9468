/*
 * Holds typed references to the twelve child views of the item_member layout under its
 * LinearLayout root. inflate always creates the tree unattached, adds it to a parent only when
 * asked, and then delegates to bind. bind resolves every child by id in a fixed order and builds
 * the binding only when all lookups succeed. If any view is absent, bind throws a
 * NullPointerException that names the first missing id.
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

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avarIv;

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
   * This is the only field typed as a plain View. Any view class under the line id therefore
   * satisfies the lookup without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout operateLl;

  @NonNull
  public final FrameLayout roleBg;

  @NonNull
  public final TextView roleTv;

  private ItemMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView avarIv,
      @NonNull ImageView deleteIv, @NonNull LinearLayout deleteLl, @NonNull TextView deleteTv,
      @NonNull ImageView editIv, @NonNull LinearLayout editLl, @NonNull TextView editTv,
      @NonNull View line, @NonNull TextView nameTv, @NonNull LinearLayout operateLl,
      @NonNull FrameLayout roleBg, @NonNull TextView roleTv) {
    this.rootView = rootView;
    this.avarIv = avarIv;
    this.deleteIv = deleteIv;
    this.deleteLl = deleteLl;
    this.deleteTv = deleteTv;
    this.editIv = editIv;
    this.editLl = editLl;
    this.editTv = editTv;
    this.line = line;
    this.nameTv = nameTv;
    this.operateLl = operateLl;
    this.roleBg = roleBg;
    this.roleTv = roleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree. With no parent, the inflater has no container from which to derive
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached separately below, so
    // attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and the first null result leaves the block.
      // For example, if both delete_tv and role_tv were absent, only delete_tv would be reported.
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
      // No cast is needed, because the field type is View.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.operate_ll;
      LinearLayout operateLl = (LinearLayout) rootView.findViewById(id);
      if (operateLl == null) {
        break missingId;
      }

      id = R.id.role_bg;
      FrameLayout roleBg = (FrameLayout) rootView.findViewById(id);
      if (roleBg == null) {
        break missingId;
      }

      id = R.id.role_tv;
      TextView roleTv = (TextView) rootView.findViewById(id);
      if (roleTv == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups returned views. Casting the root to
      // LinearLayout throws a ClassCastException if the layout's root is another class.
      return new ItemMemberBinding((LinearLayout) rootView, avarIv, deleteIv, deleteLl, deleteTv,
          editIv, editLl, editTv, line, nameTv, operateLl, roleBg, roleTv);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName therefore
    // returns that view's entry in the package:type/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
