/*
 * Wraps the layout_left_matrix_chet_rooms layout, whose ConstraintLayout root holds one
 * RecyclerView exposed as a typed field. inflate loads the layout detached, attaches it on request
 * and hands the root to bind. bind finds the RecyclerView by id or throws a NullPointerException
 * naming that id.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class LayoutLeftMatrixChetRoomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycleViewChetRooms;

  private LayoutLeftMatrixChetRoomsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycleViewChetRooms) {
    this.rootView = rootView;
    this.recycleViewChetRooms = recycleViewChetRooms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeftMatrixChetRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeftMatrixChetRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root that bind expects; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_left_matrix_chet_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeftMatrixChetRoomsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.recycleView_chetRooms;
      RecyclerView recycleViewChetRooms = rootView.findViewById(id);
      if (recycleViewChetRooms == null) {
        break missingId;
      }

      // Casting the root means bind only accepts a view tree whose root is a ConstraintLayout.
      return new LayoutLeftMatrixChetRoomsBinding((ConstraintLayout) rootView, recycleViewChetRooms
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
