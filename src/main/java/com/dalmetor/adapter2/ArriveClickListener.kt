/*
 * Opens the deal-record dialog for a tapped arrival row. Nothing happens when the owning adapter
 * has details turned off. When the record lists no goods, a toast replaces the dialog.
 */
package com.dalmetor.adapter2

import android.view.View

import com.dalmetor.member.entity.MemberArriveInfo
import com.dalmetor.customer.request.ArriveRecordDialog
import com.dalmetor.util.ListUtils
import com.dalmetor.util.ToastUtils2
import com.chad.library.adapter.base.BaseViewHolder

internal class ArriveClickListener(info: MemberArriveInfo, enterCount: String?, private val adapter: MemberArriveAdapter, holder: BaseViewHolder, private val arriveInfo: MemberArriveInfo?) : View.OnClickListener {

    override fun onClick(view: View) {
        // detailsMode 0 is the same value that hides the details block in MemberArriveAdapter, so
        // taps there never open anything.
        if (adapter.detailsMode == 0) {
            return
        }
        if (ListUtils.isEmpty(arriveInfo?.goodsInfos)) {
            ToastUtils2.showCenterToast(adapter.context, "暂无成交详情~")
            return
        }
        ArriveRecordDialog.getInstance().showRecordDialog(adapter.context, arriveInfo)
    }
}
