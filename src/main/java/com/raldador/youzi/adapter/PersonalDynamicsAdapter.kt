/*
 * Feeds a RecyclerView of a user's posts: position 0 is a header row showing the total post count,
 * and each later row is bound from a PostBean. Each post row inflates one layout holding two
 * containers. selectLayout decides whether layoutOne fills the full post view (inline muted video,
 * image grid, likes, game link) or layoutTwo fills the compact view (one thumbnail, image count,
 * reply count). The shared field playVideoPosition names the one row allowed to play video;
 * playVideoByPosition and stopVideoPlay change it and rebind that row so playVideo can start or
 * release its player. Taps open the comment, detail, profile or video screens, and a successful
 * like request updates the bound PostBean and rebinds its row.
 */
package com.raldador.youzi.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import com.seldenix.union.ad.videoproxy.VideoProxy
import com.raldador.youzi.R
import com.raldador.youzi.MyApplication
import com.raldador.youzi.activity.CommentActivity
import com.raldador.youzi.activity.PlayerInfoActivity
import com.raldador.youzi.activity.PostDetailActivity
import com.raldador.youzi.activity.VideoActivity
import com.raldador.youzi.bean.Game
import com.raldador.youzi.bean.PostBean
import com.raldador.youzi.bean.ResultOnly
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.video.MyVideoController
import com.raldador.youzi.view.PostImgAdapter
import com.raldador.youzi.view.ScrollGridLayoutManager
import com.raldador.youzi.widget.RoundImageView
import com.raldador.youzi.widget.ZoomButton
import com.tencent.mmkv.MMKV
import com.yc.video.player.VideoPlayer

/**
 * Holds the caller's list by reference, so setNewData and addData change that same list object;
 * every visual update goes through notifyDataSetChanged or notifyItemChanged.
 */
class PersonalDynamicsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating, image loading and starting activities; the comment and detail screens
     * cast it to Activity, so it must be one for those taps to work.
     */
    private val mContext: Context
    /**
     * View type values: type_zero marks the header row at position 0, and type_one marks every
     * post row.
     */
    private val type_one = 1
    private var type_zero = 0

    /**
     * Backing list for all rows; index 0 is the header slot, so the post at index i appears at
     * adapter position i, and that same i is passed to the launched screens.
     */
    private var listUserMessage: MutableList<PostBean>
    private var setOnClicklistener: SetOnClicklistener? = null

    /**
     * 正在播放视频的位置
     */
    var playVideoPosition = -1
        /**
         * -1 means no row is selected for playback; only the adapter's own methods change it.
         */
        private set

    //true 显示完整帖子布局，false 显示紧凑布局
    private var selectLayout = false

    /**
     * Count shown in the header; 0 hides the header text.
     */
    private var total = 0

    constructor(
        mContext: Context,
        listUserMessage: MutableList<PostBean> = ArrayList(),
        selectLayout: Boolean = false,
        setOnClicklistener: SetOnClicklistener? = null
    ) {
        this.mContext = mContext
        this.listUserMessage = listUserMessage
        this.selectLayout = selectLayout
        this.setOnClicklistener = setOnClicklistener
    }

    fun setOnClick(setOnClicklistener: SetOnClicklistener) {
        this.setOnClicklistener = setOnClicklistener
    }

    /**
     * Switches every row between the full and compact containers; notifyDataSetChanged is needed
     * because the flag is read only at bind time.
     */
    fun setUnbind(unBinding: Boolean) {
        selectLayout = unBinding
        notifyDataSetChanged()
    }

    fun clearList() {
    }

    /**
     * Replaces all content, first inserting an empty PostBean so that index 0 lines up with the
     * header view type and real posts start at position 1. Example: passing three posts gives a
     * size of four, the header plus three rows.
     */
    fun setNewData(listUserMessage: List<PostBean>) {
        this.listUserMessage.clear()
        this.listUserMessage.add(PostBean())
        this.listUserMessage.addAll(listUserMessage)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows without another placeholder, so the header slot must already
     * be at index 0 from setNewData.
     */
    fun addData(listUserMessage: List<PostBean>) {
        this.listUserMessage.addAll(listUserMessage)
        notifyDataSetChanged()
    }

    /**
     * Stores the count without notifying; the header text changes on the next bind of position 0,
     * for example after setNewData.
     */
    fun setTotal(toatl: Int) {
        this.total = toatl
    }

    override fun getItemCount(): Int {
        return listUserMessage.size
    }

    /**
     * Position alone decides the type, so whatever element sits at index 0 is never drawn as a
     * post.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            type_zero
        } else {
            type_one
        }
    }

    /**
     * Read-only view of the same backing list, not a copy.
     */
    val listData: List<PostBean>
        get() = listUserMessage

    /**
     * Payload notifications such as notifyItemChanged(pos, 1) also arrive here, because the
     * payload overload is not overridden and RecyclerView's default forwards it to this full
     * rebind.
     */
    override fun onBindViewHolder(itemHolder: RecyclerView.ViewHolder, position: Int) {
        val itemType = itemHolder.itemViewType
        if (itemType == type_zero) {
            val holder = itemHolder as ZeroViewHolder
            if (total != 0) {
                // Example: total 12 gives the header text 全部动态（12）.
                holder.text_all_size.text = "全部动态（" + total + "）"
                holder.text_all_size.visibility = View.VISIBLE
            } else {
                holder.text_all_size.visibility = View.GONE
            }
        } else if (itemType == type_one) {
            // Guards against a position past the end of the list.
            if (listUserMessage.size > position) {
                val holder = itemHolder as MyViewHolder
                // Both containers are set on every bind because a recycled holder may have been
                // shown in the other mode.
                holder.constrain_layout_post.visibility = if (selectLayout) View.VISIBLE else View.GONE
                holder.constraint_layout_compact.visibility =
                    if (selectLayout) View.GONE else View.VISIBLE
                if (selectLayout) {
                    layoutOne(holder, position)
                } else {
                    layoutTwo(holder, position)
                }
            }
        }
    }

    /**
     * Header rows and post rows use different layouts; each post holder gets its own
     * MyVideoController, which the mController setter attaches to that holder's player.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == type_zero) {
            val inflate =
                LayoutInflater.from(mContext).inflate(R.layout.adapter_personal_dynamics, parent, false)
            ZeroViewHolder(inflate)
        } else {
            val inflate =
                LayoutInflater.from(mContext).inflate(R.layout.post_item_old, parent, false)
            val holder = MyViewHolder(inflate)
            holder.mController = MyVideoController(mContext)
            holder
        }
    }

    /**
     * Changes the selection without rebinding, so no player starts or stops until the affected
     * rows are bound again.
     */
    fun setplayVideoPosition(position: Int) {
        playVideoPosition = position
    }

    /**
     * Example: with playVideoPosition 3, this sets it to -1 and rebinds row 3, and playVideo then
     * sees 3 != -1 and releases that row's player. Does nothing when no row is selected.
     */
    fun stopVideoPlay() {
        val old = playVideoPosition
        if (old != -1) {
            playVideoPosition = -1
            notifyItemChanged(old, 1)
        }
    }

    /**
     * 播放视频
     */
    fun playVideoByPosition(position: Int) {
        // Only the given row is rebound here; its playVideo call starts playback because its
        // position now matches.
        playVideoPosition = position
        notifyItemChanged(position, 1)
    }

    /**
     * Binds the full post container; each if/else branch resets the views the other branch set,
     * because the holder may have shown a different post before.
     */
    private fun layoutOne(holder: MyViewHolder, position: Int) {
        val message = listUserMessage[position]
        CommonUtil.loadImage(
            mContext,
            message.replyHead,
            holder.headImg
        )
        holder.userName.text = message.replyNickName
        if (message.isOfficial) {
            holder.officialImg.setVisibility(View.VISIBLE)
            holder.officialTitle.setVisibility(View.VISIBLE)
            holder.officialTitle.setText(message.getOfficialTitle())
            holder.time.setVisibility(View.GONE)
            // Listeners are cleared for official posts so a recycled holder does not keep a
            // profile click from an earlier post.
            holder.headImg.setOnClickListener(null)
            holder.userName.setOnClickListener(null)
        } else {
            holder.officialImg.setVisibility(View.GONE)
            holder.officialTitle.setVisibility(View.GONE)
            holder.time.setVisibility(View.VISIBLE)
            holder.time.setText(CommonUtil.formatTime(message.getCreateDt()))
            holder.headImg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    startPlayerInfoActivity(message)
                }
            })
            holder.userName.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startPlayerInfoActivity(message)
                }
            })
        }
        if (message.isTop()) {
            holder.topImg.setVisibility(View.VISIBLE)
        } else {
            holder.topImg.setVisibility(View.GONE)
        }
        // The click wraps the post's embedded game and its id in a new Game before passing it to
        // CommonUtil.openGame.
        if (message.getGame() != null) {
            holder.gameInfo.setVisibility(View.VISIBLE)
            holder.gameInfo.setText("同款游戏：【" + message.getGame()!!.getName() + "】去玩玩>>")
            holder.gameInfo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val game = Game()
                    game.setGame(message.getGame())
                    game.setGameId(message.getGame()!!.getId())
                    CommonUtil.openGame(mContext, -1, game)
                }
            })
        } else {
            holder.gameInfo.setVisibility(View.GONE)
        }
        // Three cases: with nothing to show the text view is hidden; with text only it is shown
        // plain; with a topic the text is prefixed by # plus the topic and a space.
        if (TextUtils.isEmpty(message.topicName) && TextUtils.isEmpty(message.getText())) {
            holder.postContent.setVisibility(View.GONE)
        } else if (TextUtils.isEmpty(message.topicName)) {
            holder.postContent.setVisibility(View.VISIBLE)
            holder.postContent.setText(message.getText())
        } else {
            holder.postContent.setVisibility(View.VISIBLE)
            val spannableString = SpannableString("#" + message.topicName + " " + message.getText())
            val color = ContextCompat.getColor(mContext, R.color.color_4A90E2)
            // The colour covers the # and the topic name, topicName.length + 1 characters.
            // Example: topic abc with text hi gives #abc hi, and indices 0 to 4, #abc, are
            // coloured.
            spannableString.setSpan(
                (ForegroundColorSpan(color)), 0, message.topicName!!
                    .length + 1, 0
            )
            holder.postContent.setText(spannableString)
        }
        holder.likeNum.setText(message.getUp().toString())
        // likeImg's selected state mirrors isMyUp, and the like click handlers below check it to
        // decide whether to send a request.
        holder.likeImg.setSelected(message.isMyUp())
        holder.replyNum.setText(message.getDiscuss().toString())

        holder.followBtn.setVisibility(View.GONE)

        // A video takes precedence over images: the grid is hidden and the video group is shown.
        if (!TextUtils.isEmpty(message.getVideos())) {
            holder.recyclerView.setVisibility(View.GONE)
            holder.videoImgGroup.setVisibility(View.VISIBLE)

            // A single tap on the inline player opens VideoActivity with the post's video URL.
            holder.mController?.setOnSingleTapListener(object : MyVideoController.OnSingleTapListener {
                override fun onSingleTap() {
                    previewVideo("http://cdn.example/" + message.getVideos())
                }
            })
            holder.mController?.thumb?.let {
                CommonUtil.loadImage(
                    mContext,
                    message.getVideos(),
                    it
                )
            }
            // playVideo compares this position with playVideoPosition to decide whether this row
            // starts or releases its player.
            playVideo(holder, message.getVideos()!!, position)
        } else {
            if (!TextUtils.isEmpty(message.images)) {
                holder.recyclerView.setVisibility(View.VISIBLE)
                holder.videoImgGroup.setVisibility(View.GONE)
                // The layout manager and image adapter are created once per holder and reused on
                // every later bind.
                if (holder.recyclerView.layoutManager == null) {
                    val layoutManager = ScrollGridLayoutManager(mContext, 3, false)
                    holder.recyclerView.layoutManager = (layoutManager)
                }
                if (holder.recyclerView.adapter == null) {
                    val adapter = PostImgAdapter(mContext)
                    holder.recyclerView.adapter = (adapter)
                }

                if (holder.recyclerView.adapter is PostImgAdapter) {
                    val adapter = holder.recyclerView.adapter as PostImgAdapter
                    // Images arrive as one string split on the full-width comma, and empty pieces
                    // are dropped. Example: a，，b yields a and b.
                    val listImg = message.images!!.split("，").toTypedArray()
                    // Clearing first stops a recycled holder from showing the previous post's
                    // images.
                    adapter.imgPathList.clear()
                    for (s in listImg) {
                        if (s.isNotEmpty()) {
                            adapter.imgPathList.add(s)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            } else {
                holder.recyclerView.setVisibility(View.GONE)
                holder.videoImgGroup.setVisibility(View.GONE)
            }
        }
        // Handlers capture the message and position of this bind; that position is what the
        // launched screens receive.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startPostDetailActivity(message, position)
            }
        })
        holder.likeImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A selected like icon means the post is already liked, so only a toast is shown
                // and no request is sent.
                if (!holder.likeImg.isSelected()) {
                    like(message, position)
                } else {
                    CommonUtil.showToast("已经点赞过了")
                }
            }
        })
        holder.likeNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!holder.likeImg.isSelected()) {
                    like(message, position)
                } else {
                    CommonUtil.showToast("已经点赞过了")
                }
            }
        })
        holder.replyImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startCommentActivity(message, position)
            }
        })
        holder.replyNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startCommentActivity(message, position)
            }
        })
        //更多按钮无操作
        holder.moreImg.setOnClickListener { }
    }

    private fun playVideo(holder: MyViewHolder, videoUrl: String, position: Int) {
        // Playback starts only for the selected row and only if it is not already playing, so
        // rebinding that row does not restart the video. Any other row calls release() on its
        // player when rebound.
        if (position == playVideoPosition && !holder.videoPlayer.isPlaying()) {
            val proxyUrl = VideoProxy.getInstance(mContext).getProxyUrl("http://cdn.example/$videoUrl")
            holder.videoPlayer.setUrl(proxyUrl)
            holder.videoPlayer.setScreenScaleType(5)
            holder.videoPlayer.setLooping(true)
            holder.videoPlayer.start()
            holder.videoPlayer.setMute(true)
        } else if (position != playVideoPosition) {
            holder.videoPlayer.release()
        }
    }

    /**
     * Explicit VideoActivity intent that also carries a custom action and the URL under videoUrl.
     */
    private fun previewVideo(videoPath: String?) {
        val intent = Intent(mContext, VideoActivity::class.java)
        intent.putExtra("videoUrl", videoPath)
        intent.setAction("youzi.action.view.OnLineVideo")
        mContext.startActivity(intent)
    }

    /**
     * Started for result with request code 1, so the hosting Activity receives the outcome; the
     * position extra carries the row's adapter position.
     */
    private fun startCommentActivity(post: PostBean, position: Int) {
        val intent = Intent(mContext, CommentActivity::class.java)
        intent.putExtra("did", post.getDid())
        intent.putExtra("postId", post.getPostId())
        intent.putExtra("position", position)
        (mContext as Activity).startActivityForResult(intent, 1)
    }

    /**
     * Uses the same extras and request code 1 as startCommentActivity.
     */
    private fun startPostDetailActivity(post: PostBean, position: Int) {
        val intent = Intent(mContext, PostDetailActivity::class.java)
        intent.putExtra("did", post.getDid())
        intent.putExtra("postId", post.getPostId())
        intent.putExtra("position", position)
        (mContext as Activity).startActivityForResult(intent, 1)
    }

    /**
     * The profile screen receives the post author's did as playerId and is not started for a
     * result.
     */
    private fun startPlayerInfoActivity(message: PostBean) {
        val intent = Intent(mContext, PlayerInfoActivity::class.java)
        intent.putExtra("playerId", message.getDid())
        mContext.startActivity(intent)
    }

    /**
     * Binds the compact container: the author line, combined text with an optional top badge and
     * topic, the reply count and one preview image. It has no inline playback and no like control.
     */
    @SuppressLint("SetTextI18n")
    private fun layoutTwo(holder: MyViewHolder, position: Int) {
        val message = listUserMessage[position] ?: return
        CommonUtil.loadImage(
            mContext,
            message.replyHead,
            holder.headImgTwo
        )
        holder.userNameTwo.text = message.replyNickName
        if (message.isOfficial) {
            holder.officialImgTwo.setVisibility(View.VISIBLE)
            holder.officialTitleTwo.setVisibility(View.VISIBLE)
            holder.officialTitleTwo.setText(message.getOfficialTitle())
            holder.replyTimeTwo.setVisibility(View.GONE)
            holder.headImgTwo.setOnClickListener(null)
            holder.userNameTwo.setOnClickListener(null)
        } else {
            holder.officialImgTwo.setVisibility(View.GONE)
            holder.officialTitleTwo.setVisibility(View.GONE)
            holder.replyTimeTwo.setVisibility(View.VISIBLE)
            // Equal create and update times get the 发布 suffix; otherwise the update time is shown
            // with the 回复 suffix.
            if (message.getCreateDt() == message.getUpdateDt()) {
                holder.replyTimeTwo.setText(CommonUtil.formatTime(message.getUpdateDt()) + " 发布")
            } else {
                holder.replyTimeTwo.setText(CommonUtil.formatTime(message.getUpdateDt()) + " 回复")
            }
            holder.headImgTwo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    startPlayerInfoActivity(message)
                }
            })
            holder.userNameTwo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startPlayerInfoActivity(message)
                }
            })
        }

        if (message.getText().isNullOrEmpty() && message.topicName.isNullOrEmpty()) {
            holder.postContentTwo.setVisibility(View.GONE)
        } else {
            holder.postContentTwo.setVisibility(View.VISIBLE)
            val builder = SpannableStringBuilder()
            // The three letters of top are placeholder text that the ImageSpan draws over with the
            // badge drawable.
            if (message.isTop()) {
                val tag = "top"
                val spannableTag = SpannableString(tag)
                val drawableTop = ContextCompat.getDrawable(mContext, R.drawable.ic_jinghua)
                if (drawableTop != null) {
                    // ImageSpan draws the drawable within its bounds, so the bounds are set to its
                    // intrinsic size before use.
                    drawableTop.setBounds(
                        0, 0,
                        drawableTop.intrinsicWidth,
                        drawableTop.intrinsicHeight
                    )
                }
                val drawableSpan: ImageSpan? = drawableTop?.let { ImageSpan(it, ImageSpan.ALIGN_BASELINE) }
                spannableTag.setSpan(drawableSpan, 0, tag.length, 0)
                builder.append(spannableTag)
            }
            // The builder order is badge, then the coloured #topic with a trailing space, then the
            // body text. Example: a top post with topic abc and text hi reads as badge, #abc, hi.
            if (!message.topicName.isNullOrEmpty()) {
                val spannableString =
                    SpannableString("#" + message.topicName + " ")
                val color = ContextCompat.getColor(mContext, R.color.color_4A90E2)
                spannableString.setSpan(
                    (ForegroundColorSpan(color)), 0,
                    message.topicName!!.length + 1, 0
                )
                builder.append(spannableString)
            }
            builder.append(message.text)
            holder.postContentTwo.text = builder
        }
        holder.replyNumTwo.text = message.discuss.toString()
        // Preview priority: a video thumbnail with the play overlay, else the first image, else
        // the thumbnail is made INVISIBLE so it still keeps its layout space.
        if (!TextUtils.isEmpty(message.videos)) {
            holder.appVideoThumTwo.visibility = View.VISIBLE
            holder.imgCountTwo.visibility = View.GONE
            holder.alphaViewTwo.visibility = View.VISIBLE
            holder.btPlayTwo.visibility = View.VISIBLE
            CommonUtil.loadImage(
                mContext,
                message.videos,
                holder.appVideoThumTwo
            )
        } else if (!TextUtils.isEmpty(message.images)) {
            holder.appVideoThumTwo.visibility = View.VISIBLE
            holder.alphaViewTwo.visibility = View.GONE
            holder.btPlayTwo.visibility = View.GONE
            val listImg = message.images!!.split("，").toTypedArray()
            val lists = ArrayList<String>()
            for (s in listImg) {
                if (s.isNotEmpty()) {
                    lists.add(s)
                }
            }
            if (lists.isNotEmpty()) {
                CommonUtil.loadImage(
                    mContext,
                    lists[0],
                    holder.appVideoThumTwo
                )
            }
            // The count label appears only for two or more images. Example: three non-empty paths
            // show 3张.
            if (lists.size > 1) {
                holder.imgCountTwo.text = "${lists.size}张"
                holder.imgCountTwo.visibility = View.VISIBLE
            } else {
                holder.imgCountTwo.visibility = View.GONE
            }
        } else {
            holder.appVideoThumTwo.visibility = View.INVISIBLE
            holder.imgCountTwo.visibility = View.GONE
            holder.alphaViewTwo.visibility = View.GONE
            holder.btPlayTwo.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startPostDetailActivity(message, position)
            }
        })
        holder.replyImgTwo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startCommentActivity(message, position)
            }
        })
        holder.replyNumTwo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startCommentActivity(message, position)
            }
        })
    }

    /**
     * Sends the like through addPostReply. The user id comes from the umid key in the default MMKV
     * store, falling back to MyApplication.getDid() when that key is absent.
     */
    private fun like(message: PostBean, position: Int) {
        val mmkv = MMKV.defaultMMKV()
        var udid: String? = mmkv.decodeString("umid", null)
        if (udid == null) {
            udid = MyApplication.getDid()
        }

        HttpMethods.getInstance(4).addPostReply(
            message.getReplyDid(), message.getDid(), message.getPostId(),
            udid, -1L, message.topicName, message.topicId, message.isOfficial,
            ApiCallback(
                mContext,
                object : ResponseListener<ResultOnly?> {
                    // Failures are only logged; the icon stays unselected, so the user can tap
                    // again.
                    override fun onError(e: Throwable) {
                        CommonUtil.log(this, "like onError " + e.message)
                    }

                    override fun onNext(t: ResultOnly?) {
                        CommonUtil.handleCommon(t?.getCommon(), mContext)
                        CommonUtil.showToast("操作成功")
                        // Local counters change only after a successful reply; rebinding the row
                        // then redraws the count and icon from the updated PostBean.
                        message.up += 1
                        message.isMyUp = true
                        notifyItemChanged(position)
                    }
                }, false, true
            )
        )
    }

    /**
     * Holds the views for both containers of post_item_old; the bind code keeps only one of the
     * two visible at a time.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val constraint_layout_compact: ConstraintLayout
        val constrain_layout_post: ConstraintLayout
        val headImg: RoundImageView
        val userName: TextView
        val time: TextView
        val officialTitle: TextView
        val replyNum: TextView
        val likeNum: TextView
        val officialImg: ImageView
        val topImg: ImageView
        val moreImg: ImageView
        val replyImg: ImageView
        val likeImg: ImageView
        val followBtn: ZoomButton
        val videoImgGroup: Group
        val recyclerView: RecyclerView
        val videoPlayer: VideoPlayer<*>
        /**
         * Setting a controller attaches it to videoPlayer first; the initial null value does not
         * go through the setter.
         */
        var mController: MyVideoController? = null
            set(value) {
                videoPlayer.setController(value)
                field = value
            }
        val gameInfo: TextView
        val postContent: TextView

        val headImgTwo: RoundImageView
        val userNameTwo: TextView
        val officialImgTwo: ImageView
        val officialTitleTwo: TextView
        val replyTimeTwo: TextView
        val postContentTwo: TextView
        val appVideoThumTwo: RoundImageView
        val imgCountTwo: TextView
        val alphaViewTwo: RoundImageView
        val btPlayTwo: ImageView
        val replyImgTwo: ImageView
        val replyNumTwo: TextView

        init {
            constraint_layout_compact = itemView.findViewById(R.id.constraint_layout_compact)
            constrain_layout_post = itemView.findViewById(R.id.constrain_layout_post)
            headImg = itemView.findViewById(R.id.headImg)
            userName = itemView.findViewById(R.id.userName)
            time = itemView.findViewById(R.id.time)
            officialTitle = itemView.findViewById(R.id.officialTitle)
            replyNum = itemView.findViewById(R.id.replyNum)
            likeNum = itemView.findViewById(R.id.likeNum)
            officialImg = itemView.findViewById(R.id.officialImg)
            topImg = itemView.findViewById(R.id.topImg)
            moreImg = itemView.findViewById(R.id.moreImg)
            replyImg = itemView.findViewById(R.id.replyImg)
            likeImg = itemView.findViewById(R.id.likeImg)
            followBtn = itemView.findViewById(R.id.followBtn)
            videoImgGroup = itemView.findViewById(R.id.videoImgGroup)
            recyclerView = itemView.findViewById(R.id.recyclerView)
            videoPlayer = itemView.findViewById(R.id.videoPlayer)
            gameInfo = itemView.findViewById(R.id.gameInfo)
            postContent = itemView.findViewById(R.id.postContent)

            headImgTwo = itemView.findViewById(R.id.headImgTwo)
            userNameTwo = itemView.findViewById(R.id.userNameTwo)
            officialImgTwo = itemView.findViewById(R.id.officialImgTwo)
            officialTitleTwo = itemView.findViewById(R.id.officialTitleTwo)
            replyTimeTwo = itemView.findViewById(R.id.replyTimeTwo)
            postContentTwo = itemView.findViewById(R.id.postContentTwo)
            appVideoThumTwo = itemView.findViewById(R.id.appVideoThumTwo)
            imgCountTwo = itemView.findViewById(R.id.imgCountTwo)
            alphaViewTwo = itemView.findViewById(R.id.alphaViewTwo)
            btPlayTwo = itemView.findViewById(R.id.btPlayTwo)
            replyImgTwo = itemView.findViewById(R.id.replyImgTwo)
            replyNumTwo = itemView.findViewById(R.id.replyNumTwo)

            // Starts with the compact container hidden; onBindViewHolder sets both containers
            // again on every bind.
            constraint_layout_compact.visibility = View.GONE
        }
    }

    /**
     * Header holder with the single count label.
     */
    inner class ZeroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text_all_size: TextView

        init {
            text_all_size = itemView.findViewById(R.id.text_all_size)
        }
    }

    /**
     * Callback with three position-based events; the adapter stores it through the constructor or
     * setOnClick.
     */
    interface SetOnClicklistener {
        fun onClick(position: Int)

        fun onAgree(position: Int)

        fun onRefuse(position: Int)
    }
}
