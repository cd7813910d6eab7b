package com.seldenix.union.ad.interceptor;

import androidx.annotation.NonNull;

import com.raldador.youzi.MyApplication;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names the user on every request: header "did" is the UMID kept in "umid", else the app's did.
 */
public class HeaderInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String did = MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid());
        Request request = chain.request().newBuilder()
                .header("did", did == null ? "" : did)
                .build();
        return chain.proceed(request);
    }
}
