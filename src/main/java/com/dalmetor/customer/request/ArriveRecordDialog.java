/*
 * Shows a bottom sheet with one store-arrival record: its order id, the item count and amount, and
 * a list of goods. A single shared instance is created lazily by getInstance, and showRecordDialog
 * builds and shows a new view on each call.
 */
package com.dalmetor.customer.request;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ListUtils;
import com.dalmetor.adapter2.GoodsAdapter;
import com.dalmetor.member.entity.MemberArriveInfo;

/**
 * 进店记录
 */
public class ArriveRecordDialog {

    public static ArriveRecordDialog instance;

    /**
     * Creates the instance on first call and returns that same object afterwards; the class keeps
     * no other state, so every call to showRecordDialog on it acts alone.
     */
    public static ArriveRecordDialog getInstance(){
        if(instance == null){
            instance=new ArriveRecordDialog();
        }
        return instance;
    }

    /**
     * 显示进店记录弹窗
     */
    public void showRecordDialog(Context context, MemberArriveInfo info){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_into_store_record, null);
        // The view is handed to DialogUtils, which shows it at the bottom of the screen; the
        // cancel button below closes it through DialogUtils.dismissDialog, which is given no
        // reference to this view.
        DialogUtils.showGravityDialog(context, view, true, Gravity.BOTTOM, 0.6);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });

        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.mRecyclerView);
        TextView orderId=(TextView)view.findViewById(R.id.orderId);
        TextView count=(TextView)view.findViewById(R.id.count);
        // info must be non-null, since its getters are called directly; each null field is shown
        // as "--" rather than failing.
        orderId.setText("订单号："+(info.getOrderId()!=null?info.getOrderId():"--"));
        String countNum=info.getTotalSaleCount()!=null?info.getTotalSaleCount():"--";
        String total=info.getTotalSaleMoney()!=null?info.getTotalSaleMoney():"--";
        // For example, count "3" and money "199" give "3件  " followed by the sr_rmb string and
        // then "199".
        count.setText(countNum+"件  "+context.getResources().getString(R.string.sr_rmb)+total);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached only when the goods list is non-empty; otherwise the list keeps
        // its layout manager but has no adapter and shows no rows.
        if(!ListUtils.isEmpty(info.getGoodsInfos())){
            GoodsAdapter adapter=new GoodsAdapter(context,info.getGoodsInfos());
            recyclerView.setAdapter(adapter);
        }
    }

}
