/*
 * Gives typed access to the views of the dialog_get_debris layout: inside a ConstraintLayout root,
 * two TextViews, a plain View and an ImageView. inflate builds the tree and hands its root to
 * bind, which looks up the four children in alphabetical field order and constructs the binding
 * only if none is missing.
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

public final class DialogGetDebrisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addDebrisNum;

  @NonNull
  public final View getDebrisDialogBg;

  @NonNull
  public final ImageView imgDebris;

  @NonNull
  public final TextView tvGetDebris;

  private DialogGetDebrisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addDebrisNum, @NonNull View getDebrisDialogBg,
      @NonNull ImageView imgDebris, @NonNull TextView tvGetDebris) {
    this.rootView = rootView;
    this.addDebrisNum = addDebrisNum;
    this.getDebrisDialogBg = getDebrisDialogBg;
    this.imgDebris = imgDebris;
    this.tvGetDebris = tvGetDebris;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetDebrisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflated root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetDebrisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the inflated view, not parent; addView
    // handles attachment and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_get_debris, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetDebrisBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // If addDebrisNum is missing, the first check breaks with id at R.id.addDebrisNum and none of
    // the other three lookups run.
    missingId: {
      id = R.id.addDebrisNum;
      TextView addDebrisNum = rootView.findViewById(id);
      if (addDebrisNum == null) {
        break missingId;
      }

      id = R.id.getDebrisDialogBg;
      View getDebrisDialogBg = rootView.findViewById(id);
      if (getDebrisDialogBg == null) {
        break missingId;
      }

      id = R.id.imgDebris;
      ImageView imgDebris = rootView.findViewById(id);
      if (imgDebris == null) {
        break missingId;
      }

      id = R.id.tvGetDebris;
      TextView tvGetDebris = rootView.findViewById(id);
      if (tvGetDebris == null) {
        break missingId;
      }

      return new DialogGetDebrisBinding((ConstraintLayout) rootView, addDebrisNum,
          getDebrisDialogBg, imgDebris, tvGetDebris);
    }
    // getResourceName yields the package:type/name form, for example ending in id/tvGetDebris when
    // that view is the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
