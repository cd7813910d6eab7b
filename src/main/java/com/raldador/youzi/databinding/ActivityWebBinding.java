/*
 * Binds the web screen layout: a FrameLayout root holding ad, loading, countdown, menu and
 * side-matrix views, four of them included layouts wrapped in their own binding objects. inflate
 * produces R.layout.activity_web and always routes through bind. bind resolves each id in turn,
 * stops at the first missing one and throws with its resource name, and otherwise builds the
 * binding in one constructor call. The root is exposed twice, through getRoot and as the public
 * webRootView field, and both refer to the same object.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.raldador.youzi.R;
import com.raldador.youzi.widget.AdsorptionView;
import com.raldador.youzi.widget.FrameLayoutTouchable;

public final class ActivityWebBinding implements ViewBinding {
  /**
   * Same object as webRootView, because bind passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdsorptionView adView;

  /**
   * This field and gamemenuBackground, loadingUI and recMatrixContainer are nested binding
   * objects; views inside those included layouts are reached through them, not through fields of
   * this class.
   */
  @NonNull
  public final LayoutCountDownBinding countDownLayout;

  @NonNull
  public final CardView expressContainer;

  @NonNull
  public final LayoutWebActFloatBtBinding gamemenuBackground;

  @NonNull
  public final ImageView loadingCloseBt;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LayoutWebActLoadBinding loadingUI;

  @NonNull
  public final FrameLayout moreGameLayout;

  @NonNull
  public final ImageView parkAnim;

  @NonNull
  public final View recMatrixBgView;

  @NonNull
  public final LayoutWebActLeftMatrixBinding recMatrixContainer;

  @NonNull
  public final CheckBox recMatrixSwitch;

  @NonNull
  public final FrameLayoutTouchable recMatrixSwitchLayout;

  @NonNull
  public final ImageView shakeRedPoint;

  @NonNull
  public final LottieAnimationView switchEffect;

  /**
   * This field is not looked up by id: it is the root view itself, so it cannot be missing.
   */
  @NonNull
  public final FrameLayout webRootView;

  @NonNull
  public final RelativeLayout webViewContainer;

  /**
   * The constructor is private; each view argument arrives from bind after its lookup has been
   * null-checked.
   */
  private ActivityWebBinding(@NonNull FrameLayout rootView, @NonNull AdsorptionView adView,
      @NonNull LayoutCountDownBinding countDownLayout, @NonNull CardView expressContainer,
      @NonNull LayoutWebActFloatBtBinding gamemenuBackground, @NonNull ImageView loadingCloseBt,
      @NonNull ImageView loadingImage, @NonNull FrameLayout loadingLayout,
      @NonNull TextView loadingText, @NonNull LayoutWebActLoadBinding loadingUI,
      @NonNull FrameLayout moreGameLayout, @NonNull ImageView parkAnim,
      @NonNull View recMatrixBgView, @NonNull LayoutWebActLeftMatrixBinding recMatrixContainer,
      @NonNull CheckBox recMatrixSwitch, @NonNull FrameLayoutTouchable recMatrixSwitchLayout,
      @NonNull ImageView shakeRedPoint, @NonNull LottieAnimationView switchEffect,
      @NonNull FrameLayout webRootView, @NonNull RelativeLayout webViewContainer) {
    this.rootView = rootView;
    this.adView = adView;
    this.countDownLayout = countDownLayout;
    this.expressContainer = expressContainer;
    this.gamemenuBackground = gamemenuBackground;
    this.loadingCloseBt = loadingCloseBt;
    this.loadingImage = loadingImage;
    this.loadingLayout = loadingLayout;
    this.loadingText = loadingText;
    this.loadingUI = loadingUI;
    this.moreGameLayout = moreGameLayout;
    this.parkAnim = parkAnim;
    this.recMatrixBgView = recMatrixBgView;
    this.recMatrixContainer = recMatrixContainer;
    this.recMatrixSwitch = recMatrixSwitch;
    this.recMatrixSwitchLayout = recMatrixSwitchLayout;
    this.shakeRedPoint = shakeRedPoint;
    this.switchEffect = switchEffect;
    this.webRootView = webRootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and is attached manually only when asked; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.ad_view;
      AdsorptionView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.countDownLayout;
      // The include is found as a plain View and handed to LayoutCountDownBinding.bind, which
      // resolves the views inside that included layout.
      View countDownLayout = rootView.findViewById(id);
      if (countDownLayout == null) {
        break missingId;
      }
      LayoutCountDownBinding binding_countDownLayout = LayoutCountDownBinding.bind(countDownLayout);

      id = R.id.express_container;
      CardView expressContainer = rootView.findViewById(id);
      if (expressContainer == null) {
        break missingId;
      }

      id = R.id.gamemenuBackground;
      View gamemenuBackground = rootView.findViewById(id);
      if (gamemenuBackground == null) {
        break missingId;
      }
      LayoutWebActFloatBtBinding binding_gamemenuBackground = LayoutWebActFloatBtBinding.bind(gamemenuBackground);

      id = R.id.loadingCloseBt;
      ImageView loadingCloseBt = rootView.findViewById(id);
      if (loadingCloseBt == null) {
        break missingId;
      }

      id = R.id.loadingImage;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loadingUI;
      View loadingUI = rootView.findViewById(id);
      if (loadingUI == null) {
        break missingId;
      }
      LayoutWebActLoadBinding binding_loadingUI = LayoutWebActLoadBinding.bind(loadingUI);

      id = R.id.more_game_layout;
      FrameLayout moreGameLayout = rootView.findViewById(id);
      if (moreGameLayout == null) {
        break missingId;
      }

      id = R.id.park_anim;
      ImageView parkAnim = rootView.findViewById(id);
      if (parkAnim == null) {
        break missingId;
      }

      id = R.id.rec_matrix_bg_view;
      View recMatrixBgView = rootView.findViewById(id);
      if (recMatrixBgView == null) {
        break missingId;
      }

      id = R.id.rec_matrix_container;
      View recMatrixContainer = rootView.findViewById(id);
      if (recMatrixContainer == null) {
        break missingId;
      }
      LayoutWebActLeftMatrixBinding binding_recMatrixContainer = LayoutWebActLeftMatrixBinding.bind(recMatrixContainer);

      id = R.id.rec_matrix_switch;
      CheckBox recMatrixSwitch = rootView.findViewById(id);
      if (recMatrixSwitch == null) {
        break missingId;
      }

      id = R.id.rec_matrix_switch_layout;
      // findViewById's generic return type is inferred as FrameLayoutTouchable here, so a view of
      // another class under this id fails with ClassCastException on assignment.
      FrameLayoutTouchable recMatrixSwitchLayout = rootView.findViewById(id);
      if (recMatrixSwitchLayout == null) {
        break missingId;
      }

      id = R.id.shake_red_point;
      ImageView shakeRedPoint = rootView.findViewById(id);
      if (shakeRedPoint == null) {
        break missingId;
      }

      id = R.id.switch_effect;
      LottieAnimationView switchEffect = rootView.findViewById(id);
      if (switchEffect == null) {
        break missingId;
      }

      // The root itself doubles as webRootView, and the cast throws ClassCastException if the
      // layout root is a different type. At this point id still holds R.id.switch_effect, but no
      // break can happen at this step, so that value is never reported.
      FrameLayout webRootView = (FrameLayout) rootView;

      id = R.id.web_view_container;
      RelativeLayout webViewContainer = rootView.findViewById(id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; several arguments share a
      // type (ImageView, FrameLayout), so a swap would still compile but bind the wrong views.
      return new ActivityWebBinding((FrameLayout) rootView, adView, binding_countDownLayout,
          expressContainer, binding_gamemenuBackground, loadingCloseBt, loadingImage, loadingLayout,
          loadingText, binding_loadingUI, moreGameLayout, parkAnim, recMatrixBgView,
          binding_recMatrixContainer, recMatrixSwitch, recMatrixSwitchLayout, shakeRedPoint,
          switchEffect, webRootView, webViewContainer);
    }
    // This is reached only through a break. For example, if rec_matrix_switch is absent, every
    // earlier lookup succeeded and the message ends with the name of rec_matrix_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
