/*
 * Gives typed access to the views of the dialog_confirm_address layout: under a ConstraintLayout
 * root, an ImageView, two ZoomButtons and five TextViews. inflate produces the view tree and hands
 * its root to bind, which finds each child by ID and constructs the binding only when all eight
 * exist, otherwise throwing with the missing ID's resource name. References are final and fixed
 * for the life of the instance.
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
import com.raldador.youzi.widget.ZoomButton;

public final class DialogConfirmAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  /**
   * findViewById's result is cast to ZoomButton on assignment in bind, so a different widget type
   * under this ID throws ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final ZoomButton cancelBtn;

  @NonNull
  public final ZoomButton confirmBtn;

  @NonNull
  public final TextView detailAddress;

  @NonNull
  public final TextView notifyText;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userName;

  private DialogConfirmAddressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImg,
      @NonNull ZoomButton cancelBtn, @NonNull ZoomButton confirmBtn,
      @NonNull TextView detailAddress, @NonNull TextView notifyText, @NonNull TextView phoneNum,
      @NonNull TextView title, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.detailAddress = detailAddress;
    this.notifyText = notifyText;
    this.phoneNum = phoneNum;
    this.title = title;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params: attachToRoot is false so the inflated view comes back,
    // and addView then attaches it if requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmAddressBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // The labeled block exits by break at the first null lookup, leaving id set to that view's ID;
    // lookups go alphabetically from bgImg to userName, so a layout without both title and
    // userName reports title.
    missingId: {
      id = R.id.bgImg;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      ZoomButton cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      ZoomButton confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.detailAddress;
      TextView detailAddress = rootView.findViewById(id);
      if (detailAddress == null) {
        break missingId;
      }

      id = R.id.notifyText;
      TextView notifyText = rootView.findViewById(id);
      if (notifyText == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      TextView phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root must also be a
      // ConstraintLayout for the cast to succeed.
      return new DialogConfirmAddressBinding((ConstraintLayout) rootView, bgImg, cancelBtn,
          confirmBtn, detailAddress, notifyText, phoneNum, title, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
