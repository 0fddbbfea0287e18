/*
 * Lets the user edit a whole number, starting from the constructor's value. On confirm the number
 * goes to an optional ConfirmNumListener, which is read at click time, so it can be set any time
 * before the tap. Text that parses as an int is reported and the dialog closes; anything else
 * shows a centered toast and the dialog stays open.
 */
package com.dalmetor.billing.js;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;

public class NumberPickerDialog extends Dialog {

    /**
     * May stay null; confirm then only closes the dialog after a successful parse.
     */
    private ConfirmNumListener confirmListener;
    private int num; // 初始数字

    private Button certainButton;
    private Button cancelButton;
    private EditText numEdit;

    public NumberPickerDialog(Context context, final int num) {
        super(context, R.style.dialog);
        this.num = num;
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    public void setConfirmListener(ConfirmNumListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_stock_num);
        setupWindow();
        certainButton = (Button) findViewById(R.id.dialog_btn_certain);
        cancelButton = (Button) findViewById(R.id.dialog_btn_cancel);
        numEdit = (EditText) findViewById(R.id.dialog_et_num);
        // The prefilled text is the plain decimal form of num, so 5 shows as "5" and -2 as "-2".
        numEdit.setText("" + num);
        certainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = numEdit.getText().toString();
                try {
                    // Accepts an optional sign, so "-3" passes. Empty text, "12a", text with
                    // spaces and values outside the int range all throw NumberFormatException.
                    int n = Integer.valueOf(text);
                    if (confirmListener != null) {
                        confirmListener.onConfirm(n);
                    }
                    NumberPickerDialog.this.dismiss();
                } catch (Exception e) {
                    ToastUtils2.showCenterToast(getContext(), "请输入正确的数字");
                    e.printStackTrace();
                }
            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NumberPickerDialog.this.dismiss();
            }

        });
        // Outside taps are ignored, so the dialog closes only through confirm, cancel or the back
        // key.
        setCanceledOnTouchOutside(false);
    }

    public interface ConfirmNumListener {
        void onConfirm(int num);
    }
}
