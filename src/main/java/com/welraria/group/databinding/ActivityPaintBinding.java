/*
 * Gives typed access to the views of the paint screen's layout. Both `inflate` overloads end in
 * `bind`, which looks up every required view under the root by id. `bind` then hands the views to
 * the private constructor, which stores them in public final fields. The layout's root must be a
 * `DrawerLayout`: `bind` casts to it and `getRoot` returns it. Callers inflate or bind once and
 * then read the fields; after construction nothing is reassigned, so a binding always points at
 * the view tree it was built from.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityPaintBinding implements ViewBinding {
  /**
   * Root of the view tree this binding was built from, kept for `getRoot`. `bind` fills it by
   * casting the view it was given, not by an id lookup.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView addImageTwo;

  @NonNull
  public final LinearLayout addImgLl;

  @NonNull
  public final TextView clearTv;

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
  public final LinearLayout colorBarLl;

  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final RelativeLayout drawRl;

  /**
   * Holds the same object as `rootView`. `bind` casts the root view once for this field and once
   * for the constructor's first argument, so the two fields never differ.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView eraserClearAll;

  @NonNull
  public final LinearLayout eraserLl;

  @NonNull
  public final ImageView eraserSize1;

  @NonNull
  public final ImageView eraserSize2;

  @NonNull
  public final ImageView eraserSize3;

  @NonNull
  public final ImageView ivCancelRecord;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final ImageView ivFinishRecord;

  @NonNull
  public final LinearLayout keyboradLl;

  @NonNull
  public final ImageView lableIv;

  @NonNull
  public final TextView lableTv;

  @NonNull
  public final LinearLayout listLl;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final LinearLayout mainLl1;

  @NonNull
  public final FrameLayout menuFl;

  @NonNull
  public final TextView menuTv;

  @NonNull
  public final ConstraintLayout navCl;

  @NonNull
  public final ImageView navIv;

  @NonNull
  public final TextView navTv;

  /**
   * Typed as the app's own pager class. The lookup in `bind` casts to this class, so the layout
   * must declare exactly this type, or a subclass of it, under `nav_view_pager`.
   */
  @NonNull
  public final AutoScollViewPager navViewPager;

  @NonNull
  public final ImageView point1;

  @NonNull
  public final ImageView point2;

  @NonNull
  public final ImageView point3;

  @NonNull
  public final ImageView point4;

  @NonNull
  public final ImageView point5;

  @NonNull
  public final ImageView point6;

  @NonNull
  public final ImageView point7;

  @NonNull
  public final ImageView point8;

  @NonNull
  public final LinearLayout recognitionLl;

  @NonNull
  public final LinearLayout replayLl;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCardBg;

  @NonNull
  public final RelativeLayout rlEraser;

  @NonNull
  public final LinearLayout rlRecord;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final LinearLayout secondLl;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final LinearLayout typeLl;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final EditText valueEt;

  @NonNull
  public final TextView valueTv;

  /**
   * Like `navViewPager`, this field uses an app-specific view class. It is filled from the
   * `view_pager` id, and the declared type must match that element in the layout.
   */
  @NonNull
  public final PaintingViewPager viewPager;

  @NonNull
  public final LinearLayout voiceLl;

  /**
   * Only `bind` calls this constructor, after every lookup has returned a non-null view. The
   * constructor itself does no checking and simply copies each argument into the field of the same
   * name.
   */
  private ActivityPaintBinding(@NonNull DrawerLayout rootView, @NonNull ImageView addImageTwo,
      @NonNull LinearLayout addImgLl, @NonNull TextView clearTv, @NonNull ImageView closeIv,
      @NonNull ImageView coincideIv, @NonNull LinearLayout coincideLl, @NonNull TextView coincideTv,
      @NonNull ImageView collectIv, @NonNull LinearLayout collectLl,
      @NonNull LinearLayout colorBarLl, @NonNull LinearLayout commentLl,
      @NonNull RelativeLayout drawRl, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView eraserClearAll, @NonNull LinearLayout eraserLl,
      @NonNull ImageView eraserSize1, @NonNull ImageView eraserSize2,
      @NonNull ImageView eraserSize3, @NonNull ImageView ivCancelRecord,
      @NonNull ImageView ivEraser, @NonNull ImageView ivFinishRecord,
      @NonNull LinearLayout keyboradLl, @NonNull ImageView lableIv, @NonNull TextView lableTv,
      @NonNull LinearLayout listLl, @NonNull LinearLayout ll, @NonNull LinearLayout llClose,
      @NonNull LinearLayout mainLl, @NonNull LinearLayout mainLl1, @NonNull FrameLayout menuFl,
      @NonNull TextView menuTv, @NonNull ConstraintLayout navCl, @NonNull ImageView navIv,
      @NonNull TextView navTv, @NonNull AutoScollViewPager navViewPager,
      @NonNull ImageView point1, @NonNull ImageView point2, @NonNull ImageView point3,
      @NonNull ImageView point4, @NonNull ImageView point5, @NonNull ImageView point6,
      @NonNull ImageView point7, @NonNull ImageView point8,
      @NonNull LinearLayout recognitionLl, @NonNull LinearLayout replayLl,
      @NonNull LinearLayout rlBottom, @NonNull RelativeLayout rlCardBg,
      @NonNull RelativeLayout rlEraser, @NonNull LinearLayout rlRecord, @NonNull TextView saveTv,
      @NonNull LinearLayout secondLl, @NonNull LinearLayout shareLl,
      @NonNull TabLayout tabLayout, @NonNull TextView tvRecordTime,
      @NonNull LinearLayout typeLl, @NonNull TextView typeTv, @NonNull EditText valueEt,
      @NonNull TextView valueTv, @NonNull PaintingViewPager viewPager,
      @NonNull LinearLayout voiceLl) {
    this.rootView = rootView;
    this.addImageTwo = addImageTwo;
    this.addImgLl = addImgLl;
    this.clearTv = clearTv;
    this.closeIv = closeIv;
    this.coincideIv = coincideIv;
    this.coincideLl = coincideLl;
    this.coincideTv = coincideTv;
    this.collectIv = collectIv;
    this.collectLl = collectLl;
    this.colorBarLl = colorBarLl;
    this.commentLl = commentLl;
    this.drawRl = drawRl;
    this.drawerLayout = drawerLayout;
    this.eraserClearAll = eraserClearAll;
    this.eraserLl = eraserLl;
    this.eraserSize1 = eraserSize1;
    this.eraserSize2 = eraserSize2;
    this.eraserSize3 = eraserSize3;
    this.ivCancelRecord = ivCancelRecord;
    this.ivEraser = ivEraser;
    this.ivFinishRecord = ivFinishRecord;
    this.keyboradLl = keyboradLl;
    this.lableIv = lableIv;
    this.lableTv = lableTv;
    this.listLl = listLl;
    this.ll = ll;
    this.llClose = llClose;
    this.mainLl = mainLl;
    this.mainLl1 = mainLl1;
    this.menuFl = menuFl;
    this.menuTv = menuTv;
    this.navCl = navCl;
    this.navIv = navIv;
    this.navTv = navTv;
    this.navViewPager = navViewPager;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.point4 = point4;
    this.point5 = point5;
    this.point6 = point6;
    this.point7 = point7;
    this.point8 = point8;
    this.recognitionLl = recognitionLl;
    this.replayLl = replayLl;
    this.rlBottom = rlBottom;
    this.rlCardBg = rlCardBg;
    this.rlEraser = rlEraser;
    this.rlRecord = rlRecord;
    this.saveTv = saveTv;
    this.secondLl = secondLl;
    this.shareLl = shareLl;
    this.tabLayout = tabLayout;
    this.tvRecordTime = tvRecordTime;
    this.typeLl = typeLl;
    this.typeTv = typeTv;
    this.valueEt = valueEt;
    this.valueTv = valueTv;
    this.viewPager = viewPager;
    this.voiceLl = voiceLl;
  }

  /**
   * Returns the root that `bind` received. This is the view an activity passes to
   * `setContentView`, and it is the same object as `drawerLayout`.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With a null parent, `LayoutInflater` cannot build
   * layout params for the root, so any layout attributes on the root element in XML are dropped.
   * This suits an activity's content view, where the window supplies the layout params.
   */
  @NonNull
  public static ActivityPaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When `attachToParent` is true, `parent` must be non-null, because `parent.addView(root)` is
   * called directly. When it is false, `parent` may be null, and if given it is only used to build
   * the root's layout params.
   */
  @NonNull
  public static ActivityPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards. This way the method
    // gets back the inflated root itself rather than the parent, and `bind` always receives the
    // layout's own top-level view.
    View root = inflater.inflate(R.layout.activity_paint, parent, false);
    if (attachToParent) {
      // The view is added to `parent` before `bind` runs. If a required view is missing, `bind`
      // throws after the root is already attached.
      parent.addView(root);
    }
    // Every inflate path ends here. Failing to find a view surfaces from `bind`, not from
    // inflation.
    return bind(root);
  }

  /**
   * Accepts any view, but that view must be the root of an inflated `activity_paint` layout.
   * `findViewById` searches the view and all its descendants, so binding a subtree that lacks some
   * ids fails. `findViewById` returns whatever type each local expects. If an id exists but its
   * view is of another class, a `ClassCastException` comes from that assignment rather than the
   * missing-view `NullPointerException` at the end.
   */
  @NonNull
  public static ActivityPaintBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id still set, for the error message below.
    int id;
    // A labeled block lets any failed lookup jump past the `return` with a single `break`, instead
    // of needing a separate throw for each of the roughly sixty views. Only the code after the
    // block can run on a failure, and it always throws.
    missingId: {
      id = R.id.add_image_two;
      // The order of these lookups decides which id is reported when several are missing. Only the
      // first absent one in this sequence reaches the error message.
      ImageView addImageTwo = rootView.findViewById(id);
      if (addImageTwo == null) {
        break missingId;
      }

      id = R.id.add_img_ll;
      LinearLayout addImgLl = rootView.findViewById(id);
      if (addImgLl == null) {
        break missingId;
      }

      id = R.id.clear_tv;
      TextView clearTv = rootView.findViewById(id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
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

      id = R.id.color_bar_ll;
      LinearLayout colorBarLl = rootView.findViewById(id);
      if (colorBarLl == null) {
        break missingId;
      }

      id = R.id.comment_ll;
      LinearLayout commentLl = rootView.findViewById(id);
      if (commentLl == null) {
        break missingId;
      }

      id = R.id.draw_rl;
      RelativeLayout drawRl = rootView.findViewById(id);
      if (drawRl == null) {
        break missingId;
      }

      // No id lookup happens here. The root itself is cast to `DrawerLayout`, so a root of any
      // other type throws `ClassCastException` at this line. This only happens if every lookup
      // before it succeeded; an earlier missing view throws the `NullPointerException` first.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.eraser_clear_all;
      TextView eraserClearAll = rootView.findViewById(id);
      if (eraserClearAll == null) {
        break missingId;
      }

      id = R.id.eraser_ll;
      LinearLayout eraserLl = rootView.findViewById(id);
      if (eraserLl == null) {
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

      id = R.id.iv_cancelRecord;
      ImageView ivCancelRecord = rootView.findViewById(id);
      if (ivCancelRecord == null) {
        break missingId;
      }

      // The id ends in an underscore while the local and field are named `ivEraser`. A rename in
      // the layout has to be matched here, in the field and in the constructor.
      id = R.id.iv_eraser_;
      ImageView ivEraser = rootView.findViewById(id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.iv_finishRecord;
      ImageView ivFinishRecord = rootView.findViewById(id);
      if (ivFinishRecord == null) {
        break missingId;
      }

      id = R.id.keyborad_ll;
      LinearLayout keyboradLl = rootView.findViewById(id);
      if (keyboradLl == null) {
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

      // This id also carries a trailing underscore, and it maps to the field `ll`.
      id = R.id.ll_;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = rootView.findViewById(id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = rootView.findViewById(id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.main_ll1;
      LinearLayout mainLl1 = rootView.findViewById(id);
      if (mainLl1 == null) {
        break missingId;
      }

      id = R.id.menu_fl;
      FrameLayout menuFl = rootView.findViewById(id);
      if (menuFl == null) {
        break missingId;
      }

      id = R.id.menu_tv;
      TextView menuTv = rootView.findViewById(id);
      if (menuTv == null) {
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
      // Here too the cast target is the custom pager class, so the element at this id must be
      // declared with that class in the layout.
      AutoScollViewPager navViewPager = rootView.findViewById(id);
      if (navViewPager == null) {
        break missingId;
      }

      // The eight `point` lookups run in numeric order, so a layout missing both `point3` and
      // `point6` reports `point3`.
      id = R.id.point1;
      ImageView point1 = rootView.findViewById(id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point2;
      ImageView point2 = rootView.findViewById(id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.point3;
      ImageView point3 = rootView.findViewById(id);
      if (point3 == null) {
        break missingId;
      }

      id = R.id.point4;
      ImageView point4 = rootView.findViewById(id);
      if (point4 == null) {
        break missingId;
      }

      id = R.id.point5;
      ImageView point5 = rootView.findViewById(id);
      if (point5 == null) {
        break missingId;
      }

      id = R.id.point6;
      ImageView point6 = rootView.findViewById(id);
      if (point6 == null) {
        break missingId;
      }

      id = R.id.point7;
      ImageView point7 = rootView.findViewById(id);
      if (point7 == null) {
        break missingId;
      }

      id = R.id.point8;
      ImageView point8 = rootView.findViewById(id);
      if (point8 == null) {
        break missingId;
      }

      id = R.id.recognition_ll;
      LinearLayout recognitionLl = rootView.findViewById(id);
      if (recognitionLl == null) {
        break missingId;
      }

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

      id = R.id.rl_record;
      LinearLayout rlRecord = rootView.findViewById(id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = rootView.findViewById(id);
      if (saveTv == null) {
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

      // The Material `TabLayout` is checked like the platform views. A null result means the id is
      // absent from the tree.
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_recordTime;
      TextView tvRecordTime = rootView.findViewById(id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.type_ll;
      LinearLayout typeLl = rootView.findViewById(id);
      if (typeLl == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.value_et;
      EditText valueEt = rootView.findViewById(id);
      if (valueEt == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = rootView.findViewById(id);
      if (valueTv == null) {
        break missingId;
      }

      // Like `navViewPager`, this lookup must match the layout's declared custom class, or the
      // assignment throws.
      id = R.id.view_pager;
      PaintingViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This is the last required view. Reaching the `return` below means every lookup succeeded,
      // so all constructor arguments are non-null.
      id = R.id.voice_ll;
      LinearLayout voiceLl = rootView.findViewById(id);
      if (voiceLl == null) {
        break missingId;
      }

      // The first argument casts the root again, so `rootView` and `drawerLayout` end up referring
      // to one object. The arguments follow the constructor's parameter order exactly, and a
      // reorder of fields must change both places together.
      return new ActivityPaintBinding((DrawerLayout) rootView, addImageTwo, addImgLl, clearTv,
          closeIv, coincideIv, coincideLl, coincideTv, collectIv, collectLl, colorBarLl,
          commentLl, drawRl, drawerLayout, eraserClearAll, eraserLl, eraserSize1, eraserSize2,
          eraserSize3, ivCancelRecord, ivEraser, ivFinishRecord, keyboradLl, lableIv, lableTv,
          listLl, ll, llClose, mainLl, mainLl1, menuFl, menuTv, navCl, navIv, navTv, navViewPager,
          point1, point2, point3, point4, point5, point6, point7, point8, recognitionLl, replayLl,
          rlBottom, rlCardBg, rlEraser, rlRecord, saveTv, secondLl, shareLl, tabLayout,
          tvRecordTime, typeLl, typeTv, valueEt, valueTv, viewPager, voiceLl);
    }
    // Reached only through a `break`, with `id` still holding the failed lookup's constant. For
    // example, if every view up to `color_bar_ll` is present but `comment_ll` is not, `id` is
    // `R.id.comment_ll`. The name then resolves to the `package:id/comment_ll` form.
    String missingId = rootView.getResources().getResourceName(id);
    // A `NullPointerException` signals a layout that doesn't match this binding, and the message
    // includes the full resource name. Callers that catch it can read which view was absent, but
    // not whether more views are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
