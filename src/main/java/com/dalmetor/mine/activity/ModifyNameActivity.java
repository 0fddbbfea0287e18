/*
 * Screen for editing the nickname. initViews fills the field from the nickName in LocalStorage.
 * The save button posts the name with the brand and staff ids as request 0. A success stores the
 * new name, hands it back to the calling activity in an intent extra, finishes, and sends a
 * user-info broadcast.
 */
package com.dalmetor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * @description 修改昵称
 */
public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
    TextView naviBarTitle;
    EditText inputName;
    TextView save;
    private String nickName;
    /**
     * Result code returned to the caller with the new nickname; 99 is not one of Activity's
     * RESULT_ constants.
     */
    private int resultCode = 99;


    public void initViews() {
        naviBarTitle = (TextView) findViewById(R.id.naviBar_title);
        inputName = (EditText) findViewById(R.id.et_input);
        save = (TextView) findViewById(R.id.save);
        naviBarTitle.setText("修改昵称");
        save.setOnClickListener(this);
        LocalStorage mLocalStorage = new LocalStorage(this);
        String savedNickName = mLocalStorage.getItem("nickName");
        inputName.setText(savedNickName);

    }

    public void sendUserInfoBroadcast() {
        Intent broadcastIntent = new Intent();
        // The intent carries only this action and no extras.
        broadcastIntent.setAction("action.com.dalmetor.member.userinfo");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                LocalStorage mLocalStorage = new LocalStorage(this);
                Intent intent = new Intent();
                intent.putExtra("nickName", nickName);
                mLocalStorage.setItem("nickName", nickName);
                // finish() only marks the activity to close, so the broadcast sent after it still
                // goes out from this context.
                setResult(resultCode, intent);
                finish();
                sendUserInfoBroadcast();
                break;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.save:
                // The trimmed text is kept in nickName so that onSuccess3 stores and returns the
                // same value that was sent.
                nickName = inputName.getText().toString().trim();
                LocalStorage mLocalStorage = new LocalStorage(this);
                String brandId = mLocalStorage.getItem("brandId");
                String staffId = mLocalStorage.getItem("staffId");
                String appKey = mLocalStorage.getItem("appkey");
                PostRequest request = RequestFactory.newPostRequest(this, ApiUrls.modifyNicknamePath, 0);
                request.addParam("entId", brandId);
                request.addParam("staffId", staffId);
                request.setLoadingMessage("保存中");
                // An empty name is posted without the nickname parameter, and a non-empty one is
                // added first; both branches show the "保存中" loading message and use the stored
                // appkey.
                if (StringUtils.isEmpty(nickName)) {
                    request.setShowLoading(true);
                    request.execute(this, appKey);
                } else {
                    request.addParam("nickname", nickName);
                    request.setShowLoading(true);
                    request.execute(this, appKey);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        initViews();
    }

    @Override
    public String getPageName() {
        return "修改姓名";
    }
}
