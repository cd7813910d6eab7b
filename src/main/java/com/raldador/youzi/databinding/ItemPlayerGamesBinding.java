/*
 * Binds the item_player_games layout, whose root is a CardView, to six typed child fields. inflate
 * builds the tree from the layout resource and passes it to bind. bind looks up the app icon, name
 * and play button, then the three game text views. It constructs the binding only when every one
 * is found; otherwise it throws with the resource name of the first missing id.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;

/**
 * Unlike the list bindings, the root here is a CardView, and getRoot returns it as that type.
 */
public final class ItemPlayerGamesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ZoomButton appPlayButton;

  @NonNull
  public final TextView gameAdNum;

  @NonNull
  public final TextView gamePointNum;

  @NonNull
  public final TextView gameTimeNum;

  private ItemPlayerGamesBinding(@NonNull CardView rootView, @NonNull RoundImageView appIcon,
      @NonNull TextView appName, @NonNull ZoomButton appPlayButton, @NonNull TextView gameAdNum,
      @NonNull TextView gamePointNum, @NonNull TextView gameTimeNum) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appPlayButton = appPlayButton;
    this.gameAdNum = gameAdNum;
    this.gamePointNum = gamePointNum;
    this.gameTimeNum = gameTimeNum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root is added to it below, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_player_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerGamesBinding bind(@NonNull View rootView) {
    // Looks up each required view; when one is missing, id holds the resource to report.
    int id;
    // The checks run in declaration order, app_icon first and game_time_num last. So if both
    // app_name and game_ad_num are missing, the error names app_name.
    missingId: {
      id = R.id.app_icon;
      RoundImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_play_button;
      ZoomButton appPlayButton = rootView.findViewById(id);
      if (appPlayButton == null) {
        break missingId;
      }

      id = R.id.game_ad_num;
      TextView gameAdNum = rootView.findViewById(id);
      if (gameAdNum == null) {
        break missingId;
      }

      id = R.id.game_point_num;
      TextView gamePointNum = rootView.findViewById(id);
      if (gamePointNum == null) {
        break missingId;
      }

      id = R.id.game_time_num;
      TextView gameTimeNum = rootView.findViewById(id);
      if (gameTimeNum == null) {
        break missingId;
      }

      // The root is cast to CardView only after all six children were found, so a wrongly typed
      // root fails with ClassCastException here, not earlier.
      return new ItemPlayerGamesBinding((CardView) rootView, appIcon, appName, appPlayButton,
          gameAdNum, gamePointNum, gameTimeNum);
    }
    // Turns the int id of the first missing view into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
