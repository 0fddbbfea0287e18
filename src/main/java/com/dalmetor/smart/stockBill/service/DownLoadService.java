/*
 * Downloads goods and stock bills page by page through BillJsApi and stores them in the local
 * database through BillDbHelper. Each request is sent with a what code: 0 for the full goods
 * download, 1 for the incremental goods sync, 2 for outbound bills and 3 for inbound bills.
 * onSuccess3 and onResponseCode switch on that code. Paging is a chain of callbacks: each handled
 * page sends the request for the next one. A client binds through DownloadBinder and registers a
 * DownloadCallback. A finished full goods download stores a timestamp that the incremental sync
 * needs before it will run.
 */
package com.dalmetor.smart.stockBill.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;

import com.dalmetor.billing.js.BillDbHelper;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.stockBill.entity.BillDto;
import com.dalmetor.smart.stockBill.entity.GoodsSkuBaseDto;
import com.dalmetor.smart.stockBill.entity.db.BillDb;
import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.common.http.ResponseHandler;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 类描述：下载导入文件-通过Service
 */
public class DownLoadService extends Service implements RequestCallback {

    /**商品下载*/
    private int goodsPage=1;//商品下载的起始页数
    /**商品同步*/
    private int finishGoodsPage=1;//商品同步的起始页数
    /**
     * Shared by the full goods download and the incremental sync. The goods progress formulas use
     * the showCount the server returns, not this value.
     */
    private int goodsPageSize=500;//一页的数据条数

    /**入库单明细下载*/
    private int inBillPage=1;
    /**
     * Ten bills per page, so a source holding 35 bills needs four requests before the chain moves
     * to the next source.
     */
    private int inBillPageSize=10;
    /**出库单明细下载*/
    private int outBillPage=1;
    private int outBillPageSize=10;

    /**
     * Built in onCreate and returned by onBind to every client that binds.
     */
    private IBinder binder;
    /**
     * Passed to every BillJsApi request and created in onCreate, so requests only work once the
     * service has been created.
     */
    private LocalStorage localStorage;
    /**
     * May be null at any time. Every notification checks it first, so downloads, database writes
     * and toasts go on even after clearCallback.
     */
    private DownloadCallback callback;


    /**
     * Set only by syncGoodsSince, so at most one sync page request is pending. It is cleared when
     * a what 1 response succeeds or fails; otherwise later sync calls would return at once
     * forever.
     */
    private boolean goodsLoading=false;//是否正在同步  避免onSuccess中重复调用

    /**
     * Holds the source of the most recent inbound request. The what 3 handler reads it to pick the
     * progress band and the next source. A new request is sent only after a response, so only one
     * is ever pending.
     */
    private int inBillSource;//入库单当前是在第几步
    private int outBillSource;//出库单当前在第几步


    /**
     * These lists collect bill headers and items across every page and source of one download.
     * They are cleared only by the start methods and written to the database only when progress
     * reaches 100.
     */
    List<BillDb> outBills=new ArrayList<>();//出库单列表
    List<BillGoodsDb> outBillItems=new ArrayList<>();//出库单明细
    List<BillDb> inBills=new ArrayList<>();//入库单列表
    List<BillGoodsDb> inBillItems=new ArrayList<>();//入库单明细
    //保存单据和单据明细并清除下载后的脏数据
    private boolean saveBillsAndItems(int billType,List<BillDb> bills,List<BillGoodsDb> billItems){
        //下载完成后 保证下载的单据列表与数据库中的单据列表一致 将其他的干扰数据删除 比如只下载下来入库单明细 但是入库单不存在
        List<BillDb> dbBills= BillDbHelper.queryBills(this,billType);
        // Collects database bills of this type whose billId is not among the downloaded ones.
        // Example: the database holds A, B and C, the download returned A and C, so B is deleted.
        List<BillDb> removingList=new ArrayList<>();
        for (BillDb bill:dbBills) {
            if (!containsBill(bill,bills))
                removingList.add(bill);
        }
        // Order: bills, then items, then stale bills are deleted. Any exception returns false, and
        // the caller then shows a failure toast and reports onFailure.
        try{
            BillDbHelper.saveBills(bills,this);
            BillDbHelper.saveBillItems(this,billItems);
            BillDbHelper.deleteBills(this,removingList);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    //是否包含该单据
    private boolean containsBill(BillDb targetBill,List<BillDb> bills){
        // Matches on billId alone with a linear scan, so the check costs the number of database
        // bills times the number of downloaded bills.
        for (BillDb billDb:bills){
            if (billDb.getBillId().equals(targetBill.getBillId()))
                return true;
        }
        return false;
    }
    //下载回调接口
    public interface DownloadCallback{
        /**
         * type is 1 for goods, 2 for outbound bills and 3 for inbound bills. The incremental sync
         * never reports through this interface.
         */
        void onSuccess(int type);//成功下载
        void onFailure(int type);//下载失败
        /**
         * progress is a whole percentage. A bill download rises through four 25 point bands.
         */
        void onProgress(int progress,int type);//下载进度
    }
    //下载商品
    private void requestGoodsPage(){
        // Tagged what 0. null stands where syncGoodsSince passes its since-time, so the server is
        // asked for all goods.
        BillJsApi.requestGoods(this,localStorage,null,goodsPage,goodsPageSize,this,0);
    }
    //增量同步商品列表
    private void syncGoodsSince(){
        // Written when a full goods download reaches 100%. The default 0 means no full download
        // has finished, so there is nothing to sync incrementally from.
        Long lastSyncTime= (Long) PreferenceUtils.get(this,"goods_load_finish_data",0L);
        if (lastSyncTime==0){
            //未下载全部商品
            return;
        }
        if (goodsLoading)
            return;
        goodsLoading=true;
        // Asks only for goods changed since the last completed download, starting from
        // finishGoodsPage, tagged what 1.
        String last= StringUtils.formatDate(new Date(lastSyncTime),"yyyy-MM-dd HH:mm:ss");
        BillJsApi.requestGoods(this,localStorage,last,finishGoodsPage,goodsPageSize,this,1);
    }
    //下载出库单明细
    private void requestOutBillPage(Integer billSource){
        // Saved before the request so the response handler knows which of the four sources
        // answered. Bill type 20 is also used by clearBills and saveBillsAndItems for outbound
        // bills.
        outBillSource=billSource;
        BillJsApi.requestBills(this,localStorage,billSource,20,outBillPage,outBillPageSize,this,2);
    }
    //下载入库单明细
    private void requestInBillPage(Integer billSource){
        // Same scheme as outbound, with bill type 30 and sources 3000 to 3030.
        inBillSource=billSource;
        BillJsApi.requestBills(this,localStorage,billSource,30,inBillPage,inBillPageSize,this,3);
    }

    //开始下载商品
    public void startGoodsDownload(){
        // Cleared before page 1 because each page is saved as it arrives, so old goods would
        // otherwise stay mixed with the new ones.
        BillDbHelper.clearGoodsData(this);//清除商品列表数据
        goodsPage=1;
        requestGoodsPage();
    }

    //开始下载入库单及明细
    public void startInBillDownload(){
        // Resets the database bills, the in-memory lists and the page, then starts the chain at
        // source 3000. Responses carry it on through 3010, 3020 and 3030.
        BillDbHelper.clearBills(this,30);//清空入库明细
        inBillPage=1;
        inBills.clear();inBillItems.clear();
        requestInBillPage(3000);
    }
    //开始下载出库单及明细
    public void startOutBillDownload(){
        // Outbound counterpart: type 20, starting at source 2000 and running through 2010, 2020
        // and 2030.
        BillDbHelper.clearBills(this,20);//清空出库单
        outBills.clear();outBillItems.clear();
        outBillPage=1;
        requestOutBillPage(2000);
    }

    @Override
    public void logRequest(String path, final String m, final Map params, final Response response) {
        // Hands every raw response, with this service as the callback, to
        // ResponseHandler.handleResponse.
        ResponseHandler.handleResponse(path, m,params,response,this);
    }

    public void clearCallback(){
        this.callback=null;
    }
    public void setCallback(DownloadCallback callback){
        this.callback=callback;
    }

    //非正常情况 进度出错返回
    @Override
    public void onResponseCode(int what, Response response) {
        // Maps each failed request to a callback type: 0 to 1, 2 to 2, 3 to 3. A failed sync (what
        // 1) only unlocks goodsLoading and reports nothing.
        switch (what){
            case 1:{//不是正常完成同步，将商品同步条件重置
                goodsLoading=false;
                break;
            }
            case 0:{//商品下载
                if (callback!=null)
                    callback.onFailure(1);
                break;
            }
            case 2:{//出库单明细下载
                if (callback!=null)
                    callback.onFailure(2);
                break;
            }
            case 3:{//入库单明细下载
                if (callback!=null)
                    callback.onFailure(3);
                break;
            }
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        switch (what){
            case 1:{//同步商品

                PaginationResult<GoodsSkuBaseDto> data =  ((ResultDto<PaginationResult<GoodsSkuBaseDto>>)
                        JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<PaginationResult<GoodsSkuBaseDto>>>(){}.getType())
                ).getResultObject();
                // Unlocked before the null check, so an empty result still lets a later
                // restartGoodsSync run.
                goodsLoading=false;
                if (data==null)
                    return;
                Pagination pagination=data.getPagination();
                // Example: page 2, showCount 500, total 1200 gives 2*500*100/1200 = 83, and page 3
                // gives 125, so the last page reaches at least 100. With total 0 the float
                // division yields no usable value, so the next line forces 100.
                int progress=(int)(pagination.getCurrentPage()*pagination.getShowCount()*100/ (float) pagination.getTotalResult());
                if (pagination.getTotalResult()==0)
                    progress=100;
                if (data.getResults()!=null && data.getResults().size()>0) {
                    BillDbHelper.saveGoods(data.getResults(),this);
                    //完成下载 将下载完成的时间保存
                    if (progress>=100){
                        PreferenceUtils.put(this,"goods_load_finish_data",System.currentTimeMillis());
                    }
                }
                // Moves to the next page. syncGoodsSince goes ahead because goodsLoading was
                // cleared above.
                if (finishGoodsPage<pagination.getTotalPage()){
                    finishGoodsPage++;
                    syncGoodsSince();
                }
                break;
            }
            case 0:{//下载商品
                //解析返回的数据
                //成功返回的数据
                PaginationResult<GoodsSkuBaseDto> data =  ((ResultDto<PaginationResult<GoodsSkuBaseDto>>)
                        JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<PaginationResult<GoodsSkuBaseDto>>>(){}.getType())
                ).getResultObject();
                // A missing result ends the chain and is reported as a goods failure.
                if (data==null){
                    if (callback!=null)
                        callback.onFailure(1);
                    return;
                }
                Pagination pagination=data.getPagination();
                // Same percentage as the sync: currentPage*showCount*100/total, or 100 when the
                // total is 0.
                int progress=(int)(pagination.getCurrentPage()*pagination.getShowCount()*100/ (float) pagination.getTotalResult());
                if (pagination.getTotalResult()==0)
                    progress=100;
                if (callback!=null){
                    callback.onProgress(progress,1);
                }
                // Goods are saved page by page, unlike bills, which are held in memory until the
                // end.
                BillDbHelper.saveGoods(data.getResults(),this);
                // The timestamp written here is what lets syncGoodsSince run later.
                if (progress>=100){
                    //完成下载 将下载完成的时间保存
                    PreferenceUtils.put(this,"goods_load_finish_data",System.currentTimeMillis());
                    ToastUtils2.showCenterToast(this,"商品下载完成");
                    if (callback!=null)
                        callback.onSuccess(1);
                }
                // The chain stops when goodsPage reaches totalPage. No request is sent after the
                // last page.
                if (goodsPage<pagination.getTotalPage()){
                    goodsPage++;
                    requestGoodsPage();
                }
                break;
            }
            case 2:{//下载出库单明细
                //成功返回的数据
                PaginationResult<BillDto> data =  ((ResultDto<PaginationResult<BillDto>>)
                        JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<PaginationResult<BillDto>>>(){}.getType())
                ).getResultObject();
                if (data==null){
                    if (callback!=null)
                        callback.onFailure(2);
                    return;
                }
                // Splits each BillDto into its bill header and its item list. A null header or an
                // empty item list is skipped.
                if (data.getResults()!=null)
                for (BillDto billDto:data.getResults()) {
                    if (billDto.getWmsBillAtom()!=null)
                        outBills.add(billDto.getWmsBillAtom());
                    if (billDto.getWmsBillItemAtoms()!=null && billDto.getWmsBillItemAtoms().size()>0)
                        outBillItems.addAll(billDto.getWmsBillItemAtoms());
                }


                Pagination pagination=data.getPagination();
                // Counts the rows actually returned, since the last page may hold fewer than
                // showCount.
                int currentSize=data.getResults()==null?0:data.getResults().size();
                // Only a default. Each of the four source cases below overwrites it.
                int progress=(int)(pagination.getCurrentPage()*pagination.getShowCount()*100/ (float) pagination.getTotalResult());
                //四个阶段依次下载，每个阶段占25%的进度
                switch (outBillSource){
                    case 2000:{
                        // Example: page 2, showCount 10, 5 rows, total 15 gives ((1*10)+5)*25/15 =
                        // 25, the end of this band. Page 1 gives 10*25/15 = 16.
                        progress= (int) ((float) (((pagination.getCurrentPage()-1)*pagination.getShowCount()+
                                currentSize)*25)/pagination.getTotalResult());
                        // More pages stay on this source. Otherwise the page resets to 1 and the
                        // next source starts.
                        if (outBillPage<pagination.getTotalPage()) {
                            outBillPage++;
                            requestOutBillPage(2000);
                        }else {
                            outBillPage=1;
                            requestOutBillPage(2010);
                        }
                        break;
                    }
                    case 2010:{
                        progress= (int) ((float) (((pagination.getCurrentPage()-1)*pagination.getShowCount()+
                                currentSize)*25)/pagination.getTotalResult())+25;
                        if (outBillPage<pagination.getTotalPage()) {
                            outBillPage++;
                            requestOutBillPage(2010);
                        }else {
                            outBillPage=1;
                            requestOutBillPage(2020);
                        }
                        break;
                    }
                    case 2020:{
                        progress= (int) ((float) (((pagination.getCurrentPage()-1)*pagination.getShowCount()+
                                currentSize)*25)/pagination.getTotalResult())+50;
                        if (outBillPage<pagination.getTotalPage()) {
                            outBillPage++;
                            requestOutBillPage(2020);
                        }else {
                            outBillPage=1;
                            requestOutBillPage(2030);
                        }
                        break;
                    }
                    case 2030:{
                        // The last source adds 75. With no rows it jumps straight to 100. On its
                        // last page no new request is sent, which ends the chain.
                        if (pagination.getTotalResult()==0)
                            progress=100;
                        else
                            progress= (int) ((float) (((pagination.getCurrentPage()-1)*pagination.getShowCount()+
                                currentSize)*25)/pagination.getTotalResult())+75;
                        if (outBillPage<pagination.getTotalPage()) {
                            outBillPage++;
                            requestOutBillPage(2030);
                        }
                        break;
                    }
                }
                // Reported on every page, so a client sees the four bands rise in turn.
                if (callback!=null){
                    callback.onProgress(progress,2);
                }
                //最后一步的时候保存数据
                if (progress>=100) {
                    // Saves everything collected over all four sources and deletes local outbound
                    // bills that this download did not return.
                    if (saveBillsAndItems(20, outBills, outBillItems)) {
                        ToastUtils2.showCenterToast(this, "出库单下载完成");
                        if (callback != null)
                            callback.onSuccess(2);
                    } else {
                        ToastUtils2.showCenterToast(this, "操作失败,请重新下载");
                        if (callback != null)
                            callback.onFailure(2);
                    }
                }
                break;
            }
            case 3:{//入库单的下载

                PaginationResult<BillDto> data =  ((ResultDto<PaginationResult<BillDto>>)
                        JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<PaginationResult<BillDto>>>(){}.getType())
                ).getResultObject();
                // A missing result stops the chain and reports an inbound failure. Rows from pages
                // already received stay in inBills and inBillItems until the next start.
                if (data==null){
                    if (callback!=null)
                        callback.onFailure(3);
                    return;
                }
                if (data.getResults()!=null)
                for (BillDto billDto:data.getResults()) {
                    if (billDto.getWmsBillAtom()!=null)
                        inBills.add(billDto.getWmsBillAtom());
                    if (billDto.getWmsBillItemAtoms()!=null && billDto.getWmsBillItemAtoms().size()>0)
                        inBillItems.addAll(billDto.getWmsBillItemAtoms());
                }
                Pagination pagination=data.getPagination();
                int currentSize=data.getResults()==null?0:data.getResults().size();
                int progress=(int)(pagination.getCurrentPage()*pagination.getShowCount()*100/(float) pagination.getTotalResult());
                // The inbound sources 3000, 3010, 3020 and 3030 each fill one 25 point band, by
                // the same formula as outbound.
                switch (inBillSource){
                    case 3000:{
                        progress= (int) ((float) (((pagination.getCurrentPage()-1)*pagination.getShowCount()+
                                currentSize)*25)/pagination.getTotalResult());
                        if (inBillPage<pagination.getTotalPage()) {
                            inBillPage++;
                            requestInBillPage(3000);
                        }else {
                            inBillPage=1;
                            requestInBillPage(3010);
                        }
                        break;
                    }
                    case 3010:{
                        progress= (int) ((float) (((pagination.getCurrentPage()-1)*pagination.getShowCount()+
                                currentSize)*25)/pagination.getTotalResult())+25;
                        if (inBillPage<pagination.getTotalPage()) {
                            inBillPage++;
                            requestInBillPage(3010);
                        }else {
                            inBillPage=1;
                            requestInBillPage(3020);
                        }
                        break;
                    }
                    case 3020:{
                        progress= (int) ((float) (((pagination.getCurrentPage()-1)*pagination.getShowCount()+
                                currentSize)*25)/pagination.getTotalResult())+50;
                        if (inBillPage<pagination.getTotalPage()) {
                            inBillPage++;
                            requestInBillPage(3020);
                        }else {
                            inBillPage=1;
                            requestInBillPage(3030);
                        }
                        break;
                    }
                    case 3030:{
                        // With no rows in the last source, progress is set to 100 so the save
                        // below still runs.
                        if (pagination.getTotalResult()==0)
                            progress=100;
                        else
                            progress= (int) ((float) (((pagination.getCurrentPage()-1)*pagination.getShowCount()+
                                    currentSize)*25)/pagination.getTotalResult())+75;
                        if (inBillPage<pagination.getTotalPage()) {
                            inBillPage++;
                            requestInBillPage(3030);
                        }
                        break;
                    }
                }
                if (callback!=null){
                    callback.onProgress(progress,3);
                }
                // Writes the bills only after all four sources are done, so a failure partway
                // through never replaces the local inbound bills.
                if (progress>=100){
                    //保存数据
                    if (saveBillsAndItems(30,inBills,inBillItems)) {
                        ToastUtils2.showCenterToast(this, "入库单下载完成");
                        if (callback != null)
                            callback.onSuccess(3);
                    }else {
                        ToastUtils2.showCenterToast(this,"操作失败,请重新下载");
                        if (callback!=null)
                            callback.onFailure(3);
                    }
                }
                break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder made in onCreate. Clients cast it to DownloadBinder to reach this
        // service.
        return binder;
    }

    /**
     * Lets a bound client call setCallback and the start methods directly on the running service.
     */
    public class DownloadBinder extends Binder{
        public DownLoadService getService(){
            return DownLoadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder=new DownloadBinder();
        localStorage=new LocalStorage(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Restarts the sync from page 1. If a sync page is still pending, syncGoodsSince returns at
     * once, but the counter is still reset, so that pending response goes on paging from page 2.
     */
    public void restartGoodsSync(){
        finishGoodsPage=1;
        syncGoodsSince();
    }
}
