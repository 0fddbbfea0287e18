/*
 * Shows a three-level category filter screen. Its data arrives as a sticky EventBus post of a List
 * of AChildren, delivered once initViews registers the activity. getChildren links each level's
 * children as sub-items of the level above and shows the tree through an
 * ExpandableCategoryAdapter. Back returns RESULT_OK, reset calls selectAll on the adapter, and
 * finish returns result code 111.
 */
package com.dalmetor.smart.commodity.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.AChildren;
import com.dalmetor.comm.entity.BChildren;
import com.dalmetor.comm.entity.CChildren;
import com.dalmetor.adapter3.ExpandableCategoryAdapter;
import com.dalmetor.member.manager.ScreenCompatUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LmActivity extends BaseActivity implements View.OnClickListener {


    RecyclerView recyclerView;
    ExpandableCategoryAdapter adapter;

    private ImageView backIcon;
    private TextView resetText;
    private TextView finishText;
    /**
     * Top-level rows handed to the adapter; second and third levels hang off them as sub-items.
     */
    private List<MultiItemEntity> rootItems = new ArrayList<>();

    private void initViews() {
        // 适配刘海屏
        ScreenCompatUtils.updateNotchView(this, findViewById(R.id.notchView));

        backIcon = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        resetText = (TextView) findViewById(R.id.txt_reset);
        finishText = (TextView) findViewById(R.id.txt_finish);

        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        backIcon.setOnClickListener(this);
        resetText.setOnClickListener(this);
        finishText.setOnClickListener(this);

        // Registration comes last because a sticky event is delivered as soon as the activity
        // registers, and getChildren needs recyclerView to be set up already.
        EventBus.getDefault().register(this);
    }

    protected void setFullScreen() {
        // API 12 to 18 sets the decor view flags. API 19 and above sets HIDE_NAVIGATION with
        // IMMERSIVE through the window attributes. API 11 and below does nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(attributes);
        }
    }

    /**
     * Sticky delivery on the main thread means a list posted before this screen opened still
     * reaches it on registration. EventBus matches on the event's runtime class, so the element
     * type of the List plays no part.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getChildren(List<AChildren> datas) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                AChildren mChildren = datas.get(i);
                mChildren.setExpanded(false);
                if (mChildren.getChildren() != null) {
                    // Children are linked only when no sub-items exist yet, so delivering an
                    // already-linked list again does not add them twice.
                    if (mChildren.getSubItems() == null) {
                        List<BChildren> bChildren = mChildren.getChildren();
                        for (int j = 0; j < bChildren.size(); j++) {
                            mChildren.addSubItem(bChildren.get(j));
                            if (bChildren.get(j).getChildren() != null) {
                                List<CChildren> cChildren = bChildren.get(j).getChildren();
                                for (int k = 0; k < cChildren.size(); k++) {
                                    bChildren.get(j).setExpanded(false);
                                    bChildren.get(j).addSubItem(cChildren.get(k));
                                }
                            }
                        }
                    }
                }
                rootItems.add(mChildren);
            }
            // A new adapter is created on every delivery, built over everything collected in
            // rootItems.
            adapter = new ExpandableCategoryAdapter(rootItems);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.dalmetor.lib.R.id.img_return:
                // RESULT_OK marks a plain back exit; finish returns 111 instead.
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(0, R.anim.activity_translate_out);
                break;

            case R.id.txt_reset:

                if (adapter != null) {
                    // Does nothing until the sticky data has created the adapter.
                    adapter.selectAll();
                }

                break;

            case R.id.txt_finish:
                setResult(111);
                finish();
                overridePendingTransition(0, R.anim.activity_translate_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lm);
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setFullScreen();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so destroying the screen does not depend on initViews
        // having finished.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getPageName() {
        return "筛选类目";
    }
}
