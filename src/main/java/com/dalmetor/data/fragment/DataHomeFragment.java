/*
 * Hosts a three-tab data screen: tapping a text tab swaps a newly created child fragment into
 * center_flayout and hands it the menu entry with id 102 from MenuUtils. refreshPermissionState
 * runs on resume and when the fragment is shown again. It toggles this fragment's own
 * no-permission layout and pushes the same menu entry into every tab fragment created so far.
 * initViews runs from onViewCreated and opens the sales tab, so the views and fragmentManager it
 * sets exist before any tab switch or click. The "more data" button opens another app's main
 * activity when that package is installed, and DataBankActivity otherwise.
 */
package com.dalmetor.data.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.data.activity.DataBankActivity;
import com.dalmetor.member.manager.ScreenCompatUtils;

import java.util.ArrayList;
import java.util.List;

public class DataHomeFragment extends BaseFragment implements View.OnClickListener {
    private TextView xsTv;
    private TextView spTv;
    private TextView hyTv;
    private TextView moreDataTv;
    private View notchView;

    private FragmentManager fragmentManager;
    /**
     * Each field holds the last instance created for its tab and is not cleared when another tab
     * replaces it, so more than one of these can be non-null at once.
     */
    private SaleFragment xsFragment;
    private GoodsRankFragment spFragment;
    private MemberTabFragment hyFragment;
    private View noDataPermissionLayout;

    /**
     * 用于菜单权限分发
     */
    private void refreshPermissionState() {
        // A null result means MenuUtils has no entry 102 for this activity. The full-screen
        // no-permission layout then shows, and the children still receive the null.
        EntMenuAtom menuAtom = MenuUtils.getMenu(getActivity(), 102);
        if (menuAtom == null) {
            noDataPermissionLayout.setVisibility(View.VISIBLE);
        } else {
            noDataPermissionLayout.setVisibility(View.GONE);
        }
        // Each field stays null until its tab is first opened. On the first resume only xsFragment
        // exists, because initViews opens the sales tab.
        if (xsFragment != null) {
            xsFragment.setMenuAtom(menuAtom);
            xsFragment.updatePermissionView();
        }
        if (spFragment != null) {
            spFragment.setEntMenu(menuAtom);
            spFragment.updateNoPermission();
        }
        if (hyFragment != null) {
            hyFragment.setMenuAtom(menuAtom);
            hyFragment.updatePermissionView();
        }
    }

    @SuppressLint("NewApi")
    private void initViews(View v) {
        // The child manager nests the tab fragments inside this fragment, so they follow its
        // lifecycle.
        fragmentManager = getChildFragmentManager();
        xsTv = (TextView) v.findViewById(R.id.xs_tv);
        xsTv.setOnClickListener(this);
        spTv = (TextView) v.findViewById(R.id.sp_tv);
        spTv.setOnClickListener(this);
        hyTv = (TextView) v.findViewById(R.id.hy_tv);
        hyTv.setOnClickListener(this);
        moreDataTv = (TextView) v.findViewById(R.id.more_data);
        moreDataTv.setOnClickListener(this);

        notchView = v.findViewById(R.id.notch_view);
        noDataPermissionLayout = v.findViewById(R.id.noDataPermissionLayout);

        ScreenCompatUtils.updateNotchView(context, notchView);

        // This runs last because switchTab calls setSelected on all three tab views and uses
        // fragmentManager, and both are assigned above.
        switchTab(R.id.xs_tv);
    }

    /**
     * Collects the name of each installed package and then checks membership. Flag 0 asks for no
     * extra package details. A null package list yields false.
     */
    private boolean isPackageInstalled(Context context, String pkName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(pkName);
    }

    public static DataHomeFragment newInstance() {
        return new DataHomeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Every call builds a new fragment, even when the same tab is tapped again, so the tab's page
     * state starts over. The menu entry is read again here rather than taken from
     * refreshPermissionState. An id outside the three cases commits an empty transaction.
     */
    public void switchTab(int id) {
       clearTabSelection();
       EntMenuAtom menuAtom = MenuUtils.getMenu(getActivity(), 102);
        // replace removes whatever child currently sits in center_flayout before adding the new
        // one.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (id) {
            case R.id.hy_tv:
                hyTv.setSelected(true);
                hyFragment = null;
                hyFragment = new MemberTabFragment();
                hyFragment.setMenuAtom(menuAtom);
                transaction.replace(R.id.center_flayout, hyFragment);
                break;
            case R.id.sp_tv:
                spTv.setSelected(true);
                spFragment = null;
                spFragment = new GoodsRankFragment();
                spFragment.setEntMenu(menuAtom);
                transaction.replace(R.id.center_flayout, spFragment);

                break;

            case R.id.xs_tv:
                xsTv.setSelected(true);
                xsFragment = null;
                xsFragment = new SaleFragment();
                xsFragment.setMenuAtom(menuAtom);
                transaction.replace(R.id.center_flayout, xsFragment);

                break;

        }
        // commit schedules the transaction rather than running it at once, so the new child's
        // views do not exist yet when this method returns.
        transaction.commit();
    }


    /**
     * Only one tab is ever marked selected, because switchTab clears all three before selecting
     * its own.
     */
    public void clearTabSelection() {
        xsTv.setSelected(false);
        spTv.setSelected(false);
        hyTv.setSelected(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment3_datalayout, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. Permissions are refreshed, and only
        // the sales tab is asked to lazy-load.
        if(!hidden){
            refreshPermissionState();
            if(xsFragment!=null){
                xsFragment.tryLazyLoad();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hy_tv:
                switchTab(R.id.hy_tv);
                break;
            case R.id.sp_tv:
                switchTab(R.id.sp_tv);
                break;
            case R.id.xs_tv:
                switchTab(R.id.xs_tv);
                break;
            case R.id.more_data:
                // The other app is started by explicit component with the launcher category, and
                // it receives the userId kept in LocalStorage as an extra.
                if (isPackageInstalled(context, "com.djboss")) {
                    ComponentName componetName = new ComponentName(
                            //这个是需要打开应用的包名
                            "com.djboss",
                            //包名加上类名
                            "com.djboss.MainActivity");
                    Intent intent = new Intent();
                    //设置要跳转应用的Activity
                    LocalStorage localStorage = new LocalStorage(getActivity());
                    intent.putExtra("userId", localStorage.getItem("userId"));
                    intent.addCategory(Intent.CATEGORY_LAUNCHER); //根据包名跳转到指定app
                    intent.setComponent(componetName);
                    startActivity(intent);
                } else {
                    // When the package is absent, the in-app DataBankActivity is opened instead
                    // and no userId is passed.
                    Intent intent = new Intent(context, DataBankActivity.class);
                    context.startActivity(intent);
                }
                break;
        }
    }
}
