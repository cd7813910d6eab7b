package com.raldador.youzi.util

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldenix.union.ad.http.HttpMethods
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.raldador.youzi.R
import com.raldador.youzi.activity.WelfareActivity
import com.raldador.youzi.bean.Account
import com.raldador.youzi.bean.ChetRoomsInfo
import com.raldador.youzi.bean.ClosePreOffer
import com.raldador.youzi.bean.ResultOnly
import com.raldador.youzi.util.CommonUtil.handleCommon
import com.raldador.youzi.util.CommonUtil.showToast
import com.raldador.youzi.widget.MyAlertDialog
import com.tencent.mmkv.MMKV

/**
 * Each public action ends in updateCloseRelationship, and its success is reported through listener
 * with the callback matching the requested state.
 */
class CloseUtil(val listener: UpdateCLoseListener) {
    interface UpdateCLoseListener {
        // 成功建立关系
        fun onBuildSuccess() {}

        // 成功同意关系
        fun onAgreeSuccess() {}

        // 成功拒绝关系
        fun onRefuseSuccess() {}

        // 成功解除关系
        fun onRelieveSuccess() {}

        // 成功取消申请
        fun onCancelSuccess() {}
    }

    fun buildCloseRelationship(
        context: Context,
        closeDid: String?,
        chatRootsBean: ChetRoomsInfo.ChatRootsBean? = null
    ) {
        // The reply only decides which dialog comes next. The state change itself is sent later by
        // updateCloseRelationship.
        HttpMethods.getInstance(4).updateClose(closeDid, "offer",
            ApiCallback(context, object : ResponseListener<ClosePreOffer> {

                override fun onError(e: Throwable?) {
                }

                override fun onNext(t: ClosePreOffer?) {
                    if (t == null) {
                        showToast("请稍后再试")
                        return
                    }
                    handleCommon(t.common, context)
                    val account: Account? = MMKV.defaultMMKV().decodeParcelable("account", Account::class.java)
                    // The reply type picks the next step. TYPE_BUILD shows a notice with the
                    // balance, and TYPE_AGREE lets the user pick a relationship type and then
                    // sends the build request. Anything else only shows the server text.
                    when (t.type) {
                        TYPE_BUILD -> {
                            // The isXW flag only changes the button label and what it does: a
                            // toast instead of opening WelfareActivity.
                            if (MMKV.defaultMMKV().decodeBool("isXW", false)) {
                                // 显示弹框
                                showDialog(context, account?.currency, t.text, "玩游戏获取",
                                    object : DialogCallback {
                                        override fun callback() {
                                            showToast("玩游戏，获取更多红包币")
                                        }
                                    })
                            } else {
                                showDialog(context, account?.currency, t.text, "前往",
                                    object : DialogCallback {
                                        override fun callback() {
                                            context.startActivity(Intent(context, WelfareActivity::class.java))
                                        }
                                    })
                            }
                        }

                        TYPE_AGREE -> {
                            // 弹框选择亲密关系类型后，调用建立关系申请接口
                            showCloseDialog(context, t, account?.currency, closeDid, chatRootsBean)
                        }

                        else -> showToast(t.text)
                    }
                }
            }, false, true))
    }

    interface DialogCallback {
        fun callback()
    }

    fun agreeCloseRelationship(
        context: Context,
        closeDid: String?,
        closeType: Int,
        chatRootsBean: ChetRoomsInfo.ChatRootsBean? = null
    ) {
        // This is the same preview call as in buildCloseRelationship, but with an empty action
        // instead of "offer".
        HttpMethods.getInstance(4).updateClose(closeDid, "",
            ApiCallback(context, object : ResponseListener<ClosePreOffer> {
                override fun onError(e: Throwable?) {
                }

                override fun onNext(t: ClosePreOffer?) {
                    if (t == null) {
                        showToast("请稍后再试")
                        return
                    }
                    handleCommon(t.common, context)
                    // Agreeing only goes ahead when the preview comes back as TYPE_RELIEVE. Any
                    // other type just shows the server text and sends nothing.
                    if (t.type != TYPE_RELIEVE) {
                        showToast(t.text)
                        return
                    }
                    showDialog(context, text = t.text, callback = object : DialogCallback {
                        override fun callback() {
                            updateCloseRelationship(context, closeDid, closeType, TYPE_AGREE, chatRootsBean)
                        }
                    })
                }
            }, false, true))
    }

    fun refuseCloseRelationship(
        context: Context,
        closeDid: String?,
        closeType: Int,
        chatRootsBean: ChetRoomsInfo.ChatRootsBean? = null
    ) {
        updateCloseRelationship(context, closeDid, closeType, TYPE_REFUSE, chatRootsBean)
    }

    /**
     * Relieving always asks for confirmation first. Refusing and cancelling send the request at
     * once.
     */
    fun relieveCloseRelationship(
        context: Context,
        closeDid: String?,
        closeType: Int,
        chatRootsBean: ChetRoomsInfo.ChatRootsBean? = null
    ) {
        showDialog(
            context,
            text = "确定要解除与该柚友的亲密关系吗？",
            callback = object : DialogCallback {
                override fun callback() {
                    updateCloseRelationship(context, closeDid, closeType, TYPE_RELIEVE, chatRootsBean)
                }
            })
    }

    fun cancelCloseRelationship(
        context: Context,
        closeDid: String?,
        closeType: Int,
        chatRootsBean: ChetRoomsInfo.ChatRootsBean? = null
    ) {
        updateCloseRelationship(context, closeDid, closeType, TYPE_CANCEL, chatRootsBean)
    }

    private fun showCloseDialog(
        context: Context,
        t: ClosePreOffer,
        currency: Int?,
        closeDid: String?,
        chatRootsBean: ChetRoomsInfo.ChatRootsBean?
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_close_broadcast, null)
        val dialog = MyAlertDialog.Builder(context)
            .setView(view)
            .setGravity(Gravity.BOTTOM)
            .create()
        val closeType = view.findViewById<RecyclerView>(R.id.closeTypeRecycler)
        val closeCommit = view.findViewById<TextView>(R.id.closeCommit)
        val balance = view.findViewById<TextView>(R.id.balanceDialogCloseBroadcast)
        val send = view.findViewById<TextView>(R.id.sendDialogCloseBroadcast)
        val cancel = view.findViewById<TextView>(R.id.cancelDialogCloseBroadcast)

        val adapter = CloseTypeAdapter(context)
        val keys = ArrayList<Number>()
        val values = ArrayList<String>()
        // keys and values are filled in the same pass and both skip any entry with a null key or
        // value, so index i in the adapter's list maps to keys[i].
        t.closeTypeEnum.forEach { (k, v) ->
            if (k != null && v != null) {
                keys.add(k)
                values.add(v)
            }
        }
        adapter.closeTypeList = values
        closeType.adapter = adapter
        closeType.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        closeCommit.text = t.text
        balance.text = currency.toString()
        cancel.setOnClickListener { dialog.dismiss() }
        send.setOnClickListener {
            val position = adapter.closeTypePosition
            // closeTypePosition stays -1 until the user taps a type, so pressing send before
            // picking one only shows a toast.
            if (position < 0 || position > keys.size) {
                showToast("请先选择亲密关系类型")
                return@setOnClickListener
            }
            // The chosen key is sent as the close type with state TYPE_BUILD.
            updateCloseRelationship(context, closeDid, keys[position].toInt(), TYPE_BUILD, chatRootsBean)
            dialog.dismiss()
        }
        dialog.window?.setWindowAnimations(R.style.dialog_anim)
        dialog.show()
    }

    private fun updateCloseRelationship(
        context: Context,
        closeDid: String?,
        closeType: Int,
        closeState: Int,
        chatRootsBean: ChetRoomsInfo.ChatRootsBean?
    ) {
        // Without a chat room, the room id is sent as -1.
        HttpMethods.getInstance(4).updateCloseState(closeDid, closeType, closeState, chatRootsBean?.id ?: -1,
            ApiCallback(context, object : ResponseListener<ResultOnly> {
                override fun onError(e: Throwable?) {
                }

                override fun onNext(t: ResultOnly?) {
                    handleCommon(t?.common, context)
                    // The listener callback is chosen from the state that was requested, not from
                    // the reply, and it also runs when the reply is null.
                    when (closeState) {
                        TYPE_BUILD -> listener.onBuildSuccess()

                        TYPE_AGREE -> listener.onAgreeSuccess()

                        TYPE_REFUSE -> listener.onRefuseSuccess()

                        TYPE_RELIEVE -> listener.onRelieveSuccess()

                        TYPE_CANCEL -> listener.onCancelSuccess()
                    }
                }
            }, false, true))
    }

    private fun showDialog(
        context: Context,
        balance: Int? = -1,
        text: String?,
        confirm: String? = "确定",
        callback: DialogCallback
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_no_perfect_broadcast, null)
        val dialog = MyAlertDialog.Builder(context)
            .setView(view)
            .setGravity(Gravity.BOTTOM)
            .create()
        val closeCommit = view.findViewById<TextView>(R.id.closeCommit)
        val privilege = view.findViewById<TextView>(R.id.privilegeBroadcast)
        val balanceText = view.findViewById<TextView>(R.id.balanceDialogCloseBroadcast)
        val cancel = view.findViewById<TextView>(R.id.cancelDialogCloseBroadcast)
        val send = view.findViewById<TextView>(R.id.sendUpdateDialog)
        send.text = confirm
        closeCommit.text = text
        // A null or negative balance hides the balance row (the default is -1). privilege becomes
        // INVISIBLE and keeps its space, while balanceText becomes GONE.
        if (balance == null || balance < 0) {
            privilege.visibility = View.INVISIBLE
            balanceText.visibility = View.GONE
        } else {
            balanceText.text = balance.toString()
            privilege.visibility = View.VISIBLE
            balanceText.visibility = View.VISIBLE
        }
        cancel.setOnClickListener { dialog.dismiss() }
        // The callback runs before dismiss, so it can start another request or activity while this
        // dialog is still showing.
        send.setOnClickListener {
            callback.callback()
            dialog.dismiss()
        }
        dialog.window?.setWindowAnimations(R.style.dialog_anim)
        dialog.show()
    }

    companion object {
        const val TYPE_INVITED = 0

        // 建立关系
        const val TYPE_BUILD = 1

        // 同意关系
        const val TYPE_AGREE = 2

        // 解除关系
        const val TYPE_RELIEVE = 3

        // 拒绝关系
        const val TYPE_REFUSE = 4

        // 取消申请
        const val TYPE_CANCEL = 5
    }

    /**
     * The selection lives in closeTypePosition, which starts at -1 and is read by the send button
     * in showCloseDialog.
     */
    inner class CloseTypeAdapter(val context: Context) :
        RecyclerView.Adapter<CloseTypeAdapter.MyViewHolder>() {

        var closeTypeList: ArrayList<String>? = null
        var closeTypePosition: Int = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
            MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false))

        override fun getItemCount(): Int = closeTypeList?.size ?: 0

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val closeType = closeTypeList?.get(position) ?: return
            holder.closeText.text = closeType
            if (closeTypePosition == position) {
                holder.closeText.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.closeText.setBackgroundColor(ContextCompat.getColor(context, R.color.tabSelectBG))
            } else {
                holder.closeText.setTextColor(ContextCompat.getColor(context, R.color.textCommon))
                holder.closeText.setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
            }
            holder.itemView.setOnClickListener {
                // Tapping the selected item again keeps it selected. There is no way to deselect.
                if (closeTypePosition == position) {
                    return@setOnClickListener
                }
                if (closeTypePosition >= 0) { // 首次执行该代码不刷新
                    notifyItemChanged(closeTypePosition)
                }
                closeTypePosition = position
                // Only the previous and the new item are rebound, not the whole list.
                notifyItemChanged(closeTypePosition)
            }
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val closeText: TextView = itemView.findViewById(R.id.closeText)
        }
    }
}
