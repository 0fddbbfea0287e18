/*
 * Binds a four-kind list for a counting order detail screen: a bill summary row, a sub-bill
 * header, sub-bill rows, and a row that hosts a fragment listing either all goods or differences.
 * The summary row stores billStatus, which the header, sub-bill rows and the fragments read, so
 * those rows show status -1 behaviour until a summary row has been bound. The fragment row keeps
 * its holder in currentProvinceHelper, which showFragment, tab clicks and confirmDiffSelection all
 * use to switch dividers and labels. Tab clicks and the difference popup change listType or
 * diffMode, then ask the activity to load data through loadMore.
 */
package com.dalmetor.countingOrder.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.countingOrder.detail.DetailListFragment2
import com.dalmetor.countingOrder.detail.DiffDetailFragment
import com.dalmetor.util.ScreenUtils
import com.dalmetor.smart.countingOrder.activity.CountingOrderDetailActivity
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.CountingOrderSpuBean
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.dalmetor.smart.countingOrder.entity.SubBeanHeader
import com.dalmetor.smart.countingOrder.entity.SubDto
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * billId is passed to every fragment this adapter creates; activity supplies local storage, the
 * popup's window and loadMore.
 */
class CountingOrderDetailAdapter
(data: List<MultiItemEntity>, private val billId: String, private val activity: CountingOrderDetailActivity) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data), View.OnClickListener {

    // listFragment is rebuilt whenever showFragment gets clearCache true; diffFragment is reused
    // until confirmDiffSelection or setDiffFragment replaces it.
    private var listFragment: DetailListFragment2? = null
    private var diffFragment: DiffDetailFragment? = null
    //当前列表类型:0所有商品列表 1差异明细列表
    var listType: Int = 0
        private set
    // Holder of the last bound fragment row; showFragment dereferences it with !!, so it must not
    // be called before such a row has been bound.
    private var currentProvinceHelper: BaseViewHolder? = null

    // Built on the first showDiffPopup call and reused after that.
    private var diffPopup: PopupWindow? = null

    private var listener: OnItemActionListener? = null

    // Selection on these two popup options is only a pending choice; diffMode changes only when
    // the user confirms.
    private var allTextView: TextView? = null
    private var diffNoColorTextView: TextView? = null
    // 差异模式：0不含串色串码，1全部
    var diffMode: Int = 1
        private set
    //当前盘点单盘点单状态
    private var billStatus = -1
    //盲盘开关
    private var blindEnabled = false

    // Drives the number layout in the summary row and is passed to both fragments as their
    // difference permission.
    private var numberVisible = true

    init {
        this.addItemType(TYPE_ITEM, R.layout.item_couting_order_detail_item)
        this.addItemType(TYPE_SUB_HEADER, R.layout.item_couting_order_detail_sub)
        this.addItemType(TYPE_SUB_BEAN, R.layout.item_counting_order_detail_sub_slide)
        this.addItemType(TYPE_LIST, R.layout.item_couting_order_detail_list)
        val blind = LocalStorage(activity).getItem("countingOrderBlind")
        // Boolean.valueOf gives true only for "true" in any letter case; an absent or empty value
        // keeps blind counting off.
        if (!TextUtils.isEmpty(blind)) blindEnabled = java.lang.Boolean.valueOf(blind)
    }

    //------------------------填充布局-------------------------------------------------------------
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // A null item gives a null type, which matches no branch, so the row is left unbound.
        val type = item?.itemType
        when (type) {
            0->if (item is CountingOrderBean) {
                val tv = helper?.getView<TextView>(R.id.detail_item_status)
                if (tv != null) tv.text = item.billStatusDesc
                // Stored for the rows bound after this one and for fragment creation in
                // showFragment.
                billStatus = item.billStatus
                if (item.billStatus == 1) {
                    if (tv != null) tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_1c))
                } else if (item.billStatus == 2) {
                    if (tv != null) tv.setTextColor(ContextCompat.getColor(mContext, R.color.themeClr_new))
                } else if (item.billStatus == 5) {
                    if (tv != null) tv.setTextColor(ContextCompat.getColor(mContext, R.color.smart_perce_color))
                } else if (item.billStatus == 6) {
                    if (tv != null) {
                        // Status 6 replaces the description from the bean with fixed text.
                        tv.text = "已取消"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.textClr))
                    }
                } else if (item.billStatus == 7) {
                    if (tv != null) tv.setTextColor(ContextCompat.getColor(mContext, R.color.textClr))
                }
                helper?.setText(R.id.detail_item_date, "盘点时间：" + item.billDate)
                helper?.setText(R.id.detail_item_storage_name, item.storageName)
                helper?.setText(R.id.detail_item_blind_tv, if (blindEnabled) "是" else "否")
                helper?.setText(R.id.detail_item_paper_number, item.paperNum)
                helper?.setText(R.id.detail_item_bill_number, item.billNum)
                helper?.setText(R.id.detail_item_diff_number, item.diffNum)
                helper?.setText(R.id.detail_item_takingScopeDesc, item.takingScopeDesc)
                var diffMoney = "0"
                // A missing amount object or an empty amount string is shown as "0".
                if (item.diffAmount != null && !TextUtils.isEmpty(item.diffAmount.amount))
                    diffMoney = item.diffAmount.amount
                helper?.setText(R.id.detail_item_diff_amount, diffMoney)
                // setGone shows the layout when numberVisible is true and hides it when false.
                helper?.setGone(R.id.detail_item_number_layout, numberVisible)
            }
            1->if (item is SubBeanHeader) {
                val subAdd = helper?.getView<TextView>(R.id.detail_sub_add)
                // Sub-bills can only be added while the bill has status 1.
                subAdd?.visibility = if (billStatus == 1) View.VISIBLE else View.GONE
                // The position is read when the click happens, not when the row is bound; button
                // code 1 with click type 0.
                subAdd?.setOnClickListener { listener?.onItemAction(1, helper!!.getLayoutPosition(), 0, "") }
            }
            2->if (item is SubDto) {
                helper?.setText(R.id.detail_sub_left_counting_code, item.takingCode)
                helper?.setText(R.id.detail_sub_left_counting_person, if (!TextUtils.isEmpty(item.operator)) item.operator else "--")
                helper?.setText(R.id.detail_sub_left_counting_num, item.billNum)
                val tv = helper?.getView<TextView>(R.id.detail_sub_left_counting_operate)
                // The label and the click action depend on billStatus, which was recorded when the
                // summary row was bound.
                tv?.text = if (billStatus == 1) "继续盘点" else "查看明细"
                tv?.setOnClickListener { listener?.onItemAction(2, helper!!.getLayoutPosition(), 0, "") }
                // A long press sends click type 1 instead of 0, and returning true stops it from
                // also counting as a click.
                helper!!.setOnLongClickListener(R.id.detail_sub_item_content) {
                    listener?.onItemAction(2, helper.getLayoutPosition(), 1, "")
                    true
                }
            }
            3->{
                // Must be set before showFragment, which toggles dividers through this holder.
                currentProvinceHelper = helper
                if (item is CountingOrderSpuBean) {
                    val spuDto = item
                    // Every bind of this row passes clearCache true, so a rebind, such as the one
                    // setNumberVisible triggers, hands fresh data to the fragment for the current
                    // tab and commits it again.
                    showFragment(listType, spuDto.spuDtos, true, spuDto.isHasMoreData)
                    val hAll = helper?.getView<RelativeLayout>(R.id.order_detail_list_all_rlay)
                    // The layout position is kept as the tag so onClick can fetch the bean from
                    // mData.
                    hAll?.tag = helper?.getLayoutPosition()
                    hAll?.setOnClickListener(this)
                    val hDiff = helper?.getView<LinearLayout>(R.id.order_detail_list_diff_llay)
                    hDiff?.tag = helper?.getLayoutPosition()
                    hDiff?.setOnClickListener(this)
                    helper?.setOnClickListener(R.id.order_detail_list_diff_arrow, this)
                    val textView = helper?.getView<TextView>(R.id.order_detail_list_diff)
                    textView?.text = if (diffMode == 0) "不含串色串码" else "全部"
                }
            }
        }
    }

    private fun showFragment(listType: Int, itemDto: List<SpuDto>?, clearCache: Boolean, mIsNext: Boolean) {
        // mContext is cast to FragmentActivity; any other context type throws here.
        val manager = (mContext as FragmentActivity).supportFragmentManager
        val transaction = manager.beginTransaction()
        // listType is updated first, so a tab click changes it even when nothing is committed
        // below.
        this.listType = listType
        if (listType == TYPE_ALL) {
            currentProvinceHelper!!.setVisible(R.id.order_detail_list_all_divider, true)
            currentProvinceHelper!!.setVisible(R.id.order_detail_list_diff_divider, false)
            // With clearCache false an existing list fragment is kept, and nothing is committed,
            // so the container keeps its current fragment; only the dividers change.
            if (clearCache || listFragment == null) {
                listFragment = DetailListFragment2.newInstance(billStatus, billId)
                listFragment!!.setListener(listener)
            }
            listFragment!!.setHasBillDiffAuth(numberVisible)
            if (clearCache) {
                listFragment!!.setData(itemDto, mIsNext)
                transaction.replace(R.id.order_detail_list_container, listFragment!!)
                transaction.commit()
            }
        } else if (listType == TYPE_DIFF) {
            currentProvinceHelper!!.setVisible(R.id.order_detail_list_all_divider, false)
            currentProvinceHelper!!.setVisible(R.id.order_detail_list_diff_divider, true)
            if (diffFragment == null) {
                // The difference mode is fixed when the fragment is created; a new mode takes
                // effect only after confirmDiffSelection clears diffFragment.
                diffFragment = DiffDetailFragment.newInstance(billStatus, billId, diffMode == DIFF_NUN_COLOR)
                diffFragment!!.setListener(listener)
            }
            diffFragment!!.setHasBillDiffAuth(numberVisible)
            if (clearCache) {
                // In blind counting, while status is 1 or 2, the difference fragment receives null
                // instead of the item list.
                val dataList: List<SpuDto>? = if ((billStatus == 1 || billStatus == 2) && blindEnabled) //盲盘状态下不展示所有数据
                    null
                else
                    itemDto
                diffFragment!!.setData(dataList, mIsNext)
                transaction.replace(R.id.order_detail_list_container, diffFragment!!)
                transaction.commit()
            }
        }
    }

    /**
     * @param type 选中的是不含串色串码还是全部
     */
    private fun updateTabSelection(type: Int) {
        // Passing 0 selects only the no-colour option and 1 selects only the all option, so
        // exactly one stays selected.
        diffNoColorTextView?.isSelected = type == DIFF_NUN_COLOR
        allTextView?.isSelected = type == DIFF_ALL_ITEM
    }
    //-------------------------------------------事件处理---------------------------------------------


    /**
     * 监听事件
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.order_detail_list_all_rlay -> {
                // Tapping the tab that is already active does nothing.
                if (listType == TYPE_ALL) return
                val position = view!!.tag as Int
                if (mData[position] is CountingOrderSpuBean) {
                    val spuDto = mData[position] as CountingOrderSpuBean
                    showFragment(TYPE_ALL, spuDto.spuDtos, false, false)
                }
                // listType has already been switched by showFragment, so loadMore asks for the
                // newly chosen tab.
                activity.loadMore(listType, diffMode == DIFF_NUN_COLOR)
            }
            R.id.order_detail_list_diff_llay -> {
                if (listType == TYPE_DIFF) return
                val position = view!!.tag as Int
                if (mData[position] is CountingOrderSpuBean) {
                    val spuDto = mData[position] as CountingOrderSpuBean
                    showFragment(TYPE_DIFF, spuDto.spuDtos, false, false)
                }
                // Like the all tab, loadMore runs after showFragment has switched listType to the
                // difference tab.
                activity.loadMore(listType, diffMode == DIFF_NUN_COLOR)
            }
            R.id.order_detail_list_diff_arrow -> showDiffPopup()
            R.id.diff_cancel -> dismissDiffPopup()
            R.id.diff_ok ->{
                // The choice is read before dismissing; dismissing only restores the window and
                // leaves the option selection as it is.
                confirmDiffSelection()
                dismissDiffPopup()
            }
            R.id.diff_all -> updateTabSelection(DIFF_ALL_ITEM)
            R.id.diff_no_string_color_code -> updateTabSelection(DIFF_NUN_COLOR)
        }
    }

    /**
     * 添加监听
     *
     * @param listener
     */
    fun setListener(listener: OnItemActionListener?) {
        this.listener = listener
    }

    fun setDiffFragment(fragment: DiffDetailFragment?) {
        diffFragment = fragment
    }

    fun setListFragment(fragment: DetailListFragment2?) {
        listFragment = fragment
    }

    interface OnItemActionListener {
        //button 按钮类型 值1头部添加按钮 值2盘点子单
        //item 点击类型 值0为点击，值1为长按
        //dataPosition 数据所在当前list的位置点
        //content 内容，没有为空

        fun onItemAction(button: Int, dataPosition: Int, item: Int, content: String)
    }

 // The option views are only synced with diffMode when the popup is first built.
 private fun showDiffPopup() {//差异数据筛选
      if (diffPopup == null) {
      val diffView = View.inflate(activity, R.layout.counting_order_detail_diff_pop, null)
      allTextView = diffView.findViewById(R.id.diff_all)
      allTextView?.setOnClickListener(this)
      diffNoColorTextView = diffView.findViewById(R.id.diff_no_string_color_code)
      diffNoColorTextView?.setOnClickListener(this)
      updateTabSelection(diffMode)
      val cancel = diffView.findViewById<TextView>(R.id.diff_cancel)
      cancel.setOnClickListener(this)
      val confirm = diffView.findViewById<TextView>(R.id.diff_ok)
      confirm.setOnClickListener(this)
      diffPopup = PopupWindow(diffView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }
      diffPopup!!.isOutsideTouchable = false
      // The height is a quarter of the screen height, using integer arithmetic; a 1920 px screen
      // gives 480.
      diffPopup!!.height = ScreenUtils.getScreenHeight(activity) * 1 / 4
      diffPopup!!.animationStyle = R.style.dialogWindowAnim
      //添加pop窗口关闭事件
      val params = activity.window.attributes
      diffPopup!!.setOnDismissListener {
          params.alpha = 1f
          activity.window.attributes = params
      }
      params.alpha = 0.7f
      activity.window.attributes=params
      diffPopup!!.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
  }

    // Returns true only when a popup was showing and has now been closed.
    fun dismissDiffPopup(): Boolean {
        if (diffPopup != null && diffPopup!!.isShowing) {
            diffPopup!!.dismiss()
            return true
        }
        return false
    }

 private fun confirmDiffSelection() {
     val textView = currentProvinceHelper?.getView<TextView>(R.id.order_detail_list_diff)
     // If neither option is selected, diffMode and the label stay unchanged.
     if (diffNoColorTextView?.isSelected==true) {
         this.diffMode = DIFF_NUN_COLOR
         textView?.text="不含串色串码"
     }
     if (allTextView?.isSelected==true) {
         diffMode = DIFF_ALL_ITEM
         textView?.text="全部"
     }
     // Dropping the cached fragment makes showFragment build a new one with the new mode.
     diffFragment = null
     if (mContext is CountingOrderDetailActivity) {
         (mContext as CountingOrderDetailActivity).resetPending(false, true)
     }
     // Reloads the current tab with the newly confirmed mode.
     activity.loadMore(listType, diffMode == DIFF_NUN_COLOR)
 }

    fun setNumberVisible(visible: Boolean) {
        numberVisible = visible
        // Rebinds every row, so the summary layout and the fragment row pick up the new
        // visibility.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * These match the itemType branches bound in convert.
         */
        private const val TYPE_ITEM = 0
        private const val TYPE_SUB_HEADER = 1
        private const val TYPE_SUB_BEAN = 2
        private const val TYPE_LIST = 3
        //列表类型
        private const val TYPE_ALL = 0
        private const val TYPE_DIFF = 1
        //差异模式
        private const val DIFF_ALL_ITEM = 1
        /**
         * Matches the diffMode value 0 and is the value that creates the difference fragment in
         * no-colour mode.
         */
        private const val DIFF_NUN_COLOR = 0
    }

}
