/*
 * Holds direct references to the fourteen views of item_chat_close_success_message, a smaller set
 * than the other chat message bindings: it has agreeText and no buttons, arrow, or barrier. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks each id up in turn
 * and throws on the first one that is absent. A private constructor leaves bind as the only way to
 * create an instance, so each field is non-null.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.StrokeTextView;

public final class ItemChatCloseSuccessMessageBinding implements ViewBinding {
  /**
   * The layout root passed to bind; getRoot returns it and the other views were found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final View bgAnimation;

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
   * Called only from bind once all fourteen views exist; argument order matches the lookup order.
   */
  private ItemChatCloseSuccessMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeText, @NonNull View bgAnimation, @NonNull View closeBgView,
      @NonNull RoundImageView closeHeadImg, @NonNull TextView closeNickName,
      @NonNull RoundImageView headImg, @NonNull TextView nickName, @NonNull View placeholderView,
      @NonNull StrokeTextView relationshipText, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView time, @NonNull RoundImageView userHeadImg, @NonNull TextView userName) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.bgAnimation = bgAnimation;
    this.closeBgView = closeBgView;
    this.closeHeadImg = closeHeadImg;
    this.closeNickName = closeNickName;
    this.headImg = headImg;
    this.nickName = nickName;
    this.placeholderView = placeholderView;
    this.relationshipText = relationshipText;
    this.text1 = text1;
    this.text2 = text2;
    this.time = time;
    this.userHeadImg = userHeadImg;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container until the caller adds
   * it.
   */
  @NonNull
  public static ItemChatCloseSuccessMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCloseSuccessMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so root is the layout's own root, which bind needs; attaching here
    // would return the parent instead.
    View root = inflater.inflate(R.layout.item_chat_close_success_message, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById finds each id in rootView or its descendants, and the final cast needs rootView
   * to be a ConstraintLayout.
   */
  @NonNull
  public static ItemChatCloseSuccessMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break jumps past the return to the throw, leaving id as the failed lookup; if agree_text
    // is missing, that first lookup ends bind at once.
    missingId: {
      id = R.id.agree_text;
      TextView agreeText = rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.bg_animation;
      View bgAnimation = rootView.findViewById(id);
      if (bgAnimation == null) {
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

      // Reached only once every lookup has found its view.
      return new ItemChatCloseSuccessMessageBinding((ConstraintLayout) rootView, agreeText,
          bgAnimation, closeBgView, closeHeadImg, closeNickName, headImg, nickName, placeholderView,
          relationshipText, text1, text2, time, userHeadImg, userName);
    }
    // Turns the failing id into its resource name so the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
