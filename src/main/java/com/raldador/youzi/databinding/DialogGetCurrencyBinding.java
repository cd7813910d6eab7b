/*
 * Gives typed access to the views of the dialog_get_currency layout: two TextViews, a plain View
 * and an ImageView inside a ConstraintLayout root that is also exposed as the public parent field.
 * bind finds the four children by ID and throws with the first missing ID's name; inflate just
 * creates the tree and defers to bind.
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

public final class DialogGetCurrencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView getCurrencyCount;

  @NonNull
  public final View getCurrencyDialogBg;

  @NonNull
  public final TextView getCurrencyReason;

  @NonNull
  public final ImageView imgCurrency;

  /**
   * Not a child lookup: bind assigns the root itself here, so parent and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout parent;

  private DialogGetCurrencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView getCurrencyCount, @NonNull View getCurrencyDialogBg,
      @NonNull TextView getCurrencyReason, @NonNull ImageView imgCurrency,
      @NonNull ConstraintLayout parent) {
    this.rootView = rootView;
    this.getCurrencyCount = getCurrencyCount;
    this.getCurrencyDialogBg = getCurrencyDialogBg;
    this.getCurrencyReason = getCurrencyReason;
    this.imgCurrency = imgCurrency;
    this.parent = parent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the call return the inflated layout instead of parent;
    // addView then attaches it on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_get_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetCurrencyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // With getCurrencyReason missing, for instance, the break leaves id at R.id.getCurrencyReason,
    // and imgCurrency is never looked up.
    missingId: {
      id = R.id.getCurrencyCount;
      TextView getCurrencyCount = rootView.findViewById(id);
      if (getCurrencyCount == null) {
        break missingId;
      }

      id = R.id.getCurrencyDialogBg;
      View getCurrencyDialogBg = rootView.findViewById(id);
      if (getCurrencyDialogBg == null) {
        break missingId;
      }

      id = R.id.getCurrencyReason;
      TextView getCurrencyReason = rootView.findViewById(id);
      if (getCurrencyReason == null) {
        break missingId;
      }

      id = R.id.imgCurrency;
      ImageView imgCurrency = rootView.findViewById(id);
      if (imgCurrency == null) {
        break missingId;
      }

      // Reuses the root as the parent field, so no lookup or missing-view check exists for it; the
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      return new DialogGetCurrencyBinding((ConstraintLayout) rootView, getCurrencyCount,
          getCurrencyDialogBg, getCurrencyReason, imgCurrency, parent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
