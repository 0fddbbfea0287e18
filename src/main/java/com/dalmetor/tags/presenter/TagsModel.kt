package com.dalmetor.tags.presenter

import android.content.Context

import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.core.callback.RequestCallback

class TagsModel{

    /**
     * parser is passed to CustomerApi unchanged; the presenter puts its request code here and gets
     * it back as what in onSuccess3.
     */
    fun loadTag(context: Context, staffId: String, appkey: String, tagId: String, parser: Int, requestListener: RequestCallback<Any>){
        CustomerApi.queryTagRelations(context, staffId, appkey, tagId, parser, requestListener)

    }

    fun loadCustomPage(context: Context, brandId: String, staffId: String, appkey: String, pageIndex: Int, parser: Int,
                       requestListener: RequestCallback<Any>){
        CustomerApi.queryTagByType(context, brandId, staffId, appkey, pageIndex, parser, requestListener)
    }

    /**
     * index plays the same role as parser in the other calls.
     */
    fun updateTagName(context: Context, brandId: String, staffId: String, appkey: String, tagId: String,
                      customIdStr: String, TagName: String, index: Int, requestListener: RequestCallback<Any>){
        CustomerApi.saveCustomTag(context, brandId, staffId, appkey, tagId, customIdStr, TagName, index,
                requestListener)

    }

}
