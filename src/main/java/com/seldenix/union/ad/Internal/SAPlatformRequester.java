/*
 * Sends requests to the ad platform's HTTP API: pushing exposure log data, fetching partner
 * configuration for an app id, and fetching strategies. Each call builds a path with
 * ServerConfig.url and issues a GET through YTNetworkUtils with a response type token. It adapts
 * the YTRequestCallback to a two-argument handler that receives either data or an SAError.
 */
package com.seldenix.union.ad.Internal;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.YTNetWorkResponse;
import com.seldenix.union.ad.common.YTNetworkUtils;
import com.seldenix.union.ad.common.YTRequestCallback;
import com.seldenix.union.ad.http.ServerConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class SAPlatformRequester {
    public static final String SAPlatformHost = "https://flow.platform.example";

    private static final String SAPlatformErrorDomain = "SAPlatformErrorDomain";

    private static final SAPlatformRequester instance = new SAPlatformRequester();

    private SAPlatformRequester() {

    }

    /**
     * Code 2000 is the only success code and yields null; any other code becomes an SAError
     * carrying the server's code and message.
     */
    public static SAError SAValidatePlatformResponse(YTNetWorkResponse response) {
        final int code = response.getCode();

        final String message = response.getMessage();

        if (code == 2000) {
            return null;
        }
        return new SAError(code, message);
    }

    public static SAPlatformRequester getInstance() {
        return instance;
    }

    /**
     * The handler gets (null, error) on failure and (null, null) from the raw success callback.
     * The parsed JSON callback is empty, so no response body reaches the caller.
     */
    public void pushLogData(Map<String, Object> eventDict, SAJavaBiConsumer<JsonObject, SAError> handler) {
        YTRequestCallback<YTNetWorkResponse<JsonObject>> callback = new YTRequestCallback<YTNetWorkResponse<JsonObject>>() {
            @Override
            public void failure(SAError error) {
                handler.accept(null, error);
            }

            @Override
            public void success(byte[] data) {
                handler.accept(null, null);
            }

            @Override
            public void json(YTNetWorkResponse<JsonObject> json) {
            }
        };

        String path = ServerConfig.url(SAPlatformHost + "/stat/ikanstat/exposure");

        // eventDict is passed as the request parameters exactly as given.
        YTNetworkUtils.httpGet(path, eventDict, new TypeToken<YTNetWorkResponse<JsonObject>>(){}.getType(), callback);
    }

    public void requestForPartners(String appId, SAJavaBiConsumer<JsonElement, SAError> handler) {
        Map<String, Object> params = new HashMap<>();
        // The app id is the only parameter.
        params.put("appId", appId);
        YTRequestCallback<YTNetWorkResponse<JsonArray>> callback = new YTRequestCallback<YTNetWorkResponse<JsonArray>>() {
            @Override
            public void failure(SAError error) {
                handler.accept(null, error);
            }

            @Override
            public void json(YTNetWorkResponse<JsonArray> json) {
                // A parsed response with a non-success code reaches the handler as an error, even
                // though the request itself completed.
                SAError error = SAValidatePlatformResponse(json);
                if (error != null) {
                    handler.accept(null, error);
                } else {
                    handler.accept(json.getData(), null);
                }
            }

            @Override
            public void success(byte[] data) {

            }
        };

        String path = ServerConfig.url(SAPlatformHost + "/getad/request/adPlatformAppId");

        YTNetworkUtils.httpGet(path, params, new TypeToken<YTNetWorkResponse<JsonArray>>(){}.getType(), callback);
    }

    /**
     * Handled the same way as requestForPartners, but the caller supplies all parameters and the
     * data element is passed on untyped.
     */
    public void requestForStrategies(Map<String, Object> params, SAJavaBiConsumer<JsonElement, SAError> handler) {
        YTRequestCallback<YTNetWorkResponse<JsonElement>> callback = new YTRequestCallback<YTNetWorkResponse<JsonElement>>() {
            @Override
            public void failure(SAError error) {
                handler.accept(null, error);
            }

            @Override
            public void json(YTNetWorkResponse<JsonElement> json) {
                SAError error = SAValidatePlatformResponse(json);
                if (error != null) {
                    handler.accept(null, error);
                } else {
                    handler.accept(json.getData(), null);
                }
            }

            @Override
            public void success(byte[] data) {

            }
        };
        String path = ServerConfig.url(SAPlatformHost + "/getad/request/adOriginHandle");
        YTNetworkUtils.httpGet(path, params, new TypeToken<YTNetWorkResponse<JsonElement>>(){}.getType(), callback);
    }
}
