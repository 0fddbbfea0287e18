/*
 * Shows a paid member card's benefits for the customer passed in the intent. onCreate sets the
 * layout, initView looks up every view and reads the CustomAtom extra, then queryCustomInfo sends
 * the card query with this activity as the callback. The response arrives in onSuccess3, is parsed
 * into ResultDto<PayCustomInfo>, and bindData fills the texts, coupon list, grant-type label, HTML
 * explanation and free-shipping row. bindData also tints the shaped backgrounds from the card's
 * JSON style, so the views from initView must already be bound when the response is handled.
 */
package com.dalmetor.member.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.dalmetor.R
import com.dalmetor.adapter2.CouponAdapter
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.CustomAtom
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.BenefitsGrandType
import com.dalmetor.member.entity.CardCssInfo
import com.dalmetor.member.entity.PayCustomCouponDto
import com.dalmetor.member.entity.PayCustomInfo
import com.yanzhenjie.nohttp.rest.Response
import com.google.gson.reflect.TypeToken

class PayCustomActivity : BaseActivity() {
    //发行卡名称
    private var cardName: TextView? = null
    //有效期至
    private var expireDay: TextView? = null
    //折扣
    private var discount: TextView? = null
    /**
     * Icon beside the discount text; bindData tints its background with the card's main color, as
     * with the credit and gift-cash icons.
     */
    private var discounty: ImageView? = null
    //积分
    private var credit: TextView? = null
    private var credity: ImageView? = null
    //礼金
    private var giftCash: TextView? = null
    private var giftCashy: ImageView? = null
    //免邮服务
    private var isFreeShippingLyout: LinearLayout? = null
    private var isFreeShipping: TextView? = null
    //优惠券列表
    private var couponList: ListView? = null
    //特权说明
    private var benefitsExplain: WebView? = null
    //发放类型
    private var benefitsGrantType: TextView? = null
    //顾客
    private var customAtom: CustomAtom? = null
    //优惠券列表
    private var coupons: List<PayCustomCouponDto> = ArrayList<PayCustomCouponDto>()
    //优惠券适配器
    private var adapter: CouponAdapter? = null
    /**
     * Card container whose background drawable bindData fills with the main color.
     */
    private var cardbackground: LinearLayout? = null

    /**
     * Wraps the server's HTML fragment in a full page with a non-zoomable viewport and CSS that
     * stretches images, embeds and iframes to full width and removes all default margins.
     */
    private fun getHtmlData(bodyHTML: String): String {
        val head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}embed{max-width: 100%; width:100%; height:auto;}iframe{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }
    /**
     * Passes 0 and this activity as the last two arguments; onSuccess3 acts only on responseCode
     * 0, and bindData runs from there.
     */
    private fun queryCustomInfo() {

        CustomerApi.queryCardByCustom(this,customAtom?.customId,0, this)
    }

    private fun initView(){
        // Must run before queryCustomInfo, which reads customAtom.customId.
        customAtom = intent.getSerializableExtra("customerInfo") as CustomAtom?
        val naviTitle = findViewById<TextView>(R.id.naviBar_title)
        naviTitle.text = "会员特权"
        cardbackground = findViewById<LinearLayout>(R.id.payCustom_cardBg)
        cardName = findViewById<TextView>(R.id.payCustom_cardName)
        expireDay = findViewById<TextView>(R.id.payCustom_expireDay)
        discount = findViewById<TextView>(R.id.payCustom_discount)
        discounty = findViewById<ImageView>(R.id.payCustom_discount_img)
        credit = findViewById<TextView>(R.id.payCustom_credit)
        credity = findViewById<ImageView>(R.id.payCustom_credit_img)
        giftCash = findViewById<TextView>(R.id.payCustom_giftCash)
        giftCashy = findViewById<ImageView>(R.id.payCustom_giftCash_img)
        benefitsGrantType = findViewById(R.id.payCustom_benefitsGrandType);
        isFreeShippingLyout = findViewById<LinearLayout>(R.id.payCustom_isFreeShipping_layout)
        isFreeShipping = findViewById<TextView>(R.id.payCustom_isFreeShipping)
        couponList = findViewById<ListView>(R.id.payCustom_couponList)
        benefitsExplain = findViewById<WebView>(R.id.payCustom_benefitsExplain)
        // The adapter starts on the empty list; bindData later swaps the real coupons in through
        // setCoupons.
        adapter = CouponAdapter(coupons, this)

        couponList?.adapter = adapter
    }

    private fun webViewDataExplain(data: String) {
        if (null != benefitsExplain) {
            val htmlData = getHtmlData(data)
            // A null base URL gives the page no origin, so relative links in the fragment have
            // nothing to resolve against.
            benefitsExplain!!.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
        }
        var webSettings = benefitsExplain!!.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
    }

    private fun bindData(payCustomInfo: PayCustomInfo){
        cardName?.text = payCustomInfo.baseInfoDto.atom.cardName
        // Keeps the first ten characters of the end time; a null payMemberAtom or endTime leaves
        // endTime null.
        val endTime  =  payCustomInfo.payMemberAtom?.endTime?.substring(0, 10);
        expireDay?.text = "有效期至：" + endTime

        // A missing value is shown as "0", so a null discount displays "0折扣".
        val discountStr = if (payCustomInfo.baseInfoDto.benefitsDto.discount == null) "0" else payCustomInfo.baseInfoDto.benefitsDto.discount
        val creditStr = if (payCustomInfo.baseInfoDto.benefitsDto.credit == null) "0" else payCustomInfo.baseInfoDto.benefitsDto.credit
        val giftCashStr = if (payCustomInfo.baseInfoDto.benefitsDto.giftCash == null) "0" else payCustomInfo.baseInfoDto.benefitsDto.giftCash
        discount?.text = discountStr +"折扣"
        credit?.text = creditStr + "积分"
        giftCash?.text = giftCashStr+ "元赠送金"

        // The field is replaced, not appended to, so a second response fully replaces the shown
        // coupons.
        coupons = payCustomInfo.baseInfoDto.benefitsDto.coupon
        adapter?.setCoupons(coupons)

        val benefitsGrandTypeStr = payCustomInfo.baseInfoDto.atom.benefitsGrandType
        // The grant type is itself a JSON string; type "once" reads as a one-time grant, anything
        // else uses day, e.g. day 7 gives "每隔7天发放".
        val benefitsGrandType = JsonUtil.getInstance().fromJson(benefitsGrandTypeStr, BenefitsGrandType::class.java)
        if(benefitsGrandType.type == "once"){
            benefitsGrantType?.text =  "一次性发放"
        }else{
            benefitsGrantType?.text =  "每隔"+ benefitsGrandType.day + "天发放"
        }
        webViewDataExplain(payCustomInfo.baseInfoDto.atom.benefitsExplain)
        //样式处理
        var item = JsonUtil.getInstance().fromJson(payCustomInfo.baseInfoDto!!.atom.cardCss, CardCssInfo::class.java)
        // These casts need each view's background to be a GradientDrawable, as from a shape
        // resource.
        val bgColor: GradientDrawable = cardbackground?.background as GradientDrawable
        val gtView: GradientDrawable = benefitsGrantType?.background as GradientDrawable
        val gdyColor: GradientDrawable = discounty?.background as GradientDrawable
        val gcyColor: GradientDrawable = credity?.background as GradientDrawable
        val ggcyColor: GradientDrawable = giftCashy?.background as GradientDrawable
        val isFreeShippingColor: GradientDrawable = isFreeShipping?.background as GradientDrawable
        val ifsColor: GradientDrawable = isFreeShippingLyout?.background as GradientDrawable
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color and throws
        // IllegalArgumentException otherwise.
        bgColor.setColor(Color.parseColor(item!!.getMainColor()));
        gtView.setColor(Color.parseColor(item!!.getMainColor()));
        gdyColor.setColor(Color.parseColor(item!!.getMainColor()));
        gcyColor.setColor(Color.parseColor(item!!.getMainColor()));
        ggcyColor.setColor(Color.parseColor(item!!.getMainColor()));
        isFreeShippingColor.setColor(Color.parseColor(item!!.getMainColor()));
        // Only the free-shipping container uses the assist color, so its tinted label stands out
        // against it.
        ifsColor.setColor(Color.parseColor(item!!.getAssistColor()));
        //判断是否显示免邮服务
        if("1" == payCustomInfo.baseInfoDto.benefitsDto.isFreeShipping){
            // Only the exact string "1" shows the row; null or any other value hides it with GONE,
            // so it takes no space.
            isFreeShippingLyout?.visibility = View.VISIBLE
        }else{
            isFreeShippingLyout?.visibility = View.GONE
        }
        // Passes the parsed style so coupon rows can use the same colors.
        adapter?.setCardStyle(item);
    }

    /**
     * Any responseCode other than 0 is ignored after the base class handles it.
     */
    override fun onSuccess3(responseCode: Int, response: Response<*>?) {
        super.onSuccess3(responseCode, response)
        when (responseCode) {
            0 -> {
                var result = JsonUtil.getInstance().fromJsonByType<ResultDto<PayCustomInfo>>(response?.get().toString(),
                        PayCustomInfoType().type)
                // resultObject goes straight to bindData, which reads baseInfoDto and its
                // benefitsDto without null checks.
                bindData(result.resultObject)
            }
        }
    }

    /**
     * setContentView must come first, since initView's findViewById calls need the inflated
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_custom)
        initView()
        queryCustomInfo()
    }

    override fun getPageName(): String{
        return "付费会员详情"
    }

    /**
     * Subclassing TypeToken keeps the full generic type ResultDto<PayCustomInfo> at runtime, which
     * a plain class literal would lose to erasure.
     */
    internal class PayCustomInfoType : TypeToken<ResultDto<PayCustomInfo>>()


}
