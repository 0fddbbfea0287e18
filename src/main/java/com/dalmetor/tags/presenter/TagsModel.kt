/*
 * Forwards tag requests from the presenter to CustomerApi, passing each argument through in order
 * and adding nothing of its own. Replies come back through the RequestCallback passed in, not
 * through return values, so callers match each result to its request by the queueSign they
 * supplied.
 */
package com.dalmetor.tags.presenter

import android.content.Context

import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.core.callback.RequestCallback

class TagsModel{

    /**
     * queueSign is passed to CustomerApi unchanged; the presenter puts its request code here and
     * gets it back as what in onSuccess3.
     */
    fun deleteTag(context: Context, staffId: String, appkey: String, tagId: String, queueSign: Int, requestListener: RequestCallback<Any>){
        // Unlike the other two methods, no brandId is forwarded here.
        CustomerApi.deletePrivateTag(context, staffId, appkey, tagId, queueSign, requestListener)

    }

    fun loadCustomPage(context: Context, brandId: String, staffId: String, appkey: String, tagType: Int, queueSign: Int,
                       requestListener: RequestCallback<Any>){
        // tagType is forwarded unchecked, with no range test in this layer.
        CustomerApi.queryTagByType(context, brandId, staffId, appkey, tagType, queueSign, requestListener)
    }

    fun updateTagName(context: Context, brandId: String, staffId: String, appkey: String, tagId: String,
                      customIdStr: String, tagName: String, queueSign: Int, requestListener: RequestCallback<Any>){
        CustomerApi.saveCustomTag(context, brandId, staffId, appkey, tagId, customIdStr, tagName, queueSign,
                requestListener)

    }

}
