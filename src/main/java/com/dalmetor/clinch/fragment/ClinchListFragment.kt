/*
 * Lazily loaded fragment that lists the message records for one message id, filtered by a tab
 * index. newInstance puts the index and msgId into the arguments, and onCreate reads them back.
 * initView finds the list views, and setBottomLayout must be called before lazyLoad, because
 * lazyLoad dereferences the bottom bar with !!. lazyLoad creates LocalStorage and
 * CustomerMessagePresenter, gives the presenter the views, then requests the first page. The
 * records themselves are held by the presenter, which is released in onDestroy.
 */
package com.dalmetor.clinch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseLazyFragment
import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.customer.message.CustomerMessagePresenter
import com.dalmetor.smart.mass.activity.MassDetailsActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ClinchListFragment : BaseLazyFragment() {
    private val dataList: MutableList<CustomDto> = ArrayList()
    private val messageReuse: MutableSet<String> = HashSet()
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var noMemberLayout: LinearLayout? = null
    private var presenter: CustomerMessagePresenter? = null
    private var jsInterface: LocalStorage? = null
    /**
     * onCreate overwrites these values. They become null only when the fragment has no arguments,
     * and then lazyLoad's !! throws.
     */
    private var index: Int? = 0
    private var msgId: String? = ""
    /**
     * pageNum is not changed in this class, so loadData asks for page 1 with 10 records per page.
     */
    private var pageNum = 1
    private val pageSize = 10
    private var bottomLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt falls back to 0 when the key is missing.
        index = arguments?.getInt(INDEX_KEY, 0)
        msgId = arguments?.getString(MSG_ID_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout3_smart_refresh, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun lazyLoad() {
        jsInterface = LocalStorage(context)
        // context!! throws if the fragment is not attached when lazy loading fires.
        presenter = CustomerMessagePresenter(context!!)
        presenter?.showMessageItem(2, msgId!!, index!!, "")
        // This throws unless setBottomLayout was called with a layout containing member_checkImg.
        // The refresh and empty layouts may be null.
        presenter?.bindListViews(refreshLayout, recyclerView!!, bottomLayout?.findViewById<ImageView>(R.id.member_checkImg)!!, noMemberLayout, null, null, "")
        // Each card lookup may return null and is passed on as it is.
        presenter?.updateCardViews(
                bottomLayout,
                bottomLayout?.findViewById<CardView>(R.id.mMember_sendMessage),
                bottomLayout?.findViewById<CardView>(R.id.mMember_sendGoods),
                bottomLayout?.findViewById<CardView>(R.id.mMember_sendActivity)
        )
        // The page listener is registered before loadData, so the result of the first request is
        // delivered to resultCallback.
        presenter?.setPageListener(resultCallback)
        loadData()
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerview)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        noMemberLayout = view.findViewById(R.id.noMemberLayout)
    }

    fun setBottomLayout(bottomLayout: LinearLayout) {
        this.bottomLayout = bottomLayout
    }

    fun setLoadEnabled(enabled: Boolean) {
    }

    /**
     * Before lazyLoad runs, this returns a new empty list. After that it returns the presenter's
     * list, and throws if the presenter returns null.
     */
    fun getDataList(): List<CustomDto> {
        if (presenter != null) {
            return presenter?.getCustomDtos()!!
        }
        return ArrayList()
    }

    private fun loadData() {
        // PAGE_ALL passes 0 where PAGE_DEALT and PAGE_UNDEALT pass index; any other index sends no
        // request. A missing brandId or appkey throws.
        when (index) {
            MassDetailsActivity.PAGE_ALL ->
                presenter?.queryMessageRecords(context!!, jsInterface?.getItem("brandId")!!, jsInterface?.getItem("appkey")!!, msgId!!, 0, pageNum, pageSize, true)

            MassDetailsActivity.PAGE_DEALT, MassDetailsActivity.PAGE_UNDEALT ->
                presenter?.queryMessageRecords(context!!, jsInterface?.getItem("brandId")!!, jsInterface?.getItem("appkey")!!, msgId!!, index!!, pageNum, pageSize, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If lazyLoad never ran, presenter is null and nothing is released.
        presenter?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val INDEX_KEY = "INDEX"
        private const val MSG_ID_KEY = "MSGID"

        /**
         * These getters let callers use the same Bundle keys that newInstance writes and onCreate
         * reads.
         */
        fun getIndexKey(): String = INDEX_KEY

        fun getMsgIdKey(): String = MSG_ID_KEY

        /**
         * A null msgId is stored as null, and lazyLoad's msgId!! then throws.
         */
        fun newInstance(index: Int, msgId: String?): ClinchListFragment {
            val fragment = ClinchListFragment()
            val bundle = Bundle()
            bundle.putInt(INDEX_KEY, index)
            bundle.putString(MSG_ID_KEY, msgId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
