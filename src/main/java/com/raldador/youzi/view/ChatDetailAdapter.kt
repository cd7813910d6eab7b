/*
 * Shows a chat room as a RecyclerView, placing ad rows between real messages, letting at most one
 * game-video row play at a time and opening a bottom profile dialog when a sender is tapped.
 * getItemViewType picks a layout from the ad flag, the robot type, the closeness-request state and
 * whether the sender is the current user. onCreateViewHolder then inflates the matching holder,
 * and onBindViewHolder fills it. Callers fill mMessageList through setMessageList,
 * appendMessageList or appendFirstMessageList and must notify the adapter themselves, because none
 * of these methods does. playVideoPosition and animationPosition are set from outside and only
 * take effect the next time that row is bound, while closeness actions go through a CloseUtil that
 * reports back through this adapter's listener overrides.
 */
package com.raldador.youzi.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.yc.video.controller.BaseVideoController
import com.seldenix.union.ad.fuse.FuseAdManager
import com.seldenix.union.ad.http.HttpMethods
import com.seldenix.union.ad.videoproxy.VideoProxy
import com.raldador.youzi.R
import com.raldador.youzi.MyApplication
import com.raldador.youzi.activity.ChatDetailActivity
import com.raldador.youzi.activity.FansListActivity
import com.raldador.youzi.activity.FollowListActivity
import com.raldador.youzi.activity.MyIntimacyActivity
import com.raldador.youzi.activity.PlayerInfoActivity
import com.raldador.youzi.activity.VideoActivity
import com.raldador.youzi.bean.ChatDetail
import com.raldador.youzi.bean.ChetRoomsInfo
import com.raldador.youzi.bean.Game
import com.raldador.youzi.bean.PlayerInfo
import com.raldador.youzi.bean.ResultOnly
import com.raldador.youzi.util.CloseUtil
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.video.MyVideoController
import com.raldador.youzi.widget.RoundImageView
import com.raldador.youzi.widget.StrokeTextView
import com.raldador.youzi.widget.ZoomButton
import com.tencent.mmkv.MMKV
import com.yc.video.player.VideoPlayer

/**
 * Adapter for the chat detail list, and also the CloseUtil.UpdateCLoseListener that hears the
 * results of closeness actions started from its rows and its profile dialog. chatRootsBean is
 * handed on to those actions and to restartChatDetail. mDetail receives reply and @-user requests;
 * when it is null, those long presses do nothing.
 */
class ChatDetailAdapter(
    private val mContext: Context, private val chatRootsBean: ChetRoomsInfo.ChatRootsBean?,
    private val mDetail: GLLayout_Chat_Detail?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CloseUtil.UpdateCLoseListener {
    /**
     * The profile dialog most recently built by showUserInfoDialog. It is replaced each time a
     * profile is opened, and its buttons and a successful follow toggle dismiss it.
     */
    private var dialog: Dialog? = null
    /**
     * Root view of that dialog. bindingUserInfo finds all its widgets through this field, so
     * showUserInfoDialog must run first.
     */
    private var inflate: View? = null
    private var isShowDialog = false
    /**
     * Number of real messages between two ad rows. An ad row takes a slot of its own, so one full
     * cycle in the display list is INSERT_AD_INTERVAL + 1 = 21 rows.
     */
    private val INSERT_AD_INTERVAL = 20
    /**
     * Number of messages insertBeforeAd leaves after the last ad it places at the end of the list.
     */
    private val INSERT_AD_FIRST = 4
    private val mADAllianceSDK = FuseAdManager.getInstance()
    /**
     * Messages as received, without the ad rows that appendMessageList and appendFirstMessageList
     * add to mMessageList.
     */
    val mRealMessageList = ArrayList<ChatDetail.MessagesBean?>()
    /**
     * The rows actually displayed, ad rows included. Every adapter position indexes this list.
     * Null entries are allowed: getItemViewType gives them type 0, and onBindViewHolder leaves
     * their holder as it was.
     */
    val mMessageList = ArrayList<ChatDetail.MessagesBean?>()
    /**
     * Adapter position whose game video should play, or -1 for none. It is set from outside and
     * then applied by playVideoByPosition or by the next bind of that row.
     */
    var playVideoPosition = -1
    /**
     * Sends closeness build, cancel, refuse and agree requests and reports success through the
     * listener overrides further down.
     */
    private val mCloseUtil = CloseUtil(this)

    /**
     * Position whose highlight animation runs on its next bind. It is set by startAnimation and
     * reset to -1 as soon as the animation starts, so later rebinds of that row do not replay it.
     */
    private var animationPosition = -1
    /**
     * Example: a robotType 4 message with a chatClose in closeState 2 sent by you gives -4, the
     * right-hand success layout. The same request still pending and sent by someone else gives 4,
     * the left-hand request layout. Any other robotType is returned as is, so 1, 2 and 3 pick the
     * game, card and lucky layouts, and unknown values fall through to the left normal layout in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val messagesBean = mMessageList[position]
        return if (messagesBean != null && messagesBean.isAd) {
            // The ad flag is checked before every other field, so an ad bean never reaches the
            // sender test.
            100
        } else if (mMessageList[position] != null && !mMessageList[position]!!.isIsRobot) {
            val did: String? = mMessageList[position]?.did
            if (did != null && (did == MyApplication.getDid() || did == MMKV.defaultMMKV().decodeString("umid", ""))) {
                -1
            } else {
                0
            }
        } else {
            val robotType: Int? = mMessageList[position]?.robotType
            // Robot type 0 is the welcome row, which has no sender header.
            if (robotType != null && robotType == 0) {
                -2
            } else if (mMessageList[position]?.robotType == 4) {
                val did: String? = mMessageList[position]?.did
                // A type 4 message without chatClose data is shown as plain text on its sender's
                // side.
                if (mMessageList[position]?.chatClose == null) {
                    if (did != null && (did == MyApplication.getDid() || did == MMKV.defaultMMKV().decodeString("umid", ""))) {
                        -1
                    } else {
                        0
                    }
                } else {
                    val chatClose = mMessageList[position]!!.chatClose
                    // Any closeState other than 2 is treated as a pending request below.
                    if (chatClose!!.closeState == 2) { //成功 , 左右分发
                        if (did != null && (did == MyApplication.getDid() || did == MMKV.defaultMMKV().decodeString("umid", ""))) {
                            -4
                        } else {
                            -5
                        }
                    } else { //自己发出的申请
                        if (did != null && (did == MyApplication.getDid() || did == MMKV.defaultMMKV().decodeString("umid", ""))) {
                            -3
                        } else {
                            4
                        }
                    }
                }
            } else {
                // A null robotType collapses to 0, the left normal layout; a null message also
                // ends up here.
                mMessageList[position]?.robotType ?: 0
            }
        }
    }

    /**
     * Right-hand layouts (-1, -3, -4) are for your own messages, and the left-hand ones (0, 4, -5)
     * are for everyone else's. Any type without a branch here, 0 included, gets the left normal
     * layout, so a new robotType still renders as text.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = if (viewType == -2) {
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_welcome, parent, false)
            WelComeViewHolder(normal)
        } else if (viewType == 100) {
            val normal = LayoutInflater.from(
                mContext
            )
                .inflate(R.layout.chat_detail_ad, parent, false)
            AdViewHolder(normal)
        } else if (viewType == 1) {
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_game, parent, false)
            val gameViewHolder = GameViewHolder(normal)
            // Each game holder gets its own controller once, at creation. The setter in
            // GameViewHolder attaches it to that holder's player, so later rebinds reuse the same
            // controller.
            gameViewHolder.mController = MyVideoController(mContext)
            gameViewHolder
        } else if (viewType == 3) {
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_lucky, parent, false)
            LuckyViewHolder(normal)
        } else if (viewType == 2) {
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_card, parent, false)
            CardViewHolder(normal)
        } else if (viewType == -4) { // 成功 , 左右分发
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_close_right_success, parent, false)
            CloseSuccessViewHolder(normal)
        } else if (viewType == -5) { // 成功 , 左右分发
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_close_left_success, parent, false)
            CloseSuccessViewHolder(normal)
        } else if (viewType == -3) { // 发出申请
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_close_right, parent, false)
            CloseViewHolder(normal)
        } else if (viewType == 4) { // 发出申请
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_close_left, parent, false)
            CloseViewHolder(normal)
        } else if (viewType == -1) { // 自己发出的
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_normal_right, parent, false)
            NormalViewHolder(normal)
        } else {
            val normal = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_detail_normal_left, parent, false)
            NormalViewHolder(normal)
        }
        return viewHolder
    }

    /**
     * Dispatches on the holder class rather than on the view type. The sender header is hidden
     * when the previous row has the same non-null did. For example, three messages in a row from
     * one did show avatar, name and time only on the first. An ad row has no did, so the message
     * after an ad shows its header again. Most branches set both the shown and the hidden state of
     * each view, because a recycled holder otherwise keeps the previous row's values.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = mMessageList[position]
        if (message != null) {
            var showUserInfo = true
            if (position > 0) {
                if (mMessageList.size > position - 1) {
                    val beforeMessage = mMessageList[position - 1]
                    if (beforeMessage != null) {
                        if (beforeMessage.did != null && beforeMessage.did == message.did) {
                            showUserInfo = false
                        }
                    }
                }
            }
            if (holder is WelComeViewHolder) {
                holder.chatContent.visibility = View.VISIBLE
                holder.chatContent.text = message.text
            } else if (holder is NormalViewHolder) {
                // The highlight runs only when this bind is for the position that startAnimation
                // recorded.
                if (position == animationPosition) {
                    animation(holder.bgAnimation)
                }
                setUserInfo(
                    showUserInfo,
                    holder.userHeadImg,
                    holder.userName,
                    holder.time,
                    message
                )
                showReplyContent(holder.replyContent, message)
                // Text and images are handled independently, so a message can show either one,
                // both or neither.
                if (message.text.isNullOrEmpty()) {
                    holder.chatContent.visibility = View.GONE
                } else {
                    holder.chatContent.visibility = View.VISIBLE
                    holder.chatContent.text = message.text
                }
                val images = message.images
                if (images.isNullOrEmpty()) {
                    holder.recyclerView.visibility = View.GONE
                } else {
                    holder.recyclerView.visibility = View.VISIBLE
                    // The inner list's layout manager and adapter are created once per holder and
                    // reused on later binds; only the path list is replaced.
                    if (holder.recyclerView.layoutManager == null) {
                        val layoutManager = LinearLayoutManager(mContext)
                        holder.recyclerView.layoutManager = layoutManager
                    }
                    if (holder.recyclerView.adapter == null) {
                        val postImgAdapter = PostImgAdapter(mContext, R.layout.post_list_grid_item)
                        holder.recyclerView.adapter = postImgAdapter
                    }
                    if (holder.recyclerView.adapter is PostImgAdapter) {
                        val postImgAdapter = holder.recyclerView.adapter as PostImgAdapter
                        // images is one string of paths joined by the full-width comma. Empty
                        // pieces, such as the one after a trailing separator, are dropped, so
                        // "a，b，" gives two paths, a and b.
                        val imgList = images.split("，").toTypedArray()
                        postImgAdapter.imgPathList.clear()
                        for (s in imgList) {
                            if (s.isNotEmpty()) {
                                postImgAdapter.imgPathList.add(s)
                            }
                        }
                        postImgAdapter.notifyDataSetChanged()
                    }
                }
                // A gameVo adds a game strip under the message. Tapping the strip opens the game
                // through CommonUtil.openGame with -1 as the second argument, as every openGame
                // call in this file does.
                if (message.gameVo != null) {
                    holder.gameGroup.visibility = View.VISIBLE
                    holder.gameInfo.text = "【" + message.gameVo!!.name + "】去玩玩>>"
                    CommonUtil.loadImage(mContext, message.gameVo!!.squareIcon, holder.gameImg)
                    holder.gameBg.setOnClickListener {
                        val game = Game()
                        game.game = message.gameVo
                        game.gameId = message.gameVo!!.id
                        CommonUtil.openGame(mContext, -1, game)
                    }
                } else {
                    holder.gameGroup.visibility = View.GONE
                }
                // A long press asks the screen to make this message the reply target. Returning
                // false reports the long click as not consumed.
                holder.itemView.setOnLongClickListener {
                    mDetail?.setReplyInfo(message)
                    false
                }
            } else if (holder is GameViewHolder) {
                if (position == animationPosition) {
                    animation(holder.bgAnimation)
                }
                setUserInfo(
                    showUserInfo,
                    holder.userHeadImg,
                    holder.userName,
                    holder.time,
                    message
                )
                showReplyContent(holder.replyContent, message)
                holder.chatContent.text = message.text
                val videoVo = message.videoVo
                // The video card needs both videoVo and its game; otherwise the whole card is
                // hidden.
                if (videoVo != null && videoVo.game != null) {
                    holder.videoCardView.visibility = View.VISIBLE
                    holder.appName.text = videoVo.game.name
                    holder.appName.isSelected = true
                    CommonUtil.loadImage(mContext, videoVo.game.roundIcon, holder.appIcon)
                    //获取当前最大在玩，最小在玩人数
                    val maxNum = videoVo.game.maxPlaying
                    val minNum = videoVo.game.minPlaying
                    //根据当前的最大最小数，在返回指定的随机数
                    val appPlayNum1 =
                        CommonUtil.getRandom((mContext.applicationContext as MyApplication).getRandomNumber())
                            .nextInt(maxNum - minNum + 1) + minNum
                    holder.appPlayNum.text = String.format(
                        mContext.getString(R.string.playing_num),
                        appPlayNum1
                    )
                    // 准备播放
                    val mController = holder.mController
                    // The thumbnail view is loaded from the same videoPath that the player later
                    // streams.
                    if (mController != null) {
                        val thumb = mController.getThumb()
                        if (thumb != null) {
                            CommonUtil.loadImage(mContext, videoVo.videoPath, thumb)
                        }
                    }
                    val videoPlayer = holder.videoPlayer
                    // Only the item at playVideoPosition starts playing. Every other bound video
                    // is passed to release().
                    playVideo(videoPlayer, videoVo.videoPath, position)
                    val holderController: MyVideoController? = holder.mController
                    if (holderController != null) {
                        // A single tap on the video, the play button below and the game strip all
                        // build a Game with the same id and open it.
                        holderController.setOnSingleTapListener(object :
                            MyVideoController.OnSingleTapListener {
                            override fun onSingleTap() {
                                val game = Game()
                                game.game = videoVo.game
                                game.gameId = videoVo.game.id
                                CommonUtil.openGame(mContext, -1, game)
                            }
                        })
                    }
                    holder.appPlayButton.setOnClickListener {
                        val game = Game()
                        game.game = videoVo.game
                        game.gameId = videoVo.game.id
                        CommonUtil.openGame(mContext, -1, game)
                    }
                } else {
                    holder.videoCardView.visibility = View.GONE
                }
                holder.itemView.setOnLongClickListener {
                    mDetail?.setReplyInfo(message)
                    false
                }
            } else if (holder is LuckyViewHolder) {
                if (position == animationPosition) {
                    animation(holder.bgAnimation)
                }
                setUserInfo(
                    showUserInfo,
                    holder.userHeadImg,
                    holder.userName,
                    holder.time,
                    message
                )
                showReplyContent(holder.replyContent, message)
                holder.chatContent.text = message.text
                if (message.chatLucky != null) {
                    holder.luckyCardView.visibility = View.VISIBLE
                    val lucky = message.chatLucky
                    CommonUtil.loadImage(mContext, lucky.img, holder.luckyBg)
                    holder.luckyPoint.text = "整体运势：" + lucky.base
                    holder.luckyColor.text = "幸运颜色：" + lucky.color
                    holder.luckyNum.text = "幸运数字：" + lucky.number
                    holder.shouldDo.text = lucky.story.toString()
                } else {
                    holder.luckyCardView.visibility = View.GONE
                }
                holder.itemView.setOnLongClickListener {
                    mDetail?.setReplyInfo(message)
                    false
                }
            } else if (holder is CardViewHolder) {
                if (position == animationPosition) {
                    animation(holder.bgAnimation)
                }
                setUserInfo(
                    showUserInfo,
                    holder.userHeadImg,
                    holder.userName,
                    holder.time,
                    message
                )
                showReplyContent(holder.replyContent, message)
                holder.chatContent.text = message.text
                if (message.chatPrize != null) {
                    holder.cardView.visibility = View.VISIBLE
                    val prize = message.chatPrize
                    holder.cardContent.text = prize.name + " * " + prize.number
                    CommonUtil.loadImage(mContext, prize.bigImage, holder.cardReward)
                } else {
                    holder.cardView.visibility = View.GONE
                }
                holder.itemView.setOnLongClickListener {
                    mDetail?.setReplyInfo(message)
                    false
                }
            } else if (holder is AdViewHolder) {
                // Each bind requests a fresh native ad into this row's container. The cast
                // requires the adapter's context to be an Activity. Every reported event is tagged
                // with this callback's sceneId and posId.
                mADAllianceSDK.showNativeChatRoom(
                    mContext as Activity,
                    holder.patchAdContainer, object : FuseAdManager.AdCallback {
                        var sceneId = FuseAdManager.nativeChatRoomSlot
                        var posId = if (FuseAdManager.adId == null) "" else FuseAdManager.adId.nativeAdChatRoom
                        fun onAdShow() {
                            CommonUtil.reportAdEvent(mContext, "f", "o", -1, sceneId, posId)
                        }

                        override fun onAdClick() {
                            CommonUtil.reportAdEvent(mContext, "f", "d", -1, sceneId, posId)
                        }

                        // Close, skip and both error callbacks empty the container, leaving no ad
                        // view in the row.
                        override fun onAdClose() {
                            holder.patchAdContainer.removeAllViews()
                        }

                        override fun onAdSkip() {
                            holder.patchAdContainer.removeAllViews()
                        }

                        fun onError(code: String?, msg: String?) {
                            holder.patchAdContainer.removeAllViews()
                            CommonUtil.reportAdEvent(mContext, "f", "e", -1, sceneId, posId)
                        }

                        override fun onLoadSuccess(adView: View?) {
                            try {
                                if (adView == null) {
                                    holder.patchAdContainer.removeAllViews()
                                } else {
                                    // A View can have only one parent, and addView throws
                                    // IllegalStateException otherwise, so the ad view is detached
                                    // first. bringToFront then keeps it above any other child of
                                    // the FrameLayout.
                                    val parent = adView.parent as ViewGroup?
                                    parent?.removeView(adView)
                                    holder.patchAdContainer.removeAllViews()
                                    holder.patchAdContainer.addView(adView)
                                    holder.patchAdContainer.bringToFront()
                                }
                            } catch (e: Exception) {
                            }
                        }

                        // The ad info string from the SDK is passed on through reportAdShow,
                        // beside the same sceneId and posId.
                        override fun onAdShow(adInfo: String?) {
                            super.onAdShow(adInfo)
                            CommonUtil.reportAdShow(
                                mContext,
                                "f",
                                "o",
                                -1,
                                adInfo,
                                sceneId,
                                posId
                            )
                        }

                        // The error info string is reported through reportAdError after the
                        // container is cleared.
                        override fun onError(
                            adErrorInfo: String?,
                            code: String?,
                            msg: String?
                        ) {
                            super.onError(adErrorInfo, code, msg)
                            holder.patchAdContainer.removeAllViews()
                            CommonUtil.reportAdError(
                                mContext,
                                "f",
                                "e",
                                -1,
                                adErrorInfo,
                                sceneId,
                                posId
                            )
                        }
                    })
            } else if (holder is CloseViewHolder) {
                if (position == animationPosition) {
                    animation(holder.bgAnimation)
                }
                setUserInfo(
                    showUserInfo,
                    holder.userHeadImg,
                    holder.userName,
                    holder.time,
                    message
                )
                // Without chatClose data the bind stops here, so the recycled holder keeps its
                // earlier pictures, names and button listeners.
                val chatClose = message.chatClose ?: return
                CommonUtil.loadImage(mContext, chatClose.head, holder.headImg)
                CommonUtil.loadImage(mContext, chatClose.closeHead, holder.closeHeadImg)
                holder.nickName.text = chatClose.nickName
                holder.closeNickName.text = chatClose.closeNickName
                holder.relationshipText.text = chatClose.typeName
                // Buttons depend on your role. If you sent the request you can cancel it, if you
                // are its target you can refuse or agree, and anyone else sees no buttons.
                if (chatClose.did == MyApplication.getDid() || chatClose.did == MMKV.defaultMMKV().decodeString("umid", "")) {
                    holder.cancelClose.visibility = View.VISIBLE
                    holder.refuseClose.visibility = View.GONE
                    holder.agreeClose.visibility = View.GONE
                } else if (chatClose.closeDid == MyApplication.getDid() || chatClose.closeDid == MMKV.defaultMMKV().decodeString("umid", "")) {
                    holder.cancelClose.visibility = View.GONE
                    holder.refuseClose.visibility = View.VISIBLE
                    holder.agreeClose.visibility = View.VISIBLE
                } else {
                    holder.cancelClose.visibility = View.GONE
                    holder.refuseClose.visibility = View.GONE
                    holder.agreeClose.visibility = View.GONE
                }
                // Cancel passes closeDid, the other party. Refuse and agree pass did, the
                // requester. Success comes back through onCancelSuccess, onRefuseSuccess or
                // onAgreeSuccess.
                holder.cancelClose.setOnClickListener {
                    // 取消
                    mCloseUtil.cancelCloseRelationship(
                        mContext,
                        chatClose.closeDid,
                        chatClose.closeType,
                        chatRootsBean
                    )
                }
                holder.refuseClose.setOnClickListener {
                    // 拒绝
                    mCloseUtil.refuseCloseRelationship(
                        mContext,
                        chatClose.did,
                        chatClose.closeType,
                        chatRootsBean
                    )
                }
                holder.agreeClose.setOnClickListener {
                    // 同意
                    mCloseUtil.agreeCloseRelationship(
                        mContext,
                        chatClose.did,
                        chatClose.closeType,
                        chatRootsBean
                    )
                }
            } else if (holder is CloseSuccessViewHolder) {
                if (position == animationPosition) {
                    animation(holder.bgAnimation)
                }
                setUserInfo(
                    showUserInfo,
                    holder.userHeadImg,
                    holder.userName,
                    holder.time,
                    message
                )
                // Hidden first so that a recycled holder shows no card when this message has no
                // chatClose.
                holder.closeBgView.visibility = View.GONE
                // 成功
                val chatClose = message.chatClose
                if (chatClose != null) {
                    holder.closeBgView.visibility = View.VISIBLE
                    CommonUtil.loadImage(mContext, chatClose.head, holder.headImg)
                    CommonUtil.loadImage(mContext, chatClose.closeHead, holder.closeHeadImg)
                    holder.nickName.text = chatClose.nickName
                    holder.closeNickName.text = chatClose.closeNickName
                    holder.relationshipText.text = chatClose.typeName
                }
            }
        }
    }

    /**
     * Counts display rows, so ad rows are included.
     */
    override fun getItemCount(): Int {
        return mMessageList.size
    }

    /**
     * Replaces both lists with the same contents and inserts no ads. A null argument leaves both
     * lists empty.
     */
    fun setMessageList(messageList: ArrayList<ChatDetail.MessagesBean?>?) {
        mRealMessageList.clear()
        mMessageList.clear()
        if (messageList != null) {
            mRealMessageList.addAll(messageList)
            mMessageList.addAll(messageList)
        }
    }

    /**
     * Order matters. mRealMessageList copies the batch before insertAd adds ad rows into
     * messageList in place, so the real list stays free of ads while mMessageList gets them. The
     * caller's list is changed too.
     */
    fun appendMessageList(messageList: ArrayList<ChatDetail.MessagesBean?>?) {
        if (messageList != null) {
            mRealMessageList.addAll(messageList)
            insertAd(messageList)
            mMessageList.addAll(messageList)
        }
    }

    /**
     * Adds the batch and then places ads through the whole display list, counting back from its
     * end. The ad pass runs even when messageList is null.
     */
    fun appendFirstMessageList(messageList: ArrayList<ChatDetail.MessagesBean?>?) {
        if (messageList != null) {
            mRealMessageList.addAll(messageList)
            mMessageList.addAll(messageList)
        }
        insertBeforeAd()
    }

    /**
     * Worked example: mMessageList holds 30 rows with no ads, so lastAdIndex is 0 and fillTail is
     * 30 % 21 = 9, which puts the first ad at index 11 of the incoming list. With 40 incoming
     * messages the list has 41 entries after that insert. adCount is then (41 - 11 - 1) / 20 = 1,
     * and the second ad goes to 1*20 + 1 + 11 = 32, leaving exactly 20 messages between the two
     * ads. An incoming list shorter than 11 gets no ad at all.
     */
    private fun insertAd(messageList: ArrayList<ChatDetail.MessagesBean?>?) {
        // Scans from the end without stopping, so this ends up just after the earliest ad
        var lastAdIndex = 0
        for (i in mMessageList.indices.reversed()) {
            val messagesBean = mMessageList[i]
            if (messagesBean != null && messagesBean.isAd) {
                lastAdIndex = i + 1
            }
        }
        // One adBean instance is inserted at every slot, so all ad rows from this call share it.
        val adBean = ChatDetail.MessagesBean()
        adBean.isAd = true
        // fillTail is the number of rows after lastAdIndex, taken modulo one 21-row cycle.
        // INSERT_AD_INTERVAL - fillTail is how many incoming messages still fit before the next
        // ad; with fillTail 0 that is 20.
        val fillTail = (mMessageList.size - lastAdIndex) % (INSERT_AD_INTERVAL + 1)
        if (messageList!!.size < INSERT_AD_INTERVAL - fillTail) {
            return
        }
        messageList.add(INSERT_AD_INTERVAL - fillTail, adBean)
        var index = 1
        // Counts the further 20-message stretches after the first ad. messageList.size already
        // includes that first ad, hence the extra -1.
        val adCount = (messageList.size - (INSERT_AD_INTERVAL - fillTail) - 1) / INSERT_AD_INTERVAL
        while (index <= adCount) {
            // Each earlier cycle takes 20 messages plus its own ad, so the k-th extra ad lands at
            // k*21 plus the first ad's index.
            messageList.add(
                index * INSERT_AD_INTERVAL + index + INSERT_AD_INTERVAL - fillTail,
                adBean
            )
            index++
        }
    }

    /**
     * Example with 30 rows: index starts at (30 - 4) / 20 = 1, so the first ad goes to 30 - 4 - 20
     * = 6 and the size becomes 31. Next, index 0 puts an ad at 31 - 4 = 27. The result is 6
     * messages, an ad, 20 messages, an ad and the last 4 messages. Slots are measured from the
     * current end, and each insert lands before the later slots, so re-reading the size keeps them
     * right. Fewer than 4 rows gets nothing.
     */
    private fun insertBeforeAd() {
        if (mMessageList.size < INSERT_AD_FIRST) {
            return
        }
        val adBean = ChatDetail.MessagesBean()
        adBean.isAd = true
        var index = (mMessageList.size - INSERT_AD_FIRST) / INSERT_AD_INTERVAL
        while (index >= 0) {
            mMessageList.add(mMessageList.size - INSERT_AD_FIRST - INSERT_AD_INTERVAL * index, adBean)
            index--
        }
    }

    /**
     * Build, agree and refuse reopen the chat screen. Relieve and cancel only show a toast.
     */
    override fun onBuildSuccess() {
        restartChatDetail()
    }

    override fun onAgreeSuccess() {
        restartChatDetail()
    }

    override fun onRefuseSuccess() {
        restartChatDetail()
    }

    override fun onRelieveSuccess() {
        CommonUtil.showToast("解除亲密关系成功")
    }

    override fun onCancelSuccess() {
        CommonUtil.showToast("取消亲密关系请求成功")
    }

    /**
     * Starts a new ChatDetailActivity carrying the same room bean under "ChatRootsBean". The
     * current screen is not finished here.
     */
    private fun restartChatDetail() {
        val roomInfo = chatRootsBean
        val intent = Intent(mContext, ChatDetailActivity::class.java)
        intent.putExtra("ChatRootsBean", roomInfo)
        mContext.startActivity(intent)
    }

    /**
     * 播放
     */
    fun playVideoByPosition() {
        // The adapter does not override the three-argument onBindViewHolder, so a change with a
        // payload still reaches the two-argument bind, and playVideo runs for that row.
        notifyItemChanged(playVideoPosition, 1)
    }

    private fun playVideo(
        videoPlayer: VideoPlayer<BaseVideoController>,
        videoPath: String,
        position: Int
    ) {
        // Rebinding the playing row while it already plays does nothing, so playback is not
        // restarted. The path is prefixed with a fixed host and passed through VideoProxy before
        // the player uses it.
        if (position == playVideoPosition && !videoPlayer.isPlaying) {
            val proxyUrl =
                VideoProxy.getInstance(mContext).getProxyUrl("http://cdn.raldador.cn/$videoPath")
            videoPlayer.setUrl(proxyUrl)
            videoPlayer.setScreenScaleType(5)
            videoPlayer.setLooping(true)
            videoPlayer.start()
            // Playback loops and is muted right after it starts.
            videoPlayer.setMute(true)
        } else {
            if (position != playVideoPosition) {
                videoPlayer.release()
            }
        }
    }

    /**
     * Does nothing when no row is playing.
     */
    fun stopVideoPlay() {
        if (playVideoPosition != -1) {
            val oldPlayPosition = playVideoPosition
            // Cleared before notifying, so the rebind sees a position other than playVideoPosition
            // and takes the release() path.
            playVideoPosition = -1
            notifyItemChanged(oldPlayPosition, 1)
        }
    }

    /**
     * Alpha goes 1 → 0.2, holds at 0.2, and returns to 1 over 1000 ms. repeatCount 2 gives three
     * runs, about 3 seconds in all. The green background exists only while the animation runs: it
     * is set on start and removed on end.
     */
    private fun animation(bgAnimation: View) {
        val oa = ObjectAnimator.ofFloat(bgAnimation, "alpha", 1f, 0.2f, 0.2f, 1f)
        oa.repeatMode = ValueAnimator.REVERSE
        oa.duration = 1000
        oa.repeatCount = 2
        oa.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                bgAnimation.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_2))
                // Cleared at start so that a rebind during or after the animation does not start
                // it again.
                animationPosition = -1
            }

            override fun onAnimationEnd(animation: Animator?) {
                bgAnimation.background = null
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        oa.start()
    }

    /**
     * Only records the position. The caller must then rebind that row, for example with
     * notifyItemChanged, for the animation to run.
     */
    fun startAnimation(position: Int) {
        animationPosition = position
    }

    /**
     * Shows or hides the sender header. Tapping the name opens the profile only for non-robot
     * messages, while tapping the avatar does so whenever did is non-empty. A long press on the
     * avatar asks the screen to @ that user and consumes the event.
     */
    private fun setUserInfo(
        showUserInfo: Boolean,
        userHeadImg: RoundImageView,
        userName: TextView,
        time: TextView,
        message: ChatDetail.MessagesBean
    ) {
        if (showUserInfo) {
            userHeadImg.visibility = View.VISIBLE
            userName.visibility = View.VISIBLE
            time.visibility = View.VISIBLE
            CommonUtil.loadImage(mContext, message.head, userHeadImg)
            userName.text = message.nickname
            time.text = CommonUtil.formatTime(message.dt)
            userName.setOnClickListener {
                if (!message.isIsRobot)
                    getPlayerInfo(message.did)
            }
            userHeadImg.setOnClickListener {
                if (!message.did.isNullOrEmpty())
                    getPlayerInfo(message.did)
            }
            userHeadImg.setOnLongClickListener {
                if (!message.did.isNullOrEmpty())
                    mDetail?.setAtUser(message)
                true
            }
        } else {
            userHeadImg.visibility = View.GONE
            userName.visibility = View.GONE
            time.visibility = View.GONE
        }
    }

    /**
     * Preview of the message being replied to: text is preferred, then an images placeholder, then
     * a videos placeholder, and otherwise an unknown-message placeholder. Each is prefixed with
     * the quoted sender's nickname and a colon.
     */
    private fun showReplyContent(replyContent: TextView, message: ChatDetail.MessagesBean) {
        if (message.returnMsg == null) {
            replyContent.visibility = View.GONE
            return
        }
        val returnMsg = message.returnMsg!!
        replyContent.visibility = View.VISIBLE
        if (!returnMsg.text.isNullOrEmpty()) {
            replyContent.text =
                returnMsg.nickname + ":" + returnMsg.text
        } else if (!returnMsg.images.isNullOrEmpty()) {
            replyContent.text = returnMsg.nickname + ":[图片]"
        } else if (!returnMsg.videos.isNullOrEmpty()) {
            replyContent.text = returnMsg.nickname + ":[视频]"
        } else {
            replyContent.text = returnMsg.nickname + ":[未知消息]"
        }
    }

    private fun previewVideo(videoPath: String) {
        // Opens VideoActivity with the path under "videoUrl" and a custom action string.
        val intent = Intent(mContext, VideoActivity::class.java)
        intent.putExtra("videoUrl", videoPath)
        intent.action = "youzi.action.view.OnLineVideo"
        mContext.startActivity(intent)
    }

    /**
     * 初始化内层RecyclerView的数据
     */
    private fun getUserInfo(playerInfo: PlayerInfo): List<String> {
        // Collects profile chips in a fixed order: gender, birthday, constellation, address. Null
        // fields are skipped. Sex 0 and 1 become the two gender labels, which MineAdapter turns
        // into icons. A null sex or -1 adds nothing, and any other value adds an empty entry.
        val listUserMessage: MutableList<String> = ArrayList()
        val sex: Int? = playerInfo.getSex()
        if (sex != null && sex != -1) {
            val userSex = when (sex) {
                0 -> {
                    "女"
                }
                1 -> {
                    "男"
                }
                else -> {
                    ""
                }
            }
            listUserMessage.add(userSex)
        }
        //出生日期
        val birthday2 = playerInfo.getBirthday2()
        if (birthday2 != null) {
            listUserMessage.add(birthday2)
        }
        val constellation = playerInfo.getConstellation()
        if (constellation != null) {
            listUserMessage.add(constellation)
        }
        val address = playerInfo.getAddress()
        if (address != null) {
            listUserMessage.add(address)
        }
        return listUserMessage
    }

    /**
     * isShowDialog stops a second tap from starting another request or dialog. It is reset on a
     * request error, on an empty result and when the dialog is dismissed.
     */
    private fun getPlayerInfo(did: String) {
        if (isShowDialog) return
        isShowDialog = true
        // On a non-null result the dialog is built before it is bound, because bindingUserInfo
        // reads the inflate field that showUserInfoDialog sets.
        HttpMethods.getInstance(4)
            .getUserByDid(did, ApiCallback(mContext, object : ResponseListener<PlayerInfo> {
                override fun onError(e: Throwable?) {
                    isShowDialog = false
                }

                override fun onNext(playerInfo: PlayerInfo?) {
                    if (playerInfo != null) {
                        showUserInfoDialog(did)
                        bindingUserInfo(did, playerInfo)
                    } else {
                        isShowDialog = false
                    }
                }
            }, false, true))
    }

    /**
     * Follow and unfollow both call this, with the same request. On success the result's common
     * block is handled, a toast is shown and the dialog is dismissed, which also clears
     * isShowDialog through the dismiss listener. On error nothing happens and the dialog stays
     * open.
     */
    private fun focusPlayerSwitch(did: String) {
        HttpMethods.getInstance(4)
            .getDetailById(did, ApiCallback(mContext, object : ResponseListener<ResultOnly> {
                override fun onNext(resultOnly: ResultOnly?) {
                    CommonUtil.handleCommon(resultOnly?.common, mContext)
                    CommonUtil.showToast("操作成功")
                    dialog?.dismiss()
                }

                override fun onError(e: Throwable) {
                }
            }, false, true))
    }

    /**
     * Builds the profile dialog shell and its button actions. The profile data itself is filled in
     * by bindingUserInfo.
     */
    private fun showUserInfoDialog(did: String) {
        inflate = View.inflate(mContext, R.layout.dialog_chat_detail_user_info, null)
        dialog = Dialog(mContext, R.style.DialogTheme)
        dialog?.setContentView(inflate!!)
        if (!did.isNullOrEmpty())
            // isShowDialog is still true at this point, so this nested getPlayerInfo returns at
            // its first check.
            getPlayerInfo(did)
        val inflate = inflate
        val userHeadImg: ImageView? = inflate?.findViewById(R.id.user_head_img)
        val userName: TextView? = inflate?.findViewById(R.id.user_name)
        val close: TextView? = inflate?.findViewById(R.id.close)
        val intimacy: TextView? = inflate?.findViewById(R.id.intimacy)

        // On your own profile the closeness-request button becomes INVISIBLE, which keeps its
        // space, and the intimacy link is shown instead.
        if (did == MyApplication.getDid() || did == MMKV.defaultMMKV().decodeString("umid", "")) {
            close?.visibility = View.INVISIBLE
            intimacy?.visibility = View.VISIBLE
        } else {
            close?.visibility = View.VISIBLE
            intimacy?.visibility = View.GONE
        }

        userHeadImg?.setOnClickListener {
            startPlayerInfoActivity(did)
            dialog?.dismiss()
        }
        userName?.setOnClickListener {
            startPlayerInfoActivity(did)
            dialog?.dismiss()
        }
        close?.setOnClickListener {
            // 亲密关系请求
            mCloseUtil.buildCloseRelationship(mContext, did, chatRootsBean)
            dialog?.dismiss()
        }

        intimacy?.setOnClickListener {
            // 亲密关系
            mContext.startActivity(Intent(mContext, MyIntimacyActivity::class.java))
            dialog?.dismiss()
        }

        // The dialog root is stretched to the full screen width, and the window is anchored at the
        // bottom with the AnimBottom animation.
        val layoutParams = inflate?.layoutParams
        layoutParams?.width = mContext.resources.displayMetrics.widthPixels
        inflate?.layoutParams = layoutParams
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog?.window?.setWindowAnimations(R.style.AnimBottom)
        dialog?.show()
        // Every way of dismissing resets isShowDialog, so the next tap can open a profile again.
        dialog?.setOnDismissListener {
            isShowDialog = false
        }
    }

    private fun startPlayerInfoActivity(did: String) {
        val intent = Intent(mContext, PlayerInfoActivity::class.java)
        intent.putExtra("playerId", did)
        mContext.startActivity(intent)
    }

    /**
     * Fills the dialog from the server's PlayerInfo. Each view lookup is nullable, so a view
     * missing from the layout is simply skipped.
     */
    private fun bindingUserInfo(did: String, playerInfo: PlayerInfo) {
        val inflate = inflate
        val userHeadImg: ImageView? = inflate?.findViewById(R.id.user_head_img)
        val userName: TextView? = inflate?.findViewById(R.id.user_name)
        val followNum: TextView? = inflate?.findViewById(R.id.follow_num)
        val followTxt: TextView? = inflate?.findViewById(R.id.follow_txt)
        val fansNum: TextView? = inflate?.findViewById(R.id.fans_num)
        val fansTxt: TextView? = inflate?.findViewById(R.id.fans_txt)
        val follow: Button? = inflate?.findViewById<ZoomButton>(R.id.follow)
        val unfollow: Button? = inflate?.findViewById<ZoomButton>(R.id.unfollow)
        val userInfo: RecyclerView? = inflate?.findViewById(R.id.user_info)
        val closeUInfo: RecyclerView? = inflate?.findViewById(R.id.close_u_info)
        val gameListTxt: TextView? = inflate?.findViewById(R.id.game_list_txt)
        val gameRecycler: RecyclerView? = inflate?.findViewById(R.id.game_recycler)
        CommonUtil.loadImage(mContext, playerInfo.head, userHeadImg)
        userName?.isSelected = true
        userName?.text = playerInfo.nickName
        followNum?.text = playerInfo.followCount.toString()
        fansNum?.text = playerInfo.fansCount.toString()

        // The count and its label open the same list for this did, so either one can be tapped.
        followNum?.setOnClickListener {
            val intent = Intent(mContext, FollowListActivity::class.java)
            intent.putExtra("playerId", did)
            mContext.startActivity(intent)
        }
        followTxt?.setOnClickListener {
            val intent = Intent(mContext, FollowListActivity::class.java)
            intent.putExtra("playerId", did)
            mContext.startActivity(intent)
        }

        fansNum?.setOnClickListener {
            val intent = Intent(mContext, FansListActivity::class.java)
            intent.putExtra("playerId", did)
            mContext.startActivity(intent)
        }
        fansTxt?.setOnClickListener {
            val intent = Intent(mContext, FansListActivity::class.java)
            intent.putExtra("playerId", did)
            mContext.startActivity(intent)
        }

        // Three inner lists are filled here: info chips, closeness slots and games.
        val adapterOne = MineAdapter(mContext)
        adapterOne.addNewData(getUserInfo(playerInfo))
        userInfo?.adapter = adapterOne
        userInfo?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val adapterTwo = CloseAdapter(mContext, did)
        // maxCloseNum has to be set before addNewData, whose notifyDataSetChanged makes
        // getItemCount read it.
        adapterTwo.maxCloseNum = playerInfo.closeMax
        closeUInfo?.adapter = adapterTwo
        closeUInfo?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        adapterTwo.addNewData(playerInfo.closes as ArrayList<PlayerInfo.ClosesBrean>?)
        // Follow buttons appear only on other people's profiles, and followFlag decides which of
        // the two is shown.
        if (did != MyApplication.getDid() && did != MMKV.defaultMMKV().decodeString("umid", "")) {
            if (playerInfo.followFlag) {
                follow?.visibility = View.GONE
                unfollow?.visibility = View.VISIBLE
            } else {
                follow?.visibility = View.VISIBLE
                unfollow?.visibility = View.GONE
            }
        } else {
            follow?.visibility = View.GONE
            unfollow?.visibility = View.GONE
        }
        //关注
        follow?.setOnClickListener {
            focusPlayerSwitch(did)
        }
        //取消关注
        unfollow?.setOnClickListener {
            focusPlayerSwitch(did)
        }
        val playerGamesAdapter = PlayerGamesAdapter(mContext)
        playerGamesAdapter.gameList = playerInfo.list
        gameRecycler?.adapter = playerGamesAdapter
        //一行显示4个
        gameRecycler?.layoutManager = GridLayoutManager(mContext, 4)

        //处理gameListText和recyclerView是否显示
        val gameList = playerInfo.list
        // The games section, label included, is hidden when the list is null or empty.
        if (gameList != null && gameList.size > 0) {
            gameListTxt?.visibility = View.VISIBLE
            gameRecycler?.visibility = View.VISIBLE
        } else {
            gameListTxt?.visibility = View.GONE
            gameRecycler?.visibility = View.GONE
        }
    }

    /**
     * Holder for robotType 3 rows: the usual sender header and reply preview plus the lucky card.
     */
    private inner class LuckyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userHeadImg: RoundImageView = itemView.findViewById(R.id.userHeadImg)
        val userName: TextView = itemView.findViewById(R.id.userName)
        val time: TextView = itemView.findViewById(R.id.time)
        val replyContent: TextView = itemView.findViewById(R.id.replyContent)
        val chatContent: TextView = itemView.findViewById(R.id.chatContent)
        val luckyCardView: CardView = itemView.findViewById(R.id.luckyCardView)
        val luckyBg: ImageView = itemView.findViewById(R.id.luckyBg)
        val luckyPoint: TextView = itemView.findViewById(R.id.luckyPoint)
        val luckyColor: TextView = itemView.findViewById(R.id.luckyColor)
        val luckyNum: TextView = itemView.findViewById(R.id.luckyNum)
        val shouldDo: TextView = itemView.findViewById(R.id.shouldDo)
        val bgAnimation: View = itemView.findViewById(R.id.bgAnimation)
    }

    /**
     * Holder for robotType 1 rows: a message with a game video card and its player.
     */
    private inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userHeadImg: RoundImageView = itemView.findViewById(R.id.userHeadImg)
        val userName: TextView = itemView.findViewById(R.id.userName)
        val time: TextView = itemView.findViewById(R.id.time)
        val replyContent: TextView = itemView.findViewById(R.id.replyContent)
        val chatContent: TextView = itemView.findViewById(R.id.chatContent)
        val videoCardView: CardView = itemView.findViewById(R.id.videoCardView)
        val videoPlayer: VideoPlayer<BaseVideoController> = itemView.findViewById(R.id.videoPlayer)
        val appIcon: ImageView = itemView.findViewById(R.id.appIcon)
        val appName: TextView = itemView.findViewById(R.id.appName)
        val appPlayNum: TextView = itemView.findViewById(R.id.appPlayNum)
        val appPlayButton: ZoomButton = itemView.findViewById(R.id.appPlayButton)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBarVideoLoad)
        /**
         * Assigning a controller also hands it to videoPlayer, so the player and this field always
         * refer to the same controller.
         */
        var mController: MyVideoController? = null
            set(value) {
                videoPlayer.setController(value)
                field = value
            }
        val bgAnimation: View = itemView.findViewById(R.id.bgAnimation)
    }

    /**
     * Holder for plain text rows on either side, with an optional image list and game strip.
     */
    private inner class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userHeadImg: RoundImageView = itemView.findViewById(R.id.userHeadImg)
        val userName: TextView = itemView.findViewById(R.id.userName)
        val time: TextView = itemView.findViewById(R.id.time)
        val replyContent: TextView = itemView.findViewById(R.id.replyContent)
        val chatContent: TextView = itemView.findViewById(R.id.chatContent)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        val gameBg: View = itemView.findViewById(R.id.gameBg)
        val gameImg: ImageView = itemView.findViewById(R.id.gameImg)
        val gameInfo: TextView = itemView.findViewById(R.id.gameInfo)
        val gameGroup: Group = itemView.findViewById(R.id.gameGroup)
        val bgAnimation: View = itemView.findViewById(R.id.bgAnimation)
    }

    /**
     * Holder for ad rows; the ad view is added into patchAdContainer when a load succeeds.
     */
    private inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val patchAdContainer: FrameLayout = itemView.findViewById(R.id.patchAdContainer)
    }

    /**
     * Holder for pending closeness requests on either side, with role-dependent action buttons.
     */
    private inner class CloseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userHeadImg: RoundImageView = itemView.findViewById(R.id.userHeadImg)
        val userName: TextView = itemView.findViewById(R.id.userName)
        val time: TextView = itemView.findViewById(R.id.time)
        val bgAnimation: View = itemView.findViewById(R.id.bgAnimation)
        val closeBgView: View = itemView.findViewById(R.id.closeBgView)
        val headImg: RoundImageView = itemView.findViewById(R.id.headImg)
        val nickName: TextView = itemView.findViewById(R.id.nickName)
        val closeHeadImg: RoundImageView = itemView.findViewById(R.id.closeHeadImg)
        val closeNickName: TextView = itemView.findViewById(R.id.closeNickName)
        val relationshipText: StrokeTextView = itemView.findViewById(R.id.relationshipText)
        val cancelClose: ZoomButton = itemView.findViewById(R.id.cancelClose)
        val refuseClose: ZoomButton = itemView.findViewById(R.id.refuseClose)
        val agreeClose: ZoomButton = itemView.findViewById(R.id.agreeClose)
        val placeholderView: View = itemView.findViewById(R.id.placeholderView)
    }

    /**
     * Holder for accepted closeness requests; it shows both parties and the relationship name,
     * without buttons.
     */
    private inner class CloseSuccessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userHeadImg: RoundImageView = itemView.findViewById(R.id.userHeadImg)
        val userName: TextView = itemView.findViewById(R.id.userName)
        val time: TextView = itemView.findViewById(R.id.time)
        val bgAnimation: View = itemView.findViewById(R.id.bgAnimation)
        val closeBgView: View = itemView.findViewById(R.id.closeBgView)
        val headImg: RoundImageView = itemView.findViewById(R.id.headImg)
        val nickName: TextView = itemView.findViewById(R.id.nickName)
        val closeHeadImg: RoundImageView = itemView.findViewById(R.id.closeHeadImg)
        val closeNickName: TextView = itemView.findViewById(R.id.closeNickName)
        val relationshipText: StrokeTextView = itemView.findViewById(R.id.relationshipText)
    }

    /**
     * Holder for robotType 2 rows: a message with a prize card.
     */
    private inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userHeadImg: RoundImageView = itemView.findViewById(R.id.userHeadImg)
        val userName: TextView = itemView.findViewById(R.id.userName)
        val time: TextView = itemView.findViewById(R.id.time)
        val replyContent: TextView = itemView.findViewById(R.id.replyContent)
        val chatContent: TextView = itemView.findViewById(R.id.chatContent)
        val receiveTitle: ImageView = itemView.findViewById(R.id.receiveTitle)
        val cardView: CardView = itemView.findViewById(R.id.cardView)
        val cardContent: TextView = itemView.findViewById(R.id.cardContent)
        val cardReward: ImageView = itemView.findViewById(R.id.cardReward)
        val bgAnimation: View = itemView.findViewById(R.id.bgAnimation)
    }

    /**
     * Holder for the welcome row, which shows only text.
     */
    private inner class WelComeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val chatContent: TextView = itemView.findViewById(R.id.chatContent)
    }

    /**
     * Closeness slots on a profile. did is the profile owner, and it is used both for the state
     * labels and for starting a new request from the invitation slot.
     */
    inner class CloseAdapter(private val mContext: Context, private val did: String) :
        RecyclerView.Adapter<CloseAdapter.MyViewHolder>() {
        private var mListUserMessage: ArrayList<PlayerInfo.ClosesBrean?> = ArrayList()
        /**
         * Maximum number of slots shown. At 0 the list is empty.
         */
        var maxCloseNum = 0

        /**
         * 给适配器填充数据
         */
        fun addNewData(listUserMessage: ArrayList<PlayerInfo.ClosesBrean>?) {
            mListUserMessage.clear()
            if (listUserMessage != null) {
                mListUserMessage.addAll(listUserMessage)
            }
            notifyDataSetChanged()
        }

        inner class MyViewHolder : RecyclerView.ViewHolder {
            val closeGroup: Group
            val invitationBg: FrameLayout
            val imageBg: ImageView
            val imageHead: ImageView
            val nameText: TextView
            val strokeText: TextView
            val textLayout: LinearLayout
            val stateText: TextView

            constructor(itemView: View) : super(itemView) {
                closeGroup = itemView.findViewById(R.id.closeGroup)
                invitationBg = itemView.findViewById(R.id.fl_invitation)
                imageBg = itemView.findViewById(R.id.image_intimacy_bg)
                imageHead = itemView.findViewById(R.id.image_head)
                nameText = itemView.findViewById(R.id.text_name)
                strokeText = itemView.findViewById(R.id.stroke_text_view)
                textLayout = itemView.findViewById(R.id.textLayout)
                stateText = itemView.findViewById(R.id.textView3)
            }
        }

        override fun getItemCount(): Int {
            // One extra slot is kept for the invitation while below the cap. For example, 2
            // relations with a cap of 5 show 3 items, the last being the invitation; 5 relations
            // with a cap of 5 show 5 items and no invitation.
            return Math.min(mListUserMessage.size + 1, maxCloseNum)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_close, parent, false)
            return MyViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Positions past the end of the list are the invitation slot.
            if (mListUserMessage.size > position) {
                holder.closeGroup.visibility = View.VISIBLE
                holder.invitationBg.visibility = View.GONE
                // A null entry returns here with the relation group already visible, so the
                // recycled holder's old contents show.
                val relation = mListUserMessage[position] ?: return

                CommonUtil.loadImage(mContext, relation.typeSquare, holder.imageBg)
                CommonUtil.loadImage(mContext, relation.head, holder.imageHead)
                holder.nameText.text = relation.nickName
                holder.strokeText.text = relation.typeName
                val state = relation.state
                // State 2 shows the day count. For states 0 and 1 the label depends on whether the
                // profile owner or closeDid is you. Any other state leaves stateText as the
                // recycled holder had it.
                if (state != null && state == 2) { //成功
                    holder.stateText.text = relation.days.toString() + "天"
                } else if (state != null && state == 0) {
                    if (did == MyApplication.getDid() || did == MMKV.defaultMMKV().decodeString("umid", "")) {
                        holder.stateText.text = "待处理"
                    } else {
                        holder.stateText.text = if (relation.closeDid == MyApplication.getDid() || relation.closeDid == MMKV.defaultMMKV().decodeString("umid", "")) "申请中" else "待处理"
                    }
                } else if (state != null && state == 1) {
                    if (did == MyApplication.getDid() || did == MMKV.defaultMMKV().decodeString("umid", "")) {
                        holder.stateText.text = "申请中"
                    } else {
                        holder.stateText.text =
                            if (relation.closeDid == MyApplication.getDid() || relation.closeDid == MMKV.defaultMMKV().decodeString("umid", "")) "待处理" else "待处理"
                    }
                }
                // Tapping the text opens your own intimacy screen, and tapping the head opens the
                // other party's profile.
                holder.textLayout.setOnClickListener {
                    mContext.startActivity(Intent(mContext, MyIntimacyActivity::class.java))
                }
                holder.imageHead.setOnClickListener {
                    val intent = Intent(mContext, PlayerInfoActivity::class.java)
                    intent.putExtra("playerId", relation.closeDid)
                    mContext.startActivity(intent)
                }
            } else {
                holder.closeGroup.visibility = View.GONE
                holder.invitationBg.visibility = View.VISIBLE
                // The invitation slot starts a closeness request to the profile owner.
                holder.invitationBg.setOnClickListener {
                    mCloseUtil.buildCloseRelationship(mContext, did, chatRootsBean)
                }
            }
        }
    }

    /**
     * Profile info chips: the two gender labels show as icons, and every other entry shows as
     * text.
     */
    inner class MineAdapter(
        private val mContext: Context,
        private var listUserMessage: List<String> = ArrayList()
    ) :
        RecyclerView.Adapter<MineAdapter.MyViewHolder>() {
        /**
         * 给适配器填充数据
         */
        fun addNewData(listUserMessage: List<String>) {
            // Keeps the given list itself instead of copying it, then redraws.
            this.listUserMessage = listUserMessage
            notifyDataSetChanged()
        }

        inner class MyViewHolder : RecyclerView.ViewHolder {
            val imageView: ImageView
            val nameText: TextView

            constructor(itemView: View) : super(itemView) {
                nameText = itemView.findViewById(R.id.text_name)
                imageView = itemView.findViewById(R.id.imageView)
            }
        }

        override fun getItemCount(): Int {
            return listUserMessage.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val inflate =
                LayoutInflater.from(mContext).inflate(R.layout.layout_mine, parent, false)
            return MyViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            if (listUserMessage.size > position) {
                // Both views are hidden first so that a recycled holder shows only the one this
                // entry needs.
                holder.nameText.visibility = View.GONE
                holder.imageView.visibility = View.GONE
                if (listUserMessage[position] == "男") {
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageResource(R.drawable.male)
                } else if (listUserMessage[position] == "女") {
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageResource(R.drawable.female)
                } else {
                    holder.nameText.visibility = View.VISIBLE
                    holder.nameText.text = listUserMessage[position]
                }
                // Tapping a text chip shows its full text in a toast.
                holder.nameText.setOnClickListener {
                    CommonUtil.showToast(holder.nameText.text.toString())
                }
            }
        }
    }

    /**
     * Games on a profile, capped at four.
     */
    inner class PlayerGamesAdapter(val context: Context) :
        RecyclerView.Adapter<PlayerGamesAdapter.MyViewHolder>() {
        var gameList: List<PlayerInfo.PlayerGame>? = null

        inner class MyViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val appIcon: RoundImageView = itemView.findViewById(R.id.appIcon)
            val appName: TextView = itemView.findViewById(R.id.appName)

        }

        override fun getItemCount(): Int {
            // Shows at most four entries even when the list is longer; null counts as empty.
            return Math.min(gameList?.size ?: 0, 4)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_player_game, parent, false)
            return MyViewHolder(view)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            //加载图片
            CommonUtil.loadImage(
                context,
                gameList?.get(position)?.game?.squareIcon, holder.appIcon
            )
            //加载文字
            holder.appName.text = gameList?.get(position)?.game?.name
            holder.itemView.setOnClickListener {
                // The list and position are read at tap time, so a game that is null then is
                // ignored.
                val gameDTO = gameList?.get(position)?.game
                if (gameDTO != null) {
                    val game = Game()
                    game.game = gameDTO
                    game.gameId = gameDTO.id
                    CommonUtil.openGame(context, -1, game)
                }
            }
        }

    }
}
