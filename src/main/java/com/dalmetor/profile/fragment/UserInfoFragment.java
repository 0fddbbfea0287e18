/*
 * Shows the staff member's summary card with portrait, display name, store and brand, plus a badge
 * and rows leading to profile editing, settings, favourites and DJiaSecretaryActivity. bindViews
 * registers a broadcast receiver and sends a staff-detail request with code 5. onSuccess3 writes
 * that reply's fields into LocalStorage, and loadUserInfo then paints the views from storage.
 * onResume and onHiddenChanged re-query the badge with code 0 and toggle the no-permission
 * overlay. PersonInfoFragment's user-info broadcast triggers a fresh detail request, so edits made
 * there show up here.
 */
package com.dalmetor.profile.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.StaffAtom;
import com.dalmetor.comm.entity.StaffDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.mine.activity.PersonActivity;
import com.dalmetor.mine.activity.SettingActivity;
import com.dalmetor.smart.knowledge.activity.DJiaSecretaryActivity;
import com.dalmetor.smart.knowledge.activity.KnowledgeCollectActivity;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    TextView nameText, storeText, brandText;
    ImageView headImage, smallMoneyMsgImage;
    TextView editText;
    LinearLayout  settingLayout, favoritesLayout,smallMoneyLayout;
    /**
     * Overlay shown when MenuUtils reports no menu 105 for the activity.
     */
    View noPermissionLayout;

    private LocalStorage store;

    public UserInfoFragment() {
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.frag_user_info, null);
        // bindViews also registers the receiver and sends the detail request, so each new view
        // triggers a fresh fetch.
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        DJApplication.activityStack.remove(getActivity());
        super.onDestroyView();
        // The receiver is registered in bindViews for each view, so each view lifetime has one
        // register and one unregister.
        if (userInfoReceiver != null) {
            getContext().unregisterReceiver(userInfoReceiver);
        }
    }

    void bindViews(View view) {
        nameText = view.findViewById(R.id.userInfo_name);
        storeText = view.findViewById(R.id.userInfo_store);
        brandText = view.findViewById(R.id.userInfo_brandName);
        headImage = view.findViewById(R.id.userInfo_head);
        smallMoneyMsgImage=view.findViewById(R.id.userInfo_smalloney_msg);
        editText = view.findViewById(R.id.userInfo_edit);
        settingLayout = view.findViewById(R.id.userInfo_setting);
        favoritesLayout = view.findViewById(R.id.userInfo_favorites);
        smallMoneyLayout = view.findViewById(R.id.userInfo_smalloney);
        noPermissionLayout = view.findViewById(R.id.noDataPermissionLayout);

        editText.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        favoritesLayout.setOnClickListener(this);
        smallMoneyLayout.setOnClickListener(this);

        // The store must exist before refreshName and requestStaffInfo read from it.
        store = new LocalStorage(context);

         DJApplication app = (DJApplication) getActivity().getApplication();
        registerUserInfoReceiver();
        refreshName();
        requestStaffInfo();
    }

    /**
     * Any broadcast with the user-info action re-fetches the staff detail; the reply arrives in
     * onSuccess3 as code 5.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestStaffInfo();
        }
    };

    private void registerUserInfoReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.com.dalmetor.member.userinfo");
        getContext().registerReceiver(userInfoReceiver, filter);
    }

    /**
     * Picks the display name from storage; for example, with no nickname or name, roleName
     * "Manager" and jobNumber "007", it shows "Manager007".
     */
    private void refreshName() {
        String jobNumber = store.getItem("jobNumber");
        String nickName = store.getItem("nickName");
        String roleName = store.getItem("roleName");
        String name = store.getItem("name");

        // 昵称为空时依次使用姓名、角色名+工号
        if(StringUtils.isEmpty(nickName)){
            if(!StringUtils.isEmpty(name)){
                nickName = name;
            } else if(!StringUtils.isEmpty(jobNumber)){
                nickName = roleName + jobNumber;
            } else {
                nickName = "";
            }
        }
        nameText.setText(nickName);
    }

    /**
     * An empty URL leaves the current image as it is.
     */
    public void setHeadImage(String imgUrl){
        if(!StringUtils.isEmpty(imgUrl)){
            ImageLoader.loadUrlPlaceholder(context, imgUrl,headImage,R.mipmap.default_avatar);
        }
    }

    /**
     * Paints the views from the keys written by the code-5 reply. Any exception is printed and
     * swallowed, so the views may be left partly updated.
     */
    private void loadUserInfo() {
        try {
            String url = store.getItem("portraitUrl");
            String storeName = store.getItem("storageName");
            String brandName = store.getItem("brandName");
            ImageLoader.loadUrlPlaceholder(context, url,headImage,R.mipmap.default_avatar);
            storeText.setText(storeName);
            brandText.setText(brandName);

            refreshName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用员工详情接口，主要目的是获取员工的头像和名字，更新本地localStorage
     */
    private void requestStaffInfo() {
        String brandId = store.getItem("brandId");
        String staffId = store.getItem("staffId");
        String appKey = store.getItem("appkey");
        // Code 5 routes the reply to the storage-writing branch of onSuccess3.
        BaseRequest request = RequestFactory.newGetRequest(context, ApiUrls.staffDetailPath,5);
        request.addParam("entId", brandId);
        request.addParam("staffId", staffId);
        request.execute(this, appKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a nickname saved by PersonInfoFragment without waiting for the network.
        refreshName();

        // The reply to code 0 drives the badge in onSuccess3.
        ApiRequests.queryStaffSourceType(getActivity(), 0,0,this);
        updatePermissionView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // A fragment shown again after being hidden gets no onResume, so the same refresh is
            // repeated here.
            ApiRequests.queryStaffSourceType(getActivity(), 0,0,this);
            updatePermissionView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userInfo_edit:
                startActivity(new Intent(context, PersonActivity.class));
                break;
            case R.id.userInfo_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.userInfo_favorites:
                startActivity(new Intent(context, KnowledgeCollectActivity.class));
                break;
            case R.id.userInfo_smalloney:
                Intent intent=new Intent(context, DJiaSecretaryActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }


    }



    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                // The badge shows only when the result is true; null or false hides it.
                ResultDto<Boolean> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<Boolean>>() {
                }.getType());
                Boolean resultObject = resultDto.getResultObject();
                if (null != smallMoneyMsgImage) {
                    if (null != resultObject && resultObject) {
                        smallMoneyMsgImage.setVisibility(View.VISIBLE);
                    } else {
                        smallMoneyMsgImage.setVisibility(View.GONE);
                    }
                }
                break;
                case 5:
                // The raw JSON is cached under staffInfo before it is parsed.
                String result = (String) response.get();
                store.setItem("staffInfo", result);
                ResultDto<StaffDto> staffResult = JsonUtil.getInstance().fromJson(result, new TypeToken<ResultDto<StaffDto>>() {
                }.getType());
                StaffDto staffDto = staffResult.getResultObject();
                // With a null result object nothing is stored and the views keep their old values.
                if(staffDto != null){
                    store.setItem("portraitUrl", staffDto.getPortraitUrl());
                    store.setItem("roleName", staffDto.getRoleName());
                    store.setItem("name", staffDto.getName());
                    store.setItem("mobile",staffDto.getMobile());
                    StaffAtom staffAtom = staffDto.getStaffAtom();
                    if(staffAtom != null){
                        // Sex is stored as a string, so PersonInfoFragment's "0" check applies to
                        // it.
                        store.setItem("sex",staffAtom.getSex()+"");
                        store.setItem("staffId",staffAtom.getStaffId());
                        store.setItem("jobNumber",staffAtom.getJobNumber());
                        store.setItem("nickName",staffAtom.getNickName());
                    }

                    store.setItem("storageName", staffDto.getStorgeName());
                    store.setItem("brandName", staffDto.getCompanyName());
                    String qrCode = staffDto.getBrandWeChatUrl();
                    // A null or empty WeChat URL is stored as an empty string.
                    if (StringUtils.isEmpty(qrCode)) {
                        store.setItem("brandWeChatUrl", "");
                    } else {
                        store.setItem("brandWeChatUrl", staffDto.getBrandWeChatUrl());
                    }
                    // Repaints only after every key has been written.
                    loadUserInfo();
                }
                break;
        }
    }

    private void updatePermissionView(){
        // The overlay is hidden when menu 105 is present and shown otherwise.
        if(MenuUtils.hasMenu(getActivity(), 105)){
            noPermissionLayout.setVisibility(View.GONE);
        } else{
            noPermissionLayout.setVisibility(View.VISIBLE);
        }
    }
}
