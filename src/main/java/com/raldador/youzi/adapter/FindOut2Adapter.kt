/*
 * Binds a list of ArticleInfo records into RecyclerView rows built from ItemArticle2Binding,
 * choosing for each item between two frames and, inside the first frame, between a full article
 * card, a hidden row and a bare cover image. The caller owns the list through setNewData and
 * addData, and neither of them notifies the RecyclerView, so the caller must trigger a refresh
 * after either one. Tapping the like count flips the item's like state and count locally and sends
 * likeNote through HttpMethods. Tapping a full card opens FindOutDetailActivity with the cover
 * view and its measured size.
 */
package com.raldador.youzi.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import com.seldenix.union.ad.http.ServerConfig
import com.bumptech.glide.Glide
import com.raldador.youzi.R
import com.raldador.youzi.activity.FindOutDetailActivity
import com.raldador.youzi.bean.ArticleInfo
import com.raldador.youzi.bean.EventInfo
import com.raldador.youzi.databinding.ItemArticle2Binding
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.util.RxBus

/**
 * baseActivity is the context for Glide and the inflater, the host passed to ApiCallback, and the
 * activity that launches the detail screen.
 */
class FindOut2Adapter(var baseActivity: Activity) :
    RecyclerView.Adapter<FindOut2Adapter.FindHolder>() {
    /**
     * Stays null until setNewData is called; while it is null the adapter reports zero items and
     * addData does nothing.
     */
    var data: ArrayList<ArticleInfo>? = null

    /**
     * type is 1 to like and 0 to unlike, and the boolean in the posted event is true only for 1.
     * An EventInfo is posted on RxBus only from onNext, so subscribers hear of the change only
     * after the request succeeds.
     */
    private fun operateLike(id: String, type: Int) {
        HttpMethods.getInstance(8).likeNote(id, type, ApiCallback(baseActivity, object :
            ResponseListener<Any?> {
            override fun onNext(response: Any?) {
                val info = EventInfo("", id, EventInfo.TYPE_LIKE, type == 1)
                RxBus.getDefault().post(info)
            }

            override fun onError(e: Throwable) {
            }
        }, true, true))

    }

    /**
     * Appends to the current list in place, so it has no effect before setNewData, and the caller
     * must tell the adapter about the inserted range.
     */
    fun addData(info: ArrayList<ArticleInfo>) {
        this.data?.addAll(info)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * Stores a reference to the caller's list, so later changes the caller makes to that list
     * appear here once the adapter is refreshed.
     */
    fun setNewData(data: ArrayList<ArticleInfo>) {
        this.data = data
    }

    override fun onBindViewHolder(holder: FindHolder, @SuppressLint("RecyclerView") position: Int) {
        data?.let {
            val info = it[position]
            info?.run {
                // itemType and item_type are separate fields. itemType 0 shows only frameTwo and
                // skips all the binding below, while any other value shows frameOne and then
                // branches on item_type.
                if (info.itemType == 0) {
                    holder.mBinding.frameOne.visibility = View.GONE
                    holder.mBinding.frameTwo.visibility = View.VISIBLE
                } else {
                    holder.mBinding.frameOne.visibility = View.VISIBLE
                    holder.mBinding.frameTwo.visibility = View.GONE
                    if (info.item_type == 0) {

                        holder.mBinding.llInvitationView.visibility = View.VISIBLE
                        holder.mBinding.clLikeNum.visibility = View.VISIBLE
                        holder.mBinding.llBottomInfor.visibility = View.VISIBLE
                        holder.mBinding.tvName.visibility = View.VISIBLE
                        holder.mBinding.imageHeadWidget.visibility = View.VISIBLE
                        holder.mBinding.ivUserCover.visibility = View.VISIBLE
                        holder.mBinding.tvTitle.visibility = View.VISIBLE
                        // Tags 1 and 2 pick the hot or invite label image; any other value leaves
                        // the label as the recycled view last had it.
                        when (info.tag) {
                            0 -> {
                                holder.mBinding.imageLeftTopLab.visibility = View.GONE
                            }
                            1 -> {
                                holder.mBinding.imageLeftTopLab.visibility = View.VISIBLE
                                holder.mBinding.imageLeftTopLab.setImageResource(R.mipmap.new_ic_hot_label)
                            }
                            2 -> {
                                holder.mBinding.imageLeftTopLab.visibility = View.VISIBLE
                                holder.mBinding.imageLeftTopLab.setImageResource(R.mipmap.new_ic_invite_label)
                            }
                        }
                        CommonUtil.loadImage(baseActivity, info.user_cover, holder.mBinding.ivUserCover)
                        CommonUtil.loadImage(
                            baseActivity,
                            info.head_widget,
                            holder.mBinding.imageHeadWidget
                        )
                        // ivTag is shown only when arList holds at least one entry.
                        if (info?.arList != null && info?.arList!!.size > 0) {
                            holder.mBinding.ivTag.visibility = View.VISIBLE
                        } else {
                            holder.mBinding.ivTag.visibility = View.GONE
                        }
                        // A relative image path is prefixed with the base returned by
                        // ServerConfig.url, so an image of "a/b.jpg" loads from that base followed
                        // by "a/b.jpg"; a value starting with http is loaded as it is.
                        if (info.image.startsWith("http")) {
                            Glide.with(baseActivity).load(info.image).into(holder.mBinding.ivCover)
                        } else {
                            Glide.with(baseActivity)
                                .load(ServerConfig.url("https://cdn-host.example/remote/") + info.image)
                                .into(holder.mBinding.ivCover)
                        }
                        // TextUtils.isEmpty is true for both null and an empty title, and either
                        // case hides the title view instead of showing blank text.
                        if (TextUtils.isEmpty(info.title)) {
                            holder.mBinding.tvTitle.visibility = View.GONE
                        } else {
                            holder.mBinding.tvTitle.text = info.title
                            holder.mBinding.tvTitle.visibility = View.VISIBLE
                        }
                        holder.mBinding.tvName.setText(info.user_name)
                        // The like overlay starts hidden on every bind, even for items that are
                        // already liked; here only the selected state of tvLikeNum reflects
                        // is_like.
                        holder.mBinding.ivLike.visibility = View.INVISIBLE
                        holder.mBinding.tvLikeNum.text = info.like_num.toString()
                        holder.mBinding.tvLikeNum.isSelected = info.is_like
                        holder.mBinding.frameOne.setOnClickListener {
                            // The sizes are read at click time, after layout, so the detail screen
                            // receives the cover's actual on-screen dimensions.
                            val width = it.findViewById<ImageView>(R.id.iv_cover).width
                            val height = it.findViewById<ImageView>(R.id.iv_cover).height
                            val imageCover = it.findViewById<ImageView>(R.id.iv_cover)
                            FindOutDetailActivity.start(
                                baseActivity,
                                info,
                                width,
                                height,
                                imageCover
                            )
                        }
                    } else if (info.item_type == 2) {
                        holder.itemView.visibility = View.GONE
                    } else {
                        // Cover-only items hide the author, title and like views. Clearing the
                        // click listener stops a handler left by a recycled full card from opening
                        // that card's article.
                        holder.mBinding.clLikeNum.visibility = View.GONE
                        holder.mBinding.tvName.visibility = View.GONE
                        holder.mBinding.imageHeadWidget.visibility = View.GONE
                        holder.mBinding.ivUserCover.visibility = View.GONE
                        holder.mBinding.tvTitle.visibility = View.GONE
                        holder.mBinding.llBottomInfor.visibility = View.GONE
                        holder.mBinding.frameOne.setOnClickListener(null)
                        if (info.image.startsWith("http")) {
                            Glide.with(baseActivity).load(info.image).into(holder.mBinding.ivCover)
                        } else {
                            Glide.with(baseActivity)
                                .load(ServerConfig.url("https://cdn-host.example/remote/") + info.image)
                                .into(holder.mBinding.ivCover)
                        }
                    }

                    //点赞
                    holder.mBinding.tvLikeNum.setOnClickListener {
                        //0-取消点赞，1-保存点赞
                        if (info.is_like) {
                            // The count and state change at once, without waiting for the request,
                            // so the row shows the new state while likeNote is still in flight.
                            operateLike(info.id, 0)
                            info.like_num = info.like_num - 1
                            holder.mBinding.ivLike.visibility = View.INVISIBLE
                        } else {
                            operateLike(info.id, 1)
                            info.like_num = info.like_num + 1
                            CommonUtil.showToast("点赞成功")
                            holder.mBinding.ivLike.visibility = View.VISIBLE
                        }

                        // Flipping the state after the branch keeps is_like, the selected state
                        // and the shown count in step with the request just sent. For example, an
                        // item with 5 likes that is not liked becomes liked and shows 6.
                        info.is_like = !info.is_like
                        holder.mBinding.tvLikeNum.isSelected = info.is_like
                        holder.mBinding.tvLikeNum.text = info.like_num.toString()
                    }
                }
            }
        }

    }

    /**
     * Every row uses the same layout whatever the viewType, and onBindViewHolder switches the
     * frames.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FindHolder {
        val binding = ItemArticle2Binding.inflate(LayoutInflater.from(baseActivity),parent,false)
        return FindHolder(binding)
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the row's views directly through mBinding.
     */
    class FindHolder(binding: ItemArticle2Binding) : RecyclerView.ViewHolder(binding.root) {
        val mBinding = binding
    }


}
