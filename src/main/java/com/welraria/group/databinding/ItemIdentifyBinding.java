/*
 * Gives typed access to the item_identify layout: a bitmap image, a content layout, eraser,
 * identify, refresh, tag and title text, an identify_et EditText, and an fl RelativeLayout. The
 * root LinearLayout is exposed both through getRoot and as itemLl. Inflation hands the tree to
 * bind, which resolves nine child ids in order and throws naming the first missing one.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemIdentifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bitmapIv;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView eraserTv;

  /**
   * Typed as RelativeLayout; bind casts the view under R.id.fl to that type.
   */
  @NonNull
  public final RelativeLayout fl;

  @NonNull
  public final EditText identifyEt;

  @NonNull
  public final TextView identifyTv;

  /**
   * Same reference as rootView; bind takes it from the root rather than searching.
   */
  @NonNull
  public final LinearLayout itemLl;

  @NonNull
  public final TextView refreshTv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView titleTv;

  private ItemIdentifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView bitmapIv,
      @NonNull LinearLayout contentLl, @NonNull TextView eraserTv, @NonNull RelativeLayout fl,
      @NonNull EditText identifyEt, @NonNull TextView identifyTv, @NonNull LinearLayout itemLl,
      @NonNull TextView refreshTv, @NonNull TextView tagTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bitmapIv = bitmapIv;
    this.contentLl = contentLl;
    this.eraserTv = eraserTv;
    this.fl = fl;
    this.identifyEt = identifyEt;
    this.identifyTv = identifyTv;
    this.itemLl = itemLl;
    this.refreshTv = refreshTv;
    this.tagTv = tagTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation uses parent just for layout params; the addView below is what attaches,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdentifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bitmap_iv;
      ImageView bitmapIv = (ImageView) rootView.findViewById(id);
      if (bitmapIv == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = (LinearLayout) rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.eraser_tv;
      TextView eraserTv = (TextView) rootView.findViewById(id);
      if (eraserTv == null) {
        break missingId;
      }

      id = R.id.fl;
      RelativeLayout fl = (RelativeLayout) rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.identify_et;
      // The cast requires identify_et to be an EditText or subclass, so a plain TextView under
      // that id fails with ClassCastException.
      EditText identifyEt = (EditText) rootView.findViewById(id);
      if (identifyEt == null) {
        break missingId;
      }

      id = R.id.identify_tv;
      TextView identifyTv = (TextView) rootView.findViewById(id);
      if (identifyTv == null) {
        break missingId;
      }

      // No lookup or id update here: id still holds identify_tv, and no break can happen before
      // refresh_tv reassigns it.
      LinearLayout itemLl = (LinearLayout) rootView;

      id = R.id.refresh_tv;
      TextView refreshTv = (TextView) rootView.findViewById(id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = (TextView) rootView.findViewById(id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemIdentifyBinding((LinearLayout) rootView, bitmapIv, contentLl, eraserTv, fl,
          identifyEt, identifyTv, itemLl, refreshTv, tagTv, titleTv);
    }
    // id is the first failed lookup, e.g. with every view up to refresh_tv found but tag_tv
    // absent, the message names tag_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
