/*
 * Shows refund orders on six ViewPager pages under a scrollable TabLayout, each page a
 * RefundOrderFragment built with its own "refundStatus" argument. onCreate reads the two badge
 * counts from the intent and binds the views, then setupViewPager builds the fragments, the
 * adapter and the custom tab views. Changing page clears the keyword and reloads the fragment now
 * shown, while the search box applies its trimmed text to the current fragment. updateTabBadge
 * lets callers change the badges on tabs 0 and 3 and keeps the stored counts in step.
 */
package com.dalmetor.smart.order.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.comm.base.EditSearchBaseActivity;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.feature.order.fragment.RefundOrderFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundActivity extends EditSearchBaseActivity implements IconCenterEditTextView.OnSearchClickListener, ViewPager.OnPageChangeListener {
  /**
   * Indexed by tab position in createTabView, so it needs at least as many entries as there are
   * fragments (six).
   */
  private static final String[] TAB_TITLES = {"", "", "", "", "", ""};

  private TabLayout tabLayout;
  private ViewPager viewPager;
  private IconCenterEditTextView searchView;
  /**
   * Seeded from the "returned" intent extra; drives the badge on tab 3 and is overwritten by
   * updateTabBadge.
   */
  private int returnedCount;
  /**
   * Seeded from the "applied" intent extra; drives the badge on tab 0 and is overwritten by
   * updateTabBadge.
   */
  private int appliedCount;
  private List<Fragment> fragments;
  private RefundPagerAdapter pagerAdapter;
  private RefundOrderFragment currentFragment;

  /**
   * Only positions 0 and 3 touch the badge circle; other tabs keep the layout's own visibility.
   * For example, with appliedCount 2 the circle on tab 0 is shown, and with 0 it is hidden.
   */
  private View createTabView(int position) {
    View tabView = View.inflate(this, R.layout.item_order_refund_tab, null);
    TextView txtTitle = (TextView) tabView.findViewById(R.id.txt_title);
    TextView txtCircle = (TextView) tabView.findViewById(R.id.txt_circle);
    txtTitle.setText(TAB_TITLES[position]);
    // tab 0 carries the applied badge, tab 3 the returned badge
    if (appliedCount != 0) {
      if (position == 0) {
        txtCircle.setVisibility(View.VISIBLE);
      }
    } else if (position == 0) {
      txtCircle.setVisibility(View.GONE);
    }
    if (returnedCount != 0) {
      if (position == 3) {
        txtCircle.setVisibility(View.VISIBLE);
      }
    } else if (position == 3) {
      txtCircle.setVisibility(View.GONE);
    }
    return tabView;
  }

  private void setupViewPager() {
    // List order sets page order: pages 0 to 5 get refundStatus "1", "3", "8", "12", "20" and
    // "14".
    fragments = new ArrayList<Fragment>();
    Fragment tab1 = new RefundOrderFragment();
    Bundle bd1 = new Bundle();
    bd1.putString("refundStatus", "1");
    tab1.setArguments(bd1);
    fragments.add(tab1);
    Fragment tab2 = new RefundOrderFragment();
    Bundle bd2 = new Bundle();
    bd2.putString("refundStatus", "3");
    tab2.setArguments(bd2);
    fragments.add(tab2);
    Fragment tab3 = new RefundOrderFragment();
    Bundle bd3 = new Bundle();
    bd3.putString("refundStatus", "8");
    tab3.setArguments(bd3);
    fragments.add(tab3);
    Fragment tab4 = new RefundOrderFragment();
    Bundle bd4 = new Bundle();
    bd4.putString("refundStatus", "12");
    tab4.setArguments(bd4);
    fragments.add(tab4);
    Fragment tab5 = new RefundOrderFragment();
    Bundle bd5 = new Bundle();
    bd5.putString("refundStatus", "20");
    tab5.setArguments(bd5);
    fragments.add(tab5);
    Fragment tab6 = new RefundOrderFragment();
    Bundle bd6 = new Bundle();
    bd6.putString("refundStatus", "14");
    tab6.setArguments(bd6);
    fragments.add(tab6);
    pagerAdapter = new RefundPagerAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    // Custom views are set after setupWithViewPager because that call rebuilds the tabs from the
    // adapter, which would drop any views attached earlier.
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      setupTab(i);
    }
    viewPager.addOnPageChangeListener(this);
  }

  private void setupTab(int position) {
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    if (tab == null) {
      return;
    }
    tab.setCustomView(createTabView(position));
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    if (viewPager == null || pagerAdapter == null) {
      return;
    }
    int tabIndex = viewPager.getCurrentItem();
    // FragmentPagerAdapter.instantiateItem returns the fragment the manager already holds for that
    // position, so this reaches the live page instead of creating a new one.
    currentFragment = (RefundOrderFragment) pagerAdapter.instantiateItem(viewPager, tabIndex);
    currentFragment.setKeyword("");
    currentFragment.refreshList();
  }

  /**
   * Returns without effect if the tab or its custom view does not exist yet, for example before
   * setupViewPager. Positions other than 0 and 3 are ignored, and the stored count means a rebuilt
   * tab view shows the same badge.
   */
  public void updateTabBadge(int position, int count) {
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    if (tab == null) {
      return;
    }
    View tabView = tab.getCustomView();
    if (tabView == null) {
      return;
    }
    TextView txtCircle = (TextView) tabView.findViewById(R.id.txt_circle);
    if (position == 0) {
      appliedCount = count;
      if (count == 0) {
        txtCircle.setVisibility(View.GONE);
      } else {
        txtCircle.setVisibility(View.VISIBLE);
      }
    } else if (position == 3) {
      returnedCount = count;
      if (count == 0) {
        txtCircle.setVisibility(View.GONE);
      } else {
        txtCircle.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_refund);
    TextView naviTitle = (TextView) findViewById(R.id.naviBar_title);
    naviTitle.setText(getResources().getString(R.string.order_refund_title));
    appliedCount = getIntent().getIntExtra("applied", 0);
    returnedCount = getIntent().getIntExtra("returned", 0);
    searchView = (IconCenterEditTextView) findViewById(R.id.searchView);
    tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    searchView.setOnSearchClickListener(this);
    setupViewPager();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSearchClick(View view) {
    String keyword = searchView.getText().toString().trim();
    int tabIndex = viewPager.getCurrentItem();
    currentFragment = (RefundOrderFragment) pagerAdapter.instantiateItem(viewPager, tabIndex);
    currentFragment.setKeyword(keyword);
    currentFragment.refreshList();
  }

  @Override
  public String getPageName() {
    return "退款售后订单";
  }

  /**
   * Holds the list it is given, so page order follows the fragment list; getItem is only called
   * for positions the fragment manager has no fragment for.
   */
  public class RefundPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public RefundPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles are left null because each tab shows its own custom view.
      return null;
    }
  }
}
