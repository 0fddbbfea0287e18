/*
 * Collects a name in a full-screen dialog and sends it with specId to
 * CommodityRequests.addSpecGroup, with this dialog as the RequestCallback. onCreate inflates the
 * layout, widens the window and wires the two buttons. onClick checks the input, starts the
 * request and closes the dialog. onSuccess3 later reports a zero result code to the listener set
 * through setCallback.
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
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * Dialog for entering a name that is sent with specId to CommodityRequests.addSpecGroup; the
 * reply comes back to this object through RequestCallback.
 */
public class AddSpecGroupDialog extends Dialog implements View.OnClickListener, RequestCallback {

    private TextView cancelButton;
    private TextView confirmButton;
    private EditText nameEditText;
    private String specId;

    /**
     * Optional; when it is null a successful reply only dismisses the dialog.
     */
    private OnGroupAddedListener callback;

    public interface OnGroupAddedListener {
        void onConfirmed();
    }

    /**
     * specId is kept as given and sent unchanged with the request; it is not checked here.
     */
    public AddSpecGroupDialog(Context context, String specId) {
        super(context, R.style.myDialogStyle);
        // The Dialog constructor has already created the window, so the animation can be set here,
        // before onCreate runs.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.specId = specId;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; otherwise
     * the fields stay null and onClick fails.
     */
    private void bindViews() {
        cancelButton = (TextView) findViewById(R.id.addSpecGroup_cancle);
        confirmButton = (TextView) findViewById(R.id.addSpecGroup_confirm);
        nameEditText = (EditText) findViewById(R.id.addSpecGroup_name);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Stretches the window to fill the screen in both directions; onCreate calls it after
     * setContentView.
     */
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

    /**
     * This method and onResponseCode are empty, so a reply that does not reach onSuccess3 shows
     * nothing from this dialog.
     */
    @Override
    public void logRequest(String url, String request, Map headerMap, Response response) {

    }

    @Override
    public void onResponseCode(int code, Response response) {

    }

    @Override
    public void onSuccess3(int code, Response response) {
        // Only code 0 counts as success; any other code leaves the listener uncalled and does
        // nothing else.
        if(code == 0){
            if(callback != null){
                callback.onConfirmed();
            }
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addSpecGroup_cancle:
                dismiss();
                break;
            case R.id.addSpecGroup_confirm:
                String name = nameEditText.getText().toString();
                // An empty name shows a toast and returns without a request, so the dialog stays
                // open for another try.
                if(TextUtils.isEmpty(name)){
                    ToastUtils2.showCenterToast(getContext(), "请输入名称");
                    return;
                }
                CommodityRequests.addSpecGroup(getContext(), specId, name, 0, this);
                // The dialog closes as soon as the request starts, before any reply; onSuccess3
                // still runs on this object when the reply arrives.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_spec_group);

        setFullScreen();
        bindViews();

        setCancelable(true);
    }
}
