/*
 * Shows one packing bill: its header counts and state, plus its boxes and the items in each box,
 * in an expandable list. Every server call goes through a BillJsApi static method that gets this
 * activity as callback and a request code; the results come back in onSuccess3 (and, for scans, in
 * onResponseCode), which binds data or starts a reload. Each onResume reloads both the bill and
 * its boxes, and edits (add box, change quantity, delete box or item) trigger another full reload
 * once they succeed. The boxes list, the per-group stepNums map and the filterParams map are held
 * here and shared with the adapter and the box query. Editing controls are enabled only while the
 * bill state is 1.
 */
package com.dalmetor.smart.stockBill.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.f.adapter.PackingBoxAdapter;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.billing.js.BillDetailDialog;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.billing.js.BoxFilterDialog;
import com.dalmetor.billing.js.NumberPickerDialog;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillBoxDto;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillDto;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillItemAtom;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 装箱单明细
 */
public class PackingBillDetailActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * 页头
     */
    private ImageView backView;
    private TextView titleText;
    private ImageView filterView, scanAnimView;
    private TextView cancelText, packingNumText, billNumText, diffNumText, submitButton;
    private TextView billCodeText, billStateText, outStorageNameText, inStorageNameText, detailButton, addBoxText,summaryText;
    private RelativeLayout noticeLayout;
    private TextView noticeCloseText;
    private ExpandableListView listView;
    private PackingBoxAdapter boxAdapter;
    /**
     * Bound to this activity as its Handler.Callback in onCreate; it is used only to post the
     * delayed message 6 that hides the scan animation.
     */
    private Handler handler;
    private AnimationDrawable scanAnimation;
    /**
     * Taken from the launching Intent's "billId" extra; every BillJsApi call and every child
     * screen is keyed by it.
     */
    private String billId;
    private LocalStorage localStorage;
    /**
     * Stays null until the first code 0 response is bound, so handlers that read it (long press,
     * summary) check for null first.
     */
    private WmsPackingBillDto billDto;
    private BillDetailDialog detailDialog;
    private BoxFilterDialog filterDialog;
    /**
     * One list instance is kept for the whole activity life; reloads clear and refill it in place,
     * so the adapter's reference stays valid.
     */
    private List<WmsPackingBillBoxDto> boxes = new ArrayList<WmsPackingBillBoxDto>();
    /**
     * Step value per group position, shared with the adapter; a position with no entry uses 1.
     * Keys are list positions, not box ids, so a value stays with the position when the list is
     * reloaded or filtered.
     */
    private HashMap<Integer, Integer> stepNums = new HashMap<Integer, Integer>();
    /**
     * Filter criteria sent with every box query; it is empty until the filter dialog is first
     * confirmed, so early loads are unfiltered.
     */
    private HashMap<String, Object> filterParams = new HashMap<String, Object>();

    /**
     * 添加装箱
     */
    private void showAddBoxDialog()
    {
        // The picker starts at 1; the number chosen is the count of boxes to create.
        NumberPickerDialog dialog= new NumberPickerDialog(this,1);

        dialog.setConfirmListener(new NumberPickerDialog.ConfirmNumListener() {
            @Override
            public void onConfirm(int num) {
                // Request code 4; on success onSuccess3 reloads the bill and boxes.
                BillJsApi.createPacking(PackingBillDetailActivity.this,localStorage,billId,num,PackingBillDetailActivity.this,4);
            }
        });
        dialog.show();
    }

    /**
     * 作废
     */
    private void showCancelDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示").setMessage("单据作废后不能恢复，确定作废该单据吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Request code 6; on success onSuccess3 closes this screen.
                BillJsApi.cancelBill(PackingBillDetailActivity.this,localStorage,billId,PackingBillDetailActivity.this,6);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows or hides the scan animation, and does nothing if the view or its AnimationDrawable is
     * missing. With isShow and a positive delay it posts message 6, which handleMessage turns into
     * a hide call. For example, a successful scan passes 1250, so the animation runs about 1.25
     * seconds.
     */
    private void showScanAnim(boolean isShow, Long delayMillis) {

        if (scanAnimView == null) {
            return;
        }

        if (scanAnimation == null) {
            return;
        }

        if (isShow) {
            scanAnimView.setVisibility(View.VISIBLE);
            scanAnimation.start();
            if (delayMillis != null && delayMillis > 0) {
                handler.sendEmptyMessageDelayed(6, delayMillis);
            }
        }
        else {
            // Stops the drawable only while it is running before hiding the view; this hide path
            // is also used from onDestroy.
            if (scanAnimation.isRunning()) {
                scanAnimation.stop();
            }
            scanAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the bill query (code 0) and the box query (code 2) one after the other without
     * waiting. Each response is bound on its own in onSuccess3, so either one can arrive first.
     */
    private void refreshBill(boolean showLoading) {
        //刷新单据及装箱数据
        BillJsApi.queryPacking(this, localStorage, billId, showLoading, this, 0);
        loadBoxes(showLoading);
    }

    /**
     * Uses the current filterParams, so a reload after an edit keeps the active filter.
     */
    private void loadBoxes(boolean showLoading) {
        //加载装箱数据
        BillJsApi.queryPackingBoxes(this, localStorage, billId, filterParams, showLoading, PackingBillDetailActivity.this, 2);
    }

    /**
     * Request code 5; the response is handled in both onResponseCode and onSuccess3.
     */
    private void addItemByCode(String boxCode, String code, int stepNum) {
        BillJsApi.scanBoxItem(this, localStorage, billId, boxCode, code, stepNum, this, 5);
    }

    /**
     * Stores the bill and fills the header texts. Its state decides whether submit, cancel,
     * add-box and adapter edits are allowed.
     */
    private void bindBill(WmsPackingBillDto bill)
    {
        billDto=bill;
        billNumText.setText("待装箱数量："+billDto.getBillNum());
        packingNumText.setText("装箱数量："+billDto.getPackingNum());
        diffNumText.setText("差异总数："+billDto.getDiffNum());

        billCodeText.setText(billDto.getBillCode());
        billStateText.setText(billDto.getBillStateName());
        outStorageNameText.setText("发货方："+bill.getOrigStorageName());
        inStorageNameText.setText("收货方："+bill.getTargetStorageName());

        // Any state other than 1 locks editing. The submit and cancel backgrounds are set to alpha
        // 80 of 255 to look dimmed; mutate() keeps that change off other views that share the same
        // drawable.
        if(billDto.getBillState()!=1) {
            submitButton.setEnabled(false);
            cancelText.setEnabled(false);
            boxAdapter.setEnabled(false);
            addBoxText.setEnabled(false);
            submitButton.getBackground().mutate().setAlpha(80);
            cancelText.getBackground().mutate().setAlpha(80);

        }
        else{
            submitButton.setEnabled(true);
            cancelText.setEnabled(true);
            boxAdapter.setEnabled(true);
            addBoxText.setEnabled(true);
        }
    }

    private void initList(){
        titleText.setText("装箱单详情");
        // Key written as true when the notice is closed in onClick; a missing value defaults to
        // false, so the notice shows.
        boolean noticeHidden = (boolean) PreferenceUtils.getValueOrDefault(this, "bill_stock_notice_hidden", false);
        if (noticeHidden) {
            noticeLayout.setVisibility(View.GONE);
        }
        else {
            noticeLayout.setVisibility(View.VISIBLE);
        }

        // The adapter gets this activity as click listener and shares the boxes list and the
        // stepNums map, so later changes to either show after a notify or setGroups.
        boxAdapter=new PackingBoxAdapter(this,boxes,this);
        boxAdapter.setStepNums(stepNums);
        listView.setAdapter(boxAdapter);
        // Removes the default expand arrow; groups are expanded and collapsed by hand in onClick
        // through the title-layout click.
        listView.setGroupIndicator(null);
    }

    private void bindListeners(){
        backView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        noticeCloseText.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        addBoxText.setOnClickListener(this);
        summaryText.setOnClickListener(this);

        // Runs when a code is entered in a group's edit field, on send, done or search IME actions
        // or an Enter key-down. The field's tag holds its group position.
        boxAdapter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // 隐藏虚拟键盘
                    InputMethodUtils.hideSoftInput((EditText) v, PackingBillDetailActivity.this);
                    //获取box
                    int groupPos = (int) v.getTag();
                    // For example, a code typed in group 2 with stepNums {2=5} is sent for that
                    // box with stepNum 5; with no entry for 2 it is sent with 1.
                    WmsPackingBillBoxDto box = boxes.get(groupPos);
                    //获取步长
                    int stepNum = 1;
                    if (stepNums.containsKey(groupPos)) {
                        stepNum = stepNums.get(groupPos).intValue();
                    }
                    String code = v.getText().toString().trim();
                    addItemByCode(box.getBoxCode(), code, stepNum);
                    // Clears the field right after sending, so the next scan starts empty. It
                    // clears even when the trimmed code is empty.
                    v.setText("");
                }
                // Returns true for every editor action, including ones that are not handled, so
                // none of them reaches the default handling.
                return true;
            }
        });

        // Long press deletes: on a group title it asks to delete the box, on a child row it asks
        // to delete the item.
        boxAdapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //仅单据状态为1时可删除
                if(billDto==null || billDto.getBillState()!=1)
                {
                    // Returning false leaves the long press unconsumed, so nothing happens until
                    // the bill is loaded and in state 1.
                    return false;
                }
                switch (view.getId()) {

                    case R.id.boxGroupItem_titleLayout:
                        // Group views carry their position as the plain tag; child views carry
                        // group and child positions under id_tag1 and id_tag2.
                        int pos = (int) view.getTag();
                        final WmsPackingBillBoxDto box=boxes.get(pos);
                        confirmDeleteBox(box);
                        break;
                    case R.id.childItem_layout:
                        int groupPos = (int) view.getTag(R.id.id_tag1);
                        int childPos = (int) view.getTag(R.id.id_tag2);
                        final WmsPackingBillItemAtom atom=boxes.get(groupPos).getItemAtoms().get(childPos);
                        confirmDeleteItem(atom);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Asks to confirm, then sends code 8 with the box id; on success the bill and boxes are
     * reloaded.
     */
    private void confirmDeleteBox(final WmsPackingBillBoxDto box) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除包装箱(" + box.getBoxCode() + ")吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BillJsApi.deleteBox(PackingBillDetailActivity.this, localStorage, billId, box.getBoxId(), PackingBillDetailActivity.this, 8);
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * 删除指定的商品
     */
    private void confirmDeleteItem(final WmsPackingBillItemAtom atom) {
        // Asks to confirm, then sends code 9 with the item's box code and bill item id; on success
        // the bill and boxes are reloaded.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("删除商品后，锁定的库存数也将被释放。确定删除商品(" + atom.getSpuCode() + " " + atom.getColorName() + "/" + atom.getSizeName() + ")吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BillJsApi.deleteBoxItem(PackingBillDetailActivity.this, localStorage, billId, atom.getBoxCode(), atom.getBillItemId(), PackingBillDetailActivity.this, 9);
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * The picker starts at the item's current packing quantity; confirming sends code 3 with the
     * new value, then reloads on success.
     */
    private void showPackingNumDialog(final WmsPackingBillItemAtom atom) {
        NumberPickerDialog dialog = new NumberPickerDialog(this, atom.getPackingNum());
        dialog.setConfirmListener(new NumberPickerDialog.ConfirmNumListener() {
            @Override
            public void onConfirm(int num) {
                BillJsApi.updateBillItemNum(PackingBillDetailActivity.this, localStorage, billId, atom.getBillItemId(), num, PackingBillDetailActivity.this, 3);
            }
        });
        dialog.show();
    }

    /**
     * Edits the step value for one group. The value is only stored locally and redrawn through
     * notifyDataSetChanged; it is first used when that box's next scan is sent.
     */
    private void showStepNumDialog(final int position) {

        int stepNum = 1;
        if (stepNums.containsKey(position)) {
            stepNum = stepNums.get(position).intValue();
        }

        NumberPickerDialog dialog = new NumberPickerDialog(this, stepNum);
        dialog.setConfirmListener(new NumberPickerDialog.ConfirmNumListener() {
            @Override
            public void onConfirm(int num) {
                stepNums.put(position, Integer.valueOf(num));
                boxAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * The dialog is dismissed before submitBill runs, which sends code 1; success shows a toast
     * and closes the screen.
     */
    private void confirmSubmit(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("单据提交后不能编辑和作废，确定提交该单据？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitBill();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * 提交单据
     */
    private void submitBill(){
        //提交单据
        BillJsApi.closeBill(this,localStorage,billId,PackingBillDetailActivity.this,1);
    }

    /**
     * Returns false for every message; only what 6 has an effect.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 6) {
            showScanAnim(false, 0l);
        }
        return false;
    }

    /**
     * For scan responses (code 5) it parses the raw body as ResultDto and plays the sound chosen
     * by its result code. Any exception while parsing or playing shows a centered error toast
     * instead.
     */
    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        if (what == 5) {
            try {
                ResultDto<Object> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
                resultDto.getExceptionMessage();
                BillStateFormatter.playSound(this, resultDto.getResultCode());
            } catch (Exception ex) {
                ToastUtils2.showCenterToast(this, "数据格式出错，请联系示例科技进行反馈");
            }
        }
    }

    /**
     * The what codes match the last argument of each BillJsApi call: 0 queryPacking, 1 closeBill, 2
     * queryPackingBoxes, 3 updateBillItemNum, 4 createPacking, 5 scanBoxItem, 6 cancelBill, 8
     * deleteBox, 9 deleteBoxItem. Handler message 6 in handleMessage is a separate number and only
     * hides the scan animation.
     */
    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what)
        {
            case 0://加载该单据
                // The TypeToken keeps the generic WmsPackingBillDto type, so Gson builds a typed
                // result object instead of maps.
                ResultDto<WmsPackingBillDto> billResult = JsonUtil.getInstance().fromJsonType(response.get().toString(), new TypeToken<ResultDto<WmsPackingBillDto>>() {
                }.getType());
                bindBill(billResult.getResultObject());
                break;
            case 1://提交
                ToastUtils2.showLongToast(this,"提交成功");
                finish();
                break;
            case 2://加载更新装箱单商品
                ResultDto<List<WmsPackingBillBoxDto>> itemResult = JsonUtil.getInstance().fromJsonType(response.get().toString(), new TypeToken<ResultDto<List<WmsPackingBillBoxDto>>>() {
                }.getType());
                // Clears and refills in place, then hands the same list to the adapter.
                boxes.clear();
                boxes.addAll(itemResult.getResultObject());
                boxAdapter.setGroups(boxes);
                break;
            case 3://更新实配数量
            case 4://添加装箱
            case 8://删除箱
            case 9://删除箱内商品
                // These four edits change the counts and box contents, so both the bill and the
                // box list are reloaded with a loading indicator.
                refreshBill(true);
                break;
            case 5://扫描装箱单
                ResultDto<Object> resultDto = JsonUtil.getInstance().fromJsonType(response.get().toString(), new TypeToken<ResultDto<Object>>() {
                }.getType());
                // Plays the sound for the result code, runs the scan animation for 1250 ms, then
                // reloads without a loading indicator so scanning is not interrupted.
                BillStateFormatter.playSound(this, resultDto.getResultCode());
                showScanAnim(true, 1250l);
                refreshBill(false);
                break;
            case 6:
                // Code 6 is the cancel request; once the bill is voided this screen closes.
                finish();
                break;

        }
    }

    /**
     * For request code 1 with data, the returned "code" extra is passed to the filter dialog as
     * its barcode field, but only if that dialog already exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //筛选条码进行中
        if (requestCode == 1 && data != null) {
            String barCode = data.getStringExtra("code");
            if (filterDialog != null) {
                filterDialog.setBarCode(barCode);
            }
        }
    }

    /**
     * Every click from the header, the footer buttons and the adapter's rows comes through here,
     * dispatched by view id.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.header_filter:
                // The filter dialog is built once and reused. Its listener stores each criterion,
                // turning an empty barcode into "" and trimming others, then reloads only the
                // boxes.
                if (filterDialog == null) {
                    filterDialog = new BoxFilterDialog(this);
                    filterDialog.setListener(new BoxFilterDialog.FilterListener() {
                        @Override
                        public void onFilter(String location, String spuCode, String barCode, String colorName, String sizeName, Boolean onlyShowDiff) {
                            filterParams.put("locationNameLike", location);
                            filterParams.put("spuCodeLike", spuCode);
                            filterParams.put("barCodeLike", StringUtils.isEmpty(barCode) ? "" : barCode.trim());
                            filterParams.put("colorNameLike", colorName);
                            filterParams.put("sizeNameLike", sizeName);
                            filterParams.put("onlyShowDiff", onlyShowDiff);
                            loadBoxes(true);
                        }
                    });
                }
                filterDialog.show();
                break;
            // Opens the scanner for this box with the bill id, box code, current step value and
            // scan type 4. It is started with startActivity, so no result comes back; onResume
            // reloads everything on return.
            case R.id.boxGroupItem_scanSearch:

                int groupPos = (int) view.getTag();
                int stepNum = 1;
                if (stepNums.containsKey(groupPos)) {
                    stepNum = stepNums.get(groupPos).intValue();
                }
                final WmsPackingBillBoxDto box = boxes.get(groupPos);

                Intent scanIntent = new Intent(this, ScanStockActivity.class);
                scanIntent.putExtra("billId", billId);
                scanIntent.putExtra("boxCode", box.getBoxCode());
                scanIntent.putExtra("stepNum", stepNum);
                scanIntent.putExtra("scanType", 4);
                startActivity(scanIntent);
                break;
            case R.id.packingBillDetail_notice_close:
                noticeLayout.setVisibility(View.GONE);
                PreferenceUtils.putValue(this, "bill_stock_notice_hidden", true);
                break;
            case com.dalmetor.lib.R.id.img_return:
                finish();
                break;
            case R.id.packingBillDetail_cancel:
                showCancelDialog();
                break;
            case R.id.packingBillDetail_addBox:
                showAddBoxDialog();
                break;
            case R.id.packingBillDetail_submit:
                confirmSubmit();
                break;
            case R.id.packingBillDetail_detail:
                // Created lazily. setBill runs after show and passes billDto as it is, which is
                // null if the bill has not loaded yet.
                if (detailDialog == null)
                    detailDialog = new BillDetailDialog(this);
                detailDialog.show();
                detailDialog.setBill(billDto);
                break;
            case R.id.packingBillDetail_summary:
                // The summary screen needs the bill's code, state and counts, so the click is
                // ignored until the bill has been bound.
                if (billDto == null) {
                    break;
                }
                Intent intent=new Intent(this,PackingSummaryActivity.class);
                intent.putExtra("billId",billId);
                intent.putExtra("billCode",billDto.getBillCode());
                intent.putExtra("billState",billDto.getBillStateName());
                intent.putExtra("billNum",billDto.getBillNum());
                intent.putExtra("packingNum",billDto.getPackingNum());
                intent.putExtra("diffNum",billDto.getDiffNum());
                startActivity(intent);
                break;
            case R.id.boxGroupItem_titleLayout:
                int pos = (int) view.getTag();
                // Toggles the group, since the default indicator was removed in initList.
                if (listView.isGroupExpanded(pos)) {
                    listView.collapseGroup(pos);
                }
                else {
                    listView.expandGroup(pos);
                }
                break;
            case R.id.childItem_layout:
                int childGroupPos = (int) view.getTag(R.id.id_tag1);
                int childPos = (int) view.getTag(R.id.id_tag2);
                // Reads the same two child tags as the long press and opens the quantity picker
                // for that item.
                final WmsPackingBillItemAtom atom=boxes.get(childGroupPos).getItemAtoms().get(childPos);
                showPackingNumDialog(atom);
                break;
            case R.id.boxGroupItem_stepNum:
                // Reuses pos from the title-layout case; the step button's tag is its group
                // position.
                pos = (int) view.getTag();
                showStepNumDialog(pos);
                break;
        }
    }

    /**
     * Views must be found before initList, which sets the title, notice and adapter, and initList
     * must run before bindListeners, which sets listeners on the adapter. No data is loaded here;
     * onResume does the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packing_bill_detail);
        localStorage=new LocalStorage(this);
        backView=(ImageView)findViewById(com.dalmetor.lib.R.id.img_return);
        titleText=(TextView)findViewById(R.id.naviBar_title);
        filterView=(ImageView)findViewById(R.id.header_filter);
        cancelText=(TextView)findViewById(R.id.packingBillDetail_cancel);
        packingNumText=(TextView)findViewById(R.id.packingBillDetail_packingNum);
        billNumText=(TextView)findViewById(R.id.packingBillDetail_billNum);
        diffNumText=(TextView)findViewById(R.id.packingBillDetail_diffNum);
        submitButton=(TextView)findViewById(R.id.packingBillDetail_submit);
        billCodeText=(TextView)findViewById(R.id.packingBillDetail_billInfo_billCode);
        billStateText=(TextView)findViewById(R.id.packingBillDetail_billInfo_billState);
        outStorageNameText=(TextView)findViewById(R.id.packingBillDetail_outStorageName);
        inStorageNameText=(TextView)findViewById(R.id.packingBillDetail_inStorageName);
        detailButton=(TextView)findViewById(R.id.packingBillDetail_detail);
        noticeLayout=(RelativeLayout)findViewById(R.id.packingBillDetail_noticeLayout);
        noticeCloseText=(TextView)findViewById(R.id.packingBillDetail_notice_close);
        addBoxText=(TextView)findViewById(R.id.packingBillDetail_addBox);
        summaryText=(TextView)findViewById(R.id.packingBillDetail_summary);
        listView = (ExpandableListView) findViewById(R.id.packingBillDetail_listView);
        scanAnimView = (ImageView) findViewById(R.id.scan_anim);
        // The scan view's background must be an AnimationDrawable for this cast to succeed.
        scanAnimation = (AnimationDrawable) scanAnimView.getBackground();
        handler = new Handler(this);

        billId=getIntent().getStringExtra("billId");

        initList();
        bindListeners();
    }

    /**
     * Stops and hides the scan animation when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        showScanAnim(false, 0l);
    }

    /**
     * Reloads the bill and boxes on first display and after returning from any child screen, such
     * as the scanner or the summary.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshBill(true);
    }

    /**
     * Returns the fixed page title string.
     */
    @Override
    public String getPageName() {
        return "装箱单详情";
    }


}
