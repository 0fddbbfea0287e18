/*
 * Shows a full-screen list of tactics types supplied by the caller and passes the row the user
 * taps to a registered listener before closing. It loads nothing itself: setTacticsTypes copies
 * the caller's items into the list behind the adapter. onCreate sets the layout, widens the window
 * and runs initView, which creates that adapter, so setTacticsTypes needs the dialog to have been
 * created first.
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
import com.dalmetor.f.adapter.TacticsTypeAdapter;
import com.dalmetor.smart.stockBill.entity.TacticsTypeDto;

import java.util.ArrayList;
import java.util.List;

public class TacticsTypeSelectDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private TacticsTypeAdapter adapter;
    /**
     * Owned by this dialog; setTacticsTypes refills it in place instead of keeping the caller's
     * list.
     */
    private List<TacticsTypeDto> tacticsTypes = new ArrayList<>();
    private OnTacticsTypeSelectedListener listener;
    
    public TacticsTypeSelectDialog(Context context) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.context=context;
    }

    private void initView(){
        TextView title=(TextView)findViewById(R.id.naviBar_title);
        ImageView img_return=(ImageView)findViewById(com.dalmetor.lib.R.id.img_return);
        ListView listView=(ListView)findViewById(R.id.tacticsType_listView);

        img_return.setOnClickListener(this);
        title.setText("选择策略类型");

        adapter = new TacticsTypeAdapter(tacticsTypes, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is notified first, then the adapter marks the row and the dialog
                // closes.
                TacticsTypeDto tacticsType = (TacticsTypeDto) parent.getAdapter().getItem(position);
                if (listener != null) {
                    listener.onSelected(tacticsType);
                }
                adapter.setSelected(tacticsType);
                dismiss();
            }
        });
    }

    private void setFullScreen(){
        Window window = this.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(localLayoutParams);
    }

    /**
     * Clears and copies, so later changes to the passed list do not reach the dialog until this is
     * called again; the adapter must already exist, which holds once onCreate has run.
     */
    public void setTacticsTypes(List<TacticsTypeDto> tacticsTypes) {
        this.tacticsTypes.clear();
        this.tacticsTypes.addAll(tacticsTypes);
        this.adapter.notifyDataSetChanged();
    }

    public void setOnTacticsTypeSelectedListener(OnTacticsTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTacticsTypeSelectedListener {
        void onSelected(TacticsTypeDto tacticsType);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()== com.dalmetor.lib.R.id.img_return){
            TacticsTypeSelectDialog.this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view comes first so initView can find its views.
        setContentView(R.layout.dialog_tactics_type_select);
        setFullScreen();

        initView();
        this.setCancelable(true);
    }
}
