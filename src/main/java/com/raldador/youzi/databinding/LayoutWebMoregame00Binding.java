/*
 * Gives typed access to the children of the first more-games panel layout: text for a game name
 * and score, icon images, close, enter, left and right buttons, and a VideoPlayer view. The
 * inflate methods build the view tree and pass its root to bind(). bind() finds each required
 * child by id in a fixed order and builds the binding only when all are present. The root
 * ConstraintLayout is exposed twice, as getRoot() and as the moregame field.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;
import com.yc.video.player.VideoPlayer;

public final class LayoutWebMoregame00Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gamenameBack;

  @NonNull
  public final TextView gamenameText;

  @NonNull
  public final TextView gamescoreText;

  @NonNull
  public final ImageView iconHorback;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final ImageView iconKk;

  /**
   * Filled by bind() with the root itself rather than a child, so it and getRoot() always refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout moregame;

  /**
   * An androidx CardView, the card-styled FrameLayout from the cardview library; bind() accepts
   * only that class here, since any other view under this id fails the cast.
   */
  @NonNull
  public final CardView moregameAnimlayout;

  @NonNull
  public final RelativeLayout moregameBg;

  @NonNull
  public final ZoomButton moregameBtClose;

  @NonNull
  public final ZoomButton moregameEntergame;

  @NonNull
  public final ZoomButton moregameLeftbtn;

  @NonNull
  public final ZoomButton moregameRightbtn;

  /**
   * A player view from the com.yc.video library, looked up like the other children; the binding
   * only holds the reference and does not start, stop or release the player, so that stays with
   * whoever uses the binding.
   */
  @NonNull
  public final VideoPlayer moregameVideoPlayer;

  @NonNull
  public final ImageView moregameVideoback;

  @NonNull
  public final ImageView tvContinueTipMoregame;

  /**
   * Private, so instances come only from bind(), which calls it after every lookup returned
   * non-null; each field is assigned once and never changes.
   */
  private LayoutWebMoregame00Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gamenameBack, @NonNull TextView gamenameText,
      @NonNull TextView gamescoreText, @NonNull ImageView iconHorback, @NonNull ImageView iconImg,
      @NonNull ImageView iconKk, @NonNull ConstraintLayout moregame,
      @NonNull CardView moregameAnimlayout, @NonNull RelativeLayout moregameBg,
      @NonNull ZoomButton moregameBtClose, @NonNull ZoomButton moregameEntergame,
      @NonNull ZoomButton moregameLeftbtn, @NonNull ZoomButton moregameRightbtn,
      @NonNull VideoPlayer moregameVideoPlayer, @NonNull ImageView moregameVideoback,
      @NonNull ImageView tvContinueTipMoregame) {
    this.rootView = rootView;
    this.gamenameBack = gamenameBack;
    this.gamenameText = gamenameText;
    this.gamescoreText = gamescoreText;
    this.iconHorback = iconHorback;
    this.iconImg = iconImg;
    this.iconKk = iconKk;
    this.moregame = moregame;
    this.moregameAnimlayout = moregameAnimlayout;
    this.moregameBg = moregameBg;
    this.moregameBtClose = moregameBtClose;
    this.moregameEntergame = moregameEntergame;
    this.moregameLeftbtn = moregameLeftbtn;
    this.moregameRightbtn = moregameRightbtn;
    this.moregameVideoPlayer = moregameVideoPlayer;
    this.moregameVideoback = moregameVideoback;
    this.tvContinueTipMoregame = tvContinueTipMoregame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebMoregame00Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without a parent, so the root's layout_ attributes are not
    // applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebMoregame00Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so layout params match the parent type; the
    // explicit addView below does the attaching and throws a NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.layout_web_moregame_00, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebMoregame00Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names exactly the view that was not found.
    int id;
    // Each null check breaks to the throw after this block; the order of lookups decides which id
    // is reported when several are missing, here gamename_back first.
    missingId: {
      id = R.id.gamename_back;
      ImageView gamenameBack = (ImageView) rootView.findViewById(id);
      if (gamenameBack == null) {
        break missingId;
      }

      id = R.id.gamename_text;
      TextView gamenameText = (TextView) rootView.findViewById(id);
      if (gamenameText == null) {
        break missingId;
      }

      id = R.id.gamescore_text;
      TextView gamescoreText = (TextView) rootView.findViewById(id);
      if (gamescoreText == null) {
        break missingId;
      }

      id = R.id.icon_horback;
      ImageView iconHorback = (ImageView) rootView.findViewById(id);
      if (iconHorback == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = (ImageView) rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.icon_kk;
      ImageView iconKk = (ImageView) rootView.findViewById(id);
      if (iconKk == null) {
        break missingId;
      }

      // This entry is not looked up; the root is cast instead, so a root of another type fails
      // here with ClassCastException rather than with the missing-view message.
      ConstraintLayout moregame = (ConstraintLayout) rootView;

      id = R.id.moregame_animlayout;
      CardView moregameAnimlayout = (CardView) rootView.findViewById(id);
      if (moregameAnimlayout == null) {
        break missingId;
      }

      id = R.id.moregame_bg;
      RelativeLayout moregameBg = (RelativeLayout) rootView.findViewById(id);
      if (moregameBg == null) {
        break missingId;
      }

      id = R.id.moregame_bt_close;
      ZoomButton moregameBtClose = (ZoomButton) rootView.findViewById(id);
      if (moregameBtClose == null) {
        break missingId;
      }

      id = R.id.moregame_entergame;
      ZoomButton moregameEntergame = (ZoomButton) rootView.findViewById(id);
      if (moregameEntergame == null) {
        break missingId;
      }

      id = R.id.moregame_leftbtn;
      ZoomButton moregameLeftbtn = (ZoomButton) rootView.findViewById(id);
      if (moregameLeftbtn == null) {
        break missingId;
      }

      id = R.id.moregame_rightbtn;
      ZoomButton moregameRightbtn = (ZoomButton) rootView.findViewById(id);
      if (moregameRightbtn == null) {
        break missingId;
      }

      id = R.id.moregame_video_player;
      VideoPlayer moregameVideoPlayer = (VideoPlayer) rootView.findViewById(id);
      if (moregameVideoPlayer == null) {
        break missingId;
      }

      id = R.id.moregame_videoback;
      ImageView moregameVideoback = (ImageView) rootView.findViewById(id);
      if (moregameVideoback == null) {
        break missingId;
      }

      id = R.id.tv_continue_tip_moregame;
      ImageView tvContinueTipMoregame = (ImageView) rootView.findViewById(id);
      if (tvContinueTipMoregame == null) {
        break missingId;
      }

      // Reached only when all fourteen looked-up views were found; the root appears twice in the
      // argument list, as rootView and as moregame.
      return new LayoutWebMoregame00Binding((ConstraintLayout) rootView, gamenameBack, gamenameText,
          gamescoreText, iconHorback, iconImg, iconKk, moregame, moregameAnimlayout, moregameBg,
          moregameBtClose, moregameEntergame, moregameLeftbtn, moregameRightbtn, moregameVideoPlayer,
          moregameVideoback, tvContinueTipMoregame);
    }
    // getResourceName yields the full name, for example one ending in "id/moregame_video_player",
    // which is then added to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
