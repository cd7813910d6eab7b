package com.raldador.youzi.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import com.raldador.youzi.R;
import com.raldador.youzi.util.TaskUtil;

/**
 * The plate home. The "type" extra picks the tab to show (7 is the forum).
 */
public class MainActivity extends BaseActivity {

    private LinearLayout contentMain;
    private int type;
    private TaskUtil taskUtil;

    @Override
    public int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        contentMain = findViewById(R.id.ly_content_main);
    }

    @Override
    public void initViewBefore() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initViewBefore();
    }

    /**
     * The treasure box of the mine tab: opens the day's next box, as the welfare page does.
     */
    public void doBoxTask() {
        if (taskUtil == null) {
            taskUtil = new TaskUtil(this);
        }
        taskUtil.openBoxTask(this, null);
    }
}
