/*
 * Lists the chat rooms, shows one room at a time in the chat_room frame, and shows the day's lucky
 * ranking in a dialog. onCreate opens the room passed in at once. loadRooms then merges the
 * server's room ids into the map saved under MMKV key "chetRoomsIdMap1", and only after that asks
 * for the room list. That reply fills rooms and, when no room was passed, opens the first one.
 * loadRooms and RoomAdapter share rooms, and chatRootsBean, set only by openRoom, records which
 * room is showing.
 */
package com.raldador.youzi.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.ChetRoomsIdList;
import com.raldador.youzi.bean.ChetRoomsIdMap;
import com.raldador.youzi.bean.ChetRoomsInfo;
import com.raldador.youzi.bean.LuckyRank;
import com.raldador.youzi.databinding.ItemChetRoomsBinding;
import com.raldador.youzi.databinding.LayoutLuckyRankBinding;
import com.raldador.youzi.databinding.LayoutMyLuckyRankBinding;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.view.GLLayout_Chat_Detail;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat rooms ("ChatRootsBean": the room to open, else the first): the room list with the
 * unread counts since the last message read in each (MMKV "chetRoomsIdMap1"), the open room
 * (GLLayout_Chat_Detail) and the day's lucky ranking.
 */
public class ChatDetailActivity extends AppCompatActivity {

    /**
     * Null until openRoom runs; loadRooms checks it, so a room already open, from the intent or a
     * tap, is not replaced by the first room of the list.
     */
    private ChetRoomsInfo.ChatRootsBean chatRootsBean;
    /**
     * Backs RoomAdapter; it is emptied and refilled as a whole on each list reply, never edited
     * row by row.
     */
    private final List<ChetRoomsInfo.ChatRootsBean> rooms = new ArrayList<>();
    private RoomAdapter roomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        // Null when the caller passed no room; then the first room of the list opens once the list
        // arrives.
        chatRootsBean = (ChetRoomsInfo.ChatRootsBean) getIntent().getSerializableExtra("ChatRootsBean");
        findViewById(R.id.chat_back).setOnClickListener(v -> finish());
        findViewById(R.id.chat_lucky_rank).setOnClickListener(v -> showLuckyRank());
        RecyclerView roomList = findViewById(R.id.recycleView_chetRooms);
        roomAdapter = new RoomAdapter();
        roomList.setLayoutManager(new LinearLayoutManager(this));
        roomList.setAdapter(roomAdapter);
        // The passed room shows before any network reply; loadRooms still runs to fill the list.
        if (chatRootsBean != null) openRoom(chatRootsBean);
        loadRooms();
    }

    /** chatroom/ids first: a room not seen yet counts from its first message; then chatroom/list. */
    private void loadRooms() {
        HttpMethods.getInstance(6).getNotifications(new ApiCallback<>(this, new ResponseListener<ChetRoomsIdList>() {
            @Override
            public void onNext(ChetRoomsIdList idList) {
                // decodeParcelable gives null when nothing is saved under the key; the next line
                // then starts from an empty map.
                ChetRoomsIdMap idMap = MMKV.defaultMMKV().decodeParcelable("chetRoomsIdMap1", ChetRoomsIdMap.class);
                if (idMap == null) idMap = new ChetRoomsIdMap();
                // Works on a new HashMap, empty when the bean holds none, so the puts below never
                // go into the bean's own map.
                Map<Integer, Long> map = idMap.getRoomsIdMap() == null ? new HashMap<>() : new HashMap<>(idMap.getRoomsIdMap());
                if (idList != null && idList.getIds() != null) {
                    for (Integer id : idList.getIds()) {
                        // Saved values are kept and only unseen ids get 0: saved {5=120} with ids
                        // [5, 9] becomes {5=120, 9=0}. A null id list leaves the map as saved.
                        if (!map.containsKey(id)) map.put(id, 0L);
                    }
                }
                idMap.setRoomsIdMap(map);
                // Saved before the list is asked for, so the map holds every id the server just
                // named even if the list request fails.
                MMKV.defaultMMKV().encode("chetRoomsIdMap1", idMap);
                // The list request starts only inside the ids reply; if the ids request fails, the
                // toast below shows and no list is asked for.
                HttpMethods.getInstance(6).reportRoomIds(new ApiCallback<>(ChatDetailActivity.this,
                        new ResponseListener<ChetRoomsInfo>() {
                            @Override
                            public void onNext(ChetRoomsInfo info) {
                                rooms.clear();
                                if (info != null && info.getChatRoots() != null) rooms.addAll(info.getChatRoots());
                                roomAdapter.notifyDataSetChanged();
                                // Opens the first room only when none is open; an empty list opens
                                // nothing.
                                if (chatRootsBean == null && !rooms.isEmpty()) openRoom(rooms.get(0));
                            }

                            // A failed list request keeps the rows already shown.
                            @Override
                            public void onError(Throwable e) {
                            }
                        }));
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.showToast("聊天室加载失败");
            }
        }));
    }

    /**
     * Clears the frame first, so exactly one GLLayout_Chat_Detail is in it; each call builds a new
     * one, even for the room already open.
     */
    private void openRoom(ChetRoomsInfo.ChatRootsBean room) {
        chatRootsBean = room;
        ((TextView) findViewById(R.id.chat_title)).setText(room.getName());
        FrameLayout container = findViewById(R.id.chat_room);
        container.removeAllViews();
        container.addView(new GLLayout_Chat_Detail(this, room));
    }

    /**
     * Asks the server on every tap and builds a new dialog from the reply; on error no dialog
     * shows.
     */
    private void showLuckyRank() {
        HttpMethods.getInstance(6).getAllItems(new ApiCallback<>(this, new ResponseListener<LuckyRank>() {
            @Override
            public void onNext(LuckyRank rank) {
                LayoutLuckyRankBinding binding = LayoutLuckyRankBinding.inflate(getLayoutInflater());
                // A null reply or a null list counts as an empty ranking.
                List<LuckyRank.RankBean> list = rank == null || rank.getList() == null ? new ArrayList<>() : rank.getList();
                binding.noRankGroup.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                binding.noRankText.setText("今天还没有人抽到运势");
                binding.noRankText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                LayoutMyLuckyRankBinding mine = binding.infoLayout;
                // Example: myRank 3 shows "3"; a myRank of 0 or less, or a null reply, shows the
                // unranked text.
                mine.rankingOrderText.setText(rank != null && rank.getMyRank() > 0 ? String.valueOf(rank.getMyRank()) : "未上榜");
                mine.luckyNum.setText(String.valueOf(rank == null ? 0 : rank.getMyLuckyNum()));
                binding.rankRecyclerView.setLayoutManager(new LinearLayoutManager(ChatDetailActivity.this));
                binding.rankRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    @NonNull
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        // Ranking rows reuse the layout of the user's own line
                        // (LayoutMyLuckyRankBinding).
                        return new RecyclerView.ViewHolder(LayoutMyLuckyRankBinding.inflate(getLayoutInflater(), parent, false).getRoot()) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                        // bind looks the views up again on each bind rather than keeping them in
                        // the holder.
                        LayoutMyLuckyRankBinding row = LayoutMyLuckyRankBinding.bind(holder.itemView);
                        LuckyRank.RankBean bean = list.get(position);
                        row.rankingOrderText.setText(String.valueOf(bean.getRank()));
                        row.userName.setText(bean.getNickName());
                        row.luckyNum.setText(String.valueOf(bean.getLuckyNum()));
                        CommonUtil.loadImage(ChatDetailActivity.this, bean.getHead(), row.headImg);
                    }

                    @Override
                    public int getItemCount() {
                        return list.size();
                    }
                });
                new AlertDialog.Builder(ChatDetailActivity.this).setTitle("幸运榜").setView(binding.getRoot()).show();
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    /**
     * Rows of rooms; each row's click opens its room beside the list.
     */
    private class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(ItemChetRoomsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemChetRoomsBinding binding = ItemChetRoomsBinding.bind(holder.itemView);
            ChetRoomsInfo.ChatRootsBean room = rooms.get(position);
            binding.roomName.setText(room.getName());
            CommonUtil.loadImage(ChatDetailActivity.this, room.getIcon(), binding.roomIcon);
            binding.latestUserName.setText(room.getLatestUserName());
            binding.latestUserMsg.setText(room.getLatestUserMsg());
            binding.unreadNum.setBubbleNum(room.getUnreadNum());
            binding.atMe.setVisibility(room.isAtMe() ? View.VISIBLE : View.GONE);
            // isAtMe alone decides whether the label shows; its text is the same for every row.
            binding.atMe.setText("[有人@我]");
            // Tapping a row opens that room in the frame; the list itself does not change.
            holder.itemView.setOnClickListener(v -> openRoom(room));
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }
}
