/*
 * Shows a leaderboard screen with a current-ranking tab and a previous-period tab, plus the user's
 * own row for each. init inflates the layout, binds every child view, gives each tab its own
 * one-column RankAdapter, then reads the cached profile and the "wechatLogin" flag from MMKV to
 * pick the logged-in or logged-out look; onResume repeats that read. requestRankData fetches a
 * RankInfo and passes it to setRankInfo, which refills the two lists, fills the own rows only when
 * logged in, reapplies the active tab's visibility, reports an exposure event and caches the own
 * entry. The active tab is tracked only by whether rankTabIndicator is visible, so every tab
 * switch must keep the two indicators in step.
 */
package com.raldador.youzi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.activity.PlayerInfoActivity;
import com.raldador.youzi.bean.RankInfo;
import com.raldador.youzi.bean.UserInfo;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.raldador.youzi.util.AppUtils;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.widget.MyAlertDialog;
import com.raldador.youzi.widget.ShakeRedPoint;
import com.raldador.youzi.widget.ZoomButton;
import com.raldador.youzi.wxapi.WeChatLoginHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, so the single onClick below dispatches every clickable child by
 * view id.
 */
public class GLLayout_User_Rank extends GLLayout_Baase implements View.OnClickListener {


    private TextView rankTabText;
    private View rankTabIndicator;
    private TextView preTabText;
    private View preTabIndicator;

    private TextView ruleText;

    private RecyclerView rankList;
    private Group emptyGroup;
    private Group loginGroup;
    private ZoomButton loginButton;

    private ConstraintLayout contentLayout;
    private ImageView playerInfoButton;
    private ZoomButton unrankedButton;
    private TextView myRankText;
    private ShakeRedPoint redPoint;

    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView mySecondText;
    private TextView myAdsText;
    private TextView myPointsText;

    private Group prevGroup;
    private ImageView preAvatarImage;
    private TextView preNicknameText;
    private TextView preSecondText;
    private TextView preAdsText;
    private TextView preRankText;
    private TextView prePointsText;
    private RecyclerView preRankList;
    private TextView pointsText;
    private TextView secondText;
    private TextView adsText;

    private RankAdapter rankAdapter;
    private RankAdapter preRankAdapter;

    private UserInfo userInfo;
    /**
     * Copy of the "wechatLogin" flag; it decides whether own-rank rows get filled and whether the
     * settings button opens the player page or starts login.
     */
    private boolean wechatLoggedIn;
    /**
     * Own entries for the current and previous period; null until a response carries them, and a
     * null current entry is shown as unranked with zeroed stats.
     */
    private RankInfo.RankingBean myRanking;
    private RankInfo.RankingBean preMyRanking;
    /**
     * Owned by this view and cleared and refilled in place; the same instances are handed to the
     * adapters, so they must not be replaced.
     */
    private List<RankInfo.RankingBean> rankingList;
    private List<RankInfo.RankingBean> preRankingList;
    
    /**
     * Set in init and used for resources, dialogs and the Activity cast in onClick, so init must
     * have run before any click arrives.
     */
    Context context;

    public GLLayout_User_Rank(Context context) {
        this(context,null);
    }

    public GLLayout_User_Rank(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Both the tab text and its indicator get the click listener, so a tap on either switches
     * tabs.
     */
    @Override
    void init(Context context) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.glmodule_info_rank, null);
        rankTabText = contentView.findViewById(R.id.tabchoice_rank_text);
        rankTabIndicator = contentView.findViewById(R.id.tabchoice_rank_indicator);
        preTabText = contentView.findViewById(R.id.tabchoice_pre_text);
        preTabIndicator = contentView.findViewById(R.id.tabchoice_pre_indicator);
        ruleText = contentView.findViewById(R.id.rule);
        rankTabText.setOnClickListener(this);
        rankTabIndicator.setOnClickListener(this);
        preTabText.setOnClickListener(this);
        preTabIndicator.setOnClickListener(this);
        ruleText.setOnClickListener(this);

        rankList = contentView.findViewById(R.id.recyclerView);
        
        emptyGroup = contentView.findViewById(R.id.empty_group);

        loginGroup = contentView.findViewById(R.id.login_group);
        loginButton = contentView.findViewById(R.id.logout_bt);
        loginButton.setOnClickListener(this);
        contentLayout = contentView.findViewById(R.id.content_layout);
        playerInfoButton = contentView.findViewById(R.id.setting_bt);
        playerInfoButton.setOnClickListener(this);
        unrankedButton = contentView.findViewById(R.id.unranked_bt);
        myRankText = contentView.findViewById(R.id.rank_text);
        redPoint = contentView.findViewById(R.id.red_point);

        avatarImage = contentView.findViewById(R.id.head_icon);
        nicknameText = contentView.findViewById(R.id.nickname);
        mySecondText = contentView.findViewById(R.id.time_my);
        myAdsText = contentView.findViewById(R.id.ads_my);
        myPointsText = contentView.findViewById(R.id.points);

        prevGroup = contentView.findViewById(R.id.pre_group);
        preAvatarImage = contentView.findViewById(R.id.pre_head);
        preNicknameText = contentView.findViewById(R.id.pre_nickname);
        preRankText = contentView.findViewById(R.id.pre_rank_places);
        prePointsText = contentView.findViewById(R.id.pre_points);
        preSecondText = contentView.findViewById(R.id.time_pre);
        preAdsText = contentView.findViewById(R.id.pre_ads);
        pointsText = contentView.findViewById(R.id.points_);
        secondText = contentView.findViewById(R.id.time);
        adsText = contentView.findViewById(R.id.ads);
        preRankList = contentView.findViewById(R.id.pre_recyclerView);

        rankAdapter = new RankAdapter(context, 1);
        rankList.setAdapter(rankAdapter);
        // Span count 1 turns the grid into a single column.
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, 1, true);//第三个参数控制是否允许垂直滚动
        rankList.setLayoutManager(layoutManager);

        preRankAdapter = new RankAdapter(context, 1);
        preRankList.setAdapter(preRankAdapter);
        ScrollGridLayoutManager preLayoutManager = new ScrollGridLayoutManager(context, 1, true);//第三个参数控制是否允许垂直滚动
        preRankList.setLayoutManager(preLayoutManager);

        // The tree was inflated with no parent, so it is attached here with match-parent params to
        // fill this layout.
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Must exist before any setRankInfo call, which clears them first.
        rankingList = new ArrayList<>();
        preRankingList = new ArrayList<>();

        // Without a cached profile the nickname falls back to the first six characters of the
        // device id; substring throws if that id is shorter than six.
        userInfo = MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo.class);
        if(userInfo != null) {
            nicknameText.setText(userInfo.getNickName());
            AppUtils.loadImage(context, userInfo.getHead(), avatarImage);
        } else {
            nicknameText.setText(MyApplication.getDid().substring(0, 6));
        }

        // Login state chooses between the login button and the own-rank group.
        wechatLoggedIn = MMKV.defaultMMKV().decodeBool("wechatLogin", false);
        if(wechatLoggedIn) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.logout_bt) {
            loginWeChat();
        } else if (view.getId() == R.id.tabchoice_rank_text || view.getId() == R.id.tabchoice_rank_indicator) {
            if(rankTabIndicator.getVisibility() != View.VISIBLE) {
                rankTabText.setTextColor(context.getResources().getColor(R.color.tab_choice_color));
                rankTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rankTabIndicator.setVisibility(View.VISIBLE);

                preTabText.setTextColor(context.getResources().getColor(R.color.tab_text_color));
                preTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                preTabIndicator.setVisibility(View.GONE);

                // refreshRankList chooses between the list and the empty state before the current
                // content area is shown and the previous-period group hidden.
                refreshRankList();

                contentLayout.setVisibility(VISIBLE);
                prevGroup.setVisibility(GONE);
                // Each tab reports its own fixed exposure id; setRankInfo reports the same pair
                // for whichever tab is active.
                GLLayout_Baase.reportExposure(context, "exp", "1700000018000000");
            }
        } else if(view.getId() == R.id.tabchoice_pre_text || view.getId() == R.id.tabchoice_pre_indicator) {
            if(preTabIndicator.getVisibility() != View.VISIBLE) {
                preTabText.setTextColor(context.getResources().getColor(R.color.tab_choice_color));
                preTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                preTabIndicator.setVisibility(View.VISIBLE);

                rankTabText.setTextColor(context.getResources().getColor(R.color.tab_text_color));
                rankTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rankTabIndicator.setVisibility(View.GONE);

                // The previous tab hides the list and the empty state directly, because whichever
                // one refreshRankList last showed would otherwise stay on screen.
                emptyGroup.setVisibility(GONE);
                rankList.setVisibility(GONE);

                contentLayout.setVisibility(GONE);
                prevGroup.setVisibility(VISIBLE);
                GLLayout_Baase.reportExposure(context, "exp", "1700000019000000");
            }
        } else if(view.getId() == R.id.rule) {
            showRuleDialog();
        } else if (view.getId() == R.id.setting_bt) {
            // Logged in, the button opens the player page for a result with request code 1663;
            // logged out, it starts login instead.
            if(wechatLoggedIn) {
                Intent intent = new Intent(context, PlayerInfoActivity.class);
                // The player id is taken from the stored "umid" value.
                String umid = MMKV.defaultMMKV().decodeString("umid", "");
                intent.putExtra("playerId", umid == null ? MyApplication.getDid() : umid);
                ((Activity)context).startActivityForResult(intent, 1663);
            } else {
                loginWeChat();
            }
        }
    }


    /**
     * Re-reads profile and login flag from MMKV so values stored while this view was not in front
     * show up; it does not refetch rank data.
     */
    public void onResume() {
        userInfo = MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo.class);
        if(userInfo != null) {
            nicknameText.setText(userInfo.getNickName());
            AppUtils.loadImage(context, userInfo.getHead(), avatarImage);
        } else {
            nicknameText.setText(MyApplication.getDid().substring(0, 6));
        }

        wechatLoggedIn = MMKV.defaultMMKV().decodeBool("wechatLogin", false);
        if(wechatLoggedIn) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }
    }

    /**
     * Returns null, so this layout contributes no exposure map.
     */
    @Override
    public HashMap<Long, List<Integer>> collectExposure() {

        return null;
    }

    /**
     * Uses HttpMethods instance 4 with argument 0; success goes to setRankInfo, while errors are
     * only logged and leave the shown lists as they were.
     */
    public void requestRankData() {
        HttpMethods.getInstance(4).getGameInfo(0, new ApiCallback<>(context, new ResponseListener<RankInfo>() {
            @Override
            public void onNext(RankInfo res) {
                setRankInfo(res);
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.log(this, "requestLeftRecMatrixData onError " + e.getMessage());
            }
        }, false, false));
    }

    public void setRankInfo(RankInfo rankInfo) {
        // Clearing first means a null response empties both lists, but myRanking and preMyRanking
        // keep their previous values because they are only assigned inside the null check.
        rankingList.clear();
        preRankingList.clear();
        if(rankInfo != null) {
            myRanking = rankInfo.getMy();
            preMyRanking = rankInfo.getPreMy();
            if(rankInfo.getList() != null) rankingList.addAll(rankInfo.getList());
            if(rankInfo.getPreList() != null) preRankingList.addAll(rankInfo.getPreList());
        }
        refreshRankList();

        // Logged out, the previous entry is never consulted, so the previous tab stays hidden as
        // showLoggedOut left it.
        if(wechatLoggedIn) {
            refreshMyRank();
            refreshPreRank();
        }

        // After the data refresh, the active tab's layout is reapplied, the same way a tab click
        // would do it.
        if(rankTabIndicator.getVisibility() == View.VISIBLE) {
            refreshRankList();

            contentLayout.setVisibility(VISIBLE);
            prevGroup.setVisibility(GONE);
            GLLayout_Baase.reportExposure(context, "exp", "1700000018000000");
        } else {
            emptyGroup.setVisibility(GONE);
            rankList.setVisibility(GONE);
            contentLayout.setVisibility(GONE);
            prevGroup.setVisibility(VISIBLE);
            GLLayout_Baase.reportExposure(context, "exp", "1700000019000000");
        }

        // Caches the own entry only after the display is updated.
        saveMyRanking();
    }

    /**
     * Forwards the same task update to both adapters so either tab reflects it.
     */
    public void updateItem(TaskUtil topic, int position) {
        rankAdapter.setTaskInfo(topic, position);
        preRankAdapter.setTaskInfo(topic, position);
    }

    /**
     * Stores the own entry and the current time in milliseconds; when the entry is null nothing is
     * written, so any earlier cached pair stays.
     */
    public void saveMyRanking() {
        if(myRanking != null) {
            MMKV.defaultMMKV().encode("RankingBean2", myRanking);
            MMKV.defaultMMKV().encode("rankTime2", System.currentTimeMillis());
        }
    }

    private void showLoggedIn() {
        loginButton.setVisibility(GONE);
        loginGroup.setVisibility(VISIBLE);
    }

    /**
     * Also hides the previous tab; showLoggedIn does not bring it back, and only refreshPreRank
     * does so once a response carries a previous entry.
     */
    private void showLoggedOut() {
        loginButton.setVisibility(VISIBLE);
        loginGroup.setVisibility(GONE);
        preTabText.setVisibility(GONE);
        preTabIndicator.setVisibility(GONE);
    }

    /**
     * The dialog is closed through its confirm text's listener, which holds the built dialog
     * instance.
     */
    private void showRuleDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        View entryView = View.inflate(context, R.layout.dialog_rank_rule, null);
        builder.setView(entryView);
        MyAlertDialog dialog = builder.create();
        entryView.findViewById(R.id.iknow_text).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Passes the same list instance and forces a full rebind; an empty list shows the empty group
     * instead of the list.
     */
    private void refreshRankList() {
        if(rankingList.size() > 0) {
            emptyGroup.setVisibility(GONE);
            rankList.setVisibility(VISIBLE);
            rankAdapter.setRankingBeanList(rankingList);
            rankAdapter.notifyDataSetChanged();
        } else {
            rankList.setVisibility(GONE);
            emptyGroup.setVisibility(VISIBLE);
        }
    }

    /**
     * No previous entry hides the previous tab. Otherwise only the tab text is made visible, while
     * the indicator keeps whatever the tab state set.
     */
    private void refreshPreRank() {
        if(preMyRanking == null) {
            preTabText.setVisibility(GONE);
            preTabIndicator.setVisibility(GONE);
        } else {
            preTabText.setVisibility(VISIBLE);
            preNicknameText.setText(userInfo.getNickName());
            AppUtils.loadImage(context, userInfo.getHead(), preAvatarImage);
            // A rank of zero or less shows a fixed unranked label instead of the number.
            if(preMyRanking.getRank() <= 0) {
                preRankText.setText("未上榜");
            } else {
                preRankText.setText(String.valueOf(preMyRanking.getRank()));
            }
            preSecondText.setText(AppUtils.formatTime(preMyRanking.getSecond()));
            preAdsText.setText(String.valueOf(preMyRanking.getAds()));
            prePointsText.setText(String.valueOf(preMyRanking.getPoints()));

            // The summary fields repeat the same values; ads get a unit suffix, e.g. 3 becomes
            // "3个".
            secondText.setText(AppUtils.formatTime(preMyRanking.getSecond()));
            adsText.setText(preMyRanking.getAds() + "个");
            pointsText.setText(String.valueOf(preMyRanking.getPoints()));

            preRankAdapter.setRankingBeanList(preRankingList);
            preRankAdapter.notifyDataSetChanged();
        }
    }

    private void refreshMyRank() {
        // A null entry and a rank of zero or less both show the unranked button; only the null
        // case also zeroes the stats.
        if(myRanking == null) {
            unrankedButton.setVisibility(VISIBLE);
            myRankText.setVisibility(GONE);
            mySecondText.setText("0分");
            myAdsText.setText("0");
            myPointsText.setText("0");
        } else {
            if(myRanking.getRank() <= 0) {
                unrankedButton.setVisibility(VISIBLE);
                myRankText.setVisibility(GONE);
            } else {
                unrankedButton.setVisibility(GONE);
                myRankText.setVisibility(VISIBLE);
                myRankText.setText(String.valueOf(myRanking.getRank()));
            }

            mySecondText.setText(AppUtils.formatTime(myRanking.getSecond()));
            myAdsText.setText(String.valueOf(myRanking.getAds()));
            myPointsText.setText(String.valueOf(myRanking.getPoints()));
        }
    }

    private void loginWeChat() {
        // Registers a fresh callback on the helper from getInstance before starting login; cancel
        // and error leave the view unchanged.
        WeChatLoginHelper helper = WeChatLoginHelper.getInstance(context.getApplicationContext());
        helper.setLoginCallback(new WeChatLoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // Re-reads the flag from MMKV rather than assuming the login set it to true.
                wechatLoggedIn = MMKV.defaultMMKV().decodeBool("wechatLogin", false);
                // Qualified because the callback parameter shadows the field.
                GLLayout_User_Rank.this.userInfo = userInfo;
                AppUtils.loadImage(context, userInfo.getHead(), avatarImage);
                nicknameText.setText(userInfo.getNickName());
                showLoggedIn();
                // A successful login refetches ranks, so the own rows fill in through setRankInfo.
                requestRankData();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(@Nullable Throwable throwable) {

            }
        });
        helper.startLogin();
    }

    /**
     * Only toggles visibility; deciding when the red point applies is left to callers.
     */
    public void showRedPoint() {
        redPoint.setVisibility(VISIBLE);
    }

    public void hideRedPoint() {
        redPoint.setVisibility(GONE);
    }

}
