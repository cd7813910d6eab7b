/*
 * Binds the item_post_ad layout: a ConstraintLayout root holding one FrameLayout found by the
 * patch_ad_container id. inflate builds the tree and passes it to bind, which throws if that
 * container is missing.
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

public final class ItemPostAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The single child view exposed here, a FrameLayout.
   */
  @NonNull
  public final FrameLayout patchAdContainer;

  private ItemPostAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout patchAdContainer) {
    this.rootView = rootView;
    this.patchAdContainer = patchAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdBinding bind(@NonNull View rootView) {
    // Looks up each required view; when one is missing, id holds the resource to report.
    int id;
    // With only one lookup, a failure here always reports patch_ad_container.
    missingId: {
      id = R.id.patch_ad_container;
      FrameLayout patchAdContainer = rootView.findViewById(id);
      if (patchAdContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ItemPostAdBinding((ConstraintLayout) rootView, patchAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
