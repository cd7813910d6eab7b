/*
 * Declares the client's HTTP calls as Retrofit methods. Retrofit builds a proxy that turns each
 * call into a request from its verb, path, @Path, @Query and @Body values, then parses the reply
 * into the declared type. Most methods return rx.Observable, whose adapter is cold: no request
 * leaves until something subscribes, and each new subscription sends the request again.
 * uploadFile, downloadStream and postRawJson return Call instead, which the caller must execute or
 * enqueue once. The interface holds no state; the base URL, converters, headers and threading all
 * come from the Retrofit instance that creates it.
 */
package com.seldenix.union.ad.api2;

import com.raldador.youzi.bean.Account;
import com.raldador.youzi.bean.AccountSerial;
import com.raldador.youzi.bean.ActDetail;
import com.raldador.youzi.bean.ActIndex;
import com.raldador.youzi.bean.ActList;
import com.raldador.youzi.bean.ActPopularize;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.ArticleInfo;
import com.raldador.youzi.bean.CashOutIndex;
import com.raldador.youzi.bean.CashOutList;
import com.raldador.youzi.bean.ChatDetail;
import com.raldador.youzi.bean.CheckIdCardResult;
import com.raldador.youzi.bean.ChetRoomsIdList;
import com.raldador.youzi.bean.ChetRoomsInfo;
import com.raldador.youzi.bean.ClassifyGameList;
import com.raldador.youzi.bean.CloseList;
import com.raldador.youzi.bean.ClosePreOffer;
import com.raldador.youzi.bean.CommentInfo;
import com.raldador.youzi.bean.CommonDTO;
import com.raldador.youzi.bean.DebrisTaskInfo;
import com.raldador.youzi.bean.ExGoodOrder;
import com.raldador.youzi.bean.ExGoodOrderList;
import com.raldador.youzi.bean.FansAndFollowCount;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.GameClassify;
import com.raldador.youzi.bean.GameForum;
import com.raldador.youzi.bean.HeadImg;
import com.raldador.youzi.bean.InforBean;
import com.raldador.youzi.bean.Interact;
import com.raldador.youzi.bean.Location;
import com.raldador.youzi.bean.LoginInfo;
import com.raldador.youzi.bean.LotteryNoRecord;
import com.raldador.youzi.bean.LuckyRank;
import com.raldador.youzi.bean.MsgList;
import com.raldador.youzi.bean.NormalConfig;
import com.raldador.youzi.bean.PackageIndex;
import com.raldador.youzi.bean.PackageList;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.bean.PlayerInfo;
import com.raldador.youzi.bean.PlayerList;
import com.raldador.youzi.bean.PostBean;
import com.raldador.youzi.bean.PostDetail;
import com.raldador.youzi.bean.PostMore;
import com.raldador.youzi.bean.RankInfo;
import com.raldador.youzi.bean.ResultOnly;
import com.raldador.youzi.bean.SearchResult;
import com.raldador.youzi.bean.ShoppingInfo;
import com.raldador.youzi.bean.SkipAdCards;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.bean.Topic;
import com.raldador.youzi.bean.UpdateVersion;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.http.result.BaseResult;
import com.raldador.youzi.http.result.HttpResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Retrofit declarations for the backend calls. Relative paths resolve against the base URL, so a
 * path given here with a leading "/" goes to the host root and drops the base URL's path. The
 * Observable return type needs a matching call adapter registered on the Retrofit instance.
 * The form-style endpoints take a MultipartBody and return BaseResult; the others use HttpResult.
 * Keep each method's envelope type matching what that endpoint returns, or parsing fails. There
 * are two overloads named login. Because MultipartBody is a RequestBody, an argument whose
 * declared type is MultipartBody selects the "login" form endpoint. A plain RequestBody selects
 * "did/user/login" instead.
 */
public interface ApiService {

    /**
     * 获取提现账号详情
     */
    @POST("cash/out/account")
    Observable<HttpResult<Account>> getCashOutAccount();

    /**
     * 获取提现记录
     */
    @POST("cash/out/serial")
    Observable<HttpResult<AccountSerial>> getCashOutSerial(@Body RequestBody requestBody);

    /**
     * 获取游戏信息<br>
     * 根据游戏id获取游戏信息
     */
    @GET("product/v2/getGame/{gameId}")
    Observable<HttpResult<Game.GameDTO>> getGame(
            @Path("gameId") int gameId
    );

    /**
     * 游戏类别<br>
     * 获取所有游戏类别
     */
    @GET("product/v2/allCategory")
    Observable<HttpResult<List<GameClassify>>> getAllCategories();

    /**
     * 模板匹配<br>
     * 根据游戏参数选择模板配置
     */
    @GET("product/v2/gameMatch")
    Observable<HttpResult<List<Plate>>> getMatchingPlates(
            @Query("gameId") int gameId,
            @Query("subCategory") int subCategory,
            @Query("subChannel") String subChannel,
            @Query("appFl") String appFl
    );

    /**
     * 按首页样式获取模板列表
     */
    @GET("product/v2/list/{indexStyle}")
    Observable<HttpResult<List<Plate>>> getPlateList(
            @Path("indexStyle") int indexStyle,
            @Query("subChannel") String subChannel,
            @Query("appFl") String appFl
    );

    /**
     * 分类推荐<br>
     * 根据分类和页码获取推荐游戏
     */
    @GET("product/v2/classify/{categoryId}/{pageNumber}/{pageSize}")
    Observable<HttpResult<ClassifyGameList>> getClassifiedGames(
            @Path("categoryId") int categoryId,
            @Path("pageNumber") int pageNumber,
            @Path("pageSize") int pageSize
    );


    /**
     * 用户反馈
     */
    @POST("did/user/feedback")
    Observable<HttpResult<InforBean>> submitFeedback(
            @Body RequestBody body
    );


    /**
     * 获取帖子列表
     */
    @POST("post/list")
    Observable<HttpResult<GameForum>> getPostList(@Body RequestBody requestBody);

    /**
     * 上传文件
     */
    @Multipart
    @POST("file/v1/upload")
    Call<HttpResult<String>> uploadFile(@Part("file") MultipartBody file,
                                        @Query("system") String system);

    // 流式下载文件
    @GET
    @Streaming
    Call<ResponseBody> downloadStream(@Url String fileUrl);

    // 以 JSON 提交原始请求体到根路径
    @POST("/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBody> postRawJson(@Body RequestBody body);

    /**
     * Has the same payload type as getGame but uses the product/v1 prefix and two path segments,
     * filled in declaration order. With gameId 12 and versionId 3 the relative URL becomes
     * product/v1/game/12/3, because Retrofit writes int path values in decimal form. Both
     * parameters are plain ints, so passing them in swapped order still builds a valid URL. That
     * mistake shows up only in what the backend returns.
     */
    @GET("product/v1/game/{gameId}/{versionId}")
    Observable<HttpResult<Game.GameDTO>> getGameById(@Path("gameId") int gameId, @Path("versionId") int versionId);


    /**
     * 热门话题
     */
    @GET("product/v2/hotTopic")
    Observable<HttpResult<List<Topic>>> getHotTopic(@Query("gameId") int gameId);

    /**
     * Like getPostList and getPost, this method sends a body the caller builds rather than path or
     * query values. A RequestBody parameter skips the converters and goes out byte for byte, so
     * the caller alone sets its media type and content. With an Observable of the body type, a
     * non-2xx status reaches the subscriber as an error, not as a parsed HttpResult<PostDetail>.
     */
    @POST("post/detail")
    Observable<HttpResult<PostDetail>> getPostDetail(@Body RequestBody requestBody);

    /**
     * 获取评论列表
     */
    @POST("request_comment")
    Observable<BaseResult<ArrayList<CommentInfo>>> getCommentList(@Body MultipartBody requestBody);

    /**
     * 游戏详情评论
     *
     * @param requestBody 游戏详情评论
     */
    @POST("send_comment")
    Observable<BaseResult<Object>> sendComment(@Body MultipartBody requestBody);

    /**
     * 获取游戏状态
     */
    @GET("product/v2/getGameState/{gameId}")
    Observable<HttpResult<Integer>> getGameAlive(
            @Path("gameId") int gameId
    );

    /**
     * 根据 did 获取帖子
     */
    @POST("post/postByDid")
    Observable<HttpResult<GameForum>> getPost(@Body RequestBody body);

    //移除评论
    @POST("remove_comment")
    Observable<BaseResult<Object>> removeComment(@Body MultipartBody body);

    /**
     * 游戏详情点赞
     *
     * @param requestBody 游戏详情点赞
     */
    @POST("give_comment_like")
    Observable<BaseResult<Object>> sendLikeComment(@Body MultipartBody requestBody);

    /**
     * 游戏详情评论回复
     *
     * @param requestBody 游戏详情评论回复
     */
    @POST("send_comment_reply")
    Observable<BaseResult<Object>> sendCommentReply(@Body MultipartBody requestBody);

    /**
     * 游戏详情评论回复点赞
     *
     * @param requestBody 游戏详情评论回复点赞
     */
    @POST("give_comment_reply_like")
    Observable<BaseResult<Object>> sendLikeCommentReply(@Body MultipartBody requestBody);

    /**
     * 登陆<br>
     * 用户登陆
     */
    @POST("login")
    Observable<BaseResult<LoginInfo>> login(@Body MultipartBody requestBody);

    /**
     * 获取新手任务列表
     */
    @POST("task/new/list")
    Observable<HttpResult<TaskInfo>> getNewTaskList(@Body RequestBody requestBody);

    /**
     * 完成新手任务
     */
    @POST("task/new/complete")
    Observable<HttpResult<TaskInfo>> completingNewTask(@Body RequestBody requestBody);

    /**
     * 领取任务
     */
    @POST("task/receive")
    Observable<HttpResult<TaskInfo>> receiveTask(@Body RequestBody requestBody);

    /**
     * 更新个人信息<br>
     * 更新个人信息
     */
    @POST("did/user/update")
    Observable<HttpResult<UserInfo>> updateUserInfo(@Body RequestBody requestBody);

    /**
     * 获取个人信息<br>
     * 获取个人信息
     */
    @POST("did/user/detail")
    Observable<HttpResult<PlayerInfo>> userDetail(@Body RequestBody requestBody);

    /**
     * 获取粉丝与关注数量
     */
    @GET("fans/info")
    Observable<HttpResult<FansAndFollowCount>> fanInfo();

    /**
     * 获取粉丝列表
     */
    @POST("fans/fans/list")
    Observable<HttpResult<PlayerList>> fansList(@Body RequestBody requestBody);

    /**
     * 获取关注列表
     */
    @POST("fans/follow/list")
    Observable<HttpResult<PlayerList>> followList(@Body RequestBody requestBody);

    /**
     * 获取推荐用户
     */
    @GET("fans/recommend")
    Observable<HttpResult<PlayerList>> fanRecommend();

    /**
     * 点击关注
     */
    @POST("fans/click")
    Observable<HttpResult<ResultOnly>> clickFan(@Body RequestBody requestBody);

    /**
     * 获取排行榜
     */
    @POST("ranking/list")
    Observable<HttpResult<RankInfo>> getRankList(@Body RequestBody requestBody);

    /**
     * 获取个人文章<br>
     * 获取个人文章
     */
    @POST("note")
    Observable<BaseResult<ArrayList<ArticleInfo>>> sharedList(@Body MultipartBody requestBody);

    /**
     * 文章点赞
     */
    @POST("give_note_like")
    Observable<BaseResult<Object>> giveNoteLike(@Body MultipartBody requestBody);

    @POST("follow_uploader")
    Observable<BaseResult<Object>> followUploader(@Body MultipartBody requestBody);

    /**
     * 普通的配置
     *
     * @param versionCode 应用版本号
     * @param subChannel  子渠道
     */
    @GET("product/v2/normalConfig")
    Observable<HttpResult<NormalConfig>> getNormalConfig(@Query("versionCode") int versionCode, @Query("subChannel") String subChannel);

    /**
     * 登录
     */
    @POST("did/user/login")
    Observable<HttpResult<UserInfo>> login(@Body RequestBody body);

    /**
     * 获取最近消息
     */
    @POST("message/list/lately")
    Observable<HttpResult<MsgList>> getMsgList(@Body RequestBody body);

    /**
     * 帖子点赞
     */
    @POST("post/up")
    Observable<HttpResult<ResultOnly>> postUp(@Body RequestBody body);

    /**
     * 检查版本更新
     *
     * @param versionCode 应用版本号
     */
    @GET("product/v2/updateVersion/{versionCode}/{subChannel}")
    Observable<HttpResult<UpdateVersion>> getUpdateVersion(@Path("versionCode") int versionCode, @Path("subChannel") String subChannel);

    /**
     * 获取广告id配置
     *
     * @param packageName 应用包名 oaId 移动安全联盟设备标识符 ip 设备IP ua 浏览器标识 imei 手机IMEI  androidId 安卓Id
     */
    @GET("product/v2/adId/{packageName}")
    Observable<HttpResult<AdId>> getAdId(@Path("packageName") String packageName,
                                                @Query("oaId") String oaId,
                                                @Query("imei") String imei,
                                                @Query("androidId") String androidId,
                                                @Query("ip") String ip,
                                                @Query("ua") String ua);

    /**
     * 搜索
     */
    @POST("product/v2/search")
    Observable<HttpResult<SearchResult>> search(@Body RequestBody body);

    /**
     * A GET with no path, query or body values, so the built URL is always the same relative path.
     * Any per-user difference has to come from what the Retrofit client attaches. The list of
     * HeadImg sits inside the HttpResult data field, like the other product/v2 list reads.
     */
    @GET("product/v2/head")
    Observable<HttpResult<List<HeadImg>>> getHeadImgList();

    /**
     * 帖子互动
     */
    @POST("post/interact")
    Observable<HttpResult<Interact>> noteLike(@Body RequestBody body);

    /**
     * Unlike most product/v2 reads, which are GETs with path or query values, this one POSTs a
     * caller-built body. Its filter values therefore live in the body's content, not in the URL.
     * The reply is a list of ActPopularize inside HttpResult.
     */
    @POST("product/v2/operationPosition")
    Observable<HttpResult<List<ActPopularize>>> getPopularizeList(@Body RequestBody body);

    @GET("product/v2/search/recommend")
    Observable<HttpResult<List<Plate>>> getRecommendList(@Query("subChannel") String subChannel);

    /**
     * subChannel becomes a path segment, so Retrofit percent-encodes it. A null value throws
     * IllegalArgumentException when the request is built, before anything is sent. The declared
     * payload is a single Game.GameDTO, the same type getGame returns.
     */
    @GET("product/v2/subChannelList/{subChannel}")
    Observable<HttpResult<Game.GameDTO>> getSubChannelGame(@Path("subChannel") String subChannel);

    /**
     * POSTs a caller-built body to prize/receive and reads a CommonDTO payload. submitCashOut uses
     * the same payload type, so both replies carry the same generic data shape.
     */
    @POST("prize/receive")
    Observable<HttpResult<CommonDTO>> collectIcon(@Body RequestBody body);

    /**
     * 查询奖品列表
     */
    @POST("prize/packageList")
    Observable<HttpResult<PackageList>> packageList(@Body RequestBody body);

    @POST("prize/packageIndex")
    Observable<HttpResult<PackageIndex>> packageIndex();

    /**
     * 获取聊天室id列表
     */
    @GET("chatroom/ids")
    Observable<HttpResult<ChetRoomsIdList>> getRoomsId();

    /**
     * 获取聊天室列表
     */
    @POST("chatroom/list")
    Observable<HttpResult<ChetRoomsInfo>> getRoomsInfo(@Body RequestBody body);

    /**
     * 该接口提供根据聊天室id获取聊天室聊天记录
     */
    @POST("chatroom/messages")
    Observable<HttpResult<ChatDetail>> getMessages(@Body RequestBody body);

    /**
     * 该接口提供根据聊天室id获取聊天室新消息
     */
    @POST("chatroom/receivemessage")
    Observable<HttpResult<ChatDetail>> getNewMessages(@Body RequestBody body);

    /**
     * 聊天室排行
     */
    @POST("chatroom/ranking")
    Observable<HttpResult<LuckyRank>> luckRanking();

    /**
     * 身份证审核
     */
    @POST("identify/v1/check")
    Observable<HttpResult<CheckIdCardResult>> checkIdCard(@Body RequestBody body);

    /**
     * 发帖
     */
    @POST("post/save")
    Observable<HttpResult<PostBean>> savePost(@Body RequestBody body);

    /**
     * 发现页视频列表
     */
    @GET("product/v2/discoverList/{subChannel}/{pageNumber}/{pageSize}/{seed}")
    Observable<HttpResult<List<PlateVideo>>> plateVideoList(@Path("subChannel") String subChannel, @Path("pageNumber") int pageNumber, @Path("pageSize") int pageSize, @Path("seed") long seed, @Query("freshTime") long freshTime, @Query("index") int index, @Query("appFl") String appFl,@Query("appName") String appName ,@Query("clicked") boolean clicked);

    /**
     * 追加帖子内容
     */
    @POST("post/append")
    Observable<HttpResult<PostMore>> postAppend(@Body RequestBody body);

    /**
     * 碎片活动任务
     */
    @POST("activity/piece")
    Observable<HttpResult<DebrisTaskInfo>> game_debris_list();

    /**
     * 查询免广告卡
     */
    @POST("prize/queryAd")
    Observable<HttpResult<SkipAdCards>> queryAd();

    /**
     * 使用免广告卡
     */
    @POST("prize/useAd")
    Observable<HttpResult<SkipAdCards>> useAd(@Body RequestBody body);

    /**
     * Takes no parameters, even though its closing parenthesis sits on a separate line, so it
     * always requests ipregion/get as is. Any per-device input has to come from the request itself
     * as the Retrofit client sends it. The result is read as a Location inside HttpResult.
     */
    @GET("ipregion/get")
    Observable<HttpResult<Location>> getLocation(
    );

    /**
     * 获取兑换商品列表
     * @return
     */
    @POST("exchange/good/list")
    Observable<HttpResult<ShoppingInfo>> exchangeGoodList();

    /**
     * 获取道具商品兑换记录
     * @return
     */
    @POST("exchange/order/record")
    Observable<HttpResult<ExGoodOrderList>> exchangeGoodOrderRecord();

    /**
     * 兑换商品下单
     * @return
     */
    @POST("exchange/sendGood")
    Observable<HttpResult<ExGoodOrder>> exchangeSendGood(@Body RequestBody body);

    /**
     * 获取关闭列表
     * @return
     */
    @POST("close/list")
    Observable<HttpResult<CloseList>> requestCloseList();

    /**
     * 关闭预报价
     * @return
     */
    @POST("close/preOffer")
    Observable<HttpResult<ClosePreOffer>> requestClosePreOffer(@Body RequestBody body);

    /**
     * Shares the close/ prefix with requestCloseList and requestClosePreOffer but returns only a
     * ResultOnly payload. Any record to change has to be named inside the caller-built body, since
     * the URL carries no identifiers.
     */
    @POST("close/update")
    Observable<HttpResult<ResultOnly>> updateCloseAd(@Body RequestBody body);

    /**
     * 抽奖活动列表：进行中的和已开奖的
     */
    @POST("lottery/actList")
    Observable<HttpResult<ActList>> getActList();

    /**
     * 抽奖活动详情及我的抽奖号码 {activityId}
     */
    @POST("lottery/actDetail")
    Observable<HttpResult<ActDetail>> getActDetail(@Body RequestBody body);

    /**
     * 当前抽奖活动及剩余抽奖次数 {offer}
     */
    @POST("lottery/actIndex")
    Observable<HttpResult<ActIndex>> getActIndex(@Body RequestBody body);

    /**
     * 抽奖 {activityId, serialNumber}；同一序列号重复提交只算一次
     */
    @POST("lottery/draw")
    Observable<HttpResult<LotteryNoRecord.LotteryNo>> drawLottery(@Body RequestBody body);

    /**
     * 我在某活动中的抽奖号码 {activityId}
     */
    @POST("lottery/noRecord")
    Observable<HttpResult<LotteryNoRecord>> getLotteryNoRecord(@Body RequestBody body);

    /**
     * 提现页面：余额与提现档位
     */
    @POST("cash/out/index")
    Observable<HttpResult<CashOutIndex>> cashOutIndex(@Body RequestBody body);

    /**
     * 提现记录
     */
    @POST("cash/out/list")
    Observable<HttpResult<CashOutList>> cashOutList();

    /**
     * 提交提现申请
     */
    @POST("cash/out/submit")
    Observable<HttpResult<CommonDTO>> submitCashOut(@Body RequestBody body);

}
