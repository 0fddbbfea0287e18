/*
 * Sends tag requests through TagsModel, registers itself as their callback, and routes each reply
 * to TagsView by the request code that went out with it. Callers invoke deleteTag, loadCustomPage
 * or updateTagName, and the reply arrives in onSuccess3. There, replies for codes 17, 20 and 21
 * are parsed from JSON text with the Gson type tokens. Replies for codes 18 and 19 only notify the
 * view, and any other code is ignored.
 */
package com.dalmetor.tags.presenter

import android.content.Context
import android.util.Log

import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.tags.TagsDto
import com.dalmetor.member.entity.tags.TagsItemBean
import com.yanzhenjie.nohttp.rest.Response

class TagsPresenter(context: Context, iview: TagsView): RequestCallback<Any>{

    private val model = TagsModel()
    private val view = iview
    private val logTag = "TagsPresenter"
    /**
     * Request codes travel to the model as queueSign and come back as what in onSuccess3, so each
     * value must stay distinct.
     */
    private val tagLoadCode = 17
    private val tagDoneCode = 18
    private val updateDoneCode = 19
    private val customPageCode = 20
    private val tagListCode = 21

    fun deleteTag(context: Context, staffId: String, appkey: String, tagId: String){
        model.deleteTag(context, staffId, appkey, tagId, tagDoneCode, this)
    }

    fun loadCustomPage(context: Context, brandId: String, staffId: String, appkey: String, tagType: Int){
        // This sends tagListCode, so the reply is parsed in the list branch of onSuccess3 as a
        // List<TagsItemBean>, not as a custom page.
        model.loadCustomPage(context, brandId, staffId, appkey, tagType, tagListCode, this)
    }

    fun updateTagName(context: Context, brandId: String, staffId: String, appkey: String, tagId: String,
                      customIdStr: String, tagName: String){
        model.updateTagName(context, brandId, staffId, appkey, tagId, customIdStr, tagName, updateDoneCode, this)
    }

    override fun logRequest(url: String?, method: String?, params: MutableMap<String, Any>?, response: Response<Any>?) {
    }

    /**
     * Only logs the response; no TagsView method is called from here.
     */
    override fun onResponseCode(what: Int, response: Response<Any>?) {
        Log.d(logTag, "onTaskError--->${response}")
    }

    override fun onSuccess3(what: Int, response: Response<Any>?) {
        //Load the tag Data
        Log.d("CI", response.toString())
        // Only NullPointerException is caught below; any other exception thrown while reading or
        // parsing the reply propagates to the caller of onSuccess3.
        try {
            if (what == tagLoadCode) {
                val json = response?.get() as String
                val tagsDtos: ResultDto<TagsDto> = JsonUtil.getInstance().fromJson<ResultDto<TagsDto>>(json, TagTypeToken().type)
                // A reply whose resultObject is null is dropped silently, so showTag is never
                // called with null.
                tagsDtos.resultObject?.let { view.showTag(it) }
            }
            //Tag Name updated
            else if (what == updateDoneCode){
                view.onTagUpdated()
            }
            //Tag request finished
            else if (what == tagDoneCode)
                // Reached for delete replies, since deleteTag sends tagDoneCode.
                view.onRequestDone()
            //Page Tag list
            else if (what == customPageCode) {
                val json = response?.get() as String
                val customPageDto: ResultDto<PaginationResult<CustomDto>> = JsonUtil.getInstance().fromJson<ResultDto<PaginationResult<CustomDto>>>(json, CustomPageTypeToken().type)
                customPageDto.resultObject?.let { view.showCustomPage(it) }
            }
            else if (what == tagListCode){
                val json = response?.get() as String
                val dto = JsonUtil.getInstance().fromJson<ResultDto<List<TagsItemBean>>>(json, TagListTypeToken().type)
                // The null check guards the !! below; an empty list still reaches showTagList.
                if (dto?.resultObject != null)
                    view.showTagList(dto?.resultObject!!)
            }
        }
        catch (e: NullPointerException){
            // The exception is swallowed after printing, so a failed parse leaves the view without
            // any callback.
            e.printStackTrace()
        }
    }

}
