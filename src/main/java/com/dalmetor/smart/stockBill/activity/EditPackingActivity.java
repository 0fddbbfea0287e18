/*
 * Loads a packing bill from the launching Intent under "billDetail" and shows its shipping method,
 * courier name, tracking number and remark. The user can change the method and pick a courier
 * through two dialogs, then save, which sends the edited values through BillJsApi.modifyPacking.
 * shippingMethod and selectedExpress hold the choices made on screen, and method 0 hides and
 * clears the courier rows. The save request uses code 0, and onSuccess3 closes the screen when
 * called back with that code.
 */
package com.dalmetor.smart.stockBill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.billing.js.ExpressSelectDialog;
import com.dalmetor.billing.js.ShippingMethodDialog;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.ExpressDto;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 编辑装箱单
 */

public class EditPackingActivity extends BaseActivity implements View.OnClickListener {

    private TextView shippingMethodText;
    private RelativeLayout expCompNameLayout;
    private View expCompNameLine;
    private TextView expCompNameText;
    private RelativeLayout expOrderNoLayout;
    private View expOrderNoLine;
    private EditText expOrderNoInput;
    private EditText billRemarkInput;
    private TextView saveButton;

    /**
     * Each dialog is built on its first click in onClick and reused on later clicks.
     */
    private ShippingMethodDialog shippingMethodDialog;
    private ExpressSelectDialog expressDialog;

    /**
     * Set once in fillBillData from the Intent; save and buildParams read it, so they depend on
     * fillBillData having run in onCreate.
     */
    private WmsPackingBillDto billDetail;
    /**
     * Courier picked in the dialog during this edit. It is null until one is picked, and choosing
     * method 0 resets it to null; buildParams then falls back to the bill's courier id.
     */
    private ExpressDto selectedExpress;
    /**
     * 0 means no courier: the courier rows are hidden and save skips its courier check. Any other
     * value is a method code taken from the bill or from the dialog.
     */
    private int shippingMethod;

    /**
     * Created in the field initializer with this activity; only buildParams reads it, for the
     * brandId value.
     */
    private final LocalStorage jsStorage = new LocalStorage(this);

    /**
     * 初始化视图控件
     */
    private void initViews() {
        shippingMethodText = (TextView) findViewById(R.id.editPacking_shippingMethod);
        expCompNameLayout = (RelativeLayout) findViewById(R.id.editPacking_expCompName_rl);
        expCompNameLine = findViewById(R.id.editPacking_expCompName_line);
        expCompNameText = (TextView) findViewById(R.id.editPacking_expCompName);
        expOrderNoLayout = (RelativeLayout) findViewById(R.id.editPacking_expOrderNo_rl);
        expOrderNoLine = findViewById(R.id.editPacking_expOrderNo_line);
        expOrderNoInput = (EditText) findViewById(R.id.editPacking_expOrderNo);
        billRemarkInput = (EditText) findViewById(R.id.editPacking_billRemark);
        saveButton = (TextView) findViewById(R.id.editPacking_save);
    }

    /**
     * 表单验证后提交保存
     */
    private void save() {
        String expCompName = expCompNameText.getText().toString();
        String expOrderNo = expOrderNoInput.getText().toString();
        // Example: with method 1, a courier name and an empty tracking number, the toast shows and
        // nothing is sent. With method 0 the check is skipped, since both fields were cleared.
        if (shippingMethod != 0 &&
                (StringUtils.isEmpty(expCompName) || StringUtils.isEmpty(expOrderNo))) {
            ToastUtils2.showCenterToast(this, "请输入快递公司和快递单号");
            return;
        }
        HashMap<String, Object> params = buildParams();
        // Request code 0 is the one onSuccess3 checks before closing the page.
        BillJsApi.modifyPacking(this, params, this, 0);
    }

    /**
     * 构建调用接口的请求参数
     */
    private HashMap<String, Object> buildParams() {
        HashMap<String, Object> map = new HashMap<>();
        // The stored brandId is sent under the key entId.
        String entId = jsStorage.getItem("brandId");
        // With no courier the id is empty; otherwise it comes from the courier picked here, or
        // else from the bill. The name is taken from the text field, which fillBillData or the
        // picker sets.
        String expCompId = shippingMethod == 0 ? "" : selectedExpress != null ?
                selectedExpress.getAtom().getExpressId() : billDetail.getExpCompId();
        String expCompName = expCompNameText.getText().toString();
        String expOrderNo = expOrderNoInput.getText().toString();
        String billRemark = billRemarkInput.getText().toString();

        map.put("entId", entId);
        map.put("billId", billDetail.getBillId());
        // Sent as an int, while the bill holds the method as a string.
        map.put("shippingMethod", shippingMethod);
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
        // The extra must be present and of this type, because the lines below use it directly.
        billDetail = (WmsPackingBillDto) intent.getSerializableExtra("billDetail");

        shippingMethodText.setText(billDetail.getShippingMethodDesc());
        // An empty method string becomes 0. Any other value must parse as an integer; for example
        // "2" gives 2, and a non-numeric value makes parseInt throw.
        if (StringUtils.isEmpty(billDetail.getShippingMethod())) {
            shippingMethod = 0;
        } else {
            shippingMethod = Integer.parseInt(billDetail.getShippingMethod());
        }

        // Same show/hide and clearing rules as the shipping-method listener in onClick; a change
        // to one needs the same change in the other.
        if (shippingMethod == 0) {
            expCompNameLayout.setVisibility(View.GONE);
            expCompNameLine.setVisibility(View.GONE);
            expOrderNoLayout.setVisibility(View.GONE);
            expOrderNoLine.setVisibility(View.GONE);
            expOrderNoInput.setText("");
            expCompNameText.setText("");
            selectedExpress = null;
        } else {
            expCompNameLayout.setVisibility(View.VISIBLE);
            expCompNameLine.setVisibility(View.VISIBLE);
            expOrderNoLayout.setVisibility(View.VISIBLE);
            expOrderNoLine.setVisibility(View.VISIBLE);
            expCompNameText.setText(billDetail.getExpCompName());
            expOrderNoInput.setText(billDetail.getExpOrderNo());
        }

        billRemarkInput.setText(billDetail.getBillRemark());
    }

    /**
     * 为视图控件绑定点击事件监听器
     */
    private void bindClickListeners() {
        shippingMethodText.setOnClickListener(this);
        expCompNameText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editPacking_shippingMethod://发货方式选择
                // The dialog and its listener are created once; later clicks only show it again.
                if (shippingMethodDialog == null) {
                    shippingMethodDialog = new ShippingMethodDialog(this);
                    shippingMethodDialog.setListener(new ShippingMethodDialog.OnShippingMethodSelectedListener() {
                        @Override
                        public void onSelect(int method, String methodName) {
                            shippingMethod = method;
                            shippingMethodText.setText(methodName);
                            // Choosing 0 clears the courier text, the tracking number and the
                            // picked courier, so buildParams sends an empty id and save's check
                            // passes. Other methods only show the rows and keep any text already
                            // entered.
                            if (method == 0) {
                                expCompNameLayout.setVisibility(View.GONE);
                                expCompNameLine.setVisibility(View.GONE);
                                expOrderNoLayout.setVisibility(View.GONE);
                                expOrderNoLine.setVisibility(View.GONE);
                                expOrderNoInput.setText("");
                                expCompNameText.setText("");
                                selectedExpress = null;
                            } else {
                                expCompNameLayout.setVisibility(View.VISIBLE);
                                expCompNameLine.setVisibility(View.VISIBLE);
                                expOrderNoLayout.setVisibility(View.VISIBLE);
                                expOrderNoLine.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                shippingMethodDialog.show();
                break;
            case R.id.editPacking_expCompName://快递公司选择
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
                // Called after show(), and hands over the current pick, which may be null.
                expressDialog.show();
                expressDialog.setSelectedExpress(selectedExpress);
                break;
            case R.id.editPacking_save://保存按钮
                save();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_packing);
        // The views are looked up first, because bindClickListeners and fillBillData both use the
        // fields that initViews sets.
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
        return "编辑装箱单";
    }
}
