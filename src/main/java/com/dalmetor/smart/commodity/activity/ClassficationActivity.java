/*
 * Shows a commodity category screen. onCreate sets the layout, then initViews binds the views,
 * registers this activity as the click listener and starts the category tree request. When a
 * response arrives in onSuccess3, the JSON becomes a ResultDto whose top-level children fill a
 * pinned-header expandable list, or an empty-tip view takes the list's place when there are none.
 * Group and child clicks read the adapter's groups and open CommodityMainActivity with "flag" set
 * to "1" and the chosen category id. The other click targets open the show screen, a keyword
 * search or the multi-scan capture screen.
 */
package com.dalmetor.smart.commodity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.adapter3.CategoryExpandableAdapter;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.thirdparty.zxing.MultiCaptureActivity;
import com.dalmetor.comm.view.PinnedHeaderExpandableListView;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.commodity.entity.GoodsBuffCatAtom;
import com.dalmetor.smart.commodity.entity.GoodsBuffCatChildrenAtom;
import com.dalmetor.smart.commodity.entity.GoodsBuffCatDto;
import com.dalmetor.util.ListUtils;
import com.yanzhenjie.nohttp.rest.Response;

import com.google.gson.reflect.TypeToken;

import java.util.List;

//商品分类
public class ClassficationActivity extends BaseActivity implements
        View.OnClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    LinearLayout starShowLayout;
    LinearLayout designShowLayout;
    PinnedHeaderExpandableListView expandableListView;
    TextView emptyTipView;
    ImageView searchImage;
    EditText goodsKeywordEdit;
    ImageView scanImage;

    /**
     * Built only when a non-empty category list arrives; both list click handlers read their
     * groups from it.
     */
    private CategoryExpandableAdapter adapter;
    private View headerView;

    /**
     * The activity is passed twice, with a new LocalStorage built on it, and the answer is handled
     * in onSuccess3.
     */
    private void loadCategories(){
        CommodityRequests.queryBuffCatTree(this,
                new LocalStorage(this),this);
    }

    public void initViews() {

        starShowLayout = (LinearLayout) findViewById(R.id.star_show_layout);
        designShowLayout = (LinearLayout) findViewById(R.id.design_show_layout);
        expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
        searchImage = (ImageView) findViewById(R.id.ImgGoods_search);
        goodsKeywordEdit = (EditText) findViewById(R.id.ext_Goods_keyword);
        scanImage = (ImageView) findViewById(R.id.img_scan);
        emptyTipView = (TextView) findViewById(R.id.txt_no_classfication);

        // The request starts before the listeners are attached, and the list gets no adapter until
        // the response is parsed.
        loadCategories();

        starShowLayout.setOnClickListener(this);
        designShowLayout.setOnClickListener(this);
        //初始化可折叠物品分类列表
        headerView=View.inflate(this,R.layout.item_commodity_classfication_head,null);
        // The header is inflated with no parent so the pinned-header list can own and place it.
        expandableListView.setHeaderView(headerView);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        searchImage.setOnClickListener(this);
        scanImage.setOnClickListener(this);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        // The base class handles the response first; only request code 0 is parsed here, and any
        // other code falls through to default.
        super.onSuccess3(what, response);
        switch (what) {
            case 0: {
                // The body is parsed from its string form, and a TypeToken keeps the generic
                // GoodsBuffCatDto type that a plain class literal would lose.
                ResultDto<GoodsBuffCatDto> resultDto =
                        JsonUtil.getInstance().fromJson(
                                response.get().toString(),
                                new TypeToken<ResultDto<GoodsBuffCatDto>>() {
                                }.getType());
                // An unparsable or object-less response returns early and leaves the list and the
                // empty tip as they were.
                if (resultDto == null) {
                    return;
                }
                GoodsBuffCatDto catDto = resultDto.getResultObject();
                if (catDto == null) {
                    return;
                }
                List<GoodsBuffCatAtom>  data = catDto.getChildren();
                // With no top-level categories the list is hidden and the empty tip shown instead.
                if(ListUtils.isEmpty(data)) {
                    expandableListView.setVisibility(View.GONE);
                    emptyTipView.setVisibility(View.VISIBLE);
                }
                else{
                    expandableListView.setVisibility(View.VISIBLE);
                    emptyTipView.setVisibility(View.GONE);
                    // Each non-empty response builds a fresh adapter, replacing any earlier one
                    // along with its groups.
                    adapter=new CategoryExpandableAdapter(data, ClassficationActivity.this, expandableListView);
                    expandableListView.setAdapter(adapter);
                }

                break;
            }
            default:
                break;
        }
    }





    @Override
    public boolean onChildClick(final ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // The group is taken by position from the adapter's current groups, so the positions must
        // match what the list shows.
        List<GoodsBuffCatAtom> list=adapter.getGroups();//组的集合
        GoodsBuffCatAtom group=list.get(groupPosition);
        if(group!=null){
            List<GoodsBuffCatChildrenAtom> childList=group.getChildren();//当前点击的组得子集合
            if(!ListUtils.isEmpty(list)){
                // The child at childPosition gives the category id, and returning true marks the
                // click as handled.
                String catId=childList.get(childPosition).getId();
                Intent intent=new Intent(this,CommodityMainActivity.class);
                intent.putExtra("flag","1");
                 intent.putExtra("catId",catId);
                startActivity(intent);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;
        // Dispatch is by view id; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.star_show_layout://明星秀
            {
                //明星秀/经典设计  0明星秀 1经典设计
                intent = new Intent(this, StarDesignerShowActivity.class);
                intent.putExtra("showFlag", "0");
                startActivity(intent);
                break;
            }
            case R.id.design_show_layout://经典秀
                //明星秀/经典设计  0明星秀 1经典设计
                intent = new Intent(this, StarDesignerShowActivity.class);
                intent.putExtra("showFlag", "1");
                startActivity(intent);
                break;
            case R.id.ImgGoods_search://商品搜索
                // The keyword is trimmed, so "  shoes " is sent as "shoes", and an empty keyword
                // is still sent.
                String name = goodsKeywordEdit.getText().toString().trim();
                intent =new Intent(this,CommodityMainActivity.class);
                intent.putExtra("name",name);
                startActivity(intent);
                break;
            case R.id.img_scan:
                intent = new Intent();//扫一扫
                // The "key" extra is set before setClass, and both travel with the same intent.
                intent.putExtra("key", "multiScanCode");
                intent.setClass(this, MultiCaptureActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up this
        // layout.
        setContentView(R.layout.activity_commodity_classfication);
        initViews();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        List<GoodsBuffCatAtom> groups=adapter.getGroups();
        GoodsBuffCatAtom group=groups.get(groupPosition);
        if(group!=null){
            List<GoodsBuffCatChildrenAtom> childList=group.getChildren();//当前点击的组得子集合
            // Only a group without children opens the commodity list. A group with children
            // returns false, so the list's own expand and collapse handling still runs.
            if(ListUtils.isEmpty(childList)){
                String catId=group.getId();
                Intent intent=new Intent(this,CommodityMainActivity.class);
                intent.putExtra("flag","1");
                intent.putExtra("catId",catId);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPageName() {
        // Returns a fixed page name for this screen.
        return "商品分类页面";
    }
}
