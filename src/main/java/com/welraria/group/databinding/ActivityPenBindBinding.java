/*
 * Gives typed access to the views of the activity_pen_bind layout, so callers avoid repeated
 * findViewById lookups. Both inflate overloads inflate that layout and pass the root to bind. bind
 * finds each required child by id, casts the root to LinearLayout and hands everything to the
 * private constructor. If any child is missing, bind throws a NullPointerException that names it,
 * so a binding object exists only when every field is filled.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ActivityPenBindBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot. bind also stores this same object in
   * llPenHint.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bluetoothIv;

  @NonNull
  public final LinearLayout bluetoothLl;

  @NonNull
  public final LinearLayout btLl;

  @NonNull
  public final Button completeBt;

  @NonNull
  public final LinearLayout dataLl;

  @NonNull
  public final ConstraintLayout hintCl;

  /**
   * Not looked up by id: bind assigns the root view itself here, so llPenHint and getRoot() are
   * one object.
   */
  @NonNull
  public final LinearLayout llPenHint;

  @NonNull
  public final LinearLayout noDataLl;

  @NonNull
  public final ImageView penHintIv;

  @NonNull
  public final RecyclerView penRv;

  @NonNull
  public final Button searchBt;

  @NonNull
  public final RelativeLayout searchRl;

  private ActivityPenBindBinding(@NonNull LinearLayout rootView, @NonNull ImageView bluetoothIv,
      @NonNull LinearLayout bluetoothLl, @NonNull LinearLayout btLl, @NonNull Button completeBt,
      @NonNull LinearLayout dataLl, @NonNull ConstraintLayout hintCl,
      @NonNull LinearLayout llPenHint, @NonNull LinearLayout noDataLl, @NonNull ImageView penHintIv,
      @NonNull RecyclerView penRv, @NonNull Button searchBt, @NonNull RelativeLayout searchRl) {
    this.rootView = rootView;
    this.bluetoothIv = bluetoothIv;
    this.bluetoothLl = bluetoothLl;
    this.btLl = btLl;
    this.completeBt = completeBt;
    this.dataLl = dataLl;
    this.hintCl = hintCl;
    this.llPenHint = llPenHint;
    this.noDataLl = noDataLl;
    this.penHintIv = penHintIv;
    this.penRv = penRv;
    this.searchBt = searchBt;
    this.searchRl = searchRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPenBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPenBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type for
    // the root. Attaching is done by hand below, so the inflater is always told not to attach.
    View root = inflater.inflate(R.layout.activity_pen_bind, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPenBindBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported after the block.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id being sought. For
    // example, if bluetooth_iv is found but bluetooth_ll is not, the second check breaks with id
    // equal to R.id.bluetooth_ll, and that name goes into the message.
    missingId: {
      id = R.id.bluetooth_iv;
      ImageView bluetoothIv = rootView.findViewById(id);
      if (bluetoothIv == null) {
        break missingId;
      }

      id = R.id.bluetooth_ll;
      LinearLayout bluetoothLl = rootView.findViewById(id);
      if (bluetoothLl == null) {
        break missingId;
      }

      id = R.id.bt_ll;
      LinearLayout btLl = rootView.findViewById(id);
      if (btLl == null) {
        break missingId;
      }

      id = R.id.complete_bt;
      Button completeBt = rootView.findViewById(id);
      if (completeBt == null) {
        break missingId;
      }

      id = R.id.data_ll;
      LinearLayout dataLl = rootView.findViewById(id);
      if (dataLl == null) {
        break missingId;
      }

      id = R.id.hint_cl;
      ConstraintLayout hintCl = rootView.findViewById(id);
      if (hintCl == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout. No null
      // check is needed because rootView is the argument itself.
      LinearLayout llPenHint = (LinearLayout) rootView;

      id = R.id.no_data_ll;
      LinearLayout noDataLl = rootView.findViewById(id);
      if (noDataLl == null) {
        break missingId;
      }

      id = R.id.pen_hint_iv;
      ImageView penHintIv = rootView.findViewById(id);
      if (penHintIv == null) {
        break missingId;
      }

      id = R.id.pen_rv;
      RecyclerView penRv = rootView.findViewById(id);
      if (penRv == null) {
        break missingId;
      }

      id = R.id.search_bt;
      Button searchBt = rootView.findViewById(id);
      if (searchBt == null) {
        break missingId;
      }

      id = R.id.search_rl;
      RelativeLayout searchRl = rootView.findViewById(id);
      if (searchRl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no constructor argument is null.
      return new ActivityPenBindBinding((LinearLayout) rootView, bluetoothIv, bluetoothLl, btLl,
          completeBt, dataLl, hintCl, llPenHint, noDataLl, penHintIv, penRv, searchBt, searchRl);
    }
    // Turns the numeric id left by the failed check into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
