/*
 * Pages a fixed list of fragments through FragmentStatePagerAdapter, taking tab titles from a
 * separate array that can be replaced later.
 */
package com.dalmetor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    /**
     * These defaults are overwritten by the constructor's array.
     */
    private String titles[] = {"商品属性", "营销活动", "连带推荐" ,"商品详情"};
    private final List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm,List<Fragment> fragments,String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
         // A title array shorter than the fragment list gives "" for the extra pages; for example,
         // 3 titles and 4 fragments leave page 3 blank.
         if(titles.length>position){
             return titles[position];
         }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        // Notifying makes the pager re-read page titles after the swap.
        notifyDataSetChanged();
    }
}
