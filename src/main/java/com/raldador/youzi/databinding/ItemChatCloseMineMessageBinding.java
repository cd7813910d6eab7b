/*
 * Gives typed access to the views in item_chat_close_mine_message through final fields that are
 * set once. The inflate overloads inflate that layout and pass its root to bind. bind resolves
 * eighteen ids in a fixed sequence and stops at the first one it cannot find. Its view set and
 * lookup order are the same as the other message binding here; only the inflated layout differs.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.StrokeTextView;
import com.raldador.youzi.widget.ZoomButton;

public final class ItemChatCloseMineMessageBinding implements ViewBinding {
  /**
   * Root of the bound layout; all the public views are descendants of it or the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomButton agreeClose;

  @NonNull
  public final View arrowView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bgAnimation;

  @NonNull
  public final ZoomButton cancelClose;

  @NonNull
  public final View closeBgView;

  @NonNull
  public final RoundImageView closeHeadImg;

  @NonNull
  public final TextView closeNickName;

  @NonNull
  public final RoundImageView headImg;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final ZoomButton refuseClose;

  @NonNull
  public final StrokeTextView relationshipText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView time;

  @NonNull
  public final RoundImageView userHeadImg;

  @NonNull
  public final TextView userName;

  /**
   * Private, so no instance exists until bind has found every view; each parameter is stored
   * unchanged in the field of the same name.
   */
  private ItemChatCloseMineMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomButton agreeClose, @NonNull View arrowView, @NonNull Barrier barrier,
      @NonNull View bgAnimation, @NonNull ZoomButton cancelClose, @NonNull View closeBgView,
      @NonNull RoundImageView closeHeadImg, @NonNull TextView closeNickName,
      @NonNull RoundImageView headImg, @NonNull TextView nickName, @NonNull View placeholderView,
      @NonNull ZoomButton refuseClose, @NonNull StrokeTextView relationshipText,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView time,
      @NonNull RoundImageView userHeadImg, @NonNull TextView userName) {
    this.rootView = rootView;
    this.agreeClose = agreeClose;
    this.arrowView = arrowView;
    this.barrier = barrier;
    this.bgAnimation = bgAnimation;
    this.cancelClose = cancelClose;
    this.closeBgView = closeBgView;
    this.closeHeadImg = closeHeadImg;
    this.closeNickName = closeNickName;
    this.headImg = headImg;
    this.nickName = nickName;
    this.placeholderView = placeholderView;
    this.refuseClose = refuseClose;
    this.relationshipText = relationshipText;
    this.text1 = text1;
    this.text2 = text2;
    this.time = time;
    this.userHeadImg = userHeadImg;
    this.userName = userName;
  }

  /**
   * Hands out the root bind was given, unchanged, as ViewBinding requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes cannot be resolved; the caller
   * decides where the view goes.
   */
  @NonNull
  public static ItemChatCloseMineMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCloseMineMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the returned view is the layout root and not the parent;
    // the parent is passed only so the inflater can create layout params suited to it.
    View root = inflater.inflate(R.layout.item_chat_close_mine_message, parent, false);
    // The view is added by hand after inflation, so a true flag needs a non-null parent or addView
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout, a ConstraintLayout; each findViewById returns the first view
   * with that id under it, so duplicate ids bind the earliest match.
   */
  @NonNull
  public static ItemChatCloseMineMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed lookup breaks out of this labelled block, so control falls through to the throw
    // with id set to the one that failed; for example, a missing time view leaves id as R.id.time
    // after fifteen successful lookups.
    missingId: {
      id = R.id.agree_close;
      ZoomButton agreeClose = rootView.findViewById(id);
      if (agreeClose == null) {
        break missingId;
      }

      id = R.id.arrow_view;
      View arrowView = rootView.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg_animation;
      View bgAnimation = rootView.findViewById(id);
      if (bgAnimation == null) {
        break missingId;
      }

      id = R.id.cancel_close;
      ZoomButton cancelClose = rootView.findViewById(id);
      if (cancelClose == null) {
        break missingId;
      }

      id = R.id.closeBgView;
      View closeBgView = rootView.findViewById(id);
      if (closeBgView == null) {
        break missingId;
      }

      id = R.id.close_head_img;
      RoundImageView closeHeadImg = rootView.findViewById(id);
      if (closeHeadImg == null) {
        break missingId;
      }

      id = R.id.close_nick_name;
      TextView closeNickName = rootView.findViewById(id);
      if (closeNickName == null) {
        break missingId;
      }

      id = R.id.headImg;
      RoundImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      View placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.refuse_close;
      ZoomButton refuseClose = rootView.findViewById(id);
      if (refuseClose == null) {
        break missingId;
      }

      id = R.id.relationship_text;
      StrokeTextView relationshipText = rootView.findViewById(id);
      if (relationshipText == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_head_img;
      RoundImageView userHeadImg = rootView.findViewById(id);
      if (userHeadImg == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Only runs when no lookup broke out; a rootView that is not a ConstraintLayout makes the
      // cast fail.
      return new ItemChatCloseMineMessageBinding((ConstraintLayout) rootView, agreeClose,
          arrowView, barrier, bgAnimation, cancelClose, closeBgView, closeHeadImg, closeNickName,
          headImg, nickName, placeholderView, refuseClose, relationshipText, text1, text2, time,
          userHeadImg, userName);
    }
    // Converts the int id into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks the missing view as soon as bind is called, not at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
