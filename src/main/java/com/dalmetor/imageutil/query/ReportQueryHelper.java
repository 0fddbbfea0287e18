/*
 * Builds analytics query requests for report screens, sends them through
 * ApiRequests.queryFlowApiData, and turns result rows into maps. Each query method fills a new
 * BizQueryInfo with a bizType, a dashboardCode and a list of FitersInfo filters. Some also set
 * sorts, paging, dimensions or a time type. The request then goes to the network layer with the
 * caller's latest flag, pageType and callback, and results arrive only through that callback.
 * Store, staff and guide filters take their ids from the LocalStorage keys "storageId" and
 * "staffId", and dates become a bill_date filter. parseResultList turns the content rows of a
 * BizResultDto into string maps for display.
 */
package com.dalmetor.imageutil.query;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import com.dalmetor.net.ApiRequests;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.BizQueryInfo;
import com.dalmetor.comm.entity.BizResultDto;
import com.dalmetor.comm.entity.FitersInfo;
import com.dalmetor.comm.entity.SortsInfo;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.smart.commodity.entity.GoodsQuery;

import java.util.ArrayList;
import java.util.List;

public class ReportQueryHelper {
    /**
     * Shared instance, created lazily by getInstance. The class holds no other state, so each
     * query call is independent of earlier ones.
     */
    public static ReportQueryHelper INSTANCE;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ReportQueryHelper getInstance(){
        if(INSTANCE == null){
            INSTANCE = new ReportQueryHelper();
        }
        return INSTANCE;
    }


    /**
     * 营业单量统计
     *@param biTypeOrderCenter 营业单量统计 所需单量类型
     * @param timeType 时间类型（-1:自定义 0:自然日 1:自然月 2:自然年 3:自然周）
     * @param date 时间(自定义时间)
     */
    public void queryBillsByType(Context context,LocalStorage localStorage, int biTypeOrderCenter, int timeType, List<String> date, boolean latest, int pageType, RequestCallback callback){
        // Filters go in the order staff, guide, store, date. The staff and guide filters both
        // carry the same stored staffId value, sent under staff_id and under guide_id.
        BizQueryInfo param = new BizQueryInfo();
        List<FitersInfo> fitersInfos = new ArrayList<>();
        fitersInfos.add(buildStaffFilter(localStorage));
        fitersInfos.add(buildGuideFilter(localStorage));
        fitersInfos.add(buildStorageFilter(localStorage));
        fitersInfos.add(buildDateFilter(date,20));
        // A biTypeOrderCenter outside 0 to 2 matches no case, so the request is sent with no
        // bizType or dashboardCode set.
        switch (biTypeOrderCenter){
            case 0://物流管理
                param.setBizType("M00000025");
                param.setDashboardCode("9020107");
                break;
            case 1://批发退货
                param.setBizType("M00000040");
                param.setDashboardCode("9020103");
                break;
            case 2://订单中心
                param.setBizType("M00000168");
                param.setDashboardCode("9020103");
                break;
        }
        param.setFilters(fitersInfos);
        param.setTimeType(timeType);
        // The method returns nothing; the outcome reaches the caller only through the callback.
        ApiRequests.queryFlowApiData(context, param, latest, pageType, callback);
    }

    /**
     * Wraps the given dates as a bill_date filter with the caller's filter type. Every caller here
     * passes 20, while the id filters use 25. The list is handed to buildFilter as given.
     */
    public FitersInfo buildDateFilter(List<String> date, int filterType) {
        return buildFilter("bill_date",filterType,date);
    }

    /**
     * 营业单量统计 按小时统计
     * @param date 小时时间
     * @param biType 类型 0:预订单 1:订单中心
     */
    public void queryHourlyBills(Context context, List<String> date, int biType, int timeType, boolean latest, int pageType, RequestCallback callback) {
        BizQueryInfo param = new BizQueryInfo();
        List<FitersInfo> fitersInfos = new ArrayList<>();
        // Unlike queryBillsByType, the stored ids come from a new LocalStorage built from the
        // context, and the filter order is store, staff, date.
        fitersInfos.add(buildStorageFilter(new LocalStorage(context)));
        fitersInfos.add(buildStaffFilter(new LocalStorage(context)));
        fitersInfos.add(buildDateFilter(date,20));
        // biType 0 selects the first code; any other value, not only 1, selects the second.
        String bizType = biType == 0 ? "M00000019" : "M00000020";
        param.setBizType(bizType);
        param.setDashboardCode("9020104");
        param.setFilters(fitersInfos);
        List<SortsInfo> sortInfos = new ArrayList<>();
        // Rows are sorted on billHour with direction 0, the value queryGoodsRank uses for ASC.
        sortInfos.add(new SortsInfo("billHour",0));
        param.setSorts(sortInfos);
        param.setTimeType(timeType);
        ApiRequests.queryFlowApiData(context, param, latest, pageType, callback);
    }

    /**
     * 商品销售榜
     */
    public void queryGoodsRank(Context context, LocalStorage localStorage, List<String> date, GoodsQuery goodsQuery, int pageNum, int pageSize, boolean latest, int pageType, RequestCallback callback) {
        BizQueryInfo param = new BizQueryInfo();
        List<FitersInfo> fitersInfos = new ArrayList<>();
        List<SortsInfo> sortInfos = new ArrayList<>();
        // The store and date filters are always sent; each non-empty optional field of goodsQuery
        // below then appends one more filter.
        fitersInfos.add(buildStorageFilter(localStorage));
        fitersInfos.add(buildDateFilter(date,20));
        // The brand, year, season, range, series and category fields hold JSON array text, which
        // JsonUtil parses into a string list. For example, text such as ["a","b"] becomes a
        // two-item filter value.
        if (!StringUtils.isEmpty(goodsQuery.getChildBrandIds())) {
            List<String> brandIds = JsonUtil.getInstance().parseList(goodsQuery.getChildBrandIds(), String.class);
            fitersInfos.add(new FitersInfo("child_brand_id",25,brandIds));
        }
        if (!StringUtils.isEmpty(goodsQuery.getYears())) {
            List<String> years = JsonUtil.getInstance().parseList(goodsQuery.getYears(), String.class);
            fitersInfos.add(new FitersInfo("year",25,years));
        }
        if (!StringUtils.isEmpty(goodsQuery.getSeasons())) {
            List<String> seasons = JsonUtil.getInstance().parseList(goodsQuery.getSeasons(), String.class);
            fitersInfos.add(new FitersInfo("season",25,seasons));
        }
        if (!StringUtils.isEmpty(goodsQuery.getRanges())) {
            List<String> ranges = JsonUtil.getInstance().parseList(goodsQuery.getRanges(), String.class);
            fitersInfos.add(new FitersInfo("ranges",25,ranges));
        }
        if (!StringUtils.isEmpty(goodsQuery.getSeries())) {
            List<String> series = JsonUtil.getInstance().parseList(goodsQuery.getSeries(), String.class);
            fitersInfos.add(new FitersInfo("series",25,series));
        }
        // With both market times set, the filter value is [start, end]. With only one set, it is a
        // one-item list holding that bound.
        if (!StringUtils.isEmpty(goodsQuery.getStartMarketTime()) && !StringUtils.isEmpty(goodsQuery.getEndMarketTime())) {//开始结束
            List<String> marketTime = new ArrayList<>();
            marketTime.add(goodsQuery.getStartMarketTime());
            marketTime.add(goodsQuery.getEndMarketTime());
            fitersInfos.add(new FitersInfo("market_time",25,marketTime));
        } else if (!StringUtils.isEmpty(goodsQuery.getStartMarketTime())) {//开始
            List<String> marketTime = new ArrayList<>();
            marketTime.add(goodsQuery.getStartMarketTime());
            fitersInfos.add(new FitersInfo("market_time",25,marketTime));
        } else if (!StringUtils.isEmpty(goodsQuery.getEndMarketTime())) {//结束
            List<String> marketTime = new ArrayList<>();
            marketTime.add(goodsQuery.getEndMarketTime());
            fitersInfos.add(new FitersInfo("market_time",25,marketTime));
        }
        // Big, middle and small category ids each add their own cat_id filter, so up to three
        // cat_id filters can be sent in one request.
        if (!StringUtils.isEmpty(goodsQuery.getBigCatIds())) {
            List<String> bigcatIds = JsonUtil.getInstance().parseList(goodsQuery.getBigCatIds(), String.class);
            fitersInfos.add(new FitersInfo("cat_id",25,bigcatIds));
        }
        if (!StringUtils.isEmpty(goodsQuery.getMiddleCatIds())) {
            List<String> middleCatIds = JsonUtil.getInstance().parseList(goodsQuery.getMiddleCatIds(), String.class);
            fitersInfos.add(new FitersInfo("cat_id",25,middleCatIds));
        }
        if (!StringUtils.isEmpty(goodsQuery.getSmallCatIds())) {
            List<String> smallCatIds = JsonUtil.getInstance().parseList(goodsQuery.getSmallCatIds(), String.class);
            fitersInfos.add(new FitersInfo("cat_id",25,smallCatIds));
        }
        // The sort name picks the field and the sort type picks the direction: DESC gives 1 and
        // ASC gives 0. For example, total_sale_count_kpi with DESC becomes ("sumSaleNum", 1). The
        // sort type is read only when a sort name is set.
        if(goodsQuery.getDataSortName() != null){
            SortsInfo sortInfo = null;
            //总销售额
            if(goodsQuery.getDataSortName().equals("total_sale_money_kpi")){
                if(goodsQuery.getDataSortType().equals("DESC")){
                    sortInfo = new SortsInfo("sumSaleMoney",1);
                }else if(goodsQuery.getDataSortType().equals("ASC")){
                    sortInfo = new SortsInfo("sumSaleMoney",0);
                }
            }else if(goodsQuery.getDataSortName().equals("total_sale_count_kpi")){//总销售数量
                if(goodsQuery.getDataSortType().equals("DESC")){
                    sortInfo = new SortsInfo("sumSaleNum",1);
                }else if(goodsQuery.getDataSortType().equals("ASC")){
                    sortInfo = new SortsInfo("sumSaleNum",0);
                }
            }else if(goodsQuery.getDataSortName().equals("terminal_stock_count")){//终端库存
                if(goodsQuery.getDataSortType().equals("DESC")){
                    sortInfo = new SortsInfo("sumWmsInShopCount",1);
                }else if(goodsQuery.getDataSortType().equals("ASC")){
                    sortInfo = new SortsInfo("sumWmsInShopCount",0);
                }
            }
            // An unknown sort name, or a type other than ASC or DESC, leaves sortInfo null, and
            // then no sort is added.
            if(sortInfo != null){
                sortInfos.add(sortInfo);
            }
        }
        String bizType = "";
        // Only rankType 1 selects a different bizType; -1, 0 and any other value all use the same
        // one.
        switch (goodsQuery.getRankType()){
            case -1:
                bizType = "M00000323";
                break;
            case 1:
                bizType = "M00000325";
                break;
            case 0:
            default:
                bizType = "M00000323";
                break;

        }
        param.setBizType(bizType);
        param.setDashboardCode("APP000001");
        param.setFilters(fitersInfos);
        // An empty sort list is sent as null rather than as an empty list.
        param.setSorts(sortInfos.size() == 0 ? null : sortInfos);
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        ApiRequests.queryFlowApiData(context, param, latest, pageType, callback);
    }

    public void queryBillsByStaff(Context context, LocalStorage localStorage, List<String> date, int bizType, boolean latest, int pageType, RequestCallback callback) {
        BizQueryInfo param = new BizQueryInfo();
        List<FitersInfo> fitersInfos = new ArrayList<>();
        fitersInfos.add(buildStorageFilter(localStorage));
        fitersInfos.add(buildDateFilter(date,20));
        // Only the store and date filters are sent. bizType 0 selects the first code, and any
        // other value selects the second.
        param.setBizType(bizType == 0 ? "M00000161" : "M00000174");
        param.setDashboardCode("9020106");
        param.setFilters(fitersInfos);
        ApiRequests.queryFlowApiData(context, param, latest, pageType, callback);
    }

    /**
     * 导购业绩
     */
    public void queryStaffSales(Context context, List<String> date, int pageNum, int pageSize, boolean latest, int pageType, RequestCallback callback) {
        BizQueryInfo param = new BizQueryInfo();
        List<SortsInfo> sortInfos = new ArrayList<>();
        List<FitersInfo> fitersInfos = new ArrayList<>();
        List<String> dimensions = new ArrayList<>();
        fitersInfos.add(buildStorageFilter(new LocalStorage(context)));
        fitersInfos.add(buildDateFilter(date,20));
        // Results are ranked per staff member: rows are grouped on the staffId dimension, sorted
        // by sumSaleMoney with direction 1 (the DESC value in queryGoodsRank), and paged by
        // pageNum and pageSize.
        SortsInfo sortInfo = new SortsInfo("sumSaleMoney",1);
        sortInfos.add(sortInfo);
        dimensions.add("staffId");
        param.setBizType("M00000168");
        param.setDashboardCode("9020104");
        param.setFilters(fitersInfos);
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setSorts(sortInfos);
        param.setDimensions(dimensions);
        ApiRequests.queryFlowApiData(context, param, latest, pageType, callback);
    }

    public void queryBillsByBizType(Context context, List<String> date, int bizType, int timeType, boolean latest, int pageType, RequestCallback callback) {
        BizQueryInfo param = new BizQueryInfo();
        List<FitersInfo> fitersInfos = new ArrayList<>();
        LocalStorage localStorage = new LocalStorage(context);
        // The date filter always comes first, and each case then appends its own id filters. An
        // unmatched bizType therefore sends only the date filter, with no bizType or
        // dashboardCode.
        fitersInfos.add(buildDateFilter(date,20));
        switch (bizType){
            case 0://订单中心
                fitersInfos.add(buildGuideFilter(localStorage));
                fitersInfos.add(buildStaffFilter(localStorage));
                param.setBizType("M00000168");
                param.setDashboardCode("9020103");
                break;
            case 1://导购
                fitersInfos.add(buildGuideFilter(localStorage));
                param.setBizType("A00000007");
                param.setDashboardCode("9020103");
                // Only cases 1 and 2 set the time type; the other cases leave it at BizQueryInfo's
                // default.
                param.setTimeType(timeType);
                break;
            // Cases 1 and 2 send the same bizType and dashboardCode and differ only in filtering
            // by guide id or by store id.
            case 2://终端
                fitersInfos.add(buildStorageFilter(localStorage));
                param.setBizType("A00000007");
                param.setDashboardCode("9020103");
                param.setTimeType(timeType);
                break;
            case 3://物流
                fitersInfos.add(buildStorageFilter(localStorage));
                fitersInfos.add(buildStaffFilter(localStorage));
                param.setBizType("M00000025");
                param.setDashboardCode("9020107");
                break;
            case 4://退货
                fitersInfos.add(buildStorageFilter(localStorage));
                fitersInfos.add(buildStaffFilter(localStorage));
                param.setBizType("M00000040");
                param.setDashboardCode("9020107");
                break;
            case 5://利润分析 导购
                // Cases 5 and 6 likewise share a bizType: case 5 filters by guide and staff, case
                // 6 by store.
                fitersInfos.add(buildGuideFilter(localStorage));
                fitersInfos.add(buildStaffFilter(localStorage));
                param.setBizType("M00000031");
                param.setDashboardCode("9020107");
                break;
            case 6://利润分析 终端
                fitersInfos.add(buildStorageFilter(localStorage));
                param.setBizType("M00000031");
                param.setDashboardCode("9020107");
                break;
            case 7://入库
                fitersInfos.add(buildStorageFilter(localStorage));
                param.setBizType("M00000028");
                param.setDashboardCode("9020109");
                break;
        }
        param.setFilters(fitersInfos);
        ApiRequests.queryFlowApiData(context, param, latest, pageType, callback);
    }

    /**
     * Every build*Filter helper in this class creates its filter through this method;
     * queryGoodsRank also constructs FitersInfo directly.
     */
    public FitersInfo buildFilter(String field, int filterType, List<String> value) {
        return new FitersInfo(field, filterType, value);
    }

    /**
     * Reads the stored staffId, the same value buildStaffFilter reads, but sends it under the
     * guide_id field as a one-item list.
     */
    public FitersInfo buildGuideFilter(LocalStorage localStorage) {
        List<String> value = new ArrayList<>();
        value.add(localStorage.getItem("staffId"));
        return buildFilter("guide_id",25,value);
    }

    /**
     * Keeps each content row that is a LinkedTreeMap, the type Gson produces for JSON objects read
     * without a target type. A row of another type fails the cast, is printed and skipped, so the
     * result can be shorter than the input. A null row passes the cast and is kept as null. The
     * map's value type is not checked, so non-string values show up only when read.
     */
    public List<LinkedTreeMap<String, String>> parseResultList(BizResultDto resultDto) {
        List contentData = resultDto.getContentDatas();
        List<LinkedTreeMap<String, String>> contents = new ArrayList<>();
        for(int i = 0; i < contentData.size(); i++) {
            Object jsonObject = contentData.get(i);
            try {
                LinkedTreeMap<String, String> content = (LinkedTreeMap<String, String>) jsonObject;
                contents.add(content);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return contents;
    }

    public void queryBySpu(Context context, String spuCode, int pageNum, int pageSize, int pageType, RequestCallback callback) {
        BizQueryInfo param = new BizQueryInfo();
        List<FitersInfo> fitersInfos = new ArrayList<>();
        // Looks up one SPU within the stored store, with paging. latest is always false here, as
        // it is in queryRelatedSpu.
        fitersInfos.add(buildStorageFilter(new LocalStorage(context)));
        fitersInfos.add(buildSpuFilter(spuCode));
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setFilters(fitersInfos);
        param.setBizType("M00000092");
        param.setDashboardCode("9020101");
        ApiRequests.queryFlowApiData(context, param, false, pageType, callback);
    }

    /**
     * Uses the same store and SPU filters as queryBySpu, but without paging and with its own
     * bizType and dashboardCode.
     */
    public void queryRelatedSpu(Context context, String spuCode, int pageType, RequestCallback callback) {
        BizQueryInfo param = new BizQueryInfo();
        List<FitersInfo> fitersInfos = new ArrayList<>();
        fitersInfos.add(buildStorageFilter(new LocalStorage(context)));
        fitersInfos.add(buildSpuFilter(spuCode));
        param.setFilters(fitersInfos);
        param.setBizType("spuRelated01");
        param.setDashboardCode("9020102");
        ApiRequests.queryFlowApiData(context, param, false, pageType, callback);
    }

    /**
     * Wraps a single SPU code as a one-item spu_id filter.
     */
    public FitersInfo buildSpuFilter(String spuCode) {
        List<String> value = new ArrayList<>();
        value.add(spuCode);
        return buildFilter("spu_id",25,value);
    }

    public FitersInfo buildStaffFilter(LocalStorage localStorage) {
        List<String> value = new ArrayList<>();
        value.add(localStorage.getItem("staffId"));
        return buildFilter("staff_id",25,value);
    }

    /**
     * Sends the stored storageId under the storage_id field as a one-item list.
     */
    public FitersInfo buildStorageFilter(LocalStorage localStorage) {
        List<String> value = new ArrayList<>();
        value.add(localStorage.getItem("storageId"));
        return buildFilter("storage_id",25,value);
    }

    /**
     * 获取导购的单量信息
     */
    public void queryGuideBills (Context context, LocalStorage localStorage, List<String> date,int timeType, boolean latest, int pageType, RequestCallback callback) {
        // Sends the same bizType and dashboardCode as case 1 of queryBillsByBizType, but also
        // filters by store and reads ids from the caller's LocalStorage.
        BizQueryInfo param = new BizQueryInfo();
        List<FitersInfo> fitersInfos = new ArrayList<>();
        fitersInfos.add(buildDateFilter(date,20));
        fitersInfos.add(buildGuideFilter(localStorage));
        fitersInfos.add(buildStorageFilter(localStorage));
        param.setBizType("A00000007");
        param.setDashboardCode("9020103");
        param.setFilters(fitersInfos);
        param.setTimeType(timeType);
        ApiRequests.queryFlowApiData(context, param, latest, pageType, callback);
    }

    /**
     * Passes every argument unchanged to queryBillsByBizType.
     */
    public void queryReport(Context context, List<String> date, int bizType, int timeType, boolean latest, int pageType, RequestCallback callback) {
        queryBillsByBizType(context, date, bizType, timeType, latest, pageType, callback);
    }

    /**
     * Returns the same result as parseResultList.
     */
    public List<LinkedTreeMap<String, String>> parseResult(BizResultDto resultDto) {
        return parseResultList(resultDto);
    }
}
