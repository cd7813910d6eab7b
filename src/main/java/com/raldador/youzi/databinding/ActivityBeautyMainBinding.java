/*
 * Holds typed references to the views of activity_beauty_main below a RelativeLayout root. inflate
 * builds the view tree and passes it to bind. bind looks for the five required views in turn and
 * constructs the binding only when all five are found; otherwise it throws, naming the first
 * absent one.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

/**
 * The views of activity_beauty_main: the article feed with pull to refresh, its footer and empty
 * note, and the way to About us.
 */
public final class ActivityBeautyMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final RecyclerView bRecycler;

  @NonNull
  public final SwipeRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView noInfo;

  @NonNull
  public final LinearLayout postBottomLayout;

  private ActivityBeautyMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutUs, @NonNull RecyclerView bRecycler, @NonNull SwipeRefreshLayout mRefreshLayout, @NonNull TextView noInfo, @NonNull LinearLayout postBottomLayout) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.bRecycler = bRecycler;
    this.mRefreshLayout = mRefreshLayout;
    this.noInfo = noInfo;
    this.postBottomLayout = postBottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would make inflate return parent instead of the layout's root.
    // Passing false keeps bind working on the layout's own root, and addView attaches it
    // afterwards.
    View root = inflater.inflate(R.layout.activity_beauty_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautyMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_us;
      // findViewById is generic, so the assignment types the result without a cast.
      TextView aboutUs = rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.b_recycler;
      RecyclerView bRecycler = rootView.findViewById(id);
      if (bRecycler == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SwipeRefreshLayout mRefreshLayout = rootView.findViewById(id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.no_info;
      TextView noInfo = rootView.findViewById(id);
      if (noInfo == null) {
        break missingId;
      }

      id = R.id.post_bottom_layout;
      LinearLayout postBottomLayout = rootView.findViewById(id);
      if (postBottomLayout == null) {
        break missingId;
      }

      // The argument order matches the private constructor. A root that is not a RelativeLayout
      // fails the cast with ClassCastException.
      return new ActivityBeautyMainBinding((RelativeLayout) rootView, aboutUs, bRecycler, mRefreshLayout, noInfo, postBottomLayout);
    }
    // getResourceName turns the id left by the failed lookup into its full resource name. For
    // example, a missing post_bottom_layout is reported under that name rather than as a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
