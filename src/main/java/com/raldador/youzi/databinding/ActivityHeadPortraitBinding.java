/*
 * Holds typed references to the eight views of activity_head_portrait below a LinearLayout root.
 * Either inflate overload inflates the layout detached, adds it to the parent when asked, and
 * calls bind. bind checks the views in field order and stops at the first one it cannot find,
 * throwing NullPointerException with that view's resource name. A binding is therefore either
 * built with every field non-null or not built at all.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

/**
 * The views of activity_head_portrait: the head image or avatar frame picker.
 */
public final class ActivityHeadPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageFrameTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView textExplain;

  @NonNull
  public final TextView textHeadExplain;

  @NonNull
  public final TextView textRelationship;

  private ActivityHeadPortraitBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAvatar, @NonNull ImageView imageBack, @NonNull ImageView imageFrameTop, @NonNull RecyclerView recyclerView, @NonNull TextView sure, @NonNull TextView textExplain, @NonNull TextView textHeadExplain, @NonNull TextView textRelationship) {
    this.rootView = rootView;
    this.flAvatar = flAvatar;
    this.imageBack = imageBack;
    this.imageFrameTop = imageFrameTop;
    this.recyclerView = recyclerView;
    this.sure = sure;
    this.textExplain = textExplain;
    this.textHeadExplain = textHeadExplain;
    this.textRelationship = textRelationship;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeadPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so layout attributes on the
    // root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeadPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout's own root rather than parent. Attaching
    // happens through addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_head_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeadPortraitBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so breaking out leaves the id of the view that was
    // missing. If fl_avatar is present but image_back is absent, the message names image_back, and
    // the later views are never looked up.
    missingId: {
      id = R.id.fl_avatar;
      FrameLayout flAvatar = rootView.findViewById(id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_frame_top;
      ImageView imageFrameTop = rootView.findViewById(id);
      if (imageFrameTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.text_explain;
      TextView textExplain = rootView.findViewById(id);
      if (textExplain == null) {
        break missingId;
      }

      id = R.id.text_head_explain;
      TextView textHeadExplain = rootView.findViewById(id);
      if (textHeadExplain == null) {
        break missingId;
      }

      id = R.id.text_relationship;
      TextView textRelationship = rootView.findViewById(id);
      if (textRelationship == null) {
        break missingId;
      }

      // The views are passed in the same order as the constructor's parameters. A root that is not
      // a LinearLayout fails the cast with ClassCastException.
      return new ActivityHeadPortraitBinding((LinearLayout) rootView, flAvatar, imageBack, imageFrameTop, recyclerView, sure, textExplain, textHeadExplain, textRelationship);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never need a null
    // check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
