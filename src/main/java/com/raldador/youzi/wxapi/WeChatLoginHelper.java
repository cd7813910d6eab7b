package com.raldador.youzi.wxapi;

import android.content.Context;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.util.CommonUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: asks the WeChat app, through the open SDK, for the user's authorisation. The
 * answer comes back from WeChat to the one callback set last; a missing WeChat app or a refused
 * request is reported to it as an error.
 */
public class WeChatLoginHelper {

    public interface LoginCallback {
        void onLoginSuccess(UserInfo userInfo);

        void onError(Throwable e);

        void onCancel();
    }

    private static volatile WeChatLoginHelper instance;

    private final IWXAPI api;
    private LoginCallback loginCallback;

    private WeChatLoginHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context, MyApplication.appId, true);
        api.registerApp(MyApplication.appId);
    }

    public static WeChatLoginHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WeChatLoginHelper.class) {
                if (instance == null) {
                    instance = new WeChatLoginHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void startLogin() {
        if (!api.isWXAppInstalled()) {
            CommonUtil.showToast("请先安装微信");
            if (loginCallback != null) {
                loginCallback.onError(new IllegalStateException("WeChat is not installed"));
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "youzi_login";
        if (!api.sendReq(req) && loginCallback != null) {
            loginCallback.onError(new IllegalStateException("WeChat did not take the request"));
        }
    }
}
