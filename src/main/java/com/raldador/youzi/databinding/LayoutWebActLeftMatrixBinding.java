/*
 * Wraps one inflated layout so callers get its child views as typed fields instead of calling
 * findViewById themselves. Both inflate methods inflate the layout and pass the root to bind().
 * bind() looks up each required child by id in a fixed order and only then calls the private
 * constructor. As a result, a binding either exists with every field set or is never created,
 * because the first missing child ends the lookup with an exception. The fields are final and are
 * set once, so the binding holds no other state.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.widget.BubbleTextView;
import com.raldador.youzi.widget.ShakeRedPoint;
import com.raldador.youzi.widget.ZoomButton;
import com.google.android.material.R;

public final class LayoutWebActLeftMatrixBinding implements ViewBinding {
  /**
   * Holds the same object as recMatrixContainer: both are the root passed to bind(), cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ConstraintLayout Barrier, which places itself from the views it references in the layout XML
   * rather than from code.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final ImageView boutiqueBgImg;

  @NonNull
  public final ImageView boutiqueImg;

  @NonNull
  public final ImageView boutiqueImgSelected;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view the
   * layout lists as its members, so member views should not be shown or hidden one by one while
   * the group controls them.
   */
  @NonNull
  public final Group boutiqueSelectedGroup;

  @NonNull
  public final ImageView ivPopTipHandLeft;

  @NonNull
  public final LinearLayout leftMatrix;

  @NonNull
  public final ImageView listBgImg;

  @NonNull
  public final ImageView listImg;

  @NonNull
  public final ImageView listImgSelected;

  @NonNull
  public final Group listSelectGroup;

  @NonNull
  public final ShakeRedPoint point;

  /**
   * Not looked up by id; bind() fills it with the root view itself, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout recMatrixContainer;

  @NonNull
  public final ZoomButton tvLookOtherGame;

  @NonNull
  public final BubbleTextView unreadNum;

  @NonNull
  public final BubbleTextView unreadNumSelected;

  private LayoutWebActLeftMatrixBinding(@NonNull RelativeLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView bgImg, @NonNull ImageView boutiqueBgImg, @NonNull ImageView boutiqueImg,
      @NonNull ImageView boutiqueImgSelected, @NonNull Group boutiqueSelectedGroup,
      @NonNull ImageView ivPopTipHandLeft, @NonNull LinearLayout leftMatrix,
      @NonNull ImageView listBgImg, @NonNull ImageView listImg, @NonNull ImageView listImgSelected,
      @NonNull Group listSelectGroup, @NonNull ShakeRedPoint point,
      @NonNull RelativeLayout recMatrixContainer, @NonNull ZoomButton tvLookOtherGame,
      @NonNull BubbleTextView unreadNum, @NonNull BubbleTextView unreadNumSelected) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bgImg = bgImg;
    this.boutiqueBgImg = boutiqueBgImg;
    this.boutiqueImg = boutiqueImg;
    this.boutiqueImgSelected = boutiqueImgSelected;
    this.boutiqueSelectedGroup = boutiqueSelectedGroup;
    this.ivPopTipHandLeft = ivPopTipHandLeft;
    this.leftMatrix = leftMatrix;
    this.listBgImg = listBgImg;
    this.listImg = listImg;
    this.listImgSelected = listImgSelected;
    this.listSelectGroup = listSelectGroup;
    this.point = point;
    this.recMatrixContainer = recMatrixContainer;
    this.tvLookOtherGame = tvLookOtherGame;
    this.unreadNum = unreadNum;
    this.unreadNumSelected = unreadNumSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that inflate() created or that was handed to bind(), not a copy.
    return rootView;
  }

  @NonNull
  public static LayoutWebActLeftMatrixBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes are dropped until some container adds the view with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebActLeftMatrixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build the root's layout params
    // from the parent type without attaching it; the attaching is done on the next lines. When
    // attachToParent is true, parent must be non-null or the addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_web_act_left_matrix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebActLeftMatrixBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the id of the lookup
    // that failed, which the exception message then names.
    int id;
    // Any break jumps past the return to the throw below, so the first missing view in this order
    // is the one reported, even if later ones are also absent.
    missingId: {
      id = R.id.barrier;
      // The cast is unchecked until run time: a view that has this id but a different class throws
      // ClassCastException here, not the missing-view exception.
      Barrier barrier = (Barrier) rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg_img;
      ImageView bgImg = (ImageView) rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.boutique_bg_img;
      ImageView boutiqueBgImg = (ImageView) rootView.findViewById(id);
      if (boutiqueBgImg == null) {
        break missingId;
      }

      id = R.id.boutique_img;
      ImageView boutiqueImg = (ImageView) rootView.findViewById(id);
      if (boutiqueImg == null) {
        break missingId;
      }

      id = R.id.boutique_img_selected;
      ImageView boutiqueImgSelected = (ImageView) rootView.findViewById(id);
      if (boutiqueImgSelected == null) {
        break missingId;
      }

      id = R.id.boutique_selected_group;
      Group boutiqueSelectedGroup = (Group) rootView.findViewById(id);
      if (boutiqueSelectedGroup == null) {
        break missingId;
      }

      id = R.id.iv_pop_tip_hand_left;
      ImageView ivPopTipHandLeft = (ImageView) rootView.findViewById(id);
      if (ivPopTipHandLeft == null) {
        break missingId;
      }

      id = R.id.left_matrix;
      LinearLayout leftMatrix = (LinearLayout) rootView.findViewById(id);
      if (leftMatrix == null) {
        break missingId;
      }

      id = R.id.list_bg_img;
      ImageView listBgImg = (ImageView) rootView.findViewById(id);
      if (listBgImg == null) {
        break missingId;
      }

      id = R.id.list_img;
      ImageView listImg = (ImageView) rootView.findViewById(id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.list_img_selected;
      ImageView listImgSelected = (ImageView) rootView.findViewById(id);
      if (listImgSelected == null) {
        break missingId;
      }

      id = R.id.list_select_group;
      Group listSelectGroup = (Group) rootView.findViewById(id);
      if (listSelectGroup == null) {
        break missingId;
      }

      id = R.id.point;
      ShakeRedPoint point = (ShakeRedPoint) rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself is used, so a root that is not a
      // RelativeLayout fails with ClassCastException at this cast.
      RelativeLayout recMatrixContainer = (RelativeLayout) rootView;

      id = R.id.tv_look_other_game;
      ZoomButton tvLookOtherGame = (ZoomButton) rootView.findViewById(id);
      if (tvLookOtherGame == null) {
        break missingId;
      }

      id = R.id.unread_num;
      BubbleTextView unreadNum = (BubbleTextView) rootView.findViewById(id);
      if (unreadNum == null) {
        break missingId;
      }

      id = R.id.unread_num_selected;
      BubbleTextView unreadNumSelected = (BubbleTextView) rootView.findViewById(id);
      if (unreadNumSelected == null) {
        break missingId;
      }

      return new LayoutWebActLeftMatrixBinding((RelativeLayout) rootView, barrier, bgImg,
          boutiqueBgImg, boutiqueImg, boutiqueImgSelected, boutiqueSelectedGroup, ivPopTipHandLeft,
          leftMatrix, listBgImg, listImg, listImgSelected, listSelectGroup, point,
          recMatrixContainer, tvLookOtherGame, unreadNum, unreadNumSelected);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing point view yields a
    // message ending in "id/point"; an id unknown to these resources would instead throw
    // Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
