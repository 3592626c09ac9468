/*
 * Gives field access to the four children of the item_best_info layout, whose root must be a
 * ConstraintLayout. Either inflate overload inflates the layout and calls bind. bind fetches
 * best_avar_iv, best_name_tv, reason_tv and time_tv in that order and constructs the binding only
 * when all four are present, and otherwise it throws a NullPointerException with the missing id's
 * name.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemBestInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bestAvarIv;

  @NonNull
  public final TextView bestNameTv;

  @NonNull
  public final TextView reasonTv;

  @NonNull
  public final TextView timeTv;

  private ItemBestInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bestAvarIv,
      @NonNull TextView bestNameTv, @NonNull TextView reasonTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.bestAvarIv = bestAvarIv;
    this.bestNameTv = bestNameTv;
    this.reasonTv = reasonTv;
    this.timeTv = timeTv;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so calls specific to that layout need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_best_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBestInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.best_avar_iv;
      ImageView bestAvarIv = (ImageView) rootView.findViewById(id);
      if (bestAvarIv == null) {
        break missingId;
      }

      id = R.id.best_name_tv;
      TextView bestNameTv = (TextView) rootView.findViewById(id);
      if (bestNameTv == null) {
        break missingId;
      }

      id = R.id.reason_tv;
      TextView reasonTv = (TextView) rootView.findViewById(id);
      if (reasonTv == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants and returns the first match it reaches,
      // so if the layout held two views with time_tv, only one of them would be bound.
      id = R.id.time_tv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new ItemBestInfoBinding((ConstraintLayout) rootView, bestAvarIv, bestNameTv, reasonTv,
          timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
