/*
 * Binds the views of the layout_plate_game_forum layout resource to typed fields, so callers can
 * reach each child without their own lookups. The inflate methods create the tree and pass it to
 * bind. bind finds every required child by id under the given root, and only when all are present
 * does it call the private constructor, which stores each reference once in a final field. If any
 * lookup returns null, bind throws instead of returning a partly filled object, so every field of
 * a returned instance is non-null. The root must be a CoordinatorLayout, because bind casts it to
 * one.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ShakeRedPoint;
import com.raldador.youzi.widget.ZoomButton;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds fixed references to views of one inflated tree and keeps no other state. No field changes
 * after construction, so binding a new tree needs a new instance from bind.
 */
public final class LayoutPlateGameForumBinding implements ViewBinding {
  /**
   * The top view of the bound tree, kept private and exposed only through getRoot, and typed as
   * CoordinatorLayout because bind casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View alphaView;

  @NonNull
  public final CollapsingToolbarLayout appbar;

  @NonNull
  public final TextView backToTop;

  @NonNull
  public final View bgBoxView;

  @NonNull
  public final View bgBrowse;

  /**
   * Looked up under the id bg_view, not bgView. Several fields here use an underscored id, so
   * renaming a field and renaming its id are separate edits.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView boxImg;

  @NonNull
  public final ImageView btAllRead;

  @NonNull
  public final Group chatGroup;

  @NonNull
  public final NestedScrollView chatRoomLayout;

  @NonNull
  public final View chatRoomLine;

  @NonNull
  public final TextView chatRoomTab;

  @NonNull
  public final View chatRoomView;

  @NonNull
  public final LinearLayout compactSquareLayout;

  @NonNull
  public final ConstraintLayout hongbaoLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout interactionLayout;

  @NonNull
  public final View interactionLine;

  @NonNull
  public final TextView interactionTab;

  @NonNull
  public final TextView interactionTitle;

  @NonNull
  public final View interactionView;

  @NonNull
  public final View postSort;

  @NonNull
  public final TextView receive;

  @NonNull
  public final ShakeRedPoint redPoint;

  @NonNull
  public final ImageView sortDown;

  @NonNull
  public final Group sortGroup;

  @NonNull
  public final ImageView sortImg;

  @NonNull
  public final Group squareGroup;

  @NonNull
  public final LinearLayout squareLayout;

  @NonNull
  public final View squareLine;

  @NonNull
  public final ImageView squareStyle;

  @NonNull
  public final TextView squareTab;

  @NonNull
  public final TextView squareTitle;

  @NonNull
  public final View squareView;

  @NonNull
  public final ZoomButton startRecent;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundImageView writePostBtn;

  private LayoutPlateGameForumBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View alphaView, @NonNull CollapsingToolbarLayout appbar,
      @NonNull TextView backToTop, @NonNull View bgBoxView, @NonNull View bgBrowse,
      @NonNull View bgView, @NonNull ImageView boxImg, @NonNull ImageView btAllRead,
      @NonNull Group chatGroup, @NonNull NestedScrollView chatRoomLayout,
      @NonNull View chatRoomLine, @NonNull TextView chatRoomTab, @NonNull View chatRoomView,
      @NonNull LinearLayout compactSquareLayout, @NonNull ConstraintLayout hongbaoLayout,
      @NonNull ImageView img, @NonNull LinearLayout interactionLayout,
      @NonNull View interactionLine, @NonNull TextView interactionTab,
      @NonNull TextView interactionTitle, @NonNull View interactionView, @NonNull View postSort,
      @NonNull TextView receive, @NonNull ShakeRedPoint redPoint, @NonNull ImageView sortDown,
      @NonNull Group sortGroup, @NonNull ImageView sortImg, @NonNull Group squareGroup,
      @NonNull LinearLayout squareLayout, @NonNull View squareLine, @NonNull ImageView squareStyle,
      @NonNull TextView squareTab, @NonNull TextView squareTitle, @NonNull View squareView,
      @NonNull ZoomButton startRecent, @NonNull TextView text, @NonNull TextView title,
      @NonNull RoundImageView writePostBtn) {
    this.rootView = rootView;
    this.alphaView = alphaView;
    this.appbar = appbar;
    this.backToTop = backToTop;
    this.bgBoxView = bgBoxView;
    this.bgBrowse = bgBrowse;
    this.bgView = bgView;
    this.boxImg = boxImg;
    this.btAllRead = btAllRead;
    this.chatGroup = chatGroup;
    this.chatRoomLayout = chatRoomLayout;
    this.chatRoomLine = chatRoomLine;
    this.chatRoomTab = chatRoomTab;
    this.chatRoomView = chatRoomView;
    this.compactSquareLayout = compactSquareLayout;
    this.hongbaoLayout = hongbaoLayout;
    this.img = img;
    this.interactionLayout = interactionLayout;
    this.interactionLine = interactionLine;
    this.interactionTab = interactionTab;
    this.interactionTitle = interactionTitle;
    this.interactionView = interactionView;
    this.postSort = postSort;
    this.receive = receive;
    this.redPoint = redPoint;
    this.sortDown = sortDown;
    this.sortGroup = sortGroup;
    this.sortImg = sortImg;
    this.squareGroup = squareGroup;
    this.squareLayout = squareLayout;
    this.squareLine = squareLine;
    this.squareStyle = squareStyle;
    this.squareTab = squareTab;
    this.squareTitle = squareTitle;
    this.squareView = squareView;
    this.startRecent = startRecent;
    this.text = text;
    this.title = title;
    this.writePostBtn = writePostBtn;
  }

  /**
   * Returns the same CoordinatorLayout on every call; this is the view to place in a window or
   * return as a fragment's content.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the root gets no layout
   * parameters from a parent and is not added anywhere.
   */
  @NonNull
  public static LayoutPlateGameForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a fresh tree and binds it. When attachToParent is true the parent must not be null,
   * since the code then calls parent.addView on it.
   */
  @NonNull
  public static LayoutPlateGameForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters. The attach flag is fixed at false so
    // inflate returns the layout's own root; with true it would return the parent, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_plate_game_forum, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the inflated view, so bind still
      // receives the layout's own top view.
      parent.addView(root);
    }
    // If a child is missing, bind throws, and by then the view may already have been added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate, as long as its root is a CoordinatorLayout
   * and findViewById finds each listed id under it. The search covers the root and its
   * descendants.
   */
  @NonNull
  public static LayoutPlateGameForumBinding bind(@NonNull View rootView) {
    // Look up each required view; the id of the first missing one is reported.
    int id;
    // Each failed lookup leaves the block by break, with id still holding the id just tried. The
    // return inside is reached only when every lookup succeeded, so the code after the block runs
    // only on failure.
    missingId: {
      // Lookups run in field order, so when several views are absent the first one checked is
      // reported. For example, with alphaView present and appbar absent, id is R.id.appbar at the
      // break and the message names appbar.
      id = R.id.alphaView;
      View alphaView = rootView.findViewById(id);
      if (alphaView == null) {
        break missingId;
      }

      id = R.id.appbar;
      CollapsingToolbarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backToTop;
      TextView backToTop = rootView.findViewById(id);
      if (backToTop == null) {
        break missingId;
      }

      id = R.id.bgBoxView;
      View bgBoxView = rootView.findViewById(id);
      if (bgBoxView == null) {
        break missingId;
      }

      id = R.id.bgBrowse;
      View bgBrowse = rootView.findViewById(id);
      if (bgBrowse == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.box_img;
      ImageView boxImg = rootView.findViewById(id);
      if (boxImg == null) {
        break missingId;
      }

      id = R.id.bt_all_read;
      ImageView btAllRead = rootView.findViewById(id);
      if (btAllRead == null) {
        break missingId;
      }

      id = R.id.chatGroup;
      Group chatGroup = rootView.findViewById(id);
      if (chatGroup == null) {
        break missingId;
      }

      id = R.id.chatRoomLayout;
      NestedScrollView chatRoomLayout = rootView.findViewById(id);
      if (chatRoomLayout == null) {
        break missingId;
      }

      id = R.id.chatRoomLine;
      View chatRoomLine = rootView.findViewById(id);
      if (chatRoomLine == null) {
        break missingId;
      }

      id = R.id.chatRoomTab;
      TextView chatRoomTab = rootView.findViewById(id);
      if (chatRoomTab == null) {
        break missingId;
      }

      id = R.id.chatRoomView;
      View chatRoomView = rootView.findViewById(id);
      if (chatRoomView == null) {
        break missingId;
      }

      id = R.id.compactSquareLayout;
      LinearLayout compactSquareLayout = rootView.findViewById(id);
      if (compactSquareLayout == null) {
        break missingId;
      }

      id = R.id.hongbaoLayout;
      ConstraintLayout hongbaoLayout = rootView.findViewById(id);
      if (hongbaoLayout == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.interactionLayout;
      LinearLayout interactionLayout = rootView.findViewById(id);
      if (interactionLayout == null) {
        break missingId;
      }

      id = R.id.interactionLine;
      View interactionLine = rootView.findViewById(id);
      if (interactionLine == null) {
        break missingId;
      }

      id = R.id.interactionTab;
      TextView interactionTab = rootView.findViewById(id);
      if (interactionTab == null) {
        break missingId;
      }

      id = R.id.interactionTitle;
      TextView interactionTitle = rootView.findViewById(id);
      if (interactionTitle == null) {
        break missingId;
      }

      id = R.id.interactionView;
      View interactionView = rootView.findViewById(id);
      if (interactionView == null) {
        break missingId;
      }

      id = R.id.postSort;
      View postSort = rootView.findViewById(id);
      if (postSort == null) {
        break missingId;
      }

      id = R.id.receive;
      TextView receive = rootView.findViewById(id);
      if (receive == null) {
        break missingId;
      }

      id = R.id.redPoint;
      ShakeRedPoint redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.sortDown;
      ImageView sortDown = rootView.findViewById(id);
      if (sortDown == null) {
        break missingId;
      }

      id = R.id.sortGroup;
      Group sortGroup = rootView.findViewById(id);
      if (sortGroup == null) {
        break missingId;
      }

      id = R.id.sortImg;
      ImageView sortImg = rootView.findViewById(id);
      if (sortImg == null) {
        break missingId;
      }

      id = R.id.squareGroup;
      Group squareGroup = rootView.findViewById(id);
      if (squareGroup == null) {
        break missingId;
      }

      id = R.id.squareLayout;
      LinearLayout squareLayout = rootView.findViewById(id);
      if (squareLayout == null) {
        break missingId;
      }

      id = R.id.squareLine;
      View squareLine = rootView.findViewById(id);
      if (squareLine == null) {
        break missingId;
      }

      id = R.id.squareStyle;
      ImageView squareStyle = rootView.findViewById(id);
      if (squareStyle == null) {
        break missingId;
      }

      id = R.id.squareTab;
      TextView squareTab = rootView.findViewById(id);
      if (squareTab == null) {
        break missingId;
      }

      id = R.id.squareTitle;
      TextView squareTitle = rootView.findViewById(id);
      if (squareTitle == null) {
        break missingId;
      }

      id = R.id.squareView;
      View squareView = rootView.findViewById(id);
      if (squareView == null) {
        break missingId;
      }

      id = R.id.startRecent;
      ZoomButton startRecent = rootView.findViewById(id);
      if (startRecent == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.writePostBtn;
      RoundImageView writePostBtn = rootView.findViewById(id);
      if (writePostBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is some other ViewGroup,
      // even when every child was found.
      return new LayoutPlateGameForumBinding((CoordinatorLayout) rootView, alphaView, appbar,
          backToTop, bgBoxView, bgBrowse, bgView, boxImg, btAllRead, chatGroup, chatRoomLayout,
          chatRoomLine, chatRoomTab, chatRoomView, compactSquareLayout, hongbaoLayout, img,
          interactionLayout, interactionLine, interactionTab, interactionTitle, interactionView,
          postSort, receive, redPoint, sortDown, sortGroup, sortImg, squareGroup, squareLayout,
          squareLine, squareStyle, squareTab, squareTitle, squareView, startRecent, text, title,
          writePostBtn);
    }
    // getResourceName turns the int id into the resource's full name in package:type/entry form,
    // so the message shows the id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout variant that lacks any of these ids fails here, at bind time, rather than later
    // through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
