package com.dalmetor.recycler.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动反馈工具类
 * <uses-permission android:name="android.permission.VIBRATE" />
 */
public class VibrateUtils {

    /**
     * 震动的时长:单位毫秒
     */
    public static void vibrate(Activity activity, long ms) {
        //获取系统震动服务
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        //震动milliseconds毫秒
        vibrator.vibrate(ms);
    }

}
