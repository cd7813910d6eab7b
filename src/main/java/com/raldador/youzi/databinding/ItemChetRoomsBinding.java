/*
 * Binds a room list row layout, item_chet_rooms, exposing nine child views as final fields,
 * including the project widgets RoundImageView and BubbleTextView. Callers get an instance through
 * either inflate overload, or through bind on a view that is already inflated; every path ends in
 * bind. bind checks the ids in the order the fields are declared and stops at the first one it
 * cannot find. That missing view is reported by resource name in a NullPointerException, so a
 * mismatch between layout and binding shows up as soon as the row is bound.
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
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.BubbleTextView;
import com.raldador.youzi.widget.RoundImageView;

public final class ItemChetRoomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView atMe;

  @NonNull
  public final View bgRoom;

  @NonNull
  public final TextView latestUserMsg;

  @NonNull
  public final TextView latestUserName;

  @NonNull
  public final ImageView noNotify;

  @NonNull
  public final RoundImageView roomIcon;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final BubbleTextView unreadNum;

  /**
   * Stores references only and changes no view, so the binding reflects whatever state the views
   * already have.
   */
  private ItemChetRoomsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atMe,
      @NonNull View bgRoom, @NonNull TextView latestUserMsg, @NonNull TextView latestUserName,
      @NonNull ImageView noNotify, @NonNull RoundImageView roomIcon, @NonNull TextView roomName,
      @NonNull LinearLayout tagLayout, @NonNull BubbleTextView unreadNum) {
    this.rootView = rootView;
    this.atMe = atMe;
    this.bgRoom = bgRoom;
    this.latestUserMsg = latestUserMsg;
    this.latestUserName = latestUserName;
    this.noNotify = noNotify;
    this.roomIcon = roomIcon;
    this.roomName = roomName;
    this.tagLayout = tagLayout;
    this.unreadNum = unreadNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChetRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChetRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params for the row root, but attaching waits until after
    // inflation, so this call returns the row and not the parent.
    View root = inflater.inflate(R.layout.item_chet_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChetRoomsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    // Lookups run in field order; if room_icon and unread_num were both absent, the error would
    // name room_icon, because its check runs first.
    missingId: {
      id = R.id.at_me;
      TextView atMe = (TextView) rootView.findViewById(id);
      if (atMe == null) {
        break missingId;
      }

      id = R.id.bg_room;
      View bgRoom = rootView.findViewById(id);
      if (bgRoom == null) {
        break missingId;
      }

      id = R.id.latest_user_msg;
      TextView latestUserMsg = (TextView) rootView.findViewById(id);
      if (latestUserMsg == null) {
        break missingId;
      }

      id = R.id.latest_user_name;
      TextView latestUserName = (TextView) rootView.findViewById(id);
      if (latestUserName == null) {
        break missingId;
      }

      id = R.id.no_notify;
      ImageView noNotify = (ImageView) rootView.findViewById(id);
      if (noNotify == null) {
        break missingId;
      }

      id = R.id.room_icon;
      RoundImageView roomIcon = (RoundImageView) rootView.findViewById(id);
      if (roomIcon == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = (TextView) rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = (LinearLayout) rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.unread_num;
      // The id must sit on a BubbleTextView or a subclass of it, or this cast throws
      // ClassCastException before the null check is reached.
      BubbleTextView unreadNum = (BubbleTextView) rootView.findViewById(id);
      if (unreadNum == null) {
        break missingId;
      }

      return new ItemChetRoomsBinding((ConstraintLayout) rootView, atMe, bgRoom, latestUserMsg,
          latestUserName, noNotify, roomIcon, roomName, tagLayout, unreadNum);
    }
    // The failed id is turned into its resource name, so the message identifies the view without a
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
