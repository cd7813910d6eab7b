/*
 * Provides one HttpMethods instance per backend. Each instance holds its own OkHttp client and
 * Retrofit-generated ApiService, and exposes one method per remote call. A method turns its
 * arguments into a UTF-8 JSON body, a multipart form or plain call arguments, then maps the reply
 * through one of two envelope mappers, which either unwrap the payload or throw ApiException.
 * executeRequest then runs the network work on an IO thread and delivers the outcome to the
 * ApiCallback on the main thread. File download, log upload and file upload use Retrofit Call
 * objects instead, reporting through a DownloadListener, through logging only, or through a
 * blocking return value. Login info, the device id, the log switch and stored room ids are read
 * from the default MMKV store at call or construction time.
 */
package com.seldenix.union.ad.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.api2.ApiService;
import com.seldenix.union.ad.api2.DownloadListener;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.interceptor.HeaderInterceptor;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.bean.ChatDetail;
import com.raldador.youzi.bean.ChetRoomsIdMap;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.LoginInfo;
import com.raldador.youzi.http.result.ApiResult;
import com.raldador.youzi.http.result.HttpResult;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.DeviceUtil;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Only the private constructor creates instances, and it is reached only from the Servers holder,
 * so every caller shares the eight fixed instances that getInstance returns. The request methods
 * keep no per-call state in fields. Apart from the interceptor they share only the api proxy of
 * their instance.
 */
public class HttpMethods {

    /**
     * Keys accepted by getInstance, one per Servers field. Any other value, such as 0 or 9,
     * matches no case in the switch, so getInstance returns null.
     */
    private static final int readerServerKey = 1;
    private static final int logServerKey = 2;
    private static final int cdnServerKey = 3;
    private static final int userServerKey = 4;
    private static final int fileServerKey = 5;
    private static final int chatroomServerKey = 6;
    private static final int identifyServerKey = 7;
    private static final int ipServerKey = 8;

    /**
     * Retrofit proxy for ApiService, assigned once in the constructor and used by every request
     * method of this instance.
     */
    private ApiService api;
    /**
     * The Retrofit object built for this instance's base URL, from which api is created.
     */
    private Retrofit retrofit;

    //日志拦截器
    HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                // This field initializer runs before the constructor body, so the interceptor
                // already exists when the constructor sets its level and attaches it.
                @Override
                public void log(String message) {
                    // Forwards every line the logging interceptor produces to CommonUtil.log under
                    // the RetrofitLog tag. Nothing is printed unless the constructor attached the
                    // interceptor, which happens only when openLog was set.
                    CommonUtil.log("RetrofitLog", message);
                }
            }
    );

    /**
     * 利用静态内部类来创建单例
     */
    private static class Servers {

        /**
         * All eight fields are initialized together the first time getInstance reads any of them,
         * because touching one static field initializes the whole Servers class. JVM class
         * initialization makes this happen once, even when several threads make the first call at
         * the same moment. Each construction reads the default MMKV store, so MMKV must be usable
         * before the first getInstance call.
         */
        private static final HttpMethods readerServer =
                new HttpMethods(ServerConfig.url("https://gateway.example/reader/"));
        private static final HttpMethods logServer =
                new HttpMethods(ServerConfig.url("http://log.example/"));
        /**
         * The constructor compares its base URL against the result of this same ServerConfig.url
         * call. A match is what gives this instance its own single-thread callback executor.
         */
        private static final HttpMethods cdnServer =
                new HttpMethods(ServerConfig.url("http://cdn.example/"));
        private static final HttpMethods userServer =
                new HttpMethods(ServerConfig.url("https://gateway.example/user/"));
        private static final HttpMethods fileServer =
                new HttpMethods(ServerConfig.url("http://file.example/"));
        private static final HttpMethods chatroomServer =
                new HttpMethods(ServerConfig.url("https://gateway.example/chatroom/"));
        private static final HttpMethods identifyServer =
                new HttpMethods(ServerConfig.url("https://gateway.example/identify/"));
        private static final HttpMethods ipServer =
                new HttpMethods(ServerConfig.url("http://203.0.113.1:7001"));

    }

    /**
     * 通过key访问相应服务器实例
     */
    public static HttpMethods getInstance(int key) {

        // Stays null for keys outside 1 to 8. An unknown key therefore produces no exception here;
        // the failure appears only when a method is called on the returned null.
        HttpMethods httpMethods = null;

        switch (key) {
            case readerServerKey:
                httpMethods = Servers.readerServer;
                break;
            case logServerKey:
                httpMethods = Servers.logServer;
                break;
            case cdnServerKey:
                httpMethods = Servers.cdnServer;
                break;
            case userServerKey:
                httpMethods = Servers.userServer;
                break;
            case fileServerKey:
                httpMethods = Servers.fileServer;
                break;
            case chatroomServerKey:
                httpMethods = Servers.chatroomServer;
                break;
            case identifyServerKey:
                httpMethods = Servers.identifyServer;
                break;
            case ipServerKey:
                httpMethods = Servers.ipServer;
                break;
        }

        return httpMethods;
    }

    /**
     * Fetches one item by numeric id and unwraps the status/info envelope. getDetailByIndex issues
     * the same getGame call.
     */
    public void getItemById(int id, ApiCallback callback) {
        Observable<Object> observable = api.getGame(id)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Passes the game id and version straight to getGameById as call arguments, without building a
     * body. A non-zero status reaches callback.onError as an ApiException.
     */
    public void getPage(int gameId, int version, ApiCallback callback) {
        Observable<Object> observable = api.getGameById(gameId, version)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls exchangeGoodList with no arguments. The unwrapped info payload is delivered to the
     * callback's onNext on the main thread.
     */
    public void getAll(ApiCallback callback) {
        Observable<Object> observable = api.exchangeGoodList()
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Sends gameId as the only argument to getHotTopic and hands the unwrapped result to the
     * callback.
     */
    public void getItemInfo(int gameId, ApiCallback callback) {
        Observable<Object> observable = api.getHotTopic(gameId)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Builds a body such as {"page":2,"size":20} for page 2 and size 20. If building fails, json
     * stays the empty string, and the request is still sent with an empty body.
     */
    public void queryPage(int page, int size, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page);
            jsonObject.put("size", size);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every JSON body in this class is sent with this UTF-8 JSON media type, so non-ASCII text
        // such as names is encoded as UTF-8 bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.noteLike(body)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Sends the device id as a multipart form field. The reply is unwrapped with ResultMapper,
     * which reads code, data and message rather than status, info and msg.
     */
    public void queryByDid(String did, ApiCallback callback) {
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("did", did)
                .build();
        Observable<Object> observable = api.login(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls luckRanking with no arguments and unwraps the status/info envelope.
     */
    public void getAllItems(ApiCallback callback) {
        Observable<Object> observable = api.luckRanking()
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * maxMessageId is written as a JSON long under the same key name. JSONObject keeps the full
     * 64-bit value, so large ids are not rounded.
     */
    public void fetchMessages(long maxMessageId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("maxMessageId", maxMessageId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getMsgList(body)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls requestCloseList with no arguments. The callback receives the info payload or an
     * ApiException.
     */
    public void getConfig(ApiCallback callback) {
        Observable<Object> observable = api.requestCloseList()
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Wraps gameId in a one-key JSON body for getRankList, for example {"gameId":7}.
     */
    public void getGameInfo(int gameId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameId", gameId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        Observable<Object> observable = api.getRankList(body)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * type and key travel as call arguments to getNormalConfig. getByTypeAndKey takes the same
     * pair but calls getUpdateVersion.
     */
    public void fetchByTypeAndKey(int type, String key, ApiCallback callback) {
        Observable<Object> observable = api.getNormalConfig(type, key)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls packageIndex with no arguments and unwraps the status/info envelope.
     */
    public void getInit(ApiCallback callback) {
        Observable<Object> observable = api.packageIndex()
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Requests page 1 with size Integer.MAX_VALUE (2147483647), so the whole list is asked for in
     * a single page instead of the caller-chosen paging used by queryPage.
     */
    public void queryAll(ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", 1);
            jsonObject.put("size", Integer.MAX_VALUE);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.packageList(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * A null did makes JSONObject.put remove the key, so the body becomes {} rather than carrying
     * a null value.
     */
    public void getUserByDid(String did, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", did);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.userDetail(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Reports an operation id together with an appFl value to getPopularizeList.
     */
    public void reportOperation(int opId, String appFl, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("opId", opId);
            // A null or empty appFl is replaced with the current time formatted by
            // CommonUtil.formatDate, so the body always carries some appFl value.
            if (TextUtils.isEmpty(appFl)) {
                jsonObject.put("appFl", CommonUtil.formatDate(System.currentTimeMillis()));
            } else {
                jsonObject.put("appFl", appFl);
            }

            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getPopularizeList(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * The pkg argument is sent under the md5 key, and only when it is non-empty. page, size and
     * sort are always written; did is written too, though a null did removes the key.
     */
    public void queryPostList(String pkg, int page, int size, String did, int sort,
                              ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(pkg))
                jsonObject.put("md5", pkg);
            jsonObject.put("page", page);
            jsonObject.put("size", size);
            jsonObject.put("did", did);
            jsonObject.put("sort", sort);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getPost(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Same optional-md5 rule as queryPostList, plus a long postId that is always written.
     */
    public void queryPostDetail(String md5, int page, int size, long postId, String did,
                                ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(md5)) jsonObject.put("md5", md5);
            jsonObject.put("page", page);
            jsonObject.put("size", size);
            jsonObject.put("postId", postId);
            jsonObject.put("did", did);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getPostDetail(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);


    }

    /**
     * Like queryPostList but without did. The result comes from getPostList rather than getPost.
     */
    public void queryPosts(String md5, int page, int size, int sort, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(md5)) jsonObject.put("md5", md5);
            jsonObject.put("page", page);
            jsonObject.put("size", size);
            jsonObject.put("sort", sort);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getPostList(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);

    }

    /**
     * Lists replies for a post. Optional keys are left out rather than sent as empty or zero
     * values.
     */
    public void queryReplyList(String md5, int page, int size, long postId, long reply1Id,
                               String did, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(md5)) jsonObject.put("md5", md5);
            jsonObject.put("page", page);
            jsonObject.put("size", size);
            jsonObject.put("postId", postId);
            // Only positive reply1Id values are sent. Passing 0 or a negative id omits the key
            // from the body.
            if (reply1Id > 0) jsonObject.put("reply1Id", reply1Id);
            jsonObject.put("did", did);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.postAppend(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * closeDid is always written. type is optional and omitted when null or empty.
     */
    public void updateClose(String closeDid, String type, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("closeDid", closeDid);
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.requestClosePreOffer(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * All three values are passed to getPlateList as call arguments; no body is built.
     */
    public void getByKeys(int type, String key1, String key2, ApiCallback callback) {
        Observable<Object> observable = api.getPlateList(type, key1, key2)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Takes the game id as a string and passes it unchanged to getSubChannelGame.
     */
    public void getDetail(String gameId, ApiCallback callback) {
        Observable<Object> observable = api.getSubChannelGame(gameId)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * This endpoint uses the keys pageNumber and pageSize, not the page and size used by the other
     * list calls, so the keys must not be aligned with theirs.
     */
    public void searchByName(String name, int pageNum, int pageSize, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("pageNumber", pageNum);
            jsonObject.put("pageSize", pageSize);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.search(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls getHeadImgList with no arguments and unwraps the status/info envelope.
     */
    public void getBanner(ApiCallback callback) {
        Observable<Object> observable = api.getHeadImgList()
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * The type list becomes a JSON array; for example, [1, 3] is written as "activityTypes":[1,3].
     * It is sent next to the boolean offer flag.
     */
    public void getActivities(List<Integer> activityTypes, boolean specifyOffer, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityTypes", new JSONArray(activityTypes));
            jsonObject.put("offer", specifyOffer);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getNewTaskList(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Gathers feedback text plus device, app and channel details into one JSON body for
     * submitFeedback.
     */
    public void submitFeedback(Context context, String gid, String contact, String suggest, ApiCallback callback) {
        String json = "";
        // Parsed outside the try block, so a version code that is not a decimal integer throws
        // NumberFormatException to the caller before any request is built.
        int versionCode = Integer.parseInt(JsonObjectLog.getVersionCode());

        JSONObject jsonObject = new JSONObject();
        // A stored umid takes precedence. MyApplication.getDid() is used only when no umid has
        // been stored.
        String did = MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid()).toString();
        try {
            jsonObject.put("did", did);
            jsonObject.put("gid", gid);
            jsonObject.put("contact", contact);
            jsonObject.put("suggest", suggest);
            // Brand and model are lower-cased before sending. The OS release string is sent as it
            // is.
            jsonObject.put("ph", Build.BRAND.toLowerCase());
            jsonObject.put("pt", Build.MODEL.toLowerCase());
            jsonObject.put("sv", Build.VERSION.RELEASE);
            jsonObject.put("nt", DeviceUtil.getNetworkType(context));
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("versionName", JsonObjectLog.getVersionName(context));
            jsonObject.put("cid", JsonObjectLog.getChannel());  //渠道号
            jsonObject.put("scid", JsonObjectLog.getSubChannel());  //子渠道号
            jsonObject.put("pack", context.getPackageName());  //应用包名
            // Falls back to an empty string when no ip has been stored.
            jsonObject.put("ip", MMKV.defaultMMKV().decodeString("ip", "")); //ip
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.submitFeedback(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Posts the name and id number as a JSON body under the keys name and idNum.
     */
    public void verifyIdentity(String name, String idCardNum, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("idNum", idCardNum);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.checkIdCard(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls fanRecommend, the same endpoint as getRecommend.
     */
    public void getCategories(ApiCallback callback) {
        Observable<Object> observable = api.fanRecommend().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Posts a comment as a multipart form, attaching the stored session id and token, and unwraps
     * the reply with ResultMapper.
     */
    public void addNoteComment(String noteId, String comment, ApiCallback callback) {
        String session_uid = "";
        String token = "";
        // Login state comes from the LoginInfo parcelable stored under loginInfo. If none is
        // stored, session_uid and token stay empty strings and the form is still sent.
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            session_uid = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("noteId", noteId)
                .addFormDataPart("content", comment)
                .addFormDataPart("session_uid", session_uid)
                .addFormDataPart("token", token)
                .build();
        Observable<Object> observable = api.sendComment(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Keys do not follow parameter names: level1Did goes under did, upDid under postDid, and upId
     * under upDid. reply1Id and topicId are sent only when above 0, and topicName only when
     * non-empty.
     */
    public void addPostReply(String upId, String upDid, long postId, String level1Did,
                             long level1Id, String topicName, int topicId, boolean isImportant, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", level1Did);
            jsonObject.put("postDid", upDid);
            jsonObject.put("postId", postId);
            jsonObject.put("upDid", upId);
            if (level1Id > 0) jsonObject.put("reply1Id", level1Id);
            if (!TextUtils.isEmpty(topicName)) jsonObject.put("topicName", topicName);
            if (topicId > 0) jsonObject.put("topicId", topicId);
            // isOfficial is always written, as a JSON boolean.
            jsonObject.put("isOfficial", isImportant);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.postUp(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Identifies the reply by note, comment and reply id, together with the stored session id and
     * token.
     */
    public void deleteReply(String noteId, String commentId, String replyId, ApiCallback callback) {
        String session_uid = "";
        String token = "";
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            session_uid = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("noteId", noteId)
                .addFormDataPart("commentId", commentId)
                .addFormDataPart("replyId", replyId)
                .addFormDataPart("session_uid", session_uid)
                .addFormDataPart("token", token)
                .build();
        Observable<Object> observable = api.removeComment(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Posts subChannel as JSON through api.login, the same ApiService method name queryByDid calls
     * with a multipart form. This call unwraps with HttpResultMapper instead of ResultMapper.
     */
    public void getChannelConfig(String subChannel, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subChannel", subChannel);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.login(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Starts an asynchronous download of fileUrl and returns at once. Results arrive only through
     * downloadListener.
     */
    public void downloadFile(String fileUrl, String localFile, DownloadListener downloadListener) {
        Call<ResponseBody> call = api.downloadStream(fileUrl);

        CommonUtil.log("HttpMethods", "download start");

        // Retrofit delivers these callbacks through the instance's callback executor. The cdn
        // instance uses its single background thread, so writing the file in onResponse does not
        // block the main thread. Other instances use Retrofit's default Android main-thread
        // executor.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response) {
                int code = response.code();
                CommonUtil.log("HttpMethods", "download onResponse: " + code);
                // Only exactly 200 counts as success. Any other code, including 204 or 206, is
                // reported through onError with the code, for example "download onResponse:
                // code=404".
                if (code == 200) {
                    writeResponseToDisk(localFile, response, downloadListener);
                } else {
                    downloadListener.onError("download onResponse: code=" + code);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Network failures and cancellations arrive here. The listener receives the
                // throwable's message, which may be null and then appears as "null" in the text.
                downloadListener.onError("download onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Calls queryAd with no arguments and unwraps the status/info envelope.
     */
    public void getSettings(ApiCallback callback) {
        Observable<Object> observable = api.queryAd().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * skuCode and origin are always written. Each contact and address field is added only when
     * non-empty, so a blank remark is left out rather than sent as "".
     */
    public void createOrder(String skuCode, String phone, String userName, String province,
                            String address, String remark, int origin, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("skuCode", skuCode);
            if (!TextUtils.isEmpty(phone)) jsonObject.put("phone", phone);
            if (!TextUtils.isEmpty(userName)) jsonObject.put("userName", userName);
            if (!TextUtils.isEmpty(province)) jsonObject.put("province", province);
            if (!TextUtils.isEmpty(address)) jsonObject.put("address", address);
            if (!TextUtils.isEmpty(remark)) jsonObject.put("remark", remark);
            jsonObject.put("origin", origin);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.exchangeSendGood(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Form parts are text, so type is sent as its decimal string; for example, 1 becomes "1".
     */
    public void likeUploader(String uploaderId, int type, ApiCallback callback) {
        String session_uid = "";
        String token = "";
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            session_uid = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploaderId", uploaderId)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("session_uid", session_uid)
                .addFormDataPart("token", token)
                .build();
        Observable<Object> observable = api.followUploader(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * The string gameId is sent under the key id in a JSON body to clickFan.
     */
    public void getDetailById(String gameId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", gameId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.clickFan(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Sends the note id and a numeric type as form text with the stored login fields, and unwraps
     * with ResultMapper.
     */
    public void likeNote(String noteId, int type, ApiCallback callback) {
        String session_uid = "";
        String token = "";
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            session_uid = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("noteId", noteId)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("session_uid", session_uid)
                .addFormDataPart("token", token)
                .build();
        Observable<Object> observable = api.giveNoteLike(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls getLocation with no arguments and unwraps the status/info envelope.
     */
    public void getHome(ApiCallback callback) {
        Observable<Object> observable = api.getLocation().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Like likeNote, with an added commentId part.
     */
    public void likeComment(String noteId, String commentId, int type, ApiCallback callback) {
        String session_uid = "";
        String token = "";
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            session_uid = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("noteId", noteId)
                .addFormDataPart("commentId", commentId)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("session_uid", session_uid)
                .addFormDataPart("token", token)
                .build();
        Observable<Object> observable = api.sendLikeComment(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Builds the same page and size body as queryPage, but posts it to getCashOutSerial.
     */
    public void queryNotes(int page, int size, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page);
            jsonObject.put("size", size);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getCashOutSerial(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Adds replyId to the likeComment form. Every part, including type, is sent as text.
     */
    public void likeReply(String noteId, String commentId, String replyId, int type,
                          ApiCallback callback) {
        String session_uid = "";
        String token = "";
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            session_uid = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("noteId", noteId)
                .addFormDataPart("commentId", commentId)
                .addFormDataPart("replyId", replyId)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("session_uid", session_uid)
                .addFormDataPart("token", token)
                .build();
        Observable<Object> observable = api.sendLikeCommentReply(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * All six device and user values are passed to getAdId as call arguments. Nothing is read from
     * MMKV here.
     */
    public void uploadInfo(String imei, String softType, String appChannel, String appVersion, String deviceModel, String userId, ApiCallback callback) {
        Observable<Object> observable = api.getAdId(imei, softType, appChannel, appVersion, deviceModel, userId)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Reports task progress, including elapsed seconds as a long.
     */
    public void reportTask(int taskId, int gameId, long gameSeconds, int activityId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // taskId is written under taskType, and activityId is written under taskId.
            jsonObject.put("taskType", taskId);
            jsonObject.put("gameId", gameId);
            jsonObject.put("gameSeconds", gameSeconds);
            // activityId 0 is still sent. Only negative values, such as -1, leave taskId out of
            // the body.
            if (activityId >= 0) {
                jsonObject.put("taskId", activityId);
            }
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.completingNewTask(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls game_debris_list with no arguments.
     */
    public void getTasks(ApiCallback callback) {
        Observable<Object> observable = api.game_debris_list().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Wraps taskId in a one-key JSON body for receiveTask.
     */
    public void claimTask(int taskId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("taskId", taskId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.receiveTask(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * isReset is sent as "true" or "false", next to a fixed loadKind value of discovery and the
     * stored login fields.
     */
    public void getDiscovery(boolean isReset, ApiCallback callback) {
        String session_uid = "";
        String token = "";
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            session_uid = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("loadKind", "discovery")
                .addFormDataPart("session_uid", session_uid)
                .addFormDataPart("token", token)
                .addFormDataPart("isReset", String.valueOf(isReset))
                .build();
        Observable<Object> observable = api.sharedList(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Keys differ from parameter names: phone goes under receiveMobile, address under
     * receiveAddressDetail, and remark under serialNumber.
     */
    public void submitPrizeAddress(int prizeId, String receiveName, String phone,
                                   String address, String remark, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("prizeId", prizeId);
            jsonObject.put("receiveName", receiveName);
            jsonObject.put("receiveMobile", phone);
            jsonObject.put("receiveAddressDetail", address);
            jsonObject.put("serialNumber", remark);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.collectIcon(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * The note id is passed as a call argument to getRecommendList.
     */
    public void getNoteDetail(String id, ApiCallback callback) {
        Observable<Object> observable = api.getRecommendList(id).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls fanRecommend, the same endpoint as getCategories.
     */
    public void getRecommend(ApiCallback callback) {
        Observable<Object> observable = api.fanRecommend().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * maxMessageId is sent under the key messageId, next to chatRoomId.
     */
    public void getChatMessages(int chatRoomId, long maxMessageId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chatRoomId", chatRoomId);
            jsonObject.put("messageId", maxMessageId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getMessages(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * The comment argument fills the commentId form part, and content carries the reply text.
     */
    public void addComment(String noteId, String comment, String content, ApiCallback callback) {
        String session_uid = "";
        String token = "";
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            session_uid = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("noteId", noteId)
                .addFormDataPart("commentId", comment)
                .addFormDataPart("content", content)
                .addFormDataPart("session_uid", session_uid)
                .addFormDataPart("token", token)
                .build();
        Observable<Object> observable = api.sendCommentReply(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls getRoomsId with no arguments and unwraps the status/info envelope.
     */
    public void getNotifications(ApiCallback callback) {
        Observable<Object> observable = api.getRoomsId().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Posts a reply through savePost, the endpoint addPost also uses. level and postId are always
     * written; the ids, dids, text and topic fields are added only when set.
     */
    public void addReply(String did, int level, long postId, long reply1Id, long reply2Id,
                         String reply1Did, String reply2Did, String text, String replyNickname, int topicId,
                         String topicName, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", did);
            jsonObject.put("level", level);
            jsonObject.put("postId", postId);
            if (reply1Id > 0) jsonObject.put("reply1Id", reply1Id);
            if (reply2Id > 0) jsonObject.put("reply2Id", reply2Id);
            if (!TextUtils.isEmpty(reply1Did)) jsonObject.put("reply1Did", reply1Did);
            if (!TextUtils.isEmpty(reply2Did)) jsonObject.put("reply2Did", reply2Did);
            if (!TextUtils.isEmpty(text)) jsonObject.put("text", text);
            // replyNickname is always written under replyDid. A null value removes the key
            // instead.
            jsonObject.put("replyDid", replyNickname);
            if (topicId > 0) jsonObject.put("topicId", topicId);
            if (!TextUtils.isEmpty(topicName)) jsonObject.put("topicName", topicName);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.savePost(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }


    /**
     * Sends the locally stored room-id map as a flat JSON object to getRoomsInfo.
     */
    public void reportRoomIds(ApiCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // Starts as an empty map, so when nothing is stored under chetRoomsIdMap1 the loop adds
        // nothing and the body is {}.
        Map<Integer, Long> roomsIdMap = new HashMap<>();
        ChetRoomsIdMap chetRoomsIdMap = MMKV.defaultMMKV().decodeParcelable("chetRoomsIdMap1", ChetRoomsIdMap.class);
        if (chetRoomsIdMap != null) {
            roomsIdMap = chetRoomsIdMap.getRoomsIdMap();
        }

        String json = "";
        // When a stored object holds a null map, serialisation is skipped and the body stays the
        // empty string, unlike the {} sent when nothing is stored.
        if (roomsIdMap != null) {
            try {
                for (Map.Entry<Integer, Long> entry : roomsIdMap.entrySet()) {
                    // JSON keys must be strings, so each integer room id becomes its decimal text;
                    // an entry 12 to 3400 is written as "12":3400.
                    jsonObject.put(String.valueOf(entry.getKey()), entry.getValue());
                }
                json = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getRoomsInfo(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Shares savePost with addReply. did, level, text and replyDid are always written; images,
     * videos, topic and game fields only when set (non-empty strings, ids above 0).
     */
    public void addPost(String did, int level, String text, String images, String videos,
                        int topicId, String topicName, int gameId, String replyNickname, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", did);
            jsonObject.put("level", level);
            jsonObject.put("text", text);
            if (!TextUtils.isEmpty(images)) jsonObject.put("images", images);
            if (!TextUtils.isEmpty(videos)) jsonObject.put("videos", videos);
            if (topicId > 0) jsonObject.put("topicId", topicId);
            if (!TextUtils.isEmpty(topicName)) jsonObject.put("topicName", topicName);
            if (gameId > 0) jsonObject.put("gameId", gameId);
            jsonObject.put("replyDid", replyNickname);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.savePost(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Passes type, page and size to getClassifiedGames in that order, which differs from this
     * method's page, size, type order.
     */
    public void getNoteList(int page, int size, int type, ApiCallback callback) {
        Observable<Object> observable = api.getClassifiedGames(type, page, size)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Sends a chat message in which every content field is optional. messageId and chatRoomId are
     * always written.
     */
    public void sendChatMessage(int chatRoomId, String text, String images, String videos,
                                String atDids, ChatDetail.MessagesBean reMsg, long messageId, int gameId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chatRoomId", chatRoomId);
            if (!TextUtils.isEmpty(text)) jsonObject.put("text", text);
            if (!TextUtils.isEmpty(images)) jsonObject.put("images", images);
            if (!TextUtils.isEmpty(videos)) jsonObject.put("videos", videos);
            if (!TextUtils.isEmpty(atDids)) jsonObject.put("atDids", atDids);
            // The quoted message is serialised with Gson into a string and stored as a string
            // value. The body therefore carries it as escaped JSON text, not as a nested object.
            if (reMsg != null) jsonObject.put("reMsg", new Gson().toJson(reMsg));
            jsonObject.put("messageId", messageId);
            if (gameId > 0) jsonObject.put("gameId", gameId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getNewMessages(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Posts the note id with the stored login fields to getCommentList and unwraps with
     * ResultMapper.
     */
    public void removeNote(String noteId, ApiCallback callback) {
        String session_uid = "";
        String token = "";
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            session_uid = loginInfo.getUserId();
            token = loginInfo.getToken();
        }

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("noteId", noteId)
                .addFormDataPart("session_uid", session_uid)
                .addFormDataPart("token", token)
                .build();
        Observable<Object> observable = api.getCommentList(formBody).map(new ResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls getCashOutAccount with no arguments.
     */
    public void getSplash(ApiCallback callback) {
        Observable<Object> observable = api.getCashOutAccount().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * closeDid and closeState are always written.
     */
    public void updateCloseState(String closeDid, int closeType, int closeState, int chatRoomId,
                                 ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("closeDid", closeDid);
            // closeType and chatRoomId use -1 to mean not given. Any value of 0 or more is
            // written, so chatRoomId 0 is sent but -1 is not.
            if (closeType > -1) jsonObject.put("closeType", closeType);
            jsonObject.put("closeState", closeState);
            if (chatRoomId > -1) jsonObject.put("chatRoomId", chatRoomId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.updateCloseAd(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls exchangeGoodOrderRecord with no arguments.
     */
    public void getRank(ApiCallback callback) {
        Observable<Object> observable = api.exchangeGoodOrderRecord().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Sends the caller's string unchanged as the JSON body. Nothing here checks that it is valid
     * JSON.
     */
    public void postRaw(String json, ApiCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.updateUserInfo(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls fanInfo with no arguments and unwraps the status/info envelope.
     */
    public void getBannerList(ApiCallback callback) {
        Observable<Object> observable = api.fanInfo().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Sends the same type and key pair as fetchByTypeAndKey, but to getUpdateVersion.
     */
    public void getByTypeAndKey(int type, String key, ApiCallback callback) {
        Observable<Object> observable = api.getUpdateVersion(type, key)
                .map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * The note id is sent under the key id in a JSON body to fansList.
     */
    public void getNoteDetailById(String noteId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", noteId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.fansList(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Synchronized on this instance, so concurrent callers build and enqueue one at a time. The
     * call itself finishes asynchronously, outside the lock.
     */
    public synchronized void uploadLog(JSONObject logObj) {
        String json = "";
        try {
            // A null logObj throws here and is caught, leaving an empty body that is still sent.
            json = logObj.toString();
            CommonUtil.log("HttpMethods", "upLoadLog: " + json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Call<ResponseBody> call = api.postRawJson(body);
        // The outcome is only logged; no result reaches the caller. Reading the body with string()
        // consumes and closes it.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // response.body() is null for non-2xx replies. The exception that follows is
                    // caught and printed instead of logged.
                    CommonUtil.log("HttpMethods", "uploadLog: onResponse: "
                            + response.code() + " " + response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonUtil.log("HttpMethods", "uploadLog: onFailure: " + t.toString());
            }
        });
    }

    /**
     * Passes postId, cursor and page to plateVideoList in that order, which differs from this
     * method's page, postId, cursor order. The two filter strings and typeFilter follow after
     * them.
     */
    public void queryPostsWithFilter(String did, int topicId, int currentTab, int page, long postId, long cursor, String filterContentText,
                                     String filterContentImageUrl, boolean typeFilter, ApiCallback callback) {
        Observable<Object> observable = api.plateVideoList(did, topicId, currentTab, postId,
                cursor, page, filterContentText, filterContentImageUrl, typeFilter).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Uploads one file and returns the info string from a successful reply. It returns "" when the
     * file is missing, the code is not 200, the body is null, the status is non-zero, or any
     * exception occurs.
     */
    public String uploadFile(String groupName, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            CommonUtil.log("HttpMethods", "uploadOneFile:" + filePath + ", not exists,return null!");
            return "";
        }
        // The file is attached under the form field name file, with the file's own name as the
        // part filename.
        RequestBody fileRequestBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file", file.getName(), fileRequestBody);
        MultipartBody multipartBody = builder.build();

        Call<HttpResult<String>> call = api.uploadFile(multipartBody, groupName);

        try {
            // execute() blocks the calling thread until the reply arrives, so this method has to
            // be called off the main thread.
            Response<HttpResult<String>> response = call.execute();
            CommonUtil.log(this, "uploadOneFile: " + response.code());
            if (response.code() == 200 && response.body() != null
                    && response.body().getStatus() == 0) {
                return response.body().getInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Wraps id in a one-key JSON body for followList.
     */
    public void deleteById(String id, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.followList(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Wraps serialNumber in a one-key JSON body for useAd.
     */
    public void queryBySerial(String serialNumber, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serialNumber", serialNumber);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.useAd(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Same getGame call as getItemById.
     */
    public void getDetailByIndex(int gameId, ApiCallback callback) {
        Observable<Object> observable = api.getGame(gameId).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * All four values go to getMatchingPlates as call arguments.
     */
    public void getRecords(int type, int page, String planNo, String noname, ApiCallback callback) {
        Observable<Object> observable = api.getMatchingPlates(type, page, planNo, noname).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Builds a dedicated OkHttp client and Retrofit instance for one base URL, then creates the
     * ApiService proxy from them.
     */
    private HttpMethods(String baseUrl) {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // The openLog flag is read once per instance at construction, so a later change has no
        // effect on instances that already exist. When the flag is on, full request and response
        // bodies are logged.
        boolean isOpenLog = MMKV.defaultMMKV().decodeBool("openLog", false);
        if (isOpenLog) {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpBuilder.addInterceptor(logInterceptor);
        }

        // The header interceptor is added after the logger and runs after it. With logging on, the
        // logged request is therefore the one before these headers are added.
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        okHttpBuilder.addInterceptor(headerInterceptor);
        OkHttpClient okHttpClient = okHttpBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl);
        // Only the cdn instance gets a single-thread callback executor, so its Call callbacks run
        // one after another on one background thread. The other instances keep Retrofit's default
        // main-thread delivery.
        if (baseUrl.equals(ServerConfig.url("http://cdn.example/"))) {
            builder.callbackExecutor(Executors.newSingleThreadExecutor());
        }
        retrofit = builder.build();

        api = retrofit.create(ApiService.class);
    }

    /**
     * Subscribing starts the request. Network work runs on an IO thread and the mapped result or
     * error is delivered on the main thread; the unsubscribe teardown also runs on an IO thread.
     * ApiCallback is passed in as the Subscriber, so an ApiException thrown by a mapper reaches
     * its onError.
     */
    private <T> void executeRequest(Observable<T> observable, Subscriber<T> subscriber) {
        observable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(subscriber);
    }

    private static void writeResponseToDisk(String filePath,
                                            Response<ResponseBody> response, DownloadListener downloadListener) {
        //从response获取输入流以及总大小
        if (response.body() != null) {
            //创建文件
            File file = CommonUtil.createSaveFile(filePath);
            // When no save file can be created, the body is closed first so the connection is
            // released, and then onError is reported.
            if (file == null) {
                CommonUtil.log("HttpMethods", "can not create local save file,return!");
                response.body().close();
                downloadListener.onError("can not create local save file");
                return;
            }

            InputStream bis = response.body().byteStream();
            // contentLength() is -1 when the reply gives no length, which turns off progress
            // reporting in writeStreamToFile.
            long total = response.body().contentLength();
            writeStreamToFile(file, bis, total, downloadListener);
        } else {
            // With a null body only a log line is written. The listener receives neither onStart
            // nor onError.
            CommonUtil.log("HttpMethods", "writeResponseToDisk: response.body() == null");
        }
    }

    private static void writeStreamToFile(File file, InputStream inputStream, long totalLength,
                                          DownloadListener listener) {
        // Called before the output file is opened, so the listener sees onStart even when opening
        // the file then fails and onError follows.
        listener.onStart();
        //创建缓冲流对象
        OutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            //保存到本地
            byte[] data = new byte[8192];
            int len;
            long currentLength = 0;
            //循环读取
            while ((len = inputStream.read(data, 0, 8192)) != -1) {
                // Writes only the len bytes read in this pass. A shorter last chunk therefore adds
                // no stale bytes from the previous pass.
                bos.write(data, 0, len);
                currentLength += len;

                //下载进度
                if (totalLength > 0) {
                    // currentLength is a long, so multiplying by 100 cannot overflow for large
                    // files; for example, 5,000 of 20,000 bytes gives 25. Progress is reported for
                    // every chunk, so the same percentage can repeat.
                    int curProgress = (int) (currentLength * 100 / totalLength);
                    listener.onProgress(curProgress);
                }
            }
            //保存完成
            bos.flush();
            // Runs only after the loop reaches the end of the stream and the buffer has been
            // flushed. On an IOException the listener gets onError and never onFinish.
            listener.onFinish(file.getAbsolutePath());

        } catch (IOException e) {
            e.printStackTrace();
            listener.onError("IOException");
        } finally {
            // Each stream is closed in its own try, so a failure while closing the input does not
            // stop the output file from being closed.
            try {
                //关闭输入流
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                //关闭输出流
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unwraps the status/info/msg envelope. Status 0 returns info, which may itself be null. Any
     * other status is thrown as an ApiException that carries status and msg, and RxJava turns the
     * throw into onError for the subscriber.
     */
    private class HttpResultMapper<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            //status 为 0 代表成功,否则抛出异常
            if (httpResult.getStatus() == 0) {
                return httpResult.getInfo();
            } else {
                throw new ApiException(httpResult.getStatus(), httpResult.getMsg());
            }
        }
    }

    /**
     * Same contract for the code/data/message envelope: code 0 returns data, and any other code
     * becomes an ApiException with code and message.
     */
    private class ResultMapper<T> implements Func1<ApiResult<T>, T> {
        @Override
        public T call(ApiResult<T> httpResult) {
            //code 为 0 代表成功,否则抛出异常
            if (httpResult.getCode() == 0) {
                return httpResult.getData();
            } else {
                throw new ApiException(httpResult.getCode(), httpResult.getMessage());
            }
        }
    }

    /**
     * Calls getActList with no arguments and unwraps the status/info envelope.
     */
    public void getActList(ApiCallback callback) {
        Observable<Object> observable = api.getActList().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Sends the activity id under the key activityId.
     */
    public void getActDetail(int actId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityId", actId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getActDetail(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Sends only the boolean offer flag, the same key getActivities uses.
     */
    public void getActIndex(boolean specifyOffer, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("offer", specifyOffer);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getActIndex(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * actId is an Integer, so put takes the Object form. A null actId removes activityId, and only
     * serialNumber is then sent.
     */
    public void drawLottery(Integer actId, String serialNumber, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityId", actId);
            jsonObject.put("serialNumber", serialNumber);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.drawLottery(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Same activityId body as getActDetail, posted to getLotteryNoRecord. A null actId leaves the
     * body as {}.
     */
    public void getLotteryNoRecord(Integer actId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityId", actId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.getLotteryNoRecord(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Wraps appId in a one-key JSON body for cashOutIndex.
     */
    public void cashOutIndex(String appId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", appId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.cashOutIndex(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Calls cashOutList with no arguments.
     */
    public void cashOutList(ApiCallback callback) {
        Observable<Object> observable = api.cashOutList().map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }

    /**
     * Sends the chosen cash-out option id and appId together. A null appId drops that key and
     * leaves only cashOutId.
     */
    public void submitCashOut(int cashOutId, String appId, ApiCallback callback) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cashOutId", cashOutId);
            jsonObject.put("appId", appId);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<Object> observable = api.submitCashOut(body).map(new HttpResultMapper<>());
        executeRequest(observable, callback);
    }
}
