/*
 * Shows a withdrawal screen with a grid of amount tiers, the user's balance, a withdraw button and
 * a dialog of past withdrawals. onResume loads the index into cashOutIndex. The tier adapter and
 * the condition checks both read that index. Opening the record dialog loads cashOutList, which
 * the record adapter reads. The withdraw button runs checkCashOutConditions, which shows either a
 * blocking dialog or a confirmation whose positive button calls requestCashOut. A successful
 * WeChat bind reloads the index, and an RxBus subscription set up in initView keeps selectedIndex,
 * which decides how task progress is updated after a withdrawal succeeds.
 */
package com.raldador.youzi.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldador.youzi.MyApplication
import com.raldador.youzi.R
import com.raldador.youzi.util.AppUtils
import com.raldador.youzi.util.TaskUtil
import com.raldador.youzi.util.RxBus
import com.raldador.youzi.bean.CashOutIndex
import com.raldador.youzi.bean.CashOutList
import com.raldador.youzi.bean.CommonDTO
import com.raldador.youzi.bean.TaskInfo
import com.raldador.youzi.bean.UserInfo
import com.raldador.youzi.view.ScrollGridLayoutManager
import com.raldador.youzi.widget.MyAlertDialog
import com.raldador.youzi.widget.ZoomButton
import com.raldador.youzi.wxapi.WeChatLoginHelper
import com.seldenix.union.ad.api2.ApiException
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import com.tencent.mmkv.MMKV
import rx.Subscription
import java.lang.ref.WeakReference

/**
 * 提现页面
 */
class CashOutActivity : BaseActivity() {

    /**
     * Grid adapter for the amount tiers, created in initView. Calls made through ?. before then do
     * nothing.
     */
    var provinceAdapter: ProvinceAdapter? = null

    /**
     * Latest server index, or null until the first response arrives. The checks in
     * checkCashOutConditions treat a null balance or null counts as 0.
     */
    var cashOutIndex: CashOutIndex? = null

    /**
     * Withdrawal records read by AdapterCashOutRecord. It stays null until fetchCashOutList
     * succeeds, so the record list shows zero rows until then.
     */
    var cashOutList: CashOutList? = null

    var recordAdapter: AdapterCashOutRecord? = null

    lateinit var taskUtil: TaskUtil
    lateinit var subscription: Subscription
    /**
     * Stays -1 until a TaskInfo event arrives on RxBus. After a successful withdrawal, a value of
     * 0 or more updates that task and anything lower clears tasks.
     */
    var selectedIndex = -1

    /**
     * Starts loading the records before the dialog exists. If data arrives first, the new adapter
     * reads cashOutList when it is attached. If data arrives later, it notifies the adapter.
     * Either way the list gets filled.
     */
    private fun showRecordDialog() {
        fetchCashOutList()

        val view = View.inflate(this, R.layout.dialog_cash_out_recode, null)

        val builder = MyAlertDialog.Builder(this)
            .setView(view)

        val alertDialog = builder.create()

        val btClose: ImageView = view.findViewById(R.id.btClose)
        btClose.setOnClickListener { alertDialog.dismiss() }

        val recycleView: RecyclerView = view.findViewById(R.id.cashOutRecodeRecycleView)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycleView.layoutManager = layoutManager

        // Replaces any adapter left from an earlier dialog, so the notify in fetchCashOutList
        // reaches the adapter now on screen.
        recordAdapter = AdapterCashOutRecord(this)
        recycleView.adapter = recordAdapter

        alertDialog.show()
    }


    private fun showLoginDaysDialog(total: Int, days: Int) {
        val builder = MyAlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage("累计登录${total}天可提现，您已登录${days}天")
        builder.setPositiveButton("我知道了", null)
        builder.create().show()
    }

    private fun showBalanceInsufficientDialog() {
        val builder = MyAlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage("余额不足，快去福利页领更多奖励吧！")
        builder.setPositiveButton("我知道了", null)
        builder.create().show()
    }

    private fun showBindWechatDialog() {
        val builder = MyAlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage("提现需要先绑定微信登陆,请前往绑定")
        builder.setPositiveButton("立即前往", View.OnClickListener { bindWechat() })
        builder.setTopImage(getDrawable(R.mipmap.ic_cash_out_bind_wechat_2), null, null, null)
        builder.setNegativeButton("暂不登录", null)
        builder.create().show()
    }

    /**
     * Holds the activity only weakly, so a login finishing after the screen is destroyed does
     * nothing. On success it reloads the index so the balance and tiers are current. Errors and
     * cancels are ignored.
     */
    class LoginCallback(activity: CashOutActivity) : WeChatLoginHelper.LoginCallback {
        private val activityRef: WeakReference<CashOutActivity> = WeakReference(activity)
        override fun onLoginSuccess(userInfo: UserInfo) {
            // 微信登陆成功，刷新提现信息
            val activity = activityRef.get()
            activity?.fetchCashOutIndex()
        }

        override fun onError(e: Throwable) {}

        override fun onCancel() {}

    }

    /**
     * Registers a fresh callback on the shared helper before starting login, so the result reaches
     * this activity.
     */
    private fun bindWechat(){
        val weChatLoginHelper = WeChatLoginHelper.getInstance(applicationContext)
        weChatLoginHelper.setLoginCallback(LoginCallback(this))
        weChatLoginHelper.startLogin()
    }

    /**
     * Submits the chosen tier id. Success updates task progress and opens CashResultActivity with
     * a success flag. Only ApiException errors get a reaction, and any other failure is just
     * logged.
     */
    private fun requestCashOut(cashOutId: Int) {
        HttpMethods.getInstance(4)
            .submitCashOut(cashOutId, MyApplication.appId,
                ApiCallback(this, object : ResponseListener<CommonDTO> {
                    override fun onNext(model: CommonDTO) {
                        if (selectedIndex >= 0){
                            taskUtil.updateTask(selectedIndex, -1, 0)
                        }else{
                            taskUtil.clearTask()
                        }
                        val intent = Intent(this@CashOutActivity, CashResultActivity::class.java)
                            .putExtra("cashOutSuccess", true)
                            .putExtra("cashOutMessage", "资金将在1个工作日内到账，请注意查收！")
                        startActivity(intent)
                    }

                    override fun onError(e: Throwable?) {
                        AppUtils.log(this, "onError: " + e?.message)
                        if (e is ApiException){
                            val code = e.resultCode
                            // Code 100011 resets the stored wechatLogin flag to false, so the next
                            // attempt also stops at the bind check, and then offers binding. Code
                            // 100002 shows the reward dialog. Every other code opens the result
                            // screen with the server's message.
                            if (code == 100011){
                                MMKV.defaultMMKV().encode("wechatLogin", false)
                                showBindWechatDialog()
                            }else if (code == 100002){
                                showRewardDialog()
                            }else{
                                val intent = Intent(this@CashOutActivity, CashResultActivity::class.java)
                                    .putExtra("cashOutSuccess", false)
                                    .putExtra("cashOutMessage", e.message)
                                startActivity(intent)
                            }
                        }
                    }
                })
            )
    }

    /**
     * Checks run in order and the first failure shows its dialog and returns. The order is: a tier
     * is selected, the WeChat flag is set, the balance is enough, the login days are enough, and
     * the ad count is enough. Only when every check passes does the confirmation appear.
     */
    private fun checkCashOutConditions() {
        val item: CashOutIndex.ListDTO? = provinceAdapter?.getSelectedItem()
        if (item == null) {
            AppUtils.showToast(this, "请选择提现金额")
            return
        }

        val mmkv = MMKV.defaultMMKV()
        if (!mmkv.decodeBool("wechatLogin", false)) {
            showBindWechatDialog()
            return
        }

        // 检查条件是否满足
        val userInfo: UserInfo = MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo::class.java)!!
        // The elvis binds tighter than <, so a missing balance counts as 0.0. Example: a balance
        // of 5.0 against a 10.0 tier shows the balance dialog and stops there.
        if (cashOutIndex?.money?: 0.0 < item.money!!) {
            // 余额不足
            showBalanceInsufficientDialog()
            return
        }
        if (cashOutIndex?.common?.loginTimes?: 0 < item.loginTimes!!){
            // 登录时间不够
            showLoginDaysDialog(item.loginTimes!!, cashOutIndex?.common?.loginTimes?:0)
            return
        }
        if (cashOutIndex?.common?.adNumber?: 0 < item.ads!!){
            // 广告观看次数不足
            showAdDialog(item.ads!!, cashOutIndex?.common?.adNumber?:0)
            return
        }

        // 显示确认提现的对话框
        val builder = MyAlertDialog.Builder(this)
        builder.setTitle("提现确认")
        builder.setMessage("是否提现至微信号:\n" + userInfo.nickName)
        // The tier id is read here, when the dialog is built, so the request uses the tier
        // selected at confirmation time.
        builder.setPositiveButton("确定", View.OnClickListener { requestCashOut(item.id!!) })
        builder.setNegativeButton("取消", null)
        builder.create().show()
    }

    /**
     * Runs on each onResume and after a WeChat bind. It stores the index, fills the balance text
     * and clears the tier selection.
     */
    private fun fetchCashOutIndex() {
        HttpMethods.getInstance(4)
            .cashOutIndex(MyApplication.appId,
                ApiCallback(this, object : ResponseListener<CashOutIndex> {
                    override fun onNext(model: CashOutIndex?) {
                        cashOutIndex = model

                        val text = findViewById<TextView>(R.id.tvMyCash)
                        text.text = String.format(
                            getString(R.string.my_cash),
                            cashOutIndex?.currency.toString(),
                            cashOutIndex?.money.toString()
                        )

                        // Clearing the selection also calls notifyDataSetChanged. That is what
                        // redraws the grid with the new list and drops any choice that pointed at
                        // the old one.
                        provinceAdapter?.setSelectedPosition(-1)
                    }

                    override fun onError(e: Throwable?) {
                        AppUtils.log(this, "onError: " + e?.message)
                    }
                })
            )
    }

    private fun fetchCashOutList() {
        HttpMethods.getInstance(4)
            .cashOutList(
                ApiCallback(this, object : ResponseListener<CashOutList> {
                    // Stores the records and refreshes whichever record adapter was created last.
                    // If no dialog has been opened yet, the refresh is skipped.
                    override fun onNext(model: CashOutList?) {
                        AppUtils.log(this, "onNext: " + model?.list?.size)
                        cashOutList = model
                        recordAdapter?.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable?) {
                        AppUtils.log(this, "onError: " + e?.message)
                    }
                })
            )
    }

    private fun showAdDialog(total: Int, num: Int) {
        val builder = MyAlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage("累计看广告${total}条可提现，您已看了${num}条")
        builder.setPositiveButton("我知道了", null)
        builder.create().show()
    }

    fun showRewardDialog() {
        val builder = MyAlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage("余额不足,快去福利页做任务赚钱吧!")
        builder.setPositiveButton("获得更多奖励", View.OnClickListener {
            val intent = Intent(this, DebrisActivity::class.java)
            startActivity(intent)
            finish()
        })
        builder.create().show()
    }

    /**
     * Single-choice grid over cashOutIndex.list. selectedPosition is -1 for no choice, and every
     * change redraws all items so only one shows the selected background.
     */
    inner class ProvinceAdapter internal constructor(val context: Context): RecyclerView.Adapter<ProvinceAdapter.MyViewHolder>(){
        private var selectedPosition = -1

        fun getSelectedItem(): CashOutIndex.ListDTO?{
            // With a null list the bound is -1, so every position returns null. With 3 tiers,
            // positions 0 to 2 return an item and 3 returns null.
            if (selectedPosition < 0 || selectedPosition >= (cashOutIndex?.list?.size ?: -1)){
                return null
            }
            return cashOutIndex?.list?.get(selectedPosition)
        }

        override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyViewHolder {
            val inflater = LayoutInflater.from(context)
            val rootView = inflater.inflate(R.layout.item_cash_out_gear, parent, false)
            return MyViewHolder(rootView)
        }

        override fun getItemCount(): Int {
            return cashOutIndex?.list?.size?: 0
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            if (position == selectedPosition){
                holder.rootView.setBackgroundResource(R.drawable.bg_cash_out_gear_selected)
            }else{
                holder.rootView.setBackgroundResource(R.drawable.bg_cash_out_gear_normal)
            }

            // Uses the position passed to this bind. That stays correct because every selection
            // change rebinds all items.
            holder.rootView.setOnClickListener {
                setSelectedPosition(position)
            }

            holder.gearNum.text = cashOutIndex!!.list[position].money.toString() + "元"
        }

        internal fun setSelectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
            this.notifyDataSetChanged()
        }

        inner class MyViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
            val rootView: View = rootView.findViewById(R.id.rootView)
            val gearNum: TextView = rootView.findViewById(R.id.gearNum)
        }

    }

    inner class AdapterCashOutRecord internal constructor(val context: Context): RecyclerView.Adapter<AdapterCashOutRecord.MyViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyViewHolder {
            val inflater = LayoutInflater.from(context)
            val rootView = inflater.inflate(R.layout.item_cash_out_recode, parent, false)
            return MyViewHolder(rootView)
        }

        override fun getItemCount(): Int {
            return cashOutList?.list?.size?: 0
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Resets the colour first because holders are recycled. Without it, a reused row from
            // a successful record would keep its highlight colour.
            val itemData = cashOutList!!.list!![position]
            holder.resultText.setTextColor(holder.defaultResultColors)
            when (itemData.status){
                0 -> holder.resultText.text = "提现审核中"
                1 -> {
                    holder.resultText.setTextColor(Color.parseColor("#1FD8F3"))
                    holder.resultText.text = "提现成功"
                }
                2 -> holder.resultText.text = "提现失败"
            }
            holder.timeText.text = AppUtils.formatTime(itemData.createDt!!)
            holder.moneyText.text = "${itemData.money}元"
        }

        inner class MyViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
            val resultText: TextView = rootView.findViewById(R.id.tvCashOutResult)
            /**
             * Read once when the holder is created, before any binding changes the colour, so it
             * stays the layout's own colour.
             */
            val defaultResultColors = resultText.textColors
            val timeText: TextView = rootView.findViewById(R.id.tvCashOuTime)
            val moneyText: TextView = rootView.findViewById(R.id.tvCashOuMoney)
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_cash_out
    }

    /**
     * Wires the grid and the buttons, then subscribes to TaskInfo events before loadTasks runs.
     */
    override fun initView() {
        // list
        val recycleView: androidx.recyclerview.widget.RecyclerView = findViewById(R.id.cashOutGearRecycleView)
        val layoutManager = ScrollGridLayoutManager(this, 3, true)
        recycleView.layoutManager = layoutManager

        provinceAdapter = ProvinceAdapter(this)
        recycleView.adapter = provinceAdapter


        // 提现按钮
        val btCashOut: ZoomButton = findViewById(R.id.btCashOut)
        btCashOut.setOnClickListener { checkCashOutConditions() }

        // 提现记录
        val btCashOutRecode: TextView = findViewById(R.id.btCashOutRecord)
        btCashOutRecode.setOnClickListener { showRecordDialog() }

        // 返回
        val btBack: ImageView = findViewById(R.id.btBack)
        btBack.setOnClickListener { finish() }

        taskUtil = TaskUtil(this)
        // Each TaskInfo event overwrites selectedIndex with the value getTaskType returns for it
        // and 6.
        subscription = RxBus.getDefault().toObservable(TaskInfo::class.java).subscribe {
            selectedIndex = taskUtil.getTaskType(it, 6)
        }
        taskUtil.loadTasks()
    }

    override fun initViewBefore() {
    }

    /**
     * Reloads the index every time the screen returns to the foreground, so the balance shown is
     * fresh after a withdrawal or a bind.
     */
    override fun onResume() {
        super.onResume()
        fetchCashOutIndex()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops receiving TaskInfo events once the activity is gone.
        if (!subscription.isUnsubscribed){
            subscription.unsubscribe()
        }
    }
}
