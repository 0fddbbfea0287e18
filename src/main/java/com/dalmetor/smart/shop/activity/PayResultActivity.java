/*
 * Shows the outcome of a payment by placing a success or failure fragment into payResult_content.
 * The choice follows the "type" extra set by PayMethodsActity: 1, or a missing extra, means
 * success, and any other value means failure.
 */
package com.dalmetor.smart.shop.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.order.result.PayFailFragment;
import com.dalmetor.order.result.PaySuccessFragment;

public class PayResultActivity extends BaseActivity {

    PaySuccessFragment successFragment;
    PayFailFragment failFragment;

    /**
     * replace leaves only one result fragment in the container; only the field for the fragment
     * actually created is assigned.
     */
    void showResultFragment() {
        Intent intent = getIntent();
        int resultType = intent.getIntExtra("type", 1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (resultType == 1) {
            transaction.replace(R.id.payResult_content, successFragment = new PaySuccessFragment());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        } else {
            transaction.replace(R.id.payResult_content, failFragment = new PayFailFragment());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        showResultFragment();
    }

    @Override
    public String getPageName() {
        return "支付结果页面";
    }
}
