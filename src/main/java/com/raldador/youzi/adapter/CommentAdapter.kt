/*
 * Shows comment rows in a RecyclerView. Each top-level row (level 0) creates its own nested
 * CommentAdapter for its replies: it shows the first reply plus an expand link that swaps in the
 * full reply list. A nested adapter is switched to level 1 by setChildData, so its rows do not
 * nest again. A like tap changes the CommentInfo and its counter text at once, then sends a
 * request whose result is ignored. Row taps go to the OnCommentClickListener, which is passed down
 * to each nested adapter when one is set.
 */
package com.raldador.youzi.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import com.raldador.youzi.bean.CommentInfo
import com.raldador.youzi.databinding.ItemCommentBinding
import com.raldador.youzi.util.CommonUtil

class CommentAdapter(var activity: Activity) :
    RecyclerView.Adapter<CommentAdapter.FindHolder>() {

    private val mList = ArrayList<CommentInfo>()

    /**
     * 0 means top-level rows with 32dp avatars and nested reply lists; 1 means reply rows with
     * 20dp avatars and no nesting. Only setChildData changes it, and nothing sets it back to 0.
     */
    private var level = 0

    private var onCommentClickListener: OnCommentClickListener? = null

    fun getOnCommentClickListener(): OnCommentClickListener? {
        return onCommentClickListener
    }

    fun setOnCommentClickListener(onCommentClickListener: OnCommentClickListener?) {
        this.onCommentClickListener = onCommentClickListener
    }

    class FindHolder(val mBinding: ItemCommentBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Copies the list into mList, so later changes to the caller's list do not reach the adapter.
     * Leaves level unchanged.
     */
    fun setData(list: ArrayList<CommentInfo>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Used by a parent row to fill its nested adapter. It also sets level to 1, so reply rows
     * never build their own reply lists.
     */
    fun setChildData(list: ArrayList<CommentInfo>) {
        mList.clear()
        mList.addAll(list)
        level = 1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FindHolder {
        val binding: ItemCommentBinding= ItemCommentBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        return FindHolder(binding)
    }

    override fun onBindViewHolder(holder: FindHolder, @SuppressLint("RecyclerView") position: Int) {
        val commentInfo = mList[position]

        holder.mBinding.tvUserName.text = commentInfo.user_name
        if (TextUtils.isEmpty(commentInfo.comment_uploader_name)) {
            holder.mBinding.tvCommentContent.text = commentInfo.content
        } else {
            // The prefix "回复 @" is four characters, so the name starts at index 4. The span from 2
            // to 4 + name length greys the space, the "@" and the name. For a name "abc" it covers
            // indices 2 to 7, " @abc", and leaves "回复" and ": content" in the default colour.
            val spannableStringBuilder =
                SpannableStringBuilder("回复 @" + commentInfo.comment_uploader_name + ": " + commentInfo.content)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#B4B4B4")),
                2,
                4 + commentInfo.comment_uploader_name.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.mBinding.tvCommentContent.text = spannableStringBuilder
        }
        holder.mBinding.tvCommentDate.text = CommonUtil.formatTime(commentInfo.time.toLong())
        CommonUtil.loadImage(
            activity,
            commentInfo.user_cover,
            holder.mBinding.ivUserPortrait
        )
        CommonUtil.loadImage(
            activity,
            commentInfo.head_widget,
            holder.mBinding.imageHeadWidget
        )
        CommonUtil.loadImage(
            activity,
            commentInfo.level_tag,
            holder.mBinding.imageLevelTag
        )
        val tvLike = holder.mBinding.tvLike
        tvLike.isSelected = commentInfo.is_like
        tvLike.text = commentInfo.like_num.toString()
        holder.mBinding.textAuthor.visibility =
            if (commentInfo.is_author) View.VISIBLE else View.GONE
        // Flips is_like and moves like_num by one before any request is sent. The callbacks below
        // ignore both success and error, so the shown count is never corrected from the server.
        tvLike.setOnClickListener { view ->
            commentInfo.is_like = !commentInfo.is_like
            view.isSelected = commentInfo.is_like
            if (commentInfo.is_like) {
                commentInfo.like_num++
            } else {
                commentInfo.like_num--
            }
            tvLike.text = commentInfo.like_num.toString()

            // An empty comment_id is sent as a comment like. Otherwise comment_id is passed as the
            // parent id and this item's id as the reply id.
            if (TextUtils.isEmpty(commentInfo.comment_id)) {
                operateLikeComment(
                    commentInfo.note_id,
                    commentInfo.id,
                    if (commentInfo.is_like) 1 else 0
                )
            } else {
                operateLikeReply(
                    commentInfo.note_id,
                    commentInfo.comment_id,
                    commentInfo.id,
                    if (commentInfo.is_like) 1 else 0
                )
            }
        }
        // Both sizes are reset to 20dp on every bind because holders are recycled. Without this, a
        // 32dp size set for a top-level row would stay on a reply row that reuses the holder.
        val layoutParams = holder.mBinding.ivUserPortrait.layoutParams
        layoutParams.width = dpToPx(20)
        layoutParams.height = dpToPx(20)

        if (level == 0) {
            layoutParams.width = dpToPx(32)
            layoutParams.height = dpToPx(32)
            //回复列表
            val rvReplyComment: RecyclerView = holder.mBinding.rvReplyComment
            rvReplyComment.layoutManager = LinearLayoutManager(activity)
            rvReplyComment.isNestedScrollingEnabled = false
            // A fresh nested adapter is created on each bind. The listener is copied only if it is
            // already set at that moment.
            val adapter: CommentAdapter = CommentAdapter(activity)
            if (onCommentClickListener != null) {
                adapter.setOnCommentClickListener(onCommentClickListener)
            }
            rvReplyComment.adapter = adapter
            // A null reply list is treated as zero replies.
            val size = if (commentInfo.reply != null) commentInfo.reply.size else 0
            val tvExpandReply = holder.mBinding.tvExpandReply
            if (size > 0) {
                if (size > 1) {
                    // The first reply is already shown, so the count excludes it. For 3 replies
                    // this reads "展开 2 条回复".
                    tvExpandReply.text = "展开 " + (commentInfo.reply.size - 1) + " 条回复"
                    tvExpandReply.visibility = View.VISIBLE
                } else {
                    tvExpandReply.visibility = View.GONE
                }
                val list = ArrayList<CommentInfo>()
                list.add(commentInfo.reply[0])
                adapter.setChildData(list)
                rvReplyComment.visibility = View.VISIBLE
            } else {
                tvExpandReply.visibility = View.GONE
                rvReplyComment.visibility = View.GONE
            }
            // Replaces the single-reply list with every reply; the nested adapter stays at level
            // 1.
            holder.mBinding.tvExpandReply.setOnClickListener {
                adapter.setChildData(commentInfo.reply)
                tvExpandReply.visibility = View.GONE
            }
        }
        holder.mBinding.ivUserPortrait.layoutParams = layoutParams
        // The listener is read when the row is tapped, not when it is bound, so a listener set
        // later still receives taps.
        holder.mBinding.root.setOnClickListener { getOnCommentClickListener()?.onCommentClick(commentInfo) }
    }

    /**
     * type is 1 to like and 0 to unlike. The response and any error are discarded.
     */
    private fun operateLikeComment(noteId: String, commentId: String, type: Int) {
        HttpMethods.getInstance(8).likeComment(
            noteId, commentId, type, ApiCallback(
                activity, object : ResponseListener<Any?> {
                    override fun onNext(s: Any?) {}
                    override fun onError(e: Throwable) {}
                }, false, true
            )
        )
    }

    /**
     * Same as operateLikeComment, but it also passes the parent comment id next to the reply id.
     */
    private fun operateLikeReply(noteId: String, commentId: String, replyId: String, type: Int) {
        HttpMethods.getInstance(8).likeReply(
            noteId,
            commentId,
            replyId,
            type,
            ApiCallback(activity, object : ResponseListener<Any?> {
                override fun onNext(s: Any?) {}
                override fun onError(e: Throwable) {}
            }, false, true)
        )
    }

    /**
     * Uses the system display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. At density 2.75, 20dp gives 55.5, which becomes 55.
     */
    fun dpToPx(dp: Int): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * In this adapter only onCommentClick is ever called; onReportClick and onDeleteClick are
     * never called here.
     */
    interface OnCommentClickListener {
        fun onCommentClick(commentInfo: CommentInfo)
        fun onReportClick(commentInfo: CommentInfo)
        fun onDeleteClick(commentInfo: CommentInfo)
    }
}
