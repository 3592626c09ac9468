/*
 * Holds typed references to the views of the activity_share_note layout, so callers read fields
 * instead of repeating lookups. Both inflate overloads end in bind, and bind can also take a root
 * inflated elsewhere. bind resolves each required child by id and either builds the binding or
 * throws, naming the first view it could not find.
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

public final class ActivityShareNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBt;

  @NonNull
  public final AutoRecyclerView noteRv;

  /**
   * Same object as the LinearLayout root returned by getRoot; bind casts the root instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout shareLl;

  private ActivityShareNoteBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBt,
      @NonNull AutoRecyclerView noteRv, @NonNull LinearLayout shareLl) {
    this.rootView = rootView;
    this.confirmBt = confirmBt;
    this.noteRv = noteRv;
    this.shareLl = shareLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and attaching waits for addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the lookup that failed; if
    // confirm_bt exists but note_rv does not, the message carries the resource name of note_rv.
    missingId: {
      id = R.id.confirm_bt;
      Button confirmBt = rootView.findViewById(id);
      if (confirmBt == null) {
        break missingId;
      }

      id = R.id.note_rv;
      AutoRecyclerView noteRv = rootView.findViewById(id);
      if (noteRv == null) {
        break missingId;
      }

      LinearLayout shareLl = (LinearLayout) rootView;

      return new ActivityShareNoteBinding((LinearLayout) rootView, confirmBt, noteRv, shareLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
