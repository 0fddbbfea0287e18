/*
 * Request callback bound to a Context and a PresenterView. Construction keeps both, builds a
 * JsBridgeHelper, and creates a LocalStorage from the context. Response codes are passed on to the
 * hosting BaseActivity.
 */
package com.dalmetor.jsbridge

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.core.callback.RequestCallback
import com.yanzhenjie.nohttp.rest.Response

class RequestPresenter(context: Context, iView: PresenterView) : RequestCallback<Any> {
    private val iView: PresenterView
    private val context: Context

    init {
        this.context = context
        val jsBridgeHelper = JsBridgeHelper(context)
        this.iView = iView
        val localStorage = LocalStorage(this.context)
    }

    override fun onResponseCode(code: Int, response: Response<Any>?) {
        // Only a BaseActivity context receives the code, and any other Context drops it.
        if (context is BaseActivity) {
            (context as BaseActivity).onResponseCode(code, response)
        }
    }

    /**
     * This callback and logRequest ignore their arguments.
     */
    override fun onSuccess3(code: Int, response: Response<Any>?) {}

    //region 日志记录
    override fun logRequest(requestTime: String?, apiName: String?, params: Map<String, Any>?, response: Response<Any>?) {}

    //endregion
}
