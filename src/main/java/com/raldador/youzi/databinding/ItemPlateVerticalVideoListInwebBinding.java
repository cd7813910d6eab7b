/*
 * Binds the item_plate_vertical_video_list_inweb layout to typed fields so callers reach its views
 * without repeated lookups. Both inflate methods turn the layout resource into a view tree and
 * pass its root to bind. bind finds twenty-four child views by resource id and hands them, with
 * the root, to the private constructor. Callers either inflate a fresh tree or call bind on a tree
 * they inflated themselves. Once an instance exists, every field is non-null and never changes,
 * because bind throws instead of constructing when any lookup fails.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;
import com.yc.video.player.VideoPlayer;

/**
 * Holds one item view tree: the LinearLayout root plus its named children, each kept as a public
 * final field of its exact widget type.
 */
public final class ItemPlateVerticalVideoListInwebBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns it as a LinearLayout
   * rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ZoomButton appPlayButton;

  @NonNull
  public final TextView appPlayNum;

  @NonNull
  public final TextView appStarNum;

  @NonNull
  public final ImageView appVideoThum;

  @NonNull
  public final ImageView backgroundimg;

  /**
   * Resolved through the material library's resource id, not the app's own R class, so the layout
   * must give the barrier that id.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomLayoutBg;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconFrame;

  @NonNull
  public final ProgressBar progressBarVideoLoad;

  @NonNull
  public final ImageView videoBack;

  @NonNull
  public final VideoPlayer videoPlayer;

  /**
   * The five star views each have a matching Back view; bind looks them up in pairs, star1 then
   * star1Back, through star5Back.
   */
  @NonNull
  public final ImageView videolistStar1;

  @NonNull
  public final ImageView videolistStar1Back;

  @NonNull
  public final ImageView videolistStar2;

  @NonNull
  public final ImageView videolistStar2Back;

  @NonNull
  public final ImageView videolistStar3;

  @NonNull
  public final ImageView videolistStar3Back;

  @NonNull
  public final ImageView videolistStar4;

  @NonNull
  public final ImageView videolistStar4Back;

  @NonNull
  public final ImageView videolistStar5;

  @NonNull
  public final ImageView videolistStar5Back;

  /**
   * Private, so bind is the only caller, and it calls only after all twenty-four lookups
   * succeeded.
   */
  private ItemPlateVerticalVideoListInwebBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView appIcon, @NonNull TextView appName,
      @NonNull ZoomButton appPlayButton, @NonNull TextView appPlayNum,
      @NonNull TextView appStarNum, @NonNull ImageView appVideoThum,
      @NonNull ImageView backgroundimg, @NonNull Barrier barrier,
      @NonNull View bottomLayoutBg, @NonNull CardView cardView, @NonNull ImageView iconFrame,
      @NonNull ProgressBar progressBarVideoLoad, @NonNull ImageView videoBack,
      @NonNull VideoPlayer videoPlayer, @NonNull ImageView videolistStar1,
      @NonNull ImageView videolistStar1Back, @NonNull ImageView videolistStar2,
      @NonNull ImageView videolistStar2Back, @NonNull ImageView videolistStar3,
      @NonNull ImageView videolistStar3Back, @NonNull ImageView videolistStar4,
      @NonNull ImageView videolistStar4Back, @NonNull ImageView videolistStar5,
      @NonNull ImageView videolistStar5Back) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appPlayButton = appPlayButton;
    this.appPlayNum = appPlayNum;
    this.appStarNum = appStarNum;
    this.appVideoThum = appVideoThum;
    this.backgroundimg = backgroundimg;
    this.barrier = barrier;
    this.bottomLayoutBg = bottomLayoutBg;
    this.cardView = cardView;
    this.iconFrame = iconFrame;
    this.progressBarVideoLoad = progressBarVideoLoad;
    this.videoBack = videoBack;
    this.videoPlayer = videoPlayer;
    this.videolistStar1 = videolistStar1;
    this.videolistStar1Back = videolistStar1Back;
    this.videolistStar2 = videolistStar2;
    this.videolistStar2Back = videolistStar2Back;
    this.videolistStar3 = videolistStar3;
    this.videolistStar3Back = videolistStar3Back;
    this.videolistStar4 = videolistStar4;
    this.videolistStar4Back = videolistStar4Back;
    this.videolistStar5 = videolistStar5;
    this.videolistStar5Back = videolistStar5Back;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlateVerticalVideoListInwebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlateVerticalVideoListInwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false lets the parent, when given, supply layout params for the root
    // without adding the root to it. Adding then happens only below, when the caller asks for it.
    View root = inflater.inflate(R.layout.item_plate_vertical_video_list_inweb, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind a caller would use on a tree it inflated itself, so both paths share one set
    // of checks.
    return bind(root);
  }

  @NonNull
  public static ItemPlateVerticalVideoListInwebBinding bind(@NonNull View rootView) {
    // Looks up each required view; when one is missing, id holds the resource to report.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, while a
    // full pass returns from inside. For example, if app_icon and app_name are found but
    // app_play_button is not, the third check breaks out with id equal to R.id.app_play_button.
    // The later lookups never run, so only that first missing id is reported, even when others are
    // missing too.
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

      id = R.id.app_play_num;
      TextView appPlayNum = rootView.findViewById(id);
      if (appPlayNum == null) {
        break missingId;
      }

      id = R.id.app_star_num;
      TextView appStarNum = rootView.findViewById(id);
      if (appStarNum == null) {
        break missingId;
      }

      id = R.id.app_video_thum;
      ImageView appVideoThum = rootView.findViewById(id);
      if (appVideoThum == null) {
        break missingId;
      }

      id = R.id.backgroundimg;
      ImageView backgroundimg = rootView.findViewById(id);
      if (backgroundimg == null) {
        break missingId;
      }

      id = com.google.android.material.R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_layout_bg;
      View bottomLayoutBg = rootView.findViewById(id);
      if (bottomLayoutBg == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      ImageView iconFrame = rootView.findViewById(id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.progressBar_videoLoad;
      ProgressBar progressBarVideoLoad = rootView.findViewById(id);
      if (progressBarVideoLoad == null) {
        break missingId;
      }

      id = R.id.video_back;
      ImageView videoBack = rootView.findViewById(id);
      if (videoBack == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.videolist_star1;
      ImageView videolistStar1 = rootView.findViewById(id);
      if (videolistStar1 == null) {
        break missingId;
      }

      id = R.id.videolist_star1_back;
      ImageView videolistStar1Back = rootView.findViewById(id);
      if (videolistStar1Back == null) {
        break missingId;
      }

      id = R.id.videolist_star2;
      ImageView videolistStar2 = rootView.findViewById(id);
      if (videolistStar2 == null) {
        break missingId;
      }

      id = R.id.videolist_star2_back;
      ImageView videolistStar2Back = rootView.findViewById(id);
      if (videolistStar2Back == null) {
        break missingId;
      }

      id = R.id.videolist_star3;
      ImageView videolistStar3 = rootView.findViewById(id);
      if (videolistStar3 == null) {
        break missingId;
      }

      id = R.id.videolist_star3_back;
      ImageView videolistStar3Back = rootView.findViewById(id);
      if (videolistStar3Back == null) {
        break missingId;
      }

      id = R.id.videolist_star4;
      ImageView videolistStar4 = rootView.findViewById(id);
      if (videolistStar4 == null) {
        break missingId;
      }

      id = R.id.videolist_star4_back;
      ImageView videolistStar4Back = rootView.findViewById(id);
      if (videolistStar4Back == null) {
        break missingId;
      }

      id = R.id.videolist_star5;
      ImageView videolistStar5 = rootView.findViewById(id);
      if (videolistStar5 == null) {
        break missingId;
      }

      id = R.id.videolist_star5_back;
      ImageView videolistStar5Back = rootView.findViewById(id);
      if (videolistStar5Back == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout, even when every
      // child was found.
      return new ItemPlateVerticalVideoListInwebBinding((LinearLayout) rootView, appIcon, appName,
          appPlayButton, appPlayNum, appStarNum, appVideoThum, backgroundimg, barrier,
          bottomLayoutBg, cardView, iconFrame, progressBarVideoLoad, videoBack, videoPlayer,
          videolistStar1, videolistStar1Back, videolistStar2, videolistStar2Back, videolistStar3,
          videolistStar3Back, videolistStar4, videolistStar4Back, videolistStar5, videolistStar5Back);
    }
    // getResourceName turns the int id into a package:type/entry name, so a missing app_icon
    // yields a message ending in com.raldador.youzi:id/app_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
