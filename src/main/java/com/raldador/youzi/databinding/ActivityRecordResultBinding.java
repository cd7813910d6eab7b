/*
 * Wraps the views of the activity_record_result layout so callers reach them through typed final
 * fields instead of repeated lookups. A caller gets an instance from inflate, which builds the
 * layout and hands its root to bind, or calls bind directly on a root that already exists. bind
 * resolves every required ID once and either returns a complete instance or throws, so no field is
 * ever null. After construction the fields never change, and getRoot returns the ConstraintLayout
 * that holds them all.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

public final class ActivityRecordResultBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is the one accessor the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btBack;

  @NonNull
  public final ImageView btPlay;

  @NonNull
  public final ZoomButton btToUpload;

  @NonNull
  public final View ivPreviewFg;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so several views can be shown or hidden through this one field.
   */
  @NonNull
  public final Group progressBarGroup;

  @NonNull
  public final View progressBg;

  @NonNull
  public final ImageView recordResultImage;

  @NonNull
  public final TextView recordResultText;

  @NonNull
  public final TextView recordTip;

  private ActivityRecordResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btBack,
      @NonNull ImageView btPlay, @NonNull ZoomButton btToUpload, @NonNull View ivPreviewFg,
      @NonNull ProgressBar progressBar, @NonNull Group progressBarGroup,
      @NonNull View progressBg, @NonNull ImageView recordResultImage,
      @NonNull TextView recordResultText, @NonNull TextView recordTip) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btPlay = btPlay;
    this.btToUpload = btToUpload;
    this.ivPreviewFg = ivPreviewFg;
    this.progressBar = progressBar;
    this.progressBarGroup = progressBarGroup;
    this.progressBg = progressBg;
    this.recordResultImage = recordResultImage;
    this.recordResultText = recordResultText;
    this.recordTip = recordTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // the root detached, and the explicit addView below does any attaching. If attachToParent is
    // true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_record_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordResultBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it still names the view
    // that was not found.
    int id;
    // Lookups run in field order and stop at the first null. For example, a layout lacking both
    // bt_play and record_tip reports only bt_play, because bt_back succeeds and the second lookup
    // breaks out.
    missingId: {
      id = R.id.bt_back;
      TextView btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_play;
      ImageView btPlay = rootView.findViewById(id);
      if (btPlay == null) {
        break missingId;
      }

      id = R.id.bt_to_upload;
      ZoomButton btToUpload = rootView.findViewById(id);
      if (btToUpload == null) {
        break missingId;
      }

      id = R.id.iv_preview_fg;
      View ivPreviewFg = rootView.findViewById(id);
      if (ivPreviewFg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_group;
      Group progressBarGroup = rootView.findViewById(id);
      if (progressBarGroup == null) {
        break missingId;
      }

      id = R.id.progress_bg;
      View progressBg = rootView.findViewById(id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.record_result_image;
      ImageView recordResultImage = rootView.findViewById(id);
      if (recordResultImage == null) {
        break missingId;
      }

      id = R.id.record_result_text;
      TextView recordResultText = rootView.findViewById(id);
      if (recordResultText == null) {
        break missingId;
      }

      id = R.id.record_tip;
      TextView recordTip = rootView.findViewById(id);
      if (recordTip == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type raises
      // ClassCastException here rather than the missing-ID error.
      return new ActivityRecordResultBinding((ConstraintLayout) rootView, btBack, btPlay,
          btToUpload, ivPreviewFg, progressBar, progressBarGroup, progressBg, recordResultImage,
          recordResultText, recordTip);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:id/name string, so a missing bt_play produces a message ending in id/bt_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
