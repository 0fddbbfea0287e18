/*
 * Builds a member post of up to nine pictures plus text and saves it to the server, either as a
 * new post or as an edit of an existing album entry. Two lists are kept aligned: imagePaths holds
 * the real picture paths or URLs, and displayPaths holds the same entries plus one trailing
 * add-button resource entry. Tapping that entry asks for camera and storage permission and opens a
 * multi-picker. Picked files are compressed on a worker thread, and ActivityHandler inserts them
 * before the add entry on the main thread. On publish, pictures are uploaded through OssUploader
 * and the resulting names are saved with a CustomerApi call. onSuccess3 then closes the screen
 * with result 100 or 101.
 */
package com.dalmetor.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dalmetor.R;
import com.dalmetor.util.AppInfoUtil;
import com.dalmetor.util.BitmapFileHelper;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.GridSpacingItemDecoration;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.OssUploader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.OSSTokenInfo;
import com.dalmetor.adapter2.DynamicImageAdapter;
import com.dalmetor.customer.request.CustomerApi;
import com.dalmetor.lib.util.BitmapUtil;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.FileUtil;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.member.view.touch.RecyclerItemTouchListener;
import com.dalmetor.member.view.touch.SwipeDragCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MemberDynamicPublishActivity extends BaseActivity implements View.OnClickListener, DynamicImageAdapter
        .OnDeleteListener {

    //定义变量
    TextView cancelView;
    TextView publishView;
    RecyclerView recyclerView;
    TextView touchDescView;
    //动态内容
    EditText contentInput;
    public DynamicImageAdapter imageAdapter;

    private ArrayList<String> imagePaths = new ArrayList<>();//已选择的图片路径，不含末尾的“+”号
    private List<String> displayPaths = new ArrayList<>();//显示到图片列表的路径，末尾包含“+”号
    /**
     * Filled in list order by getLocalImagePaths, so entry i pairs with the i-th name returned by
     * the upload in onAllUploaded.
     */
    private List<Integer> newImageIndexes = new ArrayList<>();//需要上传的新图片索引
    private ItemTouchHelper itemTouchHelper;
    private OssUploader ossUploader;
    /**
     * The "photoCreactType" extra: 0 edits an existing album entry, 1 creates a new post, and -1
     * when the extra is missing matches neither publish branch.
     */
    private int photoCreateType;//新建或者编辑
    private String customId;


    private void hideKeyboardOnEdit() {
        InputMethodUtils.hideSoftInput(contentInput, this);
    }

    /**
     * 拷贝出需要上传的图片
     */
    private List<String> getLocalImagePaths() {
        List<String> localList = new ArrayList<>();
        newImageIndexes.clear();
        for (int i = 0; i < imagePaths.size(); i++) {
            String absolutePath = imagePaths.get(i);
            // URLs (http or https) count as already uploaded. Each other path is recorded by index
            // so its upload result can be written back to the same slot.
            if (!absolutePath.startsWith("http")) {//本地图片，待上传
                newImageIndexes.add(i);
                localList.add(absolutePath);
            }
        }
        return localList;
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        customId = getIntent().getStringExtra("customId");
        photoCreateType = getIntent().getIntExtra("photoCreactType", -1);
        // Runs before the default entry is appended, so edit-mode URLs come first and the add
        // entry ends up last in displayPaths.
        loadEditData();
        String defaultImage = "android.resource://" + AppInfoUtil.getPackageInfo(getApplicationContext()).packageName +
                "/mipmap/2131558674";
        displayPaths.add(defaultImage);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * 初始化图片展示列表
     */
    private void initRecyclerView() {
        imageAdapter = new DynamicImageAdapter(this, displayPaths, this);
        // Three columns, matching the three-column spacing decoration on the next line.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));
        recyclerView.setAdapter(imageAdapter);
        // The callback gets both lists so a drag or a drop on the delete zone changes them
        // together.
        final SwipeDragCallback dragCallback = new SwipeDragCallback(imageAdapter, displayPaths, imagePaths);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Only the add entry opens the picker; taps on pictures do nothing here.
                if (displayPaths.get(holder.getAdapterPosition()).contains("android.resource://")) {
                    requestPickerPermission();
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
                // The last position is the add entry, which cannot be dragged.
                if (holder.getLayoutPosition() != displayPaths.size() - 1) {
                    itemTouchHelper.startDrag(holder);
                    hideKeyboardOnEdit();
                }
            }
        });
        dragCallback.setListener(new SwipeDragCallback.DragStateListener() {
            @Override
            public void onListEmpty() {
                // Dragging away the last picture turns publishing off.
                setPublishEnabled(0);
            }

            @Override
            public void setDragHintShown(boolean flag) {
                if (flag) {
                    touchDescView.setVisibility(View.VISIBLE);
                } else {
                    touchDescView.setVisibility(View.GONE);
                }
            }

            @Override
            public void setDeleteZoneActive(boolean flag) {
                if (flag) {
                    touchDescView.setBackgroundResource(R.color.themeClr);
                    touchDescView.setText(getResources().getString(R.string.post_delete_tv_s));
                } else {
                    touchDescView.setText(getResources().getString(R.string.post_delete_tv_d));
                    touchDescView.setBackgroundResource(R.color.themeClr_light);
                }
            }
        });
    }

    /**
     * 绑定点击监听事件
     */
    private void bindClickListeners() {
        cancelView.setOnClickListener(this);
        publishView.setOnClickListener(this);
    }

    /**
     * 权限请求
     */
    private void requestPickerPermission() {
        Request request = AndPermission.with(this);
        // The code 102 is checked again in both permissionListener callbacks.
        request.requestCode(102);//请求码
        request.permission(Permission.CAMERA, Permission.STORAGE);
        request.callback(permissionListener);
        request.rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(MemberDynamicPublishActivity.this, rationale).show();
            }
        });
        request.start();
    }

    /**
     * 权限设置
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 102) {
                BitmapUtil.createDirs("com.dalmetor", "shopImage");
                // Since displayPaths holds one more entry than there are pictures, the limit works
                // out to nine minus the pictures already chosen; with 3 chosen, displayPaths has 4
                // entries and the picker allows 6. The result arrives in onActivityResult under
                // code 1002.
                me.nereo.multi_image_selector.MultiImageSelector.create().showCamera(true).count(9 - displayPaths.size() + 1).multi()
                        .start(MemberDynamicPublishActivity.this, 1002);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 102) {
                // The settings dialog, with request code 103, appears only for permissions denied
                // permanently; an ordinary denial shows nothing.
                if (AndPermission.hasAlwaysDeniedPermission(MemberDynamicPublishActivity.this, deniedPermissions)) {
                    SettingDialog dialog = AndPermission.defaultSettingDialog(MemberDynamicPublishActivity.this, 103);
                    dialog.setTitle("提示");
                    dialog.setMessage("请提供相应的权限，否则会影响您的正常使用");
                    dialog.setPositiveButton("确定");
                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                }
            }
        }
    };

    /**
     * 提交发表动态
     * 首先需要获取保存服务端的token
     */
    private void submitPublish() {
        if (imagePaths.size() == 0) {
            ToastUtils2.showCenterToast(this, "请选择一张图片");
            return;
        }
        List<String> needUploadList;//需要上传的图片列表
        // Edit mode uploads only the local pictures; create mode uploads every picture.
        if (photoCreateType == 0) {
            //对于编辑发表动态，则在本地获取到newImageIndexes的位置
            needUploadList = getLocalImagePaths();
            //若needUploadList长度为0则不需要在执行上传操作
            if (ListUtils.isEmpty(needUploadList)) {
                // Every picture is already a URL, so the current order is saved directly with
                // request code 1.
                String newUrls = JsonUtil.getInstance().toJson(imagePaths);
                String content = contentInput.getText().toString();
                CustomerApi.saveAlbumImages(MemberDynamicPublishActivity.this, getIntent().getStringExtra
                        ("albumId"), customId, newUrls, content, 1, MemberDynamicPublishActivity.this);
            } else {
                uploadImages(needUploadList);
            }
        } else if (photoCreateType == 1) {
            // A copy, so later changes to imagePaths do not alter the list handed to the upload.
            needUploadList = new ArrayList<>(imagePaths);
            uploadImages(needUploadList);
        }
    }

    /**
     * 从编辑状态进来
     */
    private void loadEditData() {
        //从编辑状态进来时，首先获取到需要编辑依次备注和图片的Json，才可以进行解析操作
        if (photoCreateType == 0) {
            String remark = getIntent().getStringExtra("remark");
            String imaUrlJson = getIntent().getStringExtra("imaUrlJson");
            contentInput.setText(remark);
            JsonParser parser = new JsonParser();
            // The JSON array text is wrapped as the value of "url" so it can be read back through
            // getAsJsonArray.
            String urlString = "{url:" + imaUrlJson + "}";
            JsonObject jobj = parser.parse(urlString).getAsJsonObject();
            JsonArray urlArray = jobj.getAsJsonArray("url");
            for (int i = 0; i < urlArray.size(); i++) {
                String url = urlArray.get(i).getAsString();
                imagePaths.add(url);
                displayPaths.add(url);
            }
        }
        // Publishing starts enabled only when edit data supplied at least one picture.
        if (ListUtils.isEmpty(imagePaths)) {//默认只有表示末尾“+”的图片
            setPublishEnabled(0);
        } else {
            setPublishEnabled(1);
        }
    }

    /**
     * 上传图片到云服务器
     */
    private void uploadImages(final List<String> list) {
        // Stays disabled while uploading; onSuccess3, or a failed token request, upload or save,
        // enables it again.
        publishView.setEnabled(false);
        // Created once and reused by later publish attempts.
        if (ossUploader == null) {
            ossUploader = new OssUploader(this);
        }
        ossUploader.requestToken(new OssUploader.TokenCallback() {
            @Override
            public void onSuccess(OSSTokenInfo token) {
                // Pictures are uploaded only after a token has been obtained.
                uploadAndPublish(list, ossUploader);
            }

            @Override
            public void onFailure(String errorMessage) {
                publishView.setEnabled(true);
            }
        });
    }

    private void uploadAndPublish(final List<String> list, OssUploader uploader) {
        uploader.uploadImages(list, false, "member", new OssUploader.UploadCallback() {
            @Override
            public void onAllUploaded(List<String> names) {
                String content = contentInput.getText().toString();
                //编辑状态下需要上传的动作返回
                if (photoCreateType == 0) {
                    //需要把之前的其中数据图片进行替换,与newImageIndexes进行联动
                    String newUrls = null;
                    // Writes each uploaded name back over its local path. For example, [http a,
                    // /b, http c, /d] gives indexes [1, 3]; names [n1, n2] turn the list into [a,
                    // n1, c, n2], which is then saved with request code 1.
                    for (int i = 0; i < newImageIndexes.size(); i++) {
                        int index = newImageIndexes.get(i);
                        String newImageUrl = names.get(i);
                        //替换imagePaths相应位置的图片url
                        imagePaths.set(index, newImageUrl);
                        newUrls = JsonUtil.getInstance().toJson(imagePaths);
                    }
                    CustomerApi.saveAlbumImages(MemberDynamicPublishActivity.this, getIntent().getStringExtra
                            ("albumId"), customId, newUrls, content, 1, MemberDynamicPublishActivity.this);
                } else {
                    // Create mode saves the names in upload order with request code 0.
                    String newUrl = JsonUtil.getInstance().toJson(names);
                    CustomerApi.saveCustomImages(MemberDynamicPublishActivity.this, customId, newUrl, content, 0,
                            MemberDynamicPublishActivity.this);
                }
            }

            @Override
            public void onUploaded(String objectKey) {
            }

            @Override
            public void onUploadFailed(PutObjectRequest request, ClientException clientException, ServiceException
                    serviceException) {
                // The failure is handled on the main thread because it touches views and dismisses
                // the loading indicator.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatSettingUtils.dismissLoading();
                        publishView.setEnabled(true);
                        ToastUtils2.showCenterToast(MemberDynamicPublishActivity.this, "上传失败");
                    }
                });
            }

            @Override
            public void onProgress(String objectKey, long currentSize, long totalSize) {
            }
        });
    }

    @Override
    public void onDelete(int index) {
        // The same index is valid in both lists because every picture comes before the add entry
        // in displayPaths.
        imagePaths.remove(index);
        displayPaths.remove(index);
        imageAdapter.notifyItemRemoved(index);
    }

    /**
     * The order matters: initParams needs the views, since loadEditData fills contentInput and
     * sets the publish button, and initRecyclerView needs displayPaths already filled.
     */
    public void initViews() {
        cancelView = (TextView) findViewById(R.id.txt_cancle);
        publishView = (TextView) findViewById(R.id.txt_publish);
        recyclerView = (RecyclerView) findViewById(R.id.dynamic_image_recyclerView);
        touchDescView = (TextView) findViewById(R.id.txt_touch_desc);
        contentInput = (EditText) findViewById(R.id.et_content);
        bindClickListeners();
        initParams();
        initRecyclerView();
    }

    /**
     * 0 disables the button and turns it grey; any other value enables it and turns it white.
     */
    public void setPublishEnabled(int state) {
        if (state == 0) {//不可用
            publishView.setEnabled(false);
            publishView.setTextColor(Color.parseColor("#787D85"));//灰色
        } else {//可用
            publishView.setEnabled(true);
            publishView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        ChatSettingUtils.clear();
        // Re-enables the button that uploadImages disabled.
        publishView.setEnabled(true);
        switch (what) {
            // Code 0 comes from the new-post save and code 1 from the album save, and each maps to
            // its own result code for the caller.
            case 0:
                setResult(100);
                finish();
                break;
            case 1:
                setResult(101);
                finish();
                break;
        }
    }

    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        // A non-success response also clears the loading state and allows another attempt.
        ChatSettingUtils.clear();
        publishView.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            //选中的图片
            ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
            // The button follows whether this pick returned anything, not the total number of
            // pictures.
            if (ListUtils.isEmpty(selectResult)) {
                setPublishEnabled(0);
            } else {
                setPublishEnabled(1);
            }
            //以某种格式命名并保存到SD卡目录下
            //a. 拷贝到约定目录下
            //b. 设置图片大小
            Thread t = new Thread(new ImageProcessTask(selectResult, imagePaths, displayPaths, handler, true));
            t.start();
        }
    }

    /**
     * Created while the activity is built on the main thread, so its messages run there. The weak
     * reference lets a finished activity be collected while a message is still pending.
     */
    private MemberDynamicPublishActivity.ActivityHandler handler = new ActivityHandler(this);
    private static class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberDynamicPublishActivity activity = (MemberDynamicPublishActivity) activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case 1:
                    // The saved pictures join both lists here, on the main thread, before the
                    // last display entry, the add button, and the adapter is told at once.
                    List<String> savedPaths = (List<String>) msg.obj;
                    // The new paths go before the add entry. imagePaths has one entry fewer, so
                    // the same index points to its end.
                    int appendIndex = activity.displayPaths.size() - 1;
                    activity.imagePaths.addAll(appendIndex, savedPaths);
                    activity.displayPaths.addAll(appendIndex, savedPaths);
                    activity.imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Works on the lists it is given. In append mode it only collects new paths and leaves both
     * lists unchanged.
     */
    static class ImageProcessTask implements Runnable {
        List<String> sourcePaths;
        List<String> imagePaths;
        List<String> displayPaths;
        Handler resultHandler;
        boolean appendMode;

        public ImageProcessTask(List<String> sourcePaths, List<String> imagePaths,
                                List<String> displayPaths, Handler handler, boolean appendMode) {
            this.sourcePaths = sourcePaths;
            this.imagePaths = imagePaths;
            this.displayPaths = displayPaths;
            this.resultHandler = handler;
            this.appendMode = appendMode;
        }

        @Override
        public void run() {
            Bitmap bitmap;
            String path;
            FileUtil fileUtil = new FileUtil();
            // The shown lists are read on the main thread, so in append mode the saved paths go to
            // it with the message, in pick order. With display [a, b, +], two picks give
            // [a, b, n1, n2, +], while the path list becomes [a, b, n1, n2].
            List<String> savedPaths = new ArrayList<>();
            for (int i = 0; i < sourcePaths.size(); i++) {
                // Skips the add-button entry if it appears among the sources.
                if (!sourcePaths.get(i).contains("android.resource://")) {
                    // Decodes a down-sampled RGB_565 bitmap sized for about 300 by 300 dp, then
                    // saves it as a JPEG under shopImage named by the current time.
                    bitmap = BitmapFileHelper.decodeSampledFileRgb565(sourcePaths.get(i),
                            DensityUtils.dp2px(DJApplication.getAppContext(), 300.0f),
                            DensityUtils.dp2px(DJApplication.getAppContext(), 300.0f));

                    path = fileUtil.getStoragePath() + "com.dalmetor/shopImage/"
                            + String.format("img_%d.jpg", System.currentTimeMillis());
                    BitmapFileHelper.saveBitmapToPath(bitmap, path, Bitmap.CompressFormat.JPEG, true);
                    // Non-append mode replaces the source path in place, while append mode keeps
                    // it for both lists.
                    if (!appendMode) {
                        sourcePaths.set(i, path);
                    } else {
                        savedPaths.add(path);
                    }
                }
            }
            // Sent even when nothing was saved; an empty list leaves both lists unchanged.
            Message msg = new Message();//空消息体
            msg.what = 1;
            msg.obj = savedPaths;
            resultHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_cancle) {//取消
            finish();
        } else if (id == R.id.txt_publish) {//发表动态
            submitPublish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_dynamic);
        // initViews also reads the intent and builds the list, so the layout has to be set before
        // it runs.
        initViews();
    }

    @Override
    public String getPageName() {
        return "会员动态发布页面";
    }
}
