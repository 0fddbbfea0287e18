/*
 * Hosts the member screen with three tabs (sale members, my members, claim members), each a child
 * fragment swapped in the R.id.frament container, and keeps their counts in the tab headers. Four
 * GET requests share this fragment as callback and are told apart by their what code: 0 labels, 1
 * claim count, 2 a page of members, 3 grade list. Member pages of 100 are parsed and saved to the
 * local database on a background thread, which asks the main-thread handler for the next page or,
 * after the last page, posts a message that records the import time and refreshes the my-members
 * count and list. initData, run from onCreateView after bindViews, reads brand, store, staff and
 * appkey from LocalStorage, which every request needs; each time the fragment is shown again the
 * tabs are rebuilt and all requests restart at page 1.
 */
package com.dalmetor.member.claim;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.MemberDto;
import com.dalmetor.comm.entity.MemberGrade;
import com.dalmetor.comm.entity.MemberGradeAtom;
import com.dalmetor.comm.entity.MemberResult;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.activity.SearchTypeActivity;
import com.dalmetor.member.entity.Labels;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.member.entity.StaffBean;
import com.dalmetor.member.manager.ScreenCompatUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心
 */
public class MemberCenterFragment extends BaseFragment implements View.OnClickListener, MemberClaimFragment.ClaimStateListener , MyMemberFragment.SelectCountListener {


    TextView searchTitleView;
    /**
     * Staff id read from LocalStorage in initData; it prefixes the preference keys for import time
     * and first-import sign and selects this staff's rows in the local database. The loader thread
     * re-reads it when it is empty.
     */
    private String staffId;

    CardView searchCard;

    LinearLayout saleMemberLayout;
    TextView saleMemberTitle;
    TextView saleMemberCount;
    View saleMemberLine;

    LinearLayout myMemberLayout;
    TextView myMemberTitle;
    TextView myMemberCount;
    View myMemberLine;

    LinearLayout claimMemberLayout;
    TextView claimMemberTitle;
    TextView claimMemberCount;
    View claimMemberLine;
    TextView memberTitle;

    View notchView;

    View noDataLayout;

    /**
     * Registered in registerUpdateReceiver and unregistered in onDestroy; re-registering
     * unregisters the old instance first, so only one is registered at a time.
     */
    private MemberUpdateReceiver receiver;
    /**
     * Used only by initSaleTab; tab clicks and showMyMemberFragment build their own local
     * transaction.
     */
    private FragmentTransaction transaction;

    //会员总人数
    private int memberCount;
    /**
     * Each tab fragment is kept here so switching tabs can hide and show the same instance; a
     * fresh one is created when the field is null or the instance is no longer added.
     */
    private MembersSaleFragment saleMemberFragment;
    private MyMemberFragment myMemberFragment;
    private MemberClaimFragment claimMemberFragment;
    /**
     * Last message sent from the loader thread to messageHandler; a new Message object is built
     * for every send.
     */
    private Message pendingMessage;
    /**
     * Holds null or a Boolean; null and true both select the first-import path. requestMemberList
     * sets it to null before every request.
     */
    private Object firstImportFlag;
    /**
     * Thread that parses and saves the latest member page; a new one is started for each what code
     * 2 reply.
     */
    private Thread loadThread;
    private LocalStorage jsInterface;
    public MainActivity mainActivity;
    /**
     * Set by onRefresh; every response then calls finishRefresh on it so the pull-to-refresh
     * indicator stops.
     */
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    /**
     * 1-based page of the member list being requested. Reset to 1 by onRefresh and onHiddenChanged
     * and advanced only in requestNextPage.
     */
    private int pageNum = 1;
    /**
     * Bound to the Looper of the thread that constructs the fragment, so results from the loader
     * thread reach the views here through message codes 17, 18 and 19.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent when a first import receives an empty page; only the loading indicator is
                // stopped.
                case 17:
                    ChatSettingUtils.dismissLoading();
                    break;
                // Sent after each saved incremental page: recount from the database and refresh
                // the excluded ids, without reloading the list.
                case 18:
                    refreshMemberCount();
                    if (myMemberFragment != null) {
                        myMemberFragment.loadExcludedIds();
                    }
                    break;
                // Sent after the last first-import page has been saved.
                case 19:
                    ChatSettingUtils.dismissLoading();
                    // Stores the current time as the increment marker and clears the first-import
                    // sign, both keyed by staffId, so the import counts as finished only after
                    // every page was saved.
                    PreferenceUtils.put(context, staffId + "member_increment",
                            StringUtils.getCurrentTime());
                    PreferenceUtils.put(context, staffId + "is_member_first_import_sign",
                            Boolean.valueOf(false));
                    refreshMemberCount();
                    if (myMemberFragment != null) {
                        // reloadMembers runs only while the fragment is attached; loadExcludedIds
                        // is called either way.
                        if (myMemberFragment.isAdded()) {
                            myMemberFragment.reloadMembers();
                        }
                        myMemberFragment.loadExcludedIds();
                    }
                    break;
            }
        }
    };

    /**
     * Both actions call myMemberFragment.reloadMembers, so the field has to be set first; initData
     * sets it through initSaleTab or showMyMemberTab after registering this receiver.
     */
    private class MemberUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "updateMemberDispalyName":
                    //重新获取数据改名
                    myMemberFragment.reloadMembers();
                    break;
                case "updateMemberCenter":
                    //重新获取数据
                    List<MemberDB> listMembers = LocalDbHelper.queryMembersByStaff(context, staffId);
                    if (listMembers == null) {
                        listMembers = new ArrayList<>();
                    }
                    memberCount = listMembers.size();
                    if (myMemberCount != null) {
                        myMemberCount.setText("" + memberCount);
                    }
                    // Labels are refetched only when the extra named customtagismodify carries
                    // that same string as its value.
                    if ("customtagismodify".equals(intent.getStringExtra("customtagismodify"))) {
                        requestLabels();
                    }
                    myMemberFragment.reloadMembers();
                    break;
            }
        }

    }

    /**
     * Shows the number of members stored locally for this staff member.
     */
    private void refreshMemberCount() {
        // A null query result shows 0, and the label is skipped when the views are not bound.
        List<MemberDB> listMembers = LocalDbHelper.queryMembersByStaff(context, staffId);
        memberCount = listMembers == null ? 0 : listMembers.size();
        if (myMemberCount != null) {
            myMemberCount.setText("" + memberCount);
        }
    }

    /**
     * Moves to the next page on the main thread, unless paging was restarted meanwhile.
     */
    private void requestNextPage(final int requestedPage) {
        // Posting moves the next request onto the handler's thread. The check drops a stale
        // continuation: if page 3 finished but a refresh set pageNum back to 1 meanwhile, 1 != 3
        // and nothing is requested.
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pageNum == requestedPage) {
                    pageNum++;
                    requestMemberList();
                }
            }
        });
    }

    /**
     * initData runs on every onCreateView, so any earlier receiver is unregistered before a new
     * one is registered for the same two actions.
     */
    private void registerUpdateReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        //实例化广播变量
        receiver = new MemberUpdateReceiver();
        //实例化过滤器并设置要过滤的广播

        IntentFilter filter = new IntentFilter();
        filter.addAction("updateMemberCenter");
        filter.addAction("updateMemberDispalyName");
        context.registerReceiver(receiver, filter);
    }

    @SuppressLint("CommitTransaction")
    private void initSaleTab() {
        myMemberLayout.setSelected(true);
        claimMemberLayout.setSelected(false);
        transaction = getChildFragmentManager().beginTransaction();
        saleMemberFragment = new MembersSaleFragment();
        saleMemberFragment.setTotalTextView(saleMemberCount);
        transaction.replace(R.id.frament, saleMemberFragment);
        transaction.commitAllowingStateLoss();
        //改变正文栏颜色

        setTabSelected(saleMemberTitle, saleMemberCount, saleMemberLine);
        setTabUnselected(myMemberTitle, myMemberCount, myMemberLine);
        setTabUnselected(claimMemberTitle, claimMemberCount, claimMemberLine);
        if (myMemberFragment == null) {
            //实例化myMemberFragment
            myMemberFragment = new MyMemberFragment();
            myMemberFragment.setOnSelectMemberCountListener(this);
            myMemberFragment.reloadMembers();
        }
        saleMemberCount.setText(getStaffBean() == null ? "0" : String.valueOf(getStaffBean().getTotalNum()));
    }

    /**
     * The no-permission layout is visible exactly when MenuUtils.hasMenu reports false for menu
     * 104; checked on every resume and every reshow.
     */
    private void updateNoDataView() {
        if (MenuUtils.hasMenu(getActivity(), 104)) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    //请求等级数据
    private void requestMemberGrade() {
        String brandId = jsInterface.getItem("brandId");
        String appkey = jsInterface.getItem("appkey");
        // What code 3 routes the reply to the grade case of onSuccess3.
        BaseRequest request = RequestFactory.newGetRequest(getActivity(), ApiUrls.gradeListPath, 3);
        request.addParam("brandId", brandId);
        request.execute(this, appkey);
    }

    //请求会员列表
    private void requestMemberList() {
        String brandId = jsInterface.getItem("brandId");
        String storageId = jsInterface.getItem("storageId");
        String appkey = jsInterface.getItem("appkey");
        // Cleared on every call; with null the check below takes the first-import branch and sends
        // pageSize and pageNum.
        firstImportFlag = null;
        int pageSize = 100;
        // What code 2 routes the reply to onSuccess3 case 2 and to onResponseCode.
        BaseRequest getRequest = RequestFactory.newGetRequest(getActivity(), ApiUrls.staffCustomPagePath, 2);
        getRequest.addParam("brandId", brandId);
        getRequest.addParam("storeId", storageId);
        getRequest.addParam("staffId", staffId);
        if (firstImportFlag == null || (boolean)firstImportFlag) {//第一次导入用第一次导入接口
            getRequest.addParam("pageSize", pageSize);
            getRequest.addParam("pageNum", pageNum);
        } else {//增量传参
            Object increment = PreferenceUtils.get(getActivity(), staffId + "member_increment", null);
            if (increment != null) {
                getRequest.addParam("increment", increment);
                getRequest.addParam("pageSize", pageSize);
                getRequest.addParam("pageNum", pageNum);
            }
        }
        getRequest.execute(this, appkey);
    }

    private void bindClickListeners() {
        saleMemberLayout.setOnClickListener(this);
        myMemberLayout.setOnClickListener(this);
        claimMemberLayout.setOnClickListener(this);
        searchCard.setOnClickListener(this);
    }

    /**
     * Must run before initData, which writes into memberTitle and searchTitleView and reads the
     * tab views.
     */
    private void bindViews(View view) {
        searchCard = (CardView) view.findViewById(R.id.cardView_search);

        saleMemberLayout = (LinearLayout) view.findViewById(R.id.salemember_layout);
        saleMemberTitle = (TextView) view.findViewById(R.id.salemember_title);
        saleMemberCount = (TextView) view.findViewById(R.id.salemember_person);
        saleMemberLine = view.findViewById(R.id.salemember_view);

        myMemberLayout = (LinearLayout) view.findViewById(R.id.mymember_layout);
        myMemberTitle = (TextView) view.findViewById(R.id.mymember_title);
        myMemberCount = (TextView) view.findViewById(R.id.mymember_person);
        myMemberLine = view.findViewById(R.id.mymember_view);

        claimMemberLayout = (LinearLayout) view.findViewById(R.id.claimmember_layout);
        claimMemberTitle = (TextView) view.findViewById(R.id.claimmember_title);
        claimMemberCount = (TextView) view.findViewById(R.id.claimmember_person);
        claimMemberLine = view.findViewById(R.id.claimmember_view);
        memberTitle = (TextView) view.findViewById(R.id.mtol);
        searchTitleView = (TextView) view.findViewById(R.id.mSmart_search_title);

        notchView = view.findViewById(R.id.notch_view);

        noDataLayout = view.findViewById(R.id.noDataPermissionLayout);
    }

    /**
     * Title and count share the highlight color; the unselected style uses INVISIBLE so the
     * underline keeps its space.
     */
    private void setTabSelected(TextView tab, TextView tabCount, View tabLine) {
        tab.setTextColor(Color.parseColor("#EF395D"));
        tabCount.setTextColor(Color.parseColor("#EF395D"));
        tabLine.setVisibility(View.VISIBLE);
    }

    private void setTabUnselected(TextView tab, TextView tabCount, View tabLine) {
        tab.setTextColor(Color.parseColor("#1C1C1C"));
        tabCount.setTextColor(Color.parseColor("#7E7E7E"));
        tabLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Menu permission is rechecked on every resume.
        updateNoDataView();
    }

    /**
     * Queues the tab switch into the caller's transaction without committing; onClick and
     * showMyMemberFragment commit it. initialTab is set back to 0, so a later reshow opens the
     * sale tab.
     */
    private void showMyMemberTab(FragmentTransaction transaction) {
        //改变正文栏颜色
        resetTabs();
        if (claimMemberFragment != null) {
            transaction.hide(claimMemberFragment);
        }
        if (saleMemberFragment != null) {
            transaction.hide(saleMemberFragment);
        }
        // An existing fragment is shown again only when isAdded() holds. Otherwise a new one is added
        // and replaces the field.
        if (myMemberFragment != null && myMemberFragment.isAdded()) {
            transaction.show(myMemberFragment);
        } else {
            //实例化myMemberFragment
            myMemberFragment = new MyMemberFragment();
            transaction.add(R.id.frament, myMemberFragment);
        }
        // Set on both paths so count updates from a newly created instance also reach
        // onCountChanged.
        myMemberFragment.setOnSelectMemberCountListener(this);

        setTabUnselected(saleMemberTitle, saleMemberCount, saleMemberLine);
        setTabSelected(myMemberTitle, myMemberCount, myMemberLine);
        setTabUnselected(claimMemberTitle, claimMemberCount, claimMemberLine);

        initialTab = 0;
    }

    @Override
    public void onClick(View view) {
        // One transaction per click, committed at the end with commitAllowingStateLoss, even for
        // the search card, where it stays empty.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.claimmember_layout:
                //改变正文栏颜色
                myMemberLayout.setSelected(false);
                claimMemberLayout.setSelected(true);
                if (myMemberFragment != null) {
                    transaction.hide(myMemberFragment);
                }
                if (saleMemberFragment != null) {
                    transaction.hide(saleMemberFragment);
                }
                if (claimMemberFragment != null && claimMemberFragment.isAdded()) {
                    transaction.show(claimMemberFragment);
                } else {
                    claimMemberFragment = new MemberClaimFragment();
                    transaction.add(R.id.frament, claimMemberFragment);
                }
                // Re-attached on every switch so claim results arrive in onClaimStateChanged.
                claimMemberFragment.setOnMemberIsClaimedListener(this);

                setTabUnselected(saleMemberTitle, saleMemberCount, saleMemberLine);
                setTabUnselected(myMemberTitle, myMemberCount, myMemberLine);
                setTabSelected(claimMemberTitle, claimMemberCount, claimMemberLine);
                break;
            case R.id.mymember_layout:
                showMyMemberTab(transaction);
                break;
            case R.id.salemember_layout:
                if (claimMemberFragment != null) {
                    transaction.hide(claimMemberFragment);
                }
                if (myMemberFragment != null) {
                    transaction.hide(myMemberFragment);
                }
                if (saleMemberFragment != null && saleMemberFragment.isAdded()) {
                    transaction.show(saleMemberFragment);
                } else {
                    //实例化saleMemberFragment
                    saleMemberFragment = new MembersSaleFragment();
                    transaction.add(R.id.frament, saleMemberFragment);
                }
                setTabSelected(saleMemberTitle, saleMemberCount, saleMemberLine);
                setTabUnselected(myMemberTitle, myMemberCount, myMemberLine);
                setTabUnselected(claimMemberTitle, claimMemberCount, claimMemberLine);
                break;
            case R.id.cardView_search:
                // Search opens only while MainActivity reports currentTab 3; the case then falls
                // through to default, which just breaks.
                if (mainActivity.currentTab == 3) {
                    Intent i = new Intent(getContext(), SearchTypeActivity.class);
                    i.putExtra("flag", 3);
                    startActivity(i);
                }
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    //领取或拒绝会员
    @Override
    public void onClaimStateChanged(boolean isClaimSuccess, boolean isMembersEmpty) {
        if (isClaimSuccess) {
            //拒绝领取或领取掉了就发数字减1的逻辑
            if (!claimMemberCount.getText().toString().equals("")) {
                claimMemberCount.setText(String.valueOf(Integer
                        .parseInt(claimMemberCount.getText().toString())
                        - 1));
            } else {
                requestMemberCount();
            }
        }
        if (isMembersEmpty) {
            requestMemberCount();
        }
        List<MemberDB> listMembers = LocalDbHelper.queryMembersByStaff(context, jsInterface.getItem("staffId"));
        int size = listMembers.size();
        myMemberCount.setText("" + size);
        //重新获取数据
        myMemberFragment.reloadMembers();
    }

    /**
     * 10 makes the next creation or reshow open the my-members tab; any other value opens the sale
     * tab. It has to be set through setInitialTab before onCreateView or onHiddenChanged to take
     * effect.
     */
    int initialTab = 0;

    public void setInitialTab(int tab) {
        initialTab = tab;
    }

    /**
     * Each time the fragment becomes visible the tabs are rebuilt and labels, grades, member list
     * and claim count are requested again. pageNum returns to 1, so the import starts at the first
     * page and requestNextPage drops posts for older pages.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//显示
            updateNoDataView();
            //初始化页面
            if (initialTab == 10) {
                showMyMemberFragment();
                initialTab = 0;
            } else {
                initSaleTab();
            }
            this.requestLabels();
            requestMemberGrade();
            pageNum = 1;
            requestMemberList();
            requestMemberCount();
            if (myMemberFragment != null) {
                myMemberFragment.setOnSelectMemberCountListener(this);
            }
        }
    }

    /**
     * Called by MyMemberFragment; the reported value replaces the count shown on the tab.
     */
    @Override
    public void onCountChanged(int count) {
        if (myMemberCount != null) {
            myMemberCount.setText("" + count);
        }
    }

    /**
     * Pairs with registerUpdateReceiver; the receiver is unregistered before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    public StaffBean getStaffBean() {
        return mainActivity.getStaffInfo();
    }
    /**
     * Order matters: LocalStorage and staffId are read before the receiver is registered and
     * before any request, since all of them read those values; the tabs are built before the count
     * and list requests are sent.
     */
    void initData() {
        memberTitle.setText("会员");
        searchTitleView.setText("搜索您的会员");

        resetTabs();
        //获得querys
        jsInterface = new LocalStorage(context);
        staffId = jsInterface.getItem("staffId");
        final String storageType = jsInterface.getItem("storgeType");

        registerUpdateReceiver();
        requestLabels();
        bindClickListeners();

        //初始化页面
        if (initialTab == 10) {
            showMyMemberFragment();
        } else {
            initSaleTab();
        }

        // ScreenCompatUtils sizes the notch view only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenCompatUtils.updateNotchView(getContext(), notchView);
        }
        if (myMemberFragment != null) {
            myMemberFragment.setOnSelectMemberCountListener(this);
        }
        requestMemberCount();
        requestMemberList();
    }

    /**
     * Changes only the selection state of two layouts; colors and underlines are set by
     * setTabSelected and setTabUnselected.
     */
    public void resetTabs() {
        myMemberLayout.setSelected(true);
        claimMemberLayout.setSelected(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View headView = View.inflate(context, R.layout.frag_member_center, null);
        //绑定view对象
        bindViews(headView);
        initData();
        return headView;
    }

    /**
     * Public entry that wraps showMyMemberTab in its own committed transaction.
     */
    public void showMyMemberFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        showMyMemberTab(transaction);
        transaction.commitAllowingStateLoss();
    }

    //获取会员标签请求
    public void requestLabels() {
        // Sends the staffId stored in LocalStorage rather than the field; the what code 0 reply is
        // saved under the field staffId.
        String brandId = jsInterface.getItem("brandId");
        String staffId = jsInterface.getItem("staffId");
        String appkey = jsInterface.getItem("appkey");

        // 创建请求
        BaseRequest request = RequestFactory.newGetRequest(getActivity(), ApiUrls.tagsAltPath, 0);
        request.addParam("brandId", brandId);
        request.addParam("staffId", staffId);
        request.execute(this, appkey);
    }

    //获取认领的会员个数
    public void requestMemberCount() {
        String appkey = jsInterface.getItem("appkey");
        String brandId = jsInterface.getItem("brandId");
        String storageId = jsInterface.getItem("storageId");
        String staffId = jsInterface.getItem("staffId");

        // Only page 1 is requested; the count comes from the pagination's totalResult in
        // onSuccess3 case 1, not from the page length.
        BaseRequest request = RequestFactory.newGetRequest(getActivity(), ApiUrls.claimMembersPath, 1);
        request.addParam("brandId", brandId);
        request.addParam("storeId", storageId);
        request.addParam("staffId", staffId);
        request.addParam("pageNum", 1);
        request.execute(this, appkey); // 发起请求
    }

    /**
     * Restarts the member import at page 1; the stored layout lets onResponseCode or onSuccess3
     * stop the spinner.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        this.refreshLayout = refreshlayout;
        pageNum = 1;
        requestMemberList();
    }

    /**
     * Every response stops a pending pull-to-refresh; a member-list response also refreshes the
     * count and list from the local database.
     */
    @Override
    public void onResponseCode(int what, Response r) {
        super.onResponseCode(what, r);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        switch (what) {
            case 2:
                refreshMemberCount();
                if (myMemberFragment != null) {
                    myMemberFragment.reloadMembers();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replies are routed by their request what code. Cases 0, 1 and 3 parse on the calling thread;
     * case 2 hands parsing and saving to a new thread.
     */
    @Override
    public void onSuccess3(int what, final Response r) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        switch (what) {
            case 0:
                ResultDto<Labels> labelsResultDto = JsonUtil.getParser()
                        .fromJson(r.get().toString(),
                                new com.google.gson.reflect.TypeToken<ResultDto<Labels>>() {
                                }.getType());
                Labels labels = labelsResultDto.getResultObject();
                // Labels are stored in the local database under the current staffId.
                LocalDbHelper.saveMemberTags(context,staffId,labels);
                break;
            // 认领的会员个数
            case 1:
                ResultDto<MemberResult> claimResultDto = JsonUtil.getParser()
                        .fromJson(r.get().toString(),
                                new com.google.gson.reflect.TypeToken<ResultDto<MemberResult>>() {
                                }.getType());
                MemberResult memberResult = claimResultDto.getResultObject();
                Pagination pagination = memberResult.getPagination();
                // Without pagination the claim label keeps its old text.
                if (pagination != null) {
                    int total_person = pagination.getTotalResult();
                    claimMemberCount.setText("" + total_person);
                }
                break;
            case 2:
                //获取会员信息
                // 保存会员,异步保存会员
                loadThread = null;
                // The page is captured now, before the thread starts, so the loader compares
                // against the page this reply belongs to even if pageNum changes meanwhile.
                final int requestedPage = pageNum;
                loadThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ResultDto<MemberResult> resultDto = JsonUtil.getParser()
                                .fromJson(r.get().toString(),
                                        new com.google.gson.reflect.TypeToken<ResultDto<MemberResult>>() {
                                        }.getType());
                        // Falls back to LocalStorage when staffId is empty, since it keys both the
                        // saved rows and the preferences.
                        if (StringUtils.isEmpty(staffId)) {
                            staffId = jsInterface.getItem("staffId");
                        }
                        if (firstImportFlag == null || (boolean)firstImportFlag) {//第一次导入
                            if (resultDto != null) {
                                MemberResult memberResult = resultDto.getResultObject();
                                if (memberResult != null
                                        && memberResult.getResults() != null
                                        && memberResult.getResults().size() > 0) {
                                    LocalDbHelper
                                            .saveMembers(
                                                    context,
                                                    memberResult.getResults(),
                                                    staffId);
                                    Pagination pagination = memberResult.getPagination();
                                    //是否存在下一页
                                    if (pagination != null && requestedPage < pagination.getTotalPage()){
                                        requestNextPage(requestedPage);
                                    }else {
                                        pendingMessage =  new Message();
                                        pendingMessage.what = 19;
                                        messageHandler.sendMessage(pendingMessage);
                                    }
                                } else {
                                    // An empty page ends the import without a list refresh:
                                    // message 17 only stops the loading indicator, and the import
                                    // markers are written here on the loader thread instead of by
                                    // message 19.
                                    pendingMessage =  new Message();
                                    pendingMessage.what = 17;
                                    messageHandler.sendMessage(pendingMessage);
                                    //不需要再导入了，修改标识
                                    PreferenceUtils.put(context,  staffId
                                                    + "member_increment",
                                            StringUtils.getCurrentTime());
                                    PreferenceUtils.put(context, staffId
                                                    + "is_member_first_import_sign",
                                            Boolean.valueOf(false));
                                }
                            }
                        } else {//增量导入
                            if (resultDto != null) {
                                MemberResult memberResult = resultDto.getResultObject();
                                if (memberResult != null
                                        && memberResult.getResults() != null
                                        && memberResult.getResults().size() > 0) {
                                    List<MemberDto> listQuery = memberResult
                                            .getResults();
                                    if (listQuery != null) {
                                        LocalDbHelper
                                                .saveMembers(getActivity(), listQuery, staffId);
                                        pendingMessage =  new Message();
                                        // Each saved incremental page triggers message 18, which
                                        // recounts and refreshes excluded ids on the handler's
                                        // thread.
                                        pendingMessage.what = 18;
                                        messageHandler.sendMessage(pendingMessage);
                                    }
                                    Pagination pagination = memberResult.getPagination();
                                    //是否存在下一页
                                    if (pagination != null && requestedPage < pagination.getTotalPage()){
                                        requestNextPage(requestedPage);
                                    }else {
                                        // After the last incremental page only the increment time
                                        // advances; the first-import sign is left unchanged.
                                        PreferenceUtils.put(getActivity(), staffId + "member_increment", StringUtils.getCurrentTime());
                                    }
                                }else if (myMemberFragment != null) {
                                    // With no new members only the excluded ids are refreshed, and
                                    // this call runs on the loader thread.
                                    myMemberFragment.loadExcludedIds();
                                }
                            }
                        }
                    }
                });
                loadThread.start();
                break;
            case 3:
                ResultDto<List<MemberGradeAtom>> gradeDto = JsonUtil.getParser().fromJson(r.get().toString(),
                        new com.google.gson.reflect.TypeToken<ResultDto<List<MemberGradeAtom>>>(){}.getType());
                List<MemberGradeAtom> gradeList = gradeDto.getResultObject();
                // The parsed grade list is handed to the MemberGrade singleton through
                // initMemberGrade.
                MemberGrade.getInstance().initMemberGrade(gradeList);
                break;
        }
    }
}
