/*
 * Wraps the fragment_voice_share layout, whose LinearLayout root must contain an AutoRecyclerView
 * with id note_rv and a SmartRefreshLayout with id smart_refresh. inflate builds the view tree and
 * delegates to bind. bind finds both children and returns a binding that holds the root and the
 * two children, or fails with a NullPointerException naming the first child that is absent.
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

public final class FragmentVoiceShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView noteRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentVoiceShareBinding(@NonNull LinearLayout rootView,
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
  public static FragmentVoiceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it, and the explicit addView below does the attach when it is
    // requested.
    View root = inflater.inflate(R.layout.fragment_voice_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.note_rv;
      AutoRecyclerView noteRv = (AutoRecyclerView) rootView.findViewById(id);
      if (noteRv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Both children were found by this point, so only the root cast can still fail here.
      return new FragmentVoiceShareBinding((LinearLayout) rootView, noteRv, smartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
