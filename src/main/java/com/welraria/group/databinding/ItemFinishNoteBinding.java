/*
 * Binds the item_finish_note layout, a LinearLayout root with a FrameLayout and two ImageViews,
 * held as noteFl, noteIv and strokeIv. inflate builds the views, and bind looks each child up once
 * and keeps it in a final field for the life of the binding. If any child is absent, bind throws
 * before a binding is constructed.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemFinishNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout noteFl;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final ImageView strokeIv;

  private ItemFinishNoteBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout noteFl,
      @NonNull ImageView noteIv, @NonNull ImageView strokeIv) {
    this.rootView = rootView;
    this.noteFl = noteFl;
    this.noteIv = noteIv;
    this.strokeIv = strokeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinishNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinishNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_finish_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinishNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are tried in the order note_fl, note_iv, stroke_iv. Each assignment to id comes
      // before its lookup, so the error names the view that failed.
      id = R.id.note_fl;
      FrameLayout noteFl = rootView.findViewById(id);
      if (noteFl == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = rootView.findViewById(id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ItemFinishNoteBinding((LinearLayout) rootView, noteFl, noteIv, strokeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
