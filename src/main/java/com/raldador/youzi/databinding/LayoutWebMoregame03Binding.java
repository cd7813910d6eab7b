/*
 * Gives typed, final references to the views of the layout_web_moregame_03 layout, so callers can
 * reach them without doing their own lookups. Both inflate overloads inflate that layout and pass
 * its root to bind. bind finds each required child by id, one at a time in a fixed order, and
 * hands them all to the private constructor, which only stores them. If any id is absent, bind
 * throws a NullPointerException that names that id, so no partly filled binding is ever returned.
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

/**
 * Fixed once built: every field is final and is set only by the private constructor, and only bind
 * calls that constructor, after all of its lookups have succeeded.
 */
public final class LayoutWebMoregame03Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and moregame03 refers
   * to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gamenameText03;

  @NonNull
  public final TextView gamescoreText03;

  /**
   * First of four text views numbered 01 to 04; the iconImg, iconKk and moregamePlayerFrame groups
   * below use the same 01 to 04 numbering.
   */
  @NonNull
  public final TextView gamescoreTextPlayers01;

  @NonNull
  public final TextView gamescoreTextPlayers02;

  @NonNull
  public final TextView gamescoreTextPlayers03;

  @NonNull
  public final TextView gamescoreTextPlayers04;

  @NonNull
  public final ImageView iconImg0301;

  @NonNull
  public final ImageView iconImg0302;

  @NonNull
  public final ImageView iconImg0303;

  @NonNull
  public final ImageView iconImg0304;

  @NonNull
  public final ImageView iconKk0301;

  @NonNull
  public final ImageView iconKk0302;

  @NonNull
  public final ImageView iconKk0303;

  @NonNull
  public final ImageView iconKk0304;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout moregame03;

  @NonNull
  public final CardView moregameAnimlayout03;

  @NonNull
  public final RelativeLayout moregameBg03;

  /**
   * Typed as the app's ZoomButton, so bind needs the view with this id to be that class or a
   * subclass; any other class makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final ZoomButton moregameBtClose03;

  @NonNull
  public final ZoomButton moregameEntergame03;

  @NonNull
  public final ImageView moregameNameshadow;

  @NonNull
  public final ImageView moregamePlayerFrame01;

  @NonNull
  public final ImageView moregamePlayerFrame02;

  @NonNull
  public final ImageView moregamePlayerFrame03;

  @NonNull
  public final ImageView moregamePlayerFrame04;

  /**
   * Typed as VideoPlayer from the com.yc.video library; as with every field, the view with this id
   * must be of this type or bind fails on the cast.
   */
  @NonNull
  public final VideoPlayer moregameVideoPlayer03;

  @NonNull
  public final ImageView moregameVideoback03;

  /**
   * Stores the references without checking them for null, because bind has already rejected any
   * view that is missing.
   */
  private LayoutWebMoregame03Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gamenameText03, @NonNull TextView gamescoreText03,
      @NonNull TextView gamescoreTextPlayers01, @NonNull TextView gamescoreTextPlayers02,
      @NonNull TextView gamescoreTextPlayers03, @NonNull TextView gamescoreTextPlayers04,
      @NonNull ImageView iconImg0301, @NonNull ImageView iconImg0302,
      @NonNull ImageView iconImg0303, @NonNull ImageView iconImg0304,
      @NonNull ImageView iconKk0301, @NonNull ImageView iconKk0302, @NonNull ImageView iconKk0303,
      @NonNull ImageView iconKk0304, @NonNull ConstraintLayout moregame03,
      @NonNull CardView moregameAnimlayout03, @NonNull RelativeLayout moregameBg03,
      @NonNull ZoomButton moregameBtClose03, @NonNull ZoomButton moregameEntergame03,
      @NonNull ImageView moregameNameshadow, @NonNull ImageView moregamePlayerFrame01,
      @NonNull ImageView moregamePlayerFrame02, @NonNull ImageView moregamePlayerFrame03,
      @NonNull ImageView moregamePlayerFrame04, @NonNull VideoPlayer moregameVideoPlayer03,
      @NonNull ImageView moregameVideoback03) {
    this.rootView = rootView;
    this.gamenameText03 = gamenameText03;
    this.gamescoreText03 = gamescoreText03;
    this.gamescoreTextPlayers01 = gamescoreTextPlayers01;
    this.gamescoreTextPlayers02 = gamescoreTextPlayers02;
    this.gamescoreTextPlayers03 = gamescoreTextPlayers03;
    this.gamescoreTextPlayers04 = gamescoreTextPlayers04;
    this.iconImg0301 = iconImg0301;
    this.iconImg0302 = iconImg0302;
    this.iconImg0303 = iconImg0303;
    this.iconImg0304 = iconImg0304;
    this.iconKk0301 = iconKk0301;
    this.iconKk0302 = iconKk0302;
    this.iconKk0303 = iconKk0303;
    this.iconKk0304 = iconKk0304;
    this.moregame03 = moregame03;
    this.moregameAnimlayout03 = moregameAnimlayout03;
    this.moregameBg03 = moregameBg03;
    this.moregameBtClose03 = moregameBtClose03;
    this.moregameEntergame03 = moregameEntergame03;
    this.moregameNameshadow = moregameNameshadow;
    this.moregamePlayerFrame01 = moregamePlayerFrame01;
    this.moregamePlayerFrame02 = moregamePlayerFrame02;
    this.moregamePlayerFrame03 = moregamePlayerFrame03;
    this.moregamePlayerFrame04 = moregamePlayerFrame04;
    this.moregameVideoPlayer03 = moregameVideoPlayer03;
    this.moregameVideoback03 = moregameVideoback03;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it to a hierarchy.
   */
  @NonNull
  public static LayoutWebMoregame03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebMoregame03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the XML, while false
    // stops it from attaching; attaching happens below, and only when asked for.
    View root = inflater.inflate(R.layout.layout_web_moregame_03, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already inside the
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the ids. The view must itself be a ConstraintLayout,
   * because it is cast to one rather than looked up.
   */
  @NonNull
  public static LayoutWebMoregame03Binding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so when the block is left early it names the
    // view that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and reaching the return
    // means every view was found.
    missingId: {
      id = R.id.gamename_text_03;
      // findViewById searches rootView and its descendants. Its result is cast to the declared
      // local type, so a view with this id but a different class raises ClassCastException instead
      // of taking the null path.
      TextView gamenameText03 = rootView.findViewById(id);
      if (gamenameText03 == null) {
        break missingId;
      }

      id = R.id.gamescore_text_03;
      TextView gamescoreText03 = rootView.findViewById(id);
      if (gamescoreText03 == null) {
        break missingId;
      }

      id = R.id.gamescore_text_players_01;
      TextView gamescoreTextPlayers01 = rootView.findViewById(id);
      if (gamescoreTextPlayers01 == null) {
        break missingId;
      }

      id = R.id.gamescore_text_players_02;
      TextView gamescoreTextPlayers02 = rootView.findViewById(id);
      if (gamescoreTextPlayers02 == null) {
        break missingId;
      }

      id = R.id.gamescore_text_players_03;
      TextView gamescoreTextPlayers03 = rootView.findViewById(id);
      if (gamescoreTextPlayers03 == null) {
        break missingId;
      }

      id = R.id.gamescore_text_players_04;
      TextView gamescoreTextPlayers04 = rootView.findViewById(id);
      if (gamescoreTextPlayers04 == null) {
        break missingId;
      }

      id = R.id.icon_img_03_01;
      ImageView iconImg0301 = rootView.findViewById(id);
      if (iconImg0301 == null) {
        break missingId;
      }

      id = R.id.icon_img_03_02;
      ImageView iconImg0302 = rootView.findViewById(id);
      if (iconImg0302 == null) {
        break missingId;
      }

      id = R.id.icon_img_03_03;
      ImageView iconImg0303 = rootView.findViewById(id);
      if (iconImg0303 == null) {
        break missingId;
      }

      id = R.id.icon_img_03_04;
      ImageView iconImg0304 = rootView.findViewById(id);
      if (iconImg0304 == null) {
        break missingId;
      }

      id = R.id.icon_kk_03_01;
      ImageView iconKk0301 = rootView.findViewById(id);
      if (iconKk0301 == null) {
        break missingId;
      }

      id = R.id.icon_kk_03_02;
      ImageView iconKk0302 = rootView.findViewById(id);
      if (iconKk0302 == null) {
        break missingId;
      }

      id = R.id.icon_kk_03_03;
      ImageView iconKk0303 = rootView.findViewById(id);
      if (iconKk0303 == null) {
        break missingId;
      }

      id = R.id.icon_kk_03_04;
      ImageView iconKk0304 = rootView.findViewById(id);
      if (iconKk0304 == null) {
        break missingId;
      }

      // A cast, not a lookup; if rootView is not a ConstraintLayout this throws ClassCastException
      // before any later id is checked.
      ConstraintLayout moregame03 = (ConstraintLayout) rootView;

      id = R.id.moregame_animlayout_03;
      CardView moregameAnimlayout03 = rootView.findViewById(id);
      if (moregameAnimlayout03 == null) {
        break missingId;
      }

      id = R.id.moregame_bg_03;
      RelativeLayout moregameBg03 = rootView.findViewById(id);
      if (moregameBg03 == null) {
        break missingId;
      }

      id = R.id.moregame_bt_close_03;
      ZoomButton moregameBtClose03 = rootView.findViewById(id);
      if (moregameBtClose03 == null) {
        break missingId;
      }

      id = R.id.moregame_entergame_03;
      ZoomButton moregameEntergame03 = rootView.findViewById(id);
      if (moregameEntergame03 == null) {
        break missingId;
      }

      id = R.id.moregame_nameshadow;
      ImageView moregameNameshadow = rootView.findViewById(id);
      if (moregameNameshadow == null) {
        break missingId;
      }

      id = R.id.moregame_player_frame_01;
      ImageView moregamePlayerFrame01 = rootView.findViewById(id);
      if (moregamePlayerFrame01 == null) {
        break missingId;
      }

      id = R.id.moregame_player_frame_02;
      ImageView moregamePlayerFrame02 = rootView.findViewById(id);
      if (moregamePlayerFrame02 == null) {
        break missingId;
      }

      id = R.id.moregame_player_frame_03;
      ImageView moregamePlayerFrame03 = rootView.findViewById(id);
      if (moregamePlayerFrame03 == null) {
        break missingId;
      }

      id = R.id.moregame_player_frame_04;
      ImageView moregamePlayerFrame04 = rootView.findViewById(id);
      if (moregamePlayerFrame04 == null) {
        break missingId;
      }

      id = R.id.moregame_video_player_03;
      VideoPlayer moregameVideoPlayer03 = rootView.findViewById(id);
      if (moregameVideoPlayer03 == null) {
        break missingId;
      }

      id = R.id.moregame_videoback_03;
      ImageView moregameVideoback03 = rootView.findViewById(id);
      if (moregameVideoback03 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the root
      // field, so it and moregame03 are the same object.
      return new LayoutWebMoregame03Binding((ConstraintLayout) rootView, gamenameText03,
          gamescoreText03, gamescoreTextPlayers01, gamescoreTextPlayers02, gamescoreTextPlayers03,
          gamescoreTextPlayers04, iconImg0301, iconImg0302, iconImg0303, iconImg0304, iconKk0301,
          iconKk0302, iconKk0303, iconKk0304, moregame03, moregameAnimlayout03, moregameBg03,
          moregameBtClose03, moregameEntergame03, moregameNameshadow, moregamePlayerFrame01,
          moregamePlayerFrame02, moregamePlayerFrame03, moregamePlayerFrame04,
          moregameVideoPlayer03, moregameVideoback03);
    }
    // Turns the failing numeric id into its resource name, in the form package:type/entry, for
    // example com.raldador.youzi:id/moregame_bg_03, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // On this path no binding is returned, so callers get either all the views or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
