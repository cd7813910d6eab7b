/*
 * Gives typed access to the views of the activity_post_detail layout: a RecyclerView inside a
 * SwipeRefreshLayout, a reply EditText with a send TextView, a bottom bar with a ProgressBar and
 * load-more text, and a nested title-bar binding. Both inflate methods delegate to bind. bind
 * looks up ten views by id and stops at the first missing one, naming its id in a
 * NullPointerException. The root itself fills two fields, and the title bar view is passed to
 * LayoutTitleOfActivityBinding.bind so that its own children are reachable through titleLayout.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class ActivityPostDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout alphaLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View replyBg;

  @NonNull
  public final LinearLayout replyBottomLayout;

  @NonNull
  public final ProgressBar replyBottomProgressBar;

  @NonNull
  public final TextView replyBottomTvLoadMore;

  @NonNull
  public final EditText replyContent;

  /**
   * The same object as rootView. bind fills it by casting the root rather than by an id lookup, so
   * it has no missing-id check.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView send;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LayoutTitleOfActivityBinding titleLayout;

  private ActivityPostDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout alphaLayout, @NonNull RecyclerView recyclerView, @NonNull View replyBg,
      @NonNull LinearLayout replyBottomLayout, @NonNull ProgressBar replyBottomProgressBar,
      @NonNull TextView replyBottomTvLoadMore, @NonNull EditText replyContent,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView send,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LayoutTitleOfActivityBinding titleLayout) {
    this.rootView = rootView;
    this.alphaLayout = alphaLayout;
    this.recyclerView = recyclerView;
    this.replyBg = replyBg;
    this.replyBottomLayout = replyBottomLayout;
    this.replyBottomProgressBar = replyBottomProgressBar;
    this.replyBottomTvLoadMore = replyBottomTvLoadMore;
    this.replyContent = replyContent;
    this.rootLayout = rootLayout;
    this.send = send;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call and is done by hand below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, the code breaks out of this block with id still set to that
    // lookup, and the error code below reports it; a full run returns from inside the block.
    missingId: {
      id = R.id.alphaLayout;
      FrameLayout alphaLayout = rootView.findViewById(id);
      if (alphaLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reply_bg;
      View replyBg = rootView.findViewById(id);
      if (replyBg == null) {
        break missingId;
      }

      id = R.id.reply_bottom_layout;
      LinearLayout replyBottomLayout = rootView.findViewById(id);
      if (replyBottomLayout == null) {
        break missingId;
      }

      id = R.id.reply_bottom_progress_bar;
      ProgressBar replyBottomProgressBar = rootView.findViewById(id);
      if (replyBottomProgressBar == null) {
        break missingId;
      }

      id = R.id.reply_bottom_tv_load_more;
      TextView replyBottomTvLoadMore = rootView.findViewById(id);
      if (replyBottomTvLoadMore == null) {
        break missingId;
      }

      id = R.id.reply_content;
      EditText replyContent = rootView.findViewById(id);
      if (replyContent == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, before the later
      // lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View because only the nested binding needs the included layout's
      // children.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Delegates to the nested class's bind on the found view; any failure there comes out of
      // this call before the outer binding is built.
      LayoutTitleOfActivityBinding binding_titleLayout = LayoutTitleOfActivityBinding.bind(titleLayout);

      return new ActivityPostDetailBinding((ConstraintLayout) rootView, alphaLayout, recyclerView,
          replyBg, replyBottomLayout, replyBottomProgressBar, replyBottomTvLoadMore, replyContent,
          rootLayout, send, swipeRefreshLayout, binding_titleLayout);
    }
    // Converts the failing numeric id to its package:type/entry resource name so that the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
