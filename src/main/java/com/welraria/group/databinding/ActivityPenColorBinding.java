/*
 * Gives typed access to the views of the activity_pen_color layout: a card, ten colour entries and
 * six size entries, all but the card being RelativeLayouts. Both inflate overloads inflate the
 * layout and pass its root to bind. bind fills the fields by id lookups in a fixed order and then
 * builds the object through the private constructor. If any lookup fails, bind throws a
 * NullPointerException naming the first id that failed. Because of this, a returned binding never
 * holds a null field.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ActivityPenColorBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind stores this same object in rlAll.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvAll;

  /**
   * Not found by id: bind casts the root view into this field, so rlAll and getRoot() are the same
   * object.
   */
  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlPenColorBlack;

  @NonNull
  public final RelativeLayout rlPenColorBlue;

  @NonNull
  public final RelativeLayout rlPenColorGray;

  @NonNull
  public final RelativeLayout rlPenColorGreen;

  @NonNull
  public final RelativeLayout rlPenColorLightblue;

  @NonNull
  public final RelativeLayout rlPenColorLightgray;

  @NonNull
  public final RelativeLayout rlPenColorOrange;

  @NonNull
  public final RelativeLayout rlPenColorPurple;

  @NonNull
  public final RelativeLayout rlPenColorRed;

  @NonNull
  public final RelativeLayout rlPenColorYellow;

  @NonNull
  public final RelativeLayout rlPenSize10;

  @NonNull
  public final RelativeLayout rlPenSize15;

  @NonNull
  public final RelativeLayout rlPenSize20;

  @NonNull
  public final RelativeLayout rlPenSize25;

  @NonNull
  public final RelativeLayout rlPenSize30;

  @NonNull
  public final RelativeLayout rlPenSize5;

  /**
   * Private, so instances are created only by bind after all lookups have succeeded.
   */
  private ActivityPenColorBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvAll,
      @NonNull RelativeLayout rlAll, @NonNull RelativeLayout rlPenColorBlack,
      @NonNull RelativeLayout rlPenColorBlue, @NonNull RelativeLayout rlPenColorGray,
      @NonNull RelativeLayout rlPenColorGreen, @NonNull RelativeLayout rlPenColorLightblue,
      @NonNull RelativeLayout rlPenColorLightgray, @NonNull RelativeLayout rlPenColorOrange,
      @NonNull RelativeLayout rlPenColorPurple, @NonNull RelativeLayout rlPenColorRed,
      @NonNull RelativeLayout rlPenColorYellow, @NonNull RelativeLayout rlPenSize10,
      @NonNull RelativeLayout rlPenSize15, @NonNull RelativeLayout rlPenSize20,
      @NonNull RelativeLayout rlPenSize25, @NonNull RelativeLayout rlPenSize30,
      @NonNull RelativeLayout rlPenSize5) {
    this.rootView = rootView;
    this.cvAll = cvAll;
    this.rlAll = rlAll;
    this.rlPenColorBlack = rlPenColorBlack;
    this.rlPenColorBlue = rlPenColorBlue;
    this.rlPenColorGray = rlPenColorGray;
    this.rlPenColorGreen = rlPenColorGreen;
    this.rlPenColorLightblue = rlPenColorLightblue;
    this.rlPenColorLightgray = rlPenColorLightgray;
    this.rlPenColorOrange = rlPenColorOrange;
    this.rlPenColorPurple = rlPenColorPurple;
    this.rlPenColorRed = rlPenColorRed;
    this.rlPenColorYellow = rlPenColorYellow;
    this.rlPenSize10 = rlPenSize10;
    this.rlPenSize15 = rlPenSize15;
    this.rlPenSize20 = rlPenSize20;
    this.rlPenSize25 = rlPenSize25;
    this.rlPenSize30 = rlPenSize30;
    this.rlPenSize5 = rlPenSize5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPenColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPenColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root with layout params
    // for that parent type. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_pen_color, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException, so
    // callers must supply a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPenColorBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported after the block.
    int id;
    // The lookups run card first, then colours, then sizes, and the message reports only the first
    // miss. For example, if both rl_pen_color_red and rl_pen_size_5 are absent, red is checked
    // earlier, so the break leaves id at R.id.rl_pen_color_red and that name is reported.
    missingId: {
      id = R.id.cv_all;
      CardView cvAll = rootView.findViewById(id);
      if (cvAll == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout. It also
      // comes before the colour lookups, so a wrong root type fails before any missing colour or
      // size entry can be reported.
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.rl_pen_color_black;
      RelativeLayout rlPenColorBlack = rootView.findViewById(id);
      if (rlPenColorBlack == null) {
        break missingId;
      }

      id = R.id.rl_pen_color_blue;
      RelativeLayout rlPenColorBlue = rootView.findViewById(id);
      if (rlPenColorBlue == null) {
        break missingId;
      }

      id = R.id.rl_pen_color_gray;
      RelativeLayout rlPenColorGray = rootView.findViewById(id);
      if (rlPenColorGray == null) {
        break missingId;
      }

      id = R.id.rl_pen_color_green;
      RelativeLayout rlPenColorGreen = rootView.findViewById(id);
      if (rlPenColorGreen == null) {
        break missingId;
      }

      id = R.id.rl_pen_color_lightblue;
      RelativeLayout rlPenColorLightblue = rootView.findViewById(id);
      if (rlPenColorLightblue == null) {
        break missingId;
      }

      id = R.id.rl_pen_color_lightgray;
      RelativeLayout rlPenColorLightgray = rootView.findViewById(id);
      if (rlPenColorLightgray == null) {
        break missingId;
      }

      id = R.id.rl_pen_color_orange;
      RelativeLayout rlPenColorOrange = rootView.findViewById(id);
      if (rlPenColorOrange == null) {
        break missingId;
      }

      id = R.id.rl_pen_color_purple;
      RelativeLayout rlPenColorPurple = rootView.findViewById(id);
      if (rlPenColorPurple == null) {
        break missingId;
      }

      id = R.id.rl_pen_color_red;
      RelativeLayout rlPenColorRed = rootView.findViewById(id);
      if (rlPenColorRed == null) {
        break missingId;
      }

      id = R.id.rl_pen_color_yellow;
      RelativeLayout rlPenColorYellow = rootView.findViewById(id);
      if (rlPenColorYellow == null) {
        break missingId;
      }

      id = R.id.rl_pen_size_10;
      RelativeLayout rlPenSize10 = rootView.findViewById(id);
      if (rlPenSize10 == null) {
        break missingId;
      }

      id = R.id.rl_pen_size_15;
      RelativeLayout rlPenSize15 = rootView.findViewById(id);
      if (rlPenSize15 == null) {
        break missingId;
      }

      id = R.id.rl_pen_size_20;
      RelativeLayout rlPenSize20 = rootView.findViewById(id);
      if (rlPenSize20 == null) {
        break missingId;
      }

      id = R.id.rl_pen_size_25;
      RelativeLayout rlPenSize25 = rootView.findViewById(id);
      if (rlPenSize25 == null) {
        break missingId;
      }

      id = R.id.rl_pen_size_30;
      RelativeLayout rlPenSize30 = rootView.findViewById(id);
      if (rlPenSize30 == null) {
        break missingId;
      }

      // The size-5 entry is checked last, after size 30. It is reported only when every other view
      // was found.
      id = R.id.rl_pen_size_5;
      RelativeLayout rlPenSize5 = rootView.findViewById(id);
      if (rlPenSize5 == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. The types are alike, so
      // swapping two RelativeLayouts would still compile but bind the wrong fields.
      return new ActivityPenColorBinding((RelativeLayout) rootView, cvAll, rlAll,
          rlPenColorBlack, rlPenColorBlue, rlPenColorGray, rlPenColorGreen, rlPenColorLightblue,
          rlPenColorLightgray, rlPenColorOrange, rlPenColorPurple, rlPenColorRed, rlPenColorYellow,
          rlPenSize10, rlPenSize15, rlPenSize20, rlPenSize25, rlPenSize30, rlPenSize5);
    }
    // id still holds the value set just before the failing check, so the name matches the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
