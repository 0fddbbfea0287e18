/*
 * Shows a staff member's QR code with avatar and name and lets them share it as an image. onCreate
 * brightens the window and reads ids, app key and a cached code URL from LocalStorage. It then
 * either loads the cached image or requests the URL with a GET call whose reply reaches
 * onSuccess3, since the activity is the callback. Sharing needs the storage permission, a known
 * URL and no failed image load; it renders codeLayout to a PNG and opens ShareDialog. onDestroy
 * puts the brightness back.
 */
package com.dalmetor.member.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmetor.R;
import com.dalmetor.net.ShareDialog;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.EmojiUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.StorageUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.share.ShareInfo;
import com.dalmetor.lib.util.BitmapUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.member.manager.MemberManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMemberCodeActivity extends BaseActivity {

    private ImageView codeImage;
    private ImageView avatarImage;
    private ImageView shareButton;
    private TextView nameText;
    private LocalStorage storage;
    private String brandId;

    private String staffId;
    private String appKey;
    private String brandWeChatUrl;
    private LinearLayout codeLayout;

    /**
     * Starts true so sharing is allowed before any load finishes; a failed image load sets it
     * false, and a later successful load or QR reply sets it back.
     */
    private boolean imageLoaded = true;

    /**
     * Brightness read in onCreate and restored to the window in onDestroy.
     */
    private int originalBrightness;

    /**
     * Queue sign 0 makes the reply arrive with what == 0, which onSuccess3 checks; staffId is sent
     * as sceneValue with sceneType "1", and a loading dialog covers the call.
     */
    private void requestQrCode(){
        GetRequest request = RequestFactory.newGetRequest(this, ApiUrls.parameterQrcodePath, 0)
                .addParam("brandId", brandId)
                .addParam("sceneValue",staffId)
                .addParam("sceneType","1")
                .setShowLoading(true);
        request.execute(this, appKey);
    }
    private void saveAndShare(){
        // Without the permission, request code 2 is asked for, and onRequestPermissionsResult
        // calls this method again once it is granted.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
        } else {
            if(!StringUtils.isEmpty(brandWeChatUrl)){
                // Prefixing the current time in milliseconds gives each saved image a distinct
                // name.
                String fileName = new Date().getTime()+"presonCode.png";
                File dir = StorageUtils.getAppDirectory(AddMemberCodeActivity.this);
                File saveDir = new File(dir,"temp");
                if (!saveDir.exists()){
                    saveDir.mkdirs();
                }
                //清理目录
                BitmapUtil.clearDirectory(saveDir.getAbsolutePath());
                File saveFile = new File(saveDir,fileName);
                String savePath = saveFile.getAbsolutePath();
                // The shared picture is the rendered codeLayout view, not the downloaded bitmap,
                // so it matches the layout as drawn on screen.
                Bitmap bitmap = EmojiUtils.getViewBitmap(codeLayout);
                if (BitmapUtil.saveBitmap(bitmap,savePath)){
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setShareImgUrl(savePath);
                    ShareDialog.getInstance().show(this,shareInfo,4);
                    codeLayout.invalidate();

                } else {
                    ToastUtils2.showCenterToast(this,"导购码加载失败，无法分享");
                }
            } else {
                ToastUtils2.showCenterToast(this,"导购码加载失败，无法分享");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        MemberManager.init(this);
        int brightness = getSystemBrightness();
        originalBrightness = brightness;
        // Raises brightness by 40 out of 255 without passing the top: a system value of 100
        // becomes 140, while 215 or above goes straight to 255. Only this window changes, not the
        // system setting.
        if (brightness < 215){
            setScreenBrightness(brightness+40);

        } else {
            setScreenBrightness(255);
        }
        setContentView(R.layout.activity_person_code);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.img_addPersonCode);
        codeImage = (ImageView) findViewById(R.id.img_code);
        avatarImage = (ImageView) findViewById(R.id.img_header);
        shareButton = (ImageView) findViewById(R.id.img_share);
        nameText = (TextView) findViewById(R.id.personCode_name);
        codeLayout = (LinearLayout) findViewById(R.id.personCode_codeLayout);
        storage = new LocalStorage(this);
        brandId = storage.getItem("brandId");
        staffId = storage.getItem("staffId");
        appKey = storage.getItem("appkey");
        brandWeChatUrl = storage.getItem("brandWeChatUrl");
        findViewById(R.id.back_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showAvatar();
        showName();
        // A cached URL skips the network and loads the image at once; otherwise the image stays
        // hidden until onSuccess3 receives a URL, caches it and shows it.
        if (!StringUtils.isEmpty(brandWeChatUrl)){
            loadQrCode(brandWeChatUrl,codeImage);
            codeImage.setVisibility(View.VISIBLE);
        } else {
            codeImage.setVisibility(View.GONE);
            requestQrCode();
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!imageLoaded){
                    ToastUtils2.showCenterToast(AddMemberCodeActivity.this,"图片加载失败，请重试");
                    return;
                }
                saveAndShare();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Restores the window to the brightness read in onCreate before the activity goes away.
        setScreenBrightness(originalBrightness);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 2:
                // Only a grant of the first permission retries the share; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    saveAndShare();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        if (what == 0){
            try {
                String wechatUrl = new JSONObject(response.get().toString()).getString("resultObject");
                imageLoaded = true;
                loadQrCode(wechatUrl,codeImage);
                brandWeChatUrl = wechatUrl;
                storage.setItem("brandWeChatUrl",wechatUrl);
                codeImage.setVisibility(View.VISIBLE);
                showAvatar();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public String getPageName() {
        return "导购码";
    }


    /**
     * Falls back to 255 when the system setting cannot be read, which onCreate then applies as
     * full brightness.
     */
    private int getSystemBrightness(){
        int systemBrightness = 255;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * Window brightness is a fraction, so 140 becomes 140/255, about 0.55, and 255 becomes 1.0.
     */
    private void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0F;
        window.setAttributes(lp);
    }

    /**
     * Loads into a custom target so the outcome is visible: success sets the bitmap and re-enables
     * sharing, and failure disables sharing and shows a toast.
     */
    private void loadQrCode(String picUrl, final ImageView view){
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> glideAnimation) { //加载成功
                view.setImageBitmap(resource);
                imageLoaded = true;
            }

            @Override
            public void onLoadFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                imageLoaded = false;
                ToastUtils2.showCenterToast(AddMemberCodeActivity.this,"图片加载失败，无法分享");
            }
        };
        view.setTag(target);
        ImageLoader.loadUrlIntoTarget(this,picUrl,target);
    }

    /**
     * Picks the first non-empty of nickName and name, else roleName followed by jobNumber when
     * jobNumber is set, else an empty string; roleName "Guide" with jobNumber "07" gives
     * "Guide07".
     */
    private void showName(){
        String name = storage.getItem("nickName");
        if (StringUtils.isEmpty(name)){
            name = storage.getItem("name");
            if (StringUtils.isEmpty(name)){
                String roleName = storage.getItem("roleName");
                String jobNumber = storage.getItem("jobNumber");
                if (StringUtils.isEmpty(jobNumber)){
                    name ="";
                } else {
                    name = roleName + jobNumber;

                }
            }
        } 
        nameText.setText(name);
    }

    /**
     * The avatar view is always made visible, showing the stored portrait when its URL is set and
     * the default drawable otherwise; onSuccess3 calls this again after the code arrives.
     */
    private void showAvatar(){
        String portraitUrl = storage.getItem("portraitUrl");
        if (!StringUtils.isEmpty(portraitUrl)){
            avatarImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(this,portraitUrl,avatarImage);
        } else {
            avatarImage.setVisibility(View.VISIBLE);
            avatarImage.setImageResource(R.mipmap.ic_default_avatar_red);
        }
    }
}
