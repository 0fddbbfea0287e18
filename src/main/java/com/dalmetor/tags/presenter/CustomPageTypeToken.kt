package com.dalmetor.tags.presenter

import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import c.b.a.u.a_2

/**
 * Fixes ResultDto<PaginationResult<CustomDto>> as the supertype argument for customPageCode
 * replies.
 */
class CustomPageTypeToken : a_2<ResultDto<PaginationResult<CustomDto>>>()
