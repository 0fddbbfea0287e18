/*
 * Collects a feedback message and posts it to the advice endpoint, together with the mobile number
 * and staffId kept in LocalStorage. onCreate must run first, because it creates the storage object
 * and binds the input field that onClick reads. A tap on the submit button sends the request under
 * request code 0. onSuccess3 answers code 0 by thanking the user and closing the page.
 */
package com.dalmetor.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 意见反馈
 * */
public class SuggestionActivity extends BaseActivity implements View.OnClickListener{

        /**
         * Created in onCreate; supplies mobile, appkey and staffId to every submission.
         */
        private LocalStorage userInfo;
        private EditText contentInput;
        /**
         * Reference to this activity, used as the Toast context in onSuccess3.
         */
        private Activity activity;

        @Override
        public void onSuccess3(int what, Response response) {
            switch (what) {
                case 0:
                    // The parsed object is not used; parsing only decides the outcome. A body that
                    // is valid JSON shows the thanks and finishes the page, while a JSONException
                    // just prints the trace and leaves the page open with its text intact.
                    try {
                        new JSONObject((String)response.get());
                        Toast.makeText(activity, "感谢您的宝贵意见!", Toast.LENGTH_SHORT).show();
                        SuggestionActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    // Trimmed, so input made only of spaces counts as empty and is rejected below
                    // before any request is built.
                    String content = contentInput.getText().toString().trim();

                    String tele = userInfo.getItem("mobile");
                    String app_key = userInfo.getItem("appkey");
                    String staffId = userInfo.getItem("staffId");

                    if(TextUtils.isEmpty(content)) {
                        ToastUtils2.showCenterToast(this,"不能为空");
                        return;
                    }
                    // Request code 0 ties the response to the case in onSuccess3; appkey is handed
                    // to execute rather than added as a parameter.
                    PostRequest request = RequestFactory.newPostRequest(this, ApiUrls.addAdvicePath, 0);
                    request.addParam("contact", tele);
                    request.addParam("descs", content);
                    request.addParam("userId", staffId);
                    request.setShowLoading(true);
                    request.execute(this,app_key);
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            activity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.actvity_suggestion);
            userInfo = new LocalStorage(this);
            //获取页面对象
            TextView title = findViewById(R.id.naviBar_title);
            title.setText("意见反馈");
            Button submit = findViewById(R.id.submit);
            contentInput = findViewById(R.id.content);
            submit.setOnClickListener(this);
        }

        @Override
        public String getPageName() {
            return "意见反馈";
        }
    }
