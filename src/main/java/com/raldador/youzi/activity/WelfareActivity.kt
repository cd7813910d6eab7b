/*
 * Drives the welfare screen: a sign-in day strip, novice and daily task lists, a one-off task used
 * by the calendar reminder, a box task, a four-item goods preview and the coin balance. Task data
 * arrives as TaskInfo through an RxBus subscription set up in initView. The subscriber clears and
 * refills the per-type task fields, then calls setData, setNoviceTask, setDailyTask and
 * setOnceTask, each of which reads only its own field. When a task row claims a prize that carries
 * a supplementary prize, it stores currentTaskId and prizesBeanSupp on the activity before
 * TaskUtil.startTask, so the next delivery opens a dialog offering a rewarded video instead of a
 * toast. The coin balance is read from MMKV and refreshed by a local broadcast; the receiver and
 * the subscription are released in onDestroy.
 */
package com.raldador.youzi.activity

import android.animation.AnimatorSet
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import com.seldenix.union.ad.fuse.FuseAdManager
import com.bumptech.glide.Glide
import com.raldador.youzi.R
import com.raldador.youzi.bean.Account
import com.raldador.youzi.bean.OfferPrizeIDList
import com.raldador.youzi.bean.ShoppingInfo
import com.raldador.youzi.bean.TaskInfo
import com.raldador.youzi.bean.TaskInfo.PrizesBean
import com.raldador.youzi.bean.TaskInfo.TaskItem
import com.raldador.youzi.bean.TaskInfo.TaskVosBean
import com.raldador.youzi.bean.TaskInfo.TasksBean
import com.raldador.youzi.util.CalendarUtil
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.util.RxBus
import com.raldador.youzi.util.TaskUtil
import com.raldador.youzi.view.GLLayout_Baase
import com.raldador.youzi.view.ScrollGridLayoutManager
import com.raldador.youzi.widget.CustomProgressBar
import com.raldador.youzi.widget.MyAlertDialog
import com.raldador.youzi.widget.ZoomButton
import com.tencent.mmkv.MMKV
import rx.Subscription
import rx.functions.Action1
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * 福利页面
 */
class WelfareActivity : BaseActivity(), View.OnClickListener {
    /**
     * Adapter for the sign-in strip; setData builds a new instance on every task delivery, so it
     * exists only after the first TaskInfo has been handled.
     */
    private lateinit var mAdapter: MyAdapter
    private lateinit var goodsAdapter: GoodsAdapter
    private lateinit var dailyAdapter: TaskAdapter
    private lateinit var noviceAdapter: TaskAdapter
    /**
     * Created in initView and shared with the daily and novice adapters; RewardPlayListener also
     * reaches it through the activity to report rewarded-video progress.
     */
    private lateinit var taskUtil: TaskUtil
    /**
     * Task whose activityType is 2, shown by setData in the sign-in strip; reset to null at the
     * start of every delivery.
     */
    private var mTasksBean: TaskInfo.TasksBean? = null
    /**
     * Task with activityType 4; setNoviceTask hides the whole novice section when it is null.
     */
    private var mNoviceTask: TaskInfo.TasksBean? = null
    /**
     * Task with activityType 3, listed by setDailyTask.
     */
    private var mDailyTask: TaskInfo.TasksBean? = null
    /**
     * Task with activityType 5; setOnceTask reads the type of its current step into onceTaskType.
     */
    private var mOnceTask: TaskInfo.TasksBean? = null
    /**
     * Subscription to TaskInfo events on RxBus; unsubscribed in onDestroy so the subscriber stops
     * touching this activity's views.
     */
    private var mSubscription: Subscription? = null // 任务数据订阅
    /**
     * Number of signed days inside the visible sign-in window, as computed by setData and handed
     * to MyAdapter. When a delivery fails setData's size checks, the previous value is kept.
     */
    private var step = 0
    /**
     * Task with activityType 6; box clicks pass it to TaskUtil.openBoxTask as it stands, including
     * null before any data has arrived.
     */
    private var mBoxTask: TaskInfo.TasksBean? = null

    /**
     * Acts only when every result is granted. A single denial shows a toast and stops, and an
     * empty permissions array returns with no message. Request code 201 then adds the calendar
     * reminder and 202 removes it; other codes do nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) {
            return
        }
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                CommonUtil.showToast("请开启权限")
                return
            }
        }

        when (requestCode) {
            201 -> addCalendarReminder()
            202 -> deleteCalendarReminder()
        }
    }

    /**
     * Builds a dialog that cannot be cancelled. It shows the coins just received and offers a
     * rewarded video for the amount in prizesBeanSupp, with a native ad loaded into the dialog's
     * bottom container. The subscriber calls this before it clears prizesBeanSupp, because the
     * button text is read from that field here.
     */
    private fun showRewardDialog(amount: Int) {
        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_reward, null)
        val dialog = MyAlertDialog.Builder(this)
            .setCancelable(false)
            .setView(dialogLayout)
            .create()
        val title = dialogLayout.findViewById<TextView>(R.id.rewardParameterText)
        val close = dialogLayout.findViewById<ImageView>(R.id.closeBtn)
        val btnPlay = dialogLayout.findViewById<ZoomButton>(R.id.playAd)
        val frameLayout = dialogLayout.findViewById<FrameLayout>(R.id.adContainerHonBaoDialog)
        title.text = "+$amount 红包币"
        // The amount comes from prizesBeanSupp at the moment the dialog is built. A later change
        // to the field does not update the button.
        btnPlay.text = "看视频再领" + prizesBeanSupp?.parameter + "红包币"
        // Same pulsing scale animation that TaskAdapter gives claimable task buttons.
        CommonUtil.startScaleAnimation(btnPlay, 1500, 1.2f, 1.1f)
        close.setOnClickListener(RewardCloseListener(dialog))
        // The scene and position ids here only label the reports sent by RewardPlayListener. The
        // position id falls back to an empty string when FuseAdManager.adId is null.
        val rewardSceneId = FuseAdManager.taskRewardSlot
        val rewardPosId = if (FuseAdManager.adId != null) FuseAdManager.adId.rewardAd else ""
        btnPlay.setOnClickListener(RewardPlayListener(this, btnPlay, dialog, rewardSceneId, rewardPosId))
        dialog.show()
        // The native ad's reports use taskRewardedSlot as their scene, not the taskRewardSlot
        // passed to the play button.
        FuseAdManager.getInstance().showNativeDialogBottomThird(this, frameLayout, object : FuseAdManager.AdCallback {
            val sceneId = FuseAdManager.taskRewardedSlot
            val posId = if (FuseAdManager.adId == null) "" else FuseAdManager.adId.nativeAdDialogBottom
            override fun onError(adError: String?, adSlot: String?, message: String?) {
                super.onError(adError, adSlot, message)
                CommonUtil.reportAdError(
                        this@WelfareActivity,
                        "f",
                        "e",
                        -1,
                        adError,
                        sceneId,
                        posId
                )
            }

            fun onError(code: String, msg: String) {
                CommonUtil.reportAdEvent(
                        this@WelfareActivity,
                        "f",
                        "e",
                        -1,
                        sceneId,
                        posId
                )
            }

            override fun onAdSkip() {
            }

            // Closing the native ad empties its container so the dialog's bottom area collapses.
            override fun onAdClose() {
                frameLayout.removeAllViews()
            }

            override fun onAdClick() {
                CommonUtil.reportAdEvent(
                        this@WelfareActivity,
                        "f",
                        "d",
                        -1,
                        sceneId,
                        posId
                )
            }

            fun onAdShow() {
                CommonUtil.reportAdEvent(
                        this@WelfareActivity,
                        "f",
                        "o",
                        -1,
                        sceneId,
                        posId
                )
            }

            override fun onAdShow(adInfo: String?) {
                super.onAdShow(adInfo)
                CommonUtil.reportAdShow(
                        this@WelfareActivity,
                        "f",
                        "o",
                        -1,
                        adInfo,
                        sceneId,
                        posId
                )
            }

            // A view that still has a parent cannot be added to another ViewGroup (addView
            // throws), so it is detached first. The container is then emptied so it holds exactly
            // one ad view.
            override fun onLoadSuccess(view: View) {
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                frameLayout.removeAllViews()
                frameLayout.addView(view)
                // Raises the ad container above its siblings within the dialog layout.
                frameLayout.bringToFront()
            }
            })
    }

    /**
     * 关闭弹窗
     */
    class RewardCloseListener(private val dialog: MyAlertDialog) : View.OnClickListener {
        /**
         * Only dismisses the dialog; no task progress is reported, so the extra coins are
         * forfeited.
         */
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * 看激励视频获得
     */
    class RewardPlayListener(
        private val activity: WelfareActivity,
        private val btnPlay: ZoomButton,
        private val dialog: MyAlertDialog,
        private val sceneId: String?,
        private val posId: String?
    ) :
        View.OnClickListener {
        /**
         * The request event is reported before the ad load starts, so it is recorded even when
         * loading fails.
         */
        override fun onClick(v: View?) {
            CommonUtil.reportAdEvent(
                activity,
                "v",
                "r",
                -3,
                sceneId,
                posId
            )
            FuseAdManager.getInstance().loadRewardAd(activity, object : FuseAdManager.AdCallback {
                // A rewarded ad plays full screen, so no view is placed in a container on success.
                override fun onLoadSuccess(view: View) {

                }

                // Failure tells the user, reports the error and closes the dialog, so the offer
                // cannot be retried from this dialog.
                override fun onError(adError: String?, adSlot: String?, message: String?) {
                    CommonUtil.showToast("暂无广告，请稍后再试")
                    CommonUtil.reportAdError(
                        activity,
                        "v",
                        "e",
                        -3,
                        adError,
                        sceneId,
                        posId
                    )
                    dialog.dismiss()
                }

                // Progress on task type 1 (the video type in gotoCompleteTask) is reported through
                // TaskUtil only when the ad closes. Skipping or clicking alone does not report it.
                // The resulting TaskInfo delivery credits the bonus.
                override fun onAdClose() {
                    activity.taskUtil.updateTask(1, -1, 0L)
                    CommonUtil.reportAdEvent(
                        activity,
                        "v",
                        "f",
                        -3,
                        sceneId,
                        posId
                    )
                    dialog.dismiss()
                }

                override fun onAdSkip() {
                    CommonUtil.reportAdEvent(
                        activity,
                        "v",
                        "c",
                        -3,
                        sceneId,
                        posId
                    )
                }

                // A click on the ad dismisses the dialog without reporting task progress; progress
                // still depends on onAdClose.
                override fun onAdClick() {
                    CommonUtil.reportAdEvent(
                        activity,
                        "v",
                        "d",
                        -3,
                        sceneId,
                        posId
                    )
                    dialog.dismiss()
                }

                override fun onAdShow(adInfo: String?) {
                    // Hides the play button once the ad is showing, so it cannot start a second
                    // load while the dialog stays open.
                    btnPlay.visibility = View.GONE
                    CommonUtil.reportAdShow(
                        activity,
                        "v",
                        "o",
                        -3,
                        adInfo,
                        sceneId,
                        posId
                    )
                }
            })
        }

    }

    /**
     * Layout that BaseActivity inflates for this screen.
     */
    override fun getContentId(): Int {
        return R.layout.welfare_activity
    }

    /**
     * Wires every click target to this activity's onClick and creates the three fixed adapters. It
     * shows the saved debris badge and the balance, restores the calendar toggle and registers the
     * balance broadcast receiver. The TaskInfo subscription is set up before taskUtil.loadTasks is
     * called, and isResume is set last so prize toasts are allowed from then on.
     */
    override fun initView() {
        val backGroup = findViewById<Group>(R.id.backGroup)
        backGroup.visibility = View.VISIBLE

        val bgBoxView = findViewById<View>(R.id.bgBoxView)
        bgBoxView.setOnClickListener(this)
        val receive = findViewById<TextView>(R.id.receive)
        receive.setOnClickListener(this)
        val boxImg = findViewById<ImageView>(R.id.boxImg)
        boxImg.setOnClickListener(this)
        val debrisBtn = findViewById<ZoomButton>(R.id.debrisBtn)
        debrisBtn.setOnClickListener(this)
        val debrisCardView = findViewById<CardView>(R.id.debrisCardView)
        debrisCardView.setOnClickListener(this)
        val toolView = findViewById<View>(R.id.toolView)
        toolView.setOnClickListener(this)

        val btnFinish = findViewById<ZoomButton>(R.id.btFinish)
        btnFinish.setOnClickListener(this)
        findViewById<View>(R.id.bgNoviceView).setOnClickListener(this)
        val backBtn = findViewById<ImageView>(R.id.btBack)
        backBtn.setOnClickListener(this)
        val label = findViewById<TextView>(R.id.label)
        label.setOnClickListener(this)
        val shoppingBg = findViewById<View>(R.id.shoppingBg)
        shoppingBg.setOnClickListener(this)
        val exchange = findViewById<ImageView>(R.id.exchange)
        exchange.setOnClickListener(this)
        val currencyText = findViewById<TextView>(R.id.currencyText)
        currencyText.setOnClickListener(this)
        val serialText = findViewById<TextView>(R.id.serialText)
        serialText.setOnClickListener(this)
        // Assigning paint.flags replaces every flag the paint had, which is why anti-aliasing is
        // switched back on right after.
        serialText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        serialText.paint.isAntiAlias = true

        noviceAdapter = TaskAdapter(this)
        // One local variable is reused to wire the novice, daily and goods lists in turn.
        var recyclerView = findViewById<RecyclerView>(R.id.noviceRecyclerView)
        recyclerView.adapter = noviceAdapter
        recyclerView.layoutManager = ScrollGridLayoutManager(this, 1, false)

        dailyAdapter = TaskAdapter(this)
        recyclerView = findViewById(R.id.dailyRecyclerView)
        recyclerView.adapter = dailyAdapter
        recyclerView.layoutManager = ScrollGridLayoutManager(this, 1, false)

        goodsAdapter = GoodsAdapter(this)
        recyclerView = findViewById(R.id.goodsRecyclerView)
        recyclerView.adapter = goodsAdapter
        // Four columns, matching GoodsAdapter's cap of four items, so the goods preview fits one
        // row.
        recyclerView.layoutManager = ScrollGridLayoutManager(this, 4, false)
        Glide.with(this)
                .load(R.mipmap.ic_task_big_box)
                .into(boxImg)

        uploadUI()

        refreshAccount()
        val calendarView = findViewById<View>(R.id.calendarView)
        // The selected state mirrors the stored "hasOpenCalendar" flag; selected means a reminder
        // is on. onResume reads the flag again.
        calendarView.isSelected = MMKV.defaultMMKV().decodeBool("hasOpenCalendar", false)
        calendarView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps less than 1000 ms apart are ignored. clickTime starts at the activity's
                // construction time, so a tap within the first second is ignored too.
                if (System.currentTimeMillis() - clickTime < 1000) return
                clickTime = System.currentTimeMillis()
                val view = findViewById<View>(R.id.calendarView)
                // Turning the reminder off goes through a confirmation dialog; turning it on acts
                // at once.
                if (view.isSelected) {
                    showConfirmDialog()
                } else {
                    addCalendarReminder()
                }
            }
        })
        // 注册广播监听器
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.raldador.youzi.action.RefreshCurrencyData")
        // Other screens send this action after the balance changes, and the receiver re-reads it
        // from MMKV.
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "com.raldador.youzi.action.RefreshCurrencyData") {
                    refreshAccount()
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver!!, intentFilter)

        taskUtil = TaskUtil(this)

        mSubscription = RxBus.getDefault().toObservable(TaskInfo::class.java)
            .subscribe(object : Action1<TaskInfo> {
                override fun call(testRx: TaskInfo?) {
                    // All five task fields are cleared first. A type absent from this delivery
                    // therefore ends up null: the novice section hides and the box click passes
                    // null.
                    mTasksBean = null
                    mOnceTask = null
                    mNoviceTask = null
                    mDailyTask = null
                    mBoxTask = null
                    // The double badge shows only for a non-null TaskInfo whose isAfter7() is
                    // false.
                    showDouble = testRx != null && !testRx.isAfter7()
                    // With no task list, the method returns after the fields are cleared, and no
                    // section is redrawn.
                    if (testRx?.tasks == null) {
                        return
                    }
                    // Prizes in offerPrizes are announced only once isResume is true, which
                    // initView sets at its end and onResume sets again.
                    if (isResume && testRx.offerPrizes != null && testRx.offerPrizes!!.size > 0) {
                        var sum = 0
                        var debrisSum = 0
                        for (item in testRx.offerPrizes!!) {
                            // Entries without a parameter, and those of activityType 2, are
                            // skipped; activityType 6 counts as debris and everything else as
                            // coins. Example: entries (type 3, "20"), (type 6, "2"), (type 2, "5")
                            // give sum 20 and debrisSum 2. A non-numeric parameter makes toInt
                            // throw.
                            if (item.parameter == null || item.activityType == 2) {
                                continue
                            }
                            if (item.activityType == 6) {
                                debrisSum += item.parameter!!.toInt()
                            } else {
                                sum += item.parameter!!.toInt()
                            }
                        }

                        if (sum > 0) {
                            // currentTaskId is set when a claimed task carries a supplementary
                            // prize. In that case the dialog offering a video for more coins opens
                            // instead of a toast, once: its bonus then pays with a toast.
                            if (currentTaskId >= 0) {
                                // showRewardDialog reads prizesBeanSupp for its button text, so
                                // the reset fields are cleared only after it returns.
                                showRewardDialog(sum)
                                currentTaskId = -1
                                prizesBeanSupp = null
                            } else {
                                taskUtil.showPrizeToast(sum, "领取成功")
                            }
                        }

                        if (debrisSum > 0) {
                            // Debris is announced separately from coins, so one delivery can show
                            // both a coin toast or dialog and a debris notice.
                            taskUtil.showOfferPrize(this@WelfareActivity, debrisSum)
                        }
                    }
                    // Null entries are skipped and unknown activity types are ignored. A later
                    // task of the same type replaces an earlier one.
                    for (task in testRx.tasks!!) {
                        if (task == null) {
                            continue
                        }
                        when (task.activityType) {
                            2 -> mTasksBean = task
                            3 -> mDailyTask = task
                            4 -> mNoviceTask = task
                            5 -> mOnceTask = task
                            6 -> mBoxTask = task
                        }
                    }
                    // Each of these setters reads only its own task field. setOnceTask must run
                    // for addCalendarReminder to see the current onceTaskType.
                    setData()
                    setNoviceTask()
                    setDailyTask()
                    setOnceTask()
                }
            })
        // Requests the task data that reaches the subscriber above.
        taskUtil.loadTasks()
        // Row clicks and rewarded videos in the lists call through this reference; until it is
        // assigned they do nothing, because the adapters use taskUtil?.
        dailyAdapter.taskUtil = taskUtil
        noviceAdapter.taskUtil = taskUtil
        isResume = true
    }

    override fun initViewBefore() {
        // Starts the goods request; its onNext uses goodsAdapter, which initView creates.
        getGoodsList()
    }

    /**
     * Loads the exchangeable goods. Errors are ignored, so the preview stays empty. Only the first
     * entry of the response list is shown, and the server's common block goes through
     * CommonUtil.handleCommon first.
     */
    private fun getGoodsList() {
        val httpMethods = HttpMethods.getInstance(4)
        httpMethods.getAll(ApiCallback(this, object : ResponseListener<ShoppingInfo> {
            override fun onError(e: Throwable?) {
            }

            override fun onNext(t: ShoppingInfo?) {
                CommonUtil.handleCommon(t?.common, this@WelfareActivity)
                goodsAdapter.setGoodsList(t?.list?.get(0)?.exchangeSelectorVos)
                goodsAdapter.notifyDataSetChanged()
            }
        }))
    }

    /**
     * Adds up the counts in the saved recentDebrisIdMap and shows the debris badge when the total
     * is positive. Example: counts 1 and 2 give 3, so the badge shows; a missing bean or map gives
     * 0 and hides it.
     */
    private fun uploadUI() {
        val mmkv = MMKV.defaultMMKV()
        val bean = mmkv.decodeParcelable("offerPrizeIDList", OfferPrizeIDList::class.java)
        var debrisSum = 0
        if (bean?.recentDebrisIdMap != null) {
            for (debrisCount in bean.recentDebrisIdMap!!.values) {
                debrisSum += debrisCount
            }
        }
        if (debrisSum > 0) {
            val debrisLabel: ImageView = findViewById(R.id.debrisLabel)
            debrisLabel.visibility = View.VISIBLE
        } else {
            val debrisLabel: ImageView = findViewById(R.id.debrisLabel)
            debrisLabel.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when {
            // A null view makes the !! throw. Both the debris button and its card open the debris
            // screen after an exposure report.
            v!!.id == R.id.debrisBtn || v.id == R.id.debrisCardView -> { //碎片
                GLLayout_Baase.reportExposureEvent(this@WelfareActivity, "expo", "999900000025000000", null)
                val intent = Intent(this@WelfareActivity, DebrisActivity::class.java)
                startActivity(intent)
            }
            v.id == R.id.currencyText || v.id == R.id.serialText -> { // 账号流水
                val intent = Intent(this@WelfareActivity, AccountSerialActivity::class.java)
                startActivity(intent)
            }
            v.id == R.id.btBack || v.id == R.id.label -> {
                finish()
            }
            v.id == R.id.exchange || v.id == R.id.shoppingBg -> { //商城
                val intent = Intent(this@WelfareActivity, ShoppingActivity::class.java)
                startActivity(intent)
            }
            v.id == R.id.btFinish -> {
                // The button expands the novice list only while the novice task is unfinished or
                // has an unclaimed prize. Example: step 5 of total 5 with everything claimed does
                // nothing.
                if (mNoviceTask != null && (mNoviceTask!!.step < mNoviceTask!!.total || hasNotReceivePrize)) {
                    expandList()
                }
            }
            // A tap on the novice area's background folds the list back to the progress bar.
            v.id == R.id.bgNoviceView -> collapseList()
            v.id == R.id.bgBoxView || v.id == R.id.receive || v.id == R.id.boxImg -> {
                // Box background, label and image all hand mBoxTask to TaskUtil, which receives
                // null if no box task arrived.
                taskUtil.openBoxTask(this, mBoxTask)
            }
        }

    }

    /**
     * 展开新手任务
     */
    private fun expandList() {
        // Moves the daily title under the novice background, shows the list group and hides the
        // progress group. It records isOpenNoviceList so that setNoviceTask keeps the list open
        // after the next refresh.
        var layoutParams = findViewById<TextView>(R.id.dailyTitle).layoutParams
        // 设置约束参数
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            val id = R.id.bgNoviceView
            topToBottom = id
        }
        // The changed params are assigned back so the view requests a new layout with the new
        // constraint.
        findViewById<TextView>(R.id.dailyTitle).layoutParams = layoutParams
        findViewById<Group>(R.id.noviceGroup).visibility = View.VISIBLE
        findViewById<Group>(R.id.progressGroup).visibility = View.GONE
        findViewById<Group>(R.id.listGroup).visibility = View.VISIBLE
        isOpenNoviceList = true
    }

    /**
     * 收起新手任务
     */
    private fun collapseList() {
        // Anchors the daily title below the progress group and hides the task list.
        // isOpenNoviceList is cleared so refreshes keep the list folded unless a prize becomes
        // claimable.
        var layoutParams = findViewById<TextView>(R.id.dailyTitle).layoutParams
        // 设置约束参数
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = R.id.progressGroup
        }
        findViewById<TextView>(R.id.dailyTitle).layoutParams = layoutParams
        findViewById<Group>(R.id.noviceGroup).visibility = View.VISIBLE
        findViewById<Group>(R.id.progressGroup).visibility = View.VISIBLE
        findViewById<Group>(R.id.listGroup).visibility = View.GONE
        isOpenNoviceList = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消注册广播监听器
        if (mReceiver != null) {
            // mReceiver is set in initView, so the check covers only an activity destroyed before
            // initView ran.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver!!)
        }

        // With a null subscription the safe call below does nothing; an active one is
        // unsubscribed.
        if (mSubscription == null || !mSubscription!!.isUnsubscribed) {
            mSubscription?.unsubscribe()
        }
    }

    //新手任务中是否有未领取的奖励
    private var hasNotReceivePrize = false

    /**
     * hasNotReceivePrize is reset first, then recomputed over every subtask. The flag chooses the
     * button image and forces the list open. A null novice task hides the section instead.
     */
    private fun setNoviceTask() {
        hasNotReceivePrize = false
        if (mNoviceTask == null) {
            hideNovice()
            return
        }
        var sum = 0
        if (mNoviceTask!!.taskVos?.size ?: 0 > 0) {
            for (item in mNoviceTask!!.taskVos!!) {
                if (item.taskVos == null) {
                    continue
                }
                for (itemTask in item.taskVos!!.iterator()) {
                    // Type 0 progress is stored in units sixty times finer than its target
                    // (TaskStepAdapter labels that target in minutes). Example: step 150 with
                    // number 2 gives 2, which meets the target, so an unclaimed subtask marks a
                    // prize as pending.
                    val step = if (itemTask.type == 0)
                        itemTask.step / 60
                    else
                        itemTask.step
                    if (step >= itemTask.number && !itemTask.isOffer) {
                        hasNotReceivePrize = true
                    }
                    if (itemTask.prizes != null && itemTask.prizes!!.size > 0) {
                        for (prize in itemTask.prizes!!) {
                            // Every prize of every subtask is added, claimed or not, so the total
                            // shown is the whole novice reward. A null parameter throws here.
                            sum += prize.parameter!!.toInt()
                        }
                    }
                }
            }
        }

        //设置进度条最大值
        val customProgressBar = findViewById<CustomProgressBar>(R.id.customProgressBar)
        // The bar counts novice steps directly, without the type 0 division.
        customProgressBar.max = mNoviceTask!!.total
        customProgressBar.progress = mNoviceTask!!.step
        findViewById<TextView>(R.id.progressText).text = "(${mNoviceTask!!.step}/${mNoviceTask!!.total})"
        // The stored first run time defaults to now when absent. The label spans from that day to
        // six days later, a seven-day window: a first run on day D shows D through D+6.
        val firstRunTime =
            MMKV.defaultMMKV().decodeLong("firstRunTime", System.currentTimeMillis())
        findViewById<TextView>(R.id.limitedTime).text =
            "限" + CommonUtil.formatDate(firstRunTime) + "—" + CommonUtil.formatDate(firstRunTime + 1000 * 60 * 60 * 24 * 6L) + "期间"
        // Unfinished shows the go-to-task image; finished with a pending prize shows the claim
        // image; all finished and claimed shows the close image, which onClick then ignores.
        if (mNoviceTask!!.step < mNoviceTask!!.total) {
            findViewById<ZoomButton>(R.id.btFinish).setBackgroundResource(R.mipmap.ic_to_finish)
        } else {
            if (hasNotReceivePrize) { //任务可领取
                findViewById<ZoomButton>(R.id.btFinish).setBackgroundResource(R.mipmap.wl_not_prize)
            } else {
                findViewById<ZoomButton>(R.id.btFinish).setBackgroundResource(R.mipmap.ic_task_list_close)
            }
        }

        noviceAdapter.setTaskVosBeans(mNoviceTask!!.taskVos)
        // The novice list never shows the double badge, unlike the daily list.
        noviceAdapter.showDouble = false
        // Pulse animations kept by position are cancelled before rebinding, so a row that is no
        // longer claimable stops pulsing.
        noviceAdapter.clearAnimator()
        noviceAdapter.notifyDataSetChanged()

        //判断是否打开新手任务
        if (!isOpenNoviceList && !hasNotReceivePrize) {
            collapseList()
        } else {
            expandList()
        }

        // Shows the novice reward total, or hides the currency group when there are no prizes.
        if (sum > 0) {
            findViewById<TextView>(R.id.getCurrencyCount).text = "+$sum"
        } else {
            findViewById<Group>(R.id.currencyGroup).visibility = View.GONE
        }
    }

    /**
     * With no novice task, its group is hidden and the daily title moves up under the shopping
     * area.
     */
    private fun hideNovice() {
        findViewById<Group>(R.id.noviceGroup).visibility = View.GONE
        val layoutParams = findViewById<TextView>(R.id.dailyTitle).layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).apply{
            val id = R.id.shoppingBg
            topToBottom = id
        }
        findViewById<TextView>(R.id.dailyTitle).layoutParams = layoutParams
    }

    private fun setDailyTask() {
        // A daily task without a list leaves the previous rows and badge as they were.
        if (mDailyTask?.taskVos != null) {
            dailyAdapter.setTaskVosBeans(mDailyTask!!.taskVos)
            // The badge is toggled here from the daily task's showDouble, together with the daily
            // adapter.
            findViewById<ImageView>(R.id.noviceDoubleImg).visibility = if (showDouble) View.VISIBLE else View.GONE
            dailyAdapter.showDouble = showDouble
            dailyAdapter.clearAnimator()
            dailyAdapter.notifyDataSetChanged()
        }
    }

    /**
     * taskType of the one-off task's current step, or 0 when there is none. addCalendarReminder
     * reports that step as done when this equals 4.
     */
    private var onceTaskType = 0

    private fun setOnceTask() {
        onceTaskType = 0
        // step indexes the next pending item. Example: three items with step 1 gives
        // taskVos[1].taskType; with step 3 the index is out of range, so the value stays 0.
        if ((mOnceTask?.taskVos?.size ?: 0) > (mOnceTask?.step?:0)) {
            onceTaskType = mOnceTask!!.taskVos!![mOnceTask!!.step].taskType
        }
    }

    /**
     * Builds the visible sign-in window from the first entry of mTasksBean's list. It is built
     * only when that entry holds at least ten days. Past day seven, days 7 to 10 (indexes 6 to 9)
     * are shown and rows is step minus 6. Otherwise days 1 to 7 are shown and rows is step.
     * Example: step 9 shows four cells with three signed; step 4 shows seven cells with four
     * signed.
     */
    private fun setData() {
        taskVos = ArrayList()
        val size = mTasksBean?.taskVos?.size ?: 0
        val lastSignType = if (mTasksBean?.taskVos == null
            || mTasksBean!!.taskVos!!.size < 1) 0 else mTasksBean!!.taskVos!![0]?.taskVos?.size
            ?: 0
        var rows = 0 //当前显示的签到列表中已签到的天数
        if (size > 0 && lastSignType >= 10) {
            // Either step or loginTimes above 7 switches to the later window.
            if (mTasksBean!!.step > 7 || mTasksBean!!.loginTimes > 7) {
                taskVos.addAll(mTasksBean!!.taskVos!![0].taskVos!!.subList(6,10))
                rows = mTasksBean!!.step - 6
            } else {
                taskVos.addAll(mTasksBean!!.taskVos!![0].taskVos!!.subList(0,7))
                rows = mTasksBean!!.step
            }
            step = rows
        }

        // A fresh adapter and layout manager are attached on every delivery instead of notifying
        // the old one.
        mAdapter = MyAdapter(this)
        mAdapter.setTaskVosBeans(taskVos)
        mAdapter.step = step
        mAdapter.mTasksBean = mTasksBean
        val recyclerView = findViewById<RecyclerView>(R.id.signRecyclerView)
        // Seven columns for the seven-day window and four for the later window, so each fits one
        // row.
        recyclerView.layoutManager = ScrollGridLayoutManager(
                this,
                if (taskVos.size > 4) 7 else 4,
                false
        )
        recyclerView.adapter = mAdapter
    }

    /**
     * Current sign-in window; setData replaces it with a new list each time.
     */
    private var taskVos = ArrayList<TaskInfo.TaskVosBean>()
    private var mReceiver: BroadcastReceiver? = null
    val mADAllianceSDK: FuseAdManager = FuseAdManager.getInstance()
    /**
     * Starts false, so offer prizes in a delivery that arrives before initView finishes produce no
     * toast or dialog.
     */
    private var isResume = false

    override fun onResume() {
        super.onResume()
        // Exposure report on every return to the screen.
        GLLayout_Baase.reportExposure(this@WelfareActivity, "exp", "1901000087000000")
        val calendarView = findViewById<View>(R.id.calendarView)
        // Re-syncs the toggle with the stored flag, which the reminder methods update.
        calendarView.isSelected = MMKV.defaultMMKV().decodeBool("hasOpenCalendar", false)
        isResume = true
    }

    /**
     * Shows the stored account's currency truncated to an integer, or 0 when nothing is stored.
     * Called from initView and from the balance broadcast.
     */
    fun refreshAccount() {
        val account = MMKV.defaultMMKV().decodeParcelable("account", Account::class.java)
        if (account != null) {
            findViewById<TextView>(R.id.currencyText).text = account.currency.toInt().toString()
        } else {
            findViewById<TextView>(R.id.currencyText).text = "0"
        }
    }

    /**
     * Id of a claimed task that carries a supplementary prize, or -1 for none. Any value of 0 or
     * more makes the next prize delivery open the reward dialog, after which it is reset.
     */
    var currentTaskId = -1
    /**
     * First supplementary prize of the claimed task, used for the reward dialog's button text.
     */
    private var prizesBeanSupp: PrizesBean? = null
    /**
     * Time of the last accepted calendar-toggle tap, for the one-second debounce.
     */
    private var clickTime = System.currentTimeMillis()
    /**
     * Whether the user has opened the novice list; setNoviceTask uses it to keep that choice
     * across refreshes.
     */
    private var isOpenNoviceList = false
    /**
     * Whether the double badge shows on daily tasks; set by each TaskInfo delivery and passed down
     * to the adapters.
     */
    private var showDouble = false

    /**
     * 添加一个日历事件
     */
    private fun addCalendarReminder() {
        // Today at 10:00:00.000 local time, even when that moment has already passed.
        val currentTimeMillis = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 10)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // The title is the app label in brackets. deleteCalendarReminder finds the event by this
        // same title, so both must be built the same way.
        val title = "【${resources.getString(application.applicationInfo.labelRes)}】"
        val description = "【${resources.getString(application.applicationInfo.labelRes)}】快来签到领红包啦~"

        // On success the toggle is selected and the flag is saved. A failure changes nothing and
        // shows no message.
        if (CalendarUtil.addReminder(this, title, description, currentTimeMillis, 0)) {
            CommonUtil.showToast("签到提醒已打开")
            val view = findViewById<View>(R.id.calendarView)
            view.isSelected = true
            MMKV.defaultMMKV().encode("hasOpenCalendar", true)
            if (onceTaskType == 4) {
                // When the one-off task's current step has type 4, turning the reminder on reports
                // that step as done.
                taskUtil.updateTask(onceTaskType, -1, 0L)
                GLLayout_Baase.reportExposureEvent(this@WelfareActivity, "expo", "1400000027000000", null)
            }
        }
    }


    /**
     * 删除一个日历事件
     */
    private fun deleteCalendarReminder() {
        val title = "【${resources.getString(application.applicationInfo.labelRes)}】"
        // Removes the reminder by title; only a successful removal clears the toggle and the
        // stored flag.
        if (CalendarUtil.removeReminder(this, title)) {
            CommonUtil.showToast("签到提醒已关闭")
            val view = findViewById<View>(R.id.calendarView)
            view.isSelected = false
            MMKV.defaultMMKV().encode("hasOpenCalendar", false)
        }
    }

    /**
     * The positive button removes the reminder; the negative one only closes the dialog.
     */
    private fun showConfirmDialog() {
        MyAlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle("温馨提示")
            .setMessage(
                "关闭后，不能提醒您来领取红包币奖励啦 " +
                        "，确认吗？"
            )
            .setPositiveButton("关闭", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    deleteCalendarReminder()
                }
            })
            .setNegativeButton("再想想", null)
            .create().show()
    }

    /**
     * Binds the sign-in window. The cell image, day label, prize colour and note all depend on the
     * cell's position relative to step, the count of signed days in the window.
     */
    private class MyAdapter(private val mContext: Context) : Adapter<MyAdapter.MyViewHolder>() {
        private val mTaskVosBeans: MutableList<TaskVosBean> = ArrayList()
        var step: Int = 0
        var mTasksBean: TasksBean? = null

        override fun getItemCount(): Int {
            return mTaskVosBeans.size
        }

        fun setTaskVosBeans(taskVosBeans: List<TaskVosBean>?) {
            mTaskVosBeans.clear()
            if (taskVosBeans != null) {
                mTaskVosBeans.addAll(taskVosBeans)
            }
        }

        /**
         * A window of more than four cells is the seven-day one: positions below step show the
         * signed image, the first six show the default image and the seventh the big one. The
         * four-cell window labels its days 7, 14, 21 and 30, with the fourth using the big image.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // 设置通用字段
            if (mTaskVosBeans.size > 4) {
                holder.normalPrize.setImageResource(
                    if (position < step) R.mipmap.back_calendar_already_sign else if (position < 6) R.mipmap.back_calendar_default else R.mipmap.back_calendar_big
                )
                holder.prizeDay.text = "${(position + 1)}天"
            } else {
                holder.normalPrize.setImageResource(
                    if (position < step) R.mipmap.back_calendar_already_sign else if (position < 3) R.mipmap.back_calendar_default_little else R.mipmap.back_calendar_big
                )
                when (position) {
                    3 -> {
                        holder.prizeDay.text = "30天"
                    }
                    else -> {
                        // Example: position 1 in the four-cell window gives "14天".
                        holder.prizeDay.text = "${((position + 1) * 7)}天"
                    }
                }
            }
            holder.prizeCount.text =
                mTaskVosBeans[position].prizes?.get(0)?.parameter.toString()
            holder.prizeCount.visibility = View.VISIBLE
            // Cells before step - 1 are past days, step - 1 is today (already signed), step is the
            // next to claim, and later cells are future. Example: step 3 makes positions 0 and 1
            // past, 2 today and 3 pending.
            when {
                position < step - 1 -> {
                    holder.prizeCount.setTextColor(mContext.resources.getColor(R.color.color301A73AC))
                    holder.notifyText.visibility = View.GONE
                }
                position == step - 1 -> {
                    holder.prizeCount.setTextColor(mContext.resources.getColor(R.color.color301A73AC))
                    // Today's prize amount stays visible only when loginTimes is 1 to 7 or exactly
                    // 14, 21 or 30; otherwise it is hidden, as when loginTimes is 10.
                    if (mTasksBean != null) {
                        when {
                            (1 <= mTasksBean!!.loginTimes && 7 >= mTasksBean!!.loginTimes) -> {
                                holder.prizeCount.visibility = View.VISIBLE
                            }
                            mTasksBean!!.loginTimes == 14 -> {
                                holder.prizeCount.visibility = View.VISIBLE
                            }
                            mTasksBean!!.loginTimes == 21 -> {
                                holder.prizeCount.visibility = View.VISIBLE
                            }
                            mTasksBean!!.loginTimes == 30 -> {
                                holder.prizeCount.visibility = View.VISIBLE
                            }
                            else -> {
                                holder.prizeCount.visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        holder.prizeCount.visibility = View.INVISIBLE
                    }
                    holder.prizeDay.text = "今日已签"
                    holder.prizeDay.setTextColor(mContext.resources.getColor(R.color.color301A73AC))
                    holder.prizeDay.setBackgroundResource(R.color.btn_red_item)
                    holder.notifyText.visibility = View.GONE
                }
                position == step -> {
                    holder.prizeCount.setTextColor(mContext.resources.getColor(R.color.colorYellow))
                    holder.notifyText.text = "待领取"
                    holder.notifyText.visibility = View.VISIBLE
                }
                else -> {
                    holder.prizeCount.setTextColor(mContext.resources.getColor(R.color.colorYellow))
                    holder.notifyText.visibility = View.GONE
                }
            }
            // Every cell opens SignActivity with request code 1661; mContext must be a
            // BaseActivity for this cast.
            holder.itemView.setOnClickListener {
                (mContext as BaseActivity).startActivityForResult(
                    Intent(
                        mContext,
                        SignActivity::class.java
                    ), 1661
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.item_sign_day, parent, false)
            return MyViewHolder(view)
        }

        inner class MyViewHolder(itemView: View) : ViewHolder(itemView) { // 通用字段
            val notifyText: TextView
            val normalPrize: ImageView
            val prizeCount: TextView
            val prizeDay: TextView

            init {
                // 初始化通用字段
                notifyText = itemView.findViewById(R.id.notifyText)
                normalPrize = itemView.findViewById(R.id.normalPrize)
                prizeCount = itemView.findViewById(R.id.prizeCount)
                prizeDay = itemView.findViewById(R.id.prizeDay)
            }
        }
    }

    /**
     * Lists novice or daily tasks. A TaskItem with at most one subtask gets a single-step row; one
     * with more gets a row holding a nested TaskStepAdapter. Claimable rows get a pulsing button
     * whose animation is kept by position so it can be cancelled.
     */
    private class TaskAdapter(private val mContext: Context) :
        Adapter<ViewHolder>() {
        private var TYPE_NORMAL = 0
        private val TYPE_LIST = 1
        private val mTaskItemList: MutableList<TaskInfo.TaskItem> = ArrayList()
        var taskUtil: TaskUtil? = null
        private val animatorMap: HashMap<Int, AnimatorSet> = HashMap()// 按位置保存的按钮缩放动画
        var showDouble = false

        /**
         * Cancels every stored pulse and empties the map; setNoviceTask and setDailyTask call it
         * before notifyDataSetChanged.
         */
        fun clearAnimator() {
            for (key in animatorMap.keys) {
                animatorMap[key]?.cancel()
            }
            animatorMap.clear()
        }

        override fun getItemCount(): Int {
            return mTaskItemList.size
        }

        /**
         * Example: a TaskItem with three subtasks gets TYPE_LIST; one with a single subtask, or
         * none, gets TYPE_NORMAL.
         */
        override fun getItemViewType(position: Int): Int {
            return if (mTaskItemList.size > position && (mTaskItemList[position].taskVos?.size
                    ?: 0) > 1
            ) TYPE_LIST else TYPE_NORMAL
        }

        fun setTaskVosBeans(taskItemList: List<TaskItem>?) {
            mTaskItemList.clear()
            if (taskItemList != null) {
                mTaskItemList.addAll(taskItemList)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Single-step rows bind only the first subtask; an item without subtasks returns
            // before anything is set.
            if (holder is MyViewHolder) {
                // 设置通用字段
                val itemTaskItem = mTaskItemList[position]
                if (itemTaskItem.taskVos == null || itemTaskItem.taskVos!!.isEmpty()) {
                    return
                }
                val item = itemTaskItem.taskVos!![0]
                // Type 0 progress is divided by 60, as in setNoviceTask, before it is compared
                // with number.
                val step = if (item.type == 0)
                    item.step / 60
                else
                    item.step
                holder.taskTitle.text =
                    item.name + "(" + step + "/" + item.number + ")"



                holder.customProgressBar.max = item.number
                holder.customProgressBar.progress = step

                holder.doubleText.visibility = if (showDouble) View.VISIBLE else View.GONE

                //set Currency count
                if (item.prizes != null && item.prizes!!.size > 0) {
                    holder.currencyGroup.visibility = View.VISIBLE
                    holder.getCurrencyCount.text = "" + item.prizes!![0].parameter
                } else {
                    holder.currencyGroup.visibility = View.GONE
                }

                // 设置加载任务页面按钮
                if (step < item.number) {
                    holder.btFinish.setImageResource(R.mipmap.btn_task_to_finish)
                    animatorMap[position]?.cancel()
                } else if (item.isOffer) {
                    holder.btFinish.setImageResource(R.mipmap.btn_task_received)
                    animatorMap[position]?.cancel()
                } else {
                    // 完成时显示领取按钮,并且按钮有闪烁效果
                    holder.btFinish.setImageResource(R.mipmap.wl_not_prize)
                    animatorMap[position] = CommonUtil.startScaleAnimation(
                        holder.btFinish,
                        1500,
                        1.2f,
                        1.1f
                    )
                }
                // A tap on an unfinished row opens the place to do the task. A finished, unclaimed
                // row first records any pending supplementary prize on the activity, then claims
                // through TaskUtil. A claimed row does nothing. The cast makes mContext a
                // WelfareActivity for the next line as well.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (step < item.number) {
                            gotoCompleteTask(item)
                        } else if (!item.isOffer) {
                            if (!item.isSuppIsComplete) {
                                if (item.prizesSupp != null) {
                                    if (item.prizesSupp!!.isNotEmpty()) {
                                        (mContext as WelfareActivity).currentTaskId = item.id
                                        mContext.prizesBeanSupp = item.prizesSupp!![0]
                                    }
                                }
                            }
                            taskUtil?.startTask(item.id)
                        }
                    }
                })
            } else if (holder is ListViewHolder) {
                // 设置通用字段
                val itemTaskItem = mTaskItemList[position]
                if (itemTaskItem.taskVos == null) {
                    return
                }
                // Walks the subtasks in order, stopping at the first incomplete one. item ends as
                // that subtask, or the last one when all are complete. offerTask is the first
                // complete but unclaimed subtask seen on the way. Example: claimed, unclaimed,
                // incomplete, incomplete gives offerTask the second and item the third.
                var item: TaskVosBean? = null
                var offerTask: TaskVosBean? = null
                for (task in itemTaskItem.taskVos!!) {
                    item = task
                    if (offerTask == null) {
                        if (task.isComplete && !task.isOffer) {
                            offerTask = task
                        }
                    }
                    if (!task.isComplete) {
                        break
                    }
                }
                // step is null only when the subtask list is empty, leaving item null.
                val step = if (item?.type == 0) {
                    item.step / 60
                } else
                    item?.step
                holder.taskTitle.text =
                    itemTaskItem.taskName + "(" + step + "/" + item?.number + ")"

                // One to four subtasks are laid out in a grid with one column per subtask using
                // the vertical step layout; more scroll horizontally with the other layout. A new
                // TaskStepAdapter is attached on every bind.
                if (itemTaskItem.taskVos != null && itemTaskItem.taskVos!!.size in 1..4) {
                    val layoutManager =
                        ScrollGridLayoutManager(
                            mContext,
                            itemTaskItem.taskVos!!.size,
                            false
                        )
                    holder.taskRecyclerView.layoutManager = layoutManager
                    val adapter = TaskStepAdapter(mContext, 0)
                    holder.taskRecyclerView.adapter = adapter
                } else {
                    val layoutManager =
                        LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    holder.taskRecyclerView.layoutManager = layoutManager
                    val adapter = TaskStepAdapter(mContext, 1)
                    holder.taskRecyclerView.adapter = adapter
                }
                val taskAdapter = holder.taskRecyclerView.adapter
                if (taskAdapter is TaskStepAdapter) {
                    taskAdapter.taskUtil = taskUtil
                    taskAdapter.setTaskVosBeans(itemTaskItem.taskVos)
                    taskAdapter.showDouble = showDouble
                    taskAdapter.notifyDataSetChanged()
                }

                // 是否可以领取
                if (offerTask != null) {// 可领取
                    holder.btFinish.setImageResource(R.mipmap.wl_not_prize)
                    animatorMap[position] = CommonUtil.startScaleAnimation(
                        holder.btFinish,
                        1500,
                        1.2f,
                        1.1f
                    )
                } else { // 不可领取
                    // Without a claimable subtask, the button shows whether the current subtask is
                    // still short of its target.
                    if (step != null && item?.number != null && step < item.number) { // 未完成
                        holder.btFinish.setImageResource(R.mipmap.btn_task_to_finish)
                        animatorMap[position]?.cancel()
                    } else { // 完成
                        holder.btFinish.setImageResource(R.mipmap.btn_task_received)
                        animatorMap[position]?.cancel()
                    }
                }
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Same claiming path as single-step rows, applied to the first claimable
                        // subtask.
                        if (offerTask != null) {//可领取
                            if (!offerTask.isSuppIsComplete) {
                                if (offerTask.prizesSupp != null) {
                                    if (offerTask.prizesSupp!!.isNotEmpty()) {
                                        (mContext as WelfareActivity).currentTaskId = offerTask.id
                                        mContext.prizesBeanSupp = offerTask.prizesSupp!![0]
                                    }
                                }
                            }
                            taskUtil?.startTask(offerTask.id)
                        } else {
                            // 跳往任务页面 利用未完成任务
                            if (step != null && item?.number != null && step < item.number) {// 未完成
                                gotoCompleteTask(item)
                            }
                        }


                    }
                })
            }
        }

        /**
         * Picks the list layout or the single-step layout from getItemViewType.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType == TYPE_LIST) {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_daily_task_list, parent, false)
                return ListViewHolder(view)
            }
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_daily_task, parent, false)
            return MyViewHolder(view)
        }

        /**
         * Maps a subtask type to where it can be done. Types 0, 3, 10 and 11 open WebActivity when
         * the stored lastPageMode is 1 and MainActivity otherwise (default 2). Type 1 plays a
         * rewarded video. Type 15 also finishes this activity. Types not listed do nothing.
         */
        fun gotoCompleteTask(item: TaskVosBean) {
            when (item.type) {
                0, 3, 10, 11 -> {
                    if (MMKV.defaultMMKV()
                            .decodeInt("lastPageMode", 2) == 1
                    ) {
                        mContext.startActivity(Intent(mContext, WebActivity::class.java))
                    } else {
                        mContext.startActivity(Intent(mContext, MainActivity::class.java))
                    }
                }
                1 -> { // 观看视频
                    showRewardAd()
                }
                2 -> {
                    mContext.startActivity(Intent(mContext, SignActivity::class.java))
                }
                14 -> {
                    val toPost = Intent(mContext, PostActivity::class.java)
                    mContext.startActivity(toPost)
                }
                15 -> {
                    val intent = Intent(mContext, MainActivity::class.java)
                    intent.putExtra("type", 7)
                    mContext.startActivity(intent)
                    (mContext as Activity).finish()
                }
                12, 13 -> {
                    val intent = Intent(mContext, UserRankActivity::class.java)
                    mContext.startActivity(intent)
                }
                19 -> {//完善个人信息
                    val intent = Intent(mContext, PersonalInformationActivity::class.java)
                    mContext.startActivity(intent)
                }
            }
        }

        inner class MyViewHolder(itemView: View) : ViewHolder(itemView) {
            val taskTitle: TextView
            val customProgressBar: CustomProgressBar
            val getCurrencyCount: TextView
            val doubleText: TextView
            val currencyGroup: Group
            val btFinish: ImageView

            init {
                taskTitle = itemView.findViewById(R.id.taskTitle)
                customProgressBar = itemView.findViewById(R.id.customProgressBar)
                getCurrencyCount = itemView.findViewById(R.id.getCurrencyCount)
                doubleText = itemView.findViewById(R.id.doubleText)
                currencyGroup = itemView.findViewById(R.id.currencyGroup)
                btFinish = itemView.findViewById(R.id.btFinish)
            }
        }

        inner class ListViewHolder(itemView: View) : ViewHolder(itemView) {
            val taskTitle: TextView
            val btFinish: ImageView
            val taskRecyclerView: RecyclerView

            init {
                taskTitle = itemView.findViewById(R.id.taskTitle)
                btFinish = itemView.findViewById(R.id.btFinish)
                taskRecyclerView = itemView.findViewById(R.id.taskRecyclerView)
            }
        }

        /**
         * Plays a rewarded video for an unfinished video task straight from a row, with no dialog.
         * mContext must be an Activity, or the method returns. Closing the ad reports progress on
         * task type 1 just as RewardPlayListener does.
         */
        fun showRewardAd() {
            val context = mContext
            if (context !is Activity) {
                return
            }
            val sceneId = FuseAdManager.taskVideoRewardSlot
            val posId = if (FuseAdManager.adId != null) FuseAdManager.adId.rewardAd else ""
            FuseAdManager.getInstance().loadRewardAd((mContext as Activity), object : FuseAdManager.AdCallback {
                override fun onLoadSuccess(view: View) {

                }

                override fun onError(adError: String?, adSlot: String?, message: String?) {
                    super.onError(adError, adSlot, message)
                    CommonUtil.showToast("暂无广告，请稍后再试")
                    CommonUtil.reportAdError(
                        mContext,
                        "v",
                        "e",
                        -3,
                        adError,
                        sceneId,
                        posId
                    )
                }

                override fun onAdClose() {
                    taskUtil?.updateTask(1, -1, 0L)
                    CommonUtil.reportAdEvent(
                        mContext,
                        "v",
                        "f",
                        -3,
                        sceneId,
                        posId
                    )
                }

                override fun onAdSkip() {
                    CommonUtil.reportAdEvent(
                        mContext,
                        "v",
                        "c",
                        -3,
                        sceneId,
                        posId
                    )
                }

                override fun onAdClick() {
                    CommonUtil.reportAdEvent(
                        mContext,
                        "v",
                        "d",
                        -3,
                        sceneId,
                        posId
                    )
                }

                override fun onAdShow(adInfo: String?) {
                    super.onAdShow(adInfo)
                    CommonUtil.reportAdShow(
                        mContext,
                        "v",
                        "o",
                        -3,
                        adInfo,
                        sceneId,
                        posId
                    )
                }
            })
            // Here the request event is reported after the load is started, while
            // RewardPlayListener reports before.
            CommonUtil.reportAdEvent(
                mContext,
                "v",
                "r",
                -3,
                sceneId,
                posId
            )
        }
    }

    /**
     * Shows the steps of one multi-step task; type picks the vertical or horizontal item layout
     * and is also every item's view type.
     */
    private class TaskStepAdapter(
        private val mContext: Context,
        val type: Int
    ) :
        Adapter<TaskStepAdapter.MyViewHolder>() {
        private val mTaskVosBeans: MutableList<TaskInfo.TaskVosBean> = ArrayList()
        var taskUtil: TaskUtil? = null
        var showDouble = false

        override fun getItemCount(): Int {
            return mTaskVosBeans.size
        }

        override fun getItemViewType(position: Int): Int {
            return type
        }

        fun setTaskVosBeans(taskVosBeans: List<TaskVosBean>?) {
            mTaskVosBeans.clear()
            if (taskVosBeans != null) {
                mTaskVosBeans.addAll(taskVosBeans)
            }
        }

        /**
         * Each step shows its prize, its target with a unit and a connector segment. Its state is
         * chosen from its own progress and, for finished steps, from whether the next step is also
         * finished.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // 设置通用字段
            val item = mTaskVosBeans[position]
            val step =
                if (item.type == 0) item.step / 60 else item.step
            if (item.prizes != null && item.prizes!!.isNotEmpty()) {
                holder.taskCurrencyCount.text = "" + item.prizes!![0].parameter
            }
            // The unit suffix depends on the type: minutes for type 0, seconds for 15, times for
            // 14 and items for all others.
            if (item.type == 0) {
                holder.taskNum.text = item.number.toString() + "分钟"
            } else if (item.type == 15) {
                holder.taskNum.text = item.number.toString() + "秒"
            } else if (item.type == 14) {
                holder.taskNum.text = item.number.toString() + "次"
            } else {
                holder.taskNum.text = item.number.toString() + "个"
            }

            holder.doubleText.visibility = if (showDouble) View.VISIBLE else View.GONE

            // The first segment uses item1 when more steps follow and item when it stands alone;
            // middle steps use item2 and the last uses item3.
            when (position) {
                0 -> {
                    if (mTaskVosBeans.size > 1) {
                        holder.taskProgress.progressDrawable =
                            ContextCompat.getDrawable(mContext, R.drawable.task_progress_item1)
                    } else {
                        holder.taskProgress.progressDrawable =
                            ContextCompat.getDrawable(mContext, R.drawable.task_progress_item)
                    }
                }
                else -> {
                    if (position < mTaskVosBeans.size - 1) {
                        holder.taskProgress.progressDrawable =
                            ContextCompat.getDrawable(mContext, R.drawable.task_progress_item2)
                    } else {
                        holder.taskProgress.progressDrawable =
                            ContextCompat.getDrawable(mContext, R.drawable.task_progress_item3)
                    }
                }
            }
            when {
                // An unfinished step shows its incomplete group with an empty segment.
                step < item.number -> {//没完成
                    holder.receiveSuccessGroup.visibility = View.GONE
                    holder.unReceiveGroup.visibility = View.GONE
                    holder.unCompleteGroup.visibility = View.VISIBLE
                    holder.taskCurrencyDialogBg.setBackgroundResource(R.mipmap.back_task_currency_item)
                    holder.doubleText.setTextColor(ContextCompat.getColor(mContext, R.color.color301A73AC))
                    holder.taskProgress.progress = 0
                }
                // A claimed step shows a half segment when the next step is unfinished and a full
                // one otherwise; the last step is always full. Example: with three steps, a
                // claimed first step and an unfinished second give progress 1 on the first.
                item.isOffer -> {// 已领取
                    holder.receiveSuccessGroup.visibility = View.VISIBLE
                    holder.unReceiveGroup.visibility = View.GONE
                    holder.unCompleteGroup.visibility = View.GONE
                    holder.taskCurrencyDialogBg.setBackgroundResource(R.mipmap.back_task_currency_item_notify)
                    holder.doubleText.setTextColor(ContextCompat.getColor(mContext, R.color.colorFFFFE9C6))
                    if (mTaskVosBeans.size > (position + 1)) {

                        val nextItem = mTaskVosBeans[position + 1]

                        val nextStep =
                            if (nextItem.type == 0) nextItem.step / 60 else nextItem.step

                        if (nextStep < nextItem.number) {
                            holder.taskProgress.progress = 1
                        } else {
                            holder.taskProgress.progress = 2
                        }
                    } else {
                        holder.taskProgress.progress = 2
                    }

                }
                else -> {//已完成 待领取
                    holder.receiveSuccessGroup.visibility = View.GONE
                    holder.unReceiveGroup.visibility = View.VISIBLE
                    holder.unCompleteGroup.visibility = View.GONE
                    holder.taskCurrencyDialogBg.setBackgroundResource(R.mipmap.back_task_currency_item)
                    holder.doubleText.setTextColor(ContextCompat.getColor(mContext, R.color.color301A73AC))
                    holder.taskProgress.progress = 1
                    if (mTaskVosBeans.size > (position + 1)) {
                        val nextItem = mTaskVosBeans[position + 1]

                        val nextStep =
                            if (nextItem.type == 0) nextItem.step / 60 else nextItem.step

                        if (nextStep < nextItem.number) {
                            holder.taskProgress.progress = 1
                        } else {
                            holder.taskProgress.progress = 2
                        }
                    } else {
                        holder.taskProgress.progress = 2
                    }
                }
            }
        }

        /**
         * Chooses the layout from the adapter-wide type, not from viewType.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view: View
            if (type == 0) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_task_step_vertical, parent, false)
            } else {
                view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_task_step, parent, false)
            }

            return MyViewHolder(view)
        }

        inner class MyViewHolder(itemView: View) : ViewHolder(itemView) { // 通用字段
            val taskCurrencyDialogBg = itemView.findViewById<View>(R.id.taskCurrencyDialogBg)
            val taskCurrencyCount: TextView = itemView.findViewById(R.id.taskCurrencyCount)
            val doubleText:TextView = itemView.findViewById(R.id.doubleText)
            val taskProgress: ProgressBar = itemView.findViewById(R.id.taskProgress)
            val unReceive: TextView = itemView.findViewById(R.id.unReceive)
            val receiveSuccessGroup: Group = itemView.findViewById(R.id.receiveSuccessGroup)
            val unReceiveGroup: Group = itemView.findViewById(R.id.unReceiveGroup)
            val unCompleteGroup: Group = itemView.findViewById(R.id.unCompleteGroup)
            val taskNum: TextView = itemView.findViewById(R.id.taskNum)
        }

    }

    /**
     * Goods preview of at most four items. Each tap either opens the goods detail or explains why
     * the item cannot be exchanged.
     */
    private class GoodsAdapter(private val mContext: Context) : Adapter<GoodsAdapter.MyViewHolder>() {
        private var mExchangeSelectorVosList: MutableList<ShoppingInfo.ExchangeSelectorVosBean> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_task_goods_detail, parent, false)
            return MyViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Example: ten goods show four.
            return mExchangeSelectorVosList.size.coerceAtMost(4)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Entries without goods get no image and no click listener.
            val itemList = mExchangeSelectorVosList[position] ?: return
            val goods = itemList.goods ?: return
            CommonUtil.loadImage(mContext, goods.goodImg, holder.img)
            //判断是否超限
            var status = 0
            // A limit of 0 means no limit. The daily limit is checked before the per-person one,
            // so goods over both count as sold out. Example: limitDay 5 and dayCount 5 give status
            // 1.
            if (goods.limitDay != 0 && itemList.dayCount >= goods.limitDay) {
                status = 1//售完
            } else if (goods.limitPerson != 0 && itemList.personCount >= goods.limitPerson) {
                status = 2//已购买过
            }
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (status) {
                        1 -> {//售完
                            showSellOutDialog()
                        }
                        2 -> {//已购买过
                            showLimitDialog(goods.limitPerson)
                        }
                        else -> {
                            gotoGoodsDetail(goods)
                        }
                    }
                }
            })
        }

        private fun gotoGoodsDetail(goods: ShoppingInfo.GoodsBean) {
            //跳转到商品详情
            val intent = Intent(mContext, ExConfirmActivity::class.java)
            // The goods object itself travels to the detail screen as the "goods" extra.
            intent.putExtra("goods", goods)
            mContext.startActivity(intent)
        }

        private fun showSellOutDialog() {
            val dialog = MyAlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("      今日该商品已被抢完了，请选择其他商品吧~")
                .setNegativeButton("看看其他商品",null)
                .create()
            dialog.show()
        }

        /**
         * The per-person limit is written into the message as received.
         */
        private fun showLimitDialog(limitNum: Int?) {
            val dialog = MyAlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("      该商品每人限购${limitNum}次，您已兑换过，不能重复兑换，请选择其他商品吧~")
                .setNegativeButton("看看其他商品", null)
                .create()
            dialog.show()
        }

        /**
         * Replaces the list; the caller must call notifyDataSetChanged afterwards, as getGoodsList
         * does.
         */
        fun setGoodsList(exchangeSelectorVos: List<ShoppingInfo.ExchangeSelectorVosBean>?) {
            mExchangeSelectorVosList.clear()
            if (exchangeSelectorVos != null) {
                mExchangeSelectorVosList.addAll(exchangeSelectorVos)
            }
        }

        inner class MyViewHolder(itemView: View) : ViewHolder(itemView) {
            val img: ImageView = itemView.findViewById(R.id.img)
        }
    }

}
