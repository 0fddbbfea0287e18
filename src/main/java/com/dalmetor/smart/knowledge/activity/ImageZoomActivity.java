/*
 * Shows one image in a zoomable view, taking its address from the "url" intent extra, and closes
 * the screen when the view reports a single tap or when onClick is called.
 */
package com.dalmetor.smart.knowledge.activity;

import android.os.Bundle;
import android.view.View;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.ZoomImageView;
import com.dalmetor.util.ImageLoader;

public class ImageZoomActivity extends BaseActivity implements View.OnClickListener {

    // 组件
    private ZoomImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);

        String url = getIntent().getStringExtra("url");
        // The assignment inside the call binds imageView before loadUrl runs, so the listener set
        // below has a non-null view.
        ImageLoader.loadUrl(this,url, imageView = findViewById(R.id.imageZoom_img));

        imageView.setSingleClicklistener(new ZoomImageView.SingleClickListener() {
            @Override
            public void onSingleClick() {
                finish();
            }
        });

    }


    @Override
    public String getPageName() {
        return "图片缩放查看";
    }


    /**
     * 视图点击
     */
    @Override
    public void onClick(View v) {

        finish();
    }
}
