/*
 * Gives typed access to the views of the item_timeline layout. Either inflate method builds the
 * layout and passes its root to bind; a root obtained elsewhere can go straight to bind. bind
 * looks up ten child views by id and hands them, with the root, to the private constructor, or
 * throws naming the first id it could not find. All fields are final and set once, so an instance
 * holds the views found when bind ran.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemTimelineBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final View oval;

  @NonNull
  public final TextView pageNumTv;

  @NonNull
  public final FrameLayout strokeFl;

  @NonNull
  public final ImageView strokeIv;

  @NonNull
  public final TextView timeTv;

  /**
   * Called only from bind, after all ten lookups succeeded, so no field is left null.
   */
  private ItemTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentCl, @NonNull View line1, @NonNull View line2,
      @NonNull TextView nameTv, @NonNull ImageView noteIv, @NonNull View oval,
      @NonNull TextView pageNumTv, @NonNull FrameLayout strokeFl, @NonNull ImageView strokeIv,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.contentCl = contentCl;
    this.line1 = line1;
    this.line2 = line2;
    this.nameTv = nameTv;
    this.noteIv = noteIv;
    this.oval = oval;
    this.pageNumTv = pageNumTv;
    this.strokeFl = strokeFl;
    this.strokeIv = strokeIv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the layout's own
    // layout_width and layout_height settings do not take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and addView below
    // attaches the root separately, so bind always receives the layout root rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each failed check breaks out of this block to the throw below and skips the constructor; for
    // example, if content_cl, line1 and line2 are found but name_tv is not, id still equals
    // R.id.name_tv at the break.
    missingId: {
      id = R.id.content_cl;
      ConstraintLayout contentCl = rootView.findViewById(id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = rootView.findViewById(id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.oval;
      View oval = rootView.findViewById(id);
      if (oval == null) {
        break missingId;
      }

      id = R.id.page_num_tv;
      TextView pageNumTv = rootView.findViewById(id);
      if (pageNumTv == null) {
        break missingId;
      }

      id = R.id.stroke_fl;
      FrameLayout strokeFl = rootView.findViewById(id);
      if (strokeFl == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemTimelineBinding((ConstraintLayout) rootView, contentCl, line1, line2, nameTv,
          noteIv, oval, pageNumTv, strokeFl, strokeIv, timeTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
