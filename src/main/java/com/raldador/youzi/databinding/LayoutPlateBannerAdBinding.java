/*
 * Binds the two id-bearing views of layout_plate_banner_ad, a FrameLayout container and a
 * RoundImageView, under a ConstraintLayout root. inflate hands the inflated root to bind. bind
 * finds both children by id and throws before constructing if either is absent, so both fields are
 * non-null on any instance.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;

public final class LayoutPlateBannerAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainerBanner;

  @NonNull
  public final RoundImageView xwBannerAd;

  private LayoutPlateBannerAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainerBanner, @NonNull RoundImageView xwBannerAd) {
    this.rootView = rootView;
    this.adContainerBanner = adContainerBanner;
    this.xwBannerAd = xwBannerAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlateBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlateBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by addView below. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_plate_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlateBannerAdBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. Example: if ad_container_banner is found but
    // xw_banner_ad is not, id is R.id.xw_banner_ad and the message names that resource.
    missingId: {
      id = R.id.ad_container_banner;
      FrameLayout adContainerBanner = rootView.findViewById(id);
      if (adContainerBanner == null) {
        break missingId;
      }

      id = R.id.xw_banner_ad;
      RoundImageView xwBannerAd = rootView.findViewById(id);
      if (xwBannerAd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new LayoutPlateBannerAdBinding((ConstraintLayout) rootView, adContainerBanner,
          xwBannerAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
