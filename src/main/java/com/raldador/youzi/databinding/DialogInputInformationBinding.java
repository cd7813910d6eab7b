/*
 * Gives typed access to the ten views of the dialog_input_information layout, among them two
 * EditText fields, a confirm ZoomButton, a close ImageView, and several text views. Both inflate
 * overloads build the layout and hand it to bind. bind finds every child by id in a fixed order
 * and builds the binding only when all ten are present. A missing view ends the search with a
 * NullPointerException naming its id, so a returned binding never holds a null field.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

public final class DialogInputInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView agreementLabel;

  @NonNull
  public final ZoomButton btYes;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView help;

  @NonNull
  public final EditText idCardEdit;

  @NonNull
  public final View inputInformationBg;

  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView tips;

  private DialogInputInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreement, @NonNull TextView agreementLabel, @NonNull ZoomButton btYes,
      @NonNull ImageView close, @NonNull TextView help, @NonNull EditText idCardEdit,
      @NonNull View inputInformationBg, @NonNull TextView inputTitle, @NonNull EditText nameEdit,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.agreementLabel = agreementLabel;
    this.btYes = btYes;
    this.close = close;
    this.help = help;
    this.idCardEdit = idCardEdit;
    this.inputInformationBg = inputInformationBg;
    this.inputTitle = inputTitle;
    this.nameEdit = nameEdit;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build fitting layout params while the inflated root itself is
    // returned. Attachment happens in addView below and requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_input_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputInformationBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each findViewById lets a break report the exact view that was absent.
    // Lookups go from agreement to tips and stop at the first gap. If id_card_edit is missing, the
    // five views before it were found, and input_information_bg onward is skipped.
    missingId: {
      id = R.id.agreement;
      TextView agreement = (TextView) rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.agreement_label;
      TextView agreementLabel = (TextView) rootView.findViewById(id);
      if (agreementLabel == null) {
        break missingId;
      }

      id = R.id.bt_yes;
      // bt_yes and close are also looked up by other bindings, but findViewById searches only
      // within rootView, so sharing the id across layouts does not mix up their views.
      ZoomButton btYes = (ZoomButton) rootView.findViewById(id);
      if (btYes == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = (TextView) rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.id_card_edit;
      // The EditText cast throws ClassCastException if the view with this id is of another type.
      EditText idCardEdit = (EditText) rootView.findViewById(id);
      if (idCardEdit == null) {
        break missingId;
      }

      id = R.id.input_information_bg;
      // Kept as a plain View with no cast, so the background may be any view type.
      View inputInformationBg = rootView.findViewById(id);
      if (inputInformationBg == null) {
        break missingId;
      }

      id = R.id.input_title;
      TextView inputTitle = (TextView) rootView.findViewById(id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = (EditText) rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all ten
      // lookups succeed.
      return new DialogInputInformationBinding((ConstraintLayout) rootView, agreement,
          agreementLabel, btYes, close, help, idCardEdit, inputInformationBg, inputTitle, nameEdit,
          tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the stored id into a readable package:type/entry name for the
    // exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
