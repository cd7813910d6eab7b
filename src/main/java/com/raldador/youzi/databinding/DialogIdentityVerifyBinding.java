/*
 * Gives typed access to the views of the dialog_identity_verify layout: two ZoomButton instances,
 * a background view, and two text views for the title and message. The inflate overloads build the
 * layout, optionally attach it to a parent, and pass the result to bind. bind resolves each child
 * by id. Instances are created only through bind, so every binding that exists holds all five
 * views.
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

public final class DialogIdentityVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomButton btNo;

  @NonNull
  public final ZoomButton btYes;

  @NonNull
  public final View identityVerifyBg;

  @NonNull
  public final TextView verifyMessage;

  @NonNull
  public final TextView verifyTitle;

  private DialogIdentityVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomButton btNo, @NonNull ZoomButton btYes, @NonNull View identityVerifyBg,
      @NonNull TextView verifyMessage, @NonNull TextView verifyTitle) {
    this.rootView = rootView;
    this.btNo = btNo;
    this.btYes = btYes;
    this.identityVerifyBg = identityVerifyBg;
    this.verifyMessage = verifyMessage;
    this.verifyTitle = verifyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdentityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdentityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater apply parent-suited layout
    // params and still return the layout root. addView then attaches it, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_identity_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdentityVerifyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every missing view. bt_no is tried first, then bt_yes,
    // identity_verify_bg, verify_message and verify_title. The first absent one ends the search
    // with id still set to it.
    missingId: {
      id = R.id.bt_no;
      ZoomButton btNo = (ZoomButton) rootView.findViewById(id);
      if (btNo == null) {
        break missingId;
      }

      id = R.id.bt_yes;
      ZoomButton btYes = (ZoomButton) rootView.findViewById(id);
      if (btYes == null) {
        break missingId;
      }

      id = R.id.identity_verify_bg;
      // Kept as a plain View with no cast, so any view type carrying this id is accepted.
      View identityVerifyBg = rootView.findViewById(id);
      if (identityVerifyBg == null) {
        break missingId;
      }

      id = R.id.verify_message;
      TextView verifyMessage = (TextView) rootView.findViewById(id);
      if (verifyMessage == null) {
        break missingId;
      }

      id = R.id.verify_title;
      TextView verifyTitle = (TextView) rootView.findViewById(id);
      if (verifyTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // after all five lookups succeeded.
      return new DialogIdentityVerifyBinding((ConstraintLayout) rootView, btNo, btYes,
          identityVerifyBg, verifyMessage, verifyTitle);
    }
    // Turns the numeric id into its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
