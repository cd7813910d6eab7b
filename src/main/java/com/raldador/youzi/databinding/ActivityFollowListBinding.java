/*
 * Holds typed references to the views of the follow-list layout, a LinearLayout root with an
 * included title bar, a change image, two recycler lists, three labels and a RelativeLayout. The
 * inflate overloads inflate the layout and pass its root to bind, which resolves every view once
 * and throws on the first missing one. The included title bar is exposed as its own
 * LayoutTitleOfActivityBinding rather than as a raw view, so its children are reached through that
 * object.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class ActivityFollowListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, not a view; bind builds it from the view found under
   * R.id.activity_title_layout.
   */
  @NonNull
  public final LayoutTitleOfActivityBinding activityTitleLayout;

  @NonNull
  public final ImageView change;

  @NonNull
  public final RecyclerView fansRecycler;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView noRecord;

  @NonNull
  public final RecyclerView recommendRecycler;

  @NonNull
  public final RelativeLayout rlRecommend;

  @NonNull
  public final TextView tvTitle;

  private ActivityFollowListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleOfActivityBinding activityTitleLayout, @NonNull ImageView change,
      @NonNull RecyclerView fansRecycler, @NonNull TextView followText, @NonNull TextView noRecord,
      @NonNull RecyclerView recommendRecycler, @NonNull RelativeLayout rlRecommend,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.change = change;
    this.fansRecycler = fansRecycler;
    this.followText = followText;
    this.noRecord = noRecord;
    this.recommendRecycler = recommendRecycler;
    this.rlRecommend = rlRecommend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent, but attachment is left to the next step, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_title_layout;
      // Found as a plain View because it is only handed on to LayoutTitleOfActivityBinding.bind,
      // which takes it as the root of the nested binding.
      View activityTitleLayout = rootView.findViewById(id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // The nested binding is built right away, before the remaining lookups, so its work happens
      // before change and the later views are checked.
      LayoutTitleOfActivityBinding binding_activityTitleLayout = LayoutTitleOfActivityBinding.bind(activityTitleLayout);

      id = R.id.change;
      ImageView change = (ImageView) rootView.findViewById(id);
      if (change == null) {
        break missingId;
      }

      id = R.id.fans_recycler;
      RecyclerView fansRecycler = (RecyclerView) rootView.findViewById(id);
      if (fansRecycler == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = (TextView) rootView.findViewById(id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.no_record;
      TextView noRecord = (TextView) rootView.findViewById(id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.recommend_recycler;
      RecyclerView recommendRecycler = (RecyclerView) rootView.findViewById(id);
      if (recommendRecycler == null) {
        break missingId;
      }

      id = R.id.rl_recommend;
      RelativeLayout rlRecommend = (RelativeLayout) rootView.findViewById(id);
      if (rlRecommend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityFollowListBinding((LinearLayout) rootView, binding_activityTitleLayout,
          change, fansRecycler, followText, noRecord, recommendRecycler, rlRecommend, tvTitle);
    }
    // For example, if R.id.no_record is absent, id still holds it and the message ends with
    // com.raldador.youzi:id/no_record; recommend_recycler and later ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
