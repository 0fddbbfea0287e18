/*
 * Builds the refund confirmation screen for a cart. The cart arrives as JSON in the "str" intent
 * extra and becomes CartItem rows for the list, plus two refund-goods lists serialized to JSON.
 * After that, three requests run. Code 0 queries refund prices and stores mlingPrice and
 * canRefundMoney in fields. Code 2 loads refund reasons into the adapter. Code 1, sent from the
 * confirm button with those stored values, returns an order that opens ShopCartRefundTypeActivity
 * and closes this page. The order that matters is parse, then prepareSkuArray, then setupView, so
 * the JSON and adapter exist before any reply is handled.
 */
package com.dalmetor.smart.shop.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmetor.R
import com.dalmetor.api.request.ApiRequests
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.BalanceInfo
import com.dalmetor.comm.entity.db.CartItem
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.module.shop.adapter.ShopCartRefundAdapter
import com.dalmetor.smart.shop.entity.ReasonInfo
import com.dalmetor.smart.shop.entity.RefundGoodsDtos
import com.dalmetor.smart.shop.entity.RefundShopPriceInfo
import com.dalmetor.smart.shop.entity.ShopOrderInfo
import com.dalmetor.util.ListUtils
import com.dalmetor.util.ToastUtils2
import com.yanzhenjie.nohttp.rest.Response
import com.google.gson.reflect.TypeToken
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 确认退款页
 */
class ShopCartRefundActivity : BaseActivity() {
    /**
     * Null when parsing the extra gives nothing; then prepareSkuArray skips everything, so no
     * list, no price query and no button listener are set up.
     */
    private var balanceInfo: BalanceInfo? = null
    private var adapter: ShopCartRefundAdapter? = null
    private var reasonInfo: ReasonInfo? = null
    private var sureButton: Button? = null
    private var recyclerView: RecyclerView? = null
    private var totalText: TextView? = null
    private var mlingPriceText: TextView? = null
    private var mlingLayout: LinearLayout? = null

    /**
     * One entry per sku map, in the order of skuArr; this is the list the adapter shows.
     */
    private var cartItems: MutableList<CartItem> = ArrayList()
    private var balanceJson: String? = ""

    /**
     * Goods as sent to submitRefund, carrying unique codes when an item has them.
     */
    private var refundGoods: MutableList<RefundGoodsDtos> = ArrayList()
    /**
     * Goods as sent to the price query, each with a line total instead of a unit price.
     */
    private var refundGoodsWithPrice: MutableList<RefundGoodsDtos> = ArrayList()

    private var refundGoodsJson: String? = ""
    private var refundGoodsWithPriceJson: String = ""

    /**
     * 会员退款米令
     */
    private var mlingPrice: String = "0"

    /**
     * 会员实付总价
     */
    private var canRefundMoney: String = ""

    /**
     * Only delegates to the base class; nothing here depends on it.
     */
    override fun onResponseCode(what: Int, response: Response<*>) {
        super.onResponseCode(what, response)
    }

    /**
     * The request codes are 0 for the price result of queryRefundGoodsPrices, 1 for the submitRefund
     * result and 2 for the refund reason list.
     */
    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)
        when (what) {
            0 -> {
                // The body is cast to String, so a non-string body throws ClassCastException here.
                val refundPriceJson = JsonUtil.getInstance().fromJsonType<ResultDto<RefundShopPriceInfo>>(response?.get() as String,
                    object : TypeToken<ResultDto<RefundShopPriceInfo>>() {
                    }.type
                )
                val refundShopPriceInfo = refundPriceJson.resultObject
                if (refundShopPriceInfo?.refundMoneyDto != null) {
                    mlingLayout?.visibility = View.VISIBLE
                    // Throws if the server sends refundMoneyDto without mlingPrice.
                    mlingPrice = refundShopPriceInfo.refundMoneyDto?.mlingPrice!!
                    mlingPriceText?.text = "¥ " + mlingPrice
                    // Fallback order is canRefundMoney, then canRefundTotalMoney, then the balance
                    // sum passed through StringUtils.doubleFormat with 2.
                    canRefundMoney = if (refundShopPriceInfo.refundMoneyDto!!.canRefundMoney != null) {
                        refundShopPriceInfo.refundMoneyDto!!.canRefundMoney.toString()
                    } else if (refundShopPriceInfo.refundMoneyDto!!.canRefundTotalMoney != null) {
                        refundShopPriceInfo.refundMoneyDto!!.canRefundTotalMoney.toString()
                    } else {
                        StringUtils.doubleFormat(2, balanceInfo?.sum.toString())
                    }
                    try {
                        // Hides the row when the amount is zero; a non-numeric mlingPrice throws
                        // NumberFormatException, which is caught, so the row stays visible.
                        if (mlingPrice.toDouble() == 0.0) mlingLayout?.visibility = View.INVISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // mlingPrice and canRefundMoney keep their earlier values here, so on a first
                    // reply the total shows "" and submit falls back to the balance sum.
                    mlingLayout?.visibility = View.INVISIBLE
                    mlingPriceText?.text = "¥ 0.00"
                }
                // Shown without the "¥ " prefix that the mling amount gets.
                totalText?.text = canRefundMoney
            }
            1 -> {
                val shopOrderJson = JsonUtil.getInstance().fromJsonType<ResultDto<ShopOrderInfo>>(response?.get() as String,
                    object : TypeToken<ResultDto<com.dalmetor.smart.shop.entity.ShopOrderInfo>>() {
                    }.type
                )
                // A reply with no resultObject does nothing, leaving the user on this page.
                if (shopOrderJson != null) {
                    shopOrderJson.run {
                        if (shopOrderJson.resultObject != null) {
                            val orderPrice = shopOrderJson.resultObject!!.orderPrice
                            val orderId = shopOrderJson!!.resultObject!!.orderId
                            // Both !! throw if the order lacks a price or id; mlingPrice is the
                            // value stored by the code-0 reply.
                            val extras = arrayOf("orderPrice" to orderPrice!!,"orderId" to orderId!!,"mlingPrice" to mlingPrice)
                            AnkoInternals.internalStartActivity(this@ShopCartRefundActivity, ShopCartRefundTypeActivity::class.java, extras)
                            // Closes this page so going back does not return to an already
                            // submitted refund.
                            finish()
                        }
                    }
                }
            }
            2 -> {
                // Parsed with a List TypeToken while the declared type is MutableList.
                val reasonInfoListJson = JsonUtil.getInstance().fromJsonType<ResultDto<MutableList<ReasonInfo>>>(response?.get() as String,
                    object : TypeToken<ResultDto<List<ReasonInfo>>>() {
                    }.type
                )
                // If the cart was empty no adapter was created, and the reasons are dropped.
                if (adapter != null) {
                    val list = reasonInfoListJson.resultObject
                    if (list != null) {
                        adapter?.setData(list)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_cart_return)
        initView()

        // A missing extra reaches the parser as the text "null" through the string template.
        balanceJson = intent.getStringExtra("str")
        balanceInfo = JsonUtil.getInstance().fromJson<BalanceInfo>("$balanceJson", BalanceInfo::class.java)

        //处理购物车条目数据
        prepareSkuArray()
        // Called after prepareSkuArray so the adapter already exists when the code-2 reply comes
        // back.
        requestRefundReasons()
    }

    private fun requestRefundReasons() {
        //请求退款原因
        ApiRequests.queryRefundReasonList(this, 2, 2, this)
    }

    private fun initView() {
        recyclerView = findViewById(R.id.rv)
        totalText = findViewById(R.id.tv_total)
        mlingPriceText = findViewById(R.id.mling_price)
        sureButton = findViewById(R.id.btn_sure)
        mlingLayout = findViewById(R.id.mling_layout)
    }

    override fun getPageName(): String {
        return "确认退款"
    }

    private fun setupView() {
        if (!ListUtils.isEmpty(cartItems)) {
            // balanceInfo is non-null here because setupView is only called inside
            // prepareSkuArray's non-null branch.
            adapter = ShopCartRefundAdapter(this, cartItems,balanceInfo!!)
            recyclerView?.layoutManager = LinearLayoutManager(this)
            recyclerView?.adapter = adapter
        }

        //查询退款商品金额
        val type = 0
        // The price query is sent even when the cart is empty and no adapter was built.
        commitRefundInfo(type)

        //提交退款
        sureButton?.setOnClickListener {
            // The reason is read when the button is clicked; with no adapter this is null and only
            // the toast is shown.
            reasonInfo = adapter?.getSelectedReason()
            if (reasonInfo == null) {
                ToastUtils2.showCenterToast(this, "请选择退款原因")
                return@setOnClickListener
            }
            // The amount and mlingPrice sent with this call come from the code-0 response. Until
            // it arrives the amount falls back to the balance sum and mlingPrice is "0".
            commitRefundInfo(1)
        }
    }

    /**
     * 提交退款信息（商品-原因-金额-米令）
     */
    private fun commitRefundInfo(type: Int) {
        when (type) {
            // Sends the JSON of line totals; the reply is handled as code 0.
            0 -> ApiRequests.queryRefundGoodsPrices(this, refundGoodsWithPriceJson, true, 0, this)
            // reasonInfo!! holds because this branch is only reached from the click listener after
            // the null check; the reply is handled as code 1.
            1 ->
                //提交退款
                ApiRequests.submitRefund(
                    this, refundGoodsJson, reasonInfo!!.reasonConfigId, reasonInfo!!.reasonDetail,
                    canRefundMoney.ifEmpty { StringUtils.doubleFormat(2, balanceInfo?.sum.toString()) }, mlingPrice, "", "", 1, this
                )
        }
    }

    /**
     * Every value is read with a hard cast. Numbers are cast from Double, which is how untyped
     * JSON numbers arrive, and then converted. A missing key or a different type throws and aborts
     * onCreate.
     */
    private fun prepareSkuArray() {
        if (balanceInfo != null) {
            val skuArray = balanceInfo!!.skuArr
            if (skuArray != null) {
                for (map in skuArray) {
                    // For example, an id parsed as 1.0E5 becomes 100000L.
                    val id = (map["id"] as Double).toLong()
                    val goodsChannels = map["goodsChannels"] as String
                    val fromType = (map["fromType"] as Double).toInt()
                    val buyNum = (map["buyNum"] as Double).toInt()
                    val skuAmount = (map["skuAmount"] as Double).toInt()
                    val comdName = map["comdName"] as String
                    val suggest_price = map["suggestPrice"] as String
                    val discount_price = map["discountPrice"] as String
                    val pic_url = map["picUrl"] as String
                    val brand_sku_id = map["brandSkuId"] as String
                    val brand_spu_id = map["brandSpuId"] as String
                    val valid = map["valid"] as Boolean
                    val merchant_code = map["merchantCode"] as String
                    val set_red = map["setNumRed"] as String
                    val skuAuctionAmount = (map["skuAuctionAmount"] as Double).toInt()
                    val discount_lowest = map["discountLowest"] as Double
                    val check_status = map["checkStatus"] as String
                    val delete_status = map["deleteStatus"] as String
                    val move_status = map["moveStatus"] as String
                    val selectedEditStatus = map["selectedEditStatus"] as Boolean
                    val uniqueCodes = map["uniqueCodes"] as String
                    val discount = map["discount"] as String
                    val spuMerchantCode = map["spuMerchantCode"] as String
                    val activityId = map["activityId"] as String
                    val confirmedStatus = map["confirmedStatus"] as String
                    val salePrice = map["salePrice"] as String
                    val assignType = (map["assignType"] as Double).toInt()
                    // The last argument is false for every item built here.
                    val cartItem = CartItem(
                        id,
                        brand_sku_id,
                        brand_spu_id,
                        comdName,
                        pic_url,
                        valid.toString(),
                        skuAuctionAmount.toString(),
                        skuAmount.toString(),
                        buyNum.toString(),
                        goodsChannels,
                        suggest_price,
                        salePrice,
                        discount,
                        discount_price,
                        merchant_code,
                        discount_lowest.toString(),
                        activityId,
                        spuMerchantCode,
                        uniqueCodes,
                        fromType,
                        assignType,
                        false
                    )
                    cartItems.add(cartItem)

                    // Starts empty, so a failed parse below leaves it empty and the item falls
                    // back to the constructor without codes.
                    var codes: MutableList<String> = ArrayList()

                    var refundGoodsDtos: RefundGoodsDtos
                    // Items with a non-empty uniqueCodes field are refunded by their individual
                    // codes.
                    if (!StringUtils.isEmpty(uniqueCodes)) { //商品是一物一码
                        try {
                            codes = JsonUtil.getInstance().fromJsonList(uniqueCodes, String::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        refundGoodsDtos = if (!ListUtils.isEmpty(codes)) {
                            RefundGoodsDtos(brand_sku_id, buyNum.toString(), codes, discount_price.toString())
                        } else {
                            RefundGoodsDtos(brand_sku_id, buyNum.toString(), discount_price.toString())
                        }
                    } else {
                        refundGoodsDtos = RefundGoodsDtos(brand_sku_id, buyNum.toString(), discount_price.toString())
                    }
                    refundGoods.add(refundGoodsDtos)

                    //得到提交退款请求所需要信息
                    val refundGoodsWithPriceDto = RefundGoodsDtos(
                        brand_sku_id, buyNum.toString(), StringUtils.multiply(buyNum.toString(), discount_price),
                    )
                    refundGoodsWithPrice.add(refundGoodsWithPriceDto)
                }
            }
            // Serialized only after the loop, so both JSON strings hold every item before
            // setupView sends the price query.
            refundGoodsJson = JsonUtil.getInstance().toJson(refundGoods)
            refundGoodsWithPriceJson = JsonUtil.getInstance().toJson(refundGoodsWithPrice)

            //设置数据到view
            setupView()
        }
    }
}
