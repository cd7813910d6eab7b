/*
 * Wraps one inflated chat row layout, item_chat_normal_mine_message, and exposes its eleven child
 * views as final fields so callers can read them without doing their own lookups. Both inflate
 * overloads end in bind. bind finds each child by id under the root in a fixed order and builds
 * the binding only when every one is present. If any lookup returns null, bind throws a
 * NullPointerException that names that view's resource entry, so a layout missing an id fails at
 * bind time rather than on a later field access.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;

public final class ItemChatNormalMineMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgAnimation;

  @NonNull
  public final TextView chatContent;

  @NonNull
  public final View gameBg;

  @NonNull
  public final Group gameGroup;

  @NonNull
  public final ImageView gameImg;

  @NonNull
  public final TextView gameInfo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final TextView time;

  @NonNull
  public final RoundImageView userHeadImg;

  @NonNull
  public final TextView userName;

  private ItemChatNormalMineMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgAnimation, @NonNull TextView chatContent, @NonNull View gameBg,
      @NonNull Group gameGroup, @NonNull ImageView gameImg, @NonNull TextView gameInfo,
      @NonNull RecyclerView recyclerView, @NonNull TextView replyContent, @NonNull TextView time,
      @NonNull RoundImageView userHeadImg, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bgAnimation = bgAnimation;
    this.chatContent = chatContent;
    this.gameBg = gameBg;
    this.gameGroup = gameGroup;
    this.gameImg = gameImg;
    this.gameInfo = gameInfo;
    this.recyclerView = recyclerView;
    this.replyContent = replyContent;
    this.time = time;
    this.userHeadImg = userHeadImg;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNormalMineMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
    // a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNormalMineMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the inflated layout, and bind needs the layout's own root; a
    // given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_chat_normal_mine_message, parent, false);
    // When attachToParent is true, the parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNormalMineMessageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    // Any break out of this labeled block skips the return below and lands on the error path, with
    // id still holding the lookup that failed. For example, if game_img and time were both absent,
    // the message names game_img, because its check runs first.
    missingId: {
      id = R.id.bg_animation;
      View bgAnimation = rootView.findViewById(id);
      if (bgAnimation == null) {
        break missingId;
      }

      id = R.id.chat_content;
      TextView chatContent = (TextView) rootView.findViewById(id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.game_bg;
      View gameBg = rootView.findViewById(id);
      if (gameBg == null) {
        break missingId;
      }

      // findViewById returns the Group only if it is in this layout's hierarchy; the cast requires
      // the id to sit on a Group.
      id = R.id.game_group;
      Group gameGroup = (Group) rootView.findViewById(id);
      if (gameGroup == null) {
        break missingId;
      }

      id = R.id.game_img;
      ImageView gameImg = (ImageView) rootView.findViewById(id);
      if (gameImg == null) {
        break missingId;
      }

      id = R.id.game_info;
      TextView gameInfo = (TextView) rootView.findViewById(id);
      if (gameInfo == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reply_content;
      TextView replyContent = (TextView) rootView.findViewById(id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_head_img;
      RoundImageView userHeadImg = (RoundImageView) rootView.findViewById(id);
      if (userHeadImg == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new ItemChatNormalMineMessageBinding((ConstraintLayout) rootView, bgAnimation,
          chatContent, gameBg, gameGroup, gameImg, gameInfo, recyclerView, replyContent, time,
          userHeadImg, userName);
    }
    // getResourceName turns the failed numeric id into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
