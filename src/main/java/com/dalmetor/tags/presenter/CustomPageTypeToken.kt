/*
 * Gson type token that keeps the full generic type of a paged CustomDto result for
 * deserialization.
 */
package com.dalmetor.tags.presenter

import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.google.gson.reflect.TypeToken

class CustomPageTypeToken : TypeToken<ResultDto<PaginationResult<CustomDto>>>()
