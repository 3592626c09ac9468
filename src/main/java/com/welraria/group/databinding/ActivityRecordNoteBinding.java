/*
 * Binds the record-note layout, whose root LinearLayout is both rootView and noteLl and which
 * contains one list found by ID. inflate creates the layout and passes the root to bind. bind
 * throws a NullPointerException naming note_rv if that list is absent, and otherwise returns the
 * binding.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityRecordNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noteLl;

  @NonNull
  public final AutoRecyclerView noteRv;

  private ActivityRecordNoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noteLl,
      @NonNull AutoRecyclerView noteRv) {
    this.rootView = rootView;
    this.noteLl = noteLl;
    this.noteRv = noteRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither attached nor given parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout parameters only; attaching happens below by hand, so bind still
    // receives the inflated root.
    View root = inflater.inflate(R.layout.activity_record_note, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordNoteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Taken from the root without a lookup, so only note_rv can be reported missing; a
      // non-LinearLayout root throws ClassCastException.
      LinearLayout noteLl = (LinearLayout) rootView;

      id = R.id.note_rv;
      AutoRecyclerView noteRv = (AutoRecyclerView) rootView.findViewById(id);
      if (noteRv == null) {
        break missingId;
      }

      return new ActivityRecordNoteBinding((LinearLayout) rootView, noteLl, noteRv);
    }
    // id can only be note_rv here, so a failure message ends in id/note_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
