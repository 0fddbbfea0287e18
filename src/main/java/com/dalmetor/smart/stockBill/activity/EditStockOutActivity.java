/*
 * Screen for editing an existing stock-out bill that arrives in the launching Intent under
 * "billDetail". onCreate inflates the layout, then finds the views, attaches listeners and fills
 * the form from the bill, in that order, because the later steps dereference the view fields.
 * Choices made in the storage, shipping-method, express and strategy dialogs are kept in selected*
 * fields, and while a selection is null, buildParams falls back to the bill's own value. Every
 * network call carries a request code, and its result comes back through onSuccess3: a save closes
 * the screen, an address fills the receiver fields, and a strategy query refills tacticsList.
 */
package com.dalmetor.smart.stockBill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.billing.js.ExpressSelectDialog;
import com.dalmetor.billing.js.ShippingMethodDialog;
import com.dalmetor.billing.js.StorageSelectDialog;
import com.dalmetor.billing.js.TacticsTypeSelectDialog;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.AddressDto;
import com.dalmetor.smart.stockBill.entity.BillDetail;
import com.dalmetor.smart.stockBill.entity.ExpressDto;
import com.dalmetor.smart.stockBill.entity.StorageDto;
import com.dalmetor.smart.stockBill.entity.TacticsTypeDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑出库单
 */
public class EditStockOutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Made visible only for hand-work bills; it holds the receiving storage, channel and strategy
     * rows.
     */
    private LinearLayout handWorkLayout; // 手工单信息区域

    // 基本信息
    private TextView inStorageNameView; // 店仓名称 -- 选择后会清空旧店仓下的联系人信息
    /**
     * Not selectable by itself; its text comes from the chosen storage, and saveBill requires it
     * to be non-empty for hand-work bills.
     */
    private TextView inChannelNameView; // 收货方名称 -- 选择店仓后自动填充
    /**
     * Its text is sent as strategyTypeName, and it is cleared when a strategy query runs after a
     * storage change.
     */
    private TextView strategyTypeNameView; // 策略 -- 选择收货店仓后自动查询

    // 配送方式 -- 为 0 时不需要快递信息
    private TextView shippingMethodView;

    // 快递公司名称
    private RelativeLayout expCompNameLayout;
    /**
     * Separator that is hidden and shown together with expCompNameLayout, depending on the
     * shipping method.
     */
    private View expCompNameLine;
    private TextView expCompNameView;

    // 快递单号
    private RelativeLayout expOrderNoLayout;
    /**
     * Separator that is hidden and shown together with expOrderNoLayout, depending on the shipping
     * method.
     */
    private View expOrderNoLine;
    private EditText expOrderNoEdit;

    //收货人
    private EditText receiverLinkmanEdit;
    //收货人联系电话
    private EditText receiverLinkPhoneEdit;
    //收货人地址
    private EditText receiverDetailAddressEdit;
    // 单据备注
    private EditText billRemarkEdit;

    // 保存按钮
    private TextView saveView;

    // 收货店仓选择对话框
    private StorageSelectDialog storageDialog;

    // 配送方式对话框
    private ShippingMethodDialog shippingMethodDialog;

    // 快递公司选择对话框
    private ExpressSelectDialog expressDialog;

    // 策略类型选择对话框
    private TacticsTypeSelectDialog tacticsDialog;

    // ---------- 数据 ----------
    private StorageDto selectedStorage; // 选择的收货店仓
    /**
     * Null means no company was picked on this screen, so buildParams uses the bill's expCompId
     * unless the shipping method is 0.
     */
    private ExpressDto selectedExpress; // 选择的快递公司
    /**
     * Null means no strategy was picked here, so buildParams sends the bill's strategyTypeId.
     */
    private TacticsTypeDto selectedTactics; // 选择的策略
    /**
     * Replaced by each strategy response and emptied when the storage changes; the strategy dialog
     * opens only while this list is non-empty.
     */
    private List<TacticsTypeDto> tacticsList = new ArrayList<>();

    /**
     * 0 means no express delivery; the value is parsed from the bill in bindBill or set by the
     * shipping-method dialog.
     */
    private int shippingMethod; // 配送方式

    /**
     * Read from the Intent in bindBill and dereferenced without a null check by bindBill,
     * buildParams and saveBill.
     */
    private BillDetail billDetail; // 单据数据

    /**
     * Request codes are passed to BillJsApi and matched again in onSuccess3 to route each
     * response.
     */
    private static final int REQ_SAVE = 0; // 保存单据
    private static final int REQ_QUERY_ADDRESS = 1; // 查询联系人信息
    private static final int REQ_QUERY_TACTICS = 2; // 查询策略

    /**
     * Supplies "brandId" for the save parameters and is handed to every BillJsApi query.
     */
    private final LocalStorage localStorage = new LocalStorage(this);

    /**
     * Records whether the latest strategy query was the initial one; onSuccess3 reads it to decide
     * whether to reset the strategy.
     */
    private boolean initialLoad = true;

    // 查询当前店仓的联系人信息
    private void requestAddress() {
        // A null id is sent when no storage has been selected; the response is handled under
        // REQ_QUERY_ADDRESS.
        String storageId;
        if (selectedStorage != null) {
            // 选择了新店仓
            storageId = selectedStorage.getAtom().getStorageId();
        } else {
            storageId = null;
        }
        BillJsApi.queryStorageInfo(this, localStorage, storageId, this, REQ_QUERY_ADDRESS);
    }

    // 构建请求参数
    private HashMap<String, Object> buildParams() {
        // Builds the save request, taking each receiving, strategy and express value from the
        // current selection when there is one and from the original bill otherwise.
        HashMap<String, Object> params = new HashMap<>();
        // 品牌id
        String brandId = localStorage.getItem("brandId");
        String inChannelId;
        String inChannelName;
        String inChannelCode;
        String inChannelPath;
        String inChannelLevel;
        String inStorageId;
        String inStorageName;
        String inStorageCode;
        // 选择的收货店仓
        if (selectedStorage != null) {
            // 选择了新的店仓
            inChannelId = selectedStorage.getAtom().getChannelId();
            inChannelName = selectedStorage.getChannelName();
            inChannelCode = selectedStorage.getChannelCode();
            inChannelPath = selectedStorage.getAtom().getOpChannelPath();
            // Concatenating with "" turns the level into a string, so a level of 2 is sent as "2".
            inChannelLevel = selectedStorage.getAtom().getOpChannelLevel() + "";
            inStorageId = selectedStorage.getAtom().getStorageId();
            inStorageName = selectedStorage.getAtom().getName();
            inStorageCode = selectedStorage.getAtom().getStorageCode();
        } else {
            // 没有选择新的店仓
            inChannelId = billDetail.getInChannelId();
            inChannelName = billDetail.getInChannelName();
            inChannelCode = billDetail.getInChannelCode();
            inChannelPath = billDetail.getInChannelPath();
            inChannelLevel = billDetail.getInChannelLevel() + "";
            inStorageId = billDetail.getInStorageId();
            inStorageName = billDetail.getInStorageName();
            inStorageCode = billDetail.getInStorageCode();
        }
        // 策略名称
        String strategyTypeName = strategyTypeNameView.getText().toString();
        String strategyTypeId; // 策略id
        String expCompId; // 快递公司id
        if (selectedTactics != null) {
            // 选择了新的策略
            strategyTypeId = selectedTactics.getId();
        } else {
            // 没有选择新的策略
            strategyTypeId = billDetail.getStrategyTypeId();
        }
        // Three cases apply: a picked company sends its id; with no express delivery an empty id
        // is sent; otherwise the bill's id is kept. For example, a bill with company id X whose
        // method is switched to 0 sends "", because the dialog also cleared selectedExpress.
        if (selectedExpress != null) {
            // 选择了快递公司
            expCompId = selectedExpress.getAtom().getExpressId();
        } else if (shippingMethod == 0) {
            // 无需快递, 不带快递公司
            expCompId = "";
        } else {
            // 没有选择快递公司
            expCompId = billDetail.getExpCompId();
        }
        // 快递公司名称
        String expCompName = expCompNameView.getText().toString();
        // 快递单号
        String expOrderNo = expOrderNoEdit.getText().toString();
        // 收货人
        String receiverLinkman = receiverLinkmanEdit.getText().toString();
        // 联系电话
        String receiverLinkPhone = receiverLinkPhoneEdit.getText().toString();
        // 收货地址
        String receiverDetailAddress = receiverDetailAddressEdit.getText().toString();
        // 单据备注
        String billRemark = billRemarkEdit.getText().toString();
        // The brand id from local storage is sent under the key "entId".
        params.put("entId", brandId);
        params.put("billId", billDetail.getBillId());
        params.put("shippingMethod", shippingMethod);
        params.put("inChannelId", inChannelId);
        params.put("inChannelName", inChannelName);
        params.put("inChannelCode", inChannelCode);
        params.put("inChannelPath", inChannelPath);
        params.put("inChannelLevel", inChannelLevel);
        params.put("inStorageId", inStorageId);
        params.put("inStorageName", inStorageName);
        params.put("inStorageCode", inStorageCode);
        params.put("strategyTypeName", strategyTypeName);
        params.put("strategyTypeId", strategyTypeId);
        params.put("expCompId", expCompId);
        params.put("expCompName", expCompName);
        params.put("expOrderNo", expOrderNo);
        params.put("receiverLinkman", receiverLinkman);
        params.put("receiverLinkPhone", receiverLinkPhone);
        params.put("receiverDetailAddress", receiverDetailAddress);
        params.put("billRemark", billRemark);
        return params;
    }

    // 查询策略类型
    private void requestTactics(boolean init) {
        // Stored before the request, so the response handler knows which kind of query it is
        // answering.
        initialLoad = init;

        String inStorageId;
        String inChannelId;
        // 选择的收货店仓
        if (selectedStorage != null) {
            // 选择了新店仓
            inStorageId = selectedStorage.getAtom().getStorageId();
            inChannelId = selectedStorage.getAtom().getChannelId();
        } else {
            // 没有选择新店仓
            inStorageId = null;
            inChannelId = null;
        }
        // 查询初始策略
        if (init) {
            // 使用单据的收货店仓和收货渠道
            inStorageId = billDetail.getInStorageId();
            inChannelId = billDetail.getInChannelId();
        }
        BillJsApi.queryTacticsTypes(this, localStorage, 60, inStorageId, inChannelId,
                this, REQ_QUERY_TACTICS);
    }

    // 绑定单据信息
    private void bindBill() {
        TextView titleNaviView = findViewById(R.id.naviBar_title);
        titleNaviView.setText("编辑单据信息");

        Intent intent = getIntent();
        // 获取单据信息
        billDetail = (BillDetail) intent.getSerializableExtra("billDetail");

        // Only hand-work bills show and query the storage, channel and strategy section; other
        // bills keep those values unchanged from the bill.
        if (billDetail.isIsHandWork()) {
            // 是手工单 -- 显示收货店仓、收货渠道和策略
            handWorkLayout.setVisibility(View.VISIBLE);

            // 查询策略
            requestTactics(true);

            inStorageNameView.setText(billDetail.getInStorageName());
            inChannelNameView.setText(billDetail.getInChannelName());
            strategyTypeNameView.setText(billDetail.getStrategyTypeName());
        } else {
            // 不显示
            handWorkLayout.setVisibility(View.GONE);

        }

        // 配送方式, 如果没有默认为 0
        shippingMethodView.setText(billDetail.getShippingMethodDesc());
        // An empty value falls back to 0, meaning no express delivery; a non-empty value must be
        // an integer string for parseInt.
        if (StringUtils.isEmpty(billDetail.getShippingMethod())) {
            shippingMethod = 0;
        } else {
            shippingMethod = Integer.parseInt(billDetail.getShippingMethod());
        }

        // Uses the same show/hide logic as the shipping-method dialog callback, so the form starts
        // in the state that matches the bill's method.
        if (shippingMethod == 0) {
            // 无需快递, 隐藏快递公司和单号选项
            expCompNameLayout.setVisibility(View.GONE);
            expCompNameLine.setVisibility(View.GONE);
            expOrderNoLayout.setVisibility(View.GONE);
            expOrderNoLine.setVisibility(View.GONE);

            expOrderNoEdit.setText("");
            // 清空快递公司
            expCompNameView.setText("");
            selectedExpress = null;
        } else {
            // 快递配送
            expCompNameLayout.setVisibility(View.VISIBLE);
            expCompNameLine.setVisibility(View.VISIBLE);
            expOrderNoLayout.setVisibility(View.VISIBLE);
            expOrderNoLine.setVisibility(View.VISIBLE);

            expCompNameView.setText(billDetail.getExpCompName());
            expOrderNoEdit.setText(billDetail.getExpOrderNo());
        }
        // 收货联系人
        receiverLinkmanEdit.setText(billDetail.getReceiverLinkman());
        // 联系电话
        receiverLinkPhoneEdit.setText(billDetail.getReceiverLinkPhone());
        // 收货地址
        receiverDetailAddressEdit.setText(billDetail.getReceiverDetailAddress());
        // 单据备注
        billRemarkEdit.setText(billDetail.getBillRemark());
    }

    // 绑定控件
    private void bindViews() {
        // Must run after setContentView, because the ids come from the activity_edit_stock_out
        // layout.
        handWorkLayout = findViewById(R.id.editStockOut_handWork_layout);

        inStorageNameView = findViewById(R.id.editStockOut_inStorageName);
        inChannelNameView = findViewById(R.id.editStockOut_inChannelName);
        strategyTypeNameView = findViewById(R.id.editStockOut_strategyTypeName);

        shippingMethodView = findViewById(R.id.editStockOut_shippingMethod);

        expCompNameLayout = findViewById(R.id.editStockOut_expCompName_rl);
        expCompNameLine = findViewById(R.id.editStockOut_expCompName_line);
        expCompNameView = findViewById(R.id.editStockOut_expCompName);
        expOrderNoLayout = findViewById(R.id.editStockOut_expOrderNo_rl);
        expOrderNoLine = findViewById(R.id.editStockOut_expOrderNo_line);
        expOrderNoEdit = findViewById(R.id.editStockOut_expOrderNo);

        receiverLinkmanEdit = findViewById(R.id.editStockOut_receiverLinkman);
        receiverLinkPhoneEdit = findViewById(R.id.editStockOut_receiverLinkPhone);
        receiverDetailAddressEdit = findViewById(R.id.editStockOut_receiverDetailAddress);
        billRemarkEdit = findViewById(R.id.editStockOut_billRemark);

        saveView = findViewById(R.id.editStockOut_save);
    }

    // 保存单据
    private void saveBill() {
        // 校验数据
        String inChannelName = inChannelNameView.getText().toString();
        String expCompName = expCompNameView.getText().toString();
        String expOrderNo = expOrderNoEdit.getText().toString();

        // 手工单必选收货渠道
        if (billDetail.isIsHandWork() && StringUtils.isEmpty(inChannelName)) {
            ToastUtils2.showCenterToast(this, "请选择收货渠道");
            return;
        }

        // 快递配送必填快递公司和快递单号
        if (shippingMethod != 0 && (StringUtils.isEmpty(expCompName) || StringUtils.isEmpty(expOrderNo))) {
            ToastUtils2.showCenterToast(this, "请输入快递公司和快递单号");
            return;
        }

       // The result is handled in onSuccess3 under REQ_SAVE, which closes the screen.
       BillJsApi.saveBill(this, buildParams(), this, REQ_SAVE);
    }

    // 绑定监听器
    private void bindListeners() {
        // The channel row gets a listener too, but clicking it only reminds the user to pick a
        // storage first.
        inStorageNameView.setOnClickListener(this);
        inChannelNameView.setOnClickListener(this);
        strategyTypeNameView.setOnClickListener(this);

        shippingMethodView.setOnClickListener(this);

        expCompNameView.setOnClickListener(this);

        saveView.setOnClickListener(this);
    }

    @Override
    public void onSuccess3(int requestCode, Response response) {
        // The base class handles the response first, and then this switch acts on the request
        // code.
        super.onSuccess3(requestCode, response);
        switch (requestCode) {
            case REQ_SAVE:
                // 保存单据
                finish();
                break;
            case REQ_QUERY_ADDRESS:
                // 查询联系人
                ResultDto<AddressDto> resp = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<AddressDto>>() {}.getType());
                if (resp.getResultObject() != null) {
                    receiverLinkmanEdit.setText(resp.getResultObject().getLinkman());
                    receiverLinkPhoneEdit.setText(resp.getResultObject().getLinkPhone());
                    receiverDetailAddressEdit.setText(resp.getResultObject().getTargetAddress());
                }
                break;
            case REQ_QUERY_TACTICS:
                // 查询策略
                ResultDto<List<TacticsTypeDto>> tacticsResp = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<List<TacticsTypeDto>>>() {}.getType());
                // Clearing before adding replaces the list instead of appending, so the dialog
                // offers only the strategies of the latest query.
                tacticsList.clear();
                if (tacticsResp.getResultObject() != null) {
                    tacticsList.addAll(tacticsResp.getResultObject());
                }
                // 不是第一次查询 -- 重置策略
                if (!initialLoad) {
                    selectedTactics = null;
                    strategyTypeNameView.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editStockOut_expCompName:
                // 选择快递公司
                if (expressDialog == null) {
                    expressDialog = new ExpressSelectDialog(this);
                    expressDialog.setOnExpressSelectedListener(new ExpressSelectDialog.OnExpressSelectedListener() {
                        @Override
                        public void onExpressSelected(ExpressDto express) {
                            selectedExpress = express;
                            expCompNameView.setText(express.getAtom().getExpressName());
                        }
                    });
                }
                expressDialog.show();
                // The current choice is passed after show, so the dialog can mark it.
                expressDialog.setSelectedExpress(selectedExpress);
                break;
            case R.id.editStockOut_inChannelName:
                // The channel follows the storage choice, so this only prompts the user when no
                // storage has been chosen yet.
                if (selectedStorage == null) {
                    ToastUtils2.showCenterToast(this, "请选择收货店仓");
                }
                break;
            case R.id.editStockOut_inStorageName:
                // 选择收货店仓
                if (storageDialog == null) {
                    storageDialog = new StorageSelectDialog(this);
                    storageDialog.setSelectListener(new StorageSelectDialog.StorageSelectListener() {
                        @Override
                        public void onSelect(StorageDto storage) {
                            // The storages are compared by id, and a first selection always counts
                            // as a change. For example, if the bill's storage S1 is the first one
                            // picked, dirty is true, so the receiver fields are cleared and
                            // queried again.
                            boolean dirty; // 收货店仓有变化
                            // 检查收货店仓是否和之前有变化
                            if (selectedStorage == null || storage == null
                                    || !selectedStorage.getAtom().getStorageId().equals(storage.getAtom().getStorageId())) {
                                // 新选择的收货店仓不同于旧店仓
                                dirty = true;
                            } else {
                                // 新收货店仓和之前相同, 不需要处理
                                dirty = false;
                            }
                            // Stored before the queries below, so requestAddress and
                            // requestTactics read the new storage.
                            selectedStorage = storage;
                            inStorageNameView.setText(storage.getAtom().getName()); // 收货店仓名称
                            inChannelNameView.setText(storage.getChannelName()); // 收货渠道名称
                            // Picking the same storage again updates only the names and keeps the
                            // receiver details and strategy.
                            if (dirty) {
                                // 清空策略类型、收货人信息
                                tacticsList.clear();
                                receiverLinkmanEdit.setText("");
                                receiverLinkPhoneEdit.setText("");
                                receiverDetailAddressEdit.setText("");

                                // 查询联系人
                                requestAddress();

                                // 查询策略
                                requestTactics(false);
                            }
                        }
                    });
                }
                storageDialog.show();
                storageDialog.selectStorage(selectedStorage);
                break;
            case R.id.editStockOut_save:
                saveBill();
                break;
            case R.id.editStockOut_shippingMethod:
                if (shippingMethodDialog == null) {
                    shippingMethodDialog = new ShippingMethodDialog(this);
                    shippingMethodDialog.setListener(new ShippingMethodDialog.OnShippingMethodSelectedListener() {
                        @Override
                        public void onSelect(int method, String description) {
                            // 更新配送方式
                            shippingMethod = method;
                            shippingMethodView.setText(description);
                            if (method == 0) {
                                // 无需快递, 隐藏快递公司和单号选项
                                expCompNameLayout.setVisibility(View.GONE);
                                expCompNameLine.setVisibility(View.GONE);

                                expOrderNoLayout.setVisibility(View.GONE);
                                expOrderNoLine.setVisibility(View.GONE);

                                // The hidden fields are cleared so that buildParams sends empty
                                // company and order values for method 0.
                                expOrderNoEdit.setText("");
                                // 清空快递公司
                                expCompNameView.setText("");
                                selectedExpress = null;
                            } else {
                                // 快递配送, 显示快递公司和单号选项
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
            case R.id.editStockOut_strategyTypeName:
                // 选择策略类型
                if (tacticsList != null && tacticsList.size() >= 1) {
                    if (tacticsDialog == null) {
                        tacticsDialog = new TacticsTypeSelectDialog(this);
                        tacticsDialog.setOnTacticsTypeSelectedListener(new TacticsTypeSelectDialog.OnTacticsTypeSelectedListener() {
                            @Override
                            public void onSelected(TacticsTypeDto tactics) {
                                selectedTactics = tactics;
                                strategyTypeNameView.setText(tactics.getName());
                            }
                        });
                    }
                    tacticsDialog.show();
                    // The list is handed over on every opening, so the dialog shows the strategies
                    // of the latest query.
                    tacticsDialog.setTacticsTypes(tacticsList);
                } else {
                    ToastUtils2.showCenterToast(this, "暂无可用策略");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the finds in bindViews, and bindBill needs both views and
        // listeners in place.
        setContentView(R.layout.activity_edit_stock_out);
        bindViews();
        bindListeners();
        bindBill();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getPageName() {
        return "编辑出库单";
    }

}
