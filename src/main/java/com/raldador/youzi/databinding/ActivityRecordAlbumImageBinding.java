/*
 * Binds the activity_record_album_image layout: a back TextView, a title, two ZoomButton controls,
 * an image RecyclerView, and a tip TextView with a Group around it. Both inflate methods lead to
 * bind. bind resolves seven ids in a fixed order and throws a NullPointerException with the
 * resource name of the first one not found. A returned instance therefore has every field set, and
 * getRoot yields the ConstraintLayout root.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

public final class ActivityRecordAlbumImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a TextView, so the view with id bt_back in this layout must be a TextView or a
   * subclass. The same id in activity_post is bound as an ImageView, so the type follows each
   * layout, not the id.
   */
  @NonNull
  public final TextView btBack;

  @NonNull
  public final ZoomButton btDone;

  @NonNull
  public final ZoomButton btToGame;

  /**
   * A ConstraintLayout Group, so a single visibility change here applies to every view it
   * references.
   */
  @NonNull
  public final Group noImageTipGroup;

  @NonNull
  public final RecyclerView recyclerViewImg;

  @NonNull
  public final TextView tvNoImageTip;

  @NonNull
  public final TextView tvTitle;

  private ActivityRecordAlbumImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btBack, @NonNull ZoomButton btDone, @NonNull ZoomButton btToGame,
      @NonNull Group noImageTipGroup, @NonNull RecyclerView recyclerViewImg,
      @NonNull TextView tvNoImageTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btDone = btDone;
    this.btToGame = btToGame;
    this.noImageTipGroup = noImageTipGroup;
    this.recyclerViewImg = recyclerViewImg;
    this.tvNoImageTip = tvNoImageTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordAlbumImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordAlbumImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_record_album_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordAlbumImageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that lookup's id, so the exception below
    // names the first absent view in order, for example bt_done before tv_title.
    missingId: {
      id = R.id.bt_back;
      TextView btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_done;
      ZoomButton btDone = rootView.findViewById(id);
      if (btDone == null) {
        break missingId;
      }

      id = R.id.bt_to_game;
      ZoomButton btToGame = rootView.findViewById(id);
      if (btToGame == null) {
        break missingId;
      }

      id = R.id.no_image_tip_group;
      Group noImageTipGroup = rootView.findViewById(id);
      if (noImageTipGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view_img;
      RecyclerView recyclerViewImg = rootView.findViewById(id);
      if (recyclerViewImg == null) {
        break missingId;
      }

      id = R.id.tv_no_image_tip;
      TextView tvNoImageTip = rootView.findViewById(id);
      if (tvNoImageTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class fails here with ClassCastException.
      return new ActivityRecordAlbumImageBinding((ConstraintLayout) rootView, btBack, btDone,
          btToGame, noImageTipGroup, recyclerViewImg, tvNoImageTip, tvTitle);
    }
    // Builds the message from the resource name of the id that failed, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
