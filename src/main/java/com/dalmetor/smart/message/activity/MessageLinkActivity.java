/*
 * Opens the URL from the "url" extra in a WebView with JavaScript, DOM storage and multiple
 * windows enabled. Every navigation is kept inside that one view. Plain link taps reload the same
 * view through linkClient. Requests for a new window get a short-lived popup WebView, and the
 * first URL the popup tries to load is handed back to the main view.
 */
package com.dalmetor.smart.message.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;

/**
 * 通知链接的跳转页面
 */
public class MessageLinkActivity extends BaseActivity{
	TextView titleView;
	WebView webView;

	/**
	 * onCreateWindow is only called because enableMultiWindow turned on multiple-window support.
	 * The popup is never added to the layout; it exists only to receive the new window's URL,
	 * which its client forwards to webView.
	 */
	private class PopupChromeClient extends WebChromeClient {

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			WebView popup = new WebView(view.getContext());
			popup.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView v, String url) {
					webView.loadUrl(url);
					return true;
				}
			});
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(popup);
			// Sending the message gives the popup to the engine; without this the new-window
			// request is left unfinished.
			resultMsg.sendToTarget();
			return true;
		}

	}

	WebViewClient linkClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view keeps links from opening in another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
									WebResourceError error) {
			super.onReceivedError(view, request, error);

		}
	};

	private void enableMultiWindow(WebSettings settings) {
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		titleView = (TextView) findViewById(R.id.naviBar_title);
		titleView.setText("详情");
		String url = getIntent().getStringExtra("url");
		WebSettings settings = webView.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		settings.setJavaScriptEnabled(true);
		enableMultiWindow(settings);
		webView.setWebViewClient(linkClient);
		webView.setWebChromeClient(new PopupChromeClient());
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_link);
		initWebView();
	}

	@Override
	public String getPageName() {
		return "通知详情/链接结果页面";
	}
}
