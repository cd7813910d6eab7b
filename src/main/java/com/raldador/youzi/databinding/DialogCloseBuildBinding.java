/*
 * Gives typed access to the views of the dialog_close_build layout under a ConstraintLayout root:
 * six TextViews, two plain Views and a RecyclerView. Callers build it from a LayoutInflater with
 * inflate or from an already inflated root with bind; inflate always delegates to bind, so both
 * paths perform the same checks. An instance is only constructed once all nine child views have
 * been found, and its fields never change afterward.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class DialogCloseBuildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  /**
   * Typed only as View, so callers get no widget-specific methods here without a cast.
   */
  @NonNull
  public final View closeBg;

  @NonNull
  public final TextView closeCommitText;

  @NonNull
  public final RecyclerView closeRecycler;

  @NonNull
  public final TextView closeTypeTitle;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView currencyTitle;

  @NonNull
  public final TextView sureText;

  @NonNull
  public final View view0;

  private DialogCloseBuildBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelText,
      @NonNull View closeBg, @NonNull TextView closeCommitText,
      @NonNull RecyclerView closeRecycler, @NonNull TextView closeTypeTitle,
      @NonNull TextView currencyText, @NonNull TextView currencyTitle, @NonNull TextView sureText,
      @NonNull View view0) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.closeBg = closeBg;
    this.closeCommitText = closeCommitText;
    this.closeRecycler = closeRecycler;
    this.closeTypeTitle = closeTypeTitle;
    this.currencyText = currencyText;
    this.currencyTitle = currencyTitle;
    this.sureText = sureText;
    this.view0 = view0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseBuildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseBuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated view, not parent; attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_close_build, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseBuildBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Field names are camelCase forms of the layout IDs, such as cancel_text to cancelText, and
    // lookups follow alphabetical field order; a break on any check skips the constructor and
    // reaches the throw with id naming the failed view, for example id/close_recycler if the
    // RecyclerView is missing.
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

      id = R.id.close_recycler;
      RecyclerView closeRecycler = rootView.findViewById(id);
      if (closeRecycler == null) {
        break missingId;
      }

      id = R.id.close_type_title;
      TextView closeTypeTitle = rootView.findViewById(id);
      if (closeTypeTitle == null) {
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

      id = R.id.sureText;
      TextView sureText = rootView.findViewById(id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.view0;
      View view0 = rootView.findViewById(id);
      if (view0 == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires that type at the layout root; otherwise
      // ClassCastException is thrown here.
      return new DialogCloseBuildBinding((ConstraintLayout) rootView, cancelText, closeBg,
          closeCommitText, closeRecycler, closeTypeTitle, currencyText, currencyTitle, sureText,
          view0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
