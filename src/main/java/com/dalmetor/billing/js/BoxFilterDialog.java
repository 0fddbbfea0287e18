/*
 * Full-screen dialog that collects item filter values (location, SPU code, barcode, colour, size
 * and a difference-only choice) and passes them to a FilterListener. onCreate inflates the layout,
 * stretches the window and wires the views, so methods that touch the fields work only once the
 * dialog has been shown. Search reports the typed values and clear reports blanks with a null
 * difference flag, and both then close the dialog. The scan button starts the scan screen from the
 * host activity, so the scanned code arrives there, and setBarCode is how it gets into the barcode
 * field.
 */
package com.dalmetor.billing.js;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.stockBill.activity.ScanStockActivity;

/**
 * 单据详情过滤的弹框。
 */
public class BoxFilterDialog extends Dialog implements View.OnClickListener {
    /**
     * 过滤结果回调接口
     */
    private FilterListener listener;
    /**
     * 关闭
     */
    private TextView closeView;
    /**
     * 清空
     */
    private TextView clearView;
    /**
     * 搜索
     */
    private TextView searchView;
    /**
     * 跳转扫一扫
     */
    private ImageView scanView;
    /**
     * 条形码
     */
    private EditText barCodeInput;
    //商品主编码
    private EditText spuCodeInput;
    //颜色名称
    private EditText colorNameInput;
    //尺码名称
    private EditText sizeNameInput;
    //位置名称
    private EditText locationNameInput;
    /**
     * 差异过滤单选组
     */
    private RadioGroup diffRadioGroup;
    /**
     * 关联的Activity对象
     */
    private Activity activity;

    /**
     * 差异过滤条件，null 表示全部
     */
    private Boolean diffOnly = null;

    /**
     * 过滤条件回调。
     */
    public interface FilterListener {
        /**
         * Text values arrive as typed, as empty strings when a field is blank; diffOnly is null
         * for all items and true for items with a difference only.
         */
        void onFilter(String locationName, String spuCode, String barCode, String colorName, String sizeName, Boolean diffOnly);
    }

    public BoxFilterDialog(Activity activity) {
        // The dialog style and window animation are set here in the constructor, before onCreate
        // runs.
        super(activity, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        this.activity = activity;
    }

    /**
     * 清除过滤
     */
    private void resetFilters() {
        // Checking the all button below also fires the change listener when the selection changes,
        // which sets diffOnly back to null.
        locationNameInput.setText("");
        spuCodeInput.setText("");
        barCodeInput.setText("");
        this.colorNameInput.setText("");
        this.sizeNameInput.setText("");
        diffRadioGroup.check(R.id.billItemFilter_diff_all);

        if (null != listener) {
            // Blanks and null are reported directly instead of being read back from the cleared
            // fields.
            listener.onFilter("", "", "", "", "", null);
        }
    }

    /**
     * 获取views对象，绑定Onclick事件
     */
    private void initViews() {
        closeView = (TextView) findViewById(R.id.billItemFilter_close);
        clearView = (TextView) findViewById(R.id.billItemFilter_clear);
        searchView = (TextView) findViewById(R.id.billItemFilter_search);
        scanView = (ImageView) findViewById(R.id.billItemFilter_scan);

        locationNameInput= (EditText) findViewById(R.id.billItemFilter_locationName);
        spuCodeInput = (EditText) findViewById(R.id.billItemFilter_spuCode);
        barCodeInput = (EditText) findViewById(R.id.billItemFilter_barCode);
        colorNameInput = (EditText) findViewById(R.id.billItemFilter_colorName);
        sizeNameInput = (EditText) findViewById(R.id.billItemFilter_sizeName);
        diffRadioGroup = (RadioGroup) findViewById(R.id.billItemFilter_diff);

        closeView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        //单选按钮的事件
        diffRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only these two ids are handled, so diffOnly only ever holds null or true.
                if (i == R.id.billItemFilter_diff_all) {
                    diffOnly = null;
                } else if (i == R.id.billItemFilter_diff_only) {
                    diffOnly = true;
                }
            }
        });
    }

    /**
     * 回调过滤结果
     */
    private void submitFilter() {
        if (null != listener) {
            // Values are read from the fields at the moment search is pressed; diffOnly holds the
            // last radio choice.
            listener.onFilter(locationNameInput.getText().toString(), spuCodeInput.getText().toString(), barCodeInput.getText().toString(), colorNameInput.getText().toString(),
                    sizeNameInput.getText().toString(), diffOnly);
        }
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height become MATCH_PARENT so the dialog fills the screen instead of wrapping
        // its content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * 扫描商品条形码后调用此方法设置条形码
     *
     * @param barCode 扫描得到的条形码
     */
    public void setBarCode(String barCode) {
        // This replaces whatever was typed; the field exists only after initViews, so the dialog
        // must have been shown first.
        barCodeInput.setText(barCode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.billItemFilter_close) {
            dismiss();
        } else if (v.getId() == R.id.billItemFilter_clear) {
            resetFilters();
            // Clear and search both notify before dismissing, while close dismisses without
            // calling the listener, so the caller's current filter stays as it was.
            dismiss();
        } else if (v.getId() == R.id.billItemFilter_search) {
            submitFilter();
            dismiss();
        } else if (v.getId() == R.id.billItemFilter_scan) {
            // The scan screen is started from the host activity with request code 1 and scanType
            // 1, so its result goes to that activity's onActivityResult, not to this dialog.
            Intent intent = new Intent(activity, ScanStockActivity.class);
            intent.putExtra("scanType", 1);
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * 打开之后处理逻辑
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bill_item_filter);
        // setFullScreen and initViews must follow setContentView, since they rely on the window
        // layout and on findViewById.
        setFullScreen();
        initViews();
        setCancelable(true);
    }
}
