/*
 * Shows the knowledge categories as scrollable tabs linked to a ViewPager, with a search entry
 * that opens KnowledgeSearchActivity. onCreate sends the category request (what 0) and a
 * read-count request (what 1), and only the category response is handled. That response either
 * builds the pager from a leading "全部" entry plus the returned categories, or shows the empty
 * view.
 */
package com.dalmetor.smart.knowledge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.util.ListUtils;
import com.dalmetor.comm.base.BaseActivity;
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

public class KnowledgeListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The pager's source list: index 0 is a locally made "全部" category with only its name set,
	 * followed by the server categories.
	 */
	List<BrandKnowledgeCatAtom> categories = new ArrayList<>();
	private TextView titleText;
	private LinearLayout searchLayout;
	private TabLayout categoryTabLayout;
	private ViewPager contentViewPager;
	private View emptyView;
	/**
	 * 页码
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_list);

		titleText = findViewById(R.id.naviBar_title);
		categoryTabLayout = findViewById(R.id.tabLayout);
		contentViewPager = findViewById(R.id.view_pager);
		searchLayout = findViewById(R.id.search_layout);
		emptyView = findViewById(R.id.category_empty_view);

		categoryTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

		searchLayout.setOnClickListener(this);
		titleText.setText("商学院");
		loadCategories();
		loadKnowledgeList();
	}

	private void loadCategories() {
		KnowledgeApi.getCategoryList(this, 0, this);
	}

	private void loadKnowledgeList() {
		// Sends pageIndex under what code 1, whose response onSuccess3 ignores.
		KnowledgeApi.addReadCount(this, pageIndex, 1, this);
	}

	@Override
	public void onSuccess3(int what, Response response) {
		super.onSuccess3(what, response);
		switch (what) {
			case 0:
				ResultDto<List<BrandKnowledgeCatAtom>> resultDto = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<List<BrandKnowledgeCatAtom>>>() {
				}.getType());
				// A null parse stops here without showing the empty view; an empty or null
				// category list shows it instead.
				if (resultDto == null) return;
				List<BrandKnowledgeCatAtom> catAtomList = resultDto.getResultObject();
				if (!ListUtils.isEmpty(catAtomList)) {
					BrandKnowledgeCatAtom atom = new BrandKnowledgeCatAtom();
					atom.setName("全部");
					categories.add(atom);
					categories.addAll(catAtomList);
					// Each pager page gets the shared categories list and the same pageIndex; the
					// tabs are linked only once categories exist.
					contentViewPager.setAdapter(new CategoryPagerAdapter(this, getSupportFragmentManager(), categories, pageIndex));

					//将TabLayout和ViewPager关联起来，两者会产生联动效果
					categoryTabLayout.setupWithViewPager(contentViewPager);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.search_layout:
				Intent intent = new Intent();
				intent.setClass(this, KnowledgeSearchActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public String getPageName() {
		return "商学院知识列表页面";
	}
}
