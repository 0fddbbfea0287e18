/*
 * Shows the detail of either a star show (showFlag "0") or a designer show (showFlag "1"), chosen
 * by an Intent extra. initView inflates the detail layout into lineLayout, sends the detail and
 * same-work requests, binds the views and sets the grid layout managers. Replies arrive in
 * onSuccess3 and are told apart by an integer; they fill the header and the main-work and
 * same-work lists. The header background is a blurred copy of the avatar, loaded and blurred on a
 * BlurBackgroundThread and then posted to the UI thread. A tap on a goods item in either list
 * stores its SPU id in LocalStorage and opens an H5 goods detail page.
 */
package com.dalmetor.smart.commodity.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.BitmapBlurUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDtoPaginationResult;
import com.dalmetor.comm.view.FullyGridLayoutManager;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.adapter3.GoodsAdapter;
import com.dalmetor.adapter3.GoodsAdapter2;
import com.dalmetor.adapter3.StarWorkAdapter;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.smart.commodity.entity.DesignDetailInfo;
import com.dalmetor.smart.commodity.entity.DesignerMainWorkInfo;
import com.dalmetor.smart.commodity.entity.ProductInfo;
import com.dalmetor.smart.commodity.entity.StarDetailInfo;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * Both list adapters report taps through the one onItemClick(View, Object) method below.
 */
public class ShowDetailActivity extends BaseActivity implements GoodsAdapter2.OnItemClickListener, GoodsAdapter.GoodsClickListener {

    private ImageView avatarImage;
    private TextView nameText;
    private TextView jobText;
    private TextView descText;
    private RecyclerView mainWorkRecycler;    // 明星的主要作品  设计師的代表作
    private TextView noDataText;
    private RecyclerView sameWorkRecycler;  // 设计師的同款作品
    private TextView sameWorkNoDataText;
    TextView titleText;
    LinearLayout lineLayout;
    private LinearLayout bgHeadLayout;
    /**
     * The most recently started blur thread; onDestroy interrupts it when it is still running.
     */
    private BlurBackgroundThread blurThread;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyBlurBackground(final Bitmap bitmap, final View view) {
        if (bitmap == null) {
            return;
        }
        // Example: an 800x600 avatar gives a 100x75 bitmap. Blurring the smaller bitmap costs
        // less, and stretching it over the view softens it further.
        float downsampleFactor = 8f;
        int downResolutionWidth = (int) (bitmap.getWidth() / downsampleFactor);
        int downResolutionHeight = (int) (bitmap.getHeight() / downsampleFactor);

        final Bitmap mutableBitmap = Bitmap.createBitmap(downResolutionWidth, downResolutionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        // Scaling the canvas by 1/8 lets the full-size bitmap, drawn at 0,0, fill the small bitmap
        // exactly.
        canvas.scale(1 / downsampleFactor, 1 / downsampleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale instead of picking single pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        final Bitmap blurred = BitmapBlurUtils.stackBlur(mutableBitmap, 10, true);
        // View changes must happen on the UI thread, so the result is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setBackground needs API 16, which the JELLY_BEAN target annotation covers.
                view.setBackground(new BitmapDrawable(getResources(), blurred));
            }
        });
    }


    @Override
    public String getPageName() {
        // Page name reported to the base activity.
        return "明星秀与设计师秀的详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only when the thread was still alive; a finished thread stays
        // referenced.
        if (blurThread != null) {
            if (blurThread.isAlive()) {
                blurThread.interrupt();
                blurThread = null;
            }
        }

    }

    /**
     * 加载头像图片并生成模糊背景
     */
    private class BlurBackgroundThread extends Thread {

        private String imageUrl;
        private View targetView;
        private int viewWidth;
        private int viewHeight;

        /**
         * Width and height are read here, on the thread that builds this object (onSuccess3), so
         * that the worker thread never touches the view's size.
         */
        BlurBackgroundThread(String imageUrl, View targetView) {
            this.imageUrl = imageUrl;
            this.targetView = targetView;
            this.viewWidth = targetView.getWidth();
            this.viewHeight = targetView.getHeight();
        }

        @Override
        public void run() {
            // Blocks this worker thread while the image loads at the view's size, and may return
            // null, which applyBlurBackground ignores.
            Bitmap bitmap = ImageLoader.loadBitmapSync(ShowDetailActivity.this, imageUrl, viewWidth, viewHeight);
            applyBlurBackground(bitmap, targetView);
        }
    }

    public void initView() {
        titleText = (TextView) findViewById(R.id.naviBar_title);
        lineLayout = (LinearLayout) findViewById(R.id.lineLayout);
        // The detail content is inflated separately and added to lineLayout at full width and
        // height.
        View view = View.inflate(this, R.layout.item_show_detail, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lineLayout.addView(view, params);
        // Only sends the requests. The replies reach onSuccess3, which uses the views bound and
        // the layout managers set by the next three calls.
        loadDetail();
        bindViews(view);
        setMainWorkLayoutManager();
        setSameWorkLayoutManager();


    }

    /**
     * 绑定详情布局中的控件
     */
    private void bindViews(View view) {
        bgHeadLayout = (LinearLayout) view.findViewById(R.id.bg_head_layout);
        avatarImage = (ImageView) view.findViewById(R.id.img_avatar);
        nameText = (TextView) view.findViewById(R.id.txt_person_name);
        jobText = (TextView) view.findViewById(R.id.txt_person_job);
        descText = (TextView) view.findViewById(R.id.txt_person_desc);

        mainWorkRecycler = (RecyclerView) view.findViewById(R.id.recyclerViewMainWork);
        sameWorkRecycler = (RecyclerView) view.findViewById(R.id.recyclerViewSameWork);

        noDataText = (TextView) view.findViewById(R.id.txt_noData);
        sameWorkNoDataText = (TextView) view.findViewById(R.id.txt_sameWork_noData);

        LinearLayout sameWorkLayout = (LinearLayout) view.findViewById(R.id.same_work_Layout);     // 同款作品布局 设计师
        LinearLayout mainWorkLayout = (LinearLayout) view.findViewById(R.id.main_work_layout);     // 设计师主要作品布局
        // Only the designer flag changes visibility here; for other flags both sections keep their
        // layout defaults.
        String showFlag = getIntent().getStringExtra("showFlag");
        if ("1".equals(showFlag)) {         // 设计师 显示推荐作品
            mainWorkLayout.setVisibility(View.VISIBLE);
            sameWorkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置主要作品	设计师 || 明星秀的所有作品 的布局管理器
     */
    private void setMainWorkLayoutManager() {
        String showFlag = getIntent().getStringExtra("showFlag");
        // Star works use four columns and designer works use two; any other flag leaves the
        // main-work list without a layout manager.
        if ("0".equals(showFlag)) {        // 明星秀 4列显示
            FullyGridLayoutManager recyclerLayoutManager = new FullyGridLayoutManager(this, 4);
            recyclerLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerLayoutManager.setSmoothScrollbarEnabled(true);
            mainWorkRecycler.setLayoutManager(recyclerLayoutManager);
        } else if ("1".equals(showFlag)) {  // 设计师  2列显示
            FullyGridLayoutManager recyclerLayoutManager = new FullyGridLayoutManager(this, 2);
            recyclerLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerLayoutManager.setSmoothScrollbarEnabled(true);
            mainWorkRecycler.setLayoutManager(recyclerLayoutManager);
        }
    }

    /**
     * 设置同款作品的 recycler 布局管理器
     */
    private void setSameWorkLayoutManager() {
        FullyGridLayoutManager recyclerLayoutManager = new FullyGridLayoutManager(this, 2);
        recyclerLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerLayoutManager.setSmoothScrollbarEnabled(true);
        sameWorkRecycler.setLayoutManager(recyclerLayoutManager);
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        String showFlag = getIntent().getStringExtra("showFlag");
        // For a flag other than "0" or "1" both stay null and are passed on as null, including to
        // the title.
        String ownerId = null, ownerName = null;
        if ("0".equals(showFlag)) {
            ownerId = getIntent().getStringExtra("starId");
            ownerName = getIntent().getStringExtra("starName");
        } else if ("1".equals(showFlag)) {
            ownerId = getIntent().getStringExtra("staffId");
            ownerName = getIntent().getStringExtra("designName");
        }

        titleText.setText(ownerName);
        // The same-work request is sent before the detail request, but the two replies may arrive
        // in either order.
        loadSameWorks(showFlag, ownerId);
        loadMainWorks(showFlag, ownerId);
    }

    private void loadMainWorks(String showFlag, String ids) {
        CommodityRequests.queryBrandStarOrDesignerDetail(this, new LocalStorage(this), showFlag, ids, this);
    }

    private void loadSameWorks(String showFlag, String id) {
        CommodityRequests.querySpuListByStarOrDesigner(this, new LocalStorage(this), showFlag, id, this);
    }

    @Override
    public void onItemClick(View view, Object data) {
        LocalStorage localStorage = new LocalStorage(this);
        // The brand and storage ids are read and written back unchanged under the same keys.
        String brandId = localStorage.getItem("brandId");
        String storageId = localStorage.getItem("storageId");
        Intent intent = new Intent();
        localStorage.setItem("brandId", brandId);
        localStorage.setItem("storageId", storageId);
        intent.setClass(this, NormalActivity.class);
        JsonUtil jsonUtil = JsonUtil.getInstance();
        // The page URL is the H5 base address plus a fixed goods-detail path; the product id is
        // passed only through LocalStorage.
        intent.putExtra("url", AppConfig.H5_BASE_URL + "basic-detailofgoods/" + "index.html");
        if (data instanceof GoodsSpuLiteDto) {
            String brandSpuid = ((GoodsSpuLiteDto) data).getBrandSpuId();
            // The id is placed into a small JSON text, parsed into ProductInfo and serialized
            // again under "productInfo".
            ProductInfo mProductInfo = (ProductInfo) jsonUtil.parseObject("{brandSpuId:" + brandSpuid + "}", ProductInfo.class);
            localStorage.setItem("productInfo", jsonUtil.toJson(mProductInfo));
        } else if (data instanceof DesignerMainWorkInfo.ResultObjectBean.ResultsBean) {
            String brandSpuid = ((DesignerMainWorkInfo.ResultObjectBean.ResultsBean) data).getBrandSpu().getBrandSpuId();
            ProductInfo mProductInfo = (ProductInfo) jsonUtil.parseObject("{brandSpuId:" + brandSpuid + "}", ProductInfo.class);
            localStorage.setItem("productInfo", jsonUtil.toJson(mProductInfo));
        }
        // For data of another type, "productInfo" keeps its previous value and the page still
        // opens.
        startActivity(intent);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:     // 明星秀详情
                // The star detail sets the avatar, starts the blur thread for the header, fills
                // the name, job and summary, and lists the star's works in the main-work grid.
                StarDetailInfo starDetailInfo = JsonUtil.getInstance().parseObject(response.get().toString(), StarDetailInfo.class);
                String imgUrl = starDetailInfo.getResultObject().getHeadImg();
                ImageLoader.loadUrl(this, imgUrl, avatarImage);
                blurThread = new BlurBackgroundThread(imgUrl, bgHeadLayout);
                blurThread.start();

                nameText.setText(starDetailInfo.getResultObject().getStarAtom().getRealName());
                jobText.setText(starDetailInfo.getResultObject().getStarAtom().getOccupation());
                descText.setText(starDetailInfo.getResultObject().getStarAtom().getSummary());

                List<StarDetailInfo.ResultObjectBean.StarWorkDtosBean> workDtosList = starDetailInfo.getResultObject().getStarWorkDtos();
                // With no works the main list is hidden and the no-data text shown; the return
                // ends this case just as break would.
                if (workDtosList == null || workDtosList.size() == 0) {
                    mainWorkRecycler.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);

                    return;
                }
                mainWorkRecycler.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                StarWorkAdapter adapter = new StarWorkAdapter(ShowDetailActivity.this, workDtosList);
                mainWorkRecycler.setAdapter(adapter);
                break;
            case 1:     // 设计师秀详情
                DesignDetailInfo designDetailInfo = JsonUtil.getInstance().parseObject(response.get().toString(), DesignDetailInfo.class);
                String designerHeadUrl = designDetailInfo.getResultObject().getHeadImg();
                ImageLoader.loadUrl(this, designerHeadUrl, avatarImage);
                blurThread = new BlurBackgroundThread(designerHeadUrl, bgHeadLayout);
                blurThread.start();

                nameText.setText(designDetailInfo.getResultObject().getStaffAtom().getRealName());
                // Designer details carry no job line, so that text view is hidden.
                jobText.setVisibility(View.GONE);
                descText.setText(designDetailInfo.getResultObject().getStaffAtom().getSummary());
                break;
            case 2:     // 同款作品
                // Same-work goods are one page of SPUs unwrapped from a ResultDto; a null or empty
                // list shows the same-work no-data text.
                GoodsSpuLiteDtoPaginationResult resultstar = (GoodsSpuLiteDtoPaginationResult) ((ResultDto) JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<GoodsSpuLiteDtoPaginationResult>>() {
                }.getType())).getResultObject();
                List<GoodsSpuLiteDto> contestResults = resultstar.getResults();
                if (contestResults == null || contestResults.size() == 0) {
                    sameWorkNoDataText.setVisibility(View.VISIBLE);
                    sameWorkRecycler.setVisibility(View.GONE);
                    return;
                }
                sameWorkNoDataText.setVisibility(View.GONE);
                sameWorkRecycler.setVisibility(View.VISIBLE);
                GoodsAdapter2 contestAdapter = new GoodsAdapter2(this, contestResults);
                sameWorkRecycler.setAdapter(contestAdapter);
                // The listener is set on the adapter after it is attached; taps reach onItemClick
                // with the GoodsSpuLiteDto as data.
                contestAdapter.setOnItemClickListener(this);
                break;
            case 3:     // 主要作品
                // Main-work goods fill the same recycler as the star works of case 0, with a
                // GoodsAdapter whose taps also reach onItemClick.
                GoodsSpuLiteDtoPaginationResult goodsSpuLiteDtoPaginationResult = (GoodsSpuLiteDtoPaginationResult) ((ResultDto) JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<GoodsSpuLiteDtoPaginationResult>>() {
                }.getType())).getResultObject();
                List<GoodsSpuLiteDto> list = goodsSpuLiteDtoPaginationResult.getResults();
                if (list == null || list.size() == 0) {
                    mainWorkRecycler.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    return;
                }
                mainWorkRecycler.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                GoodsAdapter mainWorkAdapter = new GoodsAdapter(ShowDetailActivity.this, list);
                mainWorkRecycler.setAdapter(mainWorkAdapter);
                mainWorkAdapter.setOnItemClickListener(this);
                break;
        }
    }


}
