/*
 * Gives typed access to the views of the dialog_custom_time layout: a FrameLayout root, six
 * WheelViews (year, month, day, hour, min, second), two LinearLayouts, a TextView and a
 * ZoomButton. The inflate overloads create the tree and pass its root to bind, which looks up all
 * ten children and either returns a fully populated binding or throws on the first missing ID.
 * Every field is final and assigned once by the private constructor.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

public final class DialogCustomTimeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as FrameLayout to match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  @NonNull
  public final TextView textConstellation;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  @NonNull
  public final ZoomButton zoomButtonSure;

  private DialogCustomTimeBinding(@NonNull FrameLayout rootView, @NonNull WheelView day,
      @NonNull WheelView hour, @NonNull LinearLayout llBg, @NonNull WheelView min,
      @NonNull WheelView month, @NonNull WheelView second, @NonNull TextView textConstellation,
      @NonNull LinearLayout timepicker, @NonNull WheelView year,
      @NonNull ZoomButton zoomButtonSure) {
    this.rootView = rootView;
    this.day = day;
    this.hour = hour;
    this.llBg = llBg;
    this.min = min;
    this.month = month;
    this.second = second;
    this.textConstellation = textConstellation;
    this.timepicker = timepicker;
    this.year = year;
    this.zoomButtonSure = zoomButtonSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind expects; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_custom_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTimeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Lookups follow alphabetical field order (day, hour, ll_bg, min, month, second and so on),
    // not calendar order, so with both month and year absent the break happens at month and the
    // message names id/month.
    missingId: {
      id = R.id.day;
      WheelView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.textConstellation;
      TextView textConstellation = rootView.findViewById(id);
      if (textConstellation == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      id = R.id.zoomButtonSure;
      ZoomButton zoomButtonSure = rootView.findViewById(id);
      if (zoomButtonSure == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout root has that type; otherwise ClassCastException
      // is thrown here.
      return new DialogCustomTimeBinding((FrameLayout) rootView, day, hour, llBg, min, month, second,
          textConstellation, timepicker, year, zoomButtonSure);
    }
    // The name is resolved only after a break, so getResourceName runs solely on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
