/*
 * Shows a scrolling list of simulated newcomer red packets, each with a random name and a head
 * image taken from a bundled asset list, and lets the user open an unopened one by watching a
 * reward ad. initViewBefore seeds thirty entries, and initView attaches the adapter, shows a
 * native ad under the list and starts a coroutine that appends one entry every 11 to 25 seconds.
 * onPause and onResume toggle isPause, which that loop polls, and onDestroy cancels the scope.
 * Tapping a row opens a dialog whose button starts the reward ad, and the ad's close callback
 * calls openHongBao, which reports the task to the server and, when a prize comes back, marks the
 * entry opened and starts HongBaoResultActivity.
 */
package com.raldador.youzi.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.fuse.AdCallbackDefaults
import com.seldenix.union.ad.fuse.FuseAdManager
import com.seldenix.union.ad.http.HttpMethods
import com.raldador.youzi.R
import com.raldador.youzi.bean.NewUserHonBao
import com.raldador.youzi.bean.TaskInfo
import com.raldador.youzi.databinding.ActivityHongbaoRoomBinding
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.util.RandomTextUtils
import com.raldador.youzi.view.GLLayout_Baase
import com.raldador.youzi.widget.MyAlertDialog
import com.raldador.youzi.widget.RoundImageView
import com.raldador.youzi.widget.ZoomButton
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Delegating to MainScope makes every launch here run on the main thread, and the cancel() in
 * onDestroy stops them all.
 */
class HongBaoRoomActivity : BaseActivityForBind(),CoroutineScope by MainScope(){
    lateinit var bind: ActivityHongbaoRoomBinding
    lateinit var mAdapter: ProvinceAdapter
    /**
     * Lines read from the asset file; each new entry picks one of them at random as its head
     * image.
     */
    var allLocalHeadImg:MutableList<String> = mutableListOf()
    /**
     * The only data the adapter reads; entries are appended and never removed, so a row's position
     * stays the same once it exists.
     */
    var listNewUserHongBao:MutableList<NewUserHonBao> = mutableListOf()
    /**
     * Time in ms of the last accepted open tap; taps within 5000 ms of it are refused.
     */
    private var lastAdTime = 0L
    /**
     * Set by onPause and onResume; the add loop keeps waiting in 10 to 24 second steps while it is
     * true.
     */
    var isPause = false

    /**
     * Adds one list entry per line of the asset; on IOException the stack trace is printed and the
     * list keeps whatever lines were read before the failure.
     */
    private fun initUserHeadImgList(context: Context) {
        try {
            val inputStream = context.assets.open("user_head_imgs.txt")
            val reader = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                allLocalHeadImg.add(line!!)
            }
            reader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the binding in bind, which every later view access in this class goes through.
     */
    override fun getContentRoot(): View {
        bind = ActivityHongbaoRoomBinding.inflate(layoutInflater)
        return bind.root
    }

    /**
     * Head images are loaded first because each seeded entry draws one; Random.nextInt needs a
     * positive bound, so the asset must yield at least one line. The thirty entries all get
     * roughly the same creation time.
     */
    override fun initViewBefore() {
        initUserHeadImgList(this)
        for (i in 0..29){
            listNewUserHongBao.add(NewUserHonBao().apply {
                this.setCreateTime(System.currentTimeMillis())
                this.setUserName("新人"+ RandomTextUtils.randomNumeric(4)+ RandomTextUtils.randomLetters(2))
                this.setUserHeadImg(allLocalHeadImg[Random.nextInt(allLocalHeadImg.size)])
                this.setHongBaoOpen(false)
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        // Vertical and not reversed, so the newest entry is at the bottom.
        bind.recycleViewHongBao.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bind.btBack.setOnClickListener {
            finish()
        }
        mAdapter = ProvinceAdapter(this)
        bind.recycleViewHongBao.adapter = mAdapter
        // Starts at the last row so the newest entry is visible; with thirty seeded entries that
        // is position 29.
        bind.recycleViewHongBao.scrollToPosition(mAdapter.itemCount-1)

        startLoopTask()

        // posId falls back to an empty string when FuseAdManager.adId is null; sceneId is the gift
        // list slot.
        FuseAdManager.getInstance().showNativeDialogBottom(this,bind.adContainerHonBaoRoom,object : FuseAdManager.AdCallback{
            var posId = if (FuseAdManager.adId == null) "" else FuseAdManager.adId.nativeAdDialogBottom
            var sceneId = FuseAdManager.newGiftListSlot

            override fun onAdShow(adInfo: String?) {
                AdCallbackDefaults.notifyAdShow(this, adInfo)
                CommonUtil.reportAdShow(this@HongBaoRoomActivity,"f","o",-1,adInfo,sceneId,posId)
            }


            override fun onError(adErrorInfo: String?, code: String?, msg: String?) {
                AdCallbackDefaults.notifyAdError(this, adErrorInfo, code, msg)
                CommonUtil.reportAdError(this@HongBaoRoomActivity,"f","e",-1,adErrorInfo,sceneId,posId)
            }

            override fun onAdClose() {
                // Posted, so the views are removed on the container's UI queue rather than inside
                // the ad callback.
                bind.adContainerHonBaoRoom.post {
                    bind.adContainerHonBaoRoom.removeAllViews()
                }
            }

            override fun onAdClick() {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"f","d",-1,sceneId,posId)
            }

            override fun onAdSkip() {
            }

            //获取一个填充好的View
            override fun onLoadSuccess(view: View) {
                // Android's addView throws IllegalStateException for a child that already has a
                // parent, so the ad view is detached first.
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                bind.adContainerHonBaoRoom.removeAllViews()
                bind.adContainerHonBaoRoom.addView(view)
                bind.adContainerHonBaoRoom.bringToFront()
            }

            fun onError(code: String, msg: String) {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"f","e",-1,sceneId,posId)
            }

            fun onAdShow() {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"f","o",-1,sceneId,posId)
            }

        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun startLoopTask() {
        //  页面可见时每隔随机时间添加一个新人红包
        launch(Dispatchers.Main) {
            // Before the first add, waits in random 10 to 24 second steps while paused, then one
            // more second.
            while (isPause){
                delay(Random.nextInt(10, 25)*1000L)
            }
            delay(1000)

            // Each pass appends an entry, refreshes, then waits nextInt(10, 25) seconds plus one;
            // a draw of 17 waits 17000 ms and then 1000 ms, so unpaused entries come 11 to 25
            // seconds apart.
            do {
                listNewUserHongBao.add(NewUserHonBao().apply {
                    this.setCreateTime(System.currentTimeMillis())
                    this.setUserName("新人"+RandomTextUtils.randomNumeric(4)+RandomTextUtils.randomLetters(2))
                    this.setUserHeadImg(allLocalHeadImg[Random.nextInt(allLocalHeadImg.size)])
                    this.setHongBaoOpen(false)
                })

                // Only auto-scrolls when the list is on screen; otherwise it only refreshes, and
                // the new row shows once the user scrolls to it.
                if (CommonUtil.isViewShown(bind.recycleViewHongBao)) {
                    mAdapter.notifyDataSetChanged()
                    bind.recycleViewHongBao.smoothScrollToPosition(mAdapter.itemCount-1)
                } else {
                    mAdapter.notifyDataSetChanged()
                }

                delay(Random.nextInt(10, 25)*1000L)
                // Pause is only checked at this point, so an add that has already begun is not
                // held back.
                while (isPause){
                    delay(Random.nextInt(10, 25)*1000L)
                }
                delay(1000)
            } while (true)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope so the endless loop ends at its next delay instead of outliving
        // the activity.
        cancel()
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    /**
     * Reports task 18 through HttpMethods and, on a non-null result with at least one prize,
     * toasts the first prize's parameter, marks the entry at position opened, refreshes the list
     * and opens the result screen with that parameter under "hongBaoResultNum". A null result, an
     * empty prize list or an error leaves the entry unopened, so it can be tried again.
     */
    private fun openHongBao(position:Int) {
        HttpMethods.getInstance(4).reportTask(18,-1,0,-1, ApiCallback(this, object :ResponseListener<TaskInfo>{
            @SuppressLint("NotifyDataSetChanged")
            override fun onNext(value: TaskInfo?) {
                if (value!=null){
                    if (value.offerPrizes.isNotEmpty()){
                        val parameter = value.offerPrizes[0].parameter
                        CommonUtil.showToast("获得红包币：$parameter")

                        val mBean = listNewUserHongBao[position];
                        mBean.setHongBaoOpen(true);
                        // Writes back the same object; setting the flag on mBean already changed
                        // the list's entry.
                        listNewUserHongBao[position] = mBean
                        mAdapter.notifyDataSetChanged()

                        startActivity(Intent(this@HongBaoRoomActivity,HongBaoResultActivity::class.java).apply {
                            putExtra("hongBaoResultNum",parameter)
                        })
                    }
                }
            }

            override fun onError(e: Throwable) {
            }

        }, true, true))
    }

    /**
     * The position travels in the callback closure until onAdClose hands it to openHongBao; the
     * "r" event is reported right after the load call, before any callback runs.
     */
    private fun showRewardAD(position: Int) {
        val sceneId = FuseAdManager.newGiftRewardSlot
        val posId = if (FuseAdManager.adId != null) FuseAdManager.adId.rewardAd else ""

        FuseAdManager.getInstance().loadRewardAd(this,object :FuseAdManager.AdCallback{
            override fun onAdShow(adInfo: String?) {
                AdCallbackDefaults.notifyAdShow(this, adInfo)
                CommonUtil.reportAdShow(this@HongBaoRoomActivity,"v","o",-5,adInfo,sceneId,posId)
                // hongBaoDialog holds the dialog created by the latest showHongBaoDialog call,
                // which is the one whose button started this ad.
                hongBaoDialog.dismiss()
            }

            override fun onError(adErrorInfo: String?, code: String?, msg: String?) {
                AdCallbackDefaults.notifyAdError(this, adErrorInfo, code, msg)
                CommonUtil.reportAdError(this@HongBaoRoomActivity,"v","e",-5,adErrorInfo,sceneId,posId)
            }

            fun onAdShow() {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"v","o",-5,sceneId,posId)
                hongBaoDialog.dismiss()
            }

            override fun onAdClose() {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"v","f",-5,sceneId,posId)
                // Opening the packet follows the close event; onAdSkip below only reports an
                // event.
                openHongBao(position)
            }

            override fun onAdClick() {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"v","d",-5,sceneId,posId)
            }

            override fun onAdSkip() {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"v","c",-5,sceneId,posId)
            }

            fun onError(code: String?, msg: String?) {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"v","e",-5,sceneId,posId)
            }

            //获取一个填充好的View
            override fun onLoadSuccess(view: View?) {
            }
        })
        CommonUtil.reportAdEvent(this,"v","r",-5,sceneId,posId)
    }

    /**
     * Inner class so it can read listNewUserHongBao and call the activity's dialog method
     * directly.
     */
    inner class ProvinceAdapter (var context: Context) : RecyclerView.Adapter<ProvinceAdapter.MyViewHolder>() {
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.time.text = CommonUtil.formatTime(listNewUserHongBao[position].getCreateTime(),"HH:mm:ss")
            CommonUtil.loadImage(context, listNewUserHongBao[position].getUserHeadImg(),holder.userHeadImg)
            holder.userName.text = listNewUserHongBao[position].getUserName()
            // The listener captures the bound position; because entries are only appended, that
            // index keeps pointing at the same entry after later refreshes.
            holder.hongBaoBg.setOnClickListener {
                if (listNewUserHongBao[position].isHongBaoOpen()){
                    CommonUtil.showToast("已经领取过该红包")
                }else{
                    showHongBaoDialog(position)
                    GLLayout_Baase.reportExposureEvent(this@HongBaoRoomActivity, "expo", "1901000095000000", null)
                }
            }
            // Both branches set all three views because holders are recycled, and a reused row
            // would otherwise keep the previous entry's state.
            if (listNewUserHongBao[position].isHongBaoOpen()){
                holder.tipDone.visibility = View.VISIBLE
                holder.hongBaoOpen.visibility = View.VISIBLE
                holder.hongBaoClose.visibility = View.INVISIBLE
            }else{
                holder.tipDone.visibility = View.INVISIBLE
                holder.hongBaoOpen.visibility = View.INVISIBLE
                holder.hongBaoClose.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return listNewUserHongBao.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MyViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself.
            val view = LayoutInflater.from(context).inflate(R.layout.item_hongbao_room, parent, false)
            return MyViewHolder(view)
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var userHeadImg : ImageView = itemView.findViewById(R.id.userHeadImg)
            var hongBaoBg : ImageView = itemView.findViewById(R.id.hongBao_bg)
            var hongBaoClose : ImageView = itemView.findViewById(R.id.hongBaoClose)
            var hongBaoOpen : ImageView = itemView.findViewById(R.id.hongBaoOpen)
            var tipDone: TextView = itemView.findViewById(R.id.tipDone)
            var userName: TextView = itemView.findViewById(R.id.userName)
            var time: TextView = itemView.findViewById(R.id.time)
        }

    }

    /**
     * Replaced on every showHongBaoDialog call; the reward ad callbacks read it, and only this
     * dialog's open button starts that ad, so it is set by then.
     */
    lateinit var hongBaoDialog:MyAlertDialog
    @SuppressLint("InflateParams")
    fun showHongBaoDialog(position:Int) {
        //  获取bean
        val mBean = listNewUserHongBao[position]
        //  自定义布局
        val customView: View = LayoutInflater.from(this).inflate(R.layout.item_hongbao_dialog, null)

        // Not cancelable, so back presses and outside touches leave it open; it closes through
        // closeBtn or when the reward ad shows.
        hongBaoDialog = MyAlertDialog.Builder(this)
            .setCancelable(false)
            .setView(customView)
            .create()

        val adContainerHonBaoDialog:FrameLayout = customView.findViewById(R.id.adContainerHonBaoDialog)
        val userHeadImg : RoundImageView = customView.findViewById(R.id.userHeadImg)
        CommonUtil.loadImage(this, mBean.getUserHeadImg(),userHeadImg)

        val userName : TextView = customView.findViewById(R.id.fromUser)
        userName.text = "来自${mBean.getUserName()}的红包"

        customView.findViewById<ImageView>(R.id.closeBtn).setOnClickListener { hongBaoDialog.dismiss() }
        customView.findViewById<ZoomButton>(R.id.openBt).setOnClickListener {
            // With taps at 0 and 3000 ms, the second sees 3000, which is not above 5000, and only
            // gets the toast; a tap at 6000 ms passes and resets lastAdTime.
            val time = System.currentTimeMillis() - lastAdTime
            if (time > 5000) {
                lastAdTime = System.currentTimeMillis()
                GLLayout_Baase.reportExposureEvent(this, "expo", "1901000094000000", null)
                showRewardAD(position)
            } else {
                CommonUtil.showToast("正在开红包，别着急哦~")
            }
        }

        hongBaoDialog.show()

        // 请求原生广告显示
        FuseAdManager.getInstance().showNativeDialogBottom(this,adContainerHonBaoDialog,object :FuseAdManager.AdCallback{
            // The same handling as the list ad, but with the bottom slot as sceneId and the
            // dialog's own container, which onAdClose clears directly without posting.
            var posId = if (FuseAdManager.adId == null) "" else FuseAdManager.adId.nativeAdDialogBottom
            var sceneId = FuseAdManager.newGiftBottomSlot
            override fun onAdShow(adInfo: String?) {
                AdCallbackDefaults.notifyAdShow(this, adInfo)
                CommonUtil.reportAdShow(this@HongBaoRoomActivity,"f","o",-1,adInfo,sceneId,posId)
            }

            override fun onError(adErrorInfo: String?, code: String?, msg: String?) {
                AdCallbackDefaults.notifyAdError(this, adErrorInfo, code, msg)
                CommonUtil.reportAdError(this@HongBaoRoomActivity,"f","e",-1,adErrorInfo,sceneId,posId)
            }

            override fun onAdClose() {
                adContainerHonBaoDialog.removeAllViews()
            }

            override fun onAdClick() {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"f","d",-1,sceneId,posId)
            }

            override fun onAdSkip() {
                }

            //获取一个填充好的View
            override fun onLoadSuccess(view: View) {
                // Detached before adding for the same reason as the list ad: a view that still has
                // a parent cannot be added again.
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                adContainerHonBaoDialog.removeAllViews()
                adContainerHonBaoDialog.addView(view)
                adContainerHonBaoDialog.bringToFront()
            }

            fun onError(code: String, msg: String) {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"f","e",-1,sceneId,posId)
            }

            fun onAdShow() {
                CommonUtil.reportAdEvent(this@HongBaoRoomActivity,"f","o",-1,sceneId,posId)
            }
        })
    }
}
