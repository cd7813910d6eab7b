/*
 * Holds typed references to the views of the feedback layout: a LinearLayout root with two text
 * inputs, a back image, a confirm button and two labels. Both inflate overloads inflate the layout
 * and then hand the root to bind, which can also be called directly on a view inflated elsewhere.
 * bind resolves every view by id once and throws if any is absent, so each public field is
 * non-null on any instance.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText eidtPhone;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final Button sure;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText userName;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText eidtPhone,
      @NonNull ImageView imageBack, @NonNull Button sure, @NonNull TextView textNumber,
      @NonNull TextView tvTitle, @NonNull EditText userName) {
    this.rootView = rootView;
    this.eidtPhone = eidtPhone;
    this.imageBack = imageBack;
    this.sure = sure;
    this.textNumber = textNumber;
    this.tvTitle = tvTitle;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout parameters suited to it,
    // and attaching is done below instead. When attachToParent is true the parent must be
    // non-null, since it is dereferenced there.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so leaving the labeled block early keeps the id of the
    // first view not found and skips the rest.
    missingId: {
      id = R.id.eidt_phone;
      EditText eidtPhone = (EditText) rootView.findViewById(id);
      if (eidtPhone == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = (ImageView) rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.sure;
      Button sure = (Button) rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = (TextView) rootView.findViewById(id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_name;
      EditText userName = (EditText) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view error.
      return new ActivityFeedbackBinding((LinearLayout) rootView, eidtPhone, imageBack, sure,
          textNumber, tvTitle, userName);
    }
    // For example, with R.id.sure absent the message ends in its full resource name, such as
    // com.raldador.youzi:id/sure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
