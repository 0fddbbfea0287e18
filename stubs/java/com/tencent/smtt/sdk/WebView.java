// Stand-in for the Tencent X5/TBS browser core's WebView (com.tencent.smtt.sdk): with no X5 core it hosts the system WebView, as the real SDK falls back to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame holding a system WebView; getView() is that view and getX5WebViewExtension() is null
 * (the system core renders).
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView systemView;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemView = new android.webkit.WebView(context);
        addView(systemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(systemView.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        systemView.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }

    public void loadUrl(String url) {
        systemView.loadUrl(url);
    }

    public View getView() {
        return systemView;
    }

    public Object getX5WebViewExtension() {
        return null;
    }
}
