package com.dalmetor.data.activity

import com.google.gson.reflect.TypeToken
import com.dalmetor.data.entity.ShoppingGuideRanking
import com.dalmetor.lib.entity.ResultDto

/**
 * Passed with getType() when a funcFlag 0 response is parsed; its type argument matches the cast applied
 * there.
 */
class ShoppingGuideRankTypeToken : TypeToken<ResultDto<ShoppingGuideRanking>>()
