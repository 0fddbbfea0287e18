/*
 * Screen compatibility helpers: detecting the on-screen navigation bar, checking per manufacturer
 * for a display notch, and switching an Activity to full screen. Notch checks either call vendor
 * classes by reflection or query a package feature. The reflection checks return false when the
 * vendor code is missing or fails. updateNotchView picks one check from the manufacturer string
 * and shows or hides a placeholder view.
 */
package com.dalmetor.member.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.dalmetor.util.ScreenUtils;

import java.lang.reflect.Method;

/**
 * 用于处理兼容性的类，
 */

public class ScreenCompatUtils {

    /**
     * 判断是否显示虚拟导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        // The framework resource gives the default answer. A system property can override it, and
        // a missing resource falls back to the menu-key test.
        android.content.res.Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        //获取NavigationBar是否显示
        if (id != 0) {
            boolean hasNav = resources.getBoolean(id);
            //获取系统信息判断是否存在NavigationBar
            String sNavBarOverride = getQemuMainKeys();
            // The property value "1" forces no bar and "0" forces a bar; null or any other value
            // keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // 判断有没有物理按键
            // A device without a permanent menu key is taken to have an on-screen bar.
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            return !hasMenuKey;
        }
    }
    /**
     * Reads a hidden system property through reflection. Returns null below KITKAT and on any
     * error.
     */
    private static String getQemuMainKeys(){
        String mainKeys = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                mainKeys = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return mainKeys;
    }

    /**
     * 华为刘海屏判断
     */
    public static boolean hasNotchHuawei(Context context) {
        // The return inside finally turns every failure into false after logging it.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class notchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = notchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(notchSizeUtil);
        } catch (ClassNotFoundException cn) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException ne) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * OPPO刘海屏判断
     */
    public static boolean hasNotchOppo(Context context) {
        // Answers from a system feature flag with no reflection, so a missing vendor class cannot
        // make it fail.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * VIVO刘海屏判断
     */
    public static boolean hasNotchVivo(Context context) {
        // Same shape as the earlier reflective check: a fixed feature argument is passed, and any
        // failure gives false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (ClassNotFoundException cn) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException ne) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * context must be an Activity. API 12 to 18 hide the navigation and status bars. API 19 and
     * later add immersive layout flags and a translucent navigation bar. API 11 and below are left
     * unchanged.
     */
    public static void setFullScreen(Context context) {
        if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.KITKAT){
            ((Activity)context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }else if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
            Activity activity = (Activity) context;
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(option);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 按厂商判断是否有刘海屏，控制占位视图的显示
     */
    public static void updateNotchView(Context context, View view) {
        // Manufacturer strings are compared case-sensitively, so one branch tests two spellings.
        // Unknown manufacturers leave the view as it is.
        if (ScreenUtils.getManufacturer().equals("Huawei") || ScreenUtils.getManufacturer().equals("HONOR")) {
            if(ScreenCompatUtils.hasNotchHuawei(context))
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        } else if (ScreenUtils.getManufacturer().equals("vivo")) {
            if(ScreenCompatUtils.hasNotchVivo(context))
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        } else if (ScreenUtils.getManufacturer().equals("Xiaomi")) {
            // This branch matches a single model name instead of querying the device.
            if(ScreenUtils.getModel().equals("MI 8"))
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        } else if (ScreenUtils.getManufacturer().equals("oppo") || ScreenUtils.getManufacturer().equals("OPPO")) {
            if(ScreenCompatUtils.hasNotchOppo(context))
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        } else if (ScreenUtils.getManufacturer().equals("samsung")) {
            // From API 28 on, this branch only ever shows the view; it never hides it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                view.setVisibility(View.VISIBLE);
        }
    }
}
