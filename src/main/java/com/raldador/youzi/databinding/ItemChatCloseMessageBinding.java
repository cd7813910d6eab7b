/*
 * Binds the views of the item_chat_close_message layout to typed final fields so callers can reach
 * them without repeated lookups. Either inflate overload inflates that layout and hands its root
 * to bind. bind looks up eighteen views by id in a fixed order and either builds an instance or
 * throws on the first id it cannot find. The constructor is private, so every instance comes from
 * bind and every public field is non-null.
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

public final class ItemChatCloseMessageBinding implements ViewBinding {
  /**
   * The layout root that bind received; every other field was found under it.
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
   * Only bind calls this, and only after each lookup has succeeded, which is what makes the
   * non-null annotations hold; the arguments follow the order of the lookups in bind.
   */
  private ItemChatCloseMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomButton agreeClose, @NonNull View arrowView, @NonNull Barrier barrier,
      @NonNull View bgAnimation, @NonNull ZoomButton cancelClose, @NonNull View closeBgView,
      @NonNull RoundImageView closeHeadImg, @NonNull TextView closeNickName,
      @NonNull RoundImageView headImg, @NonNull TextView nickName,
      @NonNull View placeholderView, @NonNull ZoomButton refuseClose,
      @NonNull StrokeTextView relationshipText, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView time, @NonNull RoundImageView userHeadImg, @NonNull TextView userName) {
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
   * Returns the same root for the life of the binding, for a parent or adapter to host.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes are not applied.
   */
  @NonNull
  public static ItemChatCloseMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCloseMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root pointing at the layout's own root; with true
    // the inflater would return the parent, and bind would search the wrong view. Passing the
    // parent still gives the root layout params that suit that container.
    View root = inflater.inflate(R.layout.item_chat_close_message, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere only if it is this layout's root: findViewById searches the
   * view and its descendants and returns the first match for each id.
   */
  @NonNull
  public static ItemChatCloseMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break skips the return below and goes to the throw with id still holding the id that
    // failed; if barrier is absent, id is R.id.barrier and the two views found before it are
    // dropped.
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

      // Reached only when all eighteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemChatCloseMessageBinding((ConstraintLayout) rootView, agreeClose, arrowView,
          barrier, bgAnimation, cancelClose, closeBgView, closeHeadImg, closeNickName, headImg,
          nickName, placeholderView, refuseClose, relationshipText, text1, text2, time, userHeadImg,
          userName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without one of these views fails here at bind time rather than later, when the
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
