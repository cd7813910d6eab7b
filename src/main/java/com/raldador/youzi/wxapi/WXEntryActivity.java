/*
 * The screen WeChat opens to deliver its answer. onCreate hands the intent to the open SDK and
 * then closes the screen, and any response is passed on to WeChatLoginHelper.
 */
package com.raldador.youzi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.raldador.youzi.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers the app: the answer goes on to WeChatLoginHelper, and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads WeChat's data from the launching intent and calls onReq or onResp on
        // this activity.
        WXAPIFactory.createWXAPI(this, MyApplication.appId, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The response goes through the shared helper instance, so it reaches the callback that
        // was set there.
        WeChatLoginHelper.getInstance(this).onResp(resp);
    }
}
