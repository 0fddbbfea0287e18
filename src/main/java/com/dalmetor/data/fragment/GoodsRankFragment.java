/*
 * Shows a paged product sales ranking for a chosen day, week, month or custom date range, plus
 * summary figures and sort, spu/skc/sku and filter controls. tryLazyLoad sends six option requests
 * that fill screenGroups and lmList for GoodsFilterDialog, sets a default query, selects the day
 * tab and requests the two summary queries. Every request passes this fragment as callback with a
 * task id, and onSuccess3 routes each response by that id to the matching binder. The date mode,
 * the period offset, the query and pageIndex are shared by all controls, and every control that
 * changes them resets pageIndex to 1 before calling loadRankList. totalPages, taken from each rank
 * response, limits onLoadMore.
 */
package com.dalmetor.data.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.SelectionDateActivity;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.comm.entity.AChildren;
import com.dalmetor.comm.entity.BizResultDto;
import com.dalmetor.comm.entity.BrandChildAtom;
import com.dalmetor.comm.entity.CategoryBean;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.comm.entity.GoodsRankDataExtDto;
import com.dalmetor.comm.entity.PChildren;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.imageutil.query.ReportQueryHelper;
import com.dalmetor.data.adapter.RankAdapter2;
import com.dalmetor.data.entity.GoodsDataBean;
import com.dalmetor.data.entity.TopRank;
import com.dalmetor.goods.filter.GoodsFilterDialog;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.manager.PopupHelper;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.dalmetor.smart.commodity.activity.LmActivity;
import com.dalmetor.smart.commodity.activity.SxActivity;
import com.dalmetor.smart.commodity.entity.BasePropValueDto;
import com.dalmetor.smart.commodity.entity.GoodsQuery;
import com.dalmetor.smart.commodity.entity.GoodsScreenAtom;
import com.dalmetor.smart.commodity.entity.GoodsScreenDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 商品排行
 */
public class GoodsRankFragment extends BaseVisibleLazyFragment
        implements View.OnClickListener,
        RequestCallback,
        GoodsFilterDialog.FilterCallback,
        PopupWindow.OnDismissListener,
        BaseQuickAdapter.OnItemClickListener,
        OnRefreshLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Made visible by updateNoPermission when MenuUtils.hasChildMenu reports that entMenu lacks
     * child menu 10202, and hidden otherwise.
     */
    private View noPermissionView;

    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the rank rows. bindRankList replaces its data for page 1 and appends for later pages.
     * Its rank type is set together with goodsQuery's in the spu/skc/sku handlers.
     */
    private RankAdapter2 mAdapter;

    private RelativeLayout dayLayout;
    private RelativeLayout weekLayout;
    private RelativeLayout monthLayout;
    private TextView dayTab, weekTab, monthTab;
    private View dayIndicator, weekIndicator, monthIndicator;
    private TextView prevText, nextText, dateText;
    private RelativeLayout dateLayout;
    private TextView deadlineText, leftText, rightText, jsText;
    private TextView sortText, selectText;

    //当前时间类型 0日 1周 2月 5时间段
    private int dateType = 0;
    /**
     * Only the day branch of loadRankList assigns this field. The week and month helpers build
     * their own local calendars.
     */
    private Calendar calendar = null;

    private ImageView filterIcon, sortArrowImage, selectArrowImage;
    private TextView filterText;
    private LinearLayout filterLayout, sortLayout, selectLayout;
    private LinearLayout prevLayout, nextLayout;

    //查询参数
    private GoodsQuery goodsQuery;


    /**
     * Read only by updateNoPermission. It is supplied from outside through setEntMenu.
     */
    private EntMenuAtom entMenu;

    private RecyclerView rankRecyclerView;

    /**
     * 分析数据，分组数据（用于商品筛选的条件，比如波段，品牌，系列，年份、季节等）
     */
    private List<GoodsScreenDto> screenGroups = new ArrayList<>();
    /**
     * Each of these five flags becomes true when onSuccess3 receives the response for its option
     * request, even if that response is an empty list. The sx_ll click opens the filter dialog
     * only when all five are true. The category request (task 8) has no flag.
     */
    private boolean waveLoaded;
    private boolean brandLoaded;
    private boolean seriesLoaded;

    private boolean yearLoaded;
    private boolean seasonLoaded;

    /**
     * 排序筛选
     */
    private boolean sortPopupOpen = false;

    /**
     * Starts false and is set true only in resetSelectState, after a spu, skc or sku option is
     * picked. Nothing here sets it back, so onDismiss and the select_ll click read it as "a choice
     * has been made" and pick the highlighted arrow.
     */
    private boolean selectPopupOpen = false;

    //lm筛选
    private List<AChildren> lmList = new ArrayList<>();

    //排序
    private ImageView sortImage1, sortImage2, sortImage3, sortImage4, sortImage5, sortImage6;

    /**
     * These exist only after the select popup is first inflated in onClick. The spu/skc/sku
     * handlers that use them can only fire from inside that popup.
     */
    private ImageView spuImage, skcImage, skuImage;

    //排序popup
    private View sortPopupView = null;
    /**
     * Inflated on the first select_ll click and reused on later clicks, so its listeners and image
     * fields are bound once.
     */
    private View selectPopupView = null;

    /**
     * 1-based page of the rank list. Every new query, date or sort resets it to 1, and onLoadMore
     * increments it.
     */
    private int pageIndex = 1;
    /**
     * Total pages reported by the latest rank response. It stays 0 until one arrives, so
     * onLoadMore stops at once before the first page is bound.
     */
    private int totalPages = 0;

    /**
     * Also restores the unselected filter icon. Picking a day/week/month tab therefore clears the
     * custom-range highlight, and the custom-range branch of onActivityResult sets the selected
     * icon again after calling this.
     */
    private void resetTabColors(){
        dayTab.setTextColor(context2.getResources().getColor(R.color.titleClr));
        weekTab.setTextColor(context2.getResources().getColor(R.color.titleClr));
        monthTab.setTextColor(context2.getResources().getColor(R.color.titleClr));
        //筛选图标
        filterIcon.setImageResource(R.mipmap.shaixuan_ld);

        dayIndicator.setVisibility(View.GONE);
        weekIndicator.setVisibility(View.GONE);
        monthIndicator.setVisibility(View.GONE);
    }

    /**
     * Each loader passes its own task id, which onSuccess3 uses to route the reply: 5 wave, 4
     * brand, 2 season, 8 category, 6 series and 3 year.
     */
    private void loadWaveOptions() {
        ApiRequests.queryWaveConfig(context2, 5, this);
    }
    private void loadBrandOptions() {
        ApiRequests.queryChildBrands(context2,4, this);
    }
    private void loadSeasonOptions() {
        ApiRequests.querySeasonPropValues(context2, 2, this);
    }
    /**
     * Its reply (task 8) fills lmList rather than screenGroups. openLmActivity also calls it.
     */
    private void loadCategoryOptions() {
        ApiRequests.queryCustomCatTree(context2, 8, this);
    }

    private void loadSeriesOptions() {
        ApiRequests.querySeriesPropValues(context2, 6, this);
    }
    private void loadYearOptions() {
        ApiRequests.queryYearPropValues(context2, 3, this);
    }

    /**
     * Builds today's date as yyyy-MM-dd with manual zero padding (month 3 becomes "03", day 7
     * becomes "07"). It shows that date as the data cutoff and uses it for both summary queries.
     */
    private void showDataDeadline() {
        Calendar calendar = Calendar.getInstance();
        // Adding 0 days leaves the date unchanged, so this is always today.
        calendar.add(Calendar.DATE, 0);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        String monthStr = String.valueOf(m);
        if(monthStr.length()==1) monthStr = "0"+monthStr;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        String dayStr = String.valueOf(d);
        if(dayStr.length()==1) dayStr = "0"+dayStr;
        String dateTime = y + "-" + monthStr + "-" + dayStr;
        deadlineText.setText("数据指标截止到" + dateTime);

        // Both elements are today, so each summary query covers a single day.
        List<String> selectDateList = new ArrayList<>();//默认两个元素，开始日期和结束日期
        selectDateList.add(dateTime);
        selectDateList.add(dateTime);

        // The two queries differ in their int and boolean arguments and in task ids 11 and 12.
        // onSuccess3 sends id 11 to bindSummary with flag 1 and id 12 with flag 2.
        ReportQueryHelper.getInstance().queryBillsByStaff(context2,new LocalStorage(context2),selectDateList, 0,true,11,this);
        ReportQueryHelper.getInstance().queryBillsByStaff(context2,new LocalStorage(context2),selectDateList, 1,false,12,this);

    }

    /**
     * Converts dateType and dateOffset into start and end dates, refreshes the range label and
     * requests page pageIndex with a page size of 20 under task id 13. Callers set pageIndex
     * first: 1 for a new query, or the incremented page from onLoadMore.
     */
    private void loadRankList(boolean isFirst) {
        //日期
        String startDate;
        String endDate;
        // The next-period button does nothing at offset 0 (see onClick), so it is greyed there to
        // show the range cannot move past the current period.
        if(dateOffset==0){
            nextText.setTextColor(Color.GRAY);
        }else{
            nextText.setTextColor(context2.getResources().getColor(R.color.titleClr));
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (dateType == 0) {
            // Today shifted by dateOffset days, and start equals end. With dateOffset -2 both
            // dates are the day before yesterday.
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, dateOffset);
            startDate = format.format(calendar.getTime());
            endDate = format.format(calendar.getTime());
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            dateText.setText(y + "年" + m + "月" + d + "日");
        } else if (dateType == 1) {
            SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            startDate = getWeekStart(format);
            endDate = getWeekEnd(format);
            dateText.setText(getWeekStart(format2) + "-" + getWeekEnd(format2));
        } else if (dateType == 2) {
            startDate = getMonthStart(format);
            endDate = getMonthEnd(format);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

            dateText.setText(getMonthStart(format2));
        } else {
            startDate = startDay;
            endDate = endDay;

            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                if(startDate.equals(endDate)){
                    dateText.setText(format2.format(format1.parse(startDate)));
                }else{
                    dateText.setText(format2.format(format1.parse(startDate)) + "-" + format2.format(format1.parse(endDate)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //商品筛选和排序
        List<String> dateList = new ArrayList<>();
        dateList.add(startDate);
        dateList.add(endDate);

        // isFirst is true for fresh loads from every date, sort, rank-type or filter change, and
        // false only for onLoadMore pages.
        ReportQueryHelper.getInstance().queryGoodsRank(context2,new LocalStorage(context2),dateList, goodsQuery,pageIndex,20, isFirst, 13, this);

    }


    /**
     * 选择不同的时间（日、周、月）
     */
    private void selectTimeRange(int clickId) {
        //重置参数
        resetTabColors();
        // Each tab branch highlights its tab and label, shows both step buttons, sets dateType,
        // and returns dateOffset to the current period and pageIndex to 1 before loading. Any
        // other id leaves only the colours reset by resetTabColors.
        if (clickId == R.id.rl_day) {
            //日
            dayTab.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
            dayIndicator.setVisibility(View.VISIBLE);
            prevText.setText("前一天");
            nextText.setText("后一天");
            prevLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
            dateType = 0;
            dateOffset = 0;
            pageIndex = 1;
            loadRankList(true);
        } else if (clickId == R.id.rl_week) {
            //周
            weekTab.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
            weekIndicator.setVisibility(View.VISIBLE);
            prevText.setText("前一周");
            nextText.setText("后一周");
            prevLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
            dateType = 1;
            dateOffset = 0;
            pageIndex = 1;
            loadRankList(true);
        } else if (clickId == R.id.rl_month) {
            //月
            monthTab.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
            monthIndicator.setVisibility(View.VISIBLE);
            prevText.setText("前一月");
            nextText.setText("后一月");
            prevLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
            dateType = 2;
            dateOffset = 0;
            pageIndex = 1;
            loadRankList(true);
        }

    }

    /**
     * Clears all three check marks before the calling handler shows the chosen one. It marks a
     * choice as made and closes the popup, which fires onDismiss.
     */
    private void resetSelectState() {
        spuImage.setVisibility(View.GONE);
        skcImage.setVisibility(View.GONE);
        skuImage.setVisibility(View.GONE);
        selectText.setTextColor(context2.getResources().getColor(R.color.smart_red_color));
        selectArrowImage.setImageResource(R.mipmap.dd_sx_down);
        selectPopupOpen = true;
        //关闭筛选弹出窗
        PopupHelper.getInstance().dismiss();
    }
    /**
     * 绑定排行列表数据
     */

    private void bindRankList(BizResultDto data) {
        // getContentDatas supplies the rows and getPage supplies the paging used just below.
        List<GoodsRankDataExtDto> datas = data.getContentDatas();

        // totalPages is updated on every page. onLoadMore stops once pageIndex reaches this
        // value.
        totalPages = data.getPage().getTotalPage();

        // An empty result is turned into a new list, so setNewData or addData always receives a
        // list.
        if( ListUtils.isEmpty(datas)){
            datas = new ArrayList<>();
        }

        // Page 1 goes through setNewData and later pages through addData.
        if(pageIndex == 1){
            mAdapter.setNewData(datas);
            // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData from onLoadMore.
            // Without this a new query could never page past its first page.
            refreshLayout.setNoMoreData(false);
        }
        else{
            mAdapter.addData(datas);
        }

    }


    /**
     * 绑定数据
     *
     * @param flag ==1受库存数据，==2是打折卖货店铺比
     */
    private void bindSummary(int flag, BizResultDto data) {
        // parseResultList turns the response into key/value rows. The loop below overwrites the
        // three values on each row, so only the last row's figures are shown.
        List<LinkedTreeMap<String,String>> datas = ReportQueryHelper.getInstance().parseResultList(data);

        //库存数据
        String wmsPeriodTailNum = "";
        String sumSaleNum = "";
        String avgSaleNum = "";
        //结束

        if (!ListUtils.isEmpty(datas)) {
            for (LinkedTreeMap<String,String> row : datas) {
                wmsPeriodTailNum = StringUtils.toText(row.get("sumWmsPeriodTailNum"));
                sumSaleNum = StringUtils.toText(row.get("sumSaleNum7Day"));
                avgSaleNum = StringUtils.toText(row.get("sumWeekTurnDayCount"));
            }
        }

        //受库存数据-金融数据
        if(flag==1) {

            leftText.setText(StringUtils.isEmpty(wmsPeriodTailNum)?"0":wmsPeriodTailNum);
        }
        //打折卖货店铺比、周转天数预警
        if(flag==2) {
            //周转天数预警
            String rs = "0";
            // sumWeekTurnDayCount goes through formatNumber into rightText. sumSaleNum7Day goes
            // through formatDecimal with 0 into jsText.
            if(!StringUtils.isEmpty(avgSaleNum)){
                rs = StringUtils.formatNumber(avgSaleNum);
            }
            //打折卖货店铺比
            String bl = "0";
            if(!StringUtils.isEmpty(sumSaleNum)){
                bl = StringUtils.formatDecimal(0,sumSaleNum);
            }

            rightText.setText(rs);
            jsText.setText(bl);
        }
    }

    /**
     * 分组数据
     *
     * @param group
     */
    private void addScreenGroup(List<BasePropValueDto> group, int dataType) {
        // An empty list adds no group, so that filter category is missing from the dialog while
        // its loaded flag is still set. The brand group is built separately in onSuccess3 with
        // sort 3.
        if (!ListUtils.isEmpty(group)) {
            GoodsScreenDto dto = new GoodsScreenDto();

            // -1 系列，0 波段，1 季节，2 年份，3 品牌
            if (dataType == -1) {
                dto.setTypeName("系列");
                dto.setSort(-1);
            } else if (dataType == 0) {
                dto.setTypeName("波段");
                dto.setSort(0);
            } else if (dataType == 1) {
                dto.setTypeName("季节");
                dto.setSort(1);
            } else if (dataType == 2) {
                dto.setTypeName("年份");
                dto.setSort(2);
            }

            List<GoodsScreenAtom> atoms = new ArrayList<>();
            for (BasePropValueDto m : group) {
                GoodsScreenAtom atom = new GoodsScreenAtom();
                atom.setBrandId(m.getBrandId());
                atom.setId(m.getBasePropValueCode());
                // Each atom's data type equals the dataType argument for all four handled values.
                // Any other value would leave the type name, sort and atom data type unset.
                if (dataType == 1) {
                    atom.setDataType(1);
                } else if (dataType == 2) {
                    atom.setDataType(2);
                } else if (dataType == 0) {
                    atom.setDataType(0);
                } else if (dataType == -1) {
                    atom.setDataType(-1);
                }
                atom.setPropValueName(m.getBasePropValueName());
                atoms.add(atom);
            }
            dto.setGoodsScreenAtoms(atoms);
            screenGroups.add(dto);
        }
    }

    /**
     * Returns null because onCreateView inflates the real layout.
     */
    @Override
    public View createView() {
        return null;
    }

    @Override
    public void lazyLoad() {
        Log.i("TAGTAG", "initData");
    }

    /**
     * Runs the first real load: six option requests whose replies fill the filter data in
     * onSuccess3, then the rank list, the summaries and the permission overlay. Every call appends
     * to screenGroups and lmList without clearing them.
     */
    @Override
    protected void tryLazyLoad() {
        super.tryLazyLoad();
        Log.i("TAGTAG", "lazyLoad--------");
        loadBrandOptions();
        loadYearOptions();
        loadSeasonOptions();
        loadWaveOptions();
        loadSeriesOptions();
        loadCategoryOptions();

        // goodsQuery must exist before selectTimeRange, because loadRankList passes it to the
        // request. The default sort is sales count descending, the same as the px_ll_3 option.
        goodsQuery = new GoodsQuery();
        goodsQuery.setDataSortName("total_sale_count_kpi");
        goodsQuery.setDataSortType("DESC");

        // Selecting the day tab also sends the first rank-list request.
        selectTimeRange(R.id.rl_day);
        showDataDeadline();

        updateNoPermission();
    }


    public void updateNoPermission() {
        if(MenuUtils.hasChildMenu(entMenu, 10202)){
            //有权限
            noPermissionView.setVisibility(View.GONE);
        }else {
            //没权限
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置菜单
     */
    public void resetFilter() {
        // Marks every category at all three levels with isSelect 2, which case 111 of
        // onActivityResult treats as not selected. selectedNames is cleared only when lmList has
        // entries.
        if (!ListUtils.isEmpty(lmList)) {
            for (int i = 0; i < lmList.size(); i++) {
                if (lmList.get(i) instanceof AChildren) {
                    AChildren a = lmList.get(i);
                    a.setIsSelect(2);
                    if(!ListUtils.isEmpty(a.getChildren())){
                        for (int j = 0; j < a.getChildren().size(); j++) {
                            a.getChildren().get(j).setIsSelect(2);
                            if(a.getChildren().get(j).getChildren() != null){
                                for (int k = 0; k < a.getChildren().get(j).getChildren().size(); k++) {
                                    a.getChildren().get(j).getChildren().get(k).setIsSelect(2);
                                }
                            }
                        }
                    }
                }
            }
            selectedNames = "";
        }
    }

    /**
     * 筛选分组按 sort 从大到小排序
     */
    public void sortScreenGroups() {
        // Compares second against first, so groups sort by sort in descending order. Groups are
        // appended in reply order, and sorting before each dialog open gives a fixed display
        // order.
        Comparator<GoodsScreenDto> comparator = new Comparator<GoodsScreenDto>() {
            @Override
            public int compare(GoodsScreenDto first, GoodsScreenDto second) {
                Integer sort = first.getSort();
                return second.getSort().compareTo(sort);
            }
        };
        Collections.sort(screenGroups, comparator);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared filter dialog holds this screen's context, views and callback.
        GoodsFilterDialog.instance = null;
    }

    public void setEntMenu(EntMenuAtom entMenu) {
        this.entMenu = entMenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view and click listener from the inflated layout using context2. The sort
        // and select popup contents are not part of this layout and are inflated later in onClick.
        View contentView = inflater.inflate(R.layout.goods_layout, container, false);

        noPermissionView = contentView.findViewById(R.id.noDataPermissionLayout);

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        // Load-more goes to onLoadMore for paging. The onRefresh callback does nothing.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        dayTab = contentView.findViewById(R.id.tv_day);
        prevText = contentView.findViewById(R.id.prevDate);
        nextText = contentView.findViewById(R.id.nextDate);
        dateText = contentView.findViewById(R.id.tv_date_range);
        dateText.setOnClickListener(this);
        weekTab = contentView.findViewById(R.id.tv_week);
        monthTab = contentView.findViewById(R.id.tv_month);
        dayIndicator = contentView.findViewById(R.id.day_indicator);
        weekIndicator = contentView.findViewById(R.id.week_indicator);
        monthIndicator = contentView.findViewById(R.id.month_indicator);
        deadlineText = contentView.findViewById(R.id.tv_deadline);
        leftText = contentView.findViewById(R.id.left_tv);
        filterText = contentView.findViewById(R.id.sx_tv);
        rightText = contentView.findViewById(R.id.r_tv);
        jsText = contentView.findViewById(R.id.js_tv);


        dayLayout = (RelativeLayout) contentView.findViewById(R.id.rl_day);
        dayLayout.setOnClickListener(this);
        weekLayout = (RelativeLayout) contentView.findViewById(R.id.rl_week);
        weekLayout.setOnClickListener(this);
        monthLayout = (RelativeLayout) contentView.findViewById(R.id.rl_month);
        monthLayout.setOnClickListener(this);
        dateLayout = (RelativeLayout) contentView.findViewById(R.id.rl_date_range);
        dateLayout.setOnClickListener(this);
        filterLayout = (LinearLayout) contentView.findViewById(R.id.sx_ll);
        filterLayout.setOnClickListener(this);
        sortLayout = (LinearLayout) contentView.findViewById(R.id.px_ll);
        sortLayout.setOnClickListener(this);
        selectLayout = (LinearLayout) contentView.findViewById(R.id.select_ll);
        selectLayout.setOnClickListener(this);

        filterIcon = contentView.findViewById(R.id.date_range_img);
        sortText = (TextView) contentView.findViewById(R.id.px_tv);
        selectText = (TextView) contentView.findViewById(R.id.select_tv);

        sortArrowImage = (ImageView) contentView.findViewById(R.id.px_img);
        selectArrowImage = (ImageView) contentView.findViewById(R.id.select_img);

        prevLayout = (LinearLayout) contentView.findViewById(R.id.prevDate_ll);
        prevLayout.setOnClickListener(this);
        nextLayout = (LinearLayout) contentView.findViewById(R.id.nextDate_ll);
        nextLayout.setOnClickListener(this);

        rankRecyclerView = contentView.findViewById(R.id.recyclerview);
        rankRecyclerView.setNestedScrollingEnabled(false);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(context2));

        // Starts empty. bindRankList fills it when the task 13 reply arrives.
        mAdapter = new RankAdapter2(context2, new ArrayList<>(), R.layout.goods_item_layout);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        rankRecyclerView.setAdapter(mAdapter);

        return contentView;
    }

    /**
     * 打开SxActivity
     */
    public void openFilterActivity() {
        // Request code 110. A matching result code 110 carries a "date" extra that
        // onActivityResult forwards to GoodsFilterDialog.onDatePicked.
        Intent intent = new Intent(context2, SxActivity.class);
        startActivityForResult(intent, 110);
        getActivity().overridePendingTransition(R.anim.activity_translate_in, 0);
    }


    /**
     * 打开LmActivity
     */
    public void openLmActivity() {
        if (lmList != null) {
            //把数据传递过去
            EventBus.getDefault().postSticky(lmList);
            Intent intent = new Intent(context2, LmActivity.class);
            startActivityForResult(intent, 111);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.activity_translate_in, 0);
            }
        } else {
            loadCategoryOptions();
        }
    }

    /**
     * Space-separated names of categories whose isSelect is not 2. It is passed to the filter
     * dialog as its keyword and cleared by resetFilter.
     */
    private String selectedNames = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Date date;
        // Handles three request codes (110 date picked, 111 category picked, 528 custom range),
        // each acting only when the result code equals the request code, except the keyword update
        // in 111.
        switch (requestCode) {
            //排序、筛选
            case 110:
                if (resultCode == 110) {
                    // Assumes data is present whenever the result code matches.
                    date = (java.util.Date) data.getSerializableExtra("date");
                    GoodsFilterDialog.getInstance().onDatePicked(date);
                }
                break;
            case 111:
                if (resultCode == 111) {
                    // Rebuilt from scratch on every result. Two selected categories "A" and "B"
                    // give "A B " with a trailing space.
                    selectedNames = "";
                    for (int i = 0; i < lmList.size(); i++) {
                        if (lmList.get(i).getIsSelect() != 2) {
                            selectedNames += lmList.get(i).getName() + " ";
                        }
                    }
                }
                // Runs even when the result code differs, so the dialog gets back the previous
                // names.
                GoodsFilterDialog.getInstance().setKeyword(selectedNames);
                break;
            case 528:
                if (resultCode == 528) {
                    // Clears all tab highlights, because a custom range belongs to no tab.
                    resetTabColors();
                    startDay = data.getStringExtra("startDay");
                    endDay = data.getStringExtra("endDay");
                    //筛选图标
                    filterIcon.setImageResource(R.mipmap.shaixuan_ld_select);

                    // Hidden because dateType 5 ignores dateOffset in loadRankList, so stepping
                    // would have no effect.
                    prevLayout.setVisibility(View.INVISIBLE);
                    nextLayout.setVisibility(View.INVISIBLE);
                    //5时间段标志
                    dateType = 5;
                    pageIndex = 1;
                    loadRankList(true);
                }
                break;
        }
    }

    /**
     * 点筛选的确定的反馈，重新加载
     *
     * @param type
     * @param query
     */
    @Override
    public void onFilter(int type, GoodsQuery query) {
        // type is the view id of the control touched in GoodsFilterDialog. The date fields and
        // category view open pickers, finish applies the query, and reset clears the category
        // choices.
        switch (type) {
            case R.id.edit_start_date:
            case R.id.edit_end_date:
                openFilterActivity();
                break;
            case R.id.lm_view:
                openLmActivity();
                break;
            case R.id.txt_finish:
                applyQuery(query);
                break;
            case R.id.txt_reset:
                //重置自己多选的
                resetFilter();
                break;
            default:
                break;
        }
    }

    /**
     * 设置参数
     *
     * @param query
     */
    public void applyQuery(GoodsQuery query) {
        // The label reads "筛选" only when every criterion is null and showScope is null or 0. Any
        // other value shows the highlighted "已筛选".
        if(query.getChildBrandIds() ==null
                && query.getCustomCatCodes() == null
                && query.getYears() ==null
                && query.getSeasons() == null
                && query.getRanges()==null
                && query.getSeries() == null
                && query.getStartMarketTime() == null
                && query.getEndMarketTime() == null
                && (query.getShowScope()==null||query.getShowScope()==0)){
            filterText.setText("筛选");
            filterText.setTextColor(context2.getResources().getColor(R.color.sx_color));
        }else {
            filterText.setText("已筛选");
            filterText.setTextColor(context2.getResources().getColor(R.color.smart_red_color));
        }


        // Replaces the whole query object, so the sort and rank type used from now on are whatever
        // the dialog's query carries.
        goodsQuery = query;
        pageIndex = 1;
        loadRankList(true);
    }

    private String startDay = "";
    private String endDay = "";
    /**
     * Number of periods from the current day, week or month in the unit of dateType. prevDate_ll
     * lowers it and nextDate_ll raises it only while it is non-zero, so it is never positive.
     */
    private int dateOffset = 0;

    /**
     * First day of the month shifted by dateOffset months. With offset -1 it is the first of last
     * month.
     */
    public String getMonthStart(SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, dateOffset);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(c.getTime());
    }

    /**
     * The current month ends today rather than on its last day. A past month ends on its actual
     * last day, and getActualMaximum allows for 28 to 31 day months.
     */
    public String getMonthEnd(SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, dateOffset);
        if (dateOffset == 0) {
            return format.format(c.getTime());
        } else {
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            return format.format(c.getTime());
        }
    }

    /**
     * Weeks start on Monday. DAY_OF_WEEK is 1 for Sunday, so after subtracting 1 Sunday becomes 0
     * and is mapped to 7. Example: Wednesday gives 4-1=3, and adding -3+1=-2 days lands on Monday.
     */
    public String getWeekStart(SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        // Adding to WEEK_OF_MONTH shifts the date by whole weeks, so -1 is the same weekday seven
        // days earlier.
        c.add(Calendar.WEEK_OF_MONTH, dateOffset);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        c.add(Calendar.DATE, -dayOfWeek + 1);
        return format.format(c.getTime());
    }

    /**
     * The current week ends today. A past week ends on Sunday: Wednesday gives 3, and adding
     * -3+7=4 days reaches Sunday. A Sunday gives 7 and adds 0.
     */
    public String getWeekEnd(SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.WEEK_OF_MONTH, dateOffset);
        if (dateOffset == 0) {
            return format.format(c.getTime());
        } else {
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek == 0) {
                dayOfWeek = 7;
            }
            c.add(Calendar.DATE, -dayOfWeek + 7);
            return format.format(c.getTime());
        }
    }

    /********************************************* 以上为日期获取 ********************************************************/


    @Override
    public void onClick(View v) {
        Intent intent;
        // One handler serves the main layout and both popups, since the popup rows register this
        // fragment as their listener too.
        switch (v.getId()) {
            case R.id.rl_day:
                selectTimeRange(R.id.rl_day);
                break;
            case R.id.rl_week:
                selectTimeRange(R.id.rl_week);
                break;
            case R.id.rl_month:
                selectTimeRange(R.id.rl_month);
                break;
            // There is no lower limit, so users can step back any number of periods.
            case R.id.prevDate_ll:
                dateOffset--;
                pageIndex = 1;
                loadRankList(true);
                break;
            case R.id.nextDate_ll:
                // Only moves forward while behind the current period, so the range never goes past
                // today's period.
                if (dateOffset != 0) {
                    dateOffset++;
                    pageIndex = 1;
                    loadRankList(true);
                }
                break;
            case R.id.rl_date_range:
                // Opens the range picker. tv_date_range opens the same picker with singleSelect
                // true. Both return under request code 528.
                intent = new Intent(context2, SelectionDateActivity.class);
                startActivityForResult(intent, 528);
                break;
            case R.id.tv_date_range:
                intent = new Intent(context2, SelectionDateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("singleSelect", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 528);
                break;
            case R.id.sx_ll:
                // The dialog opens only after all five option replies have arrived. Until then the
                // click does nothing. Category data is not waited for.
                if (waveLoaded &&
                        brandLoaded &&
                        seriesLoaded &&
                        yearLoaded &&
                        seasonLoaded) {
                    sortScreenGroups();
                    GoodsFilterDialog.getInstance().show(context2, screenGroups, lmList, this);
                }
                break;
            case R.id.px_ll:
                //排序
                if (!sortPopupOpen) {
                    sortPopupOpen = true;

                    // The label stays "排序" until a sort option is picked, which decides between
                    // the plain and the highlighted up-arrow.
                    if (sortText.getText().toString().equals("排序")) {
                        sortArrowImage.setImageResource(R.mipmap.sx_up);
                    } else {
                        sortArrowImage.setImageResource(R.mipmap.dd_sx_up);
                    }

                }

                // Inflated once on the first open. resetSortState checks sortImage1 for null
                // because these image fields do not exist before this runs.
                if (sortPopupView == null) {
                    sortPopupView = LayoutInflater.from(context2).inflate(R.layout.goods_px_layout, null);
                    LinearLayout linearLayout1 = (LinearLayout) sortPopupView.findViewById(R.id.px_ll_1);
                    linearLayout1.setOnClickListener(this);
                    LinearLayout linearLayout2 = (LinearLayout) sortPopupView.findViewById(R.id.px_ll_2);
                    linearLayout2.setOnClickListener(this);
                    LinearLayout linearLayout3 = (LinearLayout) sortPopupView.findViewById(R.id.px_ll_3);
                    linearLayout3.setOnClickListener(this);
                    LinearLayout linearLayout4 = (LinearLayout) sortPopupView.findViewById(R.id.px_ll_4);
                    linearLayout4.setOnClickListener(this);
                    LinearLayout linearLayout5 = (LinearLayout) sortPopupView.findViewById(R.id.px_ll_5);
                    linearLayout5.setOnClickListener(this);
                    LinearLayout linearLayout6 = (LinearLayout) sortPopupView.findViewById(R.id.px_ll_6);
                    linearLayout6.setOnClickListener(this);

                    sortImage1 = (ImageView) sortPopupView.findViewById(R.id.px_im_1);
                    sortImage2 = (ImageView) sortPopupView.findViewById(R.id.px_im_2);
                    sortImage3 = (ImageView) sortPopupView.findViewById(R.id.px_im_3);
                    sortImage4 = (ImageView) sortPopupView.findViewById(R.id.px_im_4);
                    sortImage5 = (ImageView) sortPopupView.findViewById(R.id.px_im_5);
                    sortImage6 = (ImageView) sortPopupView.findViewById(R.id.px_im_6);
                }
                // Passing this as the dismiss listener routes popup closing to onDismiss, which
                // restores the arrows.
                PopupHelper.getInstance().showPopup(context2, sortLayout, sortPopupView, this);
                break;
            case R.id.px_ll_1:
                //销售金额从高到低
                sortText.setText("销售金额从高到低");
                resetSortState();
                sortImage1.setVisibility(View.VISIBLE);

                // Each sort option sets the server sort field and direction, marks its own row
                // after resetSortState hides the others, and reloads from page 1.
                goodsQuery.setDataSortName("total_sale_money_kpi");
                goodsQuery.setDataSortType("DESC");
                pageIndex = 1;
                loadRankList(true);
                break;
            case R.id.px_ll_2:
                //"销售金额从低到高",
                sortText.setText("销售金额从低到高");
                resetSortState();
                sortImage2.setVisibility(View.VISIBLE);

                goodsQuery.setDataSortName("total_sale_money_kpi");
                goodsQuery.setDataSortType("ASC");
                pageIndex = 1;
                loadRankList(true);
                break;
            case R.id.px_ll_3:
                //销售件数从高到低
                sortText.setText("销售件数从高到低");
                resetSortState();
                sortImage3.setVisibility(View.VISIBLE);

                goodsQuery.setDataSortName("total_sale_count_kpi");
                goodsQuery.setDataSortType("DESC");
                pageIndex = 1;
                loadRankList(true);
                break;
            case R.id.px_ll_4:
                //销售件数从低到高,
                sortText.setText("销售件数从低到高");
                resetSortState();
                sortImage4.setVisibility(View.VISIBLE);

                goodsQuery.setDataSortName("total_sale_count_kpi");
                goodsQuery.setDataSortType("ASC");
                pageIndex = 1;
                loadRankList(true);
                break;
            case R.id.px_ll_5:
                //库存从高到低
                sortText.setText("库存从高到低");
                resetSortState();
                sortImage5.setVisibility(View.VISIBLE);

                goodsQuery.setDataSortName("terminal_stock_count");
                goodsQuery.setDataSortType("DESC");
                pageIndex = 1;
                loadRankList(true);
                break;
            case R.id.px_ll_6:
                //库存从低到高
                sortText.setText("库存从低到高");
                resetSortState();
                sortImage6.setVisibility(View.VISIBLE);

                goodsQuery.setDataSortName("terminal_stock_count");
                goodsQuery.setDataSortType("ASC");
                pageIndex = 1;
                loadRankList(true);
                break;
            case R.id.select_ll:
                //spu skc sku
                if(selectPopupOpen){
                    selectArrowImage.setImageResource(R.mipmap.dd_sx_up);
                }else{
                    selectArrowImage.setImageResource(R.mipmap.sx_up);
                }
                if (selectPopupView == null) {
                    selectPopupView = LayoutInflater.from(context2).inflate(R.layout.goods_select_layout, null);
                    LinearLayout linearLayout1 = (LinearLayout) selectPopupView.findViewById(R.id.spu_ll_1);
                    linearLayout1.setOnClickListener(this);
                    LinearLayout linearLayout2 = (LinearLayout) selectPopupView.findViewById(R.id.skc_ll_2);
                    linearLayout2.setOnClickListener(this);
                    LinearLayout linearLayout3 = (LinearLayout) selectPopupView.findViewById(R.id.sku_ll_3);
                    linearLayout3.setOnClickListener(this);

                    spuImage = (ImageView) selectPopupView.findViewById(R.id.spu_im_1);
                    skcImage = (ImageView) selectPopupView.findViewById(R.id.skc_im_2);
                    skuImage = (ImageView) selectPopupView.findViewById(R.id.sku_im_3);
                }
                PopupHelper.getInstance().showPopup(context2, sortLayout, selectPopupView, this);

                break;
            case R.id.spu_ll_1:
                //spu
                selectText.setText("spu");
                resetSelectState();
                spuImage.setVisibility(View.VISIBLE);

                // The rank type goes to both the query, which selects the server data, and the
                // adapter, which renders it: 0 spu, 1 skc, 2 sku, matching the labels.
                goodsQuery.setRankType(0);
                mAdapter.setRankType(0);

                pageIndex = 1;
                loadRankList(true); //加载列表

                break;
            case R.id.skc_ll_2:
                selectText.setText("skc");
                resetSelectState();
                skcImage.setVisibility(View.VISIBLE);

                goodsQuery.setRankType(1);
                mAdapter.setRankType(1);

                pageIndex = 1;
                loadRankList(true); //加载列表

                break;
            case R.id.sku_ll_3:
                selectText.setText("sku");
                resetSelectState();
                skuImage.setVisibility(View.VISIBLE);

                goodsQuery.setRankType(2);
                mAdapter.setRankType(2);

                pageIndex = 1;
                loadRankList(true); //加载列表

                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /**
     * 数据列表分页加载数据
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalPages 3, two load-more gestures fetch pages 2 and 3, and the third
        // hits this check and shows no more data.
        if (pageIndex >= totalPages) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        pageIndex++;
        loadRankList(false);
    }


    @Override
    public void logRequest(String url, String text, Map params, Response rspns) {
    }

    @Override
    public void onResponseCode(int taskId, Response response) {
        // Called on a failed request. It only ends both the refresh and load-more spinners, so the
        // list and labels keep their earlier content.
        Log.d("TAG", "onTaskError=====>" + taskId);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess3(int taskId, Response response) {

        // Ends both spinners first, for every task id, before the reply is dispatched.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (taskId == 0) {
            // Task 0 fills the three summary labels from a GoodsDataBean. Turnover "--" is shown
            // as it is, and any other value must parse as a double before formatDouble.
            TypeToken<ResultDto<GoodsDataBean>> type = new TypeToken<ResultDto<GoodsDataBean>>() {
            };
            ResultDto<GoodsDataBean> data = JsonUtil.getInstance().fromJson(response.get().toString(), type.getType());
            GoodsDataBean goodsDataBean = data.getResultObject();

            if (goodsDataBean != null) {
                //受库存数据-金融数据
                jsText.setText(goodsDataBean.getLastDay7SaleCount());
                leftText.setText(goodsDataBean.getTerminalStockCount());
                String rs = goodsDataBean.getTurnoverWeekCount();
                if(rs.equals("--")){
                    rightText.setText(rs);
                }else {
                    double newV = Double.parseDouble(rs);
                    rightText.setText(StringUtils.formatDouble(newV));
                }
            }
        }
        //季节
        else if (taskId == 2) {
            // The flag is set before parsing, so a reply with an empty list still counts as loaded
            // for the filter button.
            seasonLoaded = true;
            TypeToken<ResultDto<List<BasePropValueDto>>> type = new TypeToken<ResultDto<List<BasePropValueDto>>>() {
            };
            ResultDto<List<BasePropValueDto>> data = JsonUtil.getInstance().fromJson(response.get().toString(), type.getType());
            addScreenGroup(data.getResultObject(), 1);
        }
        //年份
        else if (taskId == 3) {
            yearLoaded = true;
            TypeToken<ResultDto<List<BasePropValueDto>>> type = new TypeToken<ResultDto<List<BasePropValueDto>>>() {
            };
            ResultDto<List<BasePropValueDto>> data = JsonUtil.getInstance().fromJson(response.get().toString(), type.getType());
            addScreenGroup(data.getResultObject(), 2);
        }
        //品牌
        else if (taskId == 4) {
            brandLoaded = true;
            // Brands are built inline because BrandChildAtom supplies the child brand id and name.
            // Sort 3 puts this group first after sortScreenGroups.
            TypeToken<ResultDto<List<BrandChildAtom>>> type = new TypeToken<ResultDto<List<BrandChildAtom>>>() {
            };
            ResultDto<List<BrandChildAtom>> data = JsonUtil.getInstance().fromJson(response.get().toString(), type.getType());
            List<BrandChildAtom> group = data.getResultObject();
            if (!ListUtils.isEmpty(group)) {
                GoodsScreenDto dto = new GoodsScreenDto();
                dto.setTypeName("品牌");
                dto.setSort(3);
                List<GoodsScreenAtom> atoms = new ArrayList<>();
                for (BrandChildAtom m : group) {
                    GoodsScreenAtom atom = new GoodsScreenAtom();
                    atom.setBrandId(m.getBrandId());
                    atom.setId(m.getChildBrandId());
                    atom.setPropValueName(m.getChildBrandCname());
                    atom.setDataType(3);
                    atoms.add(atom);
                }
                dto.setGoodsScreenAtoms(atoms);
                screenGroups.add(dto);
            }

        }
        //波段
        else if (taskId == 5) {
            waveLoaded = true;
            TypeToken<ResultDto<List<BasePropValueDto>>> type = new TypeToken<ResultDto<List<BasePropValueDto>>>() {
            };
            ResultDto<List<BasePropValueDto>> data = JsonUtil.getInstance().fromJson(response.get().toString(), type.getType());
            addScreenGroup(data.getResultObject(), 0);
        }
        //系列
        else if (taskId == 6) {
            seriesLoaded = true;
            TypeToken<ResultDto<List<BasePropValueDto>>> type = new TypeToken<ResultDto<List<BasePropValueDto>>>() {
            };
            ResultDto<List<BasePropValueDto>> data = JsonUtil.getInstance().fromJson(response.get().toString(), type.getType());
            addScreenGroup(data.getResultObject(), -1);
        }
        //lm
        else if (taskId == 8) {
            // Flattens the category tree's second level into lmList, skipping first-level nodes
            // without children. Entries are appended without clearing, so each reply adds to the
            // existing list.
            TypeToken<ResultDto<CategoryBean>> type = new TypeToken<ResultDto<CategoryBean>>() {
            };
            ResultDto<CategoryBean> data = JsonUtil.getInstance().fromJson(response.get().toString(), type.getType());
            CategoryBean categoryBean = data.getResultObject();
            if (categoryBean != null) {
                List<PChildren> pChildren = categoryBean.getChildren();
                if (pChildren != null) {
                    for (int i = 0; i < pChildren.size(); i++) {
                        if (pChildren.get(i).getChildren() != null) {
                            for (int j = 0; j < pChildren.get(i).getChildren().size(); j++) {
                                lmList.add(pChildren.get(i).getChildren().get(j));
                            }
                        }
                    }
                }
            }
        } else if (taskId == 9) {
            //货品排行
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            ResultDto<TopRank> rs = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<TopRank>>() {
            }.getType());
            // Task 9 only updates totalPages from the pagination. The list itself is not bound
            // here.
            if(rs!=null){
                TopRank topRank = rs.getResultObject();
                topRank.getList();
                totalPages = topRank.getPagination().getTotalPage();
            }
        }

        else if (taskId == 11) {
            // Tasks 11 and 12 are the two summary queries from showDataDeadline, told apart only
            // by the flag given to bindSummary.
            BizResultDto data = ((ResultDto<BizResultDto>) JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<BizResultDto>>() {
            }.getType())).getResultObject();
            bindSummary(1,data);
        }
        else if (taskId == 12) {
            BizResultDto data = ((ResultDto<BizResultDto>) JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<BizResultDto>>() {
            }.getType())).getResultObject();
            bindSummary(2,data);
        }
        else if (taskId == 13) {
            // Task 13 is every rank-list page from loadRankList, both the first page and load-more
            // pages.
            BizResultDto<GoodsRankDataExtDto> data = ((ResultDto<BizResultDto<GoodsRankDataExtDto>>) JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<BizResultDto<GoodsRankDataExtDto>>>() {
            }.getType())).getResultObject();
            bindRankList(data);
        }
    }


    @Override
    public void onDismiss() {
        //排序的关闭按钮
        sortPopupOpen = false;
        if (sortText.getText().toString().equals("排序")) {
            sortArrowImage.setImageResource(R.mipmap.sx_down);
        } else {
            sortArrowImage.setImageResource(R.mipmap.dd_sx_down);
        }

        //筛选spu
        if(!selectPopupOpen){
            selectArrowImage.setImageResource(R.mipmap.sx_down);
        }else{
            selectArrowImage.setImageResource(R.mipmap.dd_sx_down);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's spuId is passed to the details screen under the extra key "brandSpuId".
        GoodsRankDataExtDto dto = (GoodsRankDataExtDto)adapter.getData().get(position);
        String brandSpuId = dto.getSpuId();
        Intent intent = new Intent();
        intent.setClass(context2,CommodityDetailsActivity.class);
        intent.putExtra("brandSpuId",brandSpuId);
        startActivity(intent);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }


    //排序条件变之后，把旧条件箭头隐藏
    public void resetSortState() {
        // The sort row images exist only after the sort popup's first inflation, hence the null
        // check. The label colour change is skipped with them.
        if (sortImage1 != null) {
            sortText.setTextColor(context2.getResources().getColor(R.color.smart_red_color));

            sortImage1.setVisibility(View.GONE);
            sortImage2.setVisibility(View.GONE);
            sortImage3.setVisibility(View.GONE);
            sortImage4.setVisibility(View.GONE);
            sortImage5.setVisibility(View.GONE);
            sortImage6.setVisibility(View.GONE);
        }
        // Closing the popup here also triggers onDismiss. The flag and down-arrow are set directly
        // so the header matches a picked sort.
        PopupHelper.getInstance().dismiss();
        sortPopupOpen = false;
        sortArrowImage.setImageResource(R.mipmap.dd_sx_down);
    }

}
