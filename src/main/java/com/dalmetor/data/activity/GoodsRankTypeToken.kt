package com.dalmetor.data.activity

import com.google.gson.reflect.TypeToken
import com.dalmetor.comm.entity.BizResultDto
import com.dalmetor.comm.entity.GoodsRankDataDto
import com.dalmetor.lib.entity.ResultDto

/**
 * Passed with getType() when a funcFlag 1 response is parsed; its type argument matches the cast applied
 * there.
 */
class GoodsRankTypeToken : TypeToken<ResultDto<BizResultDto<GoodsRankDataDto>>>()
