/*
 * Shows the stock of one goods item: totals for own store, in transit and other stock, then
 * per-color rows with size children. The owner passes data in through showSpuData, which may run
 * before or after the views exist; either way the data is kept and bound once the views are
 * present. lazyLoad asks for the storage tactics, whose reply decides whether the adapter shows
 * the other-stock column. Each bind builds a new adapter from the grouped SKUs.
 */
package com.dalmetor.goods.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.GoodsSpuDto;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.orderconfirm.StorageTacticsAtom;
import com.dalmetor.adapter3.StockDetailAdapter;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.commodity.entity.SkcInfo;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public class StockDetailsFragment extends BaseVisibleLazyFragment implements RequestCallback{
    private RecyclerView skcRecyclerView;
    /**
     * Color rows keyed by colorId; cleared and rebuilt on each bind.
     */
    private HashMap<String, SkcInfo> skcInfoMap = new HashMap<>();
    /**
     * Last data passed to showSpuData, kept so onCreateView can bind it if the views did not exist
     * yet.
     */
    private GoodsSpuViewDto spuViewDto;
    private TextView storageStockView;//本店可用库存
    private TextView storageTranStockView;//本店在途
    private TextView allianceStockView;//其他可用库存
    private StockDetailAdapter skcAdapter;
    /**
     * Taken from the tactics reply; it is applied to the current adapter if one exists, and to
     * each new adapter in buildSkcList.
     */
    private boolean showAllianceStock = false;//是否展示其他可用库存

    public static StockDetailsFragment newInstance(String id) {

        Bundle args = new Bundle();
        args.putString("brandSpuId", id);
        StockDetailsFragment fragment = new StockDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("brandSpuId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_stock_details, container, false);
        skcRecyclerView=view.findViewById(R.id.stockDetail_recyclerView);
        storageStockView=view.findViewById(R.id.stockDetail_storageStock);//本店可用库存
        storageTranStockView=view.findViewById(R.id.stockDetail_storageTranStock);//本店在途
        allianceStockView=view.findViewById(R.id.stockDetail_allianceStock);//其他可用库存
        // Covers the case where showSpuData ran before the view was created.
        if (spuViewDto!=null){
            showSpuData(spuViewDto);
        }
        return view;
    }


    @Override
    public void lazyLoad() {
        // The reply arrives in onSuccess3 as what=0.
        CommodityRequests.queryTacticsByStorageId(getContext(), 0, this);
    }


    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);

        switch (what){
            case 0:
                String respJson=response.get().toString();
                ResultDto<StorageTacticsAtom> dto=JsonUtil.getInstance().fromJson(respJson,new TypeToken<ResultDto<StorageTacticsAtom>>(){}.getType());
                if (dto!=null&&dto.getResultObject()!=null){
                    // Only the value 1 turns the other-stock column on. If no adapter exists yet,
                    // buildSkcList applies the flag when it creates one.
                    showAllianceStock=dto.getResultObject().getIsShowAllianceStock()==1;
                    if (skcAdapter!=null){
                        skcAdapter.setExpanded(showAllianceStock);
                    }
                }
                break;
        }
    }

    /**
     * Keeps dto and fills the views only when they exist; otherwise onCreateView fills them later.
     */
    public void showSpuData(GoodsSpuViewDto dto) {
        this.spuViewDto = dto;
        // Before onCreateView has run, only dto is stored.
        if (storageStockView==null){
            return;
        }
        GoodsSpuDto spuDto = dto.getGoodsSpu();
        int allianceStock=Integer.valueOf(spuDto.getAllianceStock());
        int storageStock=Integer.valueOf(spuDto.getStorageStock());
        // Holds other available stock: the alliance total minus own stock. For alliance 12 and
        // storage 5 it is 7, shown as "其他可用 7".
        int storageTranStock=allianceStock - storageStock;//其他可用库存
        storageStockView.setText("本店库存 "+storageStock);
        // In-transit stock is shown as the raw value, with no calculation.
        storageTranStockView.setText("本店在途 "+spuDto.getStorageTranStock());
        allianceStockView.setText("其他可用 "+storageTranStock);
        buildSkcList(dto.getGoodsSkuList());
    }

    private void buildSkcList(List<GoodsSkuDto> goodsSkuList) {
        skcInfoMap.clear();
        // SKUs are grouped by colorId. The first SKU of a color creates its parent row, and each
        // SKU adds one size child and its counts to that parent.
        for (GoodsSkuDto goodsSkuDto : goodsSkuList) {
            String colorId = goodsSkuDto.getColorId();
            String colorName = goodsSkuDto.getColorName();

            String sizeId = goodsSkuDto.getSizeId();
            String sizeName = goodsSkuDto.getSizeName();
            SkcInfo skcInfo;
            if (skcInfoMap.containsKey(colorId)) {
                skcInfo = skcInfoMap.get(colorId);
            } else {
                skcInfo = new SkcInfo();
                skcInfo.setPropName(colorName);
                skcInfo.setPropId(colorId);
                skcInfo.setColumName(goodsSkuDto.getColumName());
                skcInfo.setRowsName(goodsSkuDto.getRowsName());
            }
            List<SkcInfo> childSkcList = skcInfo.getChilds();
            if (childSkcList == null) {
                childSkcList = new ArrayList<>();
            }
            SkcInfo skcInfos = new SkcInfo();
            skcInfos.setPropName(sizeName);
            skcInfos.setPropId(sizeId);
            
            int childStorageTranStock=Integer.valueOf(goodsSkuDto.getStorageTranStock());
            int childAllianceStock=Integer.valueOf(goodsSkuDto.getAllianceStock());
            int childStorageStock=Integer.valueOf(goodsSkuDto.getStorageStock());//本店可用库存
            //计算其他可用库存
            int childOtherStorageStock=childAllianceStock-childStorageStock;//其他可用库存
            skcInfos.setStorageTranStock(childStorageTranStock);
            skcInfos.setOtherStock(childOtherStorageStock);
            skcInfos.setStorageStock(childStorageStock);
            skcInfos.setBrandSkuId(goodsSkuDto.getBrandSkuId());
            childSkcList.add(skcInfos);
            //计算色组合
            skcInfo.setStorageTranStock(skcInfo.getStorageTranStock()+childStorageTranStock);
            skcInfo.setStorageStock(skcInfo.getStorageStock()+childStorageStock);
            skcInfo.setOtherStock(skcInfo.getOtherStock()+childOtherStorageStock);
            skcInfo.setChilds(childSkcList);
            // Putting the row back under the same key again for an existing color has no effect;
            // for a new color it adds the row.
            skcInfoMap.put(colorId, skcInfo);

        }
        // Rows come from HashMap values, so colors are not guaranteed to appear in the order of
        // the SKU list.
        List<SkcInfo> viewList = new ArrayList<>(skcInfoMap.values());
        // A new adapter is made on each bind, so it must get the current showAllianceStock again.
        skcAdapter = new StockDetailAdapter(getActivity(), viewList);
        skcAdapter.setExpanded(showAllianceStock);
        skcRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        skcRecyclerView.setAdapter(skcAdapter);

    }
}
