/*
 * Shows a bottom share sheet for a ShareInfo and sends its title, text, image and link through
 * ShareSDK's OnekeyShare, the clipboard, member messaging, image saving or an image-picking
 * screen. show copies the share fields, builds the sheet in initShareViews, rewrites shareUrl in
 * buildShareUrl and requests the Qywx configuration. Replies arrive through the RequestCallback
 * methods, keyed by what. Code 0 stores the buyer base URLs in LocalStorage and reruns
 * buildShareUrl; code 1 keeps the first config and registers it with ShareSDK in setupShareSdk. A
 * share tapped before a reply arrives uses the field values present at that moment.
 */
package com.dalmetor.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

import com.dalmetor.R;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.StorageUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.ShareImgsSelectActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.entity.PageUrlInfo;
import com.dalmetor.comm.entity.QywxShareConfig;
import com.dalmetor.comm.entity.QywxShareConfigDto;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.comm.entity.share.ShareInfo;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.BitmapUtil;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.im.api.ImMessageUtil;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Bottom-sheet share panel. Because there is a single shared instance, qywxConfig survives from
 * one show call to the next. show overwrites the other share fields.
 */
public class ShareDialog implements View.OnClickListener, RequestCallback {
    /**
     * Created on the first getInstance call and reused afterwards, so fields persist between show
     * calls.
     */
    public static ShareDialog instance;
    Context context;
    private int shareType;// 分享类型
    /**
     * Replaced by the ShareInfo link in show, then rewritten or extended by buildShareUrl
     * according to shareType.
     */
    private String shareUrl = "";// 分享地址
    private String shareTitle, shareImgUrl, shareContent;// 分享标题，分享图片，分享内容
    /**
     * Recreated by each show call. It holds the buyer base URLs and the staff, brand, storage and
     * distributor values that the links are built from.
     */
    private LocalStorage jsInterface;
    private ShareInfo shareInfo;
    /**
     * Set only by a what-1 reply with at least one result; while null, the Qywx button shows a
     * toast instead of sharing.
     */
    private QywxShareConfig qywxConfig;
    AlertDialog dialog;

    private ShareDialog() {
    }

    public static ShareDialog getInstance() {
        if (instance == null) {
            instance = new ShareDialog();
        }
        return instance;
    }

    /**
     * The what code 1 routes the reply to the config branch of onSuccess.
     */
    private void requestQywxConfig() {
        ApiRequests.queryQywxSelfInfoList(context, 1, this, true);
    }

    /**
     * The what code 0 routes the reply to the page-URL branch of onSuccess.
     */
    private void requestPageUrl() {
        ApiRequests.queryBuyerPageUrl(context, 0, this, true);
    }

    /**
     * Binds every share button to this listener and sets visibility by shareType. Types 0 and 1
     * hide save-image and show the image picker. Type 2 and any unlisted type hide save-image and
     * make the picker INVISIBLE. Type 4 hides the second row, shows save-image and removes the
     * picker. Type 5 also makes send-to-member INVISIBLE and hides the second row. The picker is
     * visible only for types 0 and 1, and its click handler casts shareInfo to ShareGoodsInfo.
     */
    private void initShareViews(View view) {
        view.findViewById(R.id.share_weixin).setOnClickListener(this);
        view.findViewById(R.id.share_weixinq).setOnClickListener(this);
        TextView sendToMember = (TextView) view.findViewById(R.id.share_send_to_member);
        sendToMember.setOnClickListener(this);
        TextView tv_save_image = (TextView) view.findViewById(R.id.share_saveImg);
        tv_save_image.setOnClickListener(this);
        TextView tv_share_imgs = (TextView) view.findViewById(R.id.share_imgs);
        tv_share_imgs.setOnClickListener(this);
        view.findViewById(R.id.share_copy).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qywx).setOnClickListener(this);
        LinearLayout secondLine = (LinearLayout) view.findViewById(R.id.share_secondLineLayout);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        switch (shareType) {
            case 0:
            case 1:
                tv_save_image.setVisibility(View.GONE);
                tv_share_imgs.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_save_image.setVisibility(View.GONE);
                tv_share_imgs.setVisibility(View.INVISIBLE);
                break;
            case 4:
                secondLine.setVisibility(View.GONE);
                tv_save_image.setVisibility(View.VISIBLE);
                tv_share_imgs.setVisibility(View.GONE);
                break;
            case 5:
                sendToMember.setVisibility(View.INVISIBLE);

                tv_save_image.setVisibility(View.GONE);
                tv_share_imgs.setVisibility(View.INVISIBLE);
                secondLine.setVisibility(View.GONE);
                break;
            default:
                tv_save_image.setVisibility(View.GONE);
                tv_share_imgs.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Copies the file at path into the app directory under its own name, so /a/b/pic.jpg becomes
     * <app dir>/pic.jpg, and shows a toast for copyFile's result. The media-scan broadcast and the
     * dismiss run whether or not the copy succeeded. path is the local image that shareType 4
     * shares by file path.
     */
    private void saveImage(String path) {
        File file = new File(path);
        String newPath = StorageUtils.getAppDirectory(context).getAbsolutePath() + "/" + file.getName();
        if (BitmapUtil.copyFile(path, newPath)) {
            ToastUtils2.showCenterToast(context, "保存成功");
        } else {
            ToastUtils2.showCenterToast(context, "保存失败");
        }
        // The scan broadcast lets media apps list the newly copied file.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(
                new File(newPath))));
        dialog.dismiss();// 保存后关闭分享页
    }

    /**
     * Types 0 and 1 replace shareUrl with a goods-detail page under a buyer base URL from
     * LocalStorage. If that base is empty, they request it and leave shareUrl as show set it, and
     * onSuccess calls this again once the base is stored. Type 2 appends distributor, guide and
     * storage parameters to the current shareUrl. Every other type leaves it unchanged.
     */
    private void buildShareUrl() {
        switch (shareType) {
            case 0:
                if (StringUtils.isEmpty(jsInterface.getItem("wechatBuyerUrl"))) {
                    requestPageUrl();
                } else {
                    String pageUrl = jsInterface.getItem("wechatBuyerUrl") + "/page/goods-center/basic-detailofgoods.html";
                    // The goods types require shareInfo to be a ShareGoodsInfo; any other subclass
                    // throws ClassCastException here.
                    String brandSpuId = ((ShareGoodsInfo) shareInfo).getBrandSpuId();
                    Map<String, Object> pageParams = new HashMap<String, Object>();
                    pageParams.put("guideId", jsInterface.getItem("staffId"));
                    pageParams.put("brandId", jsInterface.getItem("brandId"));
                    pageParams.put("storageId", jsInterface.getItem("storageId"));
                    pageParams.put("brandSpuId", brandSpuId);
                    shareUrl = StringUtils.buildUrl(pageUrl, pageParams);
                }
                break;
            case 1:
                // Same as type 0, but under the distribution base URL and with distributorId and
                // distributorName added to the parameters.
                if (StringUtils.isEmpty(jsInterface.getItem("distributionBuyerUrl"))) {
                    requestPageUrl();
                } else {
                    String pageUrl = jsInterface.getItem("distributionBuyerUrl") + "/page/goods-center/basic-detailofgoods.html";
                    String brandSpuId = ((ShareGoodsInfo) shareInfo).getBrandSpuId();
                    Map<String, Object> pageParams = new HashMap<String, Object>();
                    pageParams.put("guideId", jsInterface.getItem("staffId"));
                    pageParams.put("brandId", jsInterface.getItem("brandId"));
                    pageParams.put("storageId", jsInterface.getItem("storageId"));
                    pageParams.put("distributorId", jsInterface.getItem("distributorId"));
                    pageParams.put("distributorName", jsInterface.getItem("distributorName"));
                    pageParams.put("brandSpuId", brandSpuId);
                    shareUrl = StringUtils.buildUrl(pageUrl, pageParams);
                }
                break;
            case 2:
                try {
                    // Only distributorName is URL-encoded as UTF-8, so a space becomes "+". For
                    // example, "p?x=1" with distributor 7 named "Shop A", guide 3 and storage 9
                    // becomes
                    // "p?x=1&distributorId=7&distributorName=Shop+A&guideId=3&storageId=9". If
                    // encoding fails, the stack trace is printed and shareUrl stays as it was.
                    shareUrl += "&distributorId=" + jsInterface.getItem("distributorId") + "&distributorName=" + URLEncoder.encode
                            (jsInterface.getItem("distributorName"), "utf-8") + "&guideId=" + jsInterface.getItem("staffId") + "&storageId=" +
                            jsInterface.getItem("storageId");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Registers Wework developer info with ShareSDK from the fetched config. The corp id goes in
     * as AppKey and the self secret as AppSecret, together with the agent id and schema, while Id
     * and SortId are fixed values and the platform is enabled. Without a config it does nothing.
     */
    private void setupShareSdk() {
        if (qywxConfig == null) return;
        HashMap<String, Object> devInfo = new HashMap<>();
        devInfo.put("Id", "60");
        devInfo.put("SortId", "60");
        devInfo.put("AppKey", qywxConfig.getCorpId());
        devInfo.put("AppSecret", qywxConfig.getSelfSecret());
        devInfo.put("AgentId", qywxConfig.getAgentId());
        devInfo.put("Schema", qywxConfig.getSchemaStr());
        devInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wework.NAME, devInfo);
    }

    /**
     * Builds a OnekeyShare request from the current fields and shows it. silent is passed negated,
     * so the Wechat and WechatMoments buttons (true) turn silent mode off and Wework (false) turns
     * it on. A null type sets no platform.
     */
    public void shareByPlatform(final Context context, String type, boolean silent) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!silent);
        if (type != null) {
            oks.setPlatform(type);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();
        // A null or empty title, link or text becomes "". Site and site URL mirror the title and
        // link.
        if (StringUtils.isEmpty(shareTitle)) {// 分享标题
            oks.setTitle("");
        } else {
            oks.setTitle(shareTitle);
        }

        if (StringUtils.isEmpty(shareUrl)) {// 分享地址
            oks.setTitleUrl("");
        } else {
            oks.setTitleUrl(shareUrl);
        }
        if (StringUtils.isEmpty(shareContent)) {// 分享内容
            oks.setText("");
        } else {
            oks.setText(shareContent);
        }

        // shareType 4 shares a local file by path; every other type shares by image URL.
        if (shareType == 4) {// 分享本地图片
            oks.setImagePath(shareImgUrl);
        } else {
            if (StringUtils.isEmpty(shareImgUrl)) {// 没有图片时使用默认图片
                // The placeholder is written back into the field, so later shares from the same
                // sheet reuse it.
                shareImgUrl = "https://img.app.example/test/10029/spu/Placeholderfigure2x1472270060994.png";
            }
            oks.setImageUrl(shareImgUrl);
        }

        if (StringUtils.isEmpty(shareUrl)) {
            oks.setUrl("");
        } else {
            oks.setUrl(shareUrl);// 分享地址
        }
        if (StringUtils.isEmpty(shareTitle)) {// 分享标题
            oks.setSite("");
        } else {
            oks.setSite(shareTitle);
        }
        if (StringUtils.isEmpty(shareUrl)) {// 分享地址
            oks.setSiteUrl("");
        } else {
            oks.setSiteUrl(shareUrl);
        }
        // On completion the sheet closes. On cancel a toast shows and the sheet closes. On error
        // only a toast shows, and the sheet stays open for another try.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                dialog.dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils2.showCenterToast(context, "分享err");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils2.showCenterToast(context, "分享取消");
                dialog.dismiss();
            }
        });
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Wechat friends get a web-page card for every type except 4; other platforms keep
                // the parameters as set.
                if (platform.getName().equals(Wechat.NAME) && shareType != 4) {//分享微信好友
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        // Adds a custom logo entry labelled "ShareSDK" whose click does nothing.
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.mipmap.dian), "ShareSDK", new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // 令编辑页面显示为Dialog模式
        oks.show(context);
    }

    /**
     * shareInfo must be non-null. shareType selects the buttons in initShareViews and the link
     * rules in buildShareUrl. The sheet appears before buildShareUrl and the config request run,
     * so shareUrl and qywxConfig can still change while it is open.
     */
    public void show(Context context, ShareInfo shareInfo, int shareType) {
        this.context = context;
        shareTitle = shareInfo.getShareTitle();
        shareContent = shareInfo.getShareContent();
        shareImgUrl = shareInfo.getShareImgUrl();// 分享图片地址
        shareUrl = shareInfo.getShareUrl();
        this.shareType = shareType;
        this.shareInfo = shareInfo;
        // Must exist before buildShareUrl and the page-URL reply read from it and write to it.
        jsInterface = new LocalStorage(context);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_share, null);
        dialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();
        dialog.show();
        initShareViews(view);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        //拼接分享连接
        buildShareUrl();
        //请求企业微信分享的参数
        requestQywxConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_cancel:
                dialog.dismiss();
                break;
            case R.id.shareLayout:
                dialog.dismiss();
                break;
            case R.id.share_weixin:// 分享微信好友
                shareByPlatform(context, Wechat.NAME, true);
                break;
            case R.id.share_weixinq:// 分享微信朋友圈
                shareByPlatform(context, WechatMoments.NAME, true);
                break;
            case R.id.share_send_to_member: //发送给会员
                // Hands over the ShareInfo and shareType as they are; the built shareUrl is not
                // passed.
                ImMessageUtil.openMemberList(context, shareInfo, shareType);
                break;
            // Copies shareUrl as it stands at tap time. For types 0 and 1 this is still show's
            // link while the page-URL request is pending.
            case R.id.share_copy:// 复制分享地址到粘贴板
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText
                        ("text", shareUrl));
                ToastUtils2.showCenterToast(context, "复制成功，可以发给朋友们了。");
                dialog.dismiss();
                break;
            case R.id.share_qywx:// 分享企业微信
                // Returns without sharing and leaves the sheet open; a new show call requests the
                // config again.
                if (this.qywxConfig == null) {
                    ToastUtils2.showCenterToast(context, "企业微信分享参数获取失败，请关闭重试！");
                    return;
                }
                shareByPlatform(context, Wework.NAME, false);
                break;
            case R.id.share_saveImg:// 保存图片
                saveImage(shareImgUrl);
                break;
            case R.id.share_imgs://跳到分享商品图片选择界面。
                // Reached only for types 0 and 1, where the picker is visible, which matches the
                // ShareGoodsInfo cast that buildShareUrl also needs.
                ShareGoodsInfo shareGoodsInfo = (ShareGoodsInfo) shareInfo;
                String brandSpuId = shareGoodsInfo.getBrandSpuId();
                Intent imgsIntent = new Intent(context, ShareImgsSelectActivity.class);
                imgsIntent.putExtra("brandSpuId", brandSpuId);
                imgsIntent.putExtra("shareUrl", shareUrl);
                imgsIntent.putExtra("salePrice", shareGoodsInfo.getSalePrice());
                imgsIntent.putExtra("imgUrl", shareGoodsInfo.getShareImgUrl());
                imgsIntent.putExtra("title", shareGoodsInfo.getShareTitle());
                imgsIntent.putExtra("merchantCode", shareGoodsInfo.getMerchantCode());
                context.startActivity(imgsIntent);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Passes every request log to ResponseHandler with this sheet's context.
     */
    @Override
    public void logRequest(String what, String url, Map requestParams, Response response) {
        ResponseHandler.handle(what, url, requestParams, response, context);
    }

    /**
     * what 0 parses a ResultDto of PageUrlInfo through a Gson TypeToken and stores both base URLs.
     * what 1 parses a paginated list of config DTOs. Other codes are ignored.
     */
    @Override
    public void onSuccess(int what, Response response) {
        switch (what) {
            case 0:
                ResultDto<PageUrlInfo> url = (ResultDto<PageUrlInfo>) JsonUtil.getInstance().fromJsonByType(response.get().toString(),
                        new TypeToken<ResultDto<PageUrlInfo>>() {
                        }.getType());
                jsInterface.setItem("wechatBuyerUrl", url.getResultObject().getWechatUrl());
                jsInterface.setItem("distributionBuyerUrl", url.getResultObject().getDtUrl());
                // Checks the base for the current type first (wechatBuyerUrl for type 0,
                // distributionBuyerUrl otherwise), because buildShareUrl with an empty base would
                // only send another request.
                if (!StringUtils.isEmpty(jsInterface.getItem(shareType == 0 ? "wechatBuyerUrl" : "distributionBuyerUrl"))) {
                    buildShareUrl();
                }
                break;
            case 1:
                ResultDto<PaginationResult<QywxShareConfigDto>> resultDto = (ResultDto<PaginationResult<QywxShareConfigDto>>) JsonUtil.getInstance().fromJsonByType(
                        response.get().toString(),
                        new TypeToken<ResultDto<PaginationResult<QywxShareConfigDto>>>() {
                        }.getType());
                // An empty or missing list leaves any earlier config in place; otherwise the first
                // entry's atom is used.
                if (resultDto.getResultObject() != null && resultDto.getResultObject().getResults() != null && resultDto.getResultObject()
                        .getResults().size() > 0) {
                    this.qywxConfig = resultDto.getResultObject().getResults().get(0).getAtom();
                    setupShareSdk();
                }
        }

    }

    /**
     * Turns a failed reply into user feedback. A null or empty response shows a network toast;
     * otherwise the body is parsed as a ResultDto and its resultCode picks the action.
     * loginfailure and kickout start re-login or the kickout dialog unless LoginActivity is
     * already on top, and both cast context to Activity. "00017" shows a generic service toast,
     * and any other code shows the exception message. Any exception while parsing or acting shows
     * a data-format toast.
     */
    @Override
    public void onResponseCode(int what, Response response) {
        if (response == null || StringUtils.isEmpty(response.toString())) {
            ToastUtils2.showCenterToast(context, "网络不给力!请检查网络...");
            return;
        }
        String resultCode;
        String resultDesc;
        try {
            ResultDto resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
            resultCode = resultDto.getResultCode();
            resultDesc = resultDto.getExceptionMessage();
            if ("loginfailure".equals(resultCode)) {
                if (!ActivityUtil.isTopActivity(context, LoginActivity.class.getName()))
                    DJApplication.instance.reLogin((Activity) context);
            } else if ("kickout".equals(resultCode)) {
                if (!ActivityUtil.isTopActivity(context, LoginActivity.class.getName()))
                    DJApplication.instance.showKickoutDialog((Activity) context, resultDesc);
            } else if ("00017".equals(resultCode)) {
                ToastUtils2.showCenterToast(context, "服务异常!");
            } else {
                ToastUtils2.showCenterToast(context, resultDesc);
            }
        } catch (Exception e) {
            ToastUtils2.showCenterToast(context, "数据格式出错，请联系示例科技进行反馈");
        }
    }
}
