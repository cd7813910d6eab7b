/*
 * Shows the fan list for the player whose id arrives in the "playerId" extra, and lets the
 * signed-in user follow or unfollow fans when the list is their own. initViewBefore compares that
 * id with the stored umid to set userSwitch and fetches the list; initView builds the title,
 * adapter and task listener, and onNewIntent reruns both in that order for a new player. Fetched
 * players are kept in mPlayerList and copied into the adapter by setData. Follow toggles and
 * results from the player screen flip followFlag on the same Player objects and redraw the list.
 * Successful follow actions also report progress to TaskUtil once a task type has arrived over
 * RxBus.
 */
package com.raldador.youzi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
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
import java.util.List;

public class FansListActivity extends BaseActivity {

    private RecyclerView fansRecycler;
    private String playerId;

    @Override
    public int getContentId() {
        return R.layout.act_fan_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        TextView tvTile = findViewById(R.id.common_title);
        // Relies on userSwitch having been set by initViewBefore.
        tvTile.setText(userSwitch ? "我的粉丝" : "TA的粉丝");
        fansRecycler = findViewById(R.id.fans_recycler);
        noRecord = findViewById(R.id.no_record);
        mAdapter = new MyAdapter(this);
        fansRecycler.setAdapter(mAdapter);
        // One column, so the grid behaves as a vertical list.
        ScrollGridLayoutManager mGridLayoutManager = new ScrollGridLayoutManager(this, 1, true);
        fansRecycler.setLayoutManager(mGridLayoutManager);
        mTaskUtil = new TaskUtil(this);
        // Drops a subscription left over from an earlier initView call, such as one made by
        // onNewIntent, before subscribing again, so only one listener updates taskType.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = RxBus.getDefault().toObservable(TaskInfo.class)
                .subscribe(task -> taskType = mTaskUtil.getTaskType(task, 13));
        mTaskUtil.loadTasks();
    }

    @Override
    public void initViewBefore() {
        String umid = MMKV.defaultMMKV().decodeString("umid");
        playerId = getIntent().getStringExtra("playerId");
        // userSwitch is true only when viewing the signed-in user's own fans; it chooses the title
        // and whether follow buttons are configured.
        userSwitch = playerId.equals(umid);
        getFansList();
    }


    private Subscription mSubscription;
    private TaskUtil mTaskUtil;
    private int taskType = -1;

    private void getFansList() {
        HttpMethods.getInstance(4).getNoteDetailById(playerId, new ApiCallback<>(this, new ResponseListener<PlayerList>() {
            @Override
            public void onNext(PlayerList apiPagingResponse) {
                // The list is cleared before the response is checked, so a null response ends up
                // showing the empty view; an error leaves the previous list in place.
                mPlayerList.clear();
                if (apiPagingResponse != null) {
                    CommonUtil.handleCommon(apiPagingResponse.getCommon(), FansListActivity.this);
                    if (apiPagingResponse.getList() != null) {
                        mPlayerList.addAll(apiPagingResponse.getList());
                    }
                }
                setData(mPlayerList);
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.log(this, "getFansList onError " + e.getMessage());
            }
        }, false, false));
    }

    /**
     * Shows the empty placeholder for null or empty input, then hands the list to the adapter,
     * which copies it into its own list.
     */
    private void setData(List<PlayerList.Player> videoIdList) {
        if (videoIdList != null && videoIdList.size() > 0) {
            noRecord.setVisibility(View.GONE);
        } else {
            noRecord.setVisibility(View.VISIBLE);
        }
        mAdapter.setPlayers(videoIdList);
        mAdapter.notifyDataSetChanged();
    }

    private TextView noRecord;
    private ArrayList<PlayerList.Player> mPlayerList = new ArrayList<>();
    private MyAdapter mAdapter;
    private boolean userSwitch = false;

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        final Context context;
        private ArrayList<PlayerList.Player> players = new ArrayList<>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        private void onItemClick(PlayerList.Player player, View v) {
            Intent intent = new Intent(context, PlayerInfoActivity.class);
            intent.putExtra("playerId", player.getDid());
            // Request code 1663 is matched in onActivityResult, which uses the returned playerId
            // to flip that fan's follow state.
            startActivityForResult(intent, 1663);
        }

        private void onFollowClick(PlayerList.Player player, int position, View v) {
            follow(player.getDid(), position);
        }

        private void onAlreadyFollowClick(PlayerList.Player player, int position, View v) {
            showUnfollowDialog(player.getDid(), position);
        }


        /**
         * A follow and a confirmed unfollow both end here; on success the flag at position is
         * inverted, so the same request serves either direction. The adapter's list holds the same
         * Player objects as mPlayerList, so the toggle is seen in both.
         */
        private void follow(String did, int position) {
            HttpMethods.getInstance(4).getDetailById(did, new ApiCallback<>(context, new ResponseListener<ResultOnly>() {
                @Override
                public void onNext(ResultOnly apiResponse) {
                    if (apiResponse != null) {
                        CommonUtil.handleCommon(apiResponse.getCommon(), context);
                    }
                    CommonUtil.showToast("操作成功");
                    players.get(position).setFollowFlag(!players.get(position).isFollowFlag());
                    notifyDataSetChanged();
                    // Task progress is reported only after a task type was received, with -1 and
                    // 0L as the remaining arguments.
                    if (taskType != -1) {
                        mTaskUtil.updateTask(taskType, -1, 0L);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    CommonUtil.log(this, "follow onError " + e.getMessage());
                }
            }, false, true));
        }

        private void onUnfollowConfirm(String did, int position, View v) {
            follow(did, position);
        }

        private void showUnfollowDialog(String did, int position) {
            new MyAlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("确认不再关注？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", v -> onUnfollowConfirm(did, position, v))
                    .create()
                    .show();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            PlayerList.Player fan = players.get(position);
            CommonUtil.loadImage(context, fan.getHead(), holder.headImg);
            holder.userName.setText(fan.getNickName());
            // Follow buttons are configured only on the user's own fan list; otherwise they keep
            // the visibility they were inflated with.
            if (userSwitch) {
                if (fan.isFollowFlag()) {
                    holder.alreadyFollow.setVisibility(View.VISIBLE);
                    holder.follow.setVisibility(View.GONE);
                    if (fan.isMutuallyFlag()) {
                        holder.alreadyFollow.setText("互相关注");
                    } else {
                        holder.alreadyFollow.setText("已关注");
                    }
                } else {
                    holder.alreadyFollow.setVisibility(View.GONE);
                    holder.follow.setVisibility(View.VISIBLE);
                }
            }

            holder.itemView.setOnClickListener(v -> onItemClick(fan, v));

            // position is captured at bind time and later indexes players inside follow.
            holder.follow.setOnClickListener(v -> onFollowClick(fan, position, v));

            holder.alreadyFollow.setOnClickListener(v -> onAlreadyFollowClick(fan, position, v));
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_play_record_rec, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        /**
         * Copies references into the adapter's own list, so clearing the caller's list later does
         * not empty the adapter until setPlayers runs again.
         */
        public void setPlayers(List<PlayerList.Player> players) {
            this.players.clear();
            if (players != null) {
                this.players.addAll(players);
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private RoundImageView headImg;
            private TextView userName;
            private ZoomButton follow;
            private ZoomButton alreadyFollow;
            private TextView fansNum;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                headImg = itemView.findViewById(R.id.user_head_img);
                userName = itemView.findViewById(R.id.user_name);
                alreadyFollow = itemView.findViewById(R.id.already_follow);
                follow = itemView.findViewById(R.id.follow);
                fansNum = itemView.findViewById(R.id.fans_num);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonUtil.log(this, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (requestCode == 1663) {
            // Without result data playerId stays empty and no fan matches; getStringExtra may also
            // return null, which equals never matches.
            String playerId = "";
            if (data != null) {
                playerId = data.getStringExtra("playerId");
            }
            // Every fan with the returned id has its flag inverted regardless of resultCode; for
            // example, a returned "p1" whose fan has followFlag true becomes false, and setData
            // then redraws.
            for (PlayerList.Player player : mPlayerList) {
                if (player.getDid() != null && player.getDid().equals(playerId)) {
                    player.setFollowFlag(!player.isFollowFlag());
                }
            }
            setData(mPlayerList);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes so RxBus events stop updating taskType once the activity is destroyed.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, which initViewBefore reads for the new
        // playerId before initView rebuilds the screen.
        setIntent(intent);
        initViewBefore();
        initView();
    }
}
