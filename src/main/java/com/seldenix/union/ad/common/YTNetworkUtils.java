/*
 * Sends asynchronous HTTP GET and POST requests with OkHttp, reports results through a
 * YTRequestCallback and uses Gson to turn the body into the caller's Type. The overloads only fill
 * in defaults (1500 ms timeout, no headers, no query) and lead to two full implementations.
 * parseParameter flattens a Map or any Gson-serialisable object into string pairs for query
 * strings, and a POST body is the parameter serialised as JSON. A successful response first calls
 * success with the raw bytes, then either failure if parsing throws or json with the parsed
 * object.
 */
package com.seldenix.union.ad.common;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class YTNetworkUtils {

    /**
     * Delegates with the 1500 ms default and no query parameters.
     */
    public static <T> void httpGet(String url, Type tClass, YTRequestCallback<T> callback) {
        httpGet(url, NET_REQUEST_DEFAULT_TIMEOUT, tClass, callback);
    }

    /**
     * With no parameter, the body is Gson's output for null, the JSON literal null.
     */
    public static <T> void httpPost(String url, Type tClass, YTRequestCallback<T> callback) {
        httpPost(url, null, NET_REQUEST_DEFAULT_TIMEOUT, tClass, callback);
    }

    /**
     * Flattens parameter into String pairs. null gives an empty map. A Map keeps the entries whose
     * values are non-null, each value turned into text by concatenation. Any other object goes
     * through a Gson round trip into a map, so its fields become the keys.
     */
    private static Map<String, String> parseParameter(Object parameter) {
        Map<String, String> result = new HashMap<>();
        if (parameter == null) return result;
        if (parameter instanceof Map) {
            Set keys = ((Map<?, ?>) parameter).keySet();
            for (Object key : keys) {
                Object val = ((Map<?, ?>) parameter).get(key);
                if (val == null) continue;
                // Keys must be Strings, or this cast throws ClassCastException.
                result.put((String) key, val + "");
            }
            return result;
        }
        Gson gson = new Gson();
        Map<String, Object> data = new HashMap<>();
        try {
            String json = gson.toJson(parameter);
            // Gson reads JSON numbers into Object as Double, so an int field 5 becomes "5.0". An
            // exception here leaves data as the empty map, and no parameters are added.
            data = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception ignore) {
        }
        Set<String> toPost = data.keySet();
        for (String key : toPost) {
            result.put(key, data.get(key) + "");
        }
        return result;
    }

    public static <T> void httpGet(String url, long timeout, Type tClass, YTRequestCallback<T> callback) {
        httpGet(url, timeout, null, tClass, callback);
    }

    public static <T> void httpPost(String url, Object parameter, Type tClass, YTRequestCallback<T> callback) {
        httpPost(url, parameter, NET_REQUEST_DEFAULT_TIMEOUT, tClass, callback);
    }

    /**
     * In the full GET overload, timeout comes before parameter, unlike in the POST overloads.
     */
    public static <T> void httpGet(String url, Object parameter, Type tClass, YTRequestCallback<T> callback) {
        httpGet(url,NET_REQUEST_DEFAULT_TIMEOUT, parameter, tClass, callback);
    }

    public static <T> void httpPost(String url, Object parameter, long timeout, Type tClass, YTRequestCallback<T> callback) {
        httpPost(url, null, parameter, timeout, tClass, callback);
    }

    /**
     * Full GET: appends the flattened parameters to the query, enqueues the call on the shared
     * client and returns at once. st is captured so that the elapsed time can be logged.
     */
    public static <T> void httpGet(String url, long timeout, Object parameter, Type tClass, YTRequestCallback<T> callback) {
        long st = System.currentTimeMillis();
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, so the caller gets an
        // exception rather than a failure callback.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (parameter != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Map<String, String> params = parseParameter(parameter);
            Set<String> paramSet = params.keySet();
            for (String key : paramSet) {
                // addQueryParameter percent-encodes both the key and the value.
                urlBuilder.addQueryParameter(key, params.get(key));
            }
            httpUrl = urlBuilder.build();
        }
        Log.e("YTNetworkUtils", "parseParameter gap time:" + (System.currentTimeMillis() - st));
        Request request = new Request.Builder().url(httpUrl).get().build();
        System.out.println(request);
        // Both callbacks run on an OkHttp background thread, not on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("YTNetworkUtils", "httpGet gap time(onFailure):" + (System.currentTimeMillis() - st));
                callback.failure(new SAError(NET_REQUEST_ERROR_CODE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("YTNetworkUtils", "httpGet gap time:" + (System.currentTimeMillis() - st));
                if (response.isSuccessful()) {
                    // A response body can be read only once. The bytes are kept so that success
                    // and the JSON parse use the same data, and bytes() also closes the body.
                    byte[] bytes = response.body().bytes();
                    callback.success(bytes);
                    // Decoded as UTF-8 whatever charset the response declares.
                    String json = new String(bytes, StandardCharsets.UTF_8);
                    Object object = null;
                    try {
                        Gson gson = new Gson();
                        object = gson.fromJson(json, tClass);
                    } catch (Exception exception) {
                        callback.failure(new SAError(NET_REQUEST_ERROR_CODE, exception.getMessage()));
                    }
                    if (object != null) {
                        if (object instanceof YTNetWorkResponse) {
                            // A YTNetWorkResponse whose data is null ends handling here with no
                            // further callback.
                            if (((YTNetWorkResponse) object).getData() == null) return;
                        }
                        // Unchecked cast: tClass must match T, or the mismatch surfaces where the
                        // callback uses the value.
                        callback.json((T) object);
                    }
                } else {
                    // A non-2xx response reports the HTTP status code and message. Closing
                    // releases the connection, and code and message stay readable afterwards.
                    response.close();
                    callback.failure(new SAError(response.code(), response.message()));
                }
            }
        });
    }

    private static final OkHttpClient client;
    private static final long NET_REQUEST_DEFAULT_TIMEOUT = 1500;
    private static final int NET_REQUEST_ERROR_CODE = 1001;

    static {
        // Shared by every GET, with 1500 ms connect, write and read timeouts.
        client = new OkHttpClient.Builder().connectTimeout(NET_REQUEST_DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS).writeTimeout(NET_REQUEST_DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS).readTimeout(NET_REQUEST_DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS).build();
    }

    public static <T> void httpPost(String url, Map<String, String> headers, Object parameter, long timeout, Type tClass, YTRequestCallback<T> callback) {
        httpPost(url, headers, null, parameter, timeout, tClass, callback);
    }

    /**
     * Full POST: serialises parameter as the JSON body, copies the headers (add keeps duplicates),
     * appends the query pairs and enqueues the call.
     */
    public static <T> void httpPost(String url, Map<String, String> headers, Object queryParameter, Object parameter, long timeout, Type tClass, YTRequestCallback<T> callback) {
        // A new client is built for each call, and only its connect timeout is set from timeout;
        // read and write keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.MILLISECONDS).build();
        Gson gson = new Gson();
        String json = gson.toJson(parameter);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, json);

        Headers.Builder headersBuilder = new Headers.Builder();
        if (headers != null) {
            Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                headersBuilder.add(key, headers.get(key));
            }
        }
        HttpUrl httpUrl = HttpUrl.get(url);
        if (queryParameter != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Map<String, String> params = parseParameter(queryParameter);
            Set<String> paramSet = params.keySet();
            for (String key : paramSet) {
                // addEncodedQueryParameter keeps existing percent-escapes such as %20 as given,
                // where the GET path would encode the % itself.
                urlBuilder.addEncodedQueryParameter(key, params.get(key));
            }
            httpUrl = urlBuilder.build();
        }

        Request request = new Request.Builder().url(httpUrl).headers(headersBuilder.build()).post(requestBody).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.failure(new SAError(NET_REQUEST_ERROR_CODE, e.getMessage()));
            }

            @Override
            //回调的方法执行在子线程。
            public void onResponse(Call call, Response response) throws IOException {
                // Follows the same flow as httpGet: success with the bytes, then failure on a
                // parse error or json with the result, which is skipped when a YTNetWorkResponse
                // has null data.
                if (response.isSuccessful()) {
                    byte[] bytes = response.body().bytes();
                    callback.success(bytes);
                    String json = new String(bytes, StandardCharsets.UTF_8);
                    Object object = null;
                    try {
                        object = gson.fromJson(json, tClass);
                    } catch (Exception exception) {
                        callback.failure(new SAError(NET_REQUEST_ERROR_CODE, exception.getMessage()));
                    }

                    if (object != null) {
                        if (object instanceof YTNetWorkResponse) {
                            if (((YTNetWorkResponse) object).getData() == null) return;
                        }
                        callback.json((T) object);
                    }
                } else {
                    response.close();
                    callback.failure(new SAError(response.code(), response.message()));
                }
            }
        });
    }
}
