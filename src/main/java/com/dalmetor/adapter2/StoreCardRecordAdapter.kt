/*
 * Binds each stored-value card record to a storedcard_item row through BaseQuickAdapter, which
 * calls convert for every item it displays. convert reads four optional money amounts from the
 * record's atom, with a missing amount counting as 0.0. It sums the consumption pair and the
 * recharge pair, and the record type then picks the sign, the color and which pair fills the
 * breakdown fields. Last, it sets the type description, the record id and the date part of
 * operateTime.
 */
package com.dalmetor.adapter2

import android.content.Context
import android.graphics.Color
import com.dalmetor.R
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.entity.StoreCardRecordDto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StoreCardRecordAdapter(mContext: Context, list: List<StoreCardRecordDto>?):
BaseQuickAdapter<StoreCardRecordDto,BaseViewHolder>(R.layout.storedcard_item,list) {

    override fun convert(helper: BaseViewHolder, item: StoreCardRecordDto) {
        // For example, consumption amounts of 30.0 and 5.0 give consumeMoney 35.0, so a type 2
        // record shows a red "-" before the formatted 35, with 30 and 5 in the breakdown fields.
        var rechargeMoney = 0.0
        var  freeMoney  =0.0
        var  changMoney = 0.0
        var  freeChangMoney  =0.0

        if(item.customStoreCardRecordAtom.consumeMoneyChange!=null){
            rechargeMoney =  item.customStoreCardRecordAtom.consumeMoneyChange.amount //消费使用充值金额
        }
        if(item.customStoreCardRecordAtom.consumeFreeMoney!=null){
            freeMoney =   item.customStoreCardRecordAtom.consumeFreeMoney.amount //消费使用赠送金额

        }
        if(item.customStoreCardRecordAtom.inMoneyChange!=null){
            changMoney = item.customStoreCardRecordAtom.inMoneyChange.amount//充值金额
        }
        if(item.customStoreCardRecordAtom.inFreeMoneyChange!=null){
            freeChangMoney =  item.customStoreCardRecordAtom.inFreeMoneyChange.amount//赠送金额
        }

        var consumeMoney = rechargeMoney + freeMoney //消费
        var  rechargeAmounMoney = changMoney + freeChangMoney
         var   type = item.customStoreCardRecordAtom.type

        when(type){
            // Types 2, 13, 11 and 7 count as consumption: red text, a minus prefix and the
            // consumption breakdown.
            2, 13, 11, 7->{
                helper.setTextColor(R.id.changMoney, Color.RED)
                helper.setTextColor(R.id.type, Color.RED)
                helper.setText(R.id.changMoney, "-" + StringUtils.formatMoney(consumeMoney))
                helper.setText(R.id.rechargeMoney, StringUtils.formatMoney(rechargeMoney))
                // 消费

                helper.setText(R.id.freeMoney, StringUtils.formatMoney(freeMoney))

            }
            // For type 8 the sign of the recharge total picks the style: above zero it gets blue
            // text and "+", while zero or below gets red text and no added prefix.
            8->{

                if (rechargeAmounMoney > 0) {
                    helper.setTextColor(R.id.changMoney, Color.BLUE)
                    helper.setTextColor(R.id.type, Color.BLUE)
                    helper.setText(R.id.changMoney, "+" + StringUtils.formatMoney(rechargeAmounMoney))
                } else {

                    helper.setTextColor(R.id.changMoney, Color.RED)
                    helper.setTextColor(R.id.type, Color.RED)
                    helper.setText(R.id.changMoney, "" + StringUtils.formatMoney(rechargeAmounMoney))
                }


                helper.setText(R.id.rechargeMoney, StringUtils.formatMoney(changMoney))
                helper.setText(R.id.freeMoney, StringUtils.formatMoney(freeChangMoney))

            }
            else ->{
                // Any other type counts as a recharge and always gets blue text and "+", even when
                // the total is 0.
                helper.setTextColor(R.id.changMoney, Color.BLUE)
                helper.setTextColor(R.id.type, Color.BLUE)
                helper.setText(R.id.changMoney,"+"+ StringUtils.formatMoney(rechargeAmounMoney))

                helper.setText(R.id.rechargeMoney, StringUtils.formatMoney(changMoney))
                helper.setText(R.id.freeMoney, StringUtils.formatMoney(freeChangMoney))
            }
        }

        // The type text is set after its color in every branch, so the color chosen above applies
        // to this label.
        helper.setText(R.id.type,  item.typeDesc)

        helper.setText(R.id.orderId, item.realRecordId)
        val operateTime: String =  item.operateTime
        // Only the text before the first space is shown; if operateTime has no space, the whole
        // string is shown.
        helper.setText(R.id.time,  operateTime.split(" ")[0])
    }

}
