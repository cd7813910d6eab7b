/*
 * Gives typed access to layout_lucky_rank: a rank list, an included personal-rank panel bound
 * through LayoutMyLuckyRankBinding, and a group of empty-state views. inflate loads the layout
 * detached and attaches it if asked. bind then looks up every child, wraps the included panel, and
 * returns the binding or throws a NullPointerException naming the first missing id. The root must
 * be a ConstraintLayout for the final cast.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class LayoutLuckyRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutMyLuckyRankBinding infoLayout;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to the views it references in the
   * layout.
   */
  @NonNull
  public final Group noRankGroup;

  @NonNull
  public final ImageView noRankImg;

  @NonNull
  public final TextView noRankText;

  @NonNull
  public final RecyclerView rankRecyclerView;

  private LayoutLuckyRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMyLuckyRankBinding infoLayout, @NonNull Group noRankGroup,
      @NonNull ImageView noRankImg, @NonNull TextView noRankText,
      @NonNull RecyclerView rankRecyclerView) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.noRankGroup = noRankGroup;
    this.noRankImg = noRankImg;
    this.noRankText = noRankText;
    this.rankRecyclerView = rankRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLuckyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLuckyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned and passed to bind; attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_lucky_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLuckyRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The included panel is looked up by its include id; if it is missing, the lookup stops
      // before any nested binding is made.
      id = R.id.infoLayout;
      View infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }
      // The nested bind can throw for ids inside the panel, and it casts the found view to
      // ConstraintLayout.
      LayoutMyLuckyRankBinding binding_infoLayout = LayoutMyLuckyRankBinding.bind(infoLayout);

      id = R.id.no_rank_group;
      Group noRankGroup = rootView.findViewById(id);
      if (noRankGroup == null) {
        break missingId;
      }

      id = R.id.no_rank_img;
      ImageView noRankImg = rootView.findViewById(id);
      if (noRankImg == null) {
        break missingId;
      }

      id = R.id.no_rank_text;
      TextView noRankText = rootView.findViewById(id);
      if (noRankText == null) {
        break missingId;
      }

      id = R.id.rank_recyclerView;
      RecyclerView rankRecyclerView = rootView.findViewById(id);
      if (rankRecyclerView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order.
      return new LayoutLuckyRankBinding((ConstraintLayout) rootView, binding_infoLayout, noRankGroup,
          noRankImg, noRankText, rankRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
