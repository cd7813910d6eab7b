/*
 * Sends the user's feedback and contact details with submitFeedback. The type and gameId extras,
 * put by startActivity and read in initViewBefore, pick the title and the gameId that is sent. The
 * text field shows a live character count. A reply closes the screen, while an error leaves it
 * open with the error's message.
 */
package com.raldador.youzi.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.raldador.youzi.R
import com.raldador.youzi.bean.InforBean
import com.raldador.youzi.databinding.ActivityFeedbackBinding
import com.raldador.youzi.util.CommonUtil
import com.seldenix.union.ad.callback.ApiCallback
import com.seldenix.union.ad.callback.ResponseListener
import com.seldenix.union.ad.http.HttpMethods

/**
 * The feedback form: what the user has to say and how to reach them, sent with submitFeedback.
 * Type 2 is feedback on the game gameId, type 1 on the app (gameId -1). The screen closes once
 * the server has taken it.
 */
class FeedbackActivity : BaseActivityForBind() {
    private lateinit var binding: ActivityFeedbackBinding
    private var type = 1
    private var gameId = -1

    companion object {
        fun startActivity(context: Context, type: Int, gameId: Int) {
            context.startActivity(Intent(context, FeedbackActivity::class.java)
                .putExtra("type", type)
                .putExtra("gameId", gameId))
        }
    }

    override fun getContentRoot(): View {
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewBefore() {
        // Missing extras fall back to type 1 and gameId -1, the same values the fields start with.
        type = intent.getIntExtra("type", 1)
        gameId = intent.getIntExtra("gameId", -1)
    }

    override fun initView() {
        // Only type 2 picks the game title; any other value picks the app title.
        binding.tvTitle.setText(if (type == 2) R.string.feedback_game else R.string.feedback_app)
        binding.imageBack.setOnClickListener { finish() }
        binding.userName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Counts every character as typed, untrimmed: 12 characters give feedback_count
                // with 12.
                binding.textNumber.text = getString(R.string.feedback_count, s.length)
            }
        })
        binding.sure.setOnClickListener { submit() }
    }

    private fun submit() {
        // The userName field holds the feedback text; eidtPhone holds the contact.
        val suggest = binding.userName.text.toString().trim()
        if (suggest.isEmpty()) {
            CommonUtil.showToast(getString(R.string.feedback_empty))
            return
        }
        // type is not part of this call; gameId goes as text, so the app's -1 is sent as "-1".
        HttpMethods.getInstance(4).submitFeedback(this, gameId.toString(), binding.eidtPhone.text.toString().trim(), suggest,
            ApiCallback(this, object : ResponseListener<InforBean> {
                override fun onNext(t: InforBean?) {
                    CommonUtil.showToast(t?.text)
                    finish()
                }

                override fun onError(e: Throwable) {
                    // On error the form stays filled, so it can be sent again.
                    CommonUtil.showToast(e.message)
                }
            }, false, true))
    }
}
