/*
 * Full-screen dialog that builds a poster for one live room and lets the user add it to the
 * gallery. show(LiveDto) stores the room and requests a mini-program code with request code 0.
 * onSuccess3 hands the code's URL to downloadQrcode, which then fetches the cover through
 * downloadCoverAndCompose. composePoster draws both images with the room details into a file under
 * the public Pictures folder, and showPoster displays that file. Download callbacks compare the
 * room they started for with the current live field, so results from an earlier show() are
 * dropped; saving only tells the media scanner about the file already written.
 */
package com.dalmetor.live.poster;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.dalmetor.R;
import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.BitmapFileHelper;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.lib.util.BitmapUtil;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.commodity.entity.MiniappQrcodeAtom;
import com.dalmetor.smart.live.entity.LiveDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePosterDialog extends Dialog implements RequestCallback {
   private View contentView;
   private TextView saveButton;
   private ImageView posterImage;
   private TextView shareWechatButton;
   private TextView shareQywxButton;
   private Activity activity;
   /**
    * Absolute path of the last composed poster; null from show() until a poster file is written,
    * and checked by the save button.
    */
   private String posterPath;
   /**
    * Room the current poster is for; download callbacks compare against it by reference.
    */
   private LiveDto live;
   /**
    * Keeps a reference to each Glide target this dialog starts.
    */
   private List<SimpleTarget> pendingTargets = new ArrayList<>();

   public LivePosterDialog(Activity context) {
      super(context, R.style.dialog);
      activity = context;
      Window window = getWindow();
      window.setWindowAnimations(R.style.dialogWindowAnim);
   }

   private void requestQrcode(){
      LocalStorage storage = new LocalStorage(activity);
      Map<String,Object> params = new HashMap<>();
      params.put("staffId",storage.getItem("staffId"));
      params.put("storageId",storage.getItem("storageId"));
      params.put("roomId",live.getAtom().getRoomId());
      // Sends staffId and storageId from local storage plus the room id as JSON under the
      // stafflive scene; the answer arrives as request code 0 in onSuccess3 or onResponseCode.
      CommodityRequests.queryMiniappQrcode(activity, "stafflive", JsonUtil.getInstance().toJson(params),true,0,this);
   }

   private void scanMediaFile(String posterPath) {
      File file = new File(posterPath);
      // The poster file is already on disk; this broadcast asks the media scanner to index it so
      // it appears in the gallery.
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      Uri uri = Uri.fromFile(file);
      intent.setData(uri);
      activity.sendBroadcast(intent);
   }

   private void downloadCoverAndCompose(final Bitmap qrcode,final String url){
      // With no cover URL, the bundled default image is used at once and the file name comes from
      // default_goods.png; otherwise the cover is downloaded first.
      if (StringUtils.isEmpty(url)) {
         //使用默认图片
         String defaultPath = composePoster(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.default_goods), qrcode, "default_goods.png");
         showPoster(defaultPath);
      } else {
         final LiveDto requestLive = live;
         SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
               super.onLoadFailed(e, errorDrawable);
               ToastUtils2.showCenterToast(activity, "主图下载失败，海报无法生成");
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
               // Drops the cover if show() was called for another room during the download.
               if (requestLive != live) {
                  return;
               }
               String bitmapPath = composePoster(resource,qrcode,url);
               showPoster(bitmapPath);
            }
         };
         pendingTargets.add(target);
         ImageLoader.loadUrlIntoTarget(activity, url, target);
      }
   }

   private void downloadQrcode(String url){
      // An empty code URL stops the chain with a toast, and no poster is built.
      if (StringUtils.isEmpty(url)){
         ToastUtils2.showCenterToast(activity, "小程序获取失败，海报无法生成");
         return;
      }
      final LiveDto requestLive = live;
      SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
         @Override
         public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            ToastUtils2.showCenterToast(activity, "小程序码下载失败，海报无法生成");
         }

         @Override
         public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            if (requestLive != live) {
               return;
            }
            // The cover is fetched only after the code arrives, so composePoster always receives
            // both bitmaps.
            downloadCoverAndCompose(resource,live.getAtom().getCoverImg());
         }
      };
      pendingTargets.add(target);
      ImageLoader.loadUrlIntoTarget(activity, url, target);
   }

   //设置全屏
   private void setFullScreenWindow() {
      Window window = getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
      attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(attributes);
   }

   /**
    * Draws the poster onto a new white bitmap, writes it to the public Pictures folder and returns
    * the file path. If writing fails, it shows a toast and returns null.
    */
   private String composePoster(Bitmap bitmap_main,Bitmap qrCode,String imgUrl) {
      int screenWidth = DensityUtils.getScreenWidth(activity);
      DensityUtils.getScreenHeight(activity);
      //以375.0F这个值为标准
      float mul = screenWidth / 375.0F;
      // Every position is given on a layout 375 units wide and multiplied by mul = screenWidth /
      // 375. A 1080 px screen, for example, gives mul 2.88 and a 1080 x 1684 canvas (585 x 2.88 =
      // 1684.8, cut to an int). Text sizes are set in dp and are not scaled by mul.
      Bitmap bgBitmap = Bitmap.createBitmap(screenWidth, (int) (mul * 585), bitmap_main.getConfig());
      Canvas canvas = new Canvas(bgBitmap);
      canvas.drawColor(activity.getResources().getColor(R.color.white));
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setTextSize(DensityUtils.dpToPx(activity, 14));
      paint.setTextAlign(Paint.Align.LEFT);
      float leftMargin = 10 * mul;  //与左边的基准距离
      //标题
      paint.setColor(activity.getResources().getColor(R.color.titleClr));
      //绘制直播时间
      paint.setTextSize(DensityUtils.dpToPx(activity, 22));
      String startMD = StringUtils.formatDate(live.getAtom().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM/dd");
      String startHM = StringUtils.formatDate(live.getAtom().getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
      // The date width places the small accent bar 6 to 9 units after the date and the time 15
      // units after it, all on the 32-unit baseline.
      float textWidth = paint.measureText(startMD);
      paint.setTypeface(Typeface.DEFAULT_BOLD);
      canvas.drawText(startMD, leftMargin, 32 * mul, paint);
      paint.setColor(activity.getResources().getColor(R.color.themeClr_light));
      canvas.drawRect(leftMargin + textWidth + 6 * mul, 20 * mul, leftMargin + textWidth + 9 * mul, 32 * mul, paint);
      paint.setTextSize(DensityUtils.dpToPx(activity, 16));
      paint.setColor(activity.getResources().getColor(R.color.titleClr));
      canvas.drawText(startHM, leftMargin + textWidth + 15 * mul, 32 * mul, paint);
      //绘制直播状态
      paint.setTextAlign(Paint.Align.RIGHT);
      paint.setTypeface(Typeface.DEFAULT);
      paint.setColor(activity.getResources().getColor(R.color.pointClr));
      String liveStatus = live.getLiveSatusDesc();
      // The not-started status text is swapped for a preview label, then drawn right-aligned at
      // the right margin.
      if ("未开始".equals(liveStatus)) {
         liveStatus = "直播预告";
      }
      canvas.drawText(liveStatus, screenWidth - leftMargin, 32 * mul, paint);

      float qrWidth = 110 * mul;
      float topY = 48 * mul;
      //绘制直播主图
      Matrix matrix = new Matrix();
      // Scales the cover so its shorter side equals screenWidth, then draws the top-left square of
      // that size into the area below the header. An 800 x 600 cover on a 1080 px screen, for
      // example, scales by 1.8 to 1440 x 1080, and its left 1080 x 1080 part is used.
      float scale = (float) screenWidth / (bitmap_main.getWidth() < bitmap_main.getHeight() ? bitmap_main.getWidth() : bitmap_main.getHeight());
      matrix.postScale(scale, scale);
      bitmap_main = Bitmap.createBitmap(bitmap_main, 0, 0, bitmap_main.getWidth(), bitmap_main.getHeight(), matrix, true);
      int value = bitmap_main.getWidth() > bitmap_main.getHeight() ? bitmap_main.getHeight() : bitmap_main.getWidth();
      Rect rect = new Rect(0, 0, value, value);
      RectF rectF = new RectF(0, topY, screenWidth, topY + screenWidth);   //0,48,375,423
      canvas.drawBitmap(bitmap_main, rect, rectF, null);

      //绘制小程序码
      float nameRight = screenWidth - leftMargin - qrWidth;
      // nameRight is the left edge of the code, a square 110 units wide aligned to the right
      // margin with its top at 433 units.
      Rect qrRect = new Rect(0, 0, qrCode.getWidth(), qrCode.getHeight());
      RectF qrRectF = new RectF(screenWidth - leftMargin - qrWidth, 433 * mul, screenWidth - leftMargin, 433 * mul + qrWidth);
      canvas.drawBitmap(qrCode, qrRect, qrRectF, null);
      //直播标题
      paint.setColor(activity.getResources().getColor(R.color.titleClr));
      paint.setTextSize(DensityUtils.dpToPx(activity, 18));
      paint.setTextAlign(Paint.Align.LEFT);
      paint.setTypeface(Typeface.DEFAULT_BOLD);
      String showName = live.getAtom().getRoomName();
      textWidth = paint.measureText(showName);
      // A title wider than the space left of the code is cut to what breakText fits, less three
      // characters, plus an ellipsis. At mul 1 that space is 375 − 10 − 110 − 20 = 235 units.
      if (textWidth > nameRight - 2 * leftMargin) {
         int numOfChar = paint.breakText(showName, 0, showName.length(), true, nameRight - 2 * leftMargin, null);
         showName = showName.substring(0, numOfChar - 3) + "...";
      }
      canvas.drawText(showName, leftMargin, 464 * mul, paint);
      paint.setTypeface(Typeface.DEFAULT);
      paint.setTextSize(DensityUtils.dpToPx(activity, 12));
      //直播开始结束时间
      String saleTime = StringUtils.formatDate(live.getAtom().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm") + "-" + StringUtils.formatDate(live.getAtom().getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
      canvas.drawText(saleTime, leftMargin, 490 * mul, paint);
      //主播名称
      paint.setColor(activity.getResources().getColor(R.color.pointClr));
      canvas.drawText(live.getAtom().getAnchorName(), leftMargin, 515 * mul, paint);

      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(DensityUtils.dpToPx(activity, 10));
      paint.setColor(activity.getResources().getColor(R.color.hintClr));
      canvas.drawText("云铺提供技术支持", screenWidth / 2, 575 * mul, paint);

      File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
      // The file name is the room id followed by the last segment of the image URL, with .png
      // added when that segment isn't recognized as an image name. The same room and cover
      // therefore reuse one file.
      String target_img_name = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
      if (!BitmapFileHelper.isImageFile(target_img_name)) {
         target_img_name = target_img_name + ".png";
      }
      File target = new File(dir, live.getAtom().getRoomId() + target_img_name);
      String path = target.getAbsolutePath();
      boolean isSave = BitmapUtil.saveBitmap(bgBitmap, path);
      if (isSave) {
         return path;
      } else {
         ToastUtils2.showCenterToast(activity, "海报合成失败");
      }
      return null;
   }


   private void showPoster(String targetPath){
      // A null path from a failed composition changes nothing; the preview loads only when the
      // file exists.
      if (StringUtils.isEmpty(targetPath)) {
         return;
      }
      this.posterPath = targetPath;
      File targetFile = new File(targetPath);
      if (targetFile.exists()) {
         ImageLoader.loadFile(activity, targetFile, posterImage);
      }
   }

   @Override
   public void logRequest(String httpMethod, String page, Map parameter, Response response) {
      ResponseHandler.logRequest(httpMethod,page,parameter,response,activity);
   }

   @Override
   public void onResponseCode(int what, Response response) {
      // A missing or empty response shows the network toast and returns before the
      // request-specific toast below.
      if (response == null || StringUtils.isEmpty(response.toString())) {
         ToastUtils2.showCenterToast(activity, "网络不给力!请检查网络...");
         return;
      }
      try {
         ResultDto dto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
         String code = dto.getResultCode();
         String msg = dto.getExceptionMessage();
         // loginfailure and kickout open the re-login flow or the kickout dialog, unless
         // LoginActivity is already on top. Two fixed codes map to fixed toasts, and any other
         // code shows the server's exception message.
         if ("loginfailure".equals(code)) {
            if (!ActivityUtil.isActivityOnTop(activity, LoginActivity.class.getName())) {
               DJApplication.instance.reLogin(activity);
            }
         } else if ("kickout".equals(code)) {
            if (!ActivityUtil.isActivityOnTop(activity, LoginActivity.class.getName())) {
               DJApplication.instance.showKickoutDialog(activity, msg);
            }
         } else if ("00010".equals(code)) {
            ToastUtils2.showCenterToast(activity, "会员码已失效，请会员刷新重新获取");
         } else if ("00017".equals(code)) {
            ToastUtils2.showCenterToast(activity, "服务异常!");
         } else {
            ToastUtils2.showCenterToast(activity, msg);
         }
      } catch (Exception e) {
         // An unparsable body shows a data format toast instead.
         ToastUtils2.showCenterToast(activity, "数据格式出错，请联系云铺进行反馈");
      }
      // A failed code request (code 0) additionally shows a toast that the poster cannot be built.
      switch (what) {
         case 0:
            ToastUtils2.showCenterToast(activity, "小程序获取异常，海报无法生成");
            break;
      }
   }

   @Override
   public void onSuccess3(int what, Response response) {
      switch (what) {
         case 0:
            // The code's image URL comes from refUrl; a missing result object ends the chain with
            // a toast.
            ResultDto<MiniappQrcodeAtom> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<MiniappQrcodeAtom>>() {
            }.getType());
            MiniappQrcodeAtom qrcodeAtom = resultDto.getResultObject();
            if (qrcodeAtom != null) {
               downloadQrcode(qrcodeAtom.getRefUrl());
            } else {
               ToastUtils2.showCenterToast(activity, "未获取到小程序，海报无法生成");
            }
            break;
      }
   }

   /**
    * Must run after onCreate, since posterImage is assigned there. It resets the previous poster
    * and starts the request chain, but it does not display the dialog.
    */
   public void show(LiveDto live){
      this.live = live;
      this.posterPath = null;
      posterImage.setImageDrawable(null);
      requestQrcode();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dialog_goods_poster);
      //设置全屏
      setFullScreenWindow();
      contentView = findViewById(R.id.posterDialog_contentView);
      saveButton = (TextView) findViewById(R.id.posterDialog_save);
      shareWechatButton = (TextView) findViewById(R.id.posterDialog_shareWechate);
      // Both share buttons are hidden, leaving save as the only action.
      shareWechatButton.setVisibility(View.GONE);
      shareQywxButton = (TextView) findViewById(R.id.posterDialog_shareQywx);
      shareQywxButton.setVisibility(View.GONE);
      posterImage = (ImageView) findViewById(R.id.posterDialog_img);
      //重新设定高宽
      int margin = DensityUtils.dpToPx(activity,80);
      ViewGroup.LayoutParams params = posterImage.getLayoutParams();
      params.width = DensityUtils.getScreenWidth(activity) - margin;
      params.height = params.width * 585 / 375;
      posterImage.setLayoutParams(params);
      // Tapping the background area dismisses the dialog, while cancel on outside touch is turned
      // off.
      contentView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            LivePosterDialog.this.dismiss();
         }
      });
      setCanceledOnTouchOutside(false);
      saveButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Until a poster file exists, the save button reports failure.
            if (StringUtils.isEmpty(posterPath)){
               ToastUtils2.showCenterToast(activity,"图片保存失败");
               return;
            }
            scanMediaFile(posterPath);
            ToastUtils2.showCenterToast(activity,"图片已保存到相册");
         }
      });
   }
}
