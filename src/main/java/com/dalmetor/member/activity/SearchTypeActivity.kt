/*
 * Runs a general search screen whose mode comes from the intent's flag extra, and each value from
 * 1 to 5 picks a different hint. SearchPresenter is bound to the refresh layout, result list and
 * two panels, and it runs every search. keyword follows the edit field through a watcher. The
 * first search starts on its own when the intent carries a keyword, and later searches start on
 * the IME search action or the Enter key. initViews finds the views and then calls initData, which
 * sets up the presenter before any search can run.
 */
package com.dalmetor.member.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.util.InputMethodUtils
import com.dalmetor.common.util.SearchInputHelper
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.entity.search.SearchItemBean
import com.dalmetor.search.SearchPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchTypeActivity : BaseActivity(), View.OnClickListener {

    private var searchShowLayout: LinearLayout? = null
    private var resultRecyclerView: RecyclerView? = null
    private var searchTitleEdit: EditText? = null
    /**
     * Readable from outside but assigned only here; the watcher shows it when the field is
     * emptied.
     */
    var searchViewLayout: LinearLayout? = null
        private set
    var refreshLayout: SmartRefreshLayout? = null
        private set
    private var cancelText: TextView? = null
    private var clearButton: ImageView? = null
    private var presenter: SearchPresenter? = null

    /**
     * Taken from the flag extra with a default of 0, and nullable because it is read through
     * intent?; the later !! calls throw if it is null.
     */
    var searchType: Int? = 0
        private set
    /**
     * Starts as an empty string so the automatic first search is skipped when no keyWord extra
     * arrives.
     */
    private var keyword: String? = ""
    /**
     * Set only when a type-2 search is submitted, and passed to every search call, so it must stay
     * non-null for the !! in loadSearchResults.
     */
    private var secondKeyword: String? = ""
    /**
     * When the item extra is present, the first search runs as type 0 and the presenter is put
     * into filtering mode.
     */
    private var searchItem: SearchItemBean? = null

    private val textWatcher = SearchTypeTextWatcher()

    private inner class SearchTypeTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // An empty field shows searchViewLayout and hides the refresh layout; keyword is then
            // overwritten by the next line in every case.
            if (StringUtils.isEmpty(editable.toString())) {
                keyword = ""
                searchViewLayout?.visibility = View.VISIBLE
                refreshLayout?.visibility = View.GONE
            }
            keyword = editable.toString()
        }
    }

    override fun getPageName(): String = "搜索"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity3_search_all)
        initViews()
    }

    private fun initViews() {
        searchShowLayout = findViewById(R.id.mSearch_show)
        resultRecyclerView = findViewById(R.id.mSearch_view3_list)
        searchTitleEdit = findViewById(R.id.mSmart_search_title)
        SearchInputHelper.setup(searchTitleEdit)
        searchViewLayout = findViewById(R.id.mSearch_view)
        cancelText = findViewById(R.id.tv3_cancel)
        clearButton = findViewById(R.id.iv_left)
        refreshLayout = findViewById(R.id.mSmart_refresh_layout)

        // Sets the starting panels: mSearch_show is hidden while the result list area and iv_left
        // are shown.
        searchShowLayout?.visibility = View.GONE
        refreshLayout?.visibility = View.VISIBLE
        clearButton?.visibility = View.VISIBLE

        clearButton?.setOnClickListener(this)
        cancelText?.setOnClickListener(this)

        initData()
    }

    private fun initData() {
        // The keyword is replaced only when the extra exists, so it stays an empty string
        // otherwise.
        if (intent?.getStringExtra("keyWord") != null) {
            keyword = intent.getStringExtra("keyWord")
        }
        if (intent?.getSerializableExtra("item") != null) {
            // This cast throws ClassCastException if the item extra is of any other serializable
            // type.
            searchItem = intent.getSerializableExtra("item") as SearchItemBean
        }

        presenter = SearchPresenter(this)
        searchType = intent?.getIntExtra("flag", 0)
        // Only user edits reach keyword from here on; the intent keyword is never written into the
        // field, so keyword keeps it until the first edit.
        searchTitleEdit?.addTextChangedListener(textWatcher)
        presenter?.setSearchType(searchType)

        resultRecyclerView?.layoutManager = LinearLayoutManager(this)
        // Each !! throws if the layout lacks one of the four views, and this binding has to happen
        // before the first loadSearchResults call below.
        presenter?.bindViews(refreshLayout!!, resultRecyclerView!!, searchShowLayout!!, searchViewLayout!!)
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setEnableLoadMore(true)

        // Any flag value outside 1 to 5 leaves the layout's own hint in place.
        when (searchType) {
            1 -> searchTitleEdit?.hint = "搜索商品(货号/商品名称)"
            2 -> searchTitleEdit?.hint = "搜索订单(订单号)"
            3 -> searchTitleEdit?.hint = "搜索会员(会员名/手机号)"
            4 -> searchTitleEdit?.hint = "搜索商学院(标题/内容)"
            5 -> searchTitleEdit?.hint = "搜索活动"
        }

        // For example, keyWord "abc" with flag 3 and no item runs a type-3 search for "abc" with
        // secondKeyword "". With an item present, it runs a type-0 search and then sets filtering
        // to true.
        if ("" != keyword) {
            InputMethodUtils.hideActivityKeyboard(this)
            if (searchItem == null) {
                loadSearchResults(searchType!!)
            } else {
                loadSearchResults(0)
                presenter?.setFiltering(true)
            }
        }

        searchTitleEdit?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                // An empty keyword is ignored.
                // Returning false leaves the default editor handling in place.
                if ((i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER)) && keyword != "") {
                    InputMethodUtils.hideActivityKeyboard(this@SearchTypeActivity)
                    // For order searches, the submitted text is copied into secondKeyword, so
                    // submitting "123" sends "123" as both keyword arguments.
                    if (searchType == 2) {
                        secondKeyword = keyword
                    }
                    // Filtering is turned off before each submitted search, so a search started
                    // from an intent item is followed by unfiltered ones.
                    presenter?.setFiltering(false)
                    loadSearchResults(searchType!!)
                }
                return false
            }
        })
    }

    private fun loadSearchResults(type: Int) {
        // Sends the current keyword, secondKeyword and the given type, along with the fixed
        // arguments 1, 20 and true.
        presenter?.search(this, type, keyword, secondKeyword!!, 1, 20, true)
    }

    /**
     * iv_left acts as a back press with no result set, while tv3_cancel returns result code 100 to
     * the caller before finishing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left -> onBackPressed()
            R.id.tv3_cancel -> {
                setResult(100)
                finish()
            }
        }
    }
}
