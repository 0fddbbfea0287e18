/*
 * Supplies one pager page per knowledge category. The category list decides the page count, each
 * category's name becomes that page's title, and each page is a KnowledgeListFragment built from
 * the category's id plus the type shared by every page. A null or empty list gives zero pages, so
 * no title or fragment is requested.
 */
package com.dalmetor.knowledge.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalmetor.util.ListUtils;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeCatAtom;
import com.dalmetor.knowledge.list.KnowledgeListFragment;

import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference and indexed directly by page position, so page i always maps to
     * categories.get(i).
     */
    private List<BrandKnowledgeCatAtom> categories;
    /**
     * Handed unchanged to every page fragment alongside that page's category id.
     */
    private int type;

    public CategoryPagerAdapter(Context context, FragmentManager fm, List<BrandKnowledgeCatAtom> categories, int type) {
        super(fm);
        this.categories = categories;
        this.type = type;
    }

    // page count
    @Override
    public int getCount() {
        return ListUtils.isEmpty(categories) ? 0 : categories.size();
    }

    // page title
    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    // page fragment
    @Override
    public Fragment getItem(int position) {
        return KnowledgeListFragment.newInstance(categories.get(position).getId(), type);
    }
}
