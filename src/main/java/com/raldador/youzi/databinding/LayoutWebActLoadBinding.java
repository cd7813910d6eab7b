/*
 * Turns the loading-screen layout into an object with typed references to its child views. The
 * inflate methods create the view tree and hand it to bind(), which finds each required child by
 * id in a fixed order. Only when all of them are found does bind() build the instance. Any missing
 * child stops it with an exception that names the id.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;

public final class LayoutWebActLoadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final RoundImageView ivLogo;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Not found by id: bind() sets it to the root view, so it is the same RelativeLayout that
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout loadingUI;

  @NonNull
  public final TextView loadingtext;

  @NonNull
  public final FrameLayout patchAdContainer;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tip2;

  private LayoutWebActLoadBinding(@NonNull RelativeLayout rootView, @NonNull TextView closeBtn,
      @NonNull TextView gameName, @NonNull RoundImageView ivLogo,
      @NonNull ProgressBar loadingProgress, @NonNull RelativeLayout loadingUI,
      @NonNull TextView loadingtext, @NonNull FrameLayout patchAdContainer, @NonNull TextView tip,
      @NonNull TextView tip2) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.gameName = gameName;
    this.ivLogo = ivLogo;
    this.loadingProgress = loadingProgress;
    this.loadingUI = loadingUI;
    this.loadingtext = loadingtext;
    this.patchAdContainer = patchAdContainer;
    this.tip = tip;
    this.tip2 = tip2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebActLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebActLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that the inflater can build layout params; attaching is done
    // explicitly below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_web_act_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebActLoadBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor call, and id then still holds the failing
    // lookup's id for the message below.
    missingId: {
      id = R.id.close_btn;
      TextView closeBtn = (TextView) rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = (TextView) rootView.findViewById(id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      RoundImageView ivLogo = (RoundImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = (ProgressBar) rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root is reused without a lookup, so its only check is this cast, which throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout loadingUI = (RelativeLayout) rootView;

      id = R.id.loadingtext;
      TextView loadingtext = (TextView) rootView.findViewById(id);
      if (loadingtext == null) {
        break missingId;
      }

      id = R.id.patch_ad_container;
      FrameLayout patchAdContainer = (FrameLayout) rootView.findViewById(id);
      if (patchAdContainer == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = (TextView) rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_2;
      TextView tip2 = (TextView) rootView.findViewById(id);
      if (tip2 == null) {
        break missingId;
      }

      return new LayoutWebActLoadBinding((RelativeLayout) rootView, closeBtn, gameName, ivLogo,
          loadingProgress, loadingUI, loadingtext, patchAdContainer, tip, tip2);
    }
    // Converts the numeric id into its "package:type/entry" name so that the exception says which
    // view, such as an entry ending in "id/tip_2", is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
