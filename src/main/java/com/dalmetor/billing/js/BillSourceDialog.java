/*
 * Pops up a list of bill sources and reports the tapped entry to a registered listener. The caller
 * supplies the entries through setItems and the callback through setOnItemClickListener, in either
 * order, because the listener is read at click time.
 */
package com.dalmetor.billing.js;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.f.adapter.BillSourceAdapter;
import com.dalmetor.smart.stockBill.entity.BillSourceInfo;

import java.util.List;

public class BillSourceDialog extends BaseDialog {

    private ListView listView;

    private OnSourceClickListener itemClickListener;


    public BillSourceDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bill_source, null);
        listView = (ListView) view.findViewById(R.id.dialogBillSource_listView);

        setContentView(view);
    }

    /**
     * Each call installs a new BillSourceAdapter and click handler, replacing earlier items.
     * Nothing here dismisses the dialog after a tap.
     */
    public void setItems(List<BillSourceInfo> items) {
        listView.setAdapter(new BillSourceAdapter(getDialogContext(), items));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                BillSourceInfo info = (BillSourceInfo) adapterView.getAdapter().getItem(i);

                // Taps are ignored while no listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onSourceSelected(info, i);
                }
            }
        });
    }

    public void setOnItemClickListener(OnSourceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * position is the tapped row's index in the list given to setItems.
     */
    public interface OnSourceClickListener {
        void onSourceSelected(BillSourceInfo info, int position);
    }


}
