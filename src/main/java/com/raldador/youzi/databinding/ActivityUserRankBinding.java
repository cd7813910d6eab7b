/*
 * Wraps the inflated user-rank screen layout in an object whose public final fields hold each
 * required child view, so callers reach views without repeated lookups. Either inflate overload
 * inflates R.layout.activity_user_rank and hands the root to bind. bind looks up every id, builds
 * nested bindings for the two included layouts, and calls the private constructor once everything
 * is found. A missing id aborts the whole bind with an exception naming that id, so a binding
 * instance never holds a null view.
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

public final class ActivityUserRankBinding implements ViewBinding {
  /**
   * The inflated root is kept private and is returned by getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goBack;

  /**
   * This is a binding for an included layout rather than a raw view; bind builds it from the view
   * found under R.id.infoLayout, and the views inside the include are reached through it.
   */
  @NonNull
  public final LayoutMyRankInfo2Binding infoLayout;

  @NonNull
  public final LayoutMyLastRankBinding lastRankLayout;

  @NonNull
  public final RecyclerView lastRankRecycler;

  /**
   * This is a ConstraintLayout Group, so setting its visibility applies to every view it
   * references in one call; noRankGroup works the same way.
   */
  @NonNull
  public final Group lastWeekGroup;

  @NonNull
  public final View lastWeekLine;

  @NonNull
  public final TextView lastWeekRank;

  @NonNull
  public final Group noRankGroup;

  @NonNull
  public final ImageView noRankImg;

  @NonNull
  public final TextView noRankText;

  @NonNull
  public final TextView operateNotice;

  @NonNull
  public final RecyclerView rankRecyclerView;

  @NonNull
  public final View thisWeekLine;

  @NonNull
  public final TextView thisWeekRank;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * each looked-up view for null.
   */
  private ActivityUserRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView goBack,
      @NonNull LayoutMyRankInfo2Binding infoLayout, @NonNull LayoutMyLastRankBinding lastRankLayout,
      @NonNull RecyclerView lastRankRecycler, @NonNull Group lastWeekGroup,
      @NonNull View lastWeekLine, @NonNull TextView lastWeekRank, @NonNull Group noRankGroup,
      @NonNull ImageView noRankImg, @NonNull TextView noRankText, @NonNull TextView operateNotice,
      @NonNull RecyclerView rankRecyclerView, @NonNull View thisWeekLine,
      @NonNull TextView thisWeekRank) {
    this.rootView = rootView;
    this.goBack = goBack;
    this.infoLayout = infoLayout;
    this.lastRankLayout = lastRankLayout;
    this.lastRankRecycler = lastRankRecycler;
    this.lastWeekGroup = lastWeekGroup;
    this.lastWeekLine = lastWeekLine;
    this.lastWeekRank = lastWeekRank;
    this.noRankGroup = noRankGroup;
    this.noRankImg = noRankImg;
    this.noRankText = noRankText;
    this.operateNotice = operateNotice;
    this.rankRecyclerView = rankRecyclerView;
    this.thisWeekLine = thisWeekLine;
    this.thisWeekRank = thisWeekRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that passes no parent and never attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent only lets the inflater build layout params
    // for the root. Attaching happens by hand below, and with attachToParent true the parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserRankBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a failed lookup it still holds the id that was
    // not found. For example, if go_back exists but infoLayout does not, the break leaves id ==
    // R.id.infoLayout and the message names that resource.
    int id;
    // Leaving this labeled block by break skips the constructor and falls through to the exception
    // below; the return inside the block is the only success path.
    missingId: {
      id = R.id.go_back;
      ImageView goBack = rootView.findViewById(id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      // The include is fetched as a plain View because its own binding class does the typed
      // lookups inside it.
      View infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }
      LayoutMyRankInfo2Binding binding_infoLayout = LayoutMyRankInfo2Binding.bind(infoLayout);

      id = R.id.lastRankLayout;
      View lastRankLayout = rootView.findViewById(id);
      if (lastRankLayout == null) {
        break missingId;
      }
      LayoutMyLastRankBinding binding_lastRankLayout = LayoutMyLastRankBinding.bind(lastRankLayout);

      id = R.id.last_rank_recycler;
      RecyclerView lastRankRecycler = rootView.findViewById(id);
      if (lastRankRecycler == null) {
        break missingId;
      }

      id = R.id.last_week_group;
      Group lastWeekGroup = rootView.findViewById(id);
      if (lastWeekGroup == null) {
        break missingId;
      }

      id = R.id.last_week_line;
      View lastWeekLine = rootView.findViewById(id);
      if (lastWeekLine == null) {
        break missingId;
      }

      id = R.id.last_week_rank;
      TextView lastWeekRank = rootView.findViewById(id);
      if (lastWeekRank == null) {
        break missingId;
      }

      id = R.id.noRankGroup;
      Group noRankGroup = rootView.findViewById(id);
      if (noRankGroup == null) {
        break missingId;
      }

      id = R.id.noRankImg;
      ImageView noRankImg = rootView.findViewById(id);
      if (noRankImg == null) {
        break missingId;
      }

      id = R.id.noRankText;
      TextView noRankText = rootView.findViewById(id);
      if (noRankText == null) {
        break missingId;
      }

      id = R.id.operate_notice;
      TextView operateNotice = rootView.findViewById(id);
      if (operateNotice == null) {
        break missingId;
      }

      id = R.id.rank_recycler_view;
      RecyclerView rankRecyclerView = rootView.findViewById(id);
      if (rankRecyclerView == null) {
        break missingId;
      }

      id = R.id.this_week_line;
      View thisWeekLine = rootView.findViewById(id);
      if (thisWeekLine == null) {
        break missingId;
      }

      id = R.id.this_week_rank;
      TextView thisWeekRank = rootView.findViewById(id);
      if (thisWeekRank == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityUserRankBinding((ConstraintLayout) rootView, goBack, binding_infoLayout,
          binding_lastRankLayout, lastRankRecycler, lastWeekGroup, lastWeekLine, lastWeekRank,
          noRankGroup, noRankImg, noRankText, operateNotice, rankRecyclerView, thisWeekLine,
          thisWeekRank);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
