/*
 * Shows the red packet coins passed in "hongBaoResultNum" as "+num 红包币"; both the back and finish
 * buttons just close the screen.
 */
package com.raldador.youzi.activity;

import android.widget.TextView;

import com.raldador.youzi.R;

/**
 * The coins an opened red packet paid, from the extra "hongBaoResultNum".
 */
public class HongBaoResultActivity extends BaseActivity {

    @Override
    public int getContentId() {
        return R.layout.activity_hongbao_result;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initView() {
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("红包");
        // A missing extra shows "+0 红包币".
        int num = getIntent().getIntExtra("hongBaoResultNum", 0);
        ((TextView) findViewById(R.id.hongBaoResultNum)).setText("+" + num + " 红包币");
        findViewById(R.id.btFinish).setOnClickListener(v -> finish());
    }
}
