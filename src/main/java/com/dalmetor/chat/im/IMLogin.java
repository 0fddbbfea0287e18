/*
 * Logs in to and out of Tencent IM. Both login methods return at once when the account or
 * signature is null; otherwise they initialize the SDK with the application context before each
 * login attempt. login only logs failures, while loginWithCallback hands the outcome to the
 * caller's callback. logout clears ImSession only after the SDK reports success.
 */
package com.dalmetor.chat.im;

import android.util.Log;

import com.dalmetor.comm.application.DJApplication;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 登录
 */

public class IMLogin {
    /**
     * 登录
     */
    public static void login(String userAccount,String userSign) {

        if (userAccount==null||userSign==null) {
            return;
        }
        Log.i("TAGTAG",userAccount+"----------");
        IMSdkInit.init(DJApplication.getAppContext());
        TIMManager.getInstance().login(userAccount, userSign,new TIMCallBack(){
            @Override
            public void onError(int i, String s) {

                Log.i("TAGTAG","IM登录失败"+i+"----"+s);

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public static void loginWithCallback(String userAccount,String userSign, TIMCallBack callBack) {

        // A null account or signature returns without invoking callBack, so the caller gets
        // neither onSuccess nor onError.
        if (userAccount==null||userSign==null) {
            return;
        }
        Log.i("TAGTAG",userAccount+"----------");
        IMSdkInit.init(DJApplication.getAppContext());
        TIMManager.getInstance().login(userAccount, userSign,callBack);
    }



    public static void logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.i("TAGTAG","退出失败"+desc);
            }

            @Override
            public void onSuccess() {
                //登出成功
                Log.i("TAGTAG","退出成功");
                ImSession.clear();
            }
        });
    }
}
