/*
 * Shows the user's smart retail shortcuts as titled groups and lets the user reorder them in an
 * edit grid, keeping the layout in a server-side template. A FrameLayout holds one of three
 * inflated views at a time: info, edit or no-permission. Startup queries the template list; the
 * reply either uploads the menu manager's beans as a first template or loads the saved content.
 * showSmartBeans keeps the unfiltered groups in smartBeans and gives a copy filtered by menu
 * permission to the group adapter. Confirming an edit regroups the grid and updates the template,
 * and its success re-queries the config and broadcasts to home; replies are routed by the request
 * code passed to each call.
 */
package com.dalmetor.smart.retail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.entity.SmartBean;
import com.dalmetor.member.entity.SmartObjectAtom;
import com.dalmetor.member.entity.SmartRetailsBean;
import com.dalmetor.member.manager.MemberMenuManager;
import com.dalmetor.member.manager.ScreenCompatUtils;
import com.dalmetor.member.view.MyScrollView;
import com.dalmetor.adapter2.SmartGroupAdapter;
import com.dalmetor.adapter2.SmartRetailAdapter;
import com.dalmetor.recycler.util.RecyclerItemClickListener;
import com.dalmetor.recycler.util.SwipeDragCallback;
import com.dalmetor.recycler.util.VibrateUtils;
import com.dalmetor.smart.distribution.activity.DistributionActivity;
import com.dalmetor.smart.stockBill.entity.WmsBillTypeStatDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the views and edit state shared across lifecycle callbacks. smartBeans is read by
 * position: index 0 gives the head group, and indexes 1 to 6 give the type and title for regrouped
 * items in buildEditData.
 */
public class SmartRetailFragment extends BaseFragment implements MyScrollView.OnScrollListener,
        SmartGroupAdapter.OnSmartGroupListener, SwipeDragCallback.ClearViewListener {
    private LocalStorage jsInterface;

    private FrameLayout mFrameLayout;
    private View mInfoView;
    private View mEditView;
    private View noDataView;
    private TextView mEditButton;
    private TextView mCancelButton;
    private TextView mConfirmButton;
    /**
     * Set by the first template-list reply that has no template. Only that reply uploads local
     * beans; later empty replies just redisplay them, so upload, success and re-query cannot
     * repeat forever.
     */
    private boolean isLoaded = false;
    /**
     * Id of the last loaded template. It stays empty until a reply with content arrives, and while
     * it is empty saveTemplate sends nothing.
     */
    private String templateId = "";
    /**
     * Unfiltered groups last passed to showSmartBeans. Edit mode reads this list, not the filtered
     * list shown in infoList.
     */
    private List<SmartBean> smartBeans;
    private MyScrollView mScrollView;

    private RecyclerView infoList;
    private RecyclerView editRecycler;
    private MemberMenuManager smartManager;

    private SmartGroupAdapter smartAdapter;
    private EntMenuAtom menuAtom;
    private ItemTouchHelper itemTouchHelper;
    private RecyclerItemClickListener itemClickListener;
    private SmartRetailAdapter retailAdapter;
    /**
     * Filled by buildAllRetails: the first group's items, then every later group's items, in one
     * flat list for the edit grid.
     */
    private List<SmartRetailsBean> allRetails = null;
    private List<SmartRetailsBean> firstRetails = null;
    private List<SmartRetailsBean> otherRetails = null;
    /**
     * Groups rebuilt from the edited grid order, which buildEditData passes to saveTemplate.
     */
    private List<SmartBean> editBeans = new ArrayList<>();

    /**
     * Copies the type and title of smartBeans at position and attaches the given items. If
     * smartBeans is too short, get throws, the exception is caught and no group is added.
     */
    private void addSmartBean(int position, List<SmartRetailsBean> beans) {
        try {
            SmartBean smartBean = new SmartBean();
            smartBean.setSmartType(smartBeans.get(position).getSmartType());
            smartBean.setTitle(smartBeans.get(position).getTitle());
            smartBean.setSmartRetailsBeanList(beans);
            editBeans.add(smartBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the manager's beans as new template content. Its success returns with request
     * code 3.
     */
    private void uploadSmartData() {
        List<SmartBean> smartBeans = smartManager.loadSmartBeans(context);
        String content = JsonUtil.getInstance().toJson(smartBeans);
        ApiRequests.saveTemplateContent(context, 3002, "TOMOZOO17", content, 3, this);
    }

    /**
     * Re-filters the current groups against a freshly loaded menu, then picks the view. A null
     * menu shows the no-permission view.
     */
    private void refreshView() {
        loadMenuAtom();
        showSmartBeans(smartBeans);
        smartManager.setMenuAtom(menuAtom);
        if (menuAtom != null) {
            // Swaps back only when the no-permission view is showing, so an open edit view is left
            // in place.
            if (noDataView.getParent() == mFrameLayout) {
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(mInfoView);
            }
            noDataView.setVisibility(View.GONE);
        } else {
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(noDataView);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void clearData() {
        this.allRetails = null;
        this.firstRetails = null;
        this.otherRetails = null;
        this.editBeans = null;
    }

    /**
     * Flattens the groups and sets up a new adapter with drag support on the edit grid. If no
     * items exist it returns early, and the edit view keeps whatever adapter it had before.
     */
    private void showEditView() {
        mScrollView.setOnScrollListener(this);
        buildAllRetails();
        if (allRetails == null) {
            return;
        }
        if (allRetails.size() == 0) {
            return;
        }
        retailAdapter = new SmartRetailAdapter(context, allRetails);
        editRecycler.setAdapter(retailAdapter);

        SwipeDragCallback callback = new SwipeDragCallback(retailAdapter);
        callback.setClearListener(this);
        // Detaches the previous helper so repeated edits leave only one ItemTouchHelper driving
        // editRecycler.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(editRecycler);

        // Removes the listener from the last edit session so long clicks are not handled twice.
        if (itemClickListener != null) {
            editRecycler.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new RecyclerItemClickListener(editRecycler) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // A holder at position allRetails.size(), one past the last retail item, does not
                // start a drag.
                if (vh.getAdapterPosition() == allRetails.size()) {
                    return;
                }
                itemTouchHelper.startDrag(vh);
                // Vibrates only when getActivity() returns non-null.
                if (getActivity() != null) {
                    VibrateUtils.vibrate(getActivity(), 70L);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        };
        editRecycler.addOnItemTouchListener(itemClickListener);
    }

    /**
     * Reloads the menu used for permission filtering and for the no-data check in refreshView.
     */
    private void loadMenuAtom() {
        menuAtom = MenuUtils.getMenu(getActivity(), 103);
    }

    /**
     * The reply comes back with request code 0 in onSuccess3, or in onResponseCode.
     */
    private void requestSmartConfig(boolean isLoad) {
        ApiRequests.queryTemplateList(context, 3002, "TOMOZOO17", isLoad, 0, this);
    }

    /**
     * Keeps type 0 groups whole. Any other group keeps only the items whose sId passes
     * hasChildMenu, and a group with a null list or no passing items is dropped. Example: a type 2
     * group with items A and B, where only B passes, becomes a new group holding just B.
     */
    private List<SmartBean> filterSmartBeans(List<SmartBean> beans) {
        List<SmartBean> filterBeans = new ArrayList<>();
        menuAtom = MenuUtils.getMenu(getActivity(), 103);
        for (SmartBean bean : beans) {
            if (bean.getSmartType() == 0) {
                filterBeans.add(bean);
                continue;
            }
            List<SmartRetailsBean> smartRetailsBeans = bean.getSmartRetailsBeanList();
            if (smartRetailsBeans != null) {
                List<SmartRetailsBean> beanList = new ArrayList<>();
                for (SmartRetailsBean smartRetails : smartRetailsBeans) {
                    if (MenuUtils.hasChildMenu(menuAtom, smartRetails.getsId())) {
                        beanList.add(smartRetails);
                    }
                }
                if (beanList.size() > 0) {
                    SmartBean smartBean = new SmartBean();
                    smartBean.setSmartType(bean.getSmartType());
                    smartBean.setTitle(bean.getTitle());
                    smartBean.setSmartRetailsBeanList(beanList);
                    filterBeans.add(smartBean);
                }
            }
        }
        return filterBeans;
    }

    /**
     * Pending bill counts return with request code 4 and are passed to the group adapter's stat
     * map.
     */
    private void fetchStats() {
        BillJsApi.queryPendingBillCount(getActivity(), this, 4);
    }

    /**
     * Needs bindViews to have found every view first. It wires the adapters and buttons, then
     * starts the first template query.
     */
    private void initViews() {
        jsInterface = new LocalStorage(context);
        smartManager = MemberMenuManager.getInstance();
        // group recycler
        infoList.setLayoutManager(new LinearLayoutManager(getContext()));
        infoList.setItemAnimator(new DefaultItemAnimator());
        smartAdapter = new SmartGroupAdapter(getContext(), smartManager, new ArrayList<SmartBean>());
        smartAdapter.setOnSmartGroupListener(this);
        infoList.setAdapter(smartAdapter);
        // edit recycler
        editRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // edit button
        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(mEditView);
                // Build EditView
                showEditView();
            }
        });

        // cancel edit
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(mInfoView);
            }
        });

        // finish edit
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(mInfoView);
                buildEditData();
            }
        });
        requestSmartConfig(true);
    }

    /**
     * Example: if smartBeans holds a head group with 4 items, a group with 3, a null entry and an
     * empty group, allRetails gets 7 items, head items first. Null and empty groups add nothing.
     */
    private void buildAllRetails() {
        allRetails = new ArrayList<>();
        firstRetails = new ArrayList<>();
        otherRetails = new ArrayList<>();

        if (smartBeans != null &&
                smartBeans.size() != 0) {
            for (int i = 0; i < smartBeans.size(); i++) {
                if (smartBeans.get(i) != null && smartBeans.get(i).
                        getSmartRetailsBeanList() != null && smartBeans.get(i).
                        getSmartRetailsBeanList().size() != 0) {
                    if (i == 0) {
                        firstRetails.addAll(smartBeans.get(i).getSmartRetailsBeanList());
                    } else {
                        otherRetails.addAll(smartBeans.get(i).getSmartRetailsBeanList());
                    }
                }
            }
        }
        allRetails.addAll(firstRetails);
        allRetails.addAll(otherRetails);
    }

    private void bindViews(View view) {
        mFrameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
        // Inflated with no parent so each view can be moved in and out of mFrameLayout freely.
        mInfoView = LayoutInflater.from(context).inflate(R.layout.fragment3_smart_retail_info, null);
        mEditView = LayoutInflater.from(context).inflate(R.layout.activity3_smart_retail_edit, null);
        noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_permission, null);
        // info view
        infoList = (RecyclerView) mInfoView.findViewById(R.id.mRecyclerView);
        mEditButton = (TextView) mInfoView.findViewById(R.id.tv3_edit);
        View notchView = mInfoView.findViewById(R.id.notch_view);
        // edit view
        View notchViewEdit = mEditView.findViewById(R.id.notch_view1);
        mCancelButton = (TextView) mEditView.findViewById(R.id.tv3_cancel);
        // This tv3_edit lookup is made in the edit layout, so it is a different view from
        // mEditButton in the info layout.
        mConfirmButton = (TextView) mEditView.findViewById(R.id.tv3_edit);
        mScrollView = (MyScrollView) mEditView.findViewById(R.id.scrollView);
        editRecycler = (RecyclerView) mEditView.findViewById(R.id.recyclerViewEdit);
        mFrameLayout.addView(mInfoView);
        // Notch adjustment runs only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenCompatUtils.updateNotchView(getContext(), notchView);
            ScreenCompatUtils.updateNotchView(getContext(), notchViewEdit);
        }

        initViews();
    }

    /**
     * Rebuilds groups from the adapter's current order. Example with 10 items: positions 0 to 3
     * form the head group, using the title and type of smartBeans index 0, and a type 2 item at
     * position 4 goes into the group copied from smartBeans index 2.
     */
    private void buildEditData() {
        editBeans = new ArrayList<>();
        if (retailAdapter != null) {
            List<SmartRetailsBean> retails = retailAdapter.getItems();
            List<SmartRetailsBean> retailsHead = new ArrayList<>();
            for (int i = 0; i < retails.size(); i++) {
                // Only the first four positions, in drag order, make up the head group.
                if (i < 4) {
                    retailsHead.add(retails.get(i));
                }
            }
            SmartBean beanHead = new SmartBean();
            beanHead.setSmartType(smartBeans.get(0).getSmartType());
            beanHead.setTitle(smartBeans.get(0).getTitle());

            beanHead.setSmartRetailsBeanList(retailsHead);
            editBeans.add(beanHead);

            List<SmartRetailsBean> type1Retails = new ArrayList<>();
            List<SmartRetailsBean> type2Retails = new ArrayList<>();
            List<SmartRetailsBean> type3Retails = new ArrayList<>();
            List<SmartRetailsBean> type4Retails = new ArrayList<>();
            List<SmartRetailsBean> type5Retails = new ArrayList<>();
            List<SmartRetailsBean> type6Retails = new ArrayList<>();
            // Items whose type is outside 1 to 6 fall into no list and so do not appear in the
            // saved groups.
            for (int i = 4; i < retails.size(); i++) {
                SmartRetailsBean retailsBean = retails.get(i);
                if (retailsBean.getType() == 1) {
                    type1Retails.add(retailsBean);
                } else if (retailsBean.getType() == 2) {
                    type2Retails.add(retailsBean);
                } else if (retailsBean.getType() == 3) {
                    type3Retails.add(retailsBean);
                } else if (retailsBean.getType() == 4) {
                    type4Retails.add(retailsBean);
                } else if (retailsBean.getType() == 5) {
                    type5Retails.add(retailsBean);
                } else if (retailsBean.getType() == 6) {
                    type6Retails.add(retailsBean);
                }
            }
            // Each list is added even when it is empty, as long as smartBeans has an entry at that
            // index.
            addSmartBean(1, type1Retails);
            addSmartBean(2, type2Retails);
            addSmartBean(3, type3Retails);
            addSmartBean(4, type4Retails);
            addSmartBean(5, type5Retails);
            addSmartBean(6, type6Retails);

            if (editBeans != null && editBeans.size() != 0) {
                saveTemplate(editBeans);
            }
        }
    }

    /**
     * Updates the existing template, and its success returns with request code 1.
     */
    private void saveTemplate(List<SmartBean> beans) {
        String content = JsonUtil.getInstance().toJson(beans);
        if (!StringUtils.isEmpty(templateId))
            ApiRequests.updateTemplate(context, 3002, "TOMOZOO17", content, templateId, 1, this);
    }

    /**
     * The position is stored under "position" and read back in onCreate with a default of 0.
     */
    public static SmartRetailFragment newInstance(int position) {
        SmartRetailFragment fragment = new SmartRetailFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sent after each successful template save so listeners for this action can refresh.
     */
    private void sendHomeBroadcast() {
        Intent intent = new Intent("action.com.dalmetor.home.smart");
        context.sendBroadcast(intent);
    }

    /**
     * Re-filters against the current menu and refreshes the bill counts every time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshView();
        fetchStats();
    }

    @Override
    public void onGroupItemClick(int groupIndex, int childIndex, int menuCode) {
        smartManager.dispatchMenuClick(context, menuCode, 2, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        int position = args.getInt("position", 0);
    }

    /**
     * A null or empty argument falls back to the manager's beans. The unfiltered list is kept for
     * edit mode, and only the filtered copy reaches the adapter.
     */
    public void showSmartBeans(List<SmartBean> beans) {

        if (beans == null || beans.size() < 1) {
            beans = smartManager.loadSmartBeans(context);
        }
        smartBeans = beans;
        List<SmartBean> filteredBeans = filterSmartBeans(beans);
        if (filteredBeans != null) {
            smartAdapter.setGroups(filteredBeans);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment3_framelayout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearData();
    }

    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        switch (what) {
            case 0:
            case 3:
                List<SmartBean> beans = smartManager.loadSmartBeans(context);
                showSmartBeans(beans);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        try {
            switch (what) {
                case 0:
                    Type type = new com.google.gson.reflect.TypeToken<ResultDto<List<SmartObjectAtom>>>() {
                    }.getType();
                    ResultDto<List<SmartObjectAtom>> resultDto = JsonUtil.getInstance()
                            .fromJson((String) response.get(), type);
                    // Only the last SmartObjectAtom in the result is checked. A missing list, an
                    // empty list or a null template atom counts as having no template.
                    if (resultDto.getResultObject() == null || resultDto.getResultObject().size() == 0 ||
                            resultDto.getResultObject().get(resultDto.getResultObject().size() - 1).getTemplateAtom() == null) {
                        if (isLoaded) {
                            List<SmartBean> smartBeans = smartManager.loadSmartBeans(context);
                            showSmartBeans(smartBeans);
                        } else {
                            uploadSmartData();
                        }
                        isLoaded = true;
                        break;
                    }

                    List<SmartObjectAtom> tempAtoms = resultDto.getResultObject();
                    // An existing template with empty content falls back to the manager's beans,
                    // and templateId is not set.
                    if (StringUtils.isEmpty(tempAtoms.get(tempAtoms.size() - 1).
                            getTemplateAtom().getTemplateContent())) {
                        List<SmartBean> smartBeans = smartManager.loadSmartBeans(context);
                        showSmartBeans(smartBeans);
                        break;
                    }

                    String data = tempAtoms.get(tempAtoms.size() - 1).
                            getTemplateAtom().getTemplateContent();
                    ArrayList<SmartBean> dataList = (ArrayList<SmartBean>) JsonUtil.getInstance()
                            .fromJsonList(data, SmartBean.class);
                    // Storing the id lets later saveTemplate calls update this template.
                    this.templateId = tempAtoms.get(tempAtoms.size() - 1).
                            getTemplateAtom().getTemplateId();
                    showSmartBeans(dataList);
                    break;
                case 1:
                // After an update or first upload succeeds, the config is queried again so the
                // stored layout is shown, and home is notified.
                case 3:
                    requestSmartConfig(true);
                    sendHomeBroadcast();
                    break;
                case 2:
                    // Stores distributorId and userName under fixed LocalStorage keys, skipping
                    // empty values. The activity launch below is in its own try, so it runs even
                    // if parsing fails.
                    try {
                        String xmStoreStr = (String) response.get();
                        JSONObject xmStoreObj = new JSONObject(xmStoreStr);
                        JSONObject xmStoreObject = xmStoreObj.getJSONObject("resultObject").
                                getJSONObject("distributorAtom");
                        String storeXm = xmStoreObject.getString("distributorId");
                        if (!StringUtils.isEmpty(storeXm)) {
                            jsInterface.setItem("distributorId", storeXm);
                        }
                        String userName = xmStoreObject.getString("userName");
                        if (!StringUtils.isEmpty(userName)) {
                            jsInterface.setItem("distributorName", userName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Intent storeXmIntent = new Intent();
                        storeXmIntent.setClass(context, DistributionActivity.class);
                        context.startActivity(storeXmIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // bill type statistics
                    try {
                        // The map from this reply replaces the adapter's bill statistics. A null
                        // result object leaves the old map in place.
                        Type typeToken = new com.google.gson.reflect.TypeToken<ResultDto<Map<String, WmsBillTypeStatDto>>>() {
                        }.getType();
                        ResultDto<Map<String, WmsBillTypeStatDto>> dto = JsonUtil.getInstance().fromJson((String) response.get(), typeToken);
                        if (smartAdapter != null && dto.getResultObject() != null) {
                            smartAdapter.setStatMap(dto.getResultObject());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mInfoView);
        } else {
            refreshView();
            fetchStats();
        }
    }

    @Override
    public void onScrolled(int distance) {

    }

    @Override
    public void onClearView() {
        Log.d("2222", "");
        if (retailAdapter != null) {
            retailAdapter.notifyDataSetChanged();
        }
    }
}
