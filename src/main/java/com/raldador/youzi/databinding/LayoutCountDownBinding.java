/*
 * Wraps the views of the layout_count_down layout in typed final fields so callers can reach them
 * without repeated lookups. Both inflate overloads load the layout and then pass its root to bind,
 * which finds each child by id, checks that it is non-null and hands all of them to the private
 * constructor. bind can also be called on its own for a view tree that is already inflated. The
 * root must be a ConstraintLayout.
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
import com.raldador.youzi.widget.CountDownProgressbar;
import com.raldador.youzi.widget.CountDownTimerButton;

public final class LayoutCountDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountDownTimerButton btCountDown;

  @NonNull
  public final View countDownBg;

  @NonNull
  public final CountDownProgressbar countDownProgress;

  @NonNull
  public final ConstraintLayout progressbarLayout;

  @NonNull
  public final TextView tipText;

  private LayoutCountDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountDownTimerButton btCountDown, @NonNull View countDownBg,
      @NonNull CountDownProgressbar countDownProgress,
      @NonNull ConstraintLayout progressbarLayout, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.btCountDown = btCountDown;
    this.countDownBg = countDownBg;
    this.countDownProgress = countDownProgress;
    this.progressbarLayout = progressbarLayout;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated with no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach so that the layout root, not the parent, comes
    // back; attaching is done afterward by hand. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.layout_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path below while id still
    // holds the missing view's resource id; the return is the only normal way out.
    missingId: {
      id = R.id.bt_countDown;
      CountDownTimerButton btCountDown = rootView.findViewById(id);
      if (btCountDown == null) {
        break missingId;
      }

      id = R.id.count_down_bg;
      View countDownBg = rootView.findViewById(id);
      if (countDownBg == null) {
        break missingId;
      }

      id = R.id.count_down_progress;
      CountDownProgressbar countDownProgress = rootView.findViewById(id);
      if (countDownProgress == null) {
        break missingId;
      }

      id = R.id.progressbar_layout;
      ConstraintLayout progressbarLayout = rootView.findViewById(id);
      if (progressbarLayout == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new LayoutCountDownBinding((ConstraintLayout) rootView, btCountDown, countDownBg,
          countDownProgress, progressbarLayout, tipText);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
