package com.raldador.youzi.util

import android.content.Context
import com.raldador.youzi.bean.CommonDTO

/**
 * CommonUtil's toast and common-part handling as top-level functions, for Kotlin code that calls
 * them unqualified.
 */
fun showToast(message: String?) = CommonUtil.showToast(message)

fun handleCommon(common: CommonDTO?, context: Context?) = CommonUtil.handleCommon(common, context)
