/*
 * Binds an item_share_my row, the largest layout in this group, with fifteen child views under a
 * LinearLayout root. The children pair LinearLayout containers with their icon and label, as in
 * deleteLl with deleteIv and deleteTv, and likewise for edit and share. They sit beside plain text
 * fields and operateLl. inflate builds the tree and calls bind. bind looks each id up in turn and
 * only constructs the binding when every one resolves. Adding or renaming a view therefore means
 * changing the field, the constructor parameter, the lookup and the constructor call together.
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

public final class ItemShareMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView deleteIv;

  /**
   * Each container and the icon and text inside it are held separately, so a caller can attach a
   * listener to the container while changing the icon or text on their own.
   */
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

  @NonNull
  public final TextView lookNumTv;

  @NonNull
  public final LinearLayout operateLl;

  @NonNull
  public final TextView pageTv;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView typeIconIv;

  /**
   * The parameter order must match the argument order in bind exactly; most parameters share a
   * type, so swapping two of them compiles but binds the wrong views.
   */
  private ItemShareMyBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull ImageView deleteIv, @NonNull LinearLayout deleteLl, @NonNull TextView deleteTv,
      @NonNull ImageView editIv, @NonNull LinearLayout editLl, @NonNull TextView editTv,
      @NonNull TextView lookNumTv, @NonNull LinearLayout operateLl, @NonNull TextView pageTv,
      @NonNull ImageView shareIv, @NonNull LinearLayout shareLl, @NonNull TextView shareTv,
      @NonNull TextView titleTv, @NonNull ImageView typeIconIv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.deleteIv = deleteIv;
    this.deleteLl = deleteLl;
    this.deleteTv = deleteTv;
    this.editIv = editIv;
    this.editLl = editLl;
    this.editTv = editTv;
    this.lookNumTv = lookNumTv;
    this.operateLl = operateLl;
    this.pageTv = pageTv;
    this.shareIv = shareIv;
    this.shareLl = shareLl;
    this.shareTv = shareTv;
    this.titleTv = titleTv;
    this.typeIconIv = typeIconIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, and attachToParent decides whether it is added to parent. A
    // true value with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_share_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareMyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in the listed order, so when several ids are missing the error names only
    // the first, for example date_tv before delete_iv.
    missingId: {
      id = R.id.date_tv;
      // The lookup searches the whole subtree, so the view can sit at any depth under the root,
      // including inside operateLl.
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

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

      id = R.id.edit_ll;
      LinearLayout editLl = rootView.findViewById(id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.look_num_tv;
      TextView lookNumTv = rootView.findViewById(id);
      if (lookNumTv == null) {
        break missingId;
      }

      id = R.id.operate_ll;
      LinearLayout operateLl = rootView.findViewById(id);
      if (operateLl == null) {
        break missingId;
      }

      id = R.id.page_tv;
      TextView pageTv = rootView.findViewById(id);
      if (pageTv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = rootView.findViewById(id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.type_icon_iv;
      ImageView typeIconIv = rootView.findViewById(id);
      if (typeIconIv == null) {
        break missingId;
      }

      // Only reached once all fifteen lookups have succeeded. The root cast throws
      // ClassCastException if the bound view is not a LinearLayout.
      return new ItemShareMyBinding((LinearLayout) rootView, dateTv, deleteIv, deleteLl, deleteTv,
          editIv, editLl, editTv, lookNumTv, operateLl, pageTv, shareIv, shareLl, shareTv, titleTv,
          typeIconIv);
    }
    // id still holds the value from the lookup that failed, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
