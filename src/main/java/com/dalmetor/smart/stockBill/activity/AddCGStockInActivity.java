/*
 * Creates a purchase stock-in bill. The receiving storage, channel and handler come from the saved
 * login values. The supplier and courier are picked in dialogs, and the receiver contact fields
 * are pre-filled by a storage-info request sent during setup. Saving requires a shown supplier
 * name, builds a parameter map from login values, fixed codes and form text, and posts it with
 * request code 0. onSuccess3 routes each response by its code: code 0 opens the bill detail screen
 * and closes this form, and code 1 fills the receiver fields.
 */
package com.dalmetor.smart.stockBill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.billing.js.ExpressSelectDialog;
import com.dalmetor.billing.js.SupplierSelectDialog;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.AddressDto;
import com.dalmetor.smart.stockBill.entity.BillAtom;
import com.dalmetor.smart.stockBill.entity.ExpressDto;
import com.dalmetor.smart.stockBill.entity.SupplierDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

//采购入库
public class AddCGStockInActivity extends BaseActivity implements View.OnClickListener{
    //布局
    private TextView inStorageNameView,inChannelNameView,merchandiserNameView,supplierNameView;//收货店仓 收货渠道 经手人 供应商名称
    private EditText contractNoEdit,expOrderNoEdit,receiverLinkmanEdit,receiverLinkPhoneEdit,receiverDetailAddressEdit;//合同单号 快递单号 收货人姓名 收货人电话 收货详细地址
    private EditText billRemarkEdit;//单据备注
    private TextView expCompNameView;//快递公司名称
    private TextView saveButton;//保存
    //数据
    private SupplierSelectDialog supplierDialog;//供应商选择弹框
    private ExpressSelectDialog expressDialog;//快递公司选择弹框
    /**
     * Stays null until the supplier dialog reports a choice; while null, buildBillParams sends
     * null supplier id, name and code.
     */
    private SupplierDto selectedSupplier;//选中的供应商对象
    private ExpressDto selectedExpress;//选中的快递公司对象
    /**
     * Key-value store read with getItem; every login value on this screen (storage, channel,
     * brand, user) comes from it rather than from the form.
     */
    private final LocalStorage jsInterface = new LocalStorage(this);//登录信息同步对象
    //逻辑
    /*联网 请求收货人详细信息*/
    private void requestReceiverAddress(){
        // Uses the logged-in storage as the receiving side; the request is tagged 1, so its
        // response lands in the what==1 branch of onSuccess3 and overwrites the three receiver
        // fields.
        String storageId=jsInterface.getItem("storageId");
        BillJsApi.queryStorageInfo(this,jsInterface,storageId,this,1);
    }
    /*组织新增单据请求参数*/
    private HashMap<String,Object> buildBillParams(){
        // Mixes three sources: login values from jsInterface, supplier and courier ids from the
        // selected objects, and free text read from the views at the moment of saving.
        HashMap<String,Object> params=new HashMap<>();
        //读取登录信息
        String entId=jsInterface.getItem("brandId");
        String inChannelId=jsInterface.getItem("channelId");
        String inChannelName=jsInterface.getItem("channelName");
        String inChannelPath=jsInterface.getItem("channelPath");
        String inChannelLevel=jsInterface.getItem("opChannelLevel");
        String inStorageId=jsInterface.getItem("storageId");
        String inStorageName=jsInterface.getItem("storageName");
        String merchandiserNo=jsInterface.getItem("userId");
        String merchandiserName=jsInterface.getItem("realName");
        //获取界面信息
        String outStorageId=selectedSupplier!=null?selectedSupplier.getSupplier().getSupplierId():null;
        String outStorageName=selectedSupplier!=null?selectedSupplier.getSupplier().getSupplierName():null;
        String outStorageCode=selectedSupplier!=null?selectedSupplier.getSupplier().getSupplierCode():null;
        String contractNo=contractNoEdit.getText().toString();
        // Courier id comes from the picked object and is null if none was chosen, while the
        // courier name is the label text, which is empty in that case.
        String expCompId=selectedExpress!=null?selectedExpress.getAtom().getExpressId():null;
        String expCompName=expCompNameView.getText().toString();
        String expOrderNo=expOrderNoEdit.getText().toString();
        String receiverLinkman=receiverLinkmanEdit.getText().toString();
        String receiverLinkPhone=receiverLinkPhoneEdit.getText().toString();
        String receiverDetailAddress=receiverDetailAddressEdit.getText().toString();
        String billRemark=billRemarkEdit.getText().toString();
        //组织
        params.put("entId",entId);
        // Fixed codes identify this bill kind. The distribution stock-out screen in this package
        // sends 20, 2000 and 1 instead of 30, 3020 and 5.
        params.put("billType",30);
        params.put("billSource",3020);
        params.put("armyType",5);
        params.put("inChannelId",inChannelId);
        params.put("inChannelName",inChannelName);
        params.put("inChannelPath",inChannelPath);
        params.put("inChannelLevel",inChannelLevel);
        params.put("inStorageId",inStorageId);
        params.put("inStorageName",inStorageName);
        params.put("merchandiserNo",merchandiserNo);
        params.put("merchandiserName",merchandiserName);
        params.put("outStorageId",outStorageId);
        params.put("outStorageName",outStorageName);
        params.put("outStorageCode",outStorageCode);
        params.put("contractNo",contractNo);
        params.put("expCompId",expCompId);
        params.put("expCompName",expCompName);
        params.put("expOrderNo",expOrderNo);
        params.put("receiverLinkman",receiverLinkman);
        params.put("receiverLinkPhone",receiverLinkPhone);
        params.put("receiverDetailAddress",receiverDetailAddress);
        params.put("billRemark",billRemark);
        return params;
    }
    /*布局初始化*/
    private void bindViews(){
        // Must run before bindClickListeners and initData, which use these fields; each cast
        // assumes the layout declares that id with a matching view type.
        inStorageNameView=(TextView)findViewById(R.id.addCGIn_inStorageName);
        inChannelNameView=(TextView)findViewById(R.id.addCGIn_inChannelName);
        merchandiserNameView=(TextView)findViewById(R.id.addCGIn_merchandiserName);
        supplierNameView=(TextView)findViewById(R.id.addCGIn_supplierName);
        contractNoEdit=(EditText)findViewById(R.id.addCGIn_contractNo);
        expCompNameView=(TextView)findViewById(R.id.addCGIn_expCompName);
        expOrderNoEdit=(EditText)findViewById(R.id.addCGIn_expOrderNo);
        receiverLinkmanEdit=(EditText)findViewById(R.id.addCGIn_receiverLinkman);
        receiverLinkPhoneEdit=(EditText)findViewById(R.id.addCGIn_receiverLinkPhone);
        receiverDetailAddressEdit=(EditText)findViewById(R.id.addCGIn_receiverDetailAddress);
        billRemarkEdit=(EditText)findViewById(R.id.addCGIn_billRemark);
        saveButton=(TextView)findViewById(R.id.addCGIn_save);
    }
    /*提交单据*/
    private void submitBill(){
        // Validates the label text instead of selectedSupplier. The label is set only by the
        // supplier listener together with selectedSupplier, so an empty label means no supplier
        // was chosen.
        String outStorageName=supplierNameView.getText().toString();
        if(StringUtils.isEmpty(outStorageName)){
            ToastUtils2.showCenterToast(this,"请选择供应商");
            return;
        }
        HashMap<String,Object> params=buildBillParams();
        // Request code 0 sends the server reply to the saved-bill branch of onSuccess3.
        BillJsApi.saveBill(this,params,this,0);
    }
    /*界面初始化数据*/
    private void initData(){
        //导航栏标题
        TextView titleTV=(TextView)findViewById(R.id.naviBar_title);
        titleTV.setText("采购入库单");
        //初始化数据
        String inStorageName=jsInterface.getItem("storageName");
        String inChannelName=jsInterface.getItem("channelName");
        String merchandiserName=jsInterface.getItem("realName");
        inStorageNameView.setText(inStorageName);
        inChannelNameView.setText(inChannelName);
        merchandiserNameView.setText(merchandiserName);
        //请求数据
        requestReceiverAddress();
    }
    /*监听器分发*/
    private void bindClickListeners(){
        // Only these three views react to taps; onClick tells them apart by view id.
        supplierNameView.setOnClickListener(this);
        expCompNameView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }
    /*联网成功回调*/
    @Override
    public void onSuccess3(int what, Response response) {
        // The base class handles the response first; this override then parses the body according
        // to the request code passed when the call was made.
        super.onSuccess3(what, response);
        if(what==0){
            // Code 0 is a save reply parsed as ResultDto<BillAtom>; when resultObject is null
            // nothing happens and the form stays open for another try.
            ResultDto<BillAtom> resultDto=JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<BillAtom>>(){}.getType());
            if(resultDto.getResultObject()!=null){
                BillAtom billAtom=resultDto.getResultObject();
                //跳转详情
                Intent intent=new Intent(this,StockWarehouseDetailActivity.class);
                intent.putExtra("billType",billAtom.getBillType());
                intent.putExtra("billId",billAtom.getBillId());
                intent.putExtra("billSource",billAtom.getBillSource());
                startActivity(intent);
                finish();
            }
        }else if(what==1){
            // Code 1 is the storage-info reply; setting the three fields replaces anything the
            // user typed before the response arrived.
            ResultDto<AddressDto> resultDto=JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<AddressDto>>(){}.getType());
            if(resultDto.getResultObject()!=null){
                receiverLinkmanEdit.setText(resultDto.getResultObject().getLinkman());
                receiverLinkPhoneEdit.setText(resultDto.getResultObject().getLinkPhone());
                receiverDetailAddressEdit.setText(resultDto.getResultObject().getTargetAddress());
            }
        }
    }
    /*监听器回调*/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addCGIn_save:{ //保存单据
                submitBill();
                break;
            }
            case R.id.addCGIn_supplierName:{ //供应商
                // The dialog and its listener are built once and reused; the listener stores the
                // choice and writes the name into the label that submitBill later checks.
                if(supplierDialog==null){
                    supplierDialog=new SupplierSelectDialog(this);
                    supplierDialog.setOnSupplierSelectedListener(new SupplierSelectDialog.OnSupplierSelectedListener() {
                        @Override
                        public void onSelected(SupplierDto supplierDto) {
                            selectedSupplier=supplierDto;
                            supplierNameView.setText(selectedSupplier.getSupplier().getSupplierName());
                        }
                    });
                }
                // The dialog is shown first and then given the current choice (null on first use)
                // so it can mark the earlier selection.
                supplierDialog.show();
                supplierDialog.setSelectedSupplier(selectedSupplier);
                break;
            }
            case R.id.addCGIn_expCompName:{ //快递公司名称
                if(expressDialog==null){
                    expressDialog=new ExpressSelectDialog(this);
                    expressDialog.setOnExpressSelectedListener(new ExpressSelectDialog.OnExpressSelectedListener() {
                        @Override
                        public void onExpressSelected(ExpressDto expressDto) {
                            selectedExpress=expressDto;
                            expCompNameView.setText(selectedExpress.getAtom().getExpressName());
                        }
                    });
                }
                // Same show-then-preselect order as the supplier dialog; selectedExpress is null
                // until a courier is chosen.
                expressDialog.show();
                expressDialog.setSelectedExpress(selectedExpress);
                break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before bindViews, and views must be bound before
        // listeners are attached and initData writes to them and starts the address request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cg_stock_in);
        bindViews();
        bindClickListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getPageName() {
        return "新增采购入库单";
    }
}
