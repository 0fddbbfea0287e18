/*
 * Abstract base for the app's activities. onCreate reports the page start, adds the instance to
 * DJApplication.activityStack and registers a non-exported receiver for face-bind broadcasts, and
 * onDestroy undoes all three. startActivity, finish and back are overridden to play slide
 * animations. As the RequestCallback, onResponseCode parses the server's ResultDto and sends login
 * failure and kickout to DJApplication, while other codes become toasts. Phone events in onEvent
 * keep the number in pendingResult, so that a later permission grant for request code 3 or 4 can
 * place the call.
 */
package com.dalmetor.comm.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dalmetor.R;
import com.dalmetor.net.AnalyticsHelper;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.PhoneUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.entity.message.MsgFaceAtom;
import com.dalmetor.member.manager.MemberEnterToast;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * 通用基类Activity
 *
 */
public abstract class BaseActivity extends FragmentActivity implements OnActionListener, RequestCallback {
    //记录结果
    private Object pendingResult;


    /**
     * Every live BaseActivity registers this receiver. A toast is shown only when the receiving
     * activity's class equals the class of the last resumed activity, so two instances of the same
     * class would both show it. A null current activity or bad JSON is caught and only printed.
     */
    private BroadcastReceiver faceBindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context cxt, Intent intent) {
            try {

                if (null != intent.getStringExtra("face_member")) {
                    Activity currentActivity = DJApplication.instance.getCurrentActivity();
                    if (cxt.getClass().equals(currentActivity.getClass())) {
                        MsgFaceAtom faceAtom = JsonUtil.getInstance().fromJson(intent.getStringExtra("face_member"), MsgFaceAtom.class);
                        MemberEnterToast.getInstance().showEnterToast(cxt, faceAtom);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void registerFaceBindReceiver() {
        IntentFilter faceBindFilter = new IntentFilter();
        faceBindFilter.addAction("action.member.face.bind.msg");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from inside the app.
        ContextCompat.registerReceiver(this, faceBindReceiver, faceBindFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    @Override
    public void onEvent(int eventCode, Object result) {
        // eventCode 是自定义的事件编号

        pendingResult = result;

        // Codes 100 and 101 both treat result as a phone-number String, and any other type throws
        // ClassCastException. result is kept in pendingResult first, so the permission callback
        // can retry the same number.
        switch (eventCode) {
            case 100:
                //tell phone
                PhoneUtils.callPhone((String) result,this);
                break;
            case 101:
                PhoneUtils.callPhone((String) result,this);

        }
    }


    @Override
    public void onSelected(Object obj) {

    }

    public void finishWithoutAnimation() {
        // Calls FragmentActivity.finish directly, so the slide transition added by this class's
        // finish() is skipped.
        super.finish();
    }

    /**
     * 启动activity不使用动画
     *
     *
     * @param intent
     */
    public void startActivityWithoutAnimation(Intent intent) {
        super.startActivity(intent);
        // super.startActivity bypasses this class's override, and the (0, 0) transition turns off
        // the animation.
        this.overridePendingTransition(0, 0);
    }


    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * 页面统计使用的名称
     */
    public abstract String getPageName();

    @Override
    public void logRequest(String requestTime, String apiName, Map params, Response response) {
        ResponseHandler.logRequest(requestTime, apiName, params, response, this);
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so the system font-scale setting is
        // replaced by the default scale of 1.0 for this activity's resources.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onSuccess3(int what, Response response) {

    }

    @Override
    public void onResponseCode(int what, Response response) {
        // A null response or an empty response string gives the network toast. Otherwise the body
        // is parsed, and any parse or field error falls through to the data-format toast.
        if(null!=response && !StringUtils.isEmpty(response.toString())){
            try {
                ResultDto resultDto = JsonUtil.getInstance().fromJson(response.get().toString(),ResultDto.class);
                String resultCode = resultDto.getResultCode();
                String exceptionMessage = resultDto.getExceptionMessage();
                if("loginfailure".equals(resultCode)){
                    // Skipped while LoginActivity is on top, so a failure that arrives on the
                    // login screen doesn't start another logout.
                    if(!ActivityUtil.isTopActivity(this,LoginActivity.class.getName())){
                        DJApplication.instance.reLogin(BaseActivity.this);
                    }
                }else if("kickout".equals(resultCode)){
                    if(!ActivityUtil.isTopActivity(BaseActivity.this,LoginActivity.class.getName())){
                        DJApplication.instance.showKickoutDialog(BaseActivity.this,exceptionMessage);
                    }
                }else if("00010".equals(resultCode)){
                    ToastUtils2.showCenterToast(BaseActivity.this,"会员码已失效，请会员刷新重新获取");
                }else if("00017".equals(resultCode)){
                    ToastUtils2.showCenterToast(BaseActivity.this,"服务异常!");
                }else{
                    ToastUtils2.showCenterToast(BaseActivity.this,exceptionMessage);
                }
            } catch (Exception e) {
                ToastUtils2.showCenterToast(BaseActivity.this,"数据格式出错，请联系店加进行反馈");
            }
        }else {
            ToastUtils2.showCenterToast(BaseActivity.this,"网络不给力!请检查网络...");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside onCreate, so a subclass's getPageName must not depend on fields that the
        // subclass sets later in its own onCreate.
        AnalyticsHelper.onPageStart(this, getPageName());
        DJApplication.activityStack.add(this);


        registerFaceBindReceiver();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsHelper.onPageEnd(this, getPageName());
        DJApplication.activityStack.remove(this);

        // The receiver is assigned at declaration and never reassigned, so this check always
        // passes and unregisters what onCreate registered.
        if(null!=faceBindReceiver){
            unregisterReceiver(faceBindReceiver);
        }

        MemberEnterToast.getInstance().cancelAnimations();

        ImageLoader.resumeRequests(DJApplication.getAppContext());

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        // Any layout that contains lib's img_return view gets a back action. Only this int
        // overload of setContentView is wired.
        View returnView = findViewById(com.dalmetor.lib.R.id.img_return);
        if (returnView != null) {
            returnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * 收到了授予权限结果的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Codes 3 and 4 both call the number saved by onEvent when the first result is a grant,
        // and they don't reach super. Every other code goes to FragmentActivity.
        switch (requestCode) {
            case 3:
                //成功授予，并操作
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    PhoneUtils.callPhone((String) pendingResult,this);
                break;
            case 4://拨打电话
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    PhoneUtils.callPhone((String) pendingResult,this);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Incoming screens slide right-to-left, the reverse of the left_in/right_out pair that
        // finish and back use.
        this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }



}
