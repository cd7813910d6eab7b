/*
 * Gives typed, non-null references to the views of the layout_native_ad_item_search_gromore
 * layout, whose root is a RelativeLayout. inflate passes the inflated root to bind, which finds
 * fifteen children by id in a fixed order. bind stops at the first missing child and throws a
 * NullPointerException that names it. The root is also exposed as itemContentLayout without a
 * lookup, so that field and getRoot return the same object.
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
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;

public final class LayoutNativeAdItemSearchGromoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adBg;

  @NonNull
  public final TextView appClass;

  @NonNull
  public final FrameLayout appIconLayout;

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

  /**
   * Not a separate child. bind fills it with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemContentLayout;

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

  /**
   * Private. Only bind calls it, after all fifteen lookups succeeded, and it stores the views
   * without further checks.
   */
  private LayoutNativeAdItemSearchGromoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adBg, @NonNull TextView appClass,
      @NonNull FrameLayout appIconLayout, @NonNull ZoomButton btnCta,
      @NonNull RelativeLayout channelAdLogo, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull RoundImageView imgLogo, @NonNull ImageView imgPoster,
      @NonNull RelativeLayout itemContentLayout, @NonNull ZoomButton ivDislike,
      @NonNull FrameLayout ivListitemVideo, @NonNull LinearLayout native3imgAdContainer,
      @NonNull TextView textDesc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.adBg = adBg;
    this.appClass = appClass;
    this.appIconLayout = appIconLayout;
    this.btnCta = btnCta;
    this.channelAdLogo = channelAdLogo;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgLogo = imgLogo;
    this.imgPoster = imgPoster;
    this.itemContentLayout = itemContentLayout;
    this.ivDislike = ivDislike;
    this.ivListitemVideo = ivListitemVideo;
    this.native3imgAdContainer = native3imgAdContainer;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdItemSearchGromoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the root without parent-built layout params. The
    // caller must then add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdItemSearchGromoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build the root's layout params. Attaching is left to the addView
    // below, so the inflater returns the layout root, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.layout_native_ad_item_search_gromore, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdItemSearchGromoreBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still names the id whose lookup
    // returned null.
    int id;
    // A null result breaks out of this block, skipping the return and reaching the throw below.
    // Only a full run of lookups builds an instance.
    missingId: {
      id = R.id.ad_bg;
      RelativeLayout adBg = rootView.findViewById(id);
      if (adBg == null) {
        break missingId;
      }

      id = R.id.app_class;
      TextView appClass = rootView.findViewById(id);
      if (appClass == null) {
        break missingId;
      }

      id = R.id.app_icon_layout;
      FrameLayout appIconLayout = rootView.findViewById(id);
      if (appIconLayout == null) {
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

      // The item content layout is the root view itself.
      RelativeLayout itemContentLayout = (RelativeLayout) rootView;

      // The root alias above cannot fail a null check. It fails only with a ClassCastException
      // when the root is not a RelativeLayout, and that happens before the remaining lookups run.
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

      // The root is passed twice, as rootView and as itemContentLayout. Arguments must keep the
      // constructor's order, since several share a type and a swap would still compile.
      return new LayoutNativeAdItemSearchGromoreBinding((RelativeLayout) rootView, adBg, appClass,
          appIconLayout, btnCta, channelAdLogo, img1, img2, img3, imgLogo, imgPoster,
          itemContentLayout, ivDislike, ivListitemVideo, native3imgAdContainer, textDesc,
          textTitle);
    }
    // Example: if only text_title were missing, every earlier lookup succeeds, id equals
    // R.id.text_title, and the message ends with a name of the form package:id/text_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
