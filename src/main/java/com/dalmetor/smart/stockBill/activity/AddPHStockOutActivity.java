/*
 * Creates a distribution stock-out bill that ships from the logged-in storage to a receiving
 * storage chosen in a dialog. Picking a different receiving storage clears the receiver fields and
 * the strategy list, then sends two requests: receiver address (code 1) and available strategy
 * types (code 2). onSuccess3 refills the fields, replaces the list and drops any chosen strategy.
 * The shipping method chosen in its dialog shows or hides the courier rows: code 0 hides them and
 * clears courier data, and any other code makes courier company and number required at save. The
 * closing date returns from a date-picker activity through onActivityResult, and a successful save
 * (code 0) opens the bill detail screen.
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
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.billing.js.ExpressSelectDialog;
import com.dalmetor.billing.js.ShippingMethodDialog;
import com.dalmetor.billing.js.StorageSelectDialog;
import com.dalmetor.billing.js.TacticsTypeSelectDialog;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.SelectionDateActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.AddressDto;
import com.dalmetor.smart.stockBill.entity.BillAtom;
import com.dalmetor.smart.stockBill.entity.ExpressDto;
import com.dalmetor.smart.stockBill.entity.StorageDto;
import com.dalmetor.smart.stockBill.entity.TacticsTypeDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//配货出库
public class AddPHStockOutActivity extends BaseActivity implements View.OnClickListener{
    //布局
    private TextView outStorageNameView,outChannelNameView,inStorageNameView,inChannelNameView;//发货店仓 发货渠道 收货店仓 收货渠道
    private TextView strategyTypeNameView;//策略类型
    private TextView closingDateView;//关账日期
    private TextView shippingMethodView;//配送方式
    private RelativeLayout expCompLayout;//快递公司布局
    private View expCompLine;//快递公司下划线
    private TextView expCompNameView;//快递公司名称
    private RelativeLayout expOrderNoLayout;//快递单号布局
    private View expOrderNoLine;//快递单号下划线
    private EditText expOrderNoEdit,receiverLinkmanEdit,receiverLinkPhoneEdit,receiverDetailAddressEdit;//快递单号 收货人名称 收货人电话 收货人地址
    private EditText billRemarkEdit;//单据备注
    private TextView saveButton;//保存单据
    //数据
    private StorageSelectDialog storagePicker;//收货店仓选择弹框
    private ShippingMethodDialog shippingPicker;//配送方式弹框
    private ExpressSelectDialog expressPicker;//快递公司弹框
    private TacticsTypeSelectDialog tacticsPicker; //策略选择弹框
    private StorageDto selectedStorage;//选中的店仓对象
    private ExpressDto selectedExpress;//选中的快递对象
    /**
     * An int field, so it starts at 0. Before any shipping choice, submitBill skips the courier
     * check and buildBillParams sends 0.
     */
    private int shippingMethod;//配送方式(为0时不需要快递信息)
    /**
     * Never null; it is only cleared or refilled, by a storage change or a code-2 response. The
     * strategy dialog refuses to open while it is empty.
     */
    private List<TacticsTypeDto> tacticsList=new ArrayList<>(); //可用的策略类型列表
    /**
     * Set only by the strategy dialog and reset to null on every code-2 response, so a new
     * strategy list always requires a fresh pick.
     */
    private TacticsTypeDto selectedTactics; //选中的策略类型
    private final LocalStorage jsInterface = new LocalStorage(this);//登录信息同步对象
    //逻辑
    /*联网请求收货地址信息*/
    private void requestReceiverAddress(){
        // Uses the chosen receiving storage, or null if none. The storage listener calls this only
        // after the storage actually changed, and the response arrives as code 1.
        String storageId=null;
        if(selectedStorage!=null){
            storageId=selectedStorage.getAtom().getStorageId();
        }
        BillJsApi.queryStorageInfo(this,jsInterface,storageId,this,1);
    }
    /*组织新增单据接口参数*/
    private HashMap<String,Object> buildBillParams(){
        HashMap<String,Object> params=new HashMap<>();
        //读取登录信息
        String entId=jsInterface.getItem("brandId");
        String outChannelId=jsInterface.getItem("channelId");
        String outChannelName=jsInterface.getItem("channelName");
        String outChannelPath=jsInterface.getItem("channelPath");
        String outChannelLevel=jsInterface.getItem("opChannelLevel");
        String outStorageId=jsInterface.getItem("storageId");
        String outStorageName=jsInterface.getItem("storageName");
        //获取界面信息
        String inChannelId=selectedStorage!=null?selectedStorage.getAtom().getChannelId():null;
        String inChannelName=selectedStorage!=null?selectedStorage.getChannelName():null;
        String inChannelCode=selectedStorage!=null?selectedStorage.getChannelCode():null;
        String inChannelPath=selectedStorage!=null?selectedStorage.getAtom().getOpChannelPath():null;
        // Concatenating with "" turns the level into text, for example 2 becomes "2".
        String inChannelLevel=selectedStorage!=null?selectedStorage.getAtom().getOpChannelLevel()+"":null;
        String inStorageId=selectedStorage!=null?selectedStorage.getAtom().getStorageId():null;
        String inStorageName=selectedStorage!=null?selectedStorage.getAtom().getName():null;
        String inStorageCode=selectedStorage!=null?selectedStorage.getAtom().getStorageCode():null;
        // The closing date and strategy name are read as label text and are empty if never picked,
        // while the strategy id comes from selectedTactics and is null in that case.
        String outClosingDate=closingDateView.getText().toString();
        String strategyTypeName=strategyTypeNameView.getText().toString();
        String strategyTypeId=selectedTactics!=null?selectedTactics.getId():null;
        String expCompId=selectedExpress!=null?selectedExpress.getAtom().getExpressId():null;
        String expCompName=expCompNameView.getText().toString();
        String expOrderNo=expOrderNoEdit.getText().toString();
        String receiverLinkman=receiverLinkmanEdit.getText().toString();
        String receiverLinkPhone=receiverLinkPhoneEdit.getText().toString();
        String receiverDetailAddress=receiverDetailAddressEdit.getText().toString();
        String billRemark=billRemarkEdit.getText().toString();
        //组织
        params.put("entId",entId);
        // Fixed codes for this bill kind, unlike 30, 3020 and 5 on the purchase stock-in screen.
        params.put("billType",20);
        params.put("billSource",2000);
        params.put("armyType",1);
        // Sent as the raw code chosen in the shipping dialog, or 0 if none was chosen.
        params.put("shippingMethod",shippingMethod);
        params.put("outChannelId",outChannelId);
        params.put("outChannelName",outChannelName);
        params.put("outChannelPath",outChannelPath);
        params.put("outChannelLevel",outChannelLevel);
        params.put("outStorageId",outStorageId);
        params.put("outStorageName",outStorageName);
        params.put("inChannelId",inChannelId);
        params.put("inChannelName",inChannelName);
        params.put("inChannelCode",inChannelCode);
        params.put("inChannelPath",inChannelPath);
        params.put("inChannelLevel",inChannelLevel);
        params.put("inStorageId",inStorageId);
        params.put("inStorageName",inStorageName);
        params.put("inStorageCode",inStorageCode);
        params.put("outClosingDate",outClosingDate);
        params.put("strategyTypeName",strategyTypeName);
        params.put("strategyTypeId",strategyTypeId);
        params.put("expCompId",expCompId);
        params.put("expCompName",expCompName);
        params.put("expOrderNo",expOrderNo);
        params.put("receiverLinkman",receiverLinkman);
        params.put("receiverLinkPhone",receiverLinkPhone);
        params.put("receiverDetailAddress",receiverDetailAddress);
        params.put("billRemark",billRemark);
        return params;
    }
    //联网获取可用策略类型
    private void requestTactics(){
        // Both ids are null without a selected storage; 60 is passed to queryTacticsTypes
        // unchanged, and the reply is tagged 2.
        String storageId=null;
        if(selectedStorage!=null){
            storageId=selectedStorage.getAtom().getStorageId();
        }
        String channelId=null;
        if(selectedStorage!=null){
            channelId=selectedStorage.getAtom().getChannelId();
        }
        BillJsApi.queryTacticsTypes(this,jsInterface,60,storageId,channelId,this,2);
    }
    /*布局初始化*/
    private void bindViews(){
        // Must run before bindClickListeners and initData; the courier layouts and divider lines
        // are kept so the shipping listener can hide or show them.
        outStorageNameView=(TextView)findViewById(R.id.addPHOut_outStorageName);
        outChannelNameView=(TextView)findViewById(R.id.addPHOut_outChannelName);
        inStorageNameView=(TextView)findViewById(R.id.addPHOut_inStorageName);
        inChannelNameView=(TextView)findViewById(R.id.addPHOut_inChannelName);
        strategyTypeNameView=(TextView)findViewById(R.id.addPHOut_strategyTypeName);
        closingDateView=(TextView)findViewById(R.id.addPHOut_outClosingDate);
        shippingMethodView=(TextView)findViewById(R.id.addPHOut_shippingMethod);
        expCompLayout=(RelativeLayout)findViewById(R.id.addPHOut_expCompName_rl);
        expCompLine=(View)findViewById(R.id.addPHOut_expCompName_line);
        expCompNameView=(TextView)findViewById(R.id.addPHOut_expCompName);
        expOrderNoLayout=(RelativeLayout)findViewById(R.id.addPHOut_expOrderNo_rl);
        expOrderNoLine=(View)findViewById(R.id.addPHOut_expOrderNo_line);
        expOrderNoEdit=(EditText)findViewById(R.id.addPHOut_expOrderNo);
        receiverLinkmanEdit=(EditText)findViewById(R.id.addPHOut_receiverLinkman);
        receiverLinkPhoneEdit=(EditText)findViewById(R.id.addPHOut_receiverLinkPhone);
        receiverDetailAddressEdit=(EditText)findViewById(R.id.addPHOut_receiverDetailAddress);
        billRemarkEdit=(EditText)findViewById(R.id.addPHOut_billRemark);
        saveButton=(TextView)findViewById(R.id.addPHOut_save);
    }
    /*提交单据*/
    private void submitBill(){
        // Validation reads label text. The channel label is written only by the storage listener,
        // so an empty label means no receiving storage was chosen.
        String inChannelName=inChannelNameView.getText().toString();
        String expCompName=expCompNameView.getText().toString();
        String expOrderNo=expOrderNoEdit.getText().toString();
        if(StringUtils.isEmpty(inChannelName)){
            ToastUtils2.showCenterToast(this,"请选择收货渠道");
            return;
        }
        // Courier data is required only for a non-zero method. For example, method 1 with a
        // company picked but an empty order number shows the toast and stops; method 0 passes,
        // because its listener already cleared both fields.
        if(shippingMethod!=0&&(StringUtils.isEmpty(expCompName)||StringUtils.isEmpty(expOrderNo))){
            ToastUtils2.showCenterToast(this,"请输入快递公司和快递单号");
            return;
        }
        // Request code 0 sends the reply to the saved-bill branch of onSuccess3.
        HashMap<String,Object> params=buildBillParams();
        BillJsApi.saveBill(this,params,this,0);
    }
    /*界面初始化数据*/
    private void initData(){
        //导航栏标题
        TextView titleTV=(TextView)findViewById(R.id.naviBar_title);
        titleTV.setText("配货出库单");
        //初始化数据
        String outStorageName=jsInterface.getItem("storageName");
        String outChannelName=jsInterface.getItem("channelName");
        outStorageNameView.setText(outStorageName);
        outChannelNameView.setText(outChannelName);
    }
    /*监听器分发*/
    private void bindClickListeners(){
        // The channel label is clickable only so onClick can prompt for a storage first; the
        // channel itself follows the chosen storage.
        inStorageNameView.setOnClickListener(this);
        inChannelNameView.setOnClickListener(this);
        strategyTypeNameView.setOnClickListener(this);
        closingDateView.setOnClickListener(this);
        shippingMethodView.setOnClickListener(this);
        expCompNameView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }
    /*联网成功回调*/
    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        if(what==0){
            // Code 0 is a save reply; a null resultObject leaves the form open.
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
            // Code 1 refills the receiver fields that the storage listener cleared just before
            // sending the request.
            ResultDto<AddressDto> resultDto=JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<AddressDto>>(){}.getType());
            if(resultDto.getResultObject()!=null){
                receiverLinkmanEdit.setText(resultDto.getResultObject().getLinkman());
                receiverLinkPhoneEdit.setText(resultDto.getResultObject().getLinkPhone());
                receiverDetailAddressEdit.setText(resultDto.getResultObject().getTargetAddress());
            }
        }else if(what==2){
            // Code 2 replaces the list. It is cleared even when resultObject is null, so an empty
            // reply leaves no strategies, and the picker then shows the "no strategy" toast.
            ResultDto<List<TacticsTypeDto>> resultDto=JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<List<TacticsTypeDto>>>(){}.getType());
            tacticsList.clear();
            if(resultDto.getResultObject()!=null){
                tacticsList.addAll(resultDto.getResultObject());
            }
            //策略列表刷新后清空已选策略
            selectedTactics=null;
            strategyTypeNameView.setText("");
        }
    }
    /*activity回调*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 528 with requestCode 1 matches the date picker started from the closing-date
        // click; only startDay is shown as the closing date.
        if(resultCode==528){
            if(requestCode==1){
                String startDate=data.getStringExtra("startDay");
                String endDate=data.getStringExtra("endDay");
                closingDateView.setText(startDate);
            }
        }
    }
    /*监听器回调*/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addPHOut_save:{ //保存
                submitBill();
                break;
            }
            case R.id.addPHOut_inStorageName:{ //收货店仓
                if(storagePicker==null){
                    storagePicker=new StorageSelectDialog(this);
                    storagePicker.setSelectListener(new StorageSelectDialog.StorageSelectListener() {
                        @Override
                        public void onSelect(StorageDto storageDto) {
                            //如果收货店仓变化了 需要请求策略接口
                            boolean changed=true;
                            if(selectedStorage!=null&&storageDto!=null){
                                if(selectedStorage.getAtom().getStorageId().equals(storageDto.getAtom().getStorageId())){
                                    changed=false;
                                }
                            }
                            // Both labels are refreshed on every pick, even when the storage stays
                            // the same.
                            selectedStorage=storageDto;
                            inStorageNameView.setText(selectedStorage.getAtom().getName());
                            inChannelNameView.setText(selectedStorage.getChannelName());
                            //收货店仓变化时
                            if(changed){
                                tacticsList.clear();
                                //清空单据收货地址
                                receiverLinkmanEdit.setText("");
                                receiverLinkPhoneEdit.setText("");
                                receiverDetailAddressEdit.setText("");
                                requestReceiverAddress();
                                requestTactics();
                            }
                        }
                    });
                }
                // Shown first, then given the current selection (null on first use) so the dialog
                // can mark it.
                storagePicker.show();
                storagePicker.selectStorage(selectedStorage);
                break;
            }
            case R.id.addPHOut_inChannelName:{ //收货渠道
                // Tapping the channel does nothing once a storage is chosen; without one it only
                // prompts for a storage.
                if(selectedStorage==null){
                    ToastUtils2.showCenterToast(this,"请选择收货店仓");
                }
                break;
            }
            case R.id.addPHOut_strategyTypeName:{ //策略类型
                // The dialog is created once, but the current list is handed to it on every open,
                // so it always reflects the latest code-2 reply.
                if(tacticsList!=null&&tacticsList.size()>=1){
                    if(tacticsPicker==null){
                        tacticsPicker=new TacticsTypeSelectDialog(this);
                        tacticsPicker.setOnTacticsTypeSelectedListener(new TacticsTypeSelectDialog.OnTacticsTypeSelectedListener() {
                            @Override
                            public void onSelected(TacticsTypeDto tacticsDto) {
                                selectedTactics=tacticsDto;
                                strategyTypeNameView.setText(selectedTactics.getName());
                            }
                        });
                    }
                    tacticsPicker.show();
                    tacticsPicker.setTacticsTypes(tacticsList);
                }else{
                    ToastUtils2.showCenterToast(this,"暂无可用策略");
                }
                break;
            }
            case R.id.addPHOut_outClosingDate:{//关账日期
                //时间选择
                Intent intent=new Intent(this, SelectionDateActivity.class);
                intent.putExtra("singleSelect",true);
                intent.putExtra("afterTodayCanSelect",true);
                intent.putExtra("dateMode","after");
                startActivityForResult(intent,1);
                break;
            }
            case R.id.addPHOut_shippingMethod:{ //配送方式
                // The listener stores the numeric code and shows its name. Code 0 hides the four
                // courier views and clears courier text and selection, so buildBillParams then
                // sends empty courier names and a null courier id.
                if(shippingPicker==null){
                    shippingPicker=new ShippingMethodDialog(this);
                    shippingPicker.setListener(new ShippingMethodDialog.OnShippingMethodSelectedListener() {
                        @Override
                        public void onSelect(int shipCode, String shipName) {
                            shippingMethod=shipCode;
                            shippingMethodView.setText(shipName);
                            //显示或隐藏快递公司布局
                            if(shipCode==0){
                                expCompLayout.setVisibility(View.GONE);
                                expCompLine.setVisibility(View.GONE);
                                expOrderNoLayout.setVisibility(View.GONE);
                                expOrderNoLine.setVisibility(View.GONE);
                                expOrderNoEdit.setText("");
                                expCompNameView.setText("");
                                selectedExpress=null;
                            }else{
                                expCompLayout.setVisibility(View.VISIBLE);
                                expCompLine.setVisibility(View.VISIBLE);
                                expOrderNoLayout.setVisibility(View.VISIBLE);
                                expOrderNoLine.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                // Unlike the other dialogs, this one gets no preselection of the current method.
                shippingPicker.show();
                break;
            }
            case R.id.addPHOut_expCompName:{ //快递公司名称
                // Built once; its listener sets selectedExpress and the label together, and both
                // are read by submitBill and buildBillParams.
                if(expressPicker==null){
                    expressPicker=new ExpressSelectDialog(this);
                    expressPicker.setOnExpressSelectedListener(new ExpressSelectDialog.OnExpressSelectedListener() {
                        @Override
                        public void onExpressSelected(ExpressDto expressDto) {
                            selectedExpress=expressDto;
                            expCompNameView.setText(selectedExpress.getAtom().getExpressName());
                        }
                    });
                }
                expressPicker.show();
                expressPicker.setSelectedExpress(selectedExpress);
                break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews, and views must be bound before listeners are
        // attached and initData writes the sending-side labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ph_stock_out);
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
        return "新增配货出库单";
    }
}
