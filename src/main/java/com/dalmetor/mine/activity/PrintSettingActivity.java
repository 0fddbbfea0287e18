/*
 * Lets the user choose between local and cloud printing and, for cloud printing, pick default
 * devices. The mode is kept in the PRINT_MODEL preference and restored by initView. Choosing cloud
 * mode, at start or through the radio group, calls loadCloudDevices, whose reply with request id 0
 * fills the list in onSuccess3. Tapping a device toggles its id in the adapter's selected set and
 * saves the whole set as JSON under default_cloud_print_dev_Ids. That preference seeds the
 * selection the first time the adapter is built.
 */
package com.dalmetor.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.PrintDevDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.printdev.adapter.PrintDevAdapter;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;
import java.util.Set;

public class PrintSettingActivity extends BaseActivity {

    private LinearLayout cloudLayout;
    private ListView devListView;

    private PrintDevAdapter devAdapter;
    private List<PrintDevDto> devList;

    private void initView(){
        TextView titleV = (TextView)findViewById(R.id.naviBar_title);
        titleV.setText("打印设置");
        cloudLayout = (LinearLayout)findViewById(R.id.printSetting_cloudPrint_layout);
        RadioGroup printSettings = (RadioGroup)findViewById(R.id.printSetting_model);
        // 1：本机打印，2：云打印
        int printModel = (Integer) PreferenceUtils.getValueOrDefault(this,"PRINT_MODEL",1);
        switch (printModel){
            case 1:
                printSettings.check(R.id.printSetting_local);
                cloudLayout.setVisibility(View.GONE);
                break;
            case 2:
                printSettings.check(R.id.printSetting_cloud);
                cloudLayout.setVisibility(View.VISIBLE);
                this.loadCloudDevices();
                break;
        }

        // Attached after the initial check call, so restoring the saved mode neither rewrites the
        // preference nor starts a second device load.
        printSettings.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.printSetting_cloud:
                        PreferenceUtils.putValue(PrintSettingActivity.this,"PRINT_MODEL",2);
                        cloudLayout.setVisibility(View.VISIBLE);
                        loadCloudDevices();
                        break;
                    case R.id.printSetting_local:
                        PreferenceUtils.putValue(PrintSettingActivity.this,"PRINT_MODEL",1);
                        cloudLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // onSuccess3 sets the adapter on this field, so it must be assigned before the device
        // reply is handled.
        devListView = (ListView)this.findViewById(R.id.printSetting_listView);
        devListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintDevDto devDto = (PrintDevDto) parent.getAdapter().getItem(position);
                //将数据选择结果缓存到本地
                Set<String> devIds = devAdapter.getSelectedDevIds();
                // Toggle: a selected id is removed and an unselected one added. The full set is
                // then saved, so selecting "b" with "a" already chosen stores the JSON of a set
                // holding both.
                if(devIds.contains(devDto.getAtom().getDevId())){
                    devIds.remove(devDto.getAtom().getDevId());
                }else{
                    devIds.add(devDto.getAtom().getDevId());
                }
                PreferenceUtils.putValue(PrintSettingActivity.this,"default_cloud_print_dev_Ids", JsonUtil.getInstance().toJson(devIds));
                //刷新页面
                devAdapter.setSelectedDevIds(devIds);
            }
        });
    }

    /**
     * Request id 0 is the value onSuccess3 checks; this activity is passed as the callback.
     */
    private void loadCloudDevices(){
        ApiRequests.queryPrintDevList(this,0,this);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        if(what == 0){
            ResultDto<List<PrintDevDto>> result = JsonUtil.getInstance().fromJsonType(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<PrintDevDto>>>() {}.getType());
            devList = result.getResultObject();
            // The first load seeds the selection from preferences. Later loads, each time cloud
            // mode is chosen again, build a fresh adapter but carry over the current selection
            // from the old one instead of re-reading preferences.
            if(devAdapter == null){
                devAdapter = new PrintDevAdapter(devList,this);
                String defaultSelectedDevs = (String)PreferenceUtils.getValueOrDefault(this,"default_cloud_print_dev_Ids","");
                Set<String> devIds = JsonUtil.getInstance().fromJsonType(defaultSelectedDevs,new com.google.gson.reflect.TypeToken<Set<String>>() {}.getType());
                devAdapter.setSelectedDevIds(devIds);
                devListView.setAdapter(devAdapter);
            }else{
                Set<String> devIds = devAdapter.getSelectedDevIds();
                devAdapter = new PrintDevAdapter(devList,this);
                devAdapter.setSelectedDevIds(devIds);
                devListView.setAdapter(devAdapter);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_print);
        this.initView();
    }

    @Override
    public String getPageName() {
        return "打印设置";
    }
}
