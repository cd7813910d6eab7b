/*
 * Shows the result of a cash-out request that the launching Intent passes in as a success flag and
 * a message. initViewBefore copies both extras into fields. initView sets the title, wires the
 * back button and calls showResult, which reads those fields. showResult picks the icon and
 * headline from the flag and shows the message, so the fields must be filled before it runs. Both
 * buttons just close the screen.
 */
package com.raldador.youzi.activity

import android.widget.ImageView
import android.widget.TextView
import com.raldador.youzi.R
import com.raldador.youzi.widget.ZoomButton

class CashResultActivity : BaseActivity() {
    private var cashOutSuccess = false
    private var cashOutMessage = ""

    override fun getContentId(): Int {
        return R.layout.activity_cash_result
    }

    override fun initViewBefore() {
         cashOutSuccess = intent.getBooleanExtra("cashOutSuccess", false)
         // The !! throws if the cashOutMessage extra is missing, so every caller must supply it.
         cashOutMessage = intent.getStringExtra("cashOutMessage")!!
    }

    private fun showResult() {
        if (cashOutSuccess) {
            findViewById<ImageView>(R.id.ivCashOutResult).setImageResource(R.mipmap.ic_cash_out_success)
            findViewById<TextView>(R.id.tvCashOutResult).text = " 提现申请已成功提交"
        } else {
            findViewById<ImageView>(R.id.ivCashOutResult).setImageResource(R.mipmap.ic_cash_out_fail)
            findViewById<TextView>(R.id.tvCashOutResult).text = "提现失败"
        }
        findViewById<TextView>(R.id.tvCashOutMessage).text = cashOutMessage

        findViewById<ZoomButton>(R.id.btFinish).setOnClickListener { finish() }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.btBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "提现结果"

        showResult()
    }
}
