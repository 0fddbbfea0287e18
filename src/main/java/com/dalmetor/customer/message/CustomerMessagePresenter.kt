/*
 * Sends customer, order, tag, message, marketing and report queries and routes each reply by its
 * request code. Every query passes a distinct request id together with this presenter as the
 * callback. onSuccess3 and onResponseCode branch on that id, parse the JSON reply into a ResultDto
 * wrapper through a Gson TypeToken, and pass the result on. Results go to the MemberListPanel when
 * the first constructor was used, and to CustomDtoCallback otherwise. The presenter also shares
 * state across calls: status (set through setStatus) and revisitType (stored before a revisit is
 * submitted) are both read later when replies arrive.
 */
package com.dalmetor.customer.message

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.OnActionListener
import com.dalmetor.comm.entity.CustomAtom
import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.comm.entity.MoneyInfo
import com.dalmetor.util.ListUtils
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.AiFaceArriveDto
import com.dalmetor.member.entity.MemberAtomBean
import com.dalmetor.smart.mass.entity.MassCountOrderBean
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yanzhenjie.nohttp.rest.Response
import org.json.JSONObject

/**
 * Implements RequestCallback<Any>, so this single object receives the replies for every request it
 * starts.
 */
class CustomerMessagePresenter : RequestCallback<Any> {

    /**
     * Nullable, but the first constructor dereferences it with !!, so passing null there throws.
     */
    private val context: Context?
    private var model: TagsRemoteApi? = null
    /**
     * Only the first constructor creates this. With the second constructor it stays null, so every
     * ui?.… call does nothing and replies fall back to listView where a branch offers one.
     */
    private var ui: MemberListPanel? = null
    private var listView: CustomDtoCallback? = null
    /**
     * Written by revisitCustomer and read when the reqCountCode reply arrives. It is never set to
     * null in this class, so the !! reads there only rely on its 0 default.
     */
    private var revisitType: Int? = 0
    private val jsBridge: LocalStorage?
    private var status: Int = 0
    /**
     * Captured by bindListViews so both reply callbacks can stop the pull-to-refresh and load-more
     * animations.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * These codes are distinct, and each one pairs a single query method below with one branch in
     * onSuccess3. Reusing a value would send replies to the wrong parser.
     */
    private val reqCustomCode = 0x11
    private val reqPageCode = 0x12
    private val reqCountCode = 0x13
    private val reqResultCode = 0x14
    private val reqSummaryCode = 0x15
    private val reqOrderCode = 0x16
    private val reqDetailCode = 0x17
    private val reqTotalCode = 0x18

    /**
     * Panel-backed setup. The panel receives this presenter, so it can call back into the query
     * methods.
     */
    constructor(context: Context?) {
        this.context = context
        model = TagsRemoteApi()
        ui = MemberListPanel(context!!, this)
        jsBridge = LocalStorage(context)
    }

    /**
     * Callback-backed setup with no panel. Only the customer-detail and revisit replies reach
     * iView.
     */
    constructor(context: Context?, iView: CustomDtoCallback) {
        this.context = context
        this.listView = iView
        jsBridge = LocalStorage(context)
        model = TagsRemoteApi()
    }

    /**
     * Intentionally empty, so request logging is ignored.
     */
    override fun logRequest(url: String?, body: String?, map: Map<String, Any>?, response: Response<Any>?) {}

    fun reload() { ui?.recordImInteraction() }

    /**
     * The panel is cleared before its reference is dropped. After this, every model?.… call sends
     * nothing, and replies find neither ui nor listView. queryPeriodReport is the exception
     * because it goes through CustomerApi directly.
     */
    fun release() {
        ui?.clearAll()
        model = null
        ui = null
        listView = null
    }

    fun requestCustomer(context: Context?, brandId: String?, customId: String?, staffId: String?, appKey: String?) {
        model?.queryCustomDetail(context, brandId, customId, staffId, appKey, reqCustomCode, this)
    }

    /**
     * Reads the identifiers from LocalStorage under fixed keys. Note the key "appkey" is
     * lowercase. Values that are absent are passed on unchanged.
     */
    fun sendCustomerMessage() {
        val brandId = jsBridge?.getItem("brandId")
        val customId = jsBridge?.getItem("customId")
        val staffId = jsBridge?.getItem("staffId")
        val appKey = jsBridge?.getItem("appkey")
        requestCustomer(context, brandId, customId, staffId, appKey)
    }

    fun loadOrderMessages(context: Context, brandId: String, staffId: String, storageId: String, appkey: String, orderIds: String, showLoading: Boolean) {
        model?.queryOrderIds(context, brandId, staffId, storageId, appkey, orderIds, showLoading, reqOrderCode, this)
    }

    fun queryTagRecords(context: Context, brandId: String, staffId: String, storeId: String, keyword: String, appkey: String, tagIdStr: String, tagType: Int, pageNum: Int, pageSize: Int, showLoading: Boolean) {
        model?.queryTagRecords(context, brandId, staffId, storeId, keyword, appkey, tagIdStr, tagType, pageNum, pageSize, showLoading, reqDetailCode, this)
    }

    fun queryMessageRecords(context: Context, brandId: String, appkey: String, msgId: String, consumeType: Int, pageIndex: Int, pageSize: Int, showLoading: Boolean) {
        model?.queryMessageRecords(context, brandId, appkey, msgId, consumeType, pageIndex, pageSize, showLoading, reqSummaryCode, this)
    }

    fun queryMarketingCustoms(context: Context, type: Int, appMktType: String, tabType: Int, msgId: String, consumeType: Int, tagIdStr: String, tagType: Int) {
        model?.queryMarketingCustoms(context, type, appMktType, tabType, msgId, consumeType, tagIdStr, tagType, status, reqResultCode, this)
    }

    /**
     * Uses the static CustomerApi rather than model, so it still sends a request after release.
     */
    fun queryPeriodReport(context: Context, statType: Int) {
        CustomerApi.queryPeriodReport(context, statType, reqTotalCode, this)
    }

    /**
     * Does nothing when msgOrders is null or empty. Otherwise it joins the entries with commas,
     * for example ["a","b","c"] gives "a,b,c". A leading empty entry is absorbed, so ["","b"]
     * gives "b".
     */
    fun requestOrderMessages(customDto: CustomDto) {
        if (customDto.msgOrders != null && customDto.msgOrders?.size != 0) {
            var tagStr = ""
            customDto.msgOrders?.let {
                for (tag in it) {
                    tagStr = if (tagStr == "") {
                        tag
                    } else {
                        "$tagStr,$tag"
                    }
                }
            }

            // Any missing context or stored value throws at this point. The identifiers come from
            // the same keys that sendCustomerMessage reads, plus "storageId".
            val currentContext = context!!
            val brandId = jsBridge?.getItem("brandId")!!
            val staffId = jsBridge?.getItem("staffId")!!
            val storageId = jsBridge?.getItem("storageId")!!
            val appKey = jsBridge?.getItem("appkey")!!
            loadOrderMessages(currentContext, brandId, staffId, storageId, appKey, tagStr, true)
        }
    }

    fun requestMarketing(context: Context, appMktType: String, tabType: Int, statType: Int, pageNum: Int, pageSize: Int, showLoading: Boolean) {
        model?.queryStorageReport(context, appMktType, tabType, statType, pageNum, pageSize, showLoading, reqPageCode, this)
    }

    fun revisitCustomer(context: Context, revisitType: Int, revisitContent: String, createType: Int) {
        // Kept so the success handler can report how the member was revisited. If two revisits
        // overlap, only the last type is reported for both.
        this.revisitType = revisitType
        model?.submitRevisitRecord(context, revisitType, revisitContent, createType, reqCountCode, this)
    }

    fun showMessageItem(mode: Int, msgId: String, tagId: Int, tagIdStr: String) {
        ui?.setMessage(mode, msgId, tagId, tagIdStr)
    }

    fun showPagedMessages(mode: Int, msgId: String, tagId: Int, tagIdStr: String, tagType: Int) {
        ui?.setMessageDetail(mode, msgId, tagId, tagIdStr, tagType)
    }

    fun updateCardViews(layout: LinearLayout?, messageCard: CardView?, goodsCard: CardView?, activityCard: CardView?) {
        ui?.bindActionViews(layout, messageCard, goodsCard, activityCard)
    }

    fun updateStatsText(visitorText: String?, resultText: String?) {
        ui?.setStatusLabels(visitorText, resultText)
    }

    /**
     * Throws when there is no panel, which happens with the second constructor or after release.
     */
    fun getCustomDtos(): List<CustomDto> = ui?.requireMemberList()!!

    /**
     * The refresh layout is stored here as well as in the panel, because the reply callbacks need
     * it.
     */
    fun bindListViews(refreshLayout: SmartRefreshLayout?, recyclerView: RecyclerView, imageView: ImageView, noMemberLayout: LinearLayout?, allPeopleText: TextView?, messagePeopleText: TextView?, appMktType: String) {
        this.refreshLayout = refreshLayout
        ui?.bindViews(refreshLayout, recyclerView, imageView, noMemberLayout, allPeopleText, messagePeopleText, appMktType)
    }

    /**
     * The stored status is sent with queryMarketingCustoms. It also decides how reqPageCode replies are
     * parsed: 8 means face-arrival records.
     */
    fun setStatus(scene: Int, status: Int) {
        // The panel is updated first. The stored copy is then used by the next marketing query and
        // the next reqPageCode reply.
        ui?.updateStatus(scene, status)
        this.status = status
    }

    fun getJsBridge() = jsBridge

    fun setPageListener(listener: OnActionListener?) { ui?.pageListener = listener }

    fun showTitle(status: Int, title: String, tabPosition: Int) {
        ui?.showTitle(status, title, tabPosition)
    }

    /**
     * Failure path. Refresh and load-more are always finished first. Only a failed page request
     * notifies the panel, and other request codes need nothing further.
     */
    override fun onResponseCode(requestId: Int, response: Response<Any>?) {
        refreshLayout?.apply {
            finishRefresh()
            finishLoadMore()
        }
        if (requestId == reqCustomCode) {
        } else if (requestId == reqPageCode) {
            ui?.onLoadFailed()
        }
    }

    /**
     * Success path. Each branch converts the response body to text and parses it with the generic
     * type that matches its request code. A null response becomes the text "null".
     */
    override fun onSuccess3(requestId: Int, response: Response<Any>?) {
        refreshLayout?.apply {
            finishRefresh()
            finishLoadMore()
        }

        if (requestId == reqCustomCode) {
            val responseBody = response?.get().toString()
            val jsonType = object : TypeToken<ResultDto<CustomDto>>() {}.type
            val resultDto = JsonUtil.getInstance().fromJson<ResultDto<CustomDto>>(responseBody, jsonType)
            // The customer-detail reply reaches listView only, so a panel-backed presenter ignores
            // it.
            resultDto?.resultObject?.let { listView?.showCustomInfo(it) }
        } else if (requestId == reqPageCode) {
            // Status 8 lists face-recognition arrivals, which are mapped onto CustomDto entries
            if (status == 8) {
                val responseBody = response?.get().toString()
                val jsonType = object : TypeToken<ResultDto<PaginationResult<AiFaceArriveDto>>>() {}.type
                val customPageResult = JsonUtil.getInstance().fromJson<ResultDto<PaginationResult<AiFaceArriveDto>>>(responseBody, jsonType)
                val pageResult = customPageResult?.resultObject
                // Face-arrival records are copied field by field into CustomDto/CustomAtom pairs,
                // keeping the server pagination. A null or empty results list produces an empty
                // page rather than skipping the update.
                if (ui != null && pageResult != null) {
                    val result = PaginationResult<CustomDto>()
                    result.pagination = pageResult.pagination
                    val dtoList = mutableListOf<CustomDto>()
                    val customList = pageResult.results
                    if (!ListUtils.isEmpty(customList) && customList != null) {
                        for (custom in customList) {
                            val customDto = CustomDto()
                            customDto.levelName = custom?.customGrade
                            val customBase = CustomAtom()
                            customBase.realName = custom?.customName
                            // A missing consumeTimes falls back to 0.
                            customBase.consumeCount = custom?.consumeTimes?.toInt() ?: 0
                            // An empty consumeMoney string becomes 0.0, and "12.5" becomes 12.5.
                            customBase.cumulativeMoney = MoneyInfo(custom?.consumeMoney?.takeIf { it != "" }?.toDouble() ?: 0.0)
                            customBase.headImgUrl = custom?.customFace
                            customBase.customId = custom?.customId
                            customBase.lastConsumeTime = custom?.lastConsumeTime
                            customBase.mobilePhone = custom?.customPhone
                            customDto.customAtom = customBase
                            dtoList.add(customDto)
                        }
                    }
                    result.results = dtoList
                    // Face-arrival pages carry no receivable-message count, so 0 is passed.
                    ui?.showMemberPage(result, 0)
                }
            } else {
                val responseBody = response?.get().toString()
                val jsonType = object : TypeToken<ResultDto<MemberAtomBean<CustomDto>>>() {}.type
                val customPageResult = JsonUtil.getInstance().fromJson<ResultDto<MemberAtomBean<CustomDto>>>(responseBody, jsonType)
                val pageResult = customPageResult.resultObject
                if (ui != null && pageResult?.result != null) {
                    // Normal member pages pass on the server's canReceiveMsgNum together with the
                    // list.
                    ui?.showMemberPage(pageResult.result!!, pageResult.canReceiveMsgNum)
                }
            }
        } else if (requestId == reqCountCode) {
            // The panel takes priority. listView is told only when no panel exists, and both
            // receive the revisit type stored before the submit.
            if (ui != null) {
                ui?.onRevisitSuccess(revisitType!!)
            } else {
                listView?.onStepFinished(revisitType!!)
            }
        } else if (requestId == reqResultCode) {
            val responseBody = response?.get().toString()
            val jsonType = object : TypeToken<ResultDto<PaginationResult<CustomDto>>>() {}.type
            val customPageResult = JsonUtil.getInstance().fromJson<ResultDto<PaginationResult<CustomDto>>>(responseBody, jsonType)
            // Only the customer list is forwarded, and the pagination in this reply is not used.
            if (ui != null) {
                val customList = customPageResult?.resultObject?.results
                if (customList != null) {
                    ui?.showMarketingCustomers(customList)
                }
            }
        } else if (requestId == reqSummaryCode) {
            val responseBody = response?.get().toString()
            val jsonType = object : TypeToken<ResultDto<PaginationResult<CustomDto>>>() {}.type
            val customPageResult = JsonUtil.getInstance().fromJson<ResultDto<PaginationResult<CustomDto>>>(responseBody, jsonType)
            val pageResult = customPageResult.resultObject
            // Summary replies are shown as a member page with a receivable count of 0, the same
            // handling as the reqDetailCode branch.
            ui?.showMemberPage(pageResult!!, 0)
        } else if (requestId == reqOrderCode) {
            val responseBody = response?.get().toString()
            val jsonType = object : TypeToken<ResultDto<List<MassCountOrderBean>>>() {}.type
            val customPageResult = JsonUtil.getInstance().fromJson<ResultDto<List<MassCountOrderBean>>>(responseBody, jsonType)
            // The order-count list is passed whole to the panel.
            ui?.showOrderCounts(customPageResult.resultObject!!)
        } else if (requestId == reqDetailCode) {
            val responseBody = response?.get().toString()
            val jsonType = object : TypeToken<ResultDto<PaginationResult<CustomDto>>>() {}.type
            val customPageResult = JsonUtil.getInstance().fromJson<ResultDto<PaginationResult<CustomDto>>>(responseBody, jsonType)
            val pageResult = customPageResult.resultObject
            ui?.showMemberPage(pageResult!!, 0)
        } else if (requestId == reqTotalCode) {
            val responseBody = response?.get().toString()
            val jsonType = object : TypeToken<ResultDto<Any>>() {}.type
            val customPageResult = JsonUtil.getInstance().fromJson<ResultDto<Any>>(responseBody, jsonType)
            val pageResult = customPageResult.resultObject
            if (pageResult != null) {
                // The untyped result is serialised again and reloaded as a JSONObject, so its two
                // fields can be read by name whatever concrete type Gson produced.
                val string = JsonUtil.getInstance().toJson(pageResult)
                val jsonObject = JSONObject(string)
                var totalNum = "0"
                var canReceiveMsgNum = "0"
                try {
                    // A missing field throws inside the try block, so the value keeps its "0"
                    // default. An empty string stays empty. For example, {"totalNum":"120"} yields
                    // "120" and "0".
                    totalNum = if (jsonObject.getString("totalNum") == "") "" else jsonObject.getString("totalNum")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    canReceiveMsgNum = if (jsonObject.getString("canReceiveMsgNum") == "") "" else jsonObject.getString("canReceiveMsgNum")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Both counts are shown together, even when one of them fell back to its default.
                ui?.showReceiveCount(totalNum, canReceiveMsgNum)
            }
        }
    }
}
