/*
 * Holds typed references to the views of the dialog_hong_bao layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated view straight to bind. bind
 * looks up seven child views by id in a fixed order. It either returns a binding that holds all of
 * them or throws, naming the first id it could not find, so every field of a constructed binding
 * is non-null.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;

public final class DialogHongBaoBinding implements ViewBinding {
  /**
   * Kept private; callers reach the layout root only through getRoot, which returns this same
   * instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainerHonBaoDialog;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView fromUser;

  @NonNull
  public final ImageView hongbao;

  @NonNull
  public final ZoomButton openBt;

  @NonNull
  public final RoundImageView userHeadImg;

  private DialogHongBaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainerHonBaoDialog, @NonNull View bgView,
      @NonNull ImageView closeBtn, @NonNull TextView fromUser, @NonNull ImageView hongbao,
      @NonNull ZoomButton openBt, @NonNull RoundImageView userHeadImg) {
    this.rootView = rootView;
    this.adContainerHonBaoDialog = adContainerHonBaoDialog;
    this.bgView = bgView;
    this.closeBtn = closeBtn;
    this.fromUser = fromUser;
    this.hongbao = hongbao;
    this.openBt = openBt;
    this.userHeadImg = userHeadImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHongBaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root-level layout attributes get no parent to turn them
    // into layout params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHongBaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent while
    // returning the inflated root itself rather than parent. Attaching is done separately below.
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_hong_bao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHongBaoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this labeled block leaves id holding the
    // view that was missing. The checks stop at the first absent view. For example, if close_btn
    // is absent, the first two views were already found, from_user onward is never searched, and
    // the message names close_btn.
    missingId: {
      id = R.id.ad_container_hon_bao_dialog;
      FrameLayout adContainerHonBaoDialog = (FrameLayout) rootView.findViewById(id);
      if (adContainerHonBaoDialog == null) {
        break missingId;
      }

      id = R.id.bg_view;
      // bgView is kept as a plain View, so no cast is done and a view of any type with this id is
      // accepted.
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = (ImageView) rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.from_user;
      TextView fromUser = (TextView) rootView.findViewById(id);
      if (fromUser == null) {
        break missingId;
      }

      id = R.id.hongbao;
      ImageView hongbao = (ImageView) rootView.findViewById(id);
      if (hongbao == null) {
        break missingId;
      }

      id = R.id.open_bt;
      ZoomButton openBt = (ZoomButton) rootView.findViewById(id);
      if (openBt == null) {
        break missingId;
      }

      id = R.id.user_head_img;
      RoundImageView userHeadImg = (RoundImageView) rootView.findViewById(id);
      if (userHeadImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout, even
      // when all seven children were found.
      return new DialogHongBaoBinding((ConstraintLayout) rootView, adContainerHonBaoDialog, bgView,
          closeBtn, fromUser, hongbao, openBt, userHeadImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the name in package:type/entry form, so the message shows which id the
    // layout lacks rather than a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
