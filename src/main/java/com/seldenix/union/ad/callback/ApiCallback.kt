package com.seldenix.union.ad.callback

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import com.google.gson.Gson
import com.raldador.youzi.util.CommonUtil
import rx.Subscriber

/**
 * The subscriber that HttpMethods runs each request with: hands the result to the listener,
 * shows a loading dialog while it runs when isHasLoading is set, and logs the result as JSON when
 * isJsonResult is set.
 */
open class ApiCallback<T> @JvmOverloads constructor(
    private val context: Context?,
    private val listener: ResponseListener<T>?,
    private val isJsonResult: Boolean = false,
    private val isHasLoading: Boolean = false
) : Subscriber<T>() {

    private var loading: ProgressDialog? = null

    override fun onStart() {
        if (isHasLoading && context is Activity && !context.isFinishing) {
            loading = ProgressDialog.show(context, null, "加载中...", true, false)
        }
    }

    override fun onNext(t: T) {
        if (isJsonResult) {
            CommonUtil.log("ApiCallback", Gson().toJson(t))
        }
        listener?.onNext(t)
    }

    override fun onError(e: Throwable) {
        dismissLoading()
        CommonUtil.log("ApiCallback", "onError: $e")
        listener?.onError(e)
    }

    override fun onCompleted() {
        dismissLoading()
    }

    private fun dismissLoading() {
        loading?.dismiss()
        loading = null
    }
}
