/*
 * Shows a member list fetched with request code 0 and an extra count fetched with request code 1.
 * The count is added to the list total in an optional external TextView. onViewCreated wires the
 * list, pull-to-refresh, the tag entry and a claim broadcast receiver, then runs the first load
 * with a loading dialog. Refreshes and claim broadcasts reload without the dialog. Replies arrive
 * through onSuccess3 keyed by request code. listTotal carries the list total from the code 0 reply
 * into the code 1 reply, which is only requested from inside the code 0 branch.
 */
package com.dalmetor.member.claim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.activity.TagsMemberActivity;
import com.dalmetor.member.entity.StaffBean;
import com.dalmetor.member.manager.CustomLinearLayoutManager;
import com.dalmetor.member.manager.MemberMessageManager;
import com.dalmetor.customer.request.CustomerApi;
import com.dalmetor.smart.im.entity.MemberDtoSelect;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.rest.Response;

public class MembersSaleFragment extends BaseFragment {

    private LinearLayout tagsLayout;//标签会员

    private MemberMessageManager memberAdapter;// 适配器
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * totalNum changes only when the list reply has a non-null total and a TextView is set. In the
     * other case listTotal is reset to 0 but totalNum keeps its old value, so the two can differ.
     */
    public int totalNum = 0;
    private int listTotal = 0;
    /**
     * intoType is pushed into MemberDtoSelect once, in onViewCreated, so changing it later has no
     * effect until the view is created again.
     */
    private int intoType = 0;
    private TextView totalTextView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3_members_sale, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 标签布局
        tagsLayout = (LinearLayout) view.findViewById(R.id.mMembers_bq);
        // 刷新布局
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        // 会员列表展示
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        //全局类型
        MemberDtoSelect.instance().setIntoType(intoType);

        //注册会员认领接收器
        registerClaimReceiver();

        // 独立装载会员列表
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
        // The RecyclerView itself does not scroll, so all rows are laid out in the list's own
        // view.
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        memberAdapter = new MemberMessageManager();
        // The adapter is first set up with an empty StaffBean so the list has a model before any
        // reply. Each code 0 reply calls setup again with the server's object.
        memberAdapter.setup(context, recyclerView, 2, new StaffBean());

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                // A pull-to-refresh reloads without the loading dialog. The spinner is stopped in
                // onResponseCode and again in the code 0 success branch.
                loadMembers(false);
            }
        });

        tagsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TagsMemberActivity.class);
                startActivity(intent);
            }
        });

        // Only this first load shows the loading dialog.
        loadMembers(true);
    }

    /**
     * Held in a field so the same instance that is registered is the one onDestroyView
     * unregisters.
     */
    private BroadcastReceiver claimReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //接收会员认领成功通知
            loadMembers(false);
        }
    };

    private void loadMembers(boolean showLoadDialog) {
        // Request code 0 routes the reply to the first branch of onSuccess3 on this fragment.
        ApiRequests.queryStaffByStorage(context, showLoadDialog, 0, this);
    }

    private void registerClaimReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action string must match the one used by whatever sends the claim-success broadcast,
        // or no reload happens.
        filter.addAction("action.com.dalmetor.member.claim");
        // Registered on every onViewCreated. onDestroyView must unregister it exactly once on the same getContext(),
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        getContext().registerReceiver(claimReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(claimReceiver);//取消注册
    }

    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        // Runs for every response handed here, whatever its code, so the refresh spinner stops
        // even when no success branch runs.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void setTotalTextView(TextView totalTextView) {
        this.totalTextView = totalTextView;
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // resultObject is expected to be non-null here, because setup and getTotalNum are
                // called on it directly. Only the total inside it may be null.
                ResultDto<StaffBean> resultDto = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<StaffBean>>() {
                }.getType());
                memberAdapter.setup(context, recyclerView, 2, resultDto.getResultObject());
                Log.d("TAG",(resultDto.getResultObject().getTotalNum() != null)+"");
                // If the total is null or no TextView is set, listTotal becomes 0. A later count
                // of 5 then shows as 5 instead of being added to a stale total.
                if (totalTextView != null && resultDto.getResultObject().getTotalNum() != null) {
                    totalNum = resultDto.getResultObject().getTotalNum();
                    listTotal = totalNum;
                    totalTextView.setText(String.valueOf(totalNum));
                } else {
                    listTotal = 0;
                    if (totalTextView != null) {
                        totalTextView.setText(String.valueOf(0));
                    }
                }
                // The count request is chained here, after listTotal is set, so the code 1 branch
                // always adds to the total from this reply.
                CustomerApi.queryDailyStats(context, 1, this);
                break;
            case 1:
                ResultDto<Integer> unconsume = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<Integer>>() {
                }.getType());
                // A null count leaves both the adapter and the displayed total as the code 0
                // branch left them.
                if (unconsume.getResultObject() != null) {
                    Integer resultObject = unconsume.getResultObject();
                    memberAdapter.updateUnconsumeCount(resultObject);
                    if (totalTextView != null) {
                        // The count is added to the total from the latest list response, e.g. 120
                        // plus 5 becomes 125.
                        try {
                            int totalCount = resultObject + listTotal;
                            totalTextView.setText(String.valueOf(totalCount));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onViewCreated. Under MainActivity this resets intoType to 0,
        // overriding any earlier setIntoType call before it reaches MemberDtoSelect.
        if (context instanceof MainActivity) {
            this.intoType = 0;
        }
    }
    /**
     * 设置进入界面类型
     */
    public void setIntoType(int intoType) {
        // Only a value set after onAttach and before onViewCreated reaches MemberDtoSelect.
        this.intoType = intoType;
    }
}
