/*
 * A form for pickup contact details. It prefills name and phone from intent extras, validates them
 * on onClick, and returns both values with result code 2.
 */
package com.dalmetor.smart.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.StringUtils;

public class EditPickActivity extends BaseActivity {
    TextView titleView;
    EditText nameInput;
    EditText phoneInput;

    void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        nameInput = (EditText) findViewById(R.id.editPick_name);
        phoneInput = (EditText) findViewById(R.id.editPick_phone);
        titleView.setText("自提信息");
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");

        // Empty or missing extras leave the inputs as they are, so a first use starts with an
        // empty form.
        if (!StringUtils.isEmpty(name)) {
            nameInput.setText(name);
        }
        if (!StringUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }
    }

    /**
     * The name must be non-empty and the phone must pass StringUtils.isMobile. The first failure
     * shows a toast and returns, leaving the screen open.
     */
    public void onClick(View view) {
        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();

        if (StringUtils.isEmpty(name)) {
            ToastUtils2.showCenterToast(this, "姓名不能为空");
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtils2.showCenterToast(this, "输入的手机号不合法");
            return;
        }

        // The extras use the same "name" and "phone" keys that initViews reads, so the values can
        // be passed back in on the next edit.
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        setResult(2, intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpick);
        initViews();
    }

    @Override
    public String getPageName() {
        return "添加或修改自提地址";
    }
}
