/*
 * Full-screen dialog that fetches the list of express companies and lets the user pick one.
 * onCreate builds the list view over the dialog's own expressList and then sends the request
 * tagged with what code 0. The response arrives in onSuccess3, which refills that same list and
 * refreshes the adapter. Tapping a row reports the company to the listener, marks it selected in
 * the adapter and closes the dialog.
 */
package com.dalmetor.billing.js;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.f.adapter.ExpressSelectAdapter;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.smart.stockBill.entity.ExpressDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物流公司选择弹框。
 *
 * <p>用于拉取物流公司列表数据并选择物流公司</p>
 */
public class ExpressSelectDialog extends Dialog implements View.OnClickListener, RequestCallback {

    /**
     * 物流公司列表适配器
     */
    private ExpressSelectAdapter adapter;

    /**
     * 选择物流公司回调
     */
    private OnExpressSelectedListener listener;

    /**
     * 物流公司列表数据
     */
    private List<ExpressDto> expressList = new ArrayList<>();
    private final Context context;


    public ExpressSelectDialog(Context context) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        this.context = context;
    }

    /**
     * 选择物流公司回调
     */
    public interface OnExpressSelectedListener {
        void onExpressSelected(ExpressDto express);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        TextView txt = (TextView) findViewById(R.id.naviBar_title);
        ImageView imgReturn = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        ListView listView = (ListView) findViewById(R.id.expComp_listView);

        imgReturn.setOnClickListener(this);
        txt.setText("选择快递公司");

        // The adapter wraps the same expressList instance that onSuccess3 clears and refills, so
        // notifyDataSetChanged is enough to show new data.
        adapter = new ExpressSelectAdapter(expressList ,context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter by position, so it is the entry shown at that
                // place in the list.
                ExpressDto express = (ExpressDto) parent.getAdapter().getItem(position);
                // The listener is optional; the selection mark and the dismiss happen whether or
                // not one is set.
                if (listener != null) {
                    listener.onExpressSelected(express);
                }
                adapter.setSelected(express);
                ExpressSelectDialog.this.dismiss();
            }
        });

        // The request is sent on each onCreate, after the adapter exists, so the response always
        // has an adapter to refresh.
        this.loadExpressList(true);
    }

    /**
     * 点击事件
     * <p>点击回退关闭界面</p>
     * @param v 事件对象
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.dalmetor.lib.R.id.img_return) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exp_comp_select);
        setFullScreen();
        initViews();
        setCancelable(true);
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void loadExpressList(boolean showProgress) {
        // The what code 0 ties this request to case 0 in onSuccess3, and the dialog itself is
        // passed as the callback.
        BillJsApi.queryExpressConfig(context , ExpressSelectDialog.this ,0);
    }

    public void setOnExpressSelectedListener(OnExpressSelectedListener l) {
        listener = l;
    }

    public void setSelectedExpress(ExpressDto express) {
        // The adapter is created in initViews, so this works only after the dialog has been shown.
        adapter.setSelected(express);
    }

    @Override
    public void onResponseCode(int what, Response response) {}

    @Override
    public void onSuccess3(int what, Response response) {
        switch (what) {
            case 0: {
                // The body is parsed with a Gson TypeToken because the generic type
                // ResultDto<List<ExpressDto>> cannot be named as a plain class at runtime.
                ResultDto<List<ExpressDto>> ret = JsonUtil.getInstance().fromJsonType(response.get().toString(),
                        new com.google.gson.reflect.TypeToken<ResultDto<List<ExpressDto>>>() {
                        }.getType());
                // The old entries are cleared before adding, so a repeated load replaces the list
                // instead of appending to it.
                expressList.clear();
                expressList.addAll(ret.getResultObject());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void logRequest(String client, String apicode, Map params, Response response) {

    }
}
