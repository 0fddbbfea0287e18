/*
 * Routes a tapped search result to the screen that shows it, based on a numeric result type.
 * openSearchTarget switches on targetType and sends product and knowledge results straight to
 * their activities. Order and customer results first write ids into LocalStorage and then start
 * the activity. Marketing results go to openMarketingTarget, which switches again on the dto's own
 * type and builds an H5 page URL. Storage writes happen even when context is null; only starting
 * the activity is skipped.
 */
package com.dalmetor.member.manager

import android.content.Context
import android.content.Intent
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.activity.NormalActivity
import com.dalmetor.lib.util.AppConfig
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.activity.MemberUserInfosActivity
import com.dalmetor.member.entity.search.SearchDto
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity
import com.dalmetor.smart.knowledge.activity.KnowledgeDetailActivity
import java.util.HashMap

class SearchRouter {

    companion object {

        /**
         * 按搜索结果类型跳转
         *
         * @param context 上下文
         * @param searchDto 搜索结果
         * @param targetType 搜索结果类型
         */
        fun openSearchTarget(context: Context?, searchDto: SearchDto, targetType: Int, extra: Int) {
            // One LocalStorage is built from the possibly-null context and shared by every branch,
            // including openMarketingTarget.
            val ls = LocalStorage(context)
            // A targetType outside 1–5 falls into the empty else, so nothing is stored or opened.
            when (targetType) {
                // 商品
                1 -> {
                    val brandSpuId = searchDto.brandSpuId
                    val intent = Intent()
                    // With a null context the intent never gets a target class and startActivity
                    // is skipped, so this branch has no visible effect.
                    if (context != null) {
                        intent.setClass(context, CommodityDetailsActivity::class.java) //跳转到详情页
                    }
                    intent.putExtra("brandSpuId", brandSpuId)
                    if (context != null) {
                        context.startActivity(intent)
                    }
                }
                // 订单
                2 -> {
                    val intent = Intent()
                    if (context != null) {
                        intent.setClass(context, NormalActivity::class.java)
                    }
                    // orderId and orderState travel through LocalStorage, not the intent; only
                    // orderType is in the URL query. orderStatus is stored as its toString text.
                    ls.setItem("orderId", searchDto.orderId)
                    ls.setItem("orderState", searchDto.orderStatus.toString())
                    // Source 1 or 3 picks the store order page, and any other source uses the
                    // wechat order page. Example: source 3 with orderType 2 gives H5_HOST +
                    // "order-store/order-store-detail.html?orderType=2".
                    if (searchDto.source == 1 || searchDto.source == 3) {
                        intent.putExtra("url", AppConfig.H5_HOST + "order-store/order-store-detail.html?orderType=" + searchDto.orderType)
                    } else {
                        intent.putExtra("url", AppConfig.H5_HOST + "wechat-order-center/wechat-order-detail.html?orderType=" + searchDto.orderType)
                    }
                    if (context != null) {
                        context.startActivity(intent)
                    }
                }

                // 客户
                3 -> {
                    // The same customer id is stored under two keys, together with a fixed
                    // memberFrom marker, before the user info screen opens.
                    ls.setItem("customId", searchDto.customId)
                    ls.setItem("look_order_customId", searchDto.customId)
                    ls.setItem("memberFrom", "memberFromMy")
                    val intent = Intent(context, MemberUserInfosActivity::class.java)
                    intent.putExtra("fromType", -1)
                    if (context != null) {
                        context.startActivity(intent)
                    }
                }

                // 知识库
                4 -> {
                    val intent = Intent()
                    intent.putExtra("knowledgeId", searchDto.klId)
                    // This branch needs knowledgeStatus to be non-null, because the !! throws
                    // before the activity is started.
                    intent.putExtra("sourceType", searchDto.knowledgeStatus!!)
                    if (context != null) {
                        intent.setClass(context, KnowledgeDetailActivity::class.java)
                    }
                    if (context != null) {
                        context.startActivity(intent)
                    }

                }

                // 智慧营销
                5 -> {
                    // The marketing page is chosen inside openMarketingTarget from dto.type, not
                    // from targetType.
                    openMarketingTarget(context, searchDto, ls)
                }

                else -> {
                }
            }

        }


        /**
         * 智慧营销跳转
         */
        private fun openMarketingTarget(context: Context?, dto: SearchDto, ls: LocalStorage) {
            // Type 5 opens the brand activity page with staffId and type in the query. Type 3
            // opens the gift page on WEB_HOST. Any other type opens a fixed marketing detail page.
            when (dto.type) {
                5 -> {
                    ls.setItem("activityId", dto.activityId)
                    val intent = Intent(context, NormalActivity::class.java)
                    // The query mixes dto fields with storageId, staffId and appkey read back from
                    // LocalStorage. buildUrl attaches them to the base page, and HashMap gives no
                    // fixed parameter order.
                    val map = HashMap<String, Any>()
                    map["activityId"] = dto.activityId
                    map["brandId"] = dto.brandId
                    map["storageId"] = ls.getItem("storageId")
                    map["staffId"] = ls.getItem("staffId")
                    map["appkey"] = ls.getItem("appkey")
                    map["type"] = dto.type
                    intent.putExtra("url", StringUtils.buildUrl(AppConfig.H5_HOST + "activity/brand-activity.html", map))

                    if (context != null) {
                        context.startActivity(intent)
                    }

                }

                3 -> {
                    ls.setItem("activityId", dto.activityId)
                    val intent = Intent(context, NormalActivity::class.java)
                    val map = HashMap<String, Any>()
                    map["activityId"] = dto.activityId
                    map["brandId"] = dto.brandId
                    map["storageId"] = ls.getItem("storageId")
                    map["appkey"] = ls.getItem("appkey")
                    // Unlike type 5, this URL is built on WEB_HOST and carries neither staffId nor
                    // type.
                    intent.putExtra("url", StringUtils.buildUrl(AppConfig.WEB_HOST + "views/marketing/gift-senior/index.html", map))
                    if (context != null) {
                        context.startActivity(intent)
                    }
                }

                else -> {
                    // Only activityId goes to LocalStorage here, and the URL has no query
                    // parameters.
                    ls.setItem("activityId", dto.activityId)
                    val intent = Intent(context, NormalActivity::class.java)
                    intent.putExtra("url", AppConfig.H5_HOST + "marketing/detail.html")
                    if (context != null) {
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

}
