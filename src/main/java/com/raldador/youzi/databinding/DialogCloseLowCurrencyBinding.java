/*
 * Gives typed access to the views of the dialog_close_low_currency layout: a ConstraintLayout root
 * holding five TextViews and two plain Views. Each inflate overload funnels into bind, which
 * resolves every child by ID and throws NullPointerException naming the first one absent, so any
 * instance returned has all seven references set.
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

public final class DialogCloseLowCurrencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  /**
   * Looked up and stored as a plain View, so no widget type is checked for it.
   */
  @NonNull
  public final View closeBg;

  @NonNull
  public final TextView closeCommitText;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView currencyTitle;

  @NonNull
  public final TextView positiveText;

  @NonNull
  public final View view0;

  private DialogCloseLowCurrencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelText, @NonNull View closeBg, @NonNull TextView closeCommitText,
      @NonNull TextView currencyText, @NonNull TextView currencyTitle,
      @NonNull TextView positiveText, @NonNull View view0) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.closeBg = closeBg;
    this.closeCommitText = closeCommitText;
    this.currencyText = currencyText;
    this.currencyTitle = currencyTitle;
    this.positiveText = positiveText;
    this.view0 = view0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseLowCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseLowCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root instead of parent, which bind
    // needs; attachment happens separately below and throws NullPointerException if attachToParent
    // is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_close_low_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseLowCurrencyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Checks run alphabetically by field name, and id is reassigned before each lookup so the
    // throw below reports exactly the ID that failed; if positiveText is missing, for instance,
    // the message ends in id/positiveText even when later views are also absent.
    missingId: {
      id = R.id.cancel_text;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.close_bg;
      View closeBg = rootView.findViewById(id);
      if (closeBg == null) {
        break missingId;
      }

      id = R.id.close_commit_text;
      TextView closeCommitText = rootView.findViewById(id);
      if (closeCommitText == null) {
        break missingId;
      }

      id = R.id.currency_text;
      TextView currencyText = rootView.findViewById(id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.currency_title;
      TextView currencyTitle = rootView.findViewById(id);
      if (currencyTitle == null) {
        break missingId;
      }

      id = R.id.positiveText;
      TextView positiveText = rootView.findViewById(id);
      if (positiveText == null) {
        break missingId;
      }

      id = R.id.view0;
      View view0 = rootView.findViewById(id);
      if (view0 == null) {
        break missingId;
      }

      return new DialogCloseLowCurrencyBinding((ConstraintLayout) rootView, cancelText, closeBg,
          closeCommitText, currencyText, currencyTitle, positiveText, view0);
    }
    // getResourceName turns the numeric ID into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
