/*
 * Shows the file named by the "openFileUrl" intent extra. onCreate builds a FileDownloader around
 * that URL and the SuperFileView, then checks storage write permission. If the permission is
 * already held, the download starts at once. Otherwise the answer to request code 1 arrives in
 * onRequestPermissionsResult, which starts the download when the permission is granted and
 * finishes the activity in every other case. onDestroy stops the display and releases the
 * downloader.
 */
package com.dalmetor.comm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.SuperFileView;
import com.dalmetor.comm.JSInterface.FileDownloader;
import com.dalmetor.comm.base.BaseActivity;

/**
 * x5打开文件
 */
public class X5ReadActivity extends BaseActivity {

    private FileDownloader fileController;
    private SuperFileView superFileView;
    private String openFileUrl = "";
    /**
     * Holds a single entry, and index 0 is the one checked and matched against the permission
     * result.
     */
    private static String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE" };

    /**
     * 请求储存卡读写权限
     * @param context
     */
    public void requestStoragePermission(Context context) {
        try {
            // On the already-granted branch download() runs right away, so
            // onRequestPermissionsResult is never reached on that path.
            if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                //请求权限方法
                ActivityCompat.requestPermissions((Activity) context, permissions, 1);
            } else {
                fileController.download(); //直接调用方法
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5reader);
        superFileView = (SuperFileView) findViewById(R.id.superFileView);
        // getStringExtra returns null when the extra is absent, and that value is handed to
        // FileDownloader unchanged.
        openFileUrl = getIntent().getStringExtra("openFileUrl");
        // fileController must exist before requestStoragePermission runs, because both the granted
        // branch and the permission callback call download() on it.
        fileController = new FileDownloader(this, openFileUrl, superFileView);
        requestStoragePermission(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        superFileView.stopDisplay();
        fileController.release();
        fileController = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        switch (requestCode) {
            case 1:
                // Only request code 1 is handled here, the code used at the requestPermissions
                // call. An empty or different permission array finishes the activity, and so does
                // a denial.
                if(permission.length > 0 && permission[0].equals(this.permissions[0])){//SD卡读写权限
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 读/写权限被赋予
                        fileController.download();
                    }else{
                        this.finish();
                    }
                }else{
                    this.finish();
                }
        }
    }

    @Override
    public String getPageName() {
        // A null page name is what BaseActivity passes to AnalyticsHelper on page start and page
        // end.
        return null;
    }
}
