/*
 * Maps the children of the layout_my_last_rank layout onto typed fields: eighteen views looked up
 * by id plus the root itself, which also fills lastRankLayout. inflate loads the layout detached,
 * adds it to the parent if asked, and passes the root to bind. bind checks each lookup in a fixed
 * order and returns only when every one succeeds. Otherwise it throws a NullPointerException
 * naming the first id it could not find. Because the root is cast, the layout root must be a
 * ConstraintLayout.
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

public final class LayoutMyLastRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ad;

  @NonNull
  public final TextView adText;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final TextView lastAdNum;

  @NonNull
  public final RoundImageView lastHeadImg;

  @NonNull
  public final TextView lastPointNum;

  /**
   * Same object as rootView: bind assigns it by casting the root, with no id lookup, so it is also
   * what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout lastRankLayout;

  @NonNull
  public final TextView lastRankNum;

  @NonNull
  public final TextView lastTimeNum;

  @NonNull
  public final TextView lastUserName;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view2;

  @NonNull
  public final ImageView view3;

  /**
   * Private: instances come only from bind, which passes an argument here only after its null
   * check has passed.
   */
  private LayoutMyLastRankBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ad,
      @NonNull TextView adText, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull TextView lastAdNum, @NonNull RoundImageView lastHeadImg,
      @NonNull TextView lastPointNum, @NonNull ConstraintLayout lastRankLayout,
      @NonNull TextView lastRankNum, @NonNull TextView lastTimeNum, @NonNull TextView lastUserName,
      @NonNull TextView point, @NonNull TextView pointText, @NonNull TextView time,
      @NonNull TextView timeText, @NonNull ImageView view1, @NonNull ImageView view2,
      @NonNull ImageView view3) {
    this.rootView = rootView;
    this.ad = ad;
    this.adText = adText;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.lastAdNum = lastAdNum;
    this.lastHeadImg = lastHeadImg;
    this.lastPointNum = lastPointNum;
    this.lastRankLayout = lastRankLayout;
    this.lastRankNum = lastRankNum;
    this.lastTimeNum = lastTimeNum;
    this.lastUserName = lastUserName;
    this.point = point;
    this.pointText = pointText;
    this.time = time;
    this.timeText = timeText;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutMyLastRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyLastRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned for bind; with attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_my_last_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyLastRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if img2 and view3 were
    // both absent, the exception would name img2 only, because id still holds R.id.img2 at the
    // break.
    missingId: {
      id = R.id.ad;
      TextView ad = rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.ad_text;
      TextView adText = rootView.findViewById(id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.last_ad_num;
      TextView lastAdNum = rootView.findViewById(id);
      if (lastAdNum == null) {
        break missingId;
      }

      id = R.id.last_head_img;
      RoundImageView lastHeadImg = rootView.findViewById(id);
      if (lastHeadImg == null) {
        break missingId;
      }

      id = R.id.last_point_num;
      TextView lastPointNum = rootView.findViewById(id);
      if (lastPointNum == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it cannot trigger the missing-view path. A
      // root that is not a ConstraintLayout fails here with ClassCastException before the
      // remaining lookups run.
      ConstraintLayout lastRankLayout = (ConstraintLayout) rootView;

      id = R.id.last_rank_num;
      TextView lastRankNum = rootView.findViewById(id);
      if (lastRankNum == null) {
        break missingId;
      }

      id = R.id.last_time_num;
      TextView lastTimeNum = rootView.findViewById(id);
      if (lastTimeNum == null) {
        break missingId;
      }

      id = R.id.last_userName;
      TextView lastUserName = rootView.findViewById(id);
      if (lastUserName == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      id = R.id.point_text;
      TextView pointText = rootView.findViewById(id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.view1;
      ImageView view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      ImageView view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      ImageView view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; many arguments share the
      // TextView or ImageView type, so a swap would still compile and bind the wrong views.
      return new LayoutMyLastRankBinding((ConstraintLayout) rootView, ad, adText, img1, img2, img3,
          lastAdNum, lastHeadImg, lastPointNum, lastRankLayout, lastRankNum, lastTimeNum,
          lastUserName, point, pointText, time, timeText, view1, view2, view3);
    }
    // getResourceName gives the full package:type/name string for the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
