/*
 * Gives typed access to the views of the activity_pen_detail layout, including a SlideRecyclerView
 * list and status icon and text views. The inflate methods inflate the layout and pass it to bind.
 * bind looks up each child by id, reuses the root as penDetailLl and constructs the binding. A
 * missing child ends bind with a NullPointerException naming that id.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.SlideRecyclerView;

public final class ActivityPenDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bindBt;

  @NonNull
  public final LinearLayout bindNewPen;

  /**
   * Filled from the root view itself rather than a lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout penDetailLl;

  /**
   * findViewById is generic, so if the view with id pen_rv is not a SlideRecyclerView, bind throws
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final SlideRecyclerView penRv;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final TextView statusTv;

  private ActivityPenDetailBinding(@NonNull LinearLayout rootView, @NonNull Button bindBt,
      @NonNull LinearLayout bindNewPen, @NonNull LinearLayout penDetailLl,
      @NonNull SlideRecyclerView penRv, @NonNull ImageView statusIv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.bindBt = bindBt;
    this.bindNewPen = bindNewPen;
    this.penDetailLl = penDetailLl;
    this.penRv = penRv;
    this.statusIv = statusIv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching, when requested, happens
    // below with addView.
    View root = inflater.inflate(R.layout.activity_pen_detail, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPenDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported after the block.
    int id;
    // A failed lookup breaks out with id unchanged. For instance, a missing status_iv leaves id at
    // R.id.status_iv, and that name is thrown.
    missingId: {
      id = R.id.bind_bt;
      Button bindBt = rootView.findViewById(id);
      if (bindBt == null) {
        break missingId;
      }

      id = R.id.bind_new_pen;
      LinearLayout bindNewPen = rootView.findViewById(id);
      if (bindNewPen == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout penDetailLl = (LinearLayout) rootView;

      id = R.id.pen_rv;
      SlideRecyclerView penRv = rootView.findViewById(id);
      if (penRv == null) {
        break missingId;
      }

      id = R.id.status_iv;
      ImageView statusIv = rootView.findViewById(id);
      if (statusIv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      return new ActivityPenDetailBinding((LinearLayout) rootView, bindBt, bindNewPen,
          penDetailLl, penRv, statusIv, statusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
