/*
 * Gives typed, non-null references to the seventeen id-bearing views of the
 * layout_native_ad_item_find_gromore layout, which sit under a FrameLayout root. Either inflate
 * overload inflates that layout and passes the root to bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up each child by id in a fixed order and reaches the private
 * constructor only when every lookup succeeded, so no instance holds a null field. A missing view
 * ends in a NullPointerException naming the first absent id.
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

public final class LayoutNativeAdItemFindGromoreBinding implements ViewBinding {
  /**
   * Top view of the layout and the value getRoot returns. bind casts the view it is given to
   * FrameLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View adBg;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomLayoutBg;

  @NonNull
  public final ZoomButton btnCta;

  @NonNull
  public final RelativeLayout channelAdChoice;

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
  public final FrameLayout nativeAdImage;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so bind is the only way to build an instance. It stores the views as given and checks
   * nothing, relying on bind's null checks.
   */
  private LayoutNativeAdItemFindGromoreBinding(@NonNull FrameLayout rootView,
      @NonNull View adBg, @NonNull Barrier barrier, @NonNull View bottomLayoutBg,
      @NonNull ZoomButton btnCta, @NonNull RelativeLayout channelAdChoice,
      @NonNull RelativeLayout channelAdLogo, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull RoundImageView imgLogo, @NonNull ImageView imgPoster,
      @NonNull ZoomButton ivDislike, @NonNull FrameLayout ivListitemVideo,
      @NonNull LinearLayout native3imgAdContainer, @NonNull FrameLayout nativeAdImage,
      @NonNull TextView textDesc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.adBg = adBg;
    this.barrier = barrier;
    this.bottomLayoutBg = bottomLayoutBg;
    this.btnCta = btnCta;
    this.channelAdChoice = channelAdChoice;
    this.channelAdLogo = channelAdLogo;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgLogo = imgLogo;
    this.imgPoster = imgPoster;
    this.ivDislike = ivDislike;
    this.ivListitemVideo = ivListitemVideo;
    this.native3imgAdContainer = native3imgAdContainer;
    this.nativeAdImage = nativeAdImage;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdItemFindGromoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the root's layout_
    // attributes are dropped and the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdItemFindGromoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params for
    // the root, and the addView below does any attaching, so the inflater returns the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.layout_native_ad_item_find_gromore, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing id throws after the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdItemFindGromoreBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the message below uses.
    int id;
    // Every failed lookup breaks out of this block, skipping the return and falling through to the
    // throw. Reaching the return means all seventeen lookups found a view.
    missingId: {
      // Lookups stop at the first null, so when several views are absent only the earliest one in
      // this order is reported.
      id = R.id.ad_bg;
      View adBg = rootView.findViewById(id);
      if (adBg == null) {
        break missingId;
      }

      id = R.id.barrier;
      // The generic findViewById result is cast to the local's type on assignment, so a view with
      // this id but another class throws ClassCastException instead of the missing-id error.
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

      id = R.id.channel_ad_choice;
      RelativeLayout channelAdChoice = rootView.findViewById(id);
      if (channelAdChoice == null) {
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

      id = R.id.native_ad_image;
      FrameLayout nativeAdImage = rootView.findViewById(id);
      if (nativeAdImage == null) {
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

      // Arguments must follow the constructor's parameter order exactly. Several share a type,
      // such as img1 to img3 or the two RelativeLayouts, so a swap would still compile but bind
      // the wrong views.
      return new LayoutNativeAdItemFindGromoreBinding((FrameLayout) rootView, adBg, barrier,
          bottomLayoutBg, btnCta, channelAdChoice, channelAdLogo, img1, img2, img3, imgLogo,
          imgPoster, ivDislike, ivListitemVideo, native3imgAdContainer, nativeAdImage, textDesc,
          textTitle);
    }
    // Example: if the barrier lookup returned null, id still equals R.id.barrier, and
    // getResourceName gives a name of the form package:id/barrier, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
