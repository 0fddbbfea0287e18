/*
 * Shows a single picking bill: its header totals, a paged and filterable list of item rows, and
 * controls to scan barcodes, change row quantities, submit or delete the bill. Every server call
 * goes through BillJsApi with this activity as callback and an integer tag, and onSuccess3
 * dispatches on that tag: 0 binds the header, 2 fills the rows, 3 and 5 reload from page one, and
 * 1 and 6 close the screen. onResume always reloads page one, so the data refreshes whenever the
 * screen comes back into view, for example after the scan screen closes. The paging fields
 * pageIndex, hasMorePages and canLoadMore are shared by the scroll listener, the filter callback
 * and the page response. Editing controls are enabled only while the bill state is 1.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.WarehouseDetailAdapter;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.billing.js.BoxFilterDialog;
import com.dalmetor.billing.js.NumberPickerDialog;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.stockBill.entity.BillItem;
import com.dalmetor.smart.stockBill.entity.WmsPickingBillAtom;
import com.dalmetor.smart.stockBill.entity.WmsPickingBillDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, scroll and Handler callback, and is passed to BillJsApi as the response
 * target, so each request's tag must match a case in onSuccess3 or onResponseCode.
 */
public class PickingBillDetailActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, AbsListView.OnScrollListener {
    private ImageView backImage;
    private TextView titleText;
    private ListView listView;
    private EditText codeEdit;
    private ImageView filterImage;
    private ImageView scanAnimImage;
    private ImageView scanSearchImage;
    // 订单详情
    private TextView cancelButton;
    private TextView demandNumText;
    private TextView billNumText;
    private TextView diffNumText;
    private TextView submitButton;
    private TextView billCodeText;
    private TextView billStateText;
    private TextView outBillCodesText;
    private TextView stepNumText;
    private RelativeLayout noticeLayout;
    private TextView noticeCloseText;
    // footer 视图
    private View footerView;
    private TextView footerMsgText;
    private ProgressBar footerProgressBar;

    // 数据源
    private WarehouseDetailAdapter billAdapter;
    /**
     * The same list instance is handed to the adapter in initListView and refilled in place by the
     * page response, so rows are cleared or appended rather than replaced.
     */
    private List<BillItem> billItems = new ArrayList<BillItem>();
    private Handler handler;
    private AnimationDrawable scanAnimDrawable;

    private LocalStorage localStorage;
    private String billId;
    /**
     * Set only by bindBill from response 0; the item-click check and the submit button read it, so
     * both depend on the header having loaded first.
     */
    private WmsPickingBillAtom billAtom;

    // 筛选窗口
    private BoxFilterDialog filterDialog;
    /**
     * Filter values stay in this map after a search, so later pages and reloads from page one keep
     * the current filter.
     */
    private HashMap<String, Object> queryParams = new HashMap<String, Object>(); // 查询参数
    /**
     * One-based page counter. A value of 1 tells the page response to clear the old rows; higher
     * values append.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Set by the page response from the server's total page count; onScroll only loads more while
     * it is true.
     */
    private boolean hasMorePages;
    /**
     * Acts as an in-flight guard: onScroll sets it false before requesting a page, and the page
     * response sets it true again, so one scroll burst cannot issue duplicate page requests.
     */
    private boolean canLoadMore;

    /**
     * 显示撤销单据对话框
     */
    private void showCancelDialog() {
        // The positive button sends the removal with tag 6; the screen is closed only when
        // onSuccess3 receives that tag, not when the dialog is dismissed.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除该单据吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // 撤销单据
                BillJsApi.removePicking(PickingBillDetailActivity.this, localStorage, billId,
                        PickingBillDetailActivity.this, 6);

                dialog.dismiss();
            }
        }).show();
    }

    /**
     * A null duration or one of 0 or less starts the animation with no automatic stop. A positive
     * duration posts message 6, which handleMessage turns into a hide call after that delay.
     */
    private void showScanAnim(boolean show, Long duration) {
        // Guards against a call before onCreate has found the image, and against a background that
        // is not an AnimationDrawable.
        if (scanAnimImage == null || scanAnimDrawable == null) {
            return;
        }

        if (show) {
            scanAnimImage.setVisibility(View.VISIBLE);
            scanAnimDrawable.start();

            // 有过渡时间,显示动画,过渡时间后隐藏
            if (duration != null && duration > 0) {
                handler.sendEmptyMessageDelayed(6, duration);
            }
        } else {
            if (scanAnimDrawable.isRunning()) {
                scanAnimDrawable.stop();
            }
            scanAnimImage.setVisibility(View.GONE);
        }
    }

    /**
     * 获取第一页
     */
    private void loadFirstPage(boolean showDialog) {
        pageIndex = 1;
        // Issues two requests: queryPickingById answers as what 0 and fills the header, and loadPage
        // answers as what 2. pageIndex must be 1 before loadPage so the page response clears the
        // old rows instead of appending.
        BillJsApi.queryPickingById(this, localStorage, billId, showDialog, this, 0);
        // 获取单据明细
        loadPage(showDialog);
    }


    /**
     * 加载一页数据
     *
     * @param showDialog 是否显示加载对话框
     */
    private void loadPage(boolean showDialog) {
        // The billId, the current filter map and the page number are sent together; the response
        // arrives as tag 2 and is merged according to pageIndex at that moment.
        BillJsApi.queryBillsByMap(this, localStorage, billId, queryParams, pageIndex, pageSize,
                showDialog, PickingBillDetailActivity.this, 2);
    }


    // 以英文逗号，拼接各调出单号
    private String joinOutBillCodes(List<String> outBillCodes) {
        // Joins with a trailing comma, then cuts off the last character. Example: ["A","B"] builds
        // "A,B," and returns "A,B"; an empty list returns "".
        StringBuilder b = new StringBuilder();
        for (String code : outBillCodes) {
            b.append(code + ",");
        }

        if (b.length() > 0) {
            return b.substring(0, b.length() - 1);
        }

        return b.toString();
    }


    /**
     * 提交扫码事件
     *
     * @param code 条码
     */
    private void submitScanCode(String code) {
        // The step count shown in stepNumText is sent with the code; its text is only ever set
        // from an int chosen in the step dialog.
        int stepNum = Integer.parseInt(stepNumText.getText().toString());
        // Success comes back as tag 5 in onSuccess3 (sound, animation, reload); a failure code
        // comes back as tag 5 in onResponseCode, which plays the matching sound.
        BillJsApi.scanBillCode(this, localStorage, billId, code, stepNum,
                PickingBillDetailActivity.this, 5);
    }

    private void bindBill(WmsPickingBillDto bill) {
        // Keeps the atom so the submit check, the confirm message and the item-click guard can
        // read the latest totals and state.
        billAtom = bill.getAtom();

        demandNumText.setText("出库数量：" + billAtom.getDemandNum());
        billNumText.setText("拣货数量：" + billAtom.getBillNum());
        diffNumText.setText("差异总数：" + billAtom.getDiffNum());
        billCodeText.setText(billAtom.getBillCode());
        billStateText.setText(billAtom.getBillStateDesc());
        outBillCodesText.setText(joinOutBillCodes(bill.getOutBillCodes()));

        // Any state other than 1 locks submit, delete, the scan button and the code box. The two
        // buttons are also dimmed to alpha 80.
        if (billAtom.getBillState() != 1) {
            submitButton.setEnabled(false);
            cancelButton.setEnabled(false);
            scanSearchImage.setEnabled(false);
            codeEdit.setEnabled(false);
            // mutate() gives this view its own drawable state, so the alpha change does not spread
            // to other views that share the same background resource.
            submitButton.getBackground().mutate().setAlpha(80);
            cancelButton.getBackground().mutate().setAlpha(80);
        } else {
            submitButton.setEnabled(true);
            cancelButton.setEnabled(true);
            scanSearchImage.setEnabled(true);
            codeEdit.setEnabled(true);
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // The notice stays hidden once the close link has stored the bill_stock_notice_hidden
        // preference as true; it defaults to visible.
        titleText.setText("拣货单详情");

        // 是否显示消息提醒框
        Boolean stockNoticeHidden = (Boolean) PreferenceUtils.getValueOrDefault(this,
                "bill_stock_notice_hidden", false);
        if (stockNoticeHidden) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
        }

        // The adapter gets the shared billItems list, so it shows the rows the page response later
        // fills.
        billAdapter = new WarehouseDetailAdapter(this, billItems);
        listView.setAdapter(billAdapter);
    }

    /**
     * 绑定按钮事件
     */
    private void bindListeners() {
        backImage.setOnClickListener(this);
        filterImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        scanSearchImage.setOnClickListener(this);
        stepNumText.setOnClickListener(this);
        noticeCloseText.setOnClickListener(this);

        listView.setOnScrollListener(this);

        // Taps are ignored unless the bill state is 1; an open bill opens the quantity dialog for
        // the tapped row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (billAtom.getBillState() != 1) {
                    return;
                }

                BillItem billItem = (BillItem) parent.getAdapter().getItem(position);

                showItemQuantityDialog(billItem);
            }
        });

        // 扫码后回车事件处理
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send, done and search actions as well as a hardware Enter
                // key-down, since a scanner that types a code may end it with any of these.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Hides the keyboard, submits the trimmed code, then clears the box for the
                    // next scan.
                    InputMethodUtils.hideSoftInput(codeEdit, PickingBillDetailActivity.this);

                    // 执行条码搜索
                    submitScanCode(codeEdit.getText().toString().trim());

                    // 清空条码框
                    codeEdit.setText("");
                }

                // Returns true for every action, including ones not handled above, so the editor
                // does no default action for any key.
                return true;
            }
        });
    }

    /**
     * 确认提交
     */
    private void showSubmitConfirm() {
        // Shown only when the difference total is not zero; it lists the demand, picked and
        // difference counts before the user confirms.
        String msg = "未完全拣货,出库数:" + billAtom.getDemandNum() + ",拣货数:"
                + billAtom.getBillNum() + ",差异数:" + billAtom.getDiffNum() + ",确定要提交吗?";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");

        builder.setMessage(msg);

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
     * 点击行事件,加减法确定数量
     *
     * @param billItem 行数据
     */
    private void showItemQuantityDialog(final BillItem billItem) {
        // Starts the picker at the row's current picked count. On confirm, the new number is sent
        // for that row's SKU with tag 3, and the success case reloads page one.
        NumberPickerDialog dialog = new NumberPickerDialog(this, billItem.getBillNum());
        dialog.setConfirmListener(new NumberPickerDialog.ConfirmNumListener() {
            @Override
            public void onConfirm(int number) {
                // 修改数量
                BillJsApi.updateSkuNum(PickingBillDetailActivity.this, localStorage, billId, billItem.getSkuId(), number,
                        PickingBillDetailActivity.this, 3);
            }
        });

        dialog.show();
    }

    /**
     * 显示扫码步长
     */
    private void showStepNumDialog() {
        // Starts the picker at the current step value, and confirming only updates the text. Scan
        // submission and the scan screen read that text back as the step count.
        int stepNum = Integer.parseInt(stepNumText.getText().toString());

        NumberPickerDialog dialog = new NumberPickerDialog(this, stepNum);
        dialog.setConfirmListener(new NumberPickerDialog.ConfirmNumListener() {
            @Override
            public void onConfirm(int number) {
                stepNumText.setText(String.valueOf(number));
            }
        });

        dialog.show();
    }

    /**
     * 提交单据
     */
    private void submitBill() {
        // Tag 1 success shows a toast and closes the screen.
        BillJsApi.finishBill(this, localStorage, billId, PickingBillDetailActivity.this, 1);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 6 is the delayed hide posted by showScanAnim. Returning false lets the Handler
        // go on to its own message handling.
        if (msg.what == 6) {
            // 隐藏动画
            showScanAnim(false, 0L);
        }

        return false;
    }

    @Override
    public void onResponseCode(int what, Response response) {
        // Tag 5 is the scan request. Its failure result is parsed only to take the result code,
        // which selects the sound to play.
        super.onResponseCode(what, response);

        // 扫码失败错误码处理
        if (what == 5) {
            try {
                ResultDto<Object> result = JsonUtil.getInstance().toObject(response.get().toString(),
                        ResultDto.class);

                result.getExceptionMessage();

                BillStateFormatter.playSound(PickingBillDetailActivity.this, result.getResultCode());
            } catch (Exception e) {
                // Any parse failure, such as a body that is not a result object, falls back to
                // this toast instead of a sound.
                ToastUtils2.showCenterToast(PickingBillDetailActivity.this, "数据格式出错，请联系云铺进行反馈");
            }
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        ResultDto<Object> result;
        Type type;

        switch (what) {
            case 0:
                // 获取单据详情
                type = new com.google.gson.reflect.TypeToken<ResultDto<WmsPickingBillDto>>() {}.getType();
                result = JsonUtil.getInstance().toGenericObject(response.get().toString(), type);
                WmsPickingBillDto pickingBill = (WmsPickingBillDto) result.getResultObject();
                bindBill(pickingBill);
                break;
            case 1:
                // 表示为提交成功
                ToastUtils2.showLongToast(PickingBillDetailActivity.this, "提交成功");
                finish();
                break;
            case 2:
                // 获取到数据表格详情
                type = new com.google.gson.reflect.TypeToken<ResultDto<PaginationResult<BillItem>>>() {}.getType();
                result = JsonUtil.getInstance().toGenericObject(response.get().toString(), type);

                // 为1时为刷新操作
                if (pageIndex == 1) {
                    billItems.clear();
                }

                billItems.addAll(((PaginationResult<BillItem>) result.getResultObject()).getResults());

                // 在adapter中显示票据
                billAdapter.setItems(billItems);

                // 加载时可再加载
                canLoadMore = true;

                // With no pagination block in the response, hasMorePages and the footer keep their
                // previous values.
                if (((PaginationResult<BillItem>) result.getResultObject()).getPagination() != null) {

                    // 当前页超过了最大页，则显示到底部啦
                    if (((PaginationResult<BillItem>) result.getResultObject()).getPagination().getTotalPage() <= pageIndex) {

                        // 已经到底部啦
                        hasMorePages = false;
                        // 提示
                        footerMsgText.setText("已经到最底部啦~");
                        // 隐藏进度条
                        footerProgressBar.setVisibility(View.GONE);
                    } else {

                        // 有数据，可以继续加载
                        hasMorePages = true;
                        // 提示
                        footerMsgText.setText("数据正在加载......");
                        // 显示进度条
                        footerProgressBar.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                // 修改数量后重新加载第一页
                loadFirstPage(true);
                break;
            case 5:
                result = JsonUtil
                        .getInstance()
                        .toGenericObject(response.get().toString(),
                                new com.google.gson.reflect.TypeToken<ResultDto<Object>>() {}.getType());

                // 扫码成功提示
                BillStateFormatter.playSound(PickingBillDetailActivity.this, result.getResultCode());

                // Plays the sound for the result code, then shows the scan animation for 1250 ms
                // before reloading without a progress dialog so scanning stays quick.
                showScanAnim(true, 1250L);

                // 重新从第一页获取数据
                loadFirstPage(false);

                break;
            // 撤销
            case 6:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 1 returns a scanned barcode in the "code" extra. It is put into the filter
        // dialog's barcode field when that dialog has already been created.
        switch (requestCode) {
            case 1:
                if (intent != null) {
                    String code = intent.getStringExtra("code");
                    if (filterDialog != null) {
                        filterDialog.setBarCode(code);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case com.dalmetor.lib.R.id.img_return:
                finish();

                break;
            // 筛选栏
            case R.id.header_filter:
                // The filter dialog is created once and reused, so its listener and field values
                // persist between openings.
                if (filterDialog == null) {
                    filterDialog = new BoxFilterDialog(this);
                    filterDialog.setListener(new BoxFilterDialog.FilterListener() {
                        @Override
                        public void onFilter(String locationName, String spuCode,
                                                    String barCode, String colorName,
                                                    String sizeName,
                                                    Boolean onlyShowDiff) {
                            queryParams.put("locationNameLike", locationName);
                            queryParams.put("spuCodeLike", spuCode);

                            // An empty barcode is stored as "" and any other value is trimmed; the
                            // other filter fields are stored as given.
                            barCode = StringUtils.isEmpty(barCode) ? "" : barCode.trim();
                            queryParams.put("barCodeLike", barCode);

                            queryParams.put("colorNameLike", colorName);
                            queryParams.put("sizeNameLike", sizeName);
                            queryParams.put("onlyShowDiff", onlyShowDiff);

                            // Only the rows are reloaded from page one; the header is not
                            // re-queried, because filtering does not change the bill.
                            pageIndex = 1;
                            // 重新加载第一页
                            loadPage(true);
                        }
                    });
                }

                filterDialog.show();

                break;

            // 取消
            case R.id.pickingBillDetail_cancel:
                showCancelDialog();

                break;

            // 扫码步长设置
            case R.id.pickingBillDetail_stepNum:
                showStepNumDialog();

                break;

            // 扫码搜索
            case R.id.pickingBillDetail_scanSearch:
                // Opens the scan screen with the bill id, the current step and scan type 3. When
                // it closes, onResume reloads this bill.
                int stepNum = Integer.parseInt(stepNumText.getText().toString());

                Intent intent = new Intent(this, ScanStockActivity.class);
                intent.putExtra("billId", billId);
                intent.putExtra("stepNum", stepNum);
                intent.putExtra("scanType", 3);
                startActivity(intent);

                break;

            // 提交
            case R.id.pickingBillDetail_submit:
                // The difference total from the last header response decides the path: 0 submits
                // at once, and any other value asks for confirmation first.
                int diffNum = Integer.parseInt(billAtom.getDiffNum());

                if (diffNum != 0) {
                    showSubmitConfirm();
                } else {
                    submitBill();
                }

                break;

            // 关闭提醒
            case R.id.pickingBillDetail_notice_close:
                // Hides the notice and stores the preference, so initListView keeps it hidden on
                // later visits.
                noticeLayout.setVisibility(View.GONE);

                // 保持该配置
                PreferenceUtils.putValue(PickingBillDetailActivity.this,
                        "bill_stock_notice_hidden", true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_bill_detail);

        localStorage = new LocalStorage(this);

        // 标题栏
        backImage = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        titleText = (TextView) findViewById(R.id.naviBar_title);
        filterImage = (ImageView) findViewById(R.id.header_filter);
        cancelButton = (TextView) findViewById(R.id.pickingBillDetail_cancel);

        // 订单详情
        demandNumText = (TextView) findViewById(R.id.pickingBillDetail_demandNum);
        billNumText = (TextView) findViewById(R.id.pickingBillDetail_billNum);
        diffNumText = (TextView) findViewById(R.id.pickingBillDetail_diffNum);
        submitButton = (TextView) findViewById(R.id.pickingBillDetail_submit);
        billCodeText = (TextView) findViewById(R.id.pickingBillDetail_billInfo_billCode);
        billStateText = (TextView) findViewById(R.id.pickingBillDetail_billInfo_billState);
        outBillCodesText = (TextView) findViewById(R.id.pickingBillDetail_outBillCodes);

        // 扫码
        codeEdit = (EditText) findViewById(R.id.pickingBillDetail_code);// 条码输入框
        scanSearchImage = (ImageView) findViewById(R.id.pickingBillDetail_scanSearch);
        stepNumText = (TextView) findViewById(R.id.pickingBillDetail_stepNum);
        noticeLayout = (RelativeLayout) findViewById(R.id.pickingBillDetail_noticeLayout);
        noticeCloseText = (TextView) findViewById(R.id.pickingBillDetail_notice_close);

        // listView
        listView = (ListView) findViewById(R.id.pickingBillDetail_listView);

        // 加载footer
        footerView = getLayoutInflater().inflate(R.layout.footer, null);
        footerMsgText = (TextView) footerView.findViewById(R.id.listViewFooter_msg);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.listViewFooter_progressBar);
        footerView.setOnClickListener(this);

        // 动画
        scanAnimImage = (ImageView) this.findViewById(R.id.scan_anim);
        // Assumes the scan_anim image's background is an AnimationDrawable; showScanAnim starts
        // and stops it.
        scanAnimDrawable = (AnimationDrawable) scanAnimImage.getBackground();

        // The Handler runs on the main thread and passes its messages to handleMessage, which
        // receives the delayed hide for the animation.
        handler = new Handler(this);

        // 获取单据id
        billId = getIntent().getStringExtra("billId");

        bindListeners();

        initListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 隐藏动画
        showScanAnim(false, 0L);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and on every return to the screen, so totals and rows reflect
        // changes made elsewhere, such as on the scan screen.
        loadFirstPage(true);
    }

    @Override
    public String getPageName() {
        return "拣货单详情";
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // 滑动到最后一条
        if (listView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
            // 是否有下一页
            if (hasMorePages) {
                // 当前没有正在加载的请求
                if (canLoadMore) {
                    // Cleared before the request so repeated scroll callbacks cannot start the
                    // same page twice; the page response sets it true again.
                    canLoadMore = false;
                    // 添加尾部显示加载进度
                    if (listView.getFooterViewsCount() < 1) {
                        listView.addFooterView(footerView);
                    }

                    // Moves to the next page before the request; because pageIndex is then above
                    // 1, the response appends rows instead of clearing them.
                    pageIndex++;
                    // 加载下一页
                    loadPage(false);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
