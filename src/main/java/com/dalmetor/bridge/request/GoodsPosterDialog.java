/*
 * Builds a goods poster image that the user can save to the gallery or share to WeChat or
 * enterprise WeChat. setupPoster stores the goods fields and starts two requests: activity pricing
 * (type 2) and enterprise-WeChat share config (type 3). The activity reply, whether it succeeds or
 * fails, leads to loadPosterData, which gets either a mini-program code (mode 1) or a QR code
 * built from a stored buyer URL. That QR bitmap and the goods image are drawn on a canvas scaled
 * from a 375x585 design, saved under Pictures and shown. The callbacks share fields such as
 * seckill, activityRule and posterPath, and setupPoster must run only after onCreate has bound
 * posterImage.
 */
package com.dalmetor.bridge.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wework.Wework;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.BarcodeUtils;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.entity.PageUrlInfo;
import com.dalmetor.comm.entity.QywxShareConfig;
import com.dalmetor.comm.entity.QywxShareConfigDto;
import com.dalmetor.lib.util.BitmapUtil;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.commodity.entity.ActivityPriceInfo;
import com.dalmetor.smart.commodity.entity.GoodsActivityPriceInfo;
import com.dalmetor.smart.commodity.entity.MiniappQrcodeAtom;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsPosterDialog extends Dialog implements RequestCallback {
    private ImageView posterImage;
    private TextView saveButton;
    private TextView shareWechatButton;
    private TextView shareQywxButton;
    private View posterContentView;
    private Activity activity;
    /**
     * 1 routes loadPosterData to the mini-program code request; any other value builds a web QR
     * code locally.
     */
    private int mode;
    /**
     * Empty means the goods has no activity, which switches the price block and footer layout in
     * drawPosterBitmap; otherwise it is drawn as the activity price.
     */
    private String activityRule = "";
    private String title;
    /**
     * Drawn struck through after the activity price, and used as the divisor of the discount
     * figure.
     */
    private String suggestPrice = "";
    private String price;
    private String code;
    private String goodsId;
    /**
     * Filled from the activity's begin date when its status is 1, otherwise from its end date.
     */
    private String activityTime;
    private String activityId;
    private String imageUrl;
    /**
     * Every Glide target created in composePoster or loadMiniappCode is added here, so the dialog
     * holds a reference to it while its image loads.
     */
    private List<com.bumptech.glide.request.target.SimpleTarget> pendingTargets = new ArrayList<>();
    /**
     * Path of the last poster written to disk; null until one is drawn, and both the save and
     * share actions refuse to run without it.
     */
    private String posterPath;
    private boolean seckill = false;
    /**
     * First enterprise-WeChat config from the type 3 reply; while null, the enterprise-WeChat
     * share button only shows a toast.
     */
    private QywxShareConfig shareConfig;

    /**
     * The given activity serves as the context for resources, toasts, requests and broadcasts
     * throughout the dialog.
     */
    public GoodsPosterDialog(Activity context) {
        super(context, R.style.dialog);
        activity = context;
        Window window = GoodsPosterDialog.this.getWindow();
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }


    /**
     * Joins the stored wechatBuyerUrl with a page path picked by seckill, then appends query
     * parameters. Seckill pages get activityId and guideStoreId, other pages get storageId, and
     * all get guideId, brandId and brandSpuId. The result is encoded as a 400 px QR bitmap and
     * passed to composePoster; on a WriterException only a stack trace is printed and no poster
     * appears.
     */
    private void requestQrCode(LocalStorage ls) {
        // 拼接微信端商品页url，生成二维码
        String postAdress;
        if (seckill) {
            postAdress = "/modules/wechat/marketing/seckill-activity/index.html";
        } else {
            postAdress = "/page/goods-center/basic-detailofgoods.html";
        }
        String urlStr = ls.getItem("wechatBuyerUrl") + postAdress;
        Map<String, Object> paramMap = new HashMap<>();
        if (seckill) {
            paramMap.put("activityId", activityId);
            paramMap.put("guideStoreId", ls.getItem("storageId"));
        } else {
            paramMap.put("storageId", ls.getItem("storageId"));
        }
        paramMap.put("guideId", ls.getItem("staffId"));
        paramMap.put("brandId", ls.getItem("brandId"));
        paramMap.put("brandSpuId", goodsId);
        urlStr = StringUtils.appendParams(urlStr, paramMap);
        Log.e("", urlStr);
        try {
            Bitmap qrcode = BarcodeUtils.createQrCode(urlStr, 400);
            composePoster(qrcode, imageUrl);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 sends the parameter map as JSON to the mini-program code query with type 0, which
     * onSuccess case 0 handles. Any other mode needs wechatBuyerUrl: if it is not stored yet, the
     * page URLs are fetched first (type 1) and that reply calls requestQrCode.
     */
    private void loadPosterData() {
        LocalStorage ls = new LocalStorage(activity);
        if (mode == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("staffId", ls.getItem("staffId"));
            map.put("isSeckill", seckill + "");
            if (seckill) {
                map.put("activityId", activityId);
                map.put("guideStoreId", ls.getItem("storageId"));
            } else {
                map.put("", goodsId);
                map.put("storageId", ls.getItem("storageId"));
            }
            String jsonValue = JsonUtil.getInstance().toJson(map);
            CommodityRequests.queryMiniappQrcode(activity, "staffspu", jsonValue, true, 0, GoodsPosterDialog.this);
        } else {
            //request qr code
            if (StringUtils.isEmpty(ls.getItem("wechatBuyerUrl"))) {
                requestMiniappQrcode();
            } else {
                requestQrCode(ls);
            }
        }
    }

    /**
     * 保存后扫描图片，通知相册更新
     */
    private void scanMediaFile(String path) {
        // The poster file was already written by drawPosterBitmap, so saving only means
        // broadcasting a media scan that makes the gallery index it.
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        activity.sendBroadcast(intent);
    }

    private void requestGoodsActivity() {
        // The single goods id is sent as a one-element JSON array, and type 2 routes the reply to
        // the activity-pricing branches.
        String goodsIds = JsonUtil.getInstance().toJson(new String[]{goodsId});
        CommodityRequests.querySpuActivity(activity, goodsIds, 2, this);
    }

    private void requestQywxConfig() {
        // The reply arrives as type 3 and may come before or after the poster is drawn; only the
        // enterprise-WeChat button depends on it.
        ApiRequests.queryQywxSelfInfoList(activity, 3, this, true);
    }

    private void requestMiniappQrcode() {
        // Fetches the buyer page URLs with type 1. onSuccess stores them and then builds the QR
        // code locally.
        ApiRequests.queryBuyerPageUrl(activity, 1, this, true);
    }

    private void composePoster(final Bitmap qrcode, final String imageUrl) {
        // Without an image URL, the bundled default image is drawn at once, and its fixed name
        // becomes the source of the file name. With a URL, Glide loads the image asynchronously. A
        // failed load shows a toast and leaves posterPath unchanged.
        if (StringUtils.isEmpty(imageUrl)) {
            Bitmap goodsBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.default_goods);
            String loaclPath = drawPosterBitmap(goodsBitmap, qrcode, "default_goods.png");
            showPoster(loaclPath);
        } else {
            com.bumptech.glide.request.target.SimpleTarget target = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ToastUtils2.showCenterToast(activity, "主图下载失败，海报无法生成");
                }

                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                    String localPath = drawPosterBitmap(bitmap, qrcode, imageUrl);
                    showPoster(localPath);
                }
            };
            pendingTargets.add(target);
            ImageLoader.loadUrlIntoTarget(activity, imageUrl, target);
        }
    }

    private void loadMiniappCode(final String qrCodeUrl) {
        // Two asynchronous loads are chained: the downloaded mini-program code becomes the qrcode
        // argument of composePoster, which then loads the goods image.
        if (StringUtils.isEmpty(qrCodeUrl)) {
            ToastUtils2.showCenterToast(activity, "小程序获取失败，海报无法生成");
        } else {
            com.bumptech.glide.request.target.SimpleTarget target = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ToastUtils2.showCenterToast(activity, "小程序码下载失败，海报无法生成");
                }

                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                    composePoster(bitmap, imageUrl);
                }
            };
            pendingTargets.add(target);
            ImageLoader.loadUrlIntoTarget(activity, qrCodeUrl, target);
        }
    }

    private void setFullScreen() {
        // Stretches the dialog window to match its parent in both directions; the content view
        // fills it and dismisses the dialog on tap.
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    private void configureWeworkShare() {
        // Registers the fetched corp id, secret, agent id and schema with ShareSDK as the Wework
        // platform's developer info, so later Wework shares use them; it does nothing until the
        // type 3 reply has set shareConfig.
        if (shareConfig == null)
            return;

        HashMap hashMap = new HashMap();
        hashMap.put("", "60");
        hashMap.put("SortId", "60");
        hashMap.put("AppKey", shareConfig.getCorpId());
        hashMap.put("AppSecret", shareConfig.getSelfSecret());
        hashMap.put("AgentId", shareConfig.getAgentId());
        hashMap.put("Schema", shareConfig.getSchemaStr());
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wework.NAME, hashMap);
    }

    /**
     * Every position is given in units of a 375-wide design and multiplied by scale. Example: a
     * 1080 px wide screen gives scale 2.88 and a 1080 x 1684 canvas, since 585 * 2.88 = 1684.8 is
     * truncated. The bitmap is saved under Pictures, and its path is returned, or null after a
     * toast if saving fails.
     */
    private String drawPosterBitmap(Bitmap bitmap, Bitmap qrCode, String newImageUrl) {
        int pageWidth = DensityUtils.getScreenWidth(activity);
        int pageHeight = DensityUtils.getScreenHeight(activity);
        float scale = pageWidth / 375f;

        Bitmap goodsBitmap = null;
        //画布大小
        int target_width = pageWidth;
        int target_height = (int) (scale * 585);

        goodsBitmap = Bitmap.createBitmap(target_width, target_height, bitmap.getConfig());
        Canvas canvas = new Canvas(goodsBitmap);
        canvas.drawColor(activity.getResources().getColor(R.color.white));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.dp2px(activity, 14));//画笔字体大小
        paint.setTextAlign(Paint.Align.CENTER);//设置字体居中


        /**********商品描述**********/
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(activity.getResources().getColor(R.color.titleClr));
        textPaint.setTextSize(DensityUtils.dp2px(activity, 14));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);//文字居中
        // The title wraps within 365 design units. The origin is moved to the page centre, and the
        // paint's CENTER alignment places each wrapped line around that x.
        StaticLayout staticLayout = new StaticLayout(title, textPaint, (int) (365 * scale), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
        // save and restore keep the translate from shifting the drawing that follows.
        canvas.save();
        canvas.translate(pageWidth / 2, 28 * scale);
        staticLayout.draw(canvas);
        canvas.restore();


        int padding = 10;
        float qrSize = 110 * scale;

        // Scales the goods image so its longer side equals the page width. Example: an 800x600
        // image on a 1080 px screen gets factor 1.35 and becomes 1080x810.
        float scaleWidth = (float) pageWidth / (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight());
        float scaleHeight = scaleWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Rect src = new Rect(0, 0, resizeBitmap.getWidth(), resizeBitmap.getHeight());
        RectF dst = new RectF(0, 71 * scale, target_width, 71 * scale + target_width);

        // Whichever side is shorter is centred inside the square area that starts 71 units down.
        // For the 1080x810 example the vertical offset is (1080 - 810) / 2 = 135 px; a square
        // image gets offset 0.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            float presetsize = (target_width - resizeBitmap.getHeight()) / 2f;
            dst = new RectF(0, 71 * scale + presetsize, target_width, 71 * scale + presetsize + resizeBitmap.getHeight());
        } else {
            float presetsize = (target_width - resizeBitmap.getWidth()) / 2f;
            dst = new RectF(0 + presetsize, 71 * scale, presetsize + resizeBitmap.getWidth(), 71 * scale + target_width);
        }
        //花商品图
        canvas.drawBitmap(resizeBitmap, src, dst, null);


        //画二维码
        Rect qrSrc = new Rect(0, 0, qrCode.getWidth(), qrCode.getHeight());
        // The QR code fills a 110-unit square placed 10 units from the left edge and 456 units
        // from the top, under the goods image area.
        RectF qrDst = new RectF(padding * scale, 456 * scale, (padding * scale + qrSize), 456 * scale + qrSize);
        canvas.drawBitmap(qrCode, qrSrc, qrDst, null);


        paint.setColor(activity.getResources().getColor(R.color.themeClr));
        paint.setTextSize(DensityUtils.dp2px(activity, 14));//画笔字体大小
        paint.setTextAlign(Paint.Align.LEFT);//设置字体居左
        // Without an activity, the bold 20dp price starts 2 units after the measured width of the
        // preceding label at x = 130.
        if (StringUtils.isEmpty(activityRule)) {//  没有活动
            canvas.drawText("", 130 * scale, 487 * scale, paint);
            float priceWidth = paint.measureText("");
            paint.setTextSize(DensityUtils.dp2px(activity, 20));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(price, 130 * scale + priceWidth + 2 * scale, 487 * scale, paint);
        } else {
            // With an activity, the bold activity price sits at 200 units, and a rounded badge
            // spans 130 to 185 units to its left. The badge uses the same paint, so it takes the
            // theme colour that was set above.
            canvas.drawText("", 190 * scale, 487 * scale, paint);

            paint.setTextSize(DensityUtils.dp2px(activity, 20));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(activityRule, 200 * scale, 487 * scale, paint);

            // 活动标识
            canvas.drawRoundRect(130 * scale, 470 * scale, 185 * scale, 489 * scale, padding * scale, padding * scale, paint);


            // The width is measured while the bold 20dp settings are still active, so the
            // struck-through suggested price starts 5 units after where the activity price really
            // ends.
            float priceWidth = paint.measureText(activityRule);
            paint.setStrikeThruText(true);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setColor(activity.getResources().getColor(R.color.pointClr));
            paint.setTextSize(DensityUtils.dp2px(activity, 12));
            String sTT = "" + suggestPrice;

            canvas.drawText(sTT, 200 * scale + priceWidth + 5 * scale, 487 * scale, paint);

            float suggestWidth = paint.measureText(sTT);
            // The discount is activityRule / suggestPrice * 10, formatted to one decimal. Example:
            // 79 / 99 * 10 gives about 7.98 before formatting. Both strings must parse as floats
            // here, and seckill posters never show this figure.
            if (!seckill && !StringUtils.isEmpty(suggestPrice)) {
                paint.setStrikeThruText(false);
                String sZK = StringUtils.formatDecimal("" + Float.valueOf(activityRule).floatValue() / Float.valueOf(suggestPrice).floatValue() * 10, 1) + "";

                canvas.drawText(sZK, 200 * scale + priceWidth + suggestWidth + padding * scale, 487 * scale, paint);
            }
            // Needed because the discount branch is skipped for seckill goods or an empty
            // suggested price, and later text must not be struck through.
            paint.setStrikeThruText(false);

            // White text placed at 139.5 / 484 units so that it falls inside the badge drawn
            // above.
            paint.setColor(activity.getResources().getColor(R.color.white));
            paint.setTextSize(DensityUtils.dp2px(activity, 12.5f));
            canvas.drawText(seckill ? "" : "", 139.5f * scale, 484 * scale, paint);
        }

        // Footer text is small and in the point colour. With an activity, the time line takes y =
        // 505 and the code moves down to 530.
        paint.setColor(activity.getResources().getColor(R.color.pointClr));
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(DensityUtils.dp2px(activity, 12));


        if (StringUtils.isEmpty(activityRule)) {//  没有活动
            canvas.drawText("" + code, 130 * scale, 505 * scale, paint);
        } else {
            canvas.drawText(activityTime, 130 * scale, 505 * scale, paint);
            canvas.drawText("" + code, 130 * scale, 530 * scale, paint);
        }


        canvas.drawText("", 130 * scale, 548 * scale, paint);

        File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file name is goodsId followed by the last path segment of the image URL. Example:
        // goodsId "12" and ".../img/b.jpg" give "12b.jpg". Regenerating the poster for the same
        // goods and image therefore reuses the same path.
        String fileUrl = newImageUrl.substring(newImageUrl.lastIndexOf("/") + 1);

        String path = new File(outputDir, goodsId + fileUrl).getAbsolutePath();
        if (BitmapUtil.saveBitmap(goodsBitmap, path)) {
            return path;
        } else {
            ToastUtils2.showCenterToast(activity, "海报合成失败");
            return null;
        }
    }

    private void showPoster(String localPath) {
        // A null path from a failed save stops here, so posterPath keeps its previous value.
        if (StringUtils.isEmpty(localPath))
            return;
        // posterPath is recorded before the existence check, so save and share work with this path
        // even if the file cannot be found for display.
        this.posterPath = localPath;
        File posterFile = new File(localPath);
        if (posterFile.exists()) {
            ImageLoader.loadFile(activity, posterFile, posterImage);
        }
    }

    @Override
    public void logRequest(String url, String paramValue, Map headersMap, Response response) {
        // Request logging is delegated to the shared response handler, with the activity as
        // context.
        ResponseHandler.logResponse(url, paramValue, headersMap, response, activity);
    }

    @Override
    public void onResponseCode(int type, Response response) {
        // Handles a request that did not succeed: parses the body as a ResultDto and reacts to the
        // result code. A login failure or kickout starts re-login or the kickout dialog only when
        // the login screen is not already running. Other codes show a toast, and unparseable
        // bodies show the data-format toast.
        if (response == null || StringUtils.isEmpty(response.toString())) {
            ToastUtils2.showCenterToast(activity, "");
            return;
        }

        ResultDto<Object> dto = null;
        try {
            dto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
            String resultCode = dto.getResultCode();
            String exceptionMessage = dto.getExceptionMessage();
            if ("loginfailure".equals(resultCode)) {
                if (!ActivityUtil.isActivityRunning(activity, LoginActivity.class.getName())) {
                    DJApplication.instance.reLogin(activity);
                }
            } else if ("kickout".equals(resultCode)) {
                if (!ActivityUtil.isActivityRunning(activity, LoginActivity.class.getName())) {
                    DJApplication.instance.showKickoutDialog(activity, exceptionMessage);
                }
            } else if ("00010".equals(resultCode)) {
                ToastUtils2.showCenterToast(activity, "会员码已失效，请会员刷新重新获取");
            } else if ("00017".equals(resultCode)) {
                ToastUtils2.showCenterToast(activity, "");
            } else {
                ToastUtils2.showCenterToast(activity, exceptionMessage);
            }
        } catch (Exception e) {
            ToastUtils2.showCenterToast(activity, "数据格式出错，请联系示例科技进行反馈");
        }

        //容错
        if (0 == type) {
            ToastUtils2.showCenterToast(activity, "小程序获取异常，海报无法生成");
        } else if (2 == type) {
            activityRule = null;//容错
            loadPosterData();
        }
    }

    @Override
    public void onSuccess(int type, Response response) {
        // The type values match those passed by the request methods: 0 is the mini-program code, 1
        // the buyer page URLs, 2 the activity pricing and 3 the enterprise-WeChat config.
        switch (type) {
            case 0:
                Type qrcodeType = new com.google.gson.reflect.TypeToken<ResultDto<MiniappQrcodeAtom>>() {
                }.getType();
                ResultDto<MiniappQrcodeAtom> qrcodeResult = (ResultDto<MiniappQrcodeAtom>) JsonUtil.getInstance().fromJsonByType(response.get().toString(), qrcodeType);
                MiniappQrcodeAtom rsminiappQrcodeAtom = qrcodeResult.getResultObject();
                // A missing result object ends poster building with a toast instead of trying to
                // load an image.
                if (rsminiappQrcodeAtom != null) {
                    String url = rsminiappQrcodeAtom.getRefUrl();
                    loadMiniappCode(url);
                } else {
                    ToastUtils2.showCenterToast(activity, "未获取到小程序，海报无法生成");
                }
                break;
            case 1:
                Type pageUrlType = new com.google.gson.reflect.TypeToken<ResultDto<PageUrlInfo>>() {
                }.getType();
                ResultDto<PageUrlInfo> pageUrlResult = (ResultDto<PageUrlInfo>) JsonUtil.getInstance().fromJsonByType(response.get().toString(), pageUrlType);
                LocalStorage ls = new LocalStorage(activity);
                // Storing both URLs means later posters skip the type 1 request, because
                // loadPosterData checks wechatBuyerUrl first.
                ls.setItem("wechatBuyerUrl", pageUrlResult.getResultObject().getWechatUrl());
                ls.setItem("distributionBuyerUrl", pageUrlResult.getResultObject().getDtUrl());
                requestQrCode(ls);
                break;
            case 2:
                Type mType = new com.google.gson.reflect.TypeToken<ResultDto<List<GoodsActivityPriceInfo>>>() {
                }.getType();
                //转化为列表
                ResultDto<List<GoodsActivityPriceInfo>> rm = (ResultDto<List<GoodsActivityPriceInfo>>) JsonUtil.getInstance().fromJsonByType(response.get().toString(), mType);

                List<GoodsActivityPriceInfo> gaps = rm.getResultObject();
                if (gaps != null && gaps.size() > 0) {
                    // Only the first entry is read, since requestGoodsActivity sends a single
                    // goods id.
                    GoodsActivityPriceInfo gap = gaps.get(0);

                    ActivityPriceInfo api = gap.getActivity();
                    if (api != null) {
                        // A missing suggested price becomes an empty string, which later skips the
                        // discount figure.
                        suggestPrice = gap.getSuggestPrice() != null ? gap.getSuggestPrice() : "";
                        activityRule = api.getActivityRuleContent() + "";
                        activityId = api.getActivityId();

                        // Status 1 shows the activity's begin date; every other status shows its
                        // end date.
                        if (1 == api.getActivityStatus()) {
                            activityTime = api.getBeginDate() + "";
                        } else {
                            activityTime = api.getEndDate() + "";
                        }
                        // Activity type 11 sets seckill, which switches the QR page path, the
                        // query parameters and the discount display.
                        seckill = api.getType() == 11 ? true : false;
                    } else {
                        activityRule = "";
                    }
                } else {
                    activityRule = "";
                }
                // Runs only after the activity fields are set, because the QR URL and the
                // mini-program parameters read seckill and activityId.
                loadPosterData();
                break;
            case 3:
                Type shareConfigType = new com.google.gson.reflect.TypeToken<ResultDto<PaginationResult<QywxShareConfigDto>>>() {
                }.getType();
                //转化为对象
                ResultDto<PaginationResult<QywxShareConfigDto>> shareConfigResult = (ResultDto<PaginationResult<QywxShareConfigDto>>) JsonUtil.getInstance().fromJsonByType(response.get().toString(), shareConfigType);
                // The page must hold at least one result; its first atom becomes shareConfig and
                // is registered with ShareSDK right away.
                if (shareConfigResult.getResultObject() != null && shareConfigResult.getResultObject().getResults() != null
                        && shareConfigResult.getResultObject().getResults().size() > 0) {
                    shareConfig = shareConfigResult.getResultObject().getResults().get(0).getAtom();
                    configureWeworkShare();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_poster);
        setFullScreen();

        posterContentView = (View) findViewById(R.id.posterDialog_contentView);
        saveButton = (TextView) findViewById(R.id.posterDialog_save);
        shareWechatButton = (TextView) findViewById(R.id.posterDialog_shareWechate);
        shareQywxButton = (TextView) findViewById(R.id.posterDialog_shareQywx);
        posterImage = (ImageView) findViewById(R.id.posterDialog_img);

        // The preview gets the screen width minus 80dp, and its height follows the 375:585 canvas
        // ratio. Example: a 1080 px screen at density 3 gives width 840 and height 840 * 585 / 375
        // = 1310 in integer arithmetic.
        int paddingSum = DensityUtils.dp2px(activity, 80);
        ViewGroup.LayoutParams params = posterImage.getLayoutParams();//获取控件的布局
        params.width = DensityUtils.getScreenWidth(activity) - paddingSum;
        params.height = params.width * 585 / 375;
        posterImage.setLayoutParams(params);

        posterContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Outside touches cannot cancel the dialog; tapping the content view is what dismisses it.
        this.setCanceledOnTouchOutside(false);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a poster that has already been drawn to disk; before that, a toast
                // is shown.
                if (StringUtils.isEmpty(posterPath)) {
                    ToastUtils2.showCenterToast(activity, "");
                    return;
                }
                scanMediaFile(posterPath);
                ToastUtils2.showCenterToast(activity, "图片已保存到相册");
            }
        });
        shareWechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(activity, Wechat.NAME, true);
            }
        });
        shareQywxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enterprise-WeChat sharing waits for the type 3 config, because the platform info
                // is registered only in configureWeworkShare.
                if (shareConfig == null) {
                    ToastUtils2.showCenterToast(activity, "");
                    return;
                }
                shareToPlatform(activity, Wework.NAME, false);
            }
        });
    }

    /**
     * Call only after onCreate, because posterImage is cleared here. Clearing posterPath, seckill
     * and activityId keeps a previous goods' poster and activity from leaking into this one. The
     * two requests then run independently, and the poster is built from the activity reply.
     */
    public void setupPoster(int mode, String goodsId, String imageUrl, String title, String price, String code) {
        this.mode = mode;
        this.goodsId = goodsId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.price = price;
        this.code = code;
        posterPath = null;
        seckill = false;
        activityId = null;
        posterImage.setImageDrawable(null);
        requestGoodsActivity();
        requestQywxConfig();
    }

    /**
     * WeChat shares show the share dialog, while enterprise-WeChat shares run silently. The share
     * needs a drawn poster: with no posterPath the method returns after a toast, before anything
     * is shown. Cancel and error show toasts, and completion does nothing.
     */
    public void shareToPlatform(final Context context, String platform, boolean showDialog) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showDialog);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();
        if (StringUtils.isEmpty(posterPath)) {
            ToastUtils2.showCenterToast(context, "");
            return;
        }
        oks.setImagePath(posterPath);
        // 分享回调结果
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform plat, int step) {
                ToastUtils2.showCenterToast(context, "");
            }

            @Override
            public void onError(Platform plat, int step, Throwable t) {
                ToastUtils2.showCenterToast(context, "");
            }

            @Override
            public void onComplete(Platform plat, int step, HashMap<String, Object> res) {
            }
        });

        // Adds a custom logo button to the share panel; its click handler is empty.
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.mipmap.dian),
                "ShareSDK",
                new View.OnClickListener() {
                    public void onClick(View v) {

                    }
                });

        oks.show(context);

    }
}
