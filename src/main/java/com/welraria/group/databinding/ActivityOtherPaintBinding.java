/*
 * Collects typed references to the views of the activity_other_paint layout, so callers use fields
 * instead of repeated lookups. Both inflate overloads build the layout and then hand its root to
 * bind. bind can also take a view tree built elsewhere. bind looks up each child by id, in a fixed
 * order, and passes the results to the private constructor. The root must be a LinearLayout,
 * because bind casts it. That same root object is stored as rootView and as paintLl.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.welraria.group.R;
import com.welraria.group.util.PaintingViewPager;
import com.welraria.group.view.control.AutoScollViewPager;

/**
 * All fields are final and set once in the constructor. A binding therefore always points at the
 * one view tree that bind was given.
 */
public final class ActivityOtherPaintBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same object in again as paintLl, so the two fields are
   * one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView coincideIv;

  @NonNull
  public final LinearLayout coincideLl;

  @NonNull
  public final TextView coincideTv;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final LinearLayout collectLl;

  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView eraserClearAll;

  @NonNull
  public final ImageView eraserSize1;

  @NonNull
  public final ImageView eraserSize2;

  @NonNull
  public final ImageView eraserSize3;

  @NonNull
  public final ImageView lableIv;

  @NonNull
  public final TextView lableTv;

  @NonNull
  public final LinearLayout listLl;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final FrameLayout menuFl;

  @NonNull
  public final ConstraintLayout navCl;

  @NonNull
  public final ImageView navIv;

  @NonNull
  public final TextView navTv;

  /**
   * Declared with the project's own pager type. The view at nav_view_pager must be that type, or
   * the assignment in bind fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AutoScollViewPager navViewPager;

  @NonNull
  public final LinearLayout optimizeLl;

  /**
   * Unlike the other public fields, this one is not found by id. It is the root view cast to
   * LinearLayout, so it is identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout paintLl;

  @NonNull
  public final LinearLayout replayLl;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCardBg;

  @NonNull
  public final RelativeLayout rlEraser;

  @NonNull
  public final LinearLayout secondLl;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final PaintingViewPager viewPager;

  /**
   * Private, so a binding can only come from bind. bind calls it only after every lookup returned
   * a non-null view, which is why each parameter can be marked non-null.
   */
  private ActivityOtherPaintBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageView coincideIv, @NonNull LinearLayout coincideLl,
      @NonNull TextView coincideTv, @NonNull ImageView collectIv, @NonNull LinearLayout collectLl,
      @NonNull LinearLayout commentLl, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView eraserClearAll, @NonNull ImageView eraserSize1,
      @NonNull ImageView eraserSize2, @NonNull ImageView eraserSize3, @NonNull ImageView lableIv,
      @NonNull TextView lableTv, @NonNull LinearLayout listLl, @NonNull LinearLayout llClose,
      @NonNull FrameLayout menuFl, @NonNull ConstraintLayout navCl, @NonNull ImageView navIv,
      @NonNull TextView navTv, @NonNull AutoScollViewPager navViewPager,
      @NonNull LinearLayout optimizeLl, @NonNull LinearLayout paintLl, @NonNull LinearLayout replayLl,
      @NonNull LinearLayout rlBottom, @NonNull RelativeLayout rlCardBg,
      @NonNull RelativeLayout rlEraser, @NonNull LinearLayout secondLl,
      @NonNull LinearLayout shareLl, @NonNull TabLayout tabLayout,
      @NonNull PaintingViewPager viewPager) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.coincideIv = coincideIv;
    this.coincideLl = coincideLl;
    this.coincideTv = coincideTv;
    this.collectIv = collectIv;
    this.collectLl = collectLl;
    this.commentLl = commentLl;
    this.drawerLayout = drawerLayout;
    this.eraserClearAll = eraserClearAll;
    this.eraserSize1 = eraserSize1;
    this.eraserSize2 = eraserSize2;
    this.eraserSize3 = eraserSize3;
    this.lableIv = lableIv;
    this.lableTv = lableTv;
    this.listLl = listLl;
    this.llClose = llClose;
    this.menuFl = menuFl;
    this.navCl = navCl;
    this.navIv = navIv;
    this.navTv = navTv;
    this.navViewPager = navViewPager;
    this.optimizeLl = optimizeLl;
    this.paintLl = paintLl;
    this.replayLl = replayLl;
    this.rlBottom = rlBottom;
    this.rlCardBg = rlCardBg;
    this.rlEraser = rlEraser;
    this.secondLl = secondLl;
    this.shareLl = shareLl;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the LinearLayout that bind received, not any of the looked-up children.
    return rootView;
  }

  @NonNull
  public static ActivityOtherPaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false. The layout is built standalone, and the layout params on its
    // root tag are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater does not add the view itself. The
    // parent, when given, still shapes the root's layout params, and the root is added by hand
    // below.
    View root = inflater.inflate(R.layout.activity_other_paint, parent, false);
    if (attachToParent) {
      // Runs before bind. If a required view is missing, the root is already attached to parent
      // when the exception is thrown.
      parent.addView(root);
    }
    // bind searches from the inflated root, not from parent, so lookups cannot match views that
    // parent already held.
    return bind(root);
  }

  @NonNull
  public static ActivityOtherPaintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its id in id before searching. When a null check breaks out, id still holds
    // the id that failed, and the code after the block turns it into a name. For example, if
    // rl_card_bg is absent, every earlier lookup has passed, id equals R.id.rl_card_bg, and the
    // message names that entry.
    missingId: {
      id = R.id.close_iv;
      // findViewById checks rootView itself and then its descendants, returning the first view
      // whose id matches.
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.coincide_iv;
      ImageView coincideIv = rootView.findViewById(id);
      if (coincideIv == null) {
        break missingId;
      }

      id = R.id.coincide_ll;
      LinearLayout coincideLl = rootView.findViewById(id);
      if (coincideLl == null) {
        break missingId;
      }

      id = R.id.coincide_tv;
      TextView coincideTv = rootView.findViewById(id);
      if (coincideTv == null) {
        break missingId;
      }

      id = R.id.collect_iv;
      ImageView collectIv = rootView.findViewById(id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.collect_ll;
      LinearLayout collectLl = rootView.findViewById(id);
      if (collectLl == null) {
        break missingId;
      }

      id = R.id.comment_ll;
      LinearLayout commentLl = rootView.findViewById(id);
      if (commentLl == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.eraser_clear_all;
      TextView eraserClearAll = rootView.findViewById(id);
      if (eraserClearAll == null) {
        break missingId;
      }

      id = R.id.eraser_size1;
      ImageView eraserSize1 = rootView.findViewById(id);
      if (eraserSize1 == null) {
        break missingId;
      }

      id = R.id.eraser_size2;
      ImageView eraserSize2 = rootView.findViewById(id);
      if (eraserSize2 == null) {
        break missingId;
      }

      id = R.id.eraser_size3;
      ImageView eraserSize3 = rootView.findViewById(id);
      if (eraserSize3 == null) {
        break missingId;
      }

      id = R.id.lable_iv;
      ImageView lableIv = rootView.findViewById(id);
      if (lableIv == null) {
        break missingId;
      }

      id = R.id.lable_tv;
      TextView lableTv = rootView.findViewById(id);
      if (lableTv == null) {
        break missingId;
      }

      id = R.id.list_ll;
      LinearLayout listLl = rootView.findViewById(id);
      if (listLl == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = rootView.findViewById(id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.menu_fl;
      FrameLayout menuFl = rootView.findViewById(id);
      if (menuFl == null) {
        break missingId;
      }

      id = R.id.nav_cl;
      ConstraintLayout navCl = rootView.findViewById(id);
      if (navCl == null) {
        break missingId;
      }

      id = R.id.nav_iv;
      ImageView navIv = rootView.findViewById(id);
      if (navIv == null) {
        break missingId;
      }

      id = R.id.nav_tv;
      TextView navTv = rootView.findViewById(id);
      if (navTv == null) {
        break missingId;
      }

      id = R.id.nav_view_pager;
      AutoScollViewPager navViewPager = rootView.findViewById(id);
      if (navViewPager == null) {
        break missingId;
      }

      id = R.id.optimize_ll;
      LinearLayout optimizeLl = rootView.findViewById(id);
      if (optimizeLl == null) {
        break missingId;
      }

      // Takes no lookup and no null check. If the root is not a LinearLayout, this cast throws a
      // ClassCastException before the remaining lookups run. id still holds optimize_ll here, but
      // nothing breaks out at this step.
      LinearLayout paintLl = (LinearLayout) rootView;

      id = R.id.replay_ll;
      LinearLayout replayLl = rootView.findViewById(id);
      if (replayLl == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_card_bg;
      RelativeLayout rlCardBg = rootView.findViewById(id);
      if (rlCardBg == null) {
        break missingId;
      }

      id = R.id.rl_eraser;
      RelativeLayout rlEraser = rootView.findViewById(id);
      if (rlEraser == null) {
        break missingId;
      }

      id = R.id.second_ll;
      LinearLayout secondLl = rootView.findViewById(id);
      if (secondLl == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = rootView.findViewById(id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      PaintingViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root is cast a second time for the
      // rootView argument, so rootView and paintLl are the same instance.
      return new ActivityOtherPaintBinding((LinearLayout) rootView, closeIv, coincideIv, coincideLl,
          coincideTv, collectIv, collectLl, commentLl, drawerLayout, eraserClearAll, eraserSize1,
          eraserSize2, eraserSize3, lableIv, lableTv, listLl, llClose, menuFl, navCl, navIv, navTv,
          navViewPager, optimizeLl, paintLl, replayLl, rlBottom, rlCardBg, rlEraser, secondLl,
          shareLl, tabLayout, viewPager);
    }
    // getResourceName returns the full package:type/entry form. The message therefore carries the
    // id's entry name, not the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers catching that type also catch a layout that
    // lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
