/*
 * Gives typed access to the eight child views of the item_voice_note2 layout, among them two
 * icons, a SeekBar and four text views. inflate builds the layout and passes its root to bind.
 * bind resolves the children in a fixed order and constructs the instance only when all are
 * present; otherwise it throws naming the first missing id.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemVoiceNote2Binding implements ViewBinding {
  /**
   * Private; exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView curDurationTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView voiceIv;

  /**
   * Reached only from bind, so every argument is a view that was found under rootView.
   */
  private ItemVoiceNote2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView curDurationTv, @NonNull TextView durationTv, @NonNull TextView nameTv,
      @NonNull ImageView pauseIcon, @NonNull ImageView playIcon, @NonNull SeekBar seekBar,
      @NonNull TextView timeTv, @NonNull ImageView voiceIv) {
    this.rootView = rootView;
    this.curDurationTv = curDurationTv;
    this.durationTv = durationTv;
    this.nameTv = nameTv;
    this.pauseIcon = pauseIcon;
    this.playIcon = playIcon;
    this.seekBar = seekBar;
    this.timeTv = timeTv;
    this.voiceIv = voiceIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceNote2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceNote2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout root itself; the
    // requested attachment is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voice_note2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceNote2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // On the first null lookup control jumps past the return to the throw; for example, if
    // cur_duration_tv, duration_tv and name_tv are found but pause_icon is missing, id holds
    // R.id.pause_icon.
    missingId: {
      id = R.id.cur_duration_tv;
      TextView curDurationTv = rootView.findViewById(id);
      if (curDurationTv == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pause_icon;
      ImageView pauseIcon = rootView.findViewById(id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The generic findViewById result is cast on assignment, so a view with this id that is not
      // a SeekBar throws ClassCastException rather than taking the missing-id path.
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.voice_iv;
      ImageView voiceIv = rootView.findViewById(id);
      if (voiceIv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ItemVoiceNote2Binding((ConstraintLayout) rootView, curDurationTv, durationTv,
          nameTv, pauseIcon, playIcon, seekBar, timeTv, voiceIv);
    }
    // The failing id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
