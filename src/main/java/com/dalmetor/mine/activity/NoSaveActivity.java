/*
 * Shows a web page from the url intent extra in a WebView set up by WebViewConfigurator with a
 * WebViewJsInterface and a CartJsInterface. The JS interface is given messageHandler, so page
 * messages arrive there: what 3 opens NormalActivity and what 4 opens ProDetailActivity, each
 * carrying the message's url, and what 5 closes this page. The activity joins
 * DJApplication.activityStack on create and leaves it on destroy. Back walks the WebView history
 * before finishing.
 */
package com.dalmetor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.dalmetor.R;
import com.dalmetor.util.WebViewConfigurator;
import com.dalmetor.comm.JSInterface.CartJsInterface;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;

public class NoSaveActivity extends BaseActivity {

	/** 负责渲染H5网页 */
	private WebView anotherWebView;
	/** 负责JS和WebView通讯 */
	private WebViewJsInterface jsInterface;

	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			String url = bundle.getString("url");
			// The intent is built for every message, but only what 3 and 4 start it; unlisted
			// values are ignored.
			Intent intent = new Intent();
			intent.putExtra("url", url);
			switch (msg.what) {
			case 3:
				intent.setClass(NoSaveActivity.this,
						NormalActivity.class);
				startActivity(intent);
				break;
			case 4:
				intent.setClass(NoSaveActivity.this, ProDetailActivity.class);
				startActivity(intent);
				break;
			case 5:
				finish();
				break;

			default:
				break;
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_another);
		anotherWebView = (WebView) findViewById(R.id.anotherWebView);
		LocalStorage itemStore = new LocalStorage(this);
		jsInterface = new WebViewJsInterface(this, anotherWebView, messageHandler);
		CartJsInterface cartJsInterface = new CartJsInterface(this);
		WebViewConfigurator.setupWebView(anotherWebView,jsInterface,itemStore,cartJsInterface,this);

		String url = getIntent().getStringExtra("url");
		anotherWebView.loadUrl(url);
		DJApplication app = (DJApplication) getApplication();
		// Removed again in onDestroy, before super runs.
		DJApplication.activityStack.add(this);
	}

	@Override
	public void onDestroy() {
		DJApplication.activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back returns to the previous web page while history exists; only on the first page does
		// it finish the activity.
		if (anotherWebView.canGoBack()) {
			anotherWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public String getPageName() {
		return "H5页面";
	}
}
