/*
 * Binds the eight id-bearing views of layout_plate_classfiy under its ConstraintLayout root. These
 * include a RecyclerView, a VerticalTabLayout, a ProgressBar with a TextView and LinearLayout
 * beside it, and plain views. inflate passes the inflated root to bind. bind looks up the views in
 * a fixed order, builds an instance only when all are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public final class LayoutPlateClassfiyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, as is titleBg, so callers get no widget-specific methods without their own
   * cast.
   */
  @NonNull
  public final View btSearch;

  @NonNull
  public final ProgressBar findBottomProgressBar;

  @NonNull
  public final TextView findBottomTvLoadMore;

  @NonNull
  public final LinearLayout loadMoreLayout;

  @NonNull
  public final RecyclerView recyclerViewClass;

  @NonNull
  public final VerticalTabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleBg;

  /**
   * Private; bind calls it only after all eight lookups succeeded, so every field it stores is
   * non-null.
   */
  private LayoutPlateClassfiyBinding(@NonNull ConstraintLayout rootView, @NonNull View btSearch,
      @NonNull ProgressBar findBottomProgressBar, @NonNull TextView findBottomTvLoadMore,
      @NonNull LinearLayout loadMoreLayout, @NonNull RecyclerView recyclerViewClass,
      @NonNull VerticalTabLayout tabLayout, @NonNull TextView title, @NonNull View titleBg) {
    this.rootView = rootView;
    this.btSearch = btSearch;
    this.findBottomProgressBar = findBottomProgressBar;
    this.findBottomTvLoadMore = findBottomTvLoadMore;
    this.loadMoreLayout = loadMoreLayout;
    this.recyclerViewClass = recyclerViewClass;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlateClassfiyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-built layout params, and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlateClassfiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind casts. The
    // parent, when present, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_plate_classfiy, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlateClassfiyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw, with id still holding the failed id.
    // When several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.bt_search;
      View btSearch = rootView.findViewById(id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.find_bottom_progressBar;
      ProgressBar findBottomProgressBar = rootView.findViewById(id);
      if (findBottomProgressBar == null) {
        break missingId;
      }

      id = R.id.find_bottom_tv_load_more;
      TextView findBottomTvLoadMore = rootView.findViewById(id);
      if (findBottomTvLoadMore == null) {
        break missingId;
      }

      id = R.id.load_more_layout;
      LinearLayout loadMoreLayout = rootView.findViewById(id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_class;
      RecyclerView recyclerViewClass = rootView.findViewById(id);
      if (recyclerViewClass == null) {
        break missingId;
      }

      // The R.id names here mix styles, such as tabLayout and find_bottom_progressBar, so they
      // must match the layout's ids exactly, case included.
      id = R.id.tabLayout;
      VerticalTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = rootView.findViewById(id);
      if (titleBg == null) {
        break missingId;
      }

      // Arguments must keep the constructor's order. Several share a type, such as the two plain
      // Views and the two TextViews, so a swap would compile but bind the wrong views.
      return new LayoutPlateClassfiyBinding((ConstraintLayout) rootView, btSearch,
          findBottomProgressBar, findBottomTvLoadMore, loadMoreLayout, recyclerViewClass, tabLayout,
          title, titleBg);
    }
    // Example: if only title_bg were missing, id equals R.id.title_bg, and the message ends with a
    // name of the form package:id/title_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
