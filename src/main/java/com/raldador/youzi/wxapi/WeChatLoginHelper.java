package com.raldador.youzi.wxapi;

import android.content.Context;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.util.CommonUtil;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

/**
 * WeChat sign-in: asks the WeChat app, through the open SDK, for the user's authorisation. The
 * answer comes back from WeChat through WXEntryActivity to the one callback set last: an agreement
 * marks the app signed in to WeChat (MMKV "wechatLogin"), fetches the user from the server, keeps
 * it (MMKV "userInfo") and reports it; a cancel is reported as such, and a missing WeChat app, a
 * refusal or a failed fetch as an error.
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

    void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MMKV.defaultMMKV().encode("wechatLogin", true);
        }
        if (loginCallback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HttpMethods.getInstance(4).getChannelConfig(JsonObjectLog.getSubChannel(), new ApiCallback<UserInfo>(null, new ResponseListener<UserInfo>() {
                @Override
                public void onNext(UserInfo user) {
                    MMKV.defaultMMKV().encode("userInfo", user);
                    loginCallback.onLoginSuccess(user);
                }

                @Override
                public void onError(Throwable e) {
                    loginCallback.onError(e);
                }
            }));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            loginCallback.onCancel();
        } else {
            loginCallback.onError(new IllegalStateException("WeChat refused: " + resp.errStr));
        }
    }
}
