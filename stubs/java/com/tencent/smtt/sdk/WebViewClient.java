// Stand-in for the Tencent X5/TBS browser core's WebViewClient (com.tencent.smtt.sdk), holding only the members this app calls.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /**
     * False lets the view load the url itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
