/*
 * Binds the layout_left_matrix_game layout, which is inflated straight into a caller's container
 * rather than under a root of its own. The single inflate overload requires a parent, inflates
 * into it, and binds against that parent, so the binding's root is the container. bind finds the
 * included fudai layout and wraps it in its nested binding, then finds the ad container and
 * content layout. It throws a NullPointerException naming the first missing id.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;

public final class LayoutLeftMatrixGameBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the caller's parent, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutWebActFudaiBinding fudaiRootLayout;

  @NonNull
  public final FrameLayout leftMatrixAdContainer;

  @NonNull
  public final LinearLayout lyContentLeftMatrix;

  private LayoutLeftMatrixGameBinding(@NonNull View rootView,
      @NonNull LayoutWebActFudaiBinding fudaiRootLayout,
      @NonNull FrameLayout leftMatrixAdContainer, @NonNull LinearLayout lyContentLeftMatrix) {
    this.rootView = rootView;
    this.fudaiRootLayout = fudaiRootLayout;
    this.leftMatrixAdContainer = leftMatrixAdContainer;
    this.lyContentLeftMatrix = lyContentLeftMatrix;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeftMatrixGameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the NonNull annotation alone does not stop a null argument at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so parent is the tree that
    // bind searches.
    inflater.inflate(R.layout.layout_left_matrix_game, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLeftMatrixGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fudai_root_layout;
      View fudaiRootLayout = rootView.findViewById(id);
      if (fudaiRootLayout == null) {
        break missingId;
      }
      LayoutWebActFudaiBinding binding_fudaiRootLayout = LayoutWebActFudaiBinding.bind(fudaiRootLayout);

      id = R.id.left_matrix_adContainer;
      FrameLayout leftMatrixAdContainer = rootView.findViewById(id);
      if (leftMatrixAdContainer == null) {
        break missingId;
      }

      id = R.id.ly_content_left_matrix;
      LinearLayout lyContentLeftMatrix = rootView.findViewById(id);
      if (lyContentLeftMatrix == null) {
        break missingId;
      }

      // No cast here: any View type is accepted as the root.
      return new LayoutLeftMatrixGameBinding(rootView, binding_fudaiRootLayout, leftMatrixAdContainer,
          lyContentLeftMatrix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
