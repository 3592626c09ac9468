/*
 * Binds the activity_voice_note layout: a LinearLayout root under which bind finds a
 * SmartRefreshLayout and an AutoRecyclerView by ID. The root is also exposed as voiceLl, so
 * getRoot and voiceLl return the same view.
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

public final class ActivityVoiceNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout smart;

  @NonNull
  public final LinearLayout voiceLl;

  @NonNull
  public final AutoRecyclerView voiceRv;

  private ActivityVoiceNoteBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout smart, @NonNull LinearLayout voiceLl,
      @NonNull AutoRecyclerView voiceRv) {
    this.rootView = rootView;
    this.smart = smart;
    this.voiceLl = voiceLl;
    this.voiceRv = voiceRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_voice_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.smart;
      SmartRefreshLayout smart = (SmartRefreshLayout) rootView.findViewById(id);
      if (smart == null) {
        break missingId;
      }

      // voiceLl needs no lookup because it is the root. id still holds smart here and is set to
      // voice_rv before that lookup.
      LinearLayout voiceLl = (LinearLayout) rootView;

      id = R.id.voice_rv;
      AutoRecyclerView voiceRv = (AutoRecyclerView) rootView.findViewById(id);
      if (voiceRv == null) {
        break missingId;
      }

      // The root and voiceLl are passed separately, but they are the same object, cast once each.
      return new ActivityVoiceNoteBinding((LinearLayout) rootView, smart, voiceLl, voiceRv);
    }
    // If voice_rv is absent, the message ends with com.welraria.group:id/voice_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
