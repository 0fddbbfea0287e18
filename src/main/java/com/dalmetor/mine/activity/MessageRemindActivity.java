/*
 * Settings screen with a master push switch and two sub-switches for member and non-member
 * reminders. onResume queries the server config as request 0, and each toggle changes member or
 * unMember and sends both with configId as request 1. A reply to either is parsed by parseJson,
 * which copies the server's values into the fields and calls setView. setView writes those fields
 * to LocalStorage and then sets the switches from storage. While system notifications are off,
 * toggles only show a toast, setView switches everything off, and clicking a switch opens the
 * system notification settings.
 */
package com.dalmetor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.SwitchView;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.common.util.NotificationUtil;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRemindActivity extends BaseActivity implements SwitchView.OnStateChangedListener, View.OnClickListener {

    TextView title;
    SwitchView pushMessage;
    SwitchView member_to_remind_pushMessage;
    SwitchView unmember_to_remind_pushMessage;

    private LocalStorage mLocalStorage;
    /**
     * Id of the server config record; null until the first query reply is parsed, then sent back
     * with every update.
     */
    private String configId;
    /**
     * 1 means on and 0 off; these values are sent in updates and written to storage by setView.
     */
    private int member;
    private int unMember;
    /**
     * Whether the system allows notifications for the app; read in initViews and again in every
     * setView.
     */
    private boolean isOpenNotification;

    public void initViews(){
        title = (TextView) findViewById(R.id.naviBar_title);
        pushMessage = (SwitchView) findViewById(R.id.pushMessage);
        member_to_remind_pushMessage = (SwitchView) findViewById(R.id.member_to_remind_pushMessage);
        unmember_to_remind_pushMessage = (SwitchView) findViewById(R.id.unmember_to_remind_pushMessage);

        title.setText("新消息通知");
        pushMessage.setOnStateChangedListener(this);
        member_to_remind_pushMessage.setOnStateChangedListener(this);
        unmember_to_remind_pushMessage.setOnStateChangedListener(this);

        pushMessage.setOnClickListener(this);
        member_to_remind_pushMessage.setOnClickListener(this);
        unmember_to_remind_pushMessage.setOnClickListener(this);

        mLocalStorage = new LocalStorage(this);
        //判断系统是否打开了通知栏
        isOpenNotification = NotificationManagerCompat.from(MessageRemindActivity.this).areNotificationsEnabled();
    }


    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        // Any reply passing through here re-syncs the switches from stored values.
        setView();
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
            case 1:

                // Query and update replies share one path: the result object is serialized back to
                // JSON so parseJson can read member, unMember and configId.
                ResultDto<Object> resultDto = JsonUtil.getGson().fromJson(response.get().toString(), new TypeToken<ResultDto<Object>>() {}.getType());
                if (resultDto.getResultObject() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(JsonUtil.getGson().toJson(resultDto.getResultObject()));
                        parseJson(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_remind);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //发请求获取信息
        refreshUI();
    }

    @Override
    public void toggleToOn(View view) {
        // With system notifications off, the toggle is refused with a toast and nothing is stored
        // or sent.
        if (!isOpenNotification) {
            ToastUtils2.showCenterToast(MessageRemindActivity.this, "系统通知已经关闭,请到设置中心开启通知栏");
            return;
        }
        switch (view.getId()){
            case R.id.pushMessage:
                // The master state is kept only in local storage; the request carries the current
                // member and unMember values.
                mLocalStorage.setItem("message_status","1");
                sendRequest(true);
                break;
            case R.id.member_to_remind_pushMessage:
                // A sub-switch cannot turn on while the master is off; it is set back to off and
                // no request is sent.
                if (!pushMessage.isOpened()) {
                    member_to_remind_pushMessage.setOpened(false);
                    return;
                }
                member = 1;
                sendRequest(true);
                break;
            case R.id.unmember_to_remind_pushMessage:
                if (!pushMessage.isOpened()) {
                    unmember_to_remind_pushMessage.setOpened(false);
                    return;
                }
                unMember = 1;
                sendRequest(true);
                break;
        }


    }

    @Override
    public void toggleToOff(View view) {
        if (!isOpenNotification) {
            ToastUtils2.showCenterToast(MessageRemindActivity.this, "系统通知已经关闭,请到设置中心开启通知栏");
            return;
        }
        switch (view.getId()){
            case R.id.pushMessage:
                mLocalStorage.setItem("message_status","0");
                // Turning the master off also zeroes both sub-settings before sending, so both
                // reminders go to the server as off.
                member = 0;
                unMember = 0;
                sendRequest(true);
                break;
            case R.id.member_to_remind_pushMessage:
                if (!pushMessage.isOpened()) {
                    member_to_remind_pushMessage.setOpened(false);
                    return;
                }
                member = 0;
                sendRequest(true);
                break;
            case R.id.unmember_to_remind_pushMessage:
                if (!pushMessage.isOpened()) {
                    unmember_to_remind_pushMessage.setOpened(false);
                    return;
                }
                unMember = 0;
                sendRequest(true);
                break;
        }
    }

    private void sendRequest(boolean isNotifyMerchant) {
        ApiRequests.updateMsgConfig(this, isNotifyMerchant, configId, String.valueOf(member), String.valueOf(unMember), 1, this);
    }

    private void refreshUI() {
        ApiRequests.queryMsgConfigByAccount(this, 0, this);
    }

    private void setView() {
        //存本地
        mLocalStorage.setItem("member_to_store_status", 1 == member ? "1" : "0");
        mLocalStorage.setItem("unmember_to_store_status", 1 == unMember ? "1" : "0");
        //判断系统是否打开了通知栏
        isOpenNotification = NotificationManagerCompat.from(MessageRemindActivity.this).areNotificationsEnabled();
        LogUtils.debug("Notification", "" + isOpenNotification);
        String msgStatus = mLocalStorage.getItem("message_status");
        String member_to_store_status = mLocalStorage.getItem("member_to_store_status");
        String unmember_to_store_status = mLocalStorage.getItem("unmember_to_store_status");

        boolean isTrue = "1".equals(msgStatus);
        // Each switch is changed only when it differs from the stored value.
        if (pushMessage.isOpened() != isTrue) {
            pushMessage.setOpened(isTrue);
        }
        isTrue = "1".equals(member_to_store_status);
        if (member_to_remind_pushMessage.isOpened() != isTrue) {
            member_to_remind_pushMessage.setOpened(isTrue);
        }

        isTrue = "1".equals(unmember_to_store_status);
        if (unmember_to_remind_pushMessage.isOpened() != isTrue) {
            unmember_to_remind_pushMessage.setOpened(isTrue);
        }

        //系统通知未打开时恒定关闭
        if (!isOpenNotification) {
            if (pushMessage.isOpened()) {
                pushMessage.setOpened(false);
            }
            if (member_to_remind_pushMessage.isOpened()) {
                member_to_remind_pushMessage.setOpened(false);
            }
            if (unmember_to_remind_pushMessage.isOpened()) {
                unmember_to_remind_pushMessage.setOpened(false);
            }
        }
    }

    private void parseJson(JSONObject jsonObject) {
        try {
            // getInt and getString throw when a key is missing, which skips setView for that
            // reply; fields assigned before the failing key keep their new values.
            member = jsonObject.getInt("member");
            unMember = jsonObject.getInt("unMember");

            configId = jsonObject.getString("configId");
            setView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks matter only while system notifications are off; then the system notification
        // settings open with request code 1.
        if (!isOpenNotification) {
            Intent intent = NotificationUtil.getSettingsIntent(this);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public String getPageName() {
        return "新消息通知设置页面";
    }
}
