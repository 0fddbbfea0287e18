/*
 * Shows one switch for order message pushes. Its starting state comes from the local
 * "orderMessageState" item. Each toggle posts the new value with the stored brand, staff and
 * storage ids. It then updates the switch and the local item right away, without waiting for the
 * server reply.
 */
package com.dalmetor.smart.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.SwitchView;
import com.dalmetor.lib.core.callback.RequestFactory;

/**
 * 消息设置-订单消息设置
 *
 */
public class OrderMessageSetActivity extends BaseActivity implements SwitchView.OnStateChangedListener {
    TextView titleView;
    SwitchView pushSwitch;
    private LocalStorage itemStore;
    /**
     * The values sent to the server match the ones stored locally: "1" for on, "0" for off.
     */
    private String openValue = "1";
    private String closeValue = "0";

    private void refreshSwitch() {
        String switchState = itemStore.getItem("orderMessageState");
        // Only an explicit "0" shows the switch off; a missing or any other stored value shows it
        // on.
        if ("0".equals(switchState)) {
            pushSwitch.setOpened(false);
        } else {
            pushSwitch.setOpened(true);
        }
    }

    private void saveState(String switchValue) {
        String brandId = itemStore.getItem("brandId");
        String token = itemStore.getItem("appkey");
        String staffId = itemStore.getItem("staffId");
        String storageId = itemStore.getItem("storageId");
        // The stored "appkey" is passed to execute as the token, and this activity receives the
        // reply under request code 0.
        RequestFactory.newPostRequest(this, ApiUrls.setOrderRemindPath, 0)
                .addParam("brandId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .addParam("open", switchValue)
                .execute(this,token);
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        pushSwitch = (SwitchView) findViewById(R.id.pushMessage);
        titleView.setText(getResources().getString(R.string.order_message_set));
        itemStore = new LocalStorage(this);
        pushSwitch.setOnStateChangedListener(this);
        refreshSwitch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_message_set);
        initViews();
    }

    @Override
    public void toggleToOff(View view) {
        saveState(closeValue);
        pushSwitch.setOpened(false);
        itemStore.setItem("orderMessageState", "0");

    }

    @Override
    public void toggleToOn(View view) {
        saveState(openValue);
        pushSwitch.setOpened(true);
        itemStore.setItem("orderMessageState", "1");

    }

    @Override
    public String getPageName() {
        return "订单消息设置页面";
    }
}
