/*
 * Binds the item_post layout to typed fields for one post item. inflate builds the view tree and
 * passes its root to bind. bind makes nineteen id lookups, from the barrier to the video player,
 * and also reuses the root itself as the constrainLayoutPost field. It builds the binding only
 * when every lookup succeeds; otherwise it throws with the resource name of the first id that
 * failed. The root must be a ConstraintLayout, since bind casts it twice.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;
import com.yc.video.player.VideoPlayer;

public final class ItemPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the material library's barrier id, while timeHeadBarrier below uses the app's own
   * id.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout constrainLayoutPost;

  @NonNull
  public final ZoomButton followBtn;

  @NonNull
  public final TextView gameInfo;

  @NonNull
  public final RoundImageView headImg;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final ImageView officialImg;

  @NonNull
  public final TextView officialTitle;

  @NonNull
  public final TextView postContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView replyImg;

  @NonNull
  public final TextView replyNum;

  @NonNull
  public final TextView time;

  @NonNull
  public final Barrier timeHeadBarrier;

  @NonNull
  public final ImageView topImg;

  @NonNull
  public final TextView userName;

  /**
   * A ConstraintLayout Group, kept so callers can act on its referenced views together.
   */
  @NonNull
  public final Group videoImgGroup;

  @NonNull
  public final VideoPlayer videoPlayer;

  private ItemPostBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout constrainLayoutPost, @NonNull ZoomButton followBtn,
      @NonNull TextView gameInfo, @NonNull RoundImageView headImg, @NonNull ImageView likeImg,
      @NonNull TextView likeNum, @NonNull ImageView moreImg, @NonNull ImageView officialImg,
      @NonNull TextView officialTitle, @NonNull TextView postContent,
      @NonNull RecyclerView recyclerView, @NonNull ImageView replyImg, @NonNull TextView replyNum,
      @NonNull TextView time, @NonNull Barrier timeHeadBarrier, @NonNull ImageView topImg,
      @NonNull TextView userName, @NonNull Group videoImgGroup, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.constrainLayoutPost = constrainLayoutPost;
    this.followBtn = followBtn;
    this.gameInfo = gameInfo;
    this.headImg = headImg;
    this.likeImg = likeImg;
    this.likeNum = likeNum;
    this.moreImg = moreImg;
    this.officialImg = officialImg;
    this.officialTitle = officialTitle;
    this.postContent = postContent;
    this.recyclerView = recyclerView;
    this.replyImg = replyImg;
    this.replyNum = replyNum;
    this.time = time;
    this.timeHeadBarrier = timeHeadBarrier;
    this.topImg = topImg;
    this.userName = userName;
    this.videoImgGroup = videoImgGroup;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given it only supplies layout params, because attachToRoot is false. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    // Looks up each required view; when one is missing, id holds the resource to report.
    int id;
    // Lookups run in field order, so the reported id is the first one missing. For example, with
    // follow_btn present and game_info absent, the error names game_info, and nothing from
    // head_img onward is checked.
    missingId: {
      // This id comes from the material library's R class, not the app's, so the layout's barrier
      // must carry that library id.
      id = com.google.android.material.R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      // There is no findViewById call here: the root is cast directly and the id stays unchanged.
      // A non-ConstraintLayout root therefore throws ClassCastException at this point, before
      // follow_btn is looked up.
      ConstraintLayout constrainLayoutPost = (ConstraintLayout) rootView;

      id = R.id.follow_btn;
      ZoomButton followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.game_info;
      TextView gameInfo = rootView.findViewById(id);
      if (gameInfo == null) {
        break missingId;
      }

      id = R.id.head_img;
      RoundImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.like_img;
      ImageView likeImg = rootView.findViewById(id);
      if (likeImg == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImg = rootView.findViewById(id);
      if (moreImg == null) {
        break missingId;
      }

      id = R.id.official_img;
      ImageView officialImg = rootView.findViewById(id);
      if (officialImg == null) {
        break missingId;
      }

      id = R.id.official_title;
      TextView officialTitle = rootView.findViewById(id);
      if (officialTitle == null) {
        break missingId;
      }

      id = R.id.post_content;
      TextView postContent = rootView.findViewById(id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reply_img;
      ImageView replyImg = rootView.findViewById(id);
      if (replyImg == null) {
        break missingId;
      }

      id = R.id.reply_num;
      TextView replyNum = rootView.findViewById(id);
      if (replyNum == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_head_barrier;
      Barrier timeHeadBarrier = rootView.findViewById(id);
      if (timeHeadBarrier == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = rootView.findViewById(id);
      if (topImg == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.video_img_group;
      Group videoImgGroup = rootView.findViewById(id);
      if (videoImgGroup == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and again, already cast above, as
      // constrainLayoutPost.
      return new ItemPostBinding((ConstraintLayout) rootView, barrier, constrainLayoutPost,
          followBtn, gameInfo, headImg, likeImg, likeNum, moreImg, officialImg, officialTitle,
          postContent, recyclerView, replyImg, replyNum, time, timeHeadBarrier, topImg, userName,
          videoImgGroup, videoPlayer);
    }
    // Converts the id of the failed lookup into a package:type/entry name such as
    // com.raldador.youzi:id/follow_btn for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
