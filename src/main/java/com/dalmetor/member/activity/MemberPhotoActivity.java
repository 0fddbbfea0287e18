/*
 * Shows one customer's albums as a paged list that loads more when pulled up. The customer id
 * comes from the launching intent's "customId" extra. Every list request goes through
 * CustomerApi.queryAlbumList with request code 0, and every delete goes through
 * CustomerApi.deleteAlbum with code 1. Both answers come back to onSuccess3, which passes page
 * data to bindAlbumPage and turns a delete success into an adapter removal. The fields
 * currentPage, totalPages and isLoadingMore are shared by the load-more callback, the result
 * handler and onActivityResult, and they decide whether a page replaces or extends the list.
 * Upload and edit open MemberDynamicPublishActivity with request codes 100 and 101, and returning
 * from either reloads page one.
 */
package com.dalmetor.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.CustomLoadMoreView;
import com.dalmetor.adapter2.CustomAlbumAdapter;
import com.dalmetor.customer.request.CustomerApi;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.entity.CustomAlbumDto;
import com.dalmetor.member.entity.CustomAlbumDtoPagination;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MemberPhotoActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    // 会员相册列表
    private List<CustomAlbumDto> albums = new ArrayList<>();
    /**
     * Create mode sent as the "photoCreactType" extra; it stays -1 until the edit action sets 0 or
     * the upload button sets 1.
     */
    private int photoCreateType = -1;
    /**
     * Album id captured when a row's delete button is tapped, and read later when the dialog's
     * confirm button is pressed.
     */
    private String deleteAlbumId;
    /**
     * Row index of the last child click. The delete response removes this index, so a click on
     * another row between confirming and the response changes which row is removed.
     */
    private int clickedPosition;
    /**
     * Set to true by onLoadMoreRequested and set back to false only in onActivityResult; while it
     * is true, bindAlbumPage appends instead of replacing.
     */
    private boolean isLoadingMore;
    private String customId;
    TextView uploadButton;
    RecyclerView recyclerView;
    private CustomAlbumAdapter adapter;
    private int currentPage = 1;
    /**
     * Stays 0 until a response carries a pagination, so without one the check currentPage >=
     * totalPages ends loading at once.
     */
    private int totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_photo);
        initViews();
    }

    public void initViews() {
        uploadButton = (TextView) findViewById(R.id.txt_upload);
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        //绑定监听
        setupClickListeners();
        //加载相册列表
        loadAlbums();
        //初始化相册列表，包含无数据时的占位图
        initRecyclerView();
        // Must come after initRecyclerView, because it sets the empty view on the adapter created
        // there.
        showEmptyView();
    }

    private void setupClickListeners() {
        // 点击上传按钮上传图片
        uploadButton.setOnClickListener(this);
    }

    private void loadAlbums() {
        // The customId read here is reused by every later list request, by the delete dialog and
        // by the upload and edit intents.
        customId = getIntent().getStringExtra("customId");
        // 请求相册列表
        CustomerApi.queryAlbumList(MemberPhotoActivity.this, customId, currentPage, 0, this);
    }

    private void initRecyclerView() {
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(MemberPhotoActivity.this);
        recyclerView.setLayoutManager(manager);
        //设置适配器
        adapter = new CustomAlbumAdapter(this, albums);

        // Registers this activity so that onLoadMoreRequested fires when the list is pulled past
        // its last item.
        adapter.setOnLoadMoreListener(this, recyclerView);
        // 使用自定义的LoadMoreView
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // 设置子项点击监听器
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Applies one page of results. For example, with totalPages 3, the first response (currentPage
     * 1, not loading more) replaces the list and re-enables load more. After two pull-ups
     * currentPage is 3, so that page is appended and loadMoreEnd shows the end footer. If
     * pagination is null, totalPages keeps its previous value.
     */
    private void bindAlbumPage(CustomAlbumDtoPagination albumPage) {
        List<CustomAlbumDto> pageAlbums = albumPage.getResults();
        Pagination pagination = albumPage.getPagination();
        if (pagination != null) {
            totalPages = pagination.getTotalPage();
        }
        // 首次加载或刷新时替换数据
        if (!isLoadingMore) {
            // setNewData swaps in this page's list, dropping rows from earlier pages.
            adapter.setNewData(pageAlbums);
        } else {
            // 加载更多时追加数据，并结束本次加载
            adapter.addData(pageAlbums);
            adapter.loadMoreComplete();
        }
        // 已到最后一页时结束上拉加载，否则重新打开上拉加载
        if (currentPage >= totalPages) {
            // 显示已加载完全部数据
            adapter.loadMoreEnd(false);
        } else {
            // Not on the last page yet, so load more is turned back on and the footer is reset,
            // letting the next pull-up fire.
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Any return from the upload (100) or edit (101) screen, whatever its result code, resets
     * paging and reloads page one so the list is replaced rather than appended.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 上传相册，101 编辑相册
        if (requestCode == 100 || requestCode == 101) {
            // 重置为第一页
            currentPage = 1;
            // Without this reset, a reload after earlier pull-ups would be appended after the
            // existing rows.
            isLoadingMore = false;
            CustomerApi.queryAlbumList(MemberPhotoActivity.this, customId, 1, 0, this);
        }
    }

    private void showEmptyView() {
        // Inflated with a null parent; the adapter shows this view when its data list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_no_data_page, null);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.img_empity);
        TextView txt = (TextView) emptyView.findViewById(R.id.txt);
        imgEmpty.setImageResource(R.mipmap.new_empty_img);
        txt.setText("页面竟然空空如也...");
        adapter.setEmptyView(emptyView);
    }

    @Override
    public String getPageName() {
        return "会员相册";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which includes every appended page.
        CustomAlbumDto albumDto = (CustomAlbumDto) adapter.getData().get(position);
        clickedPosition = position;
        switch (view.getId()) {
            // Delete only stores the album id and opens a confirm dialog; the request itself is
            // sent from onClick when txt_confirm is tapped.
            case R.id.txt_delete:
                deleteAlbumId = albumDto.getAlbumId();
                View dialogView = LayoutInflater.from(MemberPhotoActivity.this).inflate(R.layout.dialoge_delete, null);
                DialogUtils.showCenterDialog(MemberPhotoActivity.this, dialogView, true);
                TextView txtConfirm = (TextView) dialogView.findViewById(R.id.txt_confirm);
                TextView txtCancel = (TextView) dialogView.findViewById(R.id.txt_cancle);
                // Both dialog buttons route to this activity's onClick, which tells them apart by
                // view id.
                txtConfirm.setOnClickListener(this);
                txtCancel.setOnClickListener(this);
                break;
            case R.id.txt_editor:
                //页面跳转到会员相册编辑界面
                Intent intent = new Intent(MemberPhotoActivity.this, MemberDynamicPublishActivity.class);
                //相册编辑标记
                photoCreateType = 0;
                // Edit continues only when the stored "staffId" equals the album's op staff id.
                // Otherwise a toast is shown and no screen opens, though photoCreateType has
                // already been set to 0.
                String albumStaffId = albumDto.getOpStaffId();
                LocalStorage localStorage = new LocalStorage(MemberPhotoActivity.this);
                String currentStaffId = localStorage.getItem("staffId");
                if (!currentStaffId.equals(albumStaffId)) {
                    ToastUtils2.showCenterToast(MemberPhotoActivity.this, "无法删除其他导购的记录");
                    return;
                }
                intent.putExtra("customId", customId);
                intent.putExtra("photoCreactType", photoCreateType);
                intent.putExtra("remark", albumDto.getRemarks());
                intent.putExtra("imaUrlJson", albumDto.getImgUrlJson());
                intent.putExtra("albumId", albumDto.getAlbumId());
                // Request code 101 makes onActivityResult reload the list on return.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before asking, for example from 1 to 2, and marks the coming response
        // as one to append.
        currentPage++;
        isLoadingMore = true;
        CustomerApi.queryAlbumList(this, customId, currentPage, 0, this);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            // 加载相册数据
            case 0:
                // what 0 and 1 are the request codes passed to queryAlbumList and deleteAlbum.
                ResultDto<CustomAlbumDtoPagination> result = JsonUtil.getInstance().fromJsonType(response
                                .get().toString(),
                        new TypeToken<ResultDto<CustomAlbumDtoPagination>>() {
                        }.getType());
                // A failed parse or an empty result leaves the list untouched, and
                // loadMoreComplete is then not called for a pending pull-up.
                if (result == null)
                    return;
                CustomAlbumDtoPagination albumPage = result.getResultObject();
                if (albumPage == null)
                    return;
                bindAlbumPage(albumPage);
                break;
            // 删除相册
            case 1:
                // Removes the row at the index stored by the last child click instead of looking
                // up deleteAlbumId.
                adapter.remove(clickedPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_confirm:
                // Sends the delete with request code 1 and closes the dialog immediately, without
                // waiting for the response.
                CustomerApi.deleteAlbum(MemberPhotoActivity.this, deleteAlbumId, 1, this);
                DialogUtils.dismissDialog();
                break;
            case R.id.txt_cancle:
                DialogUtils.dismissDialog();
                break;
            case R.id.txt_upload:
                //页面跳转到会员相册编辑界面
                Intent uploadIntent = new Intent(MemberPhotoActivity.this, MemberDynamicPublishActivity.class);
                //相册上传标记
                uploadIntent.putExtra("customId", customId);
                photoCreateType = 1;
                // Passes 1 directly, matching the photoCreateType set above; request code 100
                // triggers a reload on return.
                uploadIntent.putExtra("photoCreactType", 1);
                startActivityForResult(uploadIntent, 100);
                break;
        }
    }
}
