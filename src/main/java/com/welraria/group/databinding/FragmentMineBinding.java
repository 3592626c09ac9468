/*
 * Binds the fragment_mine layout, a LinearLayout root holding many child views, to one holder of
 * typed final references. inflate builds the view tree from the layout and passes it to bind; bind
 * can also be called directly on a tree inflated elsewhere. bind looks up each child ID in a fixed
 * order, stops at the first absent one and throws with that ID's resource name, so a returned
 * instance has every field set. The root is cast rather than searched, and the same object is both
 * getRoot's result and llMine.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores the view it was given here after casting it to
   * LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutHelpLl;

  @NonNull
  public final LinearLayout aboutLl;

  @NonNull
  public final LinearLayout allLl;

  @NonNull
  public final TextView allPenTv;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final TextView apprenticeTv;

  @NonNull
  public final ImageView arrowRightIv;

  @NonNull
  public final ImageView avarIv;

  @NonNull
  public final Button bindBt;

  @NonNull
  public final ImageView bookArrow;

  @NonNull
  public final AutoRecyclerView bookRv;

  @NonNull
  public final TextView bookTvMy;

  @NonNull
  public final TextView connectTv;

  @NonNull
  public final TextView elecNumTv;

  @NonNull
  public final ImageView electricIv;

  @NonNull
  public final ImageView groupBg;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final LinearLayout helpLl;

  /**
   * Same object as rootView: bind assigns the cast root instead of looking up an ID, so changes
   * made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final LinearLayout masterLl;

  @NonNull
  public final TextView masterTv;

  @NonNull
  public final LinearLayout menuLl;

  @NonNull
  public final AutoRecyclerView menuRv;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final ConstraintLayout myBookCl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ConstraintLayout penBindCl;

  @NonNull
  public final ConstraintLayout penCl;

  @NonNull
  public final ImageView penIv;

  @NonNull
  public final TextView penNameTv;

  @NonNull
  public final TextView penSerialTv;

  @NonNull
  public final ImageView penStatusIv;

  @NonNull
  public final ConstraintLayout penUnbindCl;

  @NonNull
  public final TextView penUnbindTv;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final CardView teamCv;

  @NonNull
  public final AutoRecyclerView teamRv;

  /**
   * Private, so instances come only from bind, which checks each argument for null first;
   * arguments follow the field order.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutHelpLl,
      @NonNull LinearLayout aboutLl, @NonNull LinearLayout allLl, @NonNull TextView allPenTv,
      @NonNull TextView allTv, @NonNull TextView apprenticeTv, @NonNull ImageView arrowRightIv,
      @NonNull ImageView avarIv, @NonNull Button bindBt, @NonNull ImageView bookArrow,
      @NonNull AutoRecyclerView bookRv, @NonNull TextView bookTvMy, @NonNull TextView connectTv,
      @NonNull TextView elecNumTv, @NonNull ImageView electricIv, @NonNull ImageView groupBg,
      @NonNull ConstraintLayout headLayout, @NonNull LinearLayout helpLl,
      @NonNull LinearLayout llMine, @NonNull LinearLayout masterLl, @NonNull TextView masterTv,
      @NonNull LinearLayout menuLl, @NonNull AutoRecyclerView menuRv, @NonNull TextView mobileTv,
      @NonNull ConstraintLayout myBookCl, @NonNull TextView nameTv,
      @NonNull ConstraintLayout penBindCl, @NonNull ConstraintLayout penCl,
      @NonNull ImageView penIv, @NonNull TextView penNameTv, @NonNull TextView penSerialTv,
      @NonNull ImageView penStatusIv, @NonNull ConstraintLayout penUnbindCl,
      @NonNull TextView penUnbindTv, @NonNull ImageView settingIv, @NonNull CardView teamCv,
      @NonNull AutoRecyclerView teamRv) {
    this.rootView = rootView;
    this.aboutHelpLl = aboutHelpLl;
    this.aboutLl = aboutLl;
    this.allLl = allLl;
    this.allPenTv = allPenTv;
    this.allTv = allTv;
    this.apprenticeTv = apprenticeTv;
    this.arrowRightIv = arrowRightIv;
    this.avarIv = avarIv;
    this.bindBt = bindBt;
    this.bookArrow = bookArrow;
    this.bookRv = bookRv;
    this.bookTvMy = bookTvMy;
    this.connectTv = connectTv;
    this.elecNumTv = elecNumTv;
    this.electricIv = electricIv;
    this.groupBg = groupBg;
    this.headLayout = headLayout;
    this.helpLl = helpLl;
    this.llMine = llMine;
    this.masterLl = masterLl;
    this.masterTv = masterTv;
    this.menuLl = menuLl;
    this.menuRv = menuRv;
    this.mobileTv = mobileTv;
    this.myBookCl = myBookCl;
    this.nameTv = nameTv;
    this.penBindCl = penBindCl;
    this.penCl = penCl;
    this.penIv = penIv;
    this.penNameTv = penNameTv;
    this.penSerialTv = penSerialTv;
    this.penStatusIv = penStatusIv;
    this.penUnbindCl = penUnbindCl;
    this.penUnbindTv = penUnbindTv;
    this.settingIv = settingIv;
    this.teamCv = teamCv;
    this.teamRv = teamRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to build params
    // from, and the view is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false makes the inflater generate layout params
    // from the parent without adding the child; adding happens below, and only on request.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with a null parent this call throws
      // NullPointerException before any binding.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing ID throws with the view already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    // Each lookup first stores its ID in id, so when a break jumps past the return, id names the
    // view that failed. findViewById searches rootView and its descendants and casts to the
    // declared type, so a view with the right ID but another class throws ClassCastException
    // instead of breaking.
    missingId: {
      // Lookup order only matters for which ID is reported when several are missing: the earliest
      // in this sequence wins.
      id = R.id.about_help_ll;
      LinearLayout aboutHelpLl = rootView.findViewById(id);
      if (aboutHelpLl == null) {
        break missingId;
      }

      id = R.id.about_ll;
      LinearLayout aboutLl = rootView.findViewById(id);
      if (aboutLl == null) {
        break missingId;
      }

      id = R.id.all_ll;
      LinearLayout allLl = rootView.findViewById(id);
      if (allLl == null) {
        break missingId;
      }

      id = R.id.all_pen_tv;
      TextView allPenTv = rootView.findViewById(id);
      if (allPenTv == null) {
        break missingId;
      }

      id = R.id.all_tv;
      TextView allTv = rootView.findViewById(id);
      if (allTv == null) {
        break missingId;
      }

      id = R.id.apprentice_tv;
      TextView apprenticeTv = rootView.findViewById(id);
      if (apprenticeTv == null) {
        break missingId;
      }

      id = R.id.arrow_right_iv;
      ImageView arrowRightIv = rootView.findViewById(id);
      if (arrowRightIv == null) {
        break missingId;
      }

      id = R.id.avar_iv;
      ImageView avarIv = rootView.findViewById(id);
      if (avarIv == null) {
        break missingId;
      }

      id = R.id.bind_bt;
      Button bindBt = rootView.findViewById(id);
      if (bindBt == null) {
        break missingId;
      }

      id = R.id.book_arrow;
      ImageView bookArrow = rootView.findViewById(id);
      if (bookArrow == null) {
        break missingId;
      }

      id = R.id.book_rv;
      // AutoRecyclerView comes from the app's own control package; this lookup only checks
      // presence and type, and sets up no adapter or layout manager.
      AutoRecyclerView bookRv = rootView.findViewById(id);
      if (bookRv == null) {
        break missingId;
      }

      id = R.id.book_tv_my;
      TextView bookTvMy = rootView.findViewById(id);
      if (bookTvMy == null) {
        break missingId;
      }

      id = R.id.connect_tv;
      TextView connectTv = rootView.findViewById(id);
      if (connectTv == null) {
        break missingId;
      }

      id = R.id.elec_num_tv;
      TextView elecNumTv = rootView.findViewById(id);
      if (elecNumTv == null) {
        break missingId;
      }

      id = R.id.electric_iv;
      ImageView electricIv = rootView.findViewById(id);
      if (electricIv == null) {
        break missingId;
      }

      id = R.id.group_bg;
      ImageView groupBg = rootView.findViewById(id);
      if (groupBg == null) {
        break missingId;
      }

      id = R.id.head_layout;
      ConstraintLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.help_ll;
      LinearLayout helpLl = rootView.findViewById(id);
      if (helpLl == null) {
        break missingId;
      }

      // No lookup here: the root itself is the llMine view, so this step cannot break and leaves
      // id unchanged; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout llMine = (LinearLayout) rootView;

      id = R.id.master_ll;
      LinearLayout masterLl = rootView.findViewById(id);
      if (masterLl == null) {
        break missingId;
      }

      id = R.id.master_tv;
      TextView masterTv = rootView.findViewById(id);
      if (masterTv == null) {
        break missingId;
      }

      id = R.id.menu_ll;
      LinearLayout menuLl = rootView.findViewById(id);
      if (menuLl == null) {
        break missingId;
      }

      id = R.id.menu_rv;
      AutoRecyclerView menuRv = rootView.findViewById(id);
      if (menuRv == null) {
        break missingId;
      }

      id = R.id.mobile_tv;
      TextView mobileTv = rootView.findViewById(id);
      if (mobileTv == null) {
        break missingId;
      }

      id = R.id.my_book_cl;
      ConstraintLayout myBookCl = rootView.findViewById(id);
      if (myBookCl == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pen_bind_cl;
      ConstraintLayout penBindCl = rootView.findViewById(id);
      if (penBindCl == null) {
        break missingId;
      }

      id = R.id.pen_cl;
      ConstraintLayout penCl = rootView.findViewById(id);
      if (penCl == null) {
        break missingId;
      }

      id = R.id.pen_iv;
      ImageView penIv = rootView.findViewById(id);
      if (penIv == null) {
        break missingId;
      }

      id = R.id.pen_name_tv;
      TextView penNameTv = rootView.findViewById(id);
      if (penNameTv == null) {
        break missingId;
      }

      id = R.id.pen_serial_tv;
      TextView penSerialTv = rootView.findViewById(id);
      if (penSerialTv == null) {
        break missingId;
      }

      id = R.id.pen_status_iv;
      ImageView penStatusIv = rootView.findViewById(id);
      if (penStatusIv == null) {
        break missingId;
      }

      id = R.id.pen_unbind_cl;
      ConstraintLayout penUnbindCl = rootView.findViewById(id);
      if (penUnbindCl == null) {
        break missingId;
      }

      id = R.id.pen_unbind_tv;
      TextView penUnbindTv = rootView.findViewById(id);
      if (penUnbindTv == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = rootView.findViewById(id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.team_cv;
      CardView teamCv = rootView.findViewById(id);
      if (teamCv == null) {
        break missingId;
      }

      id = R.id.team_rv;
      AutoRecyclerView teamRv = rootView.findViewById(id);
      if (teamRv == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for
      // rootView, giving llMine and rootView the same reference.
      return new FragmentMineBinding((LinearLayout) rootView, aboutHelpLl, aboutLl, allLl,
          allPenTv, allTv, apprenticeTv, arrowRightIv, avarIv, bindBt, bookArrow, bookRv,
          bookTvMy, connectTv, elecNumTv, electricIv, groupBg, headLayout, helpLl, llMine,
          masterLl, masterTv, menuLl, menuRv, mobileTv, myBookCl, nameTv, penBindCl, penCl, penIv,
          penNameTv, penSerialTv, penStatusIv, penUnbindCl, penUnbindTv, settingIv, teamCv, teamRv);
    }
    // Example: if about_help_ll through team_cv are found but team_rv is not, id still equals
    // R.id.team_rv and the message ends with that view's full resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
