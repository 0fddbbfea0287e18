/*
 * Shows one stock bill (outbound for type 20, inbound for type 30) with its header, totals and
 * item list, and lets the user scan, adjust, delete, filter, submit, void or pack while the bill
 * is in state 1. Every server call goes through BillJsApi with this activity as listener and an
 * integer code, and the reply comes back to onSuccess3 (and onResponseCode) under that same code,
 * where a switch picks the follow-up. In barcode mode a scan posts one step quantity to the bill
 * (code 5). In style-number mode the entered code is resolved (9), its goods are loaded (10) and
 * shown in the size selector, and the chosen counts are saved (110). Scans, saves, edits and
 * deletes end in a reload of the bill detail (0) and items (2), which rebind the header and list.
 */
package com.dalmetor.smart.stockBill.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.WarehouseDetailAdapter;
import com.dalmetor.billing.js.BillInfoDialog;
import com.dalmetor.billing.js.BoxFilterDialog;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.billing.js.NumberPickerDialog;
import com.dalmetor.comm.view.popup.ListPopupWindow;
import com.dalmetor.countingOrder.popup.SpuPopupWindow;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.countingOrder.entity.SkuDto;
import com.dalmetor.smart.countingOrder.entity.SpuDto;
import com.dalmetor.smart.stockBill.entity.BillDetail;
import com.dalmetor.smart.stockBill.entity.BillDetailDto;
import com.dalmetor.smart.stockBill.entity.BillItem;
import com.dalmetor.smart.stockBill.entity.ScanCodeResult;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the Handler.Callback for its own handler, which only uses message 6 to hide the
 * scan animation after a delay.
 */
public class StockWarehouseDetailActivity extends BaseActivity implements View.OnClickListener,Handler.Callback
{
    /**
     * Read from the intent in initBillType with default 20; 20 and 30 pick the outbound or inbound
     * wording and only 20 can show the packing button.
     */
    private int billType;
    /**
     * Copied from the loaded bill in bindBillDetail; when true the adapter hides differences and
     * hasDifference reports none, so submit skips the reason prompt.
     */
    private boolean handWork;
    private String billId;
    private String billTypeName;
    /**
     * The same list instance is handed to the adapter in initBillType and refilled in place on
     * each item reply (code 2).
     */
    private List<BillItem> billItems = new ArrayList<>();
    /**
     * Kept across filter runs, so each query for items (code 2) sends the last criteria chosen in
     * the filter dialog.
     */
    private HashMap<String, Object> filterParams = new HashMap<>();
    /**
     * Holds exactly one entry, the mode that is not current, so the popup always offers the other
     * mode; initPickers swaps it on each selection.
     */
    private ArrayList<String> searchTypes = new ArrayList<>();
    /**
     * Decides what pressing enter in codeInput does: 1 posts a step scan, 2 resolves the code and
     * opens the size selector.
     */
    private int searchMode = 1;//搜索模式：1 条码，2 货号
    private ListPopupWindow searchTypePicker;
    private SpuPopupWindow spuSelector;
    private BoxFilterDialog filterDialog;
    private BillInfoDialog billDetailDialog;
    private LocalStorage localStorage;
    /**
     * Null until the first detail reply (code 0); item clicks and long clicks do nothing while it
     * is null or its state is not 1.
     */
    private BillDetail bill;
    private Handler handler;
    private AnimationDrawable scanAnimation;
    private ImageView scanAnimView;
    private TextView titleText;
    private TextView cancelButton;
    private TextView submitButton;
    private TextView detailButton;
    private TextView billCodeText;
    private TextView billStateText;
    private TextView targetStorageText;
    private TextView outStorageText;
    private TextView searchTypeText;
    private EditText codeInput;
    private ImageView scanSearchButton;
    private TextView stepNumText;
    private TextView noticeCloseButton;
    private RelativeLayout noticeLayout;
    private TextView demandNumText;
    private TextView billNumText;
    private TextView diffNumText;
    private TextView numText;
    private TextView packingButton;
    private ListView listView;
    private WarehouseDetailAdapter adapter;
    private ImageView filterButton;
    private ImageView returnButton;

    /**
     * Wires every button to onClick and adds list and keyboard handlers; must run after initViews
     * because it dereferences the views found there.
     */
    private void setListeners()
    {
        returnButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        scanSearchButton.setOnClickListener(this);
        noticeCloseButton.setOnClickListener(this);
        packingButton.setOnClickListener(this);
        stepNumText.setOnClickListener(this);
        searchTypeText.setOnClickListener(this);
        //条目点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only state 1 allows edits; the same check disables buttons in bindBillDetail.
                if( bill == null || bill.getBillState()!= 1) return;
                BillItem item = (BillItem) parent.getAdapter().getItem(position);
                showItemNumberDialog(item);
            }
        });
        //条目长按
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Returning true consumes the long press even when ignored, so it never falls
                // through to a normal item click.
                if( bill == null || bill.getBillState()!= 1) return true;
                BillItem item = (BillItem) parent.getAdapter().getItem(position);
                showDeleteDialog(item);
                return true;
            }
        });
        //输入框事件
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
            {
                // Accepts the send, done and search IME actions and a hardware enter key-down;
                // enter key-up is not matched, so a scanner's enter press runs the lookup once.
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEND
                        || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE
                        || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()))
                {
                    InputMethodUtils.hideSoftInput(codeInput,StockWarehouseDetailActivity.this);
                    String code = codeInput.getText().toString().trim();
                    // In barcode mode the current step value is posted as quantity; otherwise the
                    // code is first resolved by the scan-code request (code 9).
                    if(searchMode == 1)
                        submitStepScan(code);
                    else
                        queryScanCode(code);
                    // Clearing the field right away readies it for the next scan without waiting
                    // for the reply.
                    codeInput.setText("");
                    return true;
                }
                return true;
            }
        });
    }

    /**
     * Asks for confirmation before removing an item's SKU from the bill; the message names the
     * style, color and size so the user can check which row was long-pressed.
     */
    private void showDeleteDialog(final BillItem item)
    {
        AlertDialog dialog =
                new AlertDialog.Builder(this)
                        .setTitle("提示")//设置对话框标题
                        .setMessage("删除商品后，锁定的库存数也将被释放。确定删除商品(" + item.getSpuCode() + " " + item.getColorName() + "/" + item.getSizeName() + ")吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Code 4 makes onSuccess3 reload the detail and items with
                                // forceUpdate true, so totals reflect the deletion.
                                BillJsApi.deleteBillSkus(StockWarehouseDetailActivity.this, localStorage, billId
                                        , item.getSkuId(), StockWarehouseDetailActivity.this, 4);
                                dialog.dismiss();
                            }
                        })
                        .create();
        dialog.show();
    }

    /**
     * Collects a free-text reason for a bill whose counts differ and submits it; the reason is
     * required only on this path.
     */
    private void showDiffReasonDialog()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        builder.setView(input);
        builder.setMessage("单据存在差异，请输入差异原因！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                String remark = input.getText().toString();
                // Over 200 characters shows a toast and the submit is not sent; the reason must be
                // re-entered from the submit button.
                if (remark.length() > 200)
                {
                    ToastUtils2.showCenterToast(StockWarehouseDetailActivity.this, "最多可输入200字");
                }
                else
                {
                    arg0.dismiss();
                    submitBillWithRemark(remark);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                arg0.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows demand, counted and difference totals from the loaded bill before asking for a reason;
     * needs bill non-null, which holds because it is reached only when hasDifference saw a bill or
     * items.
     */
    private void showSubmitConfirm()
    {
        String msg = "未完全出库,待出数:"
                + bill.getDemandNum() + ",出库数:"
                + bill.getBillNum() + ",差异数:"
                + bill.getDiffNum() + ",确定要提交吗?";
        // Type 30 switches the wording to the inbound terms; any other type keeps the outbound
        // message built above.
        if (billType == 20)
        {
            msg = "未完全出库,待出数:"
                    + bill.getDemandNum() + ",出库数:"
                    + bill.getBillNum() + ",差异数:"
                    + bill.getDiffNum() + ",确定要提交吗?";
        } else if (billType == 30)
        {
            msg = "未完全入库,待入数:"
                    + bill.getDemandNum() + ",入库数:"
                    + bill.getBillNum() + ",差异数:"
                    + bill.getDiffNum() + ",确定要提交吗?";
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // Confirming only leads to the reason prompt; the actual submit happens in
                        // showDiffReasonDialog.
                        showDiffReasonDialog();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }


    /**
     * Lets the user type a new counted quantity for one item, starting from its current bill
     * count.
     */
    private void showItemNumberDialog(final BillItem item)
    {
        NumberPickerDialog numPickerDialog = new NumberPickerDialog(this,item.getBillNum());

        numPickerDialog.setConfirmListener(new NumberPickerDialog.ConfirmNumListener()
        {
            @Override
            public void onConfirm(int number)
            {
                // Sends the whole new number for the SKU, not a delta; reply code 3 reloads
                // everything with forceUpdate true.
                BillJsApi.updateBillSkus(StockWarehouseDetailActivity.this, localStorage, billId
                , item.getSpuId(), item.getSkuId(), number, StockWarehouseDetailActivity.this, 3);
            }
        });
        numPickerDialog.show();
    }


    /**
     * Edits the quantity posted per barcode scan; the value lives only in stepNumText and is read
     * back with Integer.parseInt by submitStepScan and the scan button.
     */
    private void showStepNumDialog()
    {
        // stepNumText must hold a plain integer; the picker below writes numbers back in that
        // form.
        int step = Integer.parseInt(stepNumText.getText().toString());
        NumberPickerDialog numPickerDialog = new NumberPickerDialog(this, step);
        numPickerDialog.setConfirmListener(new NumberPickerDialog.ConfirmNumListener()
        {
            @Override
            public void onConfirm(int number)
            {
                stepNumText.setText(number + "");
            }
        });
        numPickerDialog.show();

    }

    //提交单据信息
    private void submitBillWithRemark(String remark)
    {
        // Code 1 closes the activity on success; remark is null when the bill has no difference.
        BillJsApi.createDiffBill(this, localStorage, billId, remark, this, 1);
    }

    //保存所选尺码的数量
    private void submitCountList(List<Map<String, Object>> countList)
    {
        // countList holds one map per SKU with spuId, skuId and num; code 110 reloads the bill
        // without forcing and plays the result sound.
        BillJsApi.saveBillContent(this, localStorage, billId, countList, this, 110);
    }

    /**
     * Voids the bill after confirmation; reply code 6 closes the activity, since a voided bill has
     * nothing left to edit here.
     */
    private void showCancelDialog()
    {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要作废该单据吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                BillJsApi.revokeBill(StockWarehouseDetailActivity.this, localStorage, billId, StockWarehouseDetailActivity.this, 6);
                                dialog.dismiss();
                            }
                        }
                ).create();
        dialog.show();
    }

    /**
     * Shows and runs the frame animation, or stops and hides it; does nothing if the view or its
     * drawable was not set up.
     */
    private void toggleScanAnimation(boolean isStart, Long delay)
    {
        if (scanAnimView == null || scanAnimation==null) return;
        if (isStart)
        {
            scanAnimView.setVisibility(View.VISIBLE);
            scanAnimation.start();
            if(delay!=null && delay>0)
            {
                // Message 6 goes to handleMessage, which calls this method with false; for example
                // the scan reply passes 1250, so the animation plays about 1.25 seconds and then
                // hides.
                handler.sendEmptyMessageDelayed(6,delay);
            }
        }
        else
        {
            // Stopping only when running keeps onDestroy's call harmless when no animation is
            // active.
            if (scanAnimation.isRunning())
                scanAnimation.stop();
            scanAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理条码扫描结果
     */
    private void handleScanResult(ScanCodeResult result)
    {
        // A missing result or an empty codeId both end with the same "not found" toast, so the
        // size selector never opens for an unresolved code.
        if(result == null)
        {
            ToastUtils2.showCenterToast(this, "未查到商品");
            return;
        }
        String codeId = result.getCodeId();
        if(TextUtils.isEmpty(codeId))
        {
            ToastUtils2.showCenterToast(this, "未查到商品");
            return;
        }
        else
        {
            // The resolved id, not the typed text, is what queryGoodsByCode looks up as goods
            // (code 10).
            queryGoodsByCode(codeId);

        }
    }

    //加载单据详情
    private void loadBillDetail(boolean forceUpdate)
    {
        // Fires two requests at once, header (code 0) and items (code 2); their replies may arrive
        // in either order and are bound independently.
        BillJsApi.queryBillById(this, localStorage, billId, forceUpdate, this, 0);
        loadBillItems(forceUpdate);
    }

    private void loadBillItems(boolean forceUpdate)
    {
        // forceUpdate is passed through unchanged, and the current filterParams narrow the rows
        // returned.
        BillJsApi.queryBillItems(this, localStorage, billId, filterParams, forceUpdate, this, 2);
    }

    //查询商品信息
    private void queryGoodsByCode(String code)
    {
        // The reply (code 10) opens the size selector on the first goods entry, or toasts when the
        // list is empty.
        BillJsApi.queryBySpu(this, localStorage, code, this, 10);
    }


    //用于判断本地单据是否有差异，以决定提交时是否需要设置差异原因
    private boolean hasDifference()
    {
        // Checks in order: manual bills never count as different, then the bill's total
        // difference, then each item's difference. For example a bill with diffNum -2 gives "-2",
        // which is not "0", so the result is true; with no bill and no items it is false.
        if (handWork)
            return false;
        else if (bill != null && !"0".equals(String.valueOf(bill.getDiffNum())))
            return true;
        else if (billItems == null || billItems.size() <= 0)
            return false;
        else
        {
            for (BillItem item : billItems)
            {
                if (item.getDiffNum() != 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Sets up the search-mode popup and the size selector; called from initViews after the views
     * it touches exist.
     */
    private void initPickers()
    {
        //搜索类型
        searchTypePicker = new ListPopupWindow(this);
        // Starts in barcode mode (searchMode 1), so the only choice offered is style number.
        searchTypes.add("货号");
        searchTypePicker.setData(searchTypes);
        searchTypePicker.setOnItemSelectListener(new ListPopupWindow.OnItemSelectListener()
        {
            @Override
            public void onItemSelected(int i)
            {
                String type = searchTypes.get(i);
                searchTypeText.setText(type);
                // Example: choosing 货号 sets searchMode 2, hides the step and scan controls and
                // puts 条码 in the list; choosing that later reverses each change.
                if (TextUtils.equals(type, "货号"))
                {
                    searchTypes.set(0, "条码");
                    codeInput.setHint("请输入货号");
                    stepNumText.setVisibility(View.GONE);
                    scanSearchButton.setVisibility(View.GONE);
                    searchMode = 2;
                } else if (TextUtils.equals(type, "条码"))
                {
                    searchTypes.set(0, "货号");
                    codeInput.setHint("请输入条形码");
                    stepNumText.setVisibility(View.VISIBLE);
                    scanSearchButton.setVisibility(View.VISIBLE);
                    searchMode = 1;
                }
                // The list was changed in place, so it is set again so the popup shows the swapped
                // entry.
                searchTypePicker.setData(searchTypes);
            }
        });
/***************************尺码横向对话框*******************************/
        spuSelector = new SpuPopupWindow(this, new SpuPopupWindow.OnResultListener()
        {
            @Override
            public void onResult(boolean isOk)
            {
                // Only a confirmed selector produces a save; cancelling sends nothing.
                if (isOk)
                {
                    SpuDto selectedSpu = spuSelector.getSpu();
                    List<Map<String, Object>> countList = new ArrayList<>();
                    List<SkuDto> skuList = selectedSpu.getWmsStockCountSkuDtoList();
                    for (SkuDto sku : skuList)
                    {
                        // Counts are strings; empty and "0" sizes are skipped. For example sizes
                        // with "2", "0" and "" produce a single entry with num "2".
                        if (!TextUtils.isEmpty(sku.getBillNum()) && !TextUtils.equals(sku.getBillNum(), "0"))
                        {
                            Map<String, Object> map = new HashMap<>();
                            map.put("spuId", selectedSpu.getSpuId());
                            map.put("skuId", sku.getSkuId());
                            map.put("num", sku.getBillNum());
                            countList.add(map);
                        }
                    }
                    // With no size counted nothing is sent, avoiding an empty save request.
                    if (countList.size() < 1)
                    {
                        return;
                    }
                    submitCountList(countList);
                }
            }
        });
/***************************尺码横向对话框*******************************/
    }

    /**
     * Finds every view and creates the storage, handler and pickers; must run first in onCreate
     * because setListeners and initBillType use the results.
     */
    private void initViews()
    {
        localStorage = new LocalStorage(this);
        returnButton = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        titleText = (TextView) findViewById(com.dalmetor.R.id.naviBar_title);
        filterButton = (ImageView) findViewById(com.dalmetor.R.id.header_filter);
        cancelButton = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_cancel);
        numText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_numText);
        demandNumText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_billNum);
        billNumText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_paperNum);
        diffNumText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_diffNum);
        submitButton = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_submit);
        detailButton = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_billInfo_detail);
        billCodeText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_billInfo_billCode);
        billStateText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_billInfo_billState);
        targetStorageText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_billInfo_targetStorageName);
        outStorageText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_billInfo_outStorageName);
        searchTypeText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_searchType);
        codeInput = (EditText) findViewById(com.dalmetor.R.id.warehouseDetail_code);
        scanSearchButton = (ImageView) findViewById(com.dalmetor.R.id.warehouseDetail_scanSearch);
        stepNumText = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_stepNum);
        noticeLayout = (RelativeLayout) findViewById(com.dalmetor.R.id.warehouseDetail_noticeLayout);
        noticeCloseButton = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_notice_close);
        packingButton = (TextView) findViewById(com.dalmetor.R.id.warehouseDetail_packing);
        listView = (ListView) findViewById(com.dalmetor.R.id.warehouseDetail_listView);
        scanAnimView = (ImageView) findViewById(com.dalmetor.R.id.scan_anim);
        // The scan image's background is cast to AnimationDrawable, so the layout must give it a
        // frame animation.
        scanAnimation = (AnimationDrawable) scanAnimView.getBackground();
        // Built with this activity as callback, so delayed messages run handleMessage on the main
        // thread.
        handler = new Handler(this);
        // billId is the key for every BillJsApi request in this screen.
        billId = getIntent().getStringExtra("billId");
        initPickers();
    }

    /**
     * Posts one barcode with the current step as quantity; reply code 5 starts the scan animation,
     * reloads without forcing and plays the result sound.
     */
    private void submitStepScan(String code)
    {
        int step = Integer.parseInt(stepNumText.getText().toString());
        BillJsApi.scanBillItem(StockWarehouseDetailActivity.this, localStorage, billId, code, step, StockWarehouseDetailActivity.this, 5);
    }

    //查询商品信息
    private void queryScanCode(String code)
    {
        // Only resolves the typed style number; the reply (code 9) continues in handleScanResult.
        BillJsApi.scanCode(this, localStorage, code, this, 9);
    }

    /**
     * Binds the loaded header to the views and caches it in bill for click checks, submit and the
     * detail dialog; uses adapter, so initBillType must have run before the first reply.
     */
    private void bindBillDetail(BillDetailDto billDetailDto)
    {
        bill = billDetailDto.getBill();
        handWork = bill.isIsHandWork() ;
        adapter.setHideDiff(handWork);
        demandNumText.setText("单据数量：" + bill.getDemandNum());
        billNumText.setText(billTypeName + "总数" + bill.getBillNum());
        diffNumText.setText("差异总数：" + bill.getDiffNum());
        billCodeText.setText(bill.getBillCode());
        billStateText.setText(bill.getBillStateDesc());

        targetStorageText.setText("收货方：" + bill.getInStorageName());
        outStorageText.setText("出库店仓：" + bill.getOutStorageName());
        // Any state other than 1 turns the bill read-only by disabling submit, void, scan and
        // input.
        if (bill.getBillState() != 1)
        {
            submitButton.setEnabled(false);
            cancelButton.setEnabled(false);
            scanSearchButton.setEnabled(false);
            codeInput.setEnabled(false);
            // mutate gives these backgrounds their own drawable state, so the dimmed alpha does
            // not change other views sharing the same resource.
            submitButton.getBackground().mutate().setAlpha(80);
            cancelButton.getBackground().mutate().setAlpha(80);

        }
        else
        {
            submitButton.setEnabled(true);
            cancelButton.setEnabled(true);
            scanSearchButton.setEnabled(true);
            codeInput.setEnabled(true);
        }
        // Packing is offered only for outbound bills (type 20) that are not yet packed; reply code
        // 8 closes the screen.
        if (billType == 20 && !bill.isIsPacking())
        {
            packingButton.setVisibility(View.VISIBLE);
        }
        else
        {
            packingButton.setVisibility(View.GONE);
        }
    }
    /**
     * Sets titles and column captions from the bill type, restores the notice banner's hidden flag
     * and attaches the adapter to the shared item list.
     */
    private void initBillType()
    {
        Intent intent = getIntent();
        // Missing extra defaults to 20, the outbound bill type.
        billType = intent.getIntExtra("billType", 20);
        billTypeName = BillStateFormatter.getStockTypeName(billType);
        titleText.setText(billTypeName + "单详情");
        if (billType == 20)
            numText.setText("待出/出库/差异");
        else if (billType == 30)
            numText.setText("待入/入库/差异");
        // The flag is written by the notice close button, so once dismissed the banner stays
        // hidden on later visits.
        boolean isNoticeHided = (Boolean) PreferenceUtils.get(this, "bill_stock_notice_hidden", Boolean.FALSE);
        if (isNoticeHided)
            noticeLayout.setVisibility(View.GONE);
        else
            noticeLayout.setVisibility(View.VISIBLE);
        adapter = new WarehouseDetailAdapter(this, billItems);
        listView.setAdapter(adapter);
    }


    /**
     * Only message 6, queued by toggleScanAnimation, is handled; it hides the scan animation.
     */
    @Override
    public boolean handleMessage(Message msg)
    {

        switch (msg.what)
        {
            case 6:
                toggleScanAnimation(false,0L);
                break;
        }
        // Returning false lets the Handler run its own handleMessage too.
        return false;
    }

    @Override
    public void onResponseCode(int what, Response response)
    {
        super.onResponseCode(what, response);
        // For scan and save replies the result code is parsed and its sound played here; a reply
        // that cannot be parsed shows a data-format toast.
        if(5 == what
                ||110 == what)
        {
            try
            {
                ResultDto<Object> ro = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
                ro.getExceptionMessage();
                BillStateFormatter.playSound(this,ro.getResultCode());
            }
            catch (Exception e)
            {
                ToastUtils2.showCenterToast(this, "数据格式出错，请联系示例科技进行反馈");
            }
        }
    }

    /**
     * Dispatches a successful reply by the code given when the request was sent, so each request
     * code must have a matching case to have any effect here.
     */
    @Override
    public void onSuccess3(int what, Response response)
    {
        super.onSuccess3(what, response);
        switch (what)
        {
            case 0:
            {
                // The generic TypeToken keeps the BillDetailDto type through Gson, so
                // getResultObject returns the typed detail.
                ResultDto<BillDetailDto> ro = JsonUtil.getInstance().fromJsonByType(response.get().toString(), new TypeToken<ResultDto<BillDetailDto>>()
                {
                }.getType());
                BillDetailDto billDetailDto = ro.getResultObject();
                bindBillDetail(billDetailDto);
                break;
            }
            case 1:
            {
                ToastUtils2.showToast(this, "提交成功");
                this.finish();
                break;
            }
            case 2:
            {
                ResultDto<List<BillItem>> ro = JsonUtil.getInstance().fromJsonByType(response.get().toString(), new TypeToken<ResultDto<List<BillItem>>>()
                {
                }.getType());
                // Clear then addAll keeps the same list the adapter holds instead of replacing it.
                billItems.clear();
                billItems.addAll(ro.getResultObject());
                adapter.setItems(billItems);
                break;
            }
            // Quantity updates (3) and deletions (4) both refresh with forceUpdate true.
            case 3:
            case 4:
            {
                loadBillDetail(true);
                break;
            }
            // Step scans (5) and size saves (110) refresh without forcing, play the scan animation
            // for 1250 ms and a sound chosen by the result code.
            case 5:
            case 110:
            {
                toggleScanAnimation(true,1250L);
                loadBillDetail(false);
                ResultDto<Object> ro = JsonUtil.getInstance().fromJsonByType(response.get().toString(), new TypeToken<ResultDto<Object>>()
                {
                }.getType());
                 BillStateFormatter.playSound(this,ro.getResultCode());
                break;
            }
            // Voiding succeeded, so the screen closes.
            case 6:
            {
                this.finish();
                break;
            }
            case 10:
            {
                ResultDto<List<SpuDto>> ro = JsonUtil.getInstance().fromJsonByType(response.get().toString(), new TypeToken<ResultDto<List<SpuDto>>>()
                {
                }.getType());
                // A null or empty goods list only toasts; otherwise the first entry opens in the
                // size selector.
                if (ro.getResultObject() == null || ro.getResultObject().isEmpty())
                    ToastUtils2.showCenterToast(this, "未查询到商品详情信息");
                else
                    spuSelector.showSpu(ro.getResultObject().get(0));
                break;
            }
            // Packing succeeded; the screen closes.
            case 8:
            {
                ToastUtils2.showCenterToast(this, "装箱单已生成");
                this.finish();
                break;
            }
            // Scan-code reply; handleScanResult checks the result and codeId before loading goods.
            case 9:
            {
                ResultDto<ScanCodeResult> ro = JsonUtil.getInstance().fromJsonByType(response.get().toString(), new TypeToken<ResultDto<ScanCodeResult>>()
                {
                }.getType());
                ScanCodeResult result = ro.getResultObject();
                handleScanResult(result);
                break;
            }
        }

    }

    /**
     * Request code 1 carries a scanned value in the "code" extra, which is copied into the filter
     * dialog's barcode field if that dialog exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1)
        {
            //处理扫描结果
            if (null != data)
            {
                String code = data.getStringExtra("code");

                if (null != filterDialog)
                {
                    filterDialog.setBarCode(code);
                }

            }
        }

    }

    //=============================================按钮点击事件=============================================//
    @Override
    public void onClick(View v)
    {
        // Routes every click registered in setListeners by view id.
        switch (v.getId())
        {
            case com.dalmetor.lib.R.id.img_return:
            {
                this.finish();
                break;
            }
            case com.dalmetor.R.id.header_filter://筛选
            {
                // The filter dialog and its listener are created once and reused, so earlier
                // inputs and filterParams carry over.
                if (filterDialog == null)
                {
                    filterDialog = new BoxFilterDialog(this);
                    filterDialog.setListener(new BoxFilterDialog.FilterListener()
                    {
                        @Override
                        public void onFilter(String locationName, String spuCode, String barCode, String colorName, String sizeName, Boolean showDiffOnly)
                        {
                            filterParams.put("locationNameLike", locationName);
                            filterParams.put("spuCodeLike", spuCode);
                            // An empty barcode is sent as "", others trimmed; the other fields are
                            // passed as the dialog returns them.
                            filterParams.put("barCodeLike", StringUtils.isEmpty(barCode)?"":barCode.trim());
                            filterParams.put("colorNameLike", colorName);
                            filterParams.put("sizeNameLike", sizeName);
                            filterParams.put("onlyShowDiff", showDiffOnly);
                            // Forcing the item reload shows the filtered rows right away.
                            loadBillItems(true);
                        }
                    });
                }
                filterDialog.show();
                break;
            }
            case com.dalmetor.R.id.warehouseDetail_scanSearch://条码扫描查询
            {

                // Opens the scan screen with the bill id, manual flag and current step; scanType 2
                // is passed unchanged.
                int step = Integer.parseInt(stepNumText.getText().toString());
                Intent intent = new Intent(this,ScanStockActivity.class);
                intent.putExtra("billId",billId);
                intent.putExtra("isHandWork",handWork);
                intent.putExtra("stepNum",step);
                intent.putExtra("scanType",2);
                startActivity(intent);
                break;
            }
            case com.dalmetor.R.id.warehouseDetail_notice_close:
            {
                noticeLayout.setVisibility(View.GONE);
                // Stored so initBillType keeps the banner hidden next time.
                PreferenceUtils.put(this, "bill_stock_notice_hidden", Boolean.TRUE);
                break;
            }
            case com.dalmetor.R.id.warehouseDetail_billInfo_detail:
            {
                if (billDetailDialog == null)
                    billDetailDialog = new BillInfoDialog(this);
                // bill may still be null if the detail reply has not arrived; it is passed to the
                // dialog as it is.
                billDetailDialog.show();
                billDetailDialog.showDetail(bill);
                break;
            }

            case com.dalmetor.R.id.warehouseDetail_cancel://作废
            {
                showCancelDialog();
                break;
            }
            case com.dalmetor.R.id.warehouseDetail_submit://提交
            {
                // Bills with a difference go through confirmation and a required reason; others
                // submit directly with a null remark.
                if (hasDifference())
                    showSubmitConfirm();
                else
                    submitBillWithRemark(null);
                break;
            }
            case com.dalmetor.R.id.warehouseDetail_packing:
            {
                // Reply code 8 shows a packing message and closes the screen.
                BillJsApi.createPackingBill(this, localStorage, billId, this, 8);
                break;
            }
            case com.dalmetor.R.id.warehouseDetail_stepNum://设置步长数
            {
                showStepNumDialog();
                break;
            }
            case com.dalmetor.R.id.warehouseDetail_searchType:
            {
                // Opens or closes the mode popup anchored below the search type label with offsets
                // 15 and 25.
                searchTypePicker.toggle(searchTypeText,15,25);
                break;
            }
        }
    }
    //=============================================按钮点击事件=============================================//


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before initViews looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(com.dalmetor.R.layout.activity_stock_out_warehouse_detail);
        // Order matters: views and pickers first, then listeners, then the bill type and adapter
        // that bindBillDetail needs.
        initViews();
        setListeners();
        initBillType();
    }

    @Override
    public String getPageName()
    {
        return "单据详情";
    }

    @Override
    protected void onDestroy()
    {
        // Stops the frame animation so it does not keep running after the screen closes.
        super.onDestroy();
        toggleScanAnimation(false,0L);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs after onCreate and on each return from other screens such as the scan screen,
        // forcing a fresh detail and item load.
        loadBillDetail(true);
    }
}
