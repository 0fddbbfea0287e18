/*
 * Offers two bill-state choices and passes the chosen numeric state and its label to a listener: 1
 * for 未提交 and 5 for 已提交. Nothing in this class dismisses the dialog after a choice.
 */
package com.dalmetor.billing.js;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalmetor.R;

public class BillStateDialog extends BaseDialog {
    private OnStateSelectListener itemClickListener;


    public BillStateDialog(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bill_state, null);
        TextView notCommit = (TextView) view.findViewById(R.id.billState_unSubmit);
        TextView commit = view.findViewById(R.id.billState_submit);

        notCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // State 1 is the same value that BillInfoDialog and BillStockAdapter check
                    // before allowing editing or selection.
                    itemClickListener.onStateSelected(1,"未提交");
                }
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onStateSelected(5,"已提交");
                }
            }
        });

        setContentView(view);
    }

    /**
     * Can be set at any time; each click reads the current listener and does nothing when it is
     * null.
     */
    public void setOnItemClickListener(OnStateSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnStateSelectListener {
        void onStateSelected(int state,String billStateName);
    }
}
