/*
 * Holds typed references to the views of the find-detail layout, whose LinearLayout root contains
 * recycler lists, a comment input, image views, a banner, a flow layout, several nested layouts
 * and text labels. The inflate overloads inflate the layout and pass its root to bind, and bind
 * may also be called on a view inflated elsewhere. bind looks up views in a fixed order and throws
 * on the first one it cannot find. A constructed binding therefore has every field non-null, and
 * the fields never change afterwards.
 */
package com.raldador.youzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldador.youzi.R;
import com.raldador.youzi.widget.HistoryFlowLayout;
import com.raldador.youzi.widget.ImageBanner;

public final class ActivityFindDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bRecycler;

  @NonNull
  public final EditText etCommentContent;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final FrameLayout flTrialAssembly;

  /**
   * This field and ibBanner use the app's own widget classes, so the views under these ids must be
   * those classes or subclasses, or the casts in bind throw ClassCastException.
   */
  @NonNull
  public final HistoryFlowLayout flowLayout;

  @NonNull
  public final ImageBanner ibBanner;

  @NonNull
  public final ImageView invitationImg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivOneKey;

  @NonNull
  public final ImageView ivOneKeyBg;

  @NonNull
  public final LinearLayout linHz;

  @NonNull
  public final LinearLayout linMz;

  /**
   * Not looked up by id: bind assigns the root view itself, so liner and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout liner;

  @NonNull
  public final LinearLayout lintv;

  @NonNull
  public final LinearLayout llShopList;

  @NonNull
  public final RecyclerView plRecycler;

  @NonNull
  public final RecyclerView recyclerShopList;

  @NonNull
  public final RecyclerView recyclerShopPrice;

  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView tv;

  /**
   * This is an ImageView, so the layout's view under R.id.tvBack must be one, or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCon;

  /**
   * Kept as a plain View, so any view type under R.id.viewLine is accepted without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, passing views that were each already found, in the same order as the
   * fields.
   */
  private ActivityFindDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bRecycler, @NonNull EditText etCommentContent,
      @NonNull FrameLayout flImage, @NonNull FrameLayout flTrialAssembly,
      @NonNull HistoryFlowLayout flowLayout, @NonNull ImageBanner ibBanner,
      @NonNull ImageView invitationImg, @NonNull ImageView ivCover, @NonNull ImageView ivLike,
      @NonNull ImageView ivMore, @NonNull ImageView ivOneKey, @NonNull ImageView ivOneKeyBg,
      @NonNull LinearLayout linHz, @NonNull LinearLayout linMz, @NonNull LinearLayout liner,
      @NonNull LinearLayout lintv, @NonNull LinearLayout llShopList,
      @NonNull RecyclerView plRecycler, @NonNull RecyclerView recyclerShopList,
      @NonNull RecyclerView recyclerShopPrice, @NonNull RelativeLayout rel,
      @NonNull ScrollView svRoot, @NonNull TextView textTime, @NonNull TextView tv,
      @NonNull ImageView tvBack, @NonNull TextView tvCollect, @NonNull TextView tvComment,
      @NonNull TextView tvCommentNum, @NonNull TextView tvFocus, @NonNull TextView tvLike,
      @NonNull TextView tvShare, @NonNull TextView tvTitle, @NonNull TextView tvTitleCon,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.bRecycler = bRecycler;
    this.etCommentContent = etCommentContent;
    this.flImage = flImage;
    this.flTrialAssembly = flTrialAssembly;
    this.flowLayout = flowLayout;
    this.ibBanner = ibBanner;
    this.invitationImg = invitationImg;
    this.ivCover = ivCover;
    this.ivLike = ivLike;
    this.ivMore = ivMore;
    this.ivOneKey = ivOneKey;
    this.ivOneKeyBg = ivOneKeyBg;
    this.linHz = linHz;
    this.linMz = linMz;
    this.liner = liner;
    this.lintv = lintv;
    this.llShopList = llShopList;
    this.plRecycler = plRecycler;
    this.recyclerShopList = recyclerShopList;
    this.recyclerShopPrice = recyclerShopPrice;
    this.rel = rel;
    this.svRoot = svRoot;
    this.textTime = textTime;
    this.tv = tv;
    this.tvBack = tvBack;
    this.tvCollect = tvCollect;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvFocus = tvFocus;
    this.tvLike = tvLike;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvTitleCon = tvTitleCon;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same LinearLayout that bind received, typed narrowly so callers can use
   * LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container; use the
    // three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent but never lets the inflater attach, so layout parameters match
    // the parent while attachment stays under this method's control. A true attachToParent with a
    // null parent fails at the addView call.
    View root = inflater.inflate(R.layout.activity_find_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only once the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFindDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and a null result breaks out of this labeled block. The
    // code after the block therefore always names the first missing view in lookup order, and
    // later views are never searched.
    missingId: {
      id = R.id.bRecycler;
      RecyclerView bRecycler = (RecyclerView) rootView.findViewById(id);
      if (bRecycler == null) {
        break missingId;
      }

      id = R.id.etCommentContent;
      EditText etCommentContent = (EditText) rootView.findViewById(id);
      if (etCommentContent == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = (FrameLayout) rootView.findViewById(id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.fl_trialAssembly;
      FrameLayout flTrialAssembly = (FrameLayout) rootView.findViewById(id);
      if (flTrialAssembly == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      // findViewById searches the whole tree under the root, so these views may sit at any depth,
      // not only as direct children.
      HistoryFlowLayout flowLayout = (HistoryFlowLayout) rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ib_banner;
      ImageBanner ibBanner = (ImageBanner) rootView.findViewById(id);
      if (ibBanner == null) {
        break missingId;
      }

      id = R.id.invitation_img;
      ImageView invitationImg = (ImageView) rootView.findViewById(id);
      if (invitationImg == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = (ImageView) rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_oneKey;
      ImageView ivOneKey = (ImageView) rootView.findViewById(id);
      if (ivOneKey == null) {
        break missingId;
      }

      id = R.id.iv_oneKey_bg;
      ImageView ivOneKeyBg = (ImageView) rootView.findViewById(id);
      if (ivOneKeyBg == null) {
        break missingId;
      }

      id = R.id.lin_hz;
      LinearLayout linHz = (LinearLayout) rootView.findViewById(id);
      if (linHz == null) {
        break missingId;
      }

      id = R.id.lin_mz;
      LinearLayout linMz = (LinearLayout) rootView.findViewById(id);
      if (linMz == null) {
        break missingId;
      }

      // The root is reused directly here, and since id is not updated and no null check runs, this
      // step can never be the one reported as missing.
      LinearLayout liner = (LinearLayout) rootView;

      id = R.id.lintv;
      LinearLayout lintv = (LinearLayout) rootView.findViewById(id);
      if (lintv == null) {
        break missingId;
      }

      id = R.id.ll_shop_list;
      LinearLayout llShopList = (LinearLayout) rootView.findViewById(id);
      if (llShopList == null) {
        break missingId;
      }

      id = R.id.plRecycler;
      RecyclerView plRecycler = (RecyclerView) rootView.findViewById(id);
      if (plRecycler == null) {
        break missingId;
      }

      id = R.id.recycler_shop_list;
      RecyclerView recyclerShopList = (RecyclerView) rootView.findViewById(id);
      if (recyclerShopList == null) {
        break missingId;
      }

      id = R.id.recycler_shop_price;
      RecyclerView recyclerShopPrice = (RecyclerView) rootView.findViewById(id);
      if (recyclerShopPrice == null) {
        break missingId;
      }

      id = R.id.rel;
      RelativeLayout rel = (RelativeLayout) rootView.findViewById(id);
      if (rel == null) {
        break missingId;
      }

      id = R.id.svRoot;
      ScrollView svRoot = (ScrollView) rootView.findViewById(id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = (TextView) rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvBack;
      ImageView tvBack = (ImageView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = (TextView) rootView.findViewById(id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = (TextView) rootView.findViewById(id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvFocus;
      TextView tvFocus = (TextView) rootView.findViewById(id);
      if (tvFocus == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = (TextView) rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_con;
      TextView tvTitleCon = (TextView) rootView.findViewById(id);
      if (tvTitleCon == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // No cast is needed, because findViewById already returns a View.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Passes all 34 views plus the root in constructor order; the root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFindDetailBinding((LinearLayout) rootView, bRecycler, etCommentContent,
          flImage, flTrialAssembly, flowLayout, ibBanner, invitationImg, ivCover, ivLike, ivMore,
          ivOneKey, ivOneKeyBg, linHz, linMz, liner, lintv, llShopList, plRecycler, recyclerShopList,
          recyclerShopPrice, rel, svRoot, textTime, tv, tvBack, tvCollect, tvComment, tvCommentNum,
          tvFocus, tvLike, tvShare, tvTitle, tvTitleCon, viewLine);
    }
    // Example: if the layout has every view up to R.id.rel but lacks R.id.svRoot, id still holds
    // R.id.svRoot here. The exception message then ends with its resource name, such as
    // com.raldador.youzi:id/svRoot, and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
