/*
 * Binds the activity_table layout, rooted at a RelativeLayout, to six typed child views: a
 * background image, two LinearLayouts, a NestedScrollView, a HorizontalScrollView and an
 * AutoWarpGirdView. Both inflate overloads inflate the layout without attaching it, attach it if
 * asked, and delegate to bind, which searches for every child by id. No field aliases the root, so
 * getRoot is the only way to reach it.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.view.AutoWarpGirdView;

public final class ActivityTableBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as a RelativeLayout, which matches the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final LinearLayout keyboradLl;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final NestedScrollView nv;

  @NonNull
  public final AutoWarpGirdView tableRv;

  @NonNull
  public final HorizontalScrollView tableSv;

  private ActivityTableBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull LinearLayout keyboradLl, @NonNull LinearLayout mainLl, @NonNull NestedScrollView nv,
      @NonNull AutoWarpGirdView tableRv, @NonNull HorizontalScrollView tableSv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.keyboradLl = keyboradLl;
    this.mainLl = mainLl;
    this.nv = nv;
    this.tableRv = tableRv;
    this.tableSv = tableSv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind gets the inflated root, since inflating with
    // attachment would return parent instead; when attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.activity_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in declaration order, each preceded by assigning id; if table_rv is the
    // first null one, with the four before it present, id stays table_rv and control jumps to the
    // throw below.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.keyborad_ll;
      LinearLayout keyboradLl = rootView.findViewById(id);
      if (keyboradLl == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = rootView.findViewById(id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.nv;
      NestedScrollView nv = rootView.findViewById(id);
      if (nv == null) {
        break missingId;
      }

      id = R.id.table_rv;
      AutoWarpGirdView tableRv = rootView.findViewById(id);
      if (tableRv == null) {
        break missingId;
      }

      id = R.id.table_sv;
      HorizontalScrollView tableSv = rootView.findViewById(id);
      if (tableSv == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the layout root has
      // another type.
      return new ActivityTableBinding((RelativeLayout) rootView, bgIv, keyboradLl, mainLl, nv,
          tableRv, tableSv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
