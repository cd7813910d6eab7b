/*
 * Binds a comment content layout, item_comment_content, exposing seven child views: text, head
 * image, like icon and count, a nested RecyclerView, time and user name. Both inflate overloads
 * pass the inflated root to bind, which looks up each id in turn and builds the binding only when
 * all are found. A missing id ends bind with a NullPointerException that names it.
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

public final class ItemCommentContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final RoundImageView headImg;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView userName;

  /**
   * Private, so only bind creates instances, and each argument has already been checked for null.
   */
  private ItemCommentContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentText, @NonNull RoundImageView headImg, @NonNull ImageView likeImg,
      @NonNull TextView likeNum, @NonNull RecyclerView recyclerView, @NonNull TextView time,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.headImg = headImg;
    this.likeImg = likeImg;
    this.likeNum = likeNum;
    this.recyclerView = recyclerView;
    this.time = time;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root, which bind needs; adding it to
    // the parent is a separate step, taken only on request.
    View root = inflater.inflate(R.layout.item_comment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    // If like_num were missing, comment_text, head_img and like_img pass, id is set to
    // R.id.like_num, the null check breaks out, and the error names like_num.
    missingId: {
      id = R.id.comment_text;
      TextView commentText = (TextView) rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.head_img;
      RoundImageView headImg = (RoundImageView) rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.like_img;
      ImageView likeImg = (ImageView) rootView.findViewById(id);
      if (likeImg == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = (TextView) rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

      // findViewById searches only the hierarchy under this rootView, so the same id in another
      // layout cannot be picked up here.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new ItemCommentContentBinding((ConstraintLayout) rootView, commentText, headImg,
          likeImg, likeNum, recyclerView, time, userName);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
