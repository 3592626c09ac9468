/*
 * Binds the fragment_note_share layout to typed references for its LinearLayout root, an
 * AutoRecyclerView and a SmartRefreshLayout. inflate creates the tree and passes it to bind, which
 * throws naming the first absent ID, so a returned holder has both children set.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class FragmentNoteShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView noteRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentNoteShareBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView noteRv, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.noteRv = noteRv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_note_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteShareBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.note_rv;
      AutoRecyclerView noteRv = rootView.findViewById(id);
      if (noteRv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root other than a LinearLayout throws
      // ClassCastException.
      return new FragmentNoteShareBinding((LinearLayout) rootView, noteRv, smartRefresh);
    }
    // note_rv is checked before smart_refresh, so if both are missing the message names note_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
