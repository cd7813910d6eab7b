/*
 * Binds the activity_record_album_video layout, which has the same structure as the image album
 * binding: back and title texts, two ZoomButton controls, and a tip with its Group, plus a
 * RecyclerView for videos. inflate passes through to bind. bind resolves seven ids in order and
 * throws a NullPointerException naming the first one that is missing, so a returned instance never
 * holds a null field. getRoot returns the ConstraintLayout root.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

public final class ActivityRecordAlbumVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a TextView in this layout, so the bt_back view here must be a TextView or a subclass,
   * or the lookup throws ClassCastException.
   */
  @NonNull
  public final TextView btBack;

  @NonNull
  public final ZoomButton btDone;

  @NonNull
  public final ZoomButton btToGame;

  /**
   * A Group, so one visibility change on it applies to all the views it references.
   */
  @NonNull
  public final Group noVideoTipGroup;

  @NonNull
  public final RecyclerView recyclerViewVideo;

  @NonNull
  public final TextView tvNoVideoTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind after all seven lookups have
   * succeeded.
   */
  private ActivityRecordAlbumVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btBack, @NonNull ZoomButton btDone, @NonNull ZoomButton btToGame,
      @NonNull Group noVideoTipGroup, @NonNull RecyclerView recyclerViewVideo,
      @NonNull TextView tvNoVideoTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btDone = btDone;
    this.btToGame = btToGame;
    this.noVideoTipGroup = noVideoTipGroup;
    this.recyclerViewVideo = recyclerViewVideo;
    this.tvNoVideoTip = tvNoVideoTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordAlbumVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root unplaced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so that the optional add below happens before
    // bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_record_album_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordAlbumVideoBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the code breaks out to the error code with id left at that lookup. If every
    // lookup succeeds, the method returns from inside the block and the error code never runs.
    missingId: {
      id = R.id.bt_back;
      TextView btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_done;
      ZoomButton btDone = rootView.findViewById(id);
      if (btDone == null) {
        break missingId;
      }

      id = R.id.bt_to_game;
      ZoomButton btToGame = rootView.findViewById(id);
      if (btToGame == null) {
        break missingId;
      }

      id = R.id.no_video_tip_group;
      Group noVideoTipGroup = rootView.findViewById(id);
      if (noVideoTipGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view_video;
      RecyclerView recyclerViewVideo = rootView.findViewById(id);
      if (recyclerViewVideo == null) {
        break missingId;
      }

      id = R.id.tv_no_video_tip;
      TextView tvNoVideoTip = rootView.findViewById(id);
      if (tvNoVideoTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every lookup
      // has already succeeded.
      return new ActivityRecordAlbumVideoBinding((ConstraintLayout) rootView, btBack, btDone,
          btToGame, noVideoTipGroup, recyclerViewVideo, tvNoVideoTip, tvTitle);
    }
    // Resolves the failing numeric id into its package:id/entry name, so the exception identifies
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
