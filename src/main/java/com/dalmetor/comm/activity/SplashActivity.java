/*
 * Opening screen that shows a splash image, sends three startup requests through ApiRequests, logs
 * in to IM with stored credentials when needed and, after two seconds, opens VideoPlayerActivity.
 * All three requests use this activity as their callback, and onSuccess3 tells them apart by
 * request code: 0 for the client version, 1 for the menu configuration and 8 for the enterprise
 * menus. Their results go to DJApplication, to the PreferenceUtils key "appMenuConfig" and to the
 * LocalStorage key "menuJson", where later screens read them. The IM identity used here is the one
 * VerifyCodeLoginActivity stores after a login.
 */
package com.dalmetor.comm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmetor.R;
import com.dalmetor.chat.im.ImConfigBuilder;
import com.dalmetor.chat.im.IMLogin;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.entity.ClientVersionAtom;
import com.dalmetor.comm.entity.ClientVersionDto;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.comm.service.AreaDataService;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.manager.ScreenCompatUtils;
import com.igexin.sdk.PushManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity implements RequestCallback {

    private ImageView splashImage;

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a two-press exit, so a single press never
        // closes this screen.
        handleBackPress();
    }

    /**
     * Set by the first back press and cleared by a Timer 2000 ms later. While it is true, the next
     * back press exits the process.
     */
    private boolean exitTipShown;

    public DJApplication app;

    private void checkAppVersion() {
        ApiRequests.queryVersionInfo(this, 0, this);
    }

    private void handleBackPress() {
        // The first press shows the hint and schedules the reset; the Timer cancels itself inside
        // its task after its one run. A second press inside that window calls finish and then
        // System.exit(0), which ends the whole process, not just this screen.
        if (!exitTipShown) {
            exitTipShown = true;
            ToastUtils2.showCenterToast(this, "再按一次退出程序");
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitTipShown = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Config names requested from the server, each sent twice with the suffixes _1 and _2. The
     * daogou_Screen pair is what VideoPlayerActivity later picks between for lower and higher
     * density displays.
     */
    private String[] menuKeys = {"order", "goods", "activity", "achievement", "comment", "shangxueyuan", "share", "home", "home_check", "messages",
            "messages_check", "memeber", "memeber_check", "me", "me_check", "home_header", "home_nav", "checkStock", "cStock_small",
            "receiveOrder", "reOrder_small", "shoppersCode", "Code_small", "daogou_Screen"};

    private void loadMenuConfig() {

        StringBuffer buffer = new StringBuffer();
        // Builds a comma-separated list with no trailing comma, because only the last key's _2
        // entry is appended without one. The 24 keys give 48 names, from "order_1,order_2,goods_1"
        // to "daogou_Screen_1,daogou_Screen_2".
        for (int i = 0; i < menuKeys.length; i++) {

            if (i == menuKeys.length - 1) {
                buffer.append(String.format("%s_1", menuKeys[i]) + ",");
                buffer.append(String.format("%s_2", menuKeys[i]));
            } else {
                buffer.append(String.format("%s_1", menuKeys[i]) + ",");
                buffer.append(String.format("%s_2", menuKeys[i]) + ",");
            }

        }
        ApiRequests.queryMenuConfig(this, buffer.toString(), 1, this);
    }

    private void loadEntMenu() {
        ApiRequests.queryMenus(this, 8, this);
    }

    /**
     * Acts once, after 2000 ms. The 1000 ms interval only drives onTick, which does nothing.
     */
    private CountDownTimer splashTimer = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            gotoVideoPlayer();
        }
    };

    private void gotoVideoPlayer() {
        Intent intent = new Intent(SplashActivity.this, VideoPlayerActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private LocalStorage localStorage;

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before the content view is set, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (ScreenCompatUtils.hasNavigationBar(this)) {
            ScreenCompatUtils.setFullScreen(this);
        }
        super.onCreate(bundle);
        setContentView(R.layout.splash);
        splashImage = (ImageView) findViewById(R.id.splash_img);
        ImageLoader.loadResourceCrossFade(this, R.drawable.ic3_splash_img, splashImage);
        app = (DJApplication) getApplication();
        startService(new Intent(this, AreaDataService.class));
        localStorage = new LocalStorage(this);
        checkAppVersion(); //版本检测更新
        loadMenuConfig();
        loadEntMenu();
        //自动登录到IM
        String identify = localStorage.getItem("identify");
        String userSig = localStorage.getItem("userSig");
        // Logs in only when the IM SDK has no current login user and a stored identity exists. An
        // existing IM session is not replaced, and a user who never logged in is skipped.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser()) && !TextUtils.isEmpty(identify)) {
            IMLogin.login(identify, userSig);
        }
        PushManager.getInstance().initialize(this.getApplicationContext());
        TIMUserConfig config = ImConfigBuilder.getInstance().buildConfig(new TIMUserConfig());
        TIMManager.getInstance().setUserConfig(config);
        // Started last, after all startup work has been sent off; the timer does not wait for any
        // response.
        splashTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening VideoPlayerActivity after this activity is gone.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
    }

    @Override
    public void onSuccess3(int requestCode, Response response) {
        switch (requestCode) {
            case 0:
                ResultDto<ClientVersionDto> resultDtoClientVersionDto = JsonUtil.getInstance().fromJson((String) response.get(),
                        new com.google.gson.reflect.TypeToken<ResultDto<ClientVersionDto>>() {
                        }.getType());
                if (resultDtoClientVersionDto == null || resultDtoClientVersionDto.getResultObject() == null) {
                    return;
                }
                ClientVersionDto dto = resultDtoClientVersionDto.getResultObject();
                ClientVersionAtom clientVersionAtom = dto.getClientVersionAtom();
                if (clientVersionAtom == null) {
                    return;
                }
                // Application state changes only when the server flags a newer client: auto-login
                // is turned off and the version result is kept in DJApplication.
                if (clientVersionAtom.getIsNew().equals(1)) {
                    app.setAutoLogin(false);
                    app.setClientVersion(resultDtoClientVersionDto.getResultObject());
                    app.setDownloadUrl(clientVersionAtom.getVersionNum());
                }
                break;
            case 1:
                // Parsed with the raw ResultDto type, so the result object stays a generic Gson
                // structure and is serialised back to JSON as received.
                ResultDto<Object> resultDtoObject = JsonUtil.getInstance().fromJson((String) response.get(),
                        new com.google.gson.reflect.TypeToken<ResultDto>() {
                        }.getType());
                if (resultDtoObject != null) {
                    // A null result removes any earlier stored config, so VideoPlayerActivity
                    // builds a default AppMenuConfigAtom instead of reading an old one.
                    if (resultDtoObject.getResultObject() == null) {
                        PreferenceUtils.remove(this, "appMenuConfig");
                    } else {
                        PreferenceUtils.put(this, "appMenuConfig",
                                JsonUtil.getInstance().toJson(resultDtoObject.getResultObject()));
                    }
                }
                break;
            case 8:
                ResultDto<List<EntMenuAtom>> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new com.google.gson.reflect.TypeToken<ResultDto<List<EntMenuAtom>>>() {
                        }.getType());
                if (resultDto == null) {
                    break;
                }
                List<EntMenuAtom> entMenuAtomList = resultDto.getResultObject();
                localStorage.setItem("menuJson", JsonUtil.getInstance().toJson(entMenuAtomList));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponseCode(int requestCode, Response response) {

    }

    @Override
    public void logRequest(String url, String jsonParams, Map headers, Response response) {

    }
}
