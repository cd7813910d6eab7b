/*
 * Wraps layout_plate_banner, whose LinearLayout root holds a single Banner widget found by the id
 * single_banner. inflate passes the inflated root to bind, which either returns a binding with a
 * non-null Banner or throws a NullPointerException naming the missing id.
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
import com.youth.banner.Banner;

public final class LayoutPlateBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner singleBanner;

  private LayoutPlateBannerBinding(@NonNull LinearLayout rootView, @NonNull Banner singleBanner) {
    this.rootView = rootView;
    this.singleBanner = singleBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlateBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlateBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. addView does any attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_plate_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlateBannerBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, R.id.single_banner is the only id the error path can ever name.
    missingId: {
      id = R.id.single_banner;
      Banner singleBanner = rootView.findViewById(id);
      if (singleBanner == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutPlateBannerBinding((LinearLayout) rootView, singleBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
