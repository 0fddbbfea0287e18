/*
 * Shows a sales dashboard with a headline sales-versus-target block, a personal block and a store
 * block, for a chosen day, week, month or custom date range. Choosing a tab, stepping with the
 * previous/next buttons or picking a range changes periodType, dayOffset or startDay/endDay.
 * refreshData then works out the start and end dates and sends three report queries, whose answers
 * come back to onSuccess3 and are written to the labels by bindSaleData. bindSaleData also keeps
 * the Tb and Hb trend strings in personalDetails and storeDetails, which showDetailDialog reads
 * when a block is tapped. menuAtom, set from outside, decides whether the no-permission layout
 * shows, and menuFunctions, requested again on every resume, gates the two drill-down screens.
 */
package com.dalmetor.data.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import com.dalmetor.R;
import com.dalmetor.comm.activity.SelectionDateActivity;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.comm.entity.BizResultDto;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.DateUtils;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.imageutil.query.ReportQueryHelper;
import com.dalmetor.data.activity.ShoppingRankActivity;
import com.dalmetor.data.activity.TimeIntervalAnalysisActivity;
import com.dalmetor.data.entity.MdShoppDetails;
import com.dalmetor.data.entity.ShoppDetails;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener for every tappable view and as the RequestCallback for both the
 * role-menu request and the report queries, so responses are told apart only by the what code that
 * onSuccess3 switches on.
 */
public class SaleFragment extends BaseVisibleLazyFragment implements View.OnClickListener,RequestCallback {
    private TextView dayTab, weekTab, monthTab, prevButton, nextButton, dateText;
    /**
     * Metric labels in three groups: the headline amount, target and completion line; the personal
     * block; and the store block, whose fields start with store. onSuccess3 and bindSaleData write
     * them, and showDetailDialog copies their current text into the dialog.
     */
    private TextView moneyTv, targetTv,completionTv,offlineStoreTv,onlineStoreTv,suggestStoreTv,orderCountTv,perOrderTv,jointRateTv,itemCountTv,perItemTv,
            discountTv,memberRatioTv,refundRateTv,
            storeOfflineTv,storeOnlineTv,storeSuggestTv,storeOrderCountTv,storePerOrderTv,storeJointRateTv,storeItemCountTv,storePerItemTv,
            storeDiscountTv,storeMemberRatioTv,storeRefundRateTv;
    private View dayLine, weekLine, monthLine,noDataPermissionLayout;
    private LinearLayout progressBar,personalLayout,storeLayout,shoppingRankLayout,timeIntervalLayout;
    private RelativeLayout dayTabLayout, weekTabLayout, monthTabLayout, customDateLayout;
    private ImageView filterIcon;
    /**
     * Trend figures for the detail dialog. bindSaleData replaces each with a new object holding
     * only Tb/Hb strings, and onSuccess3 cases 0 and 1 replace them with the parsed server object.
     * While null, tapping the matching block opens a dialog with only the period label filled.
     */
    private ShoppDetails personalDetails,storeDetails;
    /**
     * Selected period: 0 day, 1 week, 2 month, and 5 after a custom range comes back from
     * SelectionDateActivity. refreshData sends any value other than 0, 1 or 2 to its custom
     * branch.
     */
    private int periodType = 0;
    /**
     * Only refreshData's day branch assigns this; the week and month helpers build their own
     * Calendar instances.
     */
    private Calendar calendar = null;
    /**
     * Steps back from the current period, counted in days, weeks or months according to
     * periodType; selectTab resets it to 0. It never goes above 0, because the next button only
     * adds 1 while it is non-zero: -1 steps to 0, and at 0 the tap is ignored.
     */
    private int dayOffset = 0;
    /**
     * Custom range from SelectionDateActivity, expected as yyyy-MM-dd since refreshData parses it
     * with that pattern.
     */
    private String startDay="",endDay="";
    /**
     * Checked by updatePermissionView for child menu 10201; it is only assigned through
     * setMenuAtom.
     */
    private EntMenuAtom menuAtom;//权限集合
    /**
     * Filled by onSuccess3 case 2 from the role-menu request made in onResume; onClick checks it
     * for codes 1020101 and 1020102 before opening the drill-down screens.
     */
    private List<EntMenuFunctionDto> menuFunctions;

    public SaleFragment() {

    }

    @Override
    public View createView() {
        // Returns null; the view hierarchy is built in onCreateView below.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        // The role-menu request runs on every resume, so menuFunctions is refetched each time the
        // fragment comes back; the answer lands in onSuccess3, whose case 2 parses a menu-function
        // list.
        super.onResume();
        //请求权限集合
        ApiRequests.queryRoleMenu(this.getActivity(), "10201", 2, this);
    }

    @Override
    public void lazyLoad() {
        // Only logs; the data load is started from tryLazyLoad.
        Log.i("TAGTAG","initData");
    }

    @Override
    protected void tryLazyLoad() {
        super.tryLazyLoad();
        Log.i("TAGTAG","lazyLoad--------");
        // Selecting the day tab resets dayOffset to 0 and calls refreshData, so whenever this runs
        // the page returns to today, even if a week, month or custom range was showing before. It
        // touches views at once, so it relies on onCreateView having run.
        selectTab(R.id.day_tab_parent) ;
        // Reads menuAtom as it stands now; setMenuAtom only stores the value, so a later call to
        // it changes nothing on screen until this method runs again.
        updatePermissionView();
    }


    //设置权限的布局
    public void updatePermissionView() {
        // hasChildMenu decides the overlay: with child menu 10201 under menuAtom the no-permission
        // layout is hidden, otherwise it is made visible.
        if (MenuUtils.hasChildMenu(this.menuAtom, 10201)) {
            //有销售业绩权限
            noDataPermissionLayout.setVisibility(View.GONE);
        } else {
            noDataPermissionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as Fragment.onCreateView requires. Every view field used
        // elsewhere is looked up in this method, so it must run before selectTab, refreshData,
        // showDetailDialog or any response handler touches them.
        View view = inflater.inflate(R.layout.sale_layout, container, false);
        noDataPermissionLayout = view.findViewById(R.id.noDataPermissionLayout);
        moneyTv = view.findViewById(R.id.money_tv);
        targetTv = view.findViewById(R.id.mb_tv);
        completionTv = view.findViewById(R.id.wcl_tv);
        offlineStoreTv = view.findViewById(R.id.xxmd_tv);
        onlineStoreTv = view.findViewById(R.id.wsc_tv);
        suggestStoreTv = view.findViewById(R.id.xxdpj_tv);
        orderCountTv = view.findViewById(R.id.xsds_tv);
        perOrderTv =  view.findViewById(R.id.kdj_tv);
        jointRateTv =  view.findViewById(R.id.ldl_tv);
        itemCountTv =  view.findViewById(R.id.xsjs_tv);
        perItemTv =  view.findViewById(R.id.jdj_tv);
        discountTv =  view.findViewById(R.id.zkl_tv);
        memberRatioTv =  view.findViewById(R.id.hyxszb_tv);
        refundRateTv =  view.findViewById(R.id.thl_tv);
        storeOfflineTv = view.findViewById(R.id.mdxxmd_tv);
        storeOnlineTv = view.findViewById(R.id.mdwsc_tv);
        storeSuggestTv = view.findViewById(R.id.mdxxdpj_tv);
        storeOrderCountTv = view.findViewById(R.id.mdxsds_tv);
        storePerOrderTv =  view.findViewById(R.id.mdkdj_tv);
        storeJointRateTv =  view.findViewById(R.id.mdldl_tv);
        storeItemCountTv =  view.findViewById(R.id.mdxsjs_tv);
        storePerItemTv =  view.findViewById(R.id.mdjdj_tv);
        storeDiscountTv =  view.findViewById(R.id.mdzkl_tv);
        storeMemberRatioTv =  view.findViewById(R.id.mdhyxszb_tv);
        storeRefundRateTv =  view.findViewById(R.id.mdthl_tv);

        // The prev/next labels change with the tab, but both buttons act on dayOffset alone; their
        // clicks go to onClick.
        dayTab = view.findViewById(R.id.day_tab_text);
        prevButton = view.findViewById(R.id.prev_day);
        prevButton.setOnClickListener(this);
        nextButton = view.findViewById(R.id.next_day);
        nextButton.setOnClickListener(this);
        weekTab = view.findViewById(R.id.week_tab_text);
        monthTab = view.findViewById(R.id.month_tab_text);
        dayLine = view.findViewById(R.id.day_tab_indicator);
        weekLine = view.findViewById(R.id.week_tab_indicator);
        monthLine = view.findViewById(R.id.month_tab_indicator);
        dayTabLayout = view.findViewById(R.id.day_tab_parent);
        weekTabLayout = view.findViewById(R.id.week_tab_parent);
        monthTabLayout = view.findViewById(R.id.month_tab_parent);
        customDateLayout = view.findViewById(R.id.custom_date);
        filterIcon = view.findViewById(R.id.filter_icon);
        shoppingRankLayout = view.findViewById(R.id.shopping_rank);
        timeIntervalLayout = view.findViewById(R.id.sdfx_ll);
        progressBar = view.findViewById(R.id.progress_view);
        dateText = view.findViewById(R.id.date_text);
        personalLayout = view.findViewById(R.id.gr_ll);
        storeLayout = view.findViewById(R.id.md_ll);

        // All tappable views share this fragment as listener; onClick tells them apart by view id.
        dayTabLayout.setOnClickListener(this);
        weekTabLayout.setOnClickListener(this);
        monthTabLayout.setOnClickListener(this);
        customDateLayout.setOnClickListener(this);
        shoppingRankLayout.setOnClickListener(this);
        timeIntervalLayout.setOnClickListener(this);
        dateText.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);


        return view;
    }

    //重置tab颜色
    private void resetTabColors() {
        // Returns all three tabs to titleClr, hides every indicator and puts back the unselected
        // filter image. selectTab then highlights one tab, while onActivityResult leaves all three
        // plain and swaps in the selected filter image.
        dayTab.setTextColor(context2.getResources().getColor(R.color.titleClr));
        weekTab.setTextColor(context2.getResources().getColor(R.color.titleClr));
        monthTab.setTextColor(context2.getResources().getColor(R.color.titleClr));
        filterIcon.setImageResource(R.mipmap.shaixuan_ld);
        dayLine.setVisibility(View.GONE);
        weekLine.setVisibility(View.GONE);
        monthLine.setVisibility(View.GONE);
    }

    //进度条动画
    private ValueAnimator createProgressAnimator(Context context, float startVal, float endVal) {
        // Animates a fraction of the screen width, not a pixel width: each frame multiplies the
        // width from DensityUtils.getScreenWidth by the current value and writes the truncated
        // result to progressBar's layout width. With a width of 1080 and an end value of 0.755,
        // the bar grows from 0 to 815 over 500 ms. The cast needs progressBar's layout params to
        // be LinearLayout.LayoutParams.
        ValueAnimator animator = ValueAnimator.ofFloat(startVal, endVal);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                int screenWidthDp = DensityUtils.getScreenWidth(context2);
                int newWidthPx = (int) (screenWidthDp * animatedValue);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                layoutParams.width = newWidthPx;
                progressBar.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    //刷新数据
    private void refreshData(){
        // A grey next button marks that the newest period is already shown (dayOffset 0), which
        // matches onClick ignoring next at 0.
        if(dayOffset==0){
            nextButton.setTextColor(Color.GRAY);
        }else{
            nextButton.setTextColor(context2.getResources().getColor(R.color.titleClr));
        }

        // Only the yyyy-MM-dd strings built with this formatter go into the report queries; the
        // other formatters below only feed dateText.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String startDateStr = "";
        String endDateStr = "";
        // cycleType goes to queryReport with the range: 1 for day, 2 for week, 3 for month, and
        // whatever DateUtils.getCycleType returns for a custom range.
        int cycleType = 0;
        if(periodType==0){
            // Day: today shifted by dayOffset days; start and end are the same date. The label is
            // year年month月day日 with month and day not zero-padded.
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, dayOffset);
            startDateStr = formatter.format(calendar.getTime());
            endDateStr = formatter.format(calendar.getTime());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            String formattedDate = year + "年" + month + "月" + dayOfMonth + "日";
            dateText.setText(formattedDate);
            cycleType = 1;
        }else if(periodType==1){
            SimpleDateFormat formatter2 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            // Week: Monday to Sunday of the week shifted by dayOffset weeks; the label shows the
            // same two dates in MM月dd日 form joined by a hyphen.
            startDateStr = getWeekStart(formatter);
            endDateStr = getWeekEnd(formatter);
            dateText.setText(getWeekStart(formatter2)+"-"+getWeekEnd(formatter2));
            cycleType = 2;
        }else if(periodType==2){
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
            // Month: first to last day of the month shifted by dayOffset months; the label shows
            // only the year and month of the start date.
            startDateStr = getMonthStart(formatter);
            endDateStr = getMonthEnd(formatter);
            dateText.setText(getMonthStart(formatter2));
            cycleType = 3;
        }else{//自定义时间查询
            // Custom: dates come straight from startDay and endDay, and dayOffset plays no part.
            startDateStr = startDay;
            endDateStr = endDay;
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy年MM月dd日");
            cycleType = DateUtils.getCycleType(startDateStr,endDateStr);
            try {
                // A single-day range, such as one picked through the singleSelect launch on
                // dateText, shows one date; otherwise both ends are shown joined by a hyphen.
                if(startDateStr.equals(endDateStr)){
                    dateText.setText(formatter3.format(formatter2.parse(startDateStr)));
                }else{
                    dateText.setText(formatter3.format(formatter2.parse(startDateStr))+"-"+formatter3.format(formatter2.parse(endDateStr)));
                }
            } catch (ParseException e) {
                // If either date fails to parse, dateText keeps its previous text, yet the queries
                // below still go out with the raw strings.
                e.printStackTrace();
            }
        }
        // queryReport receives the range as a two-element list, start first and end second.
        List<String> dateList = new ArrayList<>();
        dateList.add(startDateStr);
        dateList.add(endDateStr);
        // Three queries go out together for the same range. The last int is the what code that
        // comes back to onSuccess3, where 3, 4 and 5 route to bindSaleData types 0 (sales and
        // target), 1 (personal) and 2 (store); only the store query passes true for the boolean.
        // Responses may come back in any order, and each fills only its own labels.
        ReportQueryHelper.getInstance().queryReport(context2,dateList, 0,cycleType,false,3,this);
        ReportQueryHelper.getInstance().queryReport(context2,dateList, 1,cycleType,false,4,this);
        ReportQueryHelper.getInstance().queryReport(context2,dateList, 2,cycleType,true,5,this);
    }

    //进度条进度
    private void animateProgress(Context context, float end) {
        // Always starts from 0, so each new response regrows the bar from empty rather than from
        // its last width.
        ValueAnimator progressAnimator = createProgressAnimator(context, 0.0f, end);
        progressAnimator.start();
    }

    //tab选择
    private void selectTab(int tabId){
        // Clears the previous highlight first so only the chosen tab stays marked.
        resetTabColors();
        switch (tabId) {
            case R.id.day_tab_parent:
                dayTab.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
                dayLine.setVisibility(View.VISIBLE);
                prevButton.setText("前一天");
                nextButton.setText("后一天");
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                // Switching tab always returns to the current period: periodType is set, dayOffset
                // goes back to 0 and refreshData runs.
                periodType = 0;
                dayOffset=0;
                refreshData();
                break;
            case R.id.week_tab_parent:
                weekTab.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
                weekLine.setVisibility(View.VISIBLE);
                prevButton.setText("前一周");
                nextButton.setText("后一周");
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                periodType = 1;
                dayOffset=0;
                refreshData();
                break;
            case R.id.month_tab_parent:
                monthTab.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
                monthLine.setVisibility(View.VISIBLE);
                prevButton.setText("前一月");
                nextButton.setText("后一月");
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                periodType = 2;
                dayOffset=0;
                refreshData();
                break;
            // Any other id leaves all tabs unselected, since resetTabColors has already run, and
            // sends no query.
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed below are ignored.
        int i = v.getId();
        if (i == R.id.day_tab_parent) {
            selectTab(R.id.day_tab_parent);
        } else if (i == R.id.week_tab_parent) {
            selectTab(R.id.week_tab_parent);
        } else if (i == R.id.month_tab_parent) {
            selectTab(R.id.month_tab_parent);
        } else if (i == R.id.custom_date) {
            // Range picker with request code 528; onActivityResult only applies the answer when
            // the result code is also 528.
            Intent intent = new Intent(context2, SelectionDateActivity.class);
            this.startActivityForResult(intent, 528);
        } else if (i == R.id.next_day) {
            // Stepping forward is refused at the current period, so dayOffset never becomes
            // positive; from -2, two taps reach 0 and a third does nothing.
            if (dayOffset != 0) {
                dayOffset += 1;
                refreshData();
            }
        } else if (i == R.id.prev_day) {
            // No lower bound: each tap goes one more day, week or month back and refreshes.
            dayOffset -= 1;
            refreshData();
        } else if (i == R.id.shopping_rank) {
            // Each drill-down screen needs its function code in menuFunctions; without it a toast
            // is shown and nothing opens.
            if (!MenuUtils.hasPermission(this.menuFunctions, "1020101")) {
                ToastUtils2.showCenterToast(this.getActivity(), "暂无权限，请联系管理员");
                return;
            }
            this.startActivity(new Intent(context2, ShoppingRankActivity.class));
        } else if (i == R.id.sdfx_ll) {
            if (!MenuUtils.hasPermission(this.menuFunctions, "1020102")) {
                ToastUtils2.showCenterToast(this.getActivity(), "暂无权限，请联系管理员");
                return;
            }
            this.startActivity(new Intent(context2, TimeIntervalAnalysisActivity.class));
        }else if(i == R.id.date_text){
            // Same picker as custom_date, but launched with singleSelect true under the same
            // request code, so its answer goes through the same branch of onActivityResult.
            Intent intent = new Intent(context2, SelectionDateActivity.class);
            Bundle bundle=new Bundle();
            bundle.putBoolean("singleSelect",true);
            intent.putExtras(bundle);
            this.startActivityForResult(intent, 528);
        }else if(i == R.id.gr_ll){
            // Tapping the personal or store block opens the trend dialog for that block.
            showDetailDialog(R.id.gr_ll);
        }else if(i == R.id.md_ll){
            showDetailDialog(R.id.md_ll);
        }
    }

    //显示详细弹窗
    private void showDetailDialog(int type){
        // Builds a new dialog view on each call, inflated without a parent. Current values are
        // copied from the on-screen labels, so the dialog shows exactly what the page shows, while
        // the trend texts and arrows come from personalDetails or storeDetails through
        // formatTrend.
        View view = LayoutInflater.from(context2).inflate(R.layout.dialog_tbhb, null, false);
        ImageView detail_close = view.findViewById(R.id.detail_close);
        ImageView xxmd_imt = view.findViewById(R.id.xxmd_imt);
        ImageView xxmd_imh = view.findViewById(R.id.xxmd_imh);
        ImageView wsc_imt = view.findViewById(R.id.wsc_imt);
        ImageView wsc_imh = view.findViewById(R.id.wsc_imh);
        ImageView xsdpj_imt = view.findViewById(R.id.xsdpj_imt);
        ImageView xsdpj_imh = view.findViewById(R.id.xsdpj_imh);
        ImageView xsds_imt = view.findViewById(R.id.xsds_imt);
        ImageView xsds_imh = view.findViewById(R.id.xsds_imh);
        ImageView kdj_imt = view.findViewById(R.id.kdj_imt);
        ImageView kdj_imh = view.findViewById(R.id.kdj_imh);
        ImageView ldl_imt = view.findViewById(R.id.ldl_imt);
        ImageView ldl_imh = view.findViewById(R.id.ldl_imh);
        ImageView xsjs_imt = view.findViewById(R.id.xsjs_imt);
        ImageView xsjs_imh = view.findViewById(R.id.xsjs_imh);
        ImageView jdj_imt = view.findViewById(R.id.jdj_imt);
        ImageView jdj_imh = view.findViewById(R.id.jdj_imh);
        ImageView zkl_imt = view.findViewById(R.id.zkl_imt);
        ImageView zkl_imh = view.findViewById(R.id.zkl_imh);
        TextView dixxmd = view.findViewById(R.id.dixxmd);
        TextView xxmd_t = view.findViewById(R.id.xxmd_t);
        TextView xxmd_h = view.findViewById(R.id.xxmd_h);
        TextView diwsc = view.findViewById(R.id.diwsc);
        TextView wsc_t = view.findViewById(R.id.wsc_t);
        TextView wsc_h = view.findViewById(R.id.wsc_h);
        TextView dixsdpj = view.findViewById(R.id.dixsdpj);
        TextView xsdpj_t = view.findViewById(R.id.xsdpj_t);
        TextView xsdpj_h = view.findViewById(R.id.xsdpj_h);
        TextView dixsds = view.findViewById(R.id.dixsds);
        TextView xsds_t = view.findViewById(R.id.xsds_t);
        TextView xsds_h = view.findViewById(R.id.xsds_h);
        TextView dikdj = view.findViewById(R.id.dikdj);
        TextView kdj_t = view.findViewById(R.id.kdj_t);
        TextView kdj_h = view.findViewById(R.id.kdj_h);
        TextView dildl = view.findViewById(R.id.dildl);
        TextView ldl_t = view.findViewById(R.id.ldl_t);
        TextView ldl_h = view.findViewById(R.id.ldl_h);
        TextView dixsjs = view.findViewById(R.id.dixsjs);
        TextView xsjs_t = view.findViewById(R.id.xsjs_t);
        TextView xsjs_h = view.findViewById(R.id.xsjs_h);
        TextView dijdj = view.findViewById(R.id.dijdj);
        TextView jdj_t = view.findViewById(R.id.jdj_t);
        TextView jdj_h = view.findViewById(R.id.jdj_h);
        TextView dizkl = view.findViewById(R.id.dizkl);
        TextView zkl_t = view.findViewById(R.id.zkl_t);
        TextView zkl_h = view.findViewById(R.id.zkl_h);
        TextView di_time = view.findViewById(R.id.di_time);
        // The period label in the dialog is the same text as dateText at the moment of the tap.
        di_time.setText(dateText.getText().toString());

        if(type==R.id.gr_ll){
            // With no details object for the tapped block, only the period label is filled and the
            // rest keeps the layout's defaults.
            if(personalDetails!=null){
                dixxmd.setText(offlineStoreTv.getText().toString());
                diwsc.setText(onlineStoreTv.getText().toString());
                dixsdpj.setText(suggestStoreTv.getText().toString());
                dixsds.setText(orderCountTv.getText().toString());
                dikdj.setText(perOrderTv.getText().toString());
                dildl.setText(jointRateTv.getText().toString());
                dixsjs.setText(itemCountTv.getText().toString());
                dijdj.setText(perItemTv.getText().toString());
                dizkl.setText(discountTv.getText().toString());

                // Each _t text gets the Tb (Yoy) figure and each _h text the Hb (Increase) figure;
                // formatTrend also sets the matching _imt or _imh arrow.
                xxmd_t.setText(formatTrend(personalDetails.getTotalSaleMoneyKpiOfflineYoy(),xxmd_imt));
                xxmd_h.setText(formatTrend(personalDetails.getTotalSaleMoneyKpiOfflineIncrease(),xxmd_imh));
                wsc_t.setText(formatTrend(personalDetails.getTotalSaleMoneyKpiOnlineYoy(),wsc_imt));
                wsc_h.setText(formatTrend(personalDetails.getTotalSaleMoneyKpiOnlineIncrease(),wsc_imh));
                xsdpj_t.setText(formatTrend(personalDetails.getSumSaleSuggestMoneyTb(),xsdpj_imt));
                xsdpj_h.setText(formatTrend(personalDetails.getSumSaleSuggestMoneyHb(),xsdpj_imh));
                xsds_t.setText(formatTrend(personalDetails.getTotalOrdCountKpiYoy(),xsds_imt));
                xsds_h.setText(formatTrend(personalDetails.getTotalOrdCountKpiIncrease(),xsds_imh));
                kdj_t.setText(formatTrend(personalDetails.getSaleMoneyPerOrderKpiYoy(),kdj_imt));
                kdj_h.setText(formatTrend(personalDetails.getSaleMoneyPerOrderKpiIncrease(),kdj_imh));
                ldl_t.setText(formatTrend(personalDetails.getJointRateKpiYoy(),ldl_imt));
                ldl_h.setText(formatTrend(personalDetails.getJointRateKpiIncrease(),ldl_imh));
                xsjs_t.setText(formatTrend(personalDetails.getTotalSaleCountKpiYoy(),xsjs_imt));
                xsjs_h.setText(formatTrend(personalDetails.getTotalSaleCountKpiIncrease(),xsjs_imh));
                jdj_t.setText(formatTrend(personalDetails.getSaleMoneyPerItemKpiYoy(),jdj_imt));
                jdj_h.setText(formatTrend(personalDetails.getSaleMoneyPerItemKpiIncrease(),jdj_imh));
                zkl_t.setText(formatTrend(personalDetails.getDiscountRateYoy(),zkl_imt));
                zkl_h.setText(formatTrend(personalDetails.getDiscountRateIncrease(),zkl_imh));
            }

        }else if(type== R.id.md_ll){
            // Same mapping for the store block, taking values from the store labels and trends
            // from storeDetails.
            if(storeDetails!=null){
                dixxmd.setText(storeOfflineTv.getText().toString());
                diwsc.setText(storeOnlineTv.getText().toString());
                dixsdpj.setText(storeSuggestTv.getText().toString());
                dixsds.setText(storeOrderCountTv.getText().toString());
                dikdj.setText(storePerOrderTv.getText().toString());
                dildl.setText(storeJointRateTv.getText().toString());
                dixsjs.setText(storeItemCountTv.getText().toString());
                dijdj.setText(storePerItemTv.getText().toString());
                dizkl.setText(storeDiscountTv.getText().toString());

                xxmd_t.setText(formatTrend(storeDetails.getTotalSaleMoneyKpiOfflineYoy(),xxmd_imt));
                xxmd_h.setText(formatTrend(storeDetails.getTotalSaleMoneyKpiOfflineIncrease(),xxmd_imh));
                wsc_t.setText(formatTrend(storeDetails.getTotalSaleMoneyKpiOnlineYoy(),wsc_imt));
                wsc_h.setText(formatTrend(storeDetails.getTotalSaleMoneyKpiOnlineIncrease(),wsc_imh));
                xsdpj_t.setText(formatTrend(storeDetails.getSumSaleSuggestMoneyTb(),xsdpj_imt));
                xsdpj_h.setText(formatTrend(storeDetails.getSumSaleSuggestMoneyHb(),xsdpj_imh));
                xsds_t.setText(formatTrend(storeDetails.getTotalOrdCountKpiYoy(),xsds_imt));
                xsds_h.setText(formatTrend(storeDetails.getTotalOrdCountKpiIncrease(),xsds_imh));
                kdj_t.setText(formatTrend(storeDetails.getSaleMoneyPerOrderKpiYoy(),kdj_imt));
                kdj_h.setText(formatTrend(storeDetails.getSaleMoneyPerOrderKpiIncrease(),kdj_imh));
                ldl_t.setText(formatTrend(storeDetails.getJointRateKpiYoy(),ldl_imt));
                ldl_h.setText(formatTrend(storeDetails.getJointRateKpiIncrease(),ldl_imh));
                xsjs_t.setText(formatTrend(storeDetails.getTotalSaleCountKpiYoy(),xsjs_imt));
                xsjs_h.setText(formatTrend(storeDetails.getTotalSaleCountKpiIncrease(),xsjs_imh));
                jdj_t.setText(formatTrend(storeDetails.getSaleMoneyPerItemKpiYoy(),jdj_imt));
                jdj_h.setText(formatTrend(storeDetails.getSaleMoneyPerItemKpiIncrease(),jdj_imh));
                zkl_t.setText(formatTrend(storeDetails.getDiscountRateYoy(),zkl_imt));
                zkl_h.setText(formatTrend(storeDetails.getDiscountRateIncrease(),zkl_imh));
            }
        }


        // Closing goes through DialogUtils.dismissDialog, the same helper whose showCenterDialog
        // opens the view below.
        detail_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });
        DialogUtils.showCenterDialog(context2, view, Boolean.FALSE);
    }

    /**
     * Returns the text to show and sets the arrow beside it: hidden for "--" or zero,
     * R.mipmap.rising for a positive value and R.mipmap.xj_icon for a negative one.
     */
    public String formatTrend(String text,ImageView imageView){
        // "--" is the no-data marker; it is returned as it is.
        if(text.equals("--")){
            imageView.setVisibility(View.INVISIBLE);
        }else{
            // Already a percentage: the number before % decides the arrow and the text is returned
            // unchanged, so "-3.2%" gets xj_icon and stays "-3.2%". If parsing throws, the
            // exception is printed and the arrow keeps whatever visibility it had.
            if(text.contains("%")){
                try{
                    if(StringUtils.toDouble(text.split("%")[0])==0){
                        imageView.setVisibility(View.INVISIBLE);
                    }else{
                        if(StringUtils.toDouble(text.split("%")[0])>0){
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.mipmap.rising);
                        }else{
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.mipmap.xj_icon);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                // Plain number: an empty string counts as 0, and the returned text is the value
                // rewritten by StringUtils.formatPercent. "0.05" shows the rising arrow and
                // returns formatPercent("0.05"); "" hides the arrow and returns
                // formatPercent("0.0").
                double value = Double.parseDouble(StringUtils.isEmpty(text)?"0": text);
                if(value==0){
                    imageView.setVisibility(View.INVISIBLE);
                }else{
                    if(value>0){
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.rising);
                    }else{
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.xj_icon);
                    }
                }
                text  = StringUtils.formatPercent(String.valueOf(value));
            }
        }

        return text;
    }
    /**
     * Monday of the week dayOffset weeks from today, in the given pattern. DAY_OF_WEEK runs
     * Sunday=1 to Saturday=7; after subtracting 1, Sunday's 0 becomes 7, so Monday to Sunday map
     * to 1 to 7, and moving back that number minus 1 days lands on Monday. On a Wednesday (4, then
     * 3) it moves back 2 days; on a Sunday (1, then 0, then 7) it moves back 6.
     */
    public String getWeekStart(SimpleDateFormat formatter) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.add(Calendar.WEEK_OF_MONTH, dayOffset); // 向前或向后移动的周数
        int currentDayOfWeek = todayCalendar.get(Calendar.DAY_OF_WEEK) - 1; // Calendar.DAY_OF_WEEK 从1开始，所以减1
        if (currentDayOfWeek == 0) {
            currentDayOfWeek = 7; // 如果是周日，设置为7
        }
        todayCalendar.add(Calendar.DAY_OF_MONTH, -currentDayOfWeek + 1); // +1 因为要从周一开始
        return formatter.format(todayCalendar.getTime());
    }

    /**
     * Sunday of the same shifted week: moves forward 7 minus the 1 to 7 day number, so a Wednesday
     * (3) moves 4 days ahead and a Sunday (7) stays put. The result is reached the same way
     * whether dayOffset is zero or not, and for the current week it can be later than today.
     */
    public String getWeekEnd(SimpleDateFormat formatter) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.add(Calendar.WEEK_OF_MONTH, dayOffset); // 向前或向后移动的周数
        if (dayOffset == 0) {
            int currentDayOfWeek = todayCalendar.get(Calendar.DAY_OF_WEEK) - 1; // Calendar.DAY_OF_WEEK 从1开始，所以减1
            if (currentDayOfWeek == 0) {
                currentDayOfWeek = 7; // 如果是周日，设置为7
            }
            todayCalendar.add(Calendar.DAY_OF_MONTH, -currentDayOfWeek + 7); // +7 因为要到周日结束
            return formatter.format(todayCalendar.getTime());
        } else {
            int currentDayOfWeek = todayCalendar.get(Calendar.DAY_OF_WEEK) - 1; // Calendar.DAY_OF_WEEK 从1开始，所以减1
            if (currentDayOfWeek == 0) {
                currentDayOfWeek = 7; // 如果是周日，设置为7
            }
            todayCalendar.add(Calendar.DAY_OF_MONTH, -currentDayOfWeek + 7); // +7 因为要到周日结束
            return formatter.format(todayCalendar.getTime());
        }
    }


    /**
     * Shifts by dayOffset months, then sets day 1. Calendar.add clamps a day that overflows the
     * target month (a 31st moved into a 30-day month becomes the 30th), and setting day 1
     * afterwards makes that clamp irrelevant.
     */
    public String getMonthStart(SimpleDateFormat formatter) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.add(Calendar.MONTH, dayOffset);
        todayCalendar.set(Calendar.DATE, 1);
        return formatter.format(todayCalendar.getTime());
    }

    /**
     * Last day of the shifted month through getActualMaximum, which follows month length and leap
     * years; one month back from a day in March gives the 28th or 29th of February depending on
     * the year.
     */
    public String getMonthEnd(SimpleDateFormat formatter) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.add(Calendar.MONTH, dayOffset); // 向前或向后移动的月数
        if (dayOffset == 0) {
            todayCalendar.set(Calendar.DAY_OF_MONTH, todayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)); // 设置为当月的最后一天
            return formatter.format(todayCalendar.getTime());
        } else {
            todayCalendar.set(Calendar.DAY_OF_MONTH, todayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)); // 设置为当月的最后一天
            return formatter.format(todayCalendar.getTime());
        }
    }


    /**
     * Left empty; response codes are not acted on here.
     */
    @Override
    public void onResponseCode(int i, Response response) {

    }

    /**
     * Routes each response by its what code: 0 and 1 parse ShoppDetails-shaped results, 2 is the
     * role-menu list from onResume, and 3 to 5 are the report queries from refreshData. Bodies are
     * parsed from their string form with JsonUtil and a TypeToken, which keeps the generic
     * ResultDto type that erasure would otherwise lose.
     */
    @Override
    public void onSuccess3(int what, Response response) {
        switch (what){
            case 0:
                // Parses a ShoppDetails result into personalDetails and fills the headline and
                // personal labels directly; numbers arrive as strings, with "--" meaning no data.
                ResultDto<ShoppDetails> detailsResult =
                        JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<ShoppDetails>>() {}.getType());
                if(detailsResult!=null ){
                    personalDetails = detailsResult.getResultObject();
                    if(personalDetails!=null){
                        String totalSaleMoneyKpi = personalDetails.getTotalSaleMoneyKpi();//当前销售额
                        String totalSaleMoneyKpiTarget = personalDetails.getTotalSaleMoneyKpiTarget();//销售目标
                        Double totalSaleMoneyKpiD = Double.valueOf(totalSaleMoneyKpi);//当前销售额
                        Double totalSaleMoneyKpiTargetD = Double.valueOf(totalSaleMoneyKpiTarget);//销售目标

                        String completionRate = personalDetails.getCompletionRate();
                        // The gap is only positive when the target exceeds current sales: target
                        // 10000 and sales 7500 give 2500, and the completion line ends with "
                        // (差2500)". At or above target no gap text is added.
                        double diffrent = 0;//差距
                        if(totalSaleMoneyKpiTargetD>totalSaleMoneyKpiD){
                            diffrent = totalSaleMoneyKpiTargetD-totalSaleMoneyKpiD;
                        }
                        // The completion rate is a percentage, so it is divided by 100 for the
                        // bar: "75.5" animates to 0.755 of the screen width. With "--" the bar
                        // animates to 0 and is hidden.
                        if(!completionRate.equals("--")){
                            Float floatNumber = Float.valueOf(personalDetails.getCompletionRate());
                            animateProgress(context2, floatNumber/100);
                            progressBar.setVisibility(View.VISIBLE);
                        }else{
                            animateProgress(context2, 0);
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        // Money amounts are rounded to whole units with Math.round, so "1234.6"
                        // shows as 1235; the order count, joint rate and item count are shown as
                        // received.
                        moneyTv.setText(personalDetails.getTotalSaleMoneyKpi().equals("--") ? "--" : Math.round(Double.valueOf(personalDetails.getTotalSaleMoneyKpi()))+"");
                        targetTv.setText(personalDetails.getTotalSaleMoneyKpiTarget());
                        completionTv.setText("完成率："+(personalDetails.getCompletionRate().equals("--") ? "--" : StringUtils.formatDecimal(Double.valueOf(personalDetails.getCompletionRate())))+"%"+(diffrent>0?" (差"+(int)(diffrent)+")":""));
                        offlineStoreTv.setText(personalDetails.getTotalSaleMoneyKpiOffline().equals("--") ? "--" : Math.round(Double.valueOf(personalDetails.getTotalSaleMoneyKpiOffline()))+"");
                        onlineStoreTv.setText(personalDetails.getTotalSaleMoneyKpiOnline().equals("--") ? "--" : Math.round(Double.valueOf(personalDetails.getTotalSaleMoneyKpiOnline()))+"");
                        suggestStoreTv.setText(personalDetails.getTotalSaleMoneySuggestKpi().equals("--") ? "--" : Math.round(Double.valueOf(personalDetails.getTotalSaleMoneySuggestKpi()))+"");
                        orderCountTv.setText(personalDetails.getTotalOrdCountKpi());
                        perOrderTv.setText(personalDetails.getSaleMoneyPerorderKpi().equals("--") ? "--" : Math.round(Double.valueOf(personalDetails.getSaleMoneyPerorderKpi()))+"");
                        jointRateTv.setText(personalDetails.getJointRateKpi());
                        itemCountTv.setText(personalDetails.getTotalSaleCountKpi());
                        perItemTv.setText(personalDetails.getSaleMoneyPerItemKpi().equals("--") ? "--" : Math.round(Double.valueOf(personalDetails.getSaleMoneyPerItemKpi()))+"");

                        String saleMoneyRefundRate = personalDetails.getSaleMoneyRefundRate();//销售额退货率
                        String discountRate = personalDetails.getDiscountRate();//折扣率
                        String hyRate = personalDetails.getTotalSaleMoneyKpiProportionMember();//会员销售占比

                        // These three rates arrive as fractions and are shown as percentages:
                        // "0.125" becomes formatDecimal(12.5) followed by %. A "--" value is shown
                        // unchanged.
                        if(discountRate.equals("--")){
                            discountTv.setText(discountRate);
                        }else{
                            double percent = Double.parseDouble(discountRate)*100;
                            discountTv.setText(StringUtils.formatDecimal(percent) + "%");
                        }
                        if(saleMoneyRefundRate.equals("--")){
                            refundRateTv.setText(saleMoneyRefundRate);
                        }else{
                            double percent = Double.parseDouble(saleMoneyRefundRate)*100;
                            refundRateTv.setText(StringUtils.formatDecimal(percent) + "%");
                        }
                        if(hyRate.equals("--")){
                            memberRatioTv.setText(hyRate);
                        }else{
                            double percent = Double.parseDouble(hyRate)*100;
                            memberRatioTv.setText(StringUtils.formatDecimal(percent) + "%");
                        }
                    }
                }
                break;
            case 1:
                // Store counterpart of case 0: storeDetails comes from the survey object inside
                // the MdShoppDetails result and fills only the store labels, with no target,
                // completion line or progress bar.
                ResultDto<MdShoppDetails> mdShoppDetails =
                        JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<MdShoppDetails>>() {}.getType());
                if(mdShoppDetails!=null &&mdShoppDetails.getResultObject()!=null){
                    storeDetails = mdShoppDetails.getResultObject().getSurveyDto();
                    storeOfflineTv.setText(storeDetails.getTotalSaleMoneyKpiOffline().equals("--") ? "--" : Math.round(Double.valueOf(storeDetails.getTotalSaleMoneyKpiOffline()))+"");
                    storeOnlineTv.setText(storeDetails.getTotalSaleMoneyKpiOnline().equals("--") ? "--" : Math.round(Double.valueOf(storeDetails.getTotalSaleMoneyKpiOnline()))+"");
                    storeSuggestTv.setText(storeDetails.getTotalSaleMoneySuggestKpi().equals("--") ? "--" : Math.round(Double.valueOf(storeDetails.getTotalSaleMoneySuggestKpi()))+"");
                    storeOrderCountTv.setText(storeDetails.getTotalOrdCountKpi());
                    storePerOrderTv.setText(storeDetails.getSaleMoneyPerorderKpi().equals("--") ? "--" : Math.round(Double.valueOf(storeDetails.getSaleMoneyPerorderKpi()))+"");
                    storeJointRateTv.setText(storeDetails.getJointRateKpi());
                    storeItemCountTv.setText(storeDetails.getTotalSaleCountKpi());
                    storePerItemTv.setText(storeDetails.getSaleMoneyPerItemKpi().equals("--") ? "--" : Math.round(Double.valueOf(storeDetails.getSaleMoneyPerItemKpi()))+"");

                    String saleMoneyRefundRate = storeDetails.getSaleMoneyRefundRate();//销售额退货率
                    String discountRate = storeDetails.getDiscountRate();//折扣率
                    String hyRate = storeDetails.getTotalSaleMoneyKpiProportionMember();//会员销售占比

                    if(discountRate.equals("--")){
                        storeDiscountTv.setText(discountRate);
                    }else{
                        double percent = Double.parseDouble(discountRate)*100;
                        storeDiscountTv.setText(StringUtils.formatDecimal(percent) + "%");
                    }
                    if(saleMoneyRefundRate.equals("--")){
                        storeRefundRateTv.setText(saleMoneyRefundRate);
                    }else{
                        double percent = Double.parseDouble(saleMoneyRefundRate)*100;
                        storeRefundRateTv.setText(StringUtils.formatDecimal(percent) + "%");
                    }
                    if(hyRate.equals("--")){
                        storeMemberRatioTv.setText(hyRate);
                    }else{
                        double percent = Double.parseDouble(hyRate)*100;
                        storeMemberRatioTv.setText(StringUtils.formatDecimal(percent) + "%");
                    }
                }
                break;
            case 2:
                // Role-menu response: keeps the function list that onClick checks before opening
                // the drill-down screens.
                ResultDto<List<EntMenuFunctionDto>> menuResult = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<List<EntMenuFunctionDto>>>() {
                }.getType());
                this.menuFunctions = menuResult.getResultObject();
                break;
            case 3:
                // Report answers from refreshData; each result object goes to bindSaleData with
                // the block type that matches its what code (3 to 0, 4 to 1, 5 to 2).
                ResultDto<BizResultDto> totalsResult = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<BizResultDto>>() {
                }.getType());
                bindSaleData(0,totalsResult.getResultObject());
                break;
            case 4:
                ResultDto<BizResultDto> personalResult = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<BizResultDto>>() {
                }.getType());
                bindSaleData(1,personalResult.getResultObject());
                break;
            case 5:
                ResultDto<BizResultDto> storeResult = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<BizResultDto>>() {
                }.getType());
                bindSaleData(2,storeResult.getResultObject());
                break;
            default:
                break;
        }
    }

    /**
     *
     * @param type 0:销售额与目标、1:个人、2:门店
     * @param dto 报表结果
     */
    private void bindSaleData(int type,BizResultDto dto){

        // Turns the report result into rows mapping field names to strings. Every row overwrites
        // all the locals below, so with several rows only the last one counts; with no rows, every
        // value stays "".
        List<LinkedTreeMap<String,String>> resList = ReportQueryHelper.getInstance().parseResult(dto);
        String sumSaleMoney = "";//销售额
        String sumSaleMoneyOffline = "";//线下销售额
        String sumSaleMoneyWechat = "";//微商城销售额
        String sumSaleSuggestMoney = "";//销售建议值
        String countSaleCount = "";//销售订单量
        String rateCountSaleMoney = "";//订单客单价
        String rateNumCountSaleRate = "";//销售联带率
        String sumSaleNum = "";//销售件数
        String rateNumSaleMoney = "";//销售件单价
        String discountRate = "";//折扣率
        String sumMemberSaleMoneyZb = "";//会员销售占比

        String rateRefundRate = "";//销售额退货率

        String sumGuideTargetKpiValueDay = "";//目标额
        String guideTargetMoneyCompleteRate = "";//目标达成率


        // The Tb and Hb strings are never shown on the page itself; they only go into the new
        // ShoppDetails built below for showDetailDialog.
        String sumSaleMoneyOfflineTb = "";//线下销售额同比
        String sumSaleMoneyOfflineHb = "";//线下销售额环比
        String sumSaleMoneyWechatTb = "";//微商城销售额同比
        String sumSaleMoneyWechatHb = "";//微商城销售额环比   
        String sumSaleSuggestMoneyTb = "";//销售建议值同比
        String sumSaleSuggestMoneyHb = "";//销售建议值环比
        String countSaleCountTb = "";//销售订单量同比
        String countSaleCountHb = "";//销售订单量环比
        String rateCountSaleMoneyTb = "";//订单客单价同比
        String rateCountSaleMoneyHb = "";//订单客单价环比
        String rateNumCountSaleRateTb = "";//销售联带率同比
        String rateNumCountSaleRateHb = "";//销售联带率环比
        String sumSaleNumTb = "";//销售件数同比
        String sumSaleNumHb = "";//销售件数环比
        String rateNumSaleMoneyTb = "";//销售件单价同比
        String rateNumSaleMoneyHb = "";//销售件单价环比
        String discountRateTb = "";//折扣率同比
        String discountRateHb = "";//折扣率环比      
        
        
        if(!ListUtils.isEmpty(resList)){
            for(LinkedTreeMap<String,String> res : resList){
                sumGuideTargetKpiValueDay = StringUtils.safeString(res.get("sumGuideTargetKpiValueDay"));
                guideTargetMoneyCompleteRate = StringUtils.safeString(res.get("guideTargetMoneyCompleteRate"));
                sumSaleMoney = StringUtils.safeString(res.get("sumSaleMoney"));//销售额
                sumSaleMoneyOffline = StringUtils.safeString(res.get("sumSaleMoneyOffline"));//线下销售额
                sumSaleMoneyWechat = StringUtils.safeString(res.get("sumSaleMoneyWechat"));//微商城销售额
                sumSaleSuggestMoney = StringUtils.safeString(res.get("sumSaleSuggestMoney"));//销售建议值
                countSaleCount = StringUtils.safeString(res.get("countSaleCount"));//销售订单量
                rateCountSaleMoney = StringUtils.safeString(res.get("rateCountSaleMoney"));//订单客单价
                rateNumCountSaleRate = StringUtils.safeString(res.get("rateNumCountSaleRate"));//销售联带率
                sumSaleNum = StringUtils.safeString(res.get("sumSaleNum"));//销售件数
                rateNumSaleMoney = StringUtils.safeString(res.get("rateNumSaleMoney"));//销售件单价
                discountRate = StringUtils.safeString(res.get("discountRate"));//折扣率
                sumMemberSaleMoneyZb = StringUtils.safeString(res.get("sumMemberSaleMoneyZb"));//会员销售占比
                rateRefundRate = StringUtils.safeString(res.get("rateRefundRate"));//销售额退货率


                sumSaleMoneyOfflineTb = StringUtils.safeString(res.get("sumSaleMoneyOfflineTb"));//线下销售额同比
                sumSaleMoneyOfflineHb = StringUtils.safeString(res.get("sumSaleMoneyOfflineHb"));//线下销售额环比
                sumSaleMoneyWechatTb = StringUtils.safeString(res.get("sumSaleMoneyWechatTb"));//微商城销售额同比
                sumSaleMoneyWechatHb = StringUtils.safeString(res.get("sumSaleMoneyWechatHb"));//微商城销售额环比
                sumSaleSuggestMoneyTb = StringUtils.safeString(res.get("sumSaleSuggestMoneyTb"));//销售建议值同比
                sumSaleSuggestMoneyHb = StringUtils.safeString(res.get("sumSaleSuggestMoneyHb"));//销售建议值环比
                countSaleCountTb = StringUtils.safeString(res.get("countSaleCountTb"));//销售订单量同比
                countSaleCountHb = StringUtils.safeString(res.get("countSaleCountHb"));//销售订单量环比
                rateCountSaleMoneyTb = StringUtils.safeString(res.get("rateCountSaleMoneyTb"));//订单客单价同比
                rateCountSaleMoneyHb = StringUtils.safeString(res.get("rateCountSaleMoneyHb"));//订单客单价环比
                rateNumCountSaleRateTb = StringUtils.safeString(res.get("rateNumCountSaleRateTb"));//销售联带率同比
                rateNumCountSaleRateHb = StringUtils.safeString(res.get("rateNumCountSaleRateHb"));//销售联带率环比
                sumSaleNumTb = StringUtils.safeString(res.get("sumSaleNumTb"));//销售件数同比
                sumSaleNumHb = StringUtils.safeString(res.get("sumSaleNumHb"));//销售件数环比
                rateNumSaleMoneyTb = StringUtils.safeString(res.get("rateNumSaleMoneyTb"));//销售件单价同比
                rateNumSaleMoneyHb = StringUtils.safeString(res.get("rateNumSaleMoneyHb"));//销售件单价环比
                discountRateTb = StringUtils.safeString(res.get("discountRateTb"));//折扣率同比
                discountRateHb = StringUtils.safeString(res.get("discountRateHb"));//折扣率环比
            }
        }

        // Which labels get filled depends on type, that is, on which of the three queries this
        // result answers.
        switch (type){
            case 0:
                // Headline block: the raw strings go through formatNumber and formatPercent with
                // no "--" substitute for empty values, and the progress bar is not touched here.
                moneyTv.setText(StringUtils.formatNumber(sumSaleMoney));
                targetTv.setText(StringUtils.formatNumber(sumGuideTargetKpiValueDay));
                completionTv.setText("完成率："+StringUtils.formatPercent(guideTargetMoneyCompleteRate));
                break;
            case 2:
                // Store block: any empty value shows "--"; amounts and prices go through
                // formatNumber, the order and item counts are shown raw, and the three rates go
                // through formatPercent.
                storeOfflineTv.setText(StringUtils.isEmpty(sumSaleMoneyOffline)?"--" :""+StringUtils.formatNumber(sumSaleMoneyOffline));
                storeOnlineTv.setText(StringUtils.isEmpty(sumSaleMoneyWechat)?"--" :""+StringUtils.formatNumber(sumSaleMoneyWechat));
                storeSuggestTv.setText(StringUtils.isEmpty(sumSaleSuggestMoney)?"--" :StringUtils.formatNumber(sumSaleSuggestMoney));
                storeOrderCountTv.setText(StringUtils.isEmpty(countSaleCount)?"--" :countSaleCount);
                storePerOrderTv.setText(StringUtils.isEmpty(rateCountSaleMoney)?"--" :StringUtils.formatNumber(rateCountSaleMoney));
                storeJointRateTv.setText(StringUtils.isEmpty(rateNumCountSaleRate)?"--" :StringUtils.formatNumber(rateNumCountSaleRate));
                storeItemCountTv.setText(StringUtils.isEmpty(sumSaleNum)?"--" :sumSaleNum);
                storePerItemTv.setText(StringUtils.isEmpty(rateNumSaleMoney)?"--" :StringUtils.formatNumber(rateNumSaleMoney));
                storeDiscountTv.setText(StringUtils.isEmpty(discountRate)?"--" :StringUtils.formatPercent(discountRate));
                storeMemberRatioTv.setText(StringUtils.isEmpty(sumMemberSaleMoneyZb)?"--" :StringUtils.formatPercent(sumMemberSaleMoneyZb));
                storeRefundRateTv.setText(StringUtils.isEmpty(rateRefundRate)?"--" :StringUtils.formatPercent(rateRefundRate));
                // storeDetails is replaced, not updated, so it holds only the Tb/Hb strings from
                // this response; showDetailDialog reads just these fields plus the on-screen
                // labels.
                storeDetails = new ShoppDetails();
                storeDetails.setTotalSaleMoneyKpiOfflineYoy(sumSaleMoneyOfflineTb);
                storeDetails.setTotalSaleMoneyKpiOfflineIncrease(sumSaleMoneyOfflineHb);
                storeDetails.setTotalSaleMoneyKpiOnlineYoy(sumSaleMoneyWechatTb);
                storeDetails.setTotalSaleMoneyKpiOnlineIncrease(sumSaleMoneyWechatHb);
                storeDetails.setSumSaleSuggestMoneyTb(sumSaleSuggestMoneyTb);
                storeDetails.setSumSaleSuggestMoneyHb(sumSaleSuggestMoneyHb);
                storeDetails.setTotalOrdCountKpiYoy(countSaleCountTb);
                storeDetails.setTotalOrdCountKpiIncrease(countSaleCountHb);
                storeDetails.setSaleMoneyPerOrderKpiYoy(rateCountSaleMoneyTb);
                storeDetails.setSaleMoneyPerOrderKpiIncrease(rateCountSaleMoneyHb);
                storeDetails.setJointRateKpiYoy(rateNumCountSaleRateTb);
                storeDetails.setJointRateKpiIncrease(rateNumCountSaleRateHb);
                storeDetails.setTotalSaleCountKpiYoy(sumSaleNumTb);
                storeDetails.setTotalSaleCountKpiIncrease(sumSaleNumHb);
                storeDetails.setSaleMoneyPerItemKpiYoy(rateNumSaleMoneyTb);
                storeDetails.setSaleMoneyPerItemKpiIncrease(rateNumSaleMoneyHb);
                storeDetails.setDiscountRateYoy(discountRateTb);
                storeDetails.setDiscountRateIncrease(discountRateHb);

                break;
            case 1:
                // Personal block, filled by the same rules as the store case above.
                offlineStoreTv.setText(StringUtils.isEmpty(sumSaleMoneyOffline)?"--" :""+StringUtils.formatNumber(sumSaleMoneyOffline));
                onlineStoreTv.setText(StringUtils.isEmpty(sumSaleMoneyWechat)?"--" :""+StringUtils.formatNumber(sumSaleMoneyWechat));
                suggestStoreTv.setText(StringUtils.isEmpty(sumSaleSuggestMoney)?"--" :StringUtils.formatNumber(sumSaleSuggestMoney));
                orderCountTv.setText(StringUtils.isEmpty(countSaleCount)?"--" :countSaleCount);
                perOrderTv.setText(StringUtils.isEmpty(rateCountSaleMoney)?"--" :StringUtils.formatNumber(rateCountSaleMoney));
                jointRateTv.setText(StringUtils.isEmpty(rateNumCountSaleRate)?"--" :StringUtils.formatNumber(rateNumCountSaleRate));
                itemCountTv.setText(StringUtils.isEmpty(sumSaleNum)?"--" :sumSaleNum);
                perItemTv.setText(StringUtils.isEmpty(rateNumSaleMoney)?"--" :StringUtils.formatNumber(rateNumSaleMoney));
                discountTv.setText(StringUtils.isEmpty(discountRate)?"--" :StringUtils.formatPercent(discountRate));
                memberRatioTv.setText(StringUtils.isEmpty(sumMemberSaleMoneyZb)?"--" :StringUtils.formatPercent(sumMemberSaleMoneyZb));
                refundRateTv.setText(StringUtils.isEmpty(rateRefundRate)?"--" :StringUtils.formatPercent(rateRefundRate));
                // personalDetails is replaced in the same way, keeping only this response's Tb/Hb
                // strings for the dialog.
                personalDetails = new ShoppDetails();
                personalDetails.setTotalSaleMoneyKpiOfflineYoy(sumSaleMoneyOfflineTb);
                personalDetails.setTotalSaleMoneyKpiOfflineIncrease(sumSaleMoneyOfflineHb);
                personalDetails.setTotalSaleMoneyKpiOnlineYoy(sumSaleMoneyWechatTb);
                personalDetails.setTotalSaleMoneyKpiOnlineIncrease(sumSaleMoneyWechatHb);
                personalDetails.setSumSaleSuggestMoneyTb(sumSaleSuggestMoneyTb);
                personalDetails.setSumSaleSuggestMoneyHb(sumSaleSuggestMoneyHb);
                personalDetails.setTotalOrdCountKpiYoy(countSaleCountTb);
                personalDetails.setTotalOrdCountKpiIncrease(countSaleCountHb);
                personalDetails.setSaleMoneyPerOrderKpiYoy(rateCountSaleMoneyTb);
                personalDetails.setSaleMoneyPerOrderKpiIncrease(rateCountSaleMoneyHb);
                personalDetails.setJointRateKpiYoy(rateNumCountSaleRateTb);
                personalDetails.setJointRateKpiIncrease(rateNumCountSaleRateHb);
                personalDetails.setTotalSaleCountKpiYoy(sumSaleNumTb);
                personalDetails.setTotalSaleCountKpiIncrease(sumSaleNumHb);
                personalDetails.setSaleMoneyPerItemKpiYoy(rateNumSaleMoneyTb);
                personalDetails.setSaleMoneyPerItemKpiIncrease(rateNumSaleMoneyHb);
                personalDetails.setDiscountRateYoy(discountRateTb);
                personalDetails.setDiscountRateIncrease(discountRateHb);
                break;
            default:
                break;
        }
    }

    /**
     * Applies a range picked in SelectionDateActivity. Both request and result code must be 528,
     * so a cancelled pick, which returns RESULT_CANCELED, leaves the page unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 528 && resultCode == 528) {
            //自定义选择日期返回结果
            resetTabColors();
            // The range is read from the extras startDay and endDay; refreshData parses both as
            // yyyy-MM-dd.
            this.startDay = data.getStringExtra("startDay");
            this.endDay = data.getStringExtra("endDay");
            filterIcon.setImageResource(R.mipmap.shaixuan_ld_select);
            // Prev and next are hidden because a custom range cannot be stepped; periodType 5
            // sends refreshData into its custom branch.
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            periodType = 5;
            refreshData();

        }
    }

    /**
     * Only stores the value; updatePermissionView reads it the next time it runs.
     */
    public void setMenuAtom(EntMenuAtom menuAtom) {
        this.menuAtom = menuAtom;
    }

    /**
     * Left empty; request details are not logged here.
     */
    @Override
    public void logRequest(String url, String body, Map params, Response response) {

    }
}
