/*
 * Shows a paged list of knowledge entries for one category, set up from the arguments written by
 * newInstance. The first page is requested when the view is created. Pull-to-refresh and the
 * adapter's load-more trigger ask for further pages through KnowledgeApi with request code 0, and
 * the answers come back to onSuccess3 or onResponseCode. The loadingMore flag, set by the last
 * kind of request, decides whether a page replaces the list or is appended. currentPage is stepped
 * back when a load-more fails, so the same page is asked for again; tapping an entry opens its
 * detail screen.
 */
package com.dalmetor.knowledge.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.knowledge.adapter.KnowledgeAdapter;
import com.dalmetor.knowledge.adapter.SecretaryAdapter;
import com.dalmetor.knowledge.api.KnowledgeApi;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.view.CustomLoadMoreView;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.knowledge.activity.KnowledgeDetailActivity;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeAtom;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeDetailDto;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeResults;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
   private RecyclerView recyclerView;
   private SmartRefreshLayout refreshLayout;
   private BaseQuickAdapter adapter;
   private View emptyView;
   private List<BrandKnowledgeDetailDto> dataList = new ArrayList<>();
   private String catId;
   /**
    * 1-based number of the last page requested; raised before each load-more request and lowered
    * again if that request fails.
    */
   private int currentPage = 1;
   /**
    * Page count from the latest response that carried pagination; stays 0 until one does, which
    * makes the first page count as the last.
    */
   private int totalPage;
   /**
    * True after a load-more request, false after a refresh; starts false so the first response
    * replaces the list. A successful load-more does not clear it.
    */
   private boolean loadingMore;
   /**
    * 0 selects SecretaryAdapter and any other value KnowledgeAdapter; it is also sent with every
    * request and passed on to the detail screen.
    */
   private int sourceType;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = View.inflate(context,R.layout.fragment_knowledge, null);
      recyclerView = view.findViewById(R.id.recyclerview);
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      refreshLayout = view.findViewById(R.id.refreshLayout);
      emptyView = LayoutInflater.from(context).inflate(R.layout.item_no_data_page, null);
      setupList();
      return view;
   }

   /**
    * Arguments must have been set as in newInstance, since both keys are read from them without a
    * check.
    */
   private void setupList(){
      Bundle arguments = this.getArguments();
      catId = arguments.getString("knowledge__cat_id");
      sourceType = arguments.getInt("sourceType");
      currentPage = 1;
      if (sourceType==0){
         adapter = new SecretaryAdapter(context, dataList);
      } else {
         adapter = new KnowledgeAdapter(context, dataList);
      }
      adapter.setOnItemClickListener(this);
      adapter.setOnLoadMoreListener(this, recyclerView);
      adapter.setLoadMoreView(new CustomLoadMoreView());
      recyclerView.setAdapter(adapter);
      // Requests page 1 straight away; request code 0 is the case the response callbacks handle.
      KnowledgeApi.getKnowledgeList(context,catId, currentPage,sourceType,0, this);

      refreshLayout.setOnRefreshListener(new OnRefreshListener() {
         @Override
         public void onRefresh(RefreshLayout refreshLayout) {
            // Clears any no-more-data state left on the refresh layout before the list is reloaded
            // from page 1.
            refreshLayout.setNoMoreData(false);
            refreshData();
         }
      });
   }

   public static KnowledgeListFragment newInstance(String catId,int sourceType){
      Bundle bundle = new Bundle();
      bundle.putString("knowledge__cat_id",catId);
      bundle.putInt("sourceType",sourceType);
      KnowledgeListFragment fragment = new KnowledgeListFragment();
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public void onSuccess3(int what, Response response) {
      // Both the refresh and the load-more indicators are stopped, whichever request finished.
      if (refreshLayout!=null){
         refreshLayout.finishRefresh();
         refreshLayout.finishLoadMore();
      }
      super.onSuccess3(what, response);
      switch (what){
         case 0:
            ResultDto<BrandKnowledgeResults> resultDto = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<BrandKnowledgeResults>>() {}.getType());
            // An unparsable body or a missing result object leaves the list as it was.
            if (resultDto==null){
               return;
            }
            BrandKnowledgeResults results = resultDto.getResultObject();
            if (results==null){
               return;
            }
            showResults(results);
            break;
      }
   }

   private void showResults(BrandKnowledgeResults results){
      List<BrandKnowledgeDetailDto> resultList = results.getResults();
      Pagination pagination = results.getPagination();
      if (pagination!=null){
         totalPage = pagination.getTotalPage();
      }
      // After a refresh or the first load, the page replaces the data and the empty view is
      // attached, so a zero-length page shows the no-data layout; after a load-more, the page is
      // appended.
      if (!loadingMore){
         adapter.setEmptyView(emptyView);
         adapter.setNewData(resultList);
      } else {
         adapter.addData(resultList);
         adapter.loadMoreComplete();
      }
      // With totalPage 3, for example, load-more stays enabled at page 2; at page 3 the footer
      // switches to its end state and no further pages are requested.
      if (currentPage>=totalPage){
         adapter.loadMoreEnd(false);
         refreshLayout.setEnableRefresh(true);
      } else {
         adapter.setEnableLoadMore(true);
         adapter.loadMoreComplete();
      }
   }

   //刷新
   public void refreshData(){
      refreshLayout.setEnableRefresh(true);
      // Resetting both the page and the flag makes the next successful response replace the list
      // rather than append to it.
      currentPage = 1;
      loadingMore = false;
      KnowledgeApi.getKnowledgeList(context,catId,1,sourceType,0, this);
   }

   @Override
   public void onLoadMoreRequested() {
      // The page is raised before the request, so the response and any failure rollback refer to
      // the same number; a failed page 2 drops back to 1, and the next attempt asks for 2 again.
      currentPage++;
      loadingMore = true;
      KnowledgeApi.getKnowledgeList(context,catId,currentPage,sourceType,0, this);
   }

   @Override
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      if (this.adapter!=null){
         // The item is read from this fragment's own adapter by position. An entry without an atom
         // is ignored; otherwise its klId and the sourceType go to KnowledgeDetailActivity.
         BrandKnowledgeAtom atom = ((BrandKnowledgeDetailDto) this.adapter.getData().get(position)).getBrandKnowledgeAtom();
         if (atom==null){
            return;
         }
         Intent intent = new Intent();
         intent.putExtra("knowledgeId",atom.getKlId());
         intent.putExtra("sourceType",sourceType);
         intent.setClass(context, KnowledgeDetailActivity.class);
         startActivity(intent);
      }
   }

   @Override
   public void onResponseCode(int what, Response response) {
      if (refreshLayout!=null){
         refreshLayout.finishRefresh();
         refreshLayout.finishLoadMore();
      }
      super.onResponseCode(what, response);
      switch (what){
         case 0:
            // Only a failed load-more is rolled back; a failed first load or refresh keeps the
            // current list and page.
            if (loadingMore){
               currentPage--;
               if (this.adapter!=null){
                  this.adapter.loadMoreFail();
               }
            }
            break;
      }
   }


}
