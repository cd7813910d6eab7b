/*
 * Shows a feedback screen for one game: the game id comes from the "gid" extra, the user picks one
 * of five radio reasons, and the confirm text sends that reason through
 * HttpMethods.submitFeedback. Opening the screen reports an exposure and stores the current time
 * under "lastFeedback" in the default MMKV store. Tapping the outer frame or pressing back reports
 * the same event code and closes without submitting. Only a successful response closes the screen;
 * an error shows a toast and leaves it open for another try.
 */
package com.raldador.youzi.widget

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods
import com.raldador.youzi.R
import com.raldador.youzi.activity.BaseActivity
import com.raldador.youzi.bean.InforBean
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.view.GLLayout_Baase
import com.tencent.mmkv.MMKV

class FeedbackDialog : BaseActivity() {
    var stringExtra = "";
    var gameFeedStr:String=""
    override fun getContentId(): Int {
        return R.layout.dialog_feed
    }

    override fun initViewBefore() {

    }

    override fun initView() {
        // A missing extra falls back to "-1", so the report and submit calls below always receive
        // a non-null id.
        stringExtra = intent.getStringExtra("gid")?:"-1"
        GLLayout_Baase.reportExposure(this,"exp","2100000070000000")
        val lastTime = System.currentTimeMillis()
        // The millisecond timestamp is written when the screen opens, not on submission, so it is
        // stored even if the user cancels.
        MMKV.defaultMMKV().encode("lastFeedback", lastTime)
        findViewById<RadioGroup>(R.id.radioGroup_gender).setOnCheckedChangeListener { group, checkedId ->
            findViewById<TextView>(R.id.text_sure).isEnabled = true
            findViewById<TextView>(R.id.text_sure).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            // gameFeedStr holds the label of the last checked reason; a checked id outside radio_1
            // to radio_5 leaves the previous value in place.
            when (checkedId) {
                R.id.radio_1 -> {
                    //广告太多,影响体验
                    gameFeedStr="广告太多,影响体验"
                }
                R.id.radio_2 -> {
                    //游戏内容敏感
                    gameFeedStr="游戏内容敏感"
                }
                R.id.radio_3 -> {
                    //游戏无聊,不好玩
                    gameFeedStr="游戏无聊,不好玩"
                }
                R.id.radio_4 -> {
                    //游戏无法正常运行
                    gameFeedStr="游戏无法正常运行"
                }
                R.id.radio_5 -> {
                    //游戏卡顿,体验差
                    gameFeedStr="游戏卡顿,体验差"
                }

            }
        }

        // This outer frame acts as the area outside the dialog: a tap reports the cancel event and
        // closes the screen.
        findViewById<FrameLayout>(R.id.fl_layout1).setOnClickListener {
            GLLayout_Baase.reportExposureEvent(this,"expo","2100000071000000",stringExtra)
            finish()
        }
        // consume clicks inside the dialog content
        findViewById<LinearLayout>(R.id.ll_layout2).setOnClickListener { }
        findViewById<TextView>(R.id.text_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                GLLayout_Baase.reportExposureEvent(this@FeedbackDialog,"expo","2100000072000000",stringExtra)

            // Sends the game id, an empty second field and the chosen reason text; the result
            // arrives through the ApiCallback wrapping the listener below.
            HttpMethods.getInstance(4).submitFeedback(
                    this@FeedbackDialog,
                    stringExtra,
                    "",
                    gameFeedStr,
                    ApiCallback(
                        this@FeedbackDialog,
                        object : ResponseListener<InforBean> {
                            override fun onError(e: Throwable) {
                                // The screen stays open after an error, so the user can tap
                                // confirm again.
                                CommonUtil.showToast(e.message.toString())
                            }
    
                            override fun onNext(t: InforBean?) {
                                CommonUtil.showToast(t?.text.toString())
                                finish()
                            }
                        }
                    )
                )
            }
        })
    }

    override fun onBackPressed() {
        // Back reports the same event code as the outside tap, so both ways of cancelling are
        // recorded identically, then finishes without calling super.
        GLLayout_Baase.reportExposureEvent(this,"expo","2100000071000000",stringExtra)

        finish()
    }
}
