/*
 * Screen shown after the splash: it displays a full-screen start image chosen from the stored menu
 * configuration, counts down five seconds and then moves on. finishSplash is reached when the
 * countdown ends, when either skip area is tapped, or when the image URL is empty. A first launch
 * then goes to GuideActivity; later launches go to MainActivity or LoginActivity depending on the
 * stored loginState. The "appMenuConfig" preference read here is written by SplashActivity, and
 * loginState by the verification-code login.
 */
package com.dalmetor.comm.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.AppMenuConfigAtom;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ScreenUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Counts down 5000 ms in 1000 ms steps. The label subtracts one second before dividing, so
     * with 4500 ms left it shows (4500 - 1000) / 1000 = 3, which gives "3秒".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.setText(String.valueOf((millisUntilFinished-1000)/1000+"秒"));
        }
        @Override
        public void onFinish() {
            finishSplash();
        }
    };

    private void goToNextPage() {
        LocalStorage localStorage = new LocalStorage(this);
        String loginState = localStorage.getItem("loginState");
        // Only the exact value "1" counts as logged in; a missing or different value leads to
        // LoginActivity.
        if (loginState != null && loginState.equals("1")) {
            startActivityWithoutAnimation(new Intent(this, MainActivity.class));
        } else {
            startActivityWithoutAnimation(new Intent(this, LoginActivity.class));
        }
        finishWithoutAnimation();
    }

    private void goToGuide() {
        startActivityWithoutAnimation(new Intent(this, GuideActivity.class));
        finishWithoutAnimation();
    }


    ImageView screenImage;
    LinearLayout turnLayout;
    LinearLayout jumpLayout;
    TextView countdownText;

    private void loadScreenAd() {
        String menuConfig = (String) PreferenceUtils.get(this, "appMenuConfig", null);
        AppMenuConfigAtom appMenuConfigAtom;
        // Without a stored config, a default AppMenuConfigAtom is used instead of parsing one.
        if (!StringUtils.isEmpty(menuConfig)) {
            appMenuConfigAtom = JsonUtil.getInstance().parseObject(menuConfig, AppMenuConfigAtom.class);
        } else {
            appMenuConfigAtom = new AppMenuConfigAtom();
        }

        float screenSize = ScreenUtils.getDensity(VideoPlayerActivity.this);
        // Screen density picks the variant: 2.0 or below uses the _1 image and anything above uses
        // _2. For example, a density of 3.0 loads getDaogou_Screen_2().
        if (screenSize <= 2.0f) {
            showScreenImage(appMenuConfigAtom.getDaogou_Screen_1(), screenImage, R.mipmap.splash, R.mipmap.splash);

        } else {
            showScreenImage(appMenuConfigAtom.getDaogou_Screen_2(), screenImage, R.mipmap.splash, R.mipmap.splash);
        }
    }


    private void showScreenImage(String url, ImageView imageView, int placeholderResId, int errorResId) {
        if (!StringUtils.isEmpty(url)) {
            url = "http://" + url;
            ImageLoader.loadUrlNoCache(this, url, imageView, placeholderResId, errorResId);
        } else {
            // With no URL, the placeholder is shown and the screen moves on at once instead of
            // waiting for the countdown.
            imageView.setImageResource(placeholderResId);
            finishSplash();
        }
    }

    private void startCountdown() {
        countDownTimer.start();
    }


    /**
     * 完成欢迎页, 进入下一个页面
     */
    private void finishSplash() {

        SharedPreferences preferences = getSharedPreferences("firstStart",MODE_PRIVATE);
        // The flag defaults to true, so a fresh install goes to the guide. It is set to false
        // before leaving, so the guide is shown only once.
        Boolean isfirstStart = preferences.getBoolean("firststart",true);
        //判断是否是第一次启动,如果是第一次启动,则去引导页(引导页之后去登陆页面),并记录下来说已经启动过app
        if (isfirstStart) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firststart", false);
            editor.apply();

            goToGuide();
        }else {

            goToNextPage();

        }




    }

    public void initViews() {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // From API 21 on, the layout extends under a transparent status bar; older versions
            // set the translucent status bar flag instead.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        screenImage = (ImageView) findViewById(R.id.screen_img);
        turnLayout = (LinearLayout) findViewById(R.id.turn_activity_layout);
        jumpLayout = (LinearLayout) findViewById(R.id.jump_activity_layout);
        countdownText = (TextView) findViewById(R.id.txt_down_time);

        turnLayout.setOnClickListener(this);
        jumpLayout.setOnClickListener(this);

        // The countdown starts before the image loads, so it is already running if loadScreenAd
        // moves on immediately.
        startCountdown();

        loadScreenAd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.turn_activity_layout:
            // Both skip areas end the screen early.
            case R.id.jump_activity_layout:
                finishSplash();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from navigating again after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getPageName() {
        return "启动页之后的视频播放页面";
    }
}
