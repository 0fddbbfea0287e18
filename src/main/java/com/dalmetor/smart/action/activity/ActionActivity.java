/*
 * Lists marketing activities fetched from the server in one of two modes, chosen by the
 * operateType extra. In browse mode a tapped row opens a web detail page in NormalActivity, and
 * the page depends on the activity type. In select mode a tap toggles a selection on the adapter,
 * and the send button is enabled while something is selected. The send button either passes the
 * selection to MassSender, when the haveMember extra is non-zero, or returns it to the caller as
 * the actionInfo result. onCreate binds the views before initList, which reads the extras and
 * starts the request whose reply onSuccess3 turns into the list.
 */
package com.dalmetor.smart.action.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.mass.send.MassSender;
import com.dalmetor.f.shopaction.adapter.ShopActionListAdapter;
import com.dalmetor.f.shopaction.request.ShopActionRequest;
import com.dalmetor.smart.action.entity.ActionInfo;
import com.yanzhenjie.nohttp.rest.Response;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * @title 活动列表界面,根据所给入参的不同实现不同的模式
 */

public class ActionActivity extends BaseActivity implements View.OnClickListener{
    ListView listView;
    LinearLayout emptyView;
    ShopActionListAdapter adapter;
    TextView sendView;
    /**选中的活动实体对象*/
    private ActionInfo selectedAction;
    /**获取实参传入的Mode分别表用浏览模式0和活动单选模式1*/
    private int mode;
    /**获取实参传来的是否切换可进入发送模块 0--不可 1--可以*/
    public static String EXTRA_HAVE_MEMBER = "haveMember";
    /**活动列表页的进入方式*/
    public static String EXTRA_OPERATE_TYPE = "operateType";
    public static int MODE_BROWSE = 0;
    public static int MODE_SELECT = 1;
    /**从什么地方进入的活动列表*/
    public static String EXTRA_INTO_TYPE = "intoType";
    /**
     * Stays -1 unless the intoType extra is present and non-zero; passed to MassSender.sendMass.
     */
    private int intoType = -1;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        initViews();
        initList();
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.naviBar_title);
        listView = (ListView) findViewById(R.id.action_listView);
        emptyView = (LinearLayout) findViewById(R.id.action_no);
        sendView = (TextView) findViewById(R.id.action_send);
    }

    /**
     * @title 展示活动详情
     */
    private void openActivityDetail(ActionInfo item){
        int type = item.getType();
        // Types 1, 2 and 7 share one page; the activity id is written to LocalStorage, and the URL
        // gets no query parameters.
        if (type == 1 || type == 2 || type == 7){
            LocalStorage userInfo = new LocalStorage(this);
            userInfo.setItem("activityId",item.getActivityId());
            Intent intent = new Intent(this, NormalActivity.class);
            intent.putExtra("url", AppConfig.WEB_PAGE_BASE_URL + "marketing/detail.html");
            startActivity(intent);
        }else if(type == 3){
            LocalStorage localStorage = new LocalStorage(this);
            localStorage.setItem("activityId",item.getActivityId());
            Intent intent = new Intent(this,NormalActivity.class);
            HashMap<String,String> map = new HashMap<>();
            map.put("activityId",item.getActivityId());
            map.put("brandId",item.getBrandId());
            map.put("storageId",localStorage.getItem("storageId"));
            map.put("appkey",localStorage.getItem("appkey"));
            String url = StringUtils.buildUrl(AppConfig.WEB_BASE_URL + "views/marketing/gift-senior/index.html",map);
            intent.putExtra("url", url);
            startActivity(intent);
        }else if(type == 5){
            LocalStorage localStorage =new LocalStorage(this);
            localStorage.setItem("activityId",item.getActivityId());
            Intent intent = new Intent(this,NormalActivity.class);
            HashMap map = new HashMap<>();
            map.put("activityId",item.getActivityId());
            map.put("brandId",item.getBrandId());
            map.put("storageId",localStorage.getItem("storageId"));
            map.put("staffId",localStorage.getItem("staffId"));
            map.put("appkey",localStorage.getItem("appkey"));
            map.put("type",item.getType());
            String url = StringUtils.buildUrl(AppConfig.WEB_PAGE_BASE_URL + "activity/brand-activity.html",map);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * @title 初始化ListView
     */
    void initList(){
        titleView.setText("活动");
        // Mode is read before the request is sent, so onSuccess3 builds the adapter with it; a
        // missing extra gives browse mode.
        mode = getIntent().getIntExtra(EXTRA_OPERATE_TYPE,0);
        ShopActionRequest.requestActivityList(this,new LocalStorage(this),this,0);
        if (mode == MODE_BROWSE){
            sendView.setVisibility(View.GONE);
        }else if (mode == MODE_SELECT){
            sendView.setVisibility(View.VISIBLE);
            listView.setDividerHeight(DensityUtils.dp2px(this, 1));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionInfo action = (ActionInfo) parent.getAdapter().getItem(position);
                if (mode == MODE_BROWSE){
                    openActivityDetail(action);
                }else if (mode == MODE_SELECT){
                    adapter.toggleSelection(position);
                    // Whatever the adapter reports as selected, including null, becomes the action
                    // the send button uses.
                    selectedAction = adapter.getSelectedItem();
                }
                // In browse mode selectedAction is never set, so the send button stays disabled
                // there as well as hidden.
                if (selectedAction != null){
                    sendView.setEnabled(true);
                }else {
                    sendView.setEnabled(false);
                }
            }
        });
        // Example: an intoType extra of 2 sets intoType to 2, while a missing extra or 0 leaves it
        // at -1.
        if (getIntent().getIntExtra(EXTRA_INTO_TYPE,0) != 0){
            intoType = getIntent().getIntExtra(EXTRA_INTO_TYPE,0);
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        // The response is parsed whatever its request code; only the result list inside the
        // ResultDto is kept.
        List<ActionInfo> actionsList = ((ResultDto<List<ActionInfo>>) JsonUtil.getGson().fromJson(response.get().toString(),
                new TypeToken<ResultDto<List<ActionInfo>>>(){}.getType())).getResultObject();

        if (actionsList != null && actionsList.size() > 0) {
            adapter = new ShopActionListAdapter(actionsList,this,mode);
            listView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            sendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.action_send:
                    // With a non-zero haveMember extra the selection is sent in bulk from here.
                    // Otherwise it is returned to the caller, which relies on ActionInfo being
                    // Serializable.
                    if (getIntent().getIntExtra(EXTRA_HAVE_MEMBER,0) != 0){
                        MassSender sender = new MassSender(this);
                        sender.setActionInfo(selectedAction);
                        //invoke send method and pass intoType
                        sender.sendMass(intoType);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("actionInfo", selectedAction);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
    }

    @Override
    public String getPageName() {
        return "活动列表页";
    }
}
