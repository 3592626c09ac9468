/*
 * Holds the views of the item_offline_stroke layout, rooted in a LinearLayout that contains a
 * CardView, three ImageViews and two TextViews. Callers get an instance from inflate or bind, and
 * bind checks each required child before calling the private constructor. The root is exposed
 * twice, through getRoot and through the llTotal field, which refer to the same object.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemOfflineStrokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvStroke;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivStroke;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final TextView tvPageName;

  @NonNull
  public final TextView tvTime;

  private ItemOfflineStrokeBinding(@NonNull LinearLayout rootView, @NonNull CardView cvStroke,
      @NonNull ImageView ivBook, @NonNull ImageView ivCheckbox, @NonNull ImageView ivStroke,
      @NonNull LinearLayout llTotal, @NonNull TextView tvPageName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvStroke = cvStroke;
    this.ivBook = ivBook;
    this.ivCheckbox = ivCheckbox;
    this.ivStroke = ivStroke;
    this.llTotal = llTotal;
    this.tvPageName = tvPageName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root for bind, while the parent
    // still supplies layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_offline_stroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineStrokeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id assigned before each search is what the code after this block reports, so the order
    // of lookups decides which name appears when several children are absent.
    missingId: {
      id = R.id.cv_stroke;
      CardView cvStroke = rootView.findViewById(id);
      if (cvStroke == null) {
        break missingId;
      }

      id = R.id.iv_book;
      ImageView ivBook = rootView.findViewById(id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = rootView.findViewById(id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.iv_stroke;
      ImageView ivStroke = rootView.findViewById(id);
      if (ivStroke == null) {
        break missingId;
      }

      // llTotal is the root itself, so it needs no search and no null check. This cast runs before
      // tv_page_name is looked up, so a root that is not a LinearLayout throws ClassCastException
      // before the remaining children are checked.
      LinearLayout llTotal = (LinearLayout) rootView;

      id = R.id.tv_page_name;
      TextView tvPageName = rootView.findViewById(id);
      if (tvPageName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemOfflineStrokeBinding((LinearLayout) rootView, cvStroke, ivBook, ivCheckbox,
          ivStroke, llTotal, tvPageName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
