/*
 * Shows a shop screen. A list of categories is fetched from the server and shown as a row of
 * horizontal tabs, with a two-column grid of goods for the selected tab. Both adapters are filled
 * from the shared shoppingInfo list, so a tab's index is also its index in that list. A tab click
 * calls back into refreshSelectTab, which swaps the grid contents and restores that tab's scroll
 * position. Positions are recorded in two maps keyed by tab index each time the grid stops
 * scrolling. The coin balance and avatar are read from MMKV, and the balance is re-read on every
 * resume.
 */
package com.raldador.youzi.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import com.raldador.youzi.R
import com.raldador.youzi.R.id
import com.raldador.youzi.bean.Account
import com.raldador.youzi.bean.ShoppingInfo
import com.raldador.youzi.bean.UserInfo
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.view.ScrollGridLayoutManager
import com.raldador.youzi.widget.MyAlertDialog
import com.raldador.youzi.widget.RoundImageView
import com.raldador.youzi.widget.ZoomButton
import com.tencent.mmkv.MMKV

class ShoppingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled by refreshUserInfo from the MMKV key "userInfo" and used only to load the avatar.
     */
    private var mUserInfo: UserInfo? = null

    private val shoppingInfo = ArrayList<ShoppingInfo.ListBean>()
    /**
     * Index into shoppingInfo of the tab whose goods are in the grid, and the key for both scroll
     * maps.
     */
    private var currentSelectTab = 0
    private lateinit var tabAdapter: TabAdapter
    private lateinit var goodsAdapter: GoodsAdapter
    private lateinit var scrollGridLayoutManager: ScrollGridLayoutManager
    /**
     * Maps a tab index to the adapter position of the first child when the grid last went idle on
     * that tab; lastOffsetMap holds that child's top in pixels. A tab with no entry restores to
     * position 0 with offset 0.
     */
    private val lastPositionMap = HashMap<Int, Int>()
    private val lastOffsetMap = HashMap<Int, Int>()

    override fun getContentId(): Int {
        return R.layout.activity_shopping
    }

    override fun initViewBefore() {
    }

    /**
     * Errors are ignored. A null, list-less or empty response leaves the current tabs and goods
     * unchanged, though handleCommon still receives the response's common part first.
     */
    private fun getGoodsList() {
        HttpMethods.getInstance(4).getAll(
            ApiCallback(
                this,
                object : ResponseListener<ShoppingInfo> {
                    override fun onError(e: Throwable?) {

                    }

                    override fun onNext(response: ShoppingInfo?) {
                        CommonUtil.handleCommon(response?.common, this@ShoppingActivity)
                        if (response != null && response.list != null && response.list.isNotEmpty()) {
                            // The list is cleared and refilled in place, so the maps and
                            // currentSelectTab keep indexing into the same object.
                            shoppingInfo.clear()
                            for (item in response.list) {
                                shoppingInfo.add(item)
                            }
                            tabAdapter.setShoppingInfoList(shoppingInfo)
                            // The highlight follows currentSelectTab, while the grid below is
                            // always loaded from the first category.
                            tabAdapter.selectTab = currentSelectTab
                            tabAdapter.notifyDataSetChanged()

                            if (shoppingInfo.size > 0) {
                                goodsAdapter.setGoodsList(shoppingInfo.get(0)?.exchangeSelectorVos)
                                goodsAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            )
        )
    }

    override fun initView() {
        findViewById<ImageView>(id.bt_back).setOnClickListener(this)
        findViewById<TextView>(id.tv_record).setOnClickListener(this)
        findViewById<ZoomButton>(id.task_btn).setOnClickListener(this)
        findViewById<TextView>(id.tv_record).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(id.tv_record).paint.isAntiAlias = true
        // The avatar is loaded before the lists are set up and before any network data arrives.
        refreshUserInfo()
        tabAdapter = TabAdapter(this)
        findViewById<RecyclerView>(id.tabRecyclerView).adapter = tabAdapter
        findViewById<RecyclerView>(id.tabRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        goodsAdapter = GoodsAdapter(this)
        findViewById<RecyclerView>(id.goodsRecyclerView).adapter = goodsAdapter
        // Two columns per row; the grid is also the layout manager whose children are read when
        // saving scroll state.
        scrollGridLayoutManager = ScrollGridLayoutManager(this, 2, true)
        findViewById<RecyclerView>(id.goodsRecyclerView).layoutManager = scrollGridLayoutManager
        findViewById<RecyclerView>(id.goodsRecyclerView).setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Only the idle state is handled. For example, if tab 2 stops with item 6 as
                    // the first child and its top at -40, the maps store 2→6 and 2→-40. Switching
                    // back to tab 2 then calls scrollToPositionWithOffset(6, -40).
                    RecyclerView.SCROLL_STATE_IDLE -> {// 滚动停止
                        val firstView = scrollGridLayoutManager.getChildAt(0)
                        // An empty grid has no child at index 0, so nothing is saved for that tab.
                        if (firstView != null) {
                            val topOffset = firstView.top
                            val position = scrollGridLayoutManager.getPosition(firstView)
                            lastOffsetMap[currentSelectTab] = topOffset
                            lastPositionMap[currentSelectTab] = position
                        }
                    }
                }
            }
        })

        // Called last because onNext writes into both adapters, which must already be initialised.
        getGoodsList()
    }


    override fun onClick(view: View?) {

        when (view?.id) {
            id.bt_back -> {
                finish()
            }
            id.tv_record -> {
                val intent = Intent(this@ShoppingActivity, ExHistoryActivity::class.java)
                startActivity(intent)
            }
            id.task_btn -> {
                val intent = Intent(this@ShoppingActivity, WelfareActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reading on resume picks up balance changes made by screens opened from here, such as
        // the exchange confirmation.
        refreshAccount()
    }

    fun refreshAccount() {
        // With no stored account the text is "0"; otherwise the currency value is shown after
        // toInt.
        val account = MMKV.defaultMMKV().decodeParcelable("account",Account::class.java)
        if (account != null) {
            findViewById<TextView>(id.account_num).text = account.currency.toInt().toString()
        } else {
            findViewById<TextView>(id.account_num).text = "0"
        }
    }

    /**
     * Reached from a tab click. It does nothing for the tab already selected. Otherwise it swaps
     * the grid to that category's goods, records the new index, then scrolls to the saved position
     * and offset for it.
     */
    fun refreshSelectTab(position: Int) {
        // The bounds check compares size with position, so with 3 categories a position of 4
        // returns early.
        if (currentSelectTab == position || shoppingInfo.size < position) {
            return
        }
        goodsAdapter.setGoodsList(shoppingInfo[position]?.exchangeSelectorVos)
        goodsAdapter.notifyDataSetChanged()
        currentSelectTab = position

        val nextPosition = lastPositionMap[position]
        val nextOffset = lastOffsetMap[position]
        scrollGridLayoutManager.scrollToPositionWithOffset(nextPosition?:0, nextOffset?:0)
    }

    /**
     * Keeps its own copy of the category list; selectTab is the only tab drawn with the underline
     * and the selected colour.
     */
    private class TabAdapter(private val mContext: Context) : RecyclerView.Adapter<TabAdapter.MyViewHolder>() {

        private var mInfoList: ArrayList<ShoppingInfo.ListBean> = ArrayList<ShoppingInfo.ListBean>()
        var selectTab = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_tab, parent, false)
            return MyViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mInfoList.size
        }

        /**
         * Copies the given items instead of keeping the list, and a null argument leaves the
         * adapter empty. The caller must call notifyDataSetChanged afterwards.
         */
        fun setShoppingInfoList(infoList: ArrayList<ShoppingInfo.ListBean>?) {
            mInfoList.clear()
            if (infoList != null) {
                mInfoList.addAll(infoList)
            }
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val info = mInfoList[position]
            holder.tabText.text = info?.name

            // Both branches set the same text size; only the underline visibility and the text
            // colour differ.
            if (position == selectTab) {
                holder.line.visibility = View.VISIBLE
                holder.tabText.setTextColor(ContextCompat.getColor(mContext, R.color.shop_tab_selected))
                holder.tabText.textSize = 15f
            } else {
                holder.line.visibility = View.INVISIBLE
                holder.tabText.setTextColor(ContextCompat.getColor(mContext, R.color.shop_tab_normal))
                holder.tabText.textSize = 15f
            }

            // The listener captures the position from bind time. The activity call comes first and
            // checks against its own currentSelectTab, not selectTab. The cast requires this
            // adapter to be created with a ShoppingActivity context.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    (mContext as ShoppingActivity).refreshSelectTab(position)
                    selectTab = position
                    notifyDataSetChanged()
                }
            })
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tabText: TextView = itemView.findViewById(id.tabText)
            val line: View = itemView.findViewById(R.id.line)
        }
    }

    /**
     * Binds one exchangeable good per cell and decides from the purchase limit whether it can
     * still be exchanged.
     */
    private class GoodsAdapter(private val mContext: Context) : RecyclerView.Adapter<GoodsAdapter.MyViewHolder>() {

        private var mExchangeSelectorVosList: ArrayList<ShoppingInfo.ExchangeSelectorVosBean> = ArrayList<ShoppingInfo.ExchangeSelectorVosBean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_goods, parent, false)
            return MyViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mExchangeSelectorVosList.size
        }

        /**
         * Like the tab adapter, copies the items, treats null as empty and leaves notifying to the
         * caller.
         */
        fun setGoodsList(exchangeSelectorVosList: List<ShoppingInfo.ExchangeSelectorVosBean>?) {
            mExchangeSelectorVosList.clear()
            if (exchangeSelectorVosList != null) {
                mExchangeSelectorVosList.addAll(exchangeSelectorVosList)
            }
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val goodItem = mExchangeSelectorVosList[position]
            // Cells are only bound when both the item and its goods are present.
            if (goodItem != null && goodItem.goods != null) {
                val goodsBean: ShoppingInfo.GoodsBean = goodItem.goods
                holder.titleText.text = goodsBean.name
                holder.valueText.text = "价值￥${goodsBean.price}"
                holder.accountCount.text = goodsBean.coinNumber.toString()
                CommonUtil.loadImage(mContext, goodsBean.goodImg, holder.img)

                // A limitPerson of 0 or less hides the limit text but keeps its space, since
                // INVISIBLE is used rather than GONE.
                if (goodsBean.limitPerson > 0) {
                    holder.limitText.visibility = View.VISIBLE
                    holder.limitText.text = "（每人限${goodsBean.limitPerson}份）"
                } else {
                    holder.limitText.visibility = View.INVISIBLE
                }

                // 0：可兑换，1：已达每人限购次数
                val status: Int = if (goodsBean.limitPerson == 0 || goodItem.personCount < goodsBean.limitPerson) {
                    0
                } else {
                    1
                }

                // With limitPerson 2, a personCount of 1 gives status 0 and an enabled buy button,
                // while a personCount of 2 gives status 1 and the done style. A limitPerson of 0
                // always gives status 0.
                if (status == 0) {
                    holder.buyButton.setBackgroundResource(R.drawable.shop_btn_buy)
                    holder.buyButton.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    holder.buyButton.text = "马上抢"
                } else if (status == 1) {
                    holder.buyButton.setBackgroundResource(R.drawable.shop_btn_done)
                    holder.buyButton.setTextColor(ContextCompat.getColor(mContext, R.color.shop_done_text))
                    holder.buyButton.text = "已兑换"
                }

                // At the limit, the button opens the limit dialog, while a tap on the cell itself
                // does nothing.
                holder.buyButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (status == 0) {
                            gotoGoodsDetail(goodsBean)
                        } else if (status == 1) {
                            showLimitDialog(goodsBean.limitPerson)
                        }
                    }
                })

                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (status == 0) {
                            gotoGoodsDetail(goodsBean)
                        }
                    }
                })
            }
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val img: ImageView = itemView.findViewById(id.img)
            val titleText: TextView = itemView.findViewById(id.titleText)
            val limitText: TextView = itemView.findViewById(id.limitText)
            val valueText: TextView = itemView.findViewById(id.valueText)
            val accountCount: TextView = itemView.findViewById(id.accountCount)
            val buyButton: ZoomButton = itemView.findViewById(id.bugButton)
        }

        /**
         * Passes the whole goods object to the confirmation screen under the extra key "goods".
         */
        private fun gotoGoodsDetail(goods: ShoppingInfo.GoodsBean) {
            val intent = Intent(mContext, ExConfirmActivity::class.java);
            intent.putExtra("goods", goods)
            mContext.startActivity(intent)
        }

        /**
         * The message embeds the per-person limit from the good that was tapped.
         */
        private fun showLimitDialog(limitNum: Int?) {
            MyAlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("      该商品每人限购${limitNum}次，您已兑换过，不能重复兑换，请选择其他商品吧~")
                .setPositiveButton("看看其他商品", null)
                .create()
                .show()
        }

        private fun showSellOutDialog() {
            MyAlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("      今日已兑光，明天早点来哟~\n每日11:00更新库存")
                .setPositiveButton("看看其他商品", null)
                .create()
                .show()
        }
    }

    /**
     * When nothing is stored under "userInfo", the avatar view is left as it was and mUserInfo
     * becomes null.
     */
    fun refreshUserInfo() {
        // 用户信息
        mUserInfo = MMKV.defaultMMKV().decodeParcelable("userInfo",UserInfo::class.java)
        if (mUserInfo != null) {
            CommonUtil.loadImage(this, mUserInfo!!.head, findViewById<RoundImageView>(id.user_head_img))
        }
    }
}
