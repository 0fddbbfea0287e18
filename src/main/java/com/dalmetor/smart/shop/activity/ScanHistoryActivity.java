/*
 * Lists recent scan history from the local database and lets the user check entries. Checked
 * entries can be deleted in bulk, deleted one at a time with an animation, restored to the cart,
 * or handed to the multi-scan screen. historyAdapter is null whenever the list is empty, so the
 * bulk-delete, cart, scan and select-all handlers check it first. A single deletion edits the
 * adapter directly and redraws in onAnimationEnd; a bulk deletion reloads everything from the
 * database.
 */
package com.dalmetor.smart.shop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.db.ScanHistory;
import com.dalmetor.comm.thirdparty.zxing.MultiCaptureActivity;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.shop.adapter.ScanHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This instance is passed to the adapter as its checked-change listener and to each delete
 * animation as its listener.
 */
public class ScanHistoryActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, Animation.AnimationListener {

    private ListView historyList;
    private View emptyLayout, contentLayout;
    private ScanHistoryAdapter historyAdapter;
    private CheckBox selectAllBox;

    /**
     * Listeners are attached before loadHistory fills the list.
     */
    private void initViews() {
        historyList = (ListView) findViewById(R.id.scan_history_list);
        emptyLayout = findViewById(R.id.layout_nothing);
        contentLayout = findViewById(R.id.layout_anything);
        findViewById(R.id.history_scan).setOnClickListener(this);
        findViewById(R.id.history_shop_cart).setOnClickListener(this);
        findViewById(R.id.scan_history_clear).setOnClickListener(this);

        selectAllBox = (CheckBox) findViewById(R.id.history_select_all);
        selectAllBox.setOnCheckedChangeListener(this);

        loadHistory();
    }

    /**
     * Rebuilds the adapter from the database on each call, which drops current selections. On an
     * empty or null result the empty layout is shown and historyAdapter is set to null.
     */
    private void loadHistory() {
        List<ScanHistory> query = LocalDbHelper.queryRecentScanHistory(this);
        if (query != null && query.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            historyAdapter = new ScanHistoryAdapter(this, query);
            historyAdapter.setOnCheckedChangeListener(this);

            historyList.setAdapter(historyAdapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            historyAdapter = null;
        }
    }

    /**
     * The row is already removed from the adapter when the animation starts, so list clicks are
     * blocked until onAnimationEnd redraws the rows.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        historyList.setClickable(false);
    }

    /**
     * The adapter is refreshed only here, so the animated row's view is not rebound mid-animation.
     * After the last row goes, the adapter stays non-null with zero items, unlike after
     * loadHistory, and the empty layout is shown.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        ToastUtils2.showCenterToast(this, "删除成功");
        historyList.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * A row checkbox carries its position as an Integer tag; without one, position 0 is used.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        switch (viewId) {
            case R.id.item_cart_select: // item被选中
                Object tag = buttonView.getTag();
                final int position;
                if (tag instanceof Integer) {
                    position = (int) tag;
                } else {
                    position = 0;
                }
                historyAdapter.setChecked(position, isChecked);
                break;
            case R.id.history_select_all: // 全选
                if (historyAdapter != null) {
                    if (isChecked) {
                        historyAdapter.selectAll();
                        historyAdapter.notifyDataSetChanged();
                    } else {
                        historyAdapter.deselectAll();
                        historyAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.scan_history_clear: // 删除历史纪录
                if (historyAdapter != null) {
                    // The selection is captured before the dialog opens. After deleting,
                    // loadHistory rebuilds the list whether or not the delete succeeded, which
                    // clears all checks.
                    final ArrayList<ScanHistory> selected = historyAdapter.getSelectedItems();
                    if (selected.size() > 0) {
                        DialogUtils.showConfirmDialog(this, "删除",
                                "请确认是否删除",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!LocalDbHelper.deleteScanHistories(ScanHistoryActivity
                                                .this, selected)) {
                                            ToastUtils2.showCenterToast(ScanHistoryActivity.this, "删除失败");
                                        }
                                        loadHistory();
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        ToastUtils2.showCenterToast(this, "请选择需要删除的商品记录");
                    }
                } else {
                    ToastUtils2.showCenterToast(this, "请选择需要删除的商品记录");
                }
                break;
            // With nothing selected, the cart still opens; only a failed restore keeps the user on
            // this screen.
            case R.id.history_shop_cart: // 加入购物车
                Intent cartIntent = new Intent(this, ShopCartActivity.class);
                if (historyAdapter != null) {
                    ArrayList<ScanHistory> selectedItems = historyAdapter.getSelectedItems();
                    if (selectedItems.size() != 0) {
                        if (!LocalDbHelper.restoreScanHistoryToCart(selectedItems, this)) {
                            ToastUtils2.showCenterToast(this, "请稍后再试");
                            return;
                        }
                    }
                }
                startActivity(cartIntent);
                finishWithoutAnimation();
                break;
            case R.id.history_scan: // 扫码
                // Checked items travel as a parcelable list. When this screen was opened with the
                // "MulToScanHistory" tag, the intent goes back to the caller as result 11 instead
                // of starting the scanner.
                Intent scanIntent = new Intent(this, MultiCaptureActivity.class);
                if (historyAdapter != null) {
                    scanIntent.putParcelableArrayListExtra("scanHistory", historyAdapter
                            .getSelectedItems());
                }

                String intentTag = getIntent().getStringExtra("intent");
                if (intentTag != null && intentTag.equals("MulToScanHistory")) { // 扫码补录:将选中的补录数据返回
                    setResult(11, scanIntent);
                    finish();
                } else {
                    startActivity(scanIntent);
                    finishWithoutAnimation();
                }
                break;
            case R.id.item_cart_edit:
                Object tag = v.getTag();
                final int position;
                if (tag instanceof Integer) {
                    position = (int) tag;
                } else {
                    position = 0;
                }
                DialogUtils.showConfirmDialog(this, "确定", "请确认是否删除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Converts the adapter position to a child index, since children
                                // exist only for visible rows. Example: with 8 children, last
                                // visible position 20 and position 15, i = 8 - 5 - 1 = 2, the
                                // third visible child, because positions 13 to 20 are shown.
                                // Otherwise the position is used as it is.
                                int i = position;
                                if (historyList.getLastVisiblePosition() >= historyList.getChildCount
                                        ()) {
                                    i = historyList.getChildCount() - (historyList
                                            .getLastVisiblePosition() - position) - 1;
                                }
                                final View childView = historyList.getChildAt(i);
                                ScanHistory history = (ScanHistory) historyAdapter.getItem(position);
                                if (!LocalDbHelper.deleteScanHistory(ScanHistoryActivity.this, history)) {
                                    ToastUtils2.showCenterToast(ScanHistoryActivity.this, "删除失败");
                                } else {
                                    // Row data and its checked state are removed at the same
                                    // position so the two stay aligned before the animation runs.
                                    historyAdapter.removeItem(position);
                                    historyAdapter.removeCheckedState(position);

                                    final Animation deleteAnim = AnimationUtils.loadAnimation
                                            (ScanHistoryActivity.this, R.anim.anim_delete_item);
                                    childView.startAnimation(deleteAnim);
                                    deleteAnim.setAnimationListener(ScanHistoryActivity.this);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_history);

        initViews();
    }

    @Override
    public String getPageName() {
        return "扫码历史记录";
    }
}
