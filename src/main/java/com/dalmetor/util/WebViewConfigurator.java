package com.dalmetor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmetor.comm.JSInterface.CartJsInterface;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;

/**
 * Sets up a WebView for the app's H5 pages: JavaScript and DOM storage on, links stay in the
 * view, native alert/confirm/prompt dialogs, and the JS bridges under their class names
 * (WebViewJsInterface, LocalStorage, CartJsInterface). A null bridge is left out.
 */
public class WebViewConfigurator {

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public static void setupWebView(WebView webView, WebViewJsInterface jsInterface, LocalStorage localStorage,
                                    CartJsInterface cartJsInterface, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new DialogWebChromeClient(context));
        if (jsInterface != null) {
            webView.addJavascriptInterface(jsInterface, "WebViewJsInterface");
        }
        if (localStorage != null) {
            webView.addJavascriptInterface(localStorage, "LocalStorage");
        }
        if (cartJsInterface != null) {
            webView.addJavascriptInterface(cartJsInterface, "CartJsInterface");
        }
    }
}
