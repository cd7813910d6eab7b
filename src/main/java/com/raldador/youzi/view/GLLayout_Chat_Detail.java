/*
 * Shows one chat room: messages fetched on construction feed ChatDetailAdapter, and the send
 * button posts the input with its @ mentions and the message being replied to. After every fetch
 * or send, shown() raises maxMessageId to the highest id in the adapter, scrolls to the bottom and
 * stores that id for the room under "chetRoomsIdMap1" in MMKV. The adapter is handed this view,
 * and setReplyInfo and setAtUser are the public ways to set a reply target or insert a mention.
 */
package com.raldador.youzi.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.ChatDetail;
import com.raldador.youzi.bean.ChetRoomsIdMap;
import com.raldador.youzi.bean.ChetRoomsInfo;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.widget.MentionSpan;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One chat room: its messages (ChatDetailAdapter), the input with @ mentions and the message being
 * replied to. The id of the last message shown is kept per room in MMKV "chetRoomsIdMap1", from
 * which the room list counts the unread ones.
 */
public class GLLayout_Chat_Detail extends FrameLayout {

    private final ChetRoomsInfo.ChatRootsBean chatRootsBean;
    private final ChatDetailAdapter adapter;
    private final RecyclerView recyclerView;
    private final EditText input;
    private final View replyLayout;
    private final TextView replyText;
    /**
     * Sent along with the next message; cleared after a successful send or by the cancel button.
     */
    private ChatDetail.MessagesBean replyInfo;
    /**
     * Highest message id seen so far; it starts at 0, only grows, and is sent with each message.
     */
    private long maxMessageId;

    /** A mentioned member: the did sent in atDids and the name shown after "@". */
    public static class AtBean {
        private final String did;
        private final String userName;

        public AtBean(String did, String userName) {
            this.did = did;
            this.userName = userName;
        }

        public String getDid() {
            return did;
        }

        public String getUserName() {
            return userName;
        }
    }

    public GLLayout_Chat_Detail(Context context, ChetRoomsInfo.ChatRootsBean chatRootsBean) {
        super(context);
        this.chatRootsBean = chatRootsBean;
        LayoutInflater.from(context).inflate(R.layout.layout_chat_detail, this, true);
        recyclerView = findViewById(R.id.chat_recycler);
        input = findViewById(R.id.chat_input);
        replyLayout = findViewById(R.id.reply_layout);
        replyText = findViewById(R.id.reply_text);
        adapter = new ChatDetailAdapter(context, chatRootsBean, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.reply_cancel).setOnClickListener(v -> setReplyInfo(null));
        findViewById(R.id.chat_send).setOnClickListener(v -> send());
        loadMessages();
    }

    private void loadMessages() {
        // Errors are dropped silently, so a failed load leaves the room empty until a send
        // succeeds.
        HttpMethods.getInstance(6).getChatMessages(chatRootsBean.getId(), 0,
                new ApiCallback<>(getContext(), new ResponseListener<ChatDetail>() {
                    @Override
                    public void onNext(ChatDetail chatDetail) {
                        adapter.appendFirstMessageList(messages(chatDetail));
                        shown();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    private void send() {
        Editable editable = input.getText();
        String text = editable.toString();
        StringBuilder atDids = new StringBuilder();
        // Collects the mentioned dids; two mentions, for example, give two dids joined by a comma.
        for (MentionSpan span : editable.getSpans(0, editable.length(), MentionSpan.class)) {
            // the mention is sent as its did, not as the text it covers
            int start = editable.getSpanStart(span), end = editable.getSpanEnd(span);
            // String.replace swaps every occurrence of the span's covered text in the whole
            // message, not only the span's own range.
            text = text.replace(editable.subSequence(start, end).toString(), "@" + span.getAtBean().getUserName() + " ");
            if (atDids.length() > 0) atDids.append(',');
            atDids.append(span.getAtBean().getDid());
        }
        // The check runs after the mention rewrite, so input of only spaces is refused with a
        // toast and sends no request.
        if (TextUtils.isEmpty(text.trim())) {
            CommonUtil.showToast("请输入内容");
            return;
        }
        // The trimmed text, the joined dids, the reply target and maxMessageId go out in one
        // request.
        HttpMethods.getInstance(6).sendChatMessage(chatRootsBean.getId(), text.trim(), "", "", atDids.toString(),
                replyInfo, maxMessageId, 0, new ApiCallback<>(getContext(), new ResponseListener<ChatDetail>() {
                    @Override
                    public void onNext(ChatDetail chatDetail) {
                        // Input and reply are reset only on success, so a failed send keeps the
                        // draft for another try.
                        input.setText("");
                        setReplyInfo(null);
                        adapter.appendMessageList(messages(chatDetail));
                        shown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.showToast("发送失败");
                    }
                }));
    }

    /**
     * Copies the response's messages into a new list; a null response or message list gives an
     * empty list rather than null.
     */
    private static ArrayList<ChatDetail.MessagesBean> messages(ChatDetail chatDetail) {
        ArrayList<ChatDetail.MessagesBean> list = new ArrayList<>();
        if (chatDetail != null && chatDetail.getMessages() != null) list.addAll(chatDetail.getMessages());
        return list;
    }

    /** Shows the newest message and keeps its id as read for this room. */
    private void shown() {
        // Scans the adapter's real message list rather than just the new batch, so the maximum
        // covers every message the adapter holds.
        for (ChatDetail.MessagesBean m : adapter.getMRealMessageList()) {
            if (m != null && m.getId() > maxMessageId) maxMessageId = m.getId();
        }
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0) recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        ChetRoomsIdMap idMap = MMKV.defaultMMKV().decodeParcelable("chetRoomsIdMap1", ChetRoomsIdMap.class);
        if (idMap == null) idMap = new ChetRoomsIdMap();
        // The stored map is copied before the put, and a missing record or map starts empty, so
        // other rooms' ids are kept; e.g. stored {3=10} with room 5 at 42 is saved as {3=10,
        // 5=42}.
        Map<Integer, Long> map = idMap.getRoomsIdMap() == null ? new HashMap<>() : new HashMap<>(idMap.getRoomsIdMap());
        map.put(chatRootsBean.getId(), maxMessageId);
        idMap.setRoomsIdMap(map);
        MMKV.defaultMMKV().encode("chetRoomsIdMap1", idMap);
    }

    /** The message to answer (null: none); shown above the input until sent or cancelled. */
    public void setReplyInfo(ChatDetail.MessagesBean message) {
        replyInfo = message;
        if (message == null) {
            replyLayout.setVisibility(View.GONE);
            return;
        }
        replyLayout.setVisibility(View.VISIBLE);
        // Messages with empty text are labelled with a placeholder in place of their text.
        replyText.setText(message.getNickname() + ":" + (TextUtils.isEmpty(message.getText()) ? "[图片]" : message.getText()));
    }

    /** Puts "@name" for the message's sender into the input, as one span. */
    public void setAtUser(ChatDetail.MessagesBean message) {
        AtBean bean = new AtBean(message.getDid(), message.getNickname());
        SpannableString at = new SpannableString("@" + bean.getUserName() + " ");
        // EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge out of the span, so send()
        // rewrites only the "@name " it covers.
        at.setSpan(new MentionSpan(getContext(), bean, input.getTextSize()), 0, at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A negative selection start means there is no cursor, so the mention goes at the end.
        input.getText().insert(input.getSelectionStart() < 0 ? input.length() : input.getSelectionStart(), at);
        input.requestFocus();
    }
}
