/*
 * Shows one revisit record for editing and saves the edited text back to the server. onCreate sets
 * the layout and then runs initData, which reads the brand and app key from LocalStorage and the
 * record from the intent, fills the date and type labels and inflates the editor into relatView.
 * Typing drives onTextChanged, which keeps a trimmed character counter against a 500 limit. The
 * save button posts the trimmed text with request id 0, and onSuccess3 for that id hands the same
 * trimmed text back to the caller through setResult and closes the screen; onDestroy detaches the
 * text watcher attached in initData.
 */
package com.dalmetor.member.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.core.callback.RequestFactory
import com.dalmetor.member.entity.ReVisitInfo
import com.dalmetor.util.ApiUrls
import com.dalmetor.util.ToastUtils2
import com.yanzhenjie.nohttp.rest.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

open class EditVisitRecordActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    private lateinit var editContentView: EditText
    private var wordCountView: TextView? = null
    private var brandId: String? = null
    private var appKey: String? = null
    private var revisitId: String? = null
    private var revisitType: String? = null

    /**
     * Must run after setContentView, since each findViewById here looks up views of
     * activity_edit_visit; the intent must carry a ReVisitInfo under "reVisitInfo", as the
     * non-null cast fails otherwise.
     */
    fun initData() {
        val intent = intent
        val bundle = intent.extras
        val localStorage = LocalStorage(this)
        brandId = localStorage.getItem("brandId")
        appKey = localStorage.getItem("appkey")
        revisitId = getIntent().getStringExtra("revisitId")
        val reVisitInfo = bundle?.getSerializable("reVisitInfo") as ReVisitInfo
        revisitType = reVisitInfo.customRevisitRecordAtom.revisitType
        // gmtCreated is parsed with seconds and printed again without them; if parsing fails, date
        // stays null and the raw gmtCreated string is shown unchanged.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date: Date? = null
        try {
            date = format?.parse(reVisitInfo.customRevisitRecordAtom.gmtCreated)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val longdate= date?.getTime()
        val dateStr = if (longdate != null) SimpleDateFormat("yyyy-MM-dd HH:mm").format(longdate) else reVisitInfo.customRevisitRecordAtom.gmtCreated

        val dateView =findViewById<TextView>(R.id.visit_data_view)
        dateView!!.text = dateStr

        // revisitType codes "1", "2" and "3" each pick their own label; any other value, including
        // null, falls to the last label.
        if ("1" == reVisitInfo.customRevisitRecordAtom.revisitType) {

            val typeView =findViewById<TextView>(R.id.visit_type_view)
            typeView!!.text="电话"

        } else if ("2" == reVisitInfo.customRevisitRecordAtom.revisitType) {

            val typeView =findViewById<TextView>(R.id.visit_type_view)
            typeView!!.text="短信"

        } else if ("3" == reVisitInfo.customRevisitRecordAtom.revisitType) {

            val typeView =findViewById<TextView>(R.id.visit_type_view)
            typeView!!.text="微信"

        } else {

            val typeView =findViewById<TextView>(R.id.visit_type_view)
            typeView!!.text="门店"
           }

        // The editor and its counter live in a separate layout inflated with no parent and then
        // added to relatView, so both fields are only usable after this point.
        val contentView = View.inflate(this, R.layout.item_visit_record_content, null)
        editContentView = contentView.findViewById(R.id.view) as EditText
        wordCountView = contentView.findViewById(R.id.word_count_view) as TextView
        val relativeLayout = findViewById<RelativeLayout>(R.id.relatView)
        relativeLayout.addView(contentView)
        editContentView.addTextChangedListener(this)
        findViewById<ImageView>(R.id.cancle_text_view).setOnClickListener(this)
        findViewById<TextView>(R.id.save_text_view).setOnClickListener(this)
        // Set after the watcher is attached so onTextChanged runs once and the counter shows the
        // loaded text's length.
        editContentView.setText(reVisitInfo.customRevisitRecordAtom.revisitContent)

    }

    /**
     * Request id 0 is the save request from onClick; the text is read and trimmed again here, so
     * the caller receives as editContent whatever the editor holds when the reply arrives.
     */
    override fun onSuccess3(what: Int, result: Response<*>) {
        super.onSuccess3(what, result)
        if (what == 0) {
            // Strips leading and trailing characters at or below a space, the same as trim { it <=
            // ' ' }: for "  ab \n", i stops at 2 and len drops to 3, giving "ab"; empty or
            // all-blank text leaves i one past len and yields an empty string.
            var i = 0
            var str=editContentView.getText().toString()
            var len = str.length - 1
            var startFound = false
            while (i <= len) {
                var char = if (!startFound) str[i] else str[len]
                if (!startFound) {
                    if (char <= ' ') {
                        i++
                    } else {
                        startFound = true
                    }
                } else {
                    if (char <= ' ') {
                        len--
                    } else {
                        break
                    }
                }
            }
            val content = str.subSequence(i, len + 1).toString()

            val intent = Intent()
            intent.putExtra("editContent", content)
            setResult(RESULT_CODE, intent)
            ToastUtils2.showToast(this, "修改成功")
            finish()

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancle_text_view -> finish()
            R.id.save_text_view -> {
                var i = 0
                var str=editContentView.getText().toString()
                var len = str.length - 1
                var startFound = false
                while (i <= len) {
                    var char = if (!startFound) str[i] else str[len]
                    if (!startFound) {
                        if (char <= ' ') {
                            i++
                        } else {
                            startFound = true
                        }
                    } else {
                        if (char <= ' ') {
                            len--
                        } else {
                            break
                        }
                    }
                }
                val content = str.subSequence(i, len + 1).toString()
                // Request id 0 ties the response to onSuccess3; brandId and appKey come from
                // LocalStorage, and revisitType is sent unchanged from the loaded record.
                val mrequest = RequestFactory.newPostRequest<Any>(this, ApiUrls.editRevisitRecordPath, 0)
                mrequest.add("brandId", brandId)
                mrequest.add("revisitId", revisitId)
                mrequest.add("revisitContent", content)
                mrequest.add("revisitTypeId", revisitType)
                mrequest.setShowLoading(true)
                mrequest.execute(this, appKey)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_visit)

        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        editContentView.removeTextChangedListener(this)
    }

    override fun getPageName(): String {
        return "编辑回访记录"
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * The counter uses the trimmed length, so surrounding blanks are not counted; past 500 only a
     * toast is shown and the counter is not updated, so typing one character beyond 500 leaves it
     * reading 500/500.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        var i = 0
        var str=editContentView.getText().toString()
        var len = str.length - 1
        var startFound = false
        while (i <= len) {
            var char = if (!startFound) str[i] else str[len]
            if (!startFound) {
                if (char <= ' ') {
                    i++
                } else {
                    startFound = true
                }
            } else {
                if (char <= ' ') {
                    len--
                } else {
                    break
                }
            }
        }
        val content = str.subSequence(i, len + 1).toString()
        if (content.length <= 500) {
            wordCountView?.text = content.length.toString() + "/500"
        } else {
            ToastUtils2.showToast(this, "字数超过限制")
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

    companion object {
        /**
         * Result code passed to setResult on a successful save; the caller must match it to read
         * editContent.
         */
        private val RESULT_CODE = 110
    }
}
