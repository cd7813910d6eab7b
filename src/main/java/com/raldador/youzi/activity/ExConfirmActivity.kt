/*
 * Orders one goods item for coins. initViewBefore reads the item from the intent; initView closes
 * the screen when the item is missing, else shows the item, its limits and the saved coin balance.
 * The receiver's name and phone are typed, and the address is picked in AddressActivity, whose
 * result also fills the name and phone. The confirm button checks the three fields, and a dialog
 * repeats them with the price. Only the dialog's confirm button sends createOrder; its reply
 * updates the saved balance and opens ExHistoryActivity.
 */
package com.raldador.youzi.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.raldador.youzi.R
import com.raldador.youzi.bean.Account
import com.raldador.youzi.bean.AddressList
import com.raldador.youzi.bean.ExGoodOrder
import com.raldador.youzi.bean.ShoppingInfo
import com.raldador.youzi.databinding.ActivityExConfirmBinding
import com.raldador.youzi.databinding.DialogConfirmAddressBinding
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.widget.MyAlertDialog
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import com.tencent.mmkv.MMKV

/**
 * Exchanges one goods item (extra "goods") for coins: the receiver comes from the form or from
 * AddressActivity, is confirmed in a dialog, then the order goes to the server.
 */
class ExConfirmActivity : BaseActivityForBind(), View.OnClickListener {

    private lateinit var binding: ActivityExConfirmBinding
    private var goods: ShoppingInfo.GoodsBean? = null

    override fun getContentRoot(): View {
        binding = ActivityExConfirmBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewBefore() {
        // as? gives null for a missing extra or for one of another type.
        goods = intent.getSerializableExtra("goods") as? ShoppingInfo.GoodsBean
    }

    override fun initView() {
        // A local copy lets the null check smart-cast for the rest of initView. The buttons are
        // wired only after the check passes, which is what lets later code use goods!!.
        val goods = goods
        if (goods == null) {
            finish()
            return
        }
        binding.tvTitle.text = "确认兑换"
        binding.btBackExConfirm.setOnClickListener(this)
        binding.btExRecord.setOnClickListener(this)
        binding.btConfirmEx.setOnClickListener(this)
        binding.exObjectEdit2.setOnClickListener(this)
        binding.btObjectEdit2.setOnClickListener(this)

        // 商品以实物寄出，只填收货信息
        binding.exObjectGroup.visibility = View.VISIBLE
        binding.exVirtualGroup.visibility = View.GONE
        binding.exAliPayGroup.visibility = View.GONE
        binding.exAccountGroup.visibility = View.GONE

        CommonUtil.loadImage(this, goods.goodImg, binding.exGoodImg)
        binding.exGoodTitle.text = goods.name
        binding.exGoodValue.text = "价值￥${goods.price}"
        binding.exGoodNum.text = "${goods.coinNumber}金币"
        binding.exConfirmValue.text = "需支付：${goods.coinNumber}金币"
        val des = StringBuilder()
        // Each limit is mentioned only when it is above 0: limitPerson 2 and limitDay 0 give the
        // per-person clause followed by the fixed closing sentence.
        if (goods.limitPerson > 0) {
            des.append("每人限兑${goods.limitPerson}份；")
        }
        if (goods.limitDay > 0) {
            des.append("每日限量${goods.limitDay}份；")
        }
        des.append("兑换成功后扣除金币，收货信息提交后不可修改。")
        binding.exGoodDes.text = des.toString()
        refreshAccount()
    }

    private fun refreshAccount() {
        // With no saved account, the balance shows 0 coins.
        val account = MMKV.defaultMMKV().decodeParcelable("account", Account::class.java)
        binding.exConfirmLastCoin.text = "剩余金币：${account?.currency ?: 0}"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_back_ex_confirm -> finish()
            R.id.bt_ex_record -> startActivity(Intent(this, ExHistoryActivity::class.java))
            // Both the address field and its button open AddressActivity; the picked address comes
            // back in onActivityResult.
            R.id.ex_object_edit2, R.id.bt_object_edit2 ->
                startActivityForResult(Intent(this, AddressActivity::class.java), REQUEST_ADDRESS)
            R.id.bt_confirm_ex -> {
                val userName = binding.exObjectEdit0.text.toString().trim()
                val phone = binding.exObjectEdit1.text.toString().trim()
                val address = binding.exObjectEdit2.text.toString().trim()
                // Checked in the order name, phone, address; the first empty field shows its toast
                // and stops the confirm.
                if (TextUtils.isEmpty(userName)) {
                    CommonUtil.showToast("收件人不能为空")
                    return
                }
                if (TextUtils.isEmpty(phone)) {
                    CommonUtil.showToast("手机号不能为空")
                    return
                }
                if (TextUtils.isEmpty(address)) {
                    CommonUtil.showToast("请选择收货地址")
                    return
                }
                showConfirmDialog(userName, phone, address)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK) {
            // A missing or other-typed "address" extra leaves the fields as they were.
            val address = data?.getParcelableExtra<AddressList.Address>("address") ?: return
            binding.exObjectEdit0.setText(address.userName)
            binding.exObjectEdit1.setText(address.phoneNum)
            binding.exObjectEdit2.text = address.detailAddress
        }
    }

    private fun showConfirmDialog(userName: String, phone: String, address: String) {
        val dialogBinding = DialogConfirmAddressBinding.inflate(layoutInflater)
        // A new dialog is built on each confirm click.
        val dialog = MyAlertDialog.Builder(this).setView(dialogBinding.root).create()
        dialogBinding.title.text = "确认收货信息"
        dialogBinding.userName.text = "收件人：$userName"
        dialogBinding.phoneNum.text = "手机号码：$phone"
        dialogBinding.detailAddress.text = "详细地址：$address"
        dialogBinding.notifyText.text = "将扣除${goods!!.coinNumber}金币，提交后收货信息不可修改"
        // Cancel only closes the dialog; nothing is sent.
        dialogBinding.cancelBtn.setOnClickListener { dialog.dismiss() }
        dialogBinding.confirmBtn.setOnClickListener {
            // The dialog closes before the order is sent; another confirm from the screen builds a
            // new dialog.
            dialog.dismiss()
            exchange(userName, phone, address)
        }
        dialog.show()
    }

    private fun exchange(userName: String, phone: String, address: String) {
        // The remark is read when the order is sent, not when the dialog opened.
        val remark = binding.exObjectEdit3.text.toString().trim()
        HttpMethods.getInstance(4).createOrder(goods!!.skuCode, phone, userName, "", address, remark, 0,
            ApiCallback(this, object : ResponseListener<ExGoodOrder> {
                override fun onNext(order: ExGoodOrder?) {
                    // The reply carries the balance after the order; the shop shows it on resume.
                    if (order?.currency != null) {
                        // With no saved account, a new Account is made and only its currency is
                        // set.
                        val account = MMKV.defaultMMKV().decodeParcelable("account", Account::class.java) ?: Account()
                        account.currency = order.currency
                        MMKV.defaultMMKV().encode("account", account)
                    }
                    CommonUtil.showToast("兑换成功")
                    // On success the history screen replaces this one.
                    startActivity(Intent(this@ExConfirmActivity, ExHistoryActivity::class.java))
                    finish()
                }

                override fun onError(e: Throwable?) {
                    CommonUtil.showToast("兑换失败：" + (e?.message ?: ""))
                    // On failure the balance is read again from MMKV and the screen stays open.
                    refreshAccount()
                }
            }, false, true))
    }

    companion object {
        /**
         * Only ties the AddressActivity result to this screen's request.
         */
        private const val REQUEST_ADDRESS = 1662
    }
}
