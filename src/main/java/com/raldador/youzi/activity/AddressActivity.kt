/*
 * Collects a recipient name, phone number and detail address, confirms them in a dialog, saves
 * them into an address list stored in MMKV under the key "addressList", and returns the new
 * address to the caller as the "address" extra with RESULT_OK. requestAddressList loads the stored
 * list, and initView reads it to prefill the form, so prefilling depends on that load running
 * first. The "more" dialog lists the addresses through MyAdapter, which shares mAddressList,
 * index, tempIndex and isEdit with the activity. In edit mode, entries can be deleted, and the
 * list is saved again after each deletion. A touch outside the focused EditText hides the soft
 * keyboard.
 */
package com.raldador.youzi.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.raldador.youzi.R
import com.raldador.youzi.bean.AddressList
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.view.ScrollGridLayoutManager
import com.raldador.youzi.widget.MyAlertDialog
import com.raldador.youzi.widget.ZoomButton
import com.tencent.mmkv.MMKV

import java.util.ArrayList

class AddressActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null when nothing is stored or the load fails; addAddress creates it on the first
     * save.
     */
    private var mAddressList: AddressList? = null
    private val btBack: ImageView by lazy { findViewById<ImageView>(R.id.btBack) }
    private val tvMore: TextView by lazy { findViewById<TextView>(R.id.tvMore) }
    private val sureBtn: ZoomButton by lazy { findViewById<ZoomButton>(R.id.sureBtn) }
    private val userNameEdit: EditText by lazy { findViewById<EditText>(R.id.userNameEdit) }
    private val phoneNumEdit: EditText by lazy { findViewById<EditText>(R.id.phoneNumEdit) }
    private val detailAddressEdit: EditText by lazy { findViewById<EditText>(R.id.detailAddressEdit) }
    /**
     * Toggled by the dialog's edit button and read by every row binding; showMoreAddressList
     * resets it so each dialog opens in selection mode.
     */
    var isEdit = false
    /**
     * The row chosen inside the dialog, with -1 meaning none; it reaches index only when sure is
     * pressed, so closing the dialog any other way leaves the form unchanged.
     */
    var tempIndex = -1
    /**
     * Position of the address currently shown in the form, or -1 before any address has been
     * applied.
     */
    private var index = -1

    override fun getContentId(): Int {
        return R.layout.activity_user_address
    }

    override fun initView() {
        btBack.setOnClickListener(this)
        tvMore.setOnClickListener(this)
        sureBtn.setOnClickListener(this)

        // A null list or null inner list counts as empty, which leaves the form blank and index at
        // -1.
        val size = mAddressList?.addressList?.size ?: 0
        if (size > 0) {
            index = 0
            updateUi(mAddressList!!.addressList[0])
        }
    }

    override fun initViewBefore() {
        requestAddressList()
    }

    private fun requestAddressList() {
        val mmkv = MMKV.defaultMMKV()
        // The key must match the one used by addAddress and the delete handler, or saved addresses
        // would not be read back.
        mAddressList = mmkv.decodeParcelable("addressList", AddressList::class.java)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btBack -> finish()
            R.id.tvMore ->
                //更多，查看地址列表
                showMoreAddressList()
            // The fields are checked in order and the first empty one shows a toast and stops, so
            // the confirm dialog appears only when all three have text.
            R.id.sureBtn -> {
                val userName = userNameEdit.text.toString()
                val phoneNum = phoneNumEdit.text.toString()
                val detailAddress = detailAddressEdit.text.toString()
                if (TextUtils.isEmpty(userName)) {
                    CommonUtil.showToast("用户名不能为空")
                    return
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    CommonUtil.showToast("手机号不能为空")
                    return
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    CommonUtil.showToast("地址详情不能为空")
                    return
                }
                showConfirmDialog(userName, phoneNum, detailAddress)
            }
        }
    }

    private fun showConfirmDialog(userName: String, phoneNum: String, detailAddress: String) {
        val builder = MyAlertDialog.Builder(this)
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_address_confirm, null)
        val dialog = builder.setView(contentView).create()

        // The text views belong to contentView, so filling them after show still updates the
        // visible dialog.
        dialog.show()
        val tvUserName = contentView.findViewById<TextView>(R.id.userName)
        val tvPhoneNum = contentView.findViewById<TextView>(R.id.phoneNum)
        val tvAddress = contentView.findViewById<TextView>(R.id.detailAddress)
        tvUserName.text = "收件人：$userName"
        tvPhoneNum.text = "手机号码：$phoneNum"
        tvAddress.text = "详细地址：$detailAddress"

        contentView.findViewById<View>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
        contentView.findViewById<View>(R.id.confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                // The address is persisted before the result is set and the activity finishes, so
                // it is already stored by the time the caller receives it.
                val address = AddressList.Address(userName, phoneNum, detailAddress)
                addAddress(address)
                val intent = Intent()
                intent.putExtra("address", address)
                setResult(Activity.RESULT_OK, intent)

                finish()
            }
        })
    }

    private fun addAddress(address: AddressList.Address) {
        if (mAddressList == null) {
            mAddressList = AddressList()
        }
        // The whole list is re-encoded under the same key after each addition.
        mAddressList!!.addAddress(address)
        MMKV.defaultMMKV().encode("addressList", mAddressList)
    }


    private fun showMoreAddressList() {
        isEdit = false
        val builder = MyAlertDialog.Builder(this)
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_address, null)
        builder.setView(contentView)

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        val recycleView = contentView.findViewById<RecyclerView>(R.id.addressRecycler)
        val sure = contentView.findViewById<ZoomButton>(R.id.sure)
        val edit = contentView.findViewById<TextView>(R.id.edit)
        // A new adapter is built each time, and its init copies index into tempIndex, so the
        // current form address starts out highlighted.
        val adapter = MyAdapter(this)
        recycleView.adapter = adapter
        recycleView.layoutManager = ScrollGridLayoutManager(this, 1, true)
        sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The range check skips -1, which is both the no-selection state after deleting
                // the chosen row and NO_POSITION, and it also skips a position beyond a shortened
                // list; in those cases the dialog just closes.
                if (tempIndex >= 0 && tempIndex < mAddressList!!.addressList.size) {
                    index = tempIndex
                    updateUi(mAddressList!!.addressList[index])
                }
                dialog.dismiss()
            }
        })
        edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // In edit mode sure is hidden, so a choice cannot be confirmed while rows show
                // delete buttons; notifyDataSetChanged rebinds every row so the delete and select
                // views follow the new isEdit.
                if (isEdit) {
                    edit.text = "编辑"
                    sure.visibility = View.VISIBLE
                } else {
                    edit.text = "完成"
                    sure.visibility = View.GONE
                }
                isEdit = !isEdit
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 更新地址显示
     */
    private fun updateUi(address: AddressList.Address) {
        userNameEdit.setText(address.userName)
        phoneNumEdit.setText(address.phoneNum)
        detailAddressEdit.setText(address.detailAddress)
    }

    inner class MyAdapter(private val mContext: Context) : RecyclerView.Adapter<MyAdapter.MyViewHolder>() {
        var mAddresses: List<AddressList.Address>

        init {
            tempIndex = index
            // When a list exists, mAddresses is the same list object, so removals in the delete
            // handler immediately change getItemCount.
            mAddresses = if (mAddressList == null || mAddressList!!.addressList == null) {
                ArrayList()
            } else {
                mAddressList!!.addressList
            }
        }

        override fun getItemCount(): Int {
            return mAddresses.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.recycle_item_address, parent, false)
            return MyViewHolder(view)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Binding a position past the end of the list does nothing, so the row is left as it
            // was.
            if (mAddresses.size <= position) {
                return
            }
            val address = mAddresses[position]
            holder.userNameText.text = address.userName
            holder.phoneNumText.text = address.phoneNum
            holder.detailAddressText.text = address.detailAddress

            if (isEdit) {
                //可编辑，全部item都出现删除按钮，都不选中
                holder.delete.visibility = View.VISIBLE
                holder.select.visibility = View.GONE
            } else {
                //不可编辑，没有删除按钮，选中
                holder.delete.visibility = View.GONE
                // Only the row at tempIndex is marked; setting and clearing isSelected on recycled
                // views stops an old highlight from carrying over.
                if (position == tempIndex) {
                    holder.select.visibility = View.VISIBLE
                    holder.userNameText.isSelected = true
                    holder.detailAddressText.isSelected = true
                } else {
                    holder.select.visibility = View.GONE
                    holder.userNameText.isSelected = false
                    holder.detailAddressText.isSelected = false
                }
            }
            holder.delete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // 删除该地址并保存
                    val removed = mAddresses.indexOf(address)
                    mAddressList?.addressList?.remove(address)
                    if (removed in 0 until tempIndex) tempIndex-- else if (removed == tempIndex) tempIndex = -1
                    // Each deletion is saved at once, whether or not the dialog is later
                    // confirmed.
                    MMKV.defaultMMKV().encode("addressList", mAddressList)
                    notifyDataSetChanged()
                }
            })
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!isEdit) {
                        // The holder's current adapter position is used rather than the position
                        // captured at bind time, so a click after rows shift still picks the row
                        // that was tapped.
                        tempIndex = holder.adapterPosition
                        notifyDataSetChanged()
                    }
                }
            })
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val select: ImageView = itemView.findViewById(R.id.select)
            val delete: TextView = itemView.findViewById(R.id.delete)
            val userNameText: TextView = itemView.findViewById(R.id.userName)
            val phoneNumText: TextView = itemView.findViewById(R.id.phoneNum)
            val detailAddressText: TextView = itemView.findViewById(R.id.detailAddress)

        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its window rectangle; for example, a field at left 40 with width 200 ends at 240, so x = 250
     * hides the keyboard. Any other focus returns false.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            //点击的是输入框区域，保留点击EditText的事件
            //如果左右上下都不在就隐藏输入框
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard decision is made once per gesture, before
        // the event is passed on.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(currentFocus, ev)) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        // Other actions follow the default Activity dispatch: the window handles them first, and
        // onTouchEvent gets them only if the window does not consume them.
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }
}
