package com.dalmetor.data.activity

import c.b.a.u.a_2
import com.dalmetor.comm.entity.BizResultDto
import com.dalmetor.comm.entity.GoodsRankDataDto
import com.dalmetor.lib.entity.ResultDto

/**
 * Passed with e() when a funcFlag 1 response is parsed; its type argument matches the cast applied
 * there.
 */
class GoodsRankTypeToken : a_2<ResultDto<BizResultDto<GoodsRankDataDto>>>()
