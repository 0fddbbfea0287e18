/*
 * Shows the staff member's locally stored customers in a list, narrowed by four filter panels and
 * a keyword search, and keeps the local table in step with the server. Each panel is a child
 * fragment in one shared container; its callback stores the chosen values in fields and calls
 * reloadMembers, which runs one local query with all filters and hands the result to showMembers.
 * loadExcludedIds fetches the server's customer id list, deletes local rows missing from it on a
 * worker thread, then posts message 101 so the handler reloads. In select mode taps toggle
 * selection; otherwise they open a contact dialog or the detail screen.
 */
package com.dalmetor.member.claim;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.PhoneUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.im.api.ImMessageUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.member.activity.MemberUserInfosActivity;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.adapter2.MemberAdapter;
import com.dalmetor.customer.request.CustomerApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的会员页面
 */
public class MyMemberFragment extends BaseFragment implements View.OnClickListener,
        LabelSelectionFragment.LabelSelectionListener, SortSelectionFragment.SortSelectListener, MemberAdapter.OnItemClickListener, Handler.Callback, MemberSelectionFragment.MemberSelectListener, ConsumptionSelectionFragment.ConsumptionSelectionListener {

    /**
     * Result of the last local query; reloadMembers replaces the whole list, and loadExcludedIds
     * reads and clears it.
     */
    private List<MemberDB> members = new ArrayList<>();
    // 是否可删除
    private boolean canDelete = false;
    private RecyclerView recyclerView;
    /**
     * Created lazily by the first showMembers call and reused afterwards; getMemberCount returns 0
     * and setSelectMode does nothing until it exists.
     */
    private MemberAdapter adapter;
    // 是否选择模式
    private boolean isSelectMode = false;
    /**
     * Shared container for whichever filter panel is open; hiding it closes the panel without
     * removing the panel fragments.
     */
    private FrameLayout selectContent;
    private View noMemberLayout;
    // 筛选分类
    private TextView labelText;
    private TextView memberText;
    private TextView consumptionText;
    /**
     * Label ids chosen in the label panel; null until a choice is made, and pushed back into the
     * panel each time it reopens.
     */
    private String[] labelTags;
    /**
     * Member-type key from the member panel, starting empty; memberValue holds the value reported
     * with it.
     */
    private String memberKey = "";
    private String memberValue;
    // 消费筛选参数
    private String storeId;
    /**
     * Consumption filter values; orderType starts at "0" and the others stay null until the
     * consumption panel reports a choice.
     */
    private String orderType = "0";
    private String tagType;
    private String memberGroup;
    /**
     * tagType and memberGroup are still null when this initializer runs, so the array starts as
     * {"0", null, null}; onConsumptionSelected replaces it with the chosen orderType, tagType and
     * memberGroup.
     */
    private String[] filters = new String[]{"0", tagType, memberGroup};
    // 排序方式
    private int rangeIndex = 4;

    /**
     * Panels are created on first use in switchTab and kept for reuse; sortFragment is declared at
     * the end of the class.
     */
    LabelSelectionFragment labelFragment;
    MemberSelectionFragment memberFragment;
    ConsumptionSelectionFragment consumptionFragment;
    /**
     * Child fragment manager, fetched on the first switchTab call.
     */
    androidx.fragment.app.FragmentManager fragmentManager;
    private LinearLayout selectLayout;
    private LinearLayout labelLayout;
    private LinearLayout memberLayout;
    private LinearLayout sortLayout;
    private LinearLayout consumptionLayout;

    private SmartRefreshLayout refreshLayout;
    private RelativeLayout searchLayout;
    private EditText keywordEdit;
    private ImageView searchImg;
    private LocalStorage storage;
    /**
     * Created in initViews with this fragment as callback, so handleMessage runs on the thread
     * that built the view, where it closes panels (100) and reloads the list (101).
     */
    private Handler handler;

    // 员工id
    private String staffId = new LocalStorage(DJApplication.instance.getAppContext()).getItem("staffId");
    /**
     * Worker that deletes stale local members; onDestroyView only drops this reference, the thread
     * itself runs to completion.
     */
    private Thread loadThread;
    private SelectCountListener countListener;
    /**
     * Phone number from the last call or SMS tap, kept so onRequestPermissionsResult can place the
     * call once permission is granted.
     */
    private Object pendingTag;
    /**
     * Id list returned by the latest successful sync in loadExcludedIds.
     */
    private List<String> excludedIds;

    /**
     * Binds every view, reads the isSelect and is_delete arguments and installs the
     * pull-to-refresh handler; it must run before initData, which uses the handler and views set
     * here.
     */
    private void initViews(View view) {
        handler = new Handler(this);
        recyclerView = view.findViewById(R.id.mymember_recyclerView);
        selectContent = view.findViewById(R.id.mymember_select_content);
        noMemberLayout = view.findViewById(R.id.mymember_noMemberLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        selectLayout = view.findViewById(R.id.mymember_selectLayout);
        labelLayout = view.findViewById(R.id.mymember_labelLayout);
        labelText = view.findViewById(R.id.mymember_labelLayout_text);
        memberLayout = view.findViewById(R.id.mymember_memberLayout);
        memberText = view.findViewById(R.id.mymember_memberLayout_text);
        consumptionLayout = view.findViewById(R.id.mymember_consumptionLayout);
        sortLayout = view.findViewById(R.id.mymember_sortLayout);
        consumptionText = view.findViewById(R.id.mymember_consum_text);
        labelLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        consumptionLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        searchLayout = view.findViewById(R.id.mMember_my_search);
        keywordEdit = view.findViewById(R.id.massMemberSelect_keywrod);
        searchImg = view.findViewById(R.id.massMemberSelect_searchImg);
        // Both flags stay false when getArguments() returns null.
        if (getArguments() != null) {
            isSelectMode = getArguments().getBoolean("isSelect", false);
            canDelete = getArguments().getBoolean("is_delete", false);
        }
        // Only select mode shows the keyword search bar.
        if (isSelectMode) {
            searchLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Inside MainActivity the refresh is handed to the host through countListener and
                // this branch does not finish it itself; elsewhere a server sync runs, and its
                // callbacks call finishRefresh.
                if (context instanceof MainActivity) {
                    if (countListener == null) {
                        return;
                    }
                    countListener.onRefresh(refreshLayout);
                } else {
                    loadExcludedIds();
                }
            }
        });
    }

    /**
     * 重置所有tabs
     */
    private void resetTabs() {
        // Clears the highlight of all four filter tabs; called whenever a panel closes.
        labelLayout.setSelected(false);
        consumptionLayout.setSelected(false);
        memberLayout.setSelected(false);
        sortLayout.setSelected(false);
    }

    /**
     * Hooks the search box: every text change re-runs the search, while touch and focus loss swap
     * the box between a compact and a wide left inset.
     */
    private void bindListeners() {
        keywordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a local query on each edit, including when the text becomes empty, which
                // restores the filter bar in searchMembers.
                searchMembers(s.toString());
            }
        });
        keywordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // On touch the left padding shrinks to 30dp and the search icon moves to a 10dp
                // margin, leaving room for typing.
                keywordEdit.setPadding(DensityUtils.dip2px(context, 30), DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 6));

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(context, 10), 0, 0, 0);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                searchImg.setLayoutParams(lp);
                // Returning false lets the EditText still handle the touch, so it gains focus and
                // places the cursor.
                return false;
            }
        });
        keywordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When focus leaves, the wider 130dp padding and 110dp icon margin come back.
                if (!b) {
                    keywordEdit.setPadding(DensityUtils.dip2px(context, 130), DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 6));

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtils.dip2px(context, 110), 0, 0, 0);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    searchImg.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Pushes a query result into the list or the empty view, then finishes any pull-to-refresh and
     * reports the count. With three members, resultCallback gets event 104 with true, the adapter
     * shows them and countListener receives 3; with null or empty input the event carries false,
     * the adapter gets a new empty list and countListener receives 0.
     */
    private void showMembers(List<MemberDB> members) {
        if (members != null && members.size() > 0) {
            if (this.resultCallback != null) {
                this.resultCallback.onEvent(104, true);
            }
            // The first call builds the adapter with canDelete and applies select mode through
            // setDeleteMode; later calls only swap the data.
            if (adapter == null) {
                adapter = new MemberAdapter(context, members, canDelete);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
                adapter.setDeleteMode(isSelectMode);
            } else {
                adapter.setMembers(members);
            }
            // Set on every non-empty result so item taps reach onItemClick.
            adapter.setOnItemClickListener(this);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (noMemberLayout != null) {
                noMemberLayout.setVisibility(View.GONE);
            }
        } else {
            if (this.resultCallback != null) {
                this.resultCallback.onEvent(104, false);
            }
            if (adapter == null) {
                adapter = new MemberAdapter(context, new ArrayList<>(), canDelete);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
                adapter.setDeleteMode(isSelectMode);
            } else {
                adapter.setMembers(new ArrayList<>());
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if (noMemberLayout != null) {
                noMemberLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs for both outcomes so a pending pull-to-refresh stops.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (countListener == null) {
            return;
        }
        countListener.onCountChanged(members == null ? 0 : members.size());
    }

    // 弹出会员联系方式选择弹窗
    private void showContactDialog(MemberDB member) {
        // Builds the contact dialog; each enabled button carries its target in its view tag, which
        // onClick reads back.
        View contactView = LayoutInflater.from(context).inflate(R.layout.dialog_member_chat, null, false);
        View callView = contactView.findViewById(R.id.dialog_member_call);
        View messageView = contactView.findViewById(R.id.dialog_member_message);
        View imView = contactView.findViewById(R.id.dialog_member_im);
        contactView.findViewById(R.id.dialog_member_cancel).setOnClickListener(this);
        if (member != null) {
            //设置拨打电话
            if (!StringUtils.isEmpty(member.getMobilePhone())) {
                // Call and SMS both depend on the phone number, so an empty number disables both
                // together.
                callView.setEnabled(true);
                callView.setTag(member.getMobilePhone());
                callView.setOnClickListener(this);
                //发送短信
                messageView.setEnabled(true);
                messageView.setTag(member.getMobilePhone());
                messageView.setOnClickListener(this);
            } else {
                callView.setEnabled(false);
                messageView.setEnabled(false);
            }
            //设置打开聊天窗口
            if (!StringUtils.isEmpty(member.getCustomId())) {
                // Chat needs the customer id, which onClick joins with the brand id to open the
                // conversation.
                imView.setEnabled(true);
                imView.setTag(member.getCustomId());
                imView.setOnClickListener(this);
            } else {
                imView.setEnabled(false);
            }
        } else {
            // With no member every action is disabled and only cancel responds.
            callView.setEnabled(false);
            messageView.setEnabled(false);
            imView.setEnabled(false);
        }
        DialogUtils.showFullScreenDialog(context, contactView);
    }

    /**
     * Opens the filter panel for a tab index: 0 labels, 1 member type, 2 consumption, 3 sort; any
     * other value just hides the open panel and shows the empty container.
     */
    private void switchTab(int type) {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        // Every existing panel is hidden first. Each panel type is created once, added into the
        // select container, and later shown again.
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (labelFragment != null) {
            transaction.hide(labelFragment);
        }
        if (memberFragment != null) {
            transaction.hide(memberFragment);
        }
        if (consumptionFragment != null) {
            transaction.hide(consumptionFragment);
        }
        if (sortFragment != null) {
            transaction.hide(sortFragment);
        }
        switch (type) {
            case 0:
                if (labelFragment == null) {
                    labelFragment = new LabelSelectionFragment();
                    labelFragment.setListener(this);
                    transaction.add(R.id.mymember_select_content, labelFragment);
                } else {
                    transaction.show(labelFragment);
                }
                // The current selection is pushed into the panel on every open, so a reopened
                // panel shows what is applied.
                labelFragment.setSelectedIds(labelTags);
                break;
            case 1:
                if (memberFragment == null) {
                    memberFragment = new MemberSelectionFragment();
                    memberFragment.setListener(this);
                    transaction.add(R.id.mymember_select_content, memberFragment);
                } else {
                    transaction.show(memberFragment);
                }
                memberFragment.setSelectedType(memberKey);
                break;
            case 2:
                if (consumptionFragment == null) {
                    consumptionFragment = new ConsumptionSelectionFragment();
                    consumptionFragment.setListener(this);
                    transaction.add(R.id.mymember_select_content, consumptionFragment);
                } else {
                    transaction.show(consumptionFragment);
                }
                consumptionFragment.setSelectionArgs(storeId, orderType, tagType, memberGroup);
                break;
            case 3:
                // Unlike the other panels, the sort panel gets no current selection; rangeIndex
                // stays in this fragment.
                if (sortFragment == null) {
                    sortFragment = new SortSelectionFragment();
                    sortFragment.setListener(this);
                    transaction.add(R.id.mymember_select_content, sortFragment);
                } else {
                    transaction.show(sortFragment);
                }
                break;
            default:
                break;
        }
        // commit is asynchronous, so the panel change lands on a later main-thread pass while the
        // container becomes visible right away.
        transaction.commit();
        selectContent.setVisibility(View.VISIBLE);
    }

    /**
     * 请求会员信息
     */
    private void logCallRecord(String customId) {
        // Stores the id under customId first, then queries the customer details with this fragment
        // as callback and request code 1.
        LocalStorage storage = new LocalStorage(context);
        storage.setItem("customId", customId);
        ApiRequests.queryCustomInfo(context, storage, customId, this, 1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 3 and 4 both place a call to the number saved in pendingTag once the first
        // permission is granted; a denial or empty result does nothing.
        switch (requestCode) {
            case 3:
                // 如果用户同意授权，则执行打电话操作
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneUtils.callPhone((String) pendingTag, (Activity) context);
                }
                break;
            case 4:
                // 如果用户同意授权，则执行打电话操作
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneUtils.callPhone((String) pendingTag, (Activity) context);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Applies the consumption panel's choice: closes the panel, stores all four values, rebuilds
     * filters from three of them (storeId goes to the query separately) and reloads.
     */
    @Override
    public void onConsumptionSelected(String label, String storeId, String orderType, String tagType, String memberGroup) {
        consumptionText.setText(label);
        selectContent.setVisibility(View.GONE);
        resetTabs();
        this.storeId = storeId;
        this.orderType = orderType;
        this.tagType = tagType;
        this.memberGroup = memberGroup;
        selectContent.setVisibility(View.GONE);
        filters = new String[]{orderType, tagType, memberGroup};
        // 刷新数据
        reloadMembers();
    }

    /**
     * The sort choice applies at once, while the panel closes 200 ms later through message 100.
     */
    @Override
    public void onSortSelected(int index) {
        handler.sendEmptyMessageDelayed(100, 200);
        rangeIndex = index;
        // 变更排序方式
        reloadMembers();
    }

    /**
     * The label tab shows the first chosen name, or the default text when none is chosen; the tag
     * ids are kept for the query and for reopening the panel.
     */
    @Override
    public void onLabelsSelected(String[] tags, List<String> names) {
        selectContent.setVisibility(View.GONE);
        resetTabs();
        if (names != null && names.size() > 0) {
            labelText.setText(names.get(0));
        } else {
            labelText.setText("标签");
        }
        this.labelTags = tags;
        // 刷新数据
        reloadMembers();
    }

    /**
     * 提交会员联系信息操作记录
     */
    public void logContactAction(int action){
        // Every argument except the action is fixed, and this fragment is passed as the callback.
        ApiRequests.submitRevisitRecord(context, action, "", 2, 0, this);
    }


    /**
     * Runs one local query with every filter at once, so changing one panel keeps the label,
     * member, consumption and sort choices already applied.
     */
    public void reloadMembers() {
        members = LocalDbHelper.queryMembersByFilters(getActivity(), labelTags, memberKey, memberValue, storeId, rangeIndex, staffId, filters);
        // 刷新界面
        showMembers(members);
    }

    /**
     * Counts rows in the adapter, so it reflects the last shown result, and is 0 before the first
     * showMembers.
     */
    public int getMemberCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    /**
     * Local data is shown first, then listeners are attached, then the server sync starts; the
     * sync may delete rows and trigger a second reload through message 101.
     */
    public void initData() {
        storage = new LocalStorage(getActivity());
        storage.getItem("storgeType");
        reloadMembers();
        bindListeners();
        loadExcludedIds(); // 同步会员 IDs
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the member detail screen (request 17) always re-syncs; RESULT_OK also
        // shows a toast saying the member no longer exists.
        if (requestCode == 17 && resultCode != Activity.RESULT_OK) { // 查看会员信息页面
            loadExcludedIds(); // 从会员信息页面返回时也刷新一次
        } else {
            if (requestCode == 17) {
                if (resultCode == Activity.RESULT_OK) {
                    loadExcludedIds();
                    ToastUtils2.showCenterToast(context, "该会员已经不存在");
                }
            }
        }
    }

    // 拉取会员 IDs, 并删除本地不在其中的会员数据
    public void loadExcludedIds() {
        // Falls back to the application context when called before initData has set storage, such
        // as from the refresh handler.
        if (storage == null) {
            storage = new LocalStorage(DJApplication.instance.getAppContext());
        }
        // Sends the brand, storage, staff and appkey values from LocalStorage with code 4, which
        // onSuccess3 checks.
        CustomerApi.queryStoreCustomIds(DJApplication.instance.getAppContext(), storage.getItem("brandId"), storage.getItem("storageId"), storage.getItem("staffId"), storage.getItem("appkey"), 4, new RequestCallback() {
            @Override
            public void logRequest(String url, String requestType, Map requestBody, Response mResponse) {

            }

            @Override
            public void onResponseCode(int what, Response mResponse) {
                // finishRefresh() is repeated in both callbacks so it runs whichever one fires.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess3(int what, Response mResponse) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Only the id-list request (code 4) is parsed; other codes just stop the refresh.
                if (what == 4) {
                    String result = (String) mResponse.get();
                    TypeToken<ResultDto<List<String>>> type = new TypeToken<ResultDto<List<String>>>() {};
                    // A null parse result leaves both the list and the database untouched.
                    ResultDto<List<String>> dto = JsonUtil.getInstance().fromJson(result, type.getType());
                    if (dto != null) {
                        List<String> ids = dto.getResultObject();
                        excludedIds = ids;
                        // An empty server list, or nothing shown locally, clears the displayed
                        // list without touching the database; the count drops to 0 only when the
                        // staff member has no rows stored locally.
                        if (ids == null || ids.size() == 0 || members.size() == 0) {
                            members.clear();
                            adapter.notifyDataSetChanged();
                            if (countListener == null) {
                                return;
                            }
                            // A NullPointerException from the query is logged and swallowed,
                            // leaving the count as it was.
                            try {
                                if (LocalDbHelper.queryMembersByStaff(context, staffId).size() == 0) {
                                    countListener.onCountChanged(0);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // The worker iterates a copy, since reloadMembers can replace members
                        // while it runs. With ids [a, b] and local members a and c, only c is
                        // deleted.
                        final List<MemberDB> snapshot = new ArrayList<>(members);
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (MemberDB member : snapshot) {
                                    if (!ids.contains(member.getCustomId())) {
                                        LocalDbHelper.deleteMember(context, member.getCustomId());
                                    }
                                }
                                // Message 101 moves the reload back to the handler's thread, where
                                // views may be updated.
                                if (handler != null) {
                                    handler.sendEmptyMessage(101); // 加载完数据之后
                                }
                            }
                        });
                        if (loadThread != null) {
                            loadThread.start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Searches by name or phone within the staff member's rows, ignoring the panel filters.
     * Non-empty text hides the filter bar and any open panel; empty text brings the bar back.
     */
    public void searchMembers(String content) {
        // 刷新界面
        showMembers(LocalDbHelper.searchMembersByNameOrPhone(getActivity(), staffId, content));
        if(!StringUtils.isEmpty(content)){
            selectLayout.setVisibility(View.GONE);
            selectContent.setVisibility(View.GONE);
        }else{
            selectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the open panel without changing any filter.
     */
    @Override
    public void onCancel() {
        selectContent.setVisibility(View.GONE);
        resetTabs();
    }

    /**
     * Selects or clears every row and reports the new selection as event 102; does nothing before
     * the adapter exists.
     */
    public void setSelectMode(boolean flag) {
        if (adapter != null) {
            adapter.selectAll(flag);
            if (resultCallback != null) {
                resultCallback.onEvent(102, adapter.getSelectedMembers());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; views are bound before initData needs them.
        View layout = View.inflate(context, R.layout.frag_my_member, null);
        initViews(layout);
        initData();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadThread != null) {
            loadThread = null;
        }
    }

    /**
     * 100 closes the panel and clears tab highlights; 101 reloads after a sync; other codes are
     * ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                selectContent.setVisibility(View.GONE);
                resetTabs();
                break;
            case 101: // 加载完数据之后
                reloadMembers();
                break;
        }
        return false;
    }

    /**
     * The member tab label and query update at once, while the panel closes 200 ms later.
     */
    @Override
    public void onSelected(String key, String label, String value) {
        memberText.setText(label);
        handler.sendEmptyMessageDelayed(100, 200);
        memberKey = key;
        memberValue = value;
        reloadMembers();
    }

    @Override
    public void onClick(View view) {
        // Tab taps highlight only their own tab before opening its panel; dialog taps read the
        // number or customer id that showContactDialog stored in the view tag.
        switch (view.getId()) {
            case R.id.mymember_labelLayout:
                labelLayout.setSelected(true);
                memberLayout.setSelected(false);
                consumptionLayout.setSelected(false);
                sortLayout.setSelected(false);
                switchTab(0);
                break;
            case R.id.mymember_consumptionLayout:
                labelLayout.setSelected(false);
                consumptionLayout.setSelected(true);
                memberLayout.setSelected(false);
                sortLayout.setSelected(false);
                switchTab(2);
                break;
            case R.id.mymember_memberLayout:
                labelLayout.setSelected(false);
                memberLayout.setSelected(true);
                consumptionLayout.setSelected(false);
                sortLayout.setSelected(false);
                switchTab(1);
                break;
            case R.id.mymember_sortLayout:
                labelLayout.setSelected(false);
                memberLayout.setSelected(false);
                consumptionLayout.setSelected(false);
                sortLayout.setSelected(true);
                switchTab(3);
                break;
            case R.id.dialog_member_call://拨打电话
                Object tag = view.getTag(); // 电话号码
                if (tag instanceof String) {
                    logContactAction(1);//记录触达，联系方式（1--电话，2--短信）
                    // Saved so the permission callback can retry the call with the same number.
                    pendingTag = tag;
                    PhoneUtils.callPhone((String) tag, (Activity) context);
                    DialogUtils.dismissAlertDialog();
                }
                break;
            case R.id.dialog_member_message://发送短信
                Object msgTag = view.getTag(); // 电话号码
                if (msgTag instanceof String) {
                    logContactAction(2);//记录触达，联系方式（1--电话，2--短信）
                    pendingTag = msgTag;
                    PhoneUtils.sendSms((String) msgTag, (Activity) context);
                    DialogUtils.dismissAlertDialog();
                }
                break;
            case R.id.dialog_member_cancel://取消
                DialogUtils.dismissAlertDialog();
                break;
            case R.id.dialog_member_im://打开聊天
                Object customId = view.getTag(); // 会员id
                if (customId instanceof String) {
                    // The chat target is the brand id, the literal _0_, and the customer id; brand
                    // "B1" and customer "C9" give "B1_0_C9".
                    String target = storage.getItem("brandId") + "_0_" + customId;
                    ImMessageUtil.openChat(context, null, target);
                    DialogUtils.dismissAlertDialog();
                }
                break;
        }
    }


    /**
     * The listener receives counts from showMembers and loadExcludedIds and, inside MainActivity,
     * the pull-to-refresh event.
     */
    public void setOnSelectMemberCountListener(SelectCountListener listener) {
        countListener = listener;
    }

    /**
     * Same effect as onCancel: closes the panel and clears tab highlights.
     */
    @Override
    public void hidePanel() {
        selectContent.setVisibility(View.GONE);
        resetTabs();
    }

    /**
     * Select mode turns every tap into a selection toggle reported as event 102. Otherwise the
     * more icon opens the contact dialog and requests that member's info, and any other tap opens
     * the detail screen.
     */
    @Override
    public void onItemClick(View view, Object item, int pos) {
        if (isSelectMode) {
            if (item instanceof MemberDB) {
                MemberDB member = (MemberDB) item;
                adapter.toggleSelection(member);
                if (resultCallback != null) {
                    resultCallback.onEvent(102, adapter.getSelectedMembers());
                }
            }
        } else {
            if (view.getId() == R.id.img_message_more) {
                MemberDB member = (MemberDB) item;
                // 弹出联系方式弹窗
                showContactDialog(member);
                // 请求会员信息
                logCallRecord(member.getCustomId());
            } else {
                // The id and the memberFrom marker are written to LocalStorage before the detail
                // screen starts.
                LocalStorage storage = new LocalStorage(context);
                String customId = ((MemberDB) item).getCustomId();
                storage.setItem("customId", customId);
                storage.setItem("look_order_customId",customId);
                storage.setItem("memberFrom", "memberFromMy");
                Intent intent2Info = new Intent(getActivity(), MemberUserInfosActivity.class);
                intent2Info.putExtra("fromType", -1);
                // Request code 17 makes onActivityResult re-sync member ids when this screen returns.
                startActivityForResult(intent2Info, 17);
            }
        }
    }

    /**
     * Host callback for count changes and, inside MainActivity, for handling pull-to-refresh.
     */
    public interface SelectCountListener {
        void onCountChanged(int count);

        void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout);
    }

    /**
     * Sort panel, created lazily in switchTab like the other three.
     */
    SortSelectionFragment sortFragment;
}
