/*
 * Finds a fixed set of child views in the activity_ex_confirm layout by resource ID and keeps each
 * one in a final field, so callers reach them without repeated lookups. Callers get an instance
 * from inflate, which inflates the layout and hands its root to bind, or from bind directly on a
 * view tree that is already inflated. The private constructor is reached only through bind, after
 * every lookup has returned a view. bind checks the IDs in a fixed order and throws
 * NullPointerException naming the first one it cannot find, so an instance never holds a null
 * view. getRoot returns the layout's top view, typed as ConstraintLayout, for use as content or as
 * a child of another container.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;

/**
 * Each instance is tied to one inflated view tree, and every field points into that tree.
 * Inflating again produces new views and needs a new instance, so a held binding must not outlive
 * the views it points to.
 */
public final class ActivityExConfirmBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. Its declared type requires the layout's top element
   * to be a ConstraintLayout, which the cast in bind enforces.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btAliPayEdit0;

  @NonNull
  public final ImageView btAliPayEdit1;

  @NonNull
  public final ImageView btBackExConfirm;

  /**
   * Declared as the app's own ZoomButton type, so the view with this ID in the layout must be that
   * class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final ZoomButton btConfirmEx;

  @NonNull
  public final TextView btExRecord;

  @NonNull
  public final ImageView btObjectEdit0;

  @NonNull
  public final ImageView btObjectEdit1;

  @NonNull
  public final ImageView btObjectEdit2;

  @NonNull
  public final ImageView btObjectEdit3;

  @NonNull
  public final ImageView btReInputEdit0;

  @NonNull
  public final ImageView btReInputEdit1;

  @NonNull
  public final ImageView btVirtualEdit0;

  @NonNull
  public final ImageView btVirtualEdit1;

  @NonNull
  public final ImageView btVirtualEdit2;

  @NonNull
  public final ImageView btVirtualEdit3;

  @NonNull
  public final TextView desTitle;

  @NonNull
  public final CardView exAccountBg;

  @NonNull
  public final EditText exAccountEdit0;

  @NonNull
  public final EditText exAccountEdit1;

  /**
   * A ConstraintLayout Group, which draws nothing itself; changing its visibility applies to every
   * view it references. This lets callers show or hide that set of views as a unit.
   */
  @NonNull
  public final Group exAccountGroup;

  @NonNull
  public final TextView exAccountTip;

  @NonNull
  public final CardView exAliPayBg;

  @NonNull
  public final EditText exAliPayEdit0;

  @NonNull
  public final EditText exAliPayEdit1;

  /**
   * Another Group: one visibility change on it covers all the views it references.
   */
  @NonNull
  public final Group exAliPayGroup;

  @NonNull
  public final CardView exConfirmBg;

  @NonNull
  public final TextView exConfirmLastCoin;

  @NonNull
  public final TextView exConfirmValue;

  @NonNull
  public final TextView exGoodDes;

  @NonNull
  public final CardView exGoodDesBg;

  @NonNull
  public final ImageView exGoodImg;

  @NonNull
  public final TextView exGoodNum;

  @NonNull
  public final TextView exGoodTitle;

  @NonNull
  public final TextView exGoodValue;

  @NonNull
  public final CardView exObjectBg;

  @NonNull
  public final EditText exObjectEdit0;

  @NonNull
  public final EditText exObjectEdit1;

  /**
   * Typed TextView, while the neighbouring exObjectEdit fields are EditText. Code that expects an
   * EditText here has to cast it, and changing the layout element's type requires changing this
   * declaration and the cast in bind as well.
   */
  @NonNull
  public final TextView exObjectEdit2;

  @NonNull
  public final EditText exObjectEdit3;

  /**
   * Another Group, so that set of views can be shown or hidden together.
   */
  @NonNull
  public final Group exObjectGroup;

  @NonNull
  public final CardView exVirtualBg;

  @NonNull
  public final EditText exVirtualEdit0;

  @NonNull
  public final EditText exVirtualEdit1;

  @NonNull
  public final EditText exVirtualEdit2;

  @NonNull
  public final EditText exVirtualEdit3;

  /**
   * Another Group, so callers can switch the visibility of all its referenced views at once.
   */
  @NonNull
  public final Group exVirtualGroup;

  /**
   * A ConstraintLayout Barrier: it takes its position from the furthest edge of the views it
   * references and draws nothing. Other views can be constrained to it.
   */
  @NonNull
  public final Barrier infoBarrier;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and it passes its arguments in the same order as the parameters. Many
   * parameters share a type (ImageView, EditText, TextView), so two of them swapped would still
   * compile but would store each view in the other's field.
   */
  private ActivityExConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btAliPayEdit0, @NonNull ImageView btAliPayEdit1,
      @NonNull ImageView btBackExConfirm, @NonNull ZoomButton btConfirmEx,
      @NonNull TextView btExRecord, @NonNull ImageView btObjectEdit0,
      @NonNull ImageView btObjectEdit1, @NonNull ImageView btObjectEdit2,
      @NonNull ImageView btObjectEdit3, @NonNull ImageView btReInputEdit0,
      @NonNull ImageView btReInputEdit1, @NonNull ImageView btVirtualEdit0,
      @NonNull ImageView btVirtualEdit1, @NonNull ImageView btVirtualEdit2,
      @NonNull ImageView btVirtualEdit3, @NonNull TextView desTitle,
      @NonNull CardView exAccountBg, @NonNull EditText exAccountEdit0,
      @NonNull EditText exAccountEdit1, @NonNull Group exAccountGroup,
      @NonNull TextView exAccountTip, @NonNull CardView exAliPayBg,
      @NonNull EditText exAliPayEdit0, @NonNull EditText exAliPayEdit1,
      @NonNull Group exAliPayGroup, @NonNull CardView exConfirmBg,
      @NonNull TextView exConfirmLastCoin, @NonNull TextView exConfirmValue,
      @NonNull TextView exGoodDes, @NonNull CardView exGoodDesBg, @NonNull ImageView exGoodImg,
      @NonNull TextView exGoodNum, @NonNull TextView exGoodTitle, @NonNull TextView exGoodValue,
      @NonNull CardView exObjectBg, @NonNull EditText exObjectEdit0,
      @NonNull EditText exObjectEdit1, @NonNull TextView exObjectEdit2,
      @NonNull EditText exObjectEdit3, @NonNull Group exObjectGroup, @NonNull CardView exVirtualBg,
      @NonNull EditText exVirtualEdit0, @NonNull EditText exVirtualEdit1,
      @NonNull EditText exVirtualEdit2, @NonNull EditText exVirtualEdit3,
      @NonNull Group exVirtualGroup, @NonNull Barrier infoBarrier, @NonNull TextView tvTitle) {
    // Plain stores with no checks. Non-null values are guaranteed by bind, which never reaches the
    // constructor while any lookup has returned null.
    this.rootView = rootView;
    this.btAliPayEdit0 = btAliPayEdit0;
    this.btAliPayEdit1 = btAliPayEdit1;
    this.btBackExConfirm = btBackExConfirm;
    this.btConfirmEx = btConfirmEx;
    this.btExRecord = btExRecord;
    this.btObjectEdit0 = btObjectEdit0;
    this.btObjectEdit1 = btObjectEdit1;
    this.btObjectEdit2 = btObjectEdit2;
    this.btObjectEdit3 = btObjectEdit3;
    this.btReInputEdit0 = btReInputEdit0;
    this.btReInputEdit1 = btReInputEdit1;
    this.btVirtualEdit0 = btVirtualEdit0;
    this.btVirtualEdit1 = btVirtualEdit1;
    this.btVirtualEdit2 = btVirtualEdit2;
    this.btVirtualEdit3 = btVirtualEdit3;
    this.desTitle = desTitle;
    this.exAccountBg = exAccountBg;
    this.exAccountEdit0 = exAccountEdit0;
    this.exAccountEdit1 = exAccountEdit1;
    this.exAccountGroup = exAccountGroup;
    this.exAccountTip = exAccountTip;
    this.exAliPayBg = exAliPayBg;
    this.exAliPayEdit0 = exAliPayEdit0;
    this.exAliPayEdit1 = exAliPayEdit1;
    this.exAliPayGroup = exAliPayGroup;
    this.exConfirmBg = exConfirmBg;
    this.exConfirmLastCoin = exConfirmLastCoin;
    this.exConfirmValue = exConfirmValue;
    this.exGoodDes = exGoodDes;
    this.exGoodDesBg = exGoodDesBg;
    this.exGoodImg = exGoodImg;
    this.exGoodNum = exGoodNum;
    this.exGoodTitle = exGoodTitle;
    this.exGoodValue = exGoodValue;
    this.exObjectBg = exObjectBg;
    this.exObjectEdit0 = exObjectEdit0;
    this.exObjectEdit1 = exObjectEdit1;
    this.exObjectEdit2 = exObjectEdit2;
    this.exObjectEdit3 = exObjectEdit3;
    this.exObjectGroup = exObjectGroup;
    this.exVirtualBg = exVirtualBg;
    this.exVirtualEdit0 = exVirtualEdit0;
    this.exVirtualEdit1 = exVirtualEdit1;
    this.exVirtualEdit2 = exVirtualEdit2;
    this.exVirtualEdit3 = exVirtualEdit3;
    this.exVirtualGroup = exVirtualGroup;
    this.infoBarrier = infoBarrier;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view that was passed to bind, so calling this more than once yields the same
   * object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. Without a parent, the inflater ignores the layout_ attributes
   * on the root element, so the returned root has no layout params until something adds it to a
   * container.
   */
  @NonNull
  public static ActivityExConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build layout params for the root. When
   * attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityExConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even if the caller asked to attach. With attach true, the
    // inflater would return the parent rather than the layout's root, and bind would then search
    // from the wrong view and cast the wrong object.
    View root = inflater.inflate(R.layout.activity_ex_confirm, parent, false);
    // Attaching happens only after inflation, so bind always receives the layout's own root. The
    // view is added to parent before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required ID, whether it came from inflate or was
   * inflated elsewhere. The same rootView is then cast to ConstraintLayout when the instance is
   * built.
   */
  @NonNull
  public static ActivityExConfirmBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup. When a lookup fails, the code after the labelled
    // block uses this value to name the view that was missing.
    int id;
    // A labelled block: each failed lookup breaks out of it, skipping the return inside and
    // landing on the throw below. Only the first missing ID is reported, and later IDs are not
    // checked.
    missingId: {
      // findViewById searches rootView and all its descendants. The cast is checked at runtime, so
      // a view that exists with an incompatible class throws ClassCastException instead of the
      // missing-view exception.
      id = R.id.bt_ali_pay_edit0;
      ImageView btAliPayEdit0 = (ImageView) rootView.findViewById(id);
      if (btAliPayEdit0 == null) {
        break missingId;
      }

      id = R.id.bt_ali_pay_edit1;
      ImageView btAliPayEdit1 = (ImageView) rootView.findViewById(id);
      if (btAliPayEdit1 == null) {
        break missingId;
      }

      id = R.id.bt_back_ex_confirm;
      ImageView btBackExConfirm = (ImageView) rootView.findViewById(id);
      if (btBackExConfirm == null) {
        break missingId;
      }

      // The cast requires the found view to be a ZoomButton. A plain button with this ID would
      // pass the null check and then fail the cast.
      id = R.id.bt_confirm_ex;
      ZoomButton btConfirmEx = (ZoomButton) rootView.findViewById(id);
      if (btConfirmEx == null) {
        break missingId;
      }

      id = R.id.bt_ex_record;
      TextView btExRecord = (TextView) rootView.findViewById(id);
      if (btExRecord == null) {
        break missingId;
      }

      id = R.id.bt_object_edit0;
      ImageView btObjectEdit0 = (ImageView) rootView.findViewById(id);
      if (btObjectEdit0 == null) {
        break missingId;
      }

      id = R.id.bt_object_edit1;
      ImageView btObjectEdit1 = (ImageView) rootView.findViewById(id);
      if (btObjectEdit1 == null) {
        break missingId;
      }

      id = R.id.bt_object_edit2;
      ImageView btObjectEdit2 = (ImageView) rootView.findViewById(id);
      if (btObjectEdit2 == null) {
        break missingId;
      }

      id = R.id.bt_object_edit3;
      ImageView btObjectEdit3 = (ImageView) rootView.findViewById(id);
      if (btObjectEdit3 == null) {
        break missingId;
      }

      id = R.id.bt_re_input_edit0;
      ImageView btReInputEdit0 = (ImageView) rootView.findViewById(id);
      if (btReInputEdit0 == null) {
        break missingId;
      }

      id = R.id.bt_re_input_edit1;
      ImageView btReInputEdit1 = (ImageView) rootView.findViewById(id);
      if (btReInputEdit1 == null) {
        break missingId;
      }

      id = R.id.bt_virtual_edit0;
      ImageView btVirtualEdit0 = (ImageView) rootView.findViewById(id);
      if (btVirtualEdit0 == null) {
        break missingId;
      }

      id = R.id.bt_virtual_edit1;
      ImageView btVirtualEdit1 = (ImageView) rootView.findViewById(id);
      if (btVirtualEdit1 == null) {
        break missingId;
      }

      id = R.id.bt_virtual_edit2;
      ImageView btVirtualEdit2 = (ImageView) rootView.findViewById(id);
      if (btVirtualEdit2 == null) {
        break missingId;
      }

      id = R.id.bt_virtual_edit3;
      ImageView btVirtualEdit3 = (ImageView) rootView.findViewById(id);
      if (btVirtualEdit3 == null) {
        break missingId;
      }

      id = R.id.des_title;
      TextView desTitle = (TextView) rootView.findViewById(id);
      if (desTitle == null) {
        break missingId;
      }

      id = R.id.ex_account_bg;
      CardView exAccountBg = (CardView) rootView.findViewById(id);
      if (exAccountBg == null) {
        break missingId;
      }

      id = R.id.ex_account_edit0;
      EditText exAccountEdit0 = (EditText) rootView.findViewById(id);
      if (exAccountEdit0 == null) {
        break missingId;
      }

      id = R.id.ex_account_edit1;
      EditText exAccountEdit1 = (EditText) rootView.findViewById(id);
      if (exAccountEdit1 == null) {
        break missingId;
      }

      // Group lookups work like the others. The Group must be declared in the layout with this ID,
      // even though it draws nothing.
      id = R.id.ex_account_group;
      Group exAccountGroup = (Group) rootView.findViewById(id);
      if (exAccountGroup == null) {
        break missingId;
      }

      id = R.id.ex_account_tip;
      TextView exAccountTip = (TextView) rootView.findViewById(id);
      if (exAccountTip == null) {
        break missingId;
      }

      id = R.id.ex_ali_pay_bg;
      CardView exAliPayBg = (CardView) rootView.findViewById(id);
      if (exAliPayBg == null) {
        break missingId;
      }

      id = R.id.ex_ali_pay_edit0;
      EditText exAliPayEdit0 = (EditText) rootView.findViewById(id);
      if (exAliPayEdit0 == null) {
        break missingId;
      }

      id = R.id.ex_ali_pay_edit1;
      EditText exAliPayEdit1 = (EditText) rootView.findViewById(id);
      if (exAliPayEdit1 == null) {
        break missingId;
      }

      id = R.id.ex_ali_pay_group;
      Group exAliPayGroup = (Group) rootView.findViewById(id);
      if (exAliPayGroup == null) {
        break missingId;
      }

      id = R.id.ex_confirm_bg;
      CardView exConfirmBg = (CardView) rootView.findViewById(id);
      if (exConfirmBg == null) {
        break missingId;
      }

      id = R.id.ex_confirm_last_coin;
      TextView exConfirmLastCoin = (TextView) rootView.findViewById(id);
      if (exConfirmLastCoin == null) {
        break missingId;
      }

      id = R.id.ex_confirm_value;
      TextView exConfirmValue = (TextView) rootView.findViewById(id);
      if (exConfirmValue == null) {
        break missingId;
      }

      id = R.id.ex_good_des;
      TextView exGoodDes = (TextView) rootView.findViewById(id);
      if (exGoodDes == null) {
        break missingId;
      }

      id = R.id.ex_good_des_bg;
      CardView exGoodDesBg = (CardView) rootView.findViewById(id);
      if (exGoodDesBg == null) {
        break missingId;
      }

      id = R.id.ex_good_img;
      ImageView exGoodImg = (ImageView) rootView.findViewById(id);
      if (exGoodImg == null) {
        break missingId;
      }

      id = R.id.ex_good_num;
      TextView exGoodNum = (TextView) rootView.findViewById(id);
      if (exGoodNum == null) {
        break missingId;
      }

      id = R.id.ex_good_title;
      TextView exGoodTitle = (TextView) rootView.findViewById(id);
      if (exGoodTitle == null) {
        break missingId;
      }

      id = R.id.ex_good_value;
      TextView exGoodValue = (TextView) rootView.findViewById(id);
      if (exGoodValue == null) {
        break missingId;
      }

      id = R.id.ex_object_bg;
      CardView exObjectBg = (CardView) rootView.findViewById(id);
      if (exObjectBg == null) {
        break missingId;
      }

      id = R.id.ex_object_edit0;
      EditText exObjectEdit0 = (EditText) rootView.findViewById(id);
      if (exObjectEdit0 == null) {
        break missingId;
      }

      id = R.id.ex_object_edit1;
      EditText exObjectEdit1 = (EditText) rootView.findViewById(id);
      if (exObjectEdit1 == null) {
        break missingId;
      }

      // Cast to TextView to match the field, so an EditText in the layout would also pass, since
      // EditText extends TextView.
      id = R.id.ex_object_edit2;
      TextView exObjectEdit2 = (TextView) rootView.findViewById(id);
      if (exObjectEdit2 == null) {
        break missingId;
      }

      id = R.id.ex_object_edit3;
      EditText exObjectEdit3 = (EditText) rootView.findViewById(id);
      if (exObjectEdit3 == null) {
        break missingId;
      }

      id = R.id.ex_object_group;
      Group exObjectGroup = (Group) rootView.findViewById(id);
      if (exObjectGroup == null) {
        break missingId;
      }

      id = R.id.ex_virtual_bg;
      CardView exVirtualBg = (CardView) rootView.findViewById(id);
      if (exVirtualBg == null) {
        break missingId;
      }

      id = R.id.ex_virtual_edit0;
      EditText exVirtualEdit0 = (EditText) rootView.findViewById(id);
      if (exVirtualEdit0 == null) {
        break missingId;
      }

      id = R.id.ex_virtual_edit1;
      EditText exVirtualEdit1 = (EditText) rootView.findViewById(id);
      if (exVirtualEdit1 == null) {
        break missingId;
      }

      id = R.id.ex_virtual_edit2;
      EditText exVirtualEdit2 = (EditText) rootView.findViewById(id);
      if (exVirtualEdit2 == null) {
        break missingId;
      }

      id = R.id.ex_virtual_edit3;
      EditText exVirtualEdit3 = (EditText) rootView.findViewById(id);
      if (exVirtualEdit3 == null) {
        break missingId;
      }

      id = R.id.ex_virtual_group;
      Group exVirtualGroup = (Group) rootView.findViewById(id);
      if (exVirtualGroup == null) {
        break missingId;
      }

      // The Barrier is looked up like a normal view and must be declared in the layout under this
      // ID.
      id = R.id.info_barrier;
      Barrier infoBarrier = (Barrier) rootView.findViewById(id);
      if (infoBarrier == null) {
        break missingId;
      }

      // Last check. If this ID is missing, every earlier view has already been found, and the
      // exception still reports only this one.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned non-null. The cast of rootView to
      // ConstraintLayout is the one check not covered by the missing-ID path and throws
      // ClassCastException if the root is another type.
      return new ActivityExConfirmBinding((ConstraintLayout) rootView, btAliPayEdit0, btAliPayEdit1,
          btBackExConfirm, btConfirmEx, btExRecord, btObjectEdit0, btObjectEdit1, btObjectEdit2,
          btObjectEdit3, btReInputEdit0, btReInputEdit1, btVirtualEdit0, btVirtualEdit1,
          btVirtualEdit2, btVirtualEdit3, desTitle, exAccountBg, exAccountEdit0, exAccountEdit1,
          exAccountGroup, exAccountTip, exAliPayBg, exAliPayEdit0, exAliPayEdit1, exAliPayGroup,
          exConfirmBg, exConfirmLastCoin, exConfirmValue, exGoodDes, exGoodDesBg, exGoodImg,
          exGoodNum, exGoodTitle, exGoodValue, exObjectBg, exObjectEdit0, exObjectEdit1,
          exObjectEdit2, exObjectEdit3, exObjectGroup, exVirtualBg, exVirtualEdit0, exVirtualEdit1,
          exVirtualEdit2, exVirtualEdit3, exVirtualGroup, infoBarrier, tvTitle);
    }
    // Converts the numeric ID into the package:type/entry form, for example
    // com.raldador.youzi:id/ex_good_img, so the message names the view rather than an integer.
    // This call throws its own exception if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the null the failed lookup returned. The message
    // carries only the resource name, so the failing lookup has to be traced from that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
