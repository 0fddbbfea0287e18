/*
 * Downloads three kinds of offline data (goods, outbound bills and inbound bills) through
 * DownLoadService, and shows each kind in its own row of title, state badge, count, icon, progress
 * bar and download button. onCreate finds the views, restores each row from a state saved in
 * preferences, then starts and binds the service. Once the service connects, the activity
 * registers downLoadListener, and the service reports progress, success or failure with a type
 * code. Each result switches the matching row's look and writes the new state back to preferences,
 * so the next visit shows the last outcome. The service methods are only called after the
 * connection has set downLoadService.
 */
package com.dalmetor.smart.stockBill.activity.offline;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.billing.js.BillDbHelper;
import com.dalmetor.smart.stockBill.service.DownLoadService;

public class DownLoadOfflineDataActivity extends BaseActivity implements View.OnClickListener {
    private TextView goodsTitle;
    private TextView goodsState;
    private TextView goodsCount;
    private TextView goodsDownload;
    private ImageView goodsImage;
    private ProgressBar goodsProgress;
    private TextView outTitle;
    private TextView outState;
    private TextView outCount;
    private TextView outDownload;
    private ImageView outImage;
    private ProgressBar outProgress;
    private TextView inTitle;
    private TextView inState;
    private TextView inCount;
    private TextView inDownload;
    private ImageView inImage;
    private ProgressBar inProgress;

    /**
     * Stays null until onServiceConnected, so onClick checks it before starting any download.
     */
    private DownLoadService downLoadService;
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works because the IBinder comes from DownLoadService running in this
            // process, which returns its own DownloadBinder.
            DownLoadService.DownloadBinder binder = (DownLoadService.DownloadBinder) service;
            downLoadService = binder.getService();
            // From here on, the service's progress and result calls reach this activity's rows.
            downLoadService.setCallback(downLoadListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Removes the callback so the service stops calling into this activity once the
            // connection is lost.
            downLoadService.clearCallback();
        }
    };
    // Download type: 1 goods, 2 outbound bills, 3 inbound bills
    DownLoadService.DownloadCallback downLoadListener = new DownLoadService.DownloadCallback() {
        @Override
        public void onProgress(int progress, int type) {
            // The downloading look is applied again on every progress call, not only on click, so
            // a row also switches to downloading when progress arrives for a download this screen
            // did not start.
            switch (type) {
                case 2:
                    showDownloadingState(outDownload, outImage, outState, outCount, outTitle, outProgress);
                    outProgress.setProgress(progress);
                    break;
                case 3:
                    showDownloadingState(inDownload, inImage, inState, inCount, inTitle, inProgress);
                    inProgress.setProgress(progress);
                    break;
                case 1:
                    showDownloadingState(goodsDownload, goodsImage, goodsState, goodsCount, goodsTitle, goodsProgress);
                    goodsProgress.setProgress(progress);
                    break;
                // Type codes other than 1, 2 and 3 change nothing.
                default:
                    break;
            }
        }

        @Override
        public void onSuccess(int type) {
            switch (type) {
                case 2:

                    // showSuccessState makes the count view visible, and the next line fills it
                    // with the total read back from the database, using bill type 20 for outbound
                    // bills.
                    showSuccessState(outDownload, outImage, outState, outCount, outTitle, outProgress);
                    outCount.setText("共:" + BillDbHelper.countBills(DownLoadOfflineDataActivity.this, Integer.valueOf(20), "") + "条");
                    // Stores 1 (downloaded) so restoreDownloadStates shows this row as complete
                    // the next time the screen opens.
                    PreferenceUtils.putValue(DownLoadOfflineDataActivity.this, "out_download_state", 1);
                    break;
                case 3:

                    showSuccessState(inDownload, inImage, inState, inCount, inTitle, inProgress);
                    // Inbound bills are counted with bill type 30.
                    inCount.setText("共:" + BillDbHelper.countBills(DownLoadOfflineDataActivity.this, Integer.valueOf(30), "") + "条");
                    PreferenceUtils.putValue(DownLoadOfflineDataActivity.this, "in_download_state", 1);
                    break;
                case 1:
                    showSuccessState(goodsDownload, goodsImage, goodsState, goodsCount, goodsTitle, goodsProgress);
                    // Goods are counted with countGoods instead of countBills.
                    goodsCount.setText("共:" + BillDbHelper.countGoods(DownLoadOfflineDataActivity.this) + "条");
                    PreferenceUtils.putValue(DownLoadOfflineDataActivity.this, "goodsDownloadState", 1);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailure(int type) {
            switch (type) {
                case 2:
                    // On failure the count is hidden and the button is clickable again for a
                    // retry, and the stored state becomes 2.
                    showFailedState(outDownload, outImage, outState, outCount, outTitle, outProgress);
                    PreferenceUtils.putValue(DownLoadOfflineDataActivity.this, "out_download_state", 2);
                    break;
                case 3:
                    showFailedState(inDownload, inImage, inState, inCount, inTitle, inProgress);
                    PreferenceUtils.putValue(DownLoadOfflineDataActivity.this, "in_download_state", 2);
                    break;
                case 1:
                    showFailedState(goodsDownload, goodsImage, goodsState, goodsCount, goodsTitle, goodsProgress);
                    PreferenceUtils.putValue(DownLoadOfflineDataActivity.this, "goodsDownloadState", 2);
                    break;
                default:
                    break;
            }
        }
    };

    private void bindDownLoadService() {
        // startService comes before bindService, so the service stays started after onDestroy
        // unbinds it and is not tied to this screen's binding alone.
        Intent intent = new Intent(this, DownLoadService.class);
        startService(intent);
        // BIND_AUTO_CREATE creates the service if needed. The binding completes asynchronously, so
        // downLoadService is still null right after this call.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // Saved state: 0 not downloaded, 1 downloaded, 2 failed
    private void restoreDownloadStates() {
        // The default is a boxed Integer because getValueOrDefault's result is cast back to
        // Integer. A key that was never saved reads as 0, which shows the idle look.
        Integer defValue = 0;
        int goodsDownloadState = (Integer) PreferenceUtils.getValueOrDefault(this, "goodsDownloadState", defValue);
        int inDownloadState = (Integer) PreferenceUtils.getValueOrDefault(this, "in_download_state", defValue);
        int outDownloadState = (Integer) PreferenceUtils.getValueOrDefault(this, "out_download_state", defValue);
        // A stored value other than 0, 1 or 2 matches no case and leaves the row as the layout
        // defines it.
        switch (goodsDownloadState) {
            case 2:
                showFailedState(goodsDownload, goodsImage, goodsState, goodsCount, goodsTitle, goodsProgress);
                break;
            case 1:
                // In restore, the count text is set before the success look makes it visible. The
                // order differs from onSuccess, but the result is the same.
                goodsCount.setText("共:" + BillDbHelper.countGoods(this) + "条");
                showSuccessState(goodsDownload, goodsImage, goodsState, goodsCount, goodsTitle, goodsProgress);
                break;
            case 0:
                showIdleState(goodsDownload, goodsImage, goodsState, goodsCount, goodsTitle, goodsProgress);
                break;
        }
        switch (inDownloadState) {
            case 2:
                showFailedState(inDownload, inImage, inState, inCount, inTitle, inProgress);
                break;
            case 1:
                inCount.setText("共:" + BillDbHelper.countBills(this, Integer.valueOf(30), "") + "条");
                showSuccessState(inDownload, inImage, inState, inCount, inTitle, inProgress);
                break;
            case 0:
                showIdleState(inDownload, inImage, inState, inCount, inTitle, inProgress);
        }
        switch (outDownloadState) {
            case 2:
                showFailedState(outDownload, outImage, outState, outCount, outTitle, outProgress);
                break;
            case 1:
                outCount.setText("共:" + BillDbHelper.countBills(this, Integer.valueOf(20), "") + "条");
                showSuccessState(outDownload, outImage, outState, outCount, outTitle, outProgress);
                break;
            case 0:
                showIdleState(outDownload, outImage, outState, outCount, outTitle, outProgress);
        }
    }

    /**
     * Must run before restoreDownloadStates and any callback, since every row method writes to
     * these fields.
     */
    private void initViews() {
        TextView naviTitle = (TextView)findViewById(R.id.naviBar_title);
        goodsTitle = (TextView) findViewById(R.id.offline_goods);
        goodsState = (TextView) findViewById(R.id.offline_goods_state);
        goodsCount = (TextView) findViewById(R.id.offline_goods_count);
        goodsDownload = (TextView) findViewById(R.id.offline_goods_downLoad);
        goodsImage = (ImageView) findViewById(R.id.offline_goods_img);
        goodsProgress = (ProgressBar) findViewById(R.id.offline_goods_progress);

        outTitle = (TextView) findViewById(R.id.offline_out);
        outState = (TextView) findViewById(R.id.offline_out_state);
        outCount = (TextView) findViewById(R.id.offline_out_count);
        outDownload = (TextView) findViewById(R.id.offline_out_downLoad);
        outImage = (ImageView) findViewById(R.id.offline_out_img);
        outProgress = (ProgressBar) findViewById(R.id.offline_out_progress);

        inTitle = (TextView) findViewById(R.id.offline_in);
        inState = (TextView) findViewById(R.id.offline_in_state);
        inCount = (TextView) findViewById(R.id.offline_in_count);
        inDownload = (TextView) findViewById(R.id.offline_in_downLoad);
        inImage = (ImageView) findViewById(R.id.offline_in_img);
        inProgress = (ProgressBar) findViewById(R.id.offline_in_progress);
        naviTitle.setText("下载离线包");
    }

    /**
     * Failed look: the icon and a badge reading "下载失败" (download failed) on the failure background
     * are shown, the count and progress bar are hidden, and the title turns grey.
     */
    private void showFailedState(TextView download, ImageView image, TextView state, TextView count, TextView title, ProgressBar pb) {
        download.setText("下载");
        image.setVisibility(View.VISIBLE);
        state.setVisibility(View.VISIBLE);
        state.setText("下载失败");
        state.setBackgroundResource(R.drawable.bg_download_fail);
        count.setVisibility(View.GONE);
        title.setTextColor(Color.parseColor("#78789D"));
        pb.setVisibility(View.GONE);
        // Makes the button clickable again after the downloading look disabled it.
        download.setClickable(true);
    }

    /**
     * Differs from the failed look only in the badge text "下载完成" (download complete), its
     * background and a visible count.
     */
    private void showSuccessState(TextView download, ImageView image, TextView state, TextView count, TextView title, ProgressBar pb) {
        download.setText("下载");
        image.setVisibility(View.VISIBLE);
        state.setVisibility(View.VISIBLE);
        state.setText("下载完成");
        state.setBackgroundResource(R.drawable.bg_download_success);
        count.setVisibility(View.VISIBLE);
        title.setTextColor(Color.parseColor("#78789D"));
        pb.setVisibility(View.GONE);
        download.setClickable(true);
    }

    /**
     * Downloading look: the progress bar replaces the icon, badge and count, and the button reads
     * "下载中..." (downloading).
     */
    private void showDownloadingState(TextView download, ImageView image, TextView state, TextView count, TextView title, ProgressBar pb) {
        download.setText("下载中...");
        image.setVisibility(View.GONE);
        state.setVisibility(View.GONE);
        count.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.titleClr));
        pb.setVisibility(View.VISIBLE);
        // Disabling the button keeps a second download of the same kind from being started from
        // this row while one is running.
        download.setClickable(false);
    }

    /**
     * Idle look: no badge or count, the normal title colour, and an active "下载" (download) button.
     */
    private void showIdleState(TextView download, ImageView image, TextView state, TextView count, TextView title, ProgressBar pb) {
        download.setText("下载");
        image.setVisibility(View.VISIBLE);
        state.setVisibility(View.GONE);
        count.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.titleClr));
        pb.setVisibility(View.GONE);
        download.setClickable(true);
    }

    private void unbindDownLoadService() {
        unbindService(serviceConnection);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offline_goods_downLoad:
                // Without a connected service only a centered toast is shown, asking the user to
                // try again.
                if (downLoadService != null) {
                    downLoadService.startGoodsDownload();
                    // Resets the bar to 0 before showing it, so progress left from an earlier run
                    // does not flash on screen.
                    goodsProgress.setProgress(0);
                    showDownloadingState(goodsDownload, goodsImage, goodsState, goodsCount, goodsTitle, goodsProgress);
                }else {
                    ToastUtils2.showCenterToast(this, "服务未连接，请重试！");
                }
                break;
            case R.id.offline_in_downLoad:
                if (downLoadService != null) {
                    downLoadService.startInBillDownload();
                    inProgress.setProgress(0);
                    showDownloadingState(inDownload, inImage, inState, inCount, inTitle, inProgress);
                }else {
                    ToastUtils2.showCenterToast(this, "服务未连接，请重试！");
                }
                break;
            case R.id.offline_out_downLoad:
                if (downLoadService != null) {
                    downLoadService.startOutBillDownload();
                    outProgress.setProgress(0);
                    showDownloadingState(outDownload, outImage, outState, outCount, outTitle, outProgress);
                }else {
                    ToastUtils2.showCenterToast(this, "服务未连接，请重试！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Views are found first, then restored, and only then is the service bound, so callbacks that
     * arrive after connecting find the row fields already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_offfline);
        initViews();
        restoreDownloadStates();
        bindDownLoadService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback before unbinding, so the service does not update views of a
        // destroyed activity while it keeps running.
        if (downLoadService != null) {
            downLoadService.clearCallback();
        }
        unbindDownLoadService();
    }

    @Override
    public String getPageName() {
        return "下载离线包";
    }
}
