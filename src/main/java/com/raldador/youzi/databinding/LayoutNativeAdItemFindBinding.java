/*
 * Wraps the layout_native_ad_item_find layout, whose root is a ConstraintLayout and whose children
 * are not bound. inflate inflates the layout, attaches it to parent if asked, and passes the root
 * to bind, which only checks it and wraps it.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class LayoutNativeAdItemFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutNativeAdItemFindBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdItemFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdItemFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called without attaching so that it returns the layout root; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_native_ad_item_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdItemFindBinding bind(@NonNull View rootView) {
    // No child IDs are checked here; a null root is the only input rejected, with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutNativeAdItemFindBinding((ConstraintLayout) rootView);
  }
}
