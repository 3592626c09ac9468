/*
 * Gives typed access to the views of the activity_publish_cloud_book layout: a name field, two
 * AutoRecyclerView lists with their labels, two Switch toggles and a publish button. The inflate
 * overloads inflate the layout and pass the root to bind. bind resolves every child by id in a
 * fixed order and builds the object through the private constructor. If a required view is absent,
 * bind throws a NullPointerException with the name of the first id that failed, so a returned
 * binding has no null field.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityPublishCloudBookBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind also puts this object in publishBookLl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookLl;

  @NonNull
  public final EditText bookNameEt;

  /**
   * The lookup result is cast to AutoRecyclerView on assignment, so the view with id book_type_rv
   * must be that class or bind throws ClassCastException. The same holds for formRv.
   */
  @NonNull
  public final AutoRecyclerView bookTypeRv;

  @NonNull
  public final TextView bookTypeTv;

  @NonNull
  public final LinearLayout formLl;

  @NonNull
  public final AutoRecyclerView formRv;

  @NonNull
  public final TextView formTv;

  @NonNull
  public final RelativeLayout identifyRl;

  @NonNull
  public final Switch identifySwitch;

  /**
   * Not found by id: bind assigns the root view itself here.
   */
  @NonNull
  public final LinearLayout publishBookLl;

  @NonNull
  public final Button publishBt;

  @NonNull
  public final Switch shareSwitch;

  private ActivityPublishCloudBookBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookLl, @NonNull EditText bookNameEt,
      @NonNull AutoRecyclerView bookTypeRv, @NonNull TextView bookTypeTv,
      @NonNull LinearLayout formLl, @NonNull AutoRecyclerView formRv, @NonNull TextView formTv,
      @NonNull RelativeLayout identifyRl, @NonNull Switch identifySwitch,
      @NonNull LinearLayout publishBookLl, @NonNull Button publishBt, @NonNull Switch shareSwitch) {
    this.rootView = rootView;
    this.bookLl = bookLl;
    this.bookNameEt = bookNameEt;
    this.bookTypeRv = bookTypeRv;
    this.bookTypeTv = bookTypeTv;
    this.formLl = formLl;
    this.formRv = formRv;
    this.formTv = formTv;
    this.identifyRl = identifyRl;
    this.identifySwitch = identifySwitch;
    this.publishBookLl = publishBookLl;
    this.publishBt = publishBt;
    this.shareSwitch = shareSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishCloudBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps only the layout params it can get on its own and is not
    // added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishCloudBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params for the root from
    // the parent type. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_publish_cloud_book, parent, false);
    // addView is called on parent directly, so a true attachToParent with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishCloudBookBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported after the block.
    int id;
    // Each check breaks out with id still set to the id it was looking for. For example, if
    // book_ll through form_ll are present but form_rv is not, the break leaves id at R.id.form_rv,
    // and that name appears in the exception.
    missingId: {
      id = R.id.book_ll;
      LinearLayout bookLl = rootView.findViewById(id);
      if (bookLl == null) {
        break missingId;
      }

      id = R.id.book_name_et;
      EditText bookNameEt = rootView.findViewById(id);
      if (bookNameEt == null) {
        break missingId;
      }

      id = R.id.book_type_rv;
      AutoRecyclerView bookTypeRv = rootView.findViewById(id);
      if (bookTypeRv == null) {
        break missingId;
      }

      id = R.id.book_type_tv;
      TextView bookTypeTv = rootView.findViewById(id);
      if (bookTypeTv == null) {
        break missingId;
      }

      id = R.id.form_ll;
      LinearLayout formLl = rootView.findViewById(id);
      if (formLl == null) {
        break missingId;
      }

      id = R.id.form_rv;
      AutoRecyclerView formRv = rootView.findViewById(id);
      if (formRv == null) {
        break missingId;
      }

      id = R.id.form_tv;
      TextView formTv = rootView.findViewById(id);
      if (formTv == null) {
        break missingId;
      }

      id = R.id.identify_rl;
      RelativeLayout identifyRl = rootView.findViewById(id);
      if (identifyRl == null) {
        break missingId;
      }

      id = R.id.identify_switch;
      Switch identifySwitch = rootView.findViewById(id);
      if (identifySwitch == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout. It sits between the
      // identify_switch and publish_bt lookups, so a wrong root type surfaces only after the
      // earlier children were all found.
      LinearLayout publishBookLl = (LinearLayout) rootView;

      id = R.id.publish_bt;
      Button publishBt = rootView.findViewById(id);
      if (publishBt == null) {
        break missingId;
      }

      id = R.id.share_switch;
      Switch shareSwitch = rootView.findViewById(id);
      if (shareSwitch == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Reordering the LinearLayout,
      // TextView or Switch arguments would still compile but fill the wrong fields.
      return new ActivityPublishCloudBookBinding((LinearLayout) rootView, bookLl, bookNameEt,
          bookTypeRv, bookTypeTv, formLl, formRv, formTv, identifyRl, identifySwitch, publishBookLl,
          publishBt, shareSwitch);
    }
    // Converts the id left by the failed check into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
