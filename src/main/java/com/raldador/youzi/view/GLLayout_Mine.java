/*
 * Builds the profile page as a view under GLLayout_Baase. setupPlates inflates layout_mine, routes
 * its tap targets to onClick, and fills nickname, avatar, follow and fans counts, task count and
 * currency from values cached in MMKV. It then starts network calls whose replies overwrite those
 * views. The menu grid is a list of MenuItem entries, each holding its own click handler, shown by
 * MineAdapter, which reads the outer menuItems list directly. refreshData re-reads the cache,
 * refetches fans counts at most every three minutes, and fetches the user only when none is
 * cached. A local broadcast receiver updates the currency text until unregisterCurrencyReceiver is
 * called.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.bumptech.glide.Glide;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.activity.AboutUsActivity;
import com.raldador.youzi.activity.AccountSerialActivity;
import com.raldador.youzi.activity.BagListActivity;
import com.raldador.youzi.activity.FansListActivity;
import com.raldador.youzi.activity.FeedbackActivity;
import com.raldador.youzi.activity.FollowListActivity;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.MessageListActivity;
import com.raldador.youzi.activity.PlayerInfoActivity;
import com.raldador.youzi.activity.ShoppingActivity;
import com.raldador.youzi.activity.UserRankActivity;
import com.raldador.youzi.activity.WelfareActivity;
import com.raldador.youzi.bean.Account;
import com.raldador.youzi.bean.FansAndFollowCount;
import com.raldador.youzi.bean.HeadImg;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.AppUpdater;
import com.raldador.youzi.widget.ShareDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
public class GLLayout_Mine extends GLLayout_Baase implements View.OnClickListener {
    Context context;
    /**
     * Plates handed to the constructor; only the first element is used, to build the recent
     * section, so the list must hold at least one plate.
     */
    List<Plate> plates2;
    /**
     * Starts empty and is replaced as a whole by the list returned from getSystemHeadImgs; a
     * failed request leaves the previous list.
     */
    List<HeadImg> headImgs = new ArrayList<>();

    ImageView avatarImg;
    TextView nickNameText;
    TextView tipText;

    UserInfo userInfo;

    TextView followCountText;
    TextView fansCountText;
    Group countGroup;
    TextView taskNumText;
    TextView currencyText;
    ImageView boxImg;
    ConstraintLayout xwLayout;

    private RecyclerView menuRecycler;
    private MineAdapter menuAdapter;
    private LinearLayout recentContainer;

    private List<MenuItem> menuItems;


    /**
     * Avatar URL of the user last shown, taken either from the cached UserInfo or from a fetched
     * one.
     */
    private String headUrl;
    /**
     * Epoch millis of the last successful fans/follow fetch; it stays 0 until one succeeds, so
     * refreshData refetches on every call until then.
     */
    public long lastFansRefreshTime;
    /**
     * Kept so the same instance can be passed to unregisterReceiver later.
     */
    private BroadcastReceiver currencyReceiver;

    public GLLayout_Mine(Context context, List<Plate> plates2) {
        super(context, plates2);
    }

    /**
     * Order matters here: menuItems and menuAdapter must exist before initMenuItems, which adds to
     * the list and notifies the adapter, and the inflated tree must be added before the recent
     * plate and the network callbacks fill it.
     */
    @Override
    void setupPlates(Context context, List<Plate> plates2) {
        this.context = context;
        this.plates2 = plates2;

        View inflate = View.inflate(context, R.layout.layout_mine, null);

        inflate.findViewById(R.id.mine_box_icon_img).setOnClickListener(this);
        inflate.findViewById(R.id.my_layout).setOnClickListener(this);
        inflate.findViewById(R.id.mine_box_open_img).setOnClickListener(this);
        inflate.findViewById(R.id.nick_icon_img).setOnClickListener(this);
        inflate.findViewById(R.id.user_icon_img).setOnClickListener(this);
        inflate.findViewById(R.id.user_name).setOnClickListener(this);

        inflate.findViewById(R.id.follow_count).setOnClickListener(this);
        inflate.findViewById(R.id.follow_count_layout).setOnClickListener(this);
        inflate.findViewById(R.id.fend_count).setOnClickListener(this);
        inflate.findViewById(R.id.fend_count_layout).setOnClickListener(this);

        inflate.findViewById(R.id.welfare_img).setOnClickListener(this);
        inflate.findViewById(R.id.shopping_img).setOnClickListener(this);

        this.menuItems = new ArrayList<>();
        avatarImg = inflate.findViewById(R.id.user_icon_img);
        nickNameText = inflate.findViewById(R.id.user_name);
        tipText = inflate.findViewById(R.id.user_read_tip);
        menuRecycler = inflate.findViewById(R.id.tool_recycler);
        recentContainer = inflate.findViewById(R.id.fragment_recent_layout);

        followCountText = inflate.findViewById(R.id.follow_count);
        fansCountText = inflate.findViewById(R.id.fend_count);
        countGroup = inflate.findViewById(R.id.group3);
        taskNumText = inflate.findViewById(R.id.user_task_hint);
        currencyText = inflate.findViewById(R.id.currency_text);
        boxImg = inflate.findViewById(R.id.mine_box_icon_img);
        xwLayout = inflate.findViewById(R.id.xw_layout);

        // The same isXW flag also drops the account entry in initMenuItems, so both the xw block
        // and that menu item are hidden together.
        boolean isXW = MMKV.defaultMMKV().decodeBool("isXW", false);
        xwLayout.setVisibility(isXW ? View.GONE : View.VISIBLE);

        menuAdapter = new MineAdapter(context);
        menuRecycler.setAdapter(menuAdapter);
        // Four columns: eight menu items fill two rows, and the seven left when isXW is set give
        // rows of four and three.
        menuRecycler.setLayoutManager(new ScrollGridLayoutManager(context, 4, false));
        initMenuItems();

        refreshUserInfo();
        // Cached counts are shown at once so the page is not blank, then getFansAndFollowCount
        // overwrites them when its reply arrives.
        followCountText.setText(MMKV.defaultMMKV().decodeInt("followNum", 0) + "");
        fansCountText.setText(MMKV.defaultMMKV().decodeInt("fansNum", 0) + "");
        countGroup.setVisibility(View.VISIBLE);

        nickNameText.setSelected(true);
        tipText.setVisibility(View.GONE);

        getSystemHeadImgs();

        this.addView(inflate);
        // Throws if plates2 is empty; only the first plate is shown in the recent container.
        addRecentPlate(plates2.get(0));
        getFansAndFollowCount();
        int taskNum = MMKV.defaultMMKV().decodeInt("unCompleteTaskNum", 0);
        taskNumText.setText(String.valueOf(taskNum));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.raldador.youzi.action.RefreshCurrencyData");
        // Every RefreshCurrencyData local broadcast rereads the cached account and redraws the
        // currency text.
        currencyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //收到广播时调用
                if (intent.getAction().equals("com.raldador.youzi.action.RefreshCurrencyData")) {
                    refreshCurrency();
                }
            }
        };
        // Registered on the LocalBroadcastManager for this context; unregisterCurrencyReceiver
        // must be called with the same context to stop it.
        LocalBroadcastManager.getInstance(context).registerReceiver(currencyReceiver, filter);
        // Fills the currency once now, since the receiver only reacts to later broadcasts.
        refreshCurrency();
        Glide.with(this).load(R.mipmap.ic_g_ad).into(boxImg);

        GLLayout_Baase.reportExposure(context, "exp", "1901000088000000");
    }

    /**
     * Counterpart of the registration in setupPlates.
     */
    public void unregisterCurrencyReceiver() {
        if (null != currencyReceiver) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(currencyReceiver);
        }
    }

    //刷新用户的自定义信息，检测头像是否变更，是否浏览过上一次的最新信息
    public void refreshData() {
        refreshUserInfo();
        GLLayout_Baase.reportExposure(context, "exp", "1901000088000000");
        for (MenuItem item : menuItems) {
            if (item.title != null && item.title.equals("消息")) {
                // The flag is stored inverted: showRedDot true hides the dot view in
                // onBindViewHolder, so with hasNewMessage true, showRedDot becomes false and the
                // dot is visible.
                item.showRedDot = !MMKV.defaultMMKV().decodeBool("hasNewMessage", false);
                menuAdapter.notifyDataSetChanged();
            }
        }

        long currentTime = System.currentTimeMillis();
        // 180000 ms is three minutes; with a last success at time t, a call at t+120000 skips the
        // request and one at t+200000 sends it.
        boolean needRefresh = currentTime - lastFansRefreshTime > 180000L;
        if (needRefresh) {
            getFansAndFollowCount();
        }
        // refreshUserInfo above has just reloaded userInfo from MMKV, so this only goes to the
        // network when no user is cached.
        getUserInfoIfNull();

        int taskNum = MMKV.defaultMMKV().decodeInt("unCompleteTaskNum", 0);
        taskNumText.setText(String.valueOf(taskNum));
    }

    public void refreshCurrency() {
        // The currency comes from the cached Account; with none cached the text shows "0".
        Account account = MMKV.defaultMMKV().decodeParcelable("account", Account.class);
        if (null != account) {
            currencyText.setText(account.getCurrency().toString());
        } else {
            currencyText.setText("0");
        }
    }

    /**
     * Loads the cached UserInfo into the field that getUserInfoIfNull checks; without one, the
     * nickname falls back to the first six characters of the device id, which must be at least six
     * long for substring to succeed.
     */
    private void refreshUserInfo() {
        userInfo = MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo.class);
        if (userInfo != null) {
            nickNameText.setText(userInfo.getNickName());
            headUrl = userInfo.getHead();
            CommonUtil.loadImage(context, userInfo.getHead(), avatarImg);
        } else {
            nickNameText.setText(MyApplication.getDid().substring(0, 6));
        }
    }

    /**
     * The reply carries the follow and fans counts; on success it also sets lastFansRefreshTime,
     * which refreshData uses to throttle repeat calls.
     */
    private void getFansAndFollowCount() {
        HttpMethods.getInstance(4).getBannerList(new ApiCallback<FansAndFollowCount>(context, new ResponseListener<FansAndFollowCount>() {
            @Override
            public void onNext(FansAndFollowCount countBean) {
                if (countBean != null) {
                    followCountText.setText(countBean.getFollowCount() + "");
                    fansCountText.setText(countBean.getFansCount() + "");
                    // Only set on a non-null reply, so an error or empty reply leaves the old time
                    // and the next refreshData tries again.
                    lastFansRefreshTime = System.currentTimeMillis();
                    CommonUtil.handleCommon(countBean.getCommon(), context);
                }
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.log(this, "getUserRecommendList onError " + e.getMessage());
            }
        }, false, false));
    }


    /**
     * Insertion order sets each entry's grid position. Every entry but messages starts with
     * showRedDot true, which hides its dot. The message entry shows its dot only when
     * hasNewMessage is set.
     */
    private void initMenuItems() {
        MenuItem bagItem = new MenuItem(R.mipmap.menu_bag_icon, "我的背包", true, this::openBag);
        MenuItem messageItem = new MenuItem(R.mipmap.menu_msg_icon, "消息", !MMKV.defaultMMKV().decodeBool("hasNewMessage", false), this::openMessages);
        MenuItem accountItem = new MenuItem(R.mipmap.menu_account_icon, "我的账户", true, this::openAccount);
        MenuItem feedbackItem = new MenuItem(R.mipmap.menu_feedback_icon, "意见反馈", true, this::openFeedback);
        MenuItem shareItem = new MenuItem(R.mipmap.menu_share_icon, "分享", true, this::openShare);
        MenuItem checkVersionItem = new MenuItem(R.mipmap.menu_version_icon, "检测新版本", true, this::checkUpdate);
        MenuItem rankItem = new MenuItem(R.mipmap.menu_rank_icon, "排行榜", true, this::openRank);
        MenuItem aboutUsItem = new MenuItem(R.mipmap.menu_about_us_icon, "关于我们", true, this::openAboutUs);
        menuItems.add(bagItem);
        menuItems.add(messageItem);
        boolean isXW = MMKV.defaultMMKV().decodeBool("isXW", false);
        // The account entry is left out under isXW, matching the hidden xwLayout in setupPlates.
        if (!isXW) {
            menuItems.add(accountItem);
        }
        menuItems.add(rankItem);
        menuItems.add(feedbackItem);
        menuItems.add(checkVersionItem);
        menuItems.add(shareItem);
        menuItems.add(aboutUsItem);
        menuAdapter.notifyDataSetChanged();
    }

    private void openBag(View view) {
        Intent intent = new Intent(context, BagListActivity.class);
        context.startActivity(intent);
    }

    private void openMessages(View view) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    private void openAccount(View view) {
        Intent intent = new Intent(context, AccountSerialActivity.class);
        context.startActivity(intent);
    }

    private void openFeedback(View view) {
        FeedbackActivity.Companion.startActivity(context, 1, -1);
    }

    private void openShare(View view) {
        new ShareDialog(context).show();
    }

    private void checkUpdate(View view) {
        AppUpdater updater = new AppUpdater(context);
        // The callback passed here shows a toast saying the app is already up to date.
        updater.checkUpdate(true, () -> CommonUtil.showToast("已是最新版本"), null);
    }

    private void openRank(View view) {
        Intent intent = new Intent(context, UserRankActivity.class);
        context.startActivity(intent);
    }

    private void openAboutUs(View view) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }


    /**
     * This page reports no per-item exposure data, so it returns null rather than a map.
     */
    @Override
    public HashMap<Long, List<Integer>> collectExposure() {
        return null;
    }

    /**
     * Each call appends one more GLLayout_Recent_Vertical and never clears the container, so
     * repeated calls stack plates.
     */
    public void addRecentPlate(Plate plate) {
        GLLayout_Recent_Vertical view = new GLLayout_Recent_Vertical(context, plate);
        recentContainer.addView(view);
    }

    public void getSystemHeadImgs() {
        HttpMethods.getInstance(1).getBanner(new ApiCallback<List<HeadImg>>(context, new ResponseListener<List<HeadImg>>() {
            @Override
            public void onNext(List<HeadImg> headImgBeans) {
                headImgs = headImgBeans;
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.log(this, "getSystemHeadImgs onError: " + e.getMessage());
            }
        }, false, true));
    }

    /**
     * Returns at once when a user is already loaded. A fetched user is written to MMKV under
     * "userInfo" but not to the field, so the next refreshUserInfo picks it up from the cache. A
     * null reply or an error falls back to the device id prefix.
     */
    public void getUserInfoIfNull() {
        if (userInfo != null) {
            return;
        }
        HttpMethods.getInstance(4).getChannelConfig(JsonObjectLog.getSubChannel(), new ApiCallback<UserInfo>(context, new ResponseListener<UserInfo>() {
            @Override
            public void onNext(UserInfo user) {

                if (user != null) {
                    CommonUtil.handleCommon(user.getCommon(), context);
                    MMKV.defaultMMKV().encode("userInfo", user);
                    nickNameText.setText(user.getNickName());
                    headUrl = user.getHead();
                    CommonUtil.loadImage(context, user.getHead(), avatarImg);
                    // The age derived from the id birthday is cached as idCardAge only when a
                    // birthday is present.
                    if (user.getIdBirthday() != null) {
                        int age = CommonUtil.getAgeByBirthday(user.getIdBirthday());
                        MMKV.defaultMMKV().encode("idCardAge", age);
                    }
                } else {
                    nickNameText.setText(MyApplication.getDid().substring(0, 6));
                }
            }

            @Override
            public void onError(Throwable e) {
                nickNameText.setText(MyApplication.getDid().substring(0, 6));
                CommonUtil.log(this, "loginVisitor onError: " + e.getMessage());
            }
        }, false, false));
    }

    /**
     * Profile, follow and fans taps all open their screen with a playerId taken from the stored
     * umid, or the device id when umid is absent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nick_icon_img:
            case R.id.user_name:
            case R.id.user_icon_img:
                String playerId = MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid());
                Intent profileIntent = new Intent(context, PlayerInfoActivity.class);
                profileIntent.putExtra("playerId", playerId);
                getContext().startActivity(profileIntent);
                break;
            case R.id.follow_count:
            case R.id.follow_count_layout:
                Intent followIntent = new Intent(context, FollowListActivity.class);
                followIntent.putExtra("playerId", MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid()));
                context.startActivity(followIntent);
                break;
            case R.id.fend_count:
            case R.id.fend_count_layout:
                Intent intent = new Intent(context, FansListActivity.class);
                intent.putExtra("playerId", MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid()));
                context.startActivity(intent);
                break;
            case R.id.welfare_img:
                Intent welfareIntent = new Intent(context, WelfareActivity.class);
                context.startActivity(welfareIntent);
                break;
            case R.id.shopping_img:
                Intent shoppingIntent = new Intent(context, ShoppingActivity.class);
                context.startActivity(shoppingIntent);
                break;
            case R.id.my_layout:
            case R.id.mine_box_open_img:
            case R.id.mine_box_icon_img:
                // Box taps only act when the page is hosted by MainActivity; in any other context
                // they do nothing.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).doBoxTask();
                }

                break;
        }
    }

    /**
     * Non-static inner adapter that reads the outer menuItems list, so changes to that list need a
     * notifyDataSetChanged to show.
     */
    class MineAdapter extends RecyclerView.Adapter<MineAdapter.MyViewHolder> {
        private Context context;

        public MineAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_mine_menu_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Guards against a position past the end of menuItems, leaving such a holder unbound.
            if (menuItems.size() > position) {
                MenuItem menuItem = menuItems.get(position);
                // Each entry carries its own handler, so the adapter needs no per-position switch.
                holder.toolLayout.setOnClickListener(menuItem.clickListener);
                holder.iconImg.setImageResource(menuItem.iconRes);
                holder.titleText.setText(menuItem.title);
                if (menuItem.showRedDot) {
                    holder.isClickAward.setVisibility(View.GONE);
                } else {
                    holder.isClickAward.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView iconImg;

            private RelativeLayout toolLayout;

            private TextView titleText;

            private ImageView isClickAward;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                toolLayout = itemView.findViewById(R.id.tool_layout);
                isClickAward = itemView.findViewById(R.id.is_click_award);
                iconImg = itemView.findViewById(R.id.tool_icon);
                titleText = itemView.findViewById(R.id.tool_name);
            }
        }
    }

    /**
     * One grid entry; showRedDot true hides the dot view and false shows it.
     */
    static class MenuItem {
        int iconRes;
        String title;
        boolean showRedDot;
        OnClickListener clickListener;

        public MenuItem(int iconRes, String title, boolean showRedDot, OnClickListener clickListener) {
            this.iconRes = iconRes;
            this.title = title;
            this.showRedDot = showRedDot;
            this.clickListener = clickListener;
        }
    }
}
