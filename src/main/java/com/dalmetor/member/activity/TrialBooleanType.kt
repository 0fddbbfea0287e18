/*
 * Gson type token for ResultDto<Boolean?>, used to parse delete responses.
 */
package com.dalmetor.member.activity

import com.google.gson.reflect.TypeToken
import com.dalmetor.lib.entity.ResultDto

class TrialBooleanType internal constructor() : TypeToken<ResultDto<Boolean?>?>()
