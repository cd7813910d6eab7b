/*
 * Holds typed references to the views of the item_plate_vertical_video_list_inweb_02 layout, whose
 * root is a LinearLayout. Both inflate methods end in bind, and callers can also pass an existing
 * view tree to bind directly. bind looks up fifteen child views by id and passes them, with the
 * root, to the private constructor. If any lookup returns null, bind throws instead of returning a
 * partial binding, so every public field of a returned instance refers to a view that was found.
 * Fields are final and set once, and the instance keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;
import com.yc.video.player.VideoPlayer;

public final class ItemPlateVerticalVideoListInweb02Binding implements ViewBinding {
  /**
   * This is the top-level view of the layout, exposed through getRoot. It is cast to LinearLayout
   * only after all lookups succeed, so a root of another type throws ClassCastException at that
   * point.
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
  public final Barrier barrier;

  @NonNull
  public final View bottomLayoutBg;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout frameTop;

  @NonNull
  public final ImageView iconFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBarVideoLoad;

  @NonNull
  public final TextView scoretitle;

  @NonNull
  public final VideoPlayer videoPlayer;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected every
   * null view. The constructor itself checks nothing.
   */
  private ItemPlateVerticalVideoListInweb02Binding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView appIcon, @NonNull TextView appName,
      @NonNull ZoomButton appPlayButton, @NonNull TextView appPlayNum,
      @NonNull TextView appStarNum, @NonNull ImageView appVideoThum, @NonNull Barrier barrier,
      @NonNull View bottomLayoutBg, @NonNull CardView cardView,
      @NonNull ConstraintLayout frameTop, @NonNull ImageView iconFrame,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBarVideoLoad,
      @NonNull TextView scoretitle, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appPlayButton = appPlayButton;
    this.appPlayNum = appPlayNum;
    this.appStarNum = appStarNum;
    this.appVideoThum = appVideoThum;
    this.barrier = barrier;
    this.bottomLayoutBg = bottomLayoutBg;
    this.cardView = cardView;
    this.frameTop = frameTop;
    this.iconFrame = iconFrame;
    this.imageView = imageView;
    this.progressBarVideoLoad = progressBarVideoLoad;
    this.scoretitle = scoretitle;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Returns the same LinearLayout on every call, and that view contains every field's view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against a
   * container. The view comes back detached, and the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ItemPlateVerticalVideoListInweb02Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlateVerticalVideoListInweb02Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params that suit it, but always with false for
    // attaching. With true, LayoutInflater would return the parent instead of the new root, and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_plate_vertical_video_list_inweb_02, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Calls findViewById on rootView, which searches the root and its descendants, once for each
   * required id in a fixed order, and stops at the first miss.
   */
  @NonNull
  public static ItemPlateVerticalVideoListInweb02Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block ends in a return, so the code after it runs only when a break leaves
    // early, with id still holding the id that was not found.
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

      // This id is read from the material library's R class, not from com.raldador.youzi.R.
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

      id = R.id.frame_top;
      ConstraintLayout frameTop = rootView.findViewById(id);
      if (frameTop == null) {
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

      id = R.id.progress_bar_video_load;
      ProgressBar progressBarVideoLoad = rootView.findViewById(id);
      if (progressBarVideoLoad == null) {
        break missingId;
      }

      id = R.id.scoretitle;
      TextView scoretitle = rootView.findViewById(id);
      if (scoretitle == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, after all fifteen lookups have passed.
      return new ItemPlateVerticalVideoListInweb02Binding((LinearLayout) rootView, appIcon,
          appName, appPlayButton, appPlayNum, appStarNum, appVideoThum, barrier, bottomLayoutBg,
          cardView, frameTop, iconFrame, imageView, progressBarVideoLoad, scoretitle, videoPlayer);
    }
    // Converts the failing int id into its resource name. For example, a missing app_name gives a
    // message ending in com.raldador.youzi:id/app_name. getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
