/*
 * Binds the title bar views and the ViewPager of the activity_preview_photo layout to typed
 * fields. inflate inflates without attaching, optionally adds the root to a parent by hand, then
 * calls bind. bind checks four ids in order. It either builds the instance or throws a
 * NullPointerException that names the first absent id.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.raldador.youzi.R;

public final class ActivityPreviewPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id inside the root; it is a separate view from the root, which is
   * reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout activityTitleLayout;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPreviewPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityTitleLayout, @NonNull ImageView btBack,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.btBack = btBack;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the add below is done by hand.
    View root = inflater.inflate(R.layout.activity_preview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id at the lookup that failed, which is what the message after the block
    // reports; success returns from inside.
    missingId: {
      id = R.id.activity_title_layout;
      ConstraintLayout activityTitleLayout = rootView.findViewById(id);
      if (activityTitleLayout == null) {
        break missingId;
      }

      id = R.id.bt_back;
      ImageView btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout, otherwise ClassCastException is
      // thrown even with all four ids present.
      return new ActivityPreviewPhotoBinding((ConstraintLayout) rootView, activityTitleLayout,
          btBack, tvTitle, viewPager);
    }
    // Converts the failing id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
