/*
 * Shows one product's attribute values as text in a header view, shows each spec as a
 * "name：values" line in a nested list, and hides two fields when the user's role menu lacks their
 * permission codes. newInstance packs every value into the fragment arguments, and onCreate
 * unpacks them and starts the role-menu request. onCreateView inflates the fragment layout and the
 * separate header layout and looks up all views. lazyLoad then fills those views and attaches the
 * header to the outer list, so it needs colorSpecList from onCreate and the views from
 * onCreateView.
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
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.comm.entity.SpecValInfo;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.adapter3.PlaceholderAdapter;
import com.dalmetor.adapter3.SaleValAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.commodity.entity.GoodsDetailsCannelInfo;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CommodityAttributeFragment extends BaseVisibleLazyFragment {
    private RecyclerView attributeListView;
    private TextView brandTv;
    private TextView seriesTv;
    private TextView productTypeTv;
    private TextView listingDateTv;
    private TextView styleTv;
    private TextView yearTv;
    private TextView sleeveTv;
    private TextView fitTv;
    private TextView lineTv;
    private TextView featureTv;
    private TextView specTv;
    private TextView garmentTypeTv;
    private TextView garmentStyleTv;
    private RecyclerView specRecycler;
    /**
     * The String fields default to "", but onCreate overwrites each with whatever getString
     * returns, so a key missing from the arguments leaves null, which TextView.setText shows as
     * empty text.
     */
    private String brandName = "";
    private String seriesName = "";
    private String productTypeName = "";
    private String listingDate = "";
    private String styleName = "";
    private String yearName = "";
    private String sleeveName = "";
    private String fitName = "";
    private String lineName = "";
    private String featureName = "";
    private String specName = "";
    private String garmentTypeName = "";
    private String garmentStyleName = "";
    /**
     * Outer list adapter. It starts with an empty list and nothing here adds rows, so what the
     * outer list displays is the header attached in lazyLoad.
     */
    private PlaceholderAdapter pictureAdapter;


    /**
     * Parsed in onCreate from the "colrstr" JSON. Each entry supplies one spec name and its values
     * for the spec list built in lazyLoad.
     */
    private List<GoodsDetailsCannelInfo> colorSpecList;
    /**
     * Role-menu entries from the permission response. updateMenuVisibility checks the permission
     * codes against this list.
     */
    private List<EntMenuFunctionDto> menuFunctions;

    /**
     * Every value travels through the Bundle under a short key. These keys must stay identical to
     * the ones read back in onCreate, or that field arrives null.
     */
    public static CommodityAttributeFragment newInstance(String spuId, List<GoodsDetailsCannelInfo> colorSpecList, String brandName, String seriesName, String productTypeName, String listingDate, String styleName, String yearName, String sleeveName, String fitName, String lineName, String featureName, String specName, String garmentTypeName, String garmentStyleName) {
        CommodityAttributeFragment fragment = new CommodityAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("brandSpuId", spuId);
        // The spec list is stored as JSON text because only strings go into the Bundle. onCreate parses
        // it back into a list.
        bundle.putString("colrstr", JsonUtil.getInstance().toJson(colorSpecList));
        bundle.putString("sizestr", "");
        bundle.putString("pp", brandName);
        bundle.putString("xl", seriesName);
        bundle.putString("splx", productTypeName);
        bundle.putString("sssj", listingDate);
        bundle.putString("ssts", styleName);
        bundle.putString("nf", yearName);
        bundle.putString("jj", sleeveName);
        bundle.putString("bd", fitName);
        bundle.putString("xll", lineName);
        bundle.putString("fg", featureName);
        bundle.putString("spc", specName);
        bundle.putString("mllx", garmentTypeName);
        bundle.putString("mlcf", garmentStyleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflated apart from the fragment layout with a null parent. It holds every attribute
     * TextView and specRecycler, and it only reaches the screen once lazyLoad adds it as a header
     * of the outer list.
     */
    private View headerView;

    @Override
    public View createView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every String field keeps its "" default, but the permission request
        // below is still sent.
        if (getArguments() != null) {
            getArguments().getString("brandSpuId");
            String colorSpecListStr = getArguments().getString("colrstr");
            // fromJsonList turns the JSON text written by newInstance back into
            // GoodsDetailsCannelInfo objects for lazyLoad to walk.
            colorSpecList = JsonUtil.getInstance().fromJsonList(colorSpecListStr, GoodsDetailsCannelInfo.class);
            brandName = getArguments().getString("pp");
            seriesName = getArguments().getString("xl");
            productTypeName = getArguments().getString("splx");
            listingDate = getArguments().getString("sssj");
            styleName = getArguments().getString("ssts");
            yearName = getArguments().getString("nf");
            sleeveName = getArguments().getString("jj");
            fitName = getArguments().getString("bd");
            lineName = getArguments().getString("xll");
            featureName = getArguments().getString("fg");
            specName = getArguments().getString("spc");
            garmentTypeName = getArguments().getString("mllx");
            garmentStyleName = getArguments().getString("mlcf");
        }
        // 获取权限菜单
        ApiRequests.queryRoleMenu(this.getActivity(), "10328", 0, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commodity_attribute, container, false);
        headerView = LayoutInflater.from(context2).inflate(R.layout.listview_header,null);
        LayoutInflater.from(context2).inflate(R.layout.loading_layout, null);
        LayoutInflater.from(context2).inflate(R.layout.detaile_new_empty, null);
        // The attribute TextViews are looked up in headerView, not in the fragment view, because
        // they belong to the header layout.
        brandTv = (TextView) headerView.findViewById(R.id.pp_tv);
        seriesTv = (TextView) headerView.findViewById(R.id.xl_tv);
        productTypeTv = (TextView) headerView.findViewById(R.id.splx_tv);
        listingDateTv = (TextView) headerView.findViewById(R.id.ssss_tv);
        styleTv = (TextView) headerView.findViewById(R.id.ssts_tv);
        yearTv = (TextView) headerView.findViewById(R.id.nf_tv);
        sleeveTv = (TextView) headerView.findViewById(R.id.jj_tv);
        fitTv = (TextView) headerView.findViewById(R.id.bd_tv);
        lineTv = (TextView) headerView.findViewById(R.id.xilie_tv);
        featureTv = (TextView) headerView.findViewById(R.id.fg_tv);
        specTv = (TextView) headerView.findViewById(R.id.spc_tv);
        garmentTypeTv = (TextView) headerView.findViewById(R.id.mllx_tv);
        garmentStyleTv = (TextView) headerView.findViewById(R.id.mlcf_tv);

        // 规格描述RecyclerView
        specRecycler = (RecyclerView) headerView.findViewById(R.id.mRecyclerView);

        // 商品属性RecyclerView
        attributeListView = (RecyclerView) view.findViewById(R.id.list_view);
        attributeListView.setLayoutManager(new LinearLayoutManager(context2));
        pictureAdapter = new PlaceholderAdapter(context2, new ArrayList<>(), R.layout.layout_pic);
        attributeListView.setAdapter(pictureAdapter);
        return view;
    }

    @Override
    public void lazyLoad() {
        List<String> data = new ArrayList<>();
        String vals;
        // Example: a spec named "Color" with values "Red" and "Blue" becomes "Color：Red,Blue", and
        // a spec with no values becomes "Color：".
        if (colorSpecList.size() != 0) {
            for (GoodsDetailsCannelInfo model : colorSpecList) {
                String name = model.getSpecvalKeyInfo().getSpecName();
                vals = "";
                for (SpecValInfo valModel : model.getSpecValValueInfoList()) {
                    // The check is on vals being empty, not on the value's position. The first
                    // value starts the string and each later one follows a comma, and an empty
                    // first value name leaves no leading comma.
                    if (StringUtils.isEmpty(vals)) {
                        vals = valModel.getSpecValName();
                    } else {
                        vals = vals + "," + valModel.getSpecValName();
                    }
                }

                // A full-width colon "：" separates the spec name from the joined values.
                data.add(name + "：" + vals);
            }
        }

        brandTv.setText(brandName);
        seriesTv.setText(seriesName);
        productTypeTv.setText(productTypeName);
        listingDateTv.setText(listingDate);
        styleTv.setText(styleName);
        yearTv.setText(yearName);
        sleeveTv.setText(sleeveName);
        fitTv.setText(fitName);
        lineTv.setText(lineName);
        featureTv.setText(featureName);
        specTv.setText(specName);
        garmentTypeTv.setText(garmentTypeName);
        garmentStyleTv.setText(garmentStyleName);

        specRecycler.setLayoutManager(new LinearLayoutManager(context2));
        // Each string in data becomes one row drawn with item_titles.
        SaleValAdapter specValAdapter = new SaleValAdapter(R.layout.item_titles, data);
        specRecycler.setAdapter(specValAdapter);
        // Inserting the header at position 0 of the outer adapter is the step that puts the
        // attribute texts and the spec list on screen.
        pictureAdapter.addHeaderView(headerView, 0);
    }


    @Override
    public void onSuccess3(int i, Response response) {
        // Responses with code 0 or 10 are both parsed as the role-menu list. Other codes are
        // ignored, and the two views keep their layout visibility.
        if (i == 0 || i == 10) {
            ResultDto<List<EntMenuFunctionDto>> resultDto = (ResultDto<List<EntMenuFunctionDto>>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<EntMenuFunctionDto>>>() {
            }.getType());
            // menuFunctions is replaced on each accepted response, so visibility follows the
            // latest one.
            menuFunctions = resultDto.getResultObject();
            updateMenuVisibility();
        }
    }

    /**
     * When MenuUtils.hasPermission reports a code missing, the view becomes INVISIBLE, which keeps
     * its space so neighbouring rows don't shift. "1032801" controls the year view and "1032802"
     * the sleeve view.
     */
    private void updateMenuVisibility() {
        // 更新TextView的可见性
        if (!MenuUtils.hasPermission(menuFunctions, "1032801")) {
            yearTv.setVisibility(View.INVISIBLE);
        } else {
            yearTv.setVisibility(View.VISIBLE);
        }
        if (!MenuUtils.hasPermission(menuFunctions, "1032802")) {
            sleeveTv.setVisibility(View.INVISIBLE);
        } else {
            sleeveTv.setVisibility(View.VISIBLE);
        }
    }
}
