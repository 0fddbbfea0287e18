/*
 * Loads a stock-in bill from the launching Intent under "billDetail" and lets the user edit it,
 * then saves it through BillJsApi.saveBill. Hand-work bills show and send supplier, merchandiser,
 * contract and receiver fields. Every bill shows and sends the courier, tracking number and
 * remark. Three dialogs fill selectedSupplier, selectedStaff and selectedExpress, and buildParams
 * uses a pick when one exists and otherwise the value stored on the bill. The save uses request
 * code 0, and onSuccess3 closes the screen on that code.
 */
package com.dalmetor.smart.stockBill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.billing.js.ExpressSelectDialog;
import com.dalmetor.billing.js.StaffSelectDialog;
import com.dalmetor.billing.js.SupplierSelectDialog;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.BillDetail;
import com.dalmetor.smart.stockBill.entity.CorpStaffDto;
import com.dalmetor.smart.stockBill.entity.ExpressDto;
import com.dalmetor.smart.stockBill.entity.SupplierDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 编辑入库单
 */

public class EditStockInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the fields used only for hand-work bills; fillBillData hides it for other bills.
     */
    private LinearLayout handWorkLayout;
    private TextView supplierNameText;
    private TextView merchandiserNameText;
    private EditText contractNoInput;
    private TextView expCompNameText;
    private EditText expOrderNoInput;
    private EditText receiverLinkmanInput;
    private EditText receiverLinkPhoneInput;
    private EditText receiverDetailAddressInput;
    private EditText billRemarkInput;
    private TextView saveButton;

    /**
     * Each dialog is built on its first click in onClick and reused afterwards.
     */
    private SupplierSelectDialog supplierDialog;
    private ExpressSelectDialog expressDialog;
    private StaffSelectDialog staffDialog;

    /**
     * Set in fillBillData from the Intent; save and buildParams read it, including its hand-work
     * flag.
     */
    private BillDetail billDetail;
    /**
     * These stay null until the matching dialog reports a pick. While null, buildParams sends the
     * bill's own values for that field group.
     */
    private SupplierDto selectedSupplier;
    private ExpressDto selectedExpress;
    private CorpStaffDto selectedStaff;

    /**
     * Only buildParams reads it, for the brandId sent as entId.
     */
    private final LocalStorage jsStorage = new LocalStorage(this);

    /**
     * 初始化视图控件
     */
    private void initViews() {
        handWorkLayout = (LinearLayout) findViewById(R.id.editStockIn_handWork_layout);
        supplierNameText = (TextView) findViewById(R.id.editStockIn_supplierName);
        merchandiserNameText = (TextView) findViewById(R.id.editStockIn_merchandiserName);

        contractNoInput = (EditText) findViewById(R.id.editStockIn_contractNo);
        expCompNameText = (TextView) findViewById(R.id.editStockIn_expCompName);
        expOrderNoInput = (EditText) findViewById(R.id.editStockIn_expOrderNo);
        receiverLinkmanInput = (EditText) findViewById(R.id.editStockIn_receiverLinkman);
        receiverLinkPhoneInput = (EditText) findViewById(R.id.editStockIn_receiverLinkPhone);
        receiverDetailAddressInput = (EditText) findViewById(R.id.editStockIn_receiverDetailAddress);
        billRemarkInput = (EditText) findViewById(R.id.editStockIn_billRemark);
        saveButton = (TextView) findViewById(R.id.editStockIn_save);
    }

    /**
     * 表单验证后提交保存
     */
    private void save() {
        String supplierName = supplierNameText.getText().toString();
        // A supplier is required only for hand-work bills, since only they send supplier fields.
        // Example: a hand-work bill with a blank supplier name shows the toast and nothing is
        // sent.
        if (billDetail.isIsHandWork() && StringUtils.isEmpty(supplierName)) {
            ToastUtils2.showCenterToast(this, "请选择供应商");
            return;
        }

        HashMap<String, Object> params = buildParams();
        // Request code 0 matches the check in onSuccess3.
        BillJsApi.saveBill(this, params, this, 0);
    }

    /**
     * 构建调用接口的请求参数
     */
    private HashMap<String, Object> buildParams() {
        HashMap<String, Object> map = new HashMap<>();
        String entId = jsStorage.getItem("brandId");
        // Each value below takes the dialog pick when there is one, and otherwise the value the
        // bill came with. For example, if no staff was picked, the bill's merchandiserNo and
        // merchandiserName are sent unchanged.
        String merchandiserNo = selectedStaff != null ?
                selectedStaff.getAtom().getStaffId() : billDetail.getMerchandiserNo();
        String merchandiserName = selectedStaff != null ?
                selectedStaff.getAtom().getRealName() : billDetail.getMerchandiserName();
        // The supplier's id, name and code fall back to the bill's outStorage fields, and are sent
        // under the outStorage keys.
        String supplierId = selectedSupplier != null ?
                selectedSupplier.getSupplier().getSupplierId() : billDetail.getOutStorageId();
        String supplierName = selectedSupplier != null ?
                selectedSupplier.getSupplier().getSupplierName() : billDetail.getOutStorageName();
        String supplierCode = selectedSupplier != null ?
                selectedSupplier.getSupplier().getSupplierCode() : billDetail.getOutStorageCode();
        String contractNo = contractNoInput.getText().toString();
        String expCompId = selectedExpress != null ?
                selectedExpress.getAtom().getExpressId() : billDetail.getExpCompId();
        // Unlike the id, the courier name is read back from the screen, which fillBillData or the
        // picker fills.
        String expCompName = expCompNameText.getText().toString();
        String expOrderNo = expOrderNoInput.getText().toString();
        String linkman = receiverLinkmanInput.getText().toString();
        String linkPhone = receiverLinkPhoneInput.getText().toString();
        String linkAddress = receiverDetailAddressInput.getText().toString();
        String billRemark = billRemarkInput.getText().toString();

        map.put("entId", entId);
        map.put("billId", billDetail.getBillId());
        // Non-hand-work bills leave out these keys entirely, matching the fields that fillBillData
        // hid.
        if (billDetail.isIsHandWork()) {
            map.put("merchandiserNo", merchandiserNo);
            map.put("merchandiserName", merchandiserName);
            map.put("outStorageId", supplierId);
            map.put("outStorageName", supplierName);
            map.put("outStorageCode", supplierCode);
            map.put("contractNo", contractNo);
            map.put("receiverLinkman", linkman);
            map.put("receiverLinkPhone", linkPhone);
            map.put("receiverDetailAddress", linkAddress);
        }
        // The courier, tracking number and remark are sent for every bill.
        map.put("expCompId", expCompId);
        map.put("expCompName", expCompName);
        map.put("expOrderNo", expOrderNo);
        map.put("billRemark", billRemark);
        return map;
    }

    @Override
    public void onSuccess3(int requestCode, Response response) {
        super.onSuccess3(requestCode, response);
        // Only request code 0, the save call, closes the page.
        if (requestCode == 0) {
            finish();
        }
    }

    /**
     * 设定默认数据
     */
    private void fillBillData() {
        ((TextView) findViewById(R.id.naviBar_title)).setText("编辑单据信息");
        Intent intent = getIntent();
        // The extra must be present and of this type, because it is used directly below.
        billDetail = (BillDetail) intent.getSerializableExtra("billDetail");

        // On non-hand-work bills the hidden fields are not filled, and buildParams does not send
        // them.
        if (billDetail.isIsHandWork()) {
            handWorkLayout.setVisibility(View.VISIBLE);
            supplierNameText.setText(billDetail.getOutStorageName());
            merchandiserNameText.setText(billDetail.getMerchandiserName());
            contractNoInput.setText(billDetail.getContractNo());
            receiverLinkmanInput.setText(billDetail.getReceiverLinkman());
            receiverLinkPhoneInput.setText(billDetail.getReceiverLinkPhone());
            receiverDetailAddressInput.setText(billDetail.getReceiverDetailAddress());
        } else {
            handWorkLayout.setVisibility(View.GONE);
        }
        // These are filled for every bill, since buildParams always sends them.
        expCompNameText.setText(billDetail.getExpCompName());
        expOrderNoInput.setText(billDetail.getExpOrderNo());
        billRemarkInput.setText(billDetail.getBillRemark());
    }

    /**
     * 为视图控件绑定点击事件监听器
     */
    private void bindClickListeners() {
        supplierNameText.setOnClickListener(this);
        merchandiserNameText.setOnClickListener(this);
        expCompNameText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editStockIn_supplierName://供应商选择事件
                // Built once with its listener; later clicks only show it again.
                if (supplierDialog == null) {
                    supplierDialog = new SupplierSelectDialog(this);
                    supplierDialog.setOnSupplierSelectedListener(new SupplierSelectDialog.OnSupplierSelectedListener() {
                        @Override
                        public void onSelected(SupplierDto supplierDto) {
                            selectedSupplier = supplierDto;
                            supplierNameText.setText(supplierDto.getSupplier().getSupplierName());
                        }
                    });
                }
                supplierDialog.show();
                // Called after show(), and hands over the current pick, which may be null.
                supplierDialog.setSelectedSupplier(selectedSupplier);
                break;
            case R.id.editStockIn_merchandiserName://业务员选择事件
                if (staffDialog == null) {
                    staffDialog = new StaffSelectDialog(this);
                    staffDialog.setSelectListener(new StaffSelectDialog.OnStaffSelectedListener() {
                        @Override
                        public void onSelect(CorpStaffDto staffDto) {
                            selectedStaff = staffDto;
                            merchandiserNameText.setText(staffDto.getAtom().getRealName());
                        }
                    });
                }
                staffDialog.show();
                // Same pattern: show first, then pass the current staff pick, which may be null.
                staffDialog.selectStaff(selectedStaff);
                break;
            case R.id.editStockIn_expCompName://快递公司选择事件
                if (expressDialog == null) {
                    expressDialog = new ExpressSelectDialog(this);
                    expressDialog.setOnExpressSelectedListener(new ExpressSelectDialog.OnExpressSelectedListener() {
                        @Override
                        public void onExpressSelected(ExpressDto expressDto) {
                            selectedExpress = expressDto;
                            expCompNameText.setText(expressDto.getAtom().getExpressName());
                        }
                    });
                }
                expressDialog.show();
                // Passes the current courier pick, which may be null, after the dialog is shown.
                expressDialog.setSelectedExpress(selectedExpress);
                break;
            case R.id.editStockIn_save://保存按钮事件
                save();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_stock_in);
        // The views must be found first, because binding the listeners and filling the data both
        // use the view fields.
        initViews();
        bindClickListeners();
        fillBillData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getPageName() {
        // Fixed name reported for this page.
        return "编辑入库单";
    }
}
