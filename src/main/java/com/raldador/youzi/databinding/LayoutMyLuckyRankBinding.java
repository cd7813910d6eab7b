/*
 * Binds layout_my_lucky_rank, a ConstraintLayout panel with a round head image, user name, lucky
 * number, rank text and two ZoomButtons. It is used both on its own through inflate and as a
 * nested binding: LayoutLuckyRankBinding.bind passes the view found at its infoLayout id straight
 * to bind here. bind casts that root to ConstraintLayout and looks up each child in order. It
 * throws a NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;

public final class LayoutMyLuckyRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView headImg;

  /**
   * Same object as rootView; bind sets it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ZoomButton label;

  @NonNull
  public final TextView luckyNum;

  @NonNull
  public final ImageView myRankBgImg;

  @NonNull
  public final ZoomButton rankButton;

  @NonNull
  public final TextView rankingOrderText;

  @NonNull
  public final TextView userName;

  private LayoutMyLuckyRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView headImg, @NonNull ConstraintLayout infoLayout,
      @NonNull ZoomButton label, @NonNull TextView luckyNum, @NonNull ImageView myRankBgImg,
      @NonNull ZoomButton rankButton, @NonNull TextView rankingOrderText,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.headImg = headImg;
    this.infoLayout = infoLayout;
    this.label = label;
    this.luckyNum = luckyNum;
    this.myRankBgImg = myRankBgImg;
    this.rankButton = rankButton;
    this.rankingOrderText = rankingOrderText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyLuckyRankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyLuckyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root comes back for bind; attaching with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_my_lucky_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyLuckyRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every child lookup searches beneath the given root. When this binding is nested, that root
    // is the included view, so views elsewhere in the outer layout are not found.
    missingId: {
      id = R.id.headImg;
      RoundImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException before label and the later views are checked if the
      // root is some other type.
      ConstraintLayout infoLayout = (ConstraintLayout) rootView;

      id = R.id.label;
      ZoomButton label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lucky_num;
      TextView luckyNum = rootView.findViewById(id);
      if (luckyNum == null) {
        break missingId;
      }

      id = R.id.my_rank_bg_img;
      ImageView myRankBgImg = rootView.findViewById(id);
      if (myRankBgImg == null) {
        break missingId;
      }

      id = R.id.rankButton;
      ZoomButton rankButton = rootView.findViewById(id);
      if (rankButton == null) {
        break missingId;
      }

      id = R.id.rankingOrder_text;
      TextView rankingOrderText = rootView.findViewById(id);
      if (rankingOrderText == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; label and rankButton are both
      // ZoomButtons, so swapping them would still compile.
      return new LayoutMyLuckyRankBinding((ConstraintLayout) rootView, headImg, infoLayout, label,
          luckyNum, myRankBgImg, rankButton, rankingOrderText, userName);
    }
    // Reached only by a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
