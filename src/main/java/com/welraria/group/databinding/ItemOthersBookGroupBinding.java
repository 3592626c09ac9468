/*
 * Gives typed access to the item_others_book_group layout: a LinearLayout root with two TextViews
 * and two ImageViews. inflate builds the tree and delegates to bind. bind resolves the four
 * children in the order of the fields and either returns the holder or throws with the first
 * missing id's resource name.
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

public final class ItemOthersBookGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookNameTv;

  @NonNull
  public final ImageView bookPicIv;

  @NonNull
  public final TextView groupToTv;

  @NonNull
  public final ImageView iIv;

  /**
   * Private, so instances come only from bind after every child has passed its null check. The
   * fields are final and keep pointing at these views for the holder's lifetime.
   */
  private ItemOthersBookGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView bookNameTv,
      @NonNull ImageView bookPicIv, @NonNull TextView groupToTv, @NonNull ImageView iIv) {
    this.rootView = rootView;
    this.bookNameTv = bookNameTv;
    this.bookPicIv = bookPicIv;
    this.groupToTv = groupToTv;
    this.iIv = iIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOthersBookGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOthersBookGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent given keeps parent-based layout params while returning the
    // item root. When attachToParent is true, the root is then added at the end of parent's
    // children.
    View root = inflater.inflate(R.layout.item_others_book_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOthersBookGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.book_name_tv;
      TextView bookNameTv = rootView.findViewById(id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.book_pic_iv;
      ImageView bookPicIv = rootView.findViewById(id);
      if (bookPicIv == null) {
        break missingId;
      }

      id = R.id.group_to_tv;
      TextView groupToTv = rootView.findViewById(id);
      if (groupToTv == null) {
        break missingId;
      }

      id = R.id.i_iv;
      ImageView iIv = rootView.findViewById(id);
      if (iIv == null) {
        break missingId;
      }

      return new ItemOthersBookGroupBinding((LinearLayout) rootView, bookNameTv, bookPicIv,
          groupToTv, iIv);
    }
    // getResourceName maps the int id back to its name, so the NullPointerException message
    // identifies the child, for example ending in id/i_iv when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
