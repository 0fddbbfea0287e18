package com.dalmetor.smart.upload

import com.dalmetor.lib.entity.ResultDto

/**
 * Type token for a ResultDto with an untyped result object.
 */
class ResultDtoTypeToken : c.b.a.u.a_2<ResultDto<Any>>()
