/*
 * Keeps typed references to the five child views of the item_choose_record layout under its
 * LinearLayout root. Both inflate overloads end in bind, and bind can also wrap a view inflated
 * elsewhere. It searches the tree once per id and stores each result in a final field, so callers
 * read fields instead of searching again. Any missing child makes bind throw instead of returning
 * a partly filled object.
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

public final class ItemChooseRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivStroke;

  @NonNull
  public final ImageView ivUrl;

  @NonNull
  public final CardView slPage;

  @NonNull
  public final TextView tvName;

  private ItemChooseRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckbox,
      @NonNull ImageView ivStroke, @NonNull ImageView ivUrl, @NonNull CardView slPage,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCheckbox = ivCheckbox;
    this.ivStroke = ivStroke;
    this.ivUrl = ivUrl;
    this.slPage = slPage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because the attach flag is always false. The
    // view is added below only when asked, and attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_choose_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it on the first missing view. If iv_url is
      // absent, iv_checkbox and iv_stroke are found, id stays R.id.iv_url, and the message carries
      // that resource's full name.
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

      id = R.id.iv_url;
      ImageView ivUrl = rootView.findViewById(id);
      if (ivUrl == null) {
        break missingId;
      }

      id = R.id.sl_page;
      CardView slPage = rootView.findViewById(id);
      if (slPage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemChooseRecordBinding((LinearLayout) rootView, ivCheckbox, ivStroke, ivUrl,
          slPage, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
