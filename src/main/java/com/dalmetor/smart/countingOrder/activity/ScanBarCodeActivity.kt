/*
 * Runs a camera barcode scanning screen for the counting order named by the billId and takeCode
 * intent extras. A code is decoded from the camera in onDecodeResult or typed into a manual input
 * dialog; either way it is stored in scanResult and passed to the presenter. The presenter answers
 * through the ScanView callbacks: the success callbacks play a sound, run a frame animation and
 * restart preview, showScanDetail either submits a one-item count or asks for SPU data, and
 * showSpu opens a popup where quantities are edited and submitted. onCreate builds the helpers,
 * onResume creates a new CameraManager and opens it once a surface exists, and onPause closes it.
 * A main-thread handler hides the tips banner and stops the animation after a delay.
 */
package com.dalmetor.smart.countingOrder.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.dalmetor.R
import com.dalmetor.comm.base.ScanActivity
import com.dalmetor.comm.thirdparty.zxing.AmbientLightManager
import com.dalmetor.comm.thirdparty.zxing.BeepManager
import com.dalmetor.comm.thirdparty.zxing.CaptureActivity
import com.dalmetor.comm.thirdparty.zxing.CaptureSessionHelper
import com.dalmetor.comm.thirdparty.zxing.FinishListener
import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager
import com.dalmetor.comm.thirdparty.zxing.decode.CaptureActivityHandler
import com.dalmetor.comm.thirdparty.zxing.view.ViewfinderView
import com.dalmetor.comm.view.CodeInputDialog
import com.dalmetor.countingOrder.popup.SpuPopupWindow
import com.dalmetor.countingOrder.scan.ScanBarCodePresenter
import com.dalmetor.countingOrder.scan.ScanView
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.member.manager.MemberManager
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.GoodsScanDetailDto
import com.dalmetor.smart.countingOrder.entity.GoodsUnicodeSkuBaseDto
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.InputMethodUtils
import com.dalmetor.util.ToastUtils2
import java.io.IOException

class ScanBarCodeActivity : ScanActivity(), View.OnClickListener, SurfaceHolder.Callback, View.OnFocusChangeListener,
    CompoundButton.OnCheckedChangeListener, ScanView {
    /**
     * Tag used for every Log call in this class.
     */
    private val tag: String = CaptureActivity::class.java.getSimpleName()

    /**
     * Created in onCreate; onPause and onResume use it with !!, so it must exist before the first
     * resume.
     */
    private var inactivityTimer: CaptureSessionHelper? = null
    private var beepManager: BeepManager? = null
    private var ambientLightManager: AmbientLightManager? = null

    private var cameraManager: CameraManager? = null
    /**
     * Reset to null in each onResume, so initCamera builds a fresh handler for the newly created
     * CameraManager.
     */
    private var captureHandler: CaptureActivityHandler? = null

    private var surfaceView: SurfaceView? = null
    private var viewfinderView: ViewfinderView? = null
    private var operateLayout: LinearLayout? = null

    /**
     * Manual code entry dialog. It is replaced on every tap of the input button and stays non-null
     * after dismissal, so callers check isShowing rather than null.
     */
    private var dialog: Dialog? = null
    private var dialogView: View? = null

    // dialog
    // input editText
    private var inputEditText: EditText? = null

    private var presenter: ScanBarCodePresenter? = null

    /**
     * Read from the intent extras. submitCountingItems and saveItemCount use it with !!, so a
     * missing extra fails there.
     */
    private var billId: String? = null
    private var takeCode: String? = null
    /**
     * Last code read from the camera or the manual dialog. onCodeChecked reads it back, so it must
     * be set before the presenter calls that method.
     */
    private var scanResult: String? = null

    private var scanAnimImage: ImageView? = null // 扫码成功动画上
    private var scanAnimDrawable: AnimationDrawable? = null // 扫码动画帧数动画

    // toast
    private var tipsLayout: LinearLayout? = null
    private var tipsView: TextView? = null

    // rootLayout
    private var rootLayout: RelativeLayout? = null

    // counting pop
    private var countingPanel: SpuPopupWindow? = null

    // 声音
    private var soundPool: SoundPool? = null // 声音池
    /**
     * Ids returned by SoundPool.load in initSounds. They stay null until then, and play() calls
     * use them with !!.
     */
    private var successSoundId: Int? = null
    private var errorSoundId: Int? = null

    /**
     * True while the preview surface exists. It decides whether onResume opens the camera at once
     * or waits for surfaceCreated, and it survives a pause that does not destroy the surface.
     */
    private var hasSurface: Boolean = false

    /**
     * Message codes for messageHandler only. They do not collide with the capture handler's ids
     * because they are posted to a different Handler.
     */
    private val hideTipsMessage = 0x05
    private val stopScanAnimMessage = 0x06

    /**
     * Runs on the main thread, so the delayed messages can touch views directly.
     */
    private val messageHandler: Handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            val what = message?.what
            if (what != null && what == hideTipsMessage) {
                showTipsWithText(false)
            } else if (what != null && what == stopScanAnimMessage) {
                toggleScanAnim(false)
            }
            // Returning false lets Handler.handleMessage run afterwards; this plain Handler is not
            // subclassed, so nothing more happens.
            return false
        }
    })

    /**
     * With operate true, shows and starts the frame animation and, if delay is positive, posts
     * stopScanAnimMessage to stop it that many milliseconds later. The default delay of 0 means
     * the animation runs until this is called with false. Does nothing if initViews has not yet
     * bound the image and drawable.
     */
    private fun toggleScanAnim(operate: Boolean, delay: Long? = 0) {
        if (scanAnimImage != null && scanAnimDrawable != null) {
            if (operate) {
                scanAnimImage?.visibility = View.VISIBLE
                scanAnimDrawable?.start()
                if (delay != null && delay > 0) {
                    messageHandler?.sendEmptyMessageDelayed(stopScanAnimMessage, delay)
                }
            } else {
                if (scanAnimDrawable?.isRunning!!) {
                    scanAnimDrawable?.stop()
                }
                scanAnimImage?.visibility = View.GONE
            }
        }
    }

    /**
     * 警告框
     */
    private fun showCameraErrorDialog() {
        // Both pressing OK and cancelling the dialog go to FinishListener, which is handed this
        // activity.
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.msg_camera_framework_bug))
        builder.setPositiveButton(R.string.button_ok, FinishListener(this))
        builder.setOnCancelListener(FinishListener(this))
        builder.show()
    }

    /**
     * Hides the scan controls and viewfinder while the manual input dialog covers the screen. The
     * dialog's dismiss listener undoes this through showOperateViews.
     */
    private fun hideOperateViews() {
        operateLayout?.visibility = View.GONE
        viewfinderView?.visibility = View.GONE
    }


    /**
     * Opens the camera driver on the given surface and creates the decode handler. Without camera
     * permission it only requests it; request code 1 is handled in onRequestPermissionsResult. An
     * open driver means a late surface callback, so it returns early instead of opening twice.
     * Open failures are logged and shown through the camera error dialog.
     */
    private fun initCamera(holder: SurfaceHolder?) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                1
            )
            return
        }
        if (holder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        if (cameraManager!!.isOpen) {
            Log.w(tag, "initCamera() while already open -- late SurfaceView callback?")
            return
        }
        try {
            cameraManager!!.openDriver(holder)
            // The handler is created at most once per resume because onResume clears it first.
            if (captureHandler == null) {
                captureHandler = CaptureActivityHandler(this, null, null, "UTF-8", cameraManager)
            }
        } catch (ioe: IOException) {
            Log.w(tag, ioe)
            showCameraErrorDialog()
            return
        } catch (e: RuntimeException) {
            Log.w(tag, "Unexpected error initializing camera", e)
            showCameraErrorDialog()
            return
        }
    }

    /**
     * 根据键盘的弹出或者隐藏来对popupWindow的高度进行动态设置
     */
    private fun setupKeyboardListener() {
        // 最外层View（decor：layout里面的内容(不包含ActionBar）。
        val d = window.decorView

        // Resizes the counting popup whenever layout changes. Needs rootLayout and countingPanel,
        // so it must run after initViews.
        rootLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                //获取当前窗口（最外层-decor）可视区域可见范围，这个范围就是屏幕高度-activity栏-底部键盘
                d.getWindowVisibleDisplayFrame(r)
                //获取当前屏幕高度（包含activity栏，包含底部栏）
                val screenHeight = d.height
                //当前窗口可见区域高度（屏幕高度-activity栏-底部键盘）
                val visibleHeight = r.bottom - r.top
                //小于0.8,说明键盘是弹出状态
                if (visibleHeight * 1.0f / screenHeight < 0.8) { //当前键盘高度
                    //动态设置popupWindow的高度(屏幕的高度-键盘的高度)
                    val keyboardHeight = screenHeight - visibleHeight
                    // This equals visibleHeight plus 54 dp. Example: screen 2000 px and visible
                    // 1200 px gives a ratio of 0.6, a keyboard height of 800 px and a panel height
                    // of 1200 px plus 54 dp.
                    val panelHeight: Int = screenHeight - keyboardHeight + DensityUtils.dip2px(this@ScanBarCodeActivity, 54f)
                    countingPanel!!.updateHeight(panelHeight)
                } else {
                    // With no keyboard the panel takes three quarters of the screen, for example
                    // 1500 px on a 2000 px screen.
                    countingPanel!!.updateHeight((screenHeight * 3.0 / 4).toInt())
                }
            }
        })

    }

    /**
     * 声音池初始化
     */
    private fun initSounds() {
        val attrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        // Up to 10 sounds may play at once. load() returns ids immediately while decoding goes on
        // in the background.
        val pool = SoundPool.Builder()
            .setMaxStreams(10)
            .setAudioAttributes(attrs)
            .build()
        soundPool = pool
        successSoundId = soundPool?.load(this, R.raw.success, 1)
        errorSoundId = soundPool?.load(this, R.raw.error, 1)
    }

    /**
     * 透明状态栏
     */
    private fun setTranslucentStatusBar() {
        // Uses a translucent status bar on API 21 and above; the member manager then styles the
        // status bar on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        MemberManager.setStatusBarStyle(this)
    }

    /**
     * 初始化views
     */
    private fun initViews() {
        // rootLayout
        rootLayout = findViewById(R.id.scan_bar_code_rlay)
        // views
        operateLayout = findViewById(R.id.scan_bar_code_operate)
        var img = findViewById<ImageView>(R.id.scan_bar_code_return)
        img.setOnClickListener(this)

        var textView = findViewById<TextView>(R.id.scan_bar_code_btn)
        textView.setOnClickListener(this)

        var cb = findViewById<CheckBox>(R.id.scan_bar_code_flight_btn)
        cb.setOnCheckedChangeListener(this)

        scanAnimImage = findViewById<ImageView>(R.id.scan_anim)
        // The view's background must be an AnimationDrawable, or this cast throws during onCreate.
        scanAnimDrawable = scanAnimImage!!.background as AnimationDrawable
        // toast
        tipsLayout = findViewById(R.id.scan_bar_code_tips)
        tipsView = findViewById(R.id.scan_tips)
        // counting pop
        countingPanel = SpuPopupWindow(this, object : SpuPopupWindow.OnResultListener {
            override fun onResult(isSubmit: Boolean) {
                if (isSubmit) {
                    //submit
                    val spuDto = countingPanel!!.spu
                    var skuList: MutableList<HashMap<String, String>> = arrayListOf()
                    // Keeps only SKUs with a non-empty quantity other than "0". Example: billNums
                    // "2", "0" and "" produce one entry, for the first SKU.
                    spuDto.wmsStockCountSkuDtoList.forEach {
                        if (!TextUtils.isEmpty(it.billNum) && !TextUtils.equals(
                                "0",
                                it.billNum
                            )
                        ) {
                            val map: HashMap<String, String> = hashMapOf()
                            map.put("spuId", spuDto.spuId)
                            map.put("skuId", it.skuId)
                            map.put("billNum", it.billNum)
                            skuList.add(map)
                        }
                    }
                    // Sends the kept entries as a JSON array of maps with spuId, skuId and billNum
                    // keys.
                    presenter!!.submitCountingItems(billId!!, takeCode!!, JsonUtil.getInstance().toJson(skuList))
                } else {
                    restartPreview(1)
                }
                //cancel
            }
        })
    }

    private fun parseIntentExtras() {
        // Both ids stay null when there are no extras.
        if (intent.getExtras() != null && getIntent().getExtras()!!.size() > 0) {
            billId = getIntent().getExtras()!!.getString("billId")
            takeCode = getIntent().getExtras()!!.getString("takeCode")
        }
    }

    /**
     * Posts restart_preview to the capture handler and passes the argument as the Handler delay in
     * milliseconds. It shows the scan controls straight away; if the handler is null, only the
     * controls change.
     */
    private fun restartPreview(delaySeconds: Long) {
        captureHandler?.sendEmptyMessageDelayed(R.id.restart_preview, delaySeconds)
        showOperateViews()
    }

    private fun showOperateViews() {
        operateLayout?.visibility = View.VISIBLE
        viewfinderView?.visibility = View.VISIBLE
        drawViewfinder()
    }

    /**
     * Called by the presenter after fetchByCode. A matching code saves a count for scanResult;
     * otherwise the presenter is asked for the code's scan detail, which comes back through
     * showScanDetail.
     */
    override fun onCodeChecked(canMatch: Boolean) {
        if (canMatch) {
            presenter?.saveItemCount(billId!!, scanResult!!, takeCode!!, true)
        } else {
            presenter?.fetchScanDetail(scanResult!!)
        }
    }

    override fun drawViewfinder() {
        viewfinderView?.clearResultBitmap()
    }

    override fun getCaptureManager(): CameraManager {
        return cameraManager!!
    }

    override fun getScanHandler(): Handler {
        return captureHandler!!
    }

    override fun getViewfinderView(): ViewfinderView {
        return viewfinderView!!
    }

    /**
     * 扫码结果获取
     */
    override fun onDecodeResult(rawResult: Result, barcode: Bitmap, scaleFactor: Float) {
        // A decode that arrives while the manual dialog is open is dropped, and preview restarts
        // after a short delay.
        if (dialog != null && dialog!!.isShowing) {
            restartPreview(1)
            return
        }
        inactivityTimer?.onActivity()
        viewfinderView?.setResultBitmap(barcode)
        beepManager!!.playBeepSoundAndVibrate()
        // Converts the raw ZXing result to text through its ResultParser, then starts the
        // presenter lookup.
        scanResult = ResultParser.parseResult(rawResult).toString()
        presenter?.fetchByCode(scanResult!!)
    }

    /**
     * Success feedback: the sound, 1250 ms of animation, then preview restart after the same
     * delay, so scanning resumes once the animation stops.
     */
    override fun showUnicodeSku(baseDto: GoodsUnicodeSkuBaseDto?) {
        // 播放声音
        if (soundPool != null) {
            soundPool?.play(successSoundId!!, 1f, 1f, 1, 0, 1F)
        }
        // 显示动画
        toggleScanAnim(true, 1250)
        // 不需要弹框
        restartPreview(1250)

    }

    /**
     * Same feedback as showUnicodeSku, used when the scan resolves to a counting order.
     */
    override fun showCountingOrder(order: CountingOrderBean) {
        // 播放声音
        if (soundPool != null) {
            soundPool?.play(successSoundId!!, 1f, 1f, 1, 0, 1F)
        }
        // 显示动画
        toggleScanAnim(true, 1250)
        // 不需要弹框
        restartPreview(1250)
    }

    /**
     * The default text doubles as a marker: when it is passed, the label keeps its current text
     * and only its visibility changes. Showing plays the error sound, posts the hide message after
     * 2000 ms and restarts preview after 1000 ms. Hiding, as the delayed message does, changes
     * visibility only.
     */
    fun showTipsWithText(show: Boolean, text: String = "无效条形码，无法识别") {
        tipsLayout?.visibility = if (show) View.VISIBLE else View.GONE
        if (!TextUtils.equals(text, "无效条形码，无法识别")) {
            tipsView?.text = text
        }
        if (show) {
            if (soundPool != null) {
                soundPool?.play(errorSoundId!!, 1f, 1f, 1, 0, 1F)
            }
            messageHandler?.sendEmptyMessageDelayed(hideTipsMessage, 2000)
            restartPreview(1000)
        }
    }

    override fun showSpu(spuDto: SpuDto) {
        // 显示spu和sku
        countingPanel?.showSpu(spuDto)
    }

    override fun showScanDetail(scanDetailDto: GoodsScanDetailDto) {
        // A SKU-level scan is counted at once as quantity 1, using the first entry of
        // goodsSkuList. Otherwise the SPU is fetched so the popup can collect quantities.
        if (scanDetailDto.isScanSku) {
            var spuId = ""
            var skuId = ""
            // 保存盘点操作
            if (scanDetailDto.goodsSkuList != null && scanDetailDto.goodsSkuList.size > 0) {
                spuId = scanDetailDto.goodsSkuList[0].brandSpuId
                skuId = scanDetailDto.goodsSkuList[0].brandSkuId
            }
            // A missing id shows the error banner, which also restarts preview, and nothing is
            // submitted.
            if (TextUtils.isEmpty(spuId)) {
                showTipsWithText(true, "未查询到商品spu")
                return
            }
            if (TextUtils.isEmpty(skuId)) {
                showTipsWithText(true, "未查询到商品sku")
                return
            }
            var skuList: MutableList<HashMap<String, String>> = arrayListOf()
            val map: HashMap<String, String> = hashMapOf()
            map.put("spuId", spuId)
            map.put("skuId", skuId)
            map.put("billNum", "1")
            skuList.add(map)
            // Submits a single entry with spuId, skuId and billNum "1".
            presenter!!.submitCountingItems(billId!!, takeCode!!, JsonUtil.getInstance().toJson(skuList))
        } else {
            // 根据spuid获取商品信息
            var spuId = ""
            // Only the SPU id is needed here. The presenter is asked for that SPU's details.
            if (scanDetailDto.goodsSpu != null && scanDetailDto.goodsSpu.getBrandSpuId() != null) {
                spuId = scanDetailDto.goodsSpu.getBrandSpuId()
            }
            if (TextUtils.isEmpty(spuId)) {
                showTipsWithText(true, "未查询到商品spu")
                return
            }
            presenter!!.fetchSpu(spuId)
        }


    }

    /**
     * While the manual dialog is showing, back only dismisses it; the dismiss listener brings the
     * scan controls back.
     */
    override fun onBackPressed() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the flashlight checkbox is registered, and it switches the torch of the current
        // CameraManager.
        if (buttonView?.id != null && buttonView?.id == R.id.scan_bar_code_flight_btn) {
            // 闪光灯开关
            if (cameraManager != null) {
                cameraManager?.setTorch(isChecked)
            }
        }
    }

    /**
     * Handles four ids: the return icon, the button that opens manual input, and the dialog's
     * change and OK labels. The dialog labels get this listener only after the dialog is built.
     */
    override fun onClick(v: View?) {
        if (v?.id != null && v?.id == R.id.scan_bar_code_return) {
            this@ScanBarCodeActivity.onBackPressed()
        } else if (v?.id != null && v?.id == R.id.scan_bar_code_btn) {
            // A new dialog and layout are built on each tap. show() comes before setContentView,
            // and the scan controls are hidden until dismissal.
            dialog = CodeInputDialog(this@ScanBarCodeActivity, R.style.translucentDialog)
            dialog?.setCanceledOnTouchOutside(false) //设置点击外部是否可以退出
            dialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(p0: DialogInterface?) {
                    showOperateViews()
                }
            })
            dialogView = LayoutInflater.from(this).inflate(R.layout.scan_bar_code_dialog, null)
            dialogView?.findFocus()
            hideOperateViews()
            dialog?.show()
            dialog?.setContentView(dialogView!!)
            var editText = dialogView?.findViewById<EditText>(R.id.scan_bar_code_dialog_et)
            inputEditText = editText
            //强制获取焦点
            inputEditText!!.onWindowFocusChanged(true)
            inputEditText!!.setOnFocusChangeListener(this)
            InputMethodUtils.showSoftInput(inputEditText, this)
            var label = dialogView?.findViewById<TextView>(R.id.scan_bar_code_dialog_change)
            label!!.setOnClickListener(this)
            label = dialogView?.findViewById<TextView>(R.id.scan_bar_code_dialog_ok)
            label!!.setOnClickListener(this)
        } else if (v?.id != null && v?.id == R.id.scan_bar_code_dialog_change) {
            // The change label just closes the dialog, returning to camera scanning.
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog?.dismiss()
                }
            }
        } else if (v?.id != null && v?.id == R.id.scan_bar_code_dialog_ok) {
            // 商品检索
            if (inputEditText == null || TextUtils.isEmpty(inputEditText?.text.toString())) {
                ToastUtils2.showCenterToast(this@ScanBarCodeActivity, "条码不能为空")
                return
            }
            scanResult = inputEditText?.text.toString()
            presenter?.fetchByCode(scanResult!!)
            // 隐藏dialog
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog?.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_scan_bar_code)
        setTranslucentStatusBar()

        // Extras are read before the presenter and views are created, so billId and takeCode are
        // set before any callback can use them.
        parseIntentExtras()

        // No surface exists yet, so the first onResume installs the surface callback and waits
        // instead of opening the camera.
        hasSurface = false

        presenter = ScanBarCodePresenter(this, this)

        // These helpers are used with !! in onResume and onPause, so they are created here before
        // the first resume.
        inactivityTimer = CaptureSessionHelper(this)
        beepManager = BeepManager(this)
        ambientLightManager = AmbientLightManager(this)

        // initViews must run before setupKeyboardListener, which dereferences rootLayout and
        // countingPanel.
        initViews()
        setupKeyboardListener()

        initSounds()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation, turns the torch off if a CameraManager exists, and releases the
        // sound pool; pending messageHandler messages are not removed here.
        toggleScanAnim(false)
        if (cameraManager != null) {
            cameraManager?.setTorch(false)
        }
        inactivityTimer?.shutdown()
        // soundPool池释放
        if (soundPool != null) {
            soundPool?.release()
        }
    }

    /**
     * Hides the soft keyboard when the manual input field loses focus.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v?.id == inputEditText?.id) {
            if (!hasFocus) {
                InputMethodUtils.hideSoftInput(inputEditText, this)
            }
        }
    }

    /**
     * Stops decoding before the preview and driver are closed. If the surface is gone, the
     * callback is removed so the next onResume re-registers it cleanly.
     */
    override fun onPause() {
        if (captureHandler != null) {
            captureHandler?.quitSynchronously()
        }
        inactivityTimer!!.onPause()
        ambientLightManager!!.stop()
        beepManager!!.close()
        cameraManager!!.stopPreview()
        cameraManager!!.closeDriver()
        var surfaceHolder: SurfaceHolder? = null
        if (!hasSurface) {
            if (surfaceView != null) {
                surfaceHolder = surfaceView!!.holder
            }
            if (surfaceHolder != null) {
                surfaceHolder.removeCallback(this)
            }
        }
        super.onPause()
    }

    /**
     * Request code 1 comes from initCamera. A grant restarts preview with no delay; a refusal
     * closes the screen with a slide transition.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    restartPreview(0)
                } else {
                    finish()
                    overridePendingTransition(R.anim.left_in, R.anim.right_out)
                }
                return
            }
            else -> {
                // Other 'case' lines to check for other
                // permissions this app might request.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * A new CameraManager is built on every resume and given to the viewfinder before the camera
     * opens, so getCaptureManager is valid only after this runs.
     */
    override fun onResume() {
        super.onResume()

        cameraManager = CameraManager(getApplication())

        viewfinderView = findViewById<ViewfinderView>(R.id.scan_bar_code_viewfinder_view)
        viewfinderView!!.setCameraManager(cameraManager)

        captureHandler = null

        surfaceView = findViewById<SurfaceView>(R.id.scan_bar_code_preview)
        val surfaceHolder = surfaceView!!.holder
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder)
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
            // surfaceCreated will call initCamera. The type call is deprecated and has no effect
            // on modern API levels.
            surfaceHolder.addCallback(this)
        }
        beepManager!!.updatePrefs()
        ambientLightManager!!.start(cameraManager)
        inactivityTimer!!.onResume()
    }

    /**
     * Size changes need no handling here.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    /**
     * Guards against opening the camera twice if the callback fires while a surface is already
     * recorded.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    /**
     * Only clears the flag; closing the camera is left to onPause.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    /**
     * Name this screen reports to the ScanActivity base class.
     */
    override fun getPageName(): String {
        return "盘点单扫码";
    }

}
