/*
 * Shows the full header of one stock bill in a full-screen dialog and lets the user open an edit
 * screen for it. onCreate inflates the layout, stretches the window and binds every view.
 * showDetail then fills those views from a BillDetail, switching labels and optional rows by bill
 * type (20 outbound, 30 inbound), and enables the edit button only for bill state 1. The last bill
 * shown is kept so the edit click can pass it to EditStockInActivity or EditStockOutActivity
 * before the dialog closes.
 */
package com.dalmetor.billing.js;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.stockBill.activity.EditStockInActivity;
import com.dalmetor.smart.stockBill.activity.EditStockOutActivity;
import com.dalmetor.smart.stockBill.entity.BillDetail;

public class BillInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for colour lookups in showDetail and for starting the edit activity from onClick.
     */
    private final Context context;
    /**
     * Bill from the latest showDetail call; it stays null until then, and an edit click is ignored
     * while it is null.
     */
    private BillDetail detail;

    // 随单据类型变化的部分
    private TextView billCodeLabel;
    private TextView billDateLabel;
    private LinearLayout outClosingDateLayout;
    private TextView outClosingDateView;
    private LinearLayout merchandiserLayout;
    private TextView merchandiserNameView;
    private LinearLayout contractLayout;
    private TextView contractNoView;

    private TextView billCodeView;
    private TextView billStateView;
    private TextView inStorageNameView;
    private TextView outStorageNameView;
    private TextView addressView;
    private TextView linkmanView;
    private TextView linkPhoneView;
    private TextView billDateView;
    private TextView createNameView;
    private TextView createDateView;
    private TextView shippingMethodView;
    private TextView expCompNameView;
    private TextView expOrderNoView;
    private TextView billRemarkView;
    private TextView closeButton;
    private TextView editButton;

    /**
     * Style and window animation are applied at construction, before onCreate runs.
     */
    public BillInfoDialog(Context context) {
        super(context, R.style.myDialogStyle);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.context = context;
    }

    /**
     * Resolves every view by id and wires both buttons to this dialog's onClick; the ids belong to
     * dialog_bill_info, so this works only after setContentView has run.
     */
    private void bindViews() {
        billCodeLabel = (TextView) findViewById(R.id.billInfoDialog_billCode_Text);
        billDateLabel = (TextView) findViewById(R.id.billInfoDialog_billDate_text);
        outClosingDateLayout = (LinearLayout) findViewById(R.id.billInfoDialog_outClosingDate_layout);
        outClosingDateView = (TextView) findViewById(R.id.billInfoDialog_outClosingDate);
        merchandiserLayout = (LinearLayout) findViewById(R.id.billInfoDialog_merchandiserNameLayout);
        merchandiserNameView = (TextView) findViewById(R.id.billInfoDialog_merchandiserName);
        contractLayout = (LinearLayout) findViewById(R.id.billInfoDialog_contractNoLayout);
        contractNoView = (TextView) findViewById(R.id.billInfoDialog_contractNo);

        billCodeView = (TextView) findViewById(R.id.billInfoDialog_billCode);
        billStateView = (TextView) findViewById(R.id.billInfoDialog_billState);
        inStorageNameView = (TextView) findViewById(R.id.billInfoDialog_inStorageName);
        outStorageNameView = (TextView) findViewById(R.id.billInfoDialog_outStorageName);
        addressView = (TextView) findViewById(R.id.billInfoDialog_address);
        linkmanView = (TextView) findViewById(R.id.billInfoDialog_linkman);
        linkPhoneView = (TextView) findViewById(R.id.billInfoDialog_linkPhone);
        billDateView = (TextView) findViewById(R.id.billInfoDialog_billDate);
        createNameView = (TextView) findViewById(R.id.billInfoDialog_createName);
        createDateView = (TextView) findViewById(R.id.billInfoDialog_createDate);
        shippingMethodView = (TextView) findViewById(R.id.billInfoDialog_shippingMethod);
        expCompNameView = (TextView) findViewById(R.id.billInfoDialog_expCompName);
        expOrderNoView = (TextView) findViewById(R.id.billInfoDialog_expOrderNo);
        billRemarkView = (TextView) findViewById(R.id.billInfoDialog_billRemark);
        closeButton = (TextView) findViewById(R.id.billInfoDialog_billInfo_close);
        editButton = findViewById(R.id.billInfoDialog_edit);
        closeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    /**
     * Sets both window dimensions to MATCH_PARENT so the dialog covers the screen.
     */
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * A null argument leaves everything unchanged. The views are bound in onCreate, so this must
     * be called after the dialog has been created, for example after show().
     */
    public void showDetail(BillDetail detail) {
        if (detail == null) {
            return;
        }

        this.detail = detail;

        int billTypeEnum = detail.getBillType();
        // Editing is offered only for state 1, the value BillStateDialog labels as not submitted;
        // any other state disables the button and greys it with hintClr.
        if (detail.getBillState() == 1) {
            editButton.setEnabled(true);
            editButton.setBackgroundColor(context.getResources().getColor(R.color.themeClr));
        } else {
            editButton.setEnabled(false);
            editButton.setBackgroundColor(context.getResources().getColor(R.color.hintClr));
        }

        // Type 20 shows the outbound closing date and hides the merchandiser and contract rows;
        // type 30 does the reverse. Any other type changes none of these labels or rows, so they
        // keep what an earlier call set.
        if (billTypeEnum == 20) {
            billCodeLabel.setText("出库单单号：");
            outClosingDateLayout.setVisibility(View.VISIBLE);
            outClosingDateView.setText(detail.getOutClosingDate());
            billDateLabel.setText("出库时间");
            merchandiserLayout.setVisibility(View.GONE);
            contractLayout.setVisibility(View.GONE);
        } else if (billTypeEnum == 30) {
            billCodeLabel.setText("入库单单号：");
            outClosingDateLayout.setVisibility(View.GONE);
            billDateLabel.setText("入库时间：");
            merchandiserLayout.setVisibility(View.VISIBLE);
            contractLayout.setVisibility(View.VISIBLE);

            merchandiserNameView.setText(detail.getMerchandiserName());
            contractNoView.setText(detail.getContractNo());
        }

        // Written for every bill type, overwriting the values from any earlier bill.
        billCodeView.setText(detail.getBillCode());
        billStateView.setText(detail.getBillStateDesc());
        inStorageNameView.setText(detail.getInStorageName());
        outStorageNameView.setText(detail.getOutStorageName());
        addressView.setText(detail.getReceiverDetailAddress());
        linkmanView.setText(detail.getReceiverLinkman());
        linkPhoneView.setText(detail.getReceiverLinkPhone());
        billDateView.setText(detail.getBillDate());
        createNameView.setText(detail.getCreatorName());
        createDateView.setText(detail.getCreateTime());
        shippingMethodView.setText(detail.getShippingMethodDesc());
        expCompNameView.setText(detail.getExpCompName());
        expOrderNoView.setText(detail.getExpOrderNo());
        billRemarkView.setText(detail.getBillRemark());
    }

    @Override
    public void onClick(View view) {
        // Close only dismisses. Edit opens the inbound editor for type 30 and the outbound editor
        // for every other type, including types that showDetail does not style.
        switch (view.getId()) {
            case R.id.billInfoDialog_billInfo_close:
                dismiss();
                break;
            case R.id.billInfoDialog_edit:
                if (detail == null) {
                    return;
                }
                Intent editIntent;
                if (detail.getBillType() == 30) {
                    editIntent = new Intent(context, EditStockInActivity.class);
                } else {
                    editIntent = new Intent(context, EditStockOutActivity.class);
                }
                // The whole bill travels as the billDetail extra.
                editIntent.putExtra("billDetail", detail);
                context.startActivity(editIntent);
                // The dialog closes once the edit screen is launched, so returning from that
                // screen does not show this dialog again.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come first, because setFullScreen and bindViews both work on the inflated
        // content.
        setContentView(R.layout.dialog_bill_info);

        setFullScreen();
        bindViews();

        // Lets the back key dismiss the dialog.
        setCancelable(true);
    }
}
