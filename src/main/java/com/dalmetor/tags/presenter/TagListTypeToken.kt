/*
 * Gson type token that keeps the generic type of a result holding a TagsItemBean list.
 */
package com.dalmetor.tags.presenter

import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.tags.TagsItemBean
import com.google.gson.reflect.TypeToken

class TagListTypeToken: TypeToken<ResultDto<List<TagsItemBean>>>()
