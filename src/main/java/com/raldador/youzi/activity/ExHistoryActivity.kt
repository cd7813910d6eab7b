/*
 * Lists the user's exchange orders. initView wires the back button and a RecyclerView over
 * HistoryAdapter, then getOrderRecord asks the server once with getRank. The reply goes to
 * CommonUtil.handleCommon and then replaces the adapter's rows. empty_text shows when no order
 * came back or the request failed. Each row shows the goods image and name, the coins paid, the
 * date and the receiver.
 */
package com.raldador.youzi.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldador.youzi.R
import com.raldador.youzi.bean.ExGoodOrder
import com.raldador.youzi.bean.ExGoodOrderList
import com.raldador.youzi.util.CommonUtil
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods

/**
 * The user's exchange orders, newest first, as the server keeps them.
 */
class ExHistoryActivity : BaseActivity(), View.OnClickListener {

    private lateinit var historyAdapter: HistoryAdapter

    override fun getContentId(): Int {
        return R.layout.activity_ex_history
    }

    override fun initViewBefore() {
    }

    override fun initView() {
        findViewById<ImageView>(R.id.bt_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = "兑换记录"
        historyAdapter = HistoryAdapter(this)
        val list = findViewById<RecyclerView>(R.id.history_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = historyAdapter
        getOrderRecord()
    }

    private fun getOrderRecord() {
        HttpMethods.getInstance(4).getRank(ApiCallback(this, object : ResponseListener<ExGoodOrderList> {
            override fun onNext(result: ExGoodOrderList?) {
                // handleCommon is called with a null common when the reply is null.
                CommonUtil.handleCommon(result?.common, this@ExHistoryActivity)
                // A null reply or a null list counts as no orders.
                val orders = result?.list ?: ArrayList()
                historyAdapter.setOrders(orders)
                findViewById<TextView>(R.id.empty_text).visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onError(e: Throwable?) {
                // On failure only the empty text shows; the list is never filled.
                findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
            }
        }))
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.bt_back) {
            finish()
        }
    }

    /**
     * Binds orders to item_ex_history rows, inflated with the activity's context.
     */
    private class HistoryAdapter(private val mContext: Context) : RecyclerView.Adapter<HistoryAdapter.MyViewHolder>() {

        /**
         * The adapter's own copy; setOrders replaces it as a whole and redraws every row.
         */
        private val mOrders = ArrayList<ExGoodOrder>()

        fun setOrders(orders: List<ExGoodOrder>) {
            mOrders.clear()
            mOrders.addAll(orders)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ex_history, parent, false))
        }

        override fun getItemCount(): Int {
            return mOrders.size
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val order = mOrders[position]
            CommonUtil.loadImage(mContext, order.goodImg, holder.img)
            holder.titleText.text = order.name
            // Coins are shown as spent: coinNumber 500 gives "-500金币".
            holder.coinText.text = "-${order.coinNumber}金币"
            // The date text is whatever CommonUtil.formatDate makes of createDt.
            holder.dateText.text = CommonUtil.formatDate(order.createDt)
            // Name, phone and address are joined by single spaces on one line.
            holder.receiverText.text = "${order.userName} ${order.phone} ${order.address}"
        }

        /**
         * Looks the five views up once per inflated row.
         */
        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val img: ImageView = itemView.findViewById(R.id.img)
            val titleText: TextView = itemView.findViewById(R.id.titleText)
            val coinText: TextView = itemView.findViewById(R.id.coinText)
            val dateText: TextView = itemView.findViewById(R.id.dateText)
            val receiverText: TextView = itemView.findViewById(R.id.receiverText)
        }
    }
}
