/*
 * Builds a tabbed knowledge screen. onCreate binds the views and then sends two requests that
 * report back to this activity through onSuccess3, keyed by request id. When request 0 returns a
 * non-empty category list, an extra "全部" entry is put first and the list feeds a
 * CategoryPagerAdapter, whose pages the TabLayout mirrors. An empty list shows the empty-state
 * view instead. Request 1, sent by loadKnowledge, has no branch in onSuccess3 here.
 */
package com.dalmetor.smart.knowledge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.util.ListUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.knowledge.adapter.CategoryPagerAdapter;
import com.dalmetor.knowledge.api.KnowledgeApi;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeCatAtom;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class DJiaSecretaryActivity extends BaseActivity {
    // 组件
    private TextView titleView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View emptyView;

    // 变量
    List<BrandKnowledgeCatAtom> categories = new ArrayList<>();
    /**
     * Passed both as the selected tab to the pager adapter and as the first argument to
     * addReadCount; 0 matches the "全部" entry.
     */
    private int currentTab = 0;//默认是全部




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretary);

        titleView = findViewById(R.id.naviBar_title);
        tabLayout = ((TabLayout) findViewById(R.id.tabLayout));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        emptyView = findViewById(R.id.knowledgeEmptyGroup);
        // Scrollable mode lets any number of categories fit without squeezing the tabs.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        titleView.setText("店家小秘");
        loadCategories();
        loadKnowledge();
    }


    @Override
    public String getPageName() {
        return "店家小秘";
    }

    /**
     * 加载默认的类型获取接口
     */
    private void loadCategories() {
        // Request id 0 routes the parsed category list to the first branch of onSuccess3.
        KnowledgeApi.getDefaultCategoryList(this,0,this);
    }

    /**
     * 加载知识
     */
    private void loadKnowledge() {
        KnowledgeApi.addReadCount(this,currentTab,1,this);
    }




    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);

        if(what == 0){
            ResultDto<List<BrandKnowledgeCatAtom>> resultDto = JsonUtil.getInstance().fromJsonType((String) response.get(),new TypeToken<ResultDto<List<BrandKnowledgeCatAtom>>>(){}.getType());
            // A null parse result returns early, so neither the tabs nor the empty view are set
            // up.
            if(resultDto == null) return;
            List<BrandKnowledgeCatAtom> serverCategories = resultDto.getResultObject();
            if (!ListUtils.isEmpty(serverCategories)) {
                BrandKnowledgeCatAtom atom = new BrandKnowledgeCatAtom();
                atom.setName("全部");
                categories.add(atom);
                categories.addAll(serverCategories);
                viewPager.setAdapter(new CategoryPagerAdapter(this,getSupportFragmentManager(),categories,currentTab));
                // Must come after setAdapter so the tabs are created from the adapter's pages.
                tabLayout.setupWithViewPager(viewPager);
            }else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
