/*
 * Binds the fragment_thumbnail layout: three required Buttons and an AutoRecyclerView under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up the four
 * ids in order and returns the binding, or throws naming the first id not found.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class FragmentThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * allBt, collectionBt and noteBt are all found by id, in that order, before thumbnailRv.
   */
  @NonNull
  public final Button allBt;

  @NonNull
  public final Button collectionBt;

  @NonNull
  public final Button noteBt;

  @NonNull
  public final AutoRecyclerView thumbnailRv;

  private FragmentThumbnailBinding(@NonNull LinearLayout rootView, @NonNull Button allBt,
      @NonNull Button collectionBt, @NonNull Button noteBt,
      @NonNull AutoRecyclerView thumbnailRv) {
    this.rootView = rootView;
    this.allBt = allBt;
    this.collectionBt = collectionBt;
    this.noteBt = noteBt;
    this.thumbnailRv = thumbnailRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the root's layout parameters here. The root is added to the parent
    // next, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThumbnailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Since each break follows its own id assignment, the reported id is the first failure. If
    // collection_bt and thumbnail_rv are both absent, id is R.id.collection_bt when control leaves
    // the block.
    missingId: {
      id = R.id.all_bt;
      Button allBt = rootView.findViewById(id);
      if (allBt == null) {
        break missingId;
      }

      id = R.id.collection_bt;
      Button collectionBt = rootView.findViewById(id);
      if (collectionBt == null) {
        break missingId;
      }

      id = R.id.note_bt;
      Button noteBt = rootView.findViewById(id);
      if (noteBt == null) {
        break missingId;
      }

      id = R.id.thumbnail_rv;
      AutoRecyclerView thumbnailRv = rootView.findViewById(id);
      if (thumbnailRv == null) {
        break missingId;
      }

      // The three Buttons share a type, so swapping them here would still compile. Their order
      // must follow the constructor's parameters.
      return new FragmentThumbnailBinding((LinearLayout) rootView, allBt, collectionBt, noteBt,
          thumbnailRv);
    }
    // getResourceName converts the failing int id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
