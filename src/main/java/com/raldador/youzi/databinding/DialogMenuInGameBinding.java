/*
 * Binds the dialog_menu_in_game layout, a cancel TextView, three plain views, and five ZoomButton
 * menu entries, to final fields. The two inflate overloads build the layout, optionally attach it
 * to a parent, and pass it to bind. bind resolves the ten ids in a fixed order. It returns a
 * binding only when every view is present; otherwise it throws, naming the first missing id.
 * getRoot returns the same ConstraintLayout that bind was given.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

public final class DialogMenuInGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View divide0;

  @NonNull
  public final View introduceBg;

  @NonNull
  public final ZoomButton menuFeedBack;

  @NonNull
  public final ZoomButton menuGameForum;

  @NonNull
  public final ZoomButton menuScreenCapture;

  @NonNull
  public final ZoomButton menuScreenRecord;

  @NonNull
  public final ZoomButton menuShare;

  @NonNull
  public final ZoomButton menuShortcut;

  @NonNull
  public final View view0;

  private DialogMenuInGameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull View divide0, @NonNull View introduceBg, @NonNull ZoomButton menuFeedBack,
      @NonNull ZoomButton menuGameForum, @NonNull ZoomButton menuScreenCapture,
      @NonNull ZoomButton menuScreenRecord, @NonNull ZoomButton menuShare,
      @NonNull ZoomButton menuShortcut, @NonNull View view0) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.divide0 = divide0;
    this.introduceBg = introduceBg;
    this.menuFeedBack = menuFeedBack;
    this.menuGameForum = menuGameForum;
    this.menuScreenCapture = menuScreenCapture;
    this.menuScreenRecord = menuScreenRecord;
    this.menuShare = menuShare;
    this.menuShortcut = menuShortcut;
    this.view0 = view0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuInGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is detached and its layout attributes are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuInGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root with layout params fitted
    // to parent. The addView below attaches it only when asked, and a null parent in that case
    // would fail at addView.
    View root = inflater.inflate(R.layout.dialog_menu_in_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuInGameBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so breaking out of this labeled block leaves
    // id naming the absent view. The order is cancel, divide_0, introduce_bg, the five menu
    // buttons, then view_0. If menu_share is missing, the message names menu_share, and
    // menu_shortcut and view_0 are never checked.
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.divide_0;
      // divide0, introduceBg and view0 are taken as plain View with no cast, so any view type with
      // these ids is accepted.
      View divide0 = rootView.findViewById(id);
      if (divide0 == null) {
        break missingId;
      }

      id = R.id.introduce_bg;
      View introduceBg = rootView.findViewById(id);
      if (introduceBg == null) {
        break missingId;
      }

      id = R.id.menu_feed_back;
      // Each ZoomButton cast throws ClassCastException if the view found under that id is not a
      // ZoomButton.
      ZoomButton menuFeedBack = (ZoomButton) rootView.findViewById(id);
      if (menuFeedBack == null) {
        break missingId;
      }

      id = R.id.menu_game_forum;
      ZoomButton menuGameForum = (ZoomButton) rootView.findViewById(id);
      if (menuGameForum == null) {
        break missingId;
      }

      id = R.id.menu_screen_capture;
      ZoomButton menuScreenCapture = (ZoomButton) rootView.findViewById(id);
      if (menuScreenCapture == null) {
        break missingId;
      }

      id = R.id.menu_screen_record;
      ZoomButton menuScreenRecord = (ZoomButton) rootView.findViewById(id);
      if (menuScreenRecord == null) {
        break missingId;
      }

      id = R.id.menu_share;
      ZoomButton menuShare = (ZoomButton) rootView.findViewById(id);
      if (menuShare == null) {
        break missingId;
      }

      id = R.id.menu_shortcut;
      ZoomButton menuShortcut = (ZoomButton) rootView.findViewById(id);
      if (menuShortcut == null) {
        break missingId;
      }

      id = R.id.view_0;
      View view0 = rootView.findViewById(id);
      if (view0 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if bind was given a view of
      // another type, even after every child was found.
      return new DialogMenuInGameBinding((ConstraintLayout) rootView, cancel, divide0, introduceBg,
          menuFeedBack, menuGameForum, menuScreenCapture, menuScreenRecord, menuShare,
          menuShortcut, view0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name from getResourceName, in package:type/entry form, so a
    // layout that lacks one of the ten ids is easy to trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
