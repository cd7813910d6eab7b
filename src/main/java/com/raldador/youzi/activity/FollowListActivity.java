/*
 * Shows a list of followed players, either the current user's own follows or another player's
 * follows, depending on whether the "playerId" extra equals the "umid" value stored in MMKV.
 * initViewBefore sets that flag, userSwitch, and starts the requests; initView builds the two
 * RecyclerViews, listens for TaskInfo events and loads tasks. Only for the user's own list, a
 * second three-column grid shows recommended players, paged through by reChange. Follow or
 * unfollow clicks in either adapter send one request and flip the stored flag. Opening a profile
 * returns through onActivityResult, which flips the matching player's flag in both lists and
 * redraws.
 */
package com.raldador.youzi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.PlayerList;
import com.raldador.youzi.bean.ResultOnly;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.RxBus;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.view.ScrollGridLayoutManager;
import com.raldador.youzi.widget.MyAlertDialog;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;
import com.tencent.mmkv.MMKV;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FollowListActivity extends BaseActivity {
    private MyAdapter mAdapter;
    private RecyclerView fansRecycler;
    private TextView noRecord;
    private String playerId;
    private RecommendAdapter mRecommendAdapter;
    private RecyclerView recommendRecycler;
    private RelativeLayout rl_recommend;
    /**
     * Pages of the recommended players built by setRecommendData; listsPosition picks the page
     * that is shown, and reChange keeps counting it up.
     */
    private List<List<PlayerList.Player>> lists = new ArrayList<>();
    private int listsPosition = 0;
    /**
     * Own copies of the last responses, kept so onActivityResult can flip flags and redraw without
     * a new request.
     */
    private ArrayList<PlayerList.Player> mPlayerList = new ArrayList<>();
    private ArrayList<PlayerList.Player> mRecommendPlayerList = new ArrayList<>();
    private Subscription mSubscription;
    private TaskUtil mTaskUtil;
    /**
     * Stays -1 until a TaskInfo event arrives; while it is -1, successful follow actions report no
     * task progress.
     */
    private int taskType = -1;
    /**
     * True only when the list shown is the current user's own; it drives the title, the recommend
     * section and the follow buttons in MyAdapter.
     */
    private boolean userSwitch = false;

    @Override
    public int getContentId() {
        return R.layout.activity_favorite;
    }

    /**
     * Sends playerId with deleteById and takes the PlayerList it answers as the follow list; the
     * old list is cleared first, so an empty or null response shows the no-record text.
     */
    private void getFollowList() {
        //我的关注和TA的关注都调用这个方法
        HttpMethods.getInstance(4)
                .deleteById(playerId, new ApiCallback<>(FollowListActivity.this, new ResponseListener<PlayerList>() {
                    @Override
                    public void onNext(PlayerList playerList) {
                        mPlayerList.clear();
                        if (playerList != null) {
                            CommonUtil.handleCommon(playerList.getCommon(), FollowListActivity.this);
                            if (playerList.getList() != null) {
                                mPlayerList.addAll(playerList.getList());
                            }
                        }
                        setData(mPlayerList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.log(this, "getFollowList onError " + e.getMessage());
                    }
                }, false, false));
    }

    /**
     * Fetches the recommend candidates through getCategories; it is only called for the user's own
     * list.
     */
    private void getUserRecommendList() {
        HttpMethods.getInstance(4)
                .getCategories(new ApiCallback<>(FollowListActivity.this, new ResponseListener<PlayerList>() {
                    @Override
                    public void onNext(PlayerList playerList) {
                        mRecommendPlayerList.clear();
                        // mRecommendPlayerList is filled before setRecommendData removes the
                        // user's own entries from the response list, so the kept copy can still
                        // contain them until onActivityResult passes it through setRecommendData.
                        if (playerList != null && playerList.getList() != null) {
                            mRecommendPlayerList.addAll(playerList.getList());
                            setRecommendData(playerList.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.log(this, "getUserRecommendList onError " + e.getMessage());
                    }
                }, false, false));
    }

    /**
     * Toggles the empty-state text and replaces the adapter's contents; the adapter copies the
     * list, so later changes to the argument are not seen until this runs again.
     */
    private void setData(List<PlayerList.Player> list) {
        if (list != null && list.size() > 0) {
            noRecord.setVisibility(View.GONE);
        } else {
            noRecord.setVisibility(View.VISIBLE);
        }

        mAdapter.setPlayers(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the entries that match the current user, either by MyApplication.getDid() or by the
     * stored "umid". It then rebuilds the pages and starts again at page 0. If nothing is left,
     * the adapter keeps whatever page it last showed.
     */
    private void setRecommendData(List<PlayerList.Player> list) {
        //剔除自己
        Iterator<PlayerList.Player> iterator = list.iterator();
        while (iterator.hasNext()) {
            PlayerList.Player next = iterator.next();
            // getDid() is called without a null check, unlike the null-checked loops in
            // onActivityResult.
            if (next.getDid().equals(MyApplication.getDid()) || next.getDid().equals(MMKV.defaultMMKV().decodeString("umid", ""))) {
                iterator.remove();
            }
        }
        // Resetting here keeps listsPosition in step with the new pages; an old index could point
        // past the new page count.
        listsPosition = 0;
        lists = CommonUtil.splitIntoGroups(list, 3);//按列分组
        if (lists.size() > 0) {
            mRecommendAdapter.setPlayers(lists.get(listsPosition));
            mRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads userSwitch, so it depends on initViewBefore having run first, as onNewIntent calls
     * them in that order.
     */
    @Override
    public void initView() {
        rl_recommend = findViewById(R.id.rl_recommend);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(userSwitch ? "我的关注" : "TA的关注");
        fansRecycler = findViewById(R.id.recycle_fans);//fans 给  follow
        noRecord = findViewById(R.id.tv_no_update_history);
        recommendRecycler = findViewById(R.id.recycle_recommend);

        mAdapter = new FollowListActivity.MyAdapter(this);
        fansRecycler.setAdapter(mAdapter);
        fansRecycler.setLayoutManager(new ScrollGridLayoutManager(this, 1, false));

        mRecommendAdapter = new FollowListActivity.RecommendAdapter(this);
        recommendRecycler.setAdapter(mRecommendAdapter);
        ScrollGridLayoutManager manager = new ScrollGridLayoutManager(this, 3, false);
        recommendRecycler.setLayoutManager(manager);

        mTaskUtil = new TaskUtil(this);
        // Drops any earlier RxBus subscription before making a new one, so running initView again
        // through onNewIntent leaves only one listener on TaskInfo events.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = RxBus.getDefault().toObservable(TaskInfo.class)
                .subscribe(taskInfo -> taskType = mTaskUtil.getTaskType(taskInfo, 13));
        mTaskUtil.loadTasks();
        // The recommend grid and its header are shown only for the user's own follow list.
        if (!userSwitch) {
            recommendRecycler.setVisibility(View.GONE);
            rl_recommend.setVisibility(View.GONE);
        } else {
            recommendRecycler.setVisibility(View.VISIBLE);
            rl_recommend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViewBefore() {
        // playerId comes from the Intent; playerId.equals(umid) throws if the extra is missing.
        playerId = getIntent().getStringExtra("playerId");//根据playerId区分 我的关注and他的关注
        String umid = MMKV.defaultMMKV().decodeString("umid");
        userSwitch = playerId.equals(umid);//用playerId是自己的umid才是 myFollow
        // The follow list is always requested, but recommendations are requested only when the ids
        // match.
        getFollowList();
        if (userSwitch)
            getUserRecommendList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonUtil.log(this, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        // 1663 is the request code both adapters pass to startActivityForResult when opening
        // PlayerInfoActivity. Any result for it, whatever resultCode says, flips the followFlag of
        // every entry whose did equals the returned "playerId". The flip happens in both kept
        // lists, and then both views are rebuilt.
        if (requestCode == 1663) {
            String playerId = "";
            if (data != null)
                playerId = data.getStringExtra("playerId");
            for (PlayerList.Player player : mPlayerList) {
                if (player.getDid() != null && player.getDid().equals(playerId)) {
                    player.setFollowFlag(!player.isFollowFlag());
                }
            }
            for (PlayerList.Player player : mRecommendPlayerList) {
                if (player.getDid() != null && player.getDid().equals(playerId)) {
                    player.setFollowFlag(!player.isFollowFlag());
                }
            }
            setData(mPlayerList);
            setRecommendData(mRecommendPlayerList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the TaskInfo subscription so RxBus stops calling into a destroyed activity.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * Reloads with the new Intent: setIntent makes getIntent return it, so initViewBefore reads
     * the new playerId before initView rebuilds the views.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initViewBefore();
        initView();
    }

    /**
     * Binds the follow list; follow buttons are switched only on the user's own list, and the
     * mutual-follow and group views are always hidden.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        final Context context;

        private List<PlayerList.Player> players = new ArrayList<>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.follow_item, parent, false);
            return new MyAdapter.MyViewHolder(view);
        }


        /**
         * Opens the profile with request code 1663 so that onActivityResult can apply any follow
         * change made there.
         */
        private void openPlayerInfo(PlayerList.Player player, View view) {
            Intent intent = new Intent(context, PlayerInfoActivity.class);
            intent.putExtra("playerId", player.getDid());
            startActivityForResult(intent, 1663);
        }

        private void onFollowClick(PlayerList.Player player, int position, View view) {
            follow(player.getDid(), position);
        }

        private void onUnfollowConfirmed(PlayerList.Player player, int position, View view) {
            follow(player.getDid(), position);
        }

        /**
         * One request serves both follow and unfollow. On success it flips the flag at the given
         * position and redraws, then reports task progress if a task type was received. On error
         * it only logs, and the flag stays as it was.
         */
        private void follow(String playerId, int position) {
            HttpMethods.getInstance(4)
                    .getDetailById(playerId, new ApiCallback<>(context, new ResponseListener<ResultOnly>() {
                        @Override
                        public void onNext(ResultOnly bean) {
                            if (bean != null) {
                                CommonUtil.handleCommon(bean.getCommon(), context);
                            }
                            CommonUtil.showToast("操作成功");
                            // position is the one captured at bind time; if the list is replaced
                            // before the response arrives, the flag of whoever is now at that
                            // index is flipped.
                            players.get(position).setFollowFlag(!players.get(position).isFollowFlag());
                            notifyDataSetChanged();
                            if (taskType != -1)
                                mTaskUtil.updateTask(taskType, -1, 0L);
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtil.log(this, "follow onError " + e.getMessage());
                        }
                    }, false, true));
        }

        /**
         * Unfollowing needs confirmation; the dialog cannot be cancelled by tapping outside, so
         * only its two buttons close it.
         */
        private void showUnfollowDialog(PlayerList.Player player, int position, View view) {
            new MyAlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("确认不再关注？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", confirmView -> onUnfollowConfirmed(player, position, confirmView))
                    .create()
                    .show();
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.MyViewHolder holder, int position) {
            PlayerList.Player player = players.get(position);
            CommonUtil.loadImage(context, player.getHead(), holder.headImg);
            holder.userName.setText(player.getNickName());

            // When the list is someone else's, neither branch runs and both buttons keep the
            // visibility given in the follow_item layout.
            if (userSwitch) {
                if (player.isFollowFlag()) {
                    holder.alreadyFollow.setVisibility(View.VISIBLE);
                    holder.follow.setVisibility(View.GONE);
                } else {
                    holder.alreadyFollow.setVisibility(View.GONE);
                    holder.follow.setVisibility(View.VISIBLE);
                }
            }
            holder.followEachOther.setVisibility(View.GONE);
            holder.followGroup.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(v -> openPlayerInfo(player, v));
            holder.follow.setOnClickListener(v -> onFollowClick(player, position, v));
            holder.alreadyFollow.setOnClickListener(v -> showUnfollowDialog(player, position, v));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private RoundImageView headImg;
            private TextView userName;
            private ZoomButton alreadyFollow, follow, followEachOther;
            private Group followGroup;
            private TextView fansNum;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                headImg = itemView.findViewById(R.id.user_img);
                userName = itemView.findViewById(R.id.tv_user_name);
                alreadyFollow = itemView.findViewById(R.id.zb_already_follow);
                follow = itemView.findViewById(R.id.zb_follow);
                followEachOther = itemView.findViewById(R.id.zb_follow_each_other);
                followGroup = itemView.findViewById(R.id.group_follow);
                fansNum = itemView.findViewById(R.id.tv_fans_num);
            }
        }

        /**
         * Copies into the adapter's own list; a null argument leaves it empty, so getItemCount
         * returns 0.
         */
        public void setPlayers(List<PlayerList.Player> players) {
            this.players.clear();
            if (players != null)
                this.players.addAll(players);
        }
    }

    /**
     * Binds one page of recommended players and, unlike MyAdapter, always shows either the follow
     * or the already-followed button from the player's flag.
     */
    class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.MyViewHolder> {
        final Context context;

        private List<PlayerList.Player> players = new ArrayList<>();

        public RecommendAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecommendAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.user_item, parent, false);
            return new RecommendAdapter.MyViewHolder(view);
        }


        private void openPlayerInfo(PlayerList.Player player, View view) {
            Intent intent = new Intent(context, PlayerInfoActivity.class);
            intent.putExtra("playerId", player.getDid());
            startActivityForResult(intent, 1663);
        }

        private void onFollowClick(PlayerList.Player player, int position, View view) {
            follow(player.getDid(), position);
        }

        private void onUnfollowConfirmed(PlayerList.Player player, int position, View view) {
            follow(player.getDid(), position);
        }

        /**
         * Same follow flow as in MyAdapter, but the flag flipped belongs to the current page's own
         * copy, not to mRecommendPlayerList.
         */
        private void follow(String playerId, int position) {
            HttpMethods.getInstance(4)
                    .getDetailById(playerId, new ApiCallback<>(context, new ResponseListener<ResultOnly>() {
                        @Override
                        public void onNext(ResultOnly bean) {
                            if (bean != null) {
                                CommonUtil.handleCommon(bean.getCommon(), context);
                            }
                            CommonUtil.showToast("操作成功");
                            players.get(position).setFollowFlag(!players.get(position).isFollowFlag());
                            notifyDataSetChanged();
                            if (taskType != -1)
                                mTaskUtil.updateTask(taskType, -1, 0L);
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtil.log(this, "follow onError " + e.getMessage());
                        }
                    }, false, true));
        }

        private void showUnfollowDialog(PlayerList.Player player, int position, View view) {
            new MyAlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("确认不再关注？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", confirmView -> onUnfollowConfirmed(player, position, confirmView))
                    .create()
                    .show();
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecommendAdapter.MyViewHolder holder, int position) {
            PlayerList.Player player = players.get(position);
            CommonUtil.loadImage(context, player.getHead(), holder.headImg);
            holder.userName.setText(player.getNickName());

            if (player.isFollowFlag()) {
                holder.follow.setVisibility(View.GONE);
                holder.alreadyFollow.setVisibility(View.VISIBLE);
            } else {
                holder.follow.setVisibility(View.VISIBLE);
                holder.alreadyFollow.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(v -> openPlayerInfo(player, v));
            holder.follow.setOnClickListener(v -> onFollowClick(player, position, v));
            holder.alreadyFollow.setOnClickListener(v -> showUnfollowDialog(player, position, v));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private RoundImageView headImg;
            private TextView userName;
            private ZoomButton follow, alreadyFollow;
            private TextView fansNum;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                headImg = itemView.findViewById(R.id.user_img);
                userName = itemView.findViewById(R.id.tv_user_name);
                follow = itemView.findViewById(R.id.zb_follow);
                alreadyFollow = itemView.findViewById(R.id.zb_already_follow);
                fansNum = itemView.findViewById(R.id.tv_fans_num);
            }
        }

        public void setPlayers(List<PlayerList.Player> players) {
            this.players.clear();
            if (players != null)
                this.players.addAll(players);
        }
    }

    /**
     * Shows the next page, wrapping round with the modulo. For example, with 3 pages, clicks move
     * listsPosition to 1, 2, 3, which shows pages 1, 2 and 0. Nothing happens when there are no
     * pages.
     */
    public void reChange(View view) {
        if (lists.size() > 0) {
            listsPosition++;
            mRecommendAdapter.setPlayers(lists.get(listsPosition % lists.size()));
            mRecommendAdapter.notifyDataSetChanged();
        }
    }
}
