/*
 * Binds each CustomFaces entry to a circular header image in a list row, showing either a bundled
 * default picture or the entry's url. Each bind then sets a 2dp border whose colour follows the
 * entry's isChoose flag, so chosen faces stand out from the rest. Taps on the header are
 * registered as child clicks of the adapter rather than handled here, leaving selection to whoever
 * listens on this adapter.
 */
package com.dalmetor.adapter2

import android.content.Context
import com.dalmetor.R
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ImageLoader
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.member.entity.message.MsgFaceBindAtom
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BindingHeaderAdapter(mContext: Context, data: List<MsgFaceBindAtom.CustomFaces>) : BaseQuickAdapter<MsgFaceBindAtom.CustomFaces, BaseViewHolder>(R.layout.item_binding_header, data) {

    private var mContext: Context? = mContext

    override fun convert(helper: BaseViewHolder?, faces: MsgFaceBindAtom.CustomFaces?) {

        val header = faces?.url
        // A null or empty url shows the default header directly; otherwise the same default is the
        // placeholder while the url loads.
        if ( header == null || header == "" ) {

            ImageLoader.loadResource(mContext, R.mipmap.ic3_defoult_header, helper?.getView(R.id.item_member_header) as CircleImageView?)

        } else {
            ImageLoader.loadUrlPlaceholder(mContext, header, helper?.getView(R.id.item_member_header) as CircleImageView?,
                    R.mipmap.ic3_defoult_header)
        }

        (helper?.getView(R.id.item_member_header) as CircleImageView?)?.setBorderWidth(DensityUtils.dip2px(mContext, 2f))
        // Width and colour are set on every bind because rows are recycled, so a row that showed a
        // chosen face is reset to the gray line colour.
        if ( faces?.isChoose!! )  (helper?.getView(R.id.item_member_header) as CircleImageView?)?.
                setBorderColor(mContext?.resources?.getColor(R.color.withdrawls_theme)!!)
        else (helper?.getView(R.id.item_member_header) as CircleImageView?)?.
                setBorderColor(mContext?.resources?.getColor(R.color.gray_white_line)!!)

        helper?.addOnClickListener(R.id.item_member_header)
    }
}
