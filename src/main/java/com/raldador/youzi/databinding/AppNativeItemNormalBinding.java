/*
 * Binds the normal native item layout: a RelativeLayout root with one required TextView. inflate
 * builds R.layout.app_native_item_normal, and bind checks that the text view exists before
 * constructing the binding, or throws naming the missing id.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class AppNativeItemNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tv;

  private AppNativeItemNormalBinding(@NonNull RelativeLayout rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppNativeItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppNativeItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.app_native_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppNativeItemNormalBinding bind(@NonNull View rootView) {
    int id;
    // Only R.id.tv is looked up, so a missing view always produces an exception naming that id.
    missingId: {
      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new AppNativeItemNormalBinding((RelativeLayout) rootView, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
