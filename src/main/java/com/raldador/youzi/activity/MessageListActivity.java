/*
 * Shows the user's message inbox, kept locally in MMKV under "msgList" and topped up from the
 * server on each open. initViewBefore loads the stored list, prunes old messages at most once per
 * seven days, then requests messages newer than the stored "maxMessageId". The response is
 * prepended to the shared mMsgList field, persisted, and the "hasNewMessage" flag is cleared. The
 * adapter reads that same field on every call instead of holding a copy. A click marks the item
 * read, saves the whole list again and opens a detail screen, a page or a web view depending on
 * the message type.
 */
package com.raldador.youzi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.MsgList;
import com.raldador.youzi.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.Map;

public class MessageListActivity extends BaseActivity {
    private RecyclerView messageRecyclerView;
    private MessageAdapter mAdapter;

    private MsgList mMsgList;
    /**
     * Passed to removeOldMsg as the age limit; the time gate in deleteOldMessage uses its own
     * literal seven-day span.
     */
    private static final int DAY_REMOVE_OLD_MESSAGE = 7;

    @Override
    public int getContentId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initViewBefore() {
        // Loading first matters: deleteOldMessage needs a list to prune, and the fetch callback
        // prepends to whatever list is loaded here.
        getLocalMessage();
        deleteOldMessage();
        getMessageList();
    }

    private void deleteOldMessage() {
        // Defaults to 0, so the first run that has a stored list always passes the gate;
        // 7*24*60*60*1000 is 604,800,000 ms, which fits in an int.
        long deleteTime = MMKV.defaultMMKV().decodeLong("deleteTime", 0);
        long currentTime = System.currentTimeMillis();
        // With no stored list, neither pruning nor the timestamp update happens, so the next open
        // checks again.
        if (currentTime - deleteTime > 7 * 24 * 60 * 60 * 1000 && mMsgList != null) { // 大于7天，删除7天前的消息
            mMsgList.removeOldMsg(DAY_REMOVE_OLD_MESSAGE);
            // Writes the pruned list back so removed messages stay removed on later opens.
            MMKV.defaultMMKV().encode("msgList", mMsgList);
            MMKV.defaultMMKV().encode("deleteTime", currentTime);
        }
    }

    private void getLocalMessage() {
        // Null when nothing has been stored yet; every later reader checks for that.
        mMsgList = MMKV.defaultMMKV().decodeParcelable("msgList", MsgList.class);
    }

    private void getMessageList() {
        // Starts from 0 when no id has been stored; a response without commonDTO keeps the
        // stored id.
        long maxMessageId = MMKV.defaultMMKV().decodeLong("maxMessageId", 0);
        // The callback runs after the response arrives, and onNext uses mAdapter, which is
        // assigned only in initView.
        HttpMethods.getInstance(4).fetchMessages(maxMessageId, new ApiCallback<>(this, new ResponseListener<MsgList>() {
            @Override
            public void onNext(MsgList data) {
                // A null response or null list leaves storage, maxMessageId and the hasNewMessage
                // flag untouched; onError also does nothing, so the screen keeps the local list.
                if (data != null && data.getList() != null) {
                    CommonUtil.handleCommon(data.getCommonDTO(), MessageListActivity.this);
                    if (mMsgList != null && mMsgList.getList() != null) {
                        // 从服务端拿到的消息，放在原来的消息列表的前面
                        mMsgList.setCommonDTO(data.getCommonDTO());
                        // Index 0 places the fetched batch, in the server's order, ahead of every
                        // stored message.
                        mMsgList.getList().addAll(0, data.getList());
                    } else {    // 没有就直接赋值
                        mMsgList = new MsgList();
                        mMsgList.setCommonDTO(data.getCommonDTO());
                        mMsgList.setList(data.getList());
                    }
                    MMKV.defaultMMKV().encode("msgList", mMsgList);     // 保存到本地
                    // Storing the new high-water id makes the next fetch ask only for later
                    // messages.
                    MMKV.defaultMMKV().encode("maxMessageId", data.getCommonDTO() == null? maxMessageId : data.getCommonDTO().getMaxMessageId());
                    MMKV.defaultMMKV().encode("hasNewMessage", false);
                    // A full refresh is used because inserting at the front shifts every existing
                    // position.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    @Override
    public void initView() {
        findViewById(R.id.topBack).setOnClickListener(v -> finish());
        ((TextView)findViewById(R.id.topName)).setText("我的消息");

        messageRecyclerView = findViewById(R.id.messageRecyclerView);
        // The adapter has no list of its own, so replacing mMsgList in the fetch callback is
        // visible to it on the next notify.
        mAdapter = new MessageAdapter(this);
        messageRecyclerView.setAdapter(mAdapter);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder>{
        final Context context;

        public MessageAdapter(Context context){
            this.context = context;
        }

        /**
         * Type 0 opens the detail screen with the message attached, and type 1 opens
         * DebrisActivity only when businessType is 1. Type 2 reads "url" from the businessParams
         * JSON map and passes it, possibly null, to the web screen. Other types do nothing.
         */
        private void openMessage(MsgList.Msg msgItem) {
            Gson gson = new Gson();
            if(msgItem.getType() == 0) {
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                intent.putExtra("msg", msgItem);
                context.startActivity(intent);
            } else if(msgItem.getType() == 1) {  // 打开页面
                if(msgItem.getBusinessType() == 1) {
                    context.startActivity(new Intent(context, DebrisActivity.class));
                }
            }else if(msgItem.getType() == 2) {  // 打开网页
                Map<String, String> msgInfo = gson.fromJson(msgItem.getBusinessParams(), new TypeToken<Map<String, String>>(){}.getType());
                String url = null;
                if(msgInfo != null) {
                    url = msgInfo.get("url");
                }
                Intent intent = new Intent(context, WebComActivity.class);
                intent.putExtra("PageUrl", url);
                context.startActivity(intent);
            }
        }

        private void onMessageClick(MsgList.Msg msgItem, MyViewHolder holder, View v) {
            // Only the first click on an unread item writes to storage; the whole list is
            // re-encoded because the item lives inside mMsgList.
            if (!msgItem.isRead()) {
                msgItem.setRead(true);
                MMKV.defaultMMKV().encode("msgList", mMsgList);
                // Rebinding this row hides the unread marker.
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            }
            // Runs on every click, read or not.
            openMessage(msgItem);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Guards positions beyond the list, for example while it is null before the first
            // load.
            if(mMsgList == null
                    || mMsgList.getList() == null
                    || mMsgList.getList().size() <= position) {
                return;
            }

            MsgList.Msg msgItem = mMsgList.getList().get(position);

            // Visibility is set in both branches because recycled holders keep the previous row's
            // state.
            if (!msgItem.isRead()) {
                holder.isNewMessage.setVisibility(View.VISIBLE);
            } else {
                holder.isNewMessage.setVisibility(View.GONE);
            }
            holder.timeText.setText(CommonUtil.formatTime(msgItem.getCreateDt()));
            holder.titleText.setText(msgItem.getTitle());
            holder.contentText.setText(msgItem.getIntro());

            // 处理消息点击
            holder.itemView.setOnClickListener(v -> onMessageClick(msgItem, holder, v));
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.fragment_message_item_view, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // An empty screen is shown when nothing is stored and no fetch has succeeded yet.
            if(mMsgList == null
                    || mMsgList.getList() == null) {
                return 0;
            }
            return mMsgList.getList().size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{

            private ImageView messageImg;
            private ImageView isNewMessage;
            private TextView timeText;
            private TextView titleText;
            private TextView contentText;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                messageImg = itemView.findViewById(R.id.messageImg);
                isNewMessage = itemView.findViewById(R.id.newMassage);
                timeText = itemView.findViewById(R.id.time);
                titleText = itemView.findViewById(R.id.title);
                contentText = itemView.findViewById(R.id.content);
            }
        }
    }
}
