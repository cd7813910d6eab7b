/*
 * Binds the general web page layout: a RelativeLayout root with an included title bar, a progress
 * bar and a container for web content. bind resolves the ids in order, wraps the title bar in its
 * own binding, and reuses the root as webRootView. It throws an exception naming the first id it
 * cannot find.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class ActivityWebComBinding implements ViewBinding {
  /**
   * Same object as webRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutTitleOfActivityBinding activityTitleLayout;

  @NonNull
  public final ProgressBar progressBarWebCom;

  @NonNull
  public final RelativeLayout webRootView;

  @NonNull
  public final RelativeLayout webViewContainer;

  private ActivityWebComBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTitleOfActivityBinding activityTitleLayout,
      @NonNull ProgressBar progressBarWebCom, @NonNull RelativeLayout webRootView,
      @NonNull RelativeLayout webViewContainer) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.progressBarWebCom = progressBarWebCom;
    this.webRootView = webRootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebComBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebComBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; it is added to parent only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_com, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebComBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_title_layout;
      // The included title bar is found as a View and converted by
      // LayoutTitleOfActivityBinding.bind; if the include is missing, id still names
      // R.id.activity_title_layout in the exception.
      View activityTitleLayout = rootView.findViewById(id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      LayoutTitleOfActivityBinding binding_activityTitleLayout = LayoutTitleOfActivityBinding.bind(activityTitleLayout);

      id = R.id.progress_bar_web_com;
      ProgressBar progressBarWebCom = rootView.findViewById(id);
      if (progressBarWebCom == null) {
        break missingId;
      }

      // There is no lookup for the root. The cast requires the layout root to be a RelativeLayout,
      // and the constructor call below casts the same object again.
      RelativeLayout webRootView = (RelativeLayout) rootView;

      id = R.id.web_view_container;
      RelativeLayout webViewContainer = rootView.findViewById(id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new ActivityWebComBinding((RelativeLayout) rootView, binding_activityTitleLayout,
          progressBarWebCom, webRootView, webViewContainer);
    }
    // Reached only by a break, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
