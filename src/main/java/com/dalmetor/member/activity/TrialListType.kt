package com.dalmetor.member.activity

import com.google.gson.reflect.TypeToken
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.TrialBean

/**
 * Carries the full type ResultDto<TrialBean>. Its getType() result is the parse target for list
 * responses (what 0).
 */
class TrialListType internal constructor() : TypeToken<ResultDto<TrialBean>?>()
