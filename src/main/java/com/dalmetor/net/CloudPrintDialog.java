/*
 * A full-screen dialog that lists print devices. Tapping a row toggles that device's ID in the
 * adapter's selected set. The print and print-and-set-default buttons pass that set to
 * OnPrintListener and close. listView is only found in onCreate, so setDevices has to come after
 * the dialog is created.
 */
package com.dalmetor.net;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.entity.PrintDevDto;
import com.dalmetor.printdev.adapter.PrintDevAdapter;

import java.util.List;
import java.util.Set;

public class CloudPrintDialog extends Dialog implements
        View.OnClickListener {

    public interface OnPrintListener{
        void onPrint(Set<String> devIds,boolean setDefault);
    }

    private PrintDevAdapter adapter;
    private OnPrintListener listener;

    private TextView closeView;
    private TextView printView;
    private TextView setDefaultView;
    private ListView listView;

    private Activity activity;

    public CloudPrintDialog(Activity activity) {
        // Uses the myDialogStyle theme and dialogWindowAnim for the window's enter and exit
        // animation.
        super(activity, R.style.myDialogStyle);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.activity = activity;
    }

    /**
     * 初始化子View
     */
    private void initViews() {
        closeView = (TextView) findViewById(R.id.cloudPrintSelect_close);
        printView = (TextView) findViewById(R.id.cloudPrintSelect_print);
        setDefaultView = (TextView) findViewById(R.id.cloudPrintSelect_print_setDefault);
        listView = (ListView) this.findViewById(R.id.cloudPrintSelect_listView);

        closeView.setOnClickListener(this);
        printView.setOnClickListener(this);
        setDefaultView.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped device: its devId is removed if already in the set and added
                // otherwise.
                PrintDevDto printDev = (PrintDevDto) parent.getAdapter().getItem(position);
                Set<String> devIds = adapter.getSelectedDevIds();
                if(devIds.contains(printDev.getAtom().getDevId())){
                    devIds.remove(printDev.getAtom().getDevId());
                }else{
                    devIds.add(printDev.getAtom().getDevId());
                }
                // The updated set is handed back to the adapter.
                adapter.setSelectedDevIds(devIds);
            }
        });
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // MATCH_PARENT in both directions makes the dialog window fill the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cloud_print_select);
        setFullScreen();
        initViews();
        setCancelable(true);
    }

    public void setDevices(List<PrintDevDto> devs){
        adapter = new PrintDevAdapter(devs, getContext());
        listView.setAdapter(adapter);
    }

    public void setPrintListener(OnPrintListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cloudPrintSelect_close) {
            dismiss();
        }else if(v.getId() == R.id.cloudPrintSelect_print){
            // With no adapter or no device chosen, a toast asks the user to pick a device and the
            // dialog stays open.
            if(null == adapter || adapter.getSelectedDevIds().size()<1){
                ToastUtils2.showCenterToast(activity, "请选择一个打印设备");
                return;
            }
            // Requires setPrintListener to have been called; false means print without setting a
            // default.
            listener.onPrint(adapter.getSelectedDevIds(),false);
            dismiss();
        }else if(v.getId() == R.id.cloudPrintSelect_print_setDefault){
            if(null == adapter || adapter.getSelectedDevIds().size()<1){
                ToastUtils2.showCenterToast(activity, "请选择一个打印设备");
                return;
            }
            // Same check as printing, but passes true so the listener also sets the chosen devices
            // as default.
            listener.onPrint(adapter.getSelectedDevIds(),true);
            dismiss();
        }
    }
}
