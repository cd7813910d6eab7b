/*
 * Binds the views of the layout_web_moregame_04 layout to typed final fields, so callers can reach
 * the video player, the left and right images and masks, the buttons and the texts directly. The
 * inflate overloads inflate that layout and pass its root to bind. bind looks up the thirty-one
 * child ids in a fixed order, treats the root itself as moregame04, and only then calls the
 * private constructor, which just stores the references. If any id is missing, bind stops at that
 * id and throws a NullPointerException carrying its resource name, so a caller never holds a
 * binding with absent views.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.ZoomButton;
import com.yc.video.player.VideoPlayer;

/**
 * Every field is final and is filled only by the private constructor, which only bind calls once
 * all thirty-one lookups and the root cast have succeeded.
 */
public final class LayoutWebMoregame04Binding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it, and moregame04 holds the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appVideoThum04;

  @NonNull
  public final TextView gamenameMiddleText04;

  @NonNull
  public final TextView gamenameRightText04;

  @NonNull
  public final TextView gamescoreText04;

  @NonNull
  public final ImageView iconBoxLeft;

  @NonNull
  public final ImageView iconImg04;

  @NonNull
  public final ImageView iconKk04;

  @NonNull
  public final ImageView iconLeft;

  /**
   * Looked up as a LinearLayout, so the layout must declare this id with that class or a subclass,
   * or bind fails on the cast.
   */
  @NonNull
  public final LinearLayout lyContentFindInweb;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout moregame04;

  @NonNull
  public final ImageView moregame04Bglight;

  @NonNull
  public final CardView moregameAnimlayout04;

  @NonNull
  public final RelativeLayout moregameBg04;

  /**
   * Typed as the app's ZoomButton; bind requires the view with this id to be that class or a
   * subclass.
   */
  @NonNull
  public final ZoomButton moregameBtClose04;

  @NonNull
  public final ImageView moregameEntergameRight;

  @NonNull
  public final ImageView moregameImgLeft;

  @NonNull
  public final ImageView moregameImgLeftMask;

  @NonNull
  public final ImageView moregameImgRight;

  @NonNull
  public final ImageView moregameImgRightMask;

  /**
   * moregameLeftbtn04 and moregameRightbtn04 are ZoomButton while their Big counterparts are plain
   * Button. bind casts each one to exactly these types, so changing a widget's class in the layout
   * means changing its field type here as well.
   */
  @NonNull
  public final ZoomButton moregameLeftbtn04;

  @NonNull
  public final Button moregameLeftbtn04Big;

  @NonNull
  public final ZoomButton moregameMiddleEnter;

  @NonNull
  public final ZoomButton moregameRightbtn04;

  @NonNull
  public final Button moregameRightbtn04Big;

  /**
   * Typed as VideoPlayer from the com.yc.video library; a view of another class under this id
   * makes bind fail with ClassCastException.
   */
  @NonNull
  public final VideoPlayer moregameVideoPlayer04;

  @NonNull
  public final ImageView moregameVideoback04;

  @NonNull
  public final ImageView moregameVideoback04Left;

  @NonNull
  public final ImageView moregameVideoback04Right;

  @NonNull
  public final ImageView moregameVideoshadow;

  @NonNull
  public final ImageView moregameVideoshadowLeft;

  @NonNull
  public final ImageView moregameVideoshadowRight;

  @NonNull
  public final ImageView scrollPageturning;

  /**
   * Only stores the references; there are no null checks here because bind has already rejected
   * any missing view.
   */
  private LayoutWebMoregame04Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appVideoThum04, @NonNull TextView gamenameMiddleText04,
      @NonNull TextView gamenameRightText04, @NonNull TextView gamescoreText04,
      @NonNull ImageView iconBoxLeft, @NonNull ImageView iconImg04, @NonNull ImageView iconKk04,
      @NonNull ImageView iconLeft, @NonNull LinearLayout lyContentFindInweb,
      @NonNull ConstraintLayout moregame04, @NonNull ImageView moregame04Bglight,
      @NonNull CardView moregameAnimlayout04, @NonNull RelativeLayout moregameBg04,
      @NonNull ZoomButton moregameBtClose04, @NonNull ImageView moregameEntergameRight,
      @NonNull ImageView moregameImgLeft, @NonNull ImageView moregameImgLeftMask,
      @NonNull ImageView moregameImgRight, @NonNull ImageView moregameImgRightMask,
      @NonNull ZoomButton moregameLeftbtn04, @NonNull Button moregameLeftbtn04Big,
      @NonNull ZoomButton moregameMiddleEnter, @NonNull ZoomButton moregameRightbtn04,
      @NonNull Button moregameRightbtn04Big, @NonNull VideoPlayer moregameVideoPlayer04,
      @NonNull ImageView moregameVideoback04, @NonNull ImageView moregameVideoback04Left,
      @NonNull ImageView moregameVideoback04Right, @NonNull ImageView moregameVideoshadow,
      @NonNull ImageView moregameVideoshadowLeft, @NonNull ImageView moregameVideoshadowRight,
      @NonNull ImageView scrollPageturning) {
    this.rootView = rootView;
    this.appVideoThum04 = appVideoThum04;
    this.gamenameMiddleText04 = gamenameMiddleText04;
    this.gamenameRightText04 = gamenameRightText04;
    this.gamescoreText04 = gamescoreText04;
    this.iconBoxLeft = iconBoxLeft;
    this.iconImg04 = iconImg04;
    this.iconKk04 = iconKk04;
    this.iconLeft = iconLeft;
    this.lyContentFindInweb = lyContentFindInweb;
    this.moregame04 = moregame04;
    this.moregame04Bglight = moregame04Bglight;
    this.moregameAnimlayout04 = moregameAnimlayout04;
    this.moregameBg04 = moregameBg04;
    this.moregameBtClose04 = moregameBtClose04;
    this.moregameEntergameRight = moregameEntergameRight;
    this.moregameImgLeft = moregameImgLeft;
    this.moregameImgLeftMask = moregameImgLeftMask;
    this.moregameImgRight = moregameImgRight;
    this.moregameImgRightMask = moregameImgRightMask;
    this.moregameLeftbtn04 = moregameLeftbtn04;
    this.moregameLeftbtn04Big = moregameLeftbtn04Big;
    this.moregameMiddleEnter = moregameMiddleEnter;
    this.moregameRightbtn04 = moregameRightbtn04;
    this.moregameRightbtn04Big = moregameRightbtn04Big;
    this.moregameVideoPlayer04 = moregameVideoPlayer04;
    this.moregameVideoback04 = moregameVideoback04;
    this.moregameVideoback04Left = moregameVideoback04Left;
    this.moregameVideoback04Right = moregameVideoback04Right;
    this.moregameVideoshadow = moregameVideoshadow;
    this.moregameVideoshadowLeft = moregameVideoshadowLeft;
    this.moregameVideoshadowRight = moregameVideoshadowRight;
    this.scrollPageturning = scrollPageturning;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no layout params from a parent and is left detached, so
   * the caller must add it to a hierarchy.
   */
  @NonNull
  public static LayoutWebMoregame04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebMoregame04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params from the XML, and false
    // keeps it from attaching; attaching is done below only on request.
    View root = inflater.inflate(R.layout.layout_web_moregame_04, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing the exception comes while
    // the root is already in the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the ids below, but the view itself must be a
   * ConstraintLayout, since it is cast to one instead of being looked up.
   */
  @NonNull
  public static LayoutWebMoregame04Binding bind(@NonNull View rootView) {
    // Updated before every lookup, so once the block is left early it still holds the id that
    // returned null.
    int id;
    // Labeled block: any failed lookup breaks to the throw after it, and falling through to the
    // return means all of them succeeded.
    missingId: {
      id = R.id.app_video_thum_04;
      // findViewById searches rootView and its descendants. The result is cast to the local's
      // declared type, so a view with this id but a different class throws ClassCastException
      // rather than taking the null path.
      ImageView appVideoThum04 = rootView.findViewById(id);
      if (appVideoThum04 == null) {
        break missingId;
      }

      id = R.id.gamename_middle_text_04;
      TextView gamenameMiddleText04 = rootView.findViewById(id);
      if (gamenameMiddleText04 == null) {
        break missingId;
      }

      id = R.id.gamename_right_text_04;
      TextView gamenameRightText04 = rootView.findViewById(id);
      if (gamenameRightText04 == null) {
        break missingId;
      }

      id = R.id.gamescore_text_04;
      TextView gamescoreText04 = rootView.findViewById(id);
      if (gamescoreText04 == null) {
        break missingId;
      }

      id = R.id.icon_box_left;
      ImageView iconBoxLeft = rootView.findViewById(id);
      if (iconBoxLeft == null) {
        break missingId;
      }

      id = R.id.icon_img_04;
      ImageView iconImg04 = rootView.findViewById(id);
      if (iconImg04 == null) {
        break missingId;
      }

      id = R.id.icon_kk_04;
      ImageView iconKk04 = rootView.findViewById(id);
      if (iconKk04 == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = rootView.findViewById(id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.ly_content_find_inweb;
      LinearLayout lyContentFindInweb = rootView.findViewById(id);
      if (lyContentFindInweb == null) {
        break missingId;
      }

      // A cast, not a lookup, placed after lyContentFindInweb: a root that is not a
      // ConstraintLayout fails here with ClassCastException once the first nine lookups have
      // passed, and the later ids are never checked.
      ConstraintLayout moregame04 = (ConstraintLayout) rootView;

      id = R.id.moregame_04_bglight;
      ImageView moregame04Bglight = rootView.findViewById(id);
      if (moregame04Bglight == null) {
        break missingId;
      }

      id = R.id.moregame_animlayout_04;
      CardView moregameAnimlayout04 = rootView.findViewById(id);
      if (moregameAnimlayout04 == null) {
        break missingId;
      }

      id = R.id.moregame_bg_04;
      RelativeLayout moregameBg04 = rootView.findViewById(id);
      if (moregameBg04 == null) {
        break missingId;
      }

      id = R.id.moregame_bt_close_04;
      ZoomButton moregameBtClose04 = rootView.findViewById(id);
      if (moregameBtClose04 == null) {
        break missingId;
      }

      id = R.id.moregame_entergame_right;
      ImageView moregameEntergameRight = rootView.findViewById(id);
      if (moregameEntergameRight == null) {
        break missingId;
      }

      id = R.id.moregame_img_left;
      ImageView moregameImgLeft = rootView.findViewById(id);
      if (moregameImgLeft == null) {
        break missingId;
      }

      id = R.id.moregame_img_left_mask;
      ImageView moregameImgLeftMask = rootView.findViewById(id);
      if (moregameImgLeftMask == null) {
        break missingId;
      }

      id = R.id.moregame_img_right;
      ImageView moregameImgRight = rootView.findViewById(id);
      if (moregameImgRight == null) {
        break missingId;
      }

      id = R.id.moregame_img_right_mask;
      ImageView moregameImgRightMask = rootView.findViewById(id);
      if (moregameImgRightMask == null) {
        break missingId;
      }

      id = R.id.moregame_leftbtn_04;
      ZoomButton moregameLeftbtn04 = rootView.findViewById(id);
      if (moregameLeftbtn04 == null) {
        break missingId;
      }

      id = R.id.moregame_leftbtn_04_big;
      Button moregameLeftbtn04Big = rootView.findViewById(id);
      if (moregameLeftbtn04Big == null) {
        break missingId;
      }

      id = R.id.moregame_middle_enter;
      ZoomButton moregameMiddleEnter = rootView.findViewById(id);
      if (moregameMiddleEnter == null) {
        break missingId;
      }

      id = R.id.moregame_rightbtn_04;
      ZoomButton moregameRightbtn04 = rootView.findViewById(id);
      if (moregameRightbtn04 == null) {
        break missingId;
      }

      id = R.id.moregame_rightbtn_04_big;
      Button moregameRightbtn04Big = rootView.findViewById(id);
      if (moregameRightbtn04Big == null) {
        break missingId;
      }

      id = R.id.moregame_video_player_04;
      VideoPlayer moregameVideoPlayer04 = rootView.findViewById(id);
      if (moregameVideoPlayer04 == null) {
        break missingId;
      }

      id = R.id.moregame_videoback_04;
      ImageView moregameVideoback04 = rootView.findViewById(id);
      if (moregameVideoback04 == null) {
        break missingId;
      }

      id = R.id.moregame_videoback_04_left;
      ImageView moregameVideoback04Left = rootView.findViewById(id);
      if (moregameVideoback04Left == null) {
        break missingId;
      }

      id = R.id.moregame_videoback_04_right;
      ImageView moregameVideoback04Right = rootView.findViewById(id);
      if (moregameVideoback04Right == null) {
        break missingId;
      }

      id = R.id.moregame_videoshadow;
      ImageView moregameVideoshadow = rootView.findViewById(id);
      if (moregameVideoshadow == null) {
        break missingId;
      }

      id = R.id.moregame_videoshadow_left;
      ImageView moregameVideoshadowLeft = rootView.findViewById(id);
      if (moregameVideoshadowLeft == null) {
        break missingId;
      }

      id = R.id.moregame_videoshadow_right;
      ImageView moregameVideoshadowRight = rootView.findViewById(id);
      if (moregameVideoshadowRight == null) {
        break missingId;
      }

      id = R.id.scroll_pageturning;
      ImageView scrollPageturning = rootView.findViewById(id);
      if (scrollPageturning == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null. The root is cast again for the
      // rootView field, so rootView and moregame04 are the same object.
      return new LayoutWebMoregame04Binding((ConstraintLayout) rootView, appVideoThum04,
          gamenameMiddleText04, gamenameRightText04, gamescoreText04, iconBoxLeft, iconImg04,
          iconKk04, iconLeft, lyContentFindInweb, moregame04, moregame04Bglight,
          moregameAnimlayout04, moregameBg04, moregameBtClose04, moregameEntergameRight,
          moregameImgLeft, moregameImgLeftMask, moregameImgRight, moregameImgRightMask,
          moregameLeftbtn04, moregameLeftbtn04Big, moregameMiddleEnter, moregameRightbtn04,
          moregameRightbtn04Big, moregameVideoPlayer04, moregameVideoback04,
          moregameVideoback04Left, moregameVideoback04Right, moregameVideoshadow,
          moregameVideoshadowLeft, moregameVideoshadowRight, scrollPageturning);
    }
    // Turns the numeric id left in id into its resource name, for example
    // com.raldador.youzi:id/scroll_pageturning, so the message names the layout entry rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // This is the only outcome when the block is left early; no binding object exists on this
    // path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
