package com.dalmetor.tags.presenter

import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.tags.TagsItemBean
import c.b.a.u.a_2

/**
 * Fixes ResultDto<List<TagsItemBean>> as the supertype argument for tagListCode replies.
 */
class TagListTypeToken: a_2<ResultDto<List<TagsItemBean>>>()
