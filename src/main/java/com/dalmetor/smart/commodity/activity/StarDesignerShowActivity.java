/*
 * Shows a list of either star shows or designer shows, chosen by the "showFlag" intent extra,
 * where "0" means stars and "1" means designers. onCreate inflates the layout and calls initView,
 * which reads the flag, sets the title, gives the RecyclerView a vertical LinearLayoutManager and
 * sends the list request with this activity as the callback. The reply arrives in onSuccess3,
 * which switches on the async code: 0 parses the JSON as StarInfo and installs a StarAdapter, and
 * 1 parses it as DesingnerInfo and installs a DesignerAdapter. A tapped row comes back to
 * onItemClick, which casts the item according to showFlag and opens ShowDetailActivity with that
 * item's id and name.
 */
package com.dalmetor.smart.commodity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.adapter3.DesignerAdapter;
import com.dalmetor.adapter3.StarAdapter;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.smart.commodity.entity.DesingnerInfo;
import com.dalmetor.smart.commodity.entity.StarInfo;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * Description: 明星秀 设计师秀
 */

public class StarDesignerShowActivity extends BaseActivity implements StarAdapter.StarClickListener ,
        DesignerAdapter.OnItemClickListener{

    RecyclerView recyclerView;
    TextView titleView;

    /**
     * Read once from the intent in initView and shared by the title, the request and the click
     * handler; a null or unknown value leaves the title as laid out and adds no id extras on
     * click.
     */
    private String showFlag;


    /**
     * 更新标题。
     * showFlag。0-明星秀。1-设计师秀
     */
    private void updateTitle() {
        // Comparing from the literal side means a missing extra, which gives null, just falls
        // through without an exception.
        if ("0".equals(showFlag)) {
            titleView.setText("明星秀");
        } else if ("1".equals(showFlag)) {
            titleView.setText("设计师秀");
        }
    }

    /**
     * 加载明星秀或设计师秀列表。
     */
    private void loadList() {
        // The flag goes with the request, and this activity is passed as the callback whose
        // onSuccess3 receives the list.
        CommodityRequests.queryBrandStarOrDesignerList(this, new LocalStorage(this), showFlag, this);
    }

    /**
     * 初始化视图。
     */
    public void initView() {
        recyclerView = findViewById(R.id.star_designer_show_recycler);
        titleView = findViewById(R.id.naviBar_title);

        // This must come before updateTitle and loadList, because both depend on the flag.
        showFlag = getIntent().getStringExtra("showFlag");

        updateTitle();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadList();
    }


    @Override
    public void onItemClick(View view, Object starInfo) {
        Intent intent = new Intent(this, ShowDetailActivity.class);
        // The cast depends on showFlag, so the adapter installed in onSuccess3 must hold the
        // matching bean type, or this throws ClassCastException.
        if ("0".equals(showFlag)) {
            StarInfo.ResultObjectBean info = (StarInfo.ResultObjectBean) starInfo;
            intent.putExtra("starId", info.getStarAtom().getStarId());
            intent.putExtra("starName", info.getStarAtom().getRealName());

        } else if ("1".equals(showFlag)) {
            DesingnerInfo.ResultObjectBean info = (DesingnerInfo.ResultObjectBean) starInfo;
            intent.putExtra("staffId", info.getStaffAtom().getStaffId());
            intent.putExtra("designName", info.getStaffAtom().getRealName());
        }

        // The flag is forwarded with every click, so the detail screen gets the same mode
        // alongside whichever id was added.
        intent.putExtra("showFlag", showFlag);
        startActivity(intent);
    }

    @Override
    public void onSuccess3(int async, Response response) {
        super.onSuccess3(async, response);

        switch (async) {
            case 0: {
                StarInfo starInfo = JsonUtil.getInstance().fromJson(response.get().toString(), StarInfo.class);
                List<StarInfo.ResultObjectBean> resultObject = starInfo.getResultObject();

                // Each reply builds a new adapter and replaces any earlier one, and the click
                // listener is attached to that new adapter.
                StarAdapter adapter = new StarAdapter(this, resultObject);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);

                break;
            }
            case 1: {
                DesingnerInfo desingnerInfo = JsonUtil.getInstance().fromJson(response.get().toString(), DesingnerInfo.class);
                List<DesingnerInfo.ResultObjectBean> resultObject = desingnerInfo.getResultObject();

                DesignerAdapter adapter = new DesignerAdapter(this, resultObject);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);

                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comodity_show);

        initView();
    }

    @Override
    public String getPageName() {
        return "明星秀与设计师秀";
    }
}
