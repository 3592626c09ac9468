/*
 * Exposes the ten required children of the item_bind layout, among them two Buttons and two nested
 * ConstraintLayouts, as public final fields of a binding rooted at a ConstraintLayout. inflate
 * builds the tree from R.layout.item_bind and passes it to bind, and bind can also be used on a
 * root obtained some other way. bind checks the ten ids one after another, and each check sets id
 * before its lookup. The thrown NullPointerException therefore names the first absent view in that
 * order, and the later lookups are skipped.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bindBt;

  @NonNull
  public final Button licenseBt;

  /**
   * Looked up from the root like every other field, so bind does not depend on where this
   * container or the views under it sit in the tree.
   */
  @NonNull
  public final ConstraintLayout noLicenseCl;

  @NonNull
  public final TextView noLicenseTv;

  @NonNull
  public final TextView noLicenseType;

  @NonNull
  public final ImageView penIconIv;

  @NonNull
  public final TextView penNameTv;

  @NonNull
  public final TextView penSerialTv;

  @NonNull
  public final TextView penTypeTv;

  @NonNull
  public final ConstraintLayout zbLicenseCl;

  /**
   * Takes eleven non-null arguments in a fixed positional order that must match the call at the
   * end of bind. Swapping two arguments of the same type, such as two TextViews, would still
   * compile but would bind the wrong views.
   */
  private ItemBindBinding(@NonNull ConstraintLayout rootView, @NonNull Button bindBt,
      @NonNull Button licenseBt, @NonNull ConstraintLayout noLicenseCl,
      @NonNull TextView noLicenseTv, @NonNull TextView noLicenseType, @NonNull ImageView penIconIv,
      @NonNull TextView penNameTv, @NonNull TextView penSerialTv, @NonNull TextView penTypeTv,
      @NonNull ConstraintLayout zbLicenseCl) {
    this.rootView = rootView;
    this.bindBt = bindBt;
    this.licenseBt = licenseBt;
    this.noLicenseCl = noLicenseCl;
    this.noLicenseTv = noLicenseTv;
    this.noLicenseType = noLicenseType;
    this.penIconIv = penIconIv;
    this.penNameTv = penNameTv;
    this.penSerialTv = penSerialTv;
    this.penTypeTv = penTypeTv;
    this.zbLicenseCl = zbLicenseCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, and the single-argument overload relies
   * on that.
   */
  @NonNull
  public static ItemBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBindBinding bind(@NonNull View rootView) {
    int id;
    // The block is labeled so that any failed lookup can use break to jump past the constructor
    // call and go straight to the error path.
    missingId: {
      id = R.id.bind_bt;
      Button bindBt = (Button) rootView.findViewById(id);
      if (bindBt == null) {
        break missingId;
      }

      id = R.id.license_bt;
      Button licenseBt = (Button) rootView.findViewById(id);
      if (licenseBt == null) {
        break missingId;
      }

      id = R.id.no_license_cl;
      ConstraintLayout noLicenseCl = (ConstraintLayout) rootView.findViewById(id);
      if (noLicenseCl == null) {
        break missingId;
      }

      id = R.id.no_license_tv;
      TextView noLicenseTv = (TextView) rootView.findViewById(id);
      if (noLicenseTv == null) {
        break missingId;
      }

      id = R.id.no_license_type;
      TextView noLicenseType = (TextView) rootView.findViewById(id);
      if (noLicenseType == null) {
        break missingId;
      }

      id = R.id.pen_icon_iv;
      ImageView penIconIv = (ImageView) rootView.findViewById(id);
      if (penIconIv == null) {
        break missingId;
      }

      id = R.id.pen_name_tv;
      TextView penNameTv = (TextView) rootView.findViewById(id);
      if (penNameTv == null) {
        break missingId;
      }

      id = R.id.pen_serial_tv;
      TextView penSerialTv = (TextView) rootView.findViewById(id);
      if (penSerialTv == null) {
        break missingId;
      }

      id = R.id.pen_type_tv;
      TextView penTypeTv = (TextView) rootView.findViewById(id);
      if (penTypeTv == null) {
        break missingId;
      }

      id = R.id.zb_license_cl;
      ConstraintLayout zbLicenseCl = (ConstraintLayout) rootView.findViewById(id);
      if (zbLicenseCl == null) {
        break missingId;
      }

      // The constructor receives rootView cast to ConstraintLayout, so a layout whose root element
      // is another class fails here with ClassCastException.
      return new ItemBindBinding((ConstraintLayout) rootView, bindBt, licenseBt, noLicenseCl,
          noLicenseTv, noLicenseType, penIconIv, penNameTv, penSerialTv, penTypeTv, zbLicenseCl);
    }
    // For example, with bind_bt and license_bt present but no_license_cl absent, id equals
    // R.id.no_license_cl here and the message ends in com.welraria.group:id/no_license_cl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
