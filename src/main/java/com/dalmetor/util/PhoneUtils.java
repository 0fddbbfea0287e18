package com.dalmetor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmetor.lib.util.StringUtils;

/**
 * Both methods return false for an empty number, and callPhone also when permission still has to
 * be asked. After a grant the caller must call again.
 */
public class PhoneUtils {
    /**
     * 拨打电话
     */
    public static boolean callPhone(String number, Activity activity){
        if(StringUtils.isEmpty(number))
            return false;
        else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 3 must match what the activity checks in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 3);
                return false;
            } else {
                Uri tel = Uri.parse("tel:" + number);
                // ACTION_CALL places the call without a confirm screen, which is why CALL_PHONE is
                // required.
                Intent intent = new Intent(Intent.ACTION_CALL, tel);
                activity.startActivity(intent);
                return true;
            }
        }
    }

    /**
     * 发送短信
     */
    public static boolean sendSms(String number, Activity activity){
        if(StringUtils.isEmpty(number))
            return false;
        else {
            // ACTION_SENDTO only opens the SMS app with the number filled in, so it needs no
            // permission.
            Uri smsToUri = Uri.parse("smsto:" + number);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            activity.startActivity(intent);
            return true;
        }
    }

}
