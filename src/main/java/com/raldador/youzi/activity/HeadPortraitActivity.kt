/*
 * Lets the user pick either a head image or an avatar frame from a three-column grid, chosen by
 * the "tagPage" extra. On page 1 the head images come from the server and fill
 * HeadPortraitAdapter; tapping one stores its URL in tempString, which drives both the selection
 * marker and the update request. On page 2, HeadAvatarFrameAdp holds three local drawables;
 * tapping one stores its id in headFrame and previews it through OnClickInt. The confirm button
 * posts tempString as "head", and on success it caches the returned UserInfo in MMKV and closes.
 */
package com.raldador.youzi.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldenix.union.ad.http.HttpMethods
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.bumptech.glide.Glide
import com.raldador.youzi.R
import com.raldador.youzi.bean.HeadImg
import com.raldador.youzi.bean.UserInfo
import com.raldador.youzi.databinding.ActivityHeadPortraitBinding
import com.raldador.youzi.util.CommonUtil
import com.tencent.mmkv.MMKV
import org.json.JSONObject

class HeadPortraitActivity : BaseActivityForBind() {
    var mUserInfo: UserInfo? = null
    /**
     * Defaults to the head-image page when no extras arrive; if extras exist but lack the key,
     * getInt yields 0, which hides the views for both pages while initView still builds the frame
     * list.
     */
    var tagPage = 1
    var headPortraitAdapter: HeadPortraitAdapter? = null
    var headFrameAdp: HeadAvatarFrameAdp? = null
    private lateinit var binding: ActivityHeadPortraitBinding
    private var isWeChatLogin = false
    /**
     * Holds the head URL currently chosen; it starts from the cached user's head or "", so the
     * bind comparison and the request body start from a non-null value.
     */
    var tempString: String? = null
    /**
     * Zero means no frame is chosen yet; the frame adapter's marker check relies on this, because
     * a resource id is never 0.
     */
    var headFrame: Int = 0
    override fun getContentRoot(): View {
        binding = ActivityHeadPortraitBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewBefore() {
    }

    override fun initView() {
        val bundle = intent.extras
        if (bundle != null) {
            // page 1 picks a head image, page 2 picks an avatar frame
            tagPage = bundle.getInt("tagPage")
            binding.textHeadExplain.visibility = if (tagPage == 1) View.VISIBLE else View.GONE
            binding.flAvatar.visibility = if (tagPage == 2) View.VISIBLE else View.GONE
            binding.textExplain.visibility = if (tagPage == 2) View.VISIBLE else View.GONE
            binding.textRelationship.visibility = if (tagPage == 2) View.VISIBLE else View.GONE
        }
        // The cached profile may be absent, in which case tempString falls back to "".
        mUserInfo = MMKV.defaultMMKV().decodeParcelable("userInfo",UserInfo::class.java)
        tempString = if (mUserInfo?.head != null) {
            mUserInfo!!.head
        } else ""
        isWeChatLogin = MMKV.defaultMMKV().decodeBool("wechatLogin",false)
        // Three columns line up with the position % 3 background cycle in HeadPortraitAdapter, so
        // each column keeps one background.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        if (tagPage == 1) {
            // The response reaches the adapter through this field with a safe call, so a result
            // delivered before the adapter is assigned would be dropped.
            getSystemHeadImgs()
            headPortraitAdapter = HeadPortraitAdapter(this)
            binding.recyclerView.adapter = headPortraitAdapter
        } else {
            headFrameAdp = HeadAvatarFrameAdp(this)
            // The order of these calls sets the order of the tiles in the grid.
            headFrameAdp!!.addData(R.drawable.icon_ys_kthycd)
            headFrameAdp?.addData(R.drawable.icon_ys_hwb)
            headFrameAdp?.addData(R.drawable.icon_ys_rhl)
            binding.recyclerView.adapter = headFrameAdp
            headFrameAdp?.notifyDataSetChanged()
            headFrameAdp?.onClickInt = object : OnClickInt {
                override fun click(drawableId: Int) {
                    binding.imageFrameTop.setImageResource(drawableId)
                }
            }
        }
        binding.sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                updateUserInfo()
            }
        })
        binding.imageBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    private fun getSystemHeadImgs() {
        HttpMethods.getInstance(1).getBanner(
            ApiCallback<List<HeadImg>?>(
                this@HeadPortraitActivity,
                object : ResponseListener<List<HeadImg>?> {
                    override fun onError(e: Throwable) {
                        CommonUtil.log(
                            this,
                            "getSystemHeadImgs onError: " + e.message
                        )
                    }

                    override fun onNext(headImgs: List<HeadImg>?) {
                        // A null list and null entries are skipped, but notifyDataSetChanged still
                        // runs, so an empty result leaves an empty grid.
                        if (headImgs != null) {
                            for (headImg in headImgs) {
                                if (headImg != null) {
                                    headPortraitAdapter?.addData(headImg)
                                }
                            }
                        }
                        headPortraitAdapter?.notifyDataSetChanged()
                    }
                },
                false, true
            )
        )
    }

    private fun updateUserInfo() {
        // If building the JSON throws, an empty string is still posted as the body.
        var requestJson: String
        val jsonObject = JSONObject()
        try {
            jsonObject.put("head", tempString)
            requestJson = jsonObject.toString()
        } catch (e: Exception) {
            requestJson = ""
            e.printStackTrace()
        }
        HttpMethods.getInstance(4)
            .postRaw(requestJson,
                ApiCallback<UserInfo?>(this@HeadPortraitActivity, object : ResponseListener<UserInfo?> {
                    override fun onError(e: Throwable) {
                        CommonUtil.log(this, "updateUserInfo onError: " + e.message)
                        CommonUtil.showToast(e.message.toString())
                    }

                    override fun onNext(bean: UserInfo?) {
                        // The common block is handled before the new profile replaces the cached
                        // one and the screen closes.
                        CommonUtil.handleCommon(bean?.common, this@HeadPortraitActivity)
                        MMKV.defaultMMKV().encode("userInfo", bean)
                        CommonUtil.showToast("更换成功")
                        finish()
                    }
                }, true, true))
    }


    /**
     * Backs the head-image page; addData and setNewData do not notify the RecyclerView, so callers
     * must call notifyDataSetChanged themselves, as getSystemHeadImgs does.
     */
    @SuppressLint("NotifyDataSetChanged")
    inner class HeadPortraitAdapter(
        var context: Context,
        var listheadimg: MutableList<HeadImg> = ArrayList<HeadImg>()
    ) :
        RecyclerView.Adapter<HeadPortraitAdapter.MyViewHolder>() {

        fun addData(headImg: HeadImg) {
            listheadimg.add(headImg)
        }

        override fun getItemCount(): Int {
            return listheadimg.size
        }

        fun setNewData(listheadimg: MutableList<HeadImg>) {
            this.listheadimg = listheadimg
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // The marker shows only on the tile whose URL equals tempString; with the initial ""
            // and no empty URLs, no tile is marked until one is tapped or the cached head matches.
            if (tempString != null && tempString == listheadimg[position].head) {
                holder.select.visibility = View.VISIBLE
            } else {
                holder.select.visibility = View.INVISIBLE
            }
            CommonUtil.loadImage(context, listheadimg[position].head, holder.userHeadImg)
            // Picks one of three backgrounds by column, for example position 4 gives 4 % 3 = 1 and
            // so head_frame_2_bg.
            val mod = position % 3
            if (mod == 0) {
                holder.parentLayout.setBackgroundResource(R.drawable.head_frame_1_bg)
            } else if (mod == 1) {
                holder.parentLayout.setBackgroundResource(R.drawable.head_frame_2_bg)
            } else if (mod == 2) {
                holder.parentLayout.setBackgroundResource(R.drawable.head_frame_3_bg)
            }
            holder.userHeadImg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The position is captured when the tile is bound; the full rebind then moves
                    // the marker to the new tile and clears the old one.
                    tempString = listheadimg[position].head
                    notifyDataSetChanged()
                }
            })
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var userHeadImg: ImageView
            var select: ImageView
            var parentLayout: ConstraintLayout

            init {
                userHeadImg = view.findViewById(R.id.userHeadImg)
                select = view.findViewById(R.id.select)
                parentLayout = view.findViewById(R.id.parentLayout)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            var view= LayoutInflater.from(context).inflate(R.layout.recycler_head_portrait_item, parent, false)
            return MyViewHolder(view)
        }


    }

    /**
     * Backs the avatar-frame page with drawable resource ids; like the head adapter, addData and
     * setNewData leave notifying to the caller.
     */
    @SuppressLint("NotifyDataSetChanged")
    inner class HeadAvatarFrameAdp(
        var context: Context,
        var listInt: MutableList<Int> = ArrayList<Int>(),
        var onClickInt: OnClickInt? = null
    ) :

        RecyclerView.Adapter<HeadAvatarFrameAdp.MyViewHolder>() {

        fun addData(drawableId: Int) {
            listInt.add(drawableId)
        }

        override fun getItemCount(): Int {
            return listInt.size
        }

        fun setNewData(listHeadImg: MutableList<Int>) {
            listInt = listHeadImg
        }

        fun setOnClick(onClickInt: OnClickInt) {
            this.onClickInt = onClickInt
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Because headFrame starts at 0, no frame tile is marked until the user taps one.
            if (headFrame != 0 && headFrame == listInt[position]) {
                holder.image_frame_bg.visibility = View.VISIBLE
            } else {
                holder.image_frame_bg.visibility = View.INVISIBLE
            }
            Glide.with(context).load(listInt[position])
                .into(holder.image_frame)
            holder.image_frame.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    headFrame = listInt[position]
                    // The preview callback runs before the rebind, so the large frame above the
                    // grid and the grid marker update from the same tap.
                    onClickInt?.click(headFrame)
                    notifyDataSetChanged()
                }
            })
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var userHeadImg: ImageView

            var image_frame: ImageView
            var image_frame_bg: View
            var parentLayout: ConstraintLayout

            init {
                userHeadImg = view.findViewById(R.id.userHeadImg)
                image_frame = view.findViewById(R.id.image_frame)
                image_frame_bg = view.findViewById(R.id.image_frame_bg)
                parentLayout = view.findViewById(R.id.parentLayout)
                // This holder reuses the head-image item layout, so it shows the frame view and
                // hides the head image view.
                image_frame.visibility = View.VISIBLE
                userHeadImg.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            var view= LayoutInflater.from(context)
                .inflate(R.layout.recycler_head_portrait_item, parent, false)
            return MyViewHolder(view)
        }

    }

    /**
     * Carries the tapped frame's drawable id from HeadAvatarFrameAdp back to the activity so it
     * can set the preview image.
     */
    interface OnClickInt {
        fun click(drawableId: Int)
    }
}
