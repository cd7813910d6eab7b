/*
 * Binds a comment row layout, item_comment, giving callers ten typed child views, including an
 * ImageFilterView portrait and a RecyclerView for replies. Both inflate overloads end in bind,
 * which resolves each id under the root in order and builds the binding only after all ten are
 * found. The first id that is absent stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class ItemCommentBinding implements ViewBinding {
  /**
   * bind casts the inflated view to this type, so the top element of the layout must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageHeadWidget;

  @NonNull
  public final ImageView imageLevelTag;

  @NonNull
  public final ImageFilterView ivUserPortrait;

  @NonNull
  public final RecyclerView rvReplyComment;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentDate;

  @NonNull
  public final TextView tvExpandReply;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvUserName;

  /**
   * Reached only from bind, after every argument has passed its null check, so no field here is
   * ever null.
   */
  private ItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageHeadWidget, @NonNull ImageView imageLevelTag,
      @NonNull ImageFilterView ivUserPortrait, @NonNull RecyclerView rvReplyComment,
      @NonNull TextView textAuthor, @NonNull TextView tvCommentContent,
      @NonNull TextView tvCommentDate, @NonNull TextView tvExpandReply, @NonNull TextView tvLike,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imageHeadWidget = imageHeadWidget;
    this.imageLevelTag = imageLevelTag;
    this.ivUserPortrait = ivUserPortrait;
    this.rvReplyComment = rvReplyComment;
    this.textAuthor = textAuthor;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentDate = tvCommentDate;
    this.tvExpandReply = tvExpandReply;
    this.tvLike = tvLike;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the comment root and
    // the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value as the comment root; attaching inside the inflater would
    // return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    // A failed check breaks out of this block, so the return never runs with a null view. For
    // example, if tvLike were absent, the first eight lookups succeed, id becomes R.id.tvLike, and
    // the exception below names that entry.
    missingId: {
      id = R.id.imageHeadWidget;
      ImageView imageHeadWidget = (ImageView) rootView.findViewById(id);
      if (imageHeadWidget == null) {
        break missingId;
      }

      id = R.id.imageLevelTag;
      ImageView imageLevelTag = (ImageView) rootView.findViewById(id);
      if (imageLevelTag == null) {
        break missingId;
      }

      id = R.id.ivUserPortrait;
      ImageFilterView ivUserPortrait = (ImageFilterView) rootView.findViewById(id);
      if (ivUserPortrait == null) {
        break missingId;
      }

      id = R.id.rvReplyComment;
      RecyclerView rvReplyComment = (RecyclerView) rootView.findViewById(id);
      if (rvReplyComment == null) {
        break missingId;
      }

      // View binding turns snake_case ids into camelCase fields, so text_author becomes
      // textAuthor, while camelCase ids such as tvLike keep their form.
      id = R.id.text_author;
      TextView textAuthor = (TextView) rootView.findViewById(id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.tvCommentContent;
      TextView tvCommentContent = (TextView) rootView.findViewById(id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tvCommentDate;
      TextView tvCommentDate = (TextView) rootView.findViewById(id);
      if (tvCommentDate == null) {
        break missingId;
      }

      id = R.id.tvExpandReply;
      TextView tvExpandReply = (TextView) rootView.findViewById(id);
      if (tvExpandReply == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = (TextView) rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemCommentBinding((ConstraintLayout) rootView, imageHeadWidget, imageLevelTag,
          ivUserPortrait, rvReplyComment, textAuthor, tvCommentContent, tvCommentDate,
          tvExpandReply, tvLike, tvUserName);
    }
    // Resolves the last id tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
