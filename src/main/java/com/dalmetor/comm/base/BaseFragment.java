/*
 * Fragment base that keeps the Context it was attached to in context and uses it for request
 * logging and toasts. Its onResponseCode follows the same steps as BaseActivity's but has no
 * "00010" case, and it passes getActivity() to DJApplication for login failure and kickout.
 * dispatchResult forwards a selection to the OnActionListener given through setResultCallback.
 */
package com.dalmetor.comm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmetor.R;
import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * 基础Fragment
 *
 */
public class BaseFragment extends Fragment implements RequestCallback {

    /**
     * Set in onAttach, so it is null until the fragment is attached, and logRequest and the toasts
     * depend on it.
     */
    public Context context;
    protected OnActionListener resultCallback;


    public void dispatchResult(Object obj) {
        // setResultCallback must be called first, otherwise resultCallback is null and this call
        // throws.
        resultCallback.onSelected(obj);
    }

    public void setResultCallback(OnActionListener listener) {
        this.resultCallback = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.context = ctx;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void logRequest(String requestTime, String apiName, Map params, Response response) {
        ResponseHandler.logRequest(requestTime, apiName, params, response, this.context);
    }

    @Override
    public void onSuccess3(int what, Response response) {

    }

    @Override
    public void onResponseCode(int what, Response response) {
        // An empty or null response gives the network toast. A parse failure gives the data-format
        // toast, and "00017" gives a fixed service-error message.
        if (null != response && !StringUtils.isEmpty(response.toString())) {
            try {
                ResultDto resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
                String resultCode = resultDto.getResultCode();
                String exceptionMessage = resultDto.getExceptionMessage();
                if ("loginfailure".equals(resultCode)) {
                    // Login handling is skipped while LoginActivity is on top, so repeated
                    // failures there don't trigger another logout.
                    if (!ActivityUtil.isTopActivity(context, LoginActivity.class.getName())) {
                        DJApplication.instance.reLogin(getActivity());
                    }
                } else if ("kickout".equals(resultCode)) {
                    if (!ActivityUtil.isTopActivity(context, LoginActivity.class.getName())) {
                        DJApplication.instance.showKickoutDialog(getActivity(), exceptionMessage);
                    }
                } else if ("00017".equals(resultCode)) {
                    ToastUtils2.showCenterToast(context, "服务异常");
                } else {
                    ToastUtils2.showCenterToast(context, exceptionMessage);
                }
            } catch (Exception e) {
                ToastUtils2.showCenterToast(context, "数据格式出错，请联系店加进行反馈");
            }
        } else {
            ToastUtils2.showCenterToast(context, "网络不给力!请检查网络...");
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // getActivity() is called after the start, so it needs the fragment to still be attached.
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
