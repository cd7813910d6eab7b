package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

/**
 * Typed references for the activity_hongbao_room layout: the back button, the red-packet list and
 * the ad container.
 */
public final class ActivityHongbaoRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerHonBaoRoom;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final RecyclerView recycleViewHongBao;

  private ActivityHongbaoRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerHonBaoRoom, @NonNull ImageView btBack,
      @NonNull RecyclerView recycleViewHongBao) {
    this.rootView = rootView;
    this.adContainerHonBaoRoom = adContainerHonBaoRoom;
    this.btBack = btBack;
    this.recycleViewHongBao = recycleViewHongBao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHongbaoRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHongbaoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hongbao_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHongbaoRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container_hon_bao_room;
      FrameLayout adContainerHonBaoRoom = (FrameLayout) rootView.findViewById(id);
      if (adContainerHonBaoRoom == null) {
        break missingId;
      }

      id = R.id.bt_back;
      ImageView btBack = (ImageView) rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.recycle_view_hong_bao;
      RecyclerView recycleViewHongBao = (RecyclerView) rootView.findViewById(id);
      if (recycleViewHongBao == null) {
        break missingId;
      }

      return new ActivityHongbaoRoomBinding((RelativeLayout) rootView, adContainerHonBaoRoom, btBack,
          recycleViewHongBao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
