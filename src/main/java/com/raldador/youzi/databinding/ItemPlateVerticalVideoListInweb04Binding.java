/*
 * Holds typed references to the views of the item_plate_vertical_video_list_inweb_04 layout. Both
 * inflate methods lead to bind, which finds seventeen child views by id, uses the LinearLayout
 * root itself as base, and passes them all to the private constructor. bind stops at the first
 * view it cannot find and throws NullPointerException naming that id, so any instance it returns
 * has every field filled. The instance only holds these final references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;
import com.yc.video.player.VideoPlayer;

public final class ItemPlateVerticalVideoListInweb04Binding implements ViewBinding {
  /**
   * This is the top-level view, returned by getRoot. It is the same object that bind places in
   * base.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appName3;

  @NonNull
  public final ZoomButton appPlayButton;

  @NonNull
  public final ImageView appVideoThum;

  /**
   * This field is filled with the root view itself, not found by id, so base and getRoot() always
   * refer to one object.
   */
  @NonNull
  public final LinearLayout base;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout frameBottom;

  @NonNull
  public final ConstraintLayout frameTop;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView heartNum;

  @NonNull
  public final ImageView iconFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageViewicon;

  @NonNull
  public final ProgressBar progressBarVideoLoad;

  @NonNull
  public final VideoPlayer videoPlayer;

  /**
   * The constructor is private, so instances come only from bind, after every view argument has
   * been checked against null. The constructor does no checking of its own.
   */
  private ItemPlateVerticalVideoListInweb04Binding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView appIcon, @NonNull TextView appName, @NonNull TextView appName3,
      @NonNull ZoomButton appPlayButton, @NonNull ImageView appVideoThum,
      @NonNull LinearLayout base, @NonNull CardView cardView, @NonNull ConstraintLayout frameBottom,
      @NonNull ConstraintLayout frameTop, @NonNull TextView gameName,
      @NonNull TextView heartNum, @NonNull ImageView iconFrame, @NonNull ImageView imageView,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageViewicon, @NonNull ProgressBar progressBarVideoLoad,
      @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appName3 = appName3;
    this.appPlayButton = appPlayButton;
    this.appVideoThum = appVideoThum;
    this.base = base;
    this.cardView = cardView;
    this.frameBottom = frameBottom;
    this.frameTop = frameTop;
    this.gameName = gameName;
    this.heartNum = heartNum;
    this.iconFrame = iconFrame;
    this.imageView = imageView;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageViewicon = imageViewicon;
    this.progressBarVideoLoad = progressBarVideoLoad;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to resolve against, and the
   * returned view is detached. The caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ItemPlateVerticalVideoListInweb04Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlateVerticalVideoListInweb04Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never attaches through the inflater. Attaching there
    // would make inflate return the parent, not the new root, and bind needs the new root.
    View root = inflater.inflate(R.layout.item_plate_vertical_video_list_inweb_04, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id in turn with findViewById over the root and its descendants. The
   * first null ends the search and leads to the exception.
   */
  @NonNull
  public static ItemPlateVerticalVideoListInweb04Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The block's last statement is a return, so the throw after it is reached only through a
    // break, with id set to the id that was missing.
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

      id = R.id.app_name3;
      TextView appName3 = rootView.findViewById(id);
      if (appName3 == null) {
        break missingId;
      }

      id = R.id.app_play_button;
      ZoomButton appPlayButton = rootView.findViewById(id);
      if (appPlayButton == null) {
        break missingId;
      }

      id = R.id.app_video_thum;
      ImageView appVideoThum = rootView.findViewById(id);
      if (appVideoThum == null) {
        break missingId;
      }

      // The root is cast here, after the first five lookups. A root of another type that contains
      // those five views throws ClassCastException here, and the remaining ids are not checked.
      LinearLayout base = (LinearLayout) rootView;

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.frame_bottom;
      ConstraintLayout frameBottom = rootView.findViewById(id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.frame_top;
      ConstraintLayout frameTop = rootView.findViewById(id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = rootView.findViewById(id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.heart_num;
      TextView heartNum = rootView.findViewById(id);
      if (heartNum == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      ImageView iconFrame = rootView.findViewById(id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // imageView4, imageView5 and imageViewicon are separate required ids, and each one missing
      // gives its own exception message.
      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageViewicon;
      ImageView imageViewicon = rootView.findViewById(id);
      if (imageViewicon == null) {
        break missingId;
      }

      id = R.id.progress_bar_video_load;
      ProgressBar progressBarVideoLoad = rootView.findViewById(id);
      if (progressBarVideoLoad == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // This cast repeats the one made for base, which already succeeded, so it cannot fail here.
      return new ItemPlateVerticalVideoListInweb04Binding((LinearLayout) rootView, appIcon, appName,
          appName3, appPlayButton, appVideoThum, base, cardView, frameBottom, frameTop, gameName,
          heartNum, iconFrame, imageView, imageView4, imageView5, imageViewicon,
          progressBarVideoLoad, videoPlayer);
    }
    // Maps the failing int id to its resource name. For example, a missing heart_num gives a
    // message ending in com.raldador.youzi:id/heart_num. getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
