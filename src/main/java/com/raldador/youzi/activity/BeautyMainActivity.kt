/*
 * Shows a two-column staggered feed of articles from `getDiscovery`, drops entries whose
 * `item_type` is 2, replaces the list on swipe-refresh and appends to it when the list is scrolled
 * to the bottom. `loginVisitor` is started from `initViewBefore` and stores the visitor's
 * `LoginInfo` in MMKV. `initView` checks MMKV for that entry to decide whether to load at once or
 * after a fixed delay. The `isRefresh` field is set by the refresh and scroll listeners and read
 * later in the response callback, so it decides replace versus append for whichever response
 * arrives next. An RxBus subscription edits the adapter's rows in place and is released in
 * `onDestroy`.
 */
package com.raldador.youzi.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import rx.functions.Action1
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import rx.Subscription
import com.raldador.youzi.MyApplication
import com.raldador.youzi.adapter.FindOut2Adapter
import com.raldador.youzi.bean.ArticleInfo
import com.raldador.youzi.bean.EventInfo
import com.raldador.youzi.bean.LoginInfo
import com.raldador.youzi.databinding.ActivityBeautyMainBinding
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.util.RxBus
import com.tencent.mmkv.MMKV

class BeautyMainActivity : BaseActivityForBind() {

    private var finishFirstGetData = false //第一次获取数据
    internal lateinit var binding: ActivityBeautyMainBinding
    internal lateinit var findOut2Adapter: FindOut2Adapter
    private var reTryTime = 0
    private lateinit var mSubscription: Subscription
    private var isScroll = true
    private var isRefresh = true
    internal val myHandler = Handler()

    /**
     * `isReset` is passed to `getDiscovery` unchanged: startup and swipe use the default true, and
     * the scroll listener passes false. Replace versus append is decided separately in `onNext`,
     * from the `isRefresh` field as it stands when the response arrives.
     */
    private fun getArticleInfo(isReset: Boolean = true) {
        HttpMethods.getInstance(8).getDiscovery(isReset, ApiCallback(
            this,
            object : ResponseListener<ArrayList<ArticleInfo>> {
                // A failure stops the spinner and hides the load-more footer after the same 500 ms
                // delay as the success path, so the footer never stays visible.
                override fun onError(e: Throwable) {
                    binding.mRefreshLayout.isRefreshing = false
                    myHandler.postDelayed({ binding.postBottomLayout.visibility = View.GONE }, 500)
                }

                override fun onNext(listArticleInfo: ArrayList<ArticleInfo>?) {
                    binding.mRefreshLayout.isRefreshing = false
                    if (listArticleInfo != null && !listArticleInfo.isEmpty()) {
                        //过滤掉item_type为2的条目
                        val mData: ArrayList<ArticleInfo> = ArrayList()
                        for (articleInfo: ArticleInfo in listArticleInfo) {
                            if (articleInfo.item_type != 2) {
                                mData.add(articleInfo)
                            }
                        }
                        // For example, if the server returns 3 items and all have `item_type` 2,
                        // `mData` is empty. A refresh then clears the adapter and shows `noInfo`,
                        // while a load-more appends nothing.
                        if (isRefresh) {
                            findOut2Adapter.setNewData(mData)
                            binding.noInfo.visibility =
                                if (findOut2Adapter.data != null && findOut2Adapter.data?.size == 0) View.VISIBLE else View.GONE
                            findOut2Adapter!!.notifyDataSetChanged()
                        } else {
                            findOut2Adapter.addData(mData)
                            findOut2Adapter!!.notifyDataSetChanged()
                        }
                    }
                    // A null or empty response, or any load-more, hides the empty-state view. An
                    // empty refresh response therefore leaves the previous rows on screen without
                    // the `noInfo` hint.
                    if (listArticleInfo.isNullOrEmpty() || !isRefresh) {
                        binding.noInfo.visibility = View.GONE
                    }
                    myHandler.postDelayed({ binding.postBottomLayout.visibility = View.GONE }, 500)
                }
            },
            isJsonResult = false,
            isHasLoading = true
        ))
    }

    /**
     * 访客登录
     */
    private fun loginVisitor() {
        // The device id comes from the "umid" MMKV key when present and otherwise from
        // `MyApplication.getDid()`.
        var udeviceId = MMKV.defaultMMKV().decodeString("umid",null)
        if (udeviceId == null) {
            udeviceId = MyApplication.getDid()
        }
        HttpMethods.getInstance(8).queryByDid(
            udeviceId,
            ApiCallback(this, object : ResponseListener<LoginInfo> {
                override fun onError(e: Throwable) {
                    // `reTryTime` is never reset, so one activity instance makes at most four
                    // login requests in total, including earlier failures.
                    if (reTryTime < 3) {
                        reTryTime++
                        loginVisitor()
                    }
                }

                override fun onNext(loginInfo: LoginInfo?) {
                    // Saved under "loginInfo", the same key `initView` reads to decide whether it
                    // may load the feed immediately.
                    MMKV.defaultMMKV().encode("loginInfo",loginInfo)
                }
            }, isJsonResult = false, isHasLoading = false)
        )
    }

    override fun getContentRoot(): View {
        binding = ActivityBeautyMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.bRecycler.layoutManager = mLayoutManager
        findOut2Adapter = FindOut2Adapter(this)
        // After the adapter is attached, change animations are switched off and the change
        // duration is set to 0, so `notifyItemChanged` from the like handler redraws the row
        // without a cross-fade.
        binding.bRecycler.adapter = findOut2Adapter
        (binding.bRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding.bRecycler.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (binding.bRecycler.itemAnimator as DefaultItemAnimator).changeDuration = 0
        binding.bRecycler.setHasFixedSize(true)
        finishFirstGetData = true
        //已登录则直接获取数据，否则等待访客登录完成
        if (MMKV.defaultMMKV().decodeParcelable("loginInfo",LoginInfo::class.java)!= null) {
            getArticleInfo()
        } else {
            // With no stored login, the load waits a fixed 2000 ms instead of waiting for the
            // login callback, so it may still run before login finishes.
            Handler().postDelayed({ getArticleInfo() }, 2000)
        }
        binding.aboutUs.setOnClickListener(View.OnClickListener { startActivity(Intent(this@BeautyMainActivity, AboutUsActivity::class.java)) })
        binding.mRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Marks the next response as a replacement of the whole list.
            isRefresh = true
            getArticleInfo()
        })
        binding.bRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滑动停止且到达底部时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && CommonUtil.isSlideToBottom(recyclerView)) {
                    // The footer shown here is hidden 500 ms after the response in either
                    // callback. Setting `isRefresh` to false makes that response append.
                    binding.postBottomLayout.visibility = View.VISIBLE
                    isRefresh = false
                    getArticleInfo(isRefresh)
                }
            }
        })
        // Events change the adapter's data list in place. The subscription is kept so `onDestroy`
        // can release it.
        mSubscription = RxBus.getDefault().toObservable(EventInfo::class.java).subscribe(
            object : Action1<EventInfo> {
                override fun call(eventInfo: EventInfo?) {
                    val articleInfoList = findOut2Adapter.data
                    //同步评论数、收藏、关注、点赞及反馈删除
                    if (articleInfoList != null && eventInfo != null) {
                        // Only the first row with a matching id is changed, and the adapter is not
                        // notified here, so the new count appears when that row is next bound.
                        if (eventInfo.type == EventInfo.TYPE_COMMENT) {
                            for (articleInfo in articleInfoList) {
                                if (articleInfo.id == eventInfo.articleId) {
                                    articleInfo.comment_num = eventInfo.comment
                                    break
                                }
                            }
                        }
                        if (eventInfo.type == EventInfo.TYPE_COLLECT) {
                            for (articleInfo in articleInfoList) {
                                if (articleInfo.id == eventInfo.articleId) {
                                    // The flag is toggled rather than set from the event, so two
                                    // collect events for the same article restore the original
                                    // state.
                                    articleInfo.is_collect = !articleInfo.is_collect
                                    break
                                }
                            }
                        }
                        if (eventInfo.type == EventInfo.TYPE_FOCUS) {
                            for (articleInfo in articleInfoList) {
                                // This matches on the author rather than the article, so every
                                // article by that user in the list is updated.
                                if (articleInfo.user_id == eventInfo.userId) {
                                    articleInfo.is_focus = eventInfo.value
                                }
                            }
                        }
                        // A like event is applied only if it changes the state. For example, with
                        // `like_num` 10, `is_like` false and event value true, the count becomes
                        // 11 and that row is redrawn, while a repeated true event changes nothing.
                        if (eventInfo.type == EventInfo.TYPE_LIKE) {
                            var i = 0
                            val len = articleInfoList.size
                            while (i < len) {
                                val articleInfo = articleInfoList[i]
                                if (articleInfo.id == eventInfo.articleId) {
                                    if (articleInfo.is_like != eventInfo.value) {
                                        articleInfo.is_like = eventInfo.value
                                        articleInfo.like_num = articleInfo.like_num + if (eventInfo.value) 1 else -1
                                        findOut2Adapter.notifyItemChanged(i)
                                    }
                                    break
                                }
                                ++i
                            }
                        }
                        if (eventInfo.type == EventInfo.TYPE_DIS_LIKE) {
                            var i = 0
                            // `len` is the last index, so the `i == len` branch ends the search
                            // after the final row. For an empty list `len` is -1 and the loop does
                            // not run.
                            val len = articleInfoList.size - 1
                            while (i <= len) {
                                val articleInfo = articleInfoList[i]
                                if (articleInfo.id == eventInfo.articleId) {
                                    CommonUtil.showToast("反馈成功，将为您优化推荐结果")
                                    // The row leaves the list first, and its view holder is looked
                                    // up before the removal is announced. The payload range change
                                    // then rebinds every row after it: with 5 rows and a match at
                                    // index 1, this becomes `notifyItemRangeChanged(1, 3, 0)`.
                                    articleInfoList.removeAt(i)
                                    val holder: RecyclerView.ViewHolder? = binding.bRecycler.findViewHolderForAdapterPosition(i)
                                    findOut2Adapter.notifyItemRemoved(i)
                                    binding.bRecycler.removeView(holder?.itemView)
                                    findOut2Adapter.notifyItemRangeChanged(i, articleInfoList.size - i, 0)
                                    break
                                } else if (i == len) {
                                    break
                                }
                                ++i
                            }
                        }
                    }
                }
            }
        )
    }

    override fun initViewBefore() {
        loginVisitor()
    }

    /**
     * Lets callers outside the activity read the replace-or-append flag that `onNext` consults.
     */
    fun isRefresh(): Boolean {
        return isRefresh
    }

    /**
     * `isScroll` is only stored and exposed; nothing in this class reads it.
     */
    fun isScroll(): Boolean {
        return isScroll
    }

    override fun onDestroy() {
        super.onDestroy()
        // `mSubscription` is `lateinit` and is assigned in `initView`, so this relies on
        // `initView` having run before the activity is destroyed.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe()
        }
    }

    /**
     * Changing this from outside also changes how the next feed response is applied, because
     * `onNext` reads the same field.
     */
    fun setRefresh(refresh: Boolean) {
        isRefresh = refresh
    }

    fun setScroll(scroll: Boolean) {
        isScroll = scroll
    }
}
