/*
 * Creates a new quick reply or edits an existing one, chosen by whether the intent carries an
 * "item" extra. Saving checks that the text is not empty, then calls StaffQuickReplyApi to add it
 * (request code 0) or modify it (request code 1), with this activity as the callback. onSuccess3
 * uses that code to pick the success toast and then closes the screen. A counter shows the current
 * text length against 200.
 */
package com.dalmetor.smart.im.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.im.api.StaffQuickReplyApi;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.im.entity.QuickReplyInfo;
import com.yanzhenjie.nohttp.rest.Response;

public class QuickReplyActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView;
    EditText contentEdit;
    TextView countView;

    /**
     * Reply being edited, or null in create mode.
     */
    private QuickReplyInfo replyInfo;
    /**
     * Created on the first save and reused by later saves.
     */
    private LocalStorage replyRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reply);
        initViews();
    }

    /**
     * Updates the counter after every change; e.g. 15 characters show "15/200".
     */
    private void addContentWatcher() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countView.setText(s.toString().length() + "/200");
            }
        });
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        contentEdit = (EditText) findViewById(R.id.quickReply_content);
        countView = (TextView) findViewById(R.id.quickReply_contentCount);

        // Null when the extra is absent, which selects create mode below.
        replyInfo = getIntent().getParcelableExtra("item");

        // The watcher is attached before setText, so the prefilled text also updates the counter:
        // an edited 12-character reply shows "12/200" and create mode shows "0/200".
        addContentWatcher();
        if (replyInfo != null) {
            titleView.setText("编辑");
            contentEdit.setText(replyInfo.getContent());
        } else {
            titleView.setText("创建");
            contentEdit.setText("");
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // These codes match the last argument passed in onClick, 0 for add and 1 for modify; other
        // codes do nothing here.
        switch (what) {
            case 0:
                ToastUtils2.show(this, "添加成功");
                finish();
                break;
            case 1:
                ToastUtils2.show(this, "修改成功");
                finish();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quickReply_save: {
                // Stops here when the text is empty and shows a prompt, so no request is sent.
                if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                    ToastUtils2.show(QuickReplyActivity.this, "请输入快捷回复内容");
                    return;
                }
                if (replyRequest == null)
                    replyRequest = new LocalStorage(this);
                if (replyInfo == null) {
                    StaffQuickReplyApi.addQuickReply(this, replyRequest, this, contentEdit.getText().toString(), 0);
                } else {
                    // The reply id is turned into a String with + "" before the modify request is
                    // sent.
                    StaffQuickReplyApi.modifyQuickReply(this, replyRequest, this, replyInfo.getReplyId() + "", contentEdit.getText().toString(), 1);
                }
                break;
            }
        }
    }

    @Override
    public String getPageName() {
        return "创建和编辑编辑快捷回复";
    }
}
