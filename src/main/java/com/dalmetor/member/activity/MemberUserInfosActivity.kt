/*
 * Shows one member's details and acts as the hub for actions on that member. onCreate inflates the
 * layout and registers with EventBus, initViews looks up every view, and initData reads fromType,
 * creates the presenter and requests the member data. The presenter answers through
 * showCustomInfo, which fills the views and keeps the CustomDto in customDto. Later clicks read
 * that object and LocalStorage's "customId" to open other screens or start revisits. A revisit
 * ends in onStepFinished, and a result for REQUEST_REFRESH reloads the data; onDestroy releases
 * the presenter and unregisters from EventBus.
 */
package com.dalmetor.member.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.activity.NormalActivity
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.CustomAtom
import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.net.LocalDbHelper
import com.dalmetor.util.ImageLoader
import com.dalmetor.util.MenuUtils
import com.dalmetor.util.PhoneUtils
import com.dalmetor.util.ToastUtils2
import com.dalmetor.customer.message.CustomDtoCallback
import com.dalmetor.customer.message.CustomerMessagePresenter
import com.dalmetor.im.api.ImMessageUtil
import com.dalmetor.lib.util.AppConfig
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.manager.MemberMenuManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员详情
 */
class MemberUserInfosActivity : BaseActivity(), CustomDtoCallback, View.OnClickListener {
    private var backButton: ImageView? = null
    /**
     * Created in initData before the presenter and the click listeners, so every callback and
     * click below can read its "customId", "staffId" and "brandId" items.
     */
    private var jsInterface: LocalStorage? = null
    private var headImage: CircleImageView? = null
    private var nameText: TextView? = null
    private var phoneText: TextView? = null
    private var levelText: TextView? = null
    private var stateText: TextView? = null
    private var attentionText: TextView? = null
    private var payCardNameText: TextView? = null
    private var tagsText: TextView? = null
    private var cumulativeText: TextView? = null
    private var consumptionText: TextView? = null
    private var singlePriceText: TextView? = null
    private var collectOrderLayout: LinearLayout? = null
    private var callPhoneLayout: LinearLayout? = null
    private var sendSmsLayout: LinearLayout? = null
    private var sendMessageLayout: LinearLayout? = null
    private var currentIntegralLayout: LinearLayout? = null
    private var cardsLayout: LinearLayout? = null
    private var couponsLayout: LinearLayout? = null
    private var allOrderLayout: LinearLayout? = null
    private var tryRecordLayout: LinearLayout? = null
    private var returnRecordLayout: LinearLayout? = null
    private var photoLayout: LinearLayout? = null
    private var toStoreLayout: LinearLayout? = null
    private var creditText: TextView? = null
    private var cardsAmountText: TextView? = null
    private var couponsCountText: TextView? = null
    /**
     * Latest DTO from showCustomInfo; it stays null until the first response, so clicks in that
     * window pass a null customerInfo extra.
     */
    private var customDto: CustomDto? = null
    private var presenter: CustomerMessagePresenter? = null
    /**
     * Rebuilt from empty on each showCustomInfo call, so a reload never appends to old tags.
     */
    private var tagsString: String = ""
    /**
     * Receives its menu in initData; openCollectOrder uses it to open the shopping cart.
     */
    private var customOperator: MemberMenuManager = MemberMenuManager()
    /**
     * Set from the launching intent; a value of 1 skips the local member cleanup in
     * showCustomInfo.
     */
    private var fromType: Int = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews runs, because findViewById searches this content
        // view.
        setContentView(R.layout.activity3_member_userinfo)
        // Registered before any data request, so refresh events can update the credit text while
        // the page is alive.
        EventBus.getDefault().register(this)
        initViews()
    }

    /**
     * Must run before initData, which binds listeners to these views and triggers the callback
     * that writes to them.
     */
    fun initViews() {
        backButton = findViewById(com.dalmetor.lib.R.id.img_return)
        headImage = findViewById(R.id.person_head)
        nameText = findViewById(R.id.mMember_info_name)
        phoneText = findViewById(R.id.mMember_info_phone)
        levelText = findViewById(R.id.mMember_info_level)
        stateText = findViewById(R.id.mMember_info_state)
        attentionText = findViewById(R.id.mMember_info_state1)
        payCardNameText = findViewById(R.id.mMember_info_payCustomCardName)
        tagsText = findViewById(R.id.mMember_info_bq)
        cumulativeText = findViewById(R.id.mMember_info_cumulative)
        consumptionText = findViewById(R.id.mMember_info_consumption)
        singlePriceText = findViewById(R.id.mMember_info_single_price)
        collectOrderLayout = findViewById(R.id.mMember_info_collect_order)
        callPhoneLayout = findViewById(R.id.mMember_info_call_phone)
        sendSmsLayout = findViewById(R.id.mMember_info_send_sms)
        sendMessageLayout = findViewById(R.id.mMember_info_send_message)
        currentIntegralLayout = findViewById(R.id.mMember_info_current_integral)
        cardsLayout = findViewById(R.id.mMember_info_cards)
        couponsLayout = findViewById(R.id.mMember_info_coupons)
        allOrderLayout = findViewById(R.id.mMember_info_all_order)
        tryRecordLayout = findViewById(R.id.mMember_info_try_record)
        returnRecordLayout = findViewById(R.id.mMember_info_return_record)
        photoLayout = findViewById(R.id.mMember_info_photo)
        toStoreLayout = findViewById(R.id.mMember_info_to_store)
        creditText = findViewById(R.id.mMember_info_current_integral_txt)
        cardsAmountText = findViewById(R.id.mMember_info_cards_txt)
        couponsCountText = findViewById(R.id.mMember_info_coupons_txt)

        initData()
    }

    fun initData() {
        // Later lookups of "customId" and "staffId" depend on this wrapper, so it is created
        // first.
        jsInterface = LocalStorage(this)
        var intent: Intent? = Intent()
        intent = getIntent()
        // getIntExtra returns a non-null Int, so fromType becomes the "fromType" extra, or 0 when
        // that extra is absent.
        fromType = if (intent?.getIntExtra("fromType", -1) != null) {
            getIntent()?.getIntExtra("fromType", 0)!!
        } else {
            0
        }
        // The activity is both the context and the CustomDtoCallback, so the response from
        // sendCustomerMessage arrives in showCustomInfo.
        presenter = CustomerMessagePresenter(this, this)
        presenter?.sendCustomerMessage()
        bindClickListeners()
        customOperator.setMenuAtom(MenuUtils.getMenu(this, 103))
    }

    /**
     * Every listener is this activity, so onClick tells the views apart by their view id.
     */
    private fun bindClickListeners() {
        backButton?.setOnClickListener(this)
        collectOrderLayout?.setOnClickListener(this)
        callPhoneLayout?.setOnClickListener(this)
        sendSmsLayout?.setOnClickListener(this)
        sendMessageLayout?.setOnClickListener(this)
        returnRecordLayout?.setOnClickListener(this)
        currentIntegralLayout?.setOnClickListener(this)
        cardsLayout?.setOnClickListener(this)
        couponsLayout?.setOnClickListener(this)
        allOrderLayout?.setOnClickListener(this)
        tryRecordLayout?.setOnClickListener(this)
        returnRecordLayout?.setOnClickListener(this)
        photoLayout?.setOnClickListener(this)
        toStoreLayout?.setOnClickListener(this)
        levelText?.setOnClickListener(this)
        payCardNameText?.setOnClickListener(this)
        headImage?.setOnClickListener(this)
        tagsText?.setOnClickListener(this)
    }

    /**
     * EventBus calls this on the main thread for any posted String event and takes the string as
     * the new credit text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(credit: String) {
        creditText!!.text = credit
    }

    override fun showCustomInfo(dto: CustomDto?) {
        // The locally stored member is cleared unless fromType is 1, when the member has an
        // exclusive guide other than the current staff or has no guide status.
        if (fromType != 1) {
            if (dto?.customAtom?.isHasGuideStatus == true) {
                if (dto.customAtom?.exclusiveGuideId != jsInterface?.getItem("staffId")) {
                    LocalDbHelper.deleteMember(this, jsInterface?.getItem("customId"))
                }
            } else {
                LocalDbHelper.deleteMember(this, jsInterface?.getItem("customId"))
            }
        }
        // Kept so the click handlers can pass customAtom, phone number and credit on to other
        // screens.
        customDto = dto
        val customerInfo = dto?.customAtom
        // A null or empty portrait URL falls back to the bundled default header image.
        if (dto?.headPortraitImg == null || dto.headPortraitImg == "") {
            headImage?.setImageResource(R.mipmap.ic3_defoult_header)
        } else {
            ImageLoader.loadUrl(this, dto.headPortraitImg, headImage)
        }
        if (customerInfo?.realName == null || customerInfo.realName == "") {
            nameText?.text = "会员"
        } else {
            nameText?.text = customerInfo.realName
        }
        phoneText?.text = customerInfo?.mobilePhone
        if (customerInfo?.cumulativeMoney == null) {
            cumulativeText?.text = "0.0"
        } else {
            cumulativeText?.text = customerInfo.cumulativeMoney?.amount?.toString()
        }
        if (customerInfo?.consumeCount == null) {
            consumptionText?.text = "0"
        } else {
            consumptionText?.text = customerInfo.consumeCount.toString()
        }
        // Any NullPointerException while reading the unit price also leaves the text at "0".
        try {
            if (customerInfo?.unitPrice == null) {
                singlePriceText?.text = "0"
            } else {
                singlePriceText?.text = customerInfo.unitPrice?.amount?.toString()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            singlePriceText?.text = "0"
        }

        // Only status 1 shows as activated; null and every other value show as not activated.
        if (customerInfo?.status == null) {
            stateText?.text = "未激活"
        } else if (customerInfo.status == 1) {
            stateText?.text = "已激活"
        } else {
            stateText?.text = "未激活"
        }
        // A null or 0 attention shows as not followed, and any other value shows as followed.
        if (dto?.customAtom?.attention == null) {
            attentionText?.text = "未关注"
        } else if (dto.customAtom?.attention == 0) {
            attentionText?.text = "未关注"
        } else {
            attentionText?.text = "已关注"
        }
        if (dto?.customGradeDto?.currentGrade?.name == null ||
            dto.customGradeDto?.currentGrade?.name == ""
        ) {
            levelText?.text = "会员"
        } else {
            levelText?.text = dto.customGradeDto?.currentGrade?.name
        }
        // The pay-card label is hidden when there is no name, which also hides its click target.
        if (dto?.payCustomCardName == null || dto.payCustomCardName == "") {
            payCardNameText?.visibility = View.GONE
        } else {
            payCardNameText?.visibility = View.VISIBLE
            payCardNameText?.text = dto.payCustomCardName
        }
        // Tag descriptions are joined with single spaces, and a null description counts as an
        // empty string. Descriptions "A" and "B" give "标签：A B". If the first description is null,
        // tagsString stays empty, so the next tag starts with no leading space.
        tagsString = ""
        if (dto?.customTags == null || dto.customTags?.size == 0) {
            tagsText?.text = "标签："
        } else {
            dto.customTags?.forEach { tags ->
                if (tagsString == "") {
                    tagsString += tags?.descs ?: ""
                } else {
                    tagsString = tagsString + " " + (tags?.descs ?: "")
                }
            }
            tagsText?.text = "标签：" + tagsString
        }

        // Credit is shown as the raw string, with "0.00" when it is missing or empty.
        if (customerInfo?.credit == null || customerInfo.credit == "") {
            creditText?.text = "0.00"
        } else {
            creditText?.text = customerInfo.credit
        }

        // Frozen, stored and gift balances are added, each missing amount counting as 0.0. For
        // example, 10.0 + 5.0 + 0.0 = 15.0 is passed to formatAmount, and this displayed text is
        // later sent to StoreCardActivity as "amt".
        val s = StringUtils.formatAmount((customerInfo?.freezeBalance?.amount ?: 0.0) +
                (customerInfo?.storeBalance?.amount ?: 0.0) +
                (customerInfo?.storeGiftBal?.amount ?: 0.0))
        cardsAmountText?.text = s

        // A missing coupon count shows as "0".
        if (dto?.hasCouponNum == null) {
            couponsCountText?.text = "0"
        } else {
            couponsCountText?.text = dto.hasCouponNum.toString()
        }
    }

    override fun getPageName(): String {
        return "会员详情"
    }

    /**
     * Runs after a revisit step started through dispatchPresenterAction completes.
     */
    override fun onStepFinished(revisitType: Int) {
        // 发消息回访后打开会话
        if (revisitType == 3) {
            // Type 3 comes from sendMessage. The chat id is brandId + "_0_" + customId, so brand
            // "b1" and member "c9" give "b1_0_c9".
            ImMessageUtil.openChat(this, null, jsInterface?.getItem("brandId") + "_0_" + jsInterface?.getItem("customId"))
        }
        // This broadcast is sent after every revisit type, not only after messages.
        val intent = Intent()
        intent.action = "action.member.to.record"
        sendBroadcast(intent)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the label screen is opened with REQUEST_REFRESH. Any result for it, whatever the
        // resultCode, reloads the member through the presenter.
        if (requestCode == REQUEST_REFRESH) {
            presenter?.sendCustomerMessage()
        }
    }

    override fun onClick(v: View?) {
        // One Intent is shared by the branches that call startActivity; the Anko branches build
        // their own.
        val intent = Intent()
        when (v?.id) {
            com.dalmetor.lib.R.id.img_return -> onBackPressed()
            R.id.person_head -> {
                intent.setClass(this, NormalActivity::class.java)
                intent.putExtra("url", AppConfig.webBaseUrl + "customer-center/customer-data.html")
                startActivity(intent)
            }
            // Opened for a result, so editing labels triggers the reload in onActivityResult.
            R.id.mMember_info_bq -> MemberMenuManager.openLabelForResult(jsInterface?.getItem("customId"),
                this, REQUEST_REFRESH)
            R.id.mMember_info_level -> {
                // customAtom is attached as an extra here and in several branches below; it is
                // null if the data has not arrived yet.
                intent.putExtra("customerInfo", customDto?.customAtom)
                intent.setClass(this, GradeActivity::class.java)
                startActivity(intent)
            }
            R.id.mMember_info_payCustomCardName -> {
                intent.putExtra("customerInfo", customDto?.customAtom)
                intent.setClass(this, PayCustomActivity::class.java)
                startActivity(intent)
            }
            R.id.mMember_info_collect_order -> openCollectOrder()
            R.id.mMember_info_call_phone -> callPhone(customDto?.customAtom)
            R.id.mMember_info_send_sms -> sendSms(customDto?.customAtom)
            R.id.mMember_info_send_message -> sendMessage()
            R.id.mMember_info_current_integral -> {
                intent.setClass(this, MyIntegralActivity::class.java)
                intent.putExtra("customerInfo", customDto?.customAtom)
                // Reads the current text, so it carries any value set by the EventBus refresh, not
                // only the loaded credit.
                intent.putExtra("credit", creditText!!.text.toString())
                startActivity(intent)
            }
            R.id.mMember_info_cards -> {
                // The credit string is stored under "customStoreCard" before the store-card screen
                // opens, with "0" when the member has no credit.
                var totalMoney = "0"
                if (customDto?.customAtom?.credit != null && customDto?.customAtom?.credit != "") {
                    totalMoney = customDto?.customAtom?.credit!!
                }
                jsInterface?.setItem("customStoreCard", totalMoney)
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, StoreCardActivity::class.java, arrayOf(
                    "amt" to cardsAmountText?.text.toString(),
                    "customId" to (jsInterface?.getItem("customId") ?: "")))

            }
            R.id.mMember_info_coupons -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, CardTicketActivity::class.java, arrayOf("customId" to (jsInterface?.getItem("customId") ?: "")))
            R.id.mMember_info_all_order -> {
                intent.setClass(this, NormalActivity::class.java)
                intent.putExtra("url", AppConfig.webBaseUrl + "customer-center/records-order.html")
                startActivity(intent)
            }
            R.id.mMember_info_try_record -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, TrialActivity::class.java, arrayOf("customId" to (jsInterface?.getItem("customId") ?: "")))
            R.id.mMember_info_return_record -> {
                intent.putExtra("customId", jsInterface?.getItem("customId"))
                intent.setClass(this, ReVisitRecordActivity::class.java)
                startActivity(intent)
            }
            R.id.mMember_info_photo -> MemberMenuManager.openMemberPhoto(jsInterface?.getItem("customId"), this)
            R.id.mMember_info_to_store -> {
                // Each extra from the launching intent turns null or empty into "", except
                // memberStatus, which defaults to "0".
                val faceId = when (getIntent()?.getStringExtra("faceId")) {
                    null, "" -> ""
                    else -> getIntent()?.getStringExtra("faceId")!!
                }
                var customId = when (getIntent()?.getStringExtra("customId")) {
                    null, "" -> ""
                    else -> getIntent()?.getStringExtra("customId")!!
                }
                val imgUrl = when (getIntent()?.getStringExtra("imgUrl")) {
                    null, "" -> ""
                    else -> getIntent()?.getStringExtra("imgUrl")!!
                }
                val memberStatus = when (getIntent()?.getStringExtra("memberStatus")) {
                    null, "" -> "0"
                    else -> getIntent()?.getStringExtra("memberStatus")!!
                }

                // Without a customId extra, the member id stored in LocalStorage is used, and the
                // !! throws if that item is null.
                if (StringUtils.isEmpty(customId)) customId = jsInterface?.getItem("customId")!!

                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, MemberIntoStoreRecordActivity::class.java, arrayOf(
                    "customId" to customId,
                    "faceId" to faceId,
                    "imgUrl" to imgUrl,
                    "memberStatus" to memberStatus))
            }
        }
    }

    /**
     * operatorType names the revisit channel: 1 for phone, 2 for SMS, 3 for message. The presenter
     * reports completion through onStepFinished.
     */
    private fun dispatchPresenterAction(operatorType: Int) {
        presenter?.revisitCustomer(this@MemberUserInfosActivity, operatorType, "", 2)
    }

    /**
     * A revisit is recorded only when there is a number and PhoneUtils.callPhone returns true.
     */
    private fun callPhone(atom: CustomAtom?) {

        if (atom?.mobilePhone == null || atom.mobilePhone == "") {
            ToastUtils2.showCenterToast(this, "没有手机号")
        } else if (PhoneUtils.callPhone(atom?.mobilePhone, this)) {
            // 回访方式：打电话
            dispatchPresenterAction(1)
        }
    }

    /**
     * Works like callPhone: the SMS revisit is recorded only when PhoneUtils.sendSms returns true.
     */
    private fun sendSms(atom: CustomAtom?) {
        if (atom?.mobilePhone == null || atom.mobilePhone == "") {
            ToastUtils2.showCenterToast(this, "没有手机号")
        } else if (PhoneUtils.sendSms(atom?.mobilePhone, this)) {
            // 回访方式：发短信
            dispatchPresenterAction(2)
        }
    }

    /**
     * Unlike phone and SMS, this needs no phone number and starts the type 3 revisit directly.
     */
    private fun sendMessage() {
        // 回访方式：发消息
        dispatchPresenterAction(3)
    }

    private fun openCollectOrder() {
        customOperator.openShopCartForTypeZero(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the presenter stops it from holding on to this destroyed activity.
        presenter?.release()
        // The isRegistered check makes unregister run only while this activity is subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {

        /**
         * Request code shared by openLabelForResult and onActivityResult; a result with this code
         * reloads the member.
         */
        private val REQUEST_REFRESH = 1
    }

}
