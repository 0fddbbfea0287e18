/*
 * Shows a full-screen dialog listing property values and reports the row the user taps. The
 * constructor stores the list and a mode. onCreate inflates the layout, stretches the window, then
 * builds the views and the adapter, so selectValue works only once onCreate has run. A tap
 * notifies the registered listener, marks the value in the adapter and closes the dialog, while
 * the return icon closes it with no selection.
 */
package com.dalmetor.bridge.request;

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
import com.dalmetor.adapter3.PropValueAdapter;
import com.dalmetor.smart.commodity.entity.BasePropValueDto;

import java.util.List;

public class PropValueDialog
    extends Dialog
    implements View.OnClickListener {
    private TextView titleView;
    private ImageView returnButton;
    private List<BasePropValueDto> propValues;
    private PropValueAdapter adapter;
    private ListView propListView;
    private PropValueDialog.OnPropValueSelectedListener listener;
    /**
     * Picks the title in initViews: 0 gives the year prompt, 1 the season prompt, and any other
     * value leaves the title text untouched.
     */
    private int mode = 0;

    public PropValueDialog(Context ctx, List<BasePropValueDto> prop, int mode) {
        super(ctx, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.propValues = prop;
        this.mode = mode;
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        returnButton = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        propListView = (ListView) findViewById(R.id.prop_listView);
        if (mode == 0) {
            titleView.setText("选择年份");
        } else if (mode == 1) {
            titleView.setText("选择季节");
        }

        returnButton.setOnClickListener(this);
        adapter = new PropValueAdapter(propValues, getContext());
        propListView.setAdapter(adapter);

        propListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int id, long ids) {
                // The int named id is the row position, so the adapter returns the tapped value;
                // the listener hears of it before the adapter marks it and the dialog closes.
                BasePropValueDto selected = (BasePropValueDto) parent.getAdapter().getItem(id);
                if (listener != null) {
                    listener.onPropValueSelected(selected);
                }
                adapter.setSelectedValue(selected);
                dismiss();
            }
        });
    }

    private void setFullScreen() {
        Window win = this.getWindow();
        WindowManager.LayoutParams lps = win.getAttributes();
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lps);
    }

    public void setOnPropValueSelectedListener(PropValueDialog.OnPropValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the adapter built in initViews, so call it only after the dialog has been created, for
     * example after show().
     */
    public void selectValue(BasePropValueDto value) {
        adapter.setSelectedValue(value);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.dalmetor.lib.R.id.img_return) {
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prop);
        // setContentView must come first, because initViews looks its widgets up in that layout.
        setFullScreen();
        initViews();
        setCancelable(true);
    }


    public interface OnPropValueSelectedListener {

        void onPropValueSelected(BasePropValueDto value);
    }
}
