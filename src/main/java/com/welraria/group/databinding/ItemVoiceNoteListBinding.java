/*
 * Gives typed access to the fourteen child views of the item_voice_note_list layout, whose root is
 * a LinearLayout; among them are three LinearLayout groups, each holding an icon and a text view,
 * plus cover, title, duration and page-number views. inflate builds the layout and passes its root
 * to bind. bind finds every child by id and constructs the instance only when all are present;
 * otherwise it throws naming the first missing id.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemVoiceNoteListBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout operateLl;

  @NonNull
  public final TextView pageNumTv;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only from bind, after all fourteen lookups returned non-null views.
   */
  private ItemVoiceNoteListBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteIv,
      @NonNull LinearLayout deleteLl, @NonNull TextView deleteTv, @NonNull TextView durationTv,
      @NonNull ImageView editIv, @NonNull LinearLayout editLl, @NonNull TextView editTv,
      @NonNull ImageView ivCover, @NonNull LinearLayout operateLl, @NonNull TextView pageNumTv,
      @NonNull ImageView shareIv, @NonNull LinearLayout shareLl, @NonNull TextView shareTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.deleteLl = deleteLl;
    this.deleteTv = deleteTv;
    this.durationTv = durationTv;
    this.editIv = editIv;
    this.editLl = editLl;
    this.editTv = editTv;
    this.ivCover = ivCover;
    this.operateLl = operateLl;
    this.pageNumTv = pageNumTv;
    this.shareIv = shareIv;
    this.shareLl = shareLl;
    this.shareTv = shareTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself while parent still supplies
    // layout params; addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voice_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceNoteListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Lookups run in alphabetical order of id name, so when several views are missing the first
    // alphabetically is reported; for example, if both edit_ll and share_ll are absent, id is
    // R.id.edit_ll at the break and share_ll is never checked.
    missingId: {
      id = R.id.delete_iv;
      ImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.delete_ll;
      // The result is cast on assignment, so a view with this id that is not a LinearLayout throws
      // ClassCastException rather than being reported as missing.
      LinearLayout deleteLl = rootView.findViewById(id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.edit_ll;
      LinearLayout editLl = rootView.findViewById(id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.operate_ll;
      LinearLayout operateLl = rootView.findViewById(id);
      if (operateLl == null) {
        break missingId;
      }

      id = R.id.page_num_tv;
      TextView pageNumTv = rootView.findViewById(id);
      if (pageNumTv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = rootView.findViewById(id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ItemVoiceNoteListBinding((LinearLayout) rootView, deleteIv, deleteLl, deleteTv,
          durationTv, editIv, editLl, editTv, ivCover, operateLl, pageNumTv, shareIv, shareLl,
          shareTv, titleTv);
    }
    // id still holds the failed lookup; getResourceName converts it to a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
