package com.dalmetor.smart.upload

import com.dalmetor.lib.entity.ResultDto

/**
 * Type token for a ResultDto with an untyped result object.
 */
class ResultDtoTypeToken : com.google.gson.reflect.TypeToken<ResultDto<Any>>()
