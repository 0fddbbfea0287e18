/*
 * Offers four shipping choices and reports the one tapped as a hard-coded id and label pair: ids
 * 0, 1, 2 and 3 go with the four label strings in onClick. Every handled click dismisses the
 * dialog. That includes the cancel control and the ll_content area, which close it without
 * reporting a choice. bindClicks wires these views in onCreate, after the layout has been set.
 */
package com.dalmetor.billing.js;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalmetor.R;

public class ShippingMethodDialog extends Dialog implements View.OnClickListener {

    public interface OnShippingMethodSelectedListener {
        void onSelect(int shippingMethodId, String shippingMethodName);
    }

    /**
     * Optional; when null, a choice still closes the dialog but nothing is reported.
     */
    private OnShippingMethodSelectedListener listener;

    /**
     * Sets the style and animation before the content exists. Click wiring waits for onCreate.
     */
    public ShippingMethodDialog(Context context) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * All six views route to this dialog's onClick. ll_content sits with the cancel control, so a
     * tap there closes without a selection.
     */
    private void bindClicks() {
        findViewById(R.id.shippingMethod_cancel).setOnClickListener(this);
        findViewById(R.id.ll_content).setOnClickListener(this);

        findViewById(R.id.shippingMethod_none).setOnClickListener(this);
        findViewById(R.id.shippingMethod_kd).setOnClickListener(this);
        findViewById(R.id.shippingMethod_ky).setOnClickListener(this);
        findViewById(R.id.shippingMethod_wl).setOnClickListener(this);
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    public void setListener(OnShippingMethodSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each choice calls the listener first and dismisses second, so the callback runs while
        // the dialog is still showing. A caller that stores the id must use the same 0 to 3
        // pairing with these labels.
        switch (v.getId()) {
            case R.id.shippingMethod_cancel: // 取消
            case R.id.ll_content: // 取消
                dismiss();
                break;
            case R.id.shippingMethod_none: // 无需物流
                if (listener != null) {
                    listener.onSelect(0, "无需物流");
                }
                dismiss();
                break;
            case R.id.shippingMethod_kd: // 快递
                if (listener != null) {
                    listener.onSelect(1, "快递");
                }
                dismiss();
                break;
            case R.id.shippingMethod_ky: // 快运
                if (listener != null) {
                    listener.onSelect(2, "快运");
                }
                dismiss();
                break;
            case R.id.shippingMethod_wl: // 物流
                if (listener != null) {
                    listener.onSelect(3, "物流");
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shipping_method_select);
        setupWindow();
        bindClicks();
        // Keeps the back key able to close the dialog without a selection.
        setCancelable(true);
    }

}
