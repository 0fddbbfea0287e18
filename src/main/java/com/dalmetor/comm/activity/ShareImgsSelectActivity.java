/*
 * Prepares a set of product images on disk and shares the chosen ones through the Wechat client.
 * readIntentData takes the product fields and requests the product's picture list. onSuccess3
 * filters the returned images and sets totalCount to their number plus one for a composed poster.
 * Once storage write permission is granted, loadImagesIfPermitted starts loadMainImage and
 * downloadGoodsImages. Every load, whether it succeeds or fails, increments doneCount and calls
 * refreshShareList, which acts only when doneCount reaches totalCount and then lists the product
 * folder into the grid. Tapping the count label opens a dialog whose buttons call shareToWeChat
 * with the files selected in the adapter.
 */
package com.dalmetor.comm.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.WriterException;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.BarcodeUtils;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.app.util.FileUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.PackageUtils;
import com.dalmetor.util.StorageUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.GoodsImgDto;
import com.dalmetor.comm.entity.SpuPicDto;
import com.dalmetor.shop.adapter.ShareImageAdapter;
import com.dalmetor.lib.util.BitmapUtil;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.im.activity.ImagePreviewActivity;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 多图分享选择
 */
public class ShareImgsSelectActivity extends BaseActivity implements ShareImageAdapter.ImageSelectListener, View.OnClickListener {
    /**
     * Shows "分享 selected/total"; tapping it opens the share dialog.
     */
    TextView countText;
    GridView gridView;
    /**
     * These are filled from the intent in readIntentData. brandSpuId also names the folder that
     * holds every image for this product.
     */
    String brandSpuId, shareUrl, salePrice, merchantCode, imgUrl, shareTitle;
    /*商品主图数组*/
    List<GoodsImgDto> goodsImgs;
    private ShareImageAdapter shareAdapter;
    /**
     * totalCount starts as the number of expected loads, and doneCount counts the finished ones.
     * refreshShareList waits for the two to match, then resets totalCount to the number of files
     * actually in the folder.
     */
    private int totalCount, doneCount;

    /**
     * Copied from the adapter when the count label is tapped, then read by the dialog and by
     * shareToWeChat.
     */
    private List<File> selectedFiles;
    /**
     * Keeps a reference to every Glide target created, for the lifetime of the activity.
     */
    private List<SimpleTarget> imageLoaders = new ArrayList<>();

    private void initViews() {
        countText = findViewById(R.id.shareImgs_select_imgCount);
        gridView = findViewById(R.id.shareImgs_select_gridView);

        countText.setOnClickListener(this);
    }

    private void loadImagesIfPermitted() {
        //判断是否具有权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //动态申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
            // Nothing loads without permission. onRequestPermissionsResult calls back into this
            // method when request code 2 is granted; if it is denied, nothing loads.
            return;
        }

        ChatSettingUtils.showLoading(this, true, "图片加载中");

        // Both loads run at the same time and their callbacks share doneCount, so the order in
        // which they finish does not matter.
        loadMainImage(shareUrl, imgUrl);
        downloadGoodsImages(goodsImgs);
    }

    /**
     * 分享到朋友圈/好友
     *
     * @param type 0,对好友; 1,对朋友圈
     */
    private void shareToWeChat(int type) {
        Platform shareWX = ShareSDK.getPlatform(Wechat.NAME);
        // Returns early with a toast when ShareSDK reports no valid client.
        if (!shareWX.isClientValid()) {
            ToastUtils2.showCenterToast(this, "您还没有安装微信");
            return;
        }

        try {
            Intent intent = new Intent();
            // Type 0 targets the chat-share screen, and any other value targets the timeline
            // screen, each by an explicit component.
            if (type == 0) {
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
            } else {
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareScreenToTimeLineUI");
                intent.setComponent(comp);
            }
            intent.setType("image/*");
            ArrayList<Uri> imageUris = new ArrayList<>();
            Uri uri = null;
            for (File file : selectedFiles) {
                // 由文件得到uri
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                } else {
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    uri = Uri.parse(url);
                }
                imageUris.add(uri);
            }

            // 微信版本号不低于1380且分享到朋友圈时，以查看方式传入单张图片
            if (PackageUtils.getVersionCode(this, "com.tencent.mm") >= 1380 && type != 0) {
                // This branch passes only that last Uri. The dialog hides the timeline button when
                // more than one file is selected, so normally a single image reaches this point.
                // Otherwise all Uris go out together with ACTION_SEND_MULTIPLE.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                if (uri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
            startActivity(intent);
        } catch (Exception exception) {
            // Any exception while building or starting the intent is printed, and the user
            // is told the share failed.
            exception.printStackTrace();
            ToastUtils2.showCenterToast(this, "分享失败");
        }
    }

    private void showShareDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share_imgs, null);
        dialogView.findViewById(R.id.shareImgs_dialog_close).setOnClickListener(this);
        dialogView.findViewById(R.id.shareImgs_dialog_wechate).setOnClickListener(this);
        TextView wechateqTxt = dialogView.findViewById(R.id.shareImgs_dialog_wechateq);
        wechateqTxt.setOnClickListener(this);
        // The timeline option is offered only when exactly one image is selected.
        if (selectedFiles.size() > 1) {
            wechateqTxt.setVisibility(View.GONE);
        }
        TextView countTxt = dialogView.findViewById(R.id.shareImgs_dialog_count);
        countTxt.setText("已选" + shareAdapter.getSelectedPositions().size() + "张图片");

        DialogUtils.showCenterDialog(this, dialogView, false);
    }

    /**
     * Draws a poster on a white bitmap as wide as the screen, using a layout 375 units wide scaled
     * by widthScale. It holds the title, main image, QR code, price, merchant code and a scan
     * prompt, and is then saved. On a 1080 px screen widthScale is 2.88, so the bitmap is 1684 px
     * tall and the QR code is 316.8 px square at x 86.4, y 1313.28.
     */
    private void composeShareImage(Bitmap mainMap, Bitmap qrCodeMap, String imgUrl, String tempImgName) {
        // 获得屏幕宽度与高度
        int screenWidth = DensityUtils.getScreenWidth(this);
        int screenHeight = DensityUtils.getScreenHeight(this);
        float widthScale = screenWidth / 375f;

        Bitmap bitmap;
        float qrSize = 110f * widthScale;

        Matrix matrix = new Matrix();
        int height = (int) (585f * widthScale);
        bitmap = Bitmap.createBitmap(screenWidth, height, mainMap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.white));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.spToPx(this, 14f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(shareTitle, screenWidth / 2, 38f * widthScale, paint);

        // Width and height are scaled separately to the screen width, so the main image becomes a
        // square. It is drawn from y 71 units down to 71 units plus the screen width.
        matrix.postScale(screenWidth / (float) mainMap.getWidth(), screenWidth / (float) mainMap.getHeight());
        Bitmap bm = Bitmap.createBitmap(mainMap, 0, 0, mainMap.getWidth(), mainMap.getHeight(), matrix, true);
        Rect picRect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        float top = 71f * widthScale;
        RectF top2 = new RectF(0f, top, screenWidth, screenWidth + top);
        canvas.drawBitmap(bm, picRect, top2, null);

        Rect qrRect = new Rect(0, 0, qrCodeMap.getWidth(), qrCodeMap.getHeight());
        RectF qrRect2 = new RectF(30f * widthScale, 456f * widthScale, 30f * widthScale + qrSize, 456f * widthScale + qrSize);
        canvas.drawBitmap(qrCodeMap, qrRect, qrRect2, null);

        // The price line puts the currency sign at x 141 units in 14 sp and the price at x 156 in
        // bold 20 sp, both on baseline 487. Two grey 12 sp lines follow at 505 and 548.
        paint.setColor(getResources().getColor(R.color.themeClr));
        paint.setTextSize(DensityUtils.spToPx(this, 14f));
        paint.setTextAlign(Paint.Align.LEFT);
        float x = 141f * widthScale;
        canvas.drawText("\u00a5", x, 487f * widthScale, paint);
        paint.setTextSize(DensityUtils.spToPx(this, 20f));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(salePrice, 156f * widthScale, 487f * widthScale, paint);

        paint.setColor(getResources().getColor(R.color.pointClr));
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(DensityUtils.spToPx(this, 12f));
        canvas.drawText("货号：" + merchantCode, x, 505f * widthScale, paint);
        canvas.drawText("扫描或微信长按识别二维码", x, 548f * widthScale, paint);

        File mainPath = StorageUtils.getAppDirectory(this);
        File pathDir = new File(mainPath, brandSpuId);
        if (!pathDir.exists()) {
            pathDir.mkdirs();
        }
        // Only the last path segment of tempImgName is kept, with brandSpuId in front. The poster
        // therefore gets a different name from a downloaded image with the same segment, which is
        // saved under the segment alone.
        tempImgName = tempImgName.substring(tempImgName.lastIndexOf("/") + 1);
        BitmapUtil.saveBitmap(bitmap, new File(pathDir, brandSpuId + tempImgName).getAbsolutePath());
    }

    private void refreshShareList() {
        // This runs after every finished load but does nothing until the last expected one.
        if (doneCount < totalCount) return;

        ChatSettingUtils.hideLoading();

        File mainPath = StorageUtils.getAppDirectory(this);
        // The grid shows every file the folder holds, not just those saved in this run.
        List<File> files = FileUtils.listFiles(new File(mainPath, brandSpuId), false);

        // The click listener captures this path list, so the preview can page through all images.
        // It starts at the clicked image with saving turned off.
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        shareAdapter = new ShareImageAdapter(files, this, this);
        gridView.setAdapter(shareAdapter);
        // 点击查看大图
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = (File) parent.getAdapter().getItem(position);
                Intent intent = new Intent(ShareImgsSelectActivity.this, ImagePreviewActivity.class);
                intent.putStringArrayListExtra("paths", paths);
                intent.putExtra("path", file.getAbsolutePath());
                intent.putExtra("saveEnable", false);
                startActivity(intent);
            }
        });

        // From here on totalCount is the file count, which the count label and onImageClicked
        // show.
        totalCount = files.size();
        countText.setText("分享" + shareAdapter.getSelectedPositions().size() + "/" + totalCount);
    }

    public void loadMainImage(final String shareUrl, final String imgUrl) {
        try {
            //推广分享码生成
            final Bitmap qrCodeMap = BarcodeUtils.createQrCode(shareUrl, 400);
            // Without an image URL, the bundled default picture is composed at once, and the step
            // counts as done before the method returns.
            if (StringUtils.isEmpty(imgUrl)) {
                composeShareImage(BitmapFactory.decodeResource(getResources(), R.mipmap.default_goods), qrCodeMap, shareUrl, "default_goods.png");

                doneCount++;
                refreshShareList();

                return;
            }

            // On success the poster is composed from the downloaded bitmap. On failure a toast is
            // shown and no poster is made, but both paths count the step as done, so the grid
            // still appears.
            SimpleTarget target = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);

                    ToastUtils2.showCenterToast(ShareImgsSelectActivity.this, "图片加载失败，无法分享");
                    doneCount++;
                    refreshShareList();
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    composeShareImage(resource, qrCodeMap, shareUrl, imgUrl);

                    doneCount++;
                    refreshShareList();

                }
            };
            imageLoaders.add(target);
            ImageLoader.loadUrlIntoTarget(this, imgUrl, target);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public void downloadGoodsImages(List<GoodsImgDto> list) {
        File mainPath = StorageUtils.getAppDirectory(this);
        final File pathDir = new File(mainPath, brandSpuId);
        if (!pathDir.exists()) {
            pathDir.mkdirs();
        }

        // Each image is saved in the product folder under the last segment of its URL, so two URLs
        // that end the same way write the same file. onSuccess3 assigns the list before loading
        // starts, so it is not null here.
        for (GoodsImgDto img : list) {
            final String imgUrl = img.getImgUrl();
            // For example, ".../p/abc.jpg" is saved as "abc.jpg".
            final String suffix = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            SimpleTarget target = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable drawable) {
                    super.onLoadFailed(e, drawable);

                    ToastUtils2.showCenterToast(ShareImgsSelectActivity.this, "图片加载失败，无法分享");
                    doneCount++;
                    refreshShareList();
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    // 保存下载的图片
                    File file = new File(pathDir, suffix);
                    BitmapUtil.saveBitmapWithFlag(resource, file.getAbsolutePath(), false);
                    doneCount++;
                    refreshShareList();
                }
            };
            imageLoaders.add(target);
            ImageLoader.loadUrlIntoTarget(this, imgUrl, target);
        }
    }

    public void readIntentData() {
        brandSpuId = getIntent().getStringExtra("brandSpuId");
        shareUrl = getIntent().getStringExtra("shareUrl");
        salePrice = getIntent().getStringExtra("salePrice");
        imgUrl = getIntent().getStringExtra("imgUrl");
        shareTitle = getIntent().getStringExtra("title");
        merchantCode = getIntent().getStringExtra("merchantCode");

        // The picture list arrives in onSuccess3, and nothing loads until it does.
        ApiRequests.queryPicList(this, true, brandSpuId, 0, this);
    }

    @Override
    public void onImageClicked(int position, File file) {
        // Only the selected/total label is refreshed here; the adapter keeps the selection itself.
        countText.setText("分享" + shareAdapter.getSelectedPositions().size() + "/" + totalCount);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);

        switch (what) {
            case 0:
                // Parses the response body as ResultDto<SpuPicDto> and reads its result object.
                ResultDto json = JsonUtil.getGson().fromJson((String) response.get(), new com.google.gson.reflect.TypeToken<ResultDto<SpuPicDto>>() {
                }.getType());
                SpuPicDto data = (SpuPicDto) json.getResultObject();

                goodsImgs = new ArrayList<>();
                List<GoodsImgDto> mainList = data.getMainPicList();
                List<GoodsImgDto> colorList = data.getColorPicList();
                List<GoodsImgDto> detailList = data.getDetailPicList();
                // Main, color and detail pictures are appended in that order. A null list is
                // skipped, and an entry with an empty id or URL is dropped. For example, 3 main
                // and 2 color pictures, one of them without a URL, give 4 images and a totalCount
                // of 5.
                if (mainList != null) {
                    for (int i = 0; i < mainList.size(); i++) {
                        GoodsImgDto goodsImgDto = mainList.get(i);
                        if (StringUtils.isEmpty(goodsImgDto.getImgId()) || StringUtils.isEmpty(goodsImgDto.getImgUrl())) {
                            continue;
                        }
                        goodsImgs.add(goodsImgDto);
                    }
                }
                if (colorList != null) {
                    for (int i = 0; i < colorList.size(); i++) {
                        GoodsImgDto goodsImgDto = colorList.get(i);
                        if (StringUtils.isEmpty(goodsImgDto.getImgId()) || StringUtils.isEmpty(goodsImgDto.getImgUrl())) {
                            continue;
                        }
                        goodsImgs.add(goodsImgDto);
                    }
                }
                if (detailList != null) {
                    for (int i = 0; i < detailList.size(); i++) {
                        GoodsImgDto goodsImgDto = detailList.get(i);
                        if (StringUtils.isEmpty(goodsImgDto.getImgId()) || StringUtils.isEmpty(goodsImgDto.getImgUrl())) {
                            continue;
                        }
                        goodsImgs.add(goodsImgDto);
                    }
                }

                // 多出的 1 为合成的主图, 包括二维码、标题、价格文本等
                totalCount = goodsImgs.size() + 1;
                // doneCount is reset before loading starts, so counts from an earlier response do
                // not carry over.
                doneCount = 0;
                loadImagesIfPermitted();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareImgs_select_imgCount:
                // The selection is read from the adapter again on each tap. Before the grid
                // exists, selectedFiles stays null and the toast is shown.
                if (null != shareAdapter) {
                    selectedFiles = shareAdapter.getSelectedFiles();
                }

                if (null == selectedFiles || selectedFiles.size() < 1) {
                    ToastUtils2.showCenterToast(this, "请选择需要分享的图片");
                    return;
                }
                showShareDialog();
                break;
            case R.id.shareImgs_dialog_close:
                DialogUtils.dismissDialog();
                break;
            case R.id.shareImgs_dialog_wechate:  //微信好友
                // The dialog is dismissed after the share intent has started, or after the failure
                // toast.
                shareToWeChat(0);
                DialogUtils.dismissDialog();
                break;
            case R.id.shareImgs_dialog_wechateq:  //微信朋友圈
                shareToWeChat(1);
                DialogUtils.dismissDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_imgs_select);

        initViews();

        // The views must exist before readIntentData sends the request, because the response path
        // later writes to countText and gridView.
        readIntentData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // This is the same request code 2 used in loadImagesIfPermitted. A granted result
                // runs that method again, which now passes the check and starts loading.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImagesIfPermitted();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public String getPageName() {
        return "多图分享选择";
    }
}
