/*
 * Shows a swipeable full-screen pager of images and lets the user save one to storage. The "paths"
 * and "path" intent extras give the image list and the page to open on. A tap on a page closes the
 * screen, and a long press opens a dialog whose save button carries the pressed page's tag. Saving
 * loads the image as a bitmap through Glide's SimpleTarget and writes it as a JPEG into the app's
 * save directory.
 */
package com.dalmetor.smart.im.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.dalmetor.R;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.StorageUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.im.adapter.ImagePreviewAdapter;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Pager with one page per entry of the "paths" extra, assigned in initViewPager.
     */
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        initViewPager();
    }

    /**
     * Linear search that returns the first index whose entry equals path, or 0 when nothing
     * matches, so the pager then opens on the first image; e.g. paths [a, b, c] with path "b"
     * gives 1, with "d" gives 0.
     */
    private int findIndex(String path, ArrayList<String> paths) {
        int index = 0;
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals(path)) {
                index = i;
                break;
            }
        }
        return index;
    }

    void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        String path = getIntent().getStringExtra("path");
        ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
        LogUtils.debug("size", "【imagePreview size】" + paths.size());
        ImagePreviewAdapter imagePreviewAdapter = new ImagePreviewAdapter(this, paths);
        // This activity is both listeners, so page taps reach onClick and page long presses reach
        // onLongClick.
        imagePreviewAdapter.setOnClickListener(this);
        imagePreviewAdapter.setOnLongClickListener(this);
        viewPager.setAdapter(imagePreviewAdapter);
        // Opens the pager on the image the caller passed as "path" rather than on the first page.
        viewPager.setCurrentItem(findIndex(path, paths));
    }

    @Override
    public void onClick(View v) {
        // Handles both page taps and the save button of the long-press dialog, because both
        // register this activity as their listener.
        switch (v.getId()) {
            case R.id.im_image_preview_id:
                finish();
                break;
            case R.id.dialog_image_preview_save:
                // The tag comes from the long-pressed page via onLongClick; only a String tag
                // leads to a save.
                Object obj = v.getTag();
                if (obj != null && obj instanceof String) {
                    String path = (String) obj;
                    // local files without an image extension get ".jpg" appended
                    if (path.contains("/storage") && (!path.endsWith(".jpg") && !path.endsWith(".png"))) {
                        // E.g. "/storage/x/abc" becomes "/storage/x/abc.jpg"; a path without
                        // "/storage" is used unchanged.
                        path += ".jpg";
                    }
                    saveImage(path);
                }
                break;

        }
    }

    private void saveImage(String path) {
        // The loading indicator is shown before the asynchronous load, and both the failure and
        // success callbacks hide it.
        ChatSettingUtils.showLoading(ImagePreviewActivity.this, true, "图片下载中...");
        ImageLoader.loadBitmap(ImagePreviewActivity.this, path, new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                ToastUtils2.showLong(ImagePreviewActivity.this, "图片下载失败");
                ChatSettingUtils.hideLoading();
            }

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // The file name comes from the current time in milliseconds, e.g. 12345.jpg, so
                // each save gets a new name.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(StorageUtils.getSaveDir(ImagePreviewActivity.this), fileName);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Always writes JPEG at quality 100, whatever the source format was.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatSettingUtils.hideLoading();
                    ToastUtils2.showLong(ImagePreviewActivity.this, "图片下载失败");
                    return;
                }
                ChatSettingUtils.hideLoading();
                ToastUtils2.showLong(ImagePreviewActivity.this, "图片下载至:" + file.getPath());
            }
        });
        // Closes the save dialog right after the load starts, without waiting for the download to
        // finish.
        DialogUtils.dismiss();
    }

    @Override
    public boolean onLongClick(View v) {
        // "saveEnable" defaults to true; when it is false the long press is consumed and no dialog
        // appears.
        if (!getIntent().getBooleanExtra("saveEnable", true)) {
            return true;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_image_preview, null, false);
        View dialogImagePreviewSave = contentView.findViewById(R.id.dialog_image_preview_save);
        // Hands the pressed page's tag, the image path, to the save button so onClick knows what
        // to save.
        dialogImagePreviewSave.setTag(v.getTag());
        dialogImagePreviewSave.setOnClickListener(this);
        DialogUtils.showDialog(this, contentView, true);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public String getPageName() {
        return "聊天/大图预览";
    }
}
