/*
 * Binds a daily task row layout, item_daily_task, exposing ten child views, among them a
 * CustomProgressBar, a Group and several plain Views. Both inflate overloads send the inflated
 * root to bind, which resolves the ids in declaration order and builds the binding only when every
 * lookup succeeds. The first missing id ends bind with a NullPointerException carrying its
 * resource name, so layout edits that drop or rename an id fail when the row is bound.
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
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.CustomProgressBar;

public final class ItemDailyTaskBinding implements ViewBinding {
  /**
   * bind casts the inflated view to this type, so the top element of item_daily_task must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btFinish;

  @NonNull
  public final Group currencyGroup;

  /**
   * CustomProgressBar is a project widget; bind casts to it, so the id must sit on that type or a
   * subclass.
   */
  @NonNull
  public final CustomProgressBar customProgressBar;

  @NonNull
  public final TextView doubleText;

  @NonNull
  public final TextView getCurrencyCount;

  @NonNull
  public final View getCurrencyDialogBg;

  @NonNull
  public final ImageView imgCurrency;

  @NonNull
  public final TextView taskTitle;

  /**
   * Typed as plain View, so callers that need more than View methods must cast it themselves.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view0;

  /**
   * Only bind calls this, after checking each view for null; the references are stored unchanged.
   */
  private ItemDailyTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btFinish,
      @NonNull Group currencyGroup, @NonNull CustomProgressBar customProgressBar,
      @NonNull TextView doubleText, @NonNull TextView getCurrencyCount,
      @NonNull View getCurrencyDialogBg, @NonNull ImageView imgCurrency,
      @NonNull TextView taskTitle, @NonNull View view, @NonNull View view0) {
    this.rootView = rootView;
    this.btFinish = btFinish;
    this.currencyGroup = currencyGroup;
    this.customProgressBar = customProgressBar;
    this.doubleText = doubleText;
    this.getCurrencyCount = getCurrencyCount;
    this.getCurrencyDialogBg = getCurrencyDialogBg;
    this.imgCurrency = imgCurrency;
    this.taskTitle = taskTitle;
    this.view = view;
    this.view0 = view0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the row itself; with true, LayoutInflater would
    // return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_daily_task, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyTaskBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    // Stops at the first failure. For example, if get_currency_dialog_bg is absent, the five
    // lookups before it succeed, id holds R.id.get_currency_dialog_bg, and the exception below
    // names that entry.
    missingId: {
      id = R.id.bt_finish;
      ImageView btFinish = (ImageView) rootView.findViewById(id);
      if (btFinish == null) {
        break missingId;
      }

      id = R.id.currency_group;
      Group currencyGroup = (Group) rootView.findViewById(id);
      if (currencyGroup == null) {
        break missingId;
      }

      id = R.id.custom_progress_bar;
      CustomProgressBar customProgressBar = (CustomProgressBar) rootView.findViewById(id);
      if (customProgressBar == null) {
        break missingId;
      }

      id = R.id.double_text;
      TextView doubleText = (TextView) rootView.findViewById(id);
      if (doubleText == null) {
        break missingId;
      }

      id = R.id.get_currency_count;
      TextView getCurrencyCount = (TextView) rootView.findViewById(id);
      if (getCurrencyCount == null) {
        break missingId;
      }

      id = R.id.get_currency_dialog_bg;
      View getCurrencyDialogBg = rootView.findViewById(id);
      if (getCurrencyDialogBg == null) {
        break missingId;
      }

      id = R.id.img_currency;
      ImageView imgCurrency = (ImageView) rootView.findViewById(id);
      if (imgCurrency == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = (TextView) rootView.findViewById(id);
      if (taskTitle == null) {
        break missingId;
      }

      // The ids named view and view0 become fields of the same names.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view0;
      View view0 = rootView.findViewById(id);
      if (view0 == null) {
        break missingId;
      }

      return new ItemDailyTaskBinding((ConstraintLayout) rootView, btFinish, currencyGroup,
          customProgressBar, doubleText, getCurrencyCount, getCurrencyDialogBg, imgCurrency,
          taskTitle, view, view0);
    }
    // Converts the failed id to its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
