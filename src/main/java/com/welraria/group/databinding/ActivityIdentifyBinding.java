/*
 * Wraps the inflated identify screen, a RelativeLayout root with a sliding recycler view, a retry
 * area and three LinearLayout sections. The inflate overloads build the hierarchy and pass it to
 * bind. bind looks up the five children by id in a fixed order and throws with the name of the
 * first one it cannot find. Callers then reach these views through the public final fields.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.SlideRecyclerView;

public final class ActivityIdentifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlideRecyclerView identifyRv;

  @NonNull
  public final LinearLayout keyboradLl;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final RelativeLayout retryRl;

  @NonNull
  public final LinearLayout smartLayout;

  /**
   * Private; the only caller is bind, after all five lookups have returned views.
   */
  private ActivityIdentifyBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideRecyclerView identifyRv, @NonNull LinearLayout keyboradLl,
      @NonNull LinearLayout mainLl, @NonNull RelativeLayout retryRl,
      @NonNull LinearLayout smartLayout) {
    this.rootView = rootView;
    this.identifyRv = identifyRv;
    this.keyboradLl = keyboradLl;
    this.mainLl = mainLl;
    this.retryRl = retryRl;
    this.smartLayout = smartLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent given so that it can supply layout parameters;
    // addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentifyBinding bind(@NonNull View rootView) {
    // The root here is not one of the bound children; it is only cast and passed as the
    // constructor's first argument.
    int id;
    missingId: {
      id = R.id.identify_rv;
      // identify_rv must be a SlideRecyclerView in the layout; a view of another class with this
      // id fails at the cast rather than the null check.
      SlideRecyclerView identifyRv = (SlideRecyclerView) rootView.findViewById(id);
      if (identifyRv == null) {
        break missingId;
      }

      id = R.id.keyborad_ll;
      // The field and id keep the keyborad spelling, so code referring to this view must use it as
      // written.
      LinearLayout keyboradLl = (LinearLayout) rootView.findViewById(id);
      if (keyboradLl == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = (LinearLayout) rootView.findViewById(id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.retry_rl;
      RelativeLayout retryRl = (RelativeLayout) rootView.findViewById(id);
      if (retryRl == null) {
        break missingId;
      }

      id = R.id.smart_layout;
      LinearLayout smartLayout = (LinearLayout) rootView.findViewById(id);
      if (smartLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups, so a root of another class
      // would fail here with ClassCastException.
      return new ActivityIdentifyBinding((RelativeLayout) rootView, identifyRv, keyboradLl, mainLl,
          retryRl, smartLayout);
    }
    // id holds whichever of the five ids broke out of the block, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
