/*
 * Sends one reply to a forum post with addReply and, once the server has taken it, returns
 * RESULT_OK to the caller and closes. The sender id comes from MMKV "umid", falling back to
 * MyApplication.getDid(), and the nickname comes from the saved UserInfo. The post comes from the
 * intent's "postId" and "did" extras.
 */
package com.raldador.youzi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.PostBean;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.util.CommonUtil;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

/**
 * Writes a reply to a forum post. Opened with the post's "did" and "postId" and its "position" in
 * the caller's list; the result carries that position once the reply is saved.
 */
public class CommentActivity extends BaseActivity {

    private EditText content;

    @Override
    public int getContentId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initView() {
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("评论");
        content = findViewById(R.id.comment_content);
        findViewById(R.id.comment_send).setOnClickListener(v -> send());
    }

    private void send() {
        // Trimmed, so text of only spaces counts as empty and nothing is sent.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            CommonUtil.showToast("请输入评论内容");
            return;
        }
        String myDid = MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid());
        // With no saved user info, the reply goes out with an empty nickname.
        UserInfo me = MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo.class);
        Intent intent = getIntent();
        HttpMethods.getInstance(4).addReply(myDid, 1, intent.getLongExtra("postId", 0), 0, 0,
                intent.getStringExtra("did"), "", text, me == null ? "" : me.getNickName(), 0, "",
                new ApiCallback<>(this, new ResponseListener<PostBean>() {
                    @Override
                    public void onNext(PostBean post) {
                        CommonUtil.showToast("评论成功");
                        // Returns the caller's own "position" extra unchanged, or -1 when the
                        // caller passed none.
                        setResult(RESULT_OK, new Intent().putExtra("position", intent.getIntExtra("position", -1)));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with the text kept, so the user can
                        // send again.
                        CommonUtil.showToast("评论失败：" + e.getMessage());
                    }
                }, false, true));
    }
}
