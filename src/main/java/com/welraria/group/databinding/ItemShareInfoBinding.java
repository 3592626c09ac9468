/*
 * Binds an item_share_info row whose root is a ConstraintLayout holding three TextViews. inflate
 * creates the tree, optionally adds it to a parent, and delegates to bind. bind fills the fields
 * in a fixed order and stops at the first missing id.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemShareInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shareContentTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView watchNumTv;

  private ItemShareInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shareContentTv, @NonNull TextView timeTv, @NonNull TextView watchNumTv) {
    this.rootView = rootView;
    this.shareContentTv = shareContentTv;
    this.timeTv = timeTv;
    this.watchNumTv = watchNumTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the row for that container without adding it.
    // Adding only when the caller asks avoids attaching the same view twice, for example when a
    // RecyclerView attaches the row itself.
    View root = inflater.inflate(R.layout.item_share_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.share_content_tv;
      TextView shareContentTv = rootView.findViewById(id);
      if (shareContentTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.watch_num_tv;
      TextView watchNumTv = rootView.findViewById(id);
      if (watchNumTv == null) {
        break missingId;
      }

      // The cast requires the bound view's top element to be a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new ItemShareInfoBinding((ConstraintLayout) rootView, shareContentTv, timeTv,
          watchNumTv);
    }
    // getResourceName turns the integer id of the failed lookup into its full resource name for
    // the message. The label and this local share the name missingId, which Java allows because
    // labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
