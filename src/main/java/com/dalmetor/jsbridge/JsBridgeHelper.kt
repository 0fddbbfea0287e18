/*
 * Keeps the given Context and builds a LocalStorage from it during construction.
 */
package com.dalmetor.jsbridge

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage

class JsBridgeHelper
(context: Context) {
    private val context: Context

    init {
        this.context = context
        val ls = LocalStorage(context)
    }


}
