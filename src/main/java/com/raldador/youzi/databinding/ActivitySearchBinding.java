/*
 * Wraps the activity_search layout, whose 28 required views become public final fields that
 * callers use without further lookups. inflate builds the layout from its resource, optionally
 * adds it to a parent, and passes the root to bind; bind can also be called alone on a root that
 * is already inflated. bind looks up each ID in turn and either returns a fully populated instance
 * or throws naming the first ID it could not find, so no instance ever holds a null view. getRoot
 * exposes the ConstraintLayout that contains them all.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.HistoryFlowLayout;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Private so callers reach the container only through getRoot, as the ViewBinding interface
   * expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group only references other views; setting its visibility changes every
   * referenced view at once, so a whole set of views is toggled through this one field.
   */
  @NonNull
  public final Group beforeSearchGroup;

  /**
   * A Barrier draws nothing; it places itself at the outer edge of the views it references, so
   * views constrained to it move when those views change size or visibility.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final TextView clearHistoryText;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView feedBackText;

  @NonNull
  public final LinearLayout findBottomLayout;

  @NonNull
  public final ProgressBar findBottomProgressBar;

  @NonNull
  public final TextView findBottomTvLoadMore;

  @NonNull
  public final FrameLayout historyAdContainer;

  @NonNull
  public final HistoryFlowLayout historyLayout;

  @NonNull
  public final HistoryFlowLayout hotSearchLayout;

  @NonNull
  public final TextView hotSearchText;

  @NonNull
  public final FrameLayout hotTypeAdContainer;

  @NonNull
  public final HistoryFlowLayout hotTypeLayout;

  @NonNull
  public final TextView hotTypeText;

  /**
   * Another Group; like beforeSearchGroup, its visibility setting applies to all views it
   * references.
   */
  @NonNull
  public final Group nullResultGroup;

  @NonNull
  public final ImageView nullResultImg;

  @NonNull
  public final TextView nullResultText;

  /**
   * Also a Group, so hiding it hides every view it references, not just one.
   */
  @NonNull
  public final Group recommendGroup;

  /**
   * A RecyclerView shows nothing until it has a layout manager and an adapter; this binding sets
   * neither.
   */
  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final TextView recommendText;

  /**
   * Handed over in the same bare state as recommendRecyclerView, with no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final View searchBg;

  /**
   * Passed on exactly as found; no listeners, text or input settings are applied here.
   */
  @NonNull
  public final EditText searchContentEdit;

  @NonNull
  public final TextView searchHistoryText;

  @NonNull
  public final TextView searchText;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group beforeSearchGroup, @NonNull Barrier bottomBarrier, @NonNull ImageView btBack,
      @NonNull TextView clearHistoryText, @NonNull ImageView deleteIcon,
      @NonNull View dividerLine, @NonNull TextView feedBackText,
      @NonNull LinearLayout findBottomLayout, @NonNull ProgressBar findBottomProgressBar,
      @NonNull TextView findBottomTvLoadMore, @NonNull FrameLayout historyAdContainer,
      @NonNull HistoryFlowLayout historyLayout, @NonNull HistoryFlowLayout hotSearchLayout,
      @NonNull TextView hotSearchText, @NonNull FrameLayout hotTypeAdContainer,
      @NonNull HistoryFlowLayout hotTypeLayout, @NonNull TextView hotTypeText,
      @NonNull Group nullResultGroup, @NonNull ImageView nullResultImg,
      @NonNull TextView nullResultText, @NonNull Group recommendGroup,
      @NonNull RecyclerView recommendRecyclerView, @NonNull TextView recommendText,
      @NonNull RecyclerView resultRecyclerView, @NonNull View searchBg,
      @NonNull EditText searchContentEdit, @NonNull TextView searchHistoryText,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.beforeSearchGroup = beforeSearchGroup;
    this.bottomBarrier = bottomBarrier;
    this.btBack = btBack;
    this.clearHistoryText = clearHistoryText;
    this.deleteIcon = deleteIcon;
    this.dividerLine = dividerLine;
    this.feedBackText = feedBackText;
    this.findBottomLayout = findBottomLayout;
    this.findBottomProgressBar = findBottomProgressBar;
    this.findBottomTvLoadMore = findBottomTvLoadMore;
    this.historyAdContainer = historyAdContainer;
    this.historyLayout = historyLayout;
    this.hotSearchLayout = hotSearchLayout;
    this.hotSearchText = hotSearchText;
    this.hotTypeAdContainer = hotTypeAdContainer;
    this.hotTypeLayout = hotTypeLayout;
    this.hotTypeText = hotTypeText;
    this.nullResultGroup = nullResultGroup;
    this.nullResultImg = nullResultImg;
    this.nullResultText = nullResultText;
    this.recommendGroup = recommendGroup;
    this.recommendRecyclerView = recommendRecyclerView;
    this.recommendText = recommendText;
    this.resultRecyclerView = resultRecyclerView;
    this.searchBg = searchBg;
    this.searchContentEdit = searchContentEdit;
    this.searchHistoryText = searchHistoryText;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; false keeps the inflater from attaching
    // it, leaving that to the check below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or addView throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a check fails it still holds the ID that was
    // missing and the code below can report it.
    int id;
    // break missingId skips the return and lands on the throw after the block, so one exit path
    // serves every failed lookup.
    missingId: {
      id = R.id.before_search_group;
      Group beforeSearchGroup = rootView.findViewById(id);
      if (beforeSearchGroup == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bt_back;
      ImageView btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.clear_history_text;
      TextView clearHistoryText = rootView.findViewById(id);
      if (clearHistoryText == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.feed_back_text;
      TextView feedBackText = rootView.findViewById(id);
      if (feedBackText == null) {
        break missingId;
      }

      id = R.id.find_bottom_layout;
      LinearLayout findBottomLayout = rootView.findViewById(id);
      if (findBottomLayout == null) {
        break missingId;
      }

      // R.id constants are matched exactly as written, including camelCase ones such as
      // findBottomProgressBar; renaming the ID in the layout without changing it here leaves R.id
      // without this constant, and the line stops compiling.
      id = R.id.findBottomProgressBar;
      ProgressBar findBottomProgressBar = rootView.findViewById(id);
      if (findBottomProgressBar == null) {
        break missingId;
      }

      id = R.id.findBottomTvLoadMore;
      TextView findBottomTvLoadMore = rootView.findViewById(id);
      if (findBottomTvLoadMore == null) {
        break missingId;
      }

      id = R.id.history_ad_container;
      FrameLayout historyAdContainer = rootView.findViewById(id);
      if (historyAdContainer == null) {
        break missingId;
      }

      id = R.id.history_layout;
      HistoryFlowLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.hot_search_layout;
      HistoryFlowLayout hotSearchLayout = rootView.findViewById(id);
      if (hotSearchLayout == null) {
        break missingId;
      }

      id = R.id.hot_search_text;
      TextView hotSearchText = rootView.findViewById(id);
      if (hotSearchText == null) {
        break missingId;
      }

      id = R.id.hot_type_ad_container;
      FrameLayout hotTypeAdContainer = rootView.findViewById(id);
      if (hotTypeAdContainer == null) {
        break missingId;
      }

      id = R.id.hot_type_layout;
      HistoryFlowLayout hotTypeLayout = rootView.findViewById(id);
      if (hotTypeLayout == null) {
        break missingId;
      }

      id = R.id.hot_type_text;
      TextView hotTypeText = rootView.findViewById(id);
      if (hotTypeText == null) {
        break missingId;
      }

      id = R.id.null_result_group;
      Group nullResultGroup = rootView.findViewById(id);
      if (nullResultGroup == null) {
        break missingId;
      }

      id = R.id.null_result_img;
      ImageView nullResultImg = rootView.findViewById(id);
      if (nullResultImg == null) {
        break missingId;
      }

      id = R.id.null_result_text;
      TextView nullResultText = rootView.findViewById(id);
      if (nullResultText == null) {
        break missingId;
      }

      id = R.id.recommend_group;
      Group recommendGroup = rootView.findViewById(id);
      if (recommendGroup == null) {
        break missingId;
      }

      id = R.id.recommend_recycler_view;
      RecyclerView recommendRecyclerView = rootView.findViewById(id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommend_text;
      TextView recommendText = rootView.findViewById(id);
      if (recommendText == null) {
        break missingId;
      }

      id = R.id.result_recycler_view;
      RecyclerView resultRecyclerView = rootView.findViewById(id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_bg;
      View searchBg = rootView.findViewById(id);
      if (searchBg == null) {
        break missingId;
      }

      id = R.id.search_content_edit;
      EditText searchContentEdit = rootView.findViewById(id);
      if (searchContentEdit == null) {
        break missingId;
      }

      id = R.id.search_history_text;
      TextView searchHistoryText = rootView.findViewById(id);
      if (searchHistoryText == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type raises
      // ClassCastException here instead of the missing-ID error.
      return new ActivitySearchBinding((ConstraintLayout) rootView, beforeSearchGroup, bottomBarrier,
          btBack, clearHistoryText, deleteIcon, dividerLine, feedBackText, findBottomLayout,
          findBottomProgressBar, findBottomTvLoadMore, historyAdContainer, historyLayout,
          hotSearchLayout, hotSearchText, hotTypeAdContainer, hotTypeLayout, hotTypeText,
          nullResultGroup, nullResultImg, nullResultText, recommendGroup, recommendRecyclerView,
          recommendText, resultRecyclerView, searchBg, searchContentEdit, searchHistoryText,
          searchText);
    }
    // Only reached through a break. For example, if search_bg were absent, the 24 lookups before
    // it would succeed, the 25th would break out, and the message would end in id/search_bg, since
    // getResourceName returns the package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
