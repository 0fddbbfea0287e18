/*
 * Loads a bill's sub-detail list and shows it. loadSubDetails starts the request through
 * SubDetailModelImpl, with this presenter as the callback. onSuccess3 parses the JSON into a list
 * of SubDetailListDto and hands it to the view. onResponseCode forwards every response code to the
 * hosting activity when the context is a BaseActivity.
 */
package com.dalmetor.smart.countingOrder.subdetail

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto
import com.google.gson.reflect.TypeToken
import com.yanzhenjie.nohttp.rest.Response

class SubDetailPresenter(private val context: Context, private val view: SubDetailView) : RequestCallback<Any> {
    private val model: SubDetailModel = SubDetailModelImpl(context)
    private val requestLoadSubDetails = 0x111

    /**
     * The LocalStorage is built and dropped, so any effect comes only from its constructor.
     */
    init {
        // the created instance is not kept
        LocalStorage(context)
    }

    fun loadSubDetails(billId: String, takingCode: String) {
        model.fetchSubDetails(billId, takingCode, requestLoadSubDetails, this)
    }

    override fun onResponseCode(code: Int, response: Response<Any>?) {
        if (context is BaseActivity) {
            context.onResponseCode(code, response)
        }
    }

    override fun onSuccess3(code: Int, response: Response<Any>?) {
        // Only this one request code is sent, and any other code is ignored.
        if (code == requestLoadSubDetails) {
            val dto = JsonUtil.getInstance().fromJson(response?.get().toString(), object : TypeToken<ResultDto<List<SubDetailListDto>>>() {}.type) as ResultDto<List<SubDetailListDto>>
            view.showSubDetails(dto.resultObject)
        }
    }

    override fun logRequest(url: String?, tag: String?, params: Map<String, Any>?, response: Response<Any>?) {
        // no-op
    }
}
