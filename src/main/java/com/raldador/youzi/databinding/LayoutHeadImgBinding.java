/*
 * Exposes the views of layout_head_img as typed fields, including a nested binding for the
 * included title layout. inflate loads the layout detached, adds it to the parent if asked, and
 * passes the root to bind. bind looks up each child and builds the nested binding. It fails with a
 * NullPointerException naming the first id it cannot find.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

public final class LayoutHeadImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleOfActivityBinding activityTitleLayout;

  /**
   * Same object as the root view; bind fills it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectHeadImg;

  @NonNull
  public final ZoomButton sure;

  private LayoutHeadImgBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleOfActivityBinding activityTitleLayout, @NonNull LinearLayout parent,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectHeadImg,
      @NonNull ZoomButton sure) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.parent = parent;
    this.recyclerView = recyclerView;
    this.selectHeadImg = selectHeadImg;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so inflate returns the layout root; with attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_head_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadImgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.activityTitleLayout;
      View activityTitleLayout = rootView.findViewById(id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // The included view is wrapped by the nested binding's own bind, which runs its own lookups
      // and can throw for ids inside that layout.
      LayoutTitleOfActivityBinding binding_activityTitleLayout = LayoutTitleOfActivityBinding.bind(activityTitleLayout);

      // No lookup and no null check: the root itself fills this field, so the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_headImg;
      TextView selectHeadImg = rootView.findViewById(id);
      if (selectHeadImg == null) {
        break missingId;
      }

      id = R.id.sure;
      ZoomButton sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      return new LayoutHeadImgBinding((LinearLayout) rootView, binding_activityTitleLayout, parent,
          recyclerView, selectHeadImg, sure);
    }
    // Only reached by a break, so id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
