/*
 * Holds the two required children of the video screen layout, a ProgressBar and a VideoPlayer,
 * after checking that both exist. inflate creates R.layout.activity_video and passes the root to
 * bind, which can also be called directly on an existing view tree.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.yc.video.player.VideoPlayer;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarVideoLoad;

  @NonNull
  public final VideoPlayer videoPlayer;

  private ActivityVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarVideoLoad, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.progressBarVideoLoad = progressBarVideoLoad;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and, only when attachToParent is true, added to parent
    // explicitly; in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order; the first one that returns null breaks out with id still set to
    // its value, and the code after the block throws with that resource name.
    missingId: {
      id = R.id.progress_bar_video_load;
      ProgressBar progressBarVideoLoad = rootView.findViewById(id);
      if (progressBarVideoLoad == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, otherwise ClassCastException.
      return new ActivityVideoBinding((ConstraintLayout) rootView, progressBarVideoLoad,
          videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
