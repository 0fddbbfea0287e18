/*
 * Drives the counting-order screen. Its load methods call CountingOrderModel with this presenter
 * as the callback and one of four request codes. onSuccess uses that code to parse the JSON body
 * with Gson and hand the result to CountingOrderView. Paging state in pageNumber, totalPages and
 * loadingMore is set by loadOrders and the list response. showPopup builds a bottom popup lazily,
 * and its getters and setter act only while it is showing.
 */
package com.dalmetor.feature.counting.mvp

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.EntMenuFunctionDto
import com.dalmetor.util.DateFormatUtils
import com.dalmetor.util.ScreenUtils
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.smart.countingOrder.activity.CountingOrderActivity
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.CountingOrderDto
import com.google.gson.reflect.TypeToken
import com.yanzhenjie.nohttp.rest.Response

// 盘点单页面的Presenter
internal class CountingOrderPresenter(
    private val context: Context,
    iView: CountingOrderView
) : RequestCallback<Any> {
    private val model: CountingOrderModel = CountingOrderModelImpl(context)
    private val view: CountingOrderView = iView
    private val storage = LocalStorage(context)
    /**
     * Read once in init. showPopup always displays this cached name, so a storage change made
     * after construction does not appear.
     */
    private var storageName: String?

    private var dateText: TextView? = null
    private var storageText: TextView? = null
    private var blindText: TextView? = null
    /**
     * Page last requested, 1-based. hasMorePages compares it with totalPages, e.g. page 3 of 5
     * means more remain.
     */
    private var pageNumber = 1
    /**
     * Zero until the first list response arrives, so hasMorePages is false before any page loads.
     */
    private var totalPages = 0
    /**
     * Records whether the pending list request was a load-more, which onSuccess checks before
     * inserting the extra row.
     */
    private var loadingMore = false
    private var blindEnabled: Boolean? = null
    private var popupWindow: android.widget.PopupWindow? = null

    /**
     * Each request passes one of these codes to the model, and onSuccess routes the response by
     * it.
     */
    private val orderListCode = 273
    private val orderDetailCode = 274
    private val blindCode = 275
    private val menuCode = 276

    init {
        this.storageName = storage.getItem("storageName")
    }

    fun loadOrderByDate(date: String) {
        model.fetchOrderByDate(date, orderDetailCode, this)
    }

    /**
     * Returns true only if it actually closed a visible popup, so the caller can tell whether
     * anything happened.
     */
    fun dismissPopup(): Boolean {
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                return true
            }
        }
        return false
    }

    fun loadBlindSetting() {
        model.fetchBlindSetting(blindCode, this)
    }

    /**
     * Returns the popup field only while the popup is visible; getSelectedStorage follows the same
     * rule. Both return an empty string otherwise.
     */
    fun getSelectedDate(): String {
        popupWindow?.let {
            if (it.isShowing) {
                return dateText?.text.toString()
            }
        }
        return ""
    }

    fun resetPage() {
        pageNumber = 1
    }

    fun hasMorePages(): Boolean {
        return pageNumber < totalPages
    }

    fun loadMenus() {
        model.fetchMenus(menuCode, this)
    }

    fun setSelectedDate(date: String) {
        popupWindow?.let {
            if (it.isShowing) {
                dateText?.text = date
            }
        }
    }

    fun getSelectedStorage(): String {
        popupWindow?.let {
            if (it.isShowing) {
                return storageText?.text.toString()
            }
        }
        return ""
    }

    /**
     * Load-more advances the page before requesting, e.g. 2 becomes 3; a fresh load resets it to
     * 1. Page size is always 20.
     */
    fun loadOrders(loadMore: Boolean) {
        loadingMore = loadMore
        if (loadMore) {
            pageNumber++
        } else {
            pageNumber = 1
        }
        model.fetchOrderPage(orderListCode, pageNumber, 20, this)
    }

    fun showPopup(activity: CountingOrderActivity) {
        // Views are inflated and the PopupWindow created only on the first call; later calls reuse
        // them and just refresh the texts.
        if (popupWindow == null) {
            val contentView = android.view.View.inflate(activity, R.layout.counting_order_add_pop, null)
            dateText = contentView.findViewById(R.id.counting_order_pop_date)
            storageText = contentView.findViewById(R.id.counting_order_pop_storage)
            // 范围控件只做查找，不在此处填值
            val rangeText: TextView = contentView.findViewById(R.id.counting_order_pop_range)
            blindText = contentView.findViewById(R.id.counting_order_pop_blind)
            contentView.findViewById<RelativeLayout>(R.id.counting_order_select_date).setOnClickListener(activity)
            contentView.findViewById<Button>(R.id.pop_submit_btn).setOnClickListener(activity)
            contentView.findViewById<ImageView>(R.id.counting_order_pop_close).setOnClickListener(activity)
            // -1 is MATCH_PARENT width and -2 WRAP_CONTENT height, and true makes the popup
            // focusable.
            popupWindow = android.widget.PopupWindow(contentView, -1, -2, true)
        }

        // Reset on every show: the date to yesterday in yyyy-MM-dd, and the storage to the cached
        // name.
        dateText?.text = DateFormatUtils.yesterdayString("yyyy-MM-dd")
        storageText?.text = storageName
        // Shows 是 only when blindEnabled is true; both false and a not-yet-loaded null show 否.
        blindText?.text = blindEnabled?.let { if (it) "是" else "否" } ?: "否"

        popupWindow?.apply {
            isOutsideTouchable = true
            // Overrides the wrap-content height with three quarters of the screen, e.g. 1920 px
            // gives 1440.
            height = ScreenUtils.getScreenHeight(activity).times(3).div(4)
            animationStyle = R.style.dialogWindowAnim
            val activityWindow = activity.window
            val layoutParams = activityWindow.attributes
            // The listener holds the same LayoutParams dimmed to 0.7 here, so dismissal restores
            // the activity window's alpha.
            setOnDismissListener(PopupDismissListener(layoutParams, activity))
            layoutParams.alpha = 0.7f
            activityWindow.attributes = layoutParams
            showAtLocation(activityWindow.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    override fun onResponseCode(code: Int, response: Response<Any>?) {
        if (context is BaseActivity) {
            (context as BaseActivity).onResponseCode(code, response)
        }
    }

    /**
     * Each branch parses the response's string form with Gson. A TypeToken subclass keeps the
     * generic ResultDto type.
     */
    override fun onSuccess(code: Int, response: Response<Any>?) {
        when (code) {
            orderListCode -> {
                val result = JsonUtil.getGson().fromJson<ResultDto<CountingOrderDto>>(
                    response?.get().toString(), OrderListResultType().type
                )
                val page = result.resultObject
                totalPages = page.pagination.totalPage
                val orders = page.results
                // Only on a fresh load: if at least two orders exist and the first has billStatus
                // 1, CountingOrderBean(1) is inserted at index 1. For example, [A, B, C] becomes
                // [A, new, B, C].
                if (!loadingMore && orders.size >= 2 && orders[0].billStatus == 1) {
                    orders.add(1, CountingOrderBean(1))
                }
                view.showOrders(orders)
            }

            orderDetailCode -> {
                val result = JsonUtil.getGson().fromJson<ResultDto<CountingOrderBean>>(
                    response?.get().toString(), OrderDetailResultType().type
                )
                view.showOrderDetail(result.resultObject)
            }

            blindCode -> {
                val result = JsonUtil.getGson().fromJson<ResultDto<Boolean>>(
                    response?.get().toString(), BlindResultType().type
                )
                val blind = result.resultObject
                // Cached for the popup text, and also persisted under countingOrderBlind as the
                // string true or false.
                blindEnabled = blind
                storage.setItem("countingOrderBlind", blind.toString())
            }

            menuCode -> {
                val result = JsonUtil.getGson().fromJson<ResultDto<List<EntMenuFunctionDto>>>(
                    response?.get().toString(), MenuResultType().type
                )
                view.showMenus(result.resultObject)
            }
        }
    }

    override fun logRequest(url: String?, method: String?, params: Map<String, Any?>?, response: Response<Any>?) {
    }

    /**
     * Undoes the dimming from showPopup by writing alpha 1.0 back to the activity window.
     */
    private class PopupDismissListener(
        private val params: WindowManager.LayoutParams,
        private val activity: CountingOrderActivity
    ) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            params.alpha = 1.0f
            activity.window.attributes = params
        }
    }

    private class OrderListResultType : TypeToken<ResultDto<CountingOrderDto>>()

    private class OrderDetailResultType : TypeToken<ResultDto<CountingOrderBean>>()

    private class BlindResultType : TypeToken<ResultDto<Boolean>>()

    private class MenuResultType : TypeToken<ResultDto<List<EntMenuFunctionDto>>>()
}
