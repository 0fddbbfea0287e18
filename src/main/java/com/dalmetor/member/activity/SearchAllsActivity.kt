/*
 * Provides a search screen whose text field keeps keyword equal to its text, and pressing search
 * or Enter with a non-empty keyword hides the keyboard and asks SearchPresenter for page 1 with 20
 * results. The presenter is bound to the refresh layout, the result list, the category layout and
 * the search layout, and clearing the field switches the screen back to the category layout.
 * Category buttons open SearchTypeActivity with a flag from 1 to 5, and a result code of 100 from
 * that screen closes this one as well.
 */
package com.dalmetor.member.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.app.util.EditTextUtils
import com.dalmetor.util.InputMethodUtils
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.search.SearchPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchAllsActivity : BaseActivity(), View.OnClickListener  {

    private val textWatcher = object : TextWatcher {
        // The keyword always ends up equal to the field text; an empty field also shows the
        // category layout and hides both result layouts.
        override fun afterTextChanged(editable: Editable) {
            if (StringUtils.isEmpty(editable.toString())) {
                keyword = ""
                showLayout?.visibility = View.VISIBLE
                searchViewLayout?.visibility = View.GONE
                refreshLayout?.visibility = View.GONE
            }
            keyword = editable.toString()
        }
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    private var mTitleEdit: EditText? = null

    private var mGoods: TextView? = null
    private var mOrder: TextView? = null
    private var mMember: TextView? = null
    private var mStudy: TextView? = null
    private var mActivity: TextView? = null
    private var cancel: TextView? = null

    /**
     * These layouts can be read from outside but are assigned only in initViews.
     */
    var showLayout:LinearLayout?= null
        private set
    var refreshLayout:SmartRefreshLayout?= null
        private set
    private var resultRecyclerView: RecyclerView? = null
    var searchViewLayout: LinearLayout? = null
        private set

    private var mSearchPresenter:SearchPresenter?= null
    /**
     * An empty keyword means no search is started, either from the keyboard or from SearchHandler.
     */
    private var keyword: String = ""

    init {
        SearchHandler(this)
    }

    /**
     * On a message whose what is 1, it runs the same search as the keyboard action, provided the
     * keyword is not empty.
     */
    internal class SearchHandler internal constructor(private val activity: SearchAllsActivity) : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> if (activity.keyword != "") {
                    activity.mSearchPresenter?.search(activity, 0, activity.keyword, "", 1, 20, true)
                }
            }
        }
    }

    override fun getPageName(): String {
        return "搜索"
    }

    /**
     * Must run after setContentView; listeners are bound last because bindListeners uses the views
     * looked up here.
     */
    fun initViews() {
        mTitleEdit = findViewById(R.id.mSmart_search_title)
        EditTextUtils.setEdittext(mTitleEdit)

        mGoods = findViewById(R.id.mSearch_goods)
        mOrder = findViewById(R.id.mSearch_order)
        mMember = findViewById(R.id.mSearch_member)
        mStudy = findViewById(R.id.mSearch_study)
        mActivity = findViewById(R.id.mSearch_activity)

        showLayout = findViewById(R.id.mSearch_show)
        refreshLayout = findViewById(R.id.mSearch_refresh)
        resultRecyclerView = findViewById(R.id.mSearch_result)
        searchViewLayout = findViewById(R.id.mSearch_view)
        cancel = findViewById(R.id.tv3_cancel)

        bindListeners()
    }

    private fun bindListeners() {
        mSearchPresenter = SearchPresenter(this@SearchAllsActivity)

        mTitleEdit?.addTextChangedListener(textWatcher)

        cancel?.setOnClickListener(this)
        mGoods?.setOnClickListener(this)
        mOrder?.setOnClickListener(this)
        mMember?.setOnClickListener(this)
        mStudy?.setOnClickListener(this)
        mActivity?.setOnClickListener(this)
        // The presenter starts with search type 0, the same value passed as the second argument of
        // every search call here.
        mSearchPresenter?.setSearchType(0)

        resultRecyclerView?.layoutManager = LinearLayoutManager(this@SearchAllsActivity)
        // The !! operators throw if any of these four views is absent from the layout.
        mSearchPresenter?.bindViews(refreshLayout!!, resultRecyclerView!!, showLayout!!, searchViewLayout!!)

        // Pull-to-refresh and load-more are both turned off, so results come only from explicit
        // searches.
        refreshLayout?.setEnableRefresh(false)
        refreshLayout?.setEnableLoadMore(false)

        mTitleEdit?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning false lets the editor apply its own default handling after the search
                // starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (keyword != "") {
                        InputMethodUtils.hideActivityKeyboard(this@SearchAllsActivity)
                        mSearchPresenter?.search(this@SearchAllsActivity, 0, keyword, "", 1, 20, true)
                    }
                }
                return false
            }
        })
    }

    private fun openSearchType(pos: Int?) {
        val intent = Intent(this@SearchAllsActivity, SearchTypeActivity ::class.java)
        // The flag selects the category: 1 goods, 2 order, 3 member, 4 study and 5 activity,
        // following the button mapping in onClick.
        intent.putExtra("flag", pos)
        startActivityForResult(intent, 100)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The check is on resultCode rather than requestCode, so any screen started for a result
        // that returns code 100 also closes this screen.
        if (resultCode == 100) {
            onBackPressed()
        }
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv3_cancel -> {
                onBackPressed()
            }
            R.id.mSearch_goods -> {
                openSearchType(1)
            }
            R.id.mSearch_order -> {
                openSearchType(2)
            }
            R.id.mSearch_member -> {
                openSearchType(3)
            }
            R.id.mSearch_study -> {
                openSearchType(4)
            }
            R.id.mSearch_activity -> {
                openSearchType(5)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity3_search_all)
        initViews()
    }
}
