/*
 * Replaces the WebView's JavaScript alert, confirm and prompt boxes with native dialogs. Each
 * handler returns true, which tells the WebView the client will settle the JsResult. Every dialog
 * path must therefore end in confirm or cancel, or the page's script stays blocked. The alert
 * dialog is built from the stored context; confirm and prompt use the WebView's own context.
 */
package com.dalmetor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;

public class DialogWebChromeClient extends WebChromeClient {
    /**
     * Used only by onJsAlert to build its dialog.
     */
    private Context context;

    public DialogWebChromeClient(Context context) {
        this.context = context;
    }

    /**
     * js在webView中触发alert事件的时候。此方法弹出提示对话框
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

        // Not cancelable, so the OK button is the only way to settle the result.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("店+").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        }).setCancelable(false).create().show();

        return true;
    }

    /**
     * js在webView中触发confirm事件的时候。此方法弹出确认对话框
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // The builder's title, message and buttons are set, but the window content is replaced
        // after show, so the custom layout is what the user sees.
        AlertDialog.Builder builder=new AlertDialog.Builder(view.getContext());
        builder.setTitle("对话框")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
        // Settles the result as a cancel if the dialog is cancelled without a button press.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                 result.cancel();

            }
        });
        // Returning true consumes every key, including Back, so keys cannot dismiss the dialog;
        // the event is only logged.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener(){
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                Log.v("onJsConfirm", "keyCode==" + keyCode + "event="+ event);
                return true;
            }
        });
        final AlertDialog dialog=builder.create();
        dialog.show();
        // setContentView runs after show() so it replaces the content the AlertDialog installed
        // when it was shown.
        Window window=dialog.getWindow();
        window.setContentView(R.layout.confirm_dialog);
        TextView tvContent = (TextView) window.findViewById(R.id.cont_message);
        tvContent.setText(message);
        TextView leftBtn = (TextView) window.findViewById(R.id.left_text);
        leftBtn.setText("确定");
        TextView rightBtn = (TextView) window.findViewById(R.id.right_text);
        rightBtn.setText("取消");
        // The left label confirms and the right one cancels; each also dismisses the dialog
        // itself.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.confirm();
                dialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.cancel();
                dialog.dismiss();
            }
        });

        return true;
    }

    /**
     * js在webView中触发prompt事件的时候。此方法弹出输入框
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder builder=new AlertDialog.Builder(view.getContext());
        builder.setTitle("对话框")
                .setMessage(message);
        // A single-line field prefilled with the page's default value; OK returns its current text
        // as the prompt answer.
        final EditText input = new EditText(view.getContext());
        input.setSingleLine();
        input.setText(defaultValue);
        builder.setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm(input.getText().toString());
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
        // Cancelling the prompt settles the result as a cancel.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        // Keys are consumed here too.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener(){
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                Log.v("onJsPrompt", "keyCode==" + keyCode + "event="+ event);
                return true;
            }
        });
        // Unlike confirm, the standard dialog layout is shown as built.
        builder.create().show();
        return true;
    }

    public interface OnFinishedListener {
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
    }

}
