/*
 * Gives Gson the full generic type of a paged handout-history response, which type erasure would
 * otherwise lose.
 */
package com.dalmetor.smart.sendCoupon.activity

import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskGiveDto
import com.google.gson.reflect.TypeToken

class SendCouponHistoryToken internal constructor() : TypeToken<ResultDto<PaginationResult<ScrmSendcouponTaskGiveDto>>>()
