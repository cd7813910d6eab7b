/*
 * Binds the views of the layout_plate_mine layout resource to typed fields, so callers reach each
 * child directly. The inflate methods create the tree and pass it to bind, which looks up each
 * required child by id. bind builds an instance only when every lookup succeeds; otherwise it
 * throws, naming the first id it could not find. The root must be a LinearLayout, the class bind
 * casts it to, and every public field of a returned instance is non-null and fixed for its
 * lifetime.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.RoundImageView;

/**
 * One instance per inflated tree; it only holds references and keeps no other state, so binding a
 * new tree means calling bind again.
 */
public final class LayoutPlateMineBinding implements ViewBinding {
  /**
   * The top LinearLayout of the tree, private and reachable only through getRoot. The public
   * linearLayout field is separate: it holds whatever view carries the linearLayout id, looked up
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNum;

  @NonNull
  public final TextView accountTag;

  @NonNull
  public final TextView accountTag2;

  @NonNull
  public final View bgBoxView;

  @NonNull
  public final ImageView boxImg;

  @NonNull
  public final TextView editInfo;

  @NonNull
  public final TextView fans;

  @NonNull
  public final Group fansGroup;

  @NonNull
  public final TextView fansNum;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView followNum;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView receive;

  @NonNull
  public final View shoppingBg;

  @NonNull
  public final ImageView shoppingImg;

  @NonNull
  public final TextView shoppingText;

  @NonNull
  public final ImageView splitLine;

  @NonNull
  public final View taskBg;

  @NonNull
  public final ImageView taskImg;

  @NonNull
  public final ConstraintLayout taskLayout;

  @NonNull
  public final TextView taskNum;

  @NonNull
  public final TextView taskTag;

  @NonNull
  public final TextView taskText;

  @NonNull
  public final RecyclerView toolsRecycler;

  @NonNull
  public final RoundImageView userHeadImg;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final TextView userName;

  /**
   * Called only from bind, after every argument has passed its null check. Parameter order matches
   * the lookup order and the argument list in bind, so a new view needs a field, a parameter and a
   * lookup in matching positions.
   */
  private LayoutPlateMineBinding(@NonNull LinearLayout rootView, @NonNull TextView accountNum,
      @NonNull TextView accountTag, @NonNull TextView accountTag2, @NonNull View bgBoxView,
      @NonNull ImageView boxImg, @NonNull TextView editInfo, @NonNull TextView fans,
      @NonNull Group fansGroup, @NonNull TextView fansNum, @NonNull TextView follow,
      @NonNull TextView followNum, @NonNull LinearLayout linearLayout, @NonNull TextView receive,
      @NonNull View shoppingBg, @NonNull ImageView shoppingImg, @NonNull TextView shoppingText,
      @NonNull ImageView splitLine, @NonNull View taskBg, @NonNull ImageView taskImg,
      @NonNull ConstraintLayout taskLayout, @NonNull TextView taskNum, @NonNull TextView taskTag,
      @NonNull TextView taskText, @NonNull RecyclerView toolsRecycler,
      @NonNull RoundImageView userHeadImg, @NonNull TextView userLevel, @NonNull TextView userName) {
    this.rootView = rootView;
    this.accountNum = accountNum;
    this.accountTag = accountTag;
    this.accountTag2 = accountTag2;
    this.bgBoxView = bgBoxView;
    this.boxImg = boxImg;
    this.editInfo = editInfo;
    this.fans = fans;
    this.fansGroup = fansGroup;
    this.fansNum = fansNum;
    this.follow = follow;
    this.followNum = followNum;
    this.linearLayout = linearLayout;
    this.receive = receive;
    this.shoppingBg = shoppingBg;
    this.shoppingImg = shoppingImg;
    this.shoppingText = shoppingText;
    this.splitLine = splitLine;
    this.taskBg = taskBg;
    this.taskImg = taskImg;
    this.taskLayout = taskLayout;
    this.taskNum = taskNum;
    this.taskTag = taskTag;
    this.taskText = taskText;
    this.toolsRecycler = toolsRecycler;
    this.userHeadImg = userHeadImg;
    this.userLevel = userLevel;
    this.userName = userName;
  }

  /**
   * Returns the same root each time; this is the view a caller adds to a window or returns as a
   * fragment's content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attach, so the root is
   * neither added to a parent nor given layout parameters from one.
   */
  @NonNull
  public static LayoutPlateMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the code then calls parent.addView on
   * it.
   */
  @NonNull
  public static LayoutPlateMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so inflate returns the new LinearLayout itself.
    // Passing true would return the parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.layout_plate_mine, parent, false);
    // Attaching after inflation keeps root on the inflated view, while the view keeps the parent's
    // layout parameters set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing child, the view is already in the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every listed id and whose root is a LinearLayout;
   * findViewById checks the root and all its descendants.
   */
  @NonNull
  public static LayoutPlateMineBinding bind(@NonNull View rootView) {
    // Look up each required view; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out with id set to the id just tried. The return at the end of the
    // block is reached only when no lookup failed.
    missingId: {
      id = R.id.accountNum;
      TextView accountNum = rootView.findViewById(id);
      if (accountNum == null) {
        break missingId;
      }

      id = R.id.accountTag;
      TextView accountTag = rootView.findViewById(id);
      if (accountTag == null) {
        break missingId;
      }

      id = R.id.accountTag2;
      TextView accountTag2 = rootView.findViewById(id);
      if (accountTag2 == null) {
        break missingId;
      }

      id = R.id.bgBoxView;
      View bgBoxView = rootView.findViewById(id);
      if (bgBoxView == null) {
        break missingId;
      }

      // The id is box_img while the field is boxImg, so the id name cannot be read off the field
      // name.
      id = R.id.box_img;
      ImageView boxImg = rootView.findViewById(id);
      if (boxImg == null) {
        break missingId;
      }

      id = R.id.editInfo;
      TextView editInfo = rootView.findViewById(id);
      if (editInfo == null) {
        break missingId;
      }

      id = R.id.fans;
      TextView fans = rootView.findViewById(id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.fansGroup;
      Group fansGroup = rootView.findViewById(id);
      if (fansGroup == null) {
        break missingId;
      }

      id = R.id.fansNum;
      TextView fansNum = rootView.findViewById(id);
      if (fansNum == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.followNum;
      TextView followNum = rootView.findViewById(id);
      if (followNum == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.receive;
      TextView receive = rootView.findViewById(id);
      if (receive == null) {
        break missingId;
      }

      id = R.id.shoppingBg;
      View shoppingBg = rootView.findViewById(id);
      if (shoppingBg == null) {
        break missingId;
      }

      id = R.id.shoppingImg;
      ImageView shoppingImg = rootView.findViewById(id);
      if (shoppingImg == null) {
        break missingId;
      }

      id = R.id.shoppingText;
      TextView shoppingText = rootView.findViewById(id);
      if (shoppingText == null) {
        break missingId;
      }

      id = R.id.splitLine;
      ImageView splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.taskBg;
      View taskBg = rootView.findViewById(id);
      if (taskBg == null) {
        break missingId;
      }

      id = R.id.taskImg;
      ImageView taskImg = rootView.findViewById(id);
      if (taskImg == null) {
        break missingId;
      }

      id = R.id.taskLayout;
      ConstraintLayout taskLayout = rootView.findViewById(id);
      if (taskLayout == null) {
        break missingId;
      }

      id = R.id.taskNum;
      TextView taskNum = rootView.findViewById(id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.taskTag;
      TextView taskTag = rootView.findViewById(id);
      if (taskTag == null) {
        break missingId;
      }

      id = R.id.taskText;
      TextView taskText = rootView.findViewById(id);
      if (taskText == null) {
        break missingId;
      }

      id = R.id.toolsRecycler;
      RecyclerView toolsRecycler = rootView.findViewById(id);
      if (toolsRecycler == null) {
        break missingId;
      }

      id = R.id.userHeadImg;
      RoundImageView userHeadImg = rootView.findViewById(id);
      if (userHeadImg == null) {
        break missingId;
      }

      id = R.id.userLevel;
      TextView userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, even though every child
      // lookup passed.
      return new LayoutPlateMineBinding((LinearLayout) rootView, accountNum, accountTag,
          accountTag2, bgBoxView, boxImg, editInfo, fans, fansGroup, fansNum, follow, followNum,
          linearLayout, receive, shoppingBg, shoppingImg, shoppingText, splitLine, taskBg, taskImg,
          taskLayout, taskNum, taskTag, taskText, toolsRecycler, userHeadImg, userLevel, userName);
    }
    // Gives the resource name in package:type/entry form. For example, if only userName were
    // missing, every earlier lookup passes, id ends as R.id.userName, and the message ends with
    // id/userName.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any one of these ids fails here, at bind time, rather than later through a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
