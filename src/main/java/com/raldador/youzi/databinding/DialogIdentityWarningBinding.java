/*
 * Binds the dialog_identity_warning layout's confirm ZoomButton, close ImageView, background view,
 * and title and info text views to final fields. Callers inflate through either inflate overload
 * or call bind on an existing view. bind checks the five ids in order and returns a binding only
 * when all are present; otherwise it throws, naming the first missing id. The root is exposed
 * through getRoot as a ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

public final class DialogIdentityWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomButton btYes;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View identityWarningBg;

  @NonNull
  public final TextView warningInfo;

  @NonNull
  public final TextView warningTitle;

  private DialogIdentityWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomButton btYes, @NonNull ImageView close, @NonNull View identityWarningBg,
      @NonNull TextView warningInfo, @NonNull TextView warningTitle) {
    this.rootView = rootView;
    this.btYes = btYes;
    this.close = close;
    this.identityWarningBg = identityWarningBg;
    this.warningInfo = warningInfo;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdentityWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdentityWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false returns the layout root with parent-suited layout
    // params. The separate addView below attaches it only on request, and needs a non-null parent
    // in that case.
    View root = inflater.inflate(R.layout.dialog_identity_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdentityWarningBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is updated, so after a break it names the view that was not found.
    // For example, a layout lacking identity_warning_bg leaves id at that value, and warning_info
    // and warning_title are never searched.
    missingId: {
      id = R.id.bt_yes;
      ZoomButton btYes = (ZoomButton) rootView.findViewById(id);
      if (btYes == null) {
        break missingId;
      }

      id = R.id.close;
      // The cast throws ClassCastException if the view with id close exists but is not an
      // ImageView.
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.identity_warning_bg;
      // A plain View with no cast, so the background may be a view of any type.
      View identityWarningBg = rootView.findViewById(id);
      if (identityWarningBg == null) {
        break missingId;
      }

      id = R.id.warning_info;
      TextView warningInfo = (TextView) rootView.findViewById(id);
      if (warningInfo == null) {
        break missingId;
      }

      id = R.id.warning_title;
      TextView warningTitle = (TextView) rootView.findViewById(id);
      if (warningTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DialogIdentityWarningBinding((ConstraintLayout) rootView, btYes, close,
          identityWarningBg, warningInfo, warningTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, in package:type/entry form,
    // rather than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
