/*
 * Binds the views of the activity_account_serial layout to final fields, with a LinearLayout as
 * root. Both inflate paths inflate the layout without attaching it, add it to the parent if asked,
 * and hand the root to bind. bind looks up each required view in a fixed order and either builds
 * the binding or throws, naming the first view it could not find.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

/**
 * Typed references for the activity_account_serial layout: the included title, the balance, the
 * record list and the empty-record view.
 */
public final class ActivityAccountSerialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleOfActivityBinding activityTitleLayout;

  @NonNull
  public final TextView noRecord;

  @NonNull
  public final RecyclerView serialRecycleView;

  @NonNull
  public final TextView tvMyCash;

  private ActivityAccountSerialBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleOfActivityBinding activityTitleLayout, @NonNull TextView noRecord,
      @NonNull RecyclerView serialRecycleView, @NonNull TextView tvMyCash) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.noRecord = noRecord;
    this.serialRecycleView = serialRecycleView;
    this.tvMyCash = tvMyCash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSerialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout parameters from, so the root's
    // layout attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSerialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false. parent then only shapes the root's layout parameters, and
    // addView does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_serial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSerialBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a null result that breaks out of the block leaves the
    // missing view's id behind. For example, if no_record is absent, id holds R.id.no_record even
    // though activity_title_layout was found.
    missingId: {
      id = R.id.activity_title_layout;
      View activityTitleLayout = rootView.findViewById(id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      LayoutTitleOfActivityBinding binding_activityTitleLayout = LayoutTitleOfActivityBinding.bind(activityTitleLayout);

      id = R.id.no_record;
      TextView noRecord = (TextView) rootView.findViewById(id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.serial_recycle_view;
      RecyclerView serialRecycleView = (RecyclerView) rootView.findViewById(id);
      if (serialRecycleView == null) {
        break missingId;
      }

      id = R.id.tv_my_cash;
      TextView tvMyCash = (TextView) rootView.findViewById(id);
      if (tvMyCash == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout, so a root of any other type fails with ClassCastException.
      return new ActivityAccountSerialBinding((LinearLayout) rootView, binding_activityTitleLayout,
          noRecord, serialRecycleView, tvMyCash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
