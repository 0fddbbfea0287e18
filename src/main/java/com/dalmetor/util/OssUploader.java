/*
 * Uploads images to Alibaba Cloud OSS with temporary STS credentials and reports progress and
 * public URLs through an UploadCallback. requestToken must succeed first: it stores the token,
 * which sets the custom key directory and storage host, and it builds ossClient, which the upload
 * methods call directly. Object keys take the form uploadDir/brandId[/subDir]/fileName, and the
 * reported URL is the storage host followed by that key. Single uploads end in onUploaded, while
 * uploadImages tracks a batch through resultUrls and finishedUrls and ends in onAllUploaded. The
 * callback field is shared and is replaced as uploads start, so pending uploads report to the
 * callback set last.
 */
package com.dalmetor.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.OSSTokenInfo;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OssUploader {
    /**
     * Null until requestToken succeeds; bound to the storage host that was current when it was
     * built.
     */
    private OSS ossClient;
    private Context context;
    /**
     * The STS token from the server. It supplies the credentials, the custom upload directory and
     * the storage host.
     */
    private OSSTokenInfo tokenInfo;

    private UploadCallback callback;

    private String brandId;

    /**
     * Batch results by position. uploadImages replaces this with the caller's own list, so
     * finished URLs overwrite the caller's paths in place.
     */
    private List<String> resultUrls = new ArrayList<>();
    /**
     * URLs, or rejected paths, counted as done in the current batch. The batch ends when its size
     * reaches the size of resultUrls.
     */
    private List<String> finishedUrls;

    /**
     * brandId is read once here, so a later change in local storage does not reach keys built by
     * this instance.
     */
    public OssUploader(Context context) {
        this.context = context;

        //获取品牌ID
        LocalStorage ls = new LocalStorage(context);
        brandId = ls.getItem("brandId");
    }

    /**
     * Calls showLoading and starts an asynchronous put of the local file. With allUpload the URL
     * goes to slot index of the batch; otherwise it goes straight to onUploaded.
     */
    private void uploadFile(String srcFile, String objectName, boolean allUpload, int index) {
        PutObjectRequest put = new PutObjectRequest("mugua-img", objectName, srcFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtils.debug("ossUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Progress is reported per object key, so batch callers can tell the files apart.
                callback.onProgress(request.getObjectKey(), currentSize, totalSize);
            }
        });
        ChatSettingUtils.showLoading(context, Boolean.FALSE, "上传中...");
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.debug("ossUpload", "UploadSuccess");
                // The returned URL is the storage host plus the object key. It is built locally and
                // not taken from the result.
                String uploadedObject = endpoint()+objectName;
                if(!allUpload) {
                    callback.onUploaded(uploadedObject);
                }else {
                    recordResult(uploadedObject, index);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtils.error("ossUpload", "UploadFailure");
                // The caller is told before the details are logged. A failed batch file never
                // reaches recordResult, so onAllUploaded is not called for that batch.
                callback.onUploadFailed(request, clientExcepion, serviceException);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    LogUtils.error("ossUpload", "UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                            "  *例如，当网络不可用时，这个异常将被抛出");
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.error("ossUpload", "UploadFailure：表示在OSS服务端发生错误");
                    LogUtils.error("ossUpload", "ErrorCode" + serviceException.getErrorCode());
                    LogUtils.error("ossUpload", "RequestId" + serviceException.getRequestId());
                    LogUtils.error("ossUpload", "HostId" + serviceException.getHostId());
                    LogUtils.error("ossUpload", "RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Same flow as uploadFile, but the object body comes from an in-memory byte array instead of a
     * path.
     */
    private void uploadBytes(byte[] srcBytes, String objectName, boolean allUpload, int index) {
        PutObjectRequest put = new PutObjectRequest("mugua-img", objectName, srcBytes);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtils.debug("ossUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
                callback.onProgress(request.getObjectKey(), currentSize, totalSize);
            }
        });
        ChatSettingUtils.showLoading(context, Boolean.FALSE, "上传中...");
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.debug("ossUpload", "UploadSuccess");
                String uploadedObject = endpoint()+objectName;
                if(!allUpload) {
                    callback.onUploaded(uploadedObject);
                }else {
                    recordResult(uploadedObject, index);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtils.error("ossUpload", "UploadFailure");
                callback.onUploadFailed(request, clientExcepion, serviceException);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    LogUtils.error("ossUpload", "UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                            "  *例如，当网络不可用时，这个异常将被抛出");
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.error("ossUpload", "UploadFailure：表示在OSS服务端发生错误");
                    LogUtils.error("ossUpload", "ErrorCode" + serviceException.getErrorCode());
                    LogUtils.error("ossUpload", "RequestId" + serviceException.getRequestId());
                    LogUtils.error("ossUpload", "HostId" + serviceException.getHostId());
                    LogUtils.error("ossUpload", "RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * The client keeps this token's credentials. Once ossClient and tokenInfo are both set,
     * requestToken returns the stored token without asking the server again.
     */
    private void initOssClient(OSSTokenInfo tokenInfo) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(tokenInfo.getAccessKeyId(), tokenInfo.getAccessKeySecret(), tokenInfo.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时
        conf.setSocketTimeout(15000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // endpoint() reads tokenInfo, so the token must be stored before the client is built.
        ossClient = new OSSClient(context, endpoint(), credentialProvider, conf);
    }

    /** The storage host that the signature answer names, else the default one. */
    private String endpoint() {
        return StringUtils.isEmpty(tokenInfo.getHost()) ? "https://img.shop.example/" : tokenInfo.getHost();
    }


    /**
     * Synchronized so that completions arriving together cannot interleave the set, the add and
     * the size check. Example: with three paths where the second is rejected, slot 1 keeps its
     * path and counts at once. The second successful upload then brings the count to 3, which
     * calls onAllUploaded with all three slots.
     */
    private synchronized void recordResult(String url, int index) {
        resultUrls.set(index, url);
        finishedUrls.add(url);

        if( resultUrls.size() == finishedUrls.size())
            callback.onAllUploaded(resultUrls);
    }

    /**
     * Example: uploadDir img, brandId 12, subDir goods and file a.jpg give img/12/goods/a.jpg. An
     * empty subDir gives img/12/a.jpg.
     */
    private String buildObjectKey(boolean isCustomDir, String fileName, String subDir) {
        return buildObjectPath(isCustomDir, subDir) +"/"+ fileName;
    }

    public String buildObjectPath(boolean isCustomDir, String subDir) {
        String path = getUploadDir(isCustomDir) +"/"+ brandId;
        if(!StringUtils.isEmpty(subDir))
            path += "/"+ subDir;

        return path;
    }

    /**
     * A custom dir comes from the token. Without a token, or when its dir is empty, it falls back
     * to uploadDir under temp/. Without isCustomDir the token is ignored.
     */
    public String getUploadDir(boolean isCustomDir) {
        String dir = AppConfig.uploadDir;
        if(isCustomDir)
            if(tokenInfo == null || StringUtils.isEmpty(tokenInfo.getDir()))
                dir = "temp/"+ dir;
            else
                dir = tokenInfo.getDir();
        return dir;
    }

    /**
     * onUploaded receives a full URL, not a bare key. onAllUploaded receives the batch list in
     * input order, with rejected paths left in their slots.
     */
    public interface UploadCallback {
        void onUploaded(String objectName);
        void onUploadFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
        void onAllUploaded(List<String> objectNames);
        void onProgress(String objectName, long progress, long total);
    }

    public void requestToken(final TokenCallback callback) {
        // Once a token and a client exist, the stored token is returned at once and is not
        // refreshed for the life of this instance.
        if(ossClient != null && tokenInfo != null) {
            callback.onSuccess(tokenInfo);
            return;
        }
        //获取临时权限
        ApiRequests.queryStsSignature(context, 1, new RequestCallback() {
            @Override
            public void logRequest(String requestTime, String apiName, Map params, Response response) {
            }

            @Override
            public void onSuccess3(int what, Response response) {
                // The body is parsed as a ResultDto wrapping the token, which becomes the shared
                // state that endpoint and getUploadDir read.
                ResultDto<OSSTokenInfo> resultDto = JsonUtil.getInstance().fromJsonByType((String) response.get(), new TypeToken<ResultDto<OSSTokenInfo>>(){}.getType());
                tokenInfo = resultDto.getResultObject();

                // The client is built before the caller is notified, so uploads started inside
                // onSuccess have a client.
                initOssClient(tokenInfo);

                callback.onSuccess(tokenInfo);
            }

            @Override
            public void onResponseCode(int what, Response response) {
                // An empty response reports a network error. Any other failure passes the raw body
                // to onFailure, then tries to toast the server's message, with a format-error
                // toast if the body does not parse.
                if (response == null || StringUtils.isEmpty(response.toString())) {
                    ToastUtils2.showCenterToast(context, "网络不给力!请检查网络...");
                    callback.onFailure("网络不给力!请检查网络...");
                    return;
                }
                callback.onFailure(response.get().toString());
                try {
                    ResultDto resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
                    resultDto.getResultCode();
                    String message = resultDto.getExceptionMessage();
                    ToastUtils2.showCenterToast(context, message);
                } catch (Exception e) {
                    ToastUtils2.showCenterToast(context, "数据格式出错，请联系星铺进行反馈");
                }
            }
        });
    }

    public void uploadImage(String filePath, boolean isCustomDir, String subDir, UploadCallback callback) {
        // Only names ending in .png, .jpg or .jpeg, in all lower or all upper case, pass. a.Jpg is
        // rejected with a toast and no callback is made.
        if(filePath == null
                || (!filePath.endsWith(".png") && !filePath.endsWith(".PNG")
                && !filePath.endsWith(".jpg") && !filePath.endsWith(".JPG")
                && !filePath.endsWith(".jpeg") && !filePath.endsWith(".JPEG"))) {
            ToastUtils2.showCenterToast(context, "选择图片文件不正确");
            return;
        }
        this.callback = callback;
        //阿里云文件名
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        String objectName = buildObjectKey(isCustomDir, fileName, subDir);
        uploadFile(filePath, objectName, false, 0);

    }

    /**
     * Applies the same checks as uploadImage to fileName; srcBytes becomes the object body.
     */
    public void uploadImageBytes(String fileName, byte[] srcBytes, boolean isCustomDir, String subDir, UploadCallback callback) {
        if(fileName == null
                || (!fileName.endsWith(".png") && !fileName.endsWith(".PNG")
                && !fileName.endsWith(".jpg") && !fileName.endsWith(".JPG")
                && !fileName.endsWith(".jpeg") && !fileName.endsWith(".JPEG"))) {
            ToastUtils2.showCenterToast(context, "选择图片文件不正确");
            return;
        }

        this.callback = callback;
        //文件名，阿里云路径
        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        String objectName = buildObjectKey(isCustomDir, fileName, subDir);
        uploadBytes(srcBytes, objectName, false, 0);
    }

    /**
     * An empty list starts no upload and never calls onAllUploaded.
     */
    public void uploadImages(List<String> filePathArray, boolean isCustomDir, String subDir, UploadCallback callback ) {
        ChatSettingUtils.showLoading(context, Boolean.FALSE, "上传图片中...");

        resultUrls = filePathArray;
        finishedUrls = new ArrayList<>(filePathArray.size());
        for(int i = 0; i< filePathArray.size(); i++) {
            String filePath = filePathArray.get(i);
            if(filePath == null
                    || (!filePath.endsWith(".png") && !filePath.endsWith(".PNG")
                    && !filePath.endsWith(".jpg") && !filePath.endsWith(".JPG")
                    && !filePath.endsWith(".jpeg") && !filePath.endsWith(".JPEG"))) {
                ToastUtils2.showCenterToast(context, "选择图片文件不正确");
                // A rejected path dismisses the loading indicator and counts as finished, with the
                // path itself left in its slot, so the batch can still complete.
                ChatSettingUtils.dismissLoading();
                this.callback = callback;
                recordResult(filePath, i);
                continue;
            }
            this.callback = callback;
            //阿里云文件名
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            String objectName = buildObjectKey(isCustomDir, fileName, subDir);
            uploadFile(filePath, objectName, true, i);
        }
    }

    public interface TokenCallback {
        void onSuccess(OSSTokenInfo tokenInfo);
        void onFailure(String errMsg);
    }
}
