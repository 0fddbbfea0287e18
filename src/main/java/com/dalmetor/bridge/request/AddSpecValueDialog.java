/*
 * Collects a name and a code for a new value of one spec group and sends them to
 * CommodityRequests.saveSpecValue, with this dialog as the RequestCallback. onCreate inflates the
 * layout, widens the window, wires the buttons and builds the title from the group. onClick checks
 * both inputs and starts the request. onSuccess3 tells the listener set through setCallback when
 * the reply code is 0.
 */
package com.dalmetor.bridge.request;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.smart.commodity.entity.GoodsSpecGroupAtom;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * @desc: 添加规格值对话框
 */
public class AddSpecValueDialog extends Dialog implements View.OnClickListener, RequestCallback {

    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    private EditText nameEditText;
    private EditText codeEditText;
    /**
     * Source of the title text and of the spec and group ids sent with the request; bindViews and
     * onClick dereference it, so it must not be null.
     */
    private GoodsSpecGroupAtom specGroup;
    /**
     * Never read here except to pass it unchanged to saveSpecValue.
     */
    private int position;

    /**
     * Optional; when it is null a successful reply only dismisses the dialog.
     */
    private OnGroupAddedListener callback;

    public interface OnGroupAddedListener {
        void onAdded();
    }

    public AddSpecValueDialog(Context context, GoodsSpecGroupAtom specGroup, int position) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.specGroup = specGroup;
        this.position = position;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. It also
     * sets the title, which is the fixed prefix followed by the group's name.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.addSpecValue_title);
        cancelButton = (TextView) findViewById(R.id.addSpecValue_cancle);
        confirmButton = (TextView) findViewById(R.id.addSpecValue_confirm);
        nameEditText = (EditText) findViewById(R.id.addSpecValue_name);
        codeEditText = (EditText) findViewById(R.id.addSpecValue_code);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        titleView.setText("新增" + specGroup.getName());
    }

    private void setFullScreen() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public void setCallback(OnGroupAddedListener callback) {
        this.callback = callback;
    }

    @Override
    public void logRequest(String url, String request, Map headerMap, Response response) {

    }

    @Override
    public void onResponseCode(int code, Response response) {

    }

    /**
     * Only code 0 counts as success; other codes do nothing, because logRequest and onResponseCode
     * are empty.
     */
    @Override
    public void onSuccess3(int code, Response response) {
        if(code == 0){
            if(callback != null){
                callback.onAdded();
            }
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addSpecValue_cancle:
                dismiss();
                break;
            case R.id.addSpecValue_confirm:

                String name = nameEditText.getText().toString();
                String code = codeEditText.getText().toString();
                // The name is checked before the code, so with both fields empty only the name
                // toast appears. Either check failing returns without a request and leaves the
                // dialog open.
                if(TextUtils.isEmpty(name)){
                    ToastUtils2.showCenterToast(getContext(), "请输入名称");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtils2.showCenterToast(getContext(), "请输入编码");
                    return;
                }
                // The spec id and group id are read from specGroup at click time, not copied at
                // construction.
                CommodityRequests.saveSpecValue(getContext(), specGroup.getSpecId(), name, code,
                        specGroup.getGroupId(), position, 0, this);
                // The dialog closes as soon as the request starts; onSuccess3 can still call the
                // listener and dismiss again when the reply arrives.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_spec_value);

        setFullScreen();
        bindViews();

        setCancelable(true);
    }
}
