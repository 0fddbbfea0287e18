/*
 * Wraps remote queries for customers, messages, orders, revisits, storage reports and tag records
 * behind one object with no state. Each method hands every argument, in the same order, to a
 * static request function on CustomerApi or ApiRequests. Callers supply a Context, the request
 * fields, a queueSign and a RequestCallback. The callback is passed on untouched, so any result or
 * failure reaches the caller only through it. No method checks or changes its input, and nothing
 * is kept between calls, so one instance works the same as any other.
 */
package com.dalmetor.customer.message

import android.content.Context
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.net.ApiRequests

/**
 * Has no fields, so one shared instance behaves like a fresh one, and its methods may be called in
 * any order.
 */
class TagsRemoteApi {
    /**
     * Forwards to CustomerApi.queryMarketingCustoms.
     */
    fun queryMarketingCustoms(
            context: Context,
            type: Int,
            appMktType: String,
            tabType: Int,
            msgId: String,
            consumeType: Int,
            tagIdStr: String,
            tagType: Int,
            statType: Int,
            queueSign: Int,
            requestListener: RequestCallback<Any>) {
        // Argument order must match CustomerApi.queryMarketingCustoms exactly, because several
        // neighbouring parameters share a type (Int or String) and a swap would still compile.
        CustomerApi.queryMarketingCustoms(
                context,
                type,
                appMktType,
                tabType,
                msgId,
                consumeType,
                tagIdStr,
                tagType,
                statType,
                queueSign,
                requestListener)
    }

    /**
     * Forwards to ApiRequests.queryMessageRecords.
     */
    fun queryMessageRecords(
            context: Context,
            brandId: String,
            appkey: String,
            msgId: String,
            consumeType: Int,
            pageIndex: Int,
            pageSize: Int,
            showLoading: Boolean,
            queueSign: Int,
            requestListener: RequestCallback<Any>) {
        // pageIndex and pageSize go through as given, and paging and the showLoading flag are left
        // to ApiRequests.
        ApiRequests.queryMessageRecords(
                context,
                brandId,
                appkey,
                msgId,
                consumeType,
                pageIndex,
                pageSize,
                showLoading,
                queueSign,
                requestListener)
    }

    /**
     * Forwards to ApiRequests.queryOrderIds.
     */
    fun queryOrderIds(
            context: Context,
            brandId: String,
            staffId: String,
            storageId: String,
            appkey: String,
            orderIds: String,
            showLoading: Boolean,
            queueSign: Int,
            requestListener: RequestCallback<Any>) {
        ApiRequests.queryOrderIds(context,
                brandId,
                staffId,
                storageId,
                appkey,
                orderIds,
                showLoading,
                queueSign,
                requestListener)
    }

    /**
     * Forwards to CustomerApi.queryCustomDetail. It is the only method here whose context and
     * string parameters are nullable, and nulls are passed on unchecked, so any null handling
     * rests with CustomerApi.
     */
    fun queryCustomDetail(
            context: Context?,
            brandId: String?,
            customId: String?,
            staffId: String?,
            appkey: String?,
            queueSign: Int,
            listener: RequestCallback<Any>) {
        CustomerApi.queryCustomDetail(
                context,
                brandId,
                customId,
                staffId,
                appkey,
                queueSign,
                listener)
    }

    /**
     * Forwards to ApiRequests.submitRevisitRecord.
     */
    fun submitRevisitRecord(
            context: Context,
            revisitType: Int,
            revisitContent: String,
            createType: Int,
            queueSign: Int,
            requestListener: RequestCallback<Any>) {
        // revisitType and createType pass through as plain Ints, and no value range is checked
        // here.
        ApiRequests.submitRevisitRecord(
                context,
                revisitType,
                revisitContent,
                createType,
                queueSign,
                requestListener)
    }

    /**
     * Forwards to CustomerApi.queryStorageReport, passing pageNum, pageSize and showLoading
     * unchanged.
     */
    fun queryStorageReport(
            context: Context,
            appMktType: String,
            tabType: Int,
            statType: Int,
            pageNum: Int,
            pageSize: Int,
            showLoading: Boolean,
            queueSign: Int,
            requestListener: RequestCallback<Any>) {
        CustomerApi.queryStorageReport(
                context,
                appMktType,
                tabType,
                statType,
                pageNum,
                pageSize,
                showLoading,
                queueSign,
                requestListener)
    }

    /**
     * Forwards to CustomerApi.queryTagRecords.
     */
    fun queryTagRecords(
            context: Context,
            brandId: String,
            staffId: String,
            storeId: String,
            keyword: String,
            appkey: String,
            tagIdStr: String,
            tagType: Int,
            pageNum: Int,
            pageSize: Int,
            showLoading: Boolean,
            queueSign: Int,
            requestListener: RequestCallback<Any>) {
        // With thirteen arguments this is the longest forward. brandId, staffId, storeId, keyword,
        // appkey and tagIdStr are all Strings, so their positions must line up with
        // CustomerApi.queryTagRecords.
        CustomerApi.queryTagRecords(
                context,
                brandId,
                staffId,
                storeId,
                keyword,
                appkey,
                tagIdStr,
                tagType,
                pageNum,
                pageSize,
                showLoading,
                queueSign,
                requestListener)
    }
}
