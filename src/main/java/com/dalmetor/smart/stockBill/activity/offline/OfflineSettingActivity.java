/*
 * Settings screen for offline mode. A switch stores the choice under "isOffLineModel", and the
 * entry to the offline download screen is shown only while offline mode is on. The switch is
 * inverted: checked means online (isOfflineMode false), and unchecked means offline.
 */
package com.dalmetor.smart.stockBill.activity.offline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.PreferenceUtils;

public class OfflineSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mirrors the stored preference; it is set from it in initViews and written back on every
     * toggle.
     */
    boolean isOfflineMode = false;
    Switch modelSwitch;
    TextView downLoadEntry;
    private TextView naviTitle;
    private void initViews() {
        modelSwitch = findViewById(R.id.model_switch);
        downLoadEntry = findViewById(R.id.downLoad_offlineData);
        naviTitle = (TextView) findViewById(R.id.naviBar_title);
        naviTitle.setText("模式设置");
        // With nothing stored, the screen starts in online mode: switch checked and download entry
        // hidden.
        isOfflineMode = (boolean) PreferenceUtils.getValueOrDefault(this, "isOffLineModel", false);
        // initViews runs before initListeners in onCreate, so this programmatic setChecked happens
        // with no listener attached and does not rewrite the preference.
        modelSwitch.setChecked(!isOfflineMode);
        if (!isOfflineMode) {
            // INVISIBLE hides the entry but keeps its space in the layout.
            downLoadEntry.setVisibility(View.INVISIBLE);
        } else {
            downLoadEntry.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {
        downLoadEntry.setOnClickListener(this);
        modelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverts the switch state, matching the inverted setChecked in initViews.
                isOfflineMode = !isChecked;
                if (isChecked) {
                    downLoadEntry.setVisibility(View.INVISIBLE);
                } else {
                    downLoadEntry.setVisibility(View.VISIBLE);
                }
                // Saved immediately on each change, so leaving the screen keeps the choice.
                PreferenceUtils.putValue(OfflineSettingActivity.this, "isOffLineModel", isOfflineMode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downLoad_offlineData:
                // Opens the download screen, whose entry is only visible in offline mode.
                Intent intent = new Intent(this, DownLoadOfflineDataActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_setting);
        initViews();
        initListeners();
    }

    @Override
    public String getPageName() {
        return "出入库离线模式设置";
    }
}
