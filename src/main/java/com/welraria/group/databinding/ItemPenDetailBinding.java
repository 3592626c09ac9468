/*
 * Gives typed access to the item_pen_detail layout: a LinearLayout root with one Button, three
 * ImageViews and six TextViews. Both inflate overloads build the tree and pass its root to bind,
 * which checks all ten children before calling the private constructor. Holding the views in final
 * fields lets the item's code update text and images without repeated findViewById searches. A
 * layout missing any of the ten ids fails in bind rather than later at first use.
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
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemPenDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button connectBt;

  @NonNull
  public final TextView elecNumTv;

  @NonNull
  public final ImageView electricIv;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView penNameTv;

  @NonNull
  public final TextView penSerialTv;

  @NonNull
  public final TextView penTypeTv;

  @NonNull
  public final TextView renameTv;

  @NonNull
  public final TextView unbindTv;

  /**
   * Takes the root plus ten children in the same order as the fields, and bind passes them in that
   * order. Adding a view means changing the fields, this signature and the call in bind together.
   */
  private ItemPenDetailBinding(@NonNull LinearLayout rootView, @NonNull Button connectBt,
      @NonNull TextView elecNumTv, @NonNull ImageView electricIv, @NonNull ImageView loadingIv,
      @NonNull ImageView moreIv, @NonNull TextView penNameTv, @NonNull TextView penSerialTv,
      @NonNull TextView penTypeTv, @NonNull TextView renameTv, @NonNull TextView unbindTv) {
    this.rootView = rootView;
    this.connectBt = connectBt;
    this.elecNumTv = elecNumTv;
    this.electricIv = electricIv;
    this.loadingIv = loadingIv;
    this.moreIv = moreIv;
    this.penNameTv = penNameTv;
    this.penSerialTv = penSerialTv;
    this.penTypeTv = penTypeTv;
    this.renameTv = renameTv;
    this.unbindTv = unbindTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching here
    // instead of in inflate keeps root pointing at the item, which is what bind must receive.
    View root = inflater.inflate(R.layout.item_pen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPenDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups follow, each setting id first; the earliest missing one in this sequence, from
    // connect_bt to unbind_tv, is the one reported.
    missingId: {
      id = R.id.connect_bt;
      Button connectBt = rootView.findViewById(id);
      if (connectBt == null) {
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

      id = R.id.loading_iv;
      ImageView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreIv = rootView.findViewById(id);
      if (moreIv == null) {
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

      id = R.id.pen_type_tv;
      TextView penTypeTv = rootView.findViewById(id);
      if (penTypeTv == null) {
        break missingId;
      }

      id = R.id.rename_tv;
      TextView renameTv = rootView.findViewById(id);
      if (renameTv == null) {
        break missingId;
      }

      id = R.id.unbind_tv;
      TextView unbindTv = rootView.findViewById(id);
      if (unbindTv == null) {
        break missingId;
      }

      // The cast on rootView happens only after all ten children were found, so a root of the
      // wrong type throws ClassCastException instead of the missing-view NullPointerException.
      return new ItemPenDetailBinding((LinearLayout) rootView, connectBt, elecNumTv, electricIv,
          loadingIv, moreIv, penNameTv, penSerialTv, penTypeTv, renameTv, unbindTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
