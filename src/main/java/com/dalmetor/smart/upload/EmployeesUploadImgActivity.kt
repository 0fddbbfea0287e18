/*
 * Lets an employee pick or shoot one face photo, upload it to OSS and submit the resulting URL
 * through FaceBindApi. On create it asks FaceBindApi.getById for the stored face with what 5, and
 * onSuccess3 fills the avatar and the label from the reply. Tapping the avatar requests camera and
 * storage permissions, then opens a one-image selector. onActivityResult takes the chosen path,
 * fetches an OSS token and uploads; uiHandler receives the URL and calls openFaceEditor. faceUrl
 * and hasFaceImage are the shared state: the server reply or the upload sets them, and save is
 * sent them.
 */
package com.dalmetor.smart.upload

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.StrictMode
import android.widget.TextView
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.OSSTokenInfo
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ImageLoader
import com.dalmetor.util.OssUploader
import com.dalmetor.util.ToastUtils2
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.lib.util.BitmapUtil
import com.dalmetor.lib.util.ChatSettingUtils
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.smart.upload.facebind.FaceBindApi
import com.yanzhenjie.nohttp.rest.Response
import com.yanzhenjie.permission.PermissionListener
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RationaleListener
import me.nereo.multi_image_selector.MultiImageSelector

/**
 * 员工人脸照片上传页面
 */
class EmployeesUploadImgActivity : BaseActivity() {
    private var imagePath: String? = null
    private var avatarView: CircleImageView? = null
    private var uploadText: TextView? = null
    /**
     * Becomes true only once a non-empty face URL is known. It picks the "点击编辑" or "点击上传" label
     * when an upload fails, and it is passed to save.
     */
    private var hasFaceImage = false
    private val cameraRequestCode = 100
    private val settingRequestCode = 103
    private val pickRequestCode = 102
    private val editRequestCode = 104
    private val maxSelectCount = 1
    private val bizType = "face"
    val appPackage = "com.dalmetor"
    val employeeModule = "dianjiaEmployee"
    private var faceUrl :String =""
    private val ossUploader = OssUploader(this)

    private fun openFaceEditor() {
        // Sends the current faceUrl and hasFaceImage. uiHandler sets faceUrl from the fresh upload
        // just before calling this, while hasFaceImage still reflects the state before the upload.
        FaceBindApi.save(this, 1, faceUrl, hasFaceImage, 0, this)
    }

    private fun requestCameraPermissionInternal() {
        val request = com.yanzhenjie.permission.AndPermission.with(this)
        request.requestCode(cameraRequestCode)
        // Camera and storage are requested together under cameraRequestCode, which both permission
        // callbacks check before acting.
        request.permission(com.yanzhenjie.permission.Permission.CAMERA, com.yanzhenjie.permission.Permission.STORAGE)
        request.callback(permissionCallback)
        request.rationale(object : RationaleListener {
            override fun showRequestPermissionRationale(requestCode: Int, rationale: Rationale) {
                com.yanzhenjie.permission.AndPermission.rationaleDialog(this@EmployeesUploadImgActivity, rationale).show()
            }
        })
        request.start()
    }

    /**
     * 操作权限申请的返回
     */
    private val permissionCallback: PermissionListener = object : PermissionListener {
        override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
            if (requestCode == cameraRequestCode) {
                BitmapUtil.prepareImageDir(appPackage, employeeModule)
                // The selector is capped at maxSelectCount, which is 1, and returns to
                // onActivityResult under pickRequestCode.
                val selector = MultiImageSelector.create().showCamera(true).count(maxSelectCount).multi()
                selector.start(this@EmployeesUploadImgActivity, pickRequestCode)
            }
        }

        override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
            if (requestCode == cameraRequestCode) {
                // The settings dialog appears only when a denial is permanent. A plain denial ends
                // here silently, and the user can tap the avatar to ask again.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(this@EmployeesUploadImgActivity, deniedPermissions)) {
                    val dialog = com.yanzhenjie.permission.AndPermission.defaultSettingDialog(this@EmployeesUploadImgActivity, settingRequestCode)
                    dialog.setTitle("提示")
                    dialog.setMessage("请提供相应的权限，否则会影响您的正常使用")
                    dialog.setPositiveButton("确定")
                    dialog.setNegativeButton("取消", null)
                    dialog.show()
                }
            }
        }
    }

    private fun showFaceImage(url: String) {
        ImageLoader.loadUrl(this, url, avatarView)
    }

    private fun loadFaceInfo() {
        FaceBindApi.getById(this, 5, this)
    }

    private fun uploadImage(path: String, context: Context) {
        //拿到token后再上传图片
        ossUploader.requestToken(object : OssUploader.TokenCallback {
            override fun onSuccess(info: OSSTokenInfo) {
                uploadToOss(ossUploader, path)
            }

            override fun onFailure(errorMsg: String) {
            }
        })
    }

    private fun uploadToOss(uploader: OssUploader, path: String) {
        uploader.uploadImage(path, false, bizType, object : OssUploader.UploadCallback {
            override fun onProgress(request: String, currentSize: Long, totalSize: Long) {
            }

            override fun onUploaded(currentUrl: String) {
                // The URL travels to uiHandler as a Message whose obj is the string, and
                // handleMessage casts it back.
                val message = Message()
                message.obj = currentUrl
                uiHandler.sendMessage(message)
            }

            override fun onUploadFailed(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                // Wrapped in runOnUiThread so that dismissing the loading indicator, resetting the
                // label and showing the toast happen on the main thread, whichever thread reports
                // the failure.
                runOnUiThread {
                    ChatSettingUtils.dismissLoading()
                    uploadText?.text = if (hasFaceImage) "点击编辑" else "点击上传"
                    ToastUtils2.showCenterToast(this@EmployeesUploadImgActivity, "上传失败")
                }
            }

            override fun onAllUploaded(all: List<String>) {
            }
        })
    }

    override fun getPageName(): String {
        return "员工人脸上传"
    }

    /**
     * Handler() with no looper binds to the looper of the thread that constructs the activity, the
     * main thread, so upload callbacks reach openFaceEditor there.
     */
    private val uiHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            faceUrl = msg.obj as String
            openFaceEditor()
        }
    }

    override fun onResponseCode(what: Int, response: Response<*>?) {
        super.onResponseCode(what, response)
    }

    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)


        when (what) {
            5 -> {
                // Case 5 matches the what value that loadFaceInfo passes to getById. The reply
                // body is parsed as a ResultDto with an untyped result object.
                val resultDto: ResultDto<*> = JsonUtil.getInstance().fromJson(response?.get() as String, ResultDtoTypeToken().type)
                val resultDomain = resultDto.resultObject
                val jsonData:org.json.JSONObject
                if (resultDomain != null) {
                    // The untyped result is serialized back to JSON and reparsed as a JSONObject
                    // so that the faceUrl key can be read by name.
                    jsonData = org.json.JSONObject(JsonUtil.getInstance().toJson(resultDomain))
                    // getString throws when the key is absent, and the catch turns that into an
                    // empty string. For example, a result of {} ends with the label "点击上传" and no
                    // change to the image.
                    val faceUrl: String = try {
                        if (jsonData.getString("faceUrl") != null
                            && jsonData.getString("faceUrl") != "") jsonData.getString("faceUrl") else ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    if (!StringUtils.isEmpty(faceUrl)) {
                        uploadText?.text = "点击编辑"
                        this.faceUrl = faceUrl
                        hasFaceImage = faceUrl != ""
                        showFaceImage(faceUrl)
                    } else {
                        uploadText?.text = "点击上传"
                    }
                } else {
                    uploadText?.text = "点击上传"
                }
            }
            0 -> {
                // Shows faceUrl, which the last upload set, and sets hasFaceImage only when that
                // URL is non-empty.
                showFaceImage(faceUrl)
                hasFaceImage = faceUrl != ""
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // A null data makes the !! throw, and the catch at the end swallows it, so the method
            // then does nothing.
            super.onActivityResult(requestCode, resultCode, data!!)
            if (requestCode == editRequestCode && resultCode == 523) {
                data.getByteArrayExtra("datas")
            } else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
                //选择图片的返回结果
                if (data.getStringArrayListExtra("select_result") != null) {
                    val paths = data.getStringArrayListExtra("select_result")
                    // The label switches to "点击编辑" before the upload starts; onUploadFailed sets
                    // it back according to hasFaceImage.
                    uploadText?.text = "点击编辑"
                    // Only the first selected path is used, matching a maxSelectCount of 1. An
                    // empty list throws inside the try and is caught.
                    imagePath = paths?.get(0)?.toString()
                    if (imagePath != null) {
                        uploadImage(imagePath!!, this)
                    } else {
                        throw NullPointerException()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employees_upload_img)
        avatarView = findViewById(R.id.iv_upload_img)
        uploadText = findViewById(R.id.tv_uploadText)
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure()
        }
        avatarView?.setBorderColor(resources.getColor(R.color.gray_white_line))
        avatarView?.setBorderWidth(DensityUtils.dp2px(this, 2f))
        // Each avatar tap starts the permission request, and every later step follows from its
        // callbacks.
        avatarView?.setOnClickListener { requestCameraPermissionInternal() }
        LocalStorage(this)
        // Fetches the stored face so the avatar and label show the current state before any
        // upload.
        loadFaceInfo()
    }
}
