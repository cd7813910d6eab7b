/*
 * Shows one player's profile and lists, and reloads the profile and the first page of posts every
 * time the page resumes. The page is the user's own when playerId equals the stored id, which
 * hides both follow buttons. Following and unfollowing use one toggle request; each success flips
 * followChanged, sets the activity result from it and reloads the profile so that buttons and
 * counts follow the server. The games list is a field shared with the inner adapter, which
 * showInfo() refills before notifying it.
 */
package com.raldador.youzi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.adapter.PersonalDynamicsAdapter;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.GameForum;
import com.raldador.youzi.bean.PlayerInfo;
import com.raldador.youzi.bean.ResultOnly;
import com.raldador.youzi.databinding.ItemPlayerGamesBinding;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.widget.MyAlertDialog;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's page: head, name and details, fan and follow counts (to their lists), the follow
 * button (another player's page), the games played and the player's posts. Opened with
 * "playerId"; when the follow changed here, the result (request 1663) carries that playerId.
 */
public class PlayerInfoActivity extends BaseActivity {

    private String playerId;
    /**
     * Fixed in initViewBefore; a null playerId is never treated as self.
     */
    private boolean self;
    private PlayerInfo info;
    /** Whether the follow now differs from when the page opened. */
    private boolean followChanged;
    /**
     * Backing list of GamesAdapter; showInfo() clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    private final List<PlayerInfo.PlayerGame> games = new ArrayList<>();
    private GamesAdapter gamesAdapter;
    private PersonalDynamicsAdapter postsAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_player_info;
    }

    @Override
    public void initViewBefore() {
        playerId = getIntent().getStringExtra("playerId");
        self = playerId != null && playerId.equals(MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid()));
    }

    @Override
    public void initView() {
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(self ? "我的主页" : "TA的主页");
        findViewById(R.id.fans_count_layout).setOnClickListener(v -> openList(FansListActivity.class));
        findViewById(R.id.follow_count_layout).setOnClickListener(v -> openList(FollowListActivity.class));
        findViewById(R.id.player_follow).setOnClickListener(v -> follow());
        // Unfollowing asks first; the dialog closes only through its buttons, and confirming sends
        // the same toggle request as following.
        findViewById(R.id.player_already_follow).setOnClickListener(v -> new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("确认不再关注？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", confirm -> follow())
                .create().show());
        RecyclerView gameList = findViewById(R.id.player_games);
        gameList.setLayoutManager(new LinearLayoutManager(this));
        gamesAdapter = new GamesAdapter();
        gameList.setAdapter(gamesAdapter);
        RecyclerView postList = findViewById(R.id.player_posts);
        postList.setLayoutManager(new LinearLayoutManager(this));
        postsAdapter = new PersonalDynamicsAdapter(this, new ArrayList<>(), true, null);
        postList.setAdapter(postsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so coming back from the fan or follow lists shows current
        // counts and posts.
        loadInfo();
        loadPosts();
    }

    /** The first page of the player's posts, latest activity first. */
    private void loadPosts() {
        HttpMethods.getInstance(4).queryPostList(null, 1, 20, playerId, 0, new ApiCallback<>(this, new ResponseListener<GameForum>() {
            @Override
            public void onNext(GameForum forum) {
                postsAdapter.setTotal(forum.getTotal());
                // A null list becomes an empty one, so setNewData still replaces the previously
                // shown posts.
                postsAdapter.setNewData(forum.getList() == null ? new ArrayList<>() : forum.getList());
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.log(this, "loadPosts onError " + e.getMessage());
            }
        }));
    }

    private void openList(Class<?> list) {
        // The lists receive the shown player's id, not the viewer's.
        startActivity(new Intent(this, list).putExtra("playerId", playerId));
    }

    private void loadInfo() {
        HttpMethods.getInstance(4).getUserByDid(playerId, new ApiCallback<>(this, new ResponseListener<PlayerInfo>() {
            @Override
            public void onNext(PlayerInfo playerInfo) {
                info = playerInfo;
                showInfo();
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.showToast("加载失败：" + e.getMessage());
            }
        }));
    }

    private void showInfo() {
        CommonUtil.loadImage(this, info.getHead(), findViewById(R.id.player_head));
        ((TextView) findViewById(R.id.player_name)).setText(info.getNickName());
        List<String> details = new ArrayList<>();
        // Null or negative sex is left out; 1 reads as male and any other non-negative value as
        // female.
        if (info.getSex() != null && info.getSex() >= 0) {
            details.add(info.getSex() == 1 ? "男" : "女");
        }
        // Empty parts are skipped: sex 1, a constellation and an empty address give 男, then " · ",
        // then the constellation.
        for (String detail : new String[]{info.getConstellation(), info.getAddress()}) {
            if (!TextUtils.isEmpty(detail)) {
                details.add(detail);
            }
        }
        ((TextView) findViewById(R.id.player_details)).setText(TextUtils.join(" · ", details));
        ((TextView) findViewById(R.id.fans_count)).setText(String.valueOf(info.getFansCount()));
        ((TextView) findViewById(R.id.follow_count)).setText(String.valueOf(info.getFollowCount()));
        // For another player exactly one button shows: the already-followed one when followFlag is
        // true, otherwise the follow one; on one's own page both are gone.
        findViewById(R.id.player_follow).setVisibility(self || info.getFollowFlag() ? View.GONE : View.VISIBLE);
        findViewById(R.id.player_already_follow).setVisibility(!self && info.getFollowFlag() ? View.VISIBLE : View.GONE);
        games.clear();
        if (info.getList() != null) {
            games.addAll(info.getList());
        }
        gamesAdapter.notifyDataSetChanged();
    }

    /** The same request follows and unfollows. */
    private void follow() {
        HttpMethods.getInstance(4).getDetailById(playerId, new ApiCallback<>(this, new ResponseListener<ResultOnly>() {
            @Override
            public void onNext(ResultOnly result) {
                // A null result still counts as success; its common part is handled only when
                // present.
                if (result != null) {
                    CommonUtil.handleCommon(result.getCommon(), PlayerInfoActivity.this);
                }
                CommonUtil.showToast("操作成功");
                // Flipping tracks the net change: following then unfollowing returns followChanged
                // to false and the result to RESULT_CANCELED, so the caller sees no change.
                followChanged = !followChanged;
                if (followChanged) {
                    setResult(RESULT_OK, new Intent().putExtra("playerId", playerId));
                } else {
                    setResult(RESULT_CANCELED);
                }
                // The reload brings the new followFlag and fan count, which swaps the visible
                // button.
                loadInfo();
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.log(this, "follow onError " + e.getMessage());
            }
        }, false, true));
    }

    /**
     * Binds one row per entry of the activity's games list; each row's button opens that game.
     */
    private class GamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // inflated row.
            return new RecyclerView.ViewHolder(ItemPlayerGamesBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The binding is rebuilt from the recycled row on every bind rather than kept in the
            // holder.
            ItemPlayerGamesBinding b = ItemPlayerGamesBinding.bind(holder.itemView);
            PlayerInfo.PlayerGame game = games.get(position);
            CommonUtil.loadImage(PlayerInfoActivity.this, game.getGame().getRoundIcon(), b.appIcon);
            b.appName.setText(game.getGame().getName());
            b.appPlayButton.setOnClickListener(v -> {
                // openGame takes a Game, so one is built around the played game with its id copied
                // alongside.
                Game play = new Game();
                play.setGame(game.getGame());
                play.setGameId(game.getGame().getId());
                CommonUtil.openGame(PlayerInfoActivity.this, -1, play);
            });
        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }
}
