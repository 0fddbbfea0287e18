/*
 * Shows a member area with two pages in a ViewPager that is linked to a TabLayout. The titles in
 * mTitles match fragmentList by index. The parent sets the menu entry through setMenuAtom.
 * updatePermissionView shows noDataPermissionLayout unless that entry has child menu 10203, and it
 * runs from tryLazyLoad and from the parent's refresh.
 */
package com.dalmetor.data.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.adapter.FragmentTabAdapter;
import com.dalmetor.util.MenuUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberTabFragment extends BaseVisibleLazyFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentTabAdapter adapter;
    private List<Fragment> fragmentList;
    /**
     * Index 0 titles MemberDataFragment and index 1 titles StatisticsFragment, in the same order
     * they are added in onCreateView.
     */
    private String[] mTitles;

    private View noDataPermissionLayout;
    private EntMenuAtom menuAtom;

    public MemberTabFragment() {
        this.fragmentList = new ArrayList<>();
        this.mTitles = new String[]{"会员数据", "群发统计"};
    }

    @Override
    protected void tryLazyLoad() {
        super.tryLazyLoad();
        Log.i("TAGTAG", "lazyLoad--------");
        updatePermissionView();
    }

    /**
     * This reads noDataPermissionLayout, which is assigned only in onCreateView, so the view must
     * already be created when it is called.
     */
    public void updatePermissionView() {
        if (MenuUtils.hasChildMenu(menuAtom, 10203)) {
            noDataPermissionLayout.setVisibility(View.GONE);
        } else {
            noDataPermissionLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setMenuAtom(EntMenuAtom menuAtom) {
        this.menuAtom = menuAtom;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_layout, container, false);
        noDataPermissionLayout = view.findViewById(R.id.noDataPermissionLayout);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The list is built in the constructor and survives view recreation. Clearing it keeps a
        // second onCreateView from adding the pages twice.
        fragmentList.clear();
        fragmentList.add(new MemberDataFragment());
        fragmentList.add(new StatisticsFragment());
        // The pages use this fragment's child manager because they are nested inside it.
        adapter = new FragmentTabAdapter(getChildFragmentManager(), fragmentList, mTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public View createView() {
        return null;
    }


}
