/*
 * Shows suppliers in a full-screen list dialog and reports the one the user taps. onCreate
 * inflates the layout, stretches the window and builds the adapter from the list given to the
 * constructor. A tap tells the listener, marks the supplier in the adapter and closes the dialog,
 * while the return icon only closes it.
 */
package com.dalmetor.bridge.request;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.adapter3.SupplierAdapter;
import com.dalmetor.smart.stockBill.entity.SupplierAtom;

import java.util.List;

public class SupplierSelectDialog
    extends Dialog
    implements View.OnClickListener {
    private TextView titleView;
    private ImageView returnButton;
    private List<SupplierAtom> suppliers;
    private SupplierAdapter adapter;
    private ListView supplierListView;
    private SupplierSelectDialog.OnSupplierSelectedListener listener;


    public SupplierSelectDialog(Context ctx, List<SupplierAtom> supplier) {
        super(ctx, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.suppliers = supplier;
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        returnButton = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        supplierListView = (ListView) findViewById(R.id.supplier_listView);

        titleView.setText("选择供应商");
        returnButton.setOnClickListener(this);
        adapter = new SupplierAdapter(suppliers, getContext());
        supplierListView.setAdapter(adapter);

        supplierListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int id, long ids) {
                // The int named id is the row position, so getItem returns the tapped supplier;
                // the listener is told before the adapter marks the choice and the dialog closes.
                SupplierAtom selected = (SupplierAtom) parent.getAdapter().getItem(id);
                if (listener != null) {
                    listener.onSupplierSelected(selected);
                }
                adapter.setSelectedSupplier(selected);
                dismiss();
            }
        });
    }

    private void setFullScreen() {
        Window win = this.getWindow();
        WindowManager.LayoutParams lps = win.getAttributes();
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lps);
    }


    /**
     * Uses the adapter made in initViews, so it works only after onCreate has run, for example
     * after show().
     */
    public void selectSupplier(SupplierAtom value) {
        adapter.setSelectedSupplier(value);
    }

    public void setOnSupplierSelectedListener(SupplierSelectDialog.OnSupplierSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.dalmetor.lib.R.id.img_return) {
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supplier);
        // setContentView must come before initViews, which finds its widgets in that layout;
        // setCancelable lets the back key close the dialog with no supplier reported.
        setFullScreen();
        initViews();
        setCancelable(true);
    }


    public interface OnSupplierSelectedListener {

        void onSupplierSelected(SupplierAtom value);
    }
}
