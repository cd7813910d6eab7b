/*
 * Holds the views of the activity_shopping layout as public final fields, filled once by bind and
 * never reassigned. inflate creates the layout, attaches it to a parent only when asked, and
 * delegates to bind. bind looks up each required ID in field order and either returns a complete
 * instance or throws with the name of the first missing ID. getRoot returns the ConstraintLayout
 * root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;

public final class ActivityShoppingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountNum;

  @NonNull
  public final ImageView btBack;

  /**
   * Like tabRecyclerView, it arrives without an adapter or layout manager; this binding sets
   * neither, so it shows no items until configured.
   */
  @NonNull
  public final RecyclerView goodsRecyclerView;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView tag;

  @NonNull
  public final ZoomButton taskBtn;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView userBg;

  @NonNull
  public final RoundImageView userHeadImg;

  private ActivityShoppingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountNum,
      @NonNull ImageView btBack, @NonNull RecyclerView goodsRecyclerView,
      @NonNull RecyclerView tabRecyclerView, @NonNull TextView tag, @NonNull ZoomButton taskBtn,
      @NonNull TextView tvRecord, @NonNull TextView tvTitle, @NonNull ImageView userBg,
      @NonNull RoundImageView userHeadImg) {
    this.rootView = rootView;
    this.accountNum = accountNum;
    this.btBack = btBack;
    this.goodsRecyclerView = goodsRecyclerView;
    this.tabRecyclerView = tabRecyclerView;
    this.tag = tag;
    this.taskBtn = taskBtn;
    this.tvRecord = tvRecord;
    this.tvTitle = tvTitle;
    this.userBg = userBg;
    this.userHeadImg = userHeadImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false keeps the root detached so attaching stays
    // under the explicit check below.
    View root = inflater.inflate(R.layout.activity_shopping, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, addView throws a NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShoppingBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so after a break it names the missing view rather than the
    // last one found.
    int id;
    missingId: {
      id = R.id.account_num;
      TextView accountNum = rootView.findViewById(id);
      if (accountNum == null) {
        break missingId;
      }

      id = R.id.bt_back;
      ImageView btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.goodsRecyclerView;
      RecyclerView goodsRecyclerView = rootView.findViewById(id);
      if (goodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tabRecyclerView;
      RecyclerView tabRecyclerView = rootView.findViewById(id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.task_btn;
      ZoomButton taskBtn = rootView.findViewById(id);
      if (taskBtn == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = rootView.findViewById(id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_bg;
      ImageView userBg = rootView.findViewById(id);
      if (userBg == null) {
        break missingId;
      }

      id = R.id.user_head_img;
      RoundImageView userHeadImg = rootView.findViewById(id);
      if (userHeadImg == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise it fails with
      // ClassCastException rather than the missing-ID error.
      return new ActivityShoppingBinding((ConstraintLayout) rootView, accountNum, btBack,
          goodsRecyclerView, tabRecyclerView, tag, taskBtn, tvRecord, tvTitle, userBg,
          userHeadImg);
    }
    // Only reached through a break. If only user_head_img is missing, the nine lookups before it
    // succeed and the message ends in id/user_head_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
