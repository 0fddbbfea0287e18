/*
 * Gives Gson the full generic type of a paged coupon-record response, so the element type survives
 * erasure.
 */
package com.dalmetor.smart.sendCoupon.activity

import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskRecordDto
import com.google.gson.reflect.TypeToken

class SendCouponResultToken internal constructor() : TypeToken<ResultDto<PaginationResult<ScrmSendcouponTaskRecordDto>>>()
