/*
 * Shows one knowledge article with its attachment, like and collect state, and a paged list of
 * replies, and lets the user like, collect, share, reply and delete replies. onCreate finds the
 * views, then loadDetailData sends requests through KnowledgeApi, each tagged with a numeric what
 * code. The results come back through onSuccess3, which dispatches on that code to bindDetail, the
 * reply adapter or small UI updates. The article itself sits in a list header, so the HTML body,
 * counts and attachment scroll together with the replies. Paging state (pageIndex, hasMoreReplies,
 * loadReady) is shared between onScroll, which asks for the next page, and the reply branch of
 * onSuccess3, which re-arms it.
 */
package com.dalmetor.smart.knowledge.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ShareDialog;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.X5ReadActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.share.ShareInfo;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.knowledge.adapter.ReplyAdapter;
import com.dalmetor.knowledge.api.KnowledgeApi;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeAdjunctAtom;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeAtom;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeDetailDto;
import com.dalmetor.smart.knowledge.entity.CorpKnowledgeReplyAtom;
import com.dalmetor.smart.knowledge.entity.CorpKnowledgeReplyDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for header, reply-panel, reply-row and footer views, and as the
 * list scroll listener that drives reply paging.
 */
public class KnowledgeDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener{

    private TextView titleText;
    private TextView timeAndReadCountText;
    private TextView contentOutlineText;
    private WebView contentWebView;
    private ImageView mainPicView;
    private View zanLayout, adjunctLayout;
    private TextView addReplyText, zanCountText,adjunctDetailText, replyCountText;
    private TextView adjunctNameText, adjunctSizeText;
    private ImageView adjunctIconView;

    private ImageView shareImgView, collectionImgView;
    private ListView replyListView;
    private TextView footerText;
    private ProgressBar footerProgress;
    /**
     * Replies requested per page; sent with every reply-list call.
     */
    private int pageSize = 20;
    /**
     * 1-based page of replies last requested; onScroll increments it before each further request,
     * and the reply branch of onSuccess3 compares it with the total page count.
     */
    private int pageIndex = 1;
    /**
     * True only while the last page response reported more pages than pageIndex; starts false, so
     * nothing is paged before the first response, and stays unchanged when a response carries no
     * pagination.
     */
    private boolean hasMoreReplies;
    /**
     * Keeps at most one next-page request pending: onScroll clears it when it sends one, and each
     * reply-list response sets it again.
     */
    private boolean loadReady;
    private View footerView;

    /**
     * Read from the intent with default 1; value 1 enables the browse record, replies, likes and
     * the read count, while any other value shows the article alone.
     */
    private int sourceType;
    private String knowledgeId;

    private ReplyAdapter replyAdapter;
    private List<CorpKnowledgeReplyDto> replyList;

    private BrandKnowledgeDetailDto detailDto;

    private LocalStorage shareUserInfo;

    private View addReplyLayout;
    private LinearLayout sendReplyLayout;
    private EditText sendReplyContentEdit;
    private TextView sendReplyCancelText, sendReplyText;

    /**
     * Mirrors the server collected status and decides in onClick whether the star sends a cancel
     * (4) or collect (5) request; it changes only in bindDetail or when those requests succeed.
     */
    private boolean collected = false;

    /**
     * Adapter position of the reply whose delete request was sent most recently; read when the
     * delete response (6) arrives.
     */
    private int deletingReplyPosition = 0;

    /**
     * Total from the last page's pagination, then kept in step locally: minus one per delete, plus
     * one per posted reply, so the header text updates without refetching.
     */
    private long replyTotalCount = 0;


    /**
     * Maps a lower-case extension to an icon; the match is exact and case-sensitive, so "PDF", an
     * empty string or an unknown extension falls to the Word icon.
     */
    private int getFileIconRes(String ext){
        switch (ext){
            case "doc":
            case "docx":
                return R.mipmap.word;
            case "ppt":
            case "pptx":
                return R.mipmap.ppt;
            case "pdf":
                return R.mipmap.pdf;
            case "xls":
            case "xlsx":
            case "xlsm":
                return R.mipmap.excel;
            default:
                return R.mipmap.word;
        }
    }

    /**
     * Wraps the HTML fragment in a page whose viewport and CSS scale images, embeds and iframes to
     * the WebView width and drop all default margins, so the body fits the list header without
     * sideways scrolling.
     */
    private String wrapHtml(String content){
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}embed{max-width: 100%; width:100%; height:auto;}iframe{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>" +
                content +
                "</body></html>";
    }

    /**
     * Finds all views and creates the adapter; must run before bindListeners and loadDetailData,
     * which use these fields.
     */
    private void initViews(){
        shareUserInfo = new LocalStorage(this);

        shareImgView = findViewById(R.id.knowledgeDetail_shareImg);
        collectionImgView = findViewById(R.id.knowledgeDetail_collectionImg);
        replyListView = findViewById(R.id.knowledgeDetail_replyListView);
        addReplyLayout = findViewById(R.id.knowledgeDetail_addReplyLayout);
        addReplyText = findViewById(R.id.knowledgeDetail_addReplyTxt);
        sendReplyLayout = findViewById(R.id.knowledgeDetail_sendReplyLayout);
        sendReplyContentEdit = findViewById(R.id.knowledgeDetail_sendReply_content);
        sendReplyCancelText = findViewById(R.id.knowledgeDetail_sendReply_cancel);
        sendReplyText = findViewById(R.id.knowledgeDetail_sendReply_send);

        // Inflated without a parent and added as the list header, so the article scrolls with the
        // replies and takes list position 0, which onScroll's item counts include.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_knowledge_detail_header, null);

        titleText = headerView.findViewById(R.id.knowledgeDetail_title);
        timeAndReadCountText = headerView.findViewById(R.id.knowledgeDetail_timeAndReadcount);
        contentOutlineText = headerView.findViewById(R.id.knowledgeDetail_contentOutline);
        mainPicView = headerView.findViewById(R.id.knowledgeDetail_mainPic);
        contentWebView = headerView.findViewById(R.id.knowledgeDetail_webView);
        zanLayout = headerView.findViewById(R.id.knowledgeDetail_zanLayout);
        ImageView zanImgView = headerView.findViewById(R.id.knowledgeDetail_zanImg);
        zanCountText = headerView.findViewById(R.id.knowledgeDetail_zanCount);
        adjunctLayout = headerView.findViewById(R.id.knowledgeDetail_adjunctLayout);
        adjunctIconView = headerView.findViewById(R.id.knowledgeDetail_adjunct_img);
        adjunctNameText = headerView.findViewById(R.id.knowledgeDetail_adjunct_name);
        adjunctSizeText = headerView.findViewById(R.id.knowledgeDetail_adjunct_size);
        adjunctDetailText = headerView.findViewById(R.id.knowledgeDetail_adjunct_detail);
        replyCountText = headerView.findViewById(R.id.knowledgeDetail_replyCount);

        replyListView.addHeaderView(headerView);
        replyList = new ArrayList<>();
        replyAdapter = new ReplyAdapter(replyList, this);

        replyListView.setAdapter(replyAdapter);
        // The footer is not attached here; onScroll adds it when a further page is requested.
        footerView = getLayoutInflater().inflate(R.layout.footer, null);
        footerText = footerView.findViewById(R.id.listViewFooter_msg);
        footerProgress = footerView.findViewById(R.id.listViewFooter_progressBar);

        footerView.setOnClickListener(this);

        replyListView.setOnScrollListener(this);

        sourceType = getIntent().getIntExtra("sourceType", 1);
        knowledgeId = getIntent().getStringExtra("knowledgeId");
    }

    /**
     * Loads the wrapped body with no base URL, enables JavaScript for the image-tap script, and
     * installs a client that keeps every link out of this WebView.
     */
    private void loadDetailHtml(String content){
        contentWebView.loadDataWithBaseURL(null, wrapHtml(content), "text/html", "utf-8", null);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        //设置不能放大缩小
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);


        // The name imageListener must match the object that the script from injectImageClickScript
        // calls.
        contentWebView.addJavascriptInterface(new ImageJsInterface(this), "imageListener");
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each navigation request goes to another app as a browsable VIEW intent with
                // component and selector cleared; returning true keeps the WebView on the article,
                // and if no app can open the link the tap is dropped.
                String url = request.getUrl().toString();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //无可处理的应用
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Handlers are attached once the page has finished loading, when its img elements
                // exist.
                injectImageClickScript();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //加载失败
            }
        });
    }

    /**
     * With sourceType 1 it also records a browse (what 1, whose response onSuccess3 ignores) and
     * requests the first reply page (what 2); the detail request (what 0) is sent for every source
     * type.
     */
    private void loadDetailData(){
        if(sourceType == 1){
            KnowledgeApi.startBrowse(this, knowledgeId, 1, this);
            KnowledgeApi.getReplyList(this, knowledgeId, pageIndex, pageSize, 2, this);
        }
        KnowledgeApi.getDetail(this, knowledgeId, sourceType, 0,this);
    }

    /**
     * Fills the header from the detail response; a null result leaves the screen as it was. The
     * stored detailDto is what later share, collect, main-picture and attachment taps read.
     */
    private void bindDetail(BrandKnowledgeDetailDto detailDto){
        if(detailDto == null) return;
        this.detailDto = detailDto;
        // The assignment also stores the flag: collected is true only for a non-blank status equal
        // to "1".
        if(collected = !StringUtils.isBlank(detailDto.getCollectedStatus()) && detailDto.getCollectedStatus().equals("1")){
            collectionImgView.setImageResource(R.mipmap.collection_select);
        }else{
            collectionImgView.setImageResource(R.mipmap.collection_unselect);
        }

        BrandKnowledgeAtom atom = detailDto.getBrandKnowledgeAtom();
        BrandKnowledgeAdjunctAtom adjunctAtom = detailDto.getBrandKnowledgeAdjunctAtom();

        titleText.setText(atom.getKlTitle());

        // Publish time is parsed with the given pattern, turned from milliseconds into seconds
        // (e.g. 90,000 ms becomes 90) and passed to formatTime for display.
        String timeStr = StringUtils.formatTime(StringUtils.parseDate(atom.getKlPublishTime(), "yyyy-MM-dd HH:mm:ss").getTime() / 1000, 0);
        if(sourceType == 1) {
            timeAndReadCountText.setText(timeStr + "    " + "阅读：" + atom.getKlReadCount());
        }else{
            timeAndReadCountText.setText(timeStr);
        }

        contentOutlineText.setText(atom.getKlContentOutline());

        ImageLoader.loadUrl(this, atom.getKlMainPic(), mainPicView);


        loadDetailHtml(atom.getKlContentDetail());


        // Likes, the reply entry and the reply count appear only for sourceType 1; the reply entry
        // also needs the article's reply switch on.
        if(sourceType == 1) {
            zanLayout.setVisibility(View.VISIBLE);

            zanCountText.setText(atom.getKlLikeCount()+"");

            // An article already liked shows as selected and cannot be tapped, so the like request
            // is not offered again.
            if ("1".equals(detailDto.getLikeStatus())) {
                zanLayout.setSelected(true);
                zanLayout.setClickable(false);
            } else {
                zanLayout.setSelected(false);
                zanLayout.setClickable(true);
            }

            if (atom.isKlReplyEnable()) {
                addReplyLayout.setVisibility(View.VISIBLE);
                replyCountText.setVisibility(View.VISIBLE);
            }else{
                addReplyLayout.setVisibility(View.GONE);
                replyCountText.setVisibility(View.GONE);
            }
        }else{
            zanLayout.setVisibility(View.GONE);
            addReplyLayout.setVisibility(View.GONE);
            replyCountText.setVisibility(View.GONE);
        }




        if(adjunctAtom != null && !StringUtils.isBlank(adjunctAtom.getAdjunctUrl())){
            adjunctLayout.setVisibility(View.VISIBLE);
            String adjunctUrl = adjunctAtom.getAdjunctUrl();
            // The extension is the text after the last dot, e.g. ".../report.xlsx" gives "xlsx"
            // and the Excel icon; a URL with no dot gives index -1 + 1 = 0, the whole URL, and so
            // the default icon.
            String ext = adjunctUrl.substring(adjunctUrl.lastIndexOf(".") + 1);
            adjunctIconView.setImageResource(getFileIconRes(ext));
            adjunctNameText.setText(adjunctAtom.getAdjunctName());
            // Without a size, the size text keeps whatever the layout set.
            if(adjunctAtom.getAdjunctSize() != null) {
                adjunctSizeText.setText(String.valueOf(adjunctAtom.getAdjunctSize()));
            }
        }else{
            adjunctLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a script in the loaded page that gives each img an onclick calling the Java bridge with
     * that image's src, which opens the zoom screen.
     */
    private void injectImageClickScript() {
        contentWebView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "    objs[i].onclick=function()  " + "    {"
                + "          window.imageListener.startShowImageActivity(this.src);  "
                + "    }  " + "}" + "})()");
    }

    /**
     * Routes all taps to onClick, including the delete views inside reply rows through the
     * adapter.
     */
    private void bindListeners(){
        shareImgView.setOnClickListener(this);
        collectionImgView.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        adjunctDetailText.setOnClickListener(this);
        addReplyText.setOnClickListener(this);
        sendReplyCancelText.setOnClickListener(this);
        sendReplyText.setOnClickListener(this);
        mainPicView.setOnClickListener(this);
        replyAdapter.setItemViewClickListener(this);

        sendReplyContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the draft into the add-reply text so the entry line shows what is typed;
                // clearing the edit after a sent reply clears it too.
                addReplyText.setText(s.toString());
            }
        });
    }

    /**
     * Object exposed to page JavaScript under the name imageListener; the context argument is not
     * kept.
     */
    private class ImageJsInterface {

        public ImageJsInterface(Context mContentContext) {

        }

        /**
         * Called from page JavaScript, on a WebView thread rather than the main thread, with the
         * tapped image URL.
         */
        @JavascriptInterface
        public void startShowImageActivity(String url) {
            openImageZoom(url);
        }
    }

    private void openImageZoom(String url){
        Intent intent = new Intent(this, ImageZoomActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * For the like request (3), makes the like layout clickable again after onClick disabled it
     * before sending.
     */
    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        switch (what){
            case 3:
                zanLayout.setClickable(true);
                break;
        }
    }

    /**
     * Dispatches each successful response by the what code it was sent with: 0 detail, 2 reply
     * page, 3 like, 4 uncollect, 5 collect, 6 delete, 8 new reply; other codes such as 1 and 9 are
     * ignored.
     */
    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what){
            case 0:
                bindDetail(((ResultDto<BrandKnowledgeDetailDto>)JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<BrandKnowledgeDetailDto>>(){}.getType())).getResultObject());
                break;
            case 2:
                ResultDto<PaginationResult<CorpKnowledgeReplyDto>> resultDto = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<PaginationResult<CorpKnowledgeReplyDto>>>(){}.getType());
                List<CorpKnowledgeReplyDto> results = resultDto.getResultObject().getResults();

                Pagination pagination = resultDto.getResultObject().getPagination();

                // The first page replaces the list and later pages append; without pagination the
                // local pageIndex decides. Example: page 1 sets the items, page 2 adds to them.
                if (pagination == null ? pageIndex == 1 : pagination.getCurrentPage() == 1) {
                    replyAdapter.setItems(results);
                } else {
                    replyAdapter.addItems(results);
                }
                // Re-arms onScroll even after the last page; hasMoreReplies then stops further
                // requests.
                loadReady = true;

                if (pagination != null) {
                    // Example with 3 total pages: after pages 1 and 2 more remain and the footer
                    // shows the loading text; after page 3, 3 <= 3 ends paging and the footer
                    // shows the end message.
                    if (pagination.getTotalPage() <= pageIndex) {
                        hasMoreReplies = false;
                        footerText.setText("已经到最底部啦~");
                        footerProgress.setVisibility(View.GONE);
                    } else {
                        hasMoreReplies = true;
                        footerText.setText("数据正在加载......");
                        footerProgress.setVisibility(View.VISIBLE);
                    }
                    replyTotalCount = pagination.getTotalResult();
                    replyCountText.setText("回复（" + replyTotalCount + "）");
                }
                break;
            case 3:
                ToastUtils2.showCenterToast(this, "点赞成功");
                // The new count is the shown count plus one rather than a server value, e.g. "12"
                // becomes "13".
                int zanCount = Integer.valueOf(zanCountText.getText().toString()).intValue();
                zanCountText.setText((zanCount +1) + "");
                zanLayout.setSelected(true);
                zanLayout.setClickable(false);
                break;
            case 4:
                ToastUtils2.showCenterToast(this, "取消收藏");
                collected = false;
                collectionImgView.setImageResource(R.mipmap.collection_unselect);
                break;
            case 5:
                ToastUtils2.showCenterToast(this, "收藏成功");
                collected = true;
                collectionImgView.setImageResource(R.mipmap.collection_select);
                break;
            case 6:
                // Removes the row stored by the last delete tap and lowers the shown total by one.
                replyAdapter.removeItem(deletingReplyPosition);
                replyTotalCount--;
                replyCountText.setText("回复（" + replyTotalCount + "）");
                break;
            case 8:
                // A null result object means nothing was added, so no row is inserted and the
                // draft stays in the edit.
                ResultDto<CorpKnowledgeReplyAtom> addReplyDto = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<CorpKnowledgeReplyAtom>>(){}.getType());
                CorpKnowledgeReplyAtom replyAtom = addReplyDto.getResultObject();
                if(replyAtom != null){
                    ToastUtils2.showCenterToast(this, "发送成功");
                    CorpKnowledgeReplyDto replyDto = new CorpKnowledgeReplyDto();
                    // The response holds only the reply itself, so the author fields are filled
                    // from the locally stored user profile.
                    replyDto.setPortraitUrl(shareUserInfo.getItem("portraitUrl"));
                    replyDto.setStaffName(shareUserInfo.getItem("realName"));
                    replyDto.setStorageName(shareUserInfo.getItem("storageName"));

                    replyDto.setBrandKnowledgeReplyAtom(replyAtom);
                    replyAdapter.insertReply(replyDto);
                    sendReplyContentEdit.setText("");
                    replyTotalCount++;
                    replyCountText.setText("回复（" + replyTotalCount + "）");
                }
                break;
        }
    }

    /**
     * Handles taps from the header, reply panel, reply rows and footer; each request sent here is
     * answered in onSuccess3 under the same what code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.knowledgeReplyItem_delete:
                // The delete view's tag holds the reply's adapter position, stored so the delete
                // response can remove the same row.
                deletingReplyPosition = (Integer)v.getTag();
                CorpKnowledgeReplyDto replyDto = (CorpKnowledgeReplyDto) replyAdapter.getItem(deletingReplyPosition);
                KnowledgeApi.removeReply(this, knowledgeId, replyDto.getBrandKnowledgeReplyAtom().getId(), 6, this);
                break;
            case R.id.knowledgeDetail_shareImg:
                // The share sheet opens even before detail is loaded, then with an empty
                // ShareInfo; title, picture and outline are set only when non-blank.
                ShareInfo shareInfo = new ShareInfo();
                if(detailDto != null && detailDto.getBrandKnowledgeAtom() != null) {
                    BrandKnowledgeAtom knowledgeAtom = detailDto.getBrandKnowledgeAtom();
                    if (!StringUtils.isBlank(knowledgeAtom.getKlTitle())) {
                        shareInfo.setShareTitle(knowledgeAtom.getKlTitle());
                    }
                    if (!StringUtils.isBlank(knowledgeAtom.getKlMainPic())) {
                        shareInfo.setShareImgUrl(knowledgeAtom.getKlMainPic());
                    }
                    if (!StringUtils.isBlank(knowledgeAtom.getKlContentOutline())) {
                        shareInfo.setShareContent(knowledgeAtom.getKlContentOutline());
                    }
                    LocalStorage localStorage = new LocalStorage(this);
                    String brandId = localStorage.getItem("brandId");
                    String ownBrandId = localStorage.getItem("brandId");
                    // The owning brand is the article's entId, falling back to the user's stored
                    // brandId when that is blank.
                    String knowledgeBrandId = StringUtils.isBlank(knowledgeAtom.getEntId())?ownBrandId : knowledgeAtom.getEntId();

                    String klId = knowledgeAtom.getKlId();

                    String shareUrl = AppConfig.BASE_URL + "views/knowledge/index.html?brandId="+brandId+"&knowledgeId="+klId+"&knowledgeBrandId="+knowledgeBrandId;
                    shareInfo.setShareUrl(shareUrl);
                }
                ShareDialog.getInstance().show(this, shareInfo, 5);
                break;
            case R.id.knowledgeDetail_collectionImg:
                // Collect taps are ignored until detail has been bound, since collected only
                // reflects the server after bindDetail.
                if(detailDto == null) return;
                if(collected){
                    KnowledgeApi.cancelCollect(this, knowledgeId, 4, this);
                }else{
                    KnowledgeApi.collect(this, knowledgeId, 5, this);
                }
                break;
            case R.id.knowledgeDetail_zanLayout:
                // Disabled before sending so repeated taps do not send several likes; success
                // keeps it disabled and onResponseCode makes it clickable again.
                zanLayout.setClickable(false);
                KnowledgeApi.like(this, knowledgeId, 3, this);
                break;
            case R.id.knowledgeDetail_adjunct_detail:
                // Records a file browse (what 9), then opens the in-app reader only when the URL
                // contains one of the listed substrings anywhere, so "doc" also covers "docx";
                // other files are not opened.
                KnowledgeApi.addFileBrowse(this, knowledgeId, detailDto.getBrandKnowledgeAdjunctAtom().getId(), 9, this);
                String openFileUrl = detailDto.getBrandKnowledgeAdjunctAtom().getAdjunctUrl();
                if (openFileUrl.contains("pdf") || openFileUrl.contains("PPT") || openFileUrl.contains("ppt")
                        || openFileUrl.contains("doc") || openFileUrl.contains("docx") ||
                        openFileUrl.contains("xls") || openFileUrl.contains("xlsx") || openFileUrl.contains("wps")) {
                    Intent intent = new Intent(this,
                            X5ReadActivity.class);
                    intent.putExtra("openFileUrl",
                            String.valueOf(openFileUrl));
                    startActivity(intent);
                }

                break;
            case R.id.knowledgeDetail_addReplyTxt:
                sendReplyLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.knowledgeDetail_sendReply_cancel:
                sendReplyLayout.setVisibility(View.GONE);
                break;
            case R.id.knowledgeDetail_sendReply_send:
                // Only an empty draft is refused, so whitespace-only text is sent. The panel hides
                // before the request, and the draft stays in the edit until the reply succeeds.
                String replyTxt = sendReplyContentEdit.getText().toString();

                if(TextUtils.isEmpty(replyTxt)){
                    ToastUtils2.showCenterToast(this, "写点什么吧");
                    return;
                }
                sendReplyLayout.setVisibility(View.GONE);
                KnowledgeApi.addReply(this, knowledgeId, replyTxt, 8, this);
                break;
            case R.id.knowledgeDetail_mainPic:
                if(detailDto != null && detailDto.getBrandKnowledgeAtom() != null) {
                    String url = detailDto.getBrandKnowledgeAtom().getKlMainPic();
                    openImageZoom(url);
                }
                break;
            // Tapping the footer removes it; onScroll adds it back on the next page request.
            case R.id.listViewFooter_layout:
                replyListView.removeFooterView(footerView);
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);

        initViews();
        bindListeners();
        loadDetailData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    /**
     * Asks for the next page when the last row is visible (totalItemCount counts the header and
     * any footer), more pages exist and no page request is pending.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastVisibleItem = replyListView.getLastVisiblePosition();
        if (lastVisibleItem + 1 == totalItemCount) {
            if (totalItemCount > 0) {
                if (hasMoreReplies && loadReady) {
                    loadReady = false;
                    if (replyListView.getFooterViewsCount() < 1) {
                        replyListView.addFooterView(footerView);
                    }
                    pageIndex++;
                    KnowledgeApi.getReplyList(this, knowledgeId, pageIndex, pageSize, 2, this);
                }
            }
        }

    }

    /**
     * Page label returned to BaseActivity.
     */
    @Override
    public String getPageName() {
        return "商学院/店家小秘详情";
    }
}
