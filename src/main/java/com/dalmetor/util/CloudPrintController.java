/*
 * Sends a cloud print command for one order or refund to one or more print devices, choosing the
 * devices without asking where it can. start stores the activity, business id and mode. It then
 * prints to the device ids saved as default, or queries the device list. The request codes tie
 * responses back to their requests: 0 is the device query, 3 an order print and 4 a refund print.
 * start must run before any callback, because the callbacks read activity, bizId and mode.
 */
package com.dalmetor.util;

import android.app.Activity;

import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.CloudPrintDialog;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.entity.PrintDevDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudPrintController implements RequestCallback {
    private Activity activity;
    private String bizId;
    /**
     * 1 prints an order and 2 a refund; any other value makes dispatchPrint send nothing.
     */
    private int mode = 1;

    /**
     * 发送打印指令
     */
    private void dispatchPrint(Set<String> devIds, String bizId, int mode) {
        // Joins the ids with commas and then drops the trailing one. A set holding 7 and 9 builds
        // "7,9," in the set's iteration order and is cut to "7,9". An empty set leaves the string
        // empty.
        String devIdStr = "";
        for (String devId: devIds) {
            devIdStr += devId + ",";
        }
        if (devIdStr.length() > 1) {
            devIdStr = devIdStr.substring(0, devIdStr.length() - 1);
        }

        if (mode == 1) {
            ApiRequests.printOrder(activity, 3, bizId, devIdStr, this);
        }
        if (mode == 2) {
            ApiRequests.printRefund(activity, 4, bizId, devIdStr, this);
        }
    }

    /**
     * The dialog is shown before its device list is set. The listener prints to the chosen ids
     * and, when isCheckedDefault is true, saves them under the key that start reads, so later
     * prints skip the dialog.
     */
    private void showDeviceDialog(List<PrintDevDto> devices) {
        CloudPrintDialog dialog = new CloudPrintDialog(this.activity);
        dialog.show();
        dialog.setDevices(devices);
        dialog.setPrintListener(new CloudPrintDialog.OnPrintListener() {
            @Override
            public void onPrint(Set<String> devIds, boolean isCheckedDefault) {
                dispatchPrint(devIds, CloudPrintController.this.bizId, CloudPrintController.this.mode);

                if (isCheckedDefault) {
                    PreferenceUtils.put(activity, "default_cloud_print_dev_Ids", JsonUtil.getInstance().toJson(devIds));
                }
            }
        });
    }

    public void start(Activity activity, String bizId, int mode) {
        this.activity = activity;
        this.bizId = bizId;
        this.mode = mode;

        // A null or empty saved set falls through to the device query. A non-empty one prints at
        // once with no server lookup.
        String devIds = (String)PreferenceUtils.get(activity, "default_cloud_print_dev_Ids", "");
        Set<String> set = JsonUtil.getInstance().fromJsonByType(devIds, new TypeToken<Set<String>>(){}.getType());
        if (set != null && set.size() >= 1) {
            dispatchPrint(set, bizId, mode);
            return;
        }
        ApiRequests.queryPrintDevList(activity, 0, this);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        if (what == 0) {
            ResultDto resultDto = JsonUtil.getInstance().fromJsonByType(response.get().toString(), new TypeToken<ResultDto<List<PrintDevDto>>>() {
            }.getType());

            List<PrintDevDto> pds = (List<PrintDevDto>) resultDto.getResultObject();

            // A single device needs no choice, so it prints directly and becomes the saved
            // default. An empty or missing list shows a not-found toast.
            if (pds != null && pds.size() >= 1) {
                if (pds.size() == 1) {
                    Set<String> set = new HashSet<>();
                    set.add(pds.get(0).getAtom().getDevId());
                    dispatchPrint(set, this.bizId, this.mode);

                    PreferenceUtils.put(activity, "default_cloud_print_dev_Ids", JsonUtil.getInstance().toJson(set));
                } else {
                    showDeviceDialog(pds);
                }
            } else {
                ToastUtils2.showCenterToast(activity, "未查询到打印设备");
            }
        }
        else if (what == 3 || what == 4) {
            ToastUtils2.showCenterToast(activity, "打印指令已发送!!!");
        }
    }

    @Override
    public void onResponseCode(int what, Response response) {
        // Handles network and server-side failures the same way for every request code.
        if (response == null || StringUtils.isEmpty(response.toString())) {
            ToastUtils2.showCenterToast(activity, "网络不给力!请检查网络...");
            return;
        }
        try {
            ResultDto resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);

            String code = resultDto.getResultCode();
            String message = resultDto.getExceptionMessage();

            // Session codes lead to the re-login flow or the kicked-out dialog. Each is skipped
            // when the login screen is already running, so it is not opened twice. Other codes
            // show a toast, and a body that fails to parse shows a format-error toast.
            if ("loginfailure".equals(code)) {
                if (!ActivityUtil.isActivityRunning(activity, LoginActivity.class.getName()))
                    DJApplication.instance.reLogin(activity);
            }
            else if ("kickout".equals(code)) {
                if (!ActivityUtil.isActivityRunning(activity, LoginActivity.class.getName())) {
                    DJApplication.instance.showKickoutDialog(activity, message);
                }
            }
            else if ("00017".equals(code)) {
                ToastUtils2.showCenterToast(activity, "服务异常");
            }
            else {
                ToastUtils2.showCenterToast(activity, message);
            }
        }
        catch (Exception e) {
            ToastUtils2.showCenterToast(activity, "数据格式出错，请联系星铺进行反馈");
        }
    }

    @Override
    public void logRequest(String requestTime, String apiName, Map params, Response response) {
        ResponseHandler.logRequest(requestTime, apiName, params, response, this.activity);
    }
}
