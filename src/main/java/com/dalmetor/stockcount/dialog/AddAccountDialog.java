/*
 * Shows a full-width, centred dialog with one text field and opens the soft keyboard on it.
 * Callers must use showDialog rather than show, because showDialog first inflates the layout,
 * wires both buttons to onClick and sizes the window. Cancel only hides the keyboard and dismisses
 * the dialog. OK also passes the field's text to the OnConfirmListener.
 */
package com.dalmetor.stockcount.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dalmetor.R;
import com.dalmetor.util.InputMethodUtils;

public class AddAccountDialog extends Dialog implements
        View.OnClickListener {

    private View contentView;
    private EditText inputEdit;
    private Context context;
    private OnConfirmListener listener;

    public AddAccountDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Each call inflates a new content view, so text and hint from an earlier showDialog are not
     * kept.
     */
    private void initView() {
        contentView = View.inflate(context, R.layout.dialog_add_account, null);
        inputEdit = contentView.findViewById(R.id.dialog_add_count_et);
        inputEdit.requestFocus();
        contentView.findViewById(R.id.dialog_add_count_btn_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_add_count_btn_ok).setOnClickListener(this);
        setContentView(contentView);
        Window window = getWindow();
        // The decor padding is removed so the MATCH_PARENT width reaches the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        InputMethodUtils.showSoftInput(inputEdit, context);

    }

    /**
     * Has an effect only after showDialog, because inputEdit is null until initView runs.
     */
    public void setHintText(String hintText) {
        if (inputEdit != null) {
            inputEdit.setHint(hintText);
        }
    }


    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * initView has to come before show, because it sets the content view and window size that show
     * displays.
     */
    public void showDialog() {
        initView();
        show();
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_add_count_btn_cancel:
                if (isShowing()) {
                    InputMethodUtils.hideSoftInput(inputEdit, context);
                    dismiss();
                }
                break;
            case R.id.dialog_add_count_btn_ok:
                if (isShowing()) {
                    InputMethodUtils.hideSoftInput(inputEdit, context);
                    dismiss();
                }
                // The listener runs after dismiss and even when the dialog was not showing;
                // inputEdit still holds the text at that point.
                if (listener != null) {
                    // The raw text is passed as is, without trimming, and may be empty.
                    listener.onConfirm(inputEdit.getText()
                            .toString());
                }
                break;
            default:
                break;
        }

    }


}
