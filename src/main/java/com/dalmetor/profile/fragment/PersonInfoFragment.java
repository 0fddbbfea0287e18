/*
 * Shows the signed-in staff member's profile from LocalStorage and lets them change portrait, sex
 * and nickname, or open the phone and settings screens. A sex choice posts straight to the server
 * through updateStaffInfo. A photo choice runs camera or album, then onActivityResult,
 * onImagePicked, the crop screen and uploadPortrait. The upload fetches an OSS token, pushes the
 * bytes and saves a picture record. Server replies come back through onSuccess3, keyed by request
 * code, and update the views, storage and main activity, then broadcast the change. loadData must
 * run first because it creates the store that showNickName and onSuccess3 write to.
 */
package com.dalmetor.profile.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.OssUploader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.AmgBrandPicAtom;
import com.dalmetor.comm.entity.OSSTokenInfo;
import com.dalmetor.lib.R;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.mine.activity.ModifyNameActivity;
import com.dalmetor.mine.activity.ModifyPhoneActivity;
import com.dalmetor.mine.activity.SettingActivity;
import com.dalmetor.mine.entity.ModifyNameSex;
import com.dalmetor.smart.upload.AlbumActivity;
import com.dalmetor.smart.upload.CutActivity;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class PersonInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in loadData only when the fragment has an activity; the picture-save reply uses it to
     * reach the main activity.
     */
    public DJApplication app;
    ImageView returnView;
    ImageView headImage;
    TextView nameText;
    TextView sexText;
    TextView phoneText;
    RelativeLayout modifyHeadLayout, modifySexLayout, settingLayout, nickNameLayout;

    TextView nickNameText;

    /**
     * MediaStore row created in openCamera; the camera writes the photo there, and onImagePicked
     * queries it for the file path.
     */
    private Uri imageUri;
    /**
     * Read from storage once in loadData and sent with sex updates; staffId is also parsed as a
     * long for the picture record.
     */
    private String brandId,staffId,appKey;
    /**
     * Byte length of the cropped image, recorded before upload and copied into the picture record.
     */
    private long picSize;
    /**
     * Created on the first upload and reused for later ones.
     */
    private OssUploader ossUploader;
    /**
     * Path of the picked or captured image, set in onImagePicked and passed both to the crop
     * screen and to the uploader.
     */
    private String imagePath;

    private LocalStorage store;

    public PersonInfoFragment() {
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled here, so bindViews must finish before loadData reads the
        // views.
        View view = View.inflate(context, com.dalmetor.R.layout.frag_person, null);
        bindViews(view);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the hosting activity from the application's activity stack when this view goes
        // away.
        DJApplication.activityStack.remove(getActivity());
        super.onDestroyView();
    }

    private void bindViews(View view) {
        returnView = view.findViewById(R.id.img_return);
        headImage = view.findViewById(com.dalmetor.R.id.person_head);
        nameText = view.findViewById(com.dalmetor.R.id.et_name);
        sexText = view.findViewById(com.dalmetor.R.id.tv_sex);
        phoneText = view.findViewById(com.dalmetor.R.id.modify_phone);
        modifyHeadLayout = view.findViewById(com.dalmetor.R.id.person_modify_head);
        modifySexLayout = view.findViewById(com.dalmetor.R.id.rl_modify_sex);
        // The phone row gets its listener here; the other rows are wired in loadData.
        RelativeLayout modifyPhoneLayout = view.findViewById(com.dalmetor.R.id.rl_modify_phone);
        modifyPhoneLayout.setOnClickListener(this);
        settingLayout = view.findViewById(com.dalmetor.R.id.setting);

        nickNameLayout = view.findViewById(com.dalmetor.R.id.nick_name_layout);
        nickNameText = view.findViewById(com.dalmetor.R.id.txt_nick_name);
    }

    /**
     * Creates the store, fills every view from cached profile keys and wires the click listeners;
     * later handlers depend on store being set here.
     */
    void loadData() {
        store = new LocalStorage(context);
        brandId = store.getItem("brandId");
        staffId = store.getItem("staffId");
        appKey = store.getItem("appkey");
        String url = store.getItem("portraitUrl");
        String name = store.getItem("name");
        String phone = store.getItem("mobile");
        String sex = store.getItem("sex");
        String nickName = store.getItem("nickName");

        ImageLoader.loadUrl(context, url, headImage);
        nameText.setText(name);

        showNickName(nickName);

        // An empty value shows the unknown label; "0" shows female and any other value shows male,
        // so "1" and "2" both show male.
        if (StringUtils.isEmpty(sex)) {
            sexText.setText("未知");
        } else{
            sexText.setText("0".equals(sex) ? "女" : "男");
        }

        phoneText.setText(phone);
        returnView.setOnClickListener(this);
        modifyHeadLayout.setOnClickListener(this);
        modifySexLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);

        // app stays null if the fragment has no activity at this point.
        if (getActivity() != null) {
            app = (DJApplication) getActivity().getApplication();
        }
    }

    /**
     * 编辑个人信息后发送广播，刷新我的页面信息
     */
    public void sendUserInfoBroadcast() {
        // UserInfoFragment registers for this action and re-requests the staff detail when it
        // arrives.
        Intent intent = new Intent();
        intent.setAction("action.com.dalmetor.member.userinfo");
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case com.dalmetor.R.id.person_modify_head:
                // The popup handlers compare button text against these exact labels to pick an
                // action, so the strings here and there must match.
                showPopupMenu("拍照","从相机中选择", "取消");
                break;
            case com.dalmetor.R.id.rl_modify_sex:
                showPopupMenu("男","女", "取消");
                break;
            case com.dalmetor.R.id.rl_modify_phone:
                startActivity(new Intent(context, ModifyPhoneActivity.class));
                break;
            case com.dalmetor.R.id.setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case com.dalmetor.R.id.nick_name_layout:
                // Request code 99 is handled in onActivityResult, which shows the nickname
                // returned by the edit screen.
                startActivityForResult(new Intent(context, ModifyNameActivity.class), 99);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancel is filtered out; any other result code goes on to read data.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 99:
                showNickName(data.getStringExtra("nickName"));
                break;
            case CAMERA_REQ:
            case GALLERY_REQ:
            case INDEX_HELP_IMG:
                onImagePicked(requestCode, data);
                break;
            case PICK_CROP_REQ:
                // The crop screen returns the image bytes in the "datas" extra.
                byte[] datas = data.getByteArrayExtra("datas");
                uploadPortrait(datas);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the nickname to storage before showing it, so other screens read the same value; an
     * empty one shows a grey placeholder.
     */
    private void showNickName(String nickName){
        store.setItem("nickName",nickName);
        if(StringUtils.isEmpty(nickName)){
            nickNameText.setTextColor(Color.parseColor("#C8C8C8"));
            nickNameText.setText("未设置");
        }else{
            nickNameText.setText(nickName);
        }

    }

    /***
     * 弹出三个选项的对话框（拍照/相册，或性别选择）
     */
    private void showPopupMenu(final String cameraText,final String albumText,String cancelText) {
        View view = LayoutInflater.from(context).inflate(com.dalmetor.R.layout.item_popupwindows, null, false);
        DialogUtils.showFullScreenDialog(context, view);
        Button btnCamera = view.findViewById(com.dalmetor.R.id.item_popupwindows_camera);
        Button btnPhoto = view.findViewById(com.dalmetor.R.id.item_popupwindows_Photo);
        Button btnCancel = view.findViewById(com.dalmetor.R.id.item_popupwindows_cancel);
        btnCamera.setText(cameraText);
        btnPhoto.setText(albumText);
        btnCancel.setText(cancelText);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if("拍照".equals(cameraText)){
                    openCamera();
                }else if("男".equals(cameraText)){
                    // The displayed name is sent with the new sex; "1" means male and "0" female,
                    // the same mapping loadData uses.
                    String staffName=nameText.getText().toString().trim();
                    updateStaffInfo(appKey,brandId,staffId,staffName,"1");
                }
                // The dialog closes after the action starts, whichever branch ran.
                DialogUtils.dismissAlertDialog();
            }
        });

        btnPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if("从相机中选择".equals(albumText)){
                    openAlbum();
                }else if("女".equals(albumText)){
                    String staffName=nameText.getText().toString().trim();
                    updateStaffInfo(appKey,brandId,staffId,staffName,"0");
                }
                DialogUtils.dismissAlertDialog();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogUtils.dismissAlertDialog();
            }
        });
    }


    /**
     * Request codes for startActivityForResult. INDEX_HELP_IMG is routed to onImagePicked but
     * matches neither branch there, so only the path check runs.
     */
    private static final int CAMERA_REQ = 520;
    private static final int GALLERY_REQ = 521;
    private static final int INDEX_HELP_IMG = 522;
    private static final int PICK_CROP_REQ = 523;

    private void openCamera() {
        if(getActivity() != null){
            int checkCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            int checkExternalPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If either permission is missing, both are requested with code 1 and nothing else
            // happens now; onRequestPermissionsResult retries once both are granted.
            if(checkCameraPermission != PackageManager.PERMISSION_GRANTED || checkExternalPermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(getActivity(),new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },1);
                return;
            }
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            ContentValues values = new ContentValues();
            // Inserts an empty image row so the camera has a content URI to write to; the URI is
            // kept for onImagePicked.
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_REQ);
        } else {
            ToastUtils2.showCenterToast(context,"内存卡不存在");
        }
    }

    private void openAlbum(){
        if(getActivity() != null){
            int checkExternalPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Requests read access with code 2 and returns; the album opens on retry once access
            // is granted.
            if(checkExternalPermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(getActivity(),new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },2);
                return;
            }
        }
        Intent intent = new Intent(context, AlbumActivity.class);
        startActivityForResult(intent, GALLERY_REQ);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case 1:
            // Code 1 needs two results, both granted, before retrying the camera; code 2 needs
            // only the first. A denial does nothing.
            if(grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                openCamera();
            }
            break;
            case 2:
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openAlbum();
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Resolves the picked image to a file path and sends it to the crop screen only if it ends in
     * .png, .PNG, .jpg or .JPG; for example, "a.jpeg" is rejected with a toast.
     */
    public void onImagePicked(int requestCode, Intent data) {
        if (requestCode == GALLERY_REQ) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    imagePath = bundle.getString("path");
                }
            } else {
                ToastUtils2.showCenterToast(context,"选择图片文件出错");
                return;
            }
        } else if (requestCode == CAMERA_REQ) {
            // For a camera shot, the path is read from the DATA column of the row created in
            // openCamera.
            String[] projection = {MediaStore.Images.Media.DATA};
            if (imageUri != null) {
                Cursor cursor = context.getContentResolver().query(imageUri, projection, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                    cursor.moveToFirst();
                    imagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
            } else {
                ToastUtils2.showCenterToast(context,"请检查相册是否设置访问权限");
            }
        }

        if (imagePath != null && (imagePath.endsWith(".png") || imagePath.endsWith(".PNG") || imagePath.endsWith(".jpg") || imagePath.endsWith(".JPG"))) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("data", imagePath);
            intent.putExtras(bundle);
            intent.setClass(context, CutActivity.class);
            startActivityForResult(intent, PICK_CROP_REQ);
        } else {
            ToastUtils2.showCenterToast(context,"选择图片文件不正确");
        }

    }

    @SuppressLint("NewApi")
    public void uploadPortrait(final  byte[] datas) {
        picSize = datas.length;
        if(ossUploader == null){
            ossUploader = new OssUploader(context);
        }
        ossUploader.requestToken(new OssUploader.TokenCallback() {
            @Override
            public void onSuccess(OSSTokenInfo token) {
                uploadImage(datas);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void uploadImage(byte[]datas){
        ossUploader.uploadImageBytes(imagePath,datas, false,"stafficon", new OssUploader.UploadCallback() {
            @Override
            public void onUploadFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // This callback may run off the main thread, so the toast and loading dismissal
                // are posted to the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatSettingUtils.dismissLoading();
                            ToastUtils2.showCenterToast(context,"上传失败");
                        }
                    });
                }
            }

            @Override
            public void onProgress(String url, long current, long total) {

            }

            @Override
            public void onUploaded(String path) {
                // Each uploaded object's URL is turned into a picture record on the server.
                saveBrandPicAtom(path);
            }

            @Override
            public void onAllUploaded(List<String> paths) {

            }
        });
    }



    /**
     * Builds the picture record from the URL. For ".../stafficon/abc.jpg" the suffix is "jpg" and
     * picName is "abc.jpg". The full name is the URL with a fixed host prefix removed, and staffId
     * must parse as a long or parseLong throws.
     */
    private void saveBrandPicAtom(String url) {
        String suffix = url.substring(url.lastIndexOf(".") + 1);
        String picName = url.substring(url.lastIndexOf("/") + 1);
        long userId = Long.parseLong(staffId);
        AmgBrandPicAtom dto = new AmgBrandPicAtom();
        dto.setFullName(url.replace("https://img.shop.example/",""));
        dto.setHeight(0);
        dto.setWidth(0);
        dto.setPicName(picName);
        dto.setPicSize(picSize);
        dto.setSuffix(suffix);
        dto.setUserId(userId);
        dto.setUrl(url);
        // Request code 2 routes the reply to case 2 in onSuccess3 and the failure toast in
        // onResponseCode.
        ApiRequests.saveBrandPic(getContext(), dto, 2, PersonInfoFragment.this);
    }

    private void requestTimStaffLoginInfo() {
        // Reads the ids fresh from storage rather than using the fields set in loadData.
        String brandId = store.getItem("brandId");
        String staffId = store.getItem("staffId");
        String appKey = store.getItem("appkey");
        // The reply arrives in onSuccess3 as what 1.
        BaseRequest request = RequestFactory.newGetRequest(context, ApiUrls.timStaffLoginPath,1);
        request.addParam("brandId", brandId);
        request.addParam("staffId", staffId);
        request.execute(this, appKey);
    }


    @Override
    public void onResponseCode(int what, Response response) {
        // The base class handles the response first; then a failed picture save shows the
        // upload-failed toast.
        super.onResponseCode(what, response);
        if(what == 2){
            ToastUtils2.showCenterToast(context,"上传失败");
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        // 0 is the reply to updateStaffInfo, 1 to requestTimStaffLoginInfo, and 2 to the picture save.
        switch (what) {
            case 0: {
                // The sex reply is parsed. A null result object returns without touching the view;
                // otherwise the sex is stored, shown with the "0" means female mapping and
                // broadcast.
                ResultDto<ModifyNameSex> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<ModifyNameSex>>() {
                }.getType());
                ModifyNameSex resultObject = resultDto.getResultObject();
                if(resultObject == null){
                    return;
                }
                String sex=resultObject.getSex();
                store.setItem("sex",sex);
                if("0".equals(sex)){
                    sexText.setText("女");
                }else {
                    sexText.setText("男");
                }
                sendUserInfoBroadcast();
                break;
            }

            case 1:{
                String staffId=store.getItem("staffId");
                StringUtils.isEmpty(staffId);
                break;
            }

            //上传成功
            case 2:{
                // The result object is the saved picture's full URL. It is shown, stored as
                // portraitUrl and pushed to the main activity before the login-info request.
                ResultDto<String> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<String>>() {
                }.getType());
                String fullUrl = resultDto.getResultObject();
                ToastUtils2.showCenterToast(context,"上传成功");
                ImageLoader.loadUrl(context, fullUrl,headImage);
                store.setItem("portraitUrl", fullUrl);
                MainActivity mainActivity = app.getMainActivity();
                if (mainActivity != null) {
                    mainActivity.updateUserInfo(fullUrl);
                }
                requestTimStaffLoginInfo();
                break;
            }
        }
    }

    /**
     * The arguments are positional: 0 is the appKey passed to execute, 1 is sent as entId, 2 is
     * staffId, 3 is name and 4 is sex. Callers must keep this order.
     */
    private void updateStaffInfo(String... args) {
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.modifyNameSexPath, 0);
        request.addParam("entId", args[1]);
        request.addParam("staffId", args[2]);
        request.addParam("name", args[3]);
        request.addParam("sex", args[4]);
        request.execute(this, args[0]);
    }
}
