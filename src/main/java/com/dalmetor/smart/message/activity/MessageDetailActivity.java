/*
 * Shows one notification. On creation it marks the message read and requests its detail. When the
 * detail arrives it fills in the date and renders the HTML content in a WebView. After the page
 * loads, a script limits each image to the page width. Links tapped in the content are not
 * followed in place: DetailWebViewClient reads the text after the first "=" to pick a product
 * page, a marketing activity page, a staff task list or a plain link page. When the type extra is
 * "1", leaving also broadcasts an unread-count update and may start MainActivity first.
 */
package com.dalmetor.smart.message.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.message.api.MessageApi;
import com.dalmetor.smart.commodity.entity.ProductInfo;
import com.dalmetor.smart.message.entity.MessageDetail;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通知详情
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    /**
     * Copied from the "type" extra in initViews; only the value "1" changes what happens on back
     * or on the return icon.
     */
    private String messageType;
    TextView dateView;
    WebView webView;
    ImageView returnButton;

    /**
     * Sets max-width 100% on each img element already in the DOM, so it only has an effect after
     * the page has loaded and while JavaScript is enabled.
     */
    private void fitImagesToWidth() {
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];   "
                + "    img.style.maxWidth = '100%'; "
                + "  }" + "})()");
    }

    private void enableJavaScript() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

    }

    /**
     * The activity is passed as the listener, so the reply comes back through onSuccess3.
     */
    private void requestDetail(String msgId) {
        MessageApi.getMsgCenterMain(this, new LocalStorage(this), msgId, this);
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        dateView = (TextView) findViewById(R.id.txt_date);
        webView = (WebView) findViewById(R.id.webview);
        returnButton = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        String msgTitle = getIntent().getStringExtra("messageTitle");
        titleView.setText(msgTitle);
        String msgId=getIntent().getStringExtra("msgId");
        messageType=getIntent().getStringExtra("type");
        returnButton.setOnClickListener(this);
        // Marks the message read with the same msgId that requestDetail then fetches, before the
        // content has arrived.
        MessageApi.readMsg(this, new LocalStorage(this), this, null, msgId, 3);
        requestDetail(msgId);
    }


    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
            // Only code 0 is parsed here; any other code gets only the base class handling above.
            switch (what) {
                case 0:
                    MessageDetail messageDetail = JsonUtil.getInstance().fromJson(response.get().toString(), MessageDetail.class);
                    // With no result object nothing is shown beyond the title taken from the
                    // intent.
                    if (messageDetail.getResultObject()==null){
                        return;
                    }
                    String time=messageDetail.getResultObject().getCreateTime();
                    if (!TextUtils.isEmpty(time)) {
                        // The time is parsed with a two-digit-year pattern. A string that does not
                        // match is only logged, and the date view keeps its layout text.
                        SimpleDateFormat dateFormat=new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.CHINA);
                        Date createDate;
                        try {
                            createDate =dateFormat.parse(time);
                            dateView.setText(StringUtils.formatTime(createDate.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    String content = messageDetail.getResultObject().getMsgContent();
                    // JavaScript must be on before the content loads, or the image-fitting script
                    // injected from onPageFinished cannot run.
                    enableJavaScript();
                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                    // With this client attached, every link tap in the message content goes
                    // through shouldOverrideUrlLoading below.
                    webView.setWebViewClient(new DetailWebViewClient());
                break;
        }

    }

    /**
     * Client for the rendered message: it fits images once loading ends and turns every link tap
     * into an activity launch.
     */
    private class DetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            fitImagesToWidth();

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LocalStorage itemStore = new LocalStorage(MessageDetailActivity.this);
            Intent mIntent = new Intent();
            // Each branch keys on the text right after the first "=": its first 3, 8 and 9
            // characters are compared with "spu", "activity" and "staffTask". Math.min keeps short
            // URLs from overrunning. With no "=" at all, indexOf gives -1, so the prefixes are
            // read from the start of the URL.
            int valueStart = url.indexOf("=") + 1;
            String spo = url.substring(valueStart, Math.min(valueStart + 3, url.length()));
            String activityType = url.substring(valueStart, Math.min(valueStart + 8, url.length()));
            String staffTaskType = url.substring(valueStart, Math.min(valueStart + 9, url.length()));
            if ("spu".equals(spo)) {
                JsonUtil jsonUtil = JsonUtil.getInstance();
                // The product id is everything after the last "=": for "x?to=spu&id=42" this
                // builds {brandSpuId:42}, which is stored as the "productInfo" item before the
                // goods-detail page opens.
                ProductInfo productInfo = jsonUtil.fromJson("{brandSpuId:" + url.substring(url.lastIndexOf("=") + 1) + "}", ProductInfo.class);
                itemStore.setItem("productInfo", jsonUtil.toJson(productInfo));
                mIntent.setClass(MessageDetailActivity.this, NormalActivity.class);
                mIntent.putExtra("url", AppConfig.h5Url + "basic-detailofgoods/index.html");
                startActivity(mIntent);
            } else if ("activity".equals(activityType)) {
                // Values are cut between fixed markers. activityIdIndex + 11 skips "activityId="
                // and typeIndex + 6 skips "&type=", so "x?to=activity&activityId=17&type=3" gives
                // activityId "17" and type 3. The type must come last, since everything after
                // "&type=" goes to parseInt.
                int activityIdIndex = url.indexOf("activityId");
                int typeIndex = url.indexOf("&type");
                String activityId = url.substring(activityIdIndex + 11, typeIndex);
                int type = Integer.parseInt(url.substring(typeIndex + 6));
                // Types other than 1, 2, 3, 5 and 7 open nothing, yet the link is still consumed.
                mIntent.setClass(MessageDetailActivity.this, NormalActivity.class);
                // 判断不同的营销活动类型
                if (type == 1 || type == 2 || type == 7) {
                    itemStore.setItem("activityId", activityId);
                    mIntent.putExtra("url", AppConfig.h5Url + "marketing/detail.html");
                    startActivity(mIntent);
                } else if (type == 3) {
                    // 会员关怀
                    itemStore.setItem("activityId", activityId);
                    // The gift page gets its ids as query parameters built by appendParams, in
                    // addition to the "activityId" storage item.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("activityId", activityId);
                    params.put("brandId", itemStore.getItem("brandId"));
                    params.put("storageId", itemStore.getItem("storageId"));
                    params.put("appkey",itemStore.getItem("appkey"));
                    mIntent.putExtra("url", StringUtils.appendParams(AppConfig.baseUrl + "views/marketing/gift-senior/index.html", params));
                    startActivity(mIntent);
                } else if (type == 5) {
                    // 会员日
                    mIntent.putExtra("url", AppConfig.h5Url + "activity/brand-activity.html");
                    itemStore.setItem("activityId", activityId);
                    startActivity(mIntent);
                }

            } else if ("staffTask".equals(staffTaskType)) {
                // Everything after "customs=" is split on commas, so "customs=a1,b2" gives
                // {"a1","b2"}; TaskIterationActivity reads this as its "customs" array extra.
                int customsIndex = url.indexOf("customs=");
                String customs = url.substring(customsIndex + 8);
                String[] customArr = customs.split(",");
                Bundle bundle = new Bundle();
                bundle.putStringArray("customs", customArr);
                mIntent.putExtras(bundle);
                mIntent.setClass(MessageDetailActivity.this, TaskIterationActivity.class);
                startActivity(mIntent);
            } else {
                // 详情页面中嵌套网页的链接，跳转Activity
                mIntent.setClass(MessageDetailActivity.this, MessageLinkActivity.class);
                mIntent.putExtra("url", url);
                startActivity(mIntent);
            }

            // Returning true for every URL means this WebView never navigates away from the
            // message content.
            return true;
        }
    }


    @Override
    public void onBackPressed() {
        // Only for type "1": if this activity is the only one in its task, MainActivity is started
        // so finishing does not leave the task empty. A broadcast with haveMessageFlag "3" then
        // lets receivers refresh the unread count.
        if ("1".equals(messageType)){
            if (isTaskRoot()) {
                startActivity(new Intent(MessageDetailActivity.this, MainActivity.class));
            }
            Intent intent=new Intent();
            intent.setAction("action.unread.message.count.cast");
            intent.putExtra("haveMessageFlag", "3");
            sendBroadcast(intent);
        }
        finish();
        // The slide-out animation is set right after finish() so it replaces the default exit
        // transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View view) {
        // Repeats the onBackPressed exit steps for the return icon, so any change to one exit path
        // needs the same change in the other.
        if (view.getId()==com.dalmetor.lib.R.id.img_return){
            if ("1".equals(messageType)){
                if (isTaskRoot()) {
                    startActivity(new Intent(MessageDetailActivity.this, MainActivity.class));
                }
                Intent intent=new Intent();
                intent.setAction("action.unread.message.count.cast");
                intent.putExtra("haveMessageFlag", "3");
                sendBroadcast(intent);
            }
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initViews();
    }

    @Override
    public String getPageName() {
        return "通知详情";
    }

}
