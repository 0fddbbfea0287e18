/*
 * Shows a data-bank page whose one clickable text view opens a fixed web download address through
 * an ACTION_VIEW intent. TimeIntervalAnalysisActivity opens this page when the external package it
 * checks for is not installed.
 */
package com.dalmetor.data.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;

/**
 * 数据银行
 *
 */
public class DataBankActivity extends BaseActivity implements View.OnClickListener {

    private TextView downButton;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.down_tv) {
            Uri uri=Uri.parse("https://download.example/");
            startActivity(new Intent(Intent.ACTION_VIEW,uri));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_bank);
        downButton = (TextView) findViewById(R.id.down_tv);
        // onClick matches on the view id, so this registration is what sends a tap on down_tv to
        // the browser intent.
        downButton.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return "数据银行";
    }
}
