/*
 * Shows the installed app's version name and, when the check-version row is tapped, queries the
 * server for client version info. The query uses request code 0, and onSuccess3 parses the reply
 * into a ResultDto holding a ClientVersionDto. When the server marks the version as new, auto
 * login is turned off, the version is stored on the application object and UpdateManager takes
 * over. Otherwise a simple dialog says there is no update. initViews depends on the layout set in
 * onCreate.
 */
package com.dalmetor.mine.activity;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.ClientVersionDto;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.UpdateManager;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.yanzhenjie.nohttp.rest.Response;

import com.google.gson.reflect.TypeToken;

public class VersionShowActvity extends BaseActivity implements View.OnClickListener {
    TextView versionNameView;
    RelativeLayout checkVersionLayout;
    TextView titleView;
    private DJApplication app;

    /**
     * 获取软件包信息
     */
    private PackageInfo getAppPackageInfo() {
        PackageManager appPackageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            // Looks up this app's own package with flags 0; a NameNotFoundException yields null
            // instead of propagating.
            packageInfo = appPackageManager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 版本名称
     */
    private String getVersionName() {
        PackageInfo packageInfo = getAppPackageInfo();
        return packageInfo.versionName;
    }

    /**
     * 没有版本更新框
     */
    private void showNoUpdateDialog() {
        AlertDialog noUpdateDialog = new AlertDialog.Builder(this,R.style.dialog).create();
        if(noUpdateDialog != null && !noUpdateDialog.isShowing()){
            noUpdateDialog.show();
        }
        Window window = noUpdateDialog.getWindow();

        // The custom layout is set after show(), because AlertDialog builds its own content when
        // first shown and would replace a layout set earlier.
        window.setContentView(R.layout.dialog_no_update);
        TextView confirmView = window.findViewById(R.id.confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noUpdateDialog.dismiss();
            }
        });
    }

    public void initViews() {
        titleView = findViewById(R.id.naviBar_title);
        checkVersionLayout = findViewById(R.id.checkVersion_layout);
        versionNameView = findViewById(R.id.versionName);

        titleView.setText("版本信息");
        checkVersionLayout.setOnClickListener(this);
        app = (DJApplication)getApplication();
        // A tab separates the label from the versionName read from the package manager.
        versionNameView.setText("版本:"+"\t"+getVersionName());
    }

    @Override
    public void onSuccess3(int what, Response response) {
        switch (what) {
            case 0:
                ResultDto<ClientVersionDto> resultDto = JsonUtil.getGson().fromJson((String) response.get()
                        , new TypeToken<ResultDto<ClientVersionDto>>(){}.getType());
                // A missing result object is handled the same way as a version that is not new.
                if (resultDto.getResultObject() == null) {
                    showNoUpdateDialog();
                    return;
                }else {
                    // Only an isNew value equal to 1 starts the update; any other value shows the
                    // no-update dialog.
                    if (resultDto.getResultObject().getClientVersionAtom().getIsNew().equals(1)) {
                        // Auto login is disabled and the returned version is kept on the
                        // application object before the update check starts.
                        app.setAutoLogin(false);
                        app.setClientVersion(resultDto.getResultObject());
                        new UpdateManager(this).checkUpdate();
                    }else {
                        showNoUpdateDialog();
                    }
                }
            default:break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkVersion_layout:
                // Request code 0 matches the only case handled in onSuccess3.
                ApiRequests.queryVersionInfo(this, 0, this);
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_show);
        initViews();
    }

    @Override
    public String getPageName() {
        return "版本信息展示及版本更新页面";
    }
}
