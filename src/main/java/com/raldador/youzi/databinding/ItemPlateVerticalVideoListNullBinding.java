/*
 * Wraps the item_plate_vertical_video_list_null layout, which exposes no child views, so the
 * binding holds only its LinearLayout root. inflate builds the tree and passes it to bind, which
 * checks it and casts it.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class ItemPlateVerticalVideoListNullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPlateVerticalVideoListNullBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlateVerticalVideoListNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlateVerticalVideoListNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plate_vertical_video_list_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlateVerticalVideoListNullBinding bind(@NonNull View rootView) {
    // There are no child lookups here to fail, so null is caught explicitly and reported with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ItemPlateVerticalVideoListNullBinding((LinearLayout) rootView);
  }
}
