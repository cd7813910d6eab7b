/*
 * Holds typed references to the views of the layout_my_rank_info2 layout so callers can reach them
 * without doing their own lookups. Callers get an instance from inflate, which inflates the layout
 * and hands the root to bind, or by calling bind on a view that is already inflated. bind looks up
 * each required child by ID in a fixed order and throws on the first ID it cannot find, so a
 * returned binding has every field set. The root must be a ConstraintLayout, and it is exposed
 * both through getRoot and through the infoLayout field.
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
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ShakeRedPoint;
import com.raldador.youzi.widget.ZoomButton;

/**
 * Only bind creates instances, since the constructor is private, and all fields are final, so the
 * references stay fixed for the life of the binding.
 */
public final class LayoutMyRankInfo2Binding implements ViewBinding {
  /**
   * The inflated root; bind stores the same object in infoLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gameAd;

  @NonNull
  public final ImageView gameAdImg;

  @NonNull
  public final TextView gamePoint;

  @NonNull
  public final ImageView gamePointImg;

  @NonNull
  public final TextView gameTime;

  @NonNull
  public final ImageView gameTimeImg;

  @NonNull
  public final RoundImageView headImg;

  /**
   * This field is not looked up by ID: bind sets it to the root view itself, so it and getRoot
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ZoomButton label;

  @NonNull
  public final Group loginAccountGroup;

  @NonNull
  public final ImageView myRankBgImg;

  @NonNull
  public final ZoomButton rankButton;

  @NonNull
  public final TextView rankingOrderText;

  @NonNull
  public final ShakeRedPoint redPoint;

  @NonNull
  public final TextView userName;

  private LayoutMyRankInfo2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView gameAd,
      @NonNull ImageView gameAdImg, @NonNull TextView gamePoint, @NonNull ImageView gamePointImg,
      @NonNull TextView gameTime, @NonNull ImageView gameTimeImg, @NonNull RoundImageView headImg,
      @NonNull ConstraintLayout infoLayout, @NonNull ZoomButton label,
      @NonNull Group loginAccountGroup, @NonNull ImageView myRankBgImg,
      @NonNull ZoomButton rankButton, @NonNull TextView rankingOrderText,
      @NonNull ShakeRedPoint redPoint, @NonNull TextView userName) {
    this.rootView = rootView;
    this.gameAd = gameAd;
    this.gameAdImg = gameAdImg;
    this.gamePoint = gamePoint;
    this.gamePointImg = gamePointImg;
    this.gameTime = gameTime;
    this.gameTimeImg = gameTimeImg;
    this.headImg = headImg;
    this.infoLayout = infoLayout;
    this.label = label;
    this.loginAccountGroup = loginAccountGroup;
    this.myRankBgImg = myRankBgImg;
    this.rankButton = rankButton;
    this.rankingOrderText = rankingOrderText;
    this.redPoint = redPoint;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyRankInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against any container
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyRankInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout's own root, while parent still
    // supplies the layout parameters; the addView below does the attaching. When attachToParent is
    // true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_my_rank_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyRankInfo2Binding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the first view that was not
    // found; for example, if game_ad and game_ad_img exist but game_point does not, the message
    // names game_point.
    int id;
    // Each break leaves this labeled block early and skips the constructor, so no partly filled
    // binding can be returned.
    missingId: {
      id = R.id.game_ad;
      // findViewById searches the root and all its descendants; the result is cast to the declared
      // type, so a view with this ID but another class throws ClassCastException instead of
      // returning null.
      TextView gameAd = rootView.findViewById(id);
      if (gameAd == null) {
        break missingId;
      }

      id = R.id.game_ad_img;
      ImageView gameAdImg = rootView.findViewById(id);
      if (gameAdImg == null) {
        break missingId;
      }

      id = R.id.game_point;
      TextView gamePoint = rootView.findViewById(id);
      if (gamePoint == null) {
        break missingId;
      }

      id = R.id.game_point_img;
      ImageView gamePointImg = rootView.findViewById(id);
      if (gamePointImg == null) {
        break missingId;
      }

      id = R.id.game_time;
      TextView gameTime = rootView.findViewById(id);
      if (gameTime == null) {
        break missingId;
      }

      id = R.id.game_time_img;
      ImageView gameTimeImg = rootView.findViewById(id);
      if (gameTimeImg == null) {
        break missingId;
      }

      id = R.id.head_img;
      RoundImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout; no ID
      // check happens here, so this step never leads to the missing-view message.
      ConstraintLayout infoLayout = (ConstraintLayout) rootView;

      id = R.id.label;
      ZoomButton label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.login_account_group;
      Group loginAccountGroup = rootView.findViewById(id);
      if (loginAccountGroup == null) {
        break missingId;
      }

      id = R.id.my_rank_bg_img;
      ImageView myRankBgImg = rootView.findViewById(id);
      if (myRankBgImg == null) {
        break missingId;
      }

      id = R.id.rank_button;
      ZoomButton rankButton = rootView.findViewById(id);
      if (rankButton == null) {
        break missingId;
      }

      id = R.id.ranking_order_text;
      TextView rankingOrderText = rootView.findViewById(id);
      if (rankingOrderText == null) {
        break missingId;
      }

      id = R.id.red_point;
      ShakeRedPoint redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new LayoutMyRankInfo2Binding((ConstraintLayout) rootView, gameAd, gameAdImg, gamePoint,
          gamePointImg, gameTime, gameTimeImg, headImg, infoLayout, label, loginAccountGroup,
          myRankBgImg, rankButton, rankingOrderText, redPoint, userName);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
