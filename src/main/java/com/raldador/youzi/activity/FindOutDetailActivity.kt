/*
 * Shows the detail page of one article: author, title, text, image banner, topic tags, like and
 * follow state, and a comment list with an input box for commenting and replying. The article
 * arrives as a serialized intent extra and is kept in articleInfo, which every network callback
 * and bus event updates in place before rewriting the matching views. Each action (comment, reply,
 * delete, follow, like) is a request through HttpMethods with an ApiCallback; on success the local
 * copy and the views change, and comment actions reload the list through getCommentList. Follow
 * and like results are posted on RxBus as EventInfo, and initView subscribes to the same event
 * type so that changes to this article or author are mirrored here. The subscription is released
 * in onDestroy.
 */
package com.raldador.youzi.activity

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.TransitionSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager

import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import rx.Subscription
import rx.functions.Action1
import com.raldador.youzi.R
import com.raldador.youzi.adapter.CommentAdapter
import com.raldador.youzi.bean.ArticleInfo
import com.raldador.youzi.bean.CommentInfo
import com.raldador.youzi.bean.EventInfo
import com.raldador.youzi.bean.TopicInfo
import com.raldador.youzi.databinding.ActivityFindDetailBinding
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.util.RxBus
import com.raldador.youzi.util.StatusBarUtil
import com.raldador.youzi.widget.MyAlertDialog

class FindOutDetailActivity : BaseActivityForBind(), View.OnClickListener, CommentAdapter.OnCommentClickListener {

    /**
     * Assigned in initView and cancelled in onDestroy; since it is lateinit, onDestroy relies on
     * initView having run.
     */
    private lateinit var mSubscription: Subscription
    private lateinit var articleInfo: ArticleInfo
    /**
     * The comment being replied to. Null means the next send comments on the article itself; a
     * successful post resets it to null.
     */
    private var selCommentInfo: CommentInfo? = null

    private lateinit var mCommentAdapter: CommentAdapter
    /**
     * Set by a successful comment or reply and cleared by the next getCommentList result, so that
     * only that one reload scrolls to the bottom.
     */
    private var commented: Boolean = false
    /**
     * Time of the last accepted follow tap, used for the 500 ms gate in onClick.
     */
    var clickTime: Long = 0
    var animation: RotateAnimation? = null
    private lateinit var binding: ActivityFindDetailBinding


    /**
     * Posts a top-level comment. On success it bumps comment_num and shows it at once, reloads the
     * list, clears the input and restores the default hint, drops any reply target and hides the
     * keyboard.
     */
    private fun commentArticle(id: String, content: String) {
        HttpMethods.getInstance(8).addNoteComment(id, content, ApiCallback(this, object : ResponseListener<Any> {
            override fun onNext(o: Any?) {
                CommonUtil.showToast("评论成功")
                commented = true
                // This local count is shown only until getCommentList returns, because that
                // callback rewrites tvComment with the size of the fetched list.
                articleInfo.comment_num = articleInfo.comment_num + 1
                binding.tvComment.text = articleInfo.comment_num.toString()
                getCommentList(articleInfo.id)
                binding.etCommentContent.setText("")
                binding.etCommentContent.hint = "说点什么"
                selCommentInfo = null
                hideInput()
            }

            override fun onError(e: Throwable) {

            }
        }, true, true))
    }

    /**
     * Deletes one comment or reply, then reloads the whole list, which also refreshes both count
     * labels from the new list size.
     */
    private fun deleteComment(id: String, commentId: String, replyId: String) {
        HttpMethods.getInstance(8).deleteReply(id, commentId, replyId, ApiCallback(this, object : ResponseListener<Any> {
            override fun onNext(s: Any?) {
                getCommentList(articleInfo.id)
            }

            override fun onError(e: Throwable) {

            }
        }, false, true))
    }

    /**
     * Loads the comments of the note through removeNote and hands them to the adapter. Both count
     * labels are written from the list size, so they follow the server list rather than
     * articleInfo.comment_num.
     */
    private fun getCommentList(noteId: String) {
        HttpMethods.getInstance(8).removeNote(noteId, ApiCallback(this, object : ResponseListener<ArrayList<CommentInfo>> {
            override fun onNext(list: ArrayList<CommentInfo>?) {
                binding.tvCommentNum.text = "共 " + list?.size + " 条评论"
                binding.tvComment.text = (list?.size).toString()
                // A null list leaves the adapter's previous rows in place.
                if (list != null) {
                    mCommentAdapter.setData(list)
                }
                if (commented) {
                    commented = false
                    // Posted 300 ms later instead of run now. The very large y acts as scroll to
                    // end, because the scroll view clamps it to its maximum scroll range.
                    binding.svRoot.postDelayed({ binding.svRoot.smoothScrollTo(0, 1000000) }, 300)
                }
            }

            override fun onError(e: Throwable) {

            }
        }, false, false))
    }

    /**
     * Fades the linMz container from transparent to opaque over 150 ms.
     */
    private fun initOtherViews() {
        binding.linMz.alpha = 0f
        binding.linMz.animate().setDuration(150).alpha(1f)
    }


    /**
     * Callers pass 0 when the author is already followed and 1 otherwise. On success the local
     * flag is toggled rather than read back from type, and the new state is broadcast keyed by the
     * author's user_id with an empty article id.
     */
    private fun operateFollow(userId: String, type: Int) {
        HttpMethods.getInstance(8).likeUploader(userId, type, ApiCallback(this, object : ResponseListener<Any> {
            override fun onNext(s: Any?) {
                val info = EventInfo(articleInfo.user_id, "", EventInfo.TYPE_FOCUS)
                articleInfo.is_focus = !articleInfo.is_focus
                binding.tvFocus.isSelected = articleInfo.is_focus
                if (articleInfo.is_focus) {
                    binding.tvFocus.text = "已关注"
                    info.value = true
                } else {
                    binding.tvFocus.text = "关注"
                    info.value = false
                }
                RxBus.getDefault().post(info)
            }

            override fun onError(e: Throwable) {

            }
        }, false, true))
    }


    /**
     * Same pattern as operateFollow, keyed by article id. On success, like_num moves by one in the
     * direction of the new state. For example, 12 likes with is_like false become 13 with is_like
     * true.
     */
    private fun operateLike(id: String, type: Int) {
        HttpMethods.getInstance(8).likeNote(id, type, ApiCallback(this, object : ResponseListener<Any> {
            override fun onNext(s: Any?) {
                // The empty user id keeps this event from matching the focus branch in initView's
                // handler, and the article id lets the like branch match it.
                val info = EventInfo("", articleInfo.id, EventInfo.TYPE_LIKE)
                articleInfo.is_like = !articleInfo.is_like
                if (articleInfo.is_like) {
                    binding.tvLike.isSelected = true
                    articleInfo.like_num = articleInfo.like_num + 1
                    info.value = true
                    CommonUtil.showToast("点赞成功")
                } else {
                    binding.tvLike.isSelected = false
                    articleInfo.like_num = articleInfo.like_num - 1
                    info.value = false
                }
                RxBus.getDefault().post(info)
                binding.tvLike.text = articleInfo.like_num.toString()
            }

            override fun onError(e: Throwable) {

            }
        }, false, true))
    }

    /**
     * Sends a reply under commentId. Its success handling is the same as commentArticle, including
     * the local count bump and the list reload.
     */
    private fun replyComment(noteId: String, commentId: String?, content: String) {
        HttpMethods.getInstance(8).addComment(noteId, commentId, content, ApiCallback(this, object : ResponseListener<Any> {
            override fun onNext(s: Any?) {
                CommonUtil.showToast("评论成功")
                commented = true
                articleInfo.comment_num = articleInfo.comment_num + 1
                binding.tvComment.text = articleInfo.comment_num.toString()
                getCommentList(articleInfo.id)
                binding.etCommentContent.setText("")
                binding.etCommentContent.hint = "说点什么"
                selCommentInfo = null
                hideInput()
            }

            override fun onError(e: Throwable) {

            }
        }, true, true))
    }

    /**
     * Rebuilds the tag row only for a non-empty list. A null or empty list leaves whatever views
     * flowLayout already holds.
     */
    private fun updataTag(mSelectTag: List<TopicInfo>?) {
        if (mSelectTag != null && mSelectTag.size > 0) {
            binding.flowLayout.removeAllViews()
            val count = mSelectTag.size
            for (i in 0 until count) {
                val textView = TextView(this)
                textView.setPadding(0, 0, 0, 0)
                textView.setTextColor(Color.parseColor("#E26D00"))
                textView.textSize = 16f
                textView.gravity = Gravity.CENTER
                val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // MarginLayoutParams takes raw pixels, so these margins do not scale with screen
                // density.
                layoutParams.topMargin = 16
                layoutParams.rightMargin = 30
                textView.text = "#" + mSelectTag[i].name
                binding.flowLayout.addView(textView, layoutParams)
            }
        }
    }

    /**
     * Each call inflates a fresh layout and replaces binding, so this must be called only once,
     * before any binding access.
     */
    override fun getContentRoot(): View {
        binding = ActivityFindDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * peekDecorView returns null until the decor view exists, in which case there is no window
     * token to hide the keyboard from.
     */
    fun hideInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Subscribes to EventInfo broadcasts so that state changed on other screens updates this one.
     * The handler reads articleInfo, so it relies on initViewBefore having assigned it before any
     * event arrives.
     */
    override fun initView() {
        mSubscription = RxBus.getDefault().toObservable(EventInfo::class.java).subscribe(object : Action1<EventInfo?> {
            override fun call(info: EventInfo?) {
                info?.let {
                    // Focus events match on author id. The event that operateFollow posts carries
                    // this author's id, so it passes this check and sets the same value again.
                    if (articleInfo.user_id == info.userId && info.type == EventInfo.TYPE_FOCUS) {
                        articleInfo.is_focus = info.value
                        if (articleInfo.is_focus) {
                            binding.tvFocus.text = "已关注"
                        } else {
                            binding.tvFocus.text = "关注"
                        }
                    }

                    // Like, collect and comment events match on article id. In the like branch,
                    // ivLike's visibility is set only here, not in operateLike, and like_num is
                    // shown unchanged because the sender is expected to have adjusted it.
                    if (articleInfo.id == info.articleId) {
                        when (info.type) {
                            EventInfo.TYPE_LIKE -> {//点赞
                                articleInfo.is_like = info.value
                                binding.tvLike.isSelected = articleInfo.is_like
                                binding.tvLike.text = articleInfo.like_num.toString()
                                if (articleInfo.is_like) {
                                    binding.ivLike.visibility = View.VISIBLE
                                } else {
                                    binding.ivLike.visibility = View.INVISIBLE
                                }
                            }
                            EventInfo.TYPE_COLLECT -> { //收藏
                                articleInfo.is_collect = info.value
                                binding.tvCollect.isSelected = articleInfo.is_collect
                                binding.tvCollect.text = articleInfo.collect_num.toString()
                            }
                            EventInfo.TYPE_COMMENT -> { //评论
                                // The count is bumped locally and also reloaded; when the reload
                                // returns, tvComment is overwritten with the list size.
                                getCommentList(articleInfo.id)
                                articleInfo.comment_num = articleInfo.comment_num + 1
                                binding.tvComment.text = articleInfo.comment_num.toString()
                                binding.tvCommentNum.text = "共 " + articleInfo.comment_num + " 条评论"
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Fills every view from the intent extras, so binding must already be inflated by
     * getContentRoot. The cast throws if the article_info extra is missing.
     */
    override fun initViewBefore() {
        articleInfo = intent.getSerializableExtra("article_info") as ArticleInfo
        StatusBarUtil.setTransparent(this)
        // Only the first start overload sets this extra; the scene-transition overload leaves it
        // out, so it reads false.
        isRightOut = intent.getBooleanExtra("is_right_out", false)
        binding.tvTitleCon.text = articleInfo.user_name
        if (articleInfo.title.isEmpty()) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.visibility = View.VISIBLE
        }
        binding.tvTitle.text = articleInfo.title
        binding.tvFocus.isSelected = articleInfo.is_focus
        val content = articleInfo.content
        if (content != null && content.isNotEmpty()) {
            binding.tv.visibility = View.VISIBLE
            // Turns literal two-character backslash-n sequences into real line breaks.
            binding.tv.text = content.replace("\\n", "\n")
        } else {
            binding.tv.visibility = View.GONE
        }
        binding.tvLike.isSelected = articleInfo.is_like
        binding.tvLike.text = articleInfo.like_num.toString()
        binding.tvCollect.isSelected = articleInfo.is_collect
        binding.tvCollect.text = articleInfo.collect_num.toString()
        binding.tvComment.text = articleInfo.comment_num.toString()
        if (articleInfo.is_focus) {
            binding.tvFocus.text = "已关注"
        } else {
            binding.tvFocus.text = "关注"
        }
        binding.tvBack.setOnClickListener(this)
        binding.tvFocus.setOnClickListener(this)
        binding.tvLike.setOnClickListener(this)
        binding.tvComment.setOnClickListener(this)
        CommonUtil.loadImage(this, articleInfo.user_cover, binding.ivCover)
        // 360 and 480 are the defaults when the extras are absent. A passed 0 is replaced too,
        // because w is the divisor below.
        var w = intent.getIntExtra("w", 360)
        var h = intent.getIntExtra("h", 480)
        if (w == 0) {
            w = 360
        }
        if (h == 0) {
            h = 480
        }
        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = manager.defaultDisplay.width
        val height = manager.defaultDisplay.height
        val linearParams = binding.invitationImg.layoutParams
        linearParams.width = width
        // The image keeps the passed aspect ratio at full screen width, using integer division.
        // For example, a width of 1080 with w 360 and h 480 gives 1080 * 480 / 360 = 1440.
        linearParams.height = width * h / w
        binding.invitationImg.layoutParams = linearParams
        binding.ibBanner.setImageHeight(linearParams.height)
        binding.ibBanner.setData(articleInfo.images)
        binding.ibBanner.setTagIn()
        // Keeps the first 10 characters of time, so a shorter string throws
        // StringIndexOutOfBoundsException.
        binding.textTime.text = articleInfo.time.substring(0, 10)
        CommonUtil.loadImage(this, articleInfo.image, binding.invitationImg)
        updataTag(articleInfo.topic_list)
        binding.plRecycler.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off so the list scrolls with svRoot instead of on its own.
        binding.plRecycler.isNestedScrollingEnabled = false
        mCommentAdapter = CommentAdapter(this)
        mCommentAdapter.setOnCommentClickListener(this)
        binding.plRecycler.adapter = mCommentAdapter
        initOtherViews()
        getCommentList(articleInfo.id)
        // Only the IME send action is handled. Returning true consumes it; an empty trimmed text
        // shows a toast and returns false.
        binding.etCommentContent.setOnEditorActionListener(TextView.OnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEND) {
                val content = binding.etCommentContent.text.toString().trim()
                if (content.isEmpty()) {
                    CommonUtil.showToast("请输入评论内容")
                    return@OnEditorActionListener false
                }
                selCommentInfo?.let {
                    // A selected comment without a comment_id is replied to under its own id. One
                    // that has a comment_id is replied to under that comment_id instead.
                    if (TextUtils.isEmpty(selCommentInfo!!.comment_id)) {
                        replyComment(articleInfo.id, selCommentInfo!!.id, content)
                    } else {
                        replyComment(articleInfo.id, selCommentInfo!!.comment_id, content)
                    }
                } ?: run {
                    commentArticle(articleInfo.id, content)
                }
                return@OnEditorActionListener true
            }
            false
        })
    }

    /**
     * With isRightOut, finish() is called directly; otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        if (isRightOut) {
            this@FindOutDetailActivity.finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvBack -> {
                if (isRightOut) {
                    finish()
                } else {
                    // Plays the shared-element return transition before finishing, which applies
                    // to the scene-transition start path.
                    finishAfterTransition()
                }
            }
            R.id.tvFocus -> {
                // Taps within 500 ms of the last accepted one are ignored. Showing the confirm
                // dialog counts as accepted.
                if (System.currentTimeMillis() - clickTime > 500) {
                    if (articleInfo.is_focus) {
                        MyAlertDialog.Builder(this).setCancelable(false).setMessage("确认不再关注？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确认", View.OnClickListener {
                                operateFollow(articleInfo.user_id, 0)
                            })
                            .create().show()
                    } else {
                        // In this branch is_focus is false, so the expression always yields 1.
                        operateFollow(articleInfo.user_id, if (articleInfo.is_focus) 0 else 1)
                    }
                    clickTime = System.currentTimeMillis()
                }
            }
            R.id.tvLike -> {
                operateLike(articleInfo.id, if (articleInfo.is_like) 0 else 1)
            }
            R.id.tvComment -> {
                binding.etCommentContent.requestFocus()
                showInput(binding.etCommentContent)
            }
        }
    }

    /**
     * Makes the tapped comment the reply target and shows it in the hint, then scrolls to the
     * input after the same 300 ms delay as getCommentList. The target stays until a successful
     * post clears it.
     */
    override fun onCommentClick(commentInfo: CommentInfo) {
        selCommentInfo = commentInfo
        showInput(binding.etCommentContent)
        binding.etCommentContent.hint = "回复@" + commentInfo.user_name + ":"
        binding.svRoot.postDelayed({ binding.svRoot.smoothScrollTo(0, 1000000) }, 300)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared-element transitions in both directions animate view bounds and image matrix
        // changes.
        window.sharedElementEnterTransition = TransitionSet().addTransition(ChangeBounds()).addTransition(ChangeImageTransform())
        window.sharedElementExitTransition = TransitionSet().addTransition(ChangeBounds()).addTransition(ChangeImageTransform())
    }

    override fun onDeleteClick(commentInfo: CommentInfo) {
        // A null comment_id is sent as an empty string.
        deleteComment(commentInfo.note_id, commentInfo.id, commentInfo.comment_id ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!mSubscription.isUnsubscribed) {
            mSubscription.unsubscribe()
        }
    }

    override fun onReportClick(commentInfo: CommentInfo) {

    }

    override fun onStop() {
        // On API 29 and above, when the activity stops without finishing, onSaveInstanceState is
        // invoked through Instrumentation with a new empty Bundle that is then discarded.
        if (Build.VERSION.SDK_INT >= 29 && !isFinishing) {
            val instrumentation = Instrumentation()
            instrumentation.callActivityOnSaveInstanceState(this, Bundle())
        }
        super.onStop()
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard as an implicit request, which the input method may
     * decline.
     */
    fun showInput(et: EditText) {
        et.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {

        /**
         * Kept in the companion object, so it is shared by every instance, and the most recently
         * created page sets it for all of them.
         */
        private var isRightOut: Boolean = false

        @JvmStatic
        fun start(context: Activity, articleInfo: ArticleInfo) {
            // Plain start without a shared element; is_right_out makes back and tvBack call
            // finish() directly.
            val intent = Intent(context, FindOutDetailActivity::class.java).putExtra("article_info", articleInfo).putExtra("is_right_out", true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(activity: Activity, articleInfo: ArticleInfo, withd: Int, height: Int, v: View) {
            val intent = Intent(activity, FindOutDetailActivity::class.java)
                .putExtra("article_info", articleInfo)
                .putExtra("w", withd)
                .putExtra("h", height)

            // Pairs v with the transition name shared_image, which must match a view's transition
            // name in the opened layout for the shared-element animation to run.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair<View, String>(v, "shared_image"))
            ContextCompat.startActivity(activity, intent, options.toBundle())
        }
    }
}
