/*
 * Gives typed access to the views of the activity_post layout, so callers do not have to look each
 * one up themselves. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated root straight to bind. bind resolves
 * eighteen child views by id, in field order, and stops at the first one that is absent. Only when
 * all are found does it call the private constructor, so every public field of a returned instance
 * is non-null. getRoot hands back the ConstraintLayout root the binding was built from.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

public final class ActivityPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final ImageView btDeleteTopic;

  @NonNull
  public final ImageView btDeleteVideo;

  @NonNull
  public final ImageView btPlay;

  @NonNull
  public final ZoomButton btPost;

  @NonNull
  public final EditText editPost;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final View imgVideoBg;

  @NonNull
  public final ImageView ivVideoPreview;

  @NonNull
  public final View ivVideoPreviewFg;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A ConstraintLayout Group applies visibility changes to every view it references, so the
   * progress views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group progressBarGroup;

  @NonNull
  public final View progressBg;

  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView tvPostGame;

  @NonNull
  public final TextView tvPostTopic;

  @NonNull
  public final TextView tvTitle;

  /**
   * Another Group, letting the video preview views be shown or hidden together in one call.
   */
  @NonNull
  public final Group videoPreviewGroup;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; it just stores the references.
   */
  private ActivityPostBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btBack,
      @NonNull ImageView btDeleteTopic, @NonNull ImageView btDeleteVideo,
      @NonNull ImageView btPlay, @NonNull ZoomButton btPost, @NonNull EditText editPost,
      @NonNull RecyclerView imageRecyclerView, @NonNull View imgVideoBg,
      @NonNull ImageView ivVideoPreview, @NonNull View ivVideoPreviewFg,
      @NonNull ProgressBar progressBar, @NonNull Group progressBarGroup, @NonNull View progressBg,
      @NonNull View titleBg, @NonNull TextView tvPostGame, @NonNull TextView tvPostTopic,
      @NonNull TextView tvTitle, @NonNull Group videoPreviewGroup) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btDeleteTopic = btDeleteTopic;
    this.btDeleteVideo = btDeleteVideo;
    this.btPlay = btPlay;
    this.btPost = btPost;
    this.editPost = editPost;
    this.imageRecyclerView = imageRecyclerView;
    this.imgVideoBg = imgVideoBg;
    this.ivVideoPreview = ivVideoPreview;
    this.ivVideoPreviewFg = ivVideoPreviewFg;
    this.progressBar = progressBar;
    this.progressBarGroup = progressBarGroup;
    this.progressBg = progressBg;
    this.titleBg = titleBg;
    this.tvPostGame = tvPostGame;
    this.tvPostTopic = tvPostTopic;
    this.tvTitle = tvTitle;
    this.videoPreviewGroup = videoPreviewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root itself rather than a new view, so repeated calls give the same
    // object.
    return rootView;
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent and
    // the caller must set or add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; passing parent
    // still lets it build layout params that suit that parent. Attaching is done by hand below,
    // which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is absent the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so when the block is left early it names
    // exactly the view that was not found.
    int id;
    // This labeled block is the single failure exit: each null result breaks out to the error code
    // after the block, while full success returns from inside it. Lookups run in field order, so
    // if both bt_back and tv_title were missing the error would name bt_back.
    missingId: {
      id = R.id.bt_back;
      // findViewById searches rootView itself and all its descendants, returning the first match
      // or null.
      ImageView btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_delete_topic;
      ImageView btDeleteTopic = rootView.findViewById(id);
      if (btDeleteTopic == null) {
        break missingId;
      }

      id = R.id.bt_delete_video;
      ImageView btDeleteVideo = rootView.findViewById(id);
      if (btDeleteVideo == null) {
        break missingId;
      }

      id = R.id.bt_play;
      ImageView btPlay = rootView.findViewById(id);
      if (btPlay == null) {
        break missingId;
      }

      id = R.id.bt_post;
      // The result type is inferred from the assignment, so if the view with this id is not a
      // ZoomButton, a ClassCastException is thrown here instead of the missing-id error.
      ZoomButton btPost = rootView.findViewById(id);
      if (btPost == null) {
        break missingId;
      }

      id = R.id.edit_post;
      EditText editPost = rootView.findViewById(id);
      if (editPost == null) {
        break missingId;
      }

      id = R.id.image_recycler_view;
      RecyclerView imageRecyclerView = rootView.findViewById(id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.img_video_bg;
      View imgVideoBg = rootView.findViewById(id);
      if (imgVideoBg == null) {
        break missingId;
      }

      id = R.id.iv_video_preview;
      ImageView ivVideoPreview = rootView.findViewById(id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      id = R.id.iv_video_preview_fg;
      View ivVideoPreviewFg = rootView.findViewById(id);
      if (ivVideoPreviewFg == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarGroup;
      Group progressBarGroup = rootView.findViewById(id);
      if (progressBarGroup == null) {
        break missingId;
      }

      id = R.id.progress_bg;
      View progressBg = rootView.findViewById(id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = rootView.findViewById(id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.tv_post_game;
      TextView tvPostGame = rootView.findViewById(id);
      if (tvPostGame == null) {
        break missingId;
      }

      id = R.id.tv_post_topic;
      TextView tvPostTopic = rootView.findViewById(id);
      if (tvPostTopic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoPreviewGroup;
      Group videoPreviewGroup = rootView.findViewById(id);
      if (videoPreviewGroup == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other class throws
      // ClassCastException even when every id is present.
      return new ActivityPostBinding((ConstraintLayout) rootView, btBack, btDeleteTopic,
          btDeleteVideo, btPlay, btPost, editPost, imageRecyclerView, imgVideoBg, ivVideoPreview,
          ivVideoPreviewFg, progressBar, progressBarGroup, progressBg, titleBg, tvPostGame,
          tvPostTopic, tvTitle, videoPreviewGroup);
    }
    // Converts the numeric id into its full resource name in package:type/entry form, so a missing
    // back button reads as package:id/bt_back rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time with the id in the message keeps later field access from meeting a null
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
