/*
 * Lists the user's collected knowledge items and lets them open or remove one. Every onResume
 * sends request 0. Its response in onSuccess3 builds a fresh CollectionAdapter and wires the item
 * listeners. Tapping the delete child opens confirmDelete, whose confirm button stores the row
 * position and sends request 1. The matching response then removes that row from the adapter.
 */
package com.dalmetor.smart.knowledge.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.knowledge.adapter.CollectionAdapter;
import com.dalmetor.knowledge.api.KnowledgeApi;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeDetailDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

public class KnowledgeCollectActivity extends BaseActivity {


    // 组件
    private TextView titleView;
    private RecyclerView recyclerView;

    // 变量
    private int pendingDeletePosition;
    private CollectionAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_collect);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the list is fetched again each time the
        // screen resumes, for example after returning from the detail screen.
        KnowledgeApi.getCollectedList(this, 0, this);
    }


    @Override
    public String getPageName() {
        return "知识收藏列表";
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        titleView = findViewById(R.id.naviBar_title);
        recyclerView = findViewById(R.id.knowledgeCollect_recyclerView);
        titleView.setText("我的收藏");
    }



    /**
     * 确认删除
     */
    private void confirmDelete(final BrandKnowledgeDetailDto atom, final int position){
        // The dialog shows the item's title as its message, and only the positive button sends the
        // cancel request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingDeletePosition = position;
                // Request id 1 routes the response to the removal branch in onSuccess3.
                KnowledgeApi.cancelCollect(KnowledgeCollectActivity.this, atom.getBrandKnowledgeAtom().getKlId(),1, KnowledgeCollectActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle("删除收藏？");
        builder.setMessage(atom.getBrandKnowledgeAtom().getKlTitle());
        builder.show();
    }




    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);

        if(what == 0){
            // The raw response is cast to String and parsed into a paginated result of
            // BrandKnowledgeDetailDto; only its getResults() list is used below.
            ResultDto<PaginationResult<BrandKnowledgeDetailDto>> resultDto = JsonUtil.getInstance().fromJsonType((String) response.get(),new TypeToken<ResultDto<PaginationResult<BrandKnowledgeDetailDto>>>(){}.getType());

            // A new adapter replaces the previous one on each reload, so the listeners below are
            // attached again every time.
            adapter = new CollectionAdapter(this, resultDto.getResultObject().getResults());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // Only the delete child view leads to removal; other child clicks do nothing
                    // here.
                    if(view.getId() == R.id.knowledgeCollectItem_delete) {
                        BrandKnowledgeDetailDto atom = (BrandKnowledgeDetailDto) adapter.getItem(position);
                        confirmDelete(atom, position);
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BrandKnowledgeDetailDto atom = (BrandKnowledgeDetailDto) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("knowledgeId", atom.getBrandKnowledgeAtom().getKlId());
                    // Maps the item's entId: "1" becomes sourceType 0, and any other value becomes
                    // 1, so entId "7" opens the detail with sourceType 1.
                    intent.putExtra("sourceType", atom.getBrandKnowledgeAtom().getEntId().equals("1")? 0 : 1);
                    intent.setClass(KnowledgeCollectActivity.this, KnowledgeDetailActivity.class);
                    startActivity(intent);
                }
            });
        }else if(what == 1){
            // Removes the row recorded in confirmDelete locally instead of fetching the list
            // again.
            adapter.remove(pendingDeletePosition);
        }
    }

}
