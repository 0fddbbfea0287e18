/*
 * Callbacks the presenter uses to hand parsed tag data and completion signals back to the screen
 * that implements them.
 */
package com.dalmetor.tags.presenter

import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.member.entity.tags.TagsDto
import com.dalmetor.member.entity.tags.TagsItemBean

interface TagsView{
    fun showTag(tagBean: TagsDto)
    fun showTagList(list:List<TagsItemBean>)
    fun showCustomPage(pageData: PaginationResult<CustomDto>)
    fun onRequestDone()
    fun onTagUpdated()
}
