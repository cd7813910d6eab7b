/*
 * Binds the welfare screen layout, whose only required child is an ObservableScrollView from the
 * app's widget package. The inflate overloads create R.layout.activity_welfare and pass the root
 * to bind, which checks that one id and then builds the binding.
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
import com.raldador.youzi.widget.ObservableScrollView;

public final class ActivityWelfareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ObservableScrollView scrollViewWelfare;

  private ActivityWelfareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ObservableScrollView scrollViewWelfare) {
    this.rootView = rootView;
    this.scrollViewWelfare = scrollViewWelfare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelfareBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always reports R.id.scroll_view_welfare.
    missingId: {
      id = R.id.scroll_view_welfare;
      ObservableScrollView scrollViewWelfare = rootView.findViewById(id);
      if (scrollViewWelfare == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityWelfareBinding((ConstraintLayout) rootView, scrollViewWelfare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
