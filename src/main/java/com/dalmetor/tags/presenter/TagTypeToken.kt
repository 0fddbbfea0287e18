/*
 * Gson type token that keeps the generic type of a result wrapping one TagsDto.
 */
package com.dalmetor.tags.presenter

import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.tags.TagsDto
import com.google.gson.reflect.TypeToken

class TagTypeToken : TypeToken<ResultDto<TagsDto>>()
