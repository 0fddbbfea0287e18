/*
 * Settles which server host the app uses and mirrors it into the "baseUrl" preference,
 * AppConfig.baseUrl and AppConfig.guiderPageUrl, which is always baseUrl plus "guider/page/".
 * loadBaseUrl restores the saved host at start-up. fetchBaseUrl asks the default host for a map
 * from company code to host and applies the entry for the given code, or the default when there is
 * none. Callers should wait for OnFinishListener.onFinish before sending requests, since the value
 * changes inside the callback.
 */
package com.dalmetor.util;

import android.content.Context;

import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.net.ApiRequests;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

public class BaseUrlManager {

    /**
     * Not called when fetchBaseUrl rejects an empty company code.
     */
    public interface OnFinishListener {
        public void onFinish();
    }

    private static void applyBaseUrl(final Context context, String companyCode, Map<String, String> map) {
        if (map != null && map.containsKey(companyCode)) {
            String baseUrl = map.get(companyCode) + "/";
            if (!baseUrl.startsWith("http")) {
                baseUrl = "https://" + baseUrl;
            }
            PreferenceUtils.put(context, "baseUrl", baseUrl);
            AppConfig.baseUrl = baseUrl;
            AppConfig.guiderPageUrl = AppConfig.baseUrl + "guider/page/";
        } else {
            // Removing the key, instead of storing the default, lets loadBaseUrl's own default
            // apply next time.
            PreferenceUtils.remove(context, "baseUrl");
            AppConfig.baseUrl = "https://webapp.example/";
            AppConfig.guiderPageUrl = AppConfig.baseUrl + "guider/page/";
        }
        AppConfig.syncPageUrls();
    }

    public static void loadBaseUrl(final Context context) {
        // The default covers a missing key, and the isEmpty check covers a stored empty value.
        String baseUrl = (String) PreferenceUtils.get(context, "baseUrl", "https://webapp.example/");
        if (StringUtils.isEmpty(baseUrl)) {
            AppConfig.baseUrl = "https://webapp.example/";
        } else {
            AppConfig.baseUrl = baseUrl;
        }
        AppConfig.guiderPageUrl = AppConfig.baseUrl + "guider/page/";
        AppConfig.syncPageUrls();
    }

    public static void fetchBaseUrl(final Context context, final String companyCode, final OnFinishListener listener) {
        if (StringUtils.isEmpty(companyCode)) {
            ToastUtils2.showCenterToast(context, "公司代码不能为空");
            return;
        }
        // The preference is cast only when it is a Boolean, so a value of another type counts as
        // false.
        Boolean isSwitchOpen = false;
        if (PreferenceUtils.get(context, "isSwitchOpen", false) != null &&
                PreferenceUtils.get(context, "isSwitchOpen", false) instanceof Boolean
                ) {
            isSwitchOpen = (Boolean) PreferenceUtils.get(context, "isSwitchOpen", false);
        }

        if (isSwitchOpen) {
            listener.onFinish();
            return;
        }

        // The map must come from the default host, so baseUrl is reset before the request;
        // syncPageUrls runs later, in applyBaseUrl.
        AppConfig.baseUrl = "https://webapp.example/";
        ApiRequests.queryMultiDatacenterConfig(context, 0, new RequestCallback() {

            @Override
            public void onResponseCode(int i, Response response) {
                // Passing null takes applyBaseUrl's fallback branch, which clears any stored host.
                applyBaseUrl(context, companyCode, null);
                listener.onFinish();
            }

            @Override
            public void logRequest(String requestTime, String apiName, Map params, Response response) {
            }

            @Override
            public void onSuccess(int i, Response response) {
                JsonUtil jsonUtil = JsonUtil.getInstance();
                String result = (String) response.get();
                // The anonymous TypeToken subclass keeps the generic type ResultDto<Map<String,
                // String>> available to Gson at run time.
                ResultDto<Map<String, String>> resultDto = jsonUtil.fromJson(result,
                        new com.google.gson.reflect.TypeToken<ResultDto<Map<String, String>>>() {
                        }.getType());
                Map<String, String> map = resultDto.getResultObject();
                applyBaseUrl(context, companyCode, map);
                listener.onFinish();
            }
        });
    }
}
