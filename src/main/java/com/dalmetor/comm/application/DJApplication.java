/*
 * Process-wide Application that initialises the third-party SDKs in onCreate and keeps shared
 * state. That state is a static app Context, a static instance, the most recently resumed
 * activity, and a static list of live activities that BaseActivity fills and empties. IM setup and
 * the offline-push listener run only in the main process. reLogin calls the logout API, and
 * whichever callback fires, logout clears local login data, finishes every listed activity and
 * opens LoginActivity. showKickoutDialog puts that same reLogin behind a dialog. attachBaseContext
 * installs MultiDex before any of this runs.
 */
package com.dalmetor.comm.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import com.dalmetor.R;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.net.AnalyticsHelper;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.common.http.OpenHelper;
import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.entity.ClientVersionDto;
import com.dalmetor.comm.entity.greendao.Session;
import com.dalmetor.chat.im.IMSdkInit;
import com.dalmetor.chat.im.IMLogin;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestHelper;
import com.dalmetor.member.entity.GlideImageLoader;
import com.bumptech.glide.request.target.ViewTarget;
import com.igexin.sdk.PushManager;
import com.lzy.ninegrid.NineGridView;
import com.mob.MobSDK;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用类
 *
 */
public class DJApplication extends Application {
    /**
     * Log tag used when an activity is resumed.
     */
    private String tag = "DJApplication";

    /**
     * Assigned near the start of onCreate, so getAppContext returns null before then.
     */
    private static Context appContext;

    /**
     * Set only after IM, X5 and Bugly have been initialised. BaseActivity and BaseFragment read it
     * to reach reLogin and showKickoutDialog.
     */
    public static DJApplication instance;

    /**
     * Updated on every resume and never cleared on pause or destroy, so it can still point at an
     * activity that has finished.
     */
    protected Activity currentActivity;

    /**
     * BaseActivity adds each instance in onCreate and removes it in onDestroy. logout and exitApp
     * walk this list to finish every activity.
     */
    public static List<Activity> activityStack = new ArrayList<>();

    public MainActivity mainActivity;

    public ClientVersionDto clientVersion;

    public String downloadUrl;

    public static Map<String,Long> sessionTimes;

    /**
     * Boxed Boolean that starts as true. setAutoLogin can store null.
     */
    public Boolean autoLogin = true;
    /**
     * Saves phoneNum and brandId, wipes the whole store, then writes those two back. Every other
     * key, including appkey and loginState, is gone afterwards.
     */
    private void clearKeepingAccount(LocalStorage ls) {
        String phoneNum = ls.getItem("phoneNum");
        String brandId = ls.getItem("brandId");
        ls.clear();
        ls.setItem("phoneNum", phoneNum);
        ls.setItem("brandId", brandId);
    }

    /**
     * 获取全局的Context
     *
     * @return
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 初始化推送sdk
     */
    private void initPush() {
        PushManager.getInstance().initialize(this);
    }

    /**
     * 开启barcode扫描
     */
    private void enableBarcodeFormats() {
        // Writes three decode-format flags into the default SharedPreferences. commit() writes
        // synchronously before onCreate continues.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("preferences_decode_1D", true);
        prefsEditor.putBoolean("preferences_decode_QR", true);
        prefsEditor.putBoolean("preferences_decode_Data_Matrix", true);
        prefsEditor.commit();
    }


    /**
     * 注销
     */
    private void logout(Activity activity) {
        // Removes the login items and ends the IM session, clears cart and scan history, and turns
        // off push. clearKeepingAccount then wipes everything except phone number and brand.
        final LocalStorage ls = new LocalStorage(activity);
        PreferenceUtils.remove(activity,"changePriceSkuIds");
        ls.removeItem("identify");
        ls.removeItem("userSig");
        IMLogin.logout();
        LocalDbHelper.clearCartItems(activity);
        LocalDbHelper.clearScanHistory(activity);
        PushManager.getInstance().turnOffPush(activity);
        ls.removeItem("loginState");

        // 清除本地登陆保存账号信息
        clearKeepingAccount(ls);

        // finish() only schedules destruction, so BaseActivity.onDestroy removes entries from
        // activityStack after this loop has finished iterating.
        for (Activity ac : activityStack)
            ac.finish();
        Intent intent = new Intent(activity,LoginActivity.class);
        // startActivity is called on the Application here, not on an Activity, which needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The transition is applied to the activity that triggered the logout.
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Starts X5 initialisation with a callback that only logs the view-init result. All three
     * download and install listener hooks are empty.
     */
    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }

        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
        //设置下载监听
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onInstallFinish(int i) {
            }

            @Override
            public void onDownloadProgress(int i) {
            }

            @Override
            public void onDownloadFinish(int i) {
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onCreate() {

        super.onCreate();


        ViewTarget.setTagId(R.id.glide_tag);
        // Assigned before the IM setup below, which reads it through getAppContext().
        appContext = getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // WebView remote debugging follows the APK's debuggable flag, so it is on for
                // debuggable builds and off otherwise.
                WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 初始化IM SDK
        // onCreate runs once per process. IM setup and the offline push listener are limited to
        // the main process, so other processes skip them.
        if (SessionWrapper.isMainProcess(this)) {
            IMSdkInit.init(getAppContext());
            // 设置离线推送监听器
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // A notification is skipped only when it is valid and its sender is the
                    // logged-in user. Invalid notifications and those from other senders are
                    // shown.
                    if(notification.isValid()) {
                        String loginUser = TIMManager.getInstance().getLoginUser();
                        if (loginUser != null && loginUser.equals(notification.getSenderIdentifier())) {
                            return;
                        }
                    }
                    notification.doNotify(getApplicationContext(), R.mipmap.ico_dianjia_icon);
                }
            });
            // 设置离线推送的默认声音
            TIMManager.getInstance().setOfflinePushSettings(buildOfflinePushSettings());
        }


        initX5();

        // Bugly
        CrashReport.setIsDevelopmentDevice(appContext, false);

        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);

        // Because instance is assigned only here, any code reached from the earlier calls in
        // onCreate would still see it as null.
        instance = this;
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity arg0) {
            }

            @Override
            public void onActivityStarted(Activity arg0) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
            }

            @Override
            public void onActivityResumed(Activity arg0) {
                // Records the activity on each resume. BaseActivity's face-bind receiver compares
                // against it.
                currentActivity = arg0;
                Log.i(tag, arg0.getClass().toString());
            }

            @Override
            public void onActivityPaused(Activity arg0) {
            }

            @Override
            public void onActivityDestroyed(Activity arg0) {

            }

            @Override
            public void onActivityCreated(Activity arg0, Bundle arg1) {

            }
        });

        AnalyticsHelper.initTalkingData(this);

        Session.init(getApplicationContext());

        //NoHttp日志开关
        RequestHelper.initialize(this);
        // The second argument false passed to the request logger setup.
        RequestHelper.initLogger(this, false);

        OpenHelper.getInstance().init(this);
        // open() is called after init(this) on the same singleton.
        OpenHelper.getInstance().open();


        NineGridView.setImageLoader(new GlideImageLoader());

        // MobSDK
        MobSDK.init(this);
        // Reports the privacy-policy grant to MobSDK as true right after MobSDK is initialised.
        MobSDK.submitPolicyGrantResult(true, null);

        // 个推sdk初始化
        initPush();
        enableBarcodeFormats();

    }

    private TIMOfflinePushSettings buildOfflinePushSettings() {
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://"
                + getPackageName() + "/" + R.raw.all_new_message));
        settings.setGroupMsgRemindSound(Uri.parse("android.resource://"
                + getPackageName() + "/" + R.raw.all_new_message));
        return settings;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs in attachBaseContext, before onCreate, so that classes in secondary dex files can
        // be loaded by the time onCreate starts the SDKs.
        MultiDex.install(this);
    }

    /**
     * 调试模式开关
     *
     * @param debugMode
     */
    public void setDebugMode(boolean debugMode) {

    }

    /**
     * 关闭所有activity并退出
     */
    public void exitApp() {
        // System.exit(0) runs right after finish() has only been scheduled on each activity, so
        // the process ends without waiting for their destruction.
        for (Activity ac : activityStack) {
            ac.finish();
        }
        System.exit(0);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(Boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public ClientVersionDto getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(ClientVersionDto clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    // 异地登陆
    public void showKickoutDialog(final Activity dActivity, String message) {
        // Falls back to a default "logged in on another device" message when the server sent an
        // empty one.
        if (StringUtils.isEmpty(message)) {
            message = "您的账号已在其他设备登录";
        }
        View view = LayoutInflater.from(dActivity).inflate(R.layout.dialog_order_custom_take, null, false);
        TextView valueTv = (TextView) view.findViewById(R.id.confirmTakeGoods);
        TextView cancleBtn = (TextView) view.findViewById(R.id.cancle);
        TextView confirmBtn = (TextView) view.findViewById(R.id.confirm);

        valueTv.setText(message);
        confirmBtn.setText("确定");
        cancleBtn.setText("取消");

        //取消
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and confirm both call reLogin and then dismiss the dialog, so cancelling
                // also logs the user out.
                reLogin(dActivity);
                DialogUtils.dismissDialog();
            }
        });

        //确定
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLogin(dActivity);
                DialogUtils.dismissDialog();
            }
        });
        DialogUtils.showCenterDialog(dActivity, view, false);
    }

    public void reLogin(final Activity activity) {
        // LocalStorage is built on the Application context. The appkey, the push client id and the
        // client platform are sent to the logout API.
        final LocalStorage ls = new LocalStorage(this);
        ApiRequests.logout(activity, ls.getItem("appkey"), PushManager.getInstance().getClientid(DJApplication.this), ApiUrls.clientPlatform, new RequestCallback() {
            @Override
            public void logRequest(String requestTime, String apiName, Map params, Response response) {
                ResponseHandler.logRequest(requestTime, apiName, params, response, DJApplication.getAppContext());
            }

            @Override
            public void onResponseCode(int code, Response response) {
                // Local logout runs both on an error code and on success, so the device is logged
                // out whatever the server replies.
                logout(activity);
            }

            @Override
            public void onSuccess3(int code, Response response) {
                logout(activity);
            }
        },0);
    }
}
