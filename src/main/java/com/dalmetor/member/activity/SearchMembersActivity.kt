/*
 * Builds a two-tab member search screen, where the first tab searches by member name with a text
 * keyboard and the second searches by phone number with a phone keyboard. Each tab click restyles
 * both tabs, records the chosen tab in searchType, changes the input type, clears the field and
 * sets a matching hint. A text watcher copies every edit into keyword. The views are looked up in
 * initViews before the tab texts, listeners and presenter are set up, because those steps use the
 * fields it fills.
 */
package com.dalmetor.member.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.search.SearchPresenter

class SearchMembersActivity : BaseActivity() {

    private var backButton: ImageView? = null
    private var cancelButton: TextView? = null
    private var memberTabLayout: LinearLayout? = null
    private var memberTabText: TextView? = null
    private var memberTabIndicator: View? = null
    private var brandTabLayout: LinearLayout? = null
    private var brandTabText: TextView? = null
    private var brandTabIndicator: View? = null
    private var searchEdit: EditText? = null

    /**
     * 0 while the member-name tab is active and 1 while the phone tab is active; set only by the
     * tab click listeners.
     */
    private var searchType: Int = 0
    /**
     * Holds the latest text of searchEdit; it is null until the first edit.
     */
    private var keyword: String? = null
    private var presenter: SearchPresenter? = null

    private val textWatcher = SearchTextWatcher()

    /**
     * Only afterTextChanged does any work, so keyword follows the field after every change,
     * including programmatic clears.
     */
    private inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            keyword = s.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initViews, since every findViewById lookup reads this layout.
        setContentView(R.layout.activity3_search_member)
        initViews()
    }

    override fun getPageName(): String = ""

    private fun initViews() {
        backButton = findViewById(R.id.back)
        cancelButton = findViewById(R.id.text_cancel)
        memberTabLayout = findViewById(R.id.tag1)
        memberTabText = findViewById(R.id.tag_txt1)
        memberTabIndicator = findViewById(R.id.tag_view1)
        brandTabLayout = findViewById(R.id.tag2)
        brandTabText = findViewById(R.id.tag_txt2)
        brandTabIndicator = findViewById(R.id.tag_view2)
        searchEdit = findViewById(R.id.search_edit)
        val recyclerView: RecyclerView? = findViewById(R.id.mSearch_view3_list)
        val searchView: LinearLayout? = findViewById(R.id.mSearch_view)

        // Runs after the lookups, because the tab styling writes to the found views through safe
        // calls and does nothing while they are null.
        initTabTexts()
        bindListeners()
        initPresenter()
    }

    private fun initTabTexts() {
        memberTabText?.text = "按会员名"
        brandTabText?.text = "按手机号"
        searchEdit?.hint = "支持搜索自己名下的会员"
        selectMemberTabStyle()
    }

    /**
     * Highlights the member tab with themeClr and shows its indicator, and greys the phone tab
     * with titleClr and hides its indicator; the phone tab listener does the reverse inline.
     */
    private fun selectMemberTabStyle() {
        memberTabText?.setTextColor(resources.getColor(R.color.themeClr))
        memberTabIndicator?.setBackgroundColor(resources.getColor(R.color.themeClr))
        memberTabIndicator?.setVisibility(View.VISIBLE)
        brandTabText?.setTextColor(resources.getColor(R.color.titleClr))
        brandTabIndicator?.setVisibility(View.GONE)
    }

    private fun bindListeners() {
        backButton?.setOnClickListener { onBackPressed() }
        cancelButton?.setOnClickListener { onBackPressed() }

        memberTabLayout?.setOnClickListener {
            selectMemberTabStyle()
            searchType = 0
            searchEdit?.inputType = InputType.TYPE_CLASS_TEXT
            // Clearing the text also fires the watcher, so keyword becomes an empty string
            // whenever the tab changes.
            searchEdit?.setText("")
            searchEdit?.hint = "支持搜索自己名下的会员"
        }

        brandTabLayout?.setOnClickListener {
            brandTabText?.setTextColor(resources.getColor(R.color.themeClr))
            brandTabIndicator?.setBackgroundColor(resources.getColor(R.color.themeClr))
            brandTabIndicator?.setVisibility(View.VISIBLE)
            memberTabText?.setTextColor(resources.getColor(R.color.titleClr))
            memberTabIndicator?.setVisibility(View.GONE)
            searchType = 1
            // Switching to the phone class limits the soft keyboard to phone-number input for the
            // second tab.
            searchEdit?.inputType = InputType.TYPE_CLASS_PHONE
            searchEdit?.setText("")
            searchEdit?.hint = "支持搜索品牌下所有会员"
        }

        searchEdit?.addTextChangedListener(textWatcher)
    }

    /**
     * Reads the flag extra with a default of 0, then builds the presenter for this activity and
     * passes it the fixed search type 3, whichever tab is active.
     */
    private fun initPresenter() {
        val flag = intent.getIntExtra("flag", 0)
        presenter = SearchPresenter(this)
        presenter?.setSearchType(3)
    }
}
