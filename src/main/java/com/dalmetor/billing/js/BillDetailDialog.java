/*
 * Displays a packing bill read-only in a full-screen dialog, with a close control and an edit
 * control that opens EditPackingActivity for that bill. onCreate inflates the layout, stretches
 * the window and binds every view field. setBill writes into those views, so it must run after the
 * dialog has been created (for example after show()); before that the fields are null. The bill
 * that setBill stores is the one onClick puts into the intent. Editing is offered only when the
 * bill state is 1.
 */
package com.dalmetor.billing.js;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.stockBill.activity.EditPackingActivity;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillDto;

public class BillDetailDialog extends Dialog implements View.OnClickListener {

    /**
     * The constructor's context is kept for two jobs: resolving colors in setBill and starting the
     * edit activity in onClick.
     */
    private final Context context;

    // 单据编码
    private TextView billCodeView;
    // 单据状态
    private TextView billStateView;
    // 目标仓库
    private TextView inStorageView;
    // 源仓库
    private TextView outStorageView;
    // 单据日期
    private TextView billDateView;
    // 制单人
    private TextView createNameView;
    // 制单日期
    private TextView createDateView;
    // 快递方式
    private TextView shippingMethodView;
    // 快递公司
    private TextView expCompView;

    // 快递单号
    private TextView expOrderNoView;
    // 备注
    private TextView remarkView;
    // 关闭
    private TextView closeView;
    // 编辑按钮
    private TextView editView;

    /**
     * Holds the last non-null bill given to setBill. While it is still null, the edit branch of
     * onClick returns without doing anything.
     */
    private WmsPackingBillDto bill;

    /**
     * Only the style and window animation are applied here. The content view and views do not
     * exist until onCreate.
     */
    public BillDetailDialog(Context context) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.context = context;
    }

    /**
     * Needs the content view already set, or every findViewById returns null. Both clickable views
     * share this dialog's onClick, which tells them apart by view id.
     */
    private void initViews() {
        billCodeView = (TextView) findViewById(R.id.packingDetailDialog_billCode);
        billStateView = (TextView) findViewById(R.id.packingDetailDialog_billState);
        inStorageView = (TextView) findViewById(R.id.packingDetailDialog_inStorageName);
        outStorageView = (TextView) findViewById(R.id.packingDetailDialog_outStorageName);
        billDateView = (TextView) findViewById(R.id.packingDetailDialog_billDate);
        createNameView = (TextView) findViewById(R.id.packingDetailDialog_createName);
        createDateView = (TextView) findViewById(R.id.packingDetailDialog_createDate);

        shippingMethodView = (TextView) findViewById(R.id.packingDetailDialog_shippingMethod);
        expCompView = (TextView) findViewById(R.id.packingDetailDialog_expCompName);
        expOrderNoView = (TextView) findViewById(R.id.packingDetailDialog_expOrderNo);
        remarkView = (TextView) findViewById(R.id.packingDetailDialog_billRemark);

        closeView = (TextView) findViewById(R.id.packingDetailDialog_billInfo_close);
        editView = (TextView) findViewById(R.id.packingDetailDialog_edit);

        closeView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    /**
     * Makes the window fill the parent in both directions instead of wrapping the layout.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * A null bill is ignored, which leaves the previous bill and the texts already shown
     * unchanged.
     */
    public void setBill(WmsPackingBillDto bill) {
        if (bill == null) {
            return;
        }

        this.bill = bill;
        // 只有状态为 1 的单据可以编辑
        if (bill.getBillState() == 1) {
            editView.setEnabled(true);
            editView.setBackgroundColor(context.getResources().getColor(R.color.themeClr));
        } else {
            // A disabled view performs no click, so a bill in any state other than 1 never reaches
            // the edit branch of onClick. The grey hint color marks it as unavailable, while the
            // theme color above marks an editable bill.
            editView.setEnabled(false);
            editView.setBackgroundColor(context.getResources().getColor(R.color.hintClr));
        }

        // Each value is shown exactly as its getter returns it, with no formatting, such as a date
        // string.
        billCodeView.setText(bill.getBillCode());
        billStateView.setText(bill.getBillStateName());
        inStorageView.setText(bill.getTargetStorageName());
        outStorageView.setText(bill.getOrigStorageName());
        billDateView.setText(bill.getBillDate());
        createNameView.setText(bill.getCreateName());
        createDateView.setText(bill.getCreateDate());
        shippingMethodView.setText(bill.getShippingMethodDesc());
        expCompView.setText(bill.getExpCompName());
        expOrderNoView.setText(bill.getExpOrderNo());
        remarkView.setText(bill.getBillRemark());
    }

    @Override
    public void onClick(View view) {
        // Ids that match neither case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.packingDetailDialog_billInfo_close: // 关闭
                dismiss();
                break;
            case R.id.packingDetailDialog_edit: // 编辑
                if (bill == null) {
                    return;
                }
                Intent intent = new Intent(context, EditPackingActivity.class);
                // The whole DTO travels under the key "billDetail". putExtra only accepts it
                // because the type is Serializable or Parcelable.
                intent.putExtra("billDetail", bill);
                context.startActivity(intent);
                // Dismissing after startActivity keeps the dialog from staying open behind the
                // edit screen.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is required: initViews looks views up in this layout, so setContentView must
        // run before it.
        setContentView(R.layout.dialog_packing_detail);
        setupWindow();
        initViews();
        setCancelable(true);
    }
}
