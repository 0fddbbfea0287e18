/*
 * Binds one row per SKU, with a colour name, a size, an editable quantity and minus, plus and
 * delete controls. Every change is sent to a single OnQuantityChangeListener as (position,
 * operation, change): operation 0 carries the typed quantity, operation 1 carries a step of -1 or
 * +1, and operation 2 is delete with change 0. Typed input reaches the listener through the shared
 * quantityWatcher. The watcher has no row of its own, so it relies on focusedPosition, which the
 * focus listener set in convert updates. onViewAttachedToWindow and onViewDetachedFromWindow add
 * and remove the watcher and restore focus as rows scroll in and out.
 */
package com.dalmetor.countingOrder.popup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.smart.countingOrder.entity.SkuDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SkuInputAdapter extends BaseQuickAdapter<SkuDto, BaseViewHolder> {

    private OnQuantityChangeListener listener;
    /**
     * The last quantity field that gained focus, returned by getFocusedEdit. This adapter never
     * resets it.
     */
    private EditText focusedEdit;
    /**
     * -1 means no row has gained focus yet, and quantityWatcher ignores every edit while it stays
     * -1.
     */
    private int focusedPosition = -1;

    public SkuInputAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // One watcher instance is shared by every row. onViewDetachedFromWindow removes it again, so a field never holds
        // it twice. The row at focusedPosition gets its focus back.
        EditText editText = (EditText) holder.getView(R.id.item_spu_bill_num);
        editText.addTextChangedListener(quantityWatcher);
        // Compares layout positions, so focus follows the adapter position rather than a
        // particular view instance.
        if (focusedPosition == holder.getLayoutPosition()) {
            editText.requestFocus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        EditText editText = (EditText) holder.getView(R.id.item_spu_bill_num);
        editText.removeTextChangedListener(quantityWatcher);
        if (focusedPosition == holder.getLayoutPosition()) {
            editText.clearFocus();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final SkuDto item) {
        // Captured at bind time and stored in the button tags, so a click reports the position of
        // the last bind.
        final int position = helper.getLayoutPosition();
        LinearLayout leftLlay = (LinearLayout) helper.getView(R.id.item_spu_item_llay);
        TextView colorNameTv = (TextView) helper.getView(R.id.item_spu_color_name);
        colorNameTv.setText(item.getColorName());

        // 与上一行颜色相同时隐藏颜色名
        boolean showColorName = true;
        // The colour name is hidden when the row above has the same colorId. For example, colours
        // A, A, B show the name on rows 0 and 2 only. INVISIBLE keeps the space, so the columns
        // stay aligned.
        if (position > 0) {
            showColorName = !TextUtils.equals(mData.get(position - 1).getColorId(), item.getColorId());
            colorNameTv.setVisibility(showColorName ? View.VISIBLE : View.INVISIBLE);
        } else {
            colorNameTv.setVisibility(View.VISIBLE);
            showColorName = true;
        }

        final LinearLayout rightLlay = (LinearLayout) helper.getView(R.id.item_spu_right_llay);
        // Cleared first because recycled views may still carry the line from an earlier bind.
        leftLlay.setBackgroundResource(0);
        rightLlay.setBackgroundResource(0);
        // The first row gets no top line. A new colour group draws the line across the left part,
        // while a row in the same group draws it only on the right part, so the group reads as one
        // block.
        if (position > 0) {
            if (showColorName) {
                leftLlay.setBackgroundResource(R.drawable.shape_top_line);
            } else {
                rightLlay.setBackgroundResource(R.drawable.shape_top_line);
            }
        }

        helper.setText(R.id.item_spu_size_name, item.getSizeName());//尺寸

        final EditText billNumEt = (EditText) helper.getView(R.id.item_spu_bill_num);//数量
        String billNum = item.getBillNum();
        // An empty value or "0" shows a blank field; otherwise the cursor is moved to the end of
        // the text.
        if (TextUtils.isEmpty(billNum) || TextUtils.equals(billNum, "0")) {
            billNumEt.setText("");
        } else {
            billNumEt.setText(billNum);
            billNumEt.setSelection(billNum.length());
        }

        billNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedEdit = billNumEt;
                    focusedPosition = position;
                }
            }
        });

        final ImageView removeIv = (ImageView) helper.getView(R.id.item_spu_reduce_iv);//减
        removeIv.setTag(position);
        // Minus is disabled when the quantity is empty or not above zero.
        removeIv.setEnabled(!TextUtils.isEmpty(billNum) && Integer.parseInt(billNum) > 0);
        removeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) removeIv.getTag();
                if (listener != null) {
                    // Operation 1 with -1 steps the quantity down by one; plus sends operation 1
                    // with +1.
                    listener.onQuantityChange(pos, 1, -1);
                }
            }
        });

        final ImageView addIv = (ImageView) helper.getView(R.id.item_spu_add_iv);//加
        addIv.setTag(position);
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) addIv.getTag();
                if (listener != null) {
                    listener.onQuantityChange(pos, 1, 1);
                }
            }
        });

        final RelativeLayout deleteRlay = (RelativeLayout) helper.getView(R.id.item_spu_delete_item_rlay);//删除
        deleteRlay.setTag(position);
        deleteRlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) deleteRlay.getTag();
                if (listener != null) {
                    // Operation 2 means delete the row; change is unused and sent as 0.
                    listener.onQuantityChange(pos, 2, 0);
                }
            }
        });
    }


    /**
     * Reports typed quantities for the row at focusedPosition, as operation 0 with the whole new
     * value rather than a difference.
     */
    TextWatcher quantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                LogUtils.log("inputPos", focusedPosition + "");
                if (focusedPosition < 0) {
                    return;
                }

                String num = s.toString();
                // A cleared field counts as 0, so deleting every digit reports change 0.
                if (TextUtils.isEmpty(num)) {
                    num = "0";
                }

                int change = Integer.parseInt(num);
                // Typing "-3" parses to -3 and is sent as 0.
                if (change < 0) {
                    change = 0;
                }

                // Text equal to the row's stored billNum is not reported, so setting the same
                // value again does not send another change.
                String currentBillNum = getData().get(focusedPosition).getBillNum();
                if (TextUtils.equals(num, currentBillNum)) {
                    return;
                }

                if (listener != null) {
                    listener.onQuantityChange(focusedPosition, 0, change);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };


    public EditText getFocusedEdit() {
        return focusedEdit;
    }

    public void setListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    public interface OnQuantityChangeListener {
        /**
         * operation is 0 for a typed value, 1 for a step of change, and 2 for delete.
         */
        void onQuantityChange(int position, int operation, int change);
    }
}
