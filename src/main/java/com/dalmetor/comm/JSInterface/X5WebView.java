/*
 * Extends the Tencent X5 WebView for in-app pages. The constructor taking an AttributeSet, the one
 * Android calls when inflating from a layout, installs a client that keeps link navigation inside
 * this view and turns on JavaScript, file access, zoom, DOM storage, geolocation and no-cache
 * loading. The one-argument constructor only sets a background colour and applies none of that.
 * drawChild paints a text overlay over each child naming the package, process id, active engine,
 * maker and model.
 */
package com.dalmetor.comm.JSInterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 描述：webView的呈现
 */

public class X5WebView extends WebView {

    /**
     * Unlike the layout constructor, this one installs no client and no settings.
     */
    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run right after super(), so webViewClient is already assigned when
        // used here.
        this.setWebViewClient(webViewClient);
        initSettings();
        getView().setClickable(true);
    }

    // 跳转的链接在当前webView内打开
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            view.loadUrl(url);
            // Loading the URL here and returning true keeps navigation in this view instead of
            // handing it to another browser.
            return true;
        }
    };

    private void initSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true); // 设置自动打开
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // With LOAD_NO_CACHE, pages come from the network each time even though app cache is
        // enabled above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is drawn first so the overlay text lands on top of it; save/restore keeps
        // canvas state unchanged for later drawing.
        boolean ret = super.drawChild(canvas, child, drawingTime);
        canvas.save();
        Paint paint = new Paint();
        // ARGB 0x7fff0000 is red at about half opacity.
        paint.setColor(0x7fff0000);
        paint.setTextSize(24.f);
        paint.setAntiAlias(true);
        // A non-null X5 extension means the X5 engine is rendering, so its TBS version is shown;
        // otherwise the label reads "Sys Core".
        if (getX5WebViewExtension() != null) {
            canvas.drawText(this.getContext().getPackageName() + "-pid:"
                    + android.os.Process.myPid(), 10, 50, paint);
            canvas.drawText(
                    "X5  Core:" + QbSdk.getTbsVersion(this.getContext()), 10,
                    100, paint);
        } else {
            canvas.drawText(this.getContext().getPackageName() + "-pid:"
                    + android.os.Process.myPid(), 10, 50, paint);
            canvas.drawText("Sys Core", 10, 100, paint);
        }
        // Lines sit 50 px apart at x=10, leaving room for the 24 px text.
        canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
        canvas.drawText(Build.MODEL, 10, 200, paint);
        canvas.restore();
        return ret;
    }

}
