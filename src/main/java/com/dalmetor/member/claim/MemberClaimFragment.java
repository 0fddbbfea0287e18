/*
 * Lists members waiting to be claimed, page by page from a server, and lets the staff user claim
 * one. Requests carry the brand, store and staff ids read from LocalStorage; list requests use id
 * 0 and claims use id 1, and onSuccess3 and onResponseCode branch on that id. pageNum, totalPages
 * and firstLoad are shared by the load, refresh and load-more paths: firstLoad decides whether a
 * page replaces or extends the adapter's rows. After a claim the row is removed, the member is
 * saved locally, the listener and a broadcast are fired, and an emptied list triggers a fresh
 * first page.
 */
package com.dalmetor.member.claim;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.MemberDto;
import com.dalmetor.comm.entity.MemberResult;
import com.dalmetor.adapter2.MemberClaimAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.ResultDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.rest.Response;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝通待认领界面
 */
public class MemberClaimFragment extends BaseFragment implements MemberClaimAdapter.ItemClickListener {

    /**
     * Raised by load-more, reset to 1 by refresh, by showing the fragment and after the last row
     * is claimed, and lowered again when a list page fails.
     */
    private int pageNum = 1;//当前的分页页码
    private View noMemberLayout;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MemberClaimAdapter adapter;

    private LocalStorage jsInterface;
    private boolean firstLoad = true;//首次加载，需重置列表数据

    /**
     * Only updated by a response whose total page count is non-zero; while it is 0, load-more from
     * page 1 finds pageNum >= totalPages and reports no more data.
     */
    private int totalPages;//总页数
    private MemberDto selectedMember;//认领的粉丝
    /**
     * Set on click and read back when the claim succeeds to remove that row, so it assumes the
     * list is unchanged while the claim is in flight.
     */
    private int selectedPosition;//认领的粉丝的position
    private ClaimStateListener claimListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment3_claim_member, null);
        initViews(view);
        // Reset here as well, so a page loaded into a recreated view replaces the adapter's rows
        // instead of being appended; pageNum is not reset here.
        firstLoad = true;
        loadFirstPage();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads; hiding the fragment sends nothing.
        if(!hidden){
            pageNum = 1;
            firstLoad = true;
            loadFirstPage();
        }
    }

    private void loadFirstPage(){
        loadMembers(true);
    }

    /**
     * 分页查询待认领的粉丝
     */
    private void loadMembers(boolean showLoading){
        // The stored item "appkey" is sent as the request's Appkey header.
        String appkey = jsInterface.getItem("appkey");
        // The ids are read again on every call, so a change to the stored values applies to the
        // next request. The list call sends the stored storageId as "storeId", while claimMember
        // sends it as "storageId".
        String brandId = jsInterface.getItem("brandId");
        String storageId = jsInterface.getItem("storageId");
        String staffId = jsInterface.getItem("staffId");

        // Request id 0 routes the reply to the list branch of onSuccess3 and to the page rollback
        // in onResponseCode.
        BaseRequest request = RequestFactory.newGetRequest(getActivity(), ApiUrls.claimMembersPath, 0);
        request.addParam("brandId",brandId);
        request.addParam("storeId",storageId);
        request.addParam("staffId",staffId);
        request.addParam("pageNum", pageNum);
        // Only first-page loads started by creation or showing pass true; refresh, load-more and
        // the reload after a claim pass false.
        request.setShowLoading(showLoading);
        request.execute(this,appkey);
    }

    private void claimMember(String customId){
        String brandId = jsInterface.getItem("brandId");
        String storageId = jsInterface.getItem("storageId");
        String staffId = jsInterface.getItem("staffId");
        String appkey = jsInterface.getItem("appkey");
        // Request id 1 routes the reply to the claim branch of onSuccess3.
        BaseRequest request = RequestFactory.newPostRequest(getActivity(),ApiUrls.claimCustomPath,1);
        request.addParam("brandId",brandId);
        request.addParam("storageId",storageId);
        request.addParam("staffId",staffId);
        request.addParam("customId", customId);
        request.setShowLoading(true);
        request.setCancelable(false);
        request.execute(this,appkey);
    }

    private void initViews(View page){
        refreshLayout = (SmartRefreshLayout)page.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)page.findViewById(R.id.recyclerView);
        noMemberLayout = page.findViewById(R.id.noMemberLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        jsInterface = new LocalStorage(context);
        jsInterface.getItem("storgeType");

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // No request is sent once pageNum has reached totalPages. Otherwise pageNum is
                // raised first, so the response sees the page just requested.
                if(pageNum >= totalPages){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // With totalPages 3, the first two load-mores request pages 2 and 3, and the third
                // stops at the check above.
                pageNum = pageNum + 1;
                loadMembers(false);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The no-more-data flag is cleared so load-more works again after the last page
                // was reached, and firstLoad makes the reply replace the list.
                refreshLayout.setNoMoreData(false);
                firstLoad = true;
                pageNum = 1;
                loadMembers(false);
            }
        });
    }

    @Override
    public void onItemClick(View view, Object data) {

        if (view.getId() == R.id.item_member_claim) {
            // data carries the row position as a boxed integer; the member is taken from the
            // adapter's current list at that index, and its getCustomAtom() must not return null.
            selectedPosition = (int)data;
            selectedMember = adapter.getMembers().get(selectedPosition);
            String customId = selectedMember.getCustomAtom().getCustomId();
            claimMember(customId);
        }
    }

    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        // A list page that failed to load is asked for again by the next load-more; a failed
        // claim (id 1) leaves the page as it is.
        if(what == 0 && pageNum > 1){
            // For example, a failed page 3 sets pageNum to 2, and the next load-more raises it to
            // 3 and asks for it again.
            pageNum--;
        }
        // Both indicators are finished whichever one started the request, for failures as well as
        // for successes below.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    
    }

    @Override
    public void onSuccess3(int what, Response response) {
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (what) {
            case 0://求待认领的粉丝列表

                // The body is parsed into a ResultDto, and getResultObject() is dereferenced
                // without a check, so a reply without it throws here.
                ResultDto<MemberResult> result = JsonUtil.getInstance()
                        .fromJson(response.get().toString(), new TypeToken<ResultDto<MemberResult>>(){}.getType());

                Pagination pagination = result.getResultObject().getPagination();
                // A missing pagination or a total of 0 means nothing to show. The empty view
                // replaces the list only on page 1, and the early return leaves firstLoad
                // unchanged.
                if(pagination != null && pagination.getTotalPage() != 0){
                    totalPages = pagination.getTotalPage();
                    refreshLayout.setVisibility(View.VISIBLE);
                    noMemberLayout.setVisibility(View.GONE);
                } else {
                    if(pageNum == 1){
                        refreshLayout.setVisibility(View.GONE);
                        noMemberLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                // A page past the total is dropped, e.g. pageNum 3 when the server now reports 2
                // pages.
                if(pageNum > totalPages){
                    return;
                }

                List<MemberDto> lists = result.getResultObject().getResults();

                // Each first page with results tells the listener (false, true). The adapter is
                // built once and reused, with its rows replaced on later first pages.
                if(firstLoad){//设置RecyclerView数据
                    if(claimListener != null) {
                        claimListener.onClaimStateChanged(false, true);
                    }
                    if(adapter == null){
                        adapter = new MemberClaimAdapter(context, lists);
                        adapter.setOnItemClickListener(this);
                        recyclerView.setAdapter(adapter);
                    }else{
                        adapter.replaceMembers(lists);
                        adapter.notifyDataSetChanged();
                    }
                    firstLoad = false;

                }else{//追加RecyclerView数据
                    // Appending relies on an adapter made by an earlier first page.
                    adapter.addMembers(lists);
                    adapter.notifyDataSetChanged();
                }

                break;
            case 1://认领粉丝

                Toast.makeText(context,"认领成功",Toast.LENGTH_SHORT).show();
                // The row at selectedPosition is removed before the local save, so the adapter no
                // longer holds the claimed member.
                adapter.removeMember(selectedPosition);
                adapter.notifyDataSetChanged();
                if(selectedMember != null){
                    String staffId = jsInterface.getItem("staffId");
                    List<MemberDto> catchMember = new ArrayList<>();
                    catchMember.add(selectedMember);
                    // Saves the claimed member into the local store under the current staff id, as
                    // a one-element list.
                    LocalDbHelper.saveMembers(context,catchMember,staffId);
                    if(claimListener != null){
                        claimListener.onClaimStateChanged(true, false);
                    }
                }
                // When the last row has been claimed, page 1 is fetched again so the list refills
                // with any members still pending.
                if(adapter.getMembers().size() == 0){
                    pageNum = 1;
                    firstLoad = true;
                    loadMembers(false);
                }

                Intent intent = new Intent();
                intent.setAction("action.com.dalmetor.member.claim");
                // Sent after every successful claim, whether or not the list was reloaded, so any
                // receiver registered for this action hears of it.
                getContext().sendBroadcast(intent);
                break;
        }
    }


    /**
     * Holds one listener; a new call replaces the old one, and passing null stops notifications,
     * since every call is null-checked.
     */
    public void setOnMemberIsClaimedListener(ClaimStateListener listener){
        claimListener = listener;
    }

    /**
     * 认领状态变化接口
     */
    public interface ClaimStateListener{
        /**
         * In this fragment it is called with (false, true) after a first page loads with results
         * and with (true, false) after a successful claim.
         */
        void onClaimStateChanged(boolean isClaimSuccess, boolean isMembersEmpty);
    }
}
