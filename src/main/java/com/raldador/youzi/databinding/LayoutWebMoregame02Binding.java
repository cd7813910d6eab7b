/*
 * Gives typed access to the children of the second more-games panel layout: game name and score
 * texts, a score description, icons, close, change and enter buttons, and a VideoPlayer view.
 * Callers get an instance through inflate, which builds the view tree, or through bind on an
 * already inflated root. bind() checks each required child by id in order, and the first absent
 * one ends the call with an exception naming its id. Field and id names carry a 02 suffix, so they
 * differ from those of the other more-games layout.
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

public final class LayoutWebMoregame02Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gamenameText02;

  @NonNull
  public final TextView gamescoreText02;

  @NonNull
  public final TextView gamescoreTextdesc02;

  @NonNull
  public final ImageView iconImg02;

  @NonNull
  public final ImageView iconKk02;

  /**
   * Set to the root view, not to a child found by id, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout moregame02;

  @NonNull
  public final CardView moregameAnimlayout02;

  @NonNull
  public final RelativeLayout moregameBg02;

  @NonNull
  public final ZoomButton moregameBtClose02;

  @NonNull
  public final ZoomButton moregameChange02;

  @NonNull
  public final ZoomButton moregameEntergame02;

  /**
   * A player view from the com.yc.video library; this binding only stores the reference, so
   * playback and its lifecycle are handled by code that uses the binding.
   */
  @NonNull
  public final VideoPlayer moregameVideoPlayer02;

  @NonNull
  public final ImageView moregameVideoback02;

  private LayoutWebMoregame02Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gamenameText02, @NonNull TextView gamescoreText02,
      @NonNull TextView gamescoreTextdesc02, @NonNull ImageView iconImg02,
      @NonNull ImageView iconKk02, @NonNull ConstraintLayout moregame02,
      @NonNull CardView moregameAnimlayout02, @NonNull RelativeLayout moregameBg02,
      @NonNull ZoomButton moregameBtClose02, @NonNull ZoomButton moregameChange02,
      @NonNull ZoomButton moregameEntergame02, @NonNull VideoPlayer moregameVideoPlayer02,
      @NonNull ImageView moregameVideoback02) {
    this.rootView = rootView;
    this.gamenameText02 = gamenameText02;
    this.gamescoreText02 = gamescoreText02;
    this.gamescoreTextdesc02 = gamescoreTextdesc02;
    this.iconImg02 = iconImg02;
    this.iconKk02 = iconKk02;
    this.moregame02 = moregame02;
    this.moregameAnimlayout02 = moregameAnimlayout02;
    this.moregameBg02 = moregameBg02;
    this.moregameBtClose02 = moregameBtClose02;
    this.moregameChange02 = moregameChange02;
    this.moregameEntergame02 = moregameEntergame02;
    this.moregameVideoPlayer02 = moregameVideoPlayer02;
    this.moregameVideoback02 = moregameVideoback02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebMoregame02Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot turn the root's layout_ attributes into layout params,
    // so whoever adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebMoregame02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching happens in the next lines, and a
    // true attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_web_moregame_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebMoregame02Binding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, which is the one that failed when control leaves the
    // block by a break.
    int id;
    missingId: {
      id = R.id.gamename_text_02;
      TextView gamenameText02 = (TextView) rootView.findViewById(id);
      if (gamenameText02 == null) {
        break missingId;
      }

      id = R.id.gamescore_text_02;
      TextView gamescoreText02 = (TextView) rootView.findViewById(id);
      if (gamescoreText02 == null) {
        break missingId;
      }

      id = R.id.gamescore_textdesc_02;
      TextView gamescoreTextdesc02 = (TextView) rootView.findViewById(id);
      if (gamescoreTextdesc02 == null) {
        break missingId;
      }

      id = R.id.icon_img_02;
      ImageView iconImg02 = (ImageView) rootView.findViewById(id);
      if (iconImg02 == null) {
        break missingId;
      }

      id = R.id.icon_kk_02;
      ImageView iconKk02 = (ImageView) rootView.findViewById(id);
      if (iconKk02 == null) {
        break missingId;
      }

      // The root is used directly instead of being found by id, so the only check on it is this
      // cast, which throws ClassCastException for any root that is not a ConstraintLayout.
      ConstraintLayout moregame02 = (ConstraintLayout) rootView;

      id = R.id.moregame_animlayout_02;
      CardView moregameAnimlayout02 = (CardView) rootView.findViewById(id);
      if (moregameAnimlayout02 == null) {
        break missingId;
      }

      id = R.id.moregame_bg_02;
      RelativeLayout moregameBg02 = (RelativeLayout) rootView.findViewById(id);
      if (moregameBg02 == null) {
        break missingId;
      }

      id = R.id.moregame_bt_close_02;
      ZoomButton moregameBtClose02 = (ZoomButton) rootView.findViewById(id);
      if (moregameBtClose02 == null) {
        break missingId;
      }

      id = R.id.moregame_change_02;
      ZoomButton moregameChange02 = (ZoomButton) rootView.findViewById(id);
      if (moregameChange02 == null) {
        break missingId;
      }

      id = R.id.moregame_entergame_02;
      ZoomButton moregameEntergame02 = (ZoomButton) rootView.findViewById(id);
      if (moregameEntergame02 == null) {
        break missingId;
      }

      id = R.id.moregame_video_player_02;
      // Like every lookup here, a view with this id but another class throws ClassCastException at
      // the cast instead of reaching the null check.
      VideoPlayer moregameVideoPlayer02 = (VideoPlayer) rootView.findViewById(id);
      if (moregameVideoPlayer02 == null) {
        break missingId;
      }

      id = R.id.moregame_videoback_02;
      ImageView moregameVideoback02 = (ImageView) rootView.findViewById(id);
      if (moregameVideoback02 == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeeded; the root goes in both as rootView and as
      // moregame02.
      return new LayoutWebMoregame02Binding((ConstraintLayout) rootView, gamenameText02,
          gamescoreText02, gamescoreTextdesc02, iconImg02, iconKk02, moregame02, moregameAnimlayout02,
          moregameBg02, moregameBtClose02, moregameChange02, moregameEntergame02, moregameVideoPlayer02,
          moregameVideoback02);
    }
    // Produces the full resource name, for example one ending in "id/moregame_change_02", which is
    // appended to the fixed message of the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
