/*
 * Shows the activity prices of the SKUs of one product, identified by the spuId intent extra.
 * onCreate sets fixed column headings, prepares the list and sends the price request with request
 * code 0. The response comes back through onSuccess3, which parses it with a Gson TypeToken and
 * collects the SKUs of every type 7 activity entry into skuList. It then binds skuList to the
 * RecyclerView through MarkDetailSkuAdapter. onDestroy clears and drops the list.
 */
package com.dalmetor.smart.commodity.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.dalmetor.R
import com.dalmetor.adapter3.MarkDetailSkuAdapter
import com.dalmetor.bridge.request.CommodityRequests
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.smart.commodity.entity.MarkDetailBean
import com.yanzhenjie.nohttp.rest.Response

class MarketingDetailsActivity: BaseActivity() {
    private var recyclerView: RecyclerView? = null
    private var adapter: MarkDetailSkuAdapter? = null
    private var localStorage: LocalStorage? = null
    /**
     * Stays empty when the intent has no spuId; the request is still sent with the empty value.
     */
    private var spuId =""
    /**
     * Null until a successful response fills it; bindAdapter dereferences it with !!.
     */
    private var skuList: MutableList<MarkDetailBean.MarkDetailBeanResult.SkuBackDto>? = null
    private var skuCodeTv: TextView?=null
    private var skuColorTv: TextView?=null
    private var skuSizeTv: TextView?=null
    private var skuPriceTv: TextView?=null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketing_details)
        skuCodeTv = findViewById(R.id.sku_code_tv)
        skuColorTv = findViewById(R.id.sku_color_tv)
        skuSizeTv = findViewById(R.id.sku_size_tv)
        skuPriceTv = findViewById(R.id.sku_price_tv)
        recyclerView = findViewById(R.id.rc_order)
        skuCodeTv?.text="SKU编码"
        skuColorTv?.text="颜色"
        skuSizeTv?.text="尺码"
        skuPriceTv?.text="活动价"
        val layoutManager = LinearLayoutManager(this)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        spuId = intent?.getStringExtra("spuId")?:""
        localStorage = LocalStorage(this@MarketingDetailsActivity)
        loadDetail()
    }
    override fun getPageName(): String {
        return "活动价格"
    }

    private fun loadDetail() {
        // The 0 is the what value that onSuccess3 checks before handling the response.
        CommodityRequests.queryActivityPrice(this, localStorage, spuId, 0, this)
    }

    private fun bindAdapter() {
        // Each call builds a new adapter and replaces the one set earlier.
        adapter = MarkDetailSkuAdapter(this@MarketingDetailsActivity, R.layout.item_marketing_details, skuList!!)
        recyclerView?.adapter = adapter
    }

    override fun onResponseCode(what: Int, response: Response<*>?) {
        super.onResponseCode(what, response)
    }

    /**
     * 请求成功后的回调
     */
    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)
        if(what == 0){
            try {
                // The body must be a String; any other payload throws a cast exception, which the
                // catch below only prints.
                val body = response?.get() as String

                    val token: MarketingDetailsActivity.MarkDetailTypeToken = MarketingDetailsActivity.MarkDetailTypeToken()
                    // A null parse result skips everything, so the list stays as it was.
                    val dto: ResultDto<*>? = JsonUtil.getInstance().fromJson(body, token.type)
                    if (dto != null) {
                        val sResultObject = (dto as ResultDto<MarkDetailBean>).resultObject as MarkDetailBean
                        // A missing or empty activityInDtos returns early, leaving the list and
                        // the adapter untouched.
                        if (sResultObject?.activityInDtos == null || sResultObject.activityInDtos?.size == 0) {
                            return
                        }
                        val sList = sResultObject.activityInDtos
                        var resultBean: MarkDetailBean.MarkDetailBeanResult
                        // Each response starts from a fresh list instead of appending to earlier
                        // data.
                        skuList = arrayListOf()

                        if (sList != null) {
                            for (mSkuBack  in sList) {
                                if (mSkuBack == null) continue
                                resultBean=mSkuBack
                                // Only type 7 entries with a non-empty SKU list add rows. Example:
                                // entries of type 7 with 3 SKUs, type 5 with 2, and type 7 with 1
                                // give 4 rows. bindAdapter runs after each entry that adds rows,
                                // so the last call shows all of them.
                                if(resultBean.type == 7&&resultBean.skuBackDtoList!=null){
                                    if(resultBean.skuBackDtoList?.size!=0){
                                        if(skuList!=null){
                                            skuList!!.addAll(resultBean!!.skuBackDtoList!!)
                                        }
                                        bindAdapter()
                                    }
                                }
                            }

                        }

                    }

            } catch (e: Exception) {
                // A parse or cast failure is only logged, and the screen keeps whatever it showed
                // before.
                e.printStackTrace()
            }
        }
    }

    /**
     * A named subclass is needed because TypeToken captures the generic argument through
     * subclassing, which lets the parser build the nested MarkDetailBean.
     */
    class MarkDetailTypeToken : TypeToken<ResultDto<MarkDetailBean>>() {}

    override fun onDestroy() {
        super.onDestroy()
        // The list is cleared before its reference is dropped.
        skuList?.clear()
        skuList = null
    }

}
