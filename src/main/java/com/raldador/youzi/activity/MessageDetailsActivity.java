package com.raldador.youzi.activity;

import android.widget.TextView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.MsgList;
import com.raldador.youzi.util.CommonUtil;

/**
 * One message of the message list in full: its title, time and text. Opened with the message as
 * the "msg" extra.
 */
public class MessageDetailsActivity extends BaseActivity {

    private MsgList.Msg msg;

    @Override
    public int getContentId() {
        return R.layout.activity_message_details;
    }

    @Override
    public void initViewBefore() {
        msg = getIntent().getParcelableExtra("msg");
    }

    @Override
    public void initView() {
        findViewById(R.id.topBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.topName)).setText("消息详情");
        if (msg == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(msg.getTitle());
        ((TextView) findViewById(R.id.time)).setText(CommonUtil.formatTime(msg.getCreateDt()));
        ((TextView) findViewById(R.id.content)).setText(msg.getIntro());
    }
}
