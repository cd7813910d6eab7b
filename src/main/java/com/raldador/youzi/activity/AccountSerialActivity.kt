/*
 * Shows the account's coin balance and its income and expense records in a list. Each onResume
 * resets page to 1 and requests up to size records through queryNotes. The response callback
 * writes the balance, shows the no-record view when the list is null or empty, and replaces the
 * inner adapter's whole list. The adapter keeps its own copy of the records and colours each
 * amount by its sign. getAccountSerial is only called from onResume, so every load starts again at
 * page 1.
 */
package com.raldador.youzi.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import com.raldador.youzi.R
import com.raldador.youzi.bean.AccountSerial
import com.raldador.youzi.databinding.ActivityAccountSerialBinding
import com.raldador.youzi.util.CommonUtil

class AccountSerialActivity : BaseActivityForBind(), View.OnClickListener {
    private lateinit var binding: ActivityAccountSerialBinding
    /**
     * Page number sent with the request; reset in onResume and incremented after each response.
     */
    private var page = 1
    private var size = 300

    private lateinit var mAdapter: AdapterAccountSerial

    override fun getContentRoot(): View {
        // binding is lateinit, so reading it in initView or in the callback before this assignment
        // throws.
        binding = ActivityAccountSerialBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewBefore() {

    }

    override fun initView() {
        binding.activityTitleLayout.btBack.setOnClickListener(this)
        binding.activityTitleLayout.tvTitle.text = "我的账户"

        // onNext uses mAdapter directly, so the adapter has to exist before any response arrives.
        mAdapter = AdapterAccountSerial(this)
        binding.serialRecycleView.adapter = mAdapter
        binding.serialRecycleView.layoutManager = LinearLayoutManager(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btBack -> finish()
            else->{}
        }
    }

    override fun onResume() {
        super.onResume()
        // Without this reset, each resume would ask for the page after the last one loaded.
        page = 1
        getAccountSerial()
    }

    /**
     * 获取收支明细
     */
    private fun getAccountSerial() {
        HttpMethods.getInstance(4).queryNotes(
            page,
            size,
            ApiCallback(this, object : ResponseListener<AccountSerial> {
                override fun onNext(data: AccountSerial?) {
                    CommonUtil.handleCommon(data?.common, this@AccountSerialActivity)
                    page++
                    binding.tvMyCash.text = data?.currency.toString()
                    // A null list and an empty list both show the no-record view.
                    if (data?.list.isNullOrEmpty()){
                        binding.noRecord.visibility = View.VISIBLE
                    }else {
                        binding.noRecord.visibility = View.GONE
                    }
                    // A null list leaves the adapter empty; the whole list is swapped, so every
                    // row is redrawn.
                    mAdapter.setAccountSerialList(data?.list)
                    mAdapter.notifyDataSetChanged()
                }

                // Errors are ignored, so the balance and list shown earlier stay on screen.
                override fun onError(e: Throwable?) {
                }
            })
        )
    }

    /**
     * 收支明细列表适配器
     */
    inner class AdapterAccountSerial (val context: Context) :
        RecyclerView.Adapter<AdapterAccountSerial.MyViewHolder>() {

        private val mSerialList = ArrayList<AccountSerial.ListBean>()

        override fun getItemCount(): Int {
            return mSerialList.size
        }

        /**
         * 设置收支明细数据
         */
        fun setAccountSerialList(serialList: ArrayList<AccountSerial.ListBean>?) {
            // Clearing first makes each response replace the rows instead of adding to them.
            mSerialList.clear()
            if (serialList != null) {
                mSerialList.addAll(serialList)
            }
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val info = mSerialList[position]
            info.let {
                holder.serialTitle.text = it.name
                holder.serialTime.text = CommonUtil.formatDate(it.createDt)
                // For example, type "+" and number 5 display as "+5 红包币".
                holder.serialNum.text = it.type + it.number + " 红包币"
                // Only a type of exactly "+" gets colorAccent; any other type, null included, gets
                // c_ff6a6a.
                if ("+" == it.type) {
                    holder.serialNum.setTextColor(
                        ContextCompat.getColor(context, R.color.colorAccent)
                    )
                } else {
                    holder.serialNum.setTextColor(
                        ContextCompat.getColor(context, R.color.c_ff6a6a)
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // Passing parent with attachToRoot false gives the row its layout params and lets
            // RecyclerView attach it itself.
            val inflate = LayoutInflater.from(context).inflate(
                R.layout.item_account_serial,
                parent, false
            )
            return MyViewHolder(inflate)
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            /**
             * Each view is looked up once per holder and reused when the row is bound again.
             */
            var serialTitle: TextView = itemView.findViewById(R.id.serialTitle)
            var serialNum: TextView = itemView.findViewById(R.id.serialNum)
            var serialTime: TextView = itemView.findViewById(R.id.serialTime)
        }
    }
}
