package com.dalmetor.customer.message

import android.content.Context
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.net.ApiRequests

/**
 * Each method forwards its arguments unchanged and in declared order to one CustomerApi or
 * ApiRequests call. The result reaches the caller only through the given RequestCallback.
 */
class TagsRemoteApi {
    /**
     * Forwards to CustomerApi.queryMarketingStats.
     */
    fun sendMarketingTag(
            context: Context,
            type: Int,
            AppMktType: String,
            sendTime: Int,
            msgId: String,
            status: Int,
            tagIdStr: String,
            offset: Int,
            limit: Int,
            isError: Int,
            requestListener: RequestCallback<Any>) {
        CustomerApi.queryMarketingStats(
                context,
                type,
                AppMktType,
                sendTime,
                msgId,
                status,
                tagIdStr,
                offset,
                limit,
                isError,
                requestListener)
    }

    /**
     * Forwards to ApiRequests.queryMessageRecords; status is passed as a Boolean here.
     */
    fun updateTagsBrand(
            context: Context,
            brandId: String,
            appkey: String,
            msgId: String,
            type: Int,
            offset: Int,
            limit: Int,
            status: Boolean,
            sendWay: Int,
            requestListener: RequestCallback<Any>) {
        ApiRequests.queryMessageRecords(
                context,
                brandId,
                appkey,
                msgId,
                type,
                offset,
                limit,
                status,
                sendWay,
                requestListener)
    }

    /**
     * Forwards to ApiRequests.queryOrderIds, which takes offset but no limit.
     */
    fun updateTagsStorage(
            context: Context,
            brandId: String,
            staffId: String,
            storageId: String,
            appkey: String,
            orderIds: String,
            status: Boolean,
            offset: Int,
            requestListener: RequestCallback<Any>) {
        ApiRequests.queryOrderIds(context,
                brandId,
                staffId,
                storageId,
                appkey,
                orderIds,
                status,
                offset,
                requestListener)
    }

    /**
     * The only method accepting nullable context and ids. They are passed to
     * CustomerApi.queryCustomDetail without checks.
     */
    fun sendTagsAction(
            context: Context?,
            brandId: String?,
            staffId: String?,
            storageId: String?,
            appkey: String?,
            type: Int,
            listener: RequestCallback<Any>) {
        CustomerApi.queryCustomDetail(
                context,
                brandId,
                staffId,
                storageId,
                appkey,
                type,
                listener)
    }

    /**
     * Forwards to ApiRequests.submitRevisitRecord, with tagsId as the first value.
     */
    fun sendRevisitContent(
            context: Context,
            tagsId: Int,
            revisitContent: String,
            sendStatus: Int,
            way: Int,
            requestListener: RequestCallback<Any>) {
        ApiRequests.submitRevisitRecord(
                context,
                tagsId,
                revisitContent,
                sendStatus,
                way,
                requestListener)
    }

    /**
     * Forwards to CustomerApi.queryStorageReport.
     */
    fun sendTagsCustom(
            context: Context,
            AppMktType: String,
            offset: Int,
            limit: Int,
            total: Int,
            taskId: Int,
            item: Boolean,
            status: Int,
            requestListener: RequestCallback<Any>) {
        CustomerApi.queryStorageReport(
                context,
                AppMktType,
                offset,
                limit,
                total,
                taskId,
                item,
                status,
                requestListener)
    }

    /**
     * Forwards to CustomerApi.queryTagRecords; taskId is a Boolean here and passed as is.
     */
    fun updateTagsStore(
            context: Context,
            brandId: String,
            staffId: String,
            storageId: String,
            storeId: String,
            appkey: String,
            tagIdStr: String,
            offset: Int,
            limit: Int,
            total: Int,
            taskId: Boolean,
            success: Int,
            requestListener: RequestCallback<Any>) {
        CustomerApi.queryTagRecords(
                context,
                brandId,
                staffId,
                storageId,
                storeId,
                appkey,
                tagIdStr,
                offset,
                limit,
                total,
                taskId,
                success,
                requestListener)
    }
}
