package com.dalmetor.tags.presenter

import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.tags.TagsDto
import c.b.a.u.a_2

/**
 * Fixes ResultDto<TagsDto> as the supertype argument for tagLoadCode replies.
 */
class TagTypeToken : a_2<ResultDto<TagsDto>>()
