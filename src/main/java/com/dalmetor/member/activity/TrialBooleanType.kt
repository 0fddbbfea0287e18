package com.dalmetor.member.activity

import c.b.a.u.a_2
import com.dalmetor.lib.entity.ResultDto

/**
 * Carries ResultDto<Boolean?> for what-1 responses. A null result object counts as not true.
 */
class TrialBooleanType internal constructor() : a_2<ResultDto<Boolean?>?>()
