/*
 * Holds typed references to two images and three text views of the item_msg layout, under a
 * LinearLayout root. inflate creates the tree unattached, adds it to a parent only when asked, and
 * calls bind. bind resolves the children in alphabetical id order and builds the binding only if
 * every one is present. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class ItemMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView msgIcon;

  /**
   * Here redPoint is an ImageView, whereas ItemMenuBinding types its red_point view as a plain
   * View. Each layout decides the class independently.
   */
  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final TextView titleTv;

  private ItemMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView dateTv, @NonNull ImageView msgIcon, @NonNull ImageView redPoint,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.dateTv = dateTv;
    this.msgIcon = msgIcon;
    this.redPoint = redPoint;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. attachToParent true relies on a non-null parent for the
    // addView call that follows.
    View root = inflater.inflate(R.layout.item_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      // ItemMomentBinding and ItemMyCollectBinding also use date_tv. The lookup is confined to
      // this root, so the other layouts do not matter.
      id = R.id.date_tv;
      TextView dateTv = (TextView) rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.msg_icon;
      ImageView msgIcon = (ImageView) rootView.findViewById(id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.red_point;
      // The cast requires an ImageView under red_point in this layout. A different class throws a
      // ClassCastException.
      ImageView redPoint = (ImageView) rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // All five lookups succeeded. The root cast fails with a ClassCastException if item_msg's
      // root is not a LinearLayout.
      return new ItemMsgBinding((LinearLayout) rootView, contentTv, dateTv, msgIcon, redPoint,
          titleTv);
    }
    // id still holds the failed lookup's value. For example, a missing title_tv produces a message
    // ending in its id/title_tv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
