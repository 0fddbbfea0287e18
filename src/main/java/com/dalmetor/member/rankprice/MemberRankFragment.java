/*
 * Shows member ranks as selectable chips and, for the chosen rank, every SKU's member price.
 * lazyLoad builds empty lists and the adapter, then requests ranks with code 0. onSuccess3 fills
 * memberRanks, selects the first rank, requests per-SKU prices with code 1, and spreads those
 * prices into each rank's SKU list. A chip tap reaches onChildChanged, which rebuilds the chips
 * and copies the chosen rank's list into skuPrices, the list the adapter shows. selectedGrade is
 * the index into memberRanks that all these steps share, with -1 meaning none.
 */
package com.dalmetor.member.rankprice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.dalmetor.R;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.comm.entity.CustomPriceJsonBean;
import com.dalmetor.comm.entity.MemberPriceSkuInfo;
import com.dalmetor.comm.entity.MemberRankDto;
import com.dalmetor.comm.entity.SkuMemberPriceDto;
import com.dalmetor.comm.view.FlowLayout;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class MemberRankFragment extends BaseVisibleLazyFragment implements FlowLayout.OnChildChangedListener {


    private String brandSpuId;
    private FlowLayout gradeFlowLayout;
    private View emptyView;
    private RecyclerView recyclerView;
    private int selectedGrade = -1;
    private MemberPriceSkuAdapter skuAdapter;
    /**
     * Backing list of skuAdapter, cleared and refilled in place rather than replaced.
     */
    private ArrayList<MemberPriceSkuInfo> skuPrices;
    private ArrayList<MemberRankDto> memberRanks;

    /**
     * Rebuilds one chip per rank in list order, so chip index equals rank index. The selected chip
     * is checked and disabled so it cannot be unchecked; with no selection every chip starts
     * unchecked. Ends by showing the selected rank's prices.
     */
    private void renderGrades(int checkedId) {
        gradeFlowLayout.setTag(checkedId);
        gradeFlowLayout.removeAllViews();//清空原有标签View
        gradeFlowLayout.invalidate();//重绘
        int index = 0;
        for (MemberRankDto memberRank : memberRanks) {
            CheckBox grade = (CheckBox) LayoutInflater.from(context).inflate(R.layout.member_grade_item, null);
            // Raw pixel margins: 20 to the right of and below each chip, none on the left or top.
            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            mp.rightMargin = 20;//右边距
            mp.leftMargin = 0;//左边距
            mp.topMargin = 0;
            mp.bottomMargin = 20;
            // A fixed suffix is appended when the rank type is 2.
            grade.setText(String.format("%s%s", memberRank.getName(), memberRank.getType() == 2 ? "(付费会员)" : ""));
            if (selectedGrade != -1) {
                grade.setChecked(selectedGrade == index);
                grade.setEnabled(selectedGrade != index);
            } else {
                grade.setChecked(false);
            }
            gradeFlowLayout.addView(grade, mp);
            ++index;
        }
        //添加监听器
        gradeFlowLayout.setOnChildChangedListener(MemberRankFragment.this);
        if (selectedGrade != -1) loadSkuPrices(selectedGrade);
    }


    @Override
    public View createView() {
        return null;
    }

    public static MemberRankFragment newInstance(String brandSpuId) {
        MemberRankFragment fragment = new MemberRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("brandSpuId", brandSpuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * skuPrices is emptied first, so a rank with no SKU list shows the empty view; position must
     * be a valid index into memberRanks.
     */
    private void loadSkuPrices(int position) {
        skuPrices.clear();
        if (memberRanks.get(position).getSkuList() != null) {
            skuPrices.addAll(memberRanks.get(position).getSkuList());
        }
        if (skuAdapter != null) {
            skuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void lazyLoad() {
        // Both lists exist before the rank request goes out, so the response handler finds them
        // ready; this also uses recyclerView and emptyView, which onCreateView assigns.
        memberRanks = new ArrayList<>();
        skuPrices = new ArrayList<>();

        skuAdapter = new MemberPriceSkuAdapter(requireActivity(), skuPrices, R.layout.item_sku_member_rank_price);
        skuAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(skuAdapter);
        CommodityRequests.queryAllCustomPayGrade(getContext(), true, 0, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments brandSpuId stays null, and that null is what the price request later
        // sends.
        if (getArguments() == null) return;
        Bundle arg = requireArguments();
        brandSpuId = arg.getString("brandSpuId");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.member_rank_price_fragment, container, false);
        // Inflated separately and handed to the adapter in lazyLoad, where it shows a fixed
        // message whenever skuPrices is empty.
        emptyView = inflater.inflate(R.layout.detaile_new_empty, container, false);
        String desc = String.format("%s", "该商品暂时没有会员价");
        TextView txt_content = (TextView) emptyView.findViewById(R.id.dne_tv_empty_desc);
        txt_content.setText(desc);
        gradeFlowLayout = (FlowLayout) v.findViewById(R.id.mrp_fl_member_grade);
        gradeFlowLayout = (FlowLayout) v.findViewById(R.id.mrp_fl_member_grade);
        recyclerView = (RecyclerView) v.findViewById(R.id.mrp_recyclerview);
        return v;
    }

    @Override
    public void onChildChanged(int group, int position, boolean change, String content) {
        // position is the newly chosen index. Choosing the current rank again is
        // ignored, so nothing is rebuilt.
        if (selectedGrade == position) return;
        selectedGrade = position;
        renderGrades(position);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // Code 0 carries the ranks; it always chains the price request with code 1, even when no
        // ranks came back.
        if (what == 0) {
            ResultDto<ArrayList<MemberRankDto>> dto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<ArrayList<MemberRankDto>>>() {
            }.getType());
            if (dto.getResultObject() != null) {
                memberRanks.addAll(dto.getResultObject());
                if (memberRanks.size() > 0) {
                    selectedGrade = 0;
                    // This first render calls loadSkuPrices before prices arrive, so rank 0's list
                    // may stay empty until the code 1 response fills it.
                    renderGrades(0);
                }
            }
            CommodityRequests.queryAllSkuCustomerPrice(getContext(), brandSpuId, true, 1, this);
        } else if (what == 1) {
            ResultDto<ArrayList<SkuMemberPriceDto>> dto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<ArrayList<SkuMemberPriceDto>>>() {
            }.getType());
            ArrayList<SkuMemberPriceDto> resultObject = dto.getResultObject();
            if (resultObject != null) {
                // index is the SKU's position in the response. Every rank gets one "--" entry per
                // SKU in the same order, so entry index in each rank's list belongs to this SKU,
                // provided the lists started empty; getSkuList must return a non-null list for
                // every rank.
                int index = 0;
                for (SkuMemberPriceDto skuMemberPriceDto : resultObject) {
                    for (MemberRankDto memberRank : memberRanks) {
                        MemberPriceSkuInfo info = new MemberPriceSkuInfo(String.format("%s,%s", skuMemberPriceDto.getColorName(), skuMemberPriceDto.getSizeName()), "--");
                        memberRank.getSkuList().add(info);
                    }
                    // Each entry whose id equals a rank's id overwrites that rank's placeholder.
                    // Example: with ranks A and B and one entry for B priced 88 on the SKU at
                    // index 1, A's entry 1 stays "--" and B's entry 1 becomes 88.
                    ArrayList<CustomPriceJsonBean> customPriceList = JsonUtil.getInstance().fromJson(skuMemberPriceDto.getCustomPriceJson(), new TypeToken<ArrayList<CustomPriceJsonBean>>() {
                    }.getType());
                    if (customPriceList != null) {
                        for (MemberRankDto memberRank : memberRanks) {
                            for (CustomPriceJsonBean price : customPriceList) {
                                if (TextUtils.equals(price.getId(), memberRank.getId())) {
                                    MemberPriceSkuInfo info = memberRank.getSkuList().get(index);
                                    info.setMemberPrice(price.getPrice());
                                }
                            }
                        }
                    }
                    ++index;
                }
            }
            // Re-shows the selected rank's list now that its placeholders hold the merged prices.
            if (!memberRanks.isEmpty()) {
                loadSkuPrices(selectedGrade);
            }

        }
    }
}
