package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

/**
 * Binding for item_article_2, one card of the notes feed: frameOne holds the note (cover, title,
 * author, likes), frameTwo the row shown for itemType 0.
 */
public final class ItemArticle2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLikeNum;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ImageView imageHeadWidget;

  @NonNull
  public final ImageView imageLeftTopLab;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivUserCover;

  @NonNull
  public final LinearLayout llBottomInfor;

  @NonNull
  public final LinearLayout llInvitationView;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ItemArticle2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clLikeNum,
      @NonNull FrameLayout frameOne,
      @NonNull FrameLayout frameTwo,
      @NonNull ImageView imageHeadWidget,
      @NonNull ImageView imageLeftTopLab,
      @NonNull ImageView ivCover,
      @NonNull ImageView ivLike,
      @NonNull ImageView ivTag,
      @NonNull ImageView ivUserCover,
      @NonNull LinearLayout llBottomInfor,
      @NonNull LinearLayout llInvitationView,
      @NonNull TextView tvLikeNum,
      @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clLikeNum = clLikeNum;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.imageHeadWidget = imageHeadWidget;
    this.imageLeftTopLab = imageLeftTopLab;
    this.ivCover = ivCover;
    this.ivLike = ivLike;
    this.ivTag = ivTag;
    this.ivUserCover = ivUserCover;
    this.llBottomInfor = llBottomInfor;
    this.llInvitationView = llInvitationView;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_article_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_like_num;
      ConstraintLayout clLikeNum = rootView.findViewById(id);
      if (clLikeNum == null) {
        break missingId;
      }

      id = R.id.frame_one;
      FrameLayout frameOne = rootView.findViewById(id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.frame_two;
      FrameLayout frameTwo = rootView.findViewById(id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.image_head_widget;
      ImageView imageHeadWidget = rootView.findViewById(id);
      if (imageHeadWidget == null) {
        break missingId;
      }

      id = R.id.image_left_top_lab;
      ImageView imageLeftTopLab = rootView.findViewById(id);
      if (imageLeftTopLab == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_user_cover;
      ImageView ivUserCover = rootView.findViewById(id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = R.id.ll_bottom_infor;
      LinearLayout llBottomInfor = rootView.findViewById(id);
      if (llBottomInfor == null) {
        break missingId;
      }

      id = R.id.ll_invitation_view;
      LinearLayout llInvitationView = rootView.findViewById(id);
      if (llInvitationView == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = rootView.findViewById(id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemArticle2Binding((FrameLayout) rootView, clLikeNum, frameOne, frameTwo, imageHeadWidget, imageLeftTopLab, ivCover, ivLike, ivTag, ivUserCover, llBottomInfor, llInvitationView, tvLikeNum, tvName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
