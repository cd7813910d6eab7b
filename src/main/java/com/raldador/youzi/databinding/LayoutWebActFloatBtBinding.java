package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

/**
 * The root of layout_web_act_float_bt, the game screen's floating menu button.
 */
public final class LayoutWebActFloatBtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutWebActFloatBtBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebActFloatBtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_web_act_float_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebActFloatBtBinding bind(@NonNull View rootView) {
    return new LayoutWebActFloatBtBinding((FrameLayout) rootView);
  }
}
