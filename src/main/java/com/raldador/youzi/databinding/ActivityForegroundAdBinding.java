/*
 * Holds typed references to the foreground-ad layout's views: a RelativeLayout root containing a
 * logo image and a FrameLayout container. The inflate overloads inflate the layout and hand the
 * root to bind, which throws if either view is missing. Both fields are therefore non-null once
 * the binding is built.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class ActivityForegroundAdBinding implements ViewBinding {
  /**
   * Unlike the other bindings, this root is a RelativeLayout, so bind's final cast requires that
   * root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final FrameLayout mSplashContainer;

  private ActivityForegroundAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
      @NonNull FrameLayout mSplashContainer) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.mSplashContainer = mSplashContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForegroundAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForegroundAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_foreground_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForegroundAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.mSplashContainer;
      FrameLayout mSplashContainer = (FrameLayout) rootView.findViewById(id);
      if (mSplashContainer == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a missing iv_logo is reported before
      // mSplashContainer is searched.
      return new ActivityForegroundAdBinding((RelativeLayout) rootView, ivLogo, mSplashContainer);
    }
    // id holds whichever of the two ids failed, and it is turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
