/*
 * Holds typed references to the fifteen child views of the layout_native_ad_item_exit_game_gromore
 * layout, whose root is a FrameLayout. inflate inflates the layout, adds it to a parent if asked,
 * and passes the root to bind, which can also be called on a view inflated elsewhere. bind looks
 * up each required ID in a fixed order and throws on the first one missing, so a returned binding
 * has every field set. One child, the Barrier, is found through an ID from the Material library's
 * resource class rather than the app's.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;

public final class LayoutNativeAdItemExitGameGromoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View adBg;

  /**
   * bind finds this view with the barrier ID from com.google.android.material.R, not from the
   * app's R class.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Declared as a plain View, like adBg, so any view class is accepted under the bottom_layout_bg
   * ID.
   */
  @NonNull
  public final View bottomLayoutBg;

  @NonNull
  public final ZoomButton btnCta;

  @NonNull
  public final RelativeLayout channelAdLogo;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final RoundImageView imgLogo;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final ZoomButton ivDislike;

  @NonNull
  public final FrameLayout ivListitemVideo;

  @NonNull
  public final LinearLayout native3imgAdContainer;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  private LayoutNativeAdItemExitGameGromoreBinding(@NonNull FrameLayout rootView,
      @NonNull View adBg, @NonNull Barrier barrier, @NonNull View bottomLayoutBg,
      @NonNull ZoomButton btnCta, @NonNull RelativeLayout channelAdLogo, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull RoundImageView imgLogo,
      @NonNull ImageView imgPoster, @NonNull ZoomButton ivDislike,
      @NonNull FrameLayout ivListitemVideo, @NonNull LinearLayout native3imgAdContainer,
      @NonNull TextView textDesc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.adBg = adBg;
    this.barrier = barrier;
    this.bottomLayoutBg = bottomLayoutBg;
    this.btnCta = btnCta;
    this.channelAdLogo = channelAdLogo;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgLogo = imgLogo;
    this.imgPoster = imgPoster;
    this.ivDislike = ivDislike;
    this.ivListitemVideo = ivListitemVideo;
    this.native3imgAdContainer = native3imgAdContainer;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root that bind received, already cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdItemExitGameGromoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdItemExitGameGromoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called without attaching so that it returns the layout's own root, while parent
    // still supplies layout parameters; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_native_ad_item_exit_game_gromore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdItemExitGameGromoreBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so the message after a break names the first missing view; for
    // example, if ad_bg is found but the barrier ID is not, the message names the barrier.
    int id;
    missingId: {
      id = R.id.ad_bg;
      // findViewById searches the root and all its descendants; the result is cast to the declared
      // type, so a view with this ID but another class throws ClassCastException.
      View adBg = rootView.findViewById(id);
      if (adBg == null) {
        break missingId;
      }

      // This ID constant comes from the Material library's R class, so the layout's barrier must
      // carry the ID that constant resolves to.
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

      id = R.id.btn_cta;
      ZoomButton btnCta = rootView.findViewById(id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.channel_ad_logo;
      RelativeLayout channelAdLogo = rootView.findViewById(id);
      if (channelAdLogo == null) {
        break missingId;
      }

      id = R.id.img_1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img_logo;
      RoundImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_poster;
      ImageView imgPoster = rootView.findViewById(id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.iv_dislike;
      ZoomButton ivDislike = rootView.findViewById(id);
      if (ivDislike == null) {
        break missingId;
      }

      id = R.id.iv_listitem_video;
      FrameLayout ivListitemVideo = rootView.findViewById(id);
      if (ivListitemVideo == null) {
        break missingId;
      }

      id = R.id.native_3img_ad_container;
      LinearLayout native3imgAdContainer = rootView.findViewById(id);
      if (native3imgAdContainer == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = rootView.findViewById(id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all fifteen lookups succeed, so a root of
      // another class passes the ID checks and then throws ClassCastException here.
      return new LayoutNativeAdItemExitGameGromoreBinding((FrameLayout) rootView, adBg, barrier,
          bottomLayoutBg, btnCta, channelAdLogo, img1, img2, img3, imgLogo, imgPoster, ivDislike,
          ivListitemVideo, native3imgAdContainer, textDesc, textTitle);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
