/*
 * Binds editable count rows and turns each count change into an OnNumberChangeListener callback
 * that carries a row position, a type code and a value. convert fills the texts and wires the
 * reduce, add and delete buttons, which pass the holder's adapter position at click time. One
 * shared TextWatcher sits on a row's EditText only while that row is attached to the window, and
 * it reports typed values for the row in inputPos rather than for the EditText that changed.
 * inputPos comes from focus changes or setCurrentPosition. The adapter never writes billNum
 * itself: the listener receives the change.
 */
package com.dalmetor.countingOrder.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dalmetor.R
import com.dalmetor.lib.util.LogUtils
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchCodeAdapter(layoutResId: Int) :
    BaseQuickAdapter<SubDetailListDto, BaseViewHolder>(layoutResId) {
    /**
     * Position of the row whose EditText last gained focus, or -1 before any has. The watcher
     * ignores input while it is negative, and attach and detach use it to restore or drop focus.
     */
    private var inputPos = -1
    private var listener: OnNumberChangeListener? = null
    // True while convert sets a row's text, so the watcher does not report it as input.
    private var isBinding = false

    fun setCurrentPosition(position: Int?) {
        // A null position returns early and keeps the current inputPos.
        inputPos = position?:return
    }

    fun setListener(listener: OnNumberChangeListener?) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder?, item: SubDetailListDto?) {
        if (item == null || holder == null) {
            return
        }
        holder.setText(R.id.search_code_sku_code, item.skuCode)
        holder.setText(R.id.search_code_bar_code, item.barCode)
        holder.setText(R.id.search_code_spu_name, item.spuName)
        holder.setText(R.id.search_code_name, "${item.colorName}/${item.sizeName}")
        val numberEt = holder.getView<EditText>(R.id.search_code_bill_number)
        val billNum = item.billNum
        isBinding = true
        // Empty and "0" both show an empty field, so a zero count appears as a blank input. Other
        // values put the cursor at the end of the text.
        if (TextUtils.isEmpty(billNum) || TextUtils.equals(
                billNum,
                "0"
            )
        ) numberEt.setText("") else {
            numberEt.setText(billNum)
            numberEt.setSelection(billNum.length)
        }
        isBinding = false
        // The tag records the layout position at this bind and the focus listener reads it back,
        // so focusing the row bound at 4 sets inputPos to 4.
        numberEt.tag = holder.getLayoutPosition()
        numberEt.onFocusChangeListener =
            View.OnFocusChangeListener { view, focus ->
                val position = numberEt.tag as Int
                if (focus) {
                    inputPos = position
                }
            }
        val reduceIv = holder.getView<ImageView>(R.id.search_code_number_reduce)
        // Reduce is enabled only for a positive count: "0" disables it and "2" enables it.
        reduceIv.isEnabled = !TextUtils.isEmpty(item.billNum) && item.billNum.toInt() > 0
        reduceIv.setOnClickListener {
            // Reduce sends -1 with type 0, add sends 1 with type 1 and delete sends 0 with type 2.
            // Each reads the adapter position when clicked, so a row moved by later inserts still
            // reports its current index.
            listener?.onNumberChange(
                holder.getAdapterPosition(),
                0,
                -1
            )
        }
        holder.getView<ImageView>(R.id.search_code_number_add).setOnClickListener {
            listener?.onNumberChange(
                holder.getAdapterPosition(),
                1,
                1
            )
        }
        holder.getView<RelativeLayout>(R.id.search_code_number_delete).setOnClickListener {
            listener?.onNumberChange(
                holder.getAdapterPosition(),
                2,
                0
            )
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val text = holder.getView<EditText>(R.id.search_code_bill_number)
        text.addTextChangedListener(textWatcher)
        // Gives focus back to the row being edited when it scrolls into view again. Detach clears
        // that focus when the row leaves.
        if (inputPos == holder.getLayoutPosition()) {
            text.requestFocus()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val text = holder.getView<EditText>(R.id.search_code_bill_number)
        // Removing on detach pairs with the add in attach, so a recycled EditText does not collect
        // extra copies of the shared watcher.
        text.removeTextChangedListener(textWatcher)
        if (inputPos == holder.getLayoutPosition()) {
            text.clearFocus()
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            try {
                if (inputPos < 0 || isBinding) {
                    return
                }
                LogUtils.log("inputPos", inputPos.toString())
                // Text is normalised before comparing: "" and "-3" both become "0". Text that is
                // not an integer throws, and the catch drops it without a callback.
                var billNumString = s.toString()
                if (TextUtils.isEmpty(billNumString)) {
                    billNumString = "0"
                }
                // 负数按 0 处理
                if (billNumString.toInt() < 0) {
                    billNumString = "0"
                }
                val dto = data[inputPos]
                // Equal text counts as no change, so a billNum of "5" shown as "5" does not call
                // back.
                if (TextUtils.equals(dto.billNum, billNumString)) {
                    return
                }
                listener?.onNumberChange(inputPos, 3, billNumString.toInt())
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    interface OnNumberChangeListener {
        /**
         * type：0 减少，1 增加，2 删除，3 输入
         */
        fun onNumberChange(position: Int, type: Int, value: Int)
    }
}
