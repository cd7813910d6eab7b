/*
 * Account screen that sets its title and opens CashOutActivity when the cash-out button is tapped;
 * it reads nothing from its Intent, so initViewBefore is empty.
 */
package com.raldador.youzi.activity

import android.content.Intent
import android.widget.TextView
import com.raldador.youzi.R
import com.raldador.youzi.widget.ZoomButton

class MyAccountActivity : BaseActivity() {

    override fun getContentId() = R.layout.activity_my_account

    override fun initViewBefore() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = "我的账户"

        findViewById<ZoomButton>(R.id.btGoCashOut).setOnClickListener { startActivity(Intent(this, CashOutActivity::class.java)) }
    }
}
